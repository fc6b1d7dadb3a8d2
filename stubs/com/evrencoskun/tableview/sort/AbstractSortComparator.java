// Stand-in for the project's fork of evrencoskun TableView, which no registry serves.
package com.evrencoskun.tableview.sort;

import java.util.Date;

/**
 * Stand-in for evrencoskun TableView's AbstractSortComparator: the sort direction plus an
 * ascending comparison of two cell values, nulls first. Subclasses may override each part.
 */
public abstract class AbstractSortComparator {
    protected SortState mSortState;

    @SuppressWarnings("unchecked")
    protected int compareContent(Object o1, Object o2) {
        if (o1 == null && o2 == null) {
            return 0;
        } else if (o1 == null) {
            return -1;
        } else if (o2 == null) {
            return 1;
        } else if (o1 instanceof Number && o2 instanceof Number) {
            return compare((Number) o1, (Number) o2);
        } else if (o1 instanceof Date && o2 instanceof Date) {
            return compare((Date) o1, (Date) o2);
        } else if (o1 instanceof Boolean && o2 instanceof Boolean) {
            return compare((Boolean) o1, (Boolean) o2);
        } else if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
            return ((Comparable<Object>) o1).compareTo(o2);
        }
        return o1.toString().compareTo(o2.toString());
    }

    public int compare(Number a, Number b) {
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    public int compare(Date a, Date b) {
        return a.compareTo(b);
    }

    public int compare(Boolean a, Boolean b) {
        return a.compareTo(b);
    }
}

/*
 * Orders table rows by the value in one column, choosing the comparison from the column's declared
 * data type rather than from the cell's class. The row comparison reads the cell at the stored
 * column index from both rows and hands the pair to compareContent, swapping them for any state
 * other than ascending. compareContent places nulls first, then sends the pair to the numeric,
 * string, parsed-date or boolean comparison.
 */
package com.callevik.android.adapters;

import com.evrencoskun.tableview.sort.AbstractSortComparator;
import com.evrencoskun.tableview.sort.SortState;
import com.callevik.android.models.ColumnData;
import com.callevik.android.tools.UtilitiesDateTime;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ReportSortComparator extends AbstractSortComparator implements Comparator<List<Object>> {

    private int mXPosition;
    private ColumnData columnData;

    public ReportSortComparator(int xPosition, SortState sortState, ColumnData columnData) {
        this.mXPosition = xPosition;
        this.mSortState = sortState;
        this.columnData = columnData;
    }

    @Override
    public int compare(List<Object> row1, List<Object> row2) {

        // Stays 0 when the column cannot be read.
        int result = 0;

        // Check objects
        try {

            Object left = row1.get(mXPosition);
            Object right = row2.get(mXPosition);

            // Any other state, including no sort, swaps the operands, so the same content
            // comparison yields the reverse order.
            if (mSortState == SortState.ASCENDING) {
                result = compareContent(left, right);
            } else {
                result = compareContent(right, left);
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected int compareContent(Object left, Object right) {
        // Compare objects
        if (left == null && right == null)
            return 0;
        // A null cell ranks below every value, so ascending puts empty cells first and descending
        // puts them last.
        if (left == null)
            return -1;
        if (right == null)
            return 1;

        Class<?> leftClass = left.getClass();

        // The declared type drives the casts: cells in a "number" column must be Number instances
        // and cells in a "string" column must be String instances, or the cast throws
        // ClassCastException.
        if (columnData.getDataType().equals("number")) {
            return compare((Number)left, (Number)right);
        }else if (columnData.getDataType().equals("string")) {
            return ((String)left).compareTo((String)right);
        }else if (columnData.getDataType().equals("date") || columnData.getDataType().equals("datetime") || columnData.getDataType().equals("timeofday")) {
            // These three types are compared as text parsed with the column's format, then ordered
            // by epoch milliseconds in the Date overload.
            return compare(UtilitiesDateTime.convertStringToDate(left.toString(), columnData.getFormat()),
                    UtilitiesDateTime.convertStringToDate(right.toString(), columnData.getFormat()));
        }else if (leftClass == Boolean.class) {
            return compare((Boolean) left, (Boolean) right);
        }else {
            //Default String Comparison
            return ((String)left).compareTo((String)right);
        }
    }
    @Override
    public int compare(Number a, Number b) {
        // Compare the values as doubles
        double na = a.doubleValue();
        double nb = b.doubleValue();
        // Widening both values to double lets mixed Number types compare, e.g. Integer 3 against
        // Double 2.5 returns 1.
        if (na < nb) {
            return -1;
        } else if (na > nb) {
            return 1;
        } else {
            return 0;
        }
    }
    @Override
    public int compare(Date a, Date b) {
        // Null dates follow the same rule as null cells and sort first.
        if (a == null && b == null)
            return 0;
        if (a == null)
            return -1;
        if (b == null)
            return 1;

        // Compare the time of these two dates.
        long at = a.getTime();
        long bt = b.getTime();
        if (at < bt) {
            return -1;
        } else if (at > bt) {
            return 1;
        } else {
            return 0;
        }
    }
    @Override
    public int compare(Boolean a, Boolean b) {
        boolean av = a;
        boolean bv = b;
        // false sorts before true, e.g. compare(false, true) returns -1.
        if (av == bv) {
            return 0;
        } else if (av) {
            return 1;
        } else {
            return -1;
        }
    }
}

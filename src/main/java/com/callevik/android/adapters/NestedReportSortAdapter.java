/*
 * Orders table rows, each given as a list of cell objects, by up to three columns in priority
 * order. The sort direction comes from the SortState passed in. Each level compares the cells at
 * one column index with the inherited compareContent, and a later column decides only when every
 * earlier one ties. Indexes after the third in positions are ignored.
 */
package com.callevik.android.adapters;

import com.evrencoskun.tableview.sort.AbstractSortComparator;
import com.evrencoskun.tableview.sort.SortState;

import java.util.Comparator;
import java.util.List;

public class NestedReportSortAdapter extends AbstractSortComparator
        implements Comparator<List<Object>> {

    /**
     * Column indexes to compare, most significant first.
     */
    private List<Integer> positions;

    public NestedReportSortAdapter(List<Integer> positions, SortState sortState) {
        super();
        this.positions = positions;
        this.mSortState = sortState;
    }

    @Override
    public int compare(List<Object> leftObject, List<Object> rightObject) {

        try {
            Object leftInstance = leftObject.get(positions.get(0));
            Object rightInstance = rightObject.get(positions.get(0));

            int compareResult;
            // For a descending sort the arguments are swapped, which reverses the order without
            // negating the result.
            if (mSortState == SortState.ASCENDING) {
                compareResult = compareContent(leftInstance, rightInstance);
            } else {
                compareResult = compareContent(rightInstance, leftInstance);
            }

            //first level
            if (compareResult == 0) {
                // Example: positions [2, 0], ascending. Rows ["a", x, "k"] and ["b", y, "k"] tie
                // at column 2, so column 0 decides and "a" sorts first.
                if (positions.size() > 1) {
                    leftInstance = leftObject.get(positions.get(1));
                    rightInstance = rightObject.get(positions.get(1));

                    if (mSortState == SortState.ASCENDING) {
                        compareResult = compareContent(leftInstance, rightInstance);
                    } else {
                        compareResult = compareContent(rightInstance, leftInstance);
                    }
                }

                //second level
                if (positions.size() > 2) {
                    if (compareResult == 0) {
                        leftInstance = leftObject.get(positions.get(2));
                        rightInstance = rightObject.get(positions.get(2));

                        if (mSortState == SortState.ASCENDING) {
                            compareResult = compareContent(leftInstance, rightInstance);
                        } else {
                            compareResult = compareContent(rightInstance, leftInstance);
                        }
                    }
                }

            }

            return compareResult;
        } catch (IndexOutOfBoundsException iob) {
            iob.printStackTrace();
            return 0;
        }
    }

}

// Stand-in for the project's fork of evrencoskun TableView, which no registry serves.
package com.evrencoskun.tableview.sort;

/** Stand-in for evrencoskun TableView's SortState: the direction a comparator sorts in. */
public enum SortState {
    ASCENDING,
    DESCENDING
}

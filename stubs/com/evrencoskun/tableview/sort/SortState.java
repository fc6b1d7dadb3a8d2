package com.evrencoskun.tableview.sort;

/** Stand-in for evrencoskun TableView's SortState: the direction a comparator sorts in. */
public enum SortState {
    ASCENDING,
    DESCENDING
}

/*
 * Serializable pair of sort orders and search queries used as a filter.
 */
package com.callevik.android;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterObject implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable while the class changes
     * compatibly.
     */
    private static final long serialVersionUID = 1611846212839076057L;

    public ArrayList<Order> order;
    @NonNull
    public ArrayList<SearchObject> searchQueries;

    public FilterObject() {

    }

    public FilterObject(ArrayList<Order> order, ArrayList<SearchObject> searchQueries) {
        this.order = order;
        this.searchQueries = searchQueries;
    }

    public ArrayList<Order> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<Order> order) {
        this.order = order;
    }

    public ArrayList<SearchObject> getSearchQueries() {
        return searchQueries;
    }

    public void setSearchQueries(ArrayList<SearchObject> searchQueries) {
        this.searchQueries = searchQueries;
    }
}

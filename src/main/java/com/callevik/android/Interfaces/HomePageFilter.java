/*
 * Filters data by a query, optionally also naming a property to sort by.
 */
package com.callevik.android.Interfaces;

public interface HomePageFilter {

    void filterData(String query);

    void filterData(String query, String sortByProperty);
}

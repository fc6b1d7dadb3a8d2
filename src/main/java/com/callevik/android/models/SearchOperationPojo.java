/*
 * Describes one search condition as four strings: field, field type, operation and values.
 */
package com.callevik.android.models;

public class SearchOperationPojo {
    private String searchField;
    private String searchFieldType;
    private String searchOperation;
    private String searchValues;

    public String getSearchField() {
        return this.searchField;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public String getSearchValues() {
        // A null value reads back as an empty string, so callers can use it without a null check;
        // the other getters return null unchanged.
        if (this.searchValues == null) {
            return "";
        }
        return this.searchValues;
    }

    public void setSearchValues(String searchValues) {
        this.searchValues = searchValues;
    }

    public String getSearchOperation() {
        return this.searchOperation;
    }

    public void setSearchOperation(String searchOperation) {
        this.searchOperation = searchOperation;
    }

    public String getSearchFieldType() {
        return this.searchFieldType;
    }

    public void setSearchFieldType(String searchFieldType) {
        this.searchFieldType = searchFieldType;
    }
}

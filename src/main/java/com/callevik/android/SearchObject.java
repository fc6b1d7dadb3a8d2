package com.callevik.android;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One query of a server search with the resource (group and form) it runs on.
 */
public class SearchObject implements Serializable {

    @JsonProperty
    private SearchQuery searchQuery;
    @JsonProperty
    private ResourceReference resourceReference;

    public SearchObject() {
    }

    public void setSearchQuery(SearchQuery searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setResourceReference(ResourceReference resourceReference) {
        this.resourceReference = resourceReference;
    }
}

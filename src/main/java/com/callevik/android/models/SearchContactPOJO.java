/*
 * Pairs a company UUID with a search string, both set by the only constructor and replaceable
 * through setters. No serialVersionUID is declared, so Java serialization computes one from the
 * class shape.
 */
package com.callevik.android.models;

import java.io.Serializable;
import java.util.UUID;

public class SearchContactPOJO implements Serializable {
    private UUID companyId;
    private String searchString;

    public SearchContactPOJO(UUID companyId, String searchString) {
        this.companyId = companyId;
        this.searchString = searchString;
    }

    public UUID getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(UUID companyId) {
        this.companyId = companyId;
    }

    public String getSearchString() {
        return this.searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }
}

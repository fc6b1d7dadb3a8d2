/*
 * Carries three strings that link a key to a dependent response id and a dependent column, with
 * plain accessors and no validation. It is Serializable with a fixed serialVersionUID, so it can
 * be stored or passed inside other serialized objects.
 */
package com.callevik.android.models;

import java.io.Serializable;

public class DependentConfiguration implements Serializable {
    private static final long serialVersionUID = 7449150080482299514L;

    private String key;
    private String dependentResponseId;
    private String dependentColumn;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDependentResponseId() {
        return dependentResponseId;
    }

    public void setDependentResponseId(String dependentResponseId) {
        this.dependentResponseId = dependentResponseId;
    }

    public String getDependentColumn() {
        return dependentColumn;
    }

    public void setDependentColumn(String dependentColumn) {
        this.dependentColumn = dependentColumn;
    }
}

package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Conditional formatting of a report column: a JavaScript condition over the column's formula
 * keys, and the background and font colours of cells that meet it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConditionalFormat implements Serializable {

    private String condition;
    private String bgColor;
    private String fontColor;

    public String getCondition() {
        return condition;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getFontColor() {
        return fontColor;
    }
}

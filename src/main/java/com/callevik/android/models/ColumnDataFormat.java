/*
 * Holds number-display settings for a column: a format pattern, an exp string, a locale name and a
 * rounding mode. All four are plain strings, with no parsing or checking here. It is
 * Java-serializable with a fixed serialVersionUID, so it can be stored inside a serialized
 * ColumnData.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties
public class ColumnDataFormat implements Serializable {
    private static final long serialVersionUID = -4564441737123378003L;

    /**
     * Rounding modes for the roundOff field; the setter accepts any string, so other values are
     * not rejected here.
     */
    public static final String ROUND_OFF_CEILING = "CEILING";
    public static final String ROUND_OFF_FLOOR = "FLOOR";
    public static final String ROUND_OFF_NEAREST = "NEAREST";

    private String format;
    private String exp;
    private String locale;
    private String roundOff;

    public ColumnDataFormat(){}

    public ColumnDataFormat(String format, String exp, String locale, String roundOff){
        this.format = format;
        this.exp = exp;
        this.locale = locale;
        this.roundOff = roundOff;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getRoundOff() {
        return roundOff;
    }

    public void setRoundOff(String roundOff) {
        this.roundOff = roundOff;
    }
}

/*
 * Configures how a report is shown: a type string, its list of sources, filters, a scrollable flag
 * and a time unit. NavigationNode stores instances as serialized blobs, so the class must stay
 * Serializable.
 */
package com.callevik.android.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportConfig implements Serializable {

    /**
     * Values the type field may hold; matching is by exact string.
     */
    public static final String FORM_ANSWERS_BOARD = "FORM_ANSWERS_BOARD";
    public static final String FORM_ANSWERS_TABLE = "FORM_ANSWERS_TABLE";
    public static final String CUSTOM_NATIVE = "CUSTOM_NATIVE";

    /**
     * Kept fixed because instances are stored serialized inside NavigationNode rows; a different
     * value would make those rows fail to load.
     */
    private static final long serialVersionUID = 8683731460360865615L;
    private String type;
    /**
     * Returned and set by reference, so callers share one list with this config.
     */
    private ArrayList<Config> sources;
    private ReportConfigFilter filters;
    private boolean scrollable;
    private String timeUnit;

    public ReportConfigFilter getFilters() {
        return filters;
    }

    public void setFilters(ReportConfigFilter filters) {
        this.filters = filters;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<Config> getSources() {
        return sources;
    }

    public void setSources(ArrayList<Config> sources) {
        this.sources = sources;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}

/*
 * Kinds of filter rows: two label kinds and five input kinds.
 */
package com.callevik.android.ui.filter.model.filtermodel;

public enum FilterModelType {
    LABEL_SIMPLE,
    LABEL_EXPANDABLE,
    VIEW_EDITTEXT,
    VIEW_SELECT,
    VIEW_MULTI_SELECT,
    VIEW_SEEKBAR,
    VIEW_DATETIME
}

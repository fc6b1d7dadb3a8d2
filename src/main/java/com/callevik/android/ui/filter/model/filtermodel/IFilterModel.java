/*
 * Declares the single method every filter model uses to report its FilterModelType.
 */
package com.callevik.android.ui.filter.model.filtermodel;

public interface IFilterModel {
    FilterModelType getFilterModelType();
}

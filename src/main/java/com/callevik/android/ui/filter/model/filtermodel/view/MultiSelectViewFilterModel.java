/*
 * Filter model with no state of its own; its only behaviour is reporting the VIEW_MULTI_SELECT
 * type to callers.
 */
package com.callevik.android.ui.filter.model.filtermodel.view;

import com.callevik.android.ui.filter.model.filtermodel.FilterModelType;

public class MultiSelectViewFilterModel extends BaseViewFilterModel {

    public static final FilterModelType FILTER_MODEL_TYPE = FilterModelType.VIEW_MULTI_SELECT;

    @Override
    public FilterModelType getFilterModelType() {
        return FILTER_MODEL_TYPE;
    }
}

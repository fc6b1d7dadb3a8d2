/*
 * A plain title row in the filter list. It gives LABEL_SIMPLE both as a static constant and
 * through getFilterModelType, so the type can be read without an instance.
 */
package com.callevik.android.ui.filter.model.filtermodel.label;

import com.callevik.android.ui.filter.model.filtermodel.FilterModelType;

public class SimpleLabelFilterModel extends BaseLabelFilterModel {

    public static final FilterModelType FILTER_MODEL_TYPE = FilterModelType.LABEL_SIMPLE;

    public SimpleLabelFilterModel(String title, String key) {
        super(title, key);
    }

    @Override
    public FilterModelType getFilterModelType() {
        return FILTER_MODEL_TYPE;
    }
}

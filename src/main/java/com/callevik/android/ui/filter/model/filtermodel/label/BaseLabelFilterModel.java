/*
 * Base for filter rows that only show a title. The constructor keeps the title and passes the key
 * on to BaseFilterModel's setKey.
 */
package com.callevik.android.ui.filter.model.filtermodel.label;

import com.callevik.android.ui.filter.model.BaseFilterModel;

public abstract class BaseLabelFilterModel extends BaseFilterModel {

    private String mTitle;

    public BaseLabelFilterModel(String title, String key) {
        mTitle = title;
        setKey(key);
    }

    public String getTitle() {
        return mTitle;
    }
}

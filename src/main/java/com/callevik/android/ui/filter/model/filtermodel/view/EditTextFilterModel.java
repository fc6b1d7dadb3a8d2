/*
 * Filter model that reports the VIEW_EDITTEXT type and carries a hint string and an Android
 * input-type mask for its text field.
 */
package com.callevik.android.ui.filter.model.filtermodel.view;

import android.text.InputType;

import com.callevik.android.ui.filter.model.filtermodel.FilterModelType;

public class EditTextFilterModel extends BaseViewFilterModel {

    public static final FilterModelType FILTER_MODEL_TYPE = FilterModelType.VIEW_EDITTEXT;
    private String mHint = "";
    /**
     * Defaults to multi-line text; the value is a bit mask built by OR-ing InputType flags.
     */
    private int mInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    public String getHint() {
        return mHint;
    }

    public void setHint(String hint) {
        this.mHint = hint;
    }

    public int getInputType() {
        return mInputType;
    }

    public void setInputType(int inputType) {
        this.mInputType = inputType;
    }

    @Override
    public FilterModelType getFilterModelType() {
        return FILTER_MODEL_TYPE;
    }
}

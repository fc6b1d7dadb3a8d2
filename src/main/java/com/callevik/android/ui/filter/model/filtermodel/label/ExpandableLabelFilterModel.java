/*
 * A label filter entry that holds a nested list of sub-filters in place of ordinary children, so
 * both child accessors throw. Sub-filters are adopted in setSubBaseLabelFilterModel. Each one
 * shares this entry's answer map and gets this entry as its parent. It inherits the associated
 * object if it has none, gets its key prefixed with this entry's key, and is flagged as part of an
 * expandable list. The expanded flag is plain state kept for callers.
 */
package com.callevik.android.ui.filter.model.filtermodel.label;

import androidx.annotation.NonNull;

import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.FilterModelType;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class ExpandableLabelFilterModel extends BaseLabelFilterModel {
    public static final FilterModelType FILTER_MODEL_TYPE = FilterModelType.LABEL_EXPANDABLE;

    private ArrayList<BaseFilterModel> mSubBaseLabelFilterModel = new ArrayList<>();
    private boolean isExpanded = false;

    public ExpandableLabelFilterModel(String key, String displayText) {
        super(key, displayText);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    @Override
    public FilterModelType getFilterModelType() {
        return FILTER_MODEL_TYPE;
    }

    @Override
    public synchronized void setChildren(@NonNull ArrayList<BaseFilterModel> children) {
        throw new RuntimeException("ExpandableLabelFilterModel cannot add children!");
    }

    @NonNull
    @Override
    public ArrayList<BaseFilterModel> getChildren() {
        throw new RuntimeException("ExpandableLabelFilterModel cannot add children!");
    }

    public ArrayList<BaseFilterModel> getSubBaseLabelFilterModel() {
        return mSubBaseLabelFilterModel;
    }

    public void setSubBaseLabelFilterModel(ArrayList<BaseFilterModel>
                                                   subBaseLabelFilterModel) {
        // A null or empty list skips adoption but is still stored below, so passing null leaves
        // the field null.
        if (It.isNotEmptyList(subBaseLabelFilterModel)) {
            for (BaseFilterModel filterModel : subBaseLabelFilterModel) {
                filterModel.setAnswerHashMap(getAnswerHashMap());
                filterModel.setParent(this);
                if (filterModel.getAssociatedObject() == null) {
                    filterModel.setAssociatedObject(this.getAssociatedObject());
                }
                // Example: parent key "a" and sub key "b" become "a.b"; passing the same list
                // again prefixes once more, giving "a.a.b".
                filterModel.setKey(this.getKey() + "." + filterModel.getKey());
                filterModel.setSubViewOfExpandableList(true);
                setParentPropertyToSubBaseLabelFilterModel(this, filterModel);
            }
        }
        // The caller's list is stored by reference, not copied.
        mSubBaseLabelFilterModel = subBaseLabelFilterModel;
    }
}

/*
 * Forms a tree of filter models in which every node shares one answer map and has a dot-joined key
 * built from its ancestors. setChildren wires each child to this node: it sets the parent, copies
 * the associated object and answer map, and prefixes the child's key. For expandable labels it
 * does the same for their sub list, using a rule that keeps the last key segment. setAnswer and
 * getAnswer then read and write the shared map under the node's own key.
 */
package com.callevik.android.ui.filter.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callevik.android.ui.filter.model.filtermodel.IFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.label.ExpandableLabelFilterModel;
import com.callevik.android.utils.code.It;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseFilterModel implements IFilterModel, Serializable {
    /**
     * A node with a null or empty key cannot store an answer; setAnswer ignores it.
     */
    private String mKey;
    private BaseFilterModel mParent = null;
    private ArrayList<BaseFilterModel> mChildren = new ArrayList<>();
    /**
     * Wiring replaces this map with the parent's, so a whole tree writes into one map keyed by
     * full node keys.
     */
    private HashMap<String, Object> mAnswer = new HashMap<>();
    private Object associatedObject;
    private boolean mSelected = false;
    private boolean mSubViewOfExpandableList = false;


    public Object getAssociatedObject() {
        return associatedObject;
    }

    public void setAssociatedObject(Object associatedObject) {
        this.associatedObject = associatedObject;
    }

    /**
     * A null value removes this node's entry instead of storing null.
     */
    public void setAnswer(Object object) {
        if (It.isNotEmpty(mKey)) {
            if (object != null) {
                mAnswer.put(mKey, object);

            } else {
                mAnswer.remove(mKey);
            }
        }
    }

    /**
     * Returns the value under this key only when the shared map has any entry, so it can be null
     * if only other nodes have answered. With an empty key or an empty map, it returns the whole
     * map.
     */
    public Object getAnswer() {
        if (It.isNotEmpty(mKey)) {
            if (It.isNotNull(mAnswer) && isAnswerAdded()) {
                return mAnswer.get(mKey);
            }
        }
        return mAnswer;
    }

    /**
     * Counts every entry in the shared map, not just this node's.
     */
    public boolean isAnswerAdded() {
        return mAnswer.size() > 0;
    }


    @Nullable
    public BaseFilterModel getParent() {
        return mParent;
    }

    public void setParent(@NonNull BaseFilterModel baseFilterModel) {
        mParent = baseFilterModel;
    }

    @NonNull
    public ArrayList<BaseFilterModel> getChildren() {
        return mChildren;
    }

    public void setChildren(@NonNull ArrayList<BaseFilterModel> children) {
        synchronized (this) {
            if (It.isNotEmptyList(children)) {
                for (BaseFilterModel child : children) {
                    // The child is wired first, so an expandable label already has its full key
                    // and the shared map before its sub models copy them.
                    setParentPropertyToChild(this, child);
                    if (child instanceof ExpandableLabelFilterModel) {
                        updateSubBaseLabelFilerModels((ExpandableLabelFilterModel) child);
                    }

                }
            }
            // The list is stored as given even when empty, which replaces any earlier children.
            mChildren = children;
        }
    }

    private void updateSubBaseLabelFilerModels(ExpandableLabelFilterModel expandableLabelFilterModel) {
        if (It.isNotEmptyList(expandableLabelFilterModel.getSubBaseLabelFilterModel())) {
            for (BaseFilterModel subBaseLabelFilterModel : expandableLabelFilterModel.getSubBaseLabelFilterModel()) {
                setParentPropertyToSubBaseLabelFilterModel(expandableLabelFilterModel, subBaseLabelFilterModel);
            }
        }
    }

    /**
     * Parent "address" with child "city" gives key "address.city". A child with an empty key takes
     * "address". Grandchildren are wired from the child's new key, so "zip" becomes
     * "address.city.zip". The associated object is always overwritten.
     */
    private void setParentPropertyToChild(BaseFilterModel parentModel, BaseFilterModel child) {
        child.setParent(parentModel);
        child.setAssociatedObject(parentModel.getAssociatedObject());
        child.setAnswerHashMap(parentModel.getAnswerHashMap());
        if (It.isNotEmpty(child.getKey())) {
            child.setKey(parentModel.getKey() + "." + child.getKey());
        } else {
            child.setKey(parentModel.getKey());
        }
        // An expandable label keeps its nested models in its sub list, not in children.
        if (!(child instanceof ExpandableLabelFilterModel) && It.isNotEmptyList(child.getChildren())) {
            for (BaseFilterModel subChild : child.getChildren()) {
                setParentPropertyToChild(child, subChild);
            }
        }
    }


    /**
     * Unlike child wiring, an associated object that is already set is kept, and children are
     * wired whatever their type.
     */
    public void setParentPropertyToSubBaseLabelFilterModel(BaseFilterModel parentModel, BaseFilterModel child) {
        child.setParent(parentModel);
        if (child.getAssociatedObject() == null) {
            child.setAssociatedObject(parentModel.getAssociatedObject());
        }
        child.setAnswerHashMap(parentModel.getAnswerHashMap());
        if (It.isNotEmpty(child.getKey())) {
            if (child.getKey().contains(".")) {
                // Keep only the last key segment and prefix it with the parent's key
                int lastDotIndex = child.getKey().lastIndexOf(".");
                // substring keeps the dot, so parent "a.b" with child "x.y" gives "a.b.y". A child
                // key with no dot is replaced by the parent's key.
                child.setKey(parentModel.getKey() + child.getKey().substring(lastDotIndex));
            } else {
                child.setKey(parentModel.getKey());
            }
        } else {
            child.setKey(parentModel.getKey());
        }
        if (It.isNotEmptyList(child.getChildren())) {
            for (BaseFilterModel subChild : child.getChildren()) {
                setParentPropertyToSubBaseLabelFilterModel(child, subChild);
            }
        }
    }


    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @NonNull
    public HashMap<String, Object> getAnswerHashMap() {
        return mAnswer;
    }

    /**
     * Answers held in the old map are not carried over.
     */
    public void setAnswerHashMap(@NonNull HashMap<String, Object> answerHashMap) {
        mAnswer = answerHashMap;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public boolean isSubViewOfExpandableList() {
        return mSubViewOfExpandableList;
    }

    public void setSubViewOfExpandableList(boolean subViewOfExpandableList) {
        mSubViewOfExpandableList = subViewOfExpandableList;
    }
}

/*
 * Pairs a column position with the filter models shown in that column; the list is held by
 * reference, not copied.
 */
package com.callevik.android.ui.filter.model;

import java.util.ArrayList;

public class FilterColumnModel {
    /**
     * -1 is only the default before the constructor runs, because the constructor always sets the
     * position.
     */
    private int position =-1;
    private  ArrayList<BaseFilterModel>baseFilterModels=new ArrayList<>();
    public FilterColumnModel(int position, ArrayList<BaseFilterModel> baseFilterModels){
        this.position=position;
        this.baseFilterModels=baseFilterModels;
    }

    public ArrayList<BaseFilterModel> getBaseFilterModels() {
        return baseFilterModels;
    }

    public void setBaseFilterModels(ArrayList<BaseFilterModel> baseFilterModels) {
        this.baseFilterModels = baseFilterModels;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

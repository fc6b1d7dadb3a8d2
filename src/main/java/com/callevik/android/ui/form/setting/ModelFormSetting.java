/*
 * Serializable per-group settings: an ordered list of form UUIDs and a flag for hiding the form
 * pop-up menu in that group.
 */
package com.callevik.android.ui.form.setting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class ModelFormSetting implements Serializable {


    private ArrayList<UUID> formsList;
    /**
     * False for a newly built model; setupModelFormSetting sets it true on first setup.
     */
    private boolean isHidePopFormMenuForParticularGroup = false;

    public ArrayList<UUID> getFormsList() {
        return formsList;
    }

    public void setFormsList(ArrayList<UUID> formsList) {
        this.formsList = formsList;
    }

    public boolean isHidePopFormMenuForParticularGroup() {
        return isHidePopFormMenuForParticularGroup;
    }

    public void setHidePopFormMenuForParticularGroup(boolean isHidePopFormMenuForParticularGroup) {
        this.isHidePopFormMenuForParticularGroup = isHidePopFormMenuForParticularGroup;
    }
}

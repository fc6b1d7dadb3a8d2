package com.callevik.android.Events;

import com.callevik.android.models.ModelForm;

import java.util.UUID;

/**
 * Event with public fields holding a group UUID, a ModelForm and two flags, all given to its
 * single constructor.
 */
public class EventRefreshFormPopUpMenu {


    public UUID groupId;
    public ModelForm modelForm;
    /**
     * The two flags are independent booleans, and the constructor takes isAdded before isHidden.
     */
    public boolean isAdded;
    public boolean isHidden;

    public EventRefreshFormPopUpMenu(UUID groupId, ModelForm modelForm, boolean isAdded,
                                     boolean isHidden) {
        this.groupId = groupId;
        this.modelForm = modelForm;
        this.isAdded = isAdded;
        this.isHidden = isHidden;
    }

}

/*
 * Event holding one SPNewsFeedModel that the constructor sets; subscribers read it with
 * getSpNewsFeedModel, and setSpNewsFeedModel can replace it.
 */
package com.callevik.android.Events;

import com.callevik.android.models.SPNewsFeedModel;

public class EventFeedPostUpdated {

    private SPNewsFeedModel spNewsFeedModel;
    public EventFeedPostUpdated(SPNewsFeedModel spNewsFeedModel) {
        this.spNewsFeedModel = spNewsFeedModel;
    }

    public SPNewsFeedModel getSpNewsFeedModel() {
        return spNewsFeedModel;
    }

    public void setSpNewsFeedModel(SPNewsFeedModel spNewsFeedModel) {
        this.spNewsFeedModel = spNewsFeedModel;
    }

}

/*
 * Event wrapping one ModelLike that the constructor sets; getModelLike and setModelLike read it
 * and replace it.
 */
package com.callevik.android.Events;

import com.callevik.android.ui.feedPost.ModelLike;

public class EventLikeReceived {
    ModelLike modelLike;

    public EventLikeReceived(ModelLike modelLike) {
        this.modelLike = modelLike;
    }

    public ModelLike getModelLike() {
        return modelLike;
    }

    public void setModelLike(ModelLike modelLike) {
        this.modelLike = modelLike;
    }
}

/*
 * Event wrapping one ModelLike, passed to the constructor and then read or replaced through the
 * package-private field or its accessors.
 */
package com.callevik.android.Events;

import com.callevik.android.ui.feedPost.ModelLike;

public class EventLikeDeleted {
    ModelLike modelLike;

    public EventLikeDeleted(ModelLike modelLike) {
        this.modelLike = modelLike;
    }

    public ModelLike getModelLike() {
        return modelLike;
    }

    public void setModelLike(ModelLike modelLike) {
        this.modelLike = modelLike;
    }
}

package com.callevik.android.Events;

import com.callevik.android.models.ModelComment;

/**
 * Event carrying one ModelComment, held in a final field and readable only through
 * getModelComment.
 */
public class EventUpdateChatForComment {
    private final ModelComment modelComment;

    public EventUpdateChatForComment(ModelComment modelComment) {
        this.modelComment = modelComment;
    }

    public ModelComment getModelComment() {
        return modelComment;
    }
}

/*
 * Callbacks the comments adapter and its rows use for comment lookups, the logged-in user id,
 * bubble colours, unread counts and scrolling to a parent comment.
 */
package com.callevik.android.ui.comments;

import com.callevik.android.models.ModelComment;

import java.util.UUID;

public interface CommentsAdapterInterface {


    ModelComment getModelComment(UUID id);

    UUID getLoggedInUserId();

    String[] getChatBubbleColorCodes();

    void checkInDb(UUID seenCommentUUID);

    Long getUnreadCommentCount();

    ModelComment getItemAtPosition(int pos);

    void scrollToParentModelComment(UUID parentModelComment);
}

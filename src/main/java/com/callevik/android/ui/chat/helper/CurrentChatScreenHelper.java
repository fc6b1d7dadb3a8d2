package com.callevik.android.ui.chat.helper;

// Remembers which chat, chat's comments or post's comments is on screen, so that incoming
// messages for it are not notified (and not marked unseen).
public class CurrentChatScreenHelper {

    private static CurrentChatScreenHelper instance;

    private volatile String visibleGroupId;
    private volatile String visibleUserId;
    private volatile String visibleCommentChatId;
    private volatile String visibleCommentPostId;

    private CurrentChatScreenHelper() {
    }

    public static synchronized CurrentChatScreenHelper getInstance() {
        if (instance == null) {
            instance = new CurrentChatScreenHelper();
        }
        return instance;
    }

    public void setGroupChatVisible(String groupId) {
        visibleGroupId = groupId;
    }

    public void setUserChatVisible(String userId) {
        visibleUserId = userId;
    }

    public void setChatHidden() {
        visibleGroupId = null;
        visibleUserId = null;
    }

    public void setChatCommentVisible(String chatId) {
        visibleCommentChatId = chatId;
    }

    public void setChatCommentHidden() {
        visibleCommentChatId = null;
    }

    public void setPostCommentVisible(String postId) {
        visibleCommentPostId = postId;
    }

    public void setPostCommentHidden() {
        visibleCommentPostId = null;
    }

    // False when the group chat (groupId) or the one-to-one chat with userId is on screen.
    public boolean canShowChatNotification(String groupId, String userId) {
        if (groupId != null && groupId.equalsIgnoreCase(visibleGroupId)) {
            return false;
        }
        return userId == null || !userId.equalsIgnoreCase(visibleUserId);
    }

    public boolean canShowChatCommentNotification(String chatId) {
        return chatId == null || !chatId.equalsIgnoreCase(visibleCommentChatId);
    }

    public boolean canShowPostCommentNotification(String postId) {
        return postId == null || !postId.equalsIgnoreCase(visibleCommentPostId);
    }
}

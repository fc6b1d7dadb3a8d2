/*
 * Defines the stored and JSON-mapped form of a chat or post comment, plus static helpers that
 * write it to the local database and keep its chat's summary in step. A comment is keyed by
 * commentId and belongs either to a chat (chatId/groupId) or, when entityType equals
 * ENTITY_TYPE_POST, to a post entity (entityId/nodeId). upsert decides the comment's local
 * timestamp and unseen flag, creates or updates the row, then refreshes the owning chat's latest
 * comment, count and unseen state, creating a placeholder chat if none exists. Unless told to be
 * silent, each write posts the comment on the default EventBus so listeners can refresh.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.ui.chat.ChatUtil;
import com.callevik.android.ui.chat.helper.CurrentChatScreenHelper;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "ModelComment")
public class ModelComment extends BaseModel implements Serializable {
	/**
	 * Unseen is stored so unread state survives restarts; upsert sets it from the notification
	 * rules rather than taking it from the caller.
	 */
	@DatabaseField
	private boolean unseen = false;
	@DatabaseField(id = true)
	UUID commentId;
	@DatabaseField
    UUID chatId;
    @DatabaseField
    UUID parentId ;
	@DatabaseField
    UUID parentCommentId;
	@DatabaseField
    UUID groupId;
	@DatabaseField
    UUID fromUserId;
    /**
     * The server sends this value under the JSON name "timestamp", while the database column keeps
     * the field name serverTimeStamp.
     */
    @JsonProperty("timestamp")
	@DatabaseField
    Long serverTimeStamp;
    @DatabaseField
    Long localTimeStamp;
	@DatabaseField
    String commentText;
	@DatabaseField
    String fromPhone;
	@DatabaseField
    String status;
    @DatabaseField
    String entityId;
    @DatabaseField
    String entityType;
    @DatabaseField
    String nodeId;
	/**
	 * possibleDuplicate, hash and highlight carry no DatabaseField annotation, so they are never
	 * written to or read from the table.
	 */
	private Boolean possibleDuplicate;
	@DatabaseField
    Boolean retry;
    private String hash;

	/**
	 * Column-name strings that mirror the annotated field names, for use in queries;
	 * ENTITY_TYPE_POST is the entityType value that routes a comment down the post branch of
	 * upsert.
	 */
	public static String COMMENT_ID = "commentId", CHAT_ID = "chatId", GROUP_ID = "groupId", FROM_ID = "fromUserId", SERVER_TIME_STAMP = "serverTimeStamp", LOCAL_TIME_STAMP = "localTimeStamp", COMMENT_MESSAGE = "commentText", FROM_PHONE = "fromPhone",RETRY = "retry", STATUS = "status",UNSEEN = "unseen",NODE_ID= "nodeId", PARENT_COMMENT_ID= "parentCommentId",CHILD_COMMENT_ID="childCommentId",ENTITY_ID= "entityId", ENTITY_TYPE="entityType", ENTITY_TYPE_POST = "POST";
    @DatabaseField
    private String senderType;
    @DatabaseField
    private String name;
    private boolean highlight;
    private static final long serialVersionUID = -3962089604569850911L;

    public ModelComment() {

	}

    /**
     * Builds a new chat comment with a fresh random commentId and the current time as its local
     * timestamp; server timestamp, status and retry stay null.
     */
    public ModelComment(String commentMessage, UUID fromUserId, UUID chatId, UUID groupId) {
        this.commentText = commentMessage;
        this.fromUserId = fromUserId;
        this.chatId = chatId;
        this.groupId = groupId;
        this.localTimeStamp = System.currentTimeMillis();
        this.commentId = UUID.randomUUID();

    }
	/**
	 * Builds a new post-style comment keyed by entity and node rather than chat; chatId and
	 * groupId stay null.
	 */
	public ModelComment(String commentMessage, UUID fromUserId,String entityId,String nodeId,String entityType) {
		this.commentText = commentMessage;
		this.fromUserId = fromUserId;
        this.nodeId = nodeId;
		this.entityType = entityType;
		this.localTimeStamp = System.currentTimeMillis();
        this.entityId = entityId;
		this.commentId = UUID.randomUUID();

	}
    /**
     * Writes the comment and updates its chat summary. For an existing row, passing
     * updateLocalTimeStamp true keeps the stored local timestamp, so re-syncing does not reorder
     * it; passing false, or a stored timestamp of null, stamps the current time. SQLException is
     * caught and printed, so callers get no failure signal.
     */
    public static void upsert(ModelComment comment, boolean silent, boolean updateLocalTimeStamp) {
        try {
            ModelComment existingComment = ORMQueries.getModelComment(comment.getCommentId());
            if (It.isNotNull(existingComment)) {
                if ((It.isNull(existingComment.getLocalTimeStamp()) || It.isFalse(updateLocalTimeStamp))) {
                    comment.setLocalTimeStamp(System.currentTimeMillis());
                } else {
                    if (It.isNotNull(existingComment.getLocalTimeStamp())) {
                        comment.setLocalTimeStamp(existingComment.getLocalTimeStamp());
                    } else if (It.isNotNull(existingComment.getServerTimeStamp())) {
                        comment.setLocalTimeStamp(existingComment.getServerTimeStamp());

                    } else {
                        comment.setLocalTimeStamp(System.currentTimeMillis());
                    }
                }

                // An already stored comment is always marked seen on update, whatever unseen value
                // the caller passed in.
                comment.setUnseen(false);
                ORMQueries.getCommentDao().update(comment);
            } else {
                // A new comment always gets the current time, whatever timestamp it arrived with.
                comment.setLocalTimeStamp(System.currentTimeMillis());
                try {
                    // A new comment is seen if the relevant screen helper does not report false
                    // for showing its notification, or if it was written by the logged-in user;
                    // otherwise it is marked unseen.
                    if (It.isSame(comment.getEntityType(),ENTITY_TYPE_POST)) {
                        if (!It.isFalse(CurrentChatScreenHelper.getInstance().canShowPostCommentNotification(comment.getEntityId())) || !It.isFalse(ChatUtil.isMyComment(comment, ApplicationFile.getInstance().preferencesOriginal.getLoggedInUserId()))) {
                            comment.setUnseen(false);
                        } else {
                            comment.setUnseen(true);
                        }
                    } else if(!It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatCommentNotification(comment.getChatId().toString())) || !It.isFalse(ChatUtil.isMyComment(comment, ApplicationFile.getInstance().preferencesOriginal.getLoggedInUserId()))){
                        comment.setUnseen(false);
                    }else {
                        comment.setUnseen(true);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                ORMQueries.getCommentDao().create(comment);
            }
            // Post comments stop here; only chat comments touch the ModelChat summary.
            if (!It.isSame(comment.getEntityType(),ENTITY_TYPE_POST)) {
                ModelChat modelChat = ORMQueries.getChatWithId(comment.getChatId());
                if (modelChat != null) {
                    // A comment still waiting to be retried marks its chat as not fully sent.
                    if (It.isTrue(comment.getRetry())) {
                        modelChat.setAllCommentsSent(false);
                    }
                    if (It.isFalse(updateLocalTimeStamp)) {
                        modelChat.setLocalTimestamp(System.currentTimeMillis());
                    }
                    try {
                        modelChat.setLatestComment(ApplicationFile.getInstance().getObjectMapper().writeValueAsString(comment));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    // The count is queried after the create or update above, so it already
                    // includes this comment.
                    modelChat.setCommentCount(ORMQueries.getCommentCountOnChat(modelChat.getChatId()));

                    Boolean hideCommentNotification = It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatCommentNotification(comment.getChatId().toString()));
                    Boolean hideNotification = It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(modelChat.getGroupId().toString(), null));
                    // When chat-comment notifications are hidden the chat is marked seen;
                    // otherwise, if chat notifications are allowed and the comment is unseen or
                    // from another user, the chat becomes unseen. In any other case the chat's
                    // unseen flag is left unchanged.
                    if (hideCommentNotification) {
                        modelChat.setUnseen(false);
                    } else if (!hideNotification) {
                        if (comment.isUnseen() || (It.isFalse(ChatUtil.isMyComment(comment, ApplicationFile.getInstance().preferencesOriginal.getLoggedInUserId())))) {

                            modelChat.setUnseen(true);
                        }


                    }

                    ORMQueries.upsertModelChat(modelChat, silent);

                } else {
                    // No local chat exists yet, so a placeholder group chat is built with an empty
                    // name and "NOT_SYNCED_CHAT"; its random id is then replaced by the comment's
                    // chatId so later lookups find it.
                    ModelChat chat = ModelChat.getNewGroupModelChat(UUID.randomUUID(),
                            comment.fromUserId,
                            comment.getGroupId(),
                            "",
                            "NOT_SYNCED_CHAT");
                    chat.setChatId(comment.chatId);
                    chat.setUnseen(comment.unseen);
                    chat.setStatus("SENT");
                    ORMQueries.upsertModelChat(chat);
                }
            }
            // Listeners get the comment object itself, after both the comment and chat writes.
            if (It.isFalse(silent)) {
                EventBus.getDefault().post(comment);

            }

        } catch (SQLException e) {

            e.printStackTrace();
        }
    }
		/**
		 * Stores the comment exactly as given: no timestamp or unseen changes, update if the id
		 * exists and create otherwise. The chat's latest comment and count are refreshed only when
		 * the chat already exists, with no placeholder creation, and this runs for post comments
		 * too.
		 */
		public static void upsertWithoutTimeStamp(ModelComment comment, boolean silent){
	   try {

	    if (ORMQueries.getCommentDao().idExists(comment.getCommentId())) {
		    ORMQueries.getCommentDao().update(comment);
	    } else {
		    ORMQueries.getCommentDao().create(comment);
	    }
	    ModelChat modelChat = ORMQueries.getChatWithId(comment.getChatId());
	    if (modelChat != null) {
		    try {
			    modelChat.setLatestComment(ApplicationFile.getInstance().getObjectMapper().writeValueAsString(comment));
		    } catch (JsonProcessingException e) {
			    e.printStackTrace();
		    }
		    modelChat.setCommentCount(ORMQueries.getCommentCountOnChat(modelChat.getChatId()));
		    ORMQueries.upsertModelChat(modelChat, silent);
	    }
	    if (It.isFalse(silent)) {
		    EventBus.getDefault().post(comment);

	    }

	   } catch (SQLException e) {

		   e.printStackTrace();
	   }
   }
	/**
	 * Deletes by the comment's id and then always posts the deleted object on the EventBus, with
	 * no silent option; listeners see the same event type as for an upsert.
	 */
	public static void delete(ModelComment comment){
		try {
			ORMQueries.getCommentDao().delete(comment);
			EventBus.getDefault().post(comment);

		} catch (SQLException e) {

			e.printStackTrace();
		}
	}
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

    public UUID getChatId() {
        return chatId;
    }

    public void setChatId(UUID chatId) {
        this.chatId = chatId;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public UUID getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(UUID fromUserId) {
        this.fromUserId = fromUserId;
    }

    public Long getServerTimeStamp() {
        return serverTimeStamp;
    }

    public void setServerTimeStamp(Long timeStamp) {
        serverTimeStamp = timeStamp;
    }

    public Long getLocalTimeStamp() {
        return localTimeStamp;
    }

    public void setLocalTimeStamp(Long timeStamp) {
        localTimeStamp = timeStamp;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentMessage) {
        this.commentText = commentMessage;
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public UUID getCommentId() {
        return commentId;
    }

    public void setCommentId(UUID commentId) {
        this.commentId = commentId;
    }

    /**
     * This parses the text as a UUID and sets this comment's chatId; null clears it. It does not
     * change the shared CHAT_ID name. Jackson reads "chatId" through this setter.
     */
    public void setChatId(String chatId) {
        this.chatId = chatId == null ? null : UUID.fromString(chatId);
    }


	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * A null flag is reported as false, so callers never see null here.
	 */
	public Boolean getPossibleDuplicate() {
		if (possibleDuplicate == null) {
			return false;
		}
		return possibleDuplicate;
	}

	public void setPossibleDuplicate(Boolean possibleDuplicate) {
		this.possibleDuplicate = possibleDuplicate;
	}

	/**
	 * As with possibleDuplicate, a missing retry value reads as false; upsert relies on this when
	 * checking retry.
	 */
	public Boolean getRetry() {
		if (retry == null) {
			return false;
		}
		return retry;
	}

	public boolean isUnseen() {
		return unseen;
	}

	public void setUnseen(boolean unseen) {
		this.unseen = unseen;
	}

	public void setRetry(Boolean retry) {
		this.retry = retry;
	}

	public String getHash() { return hash; }
	public void setHash(String hash) { this.hash = hash; }

	/**
	 * The hash is treated as the id of a locally created copy of this comment. When that row
	 * exists it is deleted, so a server copy with a different id does not leave a duplicate. A
	 * hash that is not UUID text makes UUID.fromString throw IllegalArgumentException.
	 */
	public void deleteIfLocalChatExistsWithHash() throws SQLException {
		if (this.hash != null) {
			if (ORMQueries.getCommentDao().idExists(UUID.fromString(getHash())))
				ORMQueries.getCommentDao().deleteById(UUID.fromString(getHash()));
		}
	}

    public String getName() {
        return name;
    }
    private UUID getParentCommentId() {
        return parentCommentId;
    }

    private void setParentCommentId(UUID parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public UUID getParentId() {
        return parentId;
    }

    public void setParentId(UUID parentId) {
        this.parentId = parentId;
    }
}

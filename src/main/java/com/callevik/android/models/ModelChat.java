/*
 * Stores one chat message both as a row of the ORMLite table "chat" and as a Jackson-mapped JSON
 * object, and covers plain one-to-one chats, group chats and form-submission chats. The static
 * factories build new chats with status "QUEUED" or a caller-given status, and set the hash to the
 * chat id's string, which isChatExistOnServer and deleteIfLocalChatExistsWithHash later compare
 * against. For form chats the text field holds a JSON ModelFormAnswerSummary, which
 * updateModelChatForMediaAnswer and setUpFirstFields read back, change and serialize again through
 * the application's shared ObjectMapper. Persistence goes through ORMQueries, directly in save,
 * delete and updateModelChatForMediaAnswer. Status and mode strings are compared by the small
 * predicate methods near the end.
 */
package com.callevik.android.models;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.ApplicationFile;
import com.callevik.android.FirstFieldObject;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.chat.ParentChat;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

/**
 * Unknown JSON keys are skipped, so payloads carrying fields this class lacks still deserialize
 * instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "chat")
public class ModelChat
        extends BaseModel
        implements Serializable, BaseMediaInterface {
    /**
     * Except MODEL_CHAT_CLASS_NAME and SCHEDULED, these strings equal the names of fields below,
     * and ORMLite uses a field's name as its column name by default. SCHEDULED is also one of the
     * status values isScheduleChat accepts.
     */
    public static final String MODEL_CHAT_CLASS_NAME = "modelChat";
    public static final String TEXT = "text";
    public static final String TYPE = "type";
    public static final String GROUP_ID = "groupId";
    public static final String STATUS = "status";
    public static final String TO_USER_ID = "toUserId";
    public static final String FROM_USER_ID = "fromUserId";
    public static final String ID = "chatId";
    public static final String LOCAL_TIME_STAMP = "localTimestamp";
    public static final String SERVER_TIME_STAMP = "serverTimestamp";
    public static final String HASH = "hash";
    public static final String UNSEEN = "unseen";
    public static final String MEDIA_UPLOAD_STATUS = "mediaUploadStatus";
    public static final String FORM_NAME = "formName";
    public static final String SHOW_DATE = "showDate";
    public static final String SENDER_PHONE = "senderPhone";
    public static final String WORK_FLOW_STATUS = "workFlowStatus";
    public static final String ASSIGNED_TO_ME = "isAssignedToMe";
    public static final String TASK_ID = "taskId";
    public static final String TASK_STATUS = "taskStatus";
    public static final String MEDIA_JOB_ID = "mediaJobId";
    public static final String JOB_ID = "jobId";
    public static final String SCHEDULED = "SCHEDULED";
    /**
     * Primary key of the chat table. idExists and deleteById in deleteIfLocalChatExistsWithHash
     * look rows up by this value.
     */
    @DatabaseField(id = true)
    private UUID chatId;
    /**
     * Read from and written to the JSON key "timestamp", not "serverTimestamp". The constructor
     * seeds it with the local creation time until a loaded value overwrites it.
     */
    @DatabaseField
    @JsonProperty( "timestamp" )
    private Long serverTimestamp;
    @DatabaseField
    private Long localTimestamp;
    @DatabaseField
    private String type;
    @DatabaseField
    private String status;
    @DatabaseField
    private UUID fromUserId;
    @DatabaseField
    private UUID toUserId;
    @DatabaseField
    private String text;
    @DatabaseField
    private int totalMediaCount;
    @DatabaseField
    private int uploadedMediaCount;
    @DatabaseField
    private UUID taskId;
    @DatabaseField
    private String taskStatus;
    /**
     * SERIALIZABLE fields are stored as one serialized Java blob per column, so the stored objects
     * must be Serializable for the row to save.
     */
    @DatabaseField( dataType = DataType.SERIALIZABLE )
    private ArrayList<UUID> currentAssignees;
    @DatabaseField( dataType = DataType.SERIALIZABLE )
    private Action action;
    @DatabaseField( dataType = DataType.SERIALIZABLE )
    private ActionValue actionValue;
    @DatabaseField( dataType = DataType.SERIALIZABLE )
    private ArrayList<VersionIdAndAnswerModel> versionIdAndTitleModelList;
    @DatabaseField( dataType = DataType.SERIALIZABLE )
    private ArrayList<ArrayList<ModelFormAnswerSummary>> summaries;
    /**
     * Raw map with no key or value types; callers must cast whatever they read from it.
     */
    @DatabaseField( dataType = DataType.SERIALIZABLE )
    private HashMap deltaAnswer;
    @DatabaseField
    private String jobId;
    @DatabaseField
    private Boolean isAssignedToMe;
    @DatabaseField
    private String workFlowStatus;
    @DatabaseField
    private String mediaJobId;
    @DatabaseField
    private String mediaUploadStatus;
    @DatabaseField
    private String formName;
    @DatabaseField
    private Boolean saveAsDraft;
    @DatabaseField
    private Boolean retry;
    /**
     * Not annotated as a database column, so it is lost when the chat is reloaded from the table.
     * The getter reports null as false.
     */
    private Boolean possibleDuplicate;
    @DatabaseField
    private String formSubmissionErrorMessage;
    @DatabaseField
    private boolean unseen = false;
    @DatabaseField
    @JsonProperty( "groupId" )
    private UUID groupId;
    @DatabaseField
    private String senderName;
    @DatabaseField
    private String senderPhone;
    @DatabaseField
    private String latestComment;
    @DatabaseField
    private int commentCount;
    @DatabaseField
    private String hash;
    @DatabaseField
    private boolean linked;
    /**
     * Package-private and true by default, so a chat counts as having all comments sent until
     * someone sets it otherwise.
     */
    @DatabaseField
    boolean allCommentsSent = true;
    @DatabaseField
    private String mode;
    @DatabaseField( dataType = DataType.SERIALIZABLE )
    private ArrayList<MediaAnswer> media;
    /**
     * Public, mapped from the JSON key "formAnswer", and not a column of this table.
     * setUpFirstFields loads the stored answer through ORMQueries by chat id rather than reading
     * this field.
     */
    @JsonProperty( "formAnswer" )
    public ModelFormAnswer modelFormAnswer;
    @DatabaseField( dataType = DataType.SERIALIZABLE )
    private ArrayList<UUID> recipients;
    @DatabaseField( dataType = DataType.SERIALIZABLE )
    private ArrayList<Action> actions;
    @DatabaseField
    private Boolean showDate;
    @DatabaseField( dataType = DataType.SERIALIZABLE )
    private ModelPoll poll;
    /**
     * This field and the ones down to modelForm have no DatabaseField annotation, so they exist
     * only in memory or JSON and come back empty or false after a database load.
     */
    public HashSet<ModelComment> comments;
    private boolean highlight = false;
    private String modifiedChatSenderName;
    ArrayList<String> selectedFieldDescription;
    private String companyId;
    @DatabaseField( dataType = DataType.SERIALIZABLE )
    private ParentChat parentChat;
    public ModelForm modelForm;

    /**
     * ORMLite and Jackson also create instances through this no-argument constructor and then
     * overwrite the fields they load. Seeding both timestamps here means a freshly built chat
     * never has a null timestamp.
     */
    public ModelChat() {
        Logger.d("ModelChat", "OBJECT_CREATED");
        this.localTimestamp = System.currentTimeMillis();
        this.serverTimestamp = this.localTimestamp;
    }

    public String getWorkFlowStatus() {
        return workFlowStatus;
    }

    public void setWorkFlowStatus(String workFlowStatus) {
        this.workFlowStatus = workFlowStatus;
    }

    public Boolean getAssignedToMe() {
        return isAssignedToMe;
    }

    public void setAssignedToMe(Boolean assignedToMe) {
        isAssignedToMe = assignedToMe;
    }

    public UUID getTaskId() {
        return taskId;
    }

    public void setTaskId(UUID taskId) {
        this.taskId = taskId;
    }

    public ArrayList<UUID> getCurrentAssignees() {
        return currentAssignees;
    }

    public void setCurrentAssignees(ArrayList<UUID> currentAssignees) {
        this.currentAssignees = currentAssignees;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public ModelPoll getPoll() {
        return poll;
    }

    public void setPoll(ModelPoll poll) {
        this.poll = poll;
    }

    public HashMap getDeltaAnswer() {
        return deltaAnswer;
    }

    public void setDeltaAnswer(HashMap deltaAnswer) {
        this.deltaAnswer = deltaAnswer;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public ActionValue getActionValue() {
        return actionValue;
    }

    public void setActionValue(ActionValue actionValue) {
        this.actionValue = actionValue;
    }

    public ArrayList<VersionIdAndAnswerModel> getVersionIdAndTitleModelList() {
        return versionIdAndTitleModelList;
    }

    public void setVersionIdAndTitleModelList(ArrayList<VersionIdAndAnswerModel> versionIdAndTitleModelList) {
        this.versionIdAndTitleModelList = versionIdAndTitleModelList;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getMediaJobId() {
        return mediaJobId;
    }

    public void setMediaJobId(String mediaJobId) {
        this.mediaJobId = mediaJobId;
    }

    /**
     * The three factories here do the same thing: a random UUID becomes both the id and the hash.
     * chatId and hash are therefore equal, so isChatExistOnServer returns false for these chats.
     */
    public static ModelChat getLoaderModelChat() {
        ModelChat mc = new ModelChat();
        UUID uuid = UUID.randomUUID();
        mc.setChatId(uuid);
        mc.setHash(uuid.toString());
        return mc;
    }

    public static ModelChat getFallbackModelChat() {
        ModelChat mc = new ModelChat();
        UUID uuid = UUID.randomUUID();
        mc.setChatId(uuid);
        mc.setHash(uuid.toString());
        return mc;
    }

    public static ModelChat getDummyModelChat() {
        ModelChat mc = new ModelChat();
        UUID uuid = UUID.randomUUID();
        mc.setChatId(uuid);
        mc.setHash(uuid.toString());
        return mc;
    }

    /**
     * Exact, case-sensitive match on version id. It returns the first matching entry, or null when
     * the list is null, empty or has no match. versionId must be non-null because equals is called
     * on it.
     */
    public VersionIdAndAnswerModel fetchVersionIdAndAnswerModelForVersionId(String versionId) {
        if (It.isNotEmptyList(versionIdAndTitleModelList)) {
            for (VersionIdAndAnswerModel model : versionIdAndTitleModelList) {
                if (versionId.equals(model.getVersionId())) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * Case-insensitive version match, with a fallback to a match on action text. Each entry is
     * tested against both rules before the loop moves on, so the first entry that satisfies either
     * rule wins. Example: list [A(v1, "Approve"), B(v2, "Reject")], versionId "v2" and an action
     * with text "Approve" returns A, even though B matches the version exactly. A null action
     * leaves actionText empty, so only version ids can match.
     */
    public VersionIdAndAnswerModel fetchVersionIdAndAnswerModelForVersionId(String versionId, Action action) {
        String actionText = "";
        if (action != null) {
            actionText = action.getActionText();
        }
        if (It.isNotEmptyList(versionIdAndTitleModelList)) {
            for (VersionIdAndAnswerModel model : versionIdAndTitleModelList) {
                if (versionId.equalsIgnoreCase(model.getVersionId())) {
                    return model;
                } else {
                    if (It.isNotEmpty(actionText)
                            && It.isNotEmpty(model.getActionText())
                            && It.isSame(actionText, model.getActionText())) {
                        return model;
                    }
                }
            }
        }
        return null;
    }

    /**
     * chatId must be non-null because its string becomes the hash. The timestamps are set again
     * here, so both hold the same millisecond value.
     */
    public static ModelChat getNewOneToOneModelChat(
            UUID chatId,
            String text,
            UUID chatReceiverId,
            UUID currentUserId,
            String type) {
        ModelChat newModelChat = new ModelChat();
        newModelChat.setFromUserId(currentUserId);
        newModelChat.setType(type);
        newModelChat.setToUserId(chatReceiverId);
        newModelChat.setChatId(chatId);
        newModelChat.setHash(chatId.toString());
        newModelChat.setText(text);
        newModelChat.setStatus("QUEUED");
        newModelChat.setLocalTimestamp(System.currentTimeMillis());
        newModelChat.setServerTimestamp(newModelChat.getLocalTimestamp());
        return newModelChat;
    }

    /**
     * fromPhone is stored as the sender's user id. Unlike the one-to-one factory, this also marks
     * the media upload status "QUEUED".
     */
    public static ModelChat getNewGroupModelChat(
            UUID chatId,
            UUID fromPhone,
            UUID groupId,
            String text,
            String type) {
        ModelChat newModelChat = new ModelChat();
        newModelChat.setGroupId(groupId);
        newModelChat.setType(type);
        newModelChat.setFromUserId(fromPhone);
        newModelChat.setChatId(chatId);
        newModelChat.setHash(chatId.toString());
        newModelChat.setText(text);
        newModelChat.setStatus("QUEUED");
        newModelChat.setLocalTimestamp(System.currentTimeMillis());
        newModelChat.setServerTimestamp(newModelChat.getLocalTimestamp());
        newModelChat.setMediaUploadStatus("QUEUED");
        return newModelChat;
    }

    /**
     * When a previous chat is passed, its hash is carried over instead of being derived from the
     * new chatId, so chatId and hash can differ from the start. The text becomes the JSON of a
     * summary built from the answer and form. If serialization throws, the text stays null and the
     * chat is still returned. The mode is fixed to "TOPIC".
     */
    public static ModelChat getNewFormModelChat(
            UUID chatId,
            UUID fromPhone,
            UUID groupId,
            String type,
            ModelForm modelForm,
            ModelFormAnswer modelFormAnswer,
            @Nullable ModelChat modelChat, @NonNull String modelChatStatus) {
        ModelChat modelChat1 = new ModelChat();
        modelChat1.setChatId(chatId);
        modelChat1.setFromUserId(fromPhone);
        modelChat1.setGroupId(groupId);
        modelChat1.setType(type);
        modelChat1.setHash(It.isNotNull( modelChat ) ? modelChat.getHash() : chatId.toString());
        ModelFormAnswerSummary modelFormAnswerSummnary = new ModelFormAnswerSummary(modelFormAnswer, modelForm);
        try {
            modelChat1.setText(ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelFormAnswerSummnary));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        modelChat1.setStatus(modelChatStatus);
        modelChat1.setLocalTimestamp(System.currentTimeMillis());
        modelChat1.setServerTimestamp(modelChat1.getLocalTimestamp());
        modelChat1.setModelForm(modelForm);
        modelChat1.setModelFormAnswer(modelFormAnswer);
        modelChat1.setMode("TOPIC");
        return modelChat1;
    }

    /**
     * Chooses between two paths. With no root answer, the media entry whose localMediaId equals
     * the new answer's is replaced by a one-element list holding only the new answer, so every
     * other media entry is dropped; with no match the list stays as it was. With a root answer,
     * the form summary in the text is updated and the root answer is changed and attached. Both
     * paths end in an upsert.
     */
    public static void updateModelChatForMediaAnswer(MediaAnswer mediaAnswer, ModelChat modelChat, ModelFormAnswer rootModelFormAnswerForNestedForm) {
        if (rootModelFormAnswerForNestedForm == null) {
            for (MediaAnswer model : UtilitiesArray.emptyIfNull(modelChat.getMedia())) {
                if (model.getLocalMediaId() != null && model.getLocalMediaId().equals(mediaAnswer.getLocalMediaId())) {
                    ArrayList<MediaAnswer> mediaAnswers = new ArrayList<>();
                    mediaAnswers.add(mediaAnswer);
                    modelChat.setMedia(mediaAnswers);
                    break;
                }
            }
        } else {

            try {
                ModelFormAnswerSummary modelFormAnswerSummary = null;
                // If parsing fails, the summary stays null. The next call then throws, the outer
                // catch takes it, and the text is left unchanged while the root answer is still
                // updated below.
                try {
                    modelFormAnswerSummary = ApplicationFile.getInstance().getObjectMapper().readValue(modelChat.getText(), ModelFormAnswerSummary.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ArrayList<FirstFieldObject> firstFieldObjects = modelFormAnswerSummary.getFirstFieldObjectArrayList();
                // When the summary has a list of first fields, every entry whose key equals the
                // media answer's field key gets the answer. Otherwise the single legacy first
                // field is checked instead.
                if (UtilitiesArray.notBlank(firstFieldObjects)) {

                    for (FirstFieldObject firstFieldObject : firstFieldObjects) {
                        if (firstFieldObject.getFirstFieldKey().equals(mediaAnswer.getFormAnswerFieldKeyName())) {
                            firstFieldObject.setFirstFieldValue(mediaAnswer);
                        }
                    }
                } else {

                    if (modelFormAnswerSummary.getFirstField() != null && modelFormAnswerSummary.getFirstField().equals(mediaAnswer.getFormAnswerFieldKeyName())) {
                        modelFormAnswerSummary.setFirstFieldValue(mediaAnswer);

                    }
                }
                try {
                    modelChat.setText(ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelFormAnswerSummary));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Runs even when the summary update above failed, so the stored form answer and the
            // text summary can disagree afterward.
            ModelFormAnswer.updateFormAnswerField(rootModelFormAnswerForNestedForm, mediaAnswer, mediaAnswer.getFormAnswerFieldKeyName());
            modelChat.setModelFormAnswer(rootModelFormAnswerForNestedForm);
        }

        ORMQueries.upsertModelChat(modelChat);
    }

    public String getMediaUploadStatus() {
        return mediaUploadStatus;
    }

    public void setMediaUploadStatus(String mediaUploadStatus) {
        this.mediaUploadStatus = mediaUploadStatus;
    }

    /**
     * A null flag is reported as false, so callers never have to unbox null.
     */
    public Boolean getShowDate() {
        return showDate == null ? false : showDate;
    }

    public void setShowDate(Boolean showDate) {
        this.showDate = showDate;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public UUID getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(UUID fromUserId) {
        this.fromUserId = fromUserId;
    }

    public UUID getToUserId() {
        return toUserId;
    }

    public void setToUserId(UUID toUserId) {
        this.toUserId = toUserId;
    }

    public UUID getChatId() {
        return chatId;
    }

    public void setChatId(UUID chatId) {
        this.chatId = chatId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getLocalTimestamp() {
        return localTimestamp;
    }

    public void setLocalTimestamp(Long localTimestamp) {
        this.localTimestamp = localTimestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(Long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFormSubmissionErrorMessage() {
        return formSubmissionErrorMessage;
    }

    public void setFormSubmissionErrorMessage(String formSubmissionErrorMessage) {
        this.formSubmissionErrorMessage = formSubmissionErrorMessage;
    }

    public boolean isAllCommentsSent() {
        return allCommentsSent;
    }

    public void setAllCommentsSent(boolean allCommentsSent) {
        this.allCommentsSent = allCommentsSent;
    }

    /**
     * Private accessors: null is treated as false here too, and nothing outside this class can
     * read or set retry or saveAsDraft through them.
     */
    private boolean getRetry() {
        return retry == null ? false : retry;
    }

    private void setRetry(Boolean retry) {
        this.retry = retry;
    }

    private boolean getSaveAsDraft() {
        return saveAsDraft == null ? false : saveAsDraft;
    }

    private void setSaveAsDraft(Boolean saveAsDraft) {
        this.saveAsDraft = saveAsDraft;
    }

    public Boolean getPossibleDuplicate() {
        return possibleDuplicate == null ? false : possibleDuplicate;
    }

    public void setPossibleDuplicate(Boolean possibleDuplicate) {
        this.possibleDuplicate = possibleDuplicate;
    }

    public String getLatestComment() {
        return latestComment;
    }

    public void setLatestComment(String latestComment) {
        this.latestComment = latestComment;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public ModelFormAnswer getModelFormAnswer() {
        return modelFormAnswer;
    }

    public void setModelFormAnswer(ModelFormAnswer modelFormAnswer) {
        this.modelFormAnswer = modelFormAnswer;
    }

    /**
     * Only checks for a non-null list, so a chat with an empty media list still counts as a media
     * chat.
     */
    public boolean isMediaTypeChat() {
        return getMedia() !=null;
    }

    public ArrayList<MediaAnswer> getMedia() {
        return media;
    }

    public void setMedia(ArrayList<MediaAnswer> media) {
        this.media = media;
    }


    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getHash() {
        return hash;
    }

    /**
     * Private, so outside this class the hash changes only through the factories or
     * setHashOnMigrationInstance.
     */
    private void setHash(String hash) {
        this.hash = hash;
    }

    public void setHashOnMigrationInstance(String hash) {
        this.hash = hash;
    }

    public boolean isLinked() {
        return linked;
    }

    public boolean isUnseen() {
        return unseen;
    }

    /**
     * Logs every call before storing the value.
     */
    public void setUnseen(boolean unseen) {
        Log.d("setUseen", String.valueOf(unseen));
        this.unseen = unseen;
    }

    public ModelForm getModelForm() {
        return modelForm;
    }

    public void setModelForm(ModelForm modelForm) {
        this.modelForm = modelForm;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    /**
     * Factory-built rows have chatId equal to hash, so this looks up and deletes a row keyed by
     * this chat's hash. That row can be this very chat when its id and hash are still equal. A
     * hash that is not a UUID is logged and a random UUID is looked up instead, which in practice
     * matches no row. Any other parsing error returns without touching the database.
     */
    public void deleteIfLocalChatExistsWithHash() throws SQLException {
        if (hash != null) {
            UUID tempUUid = UUID.randomUUID();
            try {
                tempUUid = UUID.fromString(getHash());
            } catch (IllegalArgumentException illegalArgumentException) {
                Log.d("ModelChat", illegalArgumentException.getLocalizedMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (ORMQueries.getChatDao().idExists(tempUUid)) {
                ORMQueries.getChatDao().deleteById(UUID.fromString(getHash()));
            }
        }
    }

    public ArrayList<UUID> getRecipients() {
        return recipients;
    }

    public ArrayList<Action> getActions() {
        return actions;
    }

    public void setActions(ArrayList<Action> actions) {
        this.actions = actions;
    }

    public void setRecipients(ArrayList<UUID> recipients) {
        this.recipients = recipients;
    }

    /**
     * Upserts this chat through ORMQueries, so it serves both new and existing rows.
     */
    @Override
    @JsonIgnore
    public void save() {
        ORMQueries.upsertModelChat(this);
    }

    @Override
    @JsonIgnore
    public void delete() {
        // SQL failures are logged and swallowed, so callers cannot tell whether the row was
        // removed.
        try {
            ORMQueries.getChatDao().delete(this);
        } catch (SQLException e) {
            Log.e("deletechat", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only meaningful for form chats, whose text holds summary JSON. Any other text, or a parse
     * failure, yields null. JsonIgnore keeps this computed value out of serialized output.
     */
    @JsonIgnore
    public ModelFormAnswerSummary getFormAnswerSummaryObject() {
        try {
            return ApplicationFile.getInstance().getObjectMapper().readValue(getText(), ModelFormAnswerSummary.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        // Serializes the whole chat with the shared ObjectMapper, returning an empty string if
        // that throws.
        try {
            String objectAsString = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(this);
            return objectAsString;
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getTotalMediaCount() {
        return totalMediaCount;
    }

    public void setTotalMediaCount(int totalMediaCount) {
        this.totalMediaCount = totalMediaCount;
    }

    public int getUploadedMediaCount() {
        return uploadedMediaCount;
    }

    public void setUploadedMediaCount(int uploadedMediaCount) {
        this.uploadedMediaCount = uploadedMediaCount;
    }

    public boolean isScheduleChat() {
        // The three statuses SCHEDULED, SCHEDULE_SUBMISSION_FAILED and UPDATING_SCHEDULED_FORM all
        // count as scheduled, and each is matched case-sensitively. A null status is never
        // scheduled.
        if (status != null && (status.equals(SCHEDULED) || status.equals("SCHEDULE_SUBMISSION_FAILED")
                || status.equals("UPDATING_SCHEDULED_FORM")))
            return true;
        return false;
    }
    /**
     * Rebuilds the first-field preview inside the text summary from the stored form answer. It
     * returns with nothing changed when the answer, the form or the preview list is missing, or
     * when the text does not parse as a summary. It does not save; the caller must persist the
     * chat.
     */
    public void setUpFirstFields() {
        try{
            ModelFormAnswer modelFormAnswer =  ORMQueries.getModelFormAnswerWithId(getChatId());
            if(It.isNull(modelFormAnswer)){
                return;
            }
            ModelForm modelForm = ORMQueries.getModelForm(modelFormAnswer.getFormId(), modelFormAnswer.getGroupId());
            if(It.isNull(modelForm) || It.isEmptyList(modelForm.getPreviewFieldList())){
                return;
            }
            ArrayList<FirstFieldObject> firstFieldObjects = new ArrayList<>();
            ModelFormAnswerSummary items = null;
            // Only preview fields that have a value in the answer map are kept. The value is
            // written into the form's own FirstFieldObject instances, so those preview objects
            // change as a side effect.
            for(FirstFieldObject firstFieldObject : modelForm.getPreviewFieldList()){
                if(ParentFieldFragment.getValueFromAnswerFor(firstFieldObject.getFirstFieldKey(), (HashMap) modelFormAnswer.getAnswer()) != null){
                    firstFieldObject.setFirstFieldValue(modelFormAnswer.getAnswerByKey(firstFieldObject.getFirstFieldKey()));
                    firstFieldObjects.add(firstFieldObject);
                }
            }
            try {
                // Marks the summary selected, swaps in the rebuilt list, and copies the summary's
                // name into formName before the text is rewritten.
                items = ApplicationFile.getInstance().getObjectMapper().readValue(getText(), ModelFormAnswerSummary.class);
                items.setSelected(true);
                items.setFirstFieldObjectArrayList(firstFieldObjects);
                setFormName(items.getName());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                setText(ApplicationFile.getInstance().getObjectMapper().writeValueAsString(items));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        }catch (Exception e){
            // Unexpected failures, such as a database error while loading, are also reported
            // through sendExceptionToFabric. Parse failures are only printed.
            e.printStackTrace();
            UtilitiesApplication.sendExceptionToFabric(e);
        }
    }

    public boolean isInBroadCastMode(){
        // The mode is compared ignoring case, and a null mode gives false.
        return "BROADCAST".equalsIgnoreCase(getMode());
    }

    /**
     * Reads none of this chat's fields, only the arguments. It returns at most one element, the
     * first entry whose action text equals buttonName ignoring case, and an empty list for a blank
     * name, an empty list or no match.
     */
    public ArrayList<VersionIdAndAnswerModel> getActionButtonVersionList(String buttonName, ArrayList<VersionIdAndAnswerModel> vList) {
        if(It.isEmpty(buttonName) || It.isEmptyList(vList)){
            return new ArrayList<>();
        } else {
            ArrayList<VersionIdAndAnswerModel> versionIdAndAnswerModels = new ArrayList<>();
            for(VersionIdAndAnswerModel versionIdAndAnswerModel : vList){
                if(buttonName.equalsIgnoreCase(versionIdAndAnswerModel.getActionText())){
                    versionIdAndAnswerModels.add(versionIdAndAnswerModel);
                    break;
                }
            }
            return versionIdAndAnswerModels;
        }
    }

    public static void sendDebugChat(String text){

    }
    /**
     * Stored only in memory, so the highlight is lost after a database reload.
     */
    public void setHighlight(boolean b) {
        this.highlight = b;
    }

    public boolean showHighlight() {
        return highlight;
    }

    public String getModifiedChatSenderName() {
        return modifiedChatSenderName;
    }

    public void setModifiedChatSenderName(String modifiedName) {
        this.modifiedChatSenderName = modifiedName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public ParentChat getParentChat() {
        return parentChat;
    }

    public void setParentChat(ParentChat parentChat) {
        this.parentChat = parentChat;
    }

    @Override
    public String getUniqueId() {
        // chatId must be set, or toString throws.
        return getChatId().toString();
    }

    @Override
    public MediaAnswer getMediaAnswer() {
        // Uses the first media entry only, and stamps it with the server timestamp as its client
        // timestamp before returning it. The media list must be non-null and non-empty.
        media.get(0).setClientTimestamp(serverTimestamp);
        return media.get(0);
    }

    @Override
    public String getName() {
            // Passes the sender's id, phone and name to ChatUtilities to build the display name.
            return ChatUtilities.getUserName(this.fromUserId, this.senderPhone, this.senderName);
    }

    private ModelComment getModelComment(String s) {
        // Returns null for empty input or JSON that does not parse as a ModelComment.
        if(It.isNotEmpty(s)){
            try {
                ModelComment comment = ApplicationFile.getInstance().getObjectMapper().readValue(s , ModelComment.class);
                return comment;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // A chat known to the server carries an id that differs from its local hash.
    public static boolean isChatExistOnServer(ModelChat modelChat) {
        // A null chat or a null id gives false. A missing hash is filled with a fresh random UUID
        // on the passed chat itself, which makes the result true. Example: chatId and hash both
        // "abc" gives false; chatId "xyz" with hash "abc" gives true.
        if(modelChat == null){
            return false;
        } else if(modelChat.getChatId() == null){
            return false;
        } else if(modelChat.getHash() == null){
            modelChat.setHashOnMigrationInstance(UUID.randomUUID().toString());
        }
        return It.isNotSame(modelChat.getChatId().toString(), modelChat.getHash());
    }


    public boolean fromSelf(){
        Preferences preference = ApplicationFile.getInstance().getPreferences();
        // Returns false when preferences are unavailable or the sender is unknown, and logs the
        // chat id in the second case. Otherwise the logged-in user id is compared with fromUserId.
        if(preference == null || fromUserId == null){
            if(fromUserId == null){
                Logger.d("from UserId is NULL for chat id", It.isNotNull(getChatId()) ? getChatId().toString() : "null");
            }
            return false;
        }
        return preference.getLoggedInUserId().equals(fromUserId);
    }

    public static boolean isInDraftState(ModelChat chat){
        // These status predicates accept null chats, returning false, and compare status ignoring
        // case.
        return It.isNotNull(chat) && "DRAFT".equalsIgnoreCase(chat.getStatus());
    }

    public static boolean isInSentState(ModelChat chat){
        return It.isNotNull(chat) && "SENT".equalsIgnoreCase(chat.getStatus());
    }
    public static boolean isInSubmissionFailedState(ModelChat chat){
        return It.isNotNull(chat) && "SUBMISSION_FAILED".equalsIgnoreCase(chat.getStatus());
    }
    public static boolean isInQueuedState(ModelChat chat){
        return It.isNotNull(chat) && "QUEUED".equalsIgnoreCase(chat.getStatus());
    }
}

/*
 * A persistent background job that needs a network connection and sends one locally stored chat
 * message to the server, either to a single user or to a group, with form submissions handled as a
 * special group case. onRun drops the work when the chat is already sent, the user is logged out
 * or the chat row no longer exists, and otherwise hands off to the user or group path. Either path
 * checks for media without a server URL first; if it finds any, it starts a JobUploadMedia job and
 * returns without sending. A successful response rewrites the local chat with the server's data
 * and status SENT, while failures go through handleException, shouldReRunOnThrowable and
 * processError, which either retry or mark the chat SUBMISSION_FAILED. The retry flag and the
 * chat's possibleDuplicate value are shared by every parameter builder, and the upload callbacks
 * keep the chat row and a progress notification up to date.
 */
package com.callevik.android.Jobs;

import android.util.Log;

import androidx.annotation.NonNull;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.NetworkCall;
import com.callevik.android.Networking.ProgressRequestBody;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.Networking.ServiceImageUpload;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.chatListCursorAdapter.ChatDao;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.Action;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.MediaUploadPojo;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds the chat being sent for the whole life of the job and also acts as the progress listener
 * for its own uploads, so the same modelChat instance is mutated by sending, by retry handling and
 * by the upload callbacks.
 */
public class SendChatJob extends SPJob implements ProgressRequestBody.UploadCallbacks {

    /**
     * The chat to send; its chatId starts out as the local hash and, on the user path, is replaced
     * by the server's id after success.
     */
    private ModelChat modelChat;
    /**
     * Id of the upload progress notification, fixed per chat so repeated progress updates replace
     * one notification rather than stacking new ones.
     */
    private int notificationId;
    /**
     * True when the job was created as a retry; it forces possibleDuplicate to true in every
     * request until shouldReRunOnThrowable clears it.
     */
    private boolean retry;
    /**
     * Set in onRun for AUDIO, VIDEO, IMAGE and FILE chats; the progress and error callbacks do
     * nothing unless it is true.
     */
    private boolean isMediaChat;
    /**
     * Time of the last progress update that was handled, used to throttle onProgressUpdate.
     */
    private long lastTimeInMilliSec;


    /**
     * Params tag the job with the chat id and make it persistent and network-bound. notificationId
     * comes from the chat id turned into a BigInteger, then truncated with intValue and made
     * non-negative with Math.abs. The throttle clock starts at construction, so a progress update
     * within 200 ms of creating the job is dropped.
     */
    public SendChatJob(ModelChat modelChat, boolean isRetry) {
        super(new Params(PRIORITY).requireNetwork().persist().addTags(modelChat.getChatId().toString()));
        this.modelChat = modelChat;
        this.retry = isRetry;
        notificationId = Math.abs(UtilitiesApplication.stringToBigInteger(modelChat.getChatId().toString()).intValue());
        lastTimeInMilliSec = System.currentTimeMillis();

    }


    @Override
    public void onAdded() {

    }


    /**
     * Wraps a raw string as an okhttp body with the application/json media type, without encoding
     * it any further.
     */
    public static RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),value);
        return body;
    }


    /**
     * Entry point called by the job queue. The guard checks run in order, and only after all of
     * them pass is a route chosen from the chat's groupId.
     */
    @Override
    public void onRun() throws Throwable {
        // Any exception is reported, printed and then rethrown, so the queue still sees the
        // failure and passes it to shouldReRunOnThrowable for the retry decision.
        try {
            // A chat already in a sent state needs no work, for example when a persisted job runs
            // again after an earlier run succeeded.
            if (ModelChat.isInSentState(modelChat)) {
                return;
            }

            // The stored row is read only to confirm the chat still exists; the job's own
            // modelChat copy is what actually gets sent.
            ModelChat oldModelChat = ORMQueries.getChatWithId(modelChat.getChatId());

            if (!ApplicationFile.getInstance().getPreferences().isUserLoggedInPref() || oldModelChat == null) {
                return;
            }
            // Only these four types turn on the upload notifications; the send paths decide on
            // media separately through isMediaTypeChat.
            if (modelChat.getType().equals("AUDIO") ||
                    modelChat.getType().equals("VIDEO") ||
                    modelChat.getType().equals("IMAGE") ||
                    modelChat.getType().equals("FILE")) {
                isMediaChat = true;
            }

            if (modelChat.getGroupId()!=null) {
                sendGroupChat();
            } else {
                sendUserChat();
            }

        }
        catch (Exception e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Both branches build the same request and handle the response the same way; they differ only
     * in the payload builder. Media chats use getUserChatParams, which adds media and recipients,
     * and other chats use getParams.
     */
    private void sendUserChat() throws Throwable {
        if (modelChat.isMediaTypeChat()) {

            ServiceChatApi serviceChatApi = RetrofitFactory.getInstance().create(ServiceChatApi.class);
            new Preferences(ApplicationFile.getInstance());

            // Only the first media item is checked. If it has no upload yet, an upload job is
            // started for it and this run ends without contacting the chat endpoint.
            if (modelChat.isMediaTypeChat() && !modelChat.getMedia().get(0).getUploaded()) {
                JobUploadMedia.startMediaUploadJob(modelChat, modelChat.getMedia().get(0));
                return;
            }
            Response<SPResult> response = RetrofitFactory.handleRequestSync(serviceChatApi.sendChatToFriend(getUserChatParams()));
            // Success here means a body whose status field is 0, not only a 2xx reply; any other
            // outcome, including a null body, goes to handleException.
            if (response.body()!=null && response.body().getStatus()==0) {

                ChatDao chatDao = SPOrmliteHelper.getInstance(getApplicationContext()).getChatDao();

                Log.d(" ", "Processed Job");
                // The local row is deleted before the id changes, because the chat is re-stored
                // under the server's chatId. Keeping the old row would leave a second copy under
                // the local hash id.
                modelChat.delete();
                ModelChat chat = ApplicationFile.getInstance().getObjectMapper().convertValue(response.body().getResponse(), ModelChat.class);
                modelChat.setChatId(chat.getChatId());

                modelChat.setServerTimestamp(chat.getServerTimestamp());
                modelChat.setStatus("SENT");
                ORMQueries.upsertModelChat(modelChat);
                chatDao.notifyContentChange();
            }
            else {
                handleException(response);
            }
        }
        else {
            // Non-media path: same flow as above, but with the plain getParams payload and no
            // upload check.
            ServiceChatApi serviceChatApi = RetrofitFactory.getInstance().create(ServiceChatApi.class);
            new Preferences(ApplicationFile.getInstance());
            Response<SPResult> response = RetrofitFactory.handleRequestSync(serviceChatApi.sendChatToFriend(getParams()));

            if (response.body()!=null && response.body().getStatus()==0) {
                ChatDao chatDao = SPOrmliteHelper.getInstance(getApplicationContext()).getChatDao();

                Log.d(" ", "Processed Job");
                modelChat.delete();
                ModelChat chat = ApplicationFile.getInstance().getObjectMapper().convertValue(response.body().getResponse(), ModelChat.class);
                modelChat.setChatId(chat.getChatId());
                modelChat.setServerTimestamp(chat.getServerTimestamp());
                modelChat.setStatus("SENT");
                ORMQueries.upsertModelChat(modelChat);
                chatDao.notifyContentChange();
            }
            else {
                handleException(response);
            }
        }
    }



    /**
     * Sends a group message or submits a form. FORM chats build one of three form calls and must
     * pass the media check first. Other chats upload pending media or post to the group chat
     * endpoint. The call is executed only once, at the end, so every early return means nothing is
     * sent in this run.
     */
    private void sendGroupChat() throws Throwable {
        ModelForm modelForm = null;
        ModelFormAnswer modelFormAnswer = null;
        Call<SPResult> call=null;
        new Preferences(ApplicationFile.getInstance());
       if (modelChat.getType().equals("FORM")) {

           ServiceInterfaceFormApi serviceFormApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
           // For FORM chats the text holds a JSON answer summary; only its answerId is used, to
           // load the full answer and its form from the database.
           ModelFormAnswerSummary modelFormAnswerSummary  = ApplicationFile.getInstance().getObjectMapper().readValue(modelChat.getText(),ModelFormAnswerSummary.class);
           modelFormAnswer = ORMQueries.getModelFormAnswerWithId(modelFormAnswerSummary.getAnswerId());
           modelForm = It.isNull(modelFormAnswer) ? null : ORMQueries.getFormsWithId(modelFormAnswer.getFormId());
           // If the answer or the form is missing locally, the job ends quietly without sending
           // and without marking a failure.
           if (It.isNull(modelForm) || It.isNull(modelFormAnswer)) {
               return;
           }
           modelChat.setModelFormAnswer(ORMQueries.getModelFormAnswerWithId(modelFormAnswerSummary.getAnswerId()));
           modelChat.setModelForm(ORMQueries.getFormsWithId(modelChat.modelFormAnswer.getFormId()));
           // A retried job always flags the submission as a possible duplicate; otherwise the
           // chat's own flag is passed on, which shouldReRunOnThrowable sets to true after any
           // failed run.
           if (retry) {
               modelFormAnswer.setPossibleDuplicate(true);
           }
           else {
               modelFormAnswer.setPossibleDuplicate(modelChat.getPossibleDuplicate());
           }
           Log.d("ON RUN", "REQUEST FOR SUBMITTING FORM IS " + modelFormAnswer.toString());
           // Set to true for SCHEDULED or UPDATING_SCHEDULED_FORM chats and otherwise to null
           // rather than false, and only passed to the first-time submit call.
           Boolean isScheduledForm = modelChat.getStatus().equals("SCHEDULED") || modelChat.getStatus().equals("UPDATING_SCHEDULED_FORM") ? true :null;
           // CRUD calls either update a submission already on the server or create a new one.
           // Workflow actions instead send the delta answer inside the action to changeStatus,
           // along with the form's company, group and form ids and the answer id.
           if (isCRUDCall(modelChat)) {
           if (ModelChat.isChatExistOnServer(modelChat))
               call = serviceFormApi.updateFormSubmission(modelFormAnswer);
           else
               call = serviceFormApi.prepareSubmitFormRequest(modelFormAnswer, isScheduledForm);
           }
           else {
               modelChat.getActionValue().setAnswer(modelChat.getDeltaAnswer());
               call = serviceFormApi.changeStatus(modelChat.getActionValue(), modelForm.getCompanyId(), modelForm.getGroupId(), modelForm.getFormId(), modelFormAnswer.getAnswerId());
            }
           // Media is checked in the part actually being sent. That is the full answer when there
           // is no delta, otherwise the delta.
           Map answer = null;
           if(modelChat.getDeltaAnswer()==null){
               answer = modelFormAnswer.getAnswer();
           }
           else{
               answer = modelChat.getDeltaAnswer();
           }


           // The call object already exists at this point, but if any multimedia field still lacks
           // a URL, checkIfMediaUploaded starts its upload and the call is dropped unexecuted.
           if (!checkIfMediaUploaded(((Map) modelForm.getSchema().get("properties")),answer,"")) {
               return;
           }
       }
       else {
           // The payload is built here only for logging; it is built again for the actual request
           // below.
           Log.d("ON RUN","REQUEST FOR SUBMITTING CHAT IS "+ApplicationFile.getInstance().getObjectMapper().writeValueAsString(getGroupChatParams()));
           if ((modelChat.isMediaTypeChat() && !modelChat.getMedia().get(0).getUploaded())) {
               JobUploadMedia.startMediaUploadJob(modelChat, modelChat.getMedia().get(0));
               return;
           }


           ServiceChatApi serviceChatApi = RetrofitFactory.getInstance().create(ServiceChatApi.class);
           call =serviceChatApi.sendChatToGroup(getGroupChatParams());
       }

        // Unlike the user path, success here is judged by HTTP status alone through isSuccessful,
        // and the response is then processed as a form or a chat reply.
        Response<SPResult> response = call.execute();
       if (response.isSuccessful()) {
           if (modelChat.getType().equals("FORM")) {
               Log.e("Success","Success in submission");
               processFormResponse(modelForm, modelFormAnswer, response);
           }
           else {
               processGroupChatResponse(response);
           }
       }
       else {
           handleException(response);
       }
    }

    /**
     * Returns false only when a delta answer exists and the chat's action is a workflow action; a
     * full answer, or a delta with a non-workflow action, counts as a create or update.
     */
    private boolean isCRUDCall(@NonNull ModelChat modelChat){
        if(modelChat.getDeltaAnswer()==null){
            return true;
        }
        if(It.isFalse(Action.isWorkFlowAction(modelChat.getAction()))){
            return true;
        }
        return false;
    }

    /**
     * Walks the form schema's properties side by side with the answer map and returns false as
     * soon as one multimedia answer has no URL, after starting an upload job for that single item.
     * Each field's kind is read from the schema's description, and the schema type tells array
     * sections from object sections. A null answer map counts as fully uploaded, and schema fields
     * with no answer are skipped.
     */
    private boolean checkIfMediaUploaded(Map properties, Map answerMap, String parentPath) {
        if (answerMap == null) {
            return true;
        }
        for (Object key : properties.keySet()) {
            String keyStr = key.toString();
            ModelSchemaProperty modelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(properties.get(keyStr), ModelSchemaProperty.class);

            String type = modelSchemaProperty.getDescription();
            String schemaType = modelSchemaProperty.getType();
            if (type.equals("section")) {
                if (answerMap == null) {
                    Log.d("", "");
                }
                Object data = answerMap.get(keyStr);
                if (data != null) {
                    if (schemaType.equals("array")) {
                        // The array section's entries are cleaned of nulls in place, so indexes in
                        // the paths refer to the compacted list.
                        ArrayList<HashMap<String, Object>> dataArray = (ArrayList) data;
                        UtilitiesArray.removeNullEntries(dataArray);
                        for (int i = 0; i < dataArray.size(); i++) {
                            // The key path names the item for the upload job. A top-level array
                            // section "s" at index 2 gives "s#2". Under a parent path "p", the
                            // code appends the index before the key, giving "p#2.s".
                            String path = parentPath.isEmpty() ? keyStr + "#" + i : parentPath + "#" + i + "." + keyStr;
                            if (!checkIfMediaUploaded(modelSchemaProperty.getItems().getProperties(), dataArray.get(i), path)) {
                                return false;
                            }
                        }
                    }
                    else {
                        // A non-array section is expected to be a single map and is walked with
                        // its own properties, adding ".key" to the path.
                        HashMap<String, Object> hashMap = (HashMap<String, Object>) data;
                        String path = parentPath.isEmpty() ? keyStr : parentPath + "." + keyStr;
                        if (!checkIfMediaUploaded(modelSchemaProperty.getProperties(), hashMap, path)) {
                            return false;
                        }
                    }
                }
            }
            else if(type.equals("multimedia")){
                Object data = answerMap.get(keyStr);
                if (data != null) {
                    String path = parentPath.isEmpty() ? keyStr : parentPath + "." + keyStr;
                    // A multimedia value is either a list of media or a single media. Entries that
                    // are not yet MediaAnswer objects, such as deserialized maps, are converted
                    // with the ObjectMapper before their URL is checked.
                    if (data instanceof ArrayList) {
                        ArrayList<Object> mediaAnswerList = (ArrayList) data;
                        UtilitiesArray.removeNullEntries(mediaAnswerList);
                        for (int i=0; i<mediaAnswerList.size(); i++) {
                            MediaAnswer mediaAnswer = null;
                            if (mediaAnswerList.get(i) instanceof MediaAnswer) {
                                mediaAnswer = (MediaAnswer) mediaAnswerList.get(i);
                            } else {
                                mediaAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(mediaAnswerList.get(i), MediaAnswer.class);
                            }
                            // List items get an index suffix, so the second photo of a top-level
                            // field "photos" is recorded as "photos#1".
                            String mediaAnswerPath = path+"#"+i;
                            // Items that already have a non-empty URL are done; the first item
                            // without one is tagged with its path and sent for upload, and the
                            // scan stops there.
                            if (mediaAnswer.getUrl() != null && !mediaAnswer.getUrl().isEmpty()) {
                                continue;
                            }
                            mediaAnswer.setFormAnswerFieldKeyName(mediaAnswerPath);
                            JobUploadMedia.startMediaUploadJob(modelChat, mediaAnswer);
                            return false;
                        }
                    } else {
                        MediaAnswer mediaAnswer = null;
                        if (data instanceof MediaAnswer) {
                            mediaAnswer = (MediaAnswer) data;
                        } else {
                            mediaAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(data, MediaAnswer.class);
                        }
                        if (mediaAnswer.getUrl() == null || mediaAnswer.getUrl().isEmpty()) {
                            mediaAnswer.setFormAnswerFieldKeyName(path);
                            JobUploadMedia.startMediaUploadJob(modelChat, mediaAnswer);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same schema walk as checkIfMediaUploaded, but static and free of side effects apart from
     * setting the key name. It returns the first media answer with no URL, tagged with its path,
     * or null when none is pending or the answer map is null.
     */
    public static MediaAnswer checkIfMediaUploadedCompletely(Map properties, Map answerMap, String parentPath) {
        if (answerMap == null) {
            return null;
        }
        for (Object key : properties.keySet()) {
            String keyStr = key.toString();
            ModelSchemaProperty modelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(properties.get(keyStr), ModelSchemaProperty.class);

            String type = modelSchemaProperty.getDescription();
            String schemaType = modelSchemaProperty.getType();
            if (type.equals("section")) {
                if (answerMap == null) {
                    Log.d("", "");
                }
                Object data = answerMap.get(keyStr);
                if (data != null) {
                    if (schemaType.equals("array")) {
                        ArrayList<HashMap<String, Object>> dataArray = (ArrayList) data;
                        UtilitiesArray.removeNullEntries(dataArray);
                        // Unlike the sending check, only the first entry of an array section is
                        // inspected, so its path always uses index 0, such as "s#0" at the top
                        // level.
                        if (dataArray.size() > 0) {
                            String path = parentPath.isEmpty() ? keyStr + "#0" : parentPath + "#0" + "." + keyStr;
                            MediaAnswer mediaAnswer = checkIfMediaUploadedCompletely(modelSchemaProperty.getItems().getProperties(), dataArray.get(0), path);
                            if (mediaAnswer != null) {
                                return mediaAnswer;
                            }
                        }
                    }
                    else {
                        HashMap<String, Object> hashMap = (HashMap<String, Object>) data;
                        String path = parentPath.isEmpty() ? keyStr : parentPath + "." + keyStr;
                        MediaAnswer mediaAnswer = checkIfMediaUploadedCompletely(modelSchemaProperty.getProperties(), hashMap, path);
                        if (mediaAnswer != null) {
                            return mediaAnswer;
                        }
                    }
                }
            }
            else if(type.equals("multimedia")){
                Object data = answerMap.get(keyStr);
                if (data != null) {
                    String path = parentPath.isEmpty() ? keyStr : parentPath + "." + keyStr;
                    if (data instanceof ArrayList) {
                        ArrayList<Object> mediaAnswerList = (ArrayList) data;
                        UtilitiesArray.removeNullEntries(mediaAnswerList);
                        for (int i=0; i<mediaAnswerList.size(); i++) {
                            MediaAnswer mediaAnswer = null;
                            if (mediaAnswerList.get(i) instanceof MediaAnswer) {
                                mediaAnswer = (MediaAnswer) mediaAnswerList.get(i);
                            } else {
                                mediaAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(mediaAnswerList.get(i), MediaAnswer.class);
                            }
                            String mediaAnswerPath = path+"#"+i;
                            if (mediaAnswer.getUrl() == null || mediaAnswer.getUrl().isEmpty()) {
                                mediaAnswer.setFormAnswerFieldKeyName(mediaAnswerPath);
                                return mediaAnswer;
                            }

                        }
                    } else {
                        MediaAnswer mediaAnswer = null;
                        if (data instanceof MediaAnswer) {
                            mediaAnswer = (MediaAnswer) data;
                        } else {
                            mediaAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(data, MediaAnswer.class);
                        }
                        if (mediaAnswer.getUrl() == null || mediaAnswer.getUrl().isEmpty()) {
                            mediaAnswer.setFormAnswerFieldKeyName(path);
                            return mediaAnswer;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Converts the group-chat reply into a ModelChat and lets ChatUtilities reconcile it with the
     * local chat.
     */
    private void processGroupChatResponse(Response<SPResult> response) throws Throwable {
        ModelChat responseModel = ApplicationFile.getInstance().getObjectMapper().convertValue(response.body().getResponse(), ModelChat.class);
        ChatUtilities.handleServerChatResponse(null,modelChat,responseModel,false);
    }

    /**
     * Collects image-typed fields whose answer, taken from the delta when one exists and otherwise
     * from the full answer, is a non-empty local path. It then uploads them with uploadImages.
     */
    @Deprecated
    public void uploadImagesIfAny(ModelForm modelForm, ModelFormAnswer modelFormAnswer) throws Throwable {
        ArrayList<FilePath> imagePaths = new ArrayList<>();

        HashMap<String, Object> properties = ((HashMap<String, Object>) modelForm.getSchema().get("properties"));
        for (String key : properties.keySet()) {

            HashMap<String, Object> formField = ((HashMap<String, Object>) properties.get(key));

            String type = (String) formField.get("description");

            if (type.equals("image")) {
                String imagePath;
                FilePath filePath = new FilePath();
                imagePath = (String) ((modelChat.getDeltaAnswer()==null) ? modelFormAnswer.getAnswer().get(key) : modelChat.getDeltaAnswer().get(key));
                filePath.imagePath = imagePath;
                filePath.keyName = key;
                if (filePath.imagePath!=null && !filePath.imagePath.equals("")) {
                    imagePaths.add(filePath);
                }
            }
        }
        if (imagePaths.size() > 0) {
            uploadImages(modelFormAnswer, imagePaths);
        }

    }

    /**
     * The reply body is a map with "formAnswer", "groupChat" and optionally "comments". The chat
     * is marked SENT before ChatUtilities merges the server chat and answer with the stored ones.
     */
    private void processFormResponse(ModelForm modelForm, ModelFormAnswer modelFormAnswer, Response<SPResult> response) throws Throwable {
        HashMap<String,Object> formAnswerHashMap = (HashMap<String, Object>) response.body().getResponse();
        ModelFormAnswer formAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(formAnswerHashMap.get("formAnswer"),ModelFormAnswer.class);
        ModelFormAnswer oldModelFormAnswer = ORMQueries.getModelFormAnswerWithId(modelFormAnswer.getAnswerId());
        modelChat.setFormName(modelForm.getName());
        ModelChat chat = ApplicationFile.getInstance().getObjectMapper().convertValue(formAnswerHashMap.get("groupChat"), ModelChat.class);
        // The title field is the first key in the schema's "order" list; when the server's value
        // for it is a string, it is copied into the stored answer before the merge.
        String keyNameOfTitle = ((ArrayList<String>) modelForm.getSchema().get("order")).get(0);
        if (formAnswer.getAnswer().get(keyNameOfTitle) instanceof String && oldModelFormAnswer != null) {
            oldModelFormAnswer.getAnswer().put(keyNameOfTitle, formAnswer.getAnswer().get(keyNameOfTitle));
        }

        modelChat.setStatus("SENT");
        ChatUtilities.processFormResponse(chat, modelChat, oldModelFormAnswer,formAnswer);
        Object obj = formAnswerHashMap.get("comments");
        if(obj!=null) {
            Log.e("comments!=null", "comments!=null");
            // Each returned comment is marked SENT and tied to this chat's group and chat id. The
            // second upsert flag is true for every comment except the last, so with three comments
            // the flags are true, true, false.
            List comments=  ApplicationFile.getInstance().getObjectMapper().convertValue(formAnswerHashMap.get("comments"), ApplicationFile.getInstance().getObjectMapper().getTypeFactory().constructCollectionType(List.class,ModelComment.class));
            if(It.isNotEmptyList(comments)){
                for(int i=0;i<comments.size();i++){
                    ModelComment modelComment=(ModelComment)comments.get(i);
                    modelComment.setStatus("SENT");
                    modelComment.setGroupId(modelChat.getGroupId());
                    modelComment.setChatId(modelChat.getChatId());
                    ModelComment.upsert(modelComment,i!=comments.size()-1,true);
                }
            }
        }
    }

    /**
     * Payload for a plain one-to-one message. The local chat id goes out as "hash", and companyId
     * is added only when the recipient's contact has one; a database error just leaves companyId
     * out.
     */
    HashMap<String, Object> getParams() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("toUserId", modelChat.getToUserId().toString());
        parameters.put("text", modelChat.getText());
        parameters.put("type", modelChat.getType());
        parameters.put("mode", modelChat.getMode());
        parameters.put("hash", modelChat.getChatId().toString());
        if(It.isNotNull(modelChat.getParentChat())){
            parameters.put("parentChat",modelChat.getParentChat());
        }

        try {
            ModelContact userContact = ORMQueries.getFriendByUserId(modelChat.getToUserId());
            if (userContact != null && userContact.getCompanyId() != null) {
                parameters.put("companyId", userContact.getCompanyId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A retried job always sends possibleDuplicate true; otherwise it forwards the chat's
        // flag, which may be null.
        if (retry) {
            parameters.put("possibleDuplicate",true);
        }
        else {
            parameters.put("possibleDuplicate",modelChat.getPossibleDuplicate());
        }
        return parameters;
    }

    /**
     * Payload for a one-to-one message that may carry media. It has the same fields as getParams,
     * plus media when the list is not blank and recipients as an array when there are any.
     */
    public HashMap<String, Object> getUserChatParams() {
        HashMap<String, Object> parameters = new HashMap<>();

        if (UtilitiesArray.notBlank(modelChat.getMedia())) {
            parameters.put("media", modelChat.getMedia());
        }
        try {
            ModelContact userContact = ORMQueries.getFriendByUserId(modelChat.getToUserId());
            if (userContact != null && userContact.getCompanyId() != null) {
                parameters.put("companyId", userContact.getCompanyId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        parameters.put("text", modelChat.getText());
        parameters.put("toUserId", modelChat.getToUserId().toString());
        parameters.put("type", modelChat.getType());
        parameters.put("mode", modelChat.getMode());
        parameters.put("hash", modelChat.getChatId().toString());
        if(It.isNotNull(modelChat.getParentChat())){
            parameters.put("parentChat",modelChat.getParentChat());
        }
        if (retry) {
            parameters.put("possibleDuplicate",true);
        }
        else {
            parameters.put("possibleDuplicate",modelChat.getPossibleDuplicate());
        }

        if (modelChat.getRecipients()!= null && modelChat.getRecipients().size() > 0) {
            parameters.put("recipients", modelChat.getRecipients().toArray());
        }
        return parameters;
    }

    /**
     * Payload for a group message. It identifies the group instead of a recipient user, and adds
     * the poll, the parent chat and recipients when present.
     */
    public HashMap<String, Object> getGroupChatParams() {
        HashMap<String, Object> parameters = new HashMap<>();

        if (UtilitiesArray.notBlank(modelChat.getMedia())) {
            parameters.put("media", modelChat.getMedia());
        }
        parameters.put("text", modelChat.getText());

        parameters.put("mode", modelChat.getMode());
        parameters.put("groupId", modelChat.getGroupId().toString());
        parameters.put("type", modelChat.getType());
        parameters.put("hash", modelChat.getChatId().toString());
        if(modelChat.getPoll()!=null){
            parameters.put("poll",modelChat.getPoll());
        }
        if(It.isNotNull(modelChat.getParentChat())){
            parameters.put("parentChat",modelChat.getParentChat());
        }

        if (retry) {
            parameters.put("possibleDuplicate",true);
        }
        else {
            parameters.put("possibleDuplicate",modelChat.getPossibleDuplicate());
        }

        if (modelChat.getRecipients() != null && modelChat.getRecipients().size() > 0) {
            parameters.put("recipients", modelChat.getRecipients().toArray());
        }

        return parameters;
    }
    /**
     * Cancelling only logs; the chat row and its status are left unchanged here.
     */
    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.e("job cancelled","job cancelled");
    }

    @Override
    protected int getRetryLimit() {
        return 5;
    }

    /**
     * Runs after each failed run. It clears the retry flag and marks the chat itself as a possible
     * duplicate, so later runs still send possibleDuplicate true. With max 5, a run count of 4
     * marks the chat failed and stops the job; other counts up to max go through processError.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int max) {
        Log.d("shouldReRunOnThrowable","REQUEST FOR SUBMITTING FORM IS  "+runCount+"max run count  "+max+" with details "+throwable.getLocalizedMessage());
        retry = false;
        modelChat.setPossibleDuplicate(true);
        if (runCount == max - 1 || runCount > max) {
            return updateChatAndStopJob();
        }
        return processError(throwable,runCount);
    }

    /**
     * Reads the throwable's message as SPResult JSON. A non-zero status is a server rejection: the
     * chat becomes SUBMISSION_FAILED with a message, a toast is shown on the main thread, and the
     * job stops. A zero status or a message that does not parse falls back to the base class's
     * constraint for this run count.
     */
    private RetryConstraint processError(Throwable throwable,int runCount) {
        RetryConstraint retryConstraint = getRetryConstraint(runCount);
        try {
            SPResult spResult = ApplicationFile.getInstance().getObjectMapper().readValue(throwable.getMessage(), SPResult.class);
            ChatDao chatDao = ORMQueries.getChatDao();
            if (spResult.getStatus()!=0) {
                modelChat.setStatus("SUBMISSION_FAILED");
                String message = "";
                if(modelChat!=null&&modelChat.getAction()!=null&& It.isNotEmpty(modelChat.getAction().getActionText())){
                message= modelChat.getAction().getActionText(); ;}
                // When the chat carries an action, the stored error starts with the localized
                // "performing action" text and the action text, followed by ", " and the server's
                // message.
                if(It.isNotEmpty(message)){
                message=getApplicationContext().getString(R.string.text_performing_action)+" "+ message+", ";
                    }
                modelChat.setFormSubmissionErrorMessage(message+spResult.getMessage());
                ORMQueries.upsertModelChat(modelChat);
                final String finalMessage = spResult.getMessage();
                ApplicationFile.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        UtilitiesView.showToastWithString(finalMessage);
                    }
                });
                return new RetryConstraint(false);
            }
        } catch (IOException e ) {
            e.printStackTrace();
        }
        return retryConstraint;
    }

    /**
     * Final give-up path: it stores a generic error on the chat, notifies the chat list and tells
     * the queue not to run the job again.
     */
    private RetryConstraint updateChatAndStopJob() {

        modelChat.setStatus("SUBMISSION_FAILED");
        modelChat.setFormSubmissionErrorMessage("Some error occurred");
        ORMQueries.upsertModelChat(modelChat,true);
        ORMQueries.getChatDao().notifyContentChange();
        return new RetryConstraint(false);
    }

    /**
     * For each image path, it asks the server for upload URLs for the group, PUTs the file to
     * "putUrl", appends "getUrl" to the answer under the field key and saves the answer. A missing
     * local file ends the whole loop, not just that image.
     */
    @Deprecated
    public void uploadImages(ModelFormAnswer modelFormAnswer, ArrayList<FilePath> imagePaths) throws Throwable {
        ArrayList<String> urlsOfImages = new ArrayList<>();

        for (FilePath path : imagePaths) {
            urlsOfImages.clear();
            File file = new File(path.imagePath);
            if (!file.exists()) {
                return;
            }
            ServiceImageUpload api = RetrofitFactory.getInstance().create(ServiceImageUpload.class);

            if (urlsOfImages.size() > 0) {
                for (String url : urlsOfImages) {
                    modelFormAnswer.addAnswer(path.keyName, url);
                }
                SPOrmliteHelper.getInstance().addFormAnswer(modelFormAnswer);
            }

            MediaUploadPojo mediaUploadPojo = new MediaUploadPojo();
            mediaUploadPojo.setContentType(UtilitiesFile.getContentType(path.imagePath));
            mediaUploadPojo.setFileName(file.getName());
            mediaUploadPojo.setFileExtension(UtilitiesFile.getExtension(path.imagePath));
            mediaUploadPojo.setFileSize(UtilitiesFile.getFileSize(file).toString());
            mediaUploadPojo.setGroupId(modelChat.getGroupId().toString());
            Response<SPResult> response = api.getGroupMediaUrls(mediaUploadPojo).execute();

            // continue is reached only if throwException returns normally; the response body is
            // not read in that case.
            if (!RetrofitFactory.isValidResponse(response)) {
                throwException();
                continue;
            }

            HashMap<String, Object> url = (HashMap<String, Object>) response.body().getResponse();

            uploadAndUpdateGroupMediaInfoOnServer(url, mediaUploadPojo, file);

            urlsOfImages.add((String)url.get("getUrl"));
            if (urlsOfImages.size() > 0) {
                for (String str : urlsOfImages) {
                    modelFormAnswer.addAnswer(path.keyName, str);
                }
                SPOrmliteHelper.getInstance().addFormAnswer(modelFormAnswer);
            }
        }
    }

    /**
     * Uploads one media answer that has no URL yet. It records its size, gets the group's put and
     * get URLs, uploads the file, stores the get URL, marks it uploaded and saves the chat. A null
     * answer, or one that already has a URL, is left alone.
     */
    public void generateGroupMediaUrls(MediaAnswer mediaAnswer, String groupId) throws Throwable {
        if (mediaAnswer != null && mediaAnswer.getUrl() == null) {
            File file = new File(mediaAnswer.getLocalUri());
            ServiceImageUpload api = RetrofitFactory.getInstance().create(ServiceImageUpload.class);

            MediaUploadPojo mediaUploadPojo = new MediaUploadPojo();
            mediaUploadPojo.setContentType(UtilitiesFile.getContentType(mediaAnswer.getLocalUri()));
            mediaUploadPojo.setFileName(mediaAnswer.getName());
            mediaUploadPojo.setFileExtension(UtilitiesFile.getFileExtension(mediaAnswer.getLocalUri()));
            mediaUploadPojo.setFileSize(UtilitiesFile.getFileSize(file).toString());
            mediaUploadPojo.setGroupId(groupId);

            // The size is taken from the string that was just built from the file size, so the
            // stored size and the one sent to the server are the same number.
            mediaAnswer.setSize(Long.parseLong(mediaUploadPojo.getFileSize()));

            Response<SPResult> response = api.getGroupMediaUrls(mediaUploadPojo).execute();

            if (!RetrofitFactory.isValidResponse(response)) {
                throwException();
                return;
            }

            HashMap<String, Object> url = (HashMap<String, Object>) response.body().getResponse();

            uploadAndUpdateGroupMediaInfoOnServer(url, mediaUploadPojo, file);

            mediaAnswer.setUrl((String) url.get("getUrl"));
            mediaAnswer.setUploaded(true);
            ORMQueries.upsertModelChat(modelChat,true);
        }
    }

    /**
     * PUTs the file to the server-given "putUrl", using the content type chosen earlier. The body
     * reports progress to this job, and the call is handed to the body as resultCall so the
     * progress callback can cancel it. A failed upload shows a toast and then throwException. On
     * success the first media item is set to 100 percent and the chat row is updated, with
     * database errors only printed.
     */
    private void uploadAndUpdateGroupMediaInfoOnServer(HashMap<String, Object> url, MediaUploadPojo mediaUploadPojo, File file) throws Exception {
        String uploadUrl = (String) url.get("putUrl");
        RequestBody requestBody = RequestBody.create(MediaType.parse(mediaUploadPojo.getContentType()), file);
        ProgressRequestBody body = new ProgressRequestBody(file, this);
        Call<Void> uploadMediaCall = RetrofitFactory.getInstance().create(NetworkCall.class).uploadFile(mediaUploadPojo.getContentType(), uploadUrl, body);
        body.resultCall = uploadMediaCall;
        retrofit2.Response<Void> uploadResult = uploadMediaCall.execute();
        if (!uploadResult.isSuccessful()) {
            UtilitiesView.showToastWithId(R.string.some_error_occurred);
            throwException();
        }
        else {
            if(modelChat.isMediaTypeChat()) {
                modelChat.getMedia().get(0).setProgress(100);
            }


            try {
                SPOrmliteHelper.getInstance().getChatDao().update(modelChat);

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called during an upload, but it only acts for media chats and at most once per 200 ms. If
     * the job has been cancelled, it cancels the upload, deletes the chat row and posts a
     * group-list refresh. Otherwise it saves the percentage on the first media item, shows it in
     * the notification and updates the row.
     */
    @Override
    public void onProgressUpdate(int percentage,Call<Void> uploadMediaCall) {

        if (!isMediaChat) {
            return;
        }

        // throttle progress updates to at most one every 200 ms
        if (System.currentTimeMillis() - lastTimeInMilliSec <= 200) {
            return;
        }
        lastTimeInMilliSec = System.currentTimeMillis();
        if(isCancelled()){
            try{
                uploadMediaCall.cancel();
                ORMQueries.getChatDao().delete(modelChat);
                EventBus.getDefault().post(new EventRefreshGroupList());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return;
        }
        modelChat.getMedia().get(0).setProgress(percentage);
        UtilitiesNotification.showProgressNotificationWithNameForMedia(modelChat.getMedia().get(0), "Uploading", "", notificationId,percentage, android.R.drawable.stat_sys_upload);

        try {
            SPOrmliteHelper.getInstance().getChatDao().update(modelChat);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an upload-failed notification, using the same notification id as the progress, for
     * media chats only.
     */
    @Override
    public void onError() {
        if (!isMediaChat) {
            return;
        }
            UtilitiesNotification.showNotificationWithTitleAndContent(null,"Upload Download", "Upload Failed", "", notificationId);
        }

    /**
     * Marks the first media item fully uploaded and saves the chat, so the chat is expected to
     * carry at least one media item whenever an upload finishes.
     */
    @Override
    public void onFinish() {
        modelChat.getMedia().get(0).setProgress(100);
        try {
            SPOrmliteHelper.getInstance().getChatDao().update(modelChat);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        }
}

/*
 * Handles a form-answer notification by parsing the bundle's "data" JSON into a map and converting
 * its "groupChat" and "formAnswer" entries into chat and answer models. When the chat id is not
 * stored yet, or the type is FORM_ANSWER_UPDATED, it merges them into any stored rows through
 * ChatUtilities.processFormResponse. It then posts EventFormSubmitted and refreshes the group chat
 * notification. A payload without the full form that did not come from a sync starts SyncDataJob
 * and returns early. Any "comments" list is then upserted against the answer, and the notification
 * is marked processed.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventFormSubmitted;
import com.callevik.android.Jobs.SyncDataJob;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.chat.ChatUtil;
import com.callevik.android.ui.chat.helper.CurrentChatScreenHelper;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class ReceiverForm {

    /**
     * The bundle must hold "data" as a JSON string and a non-null "type", which is compared with
     * equals. IOException and SQLException are reported and printed and leave the notification
     * unmarked. Other runtime exceptions reach the caller, for example an IllegalArgumentException
     * from a malformed hash.
     */
    public static void processNotification(Bundle bundle, ObjectMapper objectMapper, Preferences preferences) {
        ApplicationFile context = ApplicationFile.getInstance();
        String str = (String) bundle.get("data");
        String type = bundle.getString("type");
        Log.e("processNotification", "processNotification");
        HashMap<String, Object> dataHashMap = null;
        try {
            // The map is raw, so nested objects arrive as plain maps and lists; convertValue below
            // turns them into models.
            dataHashMap = objectMapper.readValue(str,
                    HashMap.class);
            ModelChat modelChat = objectMapper.
                    convertValue(dataHashMap.get("groupChat"), ModelChat.class);
            ModelFormAnswer modelFormAnswer = ApplicationFile.getInstance().getObjectMapper().
                    convertValue(dataHashMap.get("formAnswer"), ModelFormAnswer.class);

            // The answer's action buttons replace the chat's actions only when the list is not
            // blank, so an empty or null list leaves the chat's own actions.
            if (UtilitiesArray.notBlank(modelFormAnswer.getActionButtons())) {
                modelChat.setActions(modelFormAnswer.getActionButtons());
            }

            ModelFormAnswer modelFormAnswerToBeUpdated = null;
            ModelChat modelChatToBeUpdated = null;


            // The block runs for a chat not yet stored, or for any FORM_ANSWER_UPDATED even if
            // stored. A repeated plain notification for a stored chat skips straight to the
            // comments.
            if (!ORMQueries.getChatDao().idExists(modelChat.getChatId()) ||
                    type.equals("FORM_ANSWER_UPDATED")) {
                // Without a hash, the stored chat is found by the incoming chat id, and the answer
                // by that chat's id. With a hash, the hash is parsed as a UUID and used as the id
                // for both lookups.
                if (modelChat.getHash() == null) {
                    modelChatToBeUpdated = ORMQueries.getChatWithId(modelChat.getChatId());
                    if (It.isNotNull(modelChatToBeUpdated)) {
                        modelFormAnswerToBeUpdated = ORMQueries.getModelFormAnswerWithId(modelChatToBeUpdated.getChatId());
                    }
                } else {
                    modelChatToBeUpdated = ORMQueries.getChatWithId(UUID.fromString(modelChat.getHash()));
                    modelFormAnswerToBeUpdated = ORMQueries.getModelFormAnswerWithId(UUID.fromString(modelChat.getHash()));
                }
                // Only an already stored chat row gets status SENT here.
                if (modelChatToBeUpdated != null)
                    modelChatToBeUpdated.setStatus("SENT");

                // With fullForm true, the answer is saved through addFormAnswer. A missing or
                // false flag outside a sync starts SyncDataJob and returns, skipping the comments
                // and the processed mark. Inside a sync it goes on without saving the answer here.
                if (It.isNotNull(dataHashMap.get("fullForm")) && ((Boolean) dataHashMap.get("fullForm"))) {
                    Log.e("full form", "full form");
                    SPOrmliteHelper.getInstance(context).addFormAnswer(modelFormAnswer);
                } else {
                    Log.e("no full form", "no full form starting sync");
                    if (!UtilitiesNotification.fromSync(bundle)) {
                        SyncDataJob.start();
                        return;
                    }
                }


                // The local receive time in milliseconds is stamped on the incoming chat, not on
                // the stored one.
                Long localChatTimeStampForNotificationClearing = System.currentTimeMillis();

                if (modelChat.getSenderPhone() != null) {
                    // The sender phone is replaced only when the formatter returns a value, so an
                    // unformattable number keeps its raw form.
                    String internationalFormattedNumber = UtilitiesApplication.getInternationalFormattedNumber(modelChat.getSenderPhone());
                    if (internationalFormattedNumber != null) {
                        modelChat.setSenderPhone(internationalFormattedNumber);
                    }
                }
                modelChat.setLocalTimestamp(localChatTimeStampForNotificationClearing);

                //Assume a update in this case
                modelChatToBeUpdated = modelChatToBeUpdated == null ? modelChat : modelChatToBeUpdated;
                // Like the chat above, the target answer falls back to the incoming one. Both
                // targets handed to processFormResponse are therefore non-null, since the incoming
                // models were already dereferenced above.
                modelFormAnswerToBeUpdated = modelFormAnswerToBeUpdated == null ? modelFormAnswer : modelFormAnswerToBeUpdated;

                if (type.equals("FORM_ANSWER_UPDATED")) {
                    // On an update, the incoming answer map overwrites the stored answer's map;
                    // other stored fields are kept.
                    modelFormAnswerToBeUpdated.setAnswer((LinkedHashMap) modelFormAnswer.getAnswer());
                }
                // markUnseen is cleared when It.isFalse holds for canShowChatNotification on this
                // group, or when It.isFalse does not hold for isMyChat with the logged-in user.
                // Only a chat that passes both checks is flagged unseen.
                boolean markUnseen = true;

                if (It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(
                        modelChat.getGroupId().toString(), null))) {
                    markUnseen = false;
                }
                if (markUnseen && !It.isFalse(ChatUtil.isMyChat(modelChat, ApplicationFile.getInstance()
                        .getPreferences().getLoggedInUserId()))) {
                    markUnseen = false;
                }
                // The flag goes on the incoming chat, which is the update target only when nothing
                // was stored.
                if (markUnseen)
                    modelChat.setUnseen(true);

                ChatUtilities.processFormResponse(modelChat, modelChatToBeUpdated, modelFormAnswerToBeUpdated, modelFormAnswer);
                EventBus.getDefault().post(new EventFormSubmitted(modelFormAnswer, modelChat));
                // The last argument is true when the sender id is missing or differs from the
                // logged-in user, and false for the user's own answers.
                UtilitiesNotification.updateGroupInfoAndInitGroupChatNotification(bundle,
                        modelChat, modelChat.getFromUserId() == null ||
                                !modelChat.getFromUserId().
                                        equals(preferences.getLoggedInUserId()));
            }

            // Failures while handling comments are caught and printed here, so the notification
            // below is still marked processed.
            try {
                if (dataHashMap.get("comments") != null) {
                    List<ModelComment> modelComments = objectMapper.convertValue(dataHashMap.get("comments"),
                            objectMapper.getTypeFactory().constructCollectionType(List.class, ModelComment.class));

                    if (modelComments != null && modelComments.size() > 0) {
                        for (int i = 0; i < modelComments.size(); i++) {
                            // Each element is converted to ModelComment again, then tied to the
                            // answer: its group id and its chat id (the answer id) come from the
                            // answer. The second upsert argument is true for every comment but the
                            // last; for three comments it is true, true, false.
                            ModelComment modelComment = objectMapper.convertValue(modelComments.get(i), ModelComment.class);
                            modelComment.setStatus("SENT");
                            modelComment.setGroupId(modelFormAnswer.getGroupId());
                            modelComment.setChatId(modelFormAnswer.getAnswerId());
                            ModelComment.upsert(modelComment, i != (modelComments.size() - 1), true);

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            UtilitiesNotification.markNotificationAsProcessed(bundle);

        } catch (IOException e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
        } catch (SQLException e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
        }
    }

}

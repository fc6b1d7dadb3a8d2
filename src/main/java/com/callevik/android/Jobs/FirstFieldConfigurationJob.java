/*
 * Builds and saves the preview fields of a locally stored form, then refreshes the chats tied to
 * that form's answers. startFirstFieldConfigurationJob puts the form id, group id and a flag into
 * an Intent and queues it. onHandleWork then reloads the form from the database by those ids. When
 * the flag is true and the form is not yet marked as selected for preview fields, preview entries
 * are built from the form schema and saved before the refresh. When the flag is false, only forms
 * that already have preview entries are refreshed. Each refresh re-upserts the answer chats and
 * posts a reload event for the form's group.
 */
package com.callevik.android.Jobs;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventReloadChat;
import com.callevik.android.FirstFieldObject;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.chat.eventbus.ChatEventBus;
import com.callevik.android.utils.code.It;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirstFieldConfigurationJob extends JobIntentService {

    /**
     * Intent extra keys shared by startFirstFieldConfigurationJob, which writes them, and
     * onHandleWork, which reads them.
     */
    private static final String MODEL_GROUP_ID = "MODEL_GROUP_ID" ;
    private static final String MODEL_FORM = "MODEL_FORM" ;
    private static final String MODEL_FORM_ID = "MODEL_FORM_ID" ;
    private static final String IS_MODEL_FORM_ADDED_OR_UPDATED = "IS_MODEL_FORM_ADDED_OR_UPDATED" ;

    /**
     * JobIntentService requires every enqueueWork call for a given class to use the same job id,
     * so this constant is the only id passed.
     */
    private static final int JOB_ID = 909;

    private ModelForm modelForm;
    private boolean isModelFormAddedOrUpdated;

    @Override
    public void onCreate() {
        // Runs the application's dependency injection for this service before any work is handled.
        super.onCreate();
        ((ApplicationFile) getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleWork( @NonNull Intent intent ) {

        // If no form is returned for this group and form id pair, the job stops below without
        // saving or posting anything.
        modelForm = ORMQueries.getFormsWithId(( UUID ) intent.getSerializableExtra(MODEL_GROUP_ID), ( UUID ) intent.getSerializableExtra(MODEL_FORM_ID));

        if (It.isNull(modelForm)) {
            return;
        }

        // The value is unboxed into a primitive field, so the extra must be present;
        // startFirstFieldConfigurationJob always puts it.
        isModelFormAddedOrUpdated = ( Boolean ) intent.getSerializableExtra(IS_MODEL_FORM_ADDED_OR_UPDATED);

        if (It.isTrue(isModelFormAddedOrUpdated)) {
            // Skipped when the form is already marked as selected for preview fields, so its
            // existing preview list stays as it is.
            if (It.isFalse(modelForm.isSelectedForPreviewField())) {
                setUpFormDefaultPreviewFields(modelForm);
            }
        }

        // The two branches are exclusive. With the flag false, nothing is rebuilt, and an empty or
        // null preview list means no refresh and no event.
        if (It.isFalse(isModelFormAddedOrUpdated)) {
            if (It.isNotEmptyList(modelForm.getPreviewFieldList())) {
                reloadChatListWithSelectedPreviews(modelForm);
                sendEventToReloadChat(modelForm.getGroupId());
            }
        }

    }

    private void setUpFormDefaultPreviewFields( ModelForm modelForm )
    {
        // Only the previewFields list and the properties map are read from the converted schema.
        ModelSchemaProperty schemaProperty =
                ApplicationFile.getInstance().getObjectMapper().convertValue(modelForm.getSchema(), ModelSchemaProperty.class);

        // When the schema has no previewFields, nothing is saved, refreshed or posted.
        if (It.isNotNull(schemaProperty.getPreviewFields())) {

            setFormPreviewList(schemaProperty.getPreviewFields(), schemaProperty, modelForm);

            reloadChatListWithSelectedPreviews(modelForm);
            sendEventToReloadChat(modelForm.getGroupId());
        }

    }

    /**
     * Builds one entry per preview key, in the order given, from the matching schema property's
     * title and description. For example, keys [name, age] with only name in properties give a
     * one-entry list keyed name. A key whose property converts to null is also dropped.
     */
    private void setFormPreviewList( ArrayList<String> previewFields, ModelSchemaProperty schemaProperty, ModelForm modelForm ) {

        ArrayList<FirstFieldObject> previewFields2 = new ArrayList<>();
        for (String previewField : previewFields) {

            if (It.isNull(schemaProperty.getProperties().get(previewField))) {
                continue;
            }

            ModelSchemaProperty firstPropertySchema =
                    ApplicationFile.getInstance().getObjectMapper().convertValue(schemaProperty.getProperties().get(previewField), ModelSchemaProperty.class);

            if (It.isNull(firstPropertySchema)) {
                continue;
            }

            FirstFieldObject firstFieldObject = new FirstFieldObject();
            firstFieldObject.setFirstFieldName(firstPropertySchema.getTitle());
            firstFieldObject.setFirstFieldDescription(firstPropertySchema.getDescription());
            firstFieldObject.setFirstFieldKey(previewField);

            previewFields2.add(firstFieldObject);
        }
        // The list is replaced even when every key was skipped, which leaves the form with an
        // empty list.
        modelForm.setPreviewFieldList(previewFields2);

        // A SQLException is only printed, and the caller still refreshes the chats and posts the
        // event.
        try {
            ORMQueries.getFormDao().createOrUpdate(modelForm);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each answer of the form, this fetches the chat whose id equals the answer id and upserts
     * it; answers with no matching chat are skipped.
     */
    private void reloadChatListWithSelectedPreviews( ModelForm modelForm )
    {
        // Locks on the service instance so two refreshes in the same instance do not interleave
        // their upserts.
        synchronized (this) {

            List<ModelFormAnswer> formAnswers = ORMQueries.getModelFormAnswerWithoutDate(modelForm.getFormId());
            if (It.isNotEmptyList(formAnswers)) {

                for (ModelFormAnswer formAnswer : formAnswers) {

                    ModelChat chat = ORMQueries.getChatWithId(formAnswer.getAnswerId());
                    if (chat != null) {
                        ORMQueries.upsertModelChat(chat, true);

                    }
                }

            }
        }
    }

    private void sendEventToReloadChat(UUID groupId)
    {
        // Posted on the chat event bus with the form's group id and true as the event's first
        // argument.
        ChatEventBus.getInstance().post(new EventReloadChat(true, groupId));
    }

    /**
     * Only the ids and the flag travel in the Intent. The form itself is read again from the
     * database when the work runs, so changes saved in between are seen.
     */
    public static void startFirstFieldConfigurationJob(Context context, ModelForm modelForm, boolean isModelFormAddedOrUpdated) {

        Intent intent = new Intent(context, FirstFieldConfigurationJob.class);
        intent.putExtra(MODEL_FORM_ID, modelForm.getFormId());
        intent.putExtra(MODEL_GROUP_ID, modelForm.getGroupId());
        intent.putExtra(IS_MODEL_FORM_ADDED_OR_UPDATED, isModelFormAddedOrUpdated);
        enqueueWork(context, FirstFieldConfigurationJob.class, JOB_ID, intent);
    }


}

/*
 * Downloads master data for a form's schema fields from the server in pages of 1000, stores each
 * page locally, writes the sync timestamp back into the form's stored schema and reports progress
 * through EventBus and a notification. Work enters through the two static start methods, which
 * enqueue an intent; onHandleWork loads the form and then either walks the whole schema or resumes
 * the sync of one field. Each field is paged first through the previous API and then through the
 * new API. While pages remain, the page request enqueues another work item for the same field
 * instead of looping. The last posted event is kept in a static field.
 */
package com.callevik.android.Jobs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventFormMasterDataFromServerIsRendered;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.MasterDataPojo;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldPresenter;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

/**
 * JobIntentService to fetch data from masterId list present in modelForm.
 */
public class FetchFormMasterDataFromServerJob extends JobIntentService {

    /**
     * Fixed id passed to every enqueueWork call of this class, as JobIntentService expects one id
     * per service class; queued items, including continuation pages enqueued from inside the job,
     * are handled one at a time.
     */
    private static final int JOB_ID = 1909;
    /**
     * Intent extra keys: onHandleWork requires the group and form ids, while the schema property
     * is present only when resuming the sync of a single field.
     */
    private static final String MODEL_GROUP_ID = "MODEL_GROUP_ID";
    private static final String MODEL_SCHEMA_PROPERTY = "MODEL_SCHEMA_PROPERTY";
    private static final String MODEL_FORM_ID = "MODEL_FORM_ID";
    /**
     * One notification id is shared by the foreground notification, the plain notification used
     * below Android O and the cancel in removeNotification, so each new notification replaces the
     * previous one.
     */
    private static final int NOTIF_ID = 89899;

    /**
     * Last event built by sendEvent, overwritten on every post, so the latest sync state can still
     * be read after it was posted.
     */
    public static EventFormMasterDataFromServerIsRendered eventFormMasterDataFromServerIsRenderedStatic;

    public FetchFormMasterDataFromServerJob() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((ApplicationFile) getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        // Leaves the foreground state when the service is destroyed; the true argument also
        // removes its notification.
        stopForegroundService();
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            // A missing group id, form id or stored form ends the work silently, without posting
            // any event.
            UUID groupId = (UUID) intent.getSerializableExtra(MODEL_GROUP_ID);
            if (It.isNull(groupId))
                return;

            UUID formId = (UUID) intent.getSerializableExtra(MODEL_FORM_ID);
            if (It.isNull(formId))
                return;

            final ModelForm modelForm = ORMQueries.getFormsWithId(groupId, formId);
            if (It.isNull(modelForm))
                return;

            // The schema property extra is present only for a continuation; its formId is
            // overwritten with the stored form's id before the page request.
            ModelSchemaProperty modelSchemaProperty = (ModelSchemaProperty) intent.getSerializableExtra(MODEL_SCHEMA_PROPERTY);
            if (It.isNotNull(modelSchemaProperty)) {
                startForegroundService(modelForm, modelSchemaProperty);
                modelSchemaProperty.setFormId(modelForm.getFormId());
                apiCallToGetMasterDataAndStoreInDbAndSendEvent(modelSchemaProperty, modelForm);
            } else {
                // First run for a form: the stored schema map is converted into a property tree
                // and walked from the root with an empty composite key.
                ModelSchemaProperty modelSchemaPropertySchema = ApplicationFile.getInstance().objectMapperOriginal.convertValue(modelForm.getSchema(), ModelSchemaProperty.class);
                modelSchemaPropertySchema.setFormId(modelForm.getFormId());

                getFormMasterDataAndStoreInDbAndSendEvent(modelForm, modelSchemaPropertySchema, "");
            }
        } catch (Exception e) {
            // Exceptions here are only printed; unlike failures inside the page request, they post
            // no event.
            e.printStackTrace();
        }
    }

    /**
     * Walks the schema tree depth first and runs a synchronous page request for every visited node
     * that has a masterId before visiting its children. Only children whose description is
     * "section" are visited, so masterIds are looked for on the root and on section nodes.
     * fieldCompositeKey is the dotted path of section keys that leads to modelSchemaProperty.
     */
    private void getFormMasterDataAndStoreInDbAndSendEvent(final ModelForm modelForm, ModelSchemaProperty modelSchemaProperty, String fieldCompositeKey) {
        if (It.isNull(modelSchemaProperty))
            return;

        if (It.isNull(modelForm))
            return;

        if (It.isNotNull(modelSchemaProperty.getMasterId())) {
            startForegroundService(modelForm, modelSchemaProperty);
            apiCallToGetMasterDataAndStoreInDbAndSendEvent(modelSchemaProperty, modelForm);
        }

        // Properties of type "array" keep their child order and child map under items; other nodes
        // keep them directly.
        boolean isArray = It.isSame(modelSchemaProperty.getType(), "array");
        List<String> subGroupKeys = isArray ? modelSchemaProperty.getItems().getOrder() : modelSchemaProperty.getOrder();
        if (It.isNotEmptyList(subGroupKeys)) {
            for (String key : subGroupKeys) {
                ModelSchemaProperty modelSchemaPropertySub;
                if (isArray) {
                    modelSchemaPropertySub = modelSchemaProperty.getItems().getProperties().get(key);
                } else {
                    modelSchemaPropertySub = modelSchemaProperty.getProperties().get(key);
                }

                if (It.isNotNull(modelSchemaPropertySub) && It.isSame(modelSchemaPropertySub.getDescription(), "section")) {
                    // Example: key "contact" at the root gets the composite key "contact", and key
                    // "phone" inside it gets "contact.phone"; the key is stored on the child and
                    // passed down as its prefix.
                    String subCompositeKey = key;
                    if (It.isNotEmpty(fieldCompositeKey)) {
                        subCompositeKey = fieldCompositeKey + "." + key;
                        modelSchemaPropertySub.setFieldCompositeKey(subCompositeKey);
                    } else {
                        modelSchemaPropertySub.setFieldCompositeKey(key);
                    }

                    getFormMasterDataAndStoreInDbAndSendEvent(modelForm, modelSchemaPropertySub, subCompositeKey);
                }
            }
        }
    }

    /**
     * Requests one page of up to 1000 records for a field, stores it and decides the next step. A
     * full page, or the end of the previous-API phase, enqueues another work item for the same
     * field; otherwise the sync ends with a stopped event. The timestamp and flag live on
     * modelSchemaProperty, and the timestamp is also saved into the stored form.
     */
    private void apiCallToGetMasterDataAndStoreInDbAndSendEvent(final ModelSchemaProperty modelSchemaProperty, final ModelForm modelForm) {
        ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();

        // A null timestamp becomes 0, which is sent as the starting point of the first page.
        if (It.isNull(modelSchemaProperty.getLastMasterDataSyncTimeStamp()))
            modelSchemaProperty.setLastMasterDataSyncTimeStamp(0L);

        ServiceInterfaceFormApi serviceInterfaceGroup = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        Call<SPResult> call = null;
        // Until the previous-API flag is set, pages come from the previous endpoint keyed by group
        // and form; after that they come from the new endpoint keyed by company, in both cases
        // from the last timestamp.
        if (It.isFalse(modelSchemaProperty.isPreviousMasterApiCompleteDataReceived())) {
            call = serviceInterfaceGroup.getMasterDataPreviousApi(modelSchemaProperty.getMasterId(), modelForm.getGroupId(), modelForm.getFormId(), modelSchemaProperty.getLastMasterDataSyncTimeStamp(), 1000);
        } else {
            call = serviceInterfaceGroup.getMasterDataNewApi(modelForm.getCompanyId(), modelSchemaProperty.getMasterId(), modelSchemaProperty.getLastMasterDataSyncTimeStamp(), 1000);
        }

        try {
            Response<SPResult> response = RetrofitFactory.handleRequestSync(call);

            // The body's response list is converted into MasterDataPojo items; a null body throws
            // here and is handled by the catch below.
            ArrayList<MasterDataPojo> masterDataList = objectMapper.convertValue((ArrayList) response.body().getResponse(),
                    objectMapper.getTypeFactory()
                            .constructCollectionType(List.class, MasterDataPojo.class));

            if (It.isNotEmptyList(masterDataList)) {
                // The updatedOn of the last record becomes the timestamp sent with the next
                // request.
                modelSchemaProperty.setLastMasterDataSyncTimeStamp(masterDataList.get(masterDataList.size() - 1).getUpdatedOn());

                ParentFieldPresenter.storeMasterDataInDatabase(masterDataList);
                // A full page of 1000 means more may remain, so a syncing event is posted, the
                // timestamp saved and the next page enqueued with syncing true. Example: 2500
                // records on the previous API arrive as pages of 1000, 1000 and 500.
                if (masterDataList.size() >= 1000) {
                    sendEvent(false, modelSchemaProperty, getLeftCount(response), "", true);
                    updateFormModelSchemaProperty(modelForm, modelSchemaProperty);
                    FetchFormMasterDataFromServerJob.startFormMasterDataService(ApplicationFile.getInstance(), modelForm, modelSchemaProperty, true);
                } else if (It.isFalse(modelSchemaProperty.isPreviousMasterApiCompleteDataReceived())) {
                    sendEvent(false, modelSchemaProperty, getLeftCount(response), "", true);
                    modelSchemaProperty.setPreviousMasterApiCompleteDataReceived(true);
                    updateFormModelSchemaProperty(modelForm, modelSchemaProperty);
                    FetchFormMasterDataFromServerJob.startFormMasterDataService(ApplicationFile.getInstance(), modelForm, modelSchemaProperty, true);
                } else {
                    // A short page from the new endpoint ends the sync: the timestamp is saved,
                    // the notification removed and an event with isSyncStopped true is posted.
                    updateFormModelSchemaProperty(modelForm, modelSchemaProperty);
                    removeNotification();
                    sendEvent(true, modelSchemaProperty, getLeftCount(response), "", false);
                }
            } else {
                // An empty page follows the same rule: it ends the previous-API phase or, on the
                // new endpoint, the whole sync.
                if (It.isFalse(modelSchemaProperty.isPreviousMasterApiCompleteDataReceived())) {
                    sendEvent(false, modelSchemaProperty, getLeftCount(response), "", true);
                    modelSchemaProperty.setPreviousMasterApiCompleteDataReceived(true);
                    updateFormModelSchemaProperty(modelForm, modelSchemaProperty);
                    FetchFormMasterDataFromServerJob.startFormMasterDataService(ApplicationFile.getInstance(), modelForm, modelSchemaProperty, true);
                } else {
                    updateFormModelSchemaProperty(modelForm, modelSchemaProperty);
                    removeNotification();
                    sendEvent(true, modelSchemaProperty, getLeftCount(response), "", false);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a network error or a null body, is reported, the notification
            // removed and an event posted with total count "-1" and the exception message; no
            // further page is enqueued.
            e.printStackTrace();
            UtilitiesApplication.sendExceptionToFabric(e);
            removeNotification();
            sendEvent(false, modelSchemaProperty, "-1", e.getMessage(), false);
        }
    }

    /**
     * Cancels the notification posted under NOTIF_ID.
     */
    private void removeNotification() {
        NotificationManager notificationManager = (NotificationManager) ApplicationFile.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIF_ID);
        }
    }

    /**
     * Rebuilds the property tree from the form's stored schema, copies the sync timestamp of the
     * node with the same masterId into it and saves the form. Only the timestamp is copied; the
     * previous-API flag stays on the in-memory property handed to the next work item. Synchronized
     * on this service instance.
     */
    private synchronized void updateFormModelSchemaProperty(ModelForm modelForm, ModelSchemaProperty modelSchemaPropertyTemp) {
        ModelSchemaProperty modelSchemaProperty = ApplicationFile.getInstance().objectMapperOriginal.convertValue(modelForm.getSchema(), ModelSchemaProperty.class);
        updateFormSchemaProperty(modelSchemaProperty, modelSchemaPropertyTemp);

        // The tree is turned back into a map so the form keeps its schema in the same shape it was
        // read from.
        HashMap hashMap = ApplicationFile.getInstance().objectMapperOriginal.convertValue(modelSchemaProperty, HashMap.class);
        modelForm.setSchema(hashMap);

        try {
            // A database failure is only printed; the sync carries on with the in-memory
            // timestamp.
            ORMQueries.getFormDao().createOrUpdate(modelForm);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first search through the root and section nodes for the node whose masterId matches
     * the temp property; the first match receives the timestamp, and returning true stops the
     * search. Returns false when no visited node matches or when a node has no order list.
     */
    private boolean updateFormSchemaProperty(ModelSchemaProperty modelSchemaProperty, ModelSchemaProperty modelSchemaPropertyTemp) {
        if (It.isNull(modelSchemaProperty))
            return false;

        if (It.isSame(modelSchemaPropertyTemp.getMasterId(), modelSchemaProperty.getMasterId())) {
            modelSchemaProperty.setLastMasterDataSyncTimeStamp(modelSchemaPropertyTemp.getLastMasterDataSyncTimeStamp());
            return true;
        }

        boolean isArray = It.isSame(modelSchemaProperty.getType(), "array");
        List<String> subKeys = isArray ? modelSchemaProperty.getItems().getOrder() : modelSchemaProperty.getOrder();
        if (It.isNull(subKeys))
            return false;
        for (String key : subKeys) {
            ModelSchemaProperty modelSchemaPropertySub;
            if (isArray) {
                modelSchemaPropertySub = modelSchemaProperty.getItems().getProperties().get(key);
            } else {
                modelSchemaPropertySub = modelSchemaProperty.getProperties().get(key);
            }

            if (It.isNotNull(modelSchemaPropertySub) && It.isSame(modelSchemaPropertySub.getDescription(), "section")) {
                if (updateFormSchemaProperty(modelSchemaPropertySub, modelSchemaPropertyTemp))
                    return true;
            }
        }

        return false;
    }

    /**
     * Builds the progress event, keeps it in the static field and posts it on the default
     * EventBus. totalCount comes from the response header, or is "-1" on failure; syncing is true
     * only when another page has been enqueued.
     */
    private void sendEvent(boolean isSyncStopped, ModelSchemaProperty modelSchemaProperty, String totalCount, String errorMessage, boolean syncing) {
        EventFormMasterDataFromServerIsRendered eventFormMasterDataFromServerIsRendered = new EventFormMasterDataFromServerIsRendered(isSyncStopped, modelSchemaProperty);
        eventFormMasterDataFromServerIsRendered.setTotalCount(totalCount);
        eventFormMasterDataFromServerIsRendered.setSyncing(syncing);
        eventFormMasterDataFromServerIsRendered.setErrorMessage(errorMessage);
        eventFormMasterDataFromServerIsRenderedStatic = eventFormMasterDataFromServerIsRendered;
        EventBus.getDefault().post(eventFormMasterDataFromServerIsRendered);
    }

    /**
     * On Android O and later, creates the low-importance "Form" channel and promotes the service
     * to foreground with the sync notification, printing any error. Older versions only post the
     * notification.
     */
    private void startForegroundService(ModelForm modelForm, ModelSchemaProperty modelSchemaProperty) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("Form", "Master Sync", NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("Shows notifications");
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
                NotificationCompat.Builder notificationCompatBuilder = getNotification(modelForm, modelSchemaProperty);
                Notification notification = notificationCompatBuilder.build();
                startForeground(NOTIF_ID, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startNotification(getNotification(modelForm, modelSchemaProperty));
        }
    }

    private void startNotification(NotificationCompat.Builder notificationCompatBuilder) {
        NotificationManager notificationManager = (NotificationManager) ApplicationFile.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationCompatBuilder.build();
        // The flags are assigned rather than combined, so auto-cancel and insistent replace any
        // flags the builder set.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        if (notificationManager != null) {
            notificationManager.notify(NOTIF_ID, notification);
        }
    }

    /**
     * The title joins the group and form names, the text names the field only when a field name
     * exists, and colour and small icon depend on night mode and API level.
     */
    private NotificationCompat.Builder getNotification(final ModelForm modelForm, ModelSchemaProperty modelSchemaProperty) {
        Context context = ApplicationFile.getInstance().getApplicationContext();
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;

        NotificationCompat.Builder builder = null;

        builder = new NotificationCompat.Builder(ApplicationFile.getInstance(), "Form");

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        // Example: group "Sales" and form "Visit" give the title "Sales • Visit"; an unknown group
        // gives " • Visit".
        builder.setContentTitle(getGroupName(modelForm.getGroupId()) + " \u2022 " + modelForm.getName());
        if (It.isNotNull(modelSchemaProperty) && It.isNotNull(modelSchemaProperty.getFieldName())) {
            builder.setContentText("Syncing " + modelSchemaProperty.getTitle());
        } else {
            builder.setContentText("Syncing");
        }
        builder.setContentIntent(null);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setStyle(bigTextStyle);

        // Only a mode reported as not-night uses the accent colour; night and undefined modes use
        // white.
        if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.notification_icon);
        }

        return builder;
    }

    /**
     * Returns an empty string when no stored group has this id.
     */
    private String getGroupName(UUID groupId) {
        ModelGroup modelGroup = ORMQueries.getGroupById(groupId);
        if (It.isNotNull(modelGroup)) {
            return modelGroup.getName();
        }
        return "";
    }

    /**
     * Reads the total master data count from the response header; the value is null when the
     * header is absent.
     */
    private String getLeftCount(Response<SPResult> response) {
        if (It.isNotNull(response.headers())) {
            return response.headers().get("x-callevik-total-masterdata-count");
        } else {
            return "";
        }
    }

    private void stopForegroundService() {
        stopForeground(true);
    }

    /**
     * Starts a full-schema sync: with no schema property in the intent, onHandleWork walks the
     * form's stored schema.
     */
    public static void startFormMasterDataService(Context context, ModelForm modelForm) {
        Intent intent = new Intent(context, FetchFormMasterDataFromServerJob.class);
        intent.putExtra(MODEL_FORM_ID, modelForm.getFormId());
        intent.putExtra(MODEL_GROUP_ID, modelForm.getGroupId());
        enqueueWork(context, FetchFormMasterDataFromServerJob.class, JOB_ID, intent);
    }

    /**
     * Starts or continues the sync of one field; syncing is true for continuation pages enqueued
     * by the job itself.
     */
    public static void startFormMasterDataService(Context context, ModelForm modelForm, ModelSchemaProperty modelSchemaProperty, boolean syncing) {
        Intent intent = new Intent(context, FetchFormMasterDataFromServerJob.class);
        intent.putExtra(MODEL_FORM_ID, modelForm.getFormId());
        intent.putExtra(MODEL_GROUP_ID, modelForm.getGroupId());
        intent.putExtra(MODEL_SCHEMA_PROPERTY, modelSchemaProperty);

        // When a caller starts a fresh sync for a field that already has a timestamp, the passed
        // property is marked as having all previous-API data, which makes the page request choose
        // the new endpoint.
        if (It.isFalse(syncing) && It.isNotNull(modelSchemaProperty.getLastMasterDataSyncTimeStamp())) {
            modelSchemaProperty.setPreviousMasterApiCompleteDataReceived(true);
        }

        enqueueWork(context, FetchFormMasterDataFromServerJob.class, JOB_ID, intent);
    }
}

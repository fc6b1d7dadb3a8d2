/*
 * Turns a form notification into a stored form. The JSON payload gives a group id and a form map,
 * which becomes a ModelForm. A form whose id already exists keeps some local state: the
 * preview-field selection and the per-field master-data sync timestamps are copied from the stored
 * row before it is overwritten. A new form is created and indexed for search. Either way a
 * pop-up-menu refresh event is posted, the bundle is marked processed, and the first-field
 * configuration and master-data jobs are started.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshFormPopUpMenu;
import com.callevik.android.Jobs.FetchFormMasterDataFromServerJob;
import com.callevik.android.Jobs.FirstFieldConfigurationJob;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.LoggerUtils;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class ReceiverNewFormReceived {

    public static void processNotification(Bundle bundle , ObjectMapper objectMapper, Preferences preferences){


        String data=String.valueOf(bundle.get("data"));
        Log.d("logCatNotification",data);
        HashMap hashMap = null;
        try {
            // An unparseable payload returns here without marking the notification processed.
            // Database failures further down do mark it.
            hashMap = ApplicationFile.getInstance().getObjectMapper().readValue(data, HashMap.class);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }


        try {


            UUID groupId=UUID.fromString((String) hashMap.get("groupId"));
            LinkedHashMap linkedHashMap = (LinkedHashMap) hashMap.get("form");


            ModelForm modelForm= ApplicationFile.getInstance().getObjectMapper().convertValue(linkedHashMap,ModelForm.class);
            boolean isNewForm;


            // The id lookup decides between update and create. It also sets isNewForm, which
            // travels in the refresh event.
            if (ORMQueries.getFormDao().idExists(modelForm.getFormId())){
                // Both resets read the stored form by id and group and copy values onto modelForm
                // before it is stored and handed to the jobs.
                resetSelectedForPreviewFieldFlag(modelForm);
                resetLastMasterDataSyncTimeStamp(modelForm);
                // The update stores the merged form, with local preview and sync values restored
                // by the two calls above.
                ORMQueries.getFormDao().update(modelForm);
                isNewForm=false;

                // An existing form only produces a user notification for FORM_EDITED. Any other
                // type updates the form silently.
                if("FORM_EDITED".equalsIgnoreCase(bundle.getString("type"))){//check if it was a form addition or form edit notification
                    UtilitiesNotification.generateFormAddedNotification(bundle, modelForm,true);
                }

            }else {//new form creation
                // For a new form the notification is generated before the row is created.
                UtilitiesNotification.generateFormAddedNotification(bundle, modelForm, false);
                ORMQueries.getFormDao().create(modelForm);
                // Search-query info is saved only on creation, not when an existing form is
                // updated.
                ORMQueries.saveFormSearchQueryInfo(modelForm);

                isNewForm=true;
            }


            EventRefreshFormPopUpMenu eventRefreshPopUpMenu= new EventRefreshFormPopUpMenu(groupId, modelForm, isNewForm, false);
            EventBus.getDefault().post(eventRefreshPopUpMenu);

            UtilitiesNotification.markNotificationAsProcessed(bundle);
            // The jobs run in their own try, so a job failure is only printed. The form already
            // stored and the event already posted stay as they are.
            try {
                FirstFieldConfigurationJob.startFirstFieldConfigurationJob(ApplicationFile.getInstance(), modelForm, true);
                FetchFormMasterDataFromServerJob.startFormMasterDataService(ApplicationFile.getInstance(), modelForm);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (SQLException e) {
            UtilitiesNotification.markNotificationAsProcessed(bundle);

        }
    }

    /**
     * Keeps the preview-field selection from the stored copy of the form, looked up by form and
     * group id. If there is no stored copy, the incoming value is left as is.
     */
    private static void resetSelectedForPreviewFieldFlag(ModelForm updatedModelForm) {
        ModelForm activeModelForm = ORMQueries.getModelForm(updatedModelForm.getFormId(), updatedModelForm.getGroupId());
        if (It.isNull(activeModelForm)) return;

        updatedModelForm.setSelectedForPreviewField(activeModelForm.isSelectedForPreviewField());

    }

    /**
     * Converts both the incoming and the stored schema to ModelSchemaProperty trees. It copies the
     * sync timestamps from stored to incoming, then writes the incoming tree back as a map. Any
     * exception is reported and logged, and it leaves the form's schema unchanged.
     */
    private static void resetLastMasterDataSyncTimeStamp(ModelForm updatedModelForm) {
        try {
            ModelForm activeModelForm = ORMQueries.getModelForm(updatedModelForm.getFormId(), updatedModelForm.getGroupId());
            if (It.isNull(activeModelForm)) return;

            ModelSchemaProperty updatedSchema = ApplicationFile.getInstance().objectMapperOriginal.convertValue(updatedModelForm.getSchema(), ModelSchemaProperty.class);
            ModelSchemaProperty activeSchema = ApplicationFile.getInstance().objectMapperOriginal.convertValue(activeModelForm.getSchema(), ModelSchemaProperty.class);

            // Returns only when neither schema converts. The walk then starts from the root with
            // an empty composite key.
            if (It.isNull(updatedSchema) && It.isNull(activeSchema)) return;

            ReceiverNewFormReceived.setLastMasterDataSyncTimeStamp(updatedSchema, "", activeSchema);
            updatedModelForm.setSchema(ApplicationFile.getInstance().objectMapperOriginal.convertValue(updatedSchema, HashMap.class));
        } catch (Exception e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
            LoggerUtils.logException(e);
        }
    }

    /**
     * Walks the updated schema tree alongside the stored one, node by node. A node takes the
     * stored timestamp only when both nodes have a non-null master id and the two ids are the
     * same. For example, masterId X on both sides copies the old timestamp, while X against Y
     * keeps the incoming one.
     */
    private static void setLastMasterDataSyncTimeStamp(ModelSchemaProperty updatedProperty, String fieldCompositeKey, ModelSchemaProperty activeProperty) {
        // Condition substituting prev last sync time to properties that refer to the same table
        if (It.isNotNull(updatedProperty.getMasterId()) && It.isNotNull(activeProperty) && It.isNotNull(activeProperty.getMasterId()) && It.isSame(activeProperty.getMasterId(), updatedProperty.getMasterId())) {
            updatedProperty.setLastMasterDataSyncTimeStamp(activeProperty.getLastMasterDataSyncTimeStamp());
        }

        final List<String> fieldOrderList;
        // For an "array" node the children and their order come from its items. Otherwise they
        // come from the node itself. The same choice is applied to the stored node.
        final boolean isArrayType = It.isSame(updatedProperty.getType(), "array");
        if (isArrayType) fieldOrderList = updatedProperty.getItems().getOrder();
        else fieldOrderList = updatedProperty.getOrder();
        // An empty or missing order list ends the descent at this node.
        if (It.isNotEmptyList(fieldOrderList)) {
            for (String fieldName : fieldOrderList) {

                final ModelSchemaProperty modelSchemaProperty;
                final ModelSchemaProperty modelSchemaPropertyFromDB;
                if (isArrayType) {
                    modelSchemaProperty = updatedProperty.getItems().getProperties().get(fieldName);
                    // With no stored counterpart, the recursion goes on with null, so deeper nodes
                    // keep their incoming timestamps.
                    modelSchemaPropertyFromDB = It.isNull(activeProperty) ? null : activeProperty.getItems().getProperties().get(fieldName);
                } else {
                    modelSchemaProperty = updatedProperty.getProperties().get(fieldName);
                    modelSchemaPropertyFromDB = It.isNull(activeProperty) ? null : activeProperty.getProperties().get(fieldName);
                }

                // Only children whose description is "section" are descended into. Before the
                // descent each gets a composite key: the field name at top level, otherwise joined
                // to the current key with a dot.
                if (It.isSame(modelSchemaProperty.getDescription(), "section")) {
                    if (It.isNotEmpty(fieldCompositeKey))
                        modelSchemaProperty.setFieldCompositeKey((fieldCompositeKey = fieldCompositeKey + "." + fieldName));
                    else {
                        modelSchemaProperty.setFieldCompositeKey(fieldName);
                    }
                    setLastMasterDataSyncTimeStamp(modelSchemaProperty, fieldCompositeKey, modelSchemaPropertyFromDB);
                }

            }
        }

    }

}

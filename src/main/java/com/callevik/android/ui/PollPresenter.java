/*
 * Builds a new poll for a group. The schema is a parent "object" property holding one child string
 * property under the key "poll", and the poll options are that child's allowed values. The calls
 * work in the order setUpParentModelSchemaProperty, setUpChildModelSchemaProperty,
 * connectChildToParent, setUpPoll. The parent keeps the child that was current when connected, and
 * setUpPoll writes the title and options into that child before turning the parent into a map.
 * groupId is read by getGroupId(String) and later used to fetch the logged-in user's member
 * record.
 */
package com.callevik.android.ui;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.AdapterToDisplaySelectedItems;
import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelPoll;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.PollConfig;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;

public class PollPresenter<V extends IPollView> extends BasePresenter<V> {

    @Inject
    ObjectMapper objectMapper;
    @Inject
    Preferences mPreferences;

    /**
     * Stays null until getGroupId(String) parses a value.
     */
    UUID groupId = null;
    ArrayList optionsList = new ArrayList();
    private AdapterToDisplaySelectedItems mAdapterToDisplaySelectedItems;
    ModelSchemaProperty parentModelSchemaProperty = new ModelSchemaProperty();
    ModelSchemaProperty childModelSchemaProperty = new ModelSchemaProperty();
    ModelPoll modelPoll = new ModelPoll();
    PollConfig pollConfig = new PollConfig();

    @Inject
    public PollPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    public ModelSchemaProperty setUpParentModelSchemaProperty() {
        parentModelSchemaProperty.setType("object");
        parentModelSchemaProperty.setDescription("poll");
        parentModelSchemaProperty.setTitle("Name Of the Poll");
        return parentModelSchemaProperty;
    }

    public ModelSchemaProperty setUpChildModelSchemaProperty() {
        // Replaces the child with a new object, so this must run before connectChildToParent. Run
        // afterwards, the parent would keep the old child, and setUpPoll's title and options would
        // not reach the schema.
        childModelSchemaProperty = new ModelSchemaProperty();
        childModelSchemaProperty.setDescription("string_list");
        childModelSchemaProperty.setType("string");
        return childModelSchemaProperty;
    }

    public void connectChildToParent() {
        HashMap<String, ModelSchemaProperty> hashMap = new HashMap<String, ModelSchemaProperty>();
        hashMap.put("poll", childModelSchemaProperty);
        // setProperties replaces any earlier map, so the parent ends up with exactly one property.
        parentModelSchemaProperty.setProperties(hashMap);
    }

    public UUID getGroupId(String intentValue) {
        try {
            // The text is parsed as JSON by the injected mapper. On failure the stack trace is
            // printed and the previous groupId is returned, which is null if none was set before.
            groupId = objectMapper.readValue(intentValue, UUID.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return groupId;
    }

    public void setUpPoll(String title, ArrayList pollOptions) {

        childModelSchemaProperty.setEnumList(pollOptions);
        childModelSchemaProperty.setTitle(title);
        // convertValue copies the schema into a new map at this point, so later edits to the
        // property objects do not change modelPoll.
        modelPoll.setSchema(ApplicationFile.getInstance().getObjectMapper().convertValue(parentModelSchemaProperty, HashMap.class));
        modelPoll.setConfig(pollConfig);
        // Each call makes a new random id, so calling setUpPoll twice gives two different pollIds.
        UUID pollId = UUID.randomUUID();
        modelPoll.setPollId(pollId);
    }

    public ArrayList removeEmptyEntriesFromList(ArrayList<String> list) {
        // Builds a new list in the original order and leaves the input unchanged.
        ArrayList resultList = new ArrayList();
        for (String item : list) {
            if (It.isNotEmpty(item)) {
                resultList.add(item);
            }
        }
        return resultList;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public ModelGroupMember getModelGroupMemberLoggedInUser() {
        // Uses the groupId set by getGroupId(String); before that call the query receives null.
        return ORMQueries.getGroupMemberById(groupId, mPreferences.getLoggedInUserId());
    }
}

/*
 * Shows a form answer that names group members: one member when the schema type is "object", or a
 * list of members when it is "array". In edit mode the choices are built from the stored members
 * of the form's group, the arrow opens a picker dialog, each pick is stored through setValue, and
 * the cancel icon clears the answer. The update methods draw the stored value, which may hold
 * GroupMembersIdentifierPojo objects or HashMaps; maps are converted with the shared object
 * mapper. Each initialize method runs commonInitializer before renderWithRespectToMode, because
 * the latter uses the views the former finds.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.AdapterToDisplaySelectedItems;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.GroupMembersIdentifierPojo;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupMemberFormField extends ParentFormField {

    View viewGroupMemberField;
    Context context;
    LayoutInflater inflater;
    TextView textView;
    RecyclerView groupMemberRecycleView;
    TextView arrowView;
    ImageView cancelImage;
    LinearLayout.LayoutParams layoutParams;
    RelativeLayout selectRelativeLayout;
    AdapterToDisplaySelectedItems adapterToDisplaySelectedItems;
    /**
     * Picker choices, filled only by renderWithRespectToMode in edit mode; they stay empty in
     * read-only mode.
     */
    ArrayList<GroupMembersIdentifierPojo> optionsArr;
    /**
     * The last multi-selection, passed to the picker as the preselected items and set to null when
     * the answer is cleared.
     */
    ArrayList selectedMembers;

    public GroupMemberFormField(ModelSchemaProperty field, Object existingAnswer, String renderMode, ParentFieldFragment fragment, Context context) {
        super(field, existingAnswer, renderMode, fragment, context);
    }

    @Override
    public void commonInitializer() {

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this field as root, so it attaches to the field. The list,
        // cancel icon and name text start hidden until an update method shows them.
        viewGroupMemberField = inflater.inflate(R.layout.tab_form_group_member_field, this);
        textView = viewGroupMemberField.findViewById(R.id.syncTextView);
        arrowView = viewGroupMemberField.findViewById(R.id.arrowView);
        selectRelativeLayout = viewGroupMemberField.findViewById(R.id.selectRelativeLayout);
        cancelImage = viewGroupMemberField.findViewById(R.id.cancelImage);
        groupMemberRecycleView = viewGroupMemberField.findViewById(R.id.groupMemberRecycleView);
        groupMemberRecycleView.setVisibility(View.GONE);
        cancelImage.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        optionsArr = new ArrayList<>();

        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a single-member type, hides the list, shows the name row and opens a
                // one-choice picker; the pick stores the chosen GroupMembersIdentifierPojo itself.
                if (modelSchemaProperty.getType().equals("object")) {
                    groupMemberRecycleView.setVisibility(View.GONE);
                    selectRelativeLayout.setVisibility(View.VISIBLE);

                    SpinnerFragment.showOptionsList(optionsArr, "No tag", null, new CallBackSpinner() {
                        @Override
                        public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment sFragment) {
                            // position indexes optionsArr, the same list given to the picker, so
                            // it maps straight to the chosen member.
                            setValue(optionsArr.get(position));
                        }

                    }, true);
                }
                // For a multi-member type, shows the list and opens a multi-select picker
                // preselected with selectedMembers.
                if (modelSchemaProperty.getType().equals("array")) {
                    groupMemberRecycleView.setVisibility(View.VISIBLE);
                    selectRelativeLayout.setVisibility(View.GONE);
                    SpinnerFragment.showMultiSelectionList(optionsArr, selectedMembers, null, "No tag", new CallBackMultiSelectSpinner() {
                        @Override
                        public void selectedItems(ArrayList selectedList) {
                            // The picker's list is cloned into selectedMembers and cloned again
                            // for setValue. The stored answer, the remembered selection and the
                            // picker's list are therefore three separate lists, and adding or
                            // removing items in one does not change the others.
                            selectedMembers = (ArrayList) selectedList.clone();
                            setValue(selectedMembers.clone());
                        }
                    });

                }

            }
        });
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing stores null and forgets the last multi-selection.
                setValue(null);
                selectedMembers = null;
                textView.setVisibility(View.GONE);
                textView.setText("");
                cancelImage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
        commonInitializer();
        renderWithRespectToMode(true);
    }

    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        renderWithRespectToMode(false);

    }

    @Override
    public void renderWithRespectToMode(boolean readOnly) {
        // Read-only mode hides the arrow so nothing can be picked, and uses a display-only adapter
        // (flag true) that the read-only update fills.
        if (readOnly) {
            arrowView.setVisibility(GONE);
            adapterToDisplaySelectedItems = new AdapterToDisplaySelectedItems(getContext(), new ArrayList(), true);
        } else {

            ArrayList<ModelGroupMember> allGroupMembers = new ArrayList<>();
            // Without a form model no members are loaded, and the picker has no choices.
            if (parentFieldFragment.getParentFieldInterface().getModelForm() != null) {
                allGroupMembers = (ArrayList<ModelGroupMember>) ORMQueries.getAllGroupMembers(parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId());
            }
            if (It.isNotEmptyList(allGroupMembers)) {
                // Each member becomes a choice built from its user id as text, its name and its
                // phone.
                for (int i = 0; i < allGroupMembers.size(); i++) {
                    ModelGroupMember modelGroupMember = allGroupMembers.get(i);
                    GroupMembersIdentifierPojo groupMembersIdentifierPojo =
                            new GroupMembersIdentifierPojo(modelGroupMember.getUserId().toString(),
                                    modelGroupMember.getUserName(), modelGroupMember.getUserPhone());
                    optionsArr.add(groupMembersIdentifierPojo);
                }
            }
            // Only the array type gets an adapter here. Its callback receives list edits made in
            // the adapter and stores them with the same double clone as the picker callback.
            if (modelSchemaProperty.getType().equals("array")) {
                adapterToDisplaySelectedItems = new AdapterToDisplaySelectedItems(getContext(), new ArrayList(), false,
                        new MultiSelectType() {
                            @Override
                            public void setValueInField(ArrayList<Object> list) {
                                selectedMembers = (ArrayList<Object>) list.clone();
                                setValue(selectedMembers.clone());
                            }
                        });
            }
            // A self field is pre-answered with the logged-in user from preferences. For the array
            // type it is wrapped in a one-item list, so the value has the same shape as a picker
            // result.
            if (modelSchemaProperty.isSelf()) {
                GroupMembersIdentifierPojo selfMember = new GroupMembersIdentifierPojo(ApplicationFile.getInstance().getPreferences().
                        getLoggedInUserIdString(), ApplicationFile.getInstance().getPreferences().getLoggedInUserName(),
                        ApplicationFile.getInstance().getPreferences().getLoggedInUserPhone());
                if (modelSchemaProperty.getType().equals("array")) {
                    ArrayList selfList = new ArrayList<>();
                    selfList.add(selfMember);
                    setValue(selfList);
                } else {
                    setValue(selfMember);
                }
            }
        }
        // In edit mode the adapter is still null here when the type is "object".
        groupMemberRecycleView.setAdapter(adapterToDisplaySelectedItems);
        // The linear layout manager lists the selected members in a single column.
        groupMemberRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        // Nothing is drawn before the view is inflated or when there is no answer.
        if (viewGroupMemberField != null && getValue() != null) {
            if (modelSchemaProperty.getType().equals("object")) {
                if (getValue() != null) {
                    // convertValue turns either a stored pojo or a map from loaded data into a
                    // pojo, so only the name needs reading.
                    GroupMembersIdentifierPojo selectedGroupMember = ApplicationFile.getInstance().getObjectMapper().convertValue(getValue(), GroupMembersIdentifierPojo.class);
                    arrowView.setVisibility(GONE);
                    textView.setVisibility(VISIBLE);
                    textView.setText(selectedGroupMember.getName());
                }
            } else if (modelSchemaProperty.getType().equals("array")) {
                arrowView.setVisibility(GONE);
                selectRelativeLayout.setVisibility(GONE);
                groupMemberRecycleView.setVisibility(VISIBLE);
                // The stored list is cloned before reading, and the type of its first item chooses
                // the path. Maps are converted one by one, pojos are copied as they are, and any
                // other item type leaves the list empty. An empty stored list leaves the adapter
                // untouched.
                ArrayList groupMembers = (ArrayList) ((ArrayList) getValue()).clone();
                ArrayList<GroupMembersIdentifierPojo> list = new ArrayList<>();
                if (groupMembers != null && groupMembers.size() > 0) {
                    if (groupMembers.get(0) instanceof HashMap) {
                        for (int i = 0; i < groupMembers.size(); i++) {
                            Object selectedMember = groupMembers.get(i);
                            GroupMembersIdentifierPojo groupMemberSelected = ApplicationFile.getInstance().getObjectMapper().convertValue(selectedMember, GroupMembersIdentifierPojo.class);
                            list.add(groupMemberSelected);

                        }
                    } else if (groupMembers.get(0) instanceof GroupMembersIdentifierPojo) {
                        list.addAll(groupMembers);
                    }

                    adapterToDisplaySelectedItems.setSelectedFields(list);
                    adapterToDisplaySelectedItems.refreshList();
                }

            }
        }

    }

    @Override
    public void updateFormFieldInEditMode() {
        if (viewGroupMemberField != null && getValue() != null) {
            // For a self field the arrow and cancel icon are hidden, so the preset user cannot be
            // changed or cleared.
            if (modelSchemaProperty.isSelf()) {
                arrowView.setVisibility(GONE);
                cancelImage.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
            } else {
                cancelImage.setVisibility(VISIBLE);
                arrowView.setVisibility(VISIBLE);
                textView.setVisibility(VISIBLE);
            }
            if (modelSchemaProperty.getType().equals("object")) {
                selectRelativeLayout.setVisibility(VISIBLE);
                groupMemberRecycleView.setVisibility(GONE);
                // After a pick the value is a pojo; otherwise it is read as a map and its "name"
                // key is shown.
                if (getValue() instanceof GroupMembersIdentifierPojo) {
                    GroupMembersIdentifierPojo existingGroupMember = (GroupMembersIdentifierPojo) getValue();
                    textView.setText(existingGroupMember.getName());
                } else {
                    HashMap existingGroupMember = (HashMap) getValue();
                    textView.setText(existingGroupMember.get("name").toString());
                }
            } else if (modelSchemaProperty.getType().equals("array")) {
                selectRelativeLayout.setVisibility(GONE);
                groupMemberRecycleView.setVisibility(VISIBLE);
                ArrayList groupMembers = new ArrayList<>();
                // Only a list whose first item is a map is rebuilt as pojos; items of other types
                // reach the adapter unchanged, unlike the read-only path.
                groupMembers.addAll((ArrayList) getValue());
                if (groupMembers.size() > 0) {
                    if (groupMembers.get(0) instanceof HashMap) {
                        ArrayList<GroupMembersIdentifierPojo> list = new ArrayList<>();
                        for (int i = 0; i < groupMembers.size(); i++) {
                            HashMap selectedMember = (HashMap) groupMembers.get(i);
                            GroupMembersIdentifierPojo groupMemberSelected = ApplicationFile.getInstance().getObjectMapper().convertValue(selectedMember, GroupMembersIdentifierPojo.class);
                            list.add(groupMemberSelected);

                        }
                        groupMembers.clear();
                        groupMembers.addAll(list);
                    }
                }
                adapterToDisplaySelectedItems.setSelectedFields(groupMembers);
                adapterToDisplaySelectedItems.refreshList();


            }
        } else {
            // With no answer the field shows nothing: the object type empties the name text, and
            // the array type gives the adapter an empty selection. The null checks skip these
            // steps before the views or the adapter exist.
            if (textView != null && modelSchemaProperty.getType().equals("object")) {
                textView.setText("");
            } else if (adapterToDisplaySelectedItems != null && modelSchemaProperty.getType().equals("array")) {
                ArrayList selectedFields = new ArrayList<>();
                adapterToDisplaySelectedItems.setSelectedFields(selectedFields);
                adapterToDisplaySelectedItems.refreshList();
            }
        }

    }

    @Override
    public boolean isSameValue(Object o1, Object o2) {
        // Two pojos are compared with equals and two ArrayLists through It.isSame. Any other pair,
        // such as a pojo and a map for the same member, counts as different.
        if (o1 instanceof GroupMembersIdentifierPojo && o2 instanceof GroupMembersIdentifierPojo) {
            GroupMembersIdentifierPojo groupMember1 = (GroupMembersIdentifierPojo) o1;
            GroupMembersIdentifierPojo groupMember2 = (GroupMembersIdentifierPojo) o2;
            return groupMember1.equals(groupMember2);
        } else if (o1 instanceof ArrayList && o2 instanceof ArrayList) {
            ArrayList groupMembers1 = (ArrayList) o1;
            ArrayList groupMembers2 = (ArrayList) o2;
            return It.isSame(groupMembers1, groupMembers2);
        }
        return false;
    }

    /**
     * Only the required flag is checked; any non-empty answer is valid. An empty ArrayList counts
     * as unanswered.
     */
    public static ValidationObject getValidationStatus(Object answer, ModelSchemaProperty field) {
        ValidationObject validationObject = new ValidationObject();
        // An empty list needs its own check because its toString gives "[]", which is not an empty
        // string.
        if (answer == null || answer.toString().isEmpty()
                || (answer instanceof ArrayList && ((ArrayList) answer).isEmpty())) {
            if (field.isRequiredField() != null && field.isRequiredField() == true) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This Field is Mandatory");
            } else {
                validationObject.setValid(true);
            }
            return validationObject;
        } else {
            validationObject.setValid(true);
            return validationObject;
        }
    }
}

/*
 * Shows per-group settings for a list of forms: a per-group switch stored in the group's
 * ModelFormSetting, an all-groups switch stored directly in preferences, and a list of form UUIDs
 * that can be reordered by dragging. onCreate reads the list and both group ids from the launching
 * Intent. It then loads this group's model through the presenter from a preferences map keyed by
 * the group id string, and wires the switches, the order row and the list. The model is written
 * back into that map on back or up navigation, or when a member-status event for this group
 * arrives. The form list is returned to the caller as the activity result.
 */
package com.callevik.android.ui.form.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.Events.EventMemberStatusChanged;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.ui.register.helperRecyclerView.SimpleItemTouchHelperCallback;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;

public class FormSettingActivity extends CallevikActivity implements IFormSetting, AdapterView.OnItemSelectedListener {


    private static final String TAG = "FormSettingActivity";


    /**
     * Extra key used both to read the incoming form list and to return the list in the result
     * Intent.
     */
    public static final String FORMS_UUID_LIST = "formsUUIDList";
    /**
     * GROUP_ID carries a String used as the key into the stored settings map; GROUP_UUID carries a
     * UUID used for the member lookup and for matching events.
     */
    public static final String GROUP_ID = "groupId";
    public static final String GROUP_UUID = "groupUuid";

    @Inject
    FormSettingPresenter<IFormSetting> formSettingPresenter;

    @BindView(value = R.id.hide_action_popup_switch)
    SwitchCompat hideFormPopSwitch;
    @BindView(value = R.id.orderLayout)
    RelativeLayout orderRelativeLayout;
    @BindView(value = R.id.order_text_view)
    TextView orderOfActionTextView;
    @BindView(value = R.id.drag_and_drop_text_view)
    TextView dragAndDropTextView;
    @BindView(value = R.id.hide_action_menu_popup_relative_layout)
    RelativeLayout hideActionMenuPopUpRelativeLayout;
    @BindView(value = R.id.hidePopUp_particular_group_text_view)
    TextView hidePopUpTextview;
    @BindView(value = R.id.hide_action_menu_info)
    TextView hideActionMenuInfoTextView;
    @BindView(value = R.id.hide_action_menu_popup_group_relative_layout)
    RelativeLayout hideActionMenuPopUpForGroupRelativeLayout;
    @BindView(value = R.id.hide_action_menu_popup_groups_switch)
    SwitchCompat hidePopupForAllGroupsSwitch;
    @BindView(value = R.id.listview_forms)
    RecyclerView recyclerView;


    private ArrayList<UUID> formsUUIDList;
    private String groupIdString;

    private UUID groupId;

    private ItemTouchHelper mItemTouchHelper;

    private ModelGroupMember mModelGroupMemberLoggedInUser;

    /**
     * Set only in onCreate, when the presenter held no model and the logged-in member's isUser()
     * is false; it makes the presenter create a model with the per-group flag on.
     */
    boolean firstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_setting);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_activity_form_setting));

        getDataUsingIntent();

        // This check runs before the stored entry is loaded at the next step, so it tests whatever
        // model the presenter already holds; with none, the logged-in member is looked up to
        // decide firstTime.
        if (It.isNull(formSettingPresenter.getModelFormSetting())) {
            mModelGroupMemberLoggedInUser = ORMQueries.getGroupMemberById(groupId, preferences.getLoggedInUserId());
            if (!mModelGroupMemberLoggedInUser.isUser()) {
                firstTime = true;
            }
        }

        // Loads this group's entry from the preferences map into the presenter; it must run before
        // setupModelFormSetting, which creates a default only when this leaves the model null.
        formSettingPresenter.getModelFormSetting(groupIdString);

        // Example: with no stored entry and a member whose isUser() is false, the result is a new
        // model with the flag true; a stored entry instead has its flag pushed to the switch
        // through setSwitchChecked.
        if (firstTime) {
            formSettingPresenter.setupModelFormSetting(true);
        } else {
            formSettingPresenter.setupModelFormSetting(false);
        }

        // Paired with unregister in onDestroy; EventBus delivers EventMemberStatusChanged to
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);

        // setUpSwitchs reads the model, so it must come after setupModelFormSetting has ensured
        // one exists.
        setUpSwitchs();
        setUpOrderLayout(formsUUIDList);
        clickListeners();
        setUpRecyclerView();
        // The model now holds the same list object the adapter was given, so a save sees any
        // change made to that object before it.
        formSettingPresenter.getModelFormSetting().setFormsList(formsUUIDList);


    }

    /**
     * When It.isNotEmptyList rejects the list, the order row is hidden. A one-item list shows the
     * row disabled in grey, and two or more items enable it in black.
     */
    private void setUpOrderLayout(ArrayList formsList) {
        if (It.isNotEmptyList(formsList)) {

            orderRelativeLayout.setVisibility(View.VISIBLE);


            if (formsList.size() <= 1) {
                orderRelativeLayout.setEnabled(false);
                orderOfActionTextView.setTextColor(getResources().getColor(R.color.LightGrey));
                dragAndDropTextView.setTextColor(getResources().getColor(R.color.LightGrey));

            } else {
                orderRelativeLayout.setEnabled(true);
                orderOfActionTextView.setTextColor(getResources().getColor(R.color.Black));
                dragAndDropTextView.setTextColor(getResources().getColor(R.color.Black));
            }
        } else {

            orderRelativeLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void onBackPressed() {

        // Replaces any earlier entry for this group in the stored map, then returns formsUUIDList
        // under FORMS_UUID_LIST with result code 1111.
        HashMap<String, ModelFormSetting> hashMap = preferences.getFormMenuInfo();
        hashMap.put(groupIdString, formSettingPresenter.getModelFormSetting());
        preferences.setFormMenuInfo(hashMap);

        Intent returnIntent = new Intent();
        returnIntent.putExtra(FORMS_UUID_LIST, formsUUIDList);
        setResult(1111, returnIntent);
        finish();


    }

    /**
     * The per-group switch reads its flag from the model, and a checked all-groups switch disables
     * it.
     */
    private void setUpSwitchs() {
        hidePopupForAllGroupsSwitch.setChecked(preferences.isHideFormPopUpMenuForAllGroups());
        hideFormPopSwitch.setChecked(formSettingPresenter.getModelFormSetting().isHidePopFormMenuForParticularGroup());
        enabledOrDisableWholeLayout(preferences.isHideFormPopUpMenuForAllGroups());

    }

    private void clickListeners() {
        hideActionMenuPopUpRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the per-group switch is disabled, that is while the
                // all-groups switch is on. setChecked also fires the listener below, so the model
                // receives the same value twice.
                if (hideFormPopSwitch.isEnabled()) {

                    hideFormPopSwitch.setChecked(!hideFormPopSwitch.isChecked());
                    formSettingPresenter.getModelFormSetting().setHidePopFormMenuForParticularGroup(hideFormPopSwitch.isChecked());
                }

            }
        });

        hideActionMenuPopUpForGroupRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // This toggles whatever the enabled state is; setChecked triggers the listener
                // below, which repeats the preference write and the layout update with the same
                // value.
                hidePopupForAllGroupsSwitch.setChecked(!hidePopupForAllGroupsSwitch.isChecked());
                preferences.setHideFormPopUpMenuForAllGroups(hidePopupForAllGroupsSwitch.isChecked());

                enabledOrDisableWholeLayout(hidePopupForAllGroupsSwitch.isChecked());
            }
        });

        // Handles taps on the switch itself, which do not go through the row click listeners
        // above.
        hidePopupForAllGroupsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setHideFormPopUpMenuForAllGroups(isChecked);
                enabledOrDisableWholeLayout(isChecked);
            }
        });
        hideFormPopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                formSettingPresenter.getModelFormSetting().setHidePopFormMenuForParticularGroup(isChecked);
            }
        });

    }

    /**
     * Handles only events whose groupId equals this screen's group. It reloads the logged-in
     * member, sets the per-group flag to the opposite of isUser() and saves the model at once,
     * without changing the switch on screen. A missing member leaves everything unchanged.
     */
    public void onEventMainThread(EventMemberStatusChanged eventMemberStatusChanged) {

        if (It.isNotNull(eventMemberStatusChanged.groupId) && eventMemberStatusChanged.groupId.equals(groupId)) {
            ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(eventMemberStatusChanged.groupId, preferences.getLoggedInUserId());
            if (It.isNull(modelGroupMember)) {
                return;
            }
            if (modelGroupMember.isUser()) {
                formSettingPresenter.getModelFormSetting().setHidePopFormMenuForParticularGroup(false);
            } else {
                formSettingPresenter.getModelFormSetting().setHidePopFormMenuForParticularGroup(true);
            }
            HashMap<String, ModelFormSetting> hashMap = preferences.getFormMenuInfo();
            hashMap.put(groupIdString, formSettingPresenter.getModelFormSetting());
            preferences.setFormMenuInfo(hashMap);
        }
    }

    /**
     * isEnable is the all-groups flag. True disables the per-group switch and info text and greys
     * the label; false re-enables them with black text.
     */
    private void enabledOrDisableWholeLayout(boolean isEnable) {
        hideFormPopSwitch.setEnabled(!isEnable);
        hideActionMenuInfoTextView.setEnabled(!isEnable);
        if (isEnable) {
            hidePopUpTextview.setTextColor(getResources().getColor(R.color.LightGrey));
        } else {
            hidePopUpTextview.setTextColor(getResources().getColor(R.color.black_text));
        }
    }

    private void setUpRecyclerView() {
        RecyclerListAdapter recyclerListAdapter = new RecyclerListAdapter(formsUUIDList, getApplicationContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(recyclerListAdapter);
        // Drag reordering is attached only for two or more forms; a single form gets a plain list.
        if (formsUUIDList.size() > 1) {
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(recyclerListAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    private void getDataUsingIntent() {
        // Unchecked cast: the caller must put an ArrayList<UUID> under FORMS_UUID_LIST. Each field
        // stays null when its extra is absent.
        formsUUIDList = (ArrayList<UUID>) getIntent().getSerializableExtra(FORMS_UUID_LIST);
        groupIdString = getIntent().getStringExtra(GROUP_ID);
        groupId = (UUID) getIntent().getSerializableExtra(GROUP_UUID);

    }

    @Override
    protected void inject(ActivityComponent component) {
        // Hands this activity to the component so that Dagger fills its injected fields.
        component.inject(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, so settings are saved and the result is set; every item
        // is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return true;
    }

    @Override
    public void setSwitchChecked(boolean isChecked) {
        hideFormPopSwitch.setChecked(isChecked);

    }

    @Override
    public String getScreenName() {
        return TAG;
    }


}

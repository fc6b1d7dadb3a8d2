/*
 * Renders a form for creating or reading an answer, saves drafts of it, and submits it. Launch
 * data comes from a bundle built by navigateTo or bundleFromIntentBuilder, or from saved state.
 * fetchingDataFromBundle loads group, form, chat and answer from the local database, and openForm
 * then either has the presenter download what is missing or renders the schema as
 * ParentFieldFragment screens that a breadcrumb and the fragment back stack keep track of. The
 * answer being edited lives in the static modelFormAnswer, which fields, the presenter and this
 * activity all read and write. Results from scanners, pickers, cameras and location screens go
 * back to the field whose composite key was recorded before launch, each resume drafts the answer
 * on a single background thread when it changed, and submission runs validation in the presenter
 * before a confirmation dialog sends or assigns the chat.
 */
package com.callevik.android.ui.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.callevik.android.AccessMatrix;
import com.callevik.android.ActivityAssignee;
import com.callevik.android.AdapterMasterDataList;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshFormAnswerField;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.FilePickerUtils.FilePickerHelper;
import com.callevik.android.Fragments.InputDialogFragment;
import com.callevik.android.Jobs.FetchFormMasterDataFromServerJob;
import com.callevik.android.Networking.InputDialogFragmentCallBack;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.ValidationObject;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.Event;
import com.callevik.android.analytics.events.EventProperty;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.Action;
import com.callevik.android.models.ActionValue;
import com.callevik.android.models.MasterDataPojo;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.VersionIdAndAnswerModel;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.base.BaseActivity;
import com.callevik.android.ui.form.fields.FormField;
import com.callevik.android.ui.form.fields.LocationFormField;
import com.callevik.android.ui.form.fields.ParentFormField;
import com.callevik.android.ui.form.fields.SectionFormField;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.form.helper.ActionButtonHelper;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.reports.fragment.ReportDataDialog;
import com.callevik.android.utils.CommonUtility;
import com.callevik.android.utils.LoggerUtils;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.intent.NavigateUtil;
import com.callevik.android.validators.form.FormAnswerValidator;
import com.callevik.android.widgets.breadCrumb.BreadCrumbItem;
import com.callevik.android.widgets.breadCrumb.BreadCrumbListner;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Implements ISubmitForm so the presenter and the field fragments can call back into the screen,
 * and adds search-view listeners for filtering master data, a click listener for the submit button
 * and the report dialog listener.
 */
public class SubmitFormActivity extends CallevikActivity implements ISubmitForm, MaterialSearchView.OnQueryTextListener, MaterialSearchView.SearchViewListener, View.OnClickListener, ParentFieldInterface, ReportDataDialog.ReportDataFragmentListener {

    /**
     * Bundle keys shared by navigateTo, bundleFromIntentBuilder, onSaveInstanceState and
     * fetchingDataFromBundle; writers and reader must agree on each key, or that value is silently
     * lost on restore.
     */
    public static final String GROUP_ID = "group_id";
    public static final String FORM_ID = "form_id";
    public static final String ANSWER_ID = "answer_id";
    public static final String FORM_OPEN_MODE_VALUE = "FORM_OPEN_MODE_VALUE";
    public static final String ACTION_STRING = "action_string";
    public static final String VERSION_ID_STRING = "version_id_string";
    private static final String TAG = "SubmitFormActivity";
    /**
     * Deep copy of the working answer taken in setUpActivityVariables; answerModified compares the
     * current answer against it to decide whether a draft is worth writing. Being static, it holds
     * whatever the most recently set-up instance stored.
     */
    public static ModelFormAnswer initialModelFormAnswer;
    /**
     * The answer being edited, held statically so fields and the presenter can reach it.
     * navigateTo replaces it with a fresh default answer before every launch, and initialiseModels
     * replaces it with the stored answer when an answer id is given; every instance reads and
     * writes this one field.
     */
    public static ModelFormAnswer modelFormAnswer = ModelFormAnswer.getDefaultModelFormAnswerWithAnswerId();
    /**
     * Key for a serializable map of composite key to value; addParentAnswer writes these values
     * into the answer and isParentCompositeKey checks keys against it.
     */
    public static final String KEY_PARENT_ANSWER_MAP = "parent_answer_map";
    //action button starts
    @BindView(R.id.action_button_horizontal_view)
    HorizontalScrollView actionButtonHorizontalView;
    /**
     * The seven fixed action buttons of the layout; getAllActionButtons collects them in order for
     * ActionButtonHelper.
     */
    @BindView(R.id.action_button_1)
    Button actionButton1;
    @BindView(R.id.action_button_2)
    Button actionButton2;
    @BindView(R.id.action_button_3)
    Button actionButton3;
    @BindView(R.id.action_button_4)
    Button actionButton4;
    @BindView(R.id.action_button_5)
    Button actionButton5;
    @BindView(R.id.action_button_6)
    Button actionButton6;
    @BindView(R.id.action_button_7)
    Button actionButton7;
    //action button ends
    @BindView(R.id.button_submit_form)
    Button buttonSubmit;
    @BindView(R.id.linear_layout_submit_form)
    public RelativeLayout linearLayoutSubmitForm;
    /**
     * Gets one item for each fragment pushed by addFragment; onBackPressed pops an item whenever
     * it lets a fragment be popped, so the bar and the back stack stay in step.
     */
    @BindView(R.id.breadCrumbView)
    BreadCrumbView<ModelSchemaProperty> breadCrumbView;
    @BindView(R.id.progressbar1)
    public ProgressBar progressbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Search box for master data lists; onStart attaches its listeners, and onBackPressed closes
     * it before doing any navigation.
     */
    @BindView(R.id.material_search_view)
    public MaterialSearchView materialSearchView;

    /**
     * Root schema, converted from the form's schema map in startFormRendering; addFragments
     * renders it as the first fragment.
     */
    public ModelSchemaProperty modelSchemaProperty;
    public ModelForm modelForm;
    /**
     * Buffer of master rows that match the current query; it is cleared on each keystroke and
     * handed to the adapter as its filter list.
     */
    public ArrayList<MasterDataPojo> search_result = new ArrayList<>();
    /**
     * Composite key of the field that launched an external screen. Every onActivityResult handler
     * finds the field view by this tag, and the key is saved under selectedKey so a result
     * arriving after recreation still finds its field.
     */
    private String compositeKey = null;
    private String formID;
    /**
     * Either editable or read_only. It is passed to every fragment through its bundle and checked
     * by showActionButtonInReadMode; initialiseModels sets editable for a full-form-edit action,
     * and setRenderMode then sets it from the open mode.
     */
    private String renderMode = "";
    private ActionValue actionValue;
    private Action action;
    private FormOpenMode mFormOpenMode = FormOpenMode.CREATING_ANSWER;
    /**
     * Flags exposed through ISubmitForm for field logic; this class only stores and returns them.
     */
    private boolean allowRunningPredicateLogic = true;
    private boolean isFormHavingPredicates = false;
    /**
     * A single worker thread for createDraft, so draft writes run one at a time and off the main
     * thread; onDestroy shuts it down.
     */
    private Executor singleDraftingThread = Executors.newSingleThreadExecutor();

    /**
     * Argument keys for ParentFieldFragment, written by getParentFieldFragmentBundle.
     */
    public static final String KEY_MSP_FIELD_COMPOSITE_KEY = "modelSchemaPropertyFieldCompositeKey";
    public static final String KEY_RENDER_MODE = "renderMode";
    public static final String KEY_FORM_KEY = "form_key";
    public static final String KEY_FORM_ID = "formId";
    public static final String KEY_INDEX = "index";
    public static final String KEY_TEMP_MODEL_SCHEMA_PROPERTY = "modelSchemaProperty";
    public static final String KEY_ACTION = "action";
    public static final String KEY_MODEL_GROUP_MEMBER_LOGGED_IN_USER = "modelGroupMemberLoggedInUser";
    private ModelGroup modelGroup;
    private ModelGroupMember modelGroupMemberLoggedInUser;
    @Inject
    SubmitFormPresenter<ISubmitForm> submitFormPresenter;
    private boolean actionButtonHorizontalViewHidden = true;
    private String scrollViewCompositeKey;
    private LinkedHashMap<String, BaseMediaInterface> mediaAnswersHashMap;
    private ArrayList<BaseMediaInterface> baseMediaInterfaceArrayList;
    /**
     * Loaded by a second query for the same answer id in initialiseModels and returned by
     * getDefaultModelFormAnswer; parent answers are written into it as well as into the working
     * answer.
     */
    public ModelFormAnswer defaultModelFormAnswer = null;
    /**
     * Chat that carries the answer. It is loaded by answer id, built by setModelFormAnswer when
     * none exists, and reloaded from the chat id that the assignee screen returns.
     */
    private ModelChat modelChat;
    /**
     * Draft copy of the chat, rebuilt on each draft by getTempChatForThisFormAnswer and persisted
     * by updateModelChatInDb; it stays null until the first draft runs.
     */
    private ModelChat tempChat;
    private final Object mLock = new Object();
    private FormAnswerValidator mFormAnswerValidator;
    /**
     * Identifies this session's entry in the chat's version list. It comes from the launch bundle
     * or is generated on the first draft of a chat already on the server, and it is saved across
     * restarts.
     */
    public String versionId;
    /**
     * Values inherited from a parent answer, keyed by composite key; null when the launch bundle
     * carried none.
     */
    public HashMap<String, Object> parentAnswer;
    public ParentFieldFragment parentFieldFragment;
    /**
     * Only read by this class: for a linkable-only form its linked chat ids are copied onto the
     * working answer during setup.
     */
    public ModelFormAnswer modelFormAnswerForLinked;

    /**
     * Binds the views, creates the root fragment, restores the selected field key and empties the
     * fragment back stack. Everything else is then loaded from saved state when that state holds
     * an answer id, and from the launch extras otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_form2);
        ButterKnife.bind(this);
        parentFieldFragment = ParentFieldFragment.getInstance();
        if (savedInstanceState != null && savedInstanceState.getString("selectedKey") != null) {
            setCompositeKey(savedInstanceState.getString("selectedKey"));
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStack only enqueues a pop, so the count does not shrink inside this loop; one pop
        // is queued for each restored entry, and rendering starts again from the root fragment.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            fragmentManager.popBackStack();
        }
        // onSaveInstanceState writes the answer id only when the answer map exists. State saved
        // before that point falls back to the launch extras, which still carry the original mode,
        // ids and action.
        if (savedInstanceState != null && savedInstanceState.getString(ANSWER_ID) != null) {
            fetchingDataFromBundle(savedInstanceState);
        } else {
            fetchingDataFromBundle(getIntent().getExtras());
        }

    }

    /**
     * Every return to the screen, including after a picker or the camera, tries a draft;
     * createDraft skips read mode, linkable-only forms and unchanged answers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        createDraft();
    }

    /**
     * The master data search item starts hidden and is tied to the search view. The icon is
     * mutated before tinting, so other users of the same drawable keep their original colour.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_masterdata, menu);
        MenuItem item = menu.findItem(R.id.searchMasterdata);
        materialSearchView.setMenuItem(item);
        item.setVisible(false);
        Drawable d = item.getIcon();
        if (d != null) {
            d.mutate();
            d.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        return true;
    }

    /**
     * Only the toolbar home arrow is acted on, by way of onBackPressed so the breadcrumb is popped
     * too; every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * Order matters. An open search is closed first and consumes the press, clearing the
     * fragment's master data list. Otherwise a nonzero back stack means a section fragment is
     * showing, so its breadcrumb item is removed before the super call pops the fragment. With an
     * empty back stack the root is showing and the super call leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (materialSearchView.isSearchOpen()) {
            materialSearchView.closeSearch();
            parentFieldFragment.clearMasterDataArrayList();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count != 0) {
            breadCrumbView.popLastItem();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes the keys that fetchingDataFromBundle reads. Form and group ids fall back to the
     * launch values when the models were never loaded, for example while a download was still
     * running.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedKey", getCompositeKey());
        if (It.isNotNull(modelFormAnswer) && It.isNotNull(modelFormAnswer.getAnswer())) {
            outState.putString(ANSWER_ID, modelFormAnswer.getAnswerId().toString());
        }
        outState.putString(FORM_ID, modelForm != null ? modelForm.getFormId().toString() : formID);
        outState.putString(GROUP_ID, modelGroup != null ? modelGroup.getGroupId().toString() : getIntent().getStringExtra(GROUP_ID));
        outState.putSerializable(KEY_PARENT_ANSWER_MAP, parentAnswer);
        outState.putInt(FORM_OPEN_MODE_VALUE, mFormOpenMode.value);
        outState.putString(ACTION_STRING, actionString);
        outState.putString(VERSION_ID_STRING, versionId);
    }

    /**
     * Pauses image loading, unregisters from the event bus, clears the static rendered-event
     * reference held by the master data job and stops the drafting thread. shutdown still lets a
     * draft already queued on that executor run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.with(ApplicationFile.getInstance()).pauseRequests();
        EventBus.getDefault().unregister(this);
        FetchFormMasterDataFromServerJob.eventFormMasterDataFromServerIsRenderedStatic = null;
        ((ExecutorService) singleDraftingThread).shutdown();
    }

    /**
     * Cancelled results are ignored. The scanner check comes first because parseActivityResult
     * returns a result only for the scanner's own request code; the other branches dispatch on
     * request code, and anything unmatched goes to the image picker. Code 55 is the assignee
     * screen started by openAssigneActivity: its chat is loaded and the form closes. An exception
     * in any handler is shown as a snackbar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK)
            return;
        try {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null) {
                fetchBarcodeInfoFromIntent(scanResult);
            } else if (requestCode == AppConstants.REQUEST_VIDEO_CAPTURE) {
                captureVideoInfoFromIntent(intent);
            } else if (requestCode == 1) {
                captureAudioInfoFromIntent(intent);
            } else if (requestCode == FilePickerHelper.PICK_FILE) {
                captureFileInfoFromIntent(intent);
            } else if (requestCode == AppConstants.REQUEST_LOCATION_CAPTURE) {
                captureLocation(intent);
            } else if (requestCode == AppConstants.CANVASS_REQUEST_CODE) {
                captureCanvass(intent);
                Log.d("", "");
            }else if (requestCode == 55) {
                String chatId = intent.getStringExtra("chatId");
                modelChat = ORMQueries.getChatWithId(UUID.fromString(chatId));
                finishActivity();
            } else {
                handleActivityResultForEasyImagePicker(requestCode, resultCode, intent);
                Log.d("", "");
            }

        } catch (Exception e) {
            Log.d("", "");
            e.printStackTrace();
            showSnackBar(R.string.some_error_occurred);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        materialSearchView.setOnSearchViewListener(this);
        materialSearchView.setOnQueryTextListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The bundle must hold a group id and a form id, because UUID.fromString throws on null; the
     * answer id may be absent. A missing mode reads as 0, which getModeFromValue maps to
     * READING_ANSWER. Variables are set up before the timestamp because setUpClientTimeStamp
     * depends on the mode and on the loaded chat.
     */
    private void fetchingDataFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A nonzero notification id means the screen was opened from a notification. That
            // notification is closed and then all of the app's notifications are cancelled.
            if (savedInstanceState.getInt("notificationId") != 0) {
                UtilitiesNotification.closeNotificationWithId(savedInstanceState.getInt("notificationId"));
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            }
            int formModeValue = savedInstanceState.getInt(FORM_OPEN_MODE_VALUE);
            String groupId = savedInstanceState.getString(GROUP_ID);
            String formId = savedInstanceState.getString(FORM_ID);
            String answerId = savedInstanceState.getString(ANSWER_ID);
            actionString = savedInstanceState.getString(ACTION_STRING);
            versionId = savedInstanceState.getString(VERSION_ID_STRING);
            parentAnswer = (HashMap<String, Object>) savedInstanceState.getSerializable(KEY_PARENT_ANSWER_MAP);
            setUpActivityVariables(formModeValue, formId, groupId, answerId, actionString);
            setUpClientTimeStamp();
            openForm(UUID.fromString(groupId), UUID.fromString(formId), It.isNotNull(answerId) ? UUID.fromString(answerId) : null);
        }
    }

    /**
     * Writes each parent entry into the answer map by composite key, using the fragment's static
     * writer; a null parent map or a null answer changes nothing.
     */
    private void addParentAnswer(ModelFormAnswer modelFormAnswer) {
        if(parentAnswer!=null && modelFormAnswer != null){
            for (HashMap.Entry<String, Object> entry : parentAnswer.entrySet()) {
                ParentFieldFragment.setValueFromAnswerFor(entry.getKey(), entry.getValue(), (HashMap) modelFormAnswer.getAnswer(), false);
            }
        }
    }

    /**
     * A null content means the scan was cancelled. If the selected key contains a dot, the
     * enclosing section's schema and read-mode container are used; otherwise the root fragment's
     * are. When that schema links master data, the first row in which some value equals the
     * scanned text fills each child field whose column key is in that row, and the method returns.
     * For example, scanning X1 against a row {code: X1, name: Pump} puts X1 and Pump into the
     * fields keyed code and name. With no match the raw text goes to the selected field, and an
     * empty master list gives only a toast.
     */
    private void fetchBarcodeInfoFromIntent(IntentResult scanResult) throws Exception {
        if (scanResult.getContents() == null) {
            Log.d("formAnswer", "Cancelled scan");
        } else {
            ModelSchemaProperty modelSchemaPropertyForMasterData;
            ViewGroup viewGroup;
            String contents = scanResult.getContents();
            if (It.isNotNull(getParentSectionFormField())) {
                modelSchemaPropertyForMasterData = getParentSectionFormField().getModelSchemaProperty();
                viewGroup = ((SectionFormField) getParentSectionFormField().childFormField).sectionItemContainerForReadMode;

            } else {
                modelSchemaPropertyForMasterData = getParentFieldFragment().getModelSchemaProperty();
                viewGroup = getParentFieldFragment().linearLayoutAddingContainer;
            }
            if (It.isNotNull(modelSchemaPropertyForMasterData)
                    && modelSchemaPropertyForMasterData.getMasterId() != null) {
                ArrayList<MasterDataPojo> listMasterDatas = (ArrayList<MasterDataPojo>) ORMQueries.getMasterDatasById(modelSchemaPropertyForMasterData.getMasterId());
                if (It.isEmptyList(listMasterDatas)) {
                    UtilitiesView.showToastWithString(getString(R.string.data_not_available));
                    return;
                }
                for (int i = 0; i < listMasterDatas.size(); i++) {
                    // A failure on one row is logged and the search moves on to the next row.
                    try {
                        MasterDataPojo masterDataPojo = listMasterDatas.get(i);
                        HashMap<String, Object> jsonHashMp = masterDataPojo.getData();
                        Iterator iterator = jsonHashMp.keySet().iterator();
                        while (iterator.hasNext()) {
                            Object key = iterator.next();
                            // equals compares stored objects, so a row value only matches when it
                            // equals the scanned String; a numeric cell holding 12 does not match
                            // the text 12.
                            if (contents != null &&
                                    jsonHashMp.containsKey(key) && jsonHashMp.get(key) != null &&
                                    jsonHashMp.get(key).equals(contents)) {
                                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                                    View view = viewGroup.getChildAt(j);
                                    if (view instanceof FormField) {
                                        FormField tempFormField = (FormField) viewGroup.getChildAt(j);
                                        Map tempMap = masterDataPojo.getData();
                                        for (Object keyTemp : tempMap.keySet()) {
                                            if (keyTemp.equals(tempFormField.modelSchemaProperty.getColumnKey())) {
                                                Object valueTemp = tempMap.get(keyTemp);
                                                tempFormField.setValue(valueTemp);
                                            }
                                        }
                                    }
                                }
                                // the scanned value matched a master data row, so the fields are filled from it
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Fallback: the scanned text goes into the field view tagged with the selected key or,
            // when that view is not in the current fragment's container, into the answer map
            // through the fragment.
            ParentFormField parentFormField = (ParentFormField) getParentFieldFragment().linearLayoutAddingContainer.findViewWithTag(getCompositeKey());
            if (parentFormField != null) {
                parentFormField.setValue(contents);
            } else {
                getParentFieldFragment().setValueFromAnswerFor(getCompositeKey(), contents, false);
            }
        }
    }

    /**
     * Resolves the picked URI to a path, and refuses content from the documents storage provider
     * before any other check. Size is compared in whole megabytes by integer division, so a file
     * of 25.9 MB counts as 25. A path that does not name a video file is dropped without a
     * message.
     */
    private void captureVideoInfoFromIntent(Intent data) throws Exception {
        String url = UtilitiesFile.getFilePath(this, data.getData());
        if (data.getData() != null && "com.google.android.apps.docs.storage".equalsIgnoreCase(data.getData().getAuthority())) {
            UtilitiesView.showToastWithString(getString(R.string.video_from_drive_is_not_supported));
            return;
        }
        if (UtilitiesString.isNullOrEmpty(url)) {
            UtilitiesView.showToastWithString(getString(R.string.only_video_content_is_allowed));
        } else {
            File file = new File(url);
            MediaAnswer mediaAnswer = new MediaAnswer(url);
            if ((file.length() / (1024 * 1024)) > AppConstants.MAX_VIDEO_SIZE) {
                UtilitiesView.showToastWithString(getString(R.string.video_size_too_large));
                return;
            }
            if (UtilitiesFile.isVideoFile(url)) {
                ParentFormField parentFormField = (ParentFormField) getParentFieldFragment().linearLayoutAddingContainer.findViewWithTag(getCompositeKey());
                if (parentFormField != null) {
                    parentFormField.setValue(mediaAnswer);
                } else {
                    getParentFieldFragment().setValueFromAnswerFor(getCompositeKey(), mediaAnswer, false);
                }
            }
        }
    }

    /**
     * Same flow as video, but with no empty-path check: a null path reaches new File, which
     * throws, and onActivityResult turns that into a snackbar.
     */
    private void captureAudioInfoFromIntent(Intent data) throws Exception {

        String url = UtilitiesFile.getFilePath(this, data.getData());
        if (data.getData() != null && "com.google.android.apps.docs.storage".equalsIgnoreCase(data.getData().getAuthority())) {
            UtilitiesView.showToastWithString(getString(R.string.audio_is_not_supprted_from_drive));
            return;
        }
        File file = new File(url);
        MediaAnswer mediaAnswer = new MediaAnswer(url);
        if ((file.length() / (1024 * 1024)) > AppConstants.MAX_AUDIO_SIZE) {
            UtilitiesView.showToastWithString(getString(R.string.audio_size_cannot_be_greater_than_25_MB));
            return;
        }
        if (UtilitiesFile.isAudioFile(url)) {
            ParentFormField parentFormField = (ParentFormField) getParentFieldFragment().linearLayoutAddingContainer.findViewWithTag(getCompositeKey());
            if (parentFormField != null) {
                parentFormField.setValue(mediaAnswer);
            } else {
                getParentFieldFragment().setValueFromAnswerFor(getCompositeKey(), mediaAnswer, false);
            }
        }
    }

    /**
     * Documents have a fixed 100 MB limit checked in whole megabytes: 104,857,600 bytes divides to
     * exactly 100 and is accepted, while 105,906,176 bytes gives 101 and is refused. No file type
     * check is made.
     */
    private void captureFileInfoFromIntent(Intent data) throws Exception {
        String url = FilePickerHelper.getFilePathFromBundle(data);
        File file = new File(url);
        if ((file.length() / (1024 * 1024)) > 100) {
            UtilitiesView.showToastWithString(getString(R.string.document_size_is_too_large));
            return;
        }
        MediaAnswer mediaAnswer = new MediaAnswer(url);
        ParentFormField parentFormField = (ParentFormField) getParentFieldFragment().linearLayoutAddingContainer.findViewWithTag(getCompositeKey());
        if (parentFormField != null) {
            parentFormField.setValue(mediaAnswer);
        } else {
            getParentFieldFragment().setValueFromAnswerFor(getCompositeKey(), mediaAnswer, false);
        }
    }

    /**
     * The drawing screen returns a file path in the canvass extra; an oversized image gets a toast
     * and nothing is stored.
     */
    private void captureCanvass(Intent data) throws Exception {
        String canvasUrl = data.getStringExtra("canvass");
        File file = new File(canvasUrl);
        if ((file.length() / (1024 * 1024)) > AppConstants.MAX_IMAGE_SIZE) {
            UtilitiesView.showToastWithString(getString(R.string.image_size_too_large));
        } else {
            ParentFormField parentFormField = (ParentFormField) getParentFieldFragment().linearLayoutAddingContainer.findViewWithTag(getCompositeKey());
            MediaAnswer mediaAnswer = new MediaAnswer(file.getPath());
            if (parentFormField != null) {
                parentFormField.setValue(mediaAnswer);
            } else {
                getParentFieldFragment().setValueFromAnswerFor(getCompositeKey(), mediaAnswer, false);
            }
        }
        Log.d("", "");
    }

    /**
     * Missing extras read as 0.0, so a result without coordinates is stored as a location at 0,0.
     * getLocationAnswer takes longitude before latitude.
     */
    private void captureLocation(Intent intent) throws Exception {
        Double lat = 0.0, lng = 0.0;
        lat = intent.getDoubleExtra("lat", 0.0);
        lng = intent.getDoubleExtra("lng", 0.0);
        String addessString = intent.getStringExtra("address");
        LinkedHashMap<String, Object> map = LocationFormField.getLocationAnswer(lng, lat, addessString);
        ParentFormField parentFormField = (ParentFormField) getParentFieldFragment().linearLayoutAddingContainer.findViewWithTag(getCompositeKey());
        if (parentFormField != null) {
            parentFormField.setValue(map);
        } else {
            getParentFieldFragment().setValueFromAnswerFor(getCompositeKey(), map, false);
        }
    }

    /**
     * Handles only a single picked image; errors, cancellations and multi-image picks are ignored.
     * A null file is reported and the user is asked to try again, and an oversized image gets a
     * toast.
     */
    private void handleActivityResultForEasyImagePicker(int requestCode, int resultCode, Intent data) throws Exception {
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                //Handle the image
                if (imageFile == null) {
                    UtilitiesApplication.sendExceptionToFabric(new Exception("Not able to pick image using Easy image library"));
                    UtilitiesView.showToastWithString(getString(R.string.some_error_occurred_please_try_again));
                } else {
                    if ((imageFile.length() / (1024 * 1024)) > AppConstants.MAX_IMAGE_SIZE) {
                        UtilitiesView.showToastWithString(getString(R.string.image_size_too_large));
                        return;
                    }
                    ParentFormField parentFormField = (ParentFormField) getParentFieldFragment().linearLayoutAddingContainer.findViewWithTag(getCompositeKey());
                    MediaAnswer mediaAnswer = new MediaAnswer(imageFile.getPath());
                    if (parentFormField != null) {
                        parentFormField.setValue(mediaAnswer);
                    } else {
                        getParentFieldFragment().setValueFromAnswerFor(getCompositeKey(), mediaAnswer, false);
                    }
                }
            }

            @Override
            public void onMultipleImagesPicked(ArrayList<File> imageFiles, int type) {
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
            }
        });
    }

    /**
     * Builds a new chat around the current answer. The sender stays the original author when the
     * existing chat came from someone else, and is the logged-in user otherwise. The status is
     * SENT when the chat already exists on the server and DRAFT otherwise. The existing chat's
     * version list is carried over, and the entry for this session's version id, if there is one,
     * gets the current answer map.
     */
    private ModelChat getTempChatForThisFormAnswer() {
        ModelChat saveModelChat = ModelChat.getNewFormModelChat(
                modelFormAnswer.getAnswerId(),
                It.isNotNull(modelChat) && It.isFalse(modelChat.fromSelf()) ? modelChat.getFromUserId() : preferences.getLoggedInUserId(),
                modelForm.getGroupId(),
                "FORM", modelForm, modelFormAnswer, modelChat,
                ModelChat.isChatExistOnServer(modelChat) ? "SENT" : "DRAFT");
        if (It.isNotNull(modelChat) && It.isFalse(modelChat.fromSelf())) {
            saveModelChat.setSenderName(modelChat.getSenderName());
            saveModelChat.setSenderPhone(modelChat.getSenderPhone());
        }

        // this is to copy the version id and answer map of master chat to tempChat.
        if (modelChat != null && It.isNotEmptyList(modelChat.getVersionIdAndTitleModelList())) {
            saveModelChat.setVersionIdAndTitleModelList(modelChat.getVersionIdAndTitleModelList());
        }

        if (versionId != null) {
            VersionIdAndAnswerModel versionIdAndAnswerModel = saveModelChat.fetchVersionIdAndAnswerModelForVersionId(versionId);
            if (versionIdAndAnswerModel != null) {
                versionIdAndAnswerModel.setAnswer((HashMap<String, Object>) modelFormAnswer.getAnswer());
            }
        }
        return saveModelChat;
    }

    /**
     * Drafting is off in read mode, for linkable-only forms, and once the activity is finishing or
     * destroyed; isDestroyed exists only from API 17, hence the version guard. createDraft checks
     * this once, when it is called.
     */
    public boolean shouldAutoDraft() {
        if (mFormOpenMode.equals(FormOpenMode.READING_ANSWER)) {
            return false;
        }
        if (modelForm != null && modelForm.isLinkableOnly()) return false;
        if (isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && isDestroyed()) {
            return false;
        }
        return true;
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Creating mode shows the submit button, labelled Update when the chat exists on the server
     * and Submit otherwise, so modelChat must be loaded first. Reading mode hides the button.
     */
    private void setRenderMode(FormOpenMode mode) {
        switch (mode) {
            case CREATING_ANSWER:
                setRenderMode("editable");

                setUpSubmitButton(true, ModelChat.isChatExistOnServer(modelChat) ?
                        getString(R.string.update) : getString(R.string.submit));
                break;
            case READING_ANSWER:
                setRenderMode("read_only");
                setUpSubmitButton(false, "");
                break;
        }
    }

    /**
     * Gives the working answer the answer id recorded in the chat's stored summary, so later
     * writes use that id.
     */
    private void updateAnswerUsingModelChat() {
        if (modelFormAnswer != null && modelChat != null && modelChat.getFormAnswerSummaryObject() != null) {
            modelFormAnswer.setAnswerId(modelChat.getFormAnswerSummaryObject().getAnswerId());
        }
    }

    /**
     * Read mode always hides the button, whatever show says; an empty label leaves the current
     * text in place.
     */
    private void setUpSubmitButton(boolean show, String submitText) {
        if (It.isFalse(mFormOpenMode.equals(FormOpenMode.READING_ANSWER))) {
            if (It.isNotEmpty(submitText)) {
                buttonSubmit.setText(submitText);
            }
            if (show) {
                buttonSubmit.setVisibility(View.VISIBLE);
            } else {
                buttonSubmit.setVisibility(View.GONE);
            }
        } else {
            buttonSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * Sections push an item titled with the section and make the bar visible; the root pushes an
     * item titled with the form name and hides the bar. Colours and the click listener are applied
     * again on every push. getDescription must not be null, since equals is called on it.
     */
    private void setUpBreadCrumbView(ModelSchemaProperty modelSchemaProperty, ParentFieldFragment parentFieldFragment, Integer index) {
        if (modelSchemaProperty.getDescription().equals("section")) {
            breadCrumbView.push(new BreadCrumbItem<ModelSchemaProperty>(modelSchemaProperty, modelSchemaProperty.getTitle()));
            breadCrumbView.setVisibility(View.VISIBLE);
        } else {
            breadCrumbView.push(new BreadCrumbItem<ModelSchemaProperty>(modelSchemaProperty, modelForm.getName()));
            breadCrumbView.setVisibility(View.GONE);
        }
        breadCrumbView.breadcrumbBackGroundColor(R.color.white);
        breadCrumbView.selectedTabArrowColor(R.color.colorAccent);
        breadCrumbView.selectedTabTextColor(R.color.colorAccent);
        breadCrumbView.selectedTabBarColor(R.color.colorAccent);
        breadCrumbView.allTabTextColor(R.color.Gray);
        breadCrumbView.allTabArrowColor(R.color.Gray);
        breadCrumbView.setOnBreadCrumbListner(new BreadCrumbListner<ModelSchemaProperty>() {
            @Override
            public void setClickListener(BreadCrumbItem<ModelSchemaProperty> model, int position) {
                setScrollViewCompositeKey(model.getObject().getFieldCompositeKey().toString());
                // Tapping the first item pops every entry, the first one included, which leaves
                // the root fragment showing. Any other item pops back to the entry named by its
                // composite key, the name addFragment passed to addToBackStack, and keeps that
                // entry showing.
                if (position == 0) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
                        fragmentManager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                } else {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack(model.getObject().getFieldCompositeKey(), 0);
                    }
                }
            }

        });
    }

    /**
     * Writes tempChat only. A null tempChat before the first draft is skipped, and a database
     * error is printed rather than thrown.
     */
    private void updateModelChatInDb() {
        try {
            if (tempChat != null) {
                ORMQueries.upsertModelChat(tempChat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts the static working answer, the same object that fields and the presenter edit.
     */
    private void updateModelFormAnswerInDb() {
        if (modelFormAnswer != null) {
            ORMQueries.upsertModelFormAnswer(modelFormAnswer);
        }
    }

    /**
     * Stamps the answer with the form's group and form ids, and copies the hash from the given
     * chat, falling back to modelChat when that chat is null.
     */
    private void updateModelFormAnswer(ModelForm modelForm, ModelChat chat) {
        if (It.isNotNull(modelFormAnswer)) {
            if (It.isNotNull(modelForm)) {
                modelFormAnswer.setGroupId(modelForm.getGroupId());
                modelFormAnswer.setFormId(modelForm.getFormId());
            }
            if (It.isNotNull(chat)) {
                modelFormAnswer.setHash(chat.getHash());
            } else if (It.isNotNull(modelChat)) {
                modelFormAnswer.setHash(modelChat.getHash());
            }

        }
    }

    /**
     * Validation runs in the presenter, which reports back through validationComplete or
     * validationError.
     */
    private void validateAndSendChat() {
        submitFormPresenter.runValidation(mFormAnswerValidator,modelSchemaProperty, this);
    }

    /**
     * Passes the action and the chat as serializable extras and the ids as strings. Request code
     * 55 brings the result back to the branch in onActivityResult that reloads the chat and
     * finishes. The group, form, answer and chat must all be non-null here.
     */
    private void openAssigneActivity(Action action, ModelChat modelChat, ModelGroup modelGroup, ModelForm modelForm, ModelFormAnswer modelFormAnswer) {
        Intent assignForm = new Intent(this, ActivityAssignee.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("actionObject", action);
        bundle.putSerializable("modelChat", modelChat);
        assignForm.putExtra("companyId", modelGroup.getCompanyId().toString());
        assignForm.putExtra("groupId", modelForm.getGroupId().toString());
        assignForm.putExtra("formId", modelForm.getFormId().toString());
        assignForm.putExtra("answerId", modelFormAnswer.getAnswerId().toString());
        assignForm.putExtra("chatId", modelChat.getChatId().toString());
        assignForm.putExtras(bundle);
        startActivityForResult(assignForm,55);
    }

    /**
     * A failure while reading the user id is swallowed, so the event is still sent without an id.
     */
    private void sendFormSubmissionEvent() {
        EventProperty.Builder builder = new EventProperty.Builder();
        try {
            builder.id(preferences.getLoggedInUserId().toString());
        } catch (Exception e) {

        }
        builder.name(preferences.getLoggedInUserName())
                .email(preferences.getLoggedInUserEmail());
        HashMap<String, Object> properties = builder.build();
        mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.FORM_SUBMISSION, properties));
    }

    /**
     * Hands sending to the presenter and closes the screen straight away, without waiting for any
     * result.
     */
    private void sendChatAndFinishActivity() {
        submitFormPresenter.sendChat(modelChat, modelFormAnswer,
                modelForm, modelFormAnswer.getAnswerId(), actionValue, action);
        finishActivity();
    }

    /**
     * The schema object does not go into the bundle; it is stored in the application singleton
     * under its composite key, and only that key travels. The group member and the action are sent
     * as JSON strings, and a key is left out when its value fails to serialize.
     */
    private Bundle getParentFieldFragmentBundle(ModelSchemaProperty modelSchemaProperty1, int position) {
        Bundle bundle = new Bundle();
        ApplicationFile.getInstance().setModelSchemaProperty(getModelSchemaPropertyFieldCompositeKey(modelSchemaProperty1), modelSchemaProperty1);
        bundle.putInt(KEY_INDEX, position);
        bundle.putString(KEY_MSP_FIELD_COMPOSITE_KEY, getModelSchemaPropertyFieldCompositeKey(modelSchemaProperty1));
        bundle.putString(KEY_RENDER_MODE, renderMode);
        bundle.putString(KEY_FORM_ID, formID);
        try {
            bundle.putString(KEY_MODEL_GROUP_MEMBER_LOGGED_IN_USER, objectMapper.writeValueAsString(modelGroupMemberLoggedInUser));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        try {
            bundle.putString(KEY_ACTION, objectMapper.writeValueAsString(action));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * The root schema has no composite key, so it is stored under form_key; a section uses its own
     * key. Any two schemas without keys would share form_key.
     */
    public static String getModelSchemaPropertyFieldCompositeKey(ModelSchemaProperty modelSchemaProperty) {
        return It.isNotEmpty(modelSchemaProperty.getFieldCompositeKey()) ? modelSchemaProperty.getFieldCompositeKey() : KEY_FORM_KEY;
    }

    /**
     * Two emptiness checks are made: the presenter's test first, then an empty answer map. The
     * answer and the temp chat are written to the database before validation, so they stay saved
     * even if validation fails. When the action requires a remark and none has been given,
     * validation waits for the remark dialog; a remark entered on an earlier attempt is reused.
     */
    public void submitForm() {
        if (submitFormPresenter.isEmptyAnswer(modelFormAnswer)) {
            UtilitiesView.showToastWithString(getString(R.string.form_answer_is_empty));
            return;
        }
        if (modelFormAnswer.getAnswer() != null && modelFormAnswer.getAnswer().isEmpty()) {
            UtilitiesView.showToastWithString(getString(R.string.form_answer_is_empty));
            return;
        }
        updateModelFormAnswer(modelForm, tempChat);
        updateModelChatInDb();
        updateModelFormAnswerInDb();
        // actionValue is created together with a parsed action, so it is non-null whenever action
        // is.
        if (action != null && action.getRemark() && actionValue.getRemark() == null) {
            InputDialogFragment.showInputDialogFragment(new InputDialogFragmentCallBack() {
                @Override
                public void enteredText(String text) {
                    actionValue.setRemark(text);
                    validateAndSendChat();
                }
            }, "ok", "Please enter remarks");
        } else {
            validateAndSendChat();
        }
    }

    /**
     * Compares the snapshot with the current answer using equals. Any exception, such as a null
     * snapshot, counts as modified, so a draft is written rather than skipped.
     */
    private boolean answerModified() {
        boolean modified = false;
        try {
            modified = It.isFalse(SubmitFormActivity.initialModelFormAnswer.equals(SubmitFormActivity.modelFormAnswer));
        } catch (Exception e) {
            e.printStackTrace();
            modified = true;
        }
        return modified;
    }

    /**
     * Used for chats already on the server, where the answer is kept as a version entry instead of
     * overwriting the chat. The version id is created once and then reused, so later drafts in the
     * same session update the same entry. An existing entry for this id and action only receives
     * the new answer; otherwise a new entry is titled for either the plain form or the action.
     */
    private void draftForUpdatingOrActionButton() {
        synchronized (this) {
            if (versionId == null) {
                versionId = UUID.randomUUID().toString();
            }
            VersionIdAndAnswerModel versionIdAndAnswerModel = tempChat.fetchVersionIdAndAnswerModelForVersionId(versionId, action);

            if (versionIdAndAnswerModel != null) {
                versionIdAndAnswerModel.setAnswer((HashMap<String, Object>) modelFormAnswer.getAnswer());
            } else {
                VersionIdAndAnswerModel versionIdAndAnswerModel1;
                if (action == null) {
                    versionIdAndAnswerModel1 = new VersionIdAndAnswerModel(versionId, "Continue filling last saved form", (HashMap<String, Object>) modelFormAnswer.getAnswer());
                } else {
                    versionIdAndAnswerModel1 = new VersionIdAndAnswerModel(versionId, "Continue action - " + action.getActionText(), (HashMap<String, Object>) modelFormAnswer.getAnswer());
                    versionIdAndAnswerModel1.setActionText(action.getActionText());
                }
                if (It.isEmptyList(tempChat.getVersionIdAndTitleModelList())) {
                    tempChat.setVersionIdAndTitleModelList(new ArrayList<>());
                    tempChat.getVersionIdAndTitleModelList().add(versionIdAndAnswerModel1);
                } else {
                    // With entries [plain P, Approve A, Reject R], a plain draft keeps A and R and
                    // appends the new plain entry, while an Approve draft keeps P and R and
                    // appends the new Approve entry.
                    List<VersionIdAndAnswerModel> tempVersionIdAndAnswerModelList1 = new ArrayList<>();
                    if (action == null) {
                        for (VersionIdAndAnswerModel temp : tempChat.getVersionIdAndTitleModelList()) {
                            if (It.isNotEmpty(temp.getActionText())) {
                                tempVersionIdAndAnswerModelList1.add(temp);
                            }
                        }
                    } else {
                        // keep plain drafts and drafts of other actions; the draft of this action is replaced
                        for (VersionIdAndAnswerModel temp : tempChat.getVersionIdAndTitleModelList()) {
                            if (It.isEmpty(temp.getActionText())
                                    || (It.isNotEmpty(temp.getActionText()) && It.isNotSame(temp.getActionText(), action.getActionText()))) {
                                tempVersionIdAndAnswerModelList1.add(temp);
                            }
                        }
                    }
                    tempVersionIdAndAnswerModelList1.add(versionIdAndAnswerModel1);
                    tempChat.setVersionIdAndTitleModelList(new ArrayList<>(tempVersionIdAndAnswerModelList1));
                }
            }
            updateModelChatInDb();
        }
    }

    /**
     * Returns true only when rendering starts right away. A form missing from the database is
     * downloaded first; in reading mode an answer missing from the database is downloaded too. In
     * both of those cases a progress dialog is shown, the presenter's fetch is started and false
     * is returned.
     */
    @Override
    public boolean openForm(UUID groupId, UUID formId, UUID modelFormAnswerId) {
        if (It.isFalse(submitFormPresenter.isModelFormExists(formId))) {
            RetrofitFactory.showProgressDialog(R.string.downloading_form_details);
            submitFormPresenter.getModelForm(groupId, formId, modelFormAnswerId);
            return false;
        } else {
            if (It.isFalse(mFormOpenMode.isCreatingAnswer()) && It.isNotNull(modelFormAnswerId) &&
                    It.isFalse(submitFormPresenter.isModelFormAnswerExists(modelFormAnswerId))) {
                RetrofitFactory.showProgressDialog(R.string.downloading_form_details);
                submitFormPresenter.getModelFormAnswer(groupId, formId, modelFormAnswerId);
                return false;
            } else {
                startFormRendering();
                return true;
            }
        }
    }

    /**
     * Requires modelForm; without it only a toast appears. The form's schema map is converted into
     * the root schema, whose title also becomes its field name and the toolbar title, and the
     * presenter is then asked to add fragments; addFragments renders that root schema.
     */
    public void startFormRendering() {
        if (modelForm == null) {
            showToast("Cannot Load Forms due to some error occurred!");
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //Enable back arrow for navigation
            actionBar.setDisplayHomeAsUpEnabled(true);
            modelSchemaProperty = objectMapper.convertValue(modelForm.getSchema(), ModelSchemaProperty.class);
            modelSchemaProperty.setFieldName(modelSchemaProperty.getTitle());
            actionBar.setTitle(modelSchemaProperty.getTitle());
            actionBar.setSubtitle(modelSchemaProperty.getHint());
        }
        buttonSubmit.setOnClickListener(this);
        submitFormPresenter.addFragmentInBackground();
    }

    /**
     * The timestamp is set only for a new answer that is not already a saved draft, so reopening a
     * draft keeps its first timestamp.
     */
    private void setUpClientTimeStamp() {
        if (mFormOpenMode.isCreatingAnswer() && It.isFalse(isSavedAsDraft()) && It.isNotNull(modelFormAnswer)) {
            modelFormAnswer.setClientTimestamp(System.currentTimeMillis());
        }
    }

    /**
     * Order matters: the mode is set first, then the models are loaded, then the render mode and
     * submit label, which read modelChat. The snapshot used by answerModified is cloned only after
     * the working answer is loaded, and the chat's summary id is applied last.
     */
    private void setUpActivityVariables(int modeValue, String formId, String groupId,
                                        String answerId, String actionString) {
        mFormOpenMode = FormOpenMode.getModeFromValue(modeValue);
        initialiseModels(formId, groupId, answerId, actionString);
        setRenderMode(mFormOpenMode);
        initialModelFormAnswer =
                CommonUtility.cloneObjectToClass(SubmitFormActivity.modelFormAnswer,
                        ModelFormAnswer.class);
        if(modelForm != null) {
            if (modelForm.isLinkableOnly()) {
                if (modelFormAnswerForLinked != null) {
                    if (modelFormAnswer != null)
                        modelFormAnswer.setLinkedChatIds(modelFormAnswerForLinked.getLinkedChatIds());
                }
            }
        }
        updateAnswerUsingModelChat();
    }

    /**
     * When the version id matches an entry in the chat, the answer is taken from that version
     * under a new random answer id, so the stored answer keeps its own id. An action string that
     * cannot be parsed leaves action and actionValue null.
     */
    private void initialiseModels(String formId, String groupId,
                                  @Nullable String answerId, @Nullable String actionString) {
        this.formID = formId;

        if (groupId != null) {
            modelGroup = ORMQueries.getGroupById(UUID.fromString(groupId));
        }
        if (formId != null) {
            modelForm = ORMQueries.getFormsWithId(UUID.fromString(formID));
            if (modelGroup == null && modelForm != null) {
                modelGroup = ORMQueries.getGroupById(UUID.fromString(groupId));
            }
        }
        if (answerId != null) {
            modelChat = ORMQueries.getChatWithId(UUID.fromString(answerId));
            modelFormAnswer = ORMQueries.getModelFormAnswerWithId(UUID.fromString(answerId));
            defaultModelFormAnswer = ORMQueries.getModelFormAnswerWithId(UUID.fromString(answerId));
            if (versionId != null && modelChat.fetchVersionIdAndAnswerModelForVersionId(versionId) != null){
                modelFormAnswer.setAnswerId(UUID.randomUUID());
                modelFormAnswer.setAnswer(new LinkedHashMap<String, Object>(modelChat.fetchVersionIdAndAnswerModelForVersionId(versionId).getAnswer()));
            }
        }

        if(parentAnswer != null){
            addParentAnswer(modelFormAnswer);
            addParentAnswer(defaultModelFormAnswer);
        }

        if (modelGroup != null && modelGroup.getGroupId() != null) {
            modelGroupMemberLoggedInUser = ORMQueries.getGroupMemberById(modelGroup.getGroupId(), preferences.getLoggedInUserId());
        }
        if (actionString != null) {
            try {
                action = objectMapper.readValue(actionString, Action.class);
                actionValue = new ActionValue();
                if (action != null && action.isEditFullForm()) {
                    renderMode = "editable";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For the selected key a.b.c this returns the view tagged a.b; a key without a dot gives null.
     * The selected key must be set, because its lastIndexOf is called directly.
     */
    private FormField getParentSectionFormField() {
        View view = null;
        FormField parentSectionFormField = null;
        int index = getCompositeKey().lastIndexOf(".");
        if (index != -1) {
            String parentCompositeKey = getCompositeKey().substring(0, index);
            view = getParentFieldFragment().linearLayoutAddingContainer.findViewWithTag(parentCompositeKey);
            parentSectionFormField = (FormField) view;
        }
        return parentSectionFormField;
    }


    /**
     * Keeps a chat's summary in step with a media field. The summary's first value is read back,
     * and converted when Jackson returns it as a map. It is compared by URL with the answer for
     * the event's field, and when the URLs match the summary takes the current MediaAnswer and the
     * chat is saved. If either side is missing or is not a media answer, the chat is left
     * unchanged.
     */
    public void updateModelChatSummaryText(EventRefreshFormAnswerField event, ModelFormAnswer modelFormAnswer) {
        ModelChat filteredModelChat = ORMQueries.getChatWithId(modelFormAnswer.getAnswerId());
        if (filteredModelChat != null) {
            try {
                ModelFormAnswerSummary modelFormAnswerSummary = objectMapper.readValue(filteredModelChat.getText(), ModelFormAnswerSummary.class);
                Object answerTextObject = modelFormAnswerSummary.getFirstFieldValue();
                MediaAnswer mediaAnswerFirstFieldValue = null;
                if (answerTextObject != null) {
                    if (answerTextObject instanceof MediaAnswer) {
                        mediaAnswerFirstFieldValue = (MediaAnswer) answerTextObject;
                    } else if (answerTextObject instanceof LinkedHashMap) {
                        mediaAnswerFirstFieldValue = objectMapper.convertValue(answerTextObject, MediaAnswer.class);
                    }
                }

                Object currentMediaAnswerTextObject = modelFormAnswer.getAnswerByKey(event.getFieldKey());
                MediaAnswer currentMediaAnsweFirstFieldValue = null;
                if (currentMediaAnswerTextObject instanceof MediaAnswer) {
                    currentMediaAnsweFirstFieldValue = (MediaAnswer) currentMediaAnswerTextObject;
                }
                if (mediaAnswerFirstFieldValue == null || currentMediaAnsweFirstFieldValue == null) {
                    return;
                }
                if (mediaAnswerFirstFieldValue.getUrl() != null &&
                        mediaAnswerFirstFieldValue.getUrl().equals(currentMediaAnsweFirstFieldValue.getUrl())) {
                    modelFormAnswerSummary.setFirstFieldValue(currentMediaAnsweFirstFieldValue);
                    filteredModelChat.setText(objectMapper.writeValueAsString(modelFormAnswerSummary));
                    try {
                        ORMQueries.getChatDao().createOrUpdate(filteredModelChat);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        UtilitiesApplication.sendExceptionToFabric(e);
                    }
                }
            } catch (IOException e) {
                LoggerUtils.logException(e);
            }
        }
    }//end of updateModelChatSummaryText

    /**
     * Filters the adapter's full list on the schema's column key, by case-insensitive substring:
     * the query ab matches Cable. Rows with a null value are skipped, and an empty master list
     * leaves the previous filter in place. Returns false only when no adapter is set.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        try {
            AdapterMasterDataList adapterMasterDataList = (AdapterMasterDataList) getParentFieldFragment().recyclerViewMasterData.getAdapter();
            if (It.isNull(adapterMasterDataList)) {
                return false;
            }
            ArrayList<MasterDataPojo> list = adapterMasterDataList.getMasterList();
            if (It.isNull(search_result)) {
                search_result = new ArrayList<>();
            } else {
                search_result.clear();
            }
            if (It.isNotEmptyList(list)) {
                for (int i = 0; i < list.size(); i++) {
                    String data = (String) list.get(i).getData().get(adapterMasterDataList.getModelSchemaProperty().getColumnKey());
                    if (data != null && data.toLowerCase().contains(query.toLowerCase())) {
                        //add the items in filtered list.
                        search_result.add(list.get(i));
                    }
                }
                adapterMasterDataList.setFilterList(search_result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {
        getParentFieldFragment().hidingAndShowView();
    }

    /**
     * The button is disabled only while submitForm runs synchronously and is enabled again as soon
     * as it returns.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_submit_form) {
            findViewById(R.id.button_submit_form).setEnabled(false);
            submitForm();
            findViewById(R.id.button_submit_form).setEnabled(true);
        }
    }

    public void setRenderMode(String readOnly) {
        this.renderMode = readOnly;
    }

    @Override
    public boolean isSubmitButtonTextEqualsUpdate() {
        return buttonSubmit.getText().toString().equals("update");
    }

    @Override
    public void showProgressBar() {
        if (progressbar != null) {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressbar != null) {
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the form id on the root schema when it is known, then renders it at depth 0 in the root
     * fragment created in onCreate.
     */
    @Override
    public void addFragments() {
        if (It.isNotNull(formID)) {
            modelSchemaProperty.setFormId(UUID.fromString(formID));
        }
        addFragment(modelSchemaProperty, parentFieldFragment, 0);
    }

    public ModelSchemaProperty getModelSchemaProperty() {
        return modelSchemaProperty;
    }

    public void setModelSchemaProperty(ModelSchemaProperty modelSchemaProperty) {
        this.modelSchemaProperty = modelSchemaProperty;
    }

    public ParentFieldFragment getParentFieldFragment() {
        return parentFieldFragment;
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    public String getCompositeKey() {
        return compositeKey;
    }

    @Override
    public void setCompositeKey(String compositeKey) {
        this.compositeKey = compositeKey;
    }

    /**
     * Resets the static working answer before launching, so the new screen never starts with the
     * previous form's answer. Only a request code of exactly -1 takes the plain navigation path; a
     * builder whose setRequestCode was never called holds 0 and is launched for result with code
     * 0. fromActivity must be a BaseActivity.
     */
    public static void navigateTo(@NonNull IntentBuilder intentBuilder) {
        Bundle bundle = new Bundle();
        bundle.putInt(FORM_OPEN_MODE_VALUE, intentBuilder.formOpenMode.getValue());
        if (intentBuilder.groupId != null) {
            bundle.putString(GROUP_ID, intentBuilder.groupId.toString());
        }
        if (intentBuilder.formId != null) {
            bundle.putString(FORM_ID, intentBuilder.formId.toString());
        }
        if (intentBuilder.answerId != null) {
            bundle.putString(ANSWER_ID, intentBuilder.answerId.toString());
        }
        if (intentBuilder.actionString != null) {
            bundle.putString(ACTION_STRING, intentBuilder.actionString);
        }
        if (intentBuilder.versionId != null) {
            bundle.putString(VERSION_ID_STRING, intentBuilder.versionId);
        }
        if(intentBuilder.parentAnswer !=null){
            bundle.putSerializable(KEY_PARENT_ANSWER_MAP, intentBuilder.parentAnswer);
        }
        modelFormAnswer = ModelFormAnswer.getDefaultModelFormAnswerWithAnswerId();
        if (intentBuilder.requestCode != -1) {
            NavigateUtil.getNavigationBuilder(
                    (BaseActivity) intentBuilder.fromActivity, SubmitFormActivity.class)
                    .forResult(intentBuilder.requestCode)
                    .setBundle(bundle)
                    .navigate();
        } else {
            NavigateUtil.getNavigationBuilder(
                    (BaseActivity) intentBuilder.fromActivity, SubmitFormActivity.class)
                    .setBundle(bundle).navigate();
        }
    }

    /**
     * Builds the same keys as navigateTo apart from the parent answer, without resetting the
     * static answer and without launching anything.
     */
    public static Bundle bundleFromIntentBuilder(@NonNull IntentBuilder intentBuilder) {
        Bundle bundle = new Bundle();
        bundle.putInt(FORM_OPEN_MODE_VALUE, intentBuilder.formOpenMode.getValue());
        if (intentBuilder.groupId != null) {
            bundle.putString(GROUP_ID, intentBuilder.groupId.toString());
        }
        if (intentBuilder.formId != null) {
            bundle.putString(FORM_ID, intentBuilder.formId.toString());
        }
        if (intentBuilder.answerId != null) {
            bundle.putString(ANSWER_ID, intentBuilder.answerId.toString());
        }
        if (intentBuilder.actionString != null) {
            bundle.putString(ACTION_STRING, intentBuilder.actionString);
        }
        if (intentBuilder.versionId != null) {
            bundle.putString(VERSION_ID_STRING, intentBuilder.versionId);
        }
        return bundle;
    }

    /**
     * Looks the version up in the loaded chat, so modelChat must be non-null.
     */
    @Override
    public VersionIdAndAnswerModel fetchVersionIdAndAnswerModelForVersionId(String versionId) {
        return modelChat.fetchVersionIdAndAnswerModelForVersionId(versionId);
    }

    @Override
    public ModelFormAnswer getModelFormAnswerForLinked() {
        return modelFormAnswerForLinked;
    }

    /**
     * The int values are what travel in bundles. getModeFromValue maps 1 to CREATING_ANSWER and
     * every other value, including 0 from a missing key, to READING_ANSWER.
     */
    public enum FormOpenMode {
        CREATING_ANSWER(1),
        READING_ANSWER(2);

        private int value;

        FormOpenMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static FormOpenMode getModeFromValue(int value) {
            if (value == CREATING_ANSWER.getValue()) {
                return CREATING_ANSWER;
            } else {
                return READING_ANSWER;
            }
        }

        public boolean isReadingAnswer() {
            return value == READING_ANSWER.getValue();
        }

        public boolean isCreatingAnswer() {
            return value == CREATING_ANSWER.getValue();
        }
    }

    @Override
    public void showSearch() {
        materialSearchView.showSearch();
    }

    @Override
    public void closeSearch() {
        materialSearchView.closeSearch();
    }

    @Override
    public void setSearchHint(String string) {
        materialSearchView.setHint(string);
    }

    @Override
    public boolean allowRunningPredicateLogic() {
        return allowRunningPredicateLogic;
    }

    @Override
    public void setAllowRunningPredicateLogin(boolean allow) {
        allowRunningPredicateLogic = allow;
    }


    /**
     * Runs on every resume that shouldAutoDraft allows. The work runs on the single drafting
     * executor, so drafts from successive resumes are written in order. Empty or unchanged answers
     * are skipped; otherwise tempChat is rebuilt and its hash stamped on the answer. A chat
     * already on the server gets a version entry through draftForUpdatingOrActionButton, while a
     * local chat gets fresh summary text and both chat and answer are saved. The subscription is
     * held by the presenter's disposable, and errors are only printed.
     */
    @Override
    public void createDraft() {
        if (shouldAutoDraft()) {
            SubmitFormActivity activity = this;
            submitFormPresenter.getCompositeDisposable().add(
                    Flowable.just(1)
                            .debounce(1000, TimeUnit.MILLISECONDS)
                            .onBackpressureLatest()
                            .map(value -> {
                                if (submitFormPresenter.isEmptyAnswer(modelFormAnswer)) {
                                    return value;
                                }
                                if (It.isFalse(answerModified())) {
                                    return value;
                                }

                                tempChat = getTempChatForThisFormAnswer();
                                activity.updateModelFormAnswer(modelForm, tempChat);
                                // The existing chat's text and actions are copied first; the local
                                // branch below then replaces the text with a new summary, while
                                // the server branch keeps it.
                                if (It.isNotNull(modelChat)) {
                                    tempChat.setText(modelChat.getText());
                                    tempChat.setActions(modelChat.getActions());
                                }

                                if (ModelChat.isChatExistOnServer(modelChat)) {
                                    activity.draftForUpdatingOrActionButton();
                                } else {
                                    ModelFormAnswerSummary modelFormAnswerSummary = new ModelFormAnswerSummary(modelFormAnswer,modelForm);
                                    try {
                                        tempChat.setText(objectMapper.writeValueAsString(modelFormAnswerSummary));
                                    } catch (JsonProcessingException e) {
                                        e.printStackTrace();
                                    }
                                    updateModelChatInDb();
                                    updateModelFormAnswerInDb();
                                }
                                sendDraftEvent();
                                return value;
                            })
                            .subscribeOn(Schedulers.from(singleDraftingThread))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(value -> {
                            }, throwable -> {
                                throwable.printStackTrace();
                            })

            );
        }
    }

    /**
     * Action buttons appear only in read_only mode and require a loaded modelChat.
     */
    @Override
    public void showActionButtonInReadMode() {
        if (It.isSame(renderMode, "read_only")) {
            addActionButtons(modelChat);
        }
    }

    /**
     * Returns the buttons numbered from 1 up to MAX_ACTION_BUTTONS_COUNT, in order and capped at
     * the seven in the layout: a count of 5 gives buttons 1 to 5, and any count above 7 still
     * gives seven.
     */
    private List<Button> getAllActionButtons() {
        List<Button> buttons = new ArrayList<>();
        for (int i = 1; i <= ActionButtonHelper.MAX_ACTION_BUTTONS_COUNT; i++) {
            switch (i) {
                case 1:
                    buttons.add(actionButton1);
                    break;
                case 2:
                    buttons.add(actionButton2);
                    break;
                case 3:
                    buttons.add(actionButton3);
                    break;
                case 4:
                    buttons.add(actionButton4);
                    break;
                case 5:
                    buttons.add(actionButton5);
                    break;
                case 6:
                    buttons.add(actionButton6);
                    break;
                case 7:
                    buttons.add(actionButton7);
                    break;
                default:
            }
        }
        return buttons;
    }

    /**
     * The row is shown when the helper reports at least one action, and hidden when there are none
     * or on error.
     */
    private void addActionButtons(@NonNull ModelChat modelChat) {
        ActionButtonHelper.addActionButtons(modelChat, modelGroup, modelGroupMemberLoggedInUser,
                getModelFormAnswerSummary(modelChat), false,
                new ActionButtonHelper.ActionButtonInterface() {
                    @Override
                    public void onSuccess(List<Action> actions) {
                        if (It.isEmptyList(actions)) {
                            actionButtonHorizontalView.setVisibility(View.GONE);
                            actionButtonHorizontalViewHidden = true;
                        } else {
                            actionButtonHorizontalView.setVisibility(View.VISIBLE);
                            actionButtonHorizontalViewHidden = false;
                        }
                    }

                    @Override
                    public void onError() {
                        actionButtonHorizontalView.setVisibility(View.GONE);
                        actionButtonHorizontalViewHidden = false;
                    }

                    @Override
                    public CompositeDisposable getCompositeDisposable() {
                        return submitFormPresenter.getCompositeDisposable();
                    }
                }, getAllActionButtons());
    }

    /**
     * Analytics only: any failure, such as a missing user id, drops the event without a message.
     */
    private void sendDraftEvent() {
        try {
            EventProperty.Builder builder = new EventProperty.Builder();
            builder.id(preferences.getLoggedInUserId().toString());
            builder.name(preferences.getLoggedInUserName())
                    .email(preferences.getLoggedInUserEmail());
            if (It.isNotNull(modelFormAnswer)) {
                builder.formId(modelFormAnswer.getFormId().toString());
            }
            HashMap<String, Object> hashMap = builder.build();
            mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.FORM_DRAFT, hashMap));
        } catch (Exception e) {

        }
    }

    /**
     * Raw JSON of the launch action, kept as text so it can be saved and restored;
     * initialiseModels parses it into action.
     */
    private String actionString;

    /**
     * Returns null when the chat has no text or when its text does not parse as a summary.
     */
    private ModelFormAnswerSummary getModelFormAnswerSummary(ModelChat modelChat) {
        ModelFormAnswerSummary modelFormAnswerSummary = null;
        try {
            if (modelChat.getText() != null) {
                modelFormAnswerSummary = ApplicationFile.getInstance().getObjectMapper().readValue(modelChat.getText(), ModelFormAnswerSummary.class);
            }
        } catch (Exception e) {

        }
        return modelFormAnswerSummary;
    }

    @Override
    public String getVersionId() {
        return versionId;
    }

    @Override
    public ModelFormAnswer getModelFormAnswer() {
        return modelFormAnswer;
    }

    @Override
    public String getScrollViewCompositeKey() {
        return scrollViewCompositeKey;
    }

    @Override
    @Nullable
    public BreadCrumbView getBreadCrumbView() {
        return breadCrumbView;
    }

    @Override
    public void setScrollViewCompositeKey(String scrollViewCompositeKey) {
        this.scrollViewCompositeKey = scrollViewCompositeKey;
    }

    @Override
    public void setParentFieldFragment(ParentFieldFragment parentFieldFragment) {
        this.parentFieldFragment = parentFieldFragment;
    }

    /**
     * Does nothing once the activity is finishing. Section schemas replace the container with
     * animations and a back stack entry named by their composite key, which the breadcrumb pops
     * back to. The root replaces the container without a back stack entry, so back from the root
     * leaves the activity. commitAllowingStateLoss lets the commit happen after state was saved,
     * though it is then lost if the activity is recreated. The depth becomes the fragment's index
     * argument.
     */
    @Override
    public void addFragment(ModelSchemaProperty modelSchemaProperty, ParentFieldFragment parentFieldFragment, int depth) {
        if (isFinishing()) {
            return;
        }
        setUpBreadCrumbView(modelSchemaProperty, parentFieldFragment, depth);
        parentFieldFragment.setArguments(getParentFieldFragmentBundle(modelSchemaProperty, depth));
        setParentFieldFragment(parentFieldFragment);
        if ("section".equalsIgnoreCase(modelSchemaProperty.getDescription())) {
            getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.enter_from_right, 0, R.anim.exit_to_right, 0).
                    replace(R.id.frame_layout_fragment_container, parentFieldFragment, modelSchemaProperty.getFieldCompositeKey()).
                    addToBackStack(modelSchemaProperty.getFieldCompositeKey()).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.frame_layout_fragment_container, parentFieldFragment).commitAllowingStateLoss();
        }
        if (parentFieldFragment.isAdded()) {
            getSupportFragmentManager().saveFragmentInstanceState(parentFieldFragment);
        }
    }

    @Nullable
    @Override
    public ModelFormAnswer getDefaultModelFormAnswer() {
        return defaultModelFormAnswer;
    }

    /**
     * Returns the static working answer, not defaultModelFormAnswer.
     */
    @Nullable
    @Override
    public ModelFormAnswer getStaticDefaultModelFormAnswer() {
        return modelFormAnswer;
    }

    @Override
    public boolean isSavedAsDraft() {
        return ModelChat.isInDraftState(modelChat);
    }

    @Override
    public ModelForm getModelForm() {
        return modelForm;
    }

    @Override
    public void setModelForm(ModelForm modelForm) {
        this.modelForm = modelForm;
    }

    /**
     * Replaces the static working answer and makes sure a chat exists, building one around this
     * answer when none was loaded. The chat gets the answer's action buttons and is then upserted.
     */
    @Override
    public void setModelFormAnswer(ModelFormAnswer modelFormAnswer) {
        SubmitFormActivity.modelFormAnswer = modelFormAnswer;
        Log.d("answer", modelFormAnswer + "");
        if (It.isNull(modelChat)) {
            modelChat = getTempChatForThisFormAnswer();
            modelChat.setActions(modelFormAnswer.getActionButtons());
        } else {
            modelChat.setActions(modelFormAnswer.getActionButtons());
        }
        Log.d("chat", modelChat + "");
        ORMQueries.upsertModelChat(modelChat, true);
    }

    @Override
    public void validationError(Throwable e) {
        showToast(R.string.some_error_occurred);
    }

    /**
     * A null result does nothing. A valid result asks for confirmation, and on Yes the submission
     * is tracked, then an ASSIGN action opens the assignee screen while any other action sends the
     * chat and closes the screen. An invalid result shows the validator's status text, or the
     * generic mandatory-field message when that text is empty.
     */
    @Override
    public void validationComplete(ValidationObject validationObject) {
        if (validationObject != null) {
            if (It.isNotNull(validationObject.getValid()) && It.isTrue(validationObject.getValid())) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.are_you_sure_you_want_to_submit_this_form)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                synchronized (mLock) {
                                    sendFormSubmissionEvent();
                                    if (action != null && action.getActionType() != null && action.getActionType().equals("ASSIGN")) {
                                        openAssigneActivity(action,modelChat,modelGroup,modelForm,modelFormAnswer);
                                    } else {
                                        sendChatAndFinishActivity();
                                    }
                                }
                            }

                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            } else {

                UtilitiesView.showToastWithString(It.isNotEmpty(validationObject.getValidationStatus()) ? validationObject.getValidationStatus() : getString(R.string.this_field_mandatory));
            }
        }
    }

    @Override
    public void showValidationProgress() {
        UtilitiesApplication.showProgressBarWithMessage(getString(R.string.text_validating));
    }

    @Override
    public void hideValidationProgress() {
        UtilitiesApplication.dismissProgressBar();
    }

    @Override
    public RelativeLayout getLinearLayoutSubmitForm() {
        return linearLayoutSubmitForm;
    }

    @Override
    public void startActivityForResultFromCanvasField(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public FormAnswerValidator getFormAnswerValidator() {
        return mFormAnswerValidator;
    }

    @Override
    public void setFormAnswerValidator(FormAnswerValidator validator) {
        mFormAnswerValidator = validator;
    }

    @Override
    public NestedScrollView getScrollView() {
        return getParentFieldFragment().scrollView;
    }
    @Override
    public View getLinearLayoutAddingContainer() {
        return getParentFieldFragment().linearLayoutAddingContainer;
    }

    /**
     * Created on first request and kept for the life of the activity.
     */
    @Override
    public LinkedHashMap<String, BaseMediaInterface> getmediaAnswersHashMap() {
        if (mediaAnswersHashMap == null) {
            mediaAnswersHashMap = new LinkedHashMap<>();
        }
        return mediaAnswersHashMap;
    }

    @Override
    public ArrayList<BaseMediaInterface> getBaseMediaInterfaceArrayList() {
        if (baseMediaInterfaceArrayList == null) {
            baseMediaInterfaceArrayList = new ArrayList<>();
        }
        return baseMediaInterfaceArrayList;
    }

    /**
     * True for fields whose values came from the parent answer; getParentKeyAccessMatrix then
     * makes those fields mandatory and read-only.
     */
    @Override
    public boolean isParentCompositeKey(String compositeKey){
        if(parentAnswer!=null && compositeKey != null){
            return parentAnswer.containsKey(compositeKey);
        }else {
            return false;
        }
    }

    @Override
    public AccessMatrix getParentKeyAccessMatrix(){
        AccessMatrix accessMatrix = new AccessMatrix();
        accessMatrix.setMandatory(true);
        accessMatrix.setReadOnly(true);
        return  accessMatrix;
    }

    @Override
    public void setFormHavingPredicates(boolean isFormHavingPredicates) {
        this.isFormHavingPredicates = isFormHavingPredicates;
    }

    @Override
    public boolean isFormHavingPredicates() {
       return isFormHavingPredicates;
    }

    /**
     * Passes the working answer map to the report dialog, so the answer must be non-null.
     */
    @Override
    public void openReportDialog(NavigationNode navigationNode) {
        ReportDataDialog.showDialog(this, navigationNode, (HashMap<String, Object>) modelFormAnswer.getAnswer());
    }

    /**
     * Collects launch parameters for navigateTo and bundleFromIntentBuilder. Mode, source
     * activity, group and form are set through the constructor, and the rest through chained
     * setters.
     */
    public static class IntentBuilder {

        @Nullable
        private UUID answerId;
        @Nullable
        private String actionString;
        @Nullable
        private String versionId;
        private Activity fromActivity;
        private UUID groupId;
        private UUID formId;
        private FormOpenMode formOpenMode;
        /**
         * Defaults to 0; navigateTo skips forResult only for -1.
         */
        private int requestCode;
        private HashMap<String, Object> parentAnswer;


        public IntentBuilder(FormOpenMode formOpenMode, Activity actForResult,
                             UUID groupId, UUID formId) {
            this.formOpenMode = formOpenMode;
            fromActivity = actForResult;
            this.groupId = groupId;
            this.formId = formId;
        }

        public IntentBuilder setAnswerId(UUID answerId) {
            this.answerId = answerId;
            return this;
        }

        public IntentBuilder setActionString(String actionString) {
            this.actionString = actionString;
            return this;
        }

        public IntentBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public IntentBuilder setVersionId(String versionId) {
            this.versionId = versionId;
            return this;
        }

        public IntentBuilder setParentAnswer(HashMap<String, Object> parentAnswer) {
            this.parentAnswer = parentAnswer;
            return this;
        }
    }

}

/*
 * Shows a single case. It reads form, group and answer ids from the launching intent, loads the
 * matching models from the local ORM store, then asks the injected presenter to open a case view
 * fragment and, when it can, a related-link submission list. A breadcrumb bar tracks the fragment
 * back stack: crumb titles drive the toolbar, and tapping a crumb either closes the screen or pops
 * back to that entry. Back navigation closes the activity when the stack is empty, when the top
 * fragment shows the launch answer, or when fewer than two entries remain. Many listener methods
 * have empty bodies or return constants.
 */
package com.callevik.android.ui.caseManagement;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.SlidingTabLayout;
import com.callevik.android.adapters.AdapterChatListViewPager;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.Action;
import com.callevik.android.models.FormSchemaIdentifier;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.onClicks.OnClickListenerBroadCaster;
import com.callevik.android.ui.caseManagement.caseView.CaseViewFragment;
import com.callevik.android.ui.caseManagement.formSubmissionList.RelatedLinkFormSubmissionListFragment;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.chat.IChatListInterface;
import com.callevik.android.ui.chat.TimeLineActivityInterface;
import com.callevik.android.ui.chat.searchfilter.model.ChatSearchFilterModel;
import com.callevik.android.ui.comments.CommentsFragment;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.breadCrumb.BreadCrumbChangeListener;
import com.callevik.android.widgets.breadCrumb.BreadCrumbItem;
import com.callevik.android.widgets.breadCrumb.BreadCrumbListner;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import javax.inject.Inject;

public class CaseManagementActivity extends CallevikActivity implements ICaseManagementView, CommentsFragment.CommentsFragmentInterface, ChatListFragment.ChatListFragmentInterface, RelatedLinkFormSubmissionListFragment.RelatedLinkFormSubmissionListInterface, CaseViewFragment.CaseViewFragmentInterface, TimeLineActivityInterface {

    /**
     * Intent extra keys; onCreate reads FORM_ID, GROUP_ID, ANSWER_ID and VERSION_ID_STRING, and
     * parses the ids as UUID strings.
     */
    public static final String FORM_ID = "form_id";
    public static final String ANSWER_ID = "answer_id";
    public static final String GROUP_ID = "group_id";
    public static final String ACTION_STRING = "action_string";
    public static final String CASE_VIEW = "case_view";
    public static final String VERSION_ID_STRING = "version_id_string";
    /**
     * Also returned as the screen name.
     */
    public static final String TAG = "CaseManagementActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.bread_crumb_view)
    BreadCrumbView<String> breadCrumbView;

    private ModelGroup mModelGroup;
    private String mFormId = null;
    private String mGroupId = null;
    private String mAnswerId = null;
    private ModelForm mModelForm = null;
    private ModelChat mModelChat;
    private ModelFormAnswer mModelFormAnswer;
    private ModelGroupMember mModelGroupMemberLoggedInUser;
    /**
     * Answer id the screen was launched with. onBackPressed finishes when the top case view shows
     * this answer, and a tap on any crumb after the first sets it to an empty string.
     */
    private String openWithAnswerId;
    /**
     * Read from the intent before initialiseModels runs, because that method uses it to pick a
     * stored answer version; null keeps the answer as loaded.
     */
    public String versionId;

    @Inject
    CaseManagementPresenter<ICaseManagementView> mCaseManagementPresenter;

    public String getOpenWithAnswerId() {
        return openWithAnswerId;
    }

    public void setOpenWithAnswerId(String answer_id) {
        openWithAnswerId = answer_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_management);
        // Must follow setContentView, because binding looks up views in the layout just set;
        // mToolbar is null until then.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.text_case);
        }

        Bundle bundle;
        // Without extras there is nothing to load, so the screen closes; the else branch keeps the
        // rest of onCreate from running.
        if (It.isNull(getIntent()) || It.isNull(getIntent().getExtras())) {
            finish();
        } else {

            bundle = getIntent().getExtras();
            // Styled and given its listeners before the presenter opens any fragment.
            setDefaultBreadCrumbView();

            // UUID.fromString throws on a null or malformed string, so ANSWER_ID must be present
            // and valid here.
            mModelFormAnswer = ORMQueries.getModelFormAnswerWithId(UUID.fromString(bundle.getString(ANSWER_ID)));
            versionId = bundle.getString(VERSION_ID_STRING);

            // Reloads mModelFormAnswer from the answer id and, when versionId names a stored
            // version, replaces its id and answer map.
            initialiseModels(bundle.getString(FORM_ID), bundle.getString(GROUP_ID), bundle.getString(ANSWER_ID));
            setOpenWithAnswerId(bundle.getString(ANSWER_ID));

            // Tests the answer as initialiseModels left it; when none is stored locally, the
            // presenter is asked to obtain it from the bundle.
            if (mModelFormAnswer == null) {
                mCaseManagementPresenter.getModelFormAnswer(bundle);
            } else {
                // A child answer: the presenter resolves its parent answers, and a non-null list
                // opens the case view and related links.
                if (mModelFormAnswer.getParentAnswerIdentifier() != null) {
                    ArrayList<ModelFormAnswer> modelFormAnswerArrayList = mCaseManagementPresenter.setUpTheParentCaseIdentifier(bundle, mModelFormAnswer);

                    if (modelFormAnswerArrayList != null) {
                        mCaseManagementPresenter.setUpCaseViewAndRelatedLinkFragments(modelFormAnswerArrayList);
                    }
                } else {
                    // All three ids are required on this path; a missing form or group id throws
                    // here.
                    UUID formId = UUID.fromString(bundle.getString(FORM_ID));
                    UUID groupId = UUID.fromString(bundle.getString(GROUP_ID));
                    UUID answerId = UUID.fromString(bundle.getString(ANSWER_ID));


                    if ((mModelFormAnswer != null) && (mModelFormAnswer.getAnswerId() != null) && (mModelForm != null)) {
                        // The list opens only when mModelForm was loaded from FORM_ID, because its
                        // name titles the related-link list.
                        mCaseManagementPresenter.openRelatedLinkFormSubmissionFragment(mModelFormAnswer, new FormSchemaIdentifier(groupId, formId), new ModelSchemaProperty(), mModelForm.getName());
                    }

                    // Opened whether or not the related-link list was shown.
                    mCaseManagementPresenter.openCaseViewFragment(formId, groupId, answerId);
                }
            }
        }
    }

    private void setDefaultBreadCrumbView() {
        breadCrumbView.breadcrumbBackGroundColor(R.color.white);
        breadCrumbView.allTabTextColor(R.color.colorTextPrimary);
        breadCrumbView.allTabArrowColor(R.color.colorTextPrimary);
        breadCrumbView.selectedTabTextColor(R.color.colorAccent);
        breadCrumbView.hideTabBar(true);
        // Keeps the toolbar title in step with the current crumb; a null item or an empty title
        // leaves the previous title in place.
        breadCrumbView.setBreadCrumbChangeListener(new BreadCrumbChangeListener<String>() {
            @Override
            public void onBreadCrumbChange(BreadCrumbItem<String> item) {
                if (It.isNotNull(mToolbar) && It.isNotNull(item) && It.isNotEmpty(item.getTitle())) {
                    mToolbar.setTitle(item.getTitle());
                }
            }
        });
        breadCrumbView.setOnBreadCrumbListner(new BreadCrumbListner<String>() {
            @Override
            public void setClickListener(BreadCrumbItem<String> item, int pos) {
                // the first crumb leaves the case screen, any other pops the back stack up to it
                if (pos == 0) {
                    finish();
                } else {
                    setOpenWithAnswerId("");
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        // With flags 0, FragmentManager pops every entry above the one named by
                        // the crumb's object and keeps the named entry; a name not on the stack
                        // pops nothing.
                        getSupportFragmentManager().popBackStack(item.getObject(), 0);
                    }
                }
            }
        });
    }

    /**
     * Loads the group, form, chat and form answer for the given ids, leaving each null when its id
     * is null or nothing is stored, then looks up the logged-in user's membership in the group.
     */
    private void initialiseModels(String formId, String groupId, @Nullable String answerId) {
        mFormId = formId;
        mGroupId = groupId;
        if(mGroupId != null) {
            mModelGroup = ORMQueries.getGroupById(UUID.fromString(mGroupId));
        }

        if (formId != null) {
            mModelForm = ORMQueries.getFormsWithId(UUID.fromString(formId));
            if (mModelGroup == null && mModelForm != null && mGroupId != null) {
                mModelGroup = ORMQueries.getGroupById(UUID.fromString(mGroupId));
            }
        }

        mAnswerId = answerId;
        if (answerId != null) {
            mModelChat = ORMQueries.getChatWithId(UUID.fromString(answerId));
            mModelFormAnswer = ORMQueries.getModelFormAnswerWithId(UUID.fromString(answerId));

            // Runs only when a version id was passed and the chat holds an answer model for it.
            // The in-memory answer then gets a new random id and a LinkedHashMap copy of that
            // version's answers, which keeps key order; later edits to the copy leave the
            // version's own map unchanged.
            if(versionId != null && mModelChat != null && mModelFormAnswer != null && mModelChat.fetchVersionIdAndAnswerModelForVersionId(versionId) != null) {
                mModelFormAnswer.setAnswerId(UUID.randomUUID());
                mModelFormAnswer.setAnswer(new LinkedHashMap<>(mModelChat.fetchVersionIdAndAnswerModelForVersionId(versionId).getAnswer()));
             }
        }

        // Without a loaded group the membership is never looked up, so modelGroupmember returns
        // null.
        if (mModelGroup != null && mModelGroup.getGroupId() != null) {
            mModelGroupMemberLoggedInUser = ORMQueries.getGroupMemberById(mModelGroup.getGroupId(), preferences.getLoggedInUserId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow runs the same breadcrumb-aware back handling as the system
            // back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // Fills mCaseManagementPresenter through the activity component; onCreate calls the
        // presenter, so this must have run by then.
        activityComponent.inject(this);
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    public void backPress() {
        // Lets fragments trigger the same back handling.
        onBackPressed();
    }

    @Override
    public @Nullable
    BreadCrumbView getBreadCrumbView() {
        return breadCrumbView;
    }

    @Override
    public void onBackPressed() {
        // The last crumb is popped on every path, including those that then finish.
        this.breadCrumbView.popLastItem();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
            return;
        }
        // The top entry's name is used as a fragment tag, so the lookup finds a fragment only if
        // it was added with a tag equal to its back-stack name.
        String name = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);

        // Backing out of the case the screen was launched with closes the activity instead of
        // revealing fragments beneath it.
        if ((fragment instanceof CaseViewFragment) && (It.isSame(((CaseViewFragment) fragment).answerId, getOpenWithAnswerId()))) {
            finish();
            return;
        }

        super.onBackPressed();
        // Counted after the pop: three entries before back leaves two and the screen stays open,
        // while two entries leave one and the screen closes.
        if (getSupportFragmentManager().getBackStackEntryCount() < 2) {
            finish();
            return;
        }
    }

    @Override
    public void setNextCaseParameters(UUID groupId, UUID formId, UUID answerId) {
        Bundle nextCaseBundle = new Bundle();

        if (groupId != null) {
            nextCaseBundle.putString(GROUP_ID, groupId.toString());
        }

        if (formId != null) {
            nextCaseBundle.putString(FORM_ID, formId.toString());
        }

        if (answerId != null) {
            nextCaseBundle.putString(ANSWER_ID, answerId.toString());
        }

        mCaseManagementPresenter.openCaseViewFragment(formId, groupId, answerId);
    }

    @Override
    public void showRelatedLinkFormSubmissions(FormSchemaIdentifier formSchemaIdentifier, ModelFormAnswer caseModelFormAnswer, ModelSchemaProperty selectedRelatedLink, String propertyTitle) {
        // The presenter takes the answer before the schema identifier, the reverse of this
        // method's parameter order.
        mCaseManagementPresenter.openRelatedLinkFormSubmissionFragment(caseModelFormAnswer, formSchemaIdentifier, selectedRelatedLink, propertyTitle);
    }

    @Override
    public BreadCrumbView breadCrumbView() {
        return breadCrumbView;
    }

    @Override
    public ModelGroup modelGroup() {
        return mModelGroup;
    }

    @Override
    public void setModelFormAnswer(ModelFormAnswer modelFormAnswer) {
        this.mModelFormAnswer = modelFormAnswer;
    }

    @Override
    public IChatListInterface getContext() {
        return (IChatListInterface) this;
    }

    @Override
    public ModelGroupMember modelGroupmember() {
        // Null when initialiseModels loaded no group.
        return mModelGroupMemberLoggedInUser;
    }

    @Override
    public FragmentManager getFragmentManger() {
        return getSupportFragmentManager();
    }

    /**
     * Collects launch parameters. The constructor takes the group and form ids, and chained
     * setters that return this add an optional answer id, action, version and request code.
     */
    public static class IntentBuilder {

        private Activity fromActivity;
        private UUID groupId;
        private UUID formId;

        @Nullable
        private UUID answerId;

        @Nullable
        private String actionString;

        @Nullable
        private String versionId;

        /**
         * Stays 0 unless setRequestCode is called.
         */
        private int requestCode;

        public IntentBuilder(Activity mActivity, UUID groupId, UUID formId) {
            this.fromActivity = mActivity;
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
    }

    /**
     * The setters and search hook from here on ignore their input, and the getters return null,
     * false or 0, so callers must handle null.
     */
    @Override
    public void collectInformationAndPerformSearch(int position, ArrayList<BaseFilterModel> selectedItems) {

    }

    @Override
    public View.OnClickListener getOnClickListenerBroadCaster() {
        return null;
    }

    @Override
    public void setOnClickListenerBroadCaster(OnClickListenerBroadCaster mOnClickListenerBroadCaster) {

    }

    @Override
    public void setCurrentAction(Action mAction) {

    }

    @Override
    public String getQueryText() {
        return null;
    }

    @Override
    public boolean isChatInFilterMode() {
        return false;
    }

    @Override
    public void setIsChatInFilterMode(boolean isChatInFilterMode) {

    }

    @Override
    public void showHideFormFilter(boolean isFilter) {

    }

    @Override
    public ChatSearchFilterModel getChatSearchFilterModel() {
        return null;
    }

    @Nullable
    @Override
    public AdapterChatListViewPager getAdapterChatListViewPager() {
        return null;
    }

    @Nullable
    @Override
    public SlidingTabLayout getSlidingTabLayout() {
        return null;
    }

    @Override
    public Toolbar getToolBar() {
        return null;
    }

    @Override
    public void setFilterButtonVisiblityInToolbar(boolean isVisible) {

    }

    @Override
    public ArrayList<BaseFilterModel> getSelectedItems() {
        return null;
    }

    @Override
    public int getSpinnerSelectedPosition() {
        return 0;
    }
}

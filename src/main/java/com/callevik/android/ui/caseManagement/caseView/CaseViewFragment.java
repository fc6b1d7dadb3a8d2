/*
 * Shows one saved form answer read-only as a tabbed pager: a meta-info page, a details page, an
 * optional related-links page when the form has child schemas, and a comments page. onCreateView
 * reads the group, form and answer ids from the arguments, loads the group, form, answer and chat
 * from the local database, and builds a meta answer from the main answer. openForm asks the
 * presenter to download the form or answer if either is missing; otherwise startFormRendering
 * converts the schema and asks the presenter to continue in the background, which leads to
 * addFragments. The form, answer and schema fields are shared state that the two anonymous
 * ParentFieldInterface objects and the related-links callback read each time they are called. An
 * unseen-comments listener keeps a count badge on the comments tab.
 */
package com.callevik.android.ui.caseManagement.caseView;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.material.tabs.TabLayout;
import com.callevik.android.AccessMatrix;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.FormSchemaIdentifier;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.VersionIdAndAnswerModel;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.ui.caseManagement.UnseenCommentListenerInterface;
import com.callevik.android.ui.caseManagement.relatedLinks.RelatedLinksFragment;
import com.callevik.android.ui.comments.CommentsFragment;
import com.callevik.android.ui.form.ParentFieldInterface;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.validators.form.FormAnswerValidator;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import javax.inject.Inject;

public class CaseViewFragment extends BaseFragment implements ICaseView {
    /**
     * Expected tab order when every page is present. The comments page is at index 3 only when
     * related links exist; otherwise it sits at 2, which onPageSelected remaps.
     */
    private static final int TAB_FORM_ANSWER_META_INFO_VIEW_INDEX = 0;
    private static final int TAB_FORM_ANSWER_VIEW_INDEX = 1;
    private static final int TAB_RELATED_LINKS_INDEX = 2;
    private static final int TAB_COMMENTS_INDEX = 3;

    /**
     * Both ids are set from the arguments in onCreate and set again from the same keys in
     * initialiseModels.
     */
    private String mGroupId = null, formId = null;
    public String answerId = null;
    private ModelForm mModelForm = null;
    /**
     * Stays -1 until updateIndexOfCommentsTab runs after the adapter exists; the tab-updating
     * methods do nothing while it is negative.
     */
    private int mCommentTabIndex = -1;
    /**
     * -1 means no count has arrived yet; updateCommentTab shows the badge only for values above 0,
     * so the start value hides it.
     */
    private Long mUnreadCommentCount = -1L;
    private CaseViewPagerAdapter mCaseViewPagerAdapter;
    private ModelChat modelChat;
    private ModelGroup modelGroup;
    private ModelGroupMember modelGroupMemberLoggedInUser;
    /**
     * The meta fragment renders mMetaModelSchemaProperty with mMetaModelFormAnswer, and the
     * details fragment renders mModelSchemaProperty with mModelFormAnswer.
     */
    private ParentFieldFragment mParentFieldFragment, mMetaParentFieldFragment;
    private ModelSchemaProperty mModelSchemaProperty, mMetaModelSchemaProperty;
    public static ModelFormAnswer modelFormAnswer = ModelFormAnswer.getDefaultModelFormAnswerWithAnswerId();

    public String versionId;
    private ModelFormAnswer mModelFormAnswer, mMetaModelFormAnswer;
    private ModelForm mMetaModelForm;
    private RelatedLinksFragment mRelatedLinksFragment;
    private CommentsFragment mCommentsFragment;
    /**
     * Index of the last selected page. It is written by onPageSelected and read when the pager is
     * built, so a rebuild can reopen the same tab.
     */
    private int position;
    private CaseViewFragmentInterface mCaseViewFragmentInterface;
    /**
     * Created lazily by either ParentFieldInterface, so the meta and details fragments share one
     * map and one list.
     */
    private LinkedHashMap<String, BaseMediaInterface> mediaAnswersHashMap = null;
    private ArrayList<BaseMediaInterface> baseMediaInterfaceArrayList = null;


    @Inject
    CaseViewPresenter<ICaseView> mCaseViewPresenter;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.formSubmissionListContainer)
    LinearLayout mFormSubmissionListContainer;

    /**
     * Read by setUpViewPager; 0 is treated as unset there and opens the details tab instead.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The host must implement CaseViewFragmentInterface, because related links and the details
     * breadcrumb are forwarded to it; otherwise attaching throws a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CaseViewFragmentInterface) {
            mCaseViewFragmentInterface = (CaseViewFragmentInterface) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement CaseViewFragmentInterface");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromBundle(getArguments());
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    /**
     * Does nothing when there are no arguments, leaving the ids null.
     */
    private void getDataFromBundle(Bundle bundle) {
        if (bundle != null) {
            mGroupId = bundle.getString("group_id");
            formId = bundle.getString("form_id");
            answerId = bundle.getString("answer_id");
        }
    }

    /**
     * The pager is configured and its listener attached before the data load, because the load can
     * build the adapter at once when everything is cached.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.case_management_layout, container, false);
        ButterKnife.bind(this, view);

        // Stops the pager from saving and restoring its own state through its parent; pages are
        // rebuilt from the arguments instead.
        mViewPager.setSaveFromParentEnabled(false);
        // Keeps up to three pages on each side alive. With at most four tabs, every page stays
        // created, so the comments fragment and its listener are not destroyed when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        addPageClickListener();

        Bundle bundle = getArguments();
        openCaseView(bundle);

        return view;
    }

    /**
     * Takes the same arguments bundle that onCreate read; all the loading happens in
     * fetchingDataFromBundle.
     */
    private void openCaseView(Bundle bundle) {
        fetchingDataFromBundle(bundle);
    }

    /**
     * Pages are added in the order meta, details, related links (optional), comments; the
     * constants at the top and updateIndexOfCommentsTab depend on this order. initialiseFragments
     * must have run first, or the first two pages are null.
     */
    private void setUpViewPager() {

        mCaseViewPagerAdapter = new CaseViewPagerAdapter(getChildFragmentManager(), getContext());
        // The meta page has an empty title; its tab shows an info icon instead.
        mCaseViewPagerAdapter.addFragment(mMetaParentFieldFragment, "");
        mCaseViewPagerAdapter.addFragment(mParentFieldFragment, getString(R.string.text_details));

        if (It.isNotNull(mModelForm) && It.isNotNull(mModelForm.getChildSchemaIdentifiers())) {
            mRelatedLinksFragment = new RelatedLinksFragment();
            // The callback reads mModelFormAnswer and mModelSchemaProperty when it is called, not
            // when it is created, so it sees later replacements of those fields.
            mRelatedLinksFragment.setRelatedLinksFragmentInterface(new RelatedLinksFragment.RelatedLinksFragmentInterface() {
                @Override
                public void showRelatedLinkFormSubmissions(FormSchemaIdentifier schemaIdentifier, String formName) {
                    if (mCaseViewFragmentInterface != null) {
                        mCaseViewFragmentInterface.showRelatedLinkFormSubmissions(schemaIdentifier, mModelFormAnswer, mModelSchemaProperty, formName);
                    }
                }

                @Override
                public BreadCrumbView getBreadCrumbView() {
                    // Unlike the method above, this one does not null-check the host; it relies on
                    // onAttach having set it.
                    return mCaseViewFragmentInterface.getBreadCrumbView();
                }

                @Override
                public ModelSchemaProperty getModelSchemaProperty() {
                    return mModelSchemaProperty;
                }

                @Override
                public ModelFormAnswer getModelFormAnswer() {
                    return mModelFormAnswer;
                }
            });
            mRelatedLinksFragment.setChildSchemaIdentifier(mModelForm.getChildSchemaIdentifiers());
            if (It.isNotNull(mModelFormAnswer) && It.isNotNull(mModelFormAnswer.getChildAnswerIdentifiers())) {
                mRelatedLinksFragment.setChildAnswerIdentifiers(mModelFormAnswer.getChildAnswerIdentifiers());
            }
            // The tab title shows the number of child schemas. For example, three identifiers give
            // the related-links text followed by " (3)".
            mCaseViewPagerAdapter.addFragment(mRelatedLinksFragment, getString(R.string.text_related_links) + " (" + String.valueOf(mModelForm.getChildSchemaIdentifiers().size()) + ")");
        }

        mCommentsFragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        // CHAT_ID is passed only when the answer has an id; otherwise the comments fragment gets
        // no chat id.
        if (mModelFormAnswer != null && mModelFormAnswer.getAnswerId() != null) {
            bundle.putString("CHAT_ID", mModelFormAnswer.getAnswerId().toString());
        }
        bundle.putBoolean("HIDE_PREVIEW", true);
        bundle.putBoolean("isChatComments", true);
        mCommentsFragment.setArguments(bundle);

        mCaseViewPagerAdapter.addFragment(mCommentsFragment, getString(R.string.text_comments));

        // View and tab work is posted to the main thread, because the tab layout and pager are UI
        // views.
        ApplicationFile.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mViewPager.setAdapter(mCaseViewPagerAdapter);
                mTabLayout.setupWithViewPager(mViewPager);
                // Tabs exist only after setupWithViewPager, so the icon is set here; index 0 is
                // always the meta page.
                mTabLayout.getTabAt(0).setIcon(R.drawable.ic_info_blue_24dp);
                // A stored position of 0 falls through to the details tab, so the meta tab is
                // never restored as the selected page.
                if (getPosition() != 0) {
                    mViewPager.setCurrentItem(getPosition());
                } else {
                    mViewPager.setCurrentItem(TAB_FORM_ANSWER_VIEW_INDEX);
                }
                // The comments index must be known before the custom tab view is installed and the
                // listener registered, because both use mCommentTabIndex.
                updateIndexOfCommentsTab();
                setCustomCommentTabLayout(getContext());
                // Each reported count replaces the stored one and redraws the badge. For example,
                // 4 shows "4", while 0 hides the badge.
                mCommentsFragment.setUnseenCommentListenerInterface(new UnseenCommentListenerInterface() {
                    @Override
                    public void setUnseenComments(Long unseenComments) {
                        mUnreadCommentCount = unseenComments;
                        updateCommentTab();
                    }
                });
            }
        });
    }

    /**
     * A CommentsFragment is always added in setUpViewPager, so the search finds it: index 2
     * without related links, 3 with them.
     */
    private void updateIndexOfCommentsTab() {
        int index = 0;
        for (int i = 0; i < mCaseViewPagerAdapter.getmFragments().size(); i++) {
            if (mCaseViewPagerAdapter.getmFragments().get(i) instanceof CommentsFragment) {
                index = i;
                break;
            }
        }
        mCommentTabIndex = index;
    }

    /**
     * Replaces the comments tab's default view with a custom layout. The title is copied from the
     * adapter into it, and the badge starts hidden until a count arrives.
     */
    private void setCustomCommentTabLayout(Context context) {
        if (mCommentTabIndex >= 0) {
            TabLayout.Tab tab = mTabLayout.getTabAt(mCommentTabIndex);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_custom_tab);
                TextView tabText = mTabLayout.getTabAt(mCommentTabIndex).getCustomView().findViewById(R.id.text_tab_view);
                tabText.setText(mCaseViewPagerAdapter.getPageTitle(mCommentTabIndex));

                TextView activityTab = mTabLayout.getTabAt(mCommentTabIndex).getCustomView().findViewById(R.id.tab_badge);
                activityTab.setText("");
                activityTab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early when the custom tab view is not installed yet, which can happen if a count
     * arrives before setCustomCommentTabLayout.
     */
    private void updateCommentTab() {
        if (mCommentTabIndex >= 0) {
            TabLayout.Tab tab = mTabLayout.getTabAt(mCommentTabIndex);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TextView tabText = customView.findViewById(R.id.text_tab_view);
                TextView activityTab = customView.findViewById(R.id.tab_badge);
                // The badge text colour is set on every update, not only when the layout is
                // inflated.
                activityTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                if (mUnreadCommentCount > 0) {
                    activityTab.setText(String.valueOf(mUnreadCommentCount));
                    activityTab.setVisibility(View.VISIBLE);
                } else {
                    activityTab.setText("");
                    activityTab.setVisibility(View.GONE);
                }
                // The tab label is accent-coloured only while the comments page is the current
                // page; onPageSelected calls this on every page change so the colour follows the
                // selection.
                if (mViewPager.getCurrentItem() == mCommentTabIndex) {
                    tabText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                } else {
                    tabText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextPrimary));
                }
            }
        }
    }


    /**
     * Builds a detached tab view with the same title and hidden badge as
     * setCustomCommentTabLayout. It is inflated without a parent, so the caller must attach it.
     */
    public View getBadgeTabView(Context context, int index) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_custom_tab, null);
        TextView textView = view.findViewById(R.id.text_tab_view);
        textView.setText(mCaseViewPagerAdapter.getPageTitle(index));

        TextView activityTab = view.findViewById(R.id.tab_badge);
        activityTab.setText("");
        activityTab.setVisibility(View.GONE);

        return view;
    }

    /**
     * Both fragments are created before their interfaces are set; addFragment later gives them
     * their arguments. This runs on the main thread from addFragments.
     */
    private void initialiseFragments() {
        mMetaParentFieldFragment = ParentFieldFragment.getInstance();
        updateMetaParentFieldFragmentDetails();

        mParentFieldFragment = ParentFieldFragment.getInstance();
        updateParentFieldFragmentDetails();
    }

    /**
     * Most callbacks are no-ops or return null or false because the meta page is read-only. Only
     * the answer, form and media members return data.
     */
    private void updateMetaParentFieldFragmentDetails() {
        try {
            // An exception while setting the interface is only printed, which leaves the meta
            // fragment without it.
            mMetaParentFieldFragment.updateParentFieldInterface(new ParentFieldInterface() {
                @Nullable
                @Override
                public String getVersionId() {
                    return null;
                }

                @Nullable
                @Override
                public FormAnswerValidator getFormAnswerValidator() {
                    return null;
                }

                @Override
                public NestedScrollView getScrollView() {
                    return null;
                }

                @Nullable
                @Override
                public String getScrollViewCompositeKey() {
                    return null;
                }

                @Override
                public void showSearch() {
                }

                @Override
                public void closeSearch() {
                }

                @Override
                public void setSearchHint(String query) {
                }

                @Override
                public View getLinearLayoutAddingContainer() {
                    return null;
                }

                @Nullable
                @Override
                public VersionIdAndAnswerModel fetchVersionIdAndAnswerModelForVersionId(String versionId) {
                    return null;
                }

                @Override
                public void setFormAnswerValidator(FormAnswerValidator formAnswerValidator) {

                }

                @Override
                public void setFormHavingPredicates(boolean formHavingPredicates) {

                }

                @Override
                public boolean isFormHavingPredicates() {
                    return false;
                }

                @Override
                public void setScrollViewCompositeKey(@Nullable String scrollViewCompositeKey) {

                }

                @Override
                public String getCompositeKey() {
                    return null;
                }

                @Override
                public void setCompositeKey(String compositeKey) {

                }

                @Override
                public boolean isParentCompositeKey(String compositeKey) {
                    return false;
                }

                @Override
                public boolean allowRunningPredicateLogic() {
                    return false;
                }

                @Override
                public void setAllowRunningPredicateLogin(boolean runPredicateLogic) {

                }

                @Nullable
                @Override
                public RelativeLayout getLinearLayoutSubmitForm() {
                    return null;
                }

                @Override
                public boolean isSavedAsDraft() {
                    return false;
                }

                @Override
                public void createDraft() {

                }

                @Override
                public void startActivityForResult(Intent intent, int requestCode) {

                }

                @Override
                public void startActivityForResultFromCanvasField(Intent intent, int requestCode) {

                }

                @Override
                public void setParentFieldFragment(ParentFieldFragment parentFieldFragment) {

                }

                @Nullable
                @Override
                public BreadCrumbView getBreadCrumbView() {
                    return null;
                }

                @NonNull
                @Override
                public ModelFormAnswer getModelFormAnswer() {
                    // This returns mMetaModelFormAnswer even though the method is declared
                    // non-null; initialiseModels always assigns that field before this can be
                    // called.
                    return mMetaModelFormAnswer;
                }

                @Nullable
                @Override
                public ModelForm getModelForm() {
                    return mMetaModelForm;
                }

                @Nullable
                @Override
                public ModelFormAnswer getDefaultModelFormAnswer() {
                    return mMetaModelFormAnswer;
                }

                @Nullable
                @Override
                public ModelFormAnswer getStaticDefaultModelFormAnswer() {
                    // Unlike the other answer getters here, this one returns the main answer, not
                    // the meta answer.
                    return mModelFormAnswer;
                }

                @Nullable
                @Override
                public ModelFormAnswer getModelFormAnswerForLinked() {
                    return null;
                }

                @Override
                public AccessMatrix getParentKeyAccessMatrix() {
                    return null;
                }

                @Override
                public void addFragment(ModelSchemaProperty modelSchemaProperty, ParentFieldFragment parentFieldFragment, int i) {

                }

                // The same field is used by the details interface, so media added by either page
                // ends up in one map.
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

                @Override
                public void openReportDialog(NavigationNode navigationNode) {

                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Matches the meta interface, except that the breadcrumb comes from the host and the answer
     * and form getters return the main answer and main form.
     */
    private void updateParentFieldFragmentDetails() {
        try {
            mParentFieldFragment.updateParentFieldInterface(new ParentFieldInterface() {
                @Nullable
                @Override
                public String getVersionId() {
                    return null;
                }

                @Nullable
                @Override
                public FormAnswerValidator getFormAnswerValidator() {
                    return null;
                }

                @Override
                public NestedScrollView getScrollView() {
                    return null;
                }

                @Nullable
                @Override
                public String getScrollViewCompositeKey() {
                    return null;
                }

                @Override
                public void showSearch() {
                }

                @Override
                public void closeSearch() {
                }

                @Override
                public void setSearchHint(String query) {
                }

                @Override
                public View getLinearLayoutAddingContainer() {
                    return null;
                }

                @Nullable
                @Override
                public VersionIdAndAnswerModel fetchVersionIdAndAnswerModelForVersionId(String versionId) {
                    return null;
                }

                @Override
                public void setFormAnswerValidator(FormAnswerValidator formAnswerValidator) {

                }

                @Override
                public void setFormHavingPredicates(boolean formHavingPredicates) {

                }

                @Override
                public boolean isFormHavingPredicates() {
                    return false;
                }

                @Override
                public void setScrollViewCompositeKey(@Nullable String scrollViewCompositeKey) {

                }

                @Override
                public String getCompositeKey() {
                    return null;
                }

                @Override
                public void setCompositeKey(String compositeKey) {

                }

                @Override
                public boolean isParentCompositeKey(String compositeKey) {
                    return false;
                }

                @Override
                public boolean allowRunningPredicateLogic() {
                    return false;
                }

                @Override
                public void setAllowRunningPredicateLogin(boolean runPredicateLogic) {

                }

                @Nullable
                @Override
                public RelativeLayout getLinearLayoutSubmitForm() {
                    return null;
                }

                @Override
                public boolean isSavedAsDraft() {
                    return false;
                }

                @Override
                public void createDraft() {

                }

                @Override
                public void startActivityForResult(Intent intent, int requestCode) {

                }

                @Override
                public void startActivityForResultFromCanvasField(Intent intent, int requestCode) {

                }

                @Override
                public void setParentFieldFragment(ParentFieldFragment parentFieldFragment) {

                }

                @Nullable
                @Override
                public BreadCrumbView getBreadCrumbView() {
                    // Unlike the null-checked related-links callback, this one calls the host
                    // directly.
                    return mCaseViewFragmentInterface.getBreadCrumbView();
                }

                @NonNull
                @Override
                public ModelFormAnswer getModelFormAnswer() {
                    // Returns the field at call time, so it can be null if no answer id was given;
                    // the non-null annotation is not enforced here.
                    return mModelFormAnswer;
                }

                @Nullable
                @Override
                public ModelForm getModelForm() {
                    return mModelForm;
                }

                @Nullable
                @Override
                public ModelFormAnswer getDefaultModelFormAnswer() {
                    return mModelFormAnswer;
                }

                @Nullable
                @Override
                public ModelFormAnswer getStaticDefaultModelFormAnswer() {
                    return mModelFormAnswer;
                }

                @Nullable
                @Override
                public ModelFormAnswer getModelFormAnswerForLinked() {
                    return null;
                }

                @Override
                public AccessMatrix getParentKeyAccessMatrix() {
                    return null;
                }

                @Override
                public void addFragment(ModelSchemaProperty modelSchemaProperty, ParentFieldFragment parentFieldFragment, int i) {

                }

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

                @Override
                public void openReportDialog(NavigationNode navigationNode) {

                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * The parent answer's getAnswer() must be a LinkedHashMap, or the cast throws a
     * ClassCastException. Keys are added only for values that are present. For example, a
     * submission with a name and a status but no priority gets form_name and form_status and no
     * form_priority. A null submission leaves the map unchanged.
     */
    private void updateMetaModelFormAnswer(ModelFormAnswer parentModelFormAnswer, ModelFormAnswer formSubmissionAnswer) {
        LinkedHashMap metaFormAnswer = (LinkedHashMap) parentModelFormAnswer.getAnswer();
        if (formSubmissionAnswer != null) {
            if (formSubmissionAnswer.getName() != null) {
                metaFormAnswer.put("form_name", formSubmissionAnswer.getName());
            }
            if (It.isNotEmpty(formSubmissionAnswer.getCreatedByName())) {
                metaFormAnswer.put("submitted_by", formSubmissionAnswer.getCreatedByName());
            }
            if (It.isNotZero(formSubmissionAnswer.getCreatedOnTimeStamp())) {
                metaFormAnswer.put("date_of_submission", formSubmissionAnswer.getCreatedOnTimeStamp());
            }
            if (It.isNotEmpty(formSubmissionAnswer.getStatus())) {
                metaFormAnswer.put("form_status", formSubmissionAnswer.getStatus());
            }
            if (It.isNotEmpty(formSubmissionAnswer.getPriority())) {
                metaFormAnswer.put("form_priority", formSubmissionAnswer.getPriority());
            }
        }
        // The same map object is written back after being changed in place.
        parentModelFormAnswer.setAnswer(metaFormAnswer);
    }

    /**
     * group_id and form_id must be valid UUID strings: null makes UUID.fromString throw a
     * NullPointerException, and malformed text throws an IllegalArgumentException. answer_id may
     * be absent.
     */
    private void fetchingDataFromBundle(Bundle bundle) {
        if (bundle != null) {
            String groupId = bundle.getString("group_id");
            String formId = bundle.getString("form_id");
            String answerId = bundle.getString("answer_id");
            bundle.getString("action_string");
            // Must be stored before setUpActivityVariables, because initialiseModels uses
            // versionId to choose which answer version to show.
            versionId = bundle.getString("version_id_string");

            // Models are loaded from the local database first; openForm then decides whether a
            // download is needed.
            setUpActivityVariables(formId, groupId, answerId);
            openForm(UUID.fromString(groupId), UUID.fromString(formId), It.isNotNull(answerId) ? UUID.fromString(answerId) : null);
        }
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
     * mModelSchemaProperty is set by startFormRendering, so this must come after it, or the
     * setFormId call throws a NullPointerException.
     */
    @Override
    public void addFragments() {
        if (It.isNotNull(formId)) {
            mModelSchemaProperty.setFormId(UUID.fromString(formId));
        }
        // Fragments are tied to the main thread (their lifecycle checks it), so they are made and added there.
        ApplicationFile.getInstance().runOnMainThread(() -> {
            initialiseFragments();
            addFragment(mModelSchemaProperty, mParentFieldFragment, 0);
        });
    }

    /**
     * The parameters are ignored for the meta page, which uses mMetaModelSchemaProperty directly.
     * Arguments are set on both fragments before setUpViewPager adds them to the adapter.
     */
    public void addFragment(ModelSchemaProperty modelSchemaProperty, ParentFieldFragment parentFieldFragment, int i) {

        Bundle metaBundle = new Bundle();
        metaBundle.putString("renderMode", "read_only");
        // The meta schema is passed whole as a Serializable. The details schema is passed by key
        // through getParentFieldFragmentBundle.
        metaBundle.putSerializable("modelSchemaProperty", mMetaModelSchemaProperty);
        mMetaParentFieldFragment.setArguments(metaBundle);

        mParentFieldFragment.setArguments(getParentFieldFragmentBundle(modelSchemaProperty));

        //display parent field
        setUpViewPager();
    }

    /**
     * The schema property is registered in the ApplicationFile under its composite key, and only
     * the key goes into the bundle; the fragment has to look it up there. The logged-in group
     * member is sent as JSON; if serialising fails, the error is printed and the key is left out
     * of the bundle.
     */
    private Bundle getParentFieldFragmentBundle(ModelSchemaProperty modelSchemaProperty) {
        Bundle bundle = new Bundle();
        String compositeKey = SubmitFormActivity.getModelSchemaPropertyFieldCompositeKey(modelSchemaProperty);
        ApplicationFile.getInstance().setModelSchemaProperty(compositeKey, modelSchemaProperty);
        bundle.putString("modelSchemaPropertyFieldCompositeKey", compositeKey);
        bundle.putString("renderMode", "read_only");
        bundle.putString("formId", formId);
        try {
            bundle.putString("modelGroupMemberLoggedInUser", objectMapper.writeValueAsString(modelGroupMemberLoggedInUser));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Checks run in order: the form first, then the answer if an id was given. Each missing item
     * shows a progress dialog, starts a presenter download, and returns false. For example, a
     * cached form with an answer id that is not cached downloads only the answer. Rendering
     * starts, and true is returned, only when nothing is missing.
     */
    @Override
    public boolean openForm(UUID groupId, UUID formId, UUID answerId) {
        if (It.isFalse(mCaseViewPresenter.isModelFormExists(formId))) {
            RetrofitFactory.showProgressDialog(R.string.downloading_form_details);
            mCaseViewPresenter.getModelForm(groupId, formId, answerId);
            return false;
        } else if (It.isNotNull(answerId) && It.isFalse(mCaseViewPresenter.isModelFormAnswerExists(answerId))) {
            RetrofitFactory.showProgressDialog(R.string.downloading_form_details);
            mCaseViewPresenter.getModelFormAnswer(groupId, formId, answerId);
            return false;
        } else {
            startFormRendering();
            return true;
        }
    }

    /**
     * A null form shows a toast and stops. Otherwise the schema is converted to a
     * ModelSchemaProperty, its field name is set to its title, and the presenter is asked to
     * continue in the background.
     */
    public void startFormRendering() {
        if (mModelForm == null) {
            showToast("Cannot Load Forms due to some error occurred!");
        } else {
            mModelSchemaProperty = objectMapper.convertValue(mModelForm.getSchema(), ModelSchemaProperty.class);
            mModelSchemaProperty.setFieldName(mModelSchemaProperty.getTitle());
            mCaseViewPresenter.addFragmentInBackground();
        }
    }

    /**
     * Presenter callback that stores a downloaded form; it does not start rendering.
     */
    @Override
    public void setModelForm(ModelForm modelForm) {
        mModelForm = modelForm;
    }

    @Override
    public void setModelFormAnswer(ModelFormAnswer modelFormAnswer) {
        mModelFormAnswer = modelFormAnswer;
    }

    /**
     * The answer id is overwritten from the chat summary after the models load, so it replaces any
     * id set during loading.
     */
    private void setUpActivityVariables(String modelFormID, String modelGroupID, String modelChatID) {
        initialiseModels(modelFormID, modelGroupID, modelChatID);
        updateAnswerUsingModelChat();
    }

    /**
     * A group, form or chat id that is present must be a valid UUID string, or UUID.fromString
     * throws.
     */
    private void initialiseModels(String modelFormID, String modelGroupID, @Nullable String modelChatID) {
        formId = modelFormID;
        mGroupId = modelGroupID;

        if (mGroupId != null) {
            modelGroup = ORMQueries.getGroupById(UUID.fromString(mGroupId));
        }
        if (formId != null) {
            mModelForm = ORMQueries.getFormsWithId(UUID.fromString(formId));
            // A second group lookup runs only when the first returned nothing but the form exists.
            if (modelGroup == null && mModelForm != null) {
                modelGroup = ORMQueries.getGroupById(UUID.fromString(mGroupId));
            }
        }
        if (modelChatID != null) {
            modelChat = ORMQueries.getChatWithId(UUID.fromString(modelChatID));
            mModelFormAnswer = ORMQueries.getModelFormAnswerWithId(UUID.fromString(modelChatID));
            // When a version id was given and the chat has that version, the answer gets a fresh
            // random id and a copy of that version's answer map. The copy means later changes do
            // not touch the chat's stored answer. updateAnswerUsingModelChat may still replace the
            // id afterwards.
            if (versionId != null && modelChat != null && mModelFormAnswer != null && modelChat.fetchVersionIdAndAnswerModelForVersionId(versionId) != null) {
                mModelFormAnswer.setAnswerId(UUID.randomUUID());
                LinkedHashMap<String, Object> answerHashMap = new LinkedHashMap<>(modelChat.fetchVersionIdAndAnswerModelForVersionId(versionId).getAnswer());
                mModelFormAnswer.setAnswer(answerHashMap);
            }
        }
        // The meta form comes from the presenter, not the database, and must not be null, because
        // its schema is read on the next line.
        mMetaModelForm = mCaseViewPresenter.getMetaModelForm(getContext());
        mMetaModelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(mMetaModelForm.getSchema(), ModelSchemaProperty.class);
        mMetaModelFormAnswer = ModelFormAnswer.getDefaultModelFormAnswerWithAnswerId();
        // A fresh default meta answer is filled from the main answer, which may be null; in that
        // case the meta answer keeps its default contents.
        updateMetaModelFormAnswer(mMetaModelFormAnswer, mModelFormAnswer);

        // The logged-in member is looked up only when a group with an id was found; otherwise it
        // stays null and is serialised as such later.
        if (modelGroup != null && modelGroup.getGroupId() != null) {
            modelGroupMemberLoggedInUser = ORMQueries.getGroupMemberById(modelGroup.getGroupId(), preferences.getLoggedInUserId());
        }
    }

    /**
     * Runs only when the answer, the chat and the chat's form-answer summary are all present.
     */
    private void updateAnswerUsingModelChat() {
        if (mModelFormAnswer != null && modelChat != null && modelChat.getFormAnswerSummaryObject() != null) {
            mModelFormAnswer.setAnswerId(modelChat.getFormAnswerSummaryObject().getAnswerId());
        }
    }

    /**
     * Registered once in onCreateView, before any adapter exists. Each selection stores the
     * position, tints the meta tab's icon, and refreshes the comments tab.
     */
    private void addPageClickListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("", "");
            }

            @Override
            public void onPageSelected(int position) {
                setPosition(position);
                // The comments page is mapped by its real index. For example, without related
                // links the comments page is at 2 and becomes TAB_COMMENTS_INDEX, not
                // TAB_RELATED_LINKS_INDEX. Other positions are used unchanged.
                int tabPosition = position == mCommentTabIndex ? TAB_COMMENTS_INDEX : position;
                switch (tabPosition) {
                    case TAB_COMMENTS_INDEX:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The info icon is grey on every tab except the meta tab; the tint
                            // call needs API level 21 or higher.
                            mTabLayout.getTabAt(TAB_FORM_ANSWER_META_INFO_VIEW_INDEX).getIcon().setTint(getResources().getColor(R.color.colorTextPrimary));
                        }
                        updateCommentTab();
                        // Looks up the page by the tag that FragmentPagerAdapter gives its pages,
                        // and skips the reset if no fragment has that tag.
                        CommentsFragment commentsFragment = (CommentsFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
                        if (commentsFragment != null) {
                            // Selecting the comments page marks all comments seen on the fragment,
                            // which can then report the new count back through the listener.
                            commentsFragment.setUnSeenCommentCount(0l);
                        }
                        break;
                    case TAB_FORM_ANSWER_VIEW_INDEX:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mTabLayout.getTabAt(TAB_FORM_ANSWER_META_INFO_VIEW_INDEX).getIcon().setTint(getResources().getColor(R.color.colorTextPrimary));
                        }
                        updateCommentTab();
                        break;
                    case TAB_RELATED_LINKS_INDEX:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mTabLayout.getTabAt(TAB_FORM_ANSWER_META_INFO_VIEW_INDEX).getIcon().setTint(getResources().getColor(R.color.colorTextPrimary));
                        }
                        updateCommentTab();
                        break;
                    case TAB_FORM_ANSWER_META_INFO_VIEW_INDEX:
                        // The icon is set again before it is tinted with the accent colour to mark
                        // the meta tab as selected.
                        mTabLayout.getTabAt(position).setIcon(R.drawable.ic_info_blue_24dp);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mTabLayout.getTabAt(TAB_FORM_ANSWER_META_INFO_VIEW_INDEX).getIcon().setTint(getResources().getColor(R.color.colorAccent));
                        }
                        updateCommentTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Implemented by the host context, as onAttach requires. It receives related-link requests
     * along with the current answer and schema, and provides the breadcrumb view.
     */
    public interface CaseViewFragmentInterface {
        void showRelatedLinkFormSubmissions(FormSchemaIdentifier schemaIdentifier, ModelFormAnswer modelFormAnswer, ModelSchemaProperty modelSchemaProperty, String formTitle);

        BreadCrumbView getBreadCrumbView();
    }


}

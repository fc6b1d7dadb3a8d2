/*
 * Shows a chat search filter form as an alert dialog and hands the filled answers back to the
 * hosting activity. The arguments carry one of two inputs: a ChatSearchFilterModel, which is
 * turned into a prefilled answer map, or a schema together with an answer. When no schema is
 * given, the dialog loads the form through the presenter's raw resource. onCreateView has the
 * presenter post addFragments, which registers the schema with ApplicationFile and puts a
 * ParentFieldFragment into the dialog's container. mModelFormAnswer is the answer object exposed
 * through getModelFormAnswer and sent to the SearchFilterListener on Apply, while Clear All resets
 * each ordered field and keeps the dialog open.
 */
package com.callevik.android.ui.chat.searchfilter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.AccessMatrix;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.VersionIdAndAnswerModel;
import com.callevik.android.ui.base.BaseActivity;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.ui.chat.searchfilter.model.ChatSearchFilterModel;
import com.callevik.android.ui.form.ParentFieldInterface;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.fields.FormField;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.validators.form.FormAnswerValidator;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

import javax.inject.Inject;

public class SearchFilterFragment extends BaseFragment implements ISearchFilterView, ParentFieldInterface {

    /**
     * Tag under which both showDialog overloads and show add the dialog to the fragment manager.
     */
    private static final String TAG = "SearchFilterFragment";
    /**
     * Argument keys written by showDialog and show and read back in onCreate.
     */
    private static final String KEY_SEARCH_FILTER_MODEL = "chatSearchFilterModel";
    private static final String KEY_SCHEMA = "KEY_SCHEMA";
    private static final String KEY_ANSWER = "KEY_ANSWER";
    private static final String KEY_GROUP_ID = "groupId";
    /**
     * Set by SearchFilterFragment_MembersInjector; loads the raw form and schedules addFragments.
     */
    @Inject
    SearchFilterPresenter<ISearchFilterView> mSearchFilterPresenter;
    @BindView(R.id.progressbar)
    public ProgressBar progressbar;
    /**
     * The host activity, set in onAttach; the Apply button calls it with the answer map.
     */
    private SearchFilterListener mSearchFilterListener;
    private AlertDialog mDialog;
    /**
     * The layout inflated in onCreateDialog and returned from onCreateView, so onCreateDialog must
     * run before onCreateView.
     */
    private View customView;
    /**
     * Stays null when a schema arrives in the arguments, because the raw form is loaded only to
     * derive a missing schema.
     */
    private ModelForm mModelForm = null;
    /**
     * Gives the field order that Clear All walks and the schema handed to the child
     * ParentFieldFragment.
     */
    private ModelSchemaProperty mModelSchemaProperty;
    /**
     * Parsed with UUID.fromString in getModelForm, so when present it must be in UUID text form.
     */
    private String mGroupId = null;
    /**
     * Starts as the instance from ParentFieldFragment.getInstance() and is replaced through
     * setParentFieldFragment each time addFragment runs.
     */
    private ParentFieldFragment parentFieldFragment = ParentFieldFragment.getInstance();
    /**
     * Starts empty, so Apply and getModelFormAnswer have an object even when no arguments prefill
     * it.
     */
    private ModelFormAnswer mModelFormAnswer = new ModelFormAnswer();

    /**
     * Answer map keys under which getUpdatedModelFormAnswer stores the type list, the group member
     * list and the from and to timestamps.
     */
    public static final String KEY_TYPE = "t";
    public static final String KEY_SENDER = "s";
    public static final String KEY_FROM = "f";
    public static final String KEY_TO = "to";

    public SearchFilterFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchFilterListener) {
            mSearchFilterListener = (SearchFilterListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SearchFilterListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the answer stays empty and the schema stays null, so onCreateDialog
        // falls back to the raw form.
        if (getArguments() != null) {
            // A filter model takes precedence; KEY_ANSWER is read only when no model was passed,
            // as in the schema overload of showDialog.
            ChatSearchFilterModel chatSearchFilterModel = (ChatSearchFilterModel) getArguments().getSerializable(KEY_SEARCH_FILTER_MODEL);
            if (chatSearchFilterModel != null) {
                mModelFormAnswer = getUpdatedModelFormAnswer(chatSearchFilterModel);
            } else {
                ModelFormAnswer passedAnswer = (ModelFormAnswer) getArguments().getSerializable(KEY_ANSWER);
                if (passedAnswer != null) {
                    mModelFormAnswer = passedAnswer;
                }
            }
            // Null for the schema overload of showDialog, which puts no group id.
            mGroupId = getArguments().getString(KEY_GROUP_ID);
            mModelSchemaProperty = (ModelSchemaProperty) getArguments().getSerializable(KEY_SCHEMA);
        }

    }

    @Override
    public void onStart() {
        // After super.onStart the dialog is showing and its buttons exist, so Apply can be tinted
        // green and Cancel red here.
        super.onStart();
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.Green700));
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the AlertDialog around the filter layout and returns it; this dialog supplies the
        // view that onCreateView later returns.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_chat_search_filter, null);
        customView = view;
        // Without a passed schema, the schema map of the raw form is converted into a
        // ModelSchemaProperty with the shared ObjectMapper.
        if (mModelSchemaProperty == null) {
            mModelForm = mSearchFilterPresenter.getModelForm(getContext());
            mModelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(mModelForm.getSchema(), ModelSchemaProperty.class);
        }

        // The listener is empty; any AlertDialog builder button dismisses the dialog, so Cancel
        // only closes it and leaves the listener untouched.
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        // Sends the current answer map to the host; the cast to HashMap is met by the
        // LinkedHashMap that getUpdatedModelFormAnswer builds.
        builder.setPositiveButton(getString(R.string.text_apply), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mSearchFilterListener.setFilterParameters((HashMap) mModelFormAnswer.getAnswer());
            }
        });


        // Registered with a null listener; its real click handler is set in onShow, so pressing it
        // does not dismiss the dialog.
        builder.setNeutralButton(getString(R.string.clear_all), null);
        builder.setView(view);
        mDialog = builder.create();
        // Binds progressbar from the dialog's view, because this fragment inflates no view of its
        // own in onCreateView.
        ButterKnife.bind(this, view);
        mDialog.setCanceledOnTouchOutside(true);
        // The neutral button exists only once the dialog is shown, and setting its
        // View.OnClickListener directly replaces the handler that would dismiss the dialog.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clear every field of the filter form without closing the dialog
                        if (parentFieldFragment.linearLayoutAddingContainer == null) {
                            // Until the child fragment has laid out its container, there is
                            // nothing to clear.
                            return;
                        }
                        // Each key in the schema order is looked up as a view tag; keys without a
                        // matching FormField view are skipped.
                        for (String compositeKey : mModelSchemaProperty.getOrder()) {
                            FormField formField = parentFieldFragment.linearLayoutAddingContainer.findViewWithTag(compositeKey);
                            if (formField != null) {
                                formField.setValue(null);
                            }
                        }
                    }
                });
            }
        });

        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Queues the child form through the presenter, then returns the view already built in
        // onCreateDialog.
        setUpDefaultView();
        return customView;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    private void setUpDefaultView() {
        // The presenter shows progress and posts addFragments to the handler, so the child
        // fragment is added after this callback returns.
        mSearchFilterPresenter.addFragmentInBackground();
    }

    public ParentFieldFragment getParentFieldFragment() {
        return parentFieldFragment;
    }

    /**
     * The returned bundle stays empty; as a side effect, the schema is stored in ApplicationFile
     * under the composite key that SubmitFormActivity derives from it.
     */
    private Bundle getParentFieldFragmentBundle(ModelSchemaProperty mModelSchemaProperty) {
        Bundle bundle = new Bundle();
        ApplicationFile.getInstance().setModelSchemaProperty(SubmitFormActivity.getModelSchemaPropertyFieldCompositeKey(mModelSchemaProperty), mModelSchemaProperty);
        return bundle;
    }

    /**
     * Replaces the answer on mModelFormAnswer with a LinkedHashMap in the fixed order type,
     * sender, from, to, and returns that same object. A model with two types and null timestamps
     * gives {t=[..2 items..], s=[...], f=null, to=null}, because null values are stored as
     * entries.
     */
    private ModelFormAnswer getUpdatedModelFormAnswer(ChatSearchFilterModel chatSearchFilterModel) {
        if (chatSearchFilterModel != null) {
            LinkedHashMap<String, Object> answerHashMap = new LinkedHashMap<>();
            answerHashMap.put(KEY_TYPE, chatSearchFilterModel.getTypeList());
            answerHashMap.put(KEY_SENDER, chatSearchFilterModel.getGroupMemberList());
            answerHashMap.put(KEY_FROM, chatSearchFilterModel.getFormTimeStamp());
            answerHashMap.put(KEY_TO, chatSearchFilterModel.getToTimeStamp());
            mModelFormAnswer.setAnswer(answerHashMap);
        }
        return mModelFormAnswer;
    }


    /**
     * Adds a new fragment without a container view, so it appears as a dialog.
     * commitAllowingStateLoss avoids an exception when the activity's state is already saved.
     */
    public static SearchFilterFragment showDialog(BaseActivity activity, ChatSearchFilterModel chatSearchFilterModel, String groupId) {
        SearchFilterFragment searchFilterFragment = new SearchFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SEARCH_FILTER_MODEL, chatSearchFilterModel);
        bundle.putString(KEY_GROUP_ID, groupId);
        searchFilterFragment.setArguments(bundle);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(searchFilterFragment, TAG);
        ft.commitAllowingStateLoss();
        return searchFilterFragment;
    }

    /**
     * Passes a ready schema and answer, so onCreateDialog skips the raw form and getModelForm sets
     * no group id.
     */
    public static SearchFilterFragment showDialog(BaseActivity activity, ModelSchemaProperty modelSchemaProperty, ModelFormAnswer modelFormAnswer) {
        SearchFilterFragment searchFilterFragment = new SearchFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SCHEMA, modelSchemaProperty);
        bundle.putSerializable(KEY_ANSWER, modelFormAnswer);
        searchFilterFragment.setArguments(bundle);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(searchFilterFragment, TAG);
        ft.commitAllowingStateLoss();
        return searchFilterFragment;
    }

    /**
     * Works on the passed fragment, not on this instance. Any exception from setting arguments or
     * committing is printed and swallowed, and then nothing is shown.
     */
    public void show(BaseActivity activity, SearchFilterFragment searchFilterFragment, ChatSearchFilterModel chatSearchFilterModel, String groupId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_SEARCH_FILTER_MODEL, chatSearchFilterModel);
            bundle.putString(KEY_GROUP_ID, groupId);
            searchFilterFragment.setArguments(bundle);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(searchFilterFragment, TAG);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the raw answer map from the Apply button.
     */
    public interface SearchFilterListener {
        void setFilterParameters(HashMap hashMap);
    }

    @Override
    public void showProgressBar() {
        // progressbar is null until ButterKnife binds it in onCreateDialog, and showProgressBar
        // and hideProgressBar both check it.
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

    @Override
    public void addFragments() {
        // Container id 0 has no effect, because addFragment always replaces
        // frame_layout_fragment_container.
        addFragment(mModelSchemaProperty, parentFieldFragment, 0);
    }

    /**
     * This hook of ParentFieldInterface, like the search, validator, predicate, media and
     * navigation hooks below, is empty or returns null or false in this dialog.
     */
    @Override
    public void createDraft() {

    }

    @Override
    public boolean isSavedAsDraft() {
        return false;
    }

    @Override
    public void setSearchHint(String text) {

    }

    @Override
    public void showSearch() {

    }

    @Override
    public void closeSearch() {

    }

    @Override
    public String getVersionId() {
        return null;
    }

    @NonNull
    @Override
    public ModelFormAnswer getModelFormAnswer() {
        return mModelFormAnswer;
    }

    @Override
    public void setFormAnswerValidator(FormAnswerValidator formAnswerValidator) {
    }

    @Override
    public FormAnswerValidator getFormAnswerValidator() {
        return null;
    }

    @Nullable
    @Override
    public ModelForm getModelForm() {
        // Sets the passed group id on the loaded form; UUID.fromString throws
        // IllegalArgumentException for text that is not in UUID form.
        if (mGroupId != null)
            mModelForm.setGroupId(UUID.fromString(mGroupId));
        return mModelForm;
    }

    @Nullable
    @Override
    public ModelFormAnswer getDefaultModelFormAnswer() {
        return null;
    }

    @Nullable
    @Override
    public ModelFormAnswer getStaticDefaultModelFormAnswer() {
        return null;
    }

    @Nullable
    @Override
    public ModelFormAnswer getModelFormAnswerForLinked() {
        return null;
    }

    @Override
    public void setFormHavingPredicates(boolean formHavingPredicates) {

    }

    @Override
    public boolean isFormHavingPredicates() {
        return false;
    }

    @Override
    public void setParentFieldFragment(ParentFieldFragment parentFieldFragment) {
        // Clear All reads linearLayoutAddingContainer from the fragment stored here.
        this.parentFieldFragment = parentFieldFragment;
    }

    @Override
    public ArrayList<BaseMediaInterface> getBaseMediaInterfaceArrayList() {
        return null;
    }

    @Override
    public LinkedHashMap<String, BaseMediaInterface> getmediaAnswersHashMap() {
        return null;
    }


    @Override
    public void setAllowRunningPredicateLogin(boolean allow) {
    }

    @Override
    public boolean allowRunningPredicateLogic() {
        return false;
    }

    @Override
    public String getCompositeKey() {
        return null;
    }

    @Override
    public void setCompositeKey(String compositeKey) {

    }

    @Override
    public String getScrollViewCompositeKey() {
        return null;
    }

    @Nullable
    @Override
    public void setScrollViewCompositeKey(String scrollViewCompositeKey) {
    }

    @Override
    public void addFragment(ModelSchemaProperty mModelSchemaProperty, ParentFieldFragment fragment, int containerViewId) {
        Bundle bundle = getParentFieldFragmentBundle(mModelSchemaProperty);
        fragment.setArguments(bundle);
        setParentFieldFragment(fragment);
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_fragment_container, fragment).commit();
        if (fragment.isAdded()) {
            getChildFragmentManager().saveFragmentInstanceState(fragment);
        }
    }

    @Override
    public boolean isParentCompositeKey(String parentCompositeKey) {
        return false;
    }

    @Override
    public RelativeLayout getLinearLayoutSubmitForm() {
        return null;
    }


    @Override
    public AccessMatrix getParentKeyAccessMatrix() {
        return null;
    }

    @Nullable
    @Override
    public NestedScrollView getScrollView() {
        return null;
    }

    @Nullable
    @Override
    public BreadCrumbView getBreadCrumbView() {
        return null;
    }

    @Override
    public View getLinearLayoutAddingContainer() {
        return null;
    }

    @Override
    public void startActivityForResultFromCanvasField(Intent intent, int requestCode) {
        // Starts the activity only while this fragment is attached; the result goes to the host
        // activity's onActivityResult.
        if (It.isNotNull(getActivity())) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void openReportDialog(NavigationNode navigationNode) {

    }

    @Nullable
    @Override
    public VersionIdAndAnswerModel fetchVersionIdAndAnswerModelForVersionId(String versionId) {
        return null;
    }
}

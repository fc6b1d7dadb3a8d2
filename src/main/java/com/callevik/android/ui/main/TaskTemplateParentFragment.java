/*
 * Lets the user pick a form template from the host CreateTaskActivity and shows that form's schema
 * as an editable TaskSchemaFragment. Selecting a form records the form id and schema on the
 * activity, then renders a converted copy as the root of a child fragment container. Nested
 * sections are added through addFragment onto the child back stack and mirrored as breadcrumbs,
 * and a breadcrumb tap pops back to that level. As a ParentFieldInterface it hands children this
 * fragment, its breadcrumb view, the form record and a cached answer object, while many other
 * hooks return null or false or do nothing.
 */
package com.callevik.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callevik.android.AccessMatrix;
import com.callevik.android.ApplicationFile;
import com.callevik.android.CreateTaskActivity;
import com.callevik.android.Fragments.ConfirmBoxDialogFragment;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Interfaces.DialogCallBacks;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.VersionIdAndAnswerModel;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.ui.form.ParentFieldInterface;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.form.fields.parentfield.TaskSchemaFragment;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.validators.form.FormAnswerValidator;
import com.callevik.android.widgets.breadCrumb.BreadCrumbItem;
import com.callevik.android.widgets.breadCrumb.BreadCrumbListner;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TaskTemplateParentFragment extends Fragment implements ParentFieldInterface {

    @BindView(R.id.breadCrumbView)
    BreadCrumbView breadCrumbView;
    public static String CHOOSE_FORM="CHOOSE_FORM";

    @BindView(R.id.chooseTemplateButton)
    Button chooseTemplateButton;
    @BindView(R.id.templateContainer)
    LinearLayout templateContainer;
    @BindView(R.id.chooseFormBackgroundContainer)
    RelativeLayout chooseFormBackgroundContainer;
    ViewGroup viewGroup;

    FrameLayout frameLayout;
    LinearLayout taskSchemaChooseMenu;
    TaskSchemaFragment taskSchemaFragment;

    /**
     * Cached answer handed to child fields. getModelFormAnswer builds it lazily, and picking a
     * template clears it.
     */
    ModelFormAnswer modelFormAnswer;
    /**
     * Schema as picked, before template conversion. The rendered children use the converted copy
     * instead.
     */
    ModelSchemaProperty modelSchemaProperty;
    @BindView(R.id.formNameTextView)
    TextView formNameTextView;
    String groupId;
    @BindView(R.id.chooseTemplateContainer)
    LinearLayout chooseTemplateContainer;

    /**
     * Host activity, set in onCreateView. Forms, selected form id, schema, group id and answers
     * are all read from it.
     */
    CreateTaskActivity createTaskActivity;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The picker is shown and the template area hidden until a schema is rendered. If the
        // activity already holds a selected schema, for example when the view is recreated, it is
        // rendered again at once.
        View view = inflater.inflate(R.layout.task_template_fragment, container, false);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        createTaskActivity= (CreateTaskActivity) getActivity();
        chooseTemplateContainer.setVisibility(View.VISIBLE);
        templateContainer.setVisibility(View.GONE);
        if(createTaskActivity.getSelectedModelSchemaProperty()!=null){
            addFragmentForSchema(createTaskActivity.getSelectedModelSchemaProperty());
        }
        return view;
    }
    @OnClick(R.id.chooseTemplateButton)
    public void chooseTemplateOnClick(){
        // position indexes createTaskActivity.modelForms directly, so it relies on the spinner
        // listing that same list in the same order.
        SpinnerFragment.showOptionsList((ArrayList) createTaskActivity.modelForms, "", "", new CallBackSpinner() {
            @Override
            public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
                // Both the local cache and the activity's answer are reset so answers from the
                // previous form are not carried over. If a task is being edited, the next
                // getModelFormAnswer rebuilds from that task's answers.
                modelFormAnswer=null;
                createTaskActivity.setModelFormAnswer(new ModelFormAnswer());
                ModelSchemaProperty modelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(createTaskActivity.modelForms.get(position).getSchema(), ModelSchemaProperty.class);
                createTaskActivity.setSelectedFormId(createTaskActivity.modelForms.get(position).getFormId());

                createTaskActivity.setSelectedModelSchemaProperty(modelSchemaProperty);
                // Retitles the first tab through the adapter's two-argument getPageTitle, now that
                // a schema is selected.
                createTaskActivity.getTabs().getTabAt(0).setText(createTaskActivity.getSectionsPagerAdapter().getPageTitle(0, true));
                 addFragmentForSchema(modelSchemaProperty);
            }
        });
    }
    @OnClick(R.id.chooseNewTemplate)
    public void chooseNewTemplate(){
        // Asks for confirmation before reopening the picker. The current template stays on screen
        // unless a new form is actually chosen in the spinner.
        ConfirmBoxDialogFragment.ConfirmBoxDialogFragmentBuilder.aConfirmBoxDialogFragment()
                .withNegativeButtonText(getString(R.string.reset))
                .withDetailTextView(getString(R.string.replace_template))
                .withPostiveButtonText(getString(R.string.reset)).withNegativeButtonText(getString(R.string.cancel)).withImageResource(R.drawable.exclamation_icon).withDialogCallBackPositive(new DialogCallBacks.DialogCallBackPositive() {
            @Override
            public void onClickPositive() {
                chooseTemplateOnClick();
            }
        }).build().show(createTaskActivity.getSupportFragmentManager(), "");
    }

    /**
     * Shows a progress message and does the work in a Runnable posted 10 ms later on the calling
     * thread's looper. The progress bar is dismissed 1000 ms after that regardless of how long the
     * child takes to render.
     */
    public void addFragmentForSchema(ModelSchemaProperty modelSchemaProperty){
        UtilitiesApplication.showProgressBarWithMessage("  ");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chooseTemplateContainer.setVisibility(View.GONE);
                templateContainer.setVisibility(View.VISIBLE);
                taskSchemaFragment= TaskSchemaFragment.getInstance();
                Bundle bundle=new Bundle();
                // The converted copy is what gets registered, titled and rendered, while the
                // unconverted argument is kept in modelSchemaProperty.
                ModelSchemaProperty modelSchemaPropertyTemplate= SectionsPagerAdapter.convertSchemaPropertyForTemplate(modelSchemaProperty.getModelSchemaPropertyCopy());
                // Registered in ApplicationFile under its composite key so the child fragment can
                // look the schema up by key rather than receive it in the Bundle.
                ApplicationFile.getInstance().setModelSchemaProperty(SubmitFormActivity.getModelSchemaPropertyFieldCompositeKey(modelSchemaPropertyTemplate),modelSchemaPropertyTemplate);
                // getGroupId() must be non-null here, or toString throws inside the posted
                // Runnable.
                bundle.putString("group_id", createTaskActivity.getGroupId().toString());
                bundle.putString("renderMode","editable");
                taskSchemaFragment.setArguments(bundle);
                formNameTextView.setText(modelSchemaPropertyTemplate.getTitle());
                TaskTemplateParentFragment.this.modelSchemaProperty=modelSchemaProperty;
                // The previous template's crumbs and opened sections go, so the new root is the
                // only crumb and entry.
                breadCrumbView.removeAllItems();
                getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                setUpBreadCrumbView(modelSchemaPropertyTemplate, taskSchemaFragment, 0);
                // The root fragment is replaced without addToBackStack, so back stack entry 0 is
                // always the first section opened beneath it.
                getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_fragment_container, taskSchemaFragment).commit();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UtilitiesApplication.dismissProgressBar();
                    }
                }, 1000);
            }
        }, 10);
    }


    /**
     * Returns a new instance with no arguments, since everything it needs is read from the host
     * activity.
     */
    public static TaskTemplateParentFragment getInstance() {
        TaskTemplateParentFragment taskSchemaFragment = new TaskTemplateParentFragment();
        return taskSchemaFragment;
    }


    /**
     * The getter returns null and the matching setter ignores its value, so this fragment never
     * holds a composite key.
     */
    @Override
    public String getCompositeKey() {
        return null;
    }

    @Override
    public void setCompositeKey(String compositeKey) {

    }

    /**
     * Reports that the form has predicates while allowRunningPredicateLogic returns false.
     */
    @Override
    public boolean isFormHavingPredicates() {
        return true;
    }

    @Override
    public void setFormHavingPredicates(boolean formHavingPredicates) {

    }

    @Override
    public boolean allowRunningPredicateLogic() {
        return false;
    }

    @Override
    public void setAllowRunningPredicateLogin(boolean allowRunningPredicateLogin) {

    }

    @Override
    public String getScrollViewCompositeKey() {
        return null;
    }

    @Override
    public void setScrollViewCompositeKey(String scrollViewCompositeKey) {

    }

    @Override
    public void openReportDialog(NavigationNode navigationNode) {

    }

    @Override
    public void showSearch() {

    }

    @Override
    public void closeSearch() {

    }

    @Override
    public void setSearchHint(String searchHint) {

    }

    @Override
    public boolean isParentCompositeKey(String compositeKey) {
        return false;
    }

    @Nullable
    @Override
    public BreadCrumbView getBreadCrumbView() {
        return breadCrumbView;
    }

    /**
     * Points the child back at this fragment, so the child's requests for answers, breadcrumbs and
     * new fragments come here.
     */
    @Override
    public void setParentFieldFragment(ParentFieldFragment parentFieldFragment) {
        parentFieldFragment.setmParentFieldInterface(this);
    }

    @NonNull
    @Override
    public ModelFormAnswer getModelFormAnswer() {
        // Example: when editing a task whose answers are A, the first call returns an answer whose
        // map is {"0": A}, and later calls return that same object until setModelFormAnswer or a
        // new template choice clears it.
        if (modelFormAnswer != null) {
            return modelFormAnswer;
        }
        if (createTaskActivity.getModelTaskForEditing() != null) {
            modelFormAnswer = new ModelFormAnswer();
            LinkedHashMap<String, Object> answerObject = new LinkedHashMap<>();
            answerObject.put("0", createTaskActivity.getModelTaskForEditing().getAnswers());
            modelFormAnswer.setAnswer(answerObject);
            return modelFormAnswer;
        }
        // Without a cached answer or a task being edited, a fresh empty ModelFormAnswer is cached
        // and returned.
        modelFormAnswer = new ModelFormAnswer();
        return modelFormAnswer;
    }

    @Nullable
    @Override
    public ModelFormAnswer getDefaultModelFormAnswer() {
        return null;
    }

    @Override
    public ModelFormAnswer getModelFormAnswerForLinked() {
        return null;
    }
    @Override
    public AccessMatrix getParentKeyAccessMatrix() {
        return null;
    }

    @Override
    public void setFormAnswerValidator(FormAnswerValidator formAnswerValidator) {

    }

    @Override
    public FormAnswerValidator getFormAnswerValidator() {
        return null;
    }

    @Override
    public RelativeLayout getLinearLayoutSubmitForm() {
        return null;
    }

    @Override
    public NestedScrollView getScrollView() {
        return null;
    }

    @Override
    public View getLinearLayoutAddingContainer() {
        return null;
    }

    @Nullable
    @Override
    public ModelForm getModelForm() {
        // Queries the database by the activity's selected form id on every call, and may return
        // null.
        return ORMQueries.getFormsWithId(createTaskActivity.getSelectedFormId());
    }

    @Nullable
    @Override
    public ModelFormAnswer getStaticDefaultModelFormAnswer() {
        return null;
    }

    @Nullable
    @Override
    public VersionIdAndAnswerModel fetchVersionIdAndAnswerModelForVersionId(String versionIdAndAnswerModelForVersionId) {
        return null;
    }

    /**
     * A property whose description is "section" (any case) gets a breadcrumb and a back stack
     * entry. Both the fragment tag and the entry name are its field composite key, which the
     * breadcrumb listener later pops to by name. Any other property replaces the container without
     * a back stack entry, so Back cannot return to what it covered.
     */
    @Override
    public void addFragment(ModelSchemaProperty modelSchemaProperty, ParentFieldFragment fragment, int i) {
        if ("section".equalsIgnoreCase(modelSchemaProperty.getDescription()))
            setUpBreadCrumbView(modelSchemaProperty, fragment, i);
        Bundle bundle = getParentFieldFragmentBundle(modelSchemaProperty, i);
        fragment.setArguments(bundle);
        setParentFieldFragment(fragment);
        if ("section".equalsIgnoreCase(modelSchemaProperty.getDescription())) {
            // commitAllowingStateLoss avoids an exception after the activity's state is saved, at
            // the cost of the transaction possibly being lost on restore.
            getChildFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.enter_from_right, 0, R.anim.exit_to_right, 0).replace(R.id.frame_layout_fragment_container, fragment, modelSchemaProperty.getFieldCompositeKey()).addToBackStack(modelSchemaProperty.getFieldCompositeKey()).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_fragment_container, fragment).commitAllowingStateLoss();
        }
        // Commits are scheduled rather than run immediately, so a freshly passed fragment is
        // normally not yet added at this point.
        if (fragment.isAdded()) {
            getChildFragmentManager().saveFragmentInstanceState(fragment);
        }
    }

    /**
     * Registers the schema in ApplicationFile and puts only its composite key and the index into
     * the arguments, so the child reads the schema back from ApplicationFile by that key.
     */
    private Bundle getParentFieldFragmentBundle(ModelSchemaProperty modelSchemaProperty, int i) {
        Bundle bundle = new Bundle();
        ApplicationFile.getInstance().setModelSchemaProperty(SubmitFormActivity.getModelSchemaPropertyFieldCompositeKey(modelSchemaProperty), modelSchemaProperty);
        bundle.putInt("index", i);
        bundle.putString("modelSchemaPropertyFieldCompositeKey", SubmitFormActivity.getModelSchemaPropertyFieldCompositeKey(modelSchemaProperty));
        return bundle;
    }

    @Override
    public String getVersionId() {
        return null;
    }

    @Override
    public ArrayList<BaseMediaInterface> getBaseMediaInterfaceArrayList() {
        return null;
    }

    @Override
    public boolean isSavedAsDraft() {
        return false;
    }

    @Override
    public void startActivityForResultFromCanvasField(Intent intent, int i) {
        // Starts the activity from the host activity, so the result is delivered to the activity's
        // onActivityResult. Without a host activity nothing is started.
        if (It.isNotNull(createTaskActivity)) {
            createTaskActivity.startActivityForResult(intent, i);
        }
    }

    @Override
    public void createDraft() {

    }

    @Override
    public LinkedHashMap<String, BaseMediaInterface> getmediaAnswersHashMap() {
        return null;
    }


    /**
     * Replaces the cached answer. Passing null makes the next getModelFormAnswer rebuild it.
     */
    public void setModelFormAnswer(ModelFormAnswer modelFormAnswer) {
        this.modelFormAnswer = modelFormAnswer;
    }

    /**
     * Pushes one crumb, reapplies the same styling and installs the same click logic again on each
     * push. The check here is case-sensitive, so only an exact "section" is titled with its own
     * title, and everything else, such as the root template, is labelled "Template".
     */
    private void setUpBreadCrumbView(ModelSchemaProperty modelSchemaProperty, ParentFieldFragment fragment, final Integer index) {
        if (modelSchemaProperty.getDescription().equals("section")) {
            breadCrumbView.push(new BreadCrumbItem<ModelSchemaProperty>(modelSchemaProperty, modelSchemaProperty.getTitle()));
        } else {
            breadCrumbView.push(new BreadCrumbItem<>(modelSchemaProperty, "Template"));
        }
        breadCrumbView.breadcrumbBackGroundColor(R.color.white);
        breadCrumbView.selectedTabArrowColor(R.color.holo_purple_dark);
        breadCrumbView.selectedTabTextColor(R.color.holo_purple_dark);
        breadCrumbView.hideTabBar(true);
        breadCrumbView.allTabTextColor(R.color.Gray);
        breadCrumbView.allTabArrowColor(R.color.Gray);
        breadCrumbView.setOnBreadCrumbListner(new BreadCrumbListner<ModelSchemaProperty>() {
            @Override
            public void setClickListener(final BreadCrumbItem<ModelSchemaProperty> item, int index) {
                // setScrollViewCompositeKey does nothing in this class, so this call has no effect
                // here.
                setScrollViewCompositeKey(item.getObject().getFieldCompositeKey().toString());
                // The root crumb pops entry 0 and everything above it (flag 1 is inclusive),
                // leaving only the root template fragment. Example: with entries [A, B, C],
                // tapping the root pops all three.
                if (index == 0) {
                    if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                        FragmentManager.BackStackEntry backStackEntryAt = getChildFragmentManager().getBackStackEntryAt(0);
                        getChildFragmentManager().popBackStack(backStackEntryAt.getId(), 1);
                    }
                } else {
                    // Other crumbs pop to the entry named by that section's composite key without
                    // removing it. Example: with [A, B, C], tapping B pops only C, so B is shown
                    // again.
                    if (getChildFragmentManager().getBackStackEntryCount() > 0)
                        getChildFragmentManager().popBackStack(item.getObject().getFieldCompositeKey(), 0);
                }
            }
        });
    }
}

/*
 * Lets the user pick a form template from the forms of the group named by groupId while a task is
 * created or edited, and serves as the ParentFieldInterface host for the fields rendered from that
 * form. onCreateView caches the CreateTaskActivity and the container. A click opens a chooser
 * listing the group's forms. A pick caches the form's converted schema in ApplicationFile,
 * replaces the container content with a tappable row naming the form, reports the form id to the
 * activity and renders the schema read-only. getModelFormAnswer builds the answer lazily, and many
 * other interface methods return a fixed null, false or true, or do nothing.
 */
package com.callevik.android.ui.form.fields.parentfield;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;

import com.callevik.android.AccessMatrix;
import com.callevik.android.ApplicationFile;
import com.callevik.android.CreateTaskActivity;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.VersionIdAndAnswerModel;
import com.callevik.android.ui.form.ParentFieldInterface;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.main.TaskTemplateParentFragment;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.validators.form.FormAnswerValidator;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

public class TaskSchemaFragment extends ParentFieldFragment implements View.OnClickListener, ParentFieldInterface {

    /**
     * Null until getModelFormAnswer first builds it, or until setModelFormAnswer replaces it.
     */
    ModelFormAnswer modelFormAnswer;
    /**
     * Null until the user picks a form in the chooser; getModelForm prefers it over the group's
     * first form.
     */
    ModelForm selectedModelForm;
    /**
     * Set in onCreateView, so it is null before the view is created.
     */
    CreateTaskActivity createTaskActivity;
    /**
     * The container passed to onCreateView, used as the parent when inflating the chooser row so
     * the row gets layout params without being attached twice.
     */
    ViewGroup viewGroup;
    /**
     * Tag set on the row that shows the chosen form's name.
     */
    public static String CHOOSE_FORM = "CHOOSE_FORM";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a CreateTaskActivity, or this cast throws ClassCastException.
        createTaskActivity = (CreateTaskActivity)getActivity();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewGroup = container;
        return view;
    }

    @Override
    public void onClick(View v) {
        // UUID.fromString throws if groupId is not a well-formed UUID, so the chooser only opens
        // for a valid group id.
        final ArrayList<ModelForm> forms = (ArrayList<ModelForm>)ORMQueries.getForms(UUID.fromString(groupId));
        SpinnerFragment.showOptionsList(forms, "", "Choose Template", new CallBackSpinner() {
            @Override
            public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment bottomSheetEditText){
                // The position indexes the same list that was handed to the chooser, so it maps
                // straight back to the picked form.
                ModelForm modelForm = forms.get(position);
                selectedModelForm = modelForm;
                ModelSchemaProperty modelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(modelForm.getSchema(), ModelSchemaProperty.class);
                // Keyed by the form id as a string, so a later pick of the same form overwrites
                // the earlier entry.
                ApplicationFile.getInstance().setModelSchemaProperty(modelForm.getFormId().toString(), modelSchemaProperty);
                // Clearing first means only one chooser row and one rendered schema are ever
                // shown, and a new pick replaces the old one.
                linearLayoutAddingContainer.removeAllViews();
                LinearLayout linearLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.task_schema_choose_menu, viewGroup, false);
                linearLayout.setTag(CHOOSE_FORM);
                // Tapping the row runs onClick again, which reopens the chooser so the template
                // can be changed.
                linearLayout.setOnClickListener(TaskSchemaFragment.this::onClick);
                linearLayoutAddingContainer.addView(linearLayout);
                ((TextView)linearLayout.findViewById(R.id.formNameTextView)).setText(modelForm.getName());
                // The activity is told which form was chosen.
                createTaskActivity.setSelectedFormId(modelForm.getFormId());
                // The schema is rendered as read-only, so its fields are shown below the row but
                // not edited here.
                doRenderInForeGround(modelSchemaProperty, linearLayoutAddingContainer, "read_only");
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The parent fragment must be a TaskTemplateParentFragment, and it is registered before
        // super.onAttach runs.
        setmParentFieldInterface((TaskTemplateParentFragment) getParentFragment());
        super.onAttach(context);
    }

    public static TaskSchemaFragment getInstance(){
       return new TaskSchemaFragment();
    }

    @NonNull
    @Override
    public ModelFormAnswer getModelFormAnswer() {
        // The first call creates the answer, holding the task's answers under "0" while a task is
        // being edited. Later calls return that same answer.
        if(null==modelFormAnswer && createTaskActivity.getModelTaskForEditing() == null){
            modelFormAnswer = new ModelFormAnswer();
        }else if(null==modelFormAnswer){
            modelFormAnswer = new ModelFormAnswer();
            LinkedHashMap<String, Object> answersByFlowNumber = new LinkedHashMap<>();
            answersByFlowNumber.put("0", createTaskActivity.getModelTaskForEditing().getAnswers());
            modelFormAnswer.setAnswer(answersByFlowNumber);
        }
        return modelFormAnswer;
    }

    @Nullable
    @Override
    public ArrayList<BaseMediaInterface> getBaseMediaInterfaceArrayList() {
        return null;
    }

    @Nullable
    @Override
    public ModelForm getModelForm() {
        // This returns the form picked in the chooser, or the group's first form if none has been
        // picked yet, or null if the group has no forms.
        if (selectedModelForm != null) {
            return selectedModelForm;
        }
        // Until a form is picked, the fallback is not cached, so every call queries the group's
        // forms again. For example, a group with forms A then B gives A.
        ArrayList<ModelForm> modelForms = (ArrayList<ModelForm>)ORMQueries.getForms(UUID.fromString(groupId));
        return modelForms.isEmpty() ? null : modelForms.get(0);
    }

    @Override
    public void addFragment(ModelSchemaProperty modelSchemaProperty, ParentFieldFragment parentFieldFragment, int position) {
        // The schema reaches the child through ApplicationFile rather than through the bundle.
        parentFieldFragment.setArguments(getParentFieldFragmentBundle(modelSchemaProperty));
        setParentFieldFragment(parentFieldFragment);
        createTaskActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_layout_fragment_container, parentFieldFragment)
                    .commit();
        // commit only schedules the replace, so isAdded here reports the fragment's state before
        // this transaction runs.
        if (parentFieldFragment.isAdded()) {
            createTaskActivity.getSupportFragmentManager().saveFragmentInstanceState(parentFieldFragment);
        }
    }
    private Bundle getParentFieldFragmentBundle(ModelSchemaProperty modelSchemaProperty){
        // The bundle stays empty; the schema is stored in the ApplicationFile singleton under the
        // key built by SubmitFormActivity.getModelSchemaPropertyFieldCompositeKey.
        Bundle bundle = new Bundle();
        ApplicationFile.getInstance().setModelSchemaProperty(SubmitFormActivity.getModelSchemaPropertyFieldCompositeKey(modelSchemaProperty), modelSchemaProperty);
        return bundle;
    }

    @Nullable
    @Override
    public ModelFormAnswer getStaticDefaultModelFormAnswer() {
        // Unlike getModelFormAnswer, this never creates the answer, so it returns null until that
        // method or setModelFormAnswer has set the field.
        return modelFormAnswer;
    }

    @Nullable
    @Override
    public ModelFormAnswer getDefaultModelFormAnswer() {
        return null;
    }

    @Nullable
    @Override
    public BreadCrumbView getBreadCrumbView() {
        return null;
    }

    @Override
    public void setAllowRunningPredicateLogin(boolean allowRunningPredicateLogic) {

    }

    @Override
    public void startActivityForResultFromCanvasField(Intent intent, int resultCode) {
        // createTaskActivity is only set in onCreateView, so a call made before that is dropped.
        if(It.isNotNull(createTaskActivity)){
            createTaskActivity.startActivityForResult(intent, resultCode);
        }
    }

    @Nullable
    @Override
    public ModelFormAnswer getModelFormAnswerForLinked() {
        return null;
    }

    @Nullable
    @Override
    public void setScrollViewCompositeKey(String scrollViewCompositeKey) {
    }

    @Override
    public boolean allowRunningPredicateLogic() {
        // Always true, because setAllowRunningPredicateLogin ignores its argument.
        return true;
    }

    @Override
    public void setParentFieldFragment(ParentFieldFragment parentFieldFragment) {

    }

    @Override
    public boolean isParentCompositeKey(String compositeKey) {
        return false;
    }

    @Override
    public void setCompositeKey(String compositeKey) {
    }

    @Override
    public NestedScrollView getScrollView() {
        return null;
    }

    @Override
    public FormAnswerValidator getFormAnswerValidator() {
        return null;
    }
    @Override
    public void setFormAnswerValidator(FormAnswerValidator formAnswerValidator) {

    }

    @Override
    public boolean isSavedAsDraft() {
        return false;
    }

    @Override
    public void createDraft() {
    }

    public void setModelFormAnswer(ModelFormAnswer modelFormAnswer) {
        // A non-null value is returned as is by later getModelFormAnswer calls; passing null makes
        // the next call build a new answer again.
        this.modelFormAnswer = modelFormAnswer;
    }

    @Nullable
    @Override
    public VersionIdAndAnswerModel fetchVersionIdAndAnswerModelForVersionId(String versionId) {
        return null;
    }

    @Override
    public AccessMatrix getParentKeyAccessMatrix() {
        return null;
    }

    @Override
    public boolean isFormHavingPredicates() {
        // Always true, because setFormHavingPredicates ignores its argument.
        return true;
    }

    @Override
    public void setFormHavingPredicates(boolean isFormHavingPredicates) {

    }


    @Override
    public RelativeLayout getLinearLayoutSubmitForm() {
        return null;
    }

    @Override
    public View getLinearLayoutAddingContainer() {
        return null;
    }

    @Override
    public LinkedHashMap<String, BaseMediaInterface> getmediaAnswersHashMap() {
        return null;
    }

    @Override
    public String getVersionId() {
        return null;
    }

    @Override
    public void setSearchHint(String text) {

    }

    @Nullable
    @Override
    public String getScrollViewCompositeKey() {
        return null;
    }

    @Override
    public String getCompositeKey() {
        return null;
    }

    @Override
    public void showSearch() {

    }

    @Override
    public void closeSearch() {

    }

}

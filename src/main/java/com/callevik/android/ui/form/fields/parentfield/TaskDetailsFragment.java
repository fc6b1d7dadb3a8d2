/*
 * Serves as the task-details step inside CreateTaskActivity and acts as its own
 * ParentFieldInterface. It keeps one ModelFormAnswer whose map holds the task name and description
 * under two fixed keys. getModelFormAnswer creates that answer on first use, seeding it from the
 * task being edited when there is one. Later calls relabel tab 3 according to whether both values
 * are present. Child fragments are swapped into the activity's fragment container, and most other
 * interface methods are empty or return constants.
 */
package com.callevik.android.ui.form.fields.parentfield;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;

import com.callevik.android.AccessMatrix;
import com.callevik.android.ApplicationFile;
import com.callevik.android.CreateTaskActivity;
import com.callevik.android.R;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.VersionIdAndAnswerModel;
import com.callevik.android.ui.form.ParentFieldInterface;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.validators.form.FormAnswerValidator;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TaskDetailsFragment extends ParentFieldFragment implements ParentFieldInterface{
    /**
     * Cached answer; null until setModelFormAnswer or the first getModelFormAnswer call fills it.
     */
    ModelFormAnswer modelFormAnswer;
    /**
     * Set in onCreateView, so it is null before the view is created.
     */
    CreateTaskActivity createTaskActivity;


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host activity to be a CreateTaskActivity, otherwise it throws
        // ClassCastException. It runs before super.onCreateView, so the field is set while the
        // view is built.
        createTaskActivity=(CreateTaskActivity)getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Registered before super.onAttach, so the interface is already in place when the base
        // attach runs.
        setmParentFieldInterface(this);
        super.onAttach(context);
    }

    public static TaskDetailsFragment getInstance(){
        return new TaskDetailsFragment();
    }

    @NonNull
    @Override
    public ModelFormAnswer getModelFormAnswer(){
        // Cached path: relabel tab 3 and return the same object. getPageTitle gets true only when
        // both name and description are non-null; with a name of "Fix pump" and no description it
        // gets false.
        if(modelFormAnswer!=null){
            if(createTaskActivity!=null){
                if(getTaskDescription()!=null && getTaskName()!=null ){
                    createTaskActivity.getTabs().getTabAt(3).setText(createTaskActivity.getSectionsPagerAdapter()
                            .getPageTitle(3,true));
                }else{
                    createTaskActivity.getTabs().getTabAt(3).setText(createTaskActivity.getSectionsPagerAdapter()
                            .getPageTitle(3,false));
                }
            }
            return modelFormAnswer;
        }
        // First call with a task being edited: the map is seeded from that task's name and detail.
        // This branch expects createTaskActivity to be set, meaning onCreateView has run.
        if(createTaskActivity.getModelTaskForEditing()!=null){
           modelFormAnswer=new ModelFormAnswer();
           LinkedHashMap<String,Object> hashMap= new LinkedHashMap<>();
           // These keys are the ones getTaskName and getTaskDescription read back.
           hashMap.put("getTaskDetailsSchema1",
                   createTaskActivity.getModelTaskForEditing().getName());
            hashMap.put("getTaskDetailsSchema2",
                    createTaskActivity.getModelTaskForEditing().getDetail());
            modelFormAnswer.setAnswer(hashMap);
            // The title flag is worked out after setAnswer, so both getters read the new map.
            createTaskActivity.getTabs().getTabAt(3)
                    .setText(createTaskActivity.getSectionsPagerAdapter().getPageTitle(3, getTaskDescription()!=null && getTaskName()!=null));
           return modelFormAnswer;
        }
        // No task to edit: start from a fresh ModelFormAnswer and leave the tab label as it is.
        modelFormAnswer=new ModelFormAnswer();
        return modelFormAnswer;
    }

    /**
     * From here most methods are empty or return null, so this fragment offers no composite key,
     * version, scroll view, media, validator or form model.
     */
    @Override
    public String getCompositeKey() {
        return null;
    }

    @Override
    public String getVersionId() {
        return null;
    }

    @Nullable
    @Override
    public BreadCrumbView getBreadCrumbView() {
        return null;
    }

    @Override
    public void setSearchHint(String searchHint) {

    }

    @Override
    public void showSearch() {

    }

    @Override
    public void closeSearch() {

    }

    @Override
    public LinkedHashMap<String, BaseMediaInterface> getmediaAnswersHashMap() {
        return null;
    }

    @Override
    public View getLinearLayoutAddingContainer() {
        return null;
    }

    @Override
    public RelativeLayout getLinearLayoutSubmitForm() {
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

    /**
     * Both this and allowRunningPredicateLogic return constants, and their setters ignore the
     * value, so predicate logic is always reported as present and allowed.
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
        return true;
    }

    @Override
    public void setAllowRunningPredicateLogin(boolean allowPredicate) {

    }

    @Override
    public void createDraft() {

    }

    @Override
    public void addFragment(ModelSchemaProperty modelSchemaProperty,ParentFieldFragment parentFieldFragment, int requestCode) {
        // The bundle is empty; getParentFieldFragmentBundle only stores the schema property on the
        // ApplicationFile instance under its composite key.
        parentFieldFragment.setArguments(getParentFieldFragmentBundle(modelSchemaProperty));
        setParentFieldFragment(parentFieldFragment);
        createTaskActivity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_fragment_container,parentFieldFragment).commit();
        // commit() is scheduled rather than run at once, so state is saved only when the fragment
        // was already added before this call.
        if(parentFieldFragment.isAdded()){
            createTaskActivity
                    .getSupportFragmentManager().saveFragmentInstanceState(parentFieldFragment);
        }
    }

    @Override
    public void setParentFieldFragment(ParentFieldFragment parentFieldFragment) {

    }

    private Bundle getParentFieldFragmentBundle(ModelSchemaProperty modelSchemaProperty) {
        Bundle bundle=new Bundle();
        ApplicationFile.getInstance()
                .setModelSchemaProperty(SubmitFormActivity.getModelSchemaPropertyFieldCompositeKey(modelSchemaProperty),
                        modelSchemaProperty);
        return bundle;
    }

    @Nullable
    @Override
    public void setScrollViewCompositeKey(String scrollViewCompositeKey) {

    }

    @Override
    public String getScrollViewCompositeKey() {
        return null;
    }

    @Override
    public NestedScrollView getScrollView() {
        return null;
    }

    @Override
    public AccessMatrix getParentKeyAccessMatrix() {
        return null;
    }

    @Override
    public ModelFormAnswer getModelFormAnswerForLinked() {
        return null;
    }

    @Override
    public void startActivityForResultFromCanvasField(Intent intent, int requestCode) {
        // Forwarded to the activity so the result returns there; with no activity the request is
        // dropped.
        if(It.isNotNull(createTaskActivity)){
            createTaskActivity.startActivityForResult(intent,requestCode);
        }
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

    @Override
    public void setFormAnswerValidator(FormAnswerValidator formAnswerValidator) {

    }

    @Override
    public FormAnswerValidator getFormAnswerValidator() {
        return null;
    }

    @Override
    public void setCompositeKey(String s) {

    }

    @Nullable
    @Override
    public ModelForm getModelForm() {
        return null;
    }

    @Nullable
    @Override
    public VersionIdAndAnswerModel fetchVersionIdAndAnswerModelForVersionId(String optionValue) {
        return null;
    }

    /**
     * After this, getModelFormAnswer takes its cached path and relabels tab 3 from the new answer.
     */
    public void setModelFormAnswer(ModelFormAnswer modelFormAnswer) {
        this.modelFormAnswer = modelFormAnswer;
    }

    public String getTaskName(){
        // Null when the answer, its map or the key is missing; otherwise the stored value's
        // toString, so a number 42 comes back as "42".
        return (modelFormAnswer!=null && modelFormAnswer.getAnswer()!=null )?
                modelFormAnswer.getAnswer().get("getTaskDetailsSchema1")!=null?
                        modelFormAnswer.getAnswer().get("getTaskDetailsSchema1").toString():null
                :null;
    }

    public String getTaskDescription(){
        // Same lookup as getTaskName, for the description key.
        return (modelFormAnswer!=null && modelFormAnswer.getAnswer()!=null )?
                modelFormAnswer.getAnswer().get("getTaskDetailsSchema2")!=null?
                        modelFormAnswer.getAnswer().get("getTaskDetailsSchema2").toString():null
                :null;
    }
    /**
     * Always false: no key counts as this fragment's parent key.
     */
    @Override
    public boolean isParentCompositeKey(String compositeKey) {
        return false;
    }
}

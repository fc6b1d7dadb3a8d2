/*
 * Contract between field fragments and the screen that hosts them. It exposes the form, its
 * current, default, static default and linked answers, the answer validator, the scroll view, the
 * breadcrumb and the submit layout. It also covers search controls, media attachments keyed by
 * string and launching activities for a result. Shared flags travel through it too: whether the
 * form has predicates and whether predicate logic may run. Composite keys mark the parent field
 * and the field the scroll view refers to.
 */
package com.callevik.android.ui.form;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.callevik.android.AccessMatrix;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.VersionIdAndAnswerModel;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.validators.form.FormAnswerValidator;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface ParentFieldInterface {

    /**
     * Getter and setter pair for the composite key that this host currently holds.
     */
    String getCompositeKey();

    void setCompositeKey(String compositeKey);

    void setFormAnswerValidator(FormAnswerValidator formAnswerValidator);

    View getLinearLayoutAddingContainer();

    /**
     * Callers may use this answer without a null check, unlike the answer getters marked nullable
     * below, which they must check first.
     */
    @NonNull
    ModelFormAnswer getModelFormAnswer();

    ArrayList<BaseMediaInterface> getBaseMediaInterfaceArrayList();

    void setSearchHint(String hint);

    boolean isFormHavingPredicates();

    void setFormHavingPredicates(boolean formHavingPredicates);

    void closeSearch();

    /**
     * A separate entry point from startActivityForResult, so the host can handle results for
     * canvas fields apart from other requests.
     */
    void startActivityForResultFromCanvasField(Intent intent, int requestCode);

    void showSearch();

    void setParentFieldFragment(ParentFieldFragment parentFieldFragment);

    void startActivityForResult(Intent intent, int requestCode);

    @Nullable
    FormAnswerValidator getFormAnswerValidator();

    boolean allowRunningPredicateLogic();

    void setAllowRunningPredicateLogin(boolean allowRunningPredicateLogic);

    @Nullable
    ModelFormAnswer getDefaultModelFormAnswer();

    @Nullable
    ModelFormAnswer getStaticDefaultModelFormAnswer();

    @Nullable
    ModelForm getModelForm();

    @Nullable
    RelativeLayout getLinearLayoutSubmitForm();

    /**
     * linkedFieldIndex is passed with the schema property and the requesting parent fragment when
     * a new field fragment is added.
     */
    void addFragment(ModelSchemaProperty modelSchemaProperty, ParentFieldFragment parentFieldFragment, int linkedFieldIndex);

    boolean isParentCompositeKey(String compositeKey);

    @Nullable
    BreadCrumbView getBreadCrumbView();

    AccessMatrix getParentKeyAccessMatrix();

    void createDraft();

    @Nullable
    ModelFormAnswer getModelFormAnswerForLinked();

    @Nullable
    String getScrollViewCompositeKey();

    @Nullable
    void setScrollViewCompositeKey(String compositeKey);

    NestedScrollView getScrollView();

    /**
     * A LinkedHashMap, so iterating it returns media entries in the order they were put in.
     */
    LinkedHashMap<String, BaseMediaInterface> getmediaAnswersHashMap();

    @Nullable
    String getVersionId();

    /**
     * Returns null when no model matches the given version id.
     */
    @Nullable
    VersionIdAndAnswerModel fetchVersionIdAndAnswerModelForVersionId(String verisonIdModel);

    boolean isSavedAsDraft();

    void openReportDialog(NavigationNode mNavigationNodeDraft);
}

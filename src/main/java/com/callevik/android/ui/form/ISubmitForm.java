/*
 * View contract for the form submission screen, built on IView. It has callbacks to show and hide
 * the loading and validation progress indicators, to receive the form model and its answer, to
 * open a form by form, version and answer ids, to report validation results and to create a draft.
 */
package com.callevik.android.ui.form;

import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.ui.base.IView;

import java.util.UUID;

public interface ISubmitForm extends IView {

    void showProgressBar();

    void hideProgressBar();

    void setModelForm(ModelForm modelForm);

    boolean openForm(UUID formId, UUID versionId, UUID answerId);

    void setModelFormAnswer(ModelFormAnswer modelFormAnswer);

    void addFragments();

    void validationError(Throwable t);

    void validationComplete(ValidationObject validationObject);

    void hideValidationProgress();

    void showValidationProgress();

    void createDraft();

    boolean isSubmitButtonTextEqualsUpdate();

    void showActionButtonInReadMode();

}

/*
 * View contract the case presenter drives: it receives downloaded form records, opens a form by
 * its ids, adds pager fragments, and shows or hides a progress bar.
 */
package com.callevik.android.ui.caseManagement.caseView;

import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.ui.base.IView;

import java.util.UUID;

public interface ICaseView extends IView {
    void setModelForm(ModelForm modelForm);

    void setModelFormAnswer(ModelFormAnswer formAnswer);

    void addFragments();

    void showProgressBar();

    void hideProgressBar();

    boolean openForm(UUID groupId, UUID formId, UUID formAnswerId);
}

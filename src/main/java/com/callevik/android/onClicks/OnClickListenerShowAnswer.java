/*
 * On tap, makes sure a form and one of its answers are in the local database, then opens
 * SubmitFormActivity on that answer. openFormSubmission is built to be re-entered: each network
 * success stores what it fetched and calls the method again, so one tap can pass through a form
 * download, an answer download and finally the open step. When the chat message lists versions for
 * the action, a spinner of those versions, headed by a start-over entry, chooses what is opened.
 * Otherwise the answer opens directly. If the context is a SubmitFormActivity, it is finished
 * before the new one is launched.
 */
package com.callevik.android.onClicks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.LuceneJob;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.Action;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.VersionIdAndAnswerModel;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.utils.code.It;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Opens a form answer; the form and the answer are downloaded first when they are not stored locally.
 */
public class OnClickListenerShowAnswer implements View.OnClickListener {

    Context context;
    ServiceInterfaceFormApi serviceInterfaceFormApi;
    ModelFormAnswerSummary modelFormAnswerSummary;
    ModelChat modelChat;
    Action action;
    boolean isFormOpenFirstTime, isOpenFromCommentWindow;

    public OnClickListenerShowAnswer(Context context, ModelFormAnswerSummary modelFormAnswerSummary, ModelChat modelChat,
                                     Action action, boolean isOpenFromCommentWindow) {
        this.context = context;
        this.modelFormAnswerSummary = modelFormAnswerSummary;
        this.modelChat = modelChat;
        // The constructor calls isEditFullForm on action, so callers must pass a non-null action.
        this.isFormOpenFirstTime = !action.isEditFullForm();
        this.action = action;
        this.isOpenFromCommentWindow = isOpenFromCommentWindow;
        // The API proxy is created once per listener and reused by both download requests.
        serviceInterfaceFormApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
    }

    @Override
    public void onClick(View view) {
        if (It.isFalse(isOpenFromCommentWindow)) {
            openFormSubmission();
        }
    }

    private void openFormSubmission() {
        // The two local lookups choose the path. With no form, the form is fetched first. With a
        // form but no answer, the answer is fetched. With both present, the screen is opened.
        final ModelForm form = ORMQueries.getFormsWithId(modelFormAnswerSummary.getFormId());
        ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(modelFormAnswerSummary.getAnswerId());
        if (form == null) {
            RetrofitFactory.handleRequest(serviceInterfaceFormApi.getFormDetails(modelFormAnswerSummary.getGroupId(), modelFormAnswerSummary.getFormId()), R.string.downloading_form_details, new CallBackSuccessAndFailure() {
                @Override
                public void onSuccess(SPResult sPResult) {
                    UtilitiesApplication.dismissProgressBar();
                    // The response payload is converted to ModelForm with the shared ObjectMapper
                    // before it is stored.
                    ModelForm form = ApplicationFile.getInstance().getObjectMapper().convertValue(sPResult.getResponse(), ModelForm.class);
                    try {
                        ORMQueries.getFormDao().createOrUpdate(form);
                        // Once the form is stored, re-entering finds it, so control moves on to
                        // the answer check; if storing throws SQLException, the chain stops here
                        // with only a stack trace.
                        openFormSubmission();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(SPResult sPResult) {
                    UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.form_not_found));
                }
            });
        } else if (modelFormAnswer == null) {
            RetrofitFactory.handleRequest(serviceInterfaceFormApi.getFormAnswers(modelFormAnswerSummary.getGroupId(), modelFormAnswerSummary.getFormId(), modelFormAnswerSummary.getAnswerId()), R.string.downloading_form_details, new CallBackSuccessAndFailure() {
                @Override
                public void onSuccess(SPResult sPResult) {
                    ModelFormAnswer formAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(sPResult.getResponse(), ModelFormAnswer.class);
                    SPOrmliteHelper.getInstance().addFormAnswer(formAnswer);
                    // The progress bar is dismissed only when SPOrmliteHelper finds the form, but
                    // indexing and the re-entry below run in either case.
                    if (SPOrmliteHelper.getInstance().getFormBasedOnId(formAnswer.getFormId()) != null) {
                        UtilitiesApplication.dismissProgressBar();
                    }
                    LuceneJob.startIndexingFormAnswer(formAnswer);
                    // Re-entering lets the stored answer be found, so the open branch below runs.
                    openFormSubmission();
                }

                @Override
                public void onFailure(SPResult sPResult) {
                    UtilitiesApplication.dismissProgressBar();
                    UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.formanswer_not_found));
                }
            });
        } else {
            // The action is attached to the summary first so that it is the value serialized into
            // the action string passed to SubmitFormActivity.
            modelFormAnswerSummary.setAction(action);

            try {
                String actionString = null;
                try {
                    // A serialization failure is caught and only logged, which leaves actionString
                    // null; the screen then opens with a null action string.
                    if (modelFormAnswerSummary != null && modelFormAnswerSummary.getAction() != null) {
                        actionString = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelFormAnswerSummary.getAction());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // when the action has versions, let the user choose one
                ArrayList<VersionIdAndAnswerModel> assigneeButtonVersionIdAndAnswerModelList = new ArrayList<>();
                if (action != null) {
                    assigneeButtonVersionIdAndAnswerModelList = modelChat.getActionButtonVersionList(action.getActionText(), modelChat.getVersionIdAndTitleModelList());
                }
                if (It.isNotEmptyList(assigneeButtonVersionIdAndAnswerModelList)) {
                    // A start-over entry with a null version id goes in at position 0, so spinner
                    // position 0 always means a fresh start and later positions map to the
                    // versions. For example, versions A and B become [start, A, B], and picking
                    // pos 2 opens B.
                    assigneeButtonVersionIdAndAnswerModelList.add(0, new VersionIdAndAnswerModel(null, "Start filling from beginning", null));
                    // Final copies are needed because both locals are reassigned above, and the
                    // anonymous callback can only capture final or effectively final variables.
                    final ArrayList<VersionIdAndAnswerModel> finalAssigneeButtonVersionIdAndAnswerModelList = assigneeButtonVersionIdAndAnswerModelList;
                    final String finalActionString = actionString;

                    SpinnerFragment.showOptionsList(assigneeButtonVersionIdAndAnswerModelList, "", "", new CallBackSpinner() {
                        @Override
                        public void onclick(AdapterView<?> adapterView, View arg1, int pos, long arg3, SpinnerFragment spinnerFragment) {
                            VersionIdAndAnswerModel versionIdAndAnswerModel = finalAssigneeButtonVersionIdAndAnswerModelList.get(pos);
                            if (versionIdAndAnswerModel.getVersionId() == null) { // "start from beginning" entry
                                // Finishing the current SubmitFormActivity before navigating
                                // replaces that screen instead of stacking a second one on top of
                                // it.
                                if (context instanceof SubmitFormActivity) {
                                    ((SubmitFormActivity) context).finish();
                                }
                                // The start-over path opens the answer with no version id; the
                                // other branch differs only by setVersionId. The (Activity) cast
                                // requires the listener to be built with an activity context.
                                SubmitFormActivity.navigateTo(
                                        new SubmitFormActivity.IntentBuilder(
                                                SubmitFormActivity.FormOpenMode.CREATING_ANSWER,
                                                (Activity) context,
                                                modelFormAnswerSummary.getGroupId(),
                                                modelFormAnswerSummary.getFormId()
                                        )
                                                .setAnswerId(modelFormAnswerSummary.getAnswerId())
                                                .setActionString(finalActionString)
                                                .setRequestCode(AppConstants.FORM_SUBMIT_REQUEST_CODE)
                                );
                            } else {
                                if (context instanceof SubmitFormActivity) {
                                    ((SubmitFormActivity) context).finish();
                                }
                                SubmitFormActivity.navigateTo(
                                        new SubmitFormActivity.IntentBuilder(
                                                SubmitFormActivity.FormOpenMode.CREATING_ANSWER,
                                                (Activity) context,
                                                modelFormAnswerSummary.getGroupId(),
                                                modelFormAnswerSummary.getFormId()
                                        )
                                                .setAnswerId(modelFormAnswerSummary.getAnswerId())
                                                .setActionString(finalActionString)
                                                .setVersionId(versionIdAndAnswerModel.getVersionId())
                                                .setRequestCode(AppConstants.FORM_SUBMIT_REQUEST_CODE)
                                );
                            }
                        }
                    });
                } else {
                    // Without version choices the answer opens at once, using the action string
                    // computed above.
                    if (context instanceof SubmitFormActivity) {
                        ((SubmitFormActivity) context).finish();
                    }
                    SubmitFormActivity.navigateTo(
                            new SubmitFormActivity.IntentBuilder(
                                    SubmitFormActivity.FormOpenMode.CREATING_ANSWER,
                                    (Activity) context,
                                    modelFormAnswerSummary.getGroupId(),
                                    modelFormAnswerSummary.getFormId()
                            )
                                    .setAnswerId(modelFormAnswerSummary.getAnswerId())
                                    .setActionString(actionString)
                                    .setRequestCode(AppConstants.FORM_SUBMIT_REQUEST_CODE)
                    );
                }
            } catch (Exception e) {
                // Any failure while building the navigation is only logged, so the tap then has no
                // visible effect.
                e.printStackTrace();
            }
        }
    }
}

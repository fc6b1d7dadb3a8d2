/*
 * Builds the row of action buttons for a submitted form answer in a chat and binds each button to
 * the work it triggers. addActionButtons gathers the chat's actions and, when the form is
 * updatable, puts an update action first. It filters them through isButtonVisible on an IO thread,
 * then on the main thread passes the list to the caller and shows, styles and binds up to seven
 * supplied Button views through setUpActionButton. A click branches on action type: reports open a
 * dialog, assign, status and task actions send a request (optionally after asking for remarks),
 * and full-form or field actions go to OnClickListenerShowAnswer. changeStatusAction is the shared
 * sender for the status branch.
 */
package com.callevik.android.ui.form.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.callevik.android.ActivityAssignee;
import com.callevik.android.ApplicationFile;
import com.callevik.android.AssigneesActionPojo;
import com.callevik.android.R;
import com.callevik.android.Fragments.InputDialogFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.InputDialogFragmentCallBack;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.Action;
import com.callevik.android.models.ActionValue;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.onClicks.OnClickListenerShowAnswer;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.base.BaseActivity;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.reports.fragment.ReportDataDialog;
import com.callevik.android.utils.code.It;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionButtonHelper {

    /**
     * Caller contract: onSuccess gets the filtered action list, onError is called if the pipeline
     * fails, and getCompositeDisposable supplies the container the subscription is added to, so
     * the caller can dispose it to cancel pending work.
     */
    public interface ActionButtonInterface {
        void onSuccess(List<Action> actionList);

        void onError();

        CompositeDisposable getCompositeDisposable();
    }

    /**
     * Number of button slots filled. addActionButtons calls actionButtons.get for every index 0 to
     * 6, so the supplied list must hold at least this many buttons.
     */
    public static final int MAX_ACTION_BUTTONS_COUNT = 7;

    /**
     * Holds only static members, so it is never instantiated.
     */
    private ActionButtonHelper() {

    }
    /**
     * Returns nothing directly: results arrive later through actionButtonInterface and as
     * visibility and setup changes on actionButtons.
     */
    public static void addActionButtons(@NonNull final ModelChat modelChat,
                                           @NonNull final ModelGroup modelGroup,
                                           @NonNull final ModelGroupMember modelGroupMemberLoggedInUser,
                                           @NonNull final ModelFormAnswerSummary modelFormAnswerSummary,
                                           final boolean isOpenFromCommentWindow,
                                           @NonNull final ActionButtonInterface actionButtonInterface,
                                           @NonNull final List<Button> actionButtons) {

        // Starts from an empty mutable list so the map step can fill it on the IO scheduler rather
        // than on the caller's thread.
        actionButtonInterface.getCompositeDisposable().add(Observable.just(new ArrayList<Action>())
                .map(new Function<ArrayList<Action>, ArrayList<Action>>() {
                    @Override
                    public ArrayList<Action> apply(ArrayList<Action> actionArrayList) throws Exception {
                        // A null or empty action list from the chat adds nothing, leaving only the
                        // possible update action.
                        if (It.isNotEmptyList(modelChat.getActions())) {
                            actionArrayList.addAll(modelChat.getActions());
                        }

                        // This local database query runs on the IO thread because of subscribeOn
                        // below. Inserting at index 0 gives the update action the first button;
                        // for chat actions [A, B] on an updatable form the list becomes [Update,
                        // A, B].
                        if (ORMQueries.isFormsUpdatable(modelFormAnswerSummary.getFormId())) {
                            actionArrayList.add(0, Action.getUpdateActionButton(modelGroupMemberLoggedInUser.getUserId()));
                        }

                        return actionArrayList;
                    }
                })
                .flatMap(new Function<ArrayList<Action>, ObservableSource<List<Action>>>() {
                    @Override
                    public ObservableSource<List<Action>> apply(ArrayList<Action> actionArrayList) throws Exception {
                        // Each action passes or fails isButtonVisible independently; the survivors
                        // are re-emitted as they are and toList collects them into one list
                        // emitted as a single item.
                        return Observable.fromIterable(actionArrayList)
                                .filter(new Predicate<Action>() {
                                    @Override
                                    public boolean test(Action action) throws Exception {
                                        return isButtonVisible(action,modelFormAnswerSummary,modelGroupMemberLoggedInUser);
                                    }
                                })
                                .flatMap(new Function<Action, ObservableSource<Action>>() {
                                    @Override
                                    public ObservableSource<Action> apply(Action action) throws Exception {
                                        return Observable.just(action);
                                    }
                                })
                                .toList()
                                .toObservable();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Action>>() {
                    @Override
                    public void accept(List<Action> actionList) throws Exception {

                        // The caller receives the whole filtered list, including any actions
                        // beyond the seventh, which get no button below.
                        actionButtonInterface.onSuccess(actionList);

                        // Slot i maps to index i - 1. With three visible actions, buttons 0 to 2
                        // are shown and set up while buttons 3 to 6 are set to GONE, so buttons
                        // left over from an earlier, longer list are hidden. A null entry also
                        // hides its slot.
                        for (int i = 1; i <= MAX_ACTION_BUTTONS_COUNT; i++) {
                            if (actionList.size() > (i - 1) && actionList.get(i - 1) != null) {
                                actionButtons.get(i - 1).setVisibility(View.VISIBLE);
                                //setting up each of the button views here they should be visible
                                setUpActionButton(actionButtons.get(i - 1), actionList.get(i - 1), modelChat, modelGroup, modelFormAnswerSummary, isOpenFromCommentWindow);
                            } else {
                                actionButtons.get(i - 1).setVisibility(View.GONE);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the buttons keep whatever visibility they had before this
                        // call.
                        actionButtonInterface.onError();
                        throwable.printStackTrace();
                    }
                }));
    }
    /**
     * Checks run in a fixed order. An expired TTL hides the action even for a listed user. After
     * that, any single grant is enough: the user's id in the action's user ids, or a matching
     * visibility role. A TTL of 0 means no expiry; otherwise it is compared with the current epoch
     * milliseconds, so a TTL of 1000 is long past and returns false. When neither list matches, or
     * both are null, the result is false.
     */
    public static boolean isButtonVisible(@NonNull Action action,
                                          @NonNull ModelFormAnswerSummary modelFormAnswerSummary,
                                          @NonNull ModelGroupMember modelGroupMember) {
        if (action.getTTL() != 0 && action.getTTL() < System.currentTimeMillis()) {
            return false;
        }

        // A null user id list skips this grant, so visibility then depends only on the role checks
        // below.
        if (action.getUserIds() != null) {
            //UUID EXISTENCE IN USER IDS CHECKS
            if (action.getUserIds().contains(modelGroupMember.getUserId())) {
                return true;
            }
        }
        if (action.getVisibility() != null) {
            //INITIATOR USER IDS CHECK
            if (action.getVisibility().contains("INITIATOR") && modelGroupMember.getUserId().equals(modelFormAnswerSummary.getCreatedBy())) {
                return true;
            }

            //ADMIN USER CHECK
            if (action.getVisibility().contains("ADMIN") && modelGroupMember.isAdmin()) {
                return true;
            }

            //SUPER ADMIN USER CHECK
            if (action.getVisibility().contains("SUPERADMIN") && modelGroupMember.isSuperAdmin()) {
                return true;
            }

            //All Users check
            if (action.getVisibility().contains("AD_HOC")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the label, the click handler, a view id derived from the action text and an outlined
     * rounded background. The click handler decides between a report, a direct server action, an
     * assignee picker or the answer screen.
     */
    public static void setUpActionButton(@NonNull final Button actionButton,
                                         @NonNull final Action action, @NonNull final ModelChat modelChat,
                                         @NonNull final ModelGroup modelGroup,
                                         @NonNull final ModelFormAnswerSummary modelFormAnswerSummary,
                                         final boolean isOpenFromCommentWindow) {

        // This context is used for toasts, dialogs and starting activities. The report branch
        // casts it to BaseActivity, and several branches close it only when it is a
        // SubmitFormActivity.
        final Context context = actionButton.getContext();

        actionButton.setText(action.getActionText());
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports open only when not shown from the comment window. Otherwise a REPORT
                // action falls through to the next condition.
                if (It.isFalse(isOpenFromCommentWindow) && action.getActionType() != null && action.getActionType().equals("REPORT")) {
                    if (action.getFormReportConfiguration() != null) {
                        // A configuration without a report id stops here with a toast and opens no
                        // dialog.
                        if (action.getFormReportConfiguration().getReportId() == null) {
                            Toast.makeText(v.getContext(), R.string.text_report_id_not_found, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Both the dashboard node and the stored answer come from the local
                        // database; the answer is looked up by the chat's id, and a missing answer
                        // stops with a toast.
                        NavigationNode navigationNode = ORMQueries.getDashboardNodesWithId(action.getFormReportConfiguration().getReportId());
                        if (navigationNode != null) {
                            ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(modelChat.getChatId());
                            if (modelFormAnswer == null) {
                                Toast.makeText(v.getContext(), R.string.text_report_not_found, Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The dialog receives the stored answer cast to a raw HashMap,
                            // together with the report's navigation node.
                            ReportDataDialog.showDialog(
                                    (BaseActivity) context,
                                    navigationNode,
                                    (HashMap) modelFormAnswer.getAnswer());
                        } else {
                            Toast.makeText(v.getContext(), R.string.text_report_not_found, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(v.getContext(), R.string.text_form_report_configuration_not_found, Toast.LENGTH_LONG).show();
                    }

                } else if (!action.isEditFullForm() && action.getFields() == null) {
                    // Reached only for actions that neither edit the full form nor carry fields.
                    // Inside, ASSIGN, MODIFY_STATUS and TASK each have a branch. Any other type,
                    // or any type when opened from the comment window, does nothing, because every
                    // inner branch requires isOpenFromCommentWindow to be false.
                    if (It.isFalse(isOpenFromCommentWindow) && action.getActionType() != null && action.getActionType().equals("ASSIGN") && action.getFields() == null) {

                        // With no assignee list the form is assigned directly by value. A
                        // non-empty list opens ActivityAssignee so members can be picked first.
                        if (UtilitiesArray.isBlank(action.getAssigneeList())) {
                            // When a remark is required, no request is sent until the dialog
                            // returns text, and the host activity closes only after a successful
                            // response.
                            if (action.getRemark() && modelGroup != null) {
                                InputDialogFragment.showInputDialogFragment(new InputDialogFragmentCallBack() {
                                    @Override
                                    public void enteredText(String remarks) {
                                        // The request body carries the action's value and type
                                        // plus the entered remark.
                                        ActionValue actionValue = new ActionValue();
                                        actionValue.setValue(action.getValue());
                                        actionValue.setActionType(action.getActionType());
                                        actionValue.setRemark(remarks);

                                        AssigneesActionPojo assigneesActionPojo = new AssigneesActionPojo();
                                        assigneesActionPojo.setActionValue(actionValue);
                                        ServiceInterfaceFormApi serviceInterfaceAssign = RetrofitFactory
                                                .getInstance()
                                                .create(ServiceInterfaceFormApi.class);

                                        RetrofitFactory.handleRequest(
                                                serviceInterfaceAssign.assignCompanyForm(
                                                        assigneesActionPojo,
                                                        modelGroup.getCompanyId(),
                                                        modelGroup.getGroupId(),
                                                        modelFormAnswerSummary.getFormId(),
                                                        modelFormAnswerSummary.getAnswerId()),
                                                "",
                                                new CallBackSuccess() {
                                                    @Override
                                                    public void execute(SPResult spResult) {
                                                        // The response is applied to the chat first, then
                                                        // the form screen closes when it is the host.
                                                        ChatUtilities.handleAssigneeResponse(spResult, modelChat);
                                                        if (context instanceof SubmitFormActivity) {
                                                            ((SubmitFormActivity) context).finish();
                                                        }
                                                    }
                                                }
                                        );
                                    }
                                }, context, "Assign", "Enter Remarks");
                            } else {
                                // Without a remark the host activity is finished before the
                                // request is sent; finish does not stop the statements after it,
                                // so the request still goes out and its response only updates the
                                // chat.
                                if (context instanceof SubmitFormActivity) {
                                    ((SubmitFormActivity) context).finish();
                                }
                                ActionValue actionValue = new ActionValue();
                                actionValue.setValue(action.getValue());
                                actionValue.setActionType(action.getActionType());

                                AssigneesActionPojo assigneesActionPojo = new AssigneesActionPojo();
                                assigneesActionPojo.setActionValue(actionValue);
                                ServiceInterfaceFormApi serviceInterfaceAssign = RetrofitFactory.getInstance()
                                        .create(ServiceInterfaceFormApi.class);
                                RetrofitFactory.handleRequest(
                                        serviceInterfaceAssign.assignCompanyForm(
                                                assigneesActionPojo,
                                                modelGroup.getCompanyId(),
                                                modelGroup.getGroupId(),
                                                modelFormAnswerSummary.getFormId(),
                                                modelFormAnswerSummary.getAnswerId()),
                                        "",
                                        new CallBackSuccess() {
                                            @Override
                                            public void execute(SPResult spResult) {
                                                ChatUtilities.handleAssigneeResponse(spResult, modelChat);
                                            }
                                        }
                                );
                            }
                        } else {
                            if (context instanceof SubmitFormActivity) {
                                ((SubmitFormActivity) context).finish();
                            }
                            // ActivityAssignee gets the ids as strings and the action and chat as
                            // Serializable extras. The company id comes from the group, while the
                            // group, form and answer ids come from the answer summary.
                            Intent intent = new Intent(context, ActivityAssignee.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("actionObject", action);
                            bundle.putSerializable("modelChat", modelChat);
                            intent.putExtra("companyId", modelGroup.getCompanyId().toString());
                            intent.putExtra("groupId", modelFormAnswerSummary.getGroupId().toString());
                            intent.putExtra("formId", modelFormAnswerSummary.getFormId().toString());
                            intent.putExtra("answerId", modelFormAnswerSummary.getAnswerId().toString());
                            intent.putExtra("chatId", modelChat.getChatId().toString());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    } else if (It.isFalse(isOpenFromCommentWindow) && action.getActionType() != null && action.getActionType().equals("MODIFY_STATUS") && action.getFields() == null) {
                        // With a remark, the dialog collects text and changeStatusAction sends it,
                        // closing the host activity only on success. Without one, the activity
                        // closes first and the remark is passed as null.
                        if (action.getRemark()) {
                            InputDialogFragment.showInputDialogFragment(new InputDialogFragmentCallBack() {
                                @Override
                                public void enteredText(String remarks) {
                                    changeStatusAction(context, action, modelChat, modelGroup, remarks);
                                }
                            }, action.getActionText(), "Please enter remarks");
                        } else {
                            if (context instanceof SubmitFormActivity) {
                                ((SubmitFormActivity) context).finish();
                            }
                            changeStatusAction(context, action, modelChat, modelGroup, null);
                        }

                    } else if (It.isFalse(isOpenFromCommentWindow) && action.getActionType() != null && action.getActionType().equals("TASK") && action.getFields() == null) {
                        // Tasks are activated by group, form and answer id, without a company id.
                        // The same pattern applies: remark first and close on success, or close
                        // first and send without a remark.
                        if (action.getRemark()) {
                            InputDialogFragment.showInputDialogFragment(new InputDialogFragmentCallBack() {
                                @Override
                                public void enteredText(String remarks) {

                                    ActionValue actionValue = new ActionValue();
                                    actionValue.setValue(action.getValue());
                                    // The remark is set only on this path; the no-remark path
                                    // leaves it unset.
                                    actionValue.setRemark(remarks);
                                    actionValue.setActionType(action.getActionType());

                                    ServiceInterfaceFormApi serviceInterfaceAssign = RetrofitFactory.getInstance()
                                            .create(ServiceInterfaceFormApi.class);
                                    RetrofitFactory.handleRequest(
                                            serviceInterfaceAssign.activateTask(
                                                    actionValue,
                                                    modelGroup.getGroupId(),
                                                    modelFormAnswerSummary.getFormId(),
                                                    modelFormAnswerSummary.getAnswerId()),
                                            "",
                                            new CallBackSuccess() {
                                                @Override
                                                public void execute(SPResult spResult) {
                                                    ChatUtilities.handleAssigneeResponse(spResult, modelChat);
                                                    if (context instanceof SubmitFormActivity) {
                                                        ((SubmitFormActivity) context).finish();
                                                    }
                                                }
                                            }
                                    );
                                }
                            }, context, action.getActionText(), "Enter Remarks");
                        } else {
                            if (context instanceof SubmitFormActivity) {
                                ((SubmitFormActivity) context).finish();
                            }
                            ActionValue actionValue = new ActionValue();
                            actionValue.setValue(action.getValue());
                            actionValue.setActionType(action.getActionType());

                            ServiceInterfaceFormApi serviceInterfaceAssign = RetrofitFactory.getInstance()
                                    .create(ServiceInterfaceFormApi.class);
                            RetrofitFactory.handleRequest(
                                    serviceInterfaceAssign.activateTask(
                                            actionValue,
                                            modelGroup.getGroupId(),
                                            modelFormAnswerSummary.getFormId(),
                                            modelFormAnswerSummary.getAnswerId()),
                                    "",
                                    new CallBackSuccess() {
                                        @Override
                                        public void execute(SPResult spResult) {
                                            ChatUtilities.handleAssigneeResponse(spResult, modelChat);
                                        }
                                    }
                            );
                        }
                    }
                } else {
                    // Full-form edits and actions with fields open the answer screen by calling
                    // the listener's onClick directly with a null view. It passes the chat's own
                    // answer summary object rather than the summary parameter.
                    new OnClickListenerShowAnswer(context, modelChat.getFormAnswerSummaryObject(), modelChat, action, isOpenFromCommentWindow).onClick(null);
                }
            }
        });

        // The id is the low 32 bits of the integer derived from the action text, so two actions
        // with the same text get the same view id.
        actionButton.setId(UtilitiesApplication.stringToBigInteger(action.getActionText()).intValue());

        // A custom color string is parsed once for the 1dp outline and again for the text. The
        // fill is transparent and the corners are 20dp. A string Color.parseColor cannot read
        // makes it throw IllegalArgumentException.
        if (action.getColor() != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(UtilitiesView.convertDpToPixel(20, context));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.transparent));
            gradientDrawable.setStroke(UtilitiesView.convertDpToPixel(1, context), Color.parseColor(action.getColor()));
            actionButton.setBackground(gradientDrawable);

            actionButton.setTextColor(Color.parseColor(action.getColor()));
        } else {

            // Without a color, the same shape is built using the app's primary color for the
            // outline and the text.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(UtilitiesView.convertDpToPixel(20, context));

            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.transparent));
            gradientDrawable.setStroke(UtilitiesView.convertDpToPixel(1, context), ContextCompat.getColor(context, R.color.colorPrimary));
            actionButton.setBackground(gradientDrawable);

            actionButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        }
    }

    /**
     * Builds an ActionValue from the action's type and value, adding the remark only when it is
     * non-null. It reads the form id by parsing the chat's text as a ModelFormAnswerSummary, then
     * sends the status change and shows a progress message. A successful response updates the chat
     * and closes a SubmitFormActivity host.
     */
    public static void changeStatusAction(final Context context, @NonNull final Action action, @NonNull final ModelChat modelChat, @NonNull final ModelGroup modelGroup, String remark) {
        ServiceInterfaceFormApi changeStatusNow = RetrofitFactory
                .getInstance()
                .create(ServiceInterfaceFormApi.class);
        ActionValue actionValue = new ActionValue();
        actionValue.setActionType(action.getActionType());
        actionValue.setValue(action.getValue());
        if (remark != null) {
            actionValue.setRemark(remark);
        }
        try {
            // The form id comes from JSON stored in the chat's text rather than from a summary
            // passed in, so the chat text must hold a serialized answer summary.
            ModelFormAnswerSummary modelFormAnswerSummary = ApplicationFile.getInstance().getObjectMapper()
                    .readValue(modelChat.getText(), ModelFormAnswerSummary.class);
            // This request identifies the answer by the chat's id, where the assign and task
            // requests use the summary's answer id.
            RetrofitFactory.handleRequest(
                    changeStatusNow.changeStatus(
                            actionValue,
                            modelGroup.getCompanyId(),
                            modelGroup.getGroupId(),
                            modelFormAnswerSummary.getFormId(),
                            modelChat.getChatId()
                    ),
                    context.getString(R.string.assigning_chat_to_selected_members),
                    new CallBackSuccess() {
                        @Override
                        public void execute(SPResult spResult) {
                            ChatUtilities.handleAssigneeResponse(spResult, modelChat);
                            if (context instanceof SubmitFormActivity) {
                                ((SubmitFormActivity) context).finish();
                            }
                        }
                    }
            );
        } catch (IOException e) {

            // If the chat text cannot be parsed, the stack trace is printed and no request is
            // sent, and the user sees no message.
            e.printStackTrace();
        }

    }
}

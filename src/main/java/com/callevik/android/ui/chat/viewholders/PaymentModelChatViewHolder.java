/*
 * Renders a payment message in the chat list and builds the tap menu for a chat bubble. bindView
 * parses the chat's text as a JSON ModelPayment, shows its message and a currency badge, and tells
 * a SUPERADMIN member whether the payment is already in the ledger. Tapping the bubble calls
 * getMenuOptionForChat, which collects ChatBubbleOption entries from the chat type, its state, the
 * member's role and the build flavour, then shows them in a SpinnerFragment list. When a FORM
 * answer is missing from the local database, getFormAndShowOptions downloads and stores it, then
 * calls getMenuOptionForChat again, so the two methods call each other across one network round
 * trip.
 */
package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.LuceneJob;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.adapters.AdapterChatLongPress;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ChatBubbleOption;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelPayment;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.utils.Device.BuildConfigHelper;
import com.callevik.android.utils.staticClasses.FormStaticMethods;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PaymentModelChatViewHolder extends ContainerModelChatViewHolder2<ModelChat> {

    /**
     * Field initializers run after the superclass constructor returns, so itemView is already set
     * here and every view lookup below resolves against this row's layout.
     */
    private View mPaymentViewGroup = itemView;

    ConstraintLayout subChatBubbleLayout = mPaymentViewGroup.findViewById(R.id.parent_layout);
    final ImageView imgview = mPaymentViewGroup.findViewById(R.id.image_view);
    final ImageButton cancelProgressButton = mPaymentViewGroup.findViewById(R.id.image_button_cancel_progress);
    TextView topicTitleTextView = mPaymentViewGroup.findViewById(R.id.topicTitleTextView);
    TextView fileInfoTextView = mPaymentViewGroup.findViewById(R.id.text_view_file_info);
    final CircularProgressView progressBar = mPaymentViewGroup.findViewById(R.id.circular_progress_view);

    public PaymentModelChatViewHolder(@NonNull View itemView, Context context, ChatListAdapterInterface chatListAdapterInterface) {
        super(itemView, context, chatListAdapterInterface);
    }

    @Override
    public void bindView(final ModelChat modelChat, int adapterPosition, boolean isRecyclable) {
        super.bindView(modelChat, adapterPosition, isRecyclable);

        // Holders are recycled, so the progress indicator and the image visibility are reset on
        // each bind instead of keeping the previous row's state.
        progressBar.setVisibility(View.GONE);
        imgview.setVisibility(View.VISIBLE);

        topicTitleTextView.setTextSize(15);

        // The listener captures this bind's modelChat, and each rebind replaces it; it passes null
        // as the form summary, so the FORM branch of the menu skips its answer lookup.
        subChatBubbleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenuOptionForChat(null, modelChat);
            }
        });

        try {
            // The chat text holds the payment as JSON; if Jackson cannot read it, the catch below
            // only logs, and the title, hint and badge keep whatever the previous bind set.
            final ModelPayment modelPayment = ApplicationFile.getInstance().getObjectMapper().readValue(modelChat.getText(), ModelPayment.class);
            // The role check here is an exact match on SUPERADMIN and hides the hint for everyone
            // else. For a super admin, a non-null ledger entry id reads as already added;
            // otherwise the hint invites a tap.
            if(((ActivityChatScreen) mContext).modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN")){
                fileInfoTextView.setVisibility(View.VISIBLE);
                if(modelPayment.getLedgerEntryId() != null){
                    fileInfoTextView.setText(R.string.already_added_to_ledger);
                }else{
                    fileInfoTextView.setText(R.string.tap_to_add_to_ledger);
                }
            }else{
                fileInfoTextView.setVisibility(View.GONE);
            }
            topicTitleTextView.setText(modelPayment.getMessage());
            // A payment without a currency gets a dollar sign on its rounded badge.
            if(modelPayment.getCurrency() == null){
                new ImageHelper().setRoundedDrawable(imgview, "$");
            }else{
                new ImageHelper().setRoundedDrawable(imgview, modelPayment.getCurrency());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the option list from scratch on every call, and nothing is kept between taps. Form
     * and payment options need the chat screen's group, while COPY, FORWARD for images and RETRY
     * are added even when the group is null. Example: a PAYMENT chat in the submission-failed
     * state, tapped by a super admin while it has no ledger entry, yields ADD_LEDGER and then
     * RETRY.
     */
    private void getMenuOptionForChat(ModelFormAnswerSummary formMetaData, ModelChat chat) {
        ArrayList optionList = new ArrayList();
        List distribution;
        ModelFormAnswer answer = null;
        ModelGroupMember currentUserGroupMember;
        ModelGroup modelGroup = ((ActivityChatScreen) mContext).modelGroup;
        if (modelGroup != null) {
            UUID groupId = ((ActivityChatScreen) mContext).modelGroup.getGroupId();
            if (((ActivityChatScreen) mContext).modelGroup != null) {
                // Linkable forms for the group are added first, ahead of every option appended
                // below.
                FormStaticMethods.addLinkableForms(((ActivityChatScreen) mContext).modelGroup.getGroupId(), formMetaData, optionList);
            }

            distribution = chat.getRecipients();
            currentUserGroupMember = SPOrmliteHelper.getInstance().
                    getLoggedInUserGroupMemberDetail(modelGroup, mChatListAdapterInterface.getLoggedInUserId());

            if (chat.getType().equals("FORM")) {

                // With a form summary, the answer must already be in the local database. If it is
                // missing, this call returns without showing anything, and getFormAndShowOptions
                // calls back in once the answer is stored.
                if (formMetaData != null) {
                    answer = ORMQueries.getModelFormAnswerWithId(formMetaData.getAnswerId());
                    if (answer == null) {
                        getFormAndShowOptions(formMetaData, chat);
                        return;
                    }
                    ORMQueries.getModelForm(formMetaData.getFormId(), formMetaData.getGroupId());

                    if (ModelChat.isInSentState(chat) && !BuildConfigHelper.isPngFlavour() && !BuildConfigHelper.isRenewBuyFlavour()) {
                        optionList.add(new ChatBubbleOption(chat.getChatId(), ChatBubbleOption.VIEW_AS_PDF));
                    }
                }
                // Drafts and failed submissions get DELETE unconditionally. A sent answer gets
                // DELETE only when the answer allows deletion and either the user is a super
                // admin, or the chat went to exactly one recipient who created the answer and is
                // also the logged-in user.
                if (ModelChat.isInDraftState(chat)
                        ||
                        ModelChat.isInSubmissionFailedState(chat)
                        ) {
                    optionList.add(new ChatBubbleOption(chat.getChatId(), ChatBubbleOption.DELETE));
                } else {
                    if (answer != null && !answer.isDisableDelete()) {
                        if (currentUserGroupMember.isSuperAdmin()) {
                            optionList.add(new ChatBubbleOption(chat.getChatId(), ChatBubbleOption.DELETE));
                        } else if (distribution != null && distribution.size() == 1 && distribution.get(0).equals(formMetaData.getCreatedBy())
                                && formMetaData.getCreatedBy().equals(mChatListAdapterInterface.getLoggedInUserId())) {
                            optionList.add(new ChatBubbleOption(chat.getChatId(), ChatBubbleOption.DELETE));
                        }
                    }
                }

                if (BuildConfigHelper.isRenewBuyFlavour()) {
                    optionList.add(new ChatBubbleOption(chat.getChatId(), ChatBubbleOption.FORWARD));
                }
            }
            // For the payment option, the role is read again from the local database using the
            // preferences' user id and compared ignoring case.
            ModelGroupMember currentGroupMember = ORMQueries.getGroupMemberById(groupId, ApplicationFile.getInstance().getPreferences().getLoggedInUserId());
            if (chat.getType().equals("PAYMENT") && currentGroupMember != null && currentGroupMember.getRole().equalsIgnoreCase("SUPERADMIN")) {
                try {
                    ModelPayment modelPayment = ApplicationFile.getInstance().getObjectMapper().readValue(chat.getText(), ModelPayment.class);
                    // ADD_LEDGER is offered only while the payment has no ledger entry, which
                    // matches the hint shown in bindView; if the JSON cannot be parsed, the option
                    // is left out.
                    if (modelPayment.getLedgerEntryId() == null) {
                        optionList.add(new ChatBubbleOption(chat.getChatId(), ChatBubbleOption.ADD_LEDGER));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (chat.getType().equals("IMAGE")) {
            optionList.add(new ChatBubbleOption(chat.getChatId(), ChatBubbleOption.COPY));
            optionList.add(new ChatBubbleOption(chat.getChatId(), ChatBubbleOption.FORWARD));
        }
        if (ModelChat.isInSubmissionFailedState(chat)) {
            optionList.add(new ChatBubbleOption(chat.getChatId(), ChatBubbleOption.RETRY));
        }
        // An empty list shows no dialog, so tapping a bubble with no applicable option does
        // nothing.
        if (UtilitiesArray.notBlank(optionList)) {
            SpinnerFragment.showOptionsList(new AdapterChatLongPress(mContext,
                    R.layout.tab_longpress_chatlist, optionList), "Option list", null, null);
        }
    }

    /**
     * Fetches the form answer by the summary's group, form and answer ids through Retrofit,
     * passing a downloading message resource to the request helper. On success the answer is saved
     * through the form answer DAO before getMenuOptionForChat runs again, so the second pass finds
     * it locally and shows the menu; indexing starts after that. If the insert throws
     * SQLException, no menu is shown and indexing is skipped. On failure a not-found toast appears
     * instead.
     */
    private void getFormAndShowOptions(final ModelFormAnswerSummary formMetaData, final ModelChat chat) {
        ServiceInterfaceFormApi serviceInterfaceForm = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        CallBackSuccessAndFailure callBackSuccessAndFailure = new CallBackSuccessAndFailure() {

            @Override
            public void onSuccess(SPResult spResult) {
                UtilitiesApplication.dismissProgressBar();
                ModelFormAnswer answer = ApplicationFile.getInstance().getObjectMapper().convertValue(
                        spResult.getResponse(), ModelFormAnswer.class);
                try {
                    ORMQueries.getFormAnswerDao().create(answer);
                    getMenuOptionForChat(formMetaData, chat);
                    LuceneJob.startIndexingFormAnswer(answer);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(SPResult spResult) {
                UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.formanswer_not_found));
                UtilitiesApplication.dismissProgressBar();
            }
        };
        RetrofitFactory.handleRequest(serviceInterfaceForm.getFormAnswers(formMetaData.getGroupId(), formMetaData.getFormId(), formMetaData.getAnswerId()), R.string.downloading_form_details, callBackSuccessAndFailure);
    }

    @Override
    public void clearView() {
        super.clearView();
    }
}

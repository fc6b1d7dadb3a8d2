/*
 * Renders one form-answer chat message as a chat bubble and wires up its taps, long presses and
 * action buttons. bindView drives everything: it parses the chat's JSON text into a
 * ModelFormAnswerSummary, then styles the bubble by the chat's status string (SENT, QUEUED, DRAFT,
 * SUBMISSION_FAILED or anything else). It then fills the action-button row, the preview fields,
 * the status and priority chips, the comment line, the date and unread dividers and a fading
 * highlight. The adapter behind ChatListAdapterInterface supplies shared state: the colour
 * palette, the CompositeDisposable that owns background subscriptions, the job manager, the
 * logged-in group member and neighbouring list items. The unread divider also reads and writes the
 * static ChatListFragment.sUnseenMessageUUID, so every bubble bound in the list shares one unseen
 * marker.
 */
package com.callevik.android.ui.chat.viewholders;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.JobStatus;
import com.zalratra.snippety.core.Snippety;
import com.callevik.android.widgets.truss.Truss;
import com.jakewharton.rxbinding.view.RxView;
import com.callevik.android.ActivityAssignee;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ApplicationFile;
import com.callevik.android.AssigneesActionPojo;
import com.callevik.android.FirstFieldObject;
import com.callevik.android.Fragments.InputDialogFragment;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.HTMLViewActivity;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.FirstFieldConfigurationJob;
import com.callevik.android.Jobs.LuceneJob;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.InputDialogFragmentCallBack;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.adapters.AdapterChatLongPress;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.forwardMessage.ActivityForwardMessage;
import com.callevik.android.models.Action;
import com.callevik.android.models.ActionValue;
import com.callevik.android.models.ChatBubbleOption;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelPayment;
import com.callevik.android.models.ModelPoll;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.onClicks.OnClickListenerShowAnswer;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesText;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.ShowResultActivity;
import com.callevik.android.ui.caseManagement.CaseManagementActivity;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.ui.comments.CommentsActivity;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.helper.ActionButtonHelper;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.BaseMediaObject;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.utils.ColorUtil;
import com.callevik.android.utils.Device.BuildConfigHelper;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.date.DateUtil;
import com.callevik.android.widgets.truss.CurvedBackgroundSpan;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import static com.callevik.android.ApplicationFile.getInstance;
import static com.callevik.android.database.ORMQueries.getFormAnswerDao;
import static com.callevik.android.database.ORMQueries.getFormDao;
import static com.callevik.android.tools.UtilitiesView.convertDpToPixel;
import static com.callevik.android.tools.UtilitiesView.setMargins;
import static com.callevik.android.utils.date.DateUtil.getFormattedString;
import static com.callevik.android.utils.date.DateUtil.getHeaderDateForChatBubble;
import static com.callevik.android.utils.date.DateUtil.isSameDay;

/**
 * Views are reused across binds, so each status branch sets the visibility of the views it deals
 * with. A view that a branch does not touch keeps whatever state the previous bind left on it, so
 * a new view must be set in every branch that cares about it.
 */
public class FormModelChatViewHolder extends ChatBaseViewHolder<ModelChat> {
    @BindView(R.id.container_layout)
    LinearLayout mContainerConstraintLayout;
    @BindView(R.id.actionButtonDivider)
    View actionButtonDivider;
    @BindView(R.id.formAnswerLinearLayout)
    LinearLayout formAnswerLinearLayout;


    @BindView(R.id.topic_common_constraint_layout)
    ConstraintLayout statusAndPriorityLayout;
    @BindView(R.id.dotTextViewWithSenderName)
    TextView dotTextViewWithSenderName;
    @BindView(R.id.dotTextView)
    TextView dotTextView;
    @BindView(R.id.optionsImageView2)
    ImageView optionImageView;
    @BindView(R.id.progressImageViewForm)
    ImageView progressImageView;

    @BindView(R.id.imgVwStatusForm)
    ImageView imgVwStatus;


    @BindView(R.id.formTitleTextView2)
    TextView formTitleTextView;

    @BindView(R.id.errorTextView)
    TextView errorTextView;

    @BindView(R.id.media_progress_count_text_view)
    public TextView mediaProgressCountTextView;

    @BindView(R.id.errorDraftLayout)
    FrameLayout errorDraftLayout;
    @BindView(R.id.receivedTimeTextView)
    public TextView mDateTimeTextView;
    @BindView(R.id.sender_name_text_view)
    public TextView mSenderNameTextView;
    @BindView(R.id.draftIconImageViewForm)
    ImageView draftIconImageView;
    @BindView(R.id.retryImageView)
    ImageView retryImageView;
    @BindView(R.id.errorIconImageViewForm)
    ImageView errorIconImageView;
    @BindView(R.id.formDetailsDivider)
    View formDetailsDivider;
    @BindView(R.id.common_btn_priority)
    TextView priorityButton;
    @BindView(R.id.common_btn_status)
    TextView statusButton;
    @BindView(R.id.bubble_background)
    RelativeLayout bubbleBackgroundRelativeLayout;

    @BindView(R.id.header_layout)
    RelativeLayout headerLayout;

    @BindView(R.id.draft_view)
    View draftView;

    @BindView(R.id.performingActionLayout)
    RelativeLayout performingActionLayout;

    @BindView(R.id.performingLoaderAnimation)
    LottieAnimationView performingLoaderAnimation;

    @BindView(R.id.performingTextView)
    TextView performingTextView;


    @BindView(R.id.date_divider_container)
    public LinearLayout mDateDividerContainerLinearLayout;

    @BindView(R.id.dateText)
    public TextView mDateTextView;

    @BindView(R.id.unread_divider_container)
    public LinearLayout mUnreadDividerContainerLinearLayout;

    @BindView(R.id.unreadText)
    public TextView mUnreadTextView;

    @BindView(R.id.comment_text_view)
    TextView commentTextView;

    @BindView(R.id.media_form_progress_constraint_layout2)
    public View mediaFormProgressConstraintLayout2;

    static final int MAP_IMAGE_WIDTH = 70;
    static final int MAP_IMAGE_HEIGHT = 70;

    /**
     * Used for resources, inflation, dialogs and activity starts. Several click paths cast it to
     * ActivityChatScreen or Activity, so the holder expects to be created with such a context.
     */
    protected final Context mContext;
    protected final ChatListAdapterInterface mChatListAdapterInterface;
    /**
     * Palette read once from the adapter at construction. getColorCodeForString picks an entry by
     * a character-sum hash taken modulo its length, so the array must hold at least one colour.
     */
    String[] chatBubbleColorCodes;

    @BindView(R.id.action_button_1)
    Button actionButton1;
    @BindView(R.id.action_button_2)
    Button actionButton2;
    @BindView(R.id.action_button_3)
    Button actionButton3;
    @BindView(R.id.action_button_4)
    Button actionButton4;
    @BindView(R.id.action_button_5)
    Button actionButton5;
    @BindView(R.id.action_button_6)
    Button actionButton6;
    @BindView(R.id.action_button_7)
    Button actionButton7;


    @BindView(R.id.action_button_horizontal_view)
    LinearLayout actionButtonHorizontalView;


    public FormModelChatViewHolder(@NonNull View itemView, Context context, ChatListAdapterInterface chatListAdapterInterface) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        mChatListAdapterInterface = chatListAdapterInterface;
        chatBubbleColorCodes = chatListAdapterInterface.getColorsArray();
    }

    /**
     * The summary must be parsed before anything that reads it. setUpCommentTextView renders once
     * with an unread count of zero. displayUnreadCommentCountOnChatBubble may then re-render that
     * line with the real count when its background query answers.
     */
    @Override
    public void bindView(ModelChat modelChat, int position, boolean openFromCommentWindow) {
        // handleFormViewBasedOnChatStates and setUpActionButtons switch on the status string, and
        // a Java switch on a null String throws. Returning here avoids that, and none of the
        // bubble's views are updated for this chat.
        if (modelChat.getStatus() == null) {
            return ;
        }
        // The branch taken depends on openFromCommentWindow. One branch hides both dividers; the
        // other works them out from the neighbouring item at position - 1.
        if (It.isTrue(openFromCommentWindow)) {
            hideUnreadDividerView();
            hideDateDividerView();
        } else {
            inflateUnSeenOrDateDivider(modelChat, position);
        }
        // A top margin of 4 dp is converted to pixels for the current screen density and applied
        // on every bind.
        setMargins(headerLayout, 0, convertDpToPixel(4, mContext), 0, 0);
        setUpMediaUploadCountLayout(modelChat, mediaProgressCountTextView);
        setUserName(modelChat);
        // Null when the chat has no text or its JSON cannot be read; see
        // getModelFormAnswerSummary.
        ModelFormAnswerSummary modelFormAnswerSummary = getModelFormAnswerSummary(modelChat);

        // Without a summary there is nothing form-specific to show, so the title is cleared and
        // binding stops here. Status styling, buttons, fields, comments and dates are then not
        // updated for this chat.
        if (modelFormAnswerSummary != null) {
            formTitleTextView.setText(It.isNotEmpty(modelFormAnswerSummary.getName()) ? modelFormAnswerSummary.getName() : "");
        } else {
            formTitleTextView.setText("");
            return;
        }
        // A sequence is appended after a space. For example, name "Survey" with sequence 42
        // becomes "Survey 42", and an empty name gives " 42".
        if (modelFormAnswerSummary.getUniqueSequence() != null) {
            formTitleTextView.setText(formTitleTextView.getText().toString() + " " + modelFormAnswerSummary.getUniqueSequence());
        }
        handleFormViewBasedOnChatStates(modelChat);

        // For chats not in the sent state, the summary's answer id is replaced by the chat id.
        // Every handler created below captures this same summary object, so their lookups and
        // requests then use the chat id.
        if (!ModelChat.isInSentState(modelChat)) {
            modelFormAnswerSummary.setAnswerId(modelChat.getChatId());
        }
        if (It.isFalse(openFromCommentWindow)) {
            // Tapping retry reloads the stored answer and form and re-queues the chat through
            // sendChatToServerAgain.
            retryImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendChatToServerAgain(modelChat, modelFormAnswerSummary);
                }
            });
        }

        // The form is looked up at tap time, so the menu reflects the locally stored form as it is
        // when the user taps. Passing false as the last argument marks this as not a long press,
        // which keeps the queued-state RETRY entry out of the menu.
        optionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelForm modelForm = ORMQueries.getModelForm(modelFormAnswerSummary.getFormId(), modelFormAnswerSummary.getGroupId());
                getMenuOptionForChat(modelForm, modelFormAnswerSummary, modelChat, openFromCommentWindow, false);
            }
        });


        // Taps on the whole bubble are debounced and open the answer; see
        // setUpItemViewClickListener.
        setUpItemViewClickListener(modelChat,modelFormAnswerSummary,openFromCommentWindow);

        if (It.isFalse(openFromCommentWindow)) {
            // A long press opens the same menu as the options icon, but with the long-press flag
            // set.
            setUpLongPressListener(modelChat.getModelForm(), itemView, modelFormAnswerSummary, modelChat, openFromCommentWindow);
        } else {
            // In this branch the options icon is hidden and the bubble's foreground is cleared.
            // View.setForeground exists only from API 23, hence the version check.
            hideOptionsImageView();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                bubbleBackgroundRelativeLayout.setForeground(null);
            }
        }
                // Action buttons, preview fields and status chips are filled after status styling,
                // and each of them reads the summary parsed above.
                setUpActionButtons(modelChat, modelFormAnswerSummary, openFromCommentWindow);
        setUpDefaultFirstFormFields(modelFormAnswerSummary, modelChat, mContext);
        setStatusAndPriority(modelFormAnswerSummary);
        // The first render uses an unread count of zero. The asynchronous query below may replace
        // the text with one that includes an unread badge.
        setUpCommentTextView(modelChat, 0);
        // Any exception raised while subscribing is discarded, so a failure in the unread-count
        // query cannot abort the rest of the bind.
        try {
            displayUnreadCommentCountOnChatBubble(modelChat);
        } catch (Exception ignored) {
        }


        if (It.isFalse(openFromCommentWindow)) {
            commentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A chat whose submission failed and which is not on the server gets no
                    // comments screen. Every other chat opens CommentsActivity for its chat id.
                    if (ModelChat.isInSubmissionFailedState(modelChat) &&
                            It.isFalse(ModelChat.isChatExistOnServer(modelChat))) {
                        return;
                    }
                    CommentsActivity.startCommentsActivity(mContext, modelChat.getChatId());
                }
            });
        }
        displayDateAndTime(modelChat);
        displayHighlight(modelChat);
        // Runs last and in the background. It may rewrite a stale queued chat to SUBMISSION_FAILED
        // in storage, but it does not restyle this bubble during the current bind.
        moveChatStateToSubmissionFailedIfInQueuedState(modelChat, modelFormAnswerSummary);
    }

    /**
     * Builds the comment line as one styled CharSequence: a tinted reply icon, the label, a count
     * badge, an unread badge, and a preview of the latest comment with its author name and a
     * send-state icon. For example, 3 comments and 2 unread give the icon, "Comment", a badge "3",
     * a badge "2 new", then "name text". The whole text is rebuilt on each call, so the second
     * call from the unread-count subscriber replaces the first rather than adding to it.
     */
    private void setUpCommentTextView(ModelChat modelChat, int unreadCommentCount) {
        Truss truss1 = new Truss()
                .append(new Snippety().image(getReplyDrawable(modelChat), DynamicDrawableSpan.ALIGN_BASELINE))
                .append(" ");
        // The label is the comment string for TOPIC-mode or FORM-type chats and the reply string
        // otherwise. Both comparisons ignore case.
        String text = ("TOPIC".equalsIgnoreCase(modelChat.getMode()) ||
                modelChat.getType().equalsIgnoreCase("FORM")) ?
                mContext.getString(R.string.text_comment) : mContext.getString(R.string.reply);

        // The label colour matches the reply icon tint: accent for the user's own chats, green for
        // others.
        Truss truss = truss1
                .append(text,
                        new Snippety().textColor(ContextCompat.getColor(mContext, (modelChat.fromSelf() ?
                                R.color.colorAccent : R.color.Green700))))
                .append("  ");

        if (It.isNotZero(modelChat.getCommentCount())) {
            // Shows the total comment count in a rounded cyan badge with white text and 10 dp
            // corners. pushSpan and popSpan confine the badge span to the count text alone.
            truss
                    .pushSpan(new CurvedBackgroundSpan(ContextCompat.getColor(mContext, R.color.Cyan500),
                            ContextCompat.getColor(mContext, R.color.white),
                            convertDpToPixel(10, mContext)))
                    .append(String.valueOf(modelChat.getCommentCount()))
                    .popSpan()
                    .append("     ");
        }
        if (It.isNotZero(unreadCommentCount)) {
            // The unread badge has the same shape with notification colours; for example, 2 unread
            // shows "2 new". bindView passes 0 on the first render.
            truss
                    .pushSpan(new CurvedBackgroundSpan(ContextCompat.getColor(mContext, R.color.colorNotificationBackground),
                            ContextCompat.getColor(mContext, R.color.Ebonclay),
                            convertDpToPixel(10, mContext)))
                    .append(String.valueOf(unreadCommentCount) + " " + mContext.getString(R.string.text_new))
                    .popSpan()
                    .append("     ");
        }
        // The latest comment is stored on the chat as JSON. An empty or unreadable value yields
        // null and no preview.
        ModelComment modelComment = getModelComment(modelChat.getLatestComment());
        if (It.isNotNull(modelComment) && It.isNotEmpty(modelComment.getCommentText())) {
            String username = getUserName(modelComment.getFromUserId(), modelComment.getFromPhone(), modelComment.getName(), mContext);
            // A missing name becomes empty text, so the author colour then depends on the group id
            // alone.
            username = username == null ? "" : username;
            // The author colour is picked from the palette by hashing the name plus the group id,
            // so the same person gets the same colour within a group. This calls toString on the
            // chat's group id, so the group id must be non-null here.
            truss
                    .append(username, new Snippety()
                            .textColor(Color.parseColor(getColorCodeForString(username + modelChat.getGroupId().toString()))))
                    .append(" ")
                    .append(modelComment.getCommentText(),
                            new Snippety().textColor(ContextCompat.getColor(mContext, R.color.colorTextPrimary)));
            // An error icon is chosen from the chat's all-comments-sent flag and the comment's
            // retry flag. Failing that, a progress icon is chosen by checking the comment's status
            // against "SENT"; a comment that is fully sent gets no icon.
            if (It.isFalse(modelChat.isAllCommentsSent()) || modelComment.getRetry()) {
                truss
                        .append(" ")
                        .append(new Snippety().image(
                                ContextCompat.getDrawable(mContext, R.drawable.ic_error_24dp)));
            } else if (It.isFalse(modelComment.getStatus().equals("SENT"))) {
                truss
                        .append(" ")
                        .append(new Snippety().image(
                                ContextCompat.getDrawable(mContext, R.drawable.ic_progress_24dp)));
            }
        }
        CharSequence charSequence = truss.build();
        commentTextView.setText(charSequence);
    }

    /**
     * Queries the unread comment count on an IO thread and applies the result on the main thread.
     * The subscription is added to the adapter's CompositeDisposable, so it ends when the adapter
     * disposes that container. Errors are printed and otherwise ignored.
     */
    private void displayUnreadCommentCountOnChatBubble(ModelChat modelChat) {
        mChatListAdapterInterface.getCompositeDisposable().add(mChatListAdapterInterface
                .getUnreadCommentCountObservable(modelChat.getChatId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer unreadCount) {
                        // Only a positive count rebuilds the comment line with the unread badge.
                        // Null or zero leaves the zero-count text from bindView.
                        if (unreadCount != null && unreadCount > 0) {
                            setUpCommentTextView(modelChat, unreadCount);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Tints the vector reply icon with the label colour using SRC_ATOP, which keeps the icon's
     * shape and replaces its colour. If the vector cannot be loaded, a fixed 12 dp reply icon is
     * returned untinted.
     */
    private Drawable getReplyDrawable(ModelChat modelChat) {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.vector_reply);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext,
                    modelChat.fromSelf() ? R.color.colorAccent : R.color.Green700), android.graphics.PorterDuff.Mode.SRC_ATOP));
            return drawable;
        }
        return ContextCompat.getDrawable(mContext, R.drawable.ic_reply_12dp);
    }


    /**
     * Background check that turns a long-stuck queued submission into a failed one. The check runs
     * only when the form and answer are stored locally and DateUtil.isHoursOld reports the local
     * timestamp as 4 hours old. A queued, non-draft chat with a job id is then marked
     * SUBMISSION_FAILED with the message "Submission Failed" and saved once the job manager
     * reports its jobs as UNKNOWN. The empty result consumer only completes the chain and does not
     * restyle the view.
     */
    private void moveChatStateToSubmissionFailedIfInQueuedState(ModelChat modelChat, ModelFormAnswerSummary modelFormAnswerSummary) {
        mChatListAdapterInterface.getCompositeDisposable().add(Observable
                .just(modelChat)
                .flatMap(new Function<ModelChat, ObservableSource<ModelChat>>() {
                    @Override
                    public ObservableSource<ModelChat> apply(ModelChat modelChat) {
                        // These ORM lookups run on Schedulers.io, off the main thread, because
                        // flatMap executes on the thread chosen by subscribeOn.
                        if (It.isNull(ORMQueries.getModelForm(modelFormAnswerSummary.getFormId(), modelFormAnswerSummary.getGroupId()))) {
                            return Observable.just(modelChat);
                        }
                        if (It.isNull(ORMQueries.getModelFormAnswerWithId(modelFormAnswerSummary.getAnswerId()))) {
                            return Observable.just(modelChat);
                        }
                        if (It.isFalse(DateUtil.isHoursOld(modelChat.getLocalTimestamp(), 4))) {
                            return Observable.just(modelChat);
                        }
                        if (ModelChat.isInQueuedState(modelChat) &&
                                It.isFalse(ModelChat.isInDraftState(modelChat))) {
                            JobManager jobManager = mChatListAdapterInterface.getJobManager();
                            if (It.isNotNull(jobManager) && It.isNotEmpty(modelChat.getJobId())) {
                                // When the chat has a media job, both the main job and the media
                                // job must report UNKNOWN before the chat is failed. Any other
                                // status keeps the chat queued.
                                JobStatus jobStatus = jobManager.getJobStatus(modelChat.getJobId());

                                if (It.isNotNull(modelChat.getMediaJobId())) {
                                    JobStatus mediaJobStatus = jobManager.getJobStatus(modelChat.getMediaJobId());

                                    if (It.isNotNull(jobStatus) && jobStatus == JobStatus.UNKNOWN &&
                                            It.isNotNull(mediaJobStatus) && mediaJobStatus == JobStatus.UNKNOWN) {
                                        modelChat.setFormSubmissionErrorMessage("Submission Failed");
                                        modelChat.setStatus("SUBMISSION_FAILED");
                                        // The new status and message are written with
                                        // upsertModelChat onto the same ModelChat instance this
                                        // bubble was bound with.
                                        ORMQueries.upsertModelChat(modelChat);
                                    }
                                } else {
                                    if (It.isNotNull(jobStatus) && jobStatus == JobStatus.UNKNOWN) {
                                        modelChat.setFormSubmissionErrorMessage("Submission Failed");
                                        modelChat.setStatus("SUBMISSION_FAILED");
                                        ORMQueries.upsertModelChat(modelChat);
                                    }
                                }

                            }
                        }
                        return Observable.just(modelChat);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ModelChat>() {
                    @Override
                    public void accept(ModelChat modelChat) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));

    }

    /**
     * Re-queues a chat. It reattaches the locally stored answer and that answer's form, sets the
     * status to QUEUED and hands the chat to ChatListFragment.sendChatToServer. The answer is
     * looked up by the summary's answer id, which bindView may have replaced with the chat id. The
     * answer must exist locally, because its form id is read directly. synchronized serialises
     * calls on this holder instance only.
     */
    private synchronized void sendChatToServerAgain(ModelChat modelChat, ModelFormAnswerSummary modelFormAnswerSummary) {
        modelChat.setModelFormAnswer(ORMQueries.getModelFormAnswerWithId(modelFormAnswerSummary.getAnswerId()));
        modelChat.setModelForm(ORMQueries.getFormsWithId(ORMQueries.getModelFormAnswerWithId(modelFormAnswerSummary.getAnswerId()).getFormId()));
        modelChat.setStatus("QUEUED");
        ChatListFragment.sendChatToServer(modelChat);
    }

    /**
     * Own chats show the local send time and others show the server time. A null or non-positive
     * timestamp hides the time view, and the time text comes from the adapter's date utility.
     */
    private void displayDateAndTime(ModelChat modelChat) {
        dotTextViewWithSenderName.setVisibility(View.VISIBLE);
        if (modelChat.fromSelf()) {
            if (modelChat.getLocalTimestamp() != null && modelChat.getLocalTimestamp() > 0) {
                mDateTimeTextView.setVisibility(View.VISIBLE);
                mDateTimeTextView.setText(mChatListAdapterInterface.getUtilitiesDateTime()
                        .extractTimeFromDateTime(new Date(modelChat.getLocalTimestamp())));
            } else {
                mDateTimeTextView.setVisibility(View.GONE);
            }
        } else {
            if (modelChat.getServerTimestamp() != null && modelChat.getServerTimestamp() > 0) {
                mDateTimeTextView.setVisibility(View.VISIBLE);
                mDateTimeTextView.setText(mChatListAdapterInterface.getUtilitiesDateTime()
                        .extractTimeFromDateTime(new Date(modelChat.getServerTimestamp())));
            } else {
                mDateTimeTextView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The sender name is resolved through ChatUtilities. When it resolves to null, the text and
     * click listener already on the view are left as they were.
     */
    private void setUserName(ModelChat modelChat) {
        String username = getUserName(modelChat.getFromUserId(), modelChat.getSenderPhone(), modelChat.getSenderName(), mContext);
        if (username != null) {
            mSenderNameTextView.setText(username);
            mSenderNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The profile opens only when the resolved name equals the stored sender name
                    // and a sender user id is present.
                    if (It.isNotEmpty(modelChat.getSenderName()) && It.isNotEmpty(username) &&
                            modelChat.getSenderName().equals(username) && It.isNotNull(modelChat.getFromUserId())) {
                        mChatListAdapterInterface.openUserProfile(modelChat.getFromUserId());
                    }
                }
            });
        }
    }

    /**
     * Parses a comment from JSON with the application's shared ObjectMapper. Returns null for
     * empty input and on a read error, which is printed.
     */
    private ModelComment getModelComment(String jsonComment) {
        ModelComment modelComment = null;
        if (It.isNotEmpty(jsonComment)) {
            try {
                modelComment = getInstance().getObjectMapper().readValue(jsonComment, ModelComment.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return modelComment;
    }


    /**
     * Delegates name resolution to ChatUtilities, passing the user id, the phone and the stored
     * sender name.
     */
    public String getUserName(UUID userId, String phone, String senderName, Context context) {
        return ChatUtilities.getUserName(userId, phone, senderName, context);
    }

    /**
     * With a group id, the colour comes from the palette keyed by name plus group id. Without one,
     * it is keyed by name alone, or is black ("#000000") when the name is empty. Color.parseColor
     * requires palette entries in a format it accepts, such as "#RRGGBB".
     */
    private int getUserNameColor(@NonNull String username, UUID groupId) {
        String color = It.isNotNull(groupId) ? (getColorCodeForString(username + groupId.toString())) :
                (It.isNotEmpty(username) ? (getColorCodeForString(username)) : "#000000");
        return Color.parseColor(color);
    }

    /**
     * Styles the bubble for the chat's status. SENT gets a white tint, a coloured title and
     * options icon (accent for own chats, green otherwise), the comment line, and a status icon on
     * own chats. QUEUED gets the upload tint, hides comments and options, and shows a progress
     * icon on own chats. DRAFT gets the draft tint and marker; SUBMISSION_FAILED gets the error
     * tint, error text, error icon and retry. Any other status gets a white tint with only the
     * options icon shown.
     */
    private void handleFormViewBasedOnChatStates(ModelChat modelChat) {
        boolean fromSelf = modelChat.fromSelf();
        String username = getUserName(modelChat.getFromUserId(), modelChat.getSenderPhone(), modelChat.getSenderName(), mContext);
        // Computed before the switch, although only the SENT branch applies it; the other branches
        // colour the sender name black.
        int userNameColor = getUserNameColor(username, modelChat.getGroupId());
        switch (modelChat.getStatus()) {
            case "SENT":
                mSenderNameTextView.setTextColor(userNameColor);
                actionButtonDivider.setVisibility(View.GONE);
                errorDraftLayout.setVisibility(View.GONE);
                errorTextView.setVisibility(View.GONE);
                draftView.setVisibility(View.GONE);
                draftIconImageView.setVisibility(View.GONE);
                if (fromSelf) {
                    formTitleTextView.setTextColor(ContextCompat.getColorStateList(mContext, R.color.colorAccentDark));
                    optionImageView.setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccentDark), PorterDuff.Mode.SRC_ATOP);
                    bubbleBackgroundRelativeLayout.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.white));
                    bubbleBackgroundRelativeLayout.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);

                } else {
                    formTitleTextView.setTextColor(ContextCompat.getColorStateList(mContext, R.color.Green700));
                    optionImageView.setColorFilter(ContextCompat.getColor(mContext, R.color.Green700), PorterDuff.Mode.SRC_ATOP);
                    bubbleBackgroundRelativeLayout.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.white));
                    bubbleBackgroundRelativeLayout.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                }

                retryImageView.setVisibility(View.GONE);
                errorIconImageView.setVisibility(View.GONE);

                commentTextView.setVisibility(View.VISIBLE);
                optionImageView.setVisibility(View.VISIBLE);

                if (fromSelf) {
                    imgVwStatus.setVisibility(View.VISIBLE);
                    progressImageView.setVisibility(View.GONE);
                } else {
                    imgVwStatus.setVisibility(View.GONE);
                    progressImageView.setVisibility(View.GONE);
                }
                break;
            case "QUEUED":
                mSenderNameTextView.setTextColor(Color.BLACK);
                actionButtonDivider.setVisibility(View.GONE);
                errorDraftLayout.setVisibility(View.GONE);
                draftView.setVisibility(View.GONE);
                draftIconImageView.setVisibility(View.GONE);
                // Background tint methods on View exist from API 21 (LOLLIPOP), so older devices
                // keep the untinted bubble.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bubbleBackgroundRelativeLayout.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.formUploadingColor));
                    bubbleBackgroundRelativeLayout.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                }

                commentTextView.setVisibility(View.GONE);
                optionImageView.setVisibility(View.GONE);
                retryImageView.setVisibility(View.GONE);
                errorIconImageView.setVisibility(View.GONE);
                if (fromSelf) {
                    imgVwStatus.setVisibility(View.GONE);
                    progressImageView.setVisibility(View.VISIBLE);
                } else {
                    imgVwStatus.setVisibility(View.GONE);
                    progressImageView.setVisibility(View.GONE);
                }
                break;
            case "DRAFT":
                mSenderNameTextView.setTextColor(Color.BLACK);
                actionButtonDivider.setVisibility(View.VISIBLE);
                errorDraftLayout.setVisibility(View.VISIBLE);
                errorTextView.setVisibility(View.GONE);
                draftView.setVisibility(View.VISIBLE);
                draftIconImageView.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bubbleBackgroundRelativeLayout.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.draftColor));
                    bubbleBackgroundRelativeLayout.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                }
                retryImageView.setVisibility(View.GONE);
                errorIconImageView.setVisibility(View.GONE);
                commentTextView.setVisibility(View.GONE);
                optionImageView.setVisibility(View.VISIBLE);
                imgVwStatus.setVisibility(View.GONE);
                progressImageView.setVisibility(View.GONE);
                break;
            case "SUBMISSION_FAILED":
                mSenderNameTextView.setTextColor(Color.BLACK);
                actionButtonDivider.setVisibility(View.VISIBLE);
                errorDraftLayout.setVisibility(View.VISIBLE);
                errorTextView.setVisibility(View.VISIBLE);

                // The error text is replaced only when the chat carries a message; otherwise the
                // view keeps the text it already had.
                if(It.isNotEmpty(modelChat.getFormSubmissionErrorMessage()))
                {
                    errorTextView.setText(modelChat.getFormSubmissionErrorMessage());
                }

                draftView.setVisibility(View.GONE);
                draftIconImageView.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bubbleBackgroundRelativeLayout.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.errorColor));
                    bubbleBackgroundRelativeLayout.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                }
                retryImageView.setVisibility(View.VISIBLE);
                errorIconImageView.setVisibility(View.VISIBLE);
                commentTextView.setVisibility(View.GONE);
                optionImageView.setVisibility(View.VISIBLE);
                imgVwStatus.setVisibility(View.GONE);
                progressImageView.setVisibility(View.GONE);
                break;
            // Covers any status string not listed above.
            default:
                mSenderNameTextView.setTextColor(Color.BLACK);
                actionButtonDivider.setVisibility(View.GONE);
                errorDraftLayout.setVisibility(View.GONE);
                errorTextView.setVisibility(View.GONE);
                draftView.setVisibility(View.GONE);
                draftIconImageView.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bubbleBackgroundRelativeLayout.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.white));
                    bubbleBackgroundRelativeLayout.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                }

                retryImageView.setVisibility(View.GONE);
                errorIconImageView.setVisibility(View.GONE);

                commentTextView.setVisibility(View.GONE);
                optionImageView.setVisibility(View.VISIBLE);
                imgVwStatus.setVisibility(View.GONE);
                progressImageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clicks are debounced by 400 ms on the main thread, so a burst of taps yields one event 400
     * ms after the last tap. When the adapter's fromCase() returns true, its setNextCase receives
     * the group, form and answer ids. Otherwise a sent chat whose form has a parent or child
     * schema identifier opens CaseManagementActivity, and anything else opens SubmitFormActivity
     * in READING_ANSWER mode. Both receive the summary's action serialised to JSON, or an empty
     * string when there is none.
     */
    private void setUpItemViewClickListener(ModelChat modelChat, ModelFormAnswerSummary modelFormAnswerSummary, boolean openFromCommentWindow) {
        RxView.clicks(itemView).debounce(400, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            // Sets ActivityChatScreen's resetListViewLoader to false before navigating, and only
            // when the context is that activity.
            if (It.isFalse(openFromCommentWindow) && mContext instanceof ActivityChatScreen) {
                ((ActivityChatScreen) mContext).resetListViewLoader = false;
            }
            if (mChatListAdapterInterface.fromCase()) {
                mChatListAdapterInterface.setNextCase(modelFormAnswerSummary.getGroupId(), modelFormAnswerSummary.getFormId(), modelFormAnswerSummary.getAnswerId());
            } else {
                ModelForm modelForm = ORMQueries.getModelForm(modelFormAnswerSummary.getFormId(), modelFormAnswerSummary.getGroupId());
                try {
                    String actionString = "";
                    if (It.isNotNull(modelFormAnswerSummary.getAction())) {
                        actionString = ApplicationFile.getInstance().getObjectMapper()
                                .writeValueAsString(modelFormAnswerSummary.getAction());
                    }
                    if (modelChat.getStatus().equals("SENT") && modelForm != null && (modelForm.getParentSchemaIdentifier() != null || modelForm.getChildSchemaIdentifiers() != null)) {
                        Intent intent = new Intent(mContext, CaseManagementActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("group_id", modelFormAnswerSummary.getGroupId().toString());
                        intent.putExtra("form_id", modelFormAnswerSummary.getFormId().toString());
                        intent.putExtra("answer_id", modelFormAnswerSummary.getAnswerId().toString());
                        intent.putExtra("action_string", actionString);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        // Casts the context to Activity, so this path requires the holder to be
                        // built with an Activity context.
                        SubmitFormActivity.navigateTo(new SubmitFormActivity.IntentBuilder(SubmitFormActivity.FormOpenMode.READING_ANSWER, (Activity) mContext, modelFormAnswerSummary.getGroupId(), modelFormAnswerSummary.getFormId()).setAnswerId(modelFormAnswerSummary.getAnswerId()).setActionString(actionString));
                    }
                } catch (Exception e) {
                    // Any exception is printed and shown in a long toast, using its message when
                    // it has one and a generic error string otherwise.
                    e.printStackTrace();
                    if (It.isNotEmpty(e.getMessage())) {
                        Toast.makeText(mContext, e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, R.string.some_error_occurred,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Reads the chat text as a ModelFormAnswerSummary. A null text, or any exception during
     * reading, yields null, and the exception is dropped without being printed.
     */
    private ModelFormAnswerSummary getModelFormAnswerSummary(ModelChat modelChat) {
        ModelFormAnswerSummary modelFormAnswerSummary = null;
        try {
            if (modelChat.getText() != null) {
                modelFormAnswerSummary = getInstance().getObjectMapper().readValue(modelChat.getText(), ModelFormAnswerSummary.class);
            }
        } catch (Exception e) {
        }
        return modelFormAnswerSummary;
    }

    /**
     * The long press opens the options menu with the long-press flag set to true. That flag is the
     * only condition that adds RETRY for a queued chat.
     */
    private void setUpLongPressListener(ModelForm modelForm, View itemView, ModelFormAnswerSummary modelFormAnswerSummary, ModelChat modelChat, boolean openFromCommentWindow) {
        RxView.longClicks(itemView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getMenuOptionForChat(modelForm, modelFormAnswerSummary, modelChat, openFromCommentWindow, true);
            }
        });
    }

    /**
     * Reports whether the preview rows already match a list. It returns false when the layout has
     * no rows, false when a non-null list differs in size from the row count, and true otherwise.
     * For example, 3 rows with a 3-item list give true, 3 rows with a 2-item list give false, and
     * 3 rows with a null list give true.
     */
    private Boolean isFirstFormFieldsAlreadySetup(ArrayList<FirstFieldObject> firstFieldObjectArrayList) {
        int childCount = formAnswerLinearLayout.getChildCount();
        if (childCount == 0) {
            return false;
        }
        if (firstFieldObjectArrayList != null && firstFieldObjectArrayList.size() != childCount) {
            return false;
        }
        return true;
    }

    /**
     * Fills the action area by status. QUEUED shows a "performing" loader for a pending action and
     * hides the button row. SUBMISSION_FAILED falls through to DRAFT: chats not on the server get
     * Edit and Discard, while others get the server-driven buttons. SENT hides the row first and
     * lets addActionButtons reveal it when actions arrive; other statuses hide the whole area.
     */
    private void setUpActionButtons(ModelChat modelChat, ModelFormAnswerSummary modelFormAnswerSummary, boolean openFromCommentWindow) {
        switch (modelChat.getStatus()) {
            case "QUEUED":
                // Show the pending action, if any, while the chat is queued
                if (It.isNotNull(modelChat.getActionValue())) {
                    formDetailsDivider.setVisibility(View.VISIBLE);
                    performingActionLayout.setVisibility(View.VISIBLE);
                    performingLoaderAnimation.setVisibility(View.VISIBLE);
                    // The loader text is the performing_action string formatted with the pending
                    // action's value.
                    performingTextView.setText(mContext.getString(R.string.performing_action, modelChat.getActionValue().getValue()));
                } else {
                    formDetailsDivider.setVisibility(View.GONE);
                    performingActionLayout.setVisibility(View.GONE);
                    performingLoaderAnimation.setVisibility(View.GONE);
                }
                actionButtonHorizontalView.setVisibility(View.GONE);

                break;
            case "SUBMISSION_FAILED":
                // Chats not yet on the server only get the Edit and Discard buttons
            case "DRAFT":
                performingActionLayout.setVisibility(View.GONE);
                performingLoaderAnimation.setVisibility(View.GONE);
                if (It.isFalse(ModelChat.isChatExistOnServer(modelChat))) {
                    formDetailsDivider.setVisibility(View.VISIBLE);
                    actionButtonHorizontalView.setVisibility(View.VISIBLE);
                    showEditAndDiscardActionButton(modelChat, modelFormAnswerSummary, openFromCommentWindow);
                    // Breaking inside the if skips addActionButtons for chats that the server does
                    // not have.
                    break;
                }
                addActionButtons(modelChat, modelFormAnswerSummary, openFromCommentWindow);
                break;
            case "SENT":
                formDetailsDivider.setVisibility(View.GONE);
                actionButtonHorizontalView.setVisibility(View.GONE);
                performingActionLayout.setVisibility(View.GONE);
                performingLoaderAnimation.setVisibility(View.GONE);
                addActionButtons(modelChat, modelFormAnswerSummary, openFromCommentWindow);

                break;
            default:
                formDetailsDivider.setVisibility(View.GONE);
                actionButtonHorizontalView.setVisibility(View.GONE);
                performingActionLayout.setVisibility(View.GONE);
                performingLoaderAnimation.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Shows Edit in slot 1 and Discard in slot 2, then hides slots 3 to 7 (the loop runs i =
     * 3..7). Both actions are built for the logged-in member's user id, so
     * getModelGroupMemberLoggedInUser must return a member here.
     */
    private void showEditAndDiscardActionButton(ModelChat modelChat, ModelFormAnswerSummary modelFormAnswerSummary, boolean openFromCommentWindow) {
        setActionButtonVisibility(1, View.VISIBLE);
        setActionButtonVisibility(2, View.VISIBLE);
        UUID userId = mChatListAdapterInterface
                .getModelGroupMemberLoggedInUser().getUserId();
        Action action1 = Action.getEditActionButton(userId);
        setUpActionButton(actionButton1, action1, modelChat, modelFormAnswerSummary, openFromCommentWindow);
        Action action2 = Action.getDiscardActionButton(userId);
        setUpDiscardActionButton(actionButton2, action2, modelChat, modelFormAnswerSummary, openFromCommentWindow);

        for (int i = 3; i < 8; i++) {
            setActionButtonVisibility(i, View.GONE);
        }
    }

    /**
     * Maps a 1-based slot number to its button. Numbers outside 1..7 match no case and change
     * nothing.
     */
    private void setActionButtonVisibility(int actionButtonIndex, int visibility) {
        switch (actionButtonIndex) {
            case 1:
                actionButton1.setVisibility(visibility);
                break;
            case 2:
                actionButton2.setVisibility(visibility);
                break;
            case 3:
                actionButton3.setVisibility(visibility);
                break;
            case 4:
                actionButton4.setVisibility(visibility);
                break;
            case 5:
                actionButton5.setVisibility(visibility);
                break;
            case 6:
                actionButton6.setVisibility(visibility);
                break;
            case 7:
                actionButton7.setVisibility(visibility);
                break;
        }
    }

    /**
     * Collects the slot buttons from 1 up to ActionButtonHelper.MAX_ACTION_BUTTONS_COUNT, in slot
     * order. Slot numbers above 7 match no case, so the list never holds more than seven buttons,
     * and it is shorter when that maximum is below 7.
     */
    private List<Button> getAllActionButtons() {
        List<Button> buttons = new ArrayList<>();
        for (int i = 1; i <= ActionButtonHelper.MAX_ACTION_BUTTONS_COUNT; i++) {
            switch (i) {
                case 1:
                    buttons.add(actionButton1);
                    break;
                case 2:
                    buttons.add(actionButton2);
                    break;
                case 3:
                    buttons.add(actionButton3);
                    break;
                case 4:
                    buttons.add(actionButton4);
                    break;
                case 5:
                    buttons.add(actionButton5);
                    break;
                case 6:
                    buttons.add(actionButton6);
                    break;
                case 7:
                    buttons.add(actionButton7);
                    break;
            }
        }
        return buttons;
    }

    /**
     * ActionButtonHelper decides which actions apply to this group, member and summary, then fills
     * the given buttons. Its callbacks toggle the surrounding views: an empty list hides the
     * divider and the performing loader, a non-empty one shows the divider and the row, and an
     * error hides the divider and the row. Subscriptions the helper creates go into the adapter's
     * CompositeDisposable.
     */
    private void addActionButtons(@NonNull ModelChat modelChat, @NonNull ModelFormAnswerSummary modelFormAnswerSummary, boolean openFromCommentWindow) {
        ActionButtonHelper.addActionButtons(modelChat, mChatListAdapterInterface.getGroup(),
                mChatListAdapterInterface.getModelGroupMemberLoggedInUser(),
                modelFormAnswerSummary, openFromCommentWindow, new ActionButtonHelper.ActionButtonInterface() {
                    @Override
                    public CompositeDisposable getCompositeDisposable() {
                        return mChatListAdapterInterface.getCompositeDisposable();
                    }

                    @Override
                    public void onSuccess(List<Action> actionList) {
                        if (It.isEmptyList(actionList)) {
                            formDetailsDivider.setVisibility(View.GONE);
                            performingActionLayout.setVisibility(View.GONE);
                            performingLoaderAnimation.setVisibility(View.GONE);
                        } else {
                            formDetailsDivider.setVisibility(View.VISIBLE);
                            actionButtonHorizontalView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                        formDetailsDivider.setVisibility(View.GONE);
                        actionButtonHorizontalView.setVisibility(View.GONE);
                    }
                }, getAllActionButtons());


    }

    /**
     * Sends a status-change request for an action. The ActionValue carries the action type and
     * value, plus the remark when one is given. Company and group ids come from
     * ActivityChatScreen's modelGroup, so the context must be that activity; the form id is
     * re-read from the chat's JSON and the chat id is the last argument. If that JSON cannot be
     * read, the error is printed and no request is sent.
     */
    private void changeStatusAction(Action action, ModelChat modelChat, String remark) {
        ServiceInterfaceFormApi serviceInterfaceFormApi = RetrofitFactory.getInstance()
                .create(ServiceInterfaceFormApi.class);
        ActionValue actionValue = new ActionValue();
        actionValue.setActionType(action.getActionType());
        actionValue.setValue(action.getValue());
        if (remark != null) {
            actionValue.setRemark(remark);
        }
        ActivityChatScreen activityChatScreen = (ActivityChatScreen) mContext;
        try {
            ModelFormAnswerSummary modelFormAnswerSummary = getInstance().getObjectMapper().readValue(modelChat.getText(), ModelFormAnswerSummary.class);
            RetrofitFactory.handleRequest(serviceInterfaceFormApi.changeStatus(actionValue,
                    activityChatScreen.modelGroup.getCompanyId(), activityChatScreen.modelGroup.getGroupId(),
                    modelFormAnswerSummary.getFormId(), modelChat.getChatId()),
                    mContext.getString(R.string.assigning_chat_to_selected_members), new CallBackSuccess() {
                        @Override
                        public void execute(SPResult spResult) {
                            // A successful response is handed to
                            // ChatUtilities.handleAssigneeResponse along with the chat.
                            ChatUtilities.handleAssigneeResponse(spResult, modelChat);
                        }
                    });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a server-defined action to an existing slot button. A tap on an action that edits the
     * full form or carries fields opens the answer through OnClickListenerShowAnswer. Otherwise
     * only ASSIGN and MODIFY_STATUS actions are acted on, and other action types do nothing on
     * tap.
     */
    private void setUpActionButton(Button button, @NonNull Action action, @NonNull ModelChat modelChat, @NonNull ModelFormAnswerSummary modelFormAnswerSummary, boolean openFromCommentWindow) {
        button.setText(action.getActionText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.isEditFullForm() || (action.getFields() != null)) {
                    new OnClickListenerShowAnswer(mContext, modelChat.getFormAnswerSummaryObject(),
                            modelChat, action, openFromCommentWindow).onClick(null);
                } else {
                    if (It.isFalse(openFromCommentWindow) &&
                            action.getActionType() != null && action.getActionType().equals("ASSIGN") && action.getFields() == null) {
                        ((ActivityChatScreen) mContext).curentAction = action;

                        ModelGroup modelGroup = mChatListAdapterInterface.getGroup();
                        // With no preset assignee list, the assignment is sent directly, after a
                        // remark dialog when the action asks for a remark and the group is known.
                        // With an assignee list, ActivityAssignee opens to pick members. It
                        // receives the serialised action and chat, plus the company, group, form,
                        // answer and chat ids as strings.
                        if (UtilitiesArray.isBlank(action.getAssigneeList())) {
                            if (action.getRemark() && modelGroup != null) {
                                InputDialogFragment.showInputDialogFragment(new InputDialogFragmentCallBack() {
                                    @Override
                                    public void enteredText(String inputStr) {
                                        ActionValue actionValue = new ActionValue();
                                        actionValue.setValue(action.getValue());
                                        actionValue.setActionType(action.getActionType());
                                        actionValue.setRemark(inputStr);
                                        AssigneesActionPojo assigneesActionPojo = new AssigneesActionPojo();
                                        assigneesActionPojo.setActionValue(actionValue);
                                        // Assigns using the group's company and group ids and the
                                        // summary's form and answer ids, with the entered text as
                                        // the remark.
                                        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class).assignCompanyForm(assigneesActionPojo, modelGroup.getCompanyId(), modelGroup.getGroupId(), modelFormAnswerSummary.getFormId(), modelFormAnswerSummary.getAnswerId()), "", new CallBackSuccess() {
                                            @Override
                                            public void execute(SPResult response) {
                                                ChatUtilities.handleAssigneeResponse(response, modelChat);

                                            }
                                        });
                                    }
                                }, mContext, "Assign", "Enter Remarks");

                            } else {
                                ActionValue actionValue = new ActionValue();
                                actionValue.setValue(action.getValue());
                                actionValue.setActionType(action.getActionType());
                                AssigneesActionPojo assigneesActionPojo = new AssigneesActionPojo();
                                assigneesActionPojo.setActionValue(actionValue);
                                // The same request without a remark. This path also reads
                                // modelGroup's ids, so the adapter's group must be set.
                                RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class).assignCompanyForm(assigneesActionPojo, modelGroup.getCompanyId(), modelGroup.getGroupId(), modelFormAnswerSummary.getFormId(), modelFormAnswerSummary.getAnswerId()), "", new CallBackSuccess() {
                                    @Override
                                    public void execute(SPResult response) {
                                        ChatUtilities.handleAssigneeResponse(response, modelChat);

                                    }
                                });
                            }
                        } else {
                            Intent intent = new Intent(mContext, ActivityAssignee.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("actionObject", action);
                            bundle.putSerializable("modelChat", modelChat);
                            intent.putExtra("companyId", modelGroup.getCompanyId().toString());
                            intent.putExtra("groupId", modelFormAnswerSummary.getGroupId().toString());
                            intent.putExtra("formId", modelFormAnswerSummary.getFormId().toString());
                            intent.putExtra("answerId", modelFormAnswerSummary.getAnswerId().toString());
                            intent.putExtra("chatId", modelChat.getChatId().toString());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    } else if (It.isFalse(openFromCommentWindow) &&
                            action.getActionType() != null && action.getActionType().equals("MODIFY_STATUS") && action.getFields() == null) {
                        // MODIFY_STATUS asks for a remark first when the action requires one, and
                        // the entered text becomes the remark in changeStatusAction.
                        if (action.getRemark()) {
                            InputDialogFragment.showInputDialogFragment(new InputDialogFragmentCallBack() {
                                @Override
                                public void enteredText(String inputStr) {
                                    changeStatusAction(action, modelChat, inputStr);
                                }
                            }, action.getActionText(), "Please enter remarks");
                        } else {
                            changeStatusAction(action, modelChat, null);
                        }
                    }
                }
            }
        });

        // The view id is derived from the action text. BigInteger.intValue keeps only the low 32
        // bits, and two buttons with the same text get the same id.
        button.setId(UtilitiesApplication.stringToBigInteger(action.getActionText()).intValue());
        // Outlined pill style: 20 dp corners, transparent fill and a 1 dp stroke. The stroke and
        // text use the action's colour string, which Color.parseColor must accept (for example
        // "#RRGGBB"), or the accent colour when there is none.
        if (action.getColor() != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(convertDpToPixel(20, mContext));
            drawable.setColor(ContextCompat.getColor(mContext, R.color.transparent));
            drawable.setStroke(convertDpToPixel(1, mContext), Color.parseColor(action.getColor()));
            button.setBackground(drawable);
            button.setTextColor(Color.parseColor(action.getColor()));
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(convertDpToPixel(20, mContext));
            drawable.setColor(ContextCompat.getColor(mContext, R.color.transparent));
            drawable.setStroke(convertDpToPixel(1, mContext), ContextCompat.getColor(mContext, R.color.colorAccent));
            button.setBackground(drawable);
            button.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
    }

    /**
     * Styles the Discard slot like the other action buttons; a tap asks the adapter to delete the
     * chat.
     */
    private void setUpDiscardActionButton(Button button, Action action, ModelChat modelChat, ModelFormAnswerSummary modelFormAnswerSummary, boolean openFromCommentWindow) {
        button.setText(action.getActionText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChat(modelChat);
            }
        });

        button.setId(UtilitiesApplication.stringToBigInteger(action.getActionText()).intValue());
        if (action.getColor() != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(convertDpToPixel(20, mContext));
            drawable.setColor(ContextCompat.getColor(mContext, R.color.transparent));
            drawable.setStroke(convertDpToPixel(1, mContext), Color.parseColor(action.getColor()));
            button.setBackground(drawable);
            button.setTextColor(Color.parseColor(action.getColor()));
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(convertDpToPixel(20, mContext));
            drawable.setColor(ContextCompat.getColor(mContext, R.color.transparent));
            drawable.setStroke(convertDpToPixel(1, mContext), ContextCompat.getColor(mContext, R.color.colorAccent));
            button.setBackground(drawable);
            button.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
    }


    /**
     * Deletion is handled entirely by the adapter's deleteModelChat.
     */
    private void deleteChat(ModelChat modelChat) {
        mChatListAdapterInterface.deleteModelChat(modelChat);
    }

    /**
     * Builds a standalone action button in code instead of using a slot. It has wrap-content
     * width, 26 dp height, 5 dp side and 2 dp vertical margins, 10 dp side padding, and 12 sp text
     * without forced capitals. On API 23 and up, the theme's selectableItemBackground becomes its
     * foreground, and the TypedArray is recycled right after reading. Click handling, id and
     * colours follow setUpActionButton.
     */
    private Button getActionButton(@NonNull Action action, @NonNull ModelChat modelChat, @NonNull ModelFormAnswerSummary modelFormAnswerSummary, boolean openFromCommentWindow) {
        Button btn = new Button(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, convertDpToPixel(26, mContext));
        params.setMargins(convertDpToPixel(5, mContext), convertDpToPixel(2, mContext), convertDpToPixel(5, mContext), convertDpToPixel(2, mContext));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int[] attrs = new int[]{android.R.attr.selectableItemBackground};
            TypedArray ta = mContext.obtainStyledAttributes(attrs);
            Drawable drawableFromTheme = ta.getDrawable(0);
            ta.recycle();
            btn.setForeground(drawableFromTheme);
        }
        btn.setLayoutParams(params);
        btn.setAllCaps(false);
        btn.setPadding(convertDpToPixel(10, mContext), convertDpToPixel(0, mContext), convertDpToPixel(10, mContext), convertDpToPixel(0, mContext));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        btn.setText(action.getActionText());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.isEditFullForm() || (action.getFields() != null)) {
                    new OnClickListenerShowAnswer(mContext, modelChat.getFormAnswerSummaryObject(),
                            modelChat, action, openFromCommentWindow).onClick(null);
                } else {
                    if (It.isFalse(openFromCommentWindow) &&
                            action.getActionType() != null && action.getActionType().equals("ASSIGN") && action.getFields() == null) {
                        ((ActivityChatScreen) mContext).curentAction = action;

                        ModelGroup modelGroup = mChatListAdapterInterface.getGroup();
                        if (UtilitiesArray.isBlank(action.getAssigneeList())) {
                            if (action.getRemark() && modelGroup != null) {
                                InputDialogFragment.showInputDialogFragment(new InputDialogFragmentCallBack() {
                                    @Override
                                    public void enteredText(String inputStr) {
                                        ActionValue actionValue = new ActionValue();
                                        actionValue.setValue(action.getValue());
                                        actionValue.setActionType(action.getActionType());
                                        actionValue.setRemark(inputStr);
                                        AssigneesActionPojo assigneesActionPojo = new AssigneesActionPojo();
                                        assigneesActionPojo.setActionValue(actionValue);
                                        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class).assignCompanyForm(assigneesActionPojo, modelGroup.getCompanyId(), modelGroup.getGroupId(), modelFormAnswerSummary.getFormId(), modelFormAnswerSummary.getAnswerId()), "", new CallBackSuccess() {
                                            @Override
                                            public void execute(SPResult response) {
                                                ChatUtilities.handleAssigneeResponse(response, modelChat);

                                            }
                                        });
                                    }
                                }, mContext, "Assign", "Enter Remarks");

                            } else {
                                ActionValue actionValue = new ActionValue();
                                actionValue.setValue(action.getValue());
                                actionValue.setActionType(action.getActionType());
                                AssigneesActionPojo assigneesActionPojo = new AssigneesActionPojo();
                                assigneesActionPojo.setActionValue(actionValue);
                                RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class).assignCompanyForm(assigneesActionPojo, modelGroup.getCompanyId(), modelGroup.getGroupId(), modelFormAnswerSummary.getFormId(), modelFormAnswerSummary.getAnswerId()), "", new CallBackSuccess() {
                                    @Override
                                    public void execute(SPResult response) {
                                        ChatUtilities.handleAssigneeResponse(response, modelChat);

                                    }
                                });
                            }
                        } else {
                            Intent intent = new Intent(mContext, ActivityAssignee.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("actionObject", action);
                            bundle.putSerializable("modelChat", modelChat);
                            intent.putExtra("companyId", modelGroup.getCompanyId().toString());
                            intent.putExtra("groupId", modelFormAnswerSummary.getGroupId().toString());
                            intent.putExtra("formId", modelFormAnswerSummary.getFormId().toString());
                            intent.putExtra("answerId", modelFormAnswerSummary.getAnswerId().toString());
                            intent.putExtra("chatId", modelChat.getChatId().toString());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    } else if (It.isFalse(openFromCommentWindow) &&
                            action.getActionType() != null && action.getActionType().equals("MODIFY_STATUS") && action.getFields() == null) {
                        if (action.getRemark()) {
                            InputDialogFragment.showInputDialogFragment(new InputDialogFragmentCallBack() {
                                @Override
                                public void enteredText(String inputStr) {
                                    changeStatusAction(action, modelChat, inputStr);
                                }
                            }, action.getActionText(), "Please enter remarks");
                        } else {
                            changeStatusAction(action, modelChat, null);
                        }
                    }


                }
            }
        });
        btn.setId(UtilitiesApplication.stringToBigInteger(action.getActionText()).intValue());
        if (action.getColor() != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(convertDpToPixel(20, mContext));
            drawable.setColor(ContextCompat.getColor(mContext, R.color.transparent));
            drawable.setStroke(convertDpToPixel(1, mContext), Color.parseColor(action.getColor()));
            btn.setBackground(drawable);
            btn.setTextColor(Color.parseColor(action.getColor()));
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(convertDpToPixel(20, mContext));
            drawable.setColor(ContextCompat.getColor(mContext, R.color.transparent));
            drawable.setStroke(convertDpToPixel(1, mContext), ContextCompat.getColor(mContext, R.color.colorAccent));
            btn.setBackground(drawable);
            btn.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
        return btn;
    }

    /**
     * The chip row is hidden only when status and priority are both null. When either is non-null,
     * the row shows, and each chip appears only for a non-empty value, coloured by ColorUtil. For
     * example, status "Open" with an empty priority shows the row with the status chip alone.
     */
    private void setStatusAndPriority(ModelFormAnswerSummary modelFormAnswerSummary) {
        if (modelFormAnswerSummary.getStatus() == null && modelFormAnswerSummary.getPriority() == null) {
            statusAndPriorityLayout.setVisibility(View.GONE);
        } else {
            statusAndPriorityLayout.setVisibility(View.VISIBLE);
            if (modelFormAnswerSummary.getStatus() != null && !modelFormAnswerSummary.getStatus().isEmpty()) {
                statusButton.setText(modelFormAnswerSummary.getStatus());
                int statusColorId = ColorUtil.getColorIdByStatus(mContext, modelFormAnswerSummary.getStatus());
                int colorInt = mContext.getResources().getColor(statusColorId);
                statusButton.setTextColor(colorInt);
                statusButton.setVisibility(View.VISIBLE);

            } else {
                statusButton.setVisibility(View.GONE);
            }
            if (modelFormAnswerSummary.getPriority() != null && !modelFormAnswerSummary.getPriority().isEmpty()) {
                priorityButton.setText(modelFormAnswerSummary.getPriority());
                int priorityColorId = ColorUtil.getColorIdByPriority(mContext, modelFormAnswerSummary.getPriority());
                int colorInt = mContext.getResources().getColor(priorityColorId);
                priorityButton.setTextColor(colorInt);
                priorityButton.setVisibility(View.VISIBLE);
                // The dot separator is shown and hidden together with the priority chip.
                dotTextView.setVisibility(View.VISIBLE);
            } else {
                priorityButton.setVisibility(View.GONE);
                dotTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks a stable palette colour for a string by summing its char codes and taking the sum
     * modulo the palette size. For example, "ab" sums to 97 + 98 = 195, and with 8 colours 195 % 8
     * = 3 selects index 3. The same string always maps to the same colour, and an empty string
     * maps to index 0.
     */
    String getColorCodeForString(String name) {
        int endUserRandomNumber = 0;
        for (int i = 0, len = name.length(); i < len; i++) {
            endUserRandomNumber += Character.valueOf(name.charAt(i));
        }
        return chatBubbleColorCodes[endUserRandomNumber % chatBubbleColorCodes.length];
    }

    /**
     * Builds a static map image URL centred on the coordinates, with the given zoom and a width x
     * height size. It adds one mid-size red marker labelled S at the same point; %7C is the URL
     * encoding of "|". The key comes from the google_maps_key string resource.
     */
    private String getMapImageUrlForLocation(Double latitude, Double longitude,
                                             int width, int height, int zoom) {
        String url = "https://maps.googleapis.com/maps/api/staticmap?"
                + "center=" + latitude + "," + longitude
                + "&zoom=" + zoom + "&size=" + width + "x"
                + height + "&markers==size:mid%7C"
                + "color:red%7Clabel:S%7C" + latitude + "," + longitude + "&key=" + mContext.getString(R.string.google_maps_key);
        return url;
    }

    /**
     * Builds the options menu for a bubble and shows it in a SpinnerFragment list, where picking
     * an entry dispatches on its title. In the comment-window branch, the menu holds only
     * VIEW_AS_PDF. Otherwise, group chats add FORM and PAYMENT entries, and every chat may add
     * copy, forward, retry, comment or reply, add-people, and choose-preview-fields.
     */
    private void getMenuOptionForChat(ModelForm currentForm, ModelFormAnswerSummary modelFormAnswerSummary, ModelChat modelChat, boolean isOpenFromCommentWindow, boolean longPressedChatOption) {
        ArrayList<Object> list = new ArrayList<>();

        if (It.isFalse(isOpenFromCommentWindow)) {
            if (It.isNotNull(modelChat.getGroupId())) {

                List<UUID> groupMemberList = modelChat.getRecipients();

                ModelGroupMember modelGroupMemberLoggedInUser = mChatListAdapterInterface
                        .getModelGroupMemberLoggedInUser();

                // getType() must be non-null here. This block adds the entries that depend on the
                // stored answer and on the form's delete rule.
                if (modelChat.getType().equals("FORM")) {

                    if (It.isNotNull(modelChat.getMode()) &&
                            modelChat.getMode().equals(BROADCAST)) {
                        // BROADCAST-mode form chats get an entity status entry, which opens the
                        // per-chat status screen.
                        list.add(new ChatBubbleOption(modelChat.getChatId(),
                                ChatBubbleOption.ENTITY_STATUS));
                    }
                    // The answer is downloaded first when it is not stored locally
                    if (modelFormAnswerSummary != null) {
                        // A missing local answer triggers getFormAndShowOptions, which stores the
                        // downloaded answer and calls this method again. Returning here keeps the
                        // menu from being built twice.
                        if (ORMQueries.getModelFormAnswerWithId(modelFormAnswerSummary.getAnswerId()) == null) {
                            getFormAndShowOptions(currentForm,
                                    modelFormAnswerSummary, modelChat, isOpenFromCommentWindow, longPressedChatOption);
                            return;
                        } else {
                            if (ModelChat.isInSentState(modelChat) &&
                                    !BuildConfigHelper.isPngFlavour() &&
                                    !BuildConfigHelper.isRenewBuyFlavour()) {
                                list.add(new ChatBubbleOption(modelChat.getChatId(),
                                        ChatBubbleOption.VIEW_AS_PDF));
                            }
                        }
                    }


                    // Delete needs a chat on the server and a form that does not disable delete.
                    // Super admins always get it. Other users get it only when the chat has
                    // exactly one recipient, that recipient created the answer, and the creator is
                    // the logged-in user.
                    if (ModelChat.isChatExistOnServer(modelChat)) {
                        if ((currentForm != null) && !currentForm.getDisableDelete()) {
                            if (modelGroupMemberLoggedInUser.isSuperAdmin()) {
                                list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.DELETE));
                            } else {
                                if (It.isNotNull(groupMemberList) && groupMemberList.size() == 1 &&
                                        groupMemberList.get(0).equals(modelFormAnswerSummary.getCreatedBy()) &&
                                        modelFormAnswerSummary.getCreatedBy().equals(mChatListAdapterInterface.getLoggedInUserId())) {
                                    list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.DELETE));
                                }
                            }
                        }
                    }

                    if (BuildConfigHelper.isRenewBuyFlavour()) {
                    list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.FORWARD));
                    }
                }

                ModelGroupMember modelGroupMember = mChatListAdapterInterface
                        .getModelGroupMemberLoggedInUser();

                // ADD_LEDGER is offered to members whose role is SUPERADMIN (case ignored), for
                // payments without a ledger entry. An unreadable payment JSON is printed and adds
                // nothing.
                if (modelChat.getType().equals("PAYMENT")
                        && (modelGroupMember != null
                        && modelGroupMember.getRole().equalsIgnoreCase("SUPERADMIN"))) {

                    try {
                        ModelPayment modelPayment = ApplicationFile.getInstance().getObjectMapper().readValue(modelChat.getText(), ModelPayment.class);
                        if (modelPayment.getLedgerEntryId() == null) {
                            list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.ADD_LEDGER));
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // IMAGE chats get copy and forward, independent of the group check above.
            if (modelChat.getType().equals("IMAGE")) {
                list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.COPY));
                list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.FORWARD));

            }

            // Failed chats always get RETRY; queued chats get it only from a long press, below.
            if (ModelChat.isInSubmissionFailedState(modelChat)) {
                list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.RETRY));
            }

            // A sent chat in TOPIC mode gets COMMENT, and a sent chat in CHAT mode gets REPLY; at
            // most one of the two is added.
            if (It.isNotNull(modelChat.getMode()) && It.isSame(modelChat.getMode(),
                    TOPIC) && ModelChat.isInSentState(modelChat)) {
                list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.COMMENT));
            } else if (It.isNotNull(modelChat.getMode()) && It.isSame(modelChat.getMode(),
                    CHAT) && ModelChat.isInSentState(modelChat)) {
                list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.REPLY));
            }
            if (ModelChat.isInQueuedState(modelChat)) {
                if (It.isTrue(longPressedChatOption)){
                    list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.RETRY));
                }
            }
            // ADD_PEOPLE needs the logged-in member to be an admin, the chat to be sent, and
            // BuildConfigHelper.isPngFlavour to be false.
            if ((mChatListAdapterInterface.getModelGroupMemberLoggedInUser().isAdmin()
                    || mChatListAdapterInterface.getModelGroupMemberLoggedInUser().isAdmin()) &&
                    ModelChat.isInSentState(modelChat) && !BuildConfigHelper.isPngFlavour()) {
                list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.ADD_PEOPLE));
            }
            // Added on every path through this branch, so the menu is never empty here.
            list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.CHOOSE_PREVIEW_FIELDS));

        }else
        {
            // In this branch it is the only option, offered whatever the chat's state.
            list.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.VIEW_AS_PDF));
        }
        // Every path that reaches this point has at least one entry, so the dialog always opens.
        if (UtilitiesArray.notBlank(list)) {
            SpinnerFragment.showOptionsList(new AdapterChatLongPress(mContext, R.layout.tab_longpress_chatlist, list),
                    "Option list", null, new CallBackSpinner() {
                        @Override
                        public void onclick(AdapterView<?> adapterView, View view, int position, long l, SpinnerFragment spinnerFragment) {
                            ListView listView = (ListView) adapterView;
                            ChatBubbleOption chatBubbleOption = (ChatBubbleOption) listView.getAdapter().getItem(position);
                            // Options are matched by their title string. Any title without a
                            // branch here does nothing when picked.
                            if (ChatBubbleOption.DELETE.equals(chatBubbleOption.getOptionTitle())) {
                                deleteChat(modelChat);
                            } else if (ChatBubbleOption.COPY.equals(chatBubbleOption.getOptionTitle())) {
                                // The copied text depends on the chat type: FORM copies the
                                // readable first field value, PAYMENT copies its message, and
                                // anything else copies the raw chat text. A read error leaves an
                                // empty string, and the text also serves as the clip label.
                                String copyText = "";
                                if (modelChat.getType().equals("FORM")) {
                                    try {
                                        ModelFormAnswerSummary modelFormAnswer = ApplicationFile.getInstance().getObjectMapper().readValue(modelChat.getText(), ModelFormAnswerSummary.class);
                                        copyText = UtilitiesString.getReadableFirstFieldValue(modelFormAnswer);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (modelChat.getType().equals("PAYMENT")) {
                                        try {
                                            ModelPayment modelPayment = ApplicationFile.getInstance().getObjectMapper().readValue(modelChat.getText(), ModelPayment.class);
                                            copyText = modelPayment.getMessage();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        copyText = modelChat.getText();
                                    }
                                }
                                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText(copyText, copyText);
                                clipboard.setPrimaryClip(clip);
                            } else if (ChatBubbleOption.CALL.equals(chatBubbleOption.getOptionTitle())) {
                                AppIntents.call(mContext, modelChat.getSenderPhone());
                            } else if (ChatBubbleOption.ENTITY_STATUS.equals(chatBubbleOption.getOptionTitle())) {
                                openChatStatusActivity(mContext, modelChat.getGroupId(), modelChat.getChatId());
                            } else if (ChatBubbleOption.RETRY.equals(chatBubbleOption.getOptionTitle())) {
                                if (It.isNotNull(modelChat)) {
                                    sendChatToServerAgain(modelChat, modelFormAnswerSummary);
                                }

                            } else if (ChatBubbleOption.SHOW_ALL_RECIPIENTS.equals(chatBubbleOption.getOptionTitle())) {
                                // Lists recipients who are group members with role USER, excluding
                                // the logged-in user and the sender. Picking a name in that list
                                // does nothing.
                                ModelGroupMember modelGroup;
                                ArrayList options = new ArrayList();
                                for (UUID uuid : modelChat.getRecipients()) {
                                    modelGroup = ORMQueries.getGroupMemberById(modelChat.getGroupId(), uuid);

                                    if (It.isNotNull(modelGroup) && !(modelGroup.getUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId()))
                                            && (modelGroup.getRole().equals("USER"))
                                            && !(modelGroup.getUserId().equals(modelChat.getFromUserId()))) {
                                        options.add(modelGroup.getUserName());
                                    }
                                }
                                SpinnerFragment.showOptionsList(options, "Select form", "Select form", new CallBackSpinner() {
                                    @Override
                                    public void onclick(AdapterView<?> adapterView, View view, int i, long l, SpinnerFragment spinnerFragment) {
                                    }
                                }, false);

                            } else if (ChatBubbleOption.COMMENT.equals(chatBubbleOption.getOptionTitle())) {
                                // Re-checks that the chat is sent or on the server and that its
                                // mode is TOPIC before opening comments.
                                if ((ModelChat.isInSentState(modelChat)
                                        || ModelChat.isChatExistOnServer(modelChat))
                                        && It.isSame(modelChat.getMode(), TOPIC)) {
                                    CommentsActivity.startCommentsActivity(mContext, modelChat.getChatId());
                                }
                            } else if (ChatBubbleOption.STOP.equals(chatBubbleOption.getOptionTitle())) {
                                stopThePoll(modelChat);
                            } else if (ChatBubbleOption.SHOW_ALL_VOTES.equals(chatBubbleOption.getOptionTitle())) {
                                showDetailsAboutAllVotes(modelChat);
                            } else if (ChatBubbleOption.VIEW_AS_PDF.equals(chatBubbleOption.getOptionTitle())) {

                                // Fetches the answer's HTML template and opens HTMLViewActivity
                                // with the HTML, the answer name as title, and the raw summary
                                // JSON. The summary is re-read from the chat text here, so its
                                // answer id is the stored one, not the chat id that bindView may
                                // have substituted.
                                ServiceInterfaceFormApi serviceForm = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
                                try {
                                    ModelFormAnswerSummary modelFormAnswerSummary = getInstance()
                                            .getObjectMapper().readValue(modelChat.getText(),
                                                    ModelFormAnswerSummary.class);
                                    RetrofitFactory.handleRequest(serviceForm.fetchHTMLFormTemplateForModelFormAnswer(modelFormAnswerSummary.getGroupId(), modelFormAnswerSummary.getFormId(), modelFormAnswerSummary.getAnswerId()),
                                            R.string.loading_content, new CallBackSuccess() {
                                                @Override
                                                public void execute(SPResult response) {
                                                    // The response body is used directly as the HTML
                                                    // string.
                                                    String htmlBody = (String) response.getResponse();
                                                    Intent intent = new Intent(mContext, HTMLViewActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("HTML_CONTENT", htmlBody);
                                                    bundle.putString("title", modelFormAnswerSummary.getName());
                                                    bundle.putString("modelFormAnswerSummary", modelChat.getText());
                                                    intent.putExtras(bundle);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (ChatBubbleOption.ADD_PEOPLE.equals(chatBubbleOption.getOptionTitle())) {
                                // Opens member selection in SELECT_ASSIGNEE mode with request code
                                // 1002, so the host Activity's onActivityResult receives the
                                // choice. The context must be an Activity.
                                Intent intent = new Intent(mContext, ActivityForwardMessage.class);
                                intent.putExtra("groupId", mChatListAdapterInterface.getGroup().getGroupId().toString());
                                intent.putExtra("MODE", "SELECT_ASSIGNEE");
                                intent.putExtra("CHAT_ID", modelChat.getChatId().toString());
                                ((Activity) mContext).startActivityForResult(intent, 1002);
                            } else if (ChatBubbleOption.CHOOSE_PREVIEW_FIELDS.equals(chatBubbleOption.getOptionTitle())) {
                                ModelFormAnswerSummary modelFormAnswer = null;
                                try {
                                    modelFormAnswer = ApplicationFile.getInstance().getObjectMapper().readValue(modelChat.getText(), ModelFormAnswerSummary.class);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The form is loaded by the id found in the chat's own JSON, and
                                // its preview-field dialog then opens.
                                ModelForm currentForm = ORMQueries.getFormsWithId(modelFormAnswer.getFormId());
                                configureFormFirstFields(currentForm);
                            }
                        }
                    });
        }
    }

    /**
     * Asks the server to stop the poll. On success, the returned poll is marked as stopped, stored
     * on the chat and saved. The group notification is then refreshed, and any failure there is
     * printed and ignored.
     */
    private void stopThePoll(ModelChat modelChat) {
        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceChatApi.class).stopAPoll(modelChat.getPoll()
                .getPollId().toString()), "", new CallBackSuccess() {
            @Override
            public void execute(SPResult response) {
                ModelPoll modelPoll = ApplicationFile.getInstance().getObjectMapper().convertValue(response.getResponse(), ModelPoll.class);
                modelPoll.setStopPoll(true);
                modelChat.setPoll(modelPoll);
                ORMQueries.upsertModelChat(modelChat);
                try {
                    UtilitiesNotification.updateGroupInfoAndInitGroupChatNotification(null, modelChat, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fetches the poll's voters and opens ShowResultActivity with them in the votersList
     * string-list extra.
     */
    private void showDetailsAboutAllVotes(ModelChat modelChat) {
        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceChatApi.class).getAllVotes(modelChat.getPoll().getPollId().toString()), ApplicationFile.getInstance().getApplicationContext().getString(R.string.text_loading_votes_details), new CallBackSuccess() {
            @Override
            public void execute(SPResult response) {
                List<String> resultArrayList = ApplicationFile.getInstance().getObjectMapper().convertValue(response.getResponse(), List.class);
                Intent intent = new Intent(mContext, ShowResultActivity.class);
                intent.putStringArrayListExtra("votersList", (ArrayList<String>) resultArrayList);
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * Mode values compared against ModelChat.getMode() when building the menu.
     */
    private static final String BROADCAST = "BROADCAST";
    private static final String CHAT = "CHAT";
    private static final String TOPIC = "TOPIC";

    /**
     * Lets the user pick preview fields from the form's schema, with the form's current preview
     * list preselected. More than five picks shows a toast and saves nothing; for example, 6
     * fields gives the toast, while 5 are saved. Otherwise the list is stored on the form, the
     * form is marked as having a chosen preview and saved through the form DAO, and
     * FirstFieldConfigurationJob starts. A database error is printed, and the job still starts.
     */
    public void configureFormFirstFields(ModelForm modelForm) {
        ArrayList<FirstFieldObject> listOfFields = getPreviewFieldsList(modelForm);
        SpinnerFragment.showMultiSelectionList(listOfFields, modelForm.getPreviewFieldList(), mContext.getString(R.string.select_fileds_to_preview), "", new CallBackMultiSelectSpinner() {
            @Override
            public void selectedItems(ArrayList previewFieldsList) {
                if (previewFieldsList.size() > 5) {
                    UtilitiesView.showToastWithString(mContext.getString(R.string.cannot_select_more_than_5_fields));
                } else {
                    modelForm.setPreviewFieldList(previewFieldsList);
                    modelForm.setSelectedForPreviewField(true);
                    try {
                        getFormDao().createOrUpdate(modelForm);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    FirstFieldConfigurationJob.startFirstFieldConfigurationJob(ApplicationFile.getInstance()
                            , modelForm, false);
                }
            }
        });

    }

    /**
     * Turns the form's JSON schema into selectable fields, following the schema's order list. Each
     * key becomes a FirstFieldObject holding the key, the property's title as its name, and the
     * property's description. No values are set, because these objects only describe fields.
     */
    public ArrayList<FirstFieldObject> getPreviewFieldsList(ModelForm modelForm) {
        ArrayList<FirstFieldObject> previewFieldsList = new ArrayList<>();
        ModelSchemaProperty modelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(modelForm.getSchema(), ModelSchemaProperty.class);
        List<String> order = modelSchemaProperty.getOrder();
        for (String key : order) {
            ModelSchemaProperty schemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(modelSchemaProperty.getProperties().get(key), ModelSchemaProperty.class);
            FirstFieldObject firstFieldObject = new FirstFieldObject();
            firstFieldObject.setFirstFieldDescription(schemaProperty.getDescription());
            firstFieldObject.setFirstFieldKey(key);
            firstFieldObject.setFirstFieldName(schemaProperty.getTitle());
            previewFieldsList.add(firstFieldObject);
        }
        return previewFieldsList;
    }

    /**
     * Downloads the answer from the server while showing a progress message. On success, the
     * progress bar is dismissed, the answer is stored, the menu method runs again (now finding the
     * answer locally) and the answer is queued for Lucene indexing. If storing throws, the error
     * is printed and neither the menu nor the indexing runs. On failure, a not-found toast
     * appears.
     */
    private void getFormAndShowOptions(ModelForm currentForm, ModelFormAnswerSummary modelFormAnswerSummary, ModelChat modelChat, boolean isOpenFromCommentWindow, boolean longPressedChatOption) {
        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class).getFormAnswers(modelFormAnswerSummary.getGroupId(), modelFormAnswerSummary.getFormId(), modelFormAnswerSummary.getAnswerId()), (R.string.downloading_form_details), new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult spResult) {
                UtilitiesApplication.dismissProgressBar();
                ModelFormAnswer modelFormAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(spResult.getResponse(), ModelFormAnswer.class);
                try {
                    getFormAnswerDao().create(modelFormAnswer);
                    getMenuOptionForChat(currentForm, modelFormAnswerSummary, modelChat, isOpenFromCommentWindow, longPressedChatOption);
                    LuceneJob.startIndexingFormAnswer(modelFormAnswer);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(SPResult spResult) {
                UtilitiesView.showToastWithString(mContext.getString(R.string.formanswer_not_found));
                UtilitiesApplication.dismissProgressBar();
            }
        });
    }

    private void openChatStatusActivity(Context context, UUID groupId, UUID chatId) {
        AppIntents.openChatStatusActivity(context, groupId, chatId);
    }

    /**
     * Nothing is released per bubble here; this holder's Rx subscriptions are added to the
     * adapter's CompositeDisposable.
     */
    @Override
    public void clearView() {

    }

    /**
     * Decides which dividers sit above this bubble. showUnreadDivider runs first and can record
     * this chat as the unseen marker, after which later calls for the same chat return true. Both
     * texts are cleared before the show methods set the proper ones.
     */
    private void inflateUnSeenOrDateDivider(final ModelChat modelChat, int position) {

        final boolean unreadDividerView = showUnreadDivider(position, modelChat);

        final boolean dateDividerView = showDateDivider(position, modelChat);

        if (unreadDividerView && dateDividerView) { // Show both date and unread divider
            mUnreadTextView.setText("");
            mDateTextView.setText("");
            showUnreadDividerView();
            showDateDividerView(modelChat);
        } else if (unreadDividerView) { // Show unread divider only
            mUnreadTextView.setText("");
            mDateTextView.setText("");
            showUnreadDividerView();
            hideDateDividerView();
        } else if (dateDividerView) { // Show date divider only
            mUnreadTextView.setText("");
            mDateTextView.setText("");
            hideUnreadDividerView();
            showDateDividerView(modelChat);
        } else {
            hideUnreadDividerView();
            hideDateDividerView();
        }
    }

    /**
     * Shows the unread divider with the fixed unread-message text.
     */
    private void showUnreadDividerView() {
        mUnreadDividerContainerLinearLayout.setVisibility(View.VISIBLE);

        mUnreadTextView.setText(mContext.getString(R.string.text_unread_message));
    }

    private void hideUnreadDividerView() {
        mUnreadDividerContainerLinearLayout.setVisibility(View.GONE);
    }

    /**
     * The header text comes from DateUtil.getHeaderDateForChatBubble for the local timestamp. The
     * timestamp is unboxed, so it must be non-null.
     */
    private void showDateDividerView(final ModelChat modelChat) {
        Date date = new Date(modelChat.getLocalTimestamp());

        String header = getHeaderDateForChatBubble(date.getTime());

        mDateTextView.setText(header);
        mDateDividerContainerLinearLayout.setVisibility(View.VISIBLE);
    }

    private void hideDateDividerView() {
        mDateDividerContainerLinearLayout.setVisibility(View.GONE);
    }

    private void hideOptionsImageView() {
        optionImageView.setVisibility(View.GONE);
    }

    /**
     * Returns true for the chat already recorded in ChatListFragment.sUnseenMessageUUID, which
     * keeps the divider on rebinds. Otherwise, position 0 and negative positions get none. At a
     * later position, the divider goes where an unseen chat follows a seen one, and only while no
     * marker is recorded; that chat then becomes the marker. For example, a seen chat at 4 and an
     * unseen one at 5 with no marker records chat 5 and shows the divider there.
     */
    private boolean showUnreadDivider(final int position, final ModelChat modelChat) {
        if (ChatListFragment.sUnseenMessageUUID != null && ChatListFragment.sUnseenMessageUUID
                .equals(modelChat.getChatId())) {
            return true;
        } else if (position == 0) {
            return false;
        } else if (position < 0) {
            return false;
        }

        final ModelChat previousModelChat = mChatListAdapterInterface.getItemAtPosition(position - 1);

        if (previousModelChat == null) return false;

        final boolean showDivider = modelChat.isUnseen() && It.isFalse(previousModelChat.isUnseen());

        if (showDivider && ChatListFragment.sUnseenMessageUUID == null) {
            ChatListFragment.sUnseenMessageUUID = modelChat.getChatId();
            return true;
        }

        return false;
    }

    /**
     * Position 0 always gets a date divider. A later position gets one only when this chat and the
     * previous one both have positive local timestamps on different days, as judged by
     * DateUtil.isSameDay. For example, a previous chat at 23:50 and this one at 00:10 the next day
     * gives a divider. A missing timestamp, a non-positive timestamp or a missing previous item
     * gives none.
     */
    private boolean showDateDivider(final int position, final ModelChat modelChat) {
        if (position == 0) {
            return true;
        } else if (position < 0) {
            return false;
        }

        final ModelChat previousModelChat = mChatListAdapterInterface.getItemAtPosition(position - 1);

        if (previousModelChat == null) return false;

        if (modelChat.getLocalTimestamp() != null && modelChat.getLocalTimestamp() > 0 &&
                previousModelChat.getLocalTimestamp() != null && previousModelChat.getLocalTimestamp() > 0) {

            Date currentModelChatDate = new Date(modelChat.getLocalTimestamp());

            Date previousModelChatDate = new Date(previousModelChat.getLocalTimestamp());

            // The local named showDivider holds the same-day result, and the divider is shown when
            // it is false.
            boolean showDivider = isSameDay(currentModelChatDate,previousModelChatDate);
            if (It.isFalse(showDivider))
                return true;

            return false;
        }

        return false;
    }

    /**
     * Upload progress is hidden when the chat has no media, when all media are uploaded, or when
     * the chat is sent or failed. Otherwise it counts from the item in progress: with 1 of 3
     * uploaded, it shows "Uploading 2 media out of 3".
     */
    private void setUpMediaUploadCountLayout(ModelChat modelChat, TextView mediaProgressCountTextView) {
        if (modelChat.getTotalMediaCount() == 0 || modelChat.getUploadedMediaCount() == modelChat.getTotalMediaCount() ||
                ModelChat.isInSentState(modelChat) || ModelChat.isInSubmissionFailedState(modelChat)) {
            mediaProgressCountTextView.setVisibility(View.GONE);
            mediaFormProgressConstraintLayout2.setVisibility(View.GONE);

        } else {
            mediaProgressCountTextView.setVisibility(View.VISIBLE);

            mediaFormProgressConstraintLayout2.setVisibility(View.VISIBLE);
            mediaProgressCountTextView.setText("Uploading " + (modelChat.getUploadedMediaCount() + 1) + " media out of " + modelChat.getTotalMediaCount());
        }
    }

    /**
     * Rebuilds the preview rows from scratch on every bind. When getSelected() is null, there is
     * one row built from the summary's firstField key, type and value. Otherwise there is one row
     * per entry in the summary's first-field list.
     */
    private void setUpDefaultFirstFormFields(ModelFormAnswerSummary modelFormAnswerSummary, ModelChat modelChat, Context context) {

        FirstFieldObject firstFieldObject;
        formAnswerLinearLayout.removeAllViews();
        if (modelFormAnswerSummary != null) {
            if (modelFormAnswerSummary.getSelected() == null) {
                // The field type goes into the parameter named firstFieldName and is stored as the
                // description, which is what setUpFieldViewBasedOnDescription switches on. No name
                // is set, so that row's label is hidden.
                firstFieldObject = createDefaultFirstFieldObject(modelFormAnswerSummary.getFirstField(),
                        modelFormAnswerSummary.getFirstFieldType(), modelFormAnswerSummary.getFirstFieldValue());
                addFirstFieldViewInLayout(context, modelChat, firstFieldObject);
            } else {
                if (It.isNotEmptyList(modelFormAnswerSummary.getFirstFieldObjectArrayList())) {
                    for (FirstFieldObject firstFieldObject2 : modelFormAnswerSummary.getFirstFieldObjectArrayList()) {
                        addFirstFieldViewInLayout(context, modelChat, firstFieldObject2);
                    }
                }
            }
        }
    }

    /**
     * A row is inflated for every field but attached only when the field has a non-null value, so
     * fields without values leave no row.
     */
    private void addFirstFieldViewInLayout(Context context, ModelChat modelChat, FirstFieldObject firstFieldObject) {
        View formDashboardInfoLayout = LayoutInflater.from(context).inflate(R.layout.form_dashboard_info_layout, null, false);
        if (firstFieldObject.getFirstFieldValue() != null) {
            formAnswerLinearLayout.addView(formDashboardInfoLayout);
            setUpFieldViewBasedOnDescription(formDashboardInfoLayout, firstFieldObject, context, modelChat);
        }
    }

    private FirstFieldObject createDefaultFirstFieldObject(String firstFieldKey, String firstFieldName, Object firstFieldValue) {
        FirstFieldObject firstFieldObject = new FirstFieldObject();
        firstFieldObject.setFirstFieldKey(firstFieldKey);
        firstFieldObject.setFirstFieldDescription(firstFieldName);
        firstFieldObject.setFirstFieldValue(firstFieldValue);
        return firstFieldObject;
    }

    /**
     * When the chat is flagged for highlight, it waits 250 ms and then fades the bubble background
     * from transparent blue to white over 2600 ms. ArgbEvaluator blends each ARGB channel on every
     * frame. The no-argument Handler uses the calling thread's looper, so binding must run on the
     * main thread.
     */
    private void displayHighlight(ModelChat modelChat) {
        if (modelChat.showHighlight()) {

            new Handler().postDelayed(() -> {
                int colorFrom = mContext.getResources().getColor(R.color.transparent_blue);
                int colorTo = mContext.getResources().getColor(R.color.white);
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(2600); // milliseconds
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        bubbleBackgroundRelativeLayout.setBackgroundColor((int) animator.getAnimatedValue());
                    }

                });
                colorAnimation.start();
                // The listener is added after start(), but it still receives the end event,
                // because the animation ends on later frames.
                colorAnimation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Clearing the chat's highlight flag stops showHighlight
                        // being true on later rebinds, so the fade plays once.
                        modelChat.setHighlight(false);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }, 250);

        }
    }

    /**
     * Fills one preview row from its field. The label shows the field name, or is hidden when
     * there is none. The value is formatted according to the description: location, textfield or
     * email, number, group_member, timestamp, richtext, multimedia, or the plain string form for
     * anything else. The switch needs a non-null description.
     */
    private void setUpFieldViewBasedOnDescription(View formDashboardInfoLayout, FirstFieldObject firstFieldObject, Context context, ModelChat modelChat) {
        TextView firstFieldName = (TextView) formDashboardInfoLayout.findViewById(R.id.textFieldName);
        TextView firstFieldValue = (TextView) formDashboardInfoLayout.findViewById(R.id.textField);
        if (It.isNotEmpty(firstFieldObject.getFirstFieldName())) {
            firstFieldName.setText(firstFieldObject.getFirstFieldName());
        } else {
            firstFieldName.setVisibility(View.GONE);
        }
        switch (firstFieldObject.getFirstFieldDescription()) {
            case "location":
                // Only map values are handled. A location value of any other type leaves the value
                // text as the inflated layout had it.
                if (firstFieldObject.getFirstFieldValue() instanceof LinkedHashMap) {
                    final LinkedHashMap hashMap = (LinkedHashMap) firstFieldObject.getFirstFieldValue();
                    if (It.isNotNull(hashMap.get("address"))) {
                        firstFieldValue.setText(hashMap.get("address").toString());
                    } else {
                        firstFieldValue.setText(context.getString(R.string.address_not_found));
                    }
                }
                break;
            case "textfield":
            case "email":
                if (firstFieldObject.getFirstFieldValue() != null) {
                    firstFieldValue.setText(firstFieldObject.getFirstFieldValue().toString());
                } else {
                    firstFieldValue.setText("");
                }
                break;
            case "number":
                if (firstFieldObject.getFirstFieldValue() != null) {
                    // Numbers go through UtilitiesText.getPrettyNumber with the "%.3f" pattern.
                    String numberStr = UtilitiesText.getPrettyNumber(firstFieldObject.getFirstFieldValue(), "%.3f");
                    firstFieldValue.setText(numberStr);
                } else {
                    firstFieldValue.setText("");
                }
                break;
            case "group_member":
                if (It.isNotNull(firstFieldObject.getFirstFieldValue())) {
                    // Joins each member's "name" entry with ", ", so members A and B give "A, B".
                    // An empty list leaves the text unset.
                    ArrayList<HashMap<String, Object>> groupMemberList = (ArrayList<HashMap<String, Object>>) firstFieldObject.getFirstFieldValue();
                    String textToSet = "";
                    for (int i = 0; i < groupMemberList.size(); i++) {
                        textToSet = textToSet + groupMemberList.get(i).get("name");
                        if (It.isNotSame(i, groupMemberList.size() - 1)) {
                            textToSet = textToSet + ", ";
                        }
                        firstFieldValue.setText(textToSet);
                    }
                } else {
                    firstFieldValue.setText("");
                }
                break;
            case "timestamp":
                // Only Long values are formatted, with the "dd MMM yyyy hh:mm a" pattern. A number
                // held as another type, such as Integer, shows empty text.
                if (firstFieldObject.getFirstFieldValue() != null && (firstFieldObject.getFirstFieldValue() instanceof Long)) {
                    firstFieldValue.setText(getFormattedString("dd MMM yyyy hh:mm a", (Long) firstFieldObject.getFirstFieldValue()));
                } else {
                    firstFieldValue.setText("");
                }
                break;
            case "richtext":
                if (firstFieldObject.getFirstFieldValue() != null) {
                    String htmlString = firstFieldObject.getFirstFieldValue().toString();
                    String trimmedString = "";
                    if (It.isNotEmpty(htmlString)) {
                        Spanned spanned = Html.fromHtml(htmlString);
                        String string = spanned.toString();
                        // After converting HTML to plain text, newlines are removed and horizontal
                        // whitespace is trimmed from both ends. \h also matches the non-breaking
                        // space that fromHtml produces for &nbsp;, which String.trim would keep.
                        // For example, "  Hi\n  " becomes "Hi".
                        trimmedString = string.replace("\n", "").replaceAll("(^\\h*)|(\\h*$)", "");
                    }

                    firstFieldValue.setText(Html.fromHtml(trimmedString).toString());
                } else {
                    firstFieldValue.setText("");
                }
                break;
            case "multimedia":

                MediaAnswer mediaAnswer;
                // A null value clears the text and returns, so no click listener is attached.
                if (firstFieldObject.getFirstFieldValue() == null) {
                    firstFieldValue.setText("");
                    return;
                }
                // The value may arrive as a MediaAnswer, a map, a list whose first element is
                // used, or anything else the ObjectMapper can convert. An empty list gives no
                // media.
                if (firstFieldObject.getFirstFieldValue() instanceof MediaAnswer) {
                    mediaAnswer = (MediaAnswer) firstFieldObject.getFirstFieldValue();
                } else if (firstFieldObject.getFirstFieldValue() instanceof LinkedHashMap) {
                    mediaAnswer = getInstance().getObjectMapper().convertValue(firstFieldObject.getFirstFieldValue(), MediaAnswer.class);
                } else if (firstFieldObject.getFirstFieldValue() instanceof ArrayList) {
                    ArrayList arrayList = (ArrayList) firstFieldObject.getFirstFieldValue();
                    if (arrayList != null && arrayList.size() > 0) {
                        mediaAnswer = getInstance().getObjectMapper().convertValue(arrayList.get(0), MediaAnswer.class);
                    } else {
                        mediaAnswer = null;
                    }

                } else {
                    mediaAnswer = getInstance().getObjectMapper().convertValue(firstFieldObject.getFirstFieldValue(), MediaAnswer.class);
                }

                if (mediaAnswer != null) {
                    // Sets the owner type to "modelChat" and records the field key on the media
                    // object before it is displayed.
                    mediaAnswer.setParentClassForMedia("modelChat");
                    mediaAnswer.setFormAnswerFieldKeyName(firstFieldObject.getFirstFieldKey());
                    ArrayList<BaseMediaInterface> baseMediaObjectList = new ArrayList<>();
                    BaseMediaInterface baseMediaObject = new BaseMediaObject(modelChat.getChatId().toString(), mediaAnswer, "");
                    baseMediaObjectList.add(baseMediaObject);
                }

                if (mediaAnswer == null) {
                    firstFieldValue.setText("");
                    break;
                }

                // The label is the media name in blue. Without a name, it is the content type (or
                // its friendly name from the adapter's media type map), a bullet and the
                // upper-cased display size. Otherwise the label is empty.
                if (It.isNotEmpty(mediaAnswer.getName())) {
                    Truss truss = new Truss()
                            .append((mediaAnswer.getName()), new Snippety().textColor(mContext.getResources().getColor(R.color.Blue700)));
                    CharSequence charSequence = truss.build();
                    firstFieldValue.setText(charSequence);
                } else if (It.isNotNull(mediaAnswer.getContentType())) {
                    Truss truss;
                    final String bullet = " " + context.getString(R.string.bullet) + " ";
                    if (It.isNotNull(mChatListAdapterInterface.getMediaTypeHashMap().get(mediaAnswer.getContentType()))) {
                        truss = new Truss()
                                .append((mChatListAdapterInterface.getMediaTypeHashMap().get(mediaAnswer.getContentType()) + bullet + mediaAnswer.getDisplaySize().toUpperCase()), new Snippety().textColor(mContext.getResources().getColor(R.color.Blue700)));
                    } else {
                        truss = new Truss()
                                .append((mediaAnswer.getContentType() + bullet + mediaAnswer.getDisplaySize().toUpperCase()), new Snippety().textColor(mContext.getResources().getColor(R.color.Blue700)));
                    }
                    CharSequence charSequence = truss.build();
                    firstFieldValue.setText(charSequence);
                } else {
                    firstFieldValue.setText("");
                }
                MediaAnswer finalMediaAnswer = mediaAnswer;
                // Tapping opens the full-screen gallery with this single media item, labelled with
                // the chat's form name.
                firstFieldValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<BaseMediaInterface> baseMediaInterfaceArrayList = new ArrayList<>();
                        baseMediaInterfaceArrayList.add(new BaseMediaObject(modelChat.getChatId().toString(), finalMediaAnswer, modelChat.getFormName()));
                        GalleryInFullScreenActivity.openMediaActivity(finalMediaAnswer, null, null, baseMediaInterfaceArrayList, null);
                    }
                });
                break;
            default:
                // A list's string form is stripped of its first and last characters, which are the
                // brackets, so [a, b] shows "a, b".
                if (It.isNotNull(firstFieldObject.getFirstFieldValue())) {
                    String firstFieldValueStr = firstFieldObject.getFirstFieldValue().toString();
                    if (firstFieldObject.getFirstFieldValue() instanceof ArrayList) {
                        firstFieldValue.setText(firstFieldValueStr.substring(1, firstFieldValueStr.length() - 1));
                    } else {
                        firstFieldValue.setText(firstFieldValueStr);
                    }
                } else {
                    firstFieldValue.setText("");
                }
        }
    }

    /**
     * Plain holder for a remaining-people count, a text builder and an ellipsis flag.
     */
    class IntermediatePojo {
        public int peopleCountLeft;
        public StringBuilder stringBuilder;
        public boolean showEllipsize;
    }

}

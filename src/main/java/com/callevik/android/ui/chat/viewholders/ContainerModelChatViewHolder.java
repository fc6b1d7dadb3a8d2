/*
 * Binds one ModelChat into a chat-list row and keeps the row correct as RecyclerView reuses the
 * holder. bindView is the single entry point: it places the bubble left or right depending on the
 * sender and the row above, then fills send status, comment counts, the reply preview, the
 * multicast recipient header, highlight animation and the date and unread dividers. Neighbouring
 * rows, the logged-in user, colours and disposables all come from the ChatListAdapterInterface.
 * The divider and multicast views are inflated lazily from ViewStubs once per holder and cached in
 * fields. minWidthInDp and mBoundChatId are shared between the synchronous bind and an
 * asynchronous unread-count callback. The static ChatListFragment.sUnseenMessageUUID is shared by
 * every holder in the list.
 */
package com.callevik.android.ui.chat.viewholders;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.view.RxView;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.R;
import com.callevik.android.adapters.AdapterChatLongPress;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ChatBubbleOption;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.chat.ParentChat;
import com.callevik.android.ui.chat.ParentChatSender;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.ui.comments.CommentsActivity;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.date.DateUtil;
import com.callevik.android.widgets.GlideApp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import rx.functions.Action1;

public class ContainerModelChatViewHolder<M> extends ChatBaseViewHolder<ModelChat> {
    /**
     * Used for resources, strings, drawables, toasts and starting CommentsActivity.
     */
    protected final Context mContext;
    /**
     * Source of list items by position, the logged-in user and member, the colour palette, the
     * composite disposable and the reply, retry and scroll callbacks.
     */
    protected final ChatListAdapterInterface mChatListAdapterInterface;

    private UtilitiesDateTime utilitiesDateTime;

    /**
     * Minimum bubble width in dp: 170 is the base, 190 when the chat has comments, and 240 when
     * the unread-comment callback reports unread comments.
     */
    private int minWidthInDp = 170;

    /**
     * Chat id of the item currently bound; asynchronous callbacks compare against it so that a
     * result arriving after the holder was rebound to another chat is dropped.
     */
    private Object mBoundChatId;

    /**
     * Recomputed on every bind; it drives bubble alignment and background, hides the sender name
     * and may hide the header layout.
     */
    protected boolean isMyChat;

    @BindView(R.id.date_time_text_view)
    public TextView mDateTimeTextView;

    /**
     * Not bound by ButterKnife; assigned only in the divider stub's inflate listener, so it is
     * null until a date or unread divider is first needed.
     */
    public TextView mDateTextView;

    /**
     * Also assigned only when the divider stub inflates.
     */
    public TextView mUnreadTextView;


    @BindView(R.id.sender_name_text_view)
    public TextView mSenderNameTextView;

    @BindView(R.id.sent_image_view)
    public ImageView sentImageView;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.comment_count_text_view)
    public TextView commentsCountTextView;

    @BindView(R.id.layout_include_multicast_header)
    public ViewStub layoutIncludeMulticastHeader;

    /**
     * Null until the multicast stub inflates; once set, inflateLayoutMulticastHeader reuses it
     * instead of inflating again.
     */
    public View layoutIncludeMulticastHeaderView;

    /**
     * The three views below are looked up inside the inflated multicast header and stay null
     * before it.
     */
    TextView moreCountTextView;
    ImageButton moreImageButton;
    TextView multicastUsersTagNamesTextView;

    @BindDimen(R.dimen.other_chat_in_comment_window)
    int otherChatInCommentWindow;


    @BindView(R.id.comment_divider)
    View commentDivider;


    @BindView(R.id.comment_text_view)
    public TextView commentTextView;

    /**
     * Top margin applied when the row above comes from a different sender.
     */
    @BindDimen(R.dimen.different_chat_margin_top)
    int differentChatMarginTop;
    /**
     * Gap kept on the side opposite the bubble, so own chats leave room on the start side and
     * others on the end side.
     */
    @BindDimen(R.dimen.chat_sub_container_margin)
    int subContainerMargin;


    @BindView(R.id.repliedCommentMessageTxt)
    TextView repliedCommentMessageTxt;

    @BindView(R.id.repliedUserNameText)
    TextView repliedUserNameText;

    @BindView(R.id.replied_comment_linear_layout)
    LinearLayout repliedCommentLinearLayout;

    @BindView(R.id.reply_image_view)
    public ImageView replyImageView;

    @BindView(R.id.broadcastLinearLayout)
    LinearLayout mBroadcastLinearLayout;

    @BindView(R.id.reply_text_view)
    public TextView replyTextView;

    @BindView(R.id.unsent_comment_image_view)
    ImageView unsentCommentImageView;

    @BindView(R.id.textView_new_comment)
    public TextView newCommentTextView;

    @BindView(R.id.retryImageButton)
    ImageButton retryImageButton;

    @BindView(R.id.reply_chat_image_view)
    ImageView replyChatImageView;

    @BindView(R.id.message_container)
    LinearLayout mMessageContainerLinearLayout;

    @BindView(R.id.container_layout)
    ConstraintLayout mContainerConstraintLayout;

    @BindView(R.id.chat_reply_layout)
    View chatReplyLayout;


    @Nullable
    @BindView(R.id.chat_header_layout)
    View chatHeaderLayout;

    @BindView(R.id.chat_bottom_layout)
    public View chatBottomLayout;

    /**
     * Palette taken from the adapter; getColorCodeForString picks an entry, and every entry must
     * be a string Color.parseColor accepts.
     */
    public String[] chatBubbleColorCodes;

    /*
    View inflated from the unread/date divider stub.*/
    public View mDividerView;

    /**
     * One stub holds both the unread and the date divider, so it is inflated at most once and each
     * part is toggled separately.
     */
    @BindView(R.id.divider_stub)
    public ViewStub mUnreadAndDateDividerViewStub;

    /**
     * Both containers are found inside the inflated divider view and remain null until then.
     */
    public LinearLayout mUnreadDividerContainerLinearLayout;

    public LinearLayout mDateDividerContainerLinearLayout;


    /**
     * The holder keeps the callback interface for its lifetime and reads the date utility and
     * colour palette from it once.
     */
    public ContainerModelChatViewHolder(@NonNull View itemView, Context context,
                                        ChatListAdapterInterface callbackInterface) {
        super(itemView);
        // Must run before any bound view or dimension field is read, including the two lines below
        // that use the interface.
        ButterKnife.bind(this, itemView);
        mContext = context;
        mChatListAdapterInterface = callbackInterface;
        utilitiesDateTime = callbackInterface.getUtilitiesDateTime();
        chatBubbleColorCodes = mChatListAdapterInterface.getColorsArray();
    }

    /**
     * Step order matters: isMyChat is set before applyConstraints and displayUserNameOnChatBubble
     * read it, and the width is applied only after displayCommentCountOnChatBubble has set
     * minWidthInDp.
     */
    @Override
    public void bindView(final ModelChat modelChat, int position, final boolean shouldLoadMedia) {
        // Runs before the rest so that showUnreadDivider can claim the shared unseen marker while
        // the neighbour lookups use this position.
        inflateUnSeenOrDateDivider(modelChat, position);
        mBoundChatId = modelChat.getChatId();
        // A chat without fromUserId is treated as someone else's chat.
        isMyChat = modelChat.getFromUserId() != null && modelChat.getFromUserId().equals(mChatListAdapterInterface.getLoggedInUserId());
        // At position 0 or when the sender differs from the row above, the bubble gets the full
        // top margin; consecutive bubbles from one sender get none.
        applyConstraints(checkIfSameSenderAbove(position));
        mBroadcastLinearLayout.setVisibility(modelChat.isInBroadCastMode() ? View.VISIBLE : View.GONE);
        // The time is written only for a positive timestamp; otherwise the text left by clearView
        // stays.
        if (modelChat.getLocalTimestamp() != null && modelChat.getLocalTimestamp() > 0) {
            mDateTimeTextView.setText(UtilitiesDateTime.extractTimeFromDateTime(new Date(modelChat.getLocalTimestamp())));
        }
        // The checks on groupId and mode decide whether the reply and comment controls are shown;
        // later display calls may still hide the comment count and comment text.
        if ((It.isNull(modelChat.getGroupId()) || It.isSame(modelChat.getMode(), "BROADCAST")))
            hideShowReplySectionAndHandleBubbleWidth(modelChat, View.GONE);
        else
            hideShowReplySectionAndHandleBubbleWidth(modelChat, View.VISIBLE);

        // Rows not of type CHAT get comment counts, the unread badge, the latest comment and the
        // long-press menu; the else branch removes the long-click listener that RxView may have
        // installed on an earlier bind of this recycled view.
        if (It.isNotSame(modelChat.getType(), "CHAT")) {
            displayCommentCountOnChatBubble(modelChat);
            displayUnreadCommentCountOnChatBubble(modelChat);
            displayCommentOnChatBubble(modelChat);
            setUpLongPressListener(itemView, modelChat);
        } else {
            minWidthInDp = 170;
            newCommentTextView.setVisibility(View.GONE);
            itemView.setOnLongClickListener(null);
        }

        // The status icons, name, multicast header, highlight, reply preview and unsent icon are
        // refreshed on every bind because the views keep their state from the previous item.
        displaySentIconAndChatProgressAndRetryIcon(modelChat, shouldLoadMedia);
        displayUserNameOnChatBubble(modelChat);
        displayMulticastHeaderView(modelChat);
        displayHighlight(modelChat);
        displayRepliedParentChat(modelChat);
        handleUnsentCommentImageViewVisibility(modelChat);
        // minWidthInDp is a field kept across binds. Here it holds the value from
        // displayCommentCountOnChatBubble, or 170 for a "CHAT" type.
        mMessageContainerLinearLayout.setMinimumWidth(UtilitiesView.convertDpToPixel(minWidthInDp, mContext));
        // One branch wires the click listeners, the other hides the own-chat header and both
        // dividers; which runs is chosen by the shouldLoadMedia test.
        if (It.isFalse(shouldLoadMedia)) {
            setUpRepliedParentChatViewClickListener(mChatListAdapterInterface.getModelChatList(), modelChat);
            openCommentOrReplyWindow(modelChat, mContext);
        } else {
            // chatHeaderLayout is @Nullable, so layouts without that id skip this.
            if (It.isTrue(isMyChat) && chatHeaderLayout != null)
                chatHeaderLayout.setVisibility(View.GONE);
            hideUnreadDividerView();
            hideDateDividerView();
        }


    }


    /**
     * RxView.longClicks sets a long-click listener on itemView, replacing any earlier one, and
     * each long press rebuilds the menu from the modelChat captured here.
     */
    public void setUpLongPressListener(View itemView, final ModelChat modelChat) {
        RxView.longClicks(itemView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getMenuOptionForChat(modelChat);
            }
        });
    }

    /**
     * Options are added in a fixed order that becomes the display order; for example a TEXT chat
     * from another user starts with COPY and FORWARD and ends up with CALL after any mode or poll
     * options.
     */
    private void getMenuOptionForChat(ModelChat modelChat) {


        ArrayList<Object> MenuOptionList = new ArrayList<>();

        if (modelChat.getType().equals("TEXT")) {
            MenuOptionList.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.COPY));
            MenuOptionList.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.FORWARD));
        } else if (modelChat.getType().equals("AUDIO") ||
                modelChat.getType().equals("VIDEO") ||
                modelChat.getType().equals("FILE") ||
                modelChat.getType().equals("IMAGE"))
            MenuOptionList.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.FORWARD));

        // The mode adds at most one of COMMENT or REPLY.
        if (It.isNotNull(modelChat.getMode())) {
            if (It.isSame(modelChat.getMode(), "TOPIC"))
                MenuOptionList.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.COMMENT));
            else if (It.isSame(modelChat.getMode(), "CHAT"))
                MenuOptionList.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.REPLY));

        }
        if (It.isNotNull(modelChat.getType())) {
            if (It.isSame(modelChat.getType(), "POLL"))
                MenuOptionList.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.STOP));

        }

        // Missing poll config or a missing anon flag still adds SHOW_ALL_VOTES; only a config
        // whose anon flag is set to true suppresses it.
        if (modelChat.getType().equalsIgnoreCase("POLL") && modelChat.getPoll() != null && (modelChat.getPoll().getConfig() == null || modelChat.getPoll().getConfig().getAnon() == null || !It.isTrue(modelChat.getPoll().getConfig().getAnon())))
            MenuOptionList.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.SHOW_ALL_VOTES));
        // CALL is offered only for chats sent by someone else; the logged-in id is read from the
        // application preferences here, not from the adapter interface.
        if (modelChat.getFromUserId() != null && !modelChat.getFromUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId()))
            MenuOptionList.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.CALL));
        ModelGroupMember modelGroupMember = mChatListAdapterInterface.getModelGroupMemberLoggedInUser();
        // ENTITY_STATUS needs BROADCAST mode and a logged-in member who is admin or super admin; a
        // null member adds nothing.
        if (modelChat.getMode() != null && modelChat.getMode().equals("BROADCAST") && modelGroupMember != null
                && (modelGroupMember.isAdmin() || modelGroupMember.isSuperAdmin())) {
            MenuOptionList.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.ENTITY_STATUS));
        }


        // The chooser is opened only when the list passes UtilitiesArray.notBlank.
        if (UtilitiesArray.notBlank(MenuOptionList)) {
            SpinnerFragment.showOptionsList(new AdapterChatLongPress(mContext, R.layout.tab_longpress_chatlist, MenuOptionList),
                    "Option list", null, null);
        }

    }


    /**
     * Clones the current constraints, edits them and applies them back; both branches set start
     * margin, end margin, bias and background, so nothing from the previous item survives
     * recycling.
     */
    private void applyConstraints(boolean checkIfSameSenderAbove) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mContainerConstraintLayout);
        constraintSet.setMargin(R.id.message_container, ConstraintSet.TOP, checkIfSameSenderAbove ? 0 : differentChatMarginTop);

        // Own chat: start margin subContainerMargin, end margin 0 and bias 1 push the bubble to
        // the end edge; the else branch mirrors this with bias 0.
        if (isMyChat) {
            constraintSet.setMargin(R.id.message_container, ConstraintSet.START, subContainerMargin);
            constraintSet.setMargin(R.id.message_container, ConstraintSet.END, 0);
            constraintSet.setHorizontalBias(R.id.message_container, 1);
            mMessageContainerLinearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.user_chat_bubble));
        } else {
            constraintSet.setMargin(R.id.message_container, ConstraintSet.START, 0);
            constraintSet.setMargin(R.id.message_container, ConstraintSet.END, subContainerMargin);
            constraintSet.setHorizontalBias(R.id.message_container, 0);
            mMessageContainerLinearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.user_chat_bubble_other));
        }
        // Edits on the ConstraintSet have no effect on the layout until applyTo is called.
        constraintSet.applyTo(mContainerConstraintLayout);
    }

    /**
     * The bottom bar and the comment text share one rule: nothing opens unless the chat is sent or
     * exists on the server; the checks against CHAT and TOPIC route to the reply window or to
     * CommentsActivity, and any other mode does nothing.
     */
    public void openCommentOrReplyWindow(final ModelChat modelChat, final Context context) {


        // Each bind replaces the listeners, so they always act on the current modelChat.
        if (null != chatBottomLayout) {
            chatBottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ModelChat.isInSentState(modelChat) || ModelChat.isChatExistOnServer(modelChat)) {
                        if (It.isSame(modelChat.getMode(), "CHAT"))
                            mChatListAdapterInterface.openReplyWindow(modelChat);
                        else if (It.isSame(modelChat.getMode(), "TOPIC"))
                            CommentsActivity.startCommentsActivity(context, modelChat.getChatId());
                    }
                }
            });
        }

        if (null != commentTextView) {
            commentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ModelChat.isInSentState(modelChat) || ModelChat.isChatExistOnServer(modelChat)) {
                        if (It.isSame(modelChat.getMode(), "CHAT"))
                            mChatListAdapterInterface.openReplyWindow(modelChat);
                        else if (It.isSame(modelChat.getMode(), "TOPIC"))
                            CommentsActivity.startCommentsActivity(context, modelChat.getChatId());
                    }


                }
            });
        }


    }

    /**
     * For a highlighted chat, after a 200 ms delay the container background fades from transparent
     * blue to transparent over 3000 ms, then the highlight flag is cleared and stored so the next
     * bind does not replay it.
     */
    private void displayHighlight(final ModelChat modelChat) {
        if (modelChat.showHighlight()) {
            // new Handler() attaches to the looper of the thread running bindView.
            new Handler().postDelayed(() -> {
                final ConstraintLayout constraintLayout = mContainerConstraintLayout;
                int colorFrom = mContext.getResources().getColor(R.color.transparent_blue);
                int colorTo = mContext.getResources().getColor(R.color.transparent);
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(3000); // milliseconds
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        // The ArgbEvaluator blends the two colours, so each frame gets a packed
                        // ARGB int.
                        constraintLayout.setBackgroundColor((int) animator.getAnimatedValue());
                    }

                });
                colorAnimation.start();
                colorAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The flag change and upsert run on the io scheduler; the success consumer
                        // ignores the result and errors are only printed.
                        Observable.just(modelChat).map(m -> {
                            m.setHighlight(false);
                            ORMQueries.upsertModelChat(m);
                            return m;
                        }).subscribeOn(Schedulers.io()).subscribe(modelChatToEmit -> {

                        }, throwable -> {
                            throwable.printStackTrace();
                        });
                    }
                });
            }, 200); // delay before the highlight animation starts

        }
    }

    /**
     * Collapsed form for the multicast names: one line ending in an ellipsis.
     */
    private void showEllipsizeTextView(TextView textView) {
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setMaxLines(1);
    }

    /**
     * Expanded form used after the header is tapped, allowing up to 10 lines.
     */
    private void showFullSizeTextView(TextView textView) {
        textView.setEllipsize(null);
        textView.setSingleLine(false);
        textView.setMaxLines(10);
    }

    /**
     * The retry button is shown only in the submission-failed state and forwards the tap to the
     * adapter's retryChat; in any other state it is hidden.
     */
    private void setUpRetryOption(final ModelChat modelChat) {
        if (ModelChat.isInSubmissionFailedState(modelChat)) {
            retryImageButton.setVisibility(View.VISIBLE);
            retryImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChatListAdapterInterface.retryChat(modelChat);
                }
            });
        } else {
            retryImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets one visibility on all four reply and comment views; displayCommentCountOnChatBubble and
     * displayCommentOnChatBubble run later and can override the count and comment text.
     */
    public void hideShowReplySectionAndHandleBubbleWidth(ModelChat modelChat, int visibility) {
        replyImageView.setVisibility(visibility);
        replyTextView.setVisibility(visibility);
        commentsCountTextView.setVisibility(visibility);
        commentTextView.setVisibility(visibility);

    }

    /**
     * Shows or hides the unsent-comment icon from the chat's isAllCommentsSent flag.
     */
    private void handleUnsentCommentImageViewVisibility(ModelChat modelChat) {
        if (It.isNotNull(unsentCommentImageView)) {
            if (It.isTrue(modelChat.isAllCommentsSent())) {
                unsentCommentImageView.setVisibility(View.GONE);
            } else {
                unsentCommentImageView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Visibility depends on getSenderName, but the text itself comes from
     * getModifiedChatSenderName or getName through setUserNameText.
     */
    private void displayUserNameOnChatBubble(ModelChat modelChat) {
        if (isMyChat) {
            mSenderNameTextView.setVisibility(View.GONE);
        } else if (modelChat.getSenderName() != null && It.isNotEmpty(modelChat.getSenderName())) {
            mSenderNameTextView.setVisibility(View.VISIBLE);
            setUserNameText(modelChat, mSenderNameTextView);
        } else {
            mSenderNameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Draft chats show no status; a sent chat shows the sent icon; a failed chat shows neither
     * icon; any other state shows the progress bar. Retry is wired only under the shouldLoadMedia
     * test, so otherwise the retry button keeps its earlier visibility.
     */
    private void displaySentIconAndChatProgressAndRetryIcon(ModelChat modelChat, boolean shouldLoadMedia) {
        if (!It.isFalse(ModelChat.isInDraftState(modelChat))) {
            progressBar.setVisibility(View.GONE);
            sentImageView.setVisibility(View.GONE);
            retryImageButton.setVisibility(View.GONE);

        } else {
            if (ModelChat.isInSentState(modelChat)) {
                progressBar.setVisibility(View.GONE);
                sentImageView.setVisibility(View.VISIBLE);
                retryImageButton.setVisibility(View.GONE);


            } else if (isSubmissionFailed(modelChat)) {
                sentImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (It.isFalse(shouldLoadMedia))
                    setUpRetryOption(modelChat);

            } else {
                progressBar.setVisibility(View.VISIBLE);
                sentImageView.setVisibility(View.GONE);
                if (It.isFalse(shouldLoadMedia))
                    setUpRetryOption(modelChat);
            }
        }
    }

    /**
     * Thin wrapper over ModelChat.isInSubmissionFailedState.
     */
    private boolean isSubmissionFailed(ModelChat modelChat) {
        if (ModelChat.isInSubmissionFailedState(modelChat)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The latest comment is stored as a JSON string and parsed on every bind; a parse failure or
     * empty comment text hides the comment line.
     */
    private void displayCommentOnChatBubble(ModelChat modelChat) {
        ModelComment modelComment = getModelComment(modelChat.getLatestComment());
        if (It.isNotNull(modelComment)) {
            if (It.isNotEmpty(modelComment.getCommentText())) {
                commentTextView.setVisibility(View.VISIBLE);
                String userName = getUserName(modelComment.getFromUserId(), modelComment.getFromPhone(), modelComment.getName());
                // If no user name resolves, the line stays visible but with empty text.
                if (userName == null)
                    commentTextView.setText(Html.fromHtml(""));
                else
                    displayComment(userName, modelComment.getCommentText(), modelChat.getGroupId());
            } else {
                commentTextView.setVisibility(View.GONE);
            }
        } else {
            commentTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The count badge and its divider appear only for positive counts, and minWidthInDp is set to
     * the base that the unread callback may later raise.
     */
    private void displayCommentCountOnChatBubble(ModelChat modelChat) {
        if (modelChat.getCommentCount() > 0) {
            commentsCountTextView.setVisibility(View.VISIBLE);
            commentsCountTextView.setText(String.valueOf(modelChat.getCommentCount()));
            commentDivider.setVisibility(View.VISIBLE);
        } else {
            commentsCountTextView.setVisibility(View.GONE);
            commentDivider.setVisibility(View.GONE);
        }
        minWidthInDp = modelChat.getCommentCount() > 0 ? 190 : 170;

    }

    /**
     * The unread count is fetched on the io scheduler and delivered on the main thread; adding the
     * disposable to the adapter's composite ties its lifetime to the adapter, not to this holder.
     */
    private void displayUnreadCommentCountOnChatBubble(ModelChat modelChat) {
        mChatListAdapterInterface.getCompositeDisposable().add(mChatListAdapterInterface.getUnreadCommentCountObservable(modelChat.getChatId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer unReadCommentsCount) {
                        // Drops results meant for a chat this holder no longer shows; for example
                        // a count of 3 shows the badge and sets 240 dp, while 0 with 2 comments
                        // falls back to 190 dp.
                        if (!Objects.equals(mBoundChatId, modelChat.getChatId()))
                            return;
                        if (null != unReadCommentsCount && unReadCommentsCount > 0) {
                            newCommentTextView.setVisibility(View.VISIBLE);
                            newCommentTextView.setText(mContext.getString(R.string.text_count_unread_comment, String.valueOf(unReadCommentsCount)));
                            minWidthInDp = 240;
                        } else {
                            newCommentTextView.setVisibility(View.GONE);
                            minWidthInDp = modelChat.getCommentCount() > 0 ? 190 : 170;
                        }
                        // Applied again here because bindView has already set the width before
                        // this result arrives.
                        mMessageContainerLinearLayout.setMinimumWidth(UtilitiesView.convertDpToPixel(minWidthInDp, mContext));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // The error path uses the same stale-result guard, then falls back to the
                        // count-based width.
                        if (!Objects.equals(mBoundChatId, modelChat.getChatId()))
                            return;
                        newCommentTextView.setVisibility(View.GONE);
                        minWidthInDp = modelChat.getCommentCount() > 0 ? 190 : 170;
                        mMessageContainerLinearLayout.setMinimumWidth(UtilitiesView.convertDpToPixel(minWidthInDp, mContext));

                    }
                }
        ));
    }

    /**
     * Uses the application's shared ObjectMapper; an IOException is logged and null returned,
     * which the caller treats as no comment.
     */
    private ModelComment getModelComment(String modelCommentJsonString) {
        if (It.isNotEmpty(modelCommentJsonString)) {
            try {
                return ApplicationFile.getInstance().getObjectMapper().readValue(modelCommentJsonString, ModelComment.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Compares this row's sender with the row at position - 1 as returned by the adapter; position
     * 0, a missing previous item or a null sender id all give false.
     */
    private boolean checkIfSameSenderAbove(int position) {
        boolean isSameSenderAbove = false;
        if (position <= 0) {
            return isSameSenderAbove;
        }
        ModelChat modelChat = mChatListAdapterInterface.getItemAtPosition(position);
        ModelChat previousModelChat = mChatListAdapterInterface.getItemAtPosition(position - 1);
        if (previousModelChat == null) {
            return isSameSenderAbove;
        }
        if (previousModelChat.getFromUserId() != null && modelChat.getFromUserId() != null && modelChat.getFromUserId().equals(previousModelChat.getFromUserId()))
            isSameSenderAbove = true;
        return isSameSenderAbove;
    }

    //********************inflation of unseen and date divider starts******************

    private void inflateUnSeenOrDateDivider(ModelChat modelChat, int position) {


        // showUnreadDivider runs first and can set the shared unseen marker as a side effect.
        boolean shouldShowUnseenDivider = showUnreadDivider(position, modelChat);
        boolean shouldShowDateDivider = showDateDivider(position, modelChat);
        // The stub is inflated only when at least one divider is needed; with neither needed both
        // parts are hidden, which does nothing if the stub was never inflated.
        if (shouldShowUnseenDivider && shouldShowDateDivider) {
            inflateDividerView();
            showUnreadDividerView();
            showDateDividerView(modelChat);

        } else if (shouldShowUnseenDivider) {
            inflateDividerView();
            showUnreadDividerView();
            hideDateDividerView();
        } else if (shouldShowDateDivider) {
            inflateDividerView();
            hideUnreadDividerView();
            showDateDividerView(modelChat);

        } else {
            hideUnreadDividerView();
            hideDateDividerView();
        }
    }

    private void inflateDividerView() {
        // && binds tighter than ||, so this inflates when both containers are null or when the
        // divider view is null; after one successful inflate all are set and later calls skip.
        if (null == mUnreadDividerContainerLinearLayout && null == mDateDividerContainerLinearLayout || null == mDividerView) {


            // The listener must be set before inflate because ViewStub calls it during inflate,
            // and it fills the divider fields.
            mUnreadAndDateDividerViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    mDividerView = inflated;
                    mUnreadDividerContainerLinearLayout = mDividerView.findViewById(R.id.unread_divider_container);
                    mUnreadTextView = mDividerView.findViewById(R.id.unreadText);
                    // Left empty here; showUnreadDividerView writes the real text.
                    mUnreadTextView.setText("");

                    mDateDividerContainerLinearLayout = mDividerView.findViewById(R.id.date_divider_container);
                    mDateTextView = mDividerView.findViewById(R.id.dateText);
                }
            });
            // A ViewStub can inflate only once; the exception is caught and printed so the bind
            // continues, and the show methods check for null fields.
            try {
                mUnreadAndDateDividerViewStub.inflate();
            } catch (Exception exp) {
                exp.printStackTrace();
            }

        }
    }

    private void showUnreadDividerView() {
        // Both checks cover a holder whose stub never inflated or whose inflation failed.
        if (mUnreadDividerContainerLinearLayout != null && mUnreadTextView != null) {
            mUnreadDividerContainerLinearLayout.setVisibility(View.VISIBLE);
            mUnreadTextView.setText(mContext.getString(R.string.text_unread_message));
        }

    }

    private void hideUnreadDividerView() {
        if (null != mDividerView && null != mUnreadDividerContainerLinearLayout) {
            mUnreadDividerContainerLinearLayout.setVisibility(View.GONE);
        }
    }

    private void showDateDividerView(ModelChat modelChat) {
        // The header text comes from DateUtil.getHeaderDateForChatBubble for the chat's local
        // timestamp.
        Date date = new Date(modelChat.getLocalTimestamp());
        if (mDateDividerContainerLinearLayout != null && mDateTextView != null) {
            mDateTextView.setText(DateUtil.getHeaderDateForChatBubble(date.getTime()));
            mDateDividerContainerLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideDateDividerView() {
        if (null != mDividerView && null != mDateDividerContainerLinearLayout) {
            mDateDividerContainerLinearLayout.setVisibility(View.GONE);
        }
    }

//*******************************inflation of unseen messages divider ends***************************

    private void inflateLayoutMulticastHeader(ModelChat modelChat) {
        // After the first inflation the header is reused and only its names are rebuilt.
        if (layoutIncludeMulticastHeader != null && layoutIncludeMulticastHeaderView != null) {
            setMulticastUsersTagNames(modelChat);
        } else {
            // First use: the listener caches the header views and fills the names during inflate;
            // any exception from inflate is ignored.
            layoutIncludeMulticastHeader.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    layoutIncludeMulticastHeaderView = inflated;
                    moreCountTextView = layoutIncludeMulticastHeaderView.findViewById(R.id.layout_multicast_users_tv_more_text);
                    multicastUsersTagNamesTextView = layoutIncludeMulticastHeaderView.findViewById(R.id.multicast_users_tag_names_text_view);
                    moreImageButton = layoutIncludeMulticastHeaderView.findViewById(R.id.layout_multicast_users_tv_more);
                    setMulticastUsersTagNames(modelChat);
                }
            });
            try {
                layoutIncludeMulticastHeader.inflate();
            } catch (Exception exp) {

            }
        }
    }

    /**
     * Returns the text before the searchCount-th '/' or null when there are fewer; for example
     * "Ann/Bob/Cy/" with 2 gives "Ann/Bob". The names are joined with File.separator, which is '/'
     * on Android, matching this search.
     */
    private String getStringTillSecoundLimit(String text, int searchCount) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '/') {
                count = count + 1;
                if (count == searchCount) {
                    return text.substring(0, i);
                }
            }
        }
        return null;
    }

    private void setMulticastUsersTagNames(ModelChat modelChat) {
        // Made visible first, then hidden again at the end if no names qualify.
        layoutIncludeMulticastHeaderView.setVisibility(View.VISIBLE);

        StringBuilder stringBuilder = new StringBuilder();

        // The count starts at every recipient, including non-USER roles and the sender. Every
        // recipient whose name is not listed is subtracted below.
        int multicastCount = modelChat.getRecipients().size();
        // Each recipient is looked up in the group by id; only USER members other than the
        // logged-in user and the sender are listed, each followed by a separator.
        for (UUID userId : modelChat.getRecipients()) {
            ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(modelChat.getGroupId(), userId);
            if (modelGroupMember != null && !modelGroupMember.getUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId()) && modelGroupMember.getRole().equals("USER") && !modelGroupMember.getUserId().equals(modelChat.getFromUserId()))
                stringBuilder.append(modelGroupMember.getUserName()).append(File.separator);
            else {
                /**
                 *    * decreased multicast count by one as we need to exclude unlisted recipients*/
                multicastCount--;
            }
        }


        // A joined string of 23 characters or more, counting separators, switches to collapsed
        // mode; for example "Alexandra/Benjamin/Christopher/" has 31 characters, shows
        // "Alexandra/Benjamin" and, with 3 listed, "1 more".
        if (stringBuilder.length() >= 23) {
            // need to show more button
            moreImageButton.setVisibility(View.VISIBLE);

            // Two names are shown, so the extra count is multicastCount - 2. For example, 4
            // listed names give the label "2 more".
            if (multicastCount - 2 > 0) {
                /**
                 * extra recipients count is calculated by ignoring the two names which are shown
                 */

                moreCountTextView.setVisibility(View.VISIBLE);
                moreImageButton.setVisibility(View.VISIBLE);
            } else {
                moreCountTextView.setVisibility(View.GONE);
                moreImageButton.setVisibility(View.GONE);
            }

            // The label is set even when the "more" views are hidden.
            moreCountTextView.setText(String.valueOf(multicastCount - 2) + " more");
            String shownNames = getStringTillSecoundLimit(stringBuilder.toString(), 2);
            // With fewer than two separators the whole list is shown minus its trailing separator,
            // for example one long name over 23 characters.
            multicastUsersTagNamesTextView.setText("@| " + (shownNames != null ? shownNames : stringBuilder.substring(0, stringBuilder.length() - 1)));

            showEllipsizeTextView(multicastUsersTagNamesTextView);

        } else {
            // Short lists show every name with the trailing separator removed.
            moreImageButton.setVisibility(View.GONE);
            moreCountTextView.setText("");
            if (stringBuilder.length() > 0)
                multicastUsersTagNamesTextView.setText("@| " + stringBuilder.substring(0, stringBuilder.length() - 1));
            else
                layoutIncludeMulticastHeaderView.setVisibility(View.GONE);
        }
        // Tapping the header later expands the full list.
        setUplayoutIncludeMulticastHeaderViewClickListener(multicastUsersTagNamesTextView, moreCountTextView, moreImageButton, stringBuilder);
    }

    private void setUplayoutIncludeMulticastHeaderViewClickListener(TextView multicastUsersTagNamesTextView,
                                                                    TextView moreCountTextView,
                                                                    ImageButton moreImageButton,
                                                                    StringBuilder stringBuilder) {
        // Replaced on every bind; the click expands to the full list, up to 10 lines, and hides
        // the "more" count and button.
        layoutIncludeMulticastHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullSizeTextView(multicastUsersTagNamesTextView);
                moreCountTextView.setVisibility(View.GONE);
                moreImageButton.setVisibility(View.GONE);
                multicastUsersTagNamesTextView.setText("@| " + stringBuilder.substring(0, stringBuilder.length() - 1));
            }
        });
    }

//show unseen messages from position
    private boolean showUnreadDivider(int position, ModelChat modelChat) {
        // sUnseenMessageUUID is static and shared by all holders, so once a chat claims it, only
        // that chat shows the unread divider, including at position 0, and the divider stays on
        // that row across scrolling and rebinds.
        if (null != ChatListFragment.sUnseenMessageUUID && ChatListFragment.sUnseenMessageUUID.equals(modelChat.getChatId())) {
            // showing this view even for first position, if first position has UUID of unseen message object
            return true;
        } else {
            if (position == 0) {
                return false;
            }
            if (position < 0) {
                return false;
            }
        }
        ModelChat previousModelChat = mChatListAdapterInterface.getItemAtPosition(position - 1);
        if (previousModelChat == null) {
            return false;
        }
        boolean isCurrentChatSeen = !modelChat.isUnseen();
        boolean isPreviousChatSeen = !previousModelChat.isUnseen();
        // The marker is claimed by the first unseen row whose predecessor is seen, and only while
        // it is unset; for example with rows 3 and 4 unseen, row 3 claims it and row 4 gets no
        // divider.
        if (!isCurrentChatSeen && isPreviousChatSeen && ChatListFragment.sUnseenMessageUUID == null) {
            ChatListFragment.sUnseenMessageUUID = modelChat.getChatId();
            return true;
        }
        return false;
    }

    /**
     * Checking method for date divider
     */
    private boolean showDateDivider(int position, ModelChat modelChat) {
        // The first row always gets a date header.
        if (position == 0) {
            return true;
        } else {
            if (position < 0) {
                return false;
            }
        }
        ModelChat previousModelChat = mChatListAdapterInterface.getItemAtPosition(position - 1);
        if (previousModelChat == null) {
            return false;
        }
        // Otherwise a header appears only where the day changes from the previous row; a missing
        // or non-positive timestamp on either row gives no header.
        if (modelChat.getLocalTimestamp() != null && modelChat.getLocalTimestamp() > 0 && previousModelChat.getLocalTimestamp() != null && previousModelChat.getLocalTimestamp() > 0) {
            Date date1 = new Date(modelChat.getLocalTimestamp());
            Date date2 = new Date(previousModelChat.getLocalTimestamp());
            return !DateUtil.isSameDay(date1, date2);
        }
        return false;
    }

    @Override
    public void clearView() {
        if (mDateTextView != null) {
            mDateTextView.setText("");
        }
        if (mDateTimeTextView != null) {
            mDateTimeTextView.setText("");
        }
        if (null != mSenderNameTextView) {
            mSenderNameTextView.setText("");
        }
    }

    private void setUserNameText(ModelChat modelChat, TextView textView) {
        String displayName = modelChat.getName();
        // A modified sender name takes precedence over getName; if both are null the text is left
        // unchanged.
        if (It.isNotNull(modelChat.getModifiedChatSenderName())) {
            setUserName(textView, modelChat.getModifiedChatSenderName(), modelChat.getGroupId());
        } else {
            if (It.isNotNull(displayName)) {
                setUserName(textView, displayName, modelChat.getGroupId());
            }
        }
    }

    /**
     * The colour key includes the group id when there is one, so the same name gets a stable
     * colour that can differ from group to group.
     */
    private void setUserName(@NonNull TextView textView, @NonNull String displayName, UUID groupId) {
        textView.setText(displayName);
        String colorCode = "";
        if (It.isNotNull(groupId)) {
            colorCode = getColorCodeForString(displayName + groupId.toString());
        } else {
            colorCode = getColorCodeForString(displayName);
        }
        // Color.parseColor throws IllegalArgumentException if the palette entry is not a valid
        // colour string.
        textView.setTextColor(Color.parseColor(colorCode));
    }

    private String getUserName(UUID userId, String fromPhone, String name) {
        // The name resolution from user id, phone and stored name is done in ChatUtilities.
        return ChatUtilities.getUserName(userId, fromPhone, name, mContext);

    }

    /**
     * Builds "name text", parses it as HTML, then colours the first userName.length() characters
     * with the sender's palette colour and applies a normal typeface to the same range.
     */
    private void displayComment(String userName, String text, UUID groupId) {
        String colorCode = getColorCodeForString(userName + groupId.toString());
        String concatUserName = userName + " " + text;
        Spanned spanned = Html.fromHtml(concatUserName);
        Spannable spannable = new SpannableString(spanned);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(colorCode));
        spannable.setSpan(foregroundColorSpan, 0, userName.length(), 0);
        StyleSpan fonStyleSpan = new StyleSpan(Typeface.NORMAL);
        spannable.setSpan(fonStyleSpan, 0, userName.length(), 0);
        commentTextView.setText(spannable, TextView.BufferType.SPANNABLE);
    }


    private void displayMulticastHeaderView(ModelChat modelChat) {
        ModelGroupMember modelGroupMember = mChatListAdapterInterface.getModelGroupMemberLoggedInUser();
        // A logged-in member whose role is USER never sees the multicast header; the method
        // returns early and leaves the header as it is.
        if (It.isNotNull(modelGroupMember) && modelGroupMember.getRole().equals("USER")) {
            return;
        }
        // A non-empty recipient list shows the header; an empty or null list hides it if it was
        // ever inflated.
        if (modelChat.getRecipients() != null && modelChat.getRecipients().size() > 0) {
            inflateLayoutMulticastHeader(modelChat);
        } else if (layoutIncludeMulticastHeaderView != null) {
            layoutIncludeMulticastHeaderView.setVisibility(View.GONE);
        }
    }


    private void setUpRepliedParentChatViewClickListener(List<ModelChat> modelChatList, ModelChat modelChat) {
        // The listener is set only when the chat has a parent; its click looks the parent up in
        // the list passed in at bind time.
        if (It.isNotNull(modelChat.getParentChat())) {
            chatReplyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToParentChatAndHighlight(modelChatList, modelChat.getParentChat().getChatId().toString());
                }
            });

        }
    }

    /**
     * Linear scan whose counter ends at the parent's index; if the parent is not loaded, a toast
     * asks the user to load more chats.
     */
    private void scrollToParentChatAndHighlight(List<ModelChat> modelChatList, String idOfDesiredChat) {
        int position = -1;
        ModelChat modelChatWithIdOfParentChat = null;
        for (ModelChat modelChat : modelChatList) {
            position++;
            if (It.isSame(modelChat.getChatId().toString(), idOfDesiredChat)) {
                modelChatWithIdOfParentChat = modelChat;
                break;
            }
        }
        // parent chat is not among the loaded chats
        if (modelChatWithIdOfParentChat == null)
            position = -1;


        if (It.isNotSame(position, -1)) {

            // Setting the flag and then notifying the item makes the adapter rebind that row,
            // where displayHighlight runs the fade.
            if (null != modelChatWithIdOfParentChat)
                modelChatWithIdOfParentChat.setHighlight(true);
            mChatListAdapterInterface.getChatRecyclerView().getAdapter().notifyItemChanged(position);
            mChatListAdapterInterface.getChatRecyclerView().scrollToPosition(position);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.load_more_chat_to_see_replied_chat), Toast.LENGTH_SHORT).show();
        }
    }

    private void displayRepliedParentChat(ModelChat modelChat) {
        // The parent is also read from the local database, only to take the first media item's
        // thumbnail for IMAGE and VIDEO previews.
        ParentChat parentChat = modelChat.getParentChat();
        ModelChat parentModelChat = parentChat != null ? ORMQueries.getChatWithId(parentChat.getChatId()) : null;
        MediaAnswer mediaAnswer = null;
        if (It.isNotNull(parentModelChat) && It.isNotNull(parentModelChat.getMedia()) && !parentModelChat.getMedia().isEmpty()) {
            mediaAnswer = parentModelChat.getMedia().get(0);
        }
        if (It.isNotNull(parentChat)) {
            ParentChatSender parentChatSender = parentChat.getParentChatSender();
            if (It.isNotNull(parentChatSender) && It.isNotEmpty(parentChatSender.getUserName())) {
                // The replied sender name gets the same colour rule as bubble sender names.
                setUserName(repliedUserNameText, parentChat.getParentChatSender().getUserName(), modelChat.getGroupId());
            }
            chatReplyLayout.setVisibility(View.VISIBLE);
            parentChat.getParentChatSender();
            // TEXT shows the parent's text and hides the icon; every other listed type shows its
            // type name with an icon or thumbnail, and unlisted types change neither.
            switch (parentChat.getType()) {
                case "AUDIO":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    repliedCommentMessageTxt.setText(parentChat.getType());
                    replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_audio));
                    break;
                case "CONTACT":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    repliedCommentMessageTxt.setText(parentChat.getType());
                    replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_contact_48));
                    break;
                case "FILE":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    repliedCommentMessageTxt.setText(parentChat.getType());
                    replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_file));
                    break;
                case "IMAGE":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    repliedCommentMessageTxt.setText(parentChat.getType());
                    loadImageUsingGlide(replyChatImageView, mediaAnswer);
                    break;
                case "LOCATION":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    repliedCommentMessageTxt.setText(parentChat.getType());
                    replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_location));
                    break;
                case "TEXT":
                    replyChatImageView.setVisibility(View.GONE);
                    repliedCommentMessageTxt.setText(parentChat.getText());
                    break;
                case "VIDEO":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    repliedCommentMessageTxt.setText(parentChat.getType());
                    loadImageUsingGlide(replyChatImageView, mediaAnswer);

                    break;
            }

        } else {
            // A chat without a parent hides the whole reply preview.
            if (chatReplyLayout != null)
                chatReplyLayout.setVisibility(View.GONE);

        }
    }

    private void loadImageUsingGlide(ImageView imageView, MediaAnswer mediaAnswer) {
        // Nothing is loaded without a thumbnail; Glide uses the application context, shows a
        // placeholder while loading and keeps the fetched data in its disk cache.
        if (It.isNotNull(mediaAnswer) && It.isNotNull(mediaAnswer.getThumbnail())) {
            GlideApp.with(ApplicationFile.getInstance())
                    .load(mediaAnswer.getThumbnail())
                    .placeholder(R.drawable.vector_thumbnail_image)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
        }
    }

    /**
     * Sums the character codes and takes the remainder by the palette size, so the same string
     * always maps to the same colour; for example "Ab" sums to 65 + 98 = 163, which with 8 colours
     * picks index 3.
     */
    String getColorCodeForString(String itemString) {
        int unicode = 0;
        int itemStringLength = itemString.length();
        for (int i = 0; i < itemStringLength; i++) {
            unicode = unicode + Character.valueOf(itemString.charAt(i));

        }
        int arrayIndex = unicode % chatBubbleColorCodes.length;
        return chatBubbleColorCodes[arrayIndex];
    }


}

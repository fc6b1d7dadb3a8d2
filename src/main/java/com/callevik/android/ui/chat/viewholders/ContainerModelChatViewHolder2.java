/*
 * Draws one chat message row in a list and wires its taps, using the chat passed to bindView plus
 * neighbouring items fetched through the adapter callbacks. bindView first decides the unread and
 * date dividers and whether the sender header shows, then fills time, comment summary, send
 * status, sender name, highlight, replied-to preview and recipients. Click and long-press
 * listeners are attached only on a first bind, when isReBind is false. isMyChat is set early in
 * each bind and read by later helpers. mBoundChatId lets a late unread-comment count for an old
 * chat be dropped, and a static unseen-message id on ChatListFragment, shared by every row, fixes
 * where the unread divider appears.
 */
package com.callevik.android.ui.chat.viewholders;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalratra.snippety.core.Snippety;
import com.callevik.android.widgets.truss.Truss;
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
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.chat.ChatUtil;
import com.callevik.android.ui.chat.ParentChat;
import com.callevik.android.ui.chat.ParentChatSender;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.ui.comments.CommentsActivity;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.date.DateUtil;
import com.callevik.android.widgets.GlideApp;
import com.callevik.android.widgets.truss.CurvedBackgroundSpan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import rx.functions.Action1;

/**
 * The adapter callbacks passed in at construction supply neighbouring items, the logged-in user,
 * date formatting, the color palette, observables and the actions this holder starts.
 */
public class ContainerModelChatViewHolder2<M> extends ChatBaseViewHolder<ModelChat> {

    @BindView(R.id.container_layout)
    LinearLayout mContainerLayout;

    @BindView(R.id.date_time_text_view)
    public TextView mDateTimeTextView;

    @BindView(R.id.dateText)
    public TextView mDateTextView;

    @BindView(R.id.unreadText)
    public TextView mUnreadTextView;


    @BindView(R.id.dotTextViewWithSenderName)
    public TextView dotTextViewWithSenderName;

    @BindView(R.id.sender_name_text_view)
    public TextView mSenderNameTextView;

    @BindView(R.id.date_divider_container)
    public LinearLayout mDateDividerContainerLinearLayout;

    @BindView(R.id.unread_divider_container)
    public LinearLayout mUnreadDividerContainerLinearLayout;

    @BindView(R.id.repliedUserNameText)
    TextView repliedUserNameText;

    /**
     * Context used for strings, colors, drawables and toasts; it is kept separately from the item
     * view.
     */
    protected final Context mContext;
    private UtilitiesDateTime utilitiesDateTime;

    @BindView(R.id.bubble_background)
    FrameLayout bubbleBackground;

    @BindView(R.id.progressImageView)
    ImageView progressImageView;

    @BindView(R.id.imgVwStatus)
    ImageView imgVwStatus;

    @BindView(R.id.retryImageView)
    ImageView retryImageView;

    @BindView(R.id.errorTextView)
    TextView errorTextView;

    @BindView(R.id.recipient_text_view)
    TextView recipientTextView;

    @BindView(R.id.comment_text_view)
    TextView commentTextView;

    @BindView(R.id.chat_reply_layout)
    View chatReplyLayout;

    @BindView(R.id.reply_chat_image_view)
    ImageView replyChatImageView;

    @BindView(R.id.repliedCommentMessageTxt)
    TextView repliedCommentMessageTxt;

    @BindView(R.id.broadcast_layout)
    RelativeLayout mBroadcastLinearLayout;

    @BindView(R.id.outer_bubble)
    LinearLayout outerBubbleBackground;

    @BindView(R.id.header_layout)
    RelativeLayout headerLayout;

    /**
     * Source of the chat list, neighbouring items by position, the logged-in user, unread-count
     * and search observables, the shared composite disposable and the reply, retry and profile
     * actions.
     */
    protected final ChatListAdapterInterface mChatListAdapterInterface;

    /**
     * Set at the start of every bind by comparing the sender id with the logged-in user id. A null
     * sender gives false. The ripple, reply tint, label color and header logic read it, so they
     * must run after it is set.
     */
    protected boolean isMyChat;
    /**
     * Chat id of the current binding; the async unread-count callback compares against it so a
     * result for a chat this recycled holder no longer shows is ignored.
     */
    private UUID mBoundChatId;

    /**
     * Subscription to the adapter's search text; disposed before a new one is made and in
     * clearView, so a recycled holder does not keep rewriting the comment text.
     */
    private Disposable commentSearchDisposable;

    /**
     * Palette of color strings from the adapter; getColorCodeForString picks one entry by index,
     * so it must hold at least one value that Color.parseColor accepts.
     */
    public String[] chatBubbleColorCodes;

    public ContainerModelChatViewHolder2(@NonNull View itemView, Context context, ChatListAdapterInterface chatListAdapter) {
        super(itemView);
        // Binding must come before anything touches the annotated view fields, which stay null
        // until this call.
        ButterKnife.bind(this, itemView);
        mContext = context;
        mChatListAdapterInterface = chatListAdapter;
        utilitiesDateTime = chatListAdapter.getUtilitiesDateTime();
        chatBubbleColorCodes = chatListAdapter.getColorsArray();
    }


    private void setUpRecipients(ModelChat modelChat) {
        if (It.isNotNull(modelChat.getRecipients()) && It.isNotEmptyList(modelChat.getRecipients())) {
            String recipients = "";
            for (UUID recipient : modelChat.getRecipients()) {
                // One database query per recipient, run on the thread that binds the row.
                ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(modelChat.getGroupId(), recipient);
                if (modelGroupMember != null && modelGroupMember.getRole().equals("USER") &&
                        !modelGroupMember.getUserId().equals(modelChat.getFromUserId())) {
                    recipients = recipients + "@" + modelGroupMember.getUserName() + "  ";

                }
            }

            // Members that are missing, are not USER or are the sender add nothing, so the string
            // can be empty even when recipients exist.
            if (It.isEmpty(recipients)) {
                recipientTextView.setVisibility(View.GONE);
            } else {
                recipientTextView.setText(recipients);
                recipientTextView.setVisibility(View.VISIBLE);
            }
        } else {
            recipientTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Puts a ripple foreground on the outer bubble, purple for the user's own chats and green for
     * others.
     */
    private void showRippleOnChatBubbles() {
        if (isMyChat) {
            // View.setForeground for any view is only available from API 23, so older devices get
            // no ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                outerBubbleBackground.setForeground(ContextCompat.getDrawable(mContext, R.drawable.light_ripple_purple));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                outerBubbleBackground.setForeground(ContextCompat.getDrawable(mContext, R.drawable.light_ripple_green));
            }
        }
    }

    /**
     * Builds the comment or reply summary line under the bubble. With a zero comment count it
     * clears and hides the view and returns. Otherwise it joins a tinted reply icon, a label, a
     * total-count pill, an optional unread pill and the latest comment. bindView first calls it
     * with an unread count of 0, and displayUnreadCommentCountOnChatBubble calls it again with the
     * real count, rebuilding the whole line.
     */
    private void setUpCommentTextView(final ModelChat modelChat, int unreadCommentCount) {
        if (It.isZero(modelChat.getCommentCount())) {
            commentTextView.setText("");
            commentTextView.setVisibility(View.GONE);
            return;
        } else {
            commentTextView.setVisibility(View.VISIBLE);
        }

        // Truss collects text with spans; the reply drawable is inlined as an image on the text
        // baseline.
        Truss truss = new Truss()
                .append(new Snippety().image(getReplyDrawable(modelChat), DynamicDrawableSpan.ALIGN_BASELINE))
                .append(" ");

        Snippety replySnippet = new Snippety();
        String message;
        // The TOPIC mode check selects the "comment" label; every other mode gets the "reply"
        // label. Both are tinted accent for own chats and Green700 for others, matching the icon.
        if ("TOPIC".equalsIgnoreCase(modelChat.getMode())) {
            message = mContext.getString(R.string.text_comment);
        } else {
            message = mContext.getString(R.string.reply);
        }
        replySnippet.textColor(ContextCompat.getColor(mContext, isMyChat ? R.color.colorAccent : R.color.Green700));
        truss = truss.append(message, replySnippet);
        truss = truss.append("  ");

        if (It.isNotZero(modelChat.getCommentCount())) {
            // The total comment count is drawn as a pill with a Cyan500 and white color pair.
            // pushSpan and popSpan wrap just the number, so the padding spaces after it stay
            // plain.
            truss.pushSpan(new CurvedBackgroundSpan(ContextCompat.getColor(mContext, R.color.Cyan500),
                    ContextCompat.getColor(mContext, R.color.white),
                    UtilitiesView.convertDpToPixel(10, mContext)
            ));
            truss.append(String.valueOf(modelChat.getCommentCount()));
            truss.popSpan();
            truss.append("     ");
        }
        if (It.isNotZero(unreadCommentCount)) {
            // The unread pill, for example "3 new", is added only for a nonzero count. On the
            // first pass from bindView the count is 0, so this pill appears only after the async
            // count arrives.
            truss.pushSpan(new CurvedBackgroundSpan(ContextCompat.getColor(mContext, R.color.colorNotificationBackground),
                    ContextCompat.getColor(mContext, R.color.Ebonclay),
                    UtilitiesView.convertDpToPixel(10, mContext)
            ));
            truss.append(unreadCommentCount + " " + mContext.getString(R.string.text_new));
            truss.popSpan();
            truss.append("     ");
        }

        // The latest comment is stored on the chat as JSON. A null result from a blank or
        // unparsable string simply leaves out the sender and text part.
        ModelComment modelComment = getModelComment(modelChat.getLatestComment());
        if (It.isNotNull(modelComment) && It.isNotEmpty(modelComment.getCommentText())) {
            String senderName = getUserName(modelComment.getFromUserId(), modelComment.getFromPhone(), modelComment.getName(), mContext);
            senderName = senderName == null ? "" : senderName;
            // The color key is the sender name plus group id, the same key setUserName uses. A
            // commenter therefore gets the same color here as on a bubble header in this group.
            truss.append(senderName, new Snippety().textColor(Color.parseColor(getColorCodeForString(senderName + modelChat.getGroupId().toString()))));
            truss.append(" ");
            truss.append(modelComment.getCommentText(), new Snippety().textColor(ContextCompat.getColor(mContext, R.color.colorTextPrimary)));
            // An error icon follows the comment text when the chat reports that not all of its
            // comments were sent.
            if (It.isFalse(modelChat.isAllCommentsSent())) {
                truss.append(" ")
                        .append(new Snippety()
                                .image(ContextCompat.getDrawable(mContext, R.drawable.ic_error_24dp))
                        );

            }
        }

        CharSequence text = truss.build();
        commentTextView.setText(text);
    }

    /**
     * Returns the vector reply icon tinted with SRC_ATOP to the same color as the label. If that
     * drawable cannot be loaded, the untinted 12dp reply icon is used instead.
     */
    private Drawable getReplyDrawable(ModelChat modelChat) {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.vector_reply);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, isMyChat ? R.color.colorAccent : R.color.Green700), PorterDuff.Mode.SRC_ATOP));
            return drawable;
        } else {
            return ContextCompat.getDrawable(mContext, R.drawable.ic_reply_12dp);
        }
    }


    /**
     * Subscribes to long clicks on the row through RxBinding's RxJava 1 API. bindView calls this
     * only on first bind, so the listener keeps the chat it was given here.
     */
    public void setUpLongPressListener(View viewHolderItemView, ModelChat modelChat) {
        RxView.longClicks(viewHolderItemView).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                // The progress bar is shown and dismissed around a synchronous call on the same
                // thread.
                UtilitiesApplication.showProgressBarWithMessage(mContext.getString(R.string.please_wait));
                getMenuOptionForChat(modelChat);
                UtilitiesApplication.dismissProgressBar();
            }
        });
    }


    //Builds the long press options for a chat bubble and shows them in a list
    private void getMenuOptionForChat(ModelChat modelChat) {
        // Options are added in a fixed order: copy or forward, all recipients, comment or reply,
        // stop and votes, call, then entity status. The list shows nothing when no option applies.
        ArrayList<Object> menuOptions = new ArrayList<>();
        // TEXT chats can be copied; AUDIO, VIDEO, FILE and IMAGE chats can be forwarded; other
        // types get neither.
        if (modelChat.getType().equals("TEXT")) {
            menuOptions.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.COPY));
        } else if (modelChat.getType().equals("AUDIO") ||
                modelChat.getType().equals("VIDEO") ||
                modelChat.getType().equals("FILE") ||
                modelChat.getType().equals("IMAGE")) {
            menuOptions.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.FORWARD));
        }


        // Recipient names are gathered only to decide whether to offer SHOW_ALL_RECIPIENTS. The
        // logged-in user, non-USER members and the sender are left out, so a chat addressed only
        // to them offers no such option.
        if (It.isNotNull(modelChat.getRecipients()) && It.isNotEmptyList(modelChat.getRecipients())) {
            ArrayList<String> recipientsDetails = new ArrayList<>();
            for (UUID recipient : modelChat.getRecipients()) {
                ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(modelChat.getGroupId(), recipient);
                if (modelGroupMember != null &&
                        !modelGroupMember.getUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId()) &&
                        modelGroupMember.getRole().equals("USER") &&
                        !modelGroupMember.getUserId().equals(modelChat.getFromUserId())) {
                    recipientsDetails.add(modelGroupMember.getUserName());
                }
            }
            if (It.isNotEmptyList(recipientsDetails)) {
                menuOptions.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.SHOW_ALL_RECIPIENTS));
            }
        }


        // The mode decides between commenting (TOPIC) and replying (CHAT); other modes get neither
        // option.
        if (It.isNotNull(modelChat.getMode()) && It.isSame(modelChat.getMode(), "TOPIC")) {
            menuOptions.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.COMMENT));
        } else if (It.isNotNull(modelChat.getMode()) && It.isSame(modelChat.getMode(), "CHAT")) {
            menuOptions.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.REPLY));
        }
        // POLL chats get both the stop and the show-all-votes options.
        if (It.isNotNull(modelChat.getType()) && It.isSame(modelChat.getType(), "POLL")) {
            menuOptions.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.STOP));
            menuOptions.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.SHOW_ALL_VOTES));
        }
        // Calling is offered only for chats from another user; a null sender gives no call option.
        if (modelChat.getFromUserId() != null && !modelChat.getFromUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId())) {
            menuOptions.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.CALL));
        }
        ModelGroupMember modelGroupMemberLoggedInUser = mChatListAdapterInterface.getModelGroupMemberLoggedInUser();
        // Entity status appears only on BROADCAST chats, and only when the logged-in member is an
        // admin or a super admin.
        if (modelChat.getMode() != null && modelChat.getMode().equals("BROADCAST") && modelGroupMemberLoggedInUser != null &&
                (modelGroupMemberLoggedInUser.isAdmin() || modelGroupMemberLoggedInUser.isSuperAdmin())) {
            menuOptions.add(new ChatBubbleOption(modelChat.getChatId(), ChatBubbleOption.ENTITY_STATUS));
        }
        // The options go into an adapter shown by SpinnerFragment with the title "Option list".
        if (UtilitiesArray.notBlank(menuOptions)) {
            AdapterChatLongPress adapterChatLongPress = new AdapterChatLongPress(mContext, R.layout.tab_longpress_chatlist, menuOptions);
            SpinnerFragment.showOptionsList(adapterChatLongPress, "Option list", null, null);
        }
    }

    /**
     * Makes the comment line open the reply window for CHAT mode or the comments screen for TOPIC
     * mode; other modes do nothing on tap.
     */
    public void openCommentOrReplyWindow(final ModelChat modelChat, final Context context) {

        if (commentTextView != null) {
            commentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //If form submission failed and the chat does not exist on server, don't open reply or comment window
                    if (ModelChat.isInSubmissionFailedState(modelChat) && It.isFalse(ModelChat.isChatExistOnServer(modelChat))) {
                        return;
                    }

                    if (It.isSame(modelChat.getMode(), "CHAT")) {
                        mChatListAdapterInterface.openReplyWindow(modelChat);
                    } else if (It.isSame(modelChat.getMode(), "TOPIC")) {
                        CommentsActivity.startCommentsActivity(context, modelChat.getChatId());
                    }
                }
            });
        }
    }


    /**
     * Entry point for every row. It computes the dividers and the header flag, sets isMyChat, then
     * fills the views in order. On rebinds, listener setup is skipped and both dividers are
     * hidden.
     */
    @Override
    public void bindView(final ModelChat data, int position, boolean isReBind) {
        // Returns true when either divider is shown; that forces the sender header even if the
        // same sender wrote the row above.
        boolean showChatHeader = inflateUnSeenOrDateDivider(data, position);
        mBoundChatId = data.getChatId();

        // isMyChat must be set before the helpers below, which pick colors, ripple and header by
        // it.
        isMyChat = data.getFromUserId() != null && data.getFromUserId().equals(mChatListAdapterInterface.getLoggedInUserId());
        boolean isSameSenderAbove = checkIfSameSenderAbove(position);


        // Header is hidden only when the same sender is directly above and no divider separates
        // them. For example, two rows in a row from one user on the same day hide the second
        // header, but a date change between them shows it.
        if (isSameSenderAbove && !showChatHeader) {
            showChatHeader = false;
        } else {
            showChatHeader = true;
        }

        // Rows that start a new header group get 4 dp of top spacing; continuation rows sit flush.
        if (showChatHeader) {
            UtilitiesView.setMargins(mContainerLayout, 0, UtilitiesView.convertDpToPixel(4, mContext), 0, 0);
        } else {
            UtilitiesView.setMargins(mContainerLayout, 0, 0, 0, 0);
        }

        mBroadcastLinearLayout.setVisibility(data.isInBroadCastMode() ? View.VISIBLE : View.GONE);

        // Display time on bubble
        if (isMyChat) {
            // Own chats show the local timestamp and others the server timestamp; a null or
            // non-positive value hides the time instead of showing the epoch.
            if (data.getLocalTimestamp() != null && data.getLocalTimestamp() > 0) {
                mDateTimeTextView.setVisibility(View.VISIBLE);
                mDateTimeTextView.setText(utilitiesDateTime.extractTimeFromDateTime(new Date(data.getLocalTimestamp())));
            } else {
                mDateTimeTextView.setVisibility(View.GONE);
            }
        } else {  // Display time on bubble
            if (data.getServerTimestamp() != null && data.getServerTimestamp() > 0) {
                mDateTimeTextView.setVisibility(View.VISIBLE);
                mDateTimeTextView.setText(utilitiesDateTime.extractTimeFromDateTime(new Date(data.getServerTimestamp())));
            } else {
                mDateTimeTextView.setVisibility(View.GONE);
            }
        }

        // The comment section appears only for the TOPIC mode check with a group id. The summary
        // is drawn once with an unread count of 0 and redrawn when the async count arrives.
        if (It.isSame(data.getMode(), "TOPIC") && data.getGroupId() != null) {
            hideShowReplySectionAndHandleBubbleWidth(View.VISIBLE);
            setUpCommentTextView(data, 0);
            displayUnreadCommentCountOnChatBubble(data);
        } else {
            hideShowReplySectionAndHandleBubbleWidth(View.GONE);
        }

        // Listeners and the ripple are set only on a first bind, so rebinding the same row does
        // not stack long-click subscriptions.
        if (It.isFalse(isReBind)) {
            setUpLongPressListener(itemView, data);
            showRippleOnChatBubbles();
        }

        // Each helper below sets visibility in both its branches, so a recycled row does not keep
        // state from a previous chat.
        displaySentIconAndChatProgressAndRetryIcon(data, isReBind);
        displayUserNameOnChatBubble(data, showChatHeader);
        displayHighlight(data);
        displayRepliedParentChat(data);
        if (It.isFalse(isReBind)) {
            // The click handler receives the adapter's current list and searches it when tapped.
            setUpRepliedParentChatViewClickListener(mChatListAdapterInterface.getModelChatList(), data);
            openCommentOrReplyWindow(data, mContext);

        } else {
            // A rebind hides both dividers even if inflateUnSeenOrDateDivider just showed them.
            hideUnreadDividerView();
            hideDateDividerView();
        }

        // The ripple is set on every bind, regardless of isReBind.
        showRippleOnChatBubbles();

        // Recipients are filled last and read from the database on this thread.
        setUpRecipients(data);

    }

    /**
     * Plays a fading highlight on rows whose highlight flag is set, for example after the user
     * jumped to a replied-to chat.
     */
    private void displayHighlight(ModelChat modelChat) {

        if (!(modelChat.showHighlight())) {
            //don't do anything
        } else {
            // A Handler created here posts to the looper of the binding thread. After 200 ms, the
            // container background animates from transparent_blue to transparent over 3000 ms
            // through ArgbEvaluator.
            new Handler().postDelayed(() -> {
                int colorFrom = mContext.getResources().getColor(R.color.transparent_blue);
                int colorTo = mContext.getResources().getColor(R.color.transparent);
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(3000);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        mContainerLayout.setBackgroundColor((int) animator.getAnimatedValue());
                    }

                });
                colorAnimation.start();

                colorAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // When the fade ends, the flag is cleared and the chat is upserted on the
                        // io scheduler. A later bind of this chat then does not replay the
                        // highlight, and errors are only printed.
                        Observable.just(modelChat)
                                .map(mChat -> {
                                    mChat.setHighlight(false);
                                    ORMQueries.upsertModelChat(mChat);
                                    return mChat;
                                })
                                .subscribeOn(Schedulers.io())
                                .subscribe(chat -> {

                                }, Throwable::printStackTrace);
                    }
                });
            }, 200);
        }
    }


    /**
     * Limits a text view to one line ending in an ellipsis.
     */
    private void showEllipsizeTextView(TextView textView) {
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setMaxLines(1);
    }

    /**
     * Allows a text view to wrap up to 10 lines with no ellipsis.
     */
    private void showFullSizeTextView(TextView textView) {
        textView.setEllipsize(null);
        textView.setSingleLine(false);
        textView.setMaxLines(10);
    }

    /**
     * Only the comment line's visibility changes; the bubble width is not touched here.
     */
    public void hideShowReplySectionAndHandleBubbleWidth(int visibility) {
        commentTextView.setVisibility(visibility);
    }


    /**
     * Own chats never show the header. Other chats show it only when showChatHeader is true, and
     * the name tap opens the sender's profile only when both the sender and group ids are present.
     */
    private void displayUserNameOnChatBubble(final ModelChat modelChat, boolean showChatHeader) {

        if (isMyChat) {
            headerLayout.setVisibility(View.GONE);
        } else {
            //Display the sender's name when the chat header is shown
            if (showChatHeader) {
                headerLayout.setVisibility(View.VISIBLE);
                // isMyChat is false in this branch, so setUserNameText takes its name-lookup path,
                // not the "you" label.
                setUserNameText(isMyChat, modelChat, mSenderNameTextView);
                mSenderNameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (It.isNotNull(modelChat.getFromUserId()) && It.isNotNull(modelChat.getGroupId())) {
                            mChatListAdapterInterface.openUserProfile(modelChat.getFromUserId());
                        }
                    }
                });
            } else {
                headerLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows the send status for chats from the user: a status icon when sent, a retry icon and
     * optional error text with an error background when submission failed, and a progress icon
     * otherwise. Chats not from the user hide all four status views and keep their current
     * background.
     */
    private void displaySentIconAndChatProgressAndRetryIcon(ModelChat modelChat, boolean isReBind) {

        if (It.isFalse(modelChat.fromSelf())) {
            progressImageView.setVisibility(View.GONE);
            imgVwStatus.setVisibility(View.GONE);
            retryImageView.setVisibility(View.GONE);
            errorTextView.setVisibility(View.GONE);
            return;
        }

        //Message is successfully sent to server
        if (ModelChat.isInSentState(modelChat)) {
            progressImageView.setVisibility(View.GONE);
            imgVwStatus.setVisibility(View.VISIBLE);
            retryImageView.setVisibility(View.GONE);
            errorTextView.setVisibility(View.GONE);
            bubbleBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_sent));
        } else if (ModelChat.isInSubmissionFailedState(modelChat)) {
            //Message sending is failed
            progressImageView.setVisibility(View.GONE);
            imgVwStatus.setVisibility(View.GONE);
            retryImageView.setVisibility(View.VISIBLE);

            // The error text is shown only when the chat carries a submission error message;
            // otherwise it is hidden so an earlier message does not linger.
            if (It.isNotEmpty(modelChat.getFormSubmissionErrorMessage())) {
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(modelChat.getFormSubmissionErrorMessage());
            } else {
                errorTextView.setVisibility(View.GONE);
            }

            bubbleBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_error));
            // The retry listener is attached on every bind, so it always retries the bound chat.
            retryImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mChatListAdapterInterface.retryChat(modelChat);
                }
            });
        } else {
            //Message is sending in progress
            progressImageView.setVisibility(View.VISIBLE);
            imgVwStatus.setVisibility(View.GONE);
            retryImageView.setVisibility(View.GONE);
            errorTextView.setVisibility(View.GONE);
            // The in-progress state uses the same background as the sent state; only the icons
            // differ.
            bubbleBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_sent));
        }
    }

    /**
     * Fetches the unread comment count off the main thread and redraws the comment line with it on
     * the main thread.
     */
    private void displayUnreadCommentCountOnChatBubble(ModelChat modelChat) {
        // The subscription is added to the adapter's shared composite, so it is disposed with that
        // composite rather than when this holder is recycled; the bound-id check inside guards
        // late results.
        mChatListAdapterInterface.getCompositeDisposable().add(mChatListAdapterInterface.getUnreadCommentCountObservable(modelChat.getChatId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer unreadCommentCount) {
                        // A null or zero count leaves the row as drawn with no unread pill, and so
                        // does a count that arrives after the holder was bound to another chat.
                        if (unreadCommentCount != null && unreadCommentCount > 0 && It.isSame(mBoundChatId, modelChat.getChatId())) {
                            setUpCommentTextView(modelChat, unreadCommentCount);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) throws Exception {
                        error.printStackTrace();
                    }
                }));
    }

    /**
     * Parses a comment from JSON with the application's ObjectMapper. It returns null for a blank
     * string or when readValue throws IOException, after printing the stack trace.
     */
    private ModelComment getModelComment(String json) {
        if (It.isNotEmpty(json)) {
            try {
                return ApplicationFile.getInstance().getObjectMapper().readValue(json, ModelComment.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Returns true when the item directly above has the same non-null sender and is not an
     * ABOUT_GROUP or NOTIFICATION item. Position 0 and a missing item above both give false, so
     * the header shows.
     */
    private boolean checkIfSameSenderAbove(int position) {
        if (position <= 0) {
            return false;
        }
        ModelChat modelChat = mChatListAdapterInterface.getItemAtPosition(position);
        ModelChat modelChatAbove = mChatListAdapterInterface.getItemAtPosition(position - 1);
        if (modelChatAbove == null) {
            return false;
        }
        return It.isTrue(modelChatAbove.getFromUserId() != null &&
                modelChat.getFromUserId() != null &&
                modelChat.getFromUserId().equals(modelChatAbove.getFromUserId()) &&
                It.isNotSame(modelChatAbove.getType(), "ABOUT_GROUP") &&
                It.isNotSame(modelChatAbove.getType(), "NOTIFICATION")
        );
    }

    /**
     * Sets both dividers to match showUnreadDivider and showDateDivider. In every case where a
     * divider shows, both texts are cleared first, then each shown divider refills its own text.
     */
    private boolean inflateUnSeenOrDateDivider(ModelChat modelChat, int position) {
        // showUnreadDivider can write the shared static unseen id, so calling it during a bind has
        // a side effect beyond this row.
        boolean showUnreadDivider = showUnreadDivider(position, modelChat);
        boolean showDateDivider = showDateDivider(position, modelChat);
        if (showUnreadDivider && showDateDivider) {
            mUnreadTextView.setText("");
            mDateTextView.setText("");
            showUnreadDividerView();
            showDateDividerView(modelChat);
        } else if (showUnreadDivider) {
            mUnreadTextView.setText("");
            mDateTextView.setText("");
            showUnreadDividerView();
            hideDateDividerView();
        } else if (showDateDivider) {
            mUnreadTextView.setText("");
            mDateTextView.setText("");
            hideUnreadDividerView();
            showDateDividerView(modelChat);
        } else {
            hideUnreadDividerView();
            hideDateDividerView();
        }
        return showUnreadDivider || showDateDivider;
    }

    /**
     * The unread divider always carries the same fixed "unread messages" string.
     */
    private void showUnreadDividerView() {
        mUnreadDividerContainerLinearLayout.setVisibility(View.VISIBLE);
        mUnreadTextView.setText(mContext.getString(R.string.text_unread_message));
    }

    private void hideUnreadDividerView() {
        mUnreadDividerContainerLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the local timestamp, matching showDateDivider; the header text comes from DateUtil for
     * that time.
     */
    private void showDateDividerView(ModelChat modelChat) {
        Date chatDate = new Date(modelChat.getLocalTimestamp());
        mDateTextView.setText(DateUtil.getHeaderDateForChatBubble(chatDate.getTime()));
        mDateDividerContainerLinearLayout.setVisibility(View.VISIBLE);
    }

    private void hideDateDividerView() {
        mDateDividerContainerLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Decides the unread divider from the static ChatListFragment.sUnseenMessageUUID, shared by
     * every row. The first bound chat that is unseen while the chat above it is seen claims that
     * id and shows the divider. Later binds of the same chat match the id at the top and show it
     * again, and no other chat can claim it while it is set.
     */
    private boolean showUnreadDivider(int index, ModelChat modelChat) {

        // This check runs before the index checks, so a chat at position 0 still shows the divider
        // if it already owns the id.
        if (ChatListFragment.sUnseenMessageUUID != null && ChatListFragment.sUnseenMessageUUID.equals(modelChat.getChatId())) {
            return true;
        }

        if (index == 0) {
            return false;
        }

        if (index < 0) {
            return false;
        }

        ModelChat previousChat = mChatListAdapterInterface.getItemAtPosition(index - 1);
        if (previousChat == null) {
            return false;
        }

        // For example, if row 4 is seen and row 5 is unseen, row 5 sets the static id and gets the
        // divider. If another row claimed the id first, row 5 gets none.
        boolean isLastChatRead = modelChat.isUnseen() && It.isFalse(previousChat.isUnseen());
        if (isLastChatRead && ChatListFragment.sUnseenMessageUUID == null) {
            ChatListFragment.sUnseenMessageUUID = modelChat.getChatId();
            return true;
        }

        return false;

    }

    /**
     * Shows a date divider when this chat and the one above it fall on different days by local
     * timestamp. A missing or non-positive timestamp on either side gives no divider.
     */
    private boolean showDateDivider(int index, ModelChat modelChat) {
        // The first item gets a date divider when it has a positive local timestamp.
        if (index == 0) {
            return modelChat.getLocalTimestamp() != null && modelChat.getLocalTimestamp() > 0;
        }

        if (index < 0) {
            return false;
        }

        ModelChat previousChat = mChatListAdapterInterface.getItemAtPosition(index - 1);
        if (previousChat == null) {
            return false;
        }

        // For example, a chat above at 23:50 one day and this chat at 00:10 the next give
        // different days, so a divider is drawn above this row.
        if ((modelChat.getLocalTimestamp() != null && modelChat.getLocalTimestamp() > 0) &&
                (previousChat.getLocalTimestamp() != null && previousChat.getLocalTimestamp() > 0)) {
            Date topDisplayedDate = new Date(modelChat.getLocalTimestamp());
            Date bottomDisplayedDate = new Date(previousChat.getLocalTimestamp());
            return It.isFalse(DateUtil.isSameDay(topDisplayedDate, bottomDisplayedDate));
        } else {
            return false;
        }
    }

    /**
     * Resets the text fields when the row is cleared and ends the search subscription so it stops
     * writing into this holder.
     */
    @Override
    public void clearView() {
        if (mDateTextView != null) {
            mDateTextView.setText("");
        }
        if (mDateTimeTextView != null) {
            mDateTimeTextView.setText("");
        }

        if (mSenderNameTextView != null) {
            mSenderNameTextView.setText("");
        }
        if (commentSearchDisposable != null) {
            commentSearchDisposable.dispose();
            commentSearchDisposable = null;
        }
    }

    /**
     * Chooses the displayed name: "you" for own chats, else the modified sender name, else the
     * chat's name, else a lookup through ChatUtilities from the sender id, phone and name.
     */
    private void setUserNameText(boolean myChat, ModelChat modelChat, TextView userName) {
        String modelChatUserName = modelChat.getName();
        if (myChat) {
            setUserName(userName, mContext.getString(R.string.you), modelChat.getGroupId());
        } else {
            if (It.isNotNull(modelChat.getModifiedChatSenderName())) {
                setUserName(userName, modelChat.getModifiedChatSenderName(), modelChat.getGroupId());
            } else if (It.isNotNull(modelChatUserName)) {
                setUserName(userName, modelChatUserName, modelChat.getGroupId());
            } else {
                setUserName(userName, getUserName(modelChat.getFromUserId(), modelChat.getSenderPhone(), modelChat.getSenderName(), mContext), modelChat.getGroupId());
            }

        }
    }

    /**
     * Sets the name and colors it from the palette. The key is name plus group id when a group is
     * given, so one name can get different colors in different groups.
     */
    private void setUserName(@NonNull TextView textView, @NonNull String name, UUID groupId) {
        textView.setText(name);
        String colorCodeForString;
        if (It.isNotNull(groupId)) {
            colorCodeForString = getColorCodeForString(name + groupId.toString());
        } else {
            colorCodeForString = getColorCodeForString(name);
        }
        textView.setTextColor(Color.parseColor(colorCodeForString));
    }

    /**
     * Delegates to ChatUtilities.getUserName; the result may be null, which setUpCommentTextView
     * replaces with an empty string.
     */
    private String getUserName(UUID fromUserId, String senderPhone, String senderName, Context context) {
        return ChatUtilities.getUserName(fromUserId, senderPhone, senderName, context);
    }

    /**
     * Renders "name message" through Html.fromHtml, colors the first name-length characters with
     * the sender's palette color, then starts search highlighting on that spannable. groupId must
     * be non-null because toString is called on it.
     */
    private void displayComment(String modelChatUserName, String commentMessage, UUID groupId) {
        String colorCodeForString = getColorCodeForString(modelChatUserName + groupId.toString());
        SpannableString spannableString = new SpannableString(
                Html.fromHtml(modelChatUserName + " " + commentMessage));
        spannableString
                .setSpan(new ForegroundColorSpan(Color.parseColor(colorCodeForString)),
                        0,
                        modelChatUserName.length(),
                        0);
        StyleSpan bold = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(bold, 0, modelChatUserName.length(), 0);
        commentTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
        attachCommentTextViewWithSearchObserver(spannableString);
    }

    /**
     * Each distinct search string rewrites the comment text with ChatUtil's highlighting of the
     * given spannable. Any earlier subscription is disposed first, so only one stays active per
     * holder.
     */
    private void attachCommentTextViewWithSearchObserver(SpannableString inputTextSpannable) {
        if (commentSearchDisposable != null) {
            commentSearchDisposable.dispose();
        }
        commentSearchDisposable = mChatListAdapterInterface.getSearchTextObservable()
                .distinctUntilChanged()
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String search) {
                        commentTextView.setText(ChatUtil.getHighlightedText(inputTextSpannable, search), TextView.BufferType.SPANNABLE);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) throws Exception {
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Only chats with a parent chat get a click handler on the reply preview; tapping it searches
     * the list for the parent's id.
     */
    private void setUpRepliedParentChatViewClickListener(List<ModelChat> modelChatList, ModelChat modelChat) {
        if (It.isNotNull(modelChat.getParentChat())) {
            chatReplyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scrollToParentChatAndHighlight(modelChatList, modelChat.getParentChat().getChatId().toString());
                }
            });
        }
    }

    /**
     * Finds the parent chat by id in the adapter's loaded list. If found, it sets the highlight
     * flag, refreshes that row so displayHighlight plays, and scrolls to it. If not found, it
     * shows a toast asking to load more chats.
     */
    private void scrollToParentChatAndHighlight(List<ModelChat> modelChatList, String chatId) {
        int pos = -1;
        ModelChat data = null;
        for (ModelChat modelChat : modelChatList) {
            // pos counts each row checked, so on a match it equals that row's index.
            pos++;
            if (It.isSame(modelChat.getChatId().toString(), chatId)) {
                data = modelChat;
                break;
            }
        }
        // Parent chat is not in the loaded list
        if (data == null) {
            // Without a match the loop leaves pos at the last index, for example 2 for a
            // three-item list, so it is reset to -1 to take the toast branch.
            pos = -1;
        }
        if (It.isNotSame(pos, -1)) {
            if (data != null) {
                data.setHighlight(true);
            }
            // notifyItemChanged makes the adapter rebind that row, which reads the new highlight
            // flag and runs the fade.
            mChatListAdapterInterface.getChatRecyclerView().getAdapter().notifyItemChanged(pos);
            mChatListAdapterInterface.getChatRecyclerView().scrollToPosition(pos);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.load_more_chat_to_see_replied_chat), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a preview of the replied-to parent: sender name, then an icon or thumbnail and label
     * by parent type. The parent is also read from the database only to get its first media item,
     * which the IMAGE and VIDEO thumbnails use.
     */
    private void displayRepliedParentChat(ModelChat modelChat) {
        ParentChat parentChat = modelChat.getParentChat();
        MediaAnswer mediaAnswer = null;
        if (It.isNotNull(parentChat)) {
            // The stored parent may be missing or have no media; mediaAnswer then stays null and
            // no thumbnail is loaded.
            ModelChat modelChatParent = ORMQueries.getChatWithId(parentChat.getChatId());
            if (It.isNotNull(modelChatParent) && It.isNotNull(modelChatParent.getMedia()) && !modelChatParent.getMedia().isEmpty()) {
                mediaAnswer = modelChatParent.getMedia().get(0);
            }
        }

        if (It.isNotNull(parentChat)) {
            ParentChatSender parentChatSender = parentChat.getParentChatSender();
            // The name is set only when the parent sender has a non-empty name; otherwise the text
            // view keeps whatever it held before.
            if (It.isNotNull(parentChatSender) && It.isNotEmpty(parentChatSender.getUserName())) {
                setUserName(repliedUserNameText, parentChat.getParentChatSender().getUserName(), modelChat.getGroupId());
            }
            this.chatReplyLayout.setVisibility(View.VISIBLE);

            parentChat.getParentChatSender();
            // Types not listed here leave the image and label views as they were.
            switch (parentChat.getType()) {
                case "TEXT":
                    replyChatImageView.setVisibility(View.GONE);
                    repliedCommentMessageTxt.setText(parentChat.getText());
                    break;
                case "IMAGE":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    // Image, video, audio, location and contact previews show the type string
                    // itself as the label.
                    repliedCommentMessageTxt.setText(parentChat.getType());
                    loadImageUsingGlide(replyChatImageView, mediaAnswer);
                    break;
                case "VIDEO":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    repliedCommentMessageTxt.setText(parentChat.getType());
                    loadImageUsingGlide(replyChatImageView, mediaAnswer);
                    break;

                case "AUDIO":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    repliedCommentMessageTxt.setText(parentChat.getType());
                    replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_audio));
                    replyChatImageView.setPadding(UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext));
                    break;

                case "FILE":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    // FILE previews show the file name and pick an icon by checking the content
                    // type for PDF, Word, Excel or PowerPoint MIME strings, falling back to a
                    // generic file icon.
                    repliedCommentMessageTxt.setText(parentChat.getMediaInfo().getName());
                    if (parentChat.getMediaInfo().getContentType().contains("application/pdf")) {
                        replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_pdf));
                    } else if (parentChat.getMediaInfo().getContentType().contains("application/msword")) {
                        replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_ic_word));
                    } else if (parentChat.getMediaInfo().getContentType().contains("application/vnd.ms-excel")) {
                        replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_excel));
                    } else if (parentChat.getMediaInfo().getContentType().contains("application/vnd.ms-powerpoint")) {
                        replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ppt));
                    } else {
                        replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_file));
                    }
                    replyChatImageView.setPadding(UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext));
                    break;

                case "LOCATION":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    repliedCommentMessageTxt.setText(parentChat.getType());
                    replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_location));
                    replyChatImageView.setPadding(UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext));
                    break;

                case "CONTACT":
                    replyChatImageView.setVisibility(View.VISIBLE);
                    repliedCommentMessageTxt.setText(parentChat.getType());
                    replyChatImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_contact_48));
                    replyChatImageView.setPadding(UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext), UtilitiesView.convertDpToPixel(4, mContext));
                    break;
            }


        } else {
            // The view is null-checked here before being hidden.
            if (chatReplyLayout != null) {
                this.chatReplyLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Loads the media thumbnail with a placeholder, caching source data on disk. With no media or
     * thumbnail nothing is loaded, so the view keeps its earlier image.
     */
    private void loadImageUsingGlide(ImageView imageView, MediaAnswer mediaAnswer) {
        if (It.isNotNull(mediaAnswer) && It.isNotNull(mediaAnswer.getThumbnail()))
            GlideApp.with(ApplicationFile.getInstance())
                    .load(mediaAnswer.getThumbnail())
                    .placeholder(R.drawable.vector_thumbnail_image)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView);
    }

    /**
     * Loads a video thumbnail from a path with the video placeholder, disk-caching source data; a
     * blank path loads nothing.
     */
    private void loadImageUsingGlideForVideo(ImageView imageView, String videoPath) {
        if (It.isNotEmpty(videoPath))
            GlideApp.with(ApplicationFile.getInstance())
                    .load(videoPath)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.thumbnail_video)
                    .into(imageView);
    }

    /**
     * Maps a string to a palette color by summing its char codes and taking the sum modulo the
     * palette size. For example, "ab" sums to 97 + 98 = 195, and with 10 colors that picks index
     * 5. An empty string sums to 0 and picks the first color, and the same string always gets the
     * same color.
     */
    String getColorCodeForString(String senderName) {
        int len = senderName.length();
        int sum = 0;

        for (int i = 0; i < len; i++) {
            sum += Character.valueOf(senderName.charAt(i));
        }
        // The palette must not be empty, because the modulo would divide by zero.
        return chatBubbleColorCodes[sum % chatBubbleColorCodes.length];
    }
}

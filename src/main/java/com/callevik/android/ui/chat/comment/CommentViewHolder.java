/*
 * Binds one chat comment to its row. The row shows the sender name in a colour picked from the
 * name and group, the message as HTML, a date string, a delivery tick, a retry button or progress
 * bar for unsent comments, and a quote of the comment being replied to. bindView is the entry
 * point: it sets up the tap, long-press and reply-tap listeners and calls the private helpers.
 * Parent comments and the colour palette are looked up through CommentsAdapterInterface. Because
 * bindView only ever shows the reply block, clearView must run before a holder is reused so the
 * block is hidden again.
 */
package com.callevik.android.ui.chat.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jobs.SendCommentJob;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.R;
import com.callevik.android.adapters.AdapterChatLongPress;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ChatBubbleOption;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.comments.CommentsAdapterInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.date.DateUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.commentMessageTxt)
    TextView commentMessageTxt;

    @BindView(R.id.userNameTxt)
    TextView commentUserNameTxt;

    @BindView(R.id.timeTxt)
    TextView commentTimeTxt;

    @BindView(R.id.retryImageButton)
    ImageButton retryButton;

    @BindView(R.id.imgVwStatus)
    ImageView imgVwStatus;

    @BindView(R.id.chatProgressBar)
    ProgressBar progressBar;

    @BindView(R.id.replied_comment_relative_layout)
    RelativeLayout repliedCommentRelativeLayout;

    @BindView(R.id.repliedUserNameText)
    TextView repliedUserNameText;

    @BindView(R.id.repliedCommentMessageTxt)
    TextView repliedCommentMessageTxt;

    @BindView(R.id.view_color_strip)
    View viewColorStrip;

    @BindView(R.id.comment_parent_relative_layout)
    RelativeLayout commentParentRelativeLayout;

    private final View itemView;
    private final Context mContext;
    private final CommentsAdapterInterface mCommentsAdapterInterface;
    /**
     * Holds the comment this holder currently shows; the delayed highlight code compares against
     * it to detect that the holder was rebound to another comment meanwhile.
     */
    private ModelComment mBoundComment;

    public CommentViewHolder(@NonNull View itemView, Context context, CommentsAdapterInterface commentsAdapterInterface) {
        super(itemView);
        this.itemView = itemView;
        this.mContext = context;
        this.mCommentsAdapterInterface = commentsAdapterInterface;
        // Binding after super() fills every @BindView field before bindView can touch them.
        ButterKnife.bind(this, itemView);
    }

    public void bindView(@NonNull ModelComment modelComment, int position) {

        mBoundComment = modelComment;
        UUID userId = modelComment.getFromUserId();

        Preferences preferences = ApplicationFile.getInstance().getPreferences();


        // A tap and a long press open the same options menu; returning true consumes the long
        // press so no click fires after it.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getOptionForComment(modelComment);
                return true;
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOptionForComment(modelComment);
            }
        });

        String fromUser = modelComment.getName();

        // When no name resolves, the "unknown" label is shown, but the colour below is still
        // computed from the null name, which getColorCodeForString turns into the text "null".
        String userName = getUserName(userId, modelComment.getFromPhone(), fromUser, mContext);
        if (userName != null) {
            commentUserNameTxt.setText(userName.trim());
        } else {
            commentUserNameTxt.setText(mContext.getResources().getString(R.string.unknown));

        }

        setUserNameTextColor(modelComment.getGroupId(), userName, commentUserNameTxt);

        commentMessageTxt.setText(Html.fromHtml(modelComment.getCommentText().trim()));

        UtilitiesString.linkifyText(commentMessageTxt);

        String timeDateStr = "";
        // The local timestamp wins over the server one; with neither set the date string stays
        // empty, while the year-old check below always reads the server timestamp.
        if (It.isNotNull(modelComment.getLocalTimeStamp())) {
            timeDateStr = new UtilitiesDateTime().extractDateStrFromDate(new Date(modelComment.getLocalTimeStamp()));
        } else if (It.isNotNull(modelComment.getServerTimeStamp())) {
            timeDateStr = new UtilitiesDateTime().extractDateStrFromDate(new Date(modelComment.getServerTimeStamp()));
        }
        String time = new UtilitiesDateTime().extractDateTimeFromDateTime(DateUtil.isYearsOld(modelComment.getServerTimeStamp(), 1.0f), timeDateStr);

        setUpCommentRetryView(modelComment, retryButton, progressBar);
        // Setting an empty string explicitly keeps a reused row from showing the previous
        // comment's time.
        if (It.isNotEmpty(time)) {
            commentTimeTxt.setText(time);
        } else {
            commentTimeTxt.setText("");
        }


        // A comment with no sender id counts as someone else's, so the tick is shown only for the
        // logged-in user's own comments whose status is exactly "SENT".
        if (userId == null || !userId.equals(preferences.getLoggedInUserId())) {
            imgVwStatus.setVisibility(View.GONE);

        } else {
            imgVwStatus.setVisibility(View.GONE);
            if (modelComment.getStatus().equals("SENT")) {
                imgVwStatus.setVisibility(View.VISIBLE);
            } else {
                imgVwStatus.setVisibility(View.GONE);
            }
        }

        if (It.isNotNull(modelComment.getParentId())) {
            repliedCommentRelativeLayout.setVisibility(View.VISIBLE);
            // The parent is resolved through the adapter; if it is not found, both labels are
            // emptied but the reply block stays visible.
            ModelComment parentModelComment = mCommentsAdapterInterface.getModelComment(modelComment.getParentId());
            if (It.isNotNull(parentModelComment)) {
                String parentUserName = getUserName(parentModelComment.getFromUserId(), parentModelComment.getFromPhone(), parentModelComment.getName(), mContext);

                setParentUserNameAndViewStripColor(parentModelComment.getGroupId(), parentUserName, repliedUserNameText, viewColorStrip);

                repliedUserNameText.setText(parentUserName);
                repliedCommentMessageTxt.setText(Html.fromHtml(parentModelComment.getCommentText().trim()));
            } else {
                repliedUserNameText.setText("");
                repliedCommentMessageTxt.setText("");
            }
        }

        // The highlight runs only after a 500 ms delay, so the background colour set just below is
        // applied first and the fade then overrides it, ending at transparent.
        displayHighlight(modelComment);

        if (It.isTrue(modelComment.isUnseen())) {
            commentParentRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            commentParentRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.comment_read_mode_color));
        }

        // This listener is attached on every bind, but the block can only be tapped while it is
        // visible, which needs a non-null parent id.
        repliedCommentRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentsAdapterInterface.scrollToParentModelComment(modelComment.getParentId());
            }
        });
    }

    /**
     * Uses the same colour key as setUserNameTextColor, name plus group id, so a quoted author
     * gets one colour for both the name and the strip, and the same name can differ between
     * groups.
     */
    private void setParentUserNameAndViewStripColor(UUID groupId, String userName, TextView textView, View view) {
        String colorCode;
        if (It.isNotNull(groupId)) {
            colorCode = getColorCodeForString(userName + groupId.toString());
        } else {
            colorCode = getColorCodeForString(userName);
        }
        textView.setTextColor(Color.parseColor(colorCode));
        view.setBackgroundColor(Color.parseColor(colorCode));
    }

    private void setUserNameTextColor(UUID groupId, String userName, TextView textView) {
        String colorCode;
        if (It.isNotNull(groupId)) {
            colorCode = getColorCodeForString(userName + groupId.toString());
        } else {
            colorCode = getColorCodeForString(userName);
        }
        textView.setTextColor(Color.parseColor(colorCode));
    }

    private String getUserName(UUID userId, String fromPhone, String fromUser, Context mContext) {
        return ChatUtilities.getUserName(userId, fromPhone, fromUser, mContext);
    }

    /**
     * For a highlighted comment, waits 500 ms, fades the row background from transparent_blue to
     * transparent over 3000 ms, and then clears the flag so the highlight does not replay on a
     * later bind of the same object.
     */
    private void displayHighlight(ModelComment modelComment) {
        if (modelComment.isHighlight()) {
            CommentViewHolder commentViewHolder = this;
            new Handler().postDelayed(() -> {
                // Both here and in the update listener, the identity check stops a recycled holder
                // from animating a row that now shows a different comment.
                if (commentViewHolder.mBoundComment != modelComment) return;
                RelativeLayout relativeLayout = commentViewHolder.commentParentRelativeLayout;
                int colorFrom = commentViewHolder.mContext.getResources().getColor(R.color.transparent_blue);
                int colorTo = commentViewHolder.mContext.getResources().getColor(R.color.transparent);
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(3000); // milliseconds
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        if (commentViewHolder.mBoundComment == modelComment) {
                            relativeLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                        }
                    }

                });
                colorAnimation.start();

                // The end listener is added right after start(), yet it still receives the end
                // callback, which arrives on a later frame.
                colorAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The flag is cleared on the io scheduler; any error is only printed.
                        Observable.just(modelComment).map(modelComment -> {
                            modelComment.setHighlight(false);
                            return modelComment;
                        }).subscribeOn(Schedulers.io()).subscribe(modelComment1 -> {
                        }, Throwable::printStackTrace);
                    }
                });
            }, 500);
        }
    }

    /**
     * Resets the state that bindView sets only one way, the reply block's visibility, and zeroes
     * the parent layout's margins.
     */
    public void clearView() {
        repliedCommentRelativeLayout.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                commentParentRelativeLayout.getLayoutParams();
        UtilitiesView.setMargins(commentParentRelativeLayout, 0, 0, 0, 0);
    }

    /**
     * Sums the char codes and takes the sum modulo the palette length, so equal strings always get
     * the same colour; for example, "ab" gives 97+98=195, which with ten colours picks index 5.
     */
    private String getColorCodeForString(String username) {

        // String.valueOf maps a null name to "null", so the loop never hits a null string.
        username = String.valueOf(username);
        int length = username.length();
        int hashCode = 0;
        for (int i = 0; i < length; i++) {
            hashCode = hashCode + Character.valueOf(username.charAt(i));
        }

        int index = hashCode % mCommentsAdapterInterface.getChatBubbleColorCodes().length;

        return mCommentsAdapterInterface.getChatBubbleColorCodes()[index];

    }

    /**
     * Has three states: "SENT" hides both views, a set retry flag shows only the retry button, and
     * anything else is treated as in progress and shows only the spinner.
     */
    private void setUpCommentRetryView(ModelComment modelComment, ImageButton retryImgBtn, ProgressBar progressBar) {
        if (modelComment.getStatus().equals("SENT")) {
            retryImgBtn.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (modelComment.getRetry()) {
            retryImgBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            retryImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry flag is cleared and saved before queuing SendCommentJob, so a
                    // rebind shows the spinner rather than the button while the job runs.
                    modelComment.setRetry(false);
                    ModelComment.upsert(modelComment, false, false);
                    ApplicationFile.getInstance().getJobManager().addJobInBackground(new SendCommentJob(modelComment, true));
                }
            });
        } else {
            retryImgBtn.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * COPY is always offered; CALL and CHAT are added only when the sender id is known and belongs
     * to another user.
     */
    private void getOptionForComment(ModelComment modelComment) {
        ArrayList<Object> list = new ArrayList<>();
        list.add(new ChatBubbleOption(modelComment.getCommentId(), ChatBubbleOption.COPY));
        if (modelComment.getFromUserId() != null && !modelComment.getFromUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId())) {
            list.add(new ChatBubbleOption(modelComment.getCommentId(), ChatBubbleOption.CALL));
            list.add(new ChatBubbleOption(modelComment.getCommentId(), ChatBubbleOption.CHAT));
        }
        SpinnerFragment.showOptionsList(new AdapterChatLongPress(mContext, R.layout.tab_longpress_chatlist, list),
                "Option list", null, new CallBackSpinner() {
                    @Override
                    public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
                        // The chosen option is read back from the list adapter, and the action is
                        // picked by comparing its title.
                        ListView lv = (ListView) parent;
                        ChatBubbleOption chatBubbleOption = (ChatBubbleOption) lv.getAdapter().getItem(position);

                        if (ChatBubbleOption.CALL.equals(chatBubbleOption.getOptionTitle())) {
                            AppIntents.call(mContext, modelComment.getFromPhone());
                        } else if (ChatBubbleOption.COPY.equals(chatBubbleOption.getOptionTitle())) {
                            UtilitiesString.copyToClipBoard(mContext, modelComment.getCommentText());
                        } else if (ChatBubbleOption.CHAT.equals(chatBubbleOption.getOptionTitle())) {
                            // Chat opens only if the sender exists in the local contacts;
                            // otherwise a toast is shown, and a database error is just printed.
                            ModelContact modelContact = null;
                            try {
                                if (modelComment.getFromUserId() != null)
                                    modelContact = ORMQueries.getFriendByUserId(modelComment.getFromUserId());
                                if (modelContact != null)
                                    AppIntents.openUserChatScreen(mContext, modelContact);
                                else
                                    UtilitiesView.showToastWithString("User does not exists in your contact list");
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}

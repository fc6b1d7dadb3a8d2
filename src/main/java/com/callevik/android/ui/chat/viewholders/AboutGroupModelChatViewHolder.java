package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.ModelChat;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.date.DateUtil;

import java.util.Date;

/**
 * Group-info row. An unread divider, a date divider or both are inflated lazily from a ViewStub
 * above the text.
 */
public class AboutGroupModelChatViewHolder extends ChatBaseViewHolder<ModelChat> {

    public LinearLayout mDateDividerContainerLinearLayout;
    public TextView mDateTextView;
    public View mDividerView;
    public LinearLayout mUnreadDividerContainerLinearLayout;
    public TextView mUnreadTextView;
    @BindView(R.id.divider_stub)
    public ViewStub mUnreadAndDateDividerViewStub;
    @BindView(R.id.about_group_text_view)
    TextView mAboutGroupTextView;
    private final ChatListAdapterInterface mChatListAdapterInterface;
    private final Context mContext;

    /**
     * ButterKnife binds only the stub and the text view. The divider fields stay null until the
     * stub is inflated.
     */
    public AboutGroupModelChatViewHolder(@NonNull View itemView, Context context, ChatListAdapterInterface chatListAdapterInterface) {
        super(itemView);
        ButterKnife.bind(AboutGroupModelChatViewHolder.this, itemView);
        mContext = context;
        mChatListAdapterInterface = chatListAdapterInterface;
    }

    @Override
    public void bindView(ModelChat item, int position, boolean isCurrentSearchResult) {
        // Dividers are set first. A failure in the text lookup below is caught and cannot skip
        // them.
        inflateUnSeenOrDateDivider(item, position);
        try {
            // Prefer the readable group notification text. Fall back to the raw message text when
            // it is empty. On an exception the text is not changed by this call.
            if (It.isNotEmpty(UtilitiesString.getReadableNotificationInfoForGroup(ApplicationFile.getInstance().getPreferences(),
                    item.getGroupId(), item.getText()))) {
                mAboutGroupTextView.setText(UtilitiesString.getReadableNotificationInfoForGroup(ApplicationFile.getInstance().getPreferences(),
                        item.getGroupId(), item.getText()));
            } else {
                mAboutGroupTextView.setText(item.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch sets both dividers explicitly because the holder is recycled. A divider shown
     * for an earlier item must be hidden again.
     */
    private void inflateUnSeenOrDateDivider(ModelChat item, int position) {
        boolean showUnSeenDate = showUnreadDivider(position, item);
        boolean showDate = showDateDivider(position, item);

        if (showUnSeenDate && showDate) {
            inflateDividerView();
            showUnreadDividerView();
            showDateDividerView(item);
            return;
        }

        if (showUnSeenDate) {
            inflateDividerView();
            showUnreadDividerView();
            hideDateDividerView();
            return;

        }

        if (showDate) {
            inflateDividerView();
            hideUnreadDividerView();
            showDateDividerView(item);
            return;

        }

        hideUnreadDividerView();
        hideDateDividerView();


    }

    private void inflateDividerView() {
        // Inflate only once. After a ViewStub inflates it leaves its parent, and a second
        // inflate() throws, which is caught below. Note that && binds tighter than || here.
        if (this.mUnreadDividerContainerLinearLayout == null && this.mDateDividerContainerLinearLayout == null || this.mDividerView == null) {
            // The listener is set before inflate() so the divider fields are filled during the
            // inflate call itself.
            this.mUnreadAndDateDividerViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                public void onInflate(ViewStub stub, View inflatedView) {
                    AboutGroupModelChatViewHolder.this.mDividerView = inflatedView;
                    AboutGroupModelChatViewHolder.this.mUnreadDividerContainerLinearLayout = (LinearLayout) AboutGroupModelChatViewHolder.this.mDividerView.findViewById(R.id.unread_divider_container);
                    AboutGroupModelChatViewHolder.this.mUnreadTextView = (TextView) AboutGroupModelChatViewHolder.this.mDividerView.findViewById(R.id.unreadText);
                    // Starts blank; showUnreadDividerView() sets the label.
                    AboutGroupModelChatViewHolder.this.mUnreadTextView.setText("");
                    AboutGroupModelChatViewHolder.this.mDateDividerContainerLinearLayout = AboutGroupModelChatViewHolder.this.mDividerView.findViewById(R.id.date_divider_container);
                    AboutGroupModelChatViewHolder.this.mDateTextView = AboutGroupModelChatViewHolder.this.mDividerView.findViewById(R.id.dateText);
                }
            });
            try {
                this.mUnreadAndDateDividerViewStub.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showUnreadDividerView() {
        // If inflation failed these fields stay null and the divider is skipped without error.
        if (this.mUnreadDividerContainerLinearLayout != null && this.mUnreadTextView != null) {
            this.mUnreadDividerContainerLinearLayout.setVisibility(View.VISIBLE);
            this.mUnreadTextView.setText(this.mContext.getString(R.string.text_unread_message));
        }
    }

    private void hideUnreadDividerView() {
        if (this.mDividerView != null && this.mUnreadDividerContainerLinearLayout != null) {
            this.mUnreadDividerContainerLinearLayout.setVisibility(View.GONE);
        }
    }

    private void showDateDividerView(ModelChat modelMessage) {
        Date date = new Date(modelMessage.getLocalTimestamp());

        if (this.mDateDividerContainerLinearLayout != null && this.mDateTextView != null) {
            this.mDateTextView.setText(DateUtil.getHeaderDateForChatBubble(date.getTime()));
            this.mDateDividerContainerLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideDateDividerView() {
        if (this.mDividerView != null && this.mDateDividerContainerLinearLayout != null) {
            this.mDateDividerContainerLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True for the item whose chat ID equals ChatListFragment.sUnseenMessageUUID. Also true for
     * the first unseen item after a seen one while no marker is set. In that case the static
     * marker is recorded, so later binds keep the divider on the same item.
     */
    private boolean showUnreadDivider(int position, ModelChat item) {
        ModelChat previousModelMessage;
        if (ChatListFragment.sUnseenMessageUUID != null && ChatListFragment.sUnseenMessageUUID.equals(item.getChatId())) {
            return true;
        }

        if (position == 0) {
            return false;
        }

        if (position < 0) {
            return false;
        }

        // A null previous item means no divider.
        previousModelMessage = mChatListAdapterInterface.getItemAtPosition(position - 1);

        if (previousModelMessage == null) {
            return false;
        }

        boolean currentMessageUnReadStatus = item.isUnseen();
        if (currentMessageUnReadStatus && It.isFalse(previousModelMessage.isUnseen()) && ChatListFragment.sUnseenMessageUUID == null) {
            ChatListFragment.sUnseenMessageUUID = item.getChatId();
            return true;
        }

        return false;
    }


    /**
     * Shows a date above the first row and wherever the local day differs from the previous row's
     * day. A missing or non-positive timestamp on either row suppresses it.
     */
    private boolean showDateDivider(int position, ModelChat item) {
        ModelChat previousModelMessage;

        if (position == 0) {
            return true;
        }

        if (position < 0) {
            return false;
        }


        previousModelMessage = mChatListAdapterInterface.getItemAtPosition(position - 1);

        if (previousModelMessage == null) {
            return false;
        }

        if (item.getLocalTimestamp() == null || item.getLocalTimestamp() <= 0 ||
                previousModelMessage.getLocalTimestamp() == null || previousModelMessage.getLocalTimestamp() <= 0) {
            return false;
        }

        return It.isFalse(DateUtil.isSameDay(new Date(item.getLocalTimestamp()), new Date(previousModelMessage.getLocalTimestamp())));
    }

    /**
     * mDateTextView stays null until the stub has been inflated.
     */
    @Override
    public void clearView() {
        if (mDateTextView != null) {
            mDateTextView.setText("");
        }
        mAboutGroupTextView.setText("");
    }
}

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
 * Row for a notification message, with optional unread and date dividers above the text.
 */
public class NotificationModelChatViewHolder extends ChatBaseViewHolder<ModelChat> {

    public LinearLayout mDateDividerContainerLinearLayout;
    public TextView mDateTextView;
    public View mDividerView;
    @BindView(R.id.notification_text_view)
    TextView mNotificationTextView;
    @BindView(R.id.divider_stub)
    public ViewStub mUnreadAndDateDividerViewStub;
    /**
     * The divider views stay null until the stub is inflated, so every show and hide helper checks
     * them first.
     */
    public LinearLayout mUnreadDividerContainerLinearLayout;
    public TextView mUnreadTextView;
    private final Context mContext;
    private final ChatListAdapterInterface mChatListAdapterInterface;

    public NotificationModelChatViewHolder(@NonNull View itemView, Context context,
                                           ChatListAdapterInterface chatListAdapterInterface) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        mChatListAdapterInterface = chatListAdapterInterface;
    }

    @Override
    public void bindView(ModelChat modelChat, int position, boolean showHeader) {
        // Dividers are set up before the text on every bind, so a recycled row never keeps the
        // previous row's divider state.
        inflateUnSeenOrDateDivider(modelChat, position);
        try {
            // Uses the readable group form of the text when it is non-empty, and otherwise shows
            // the raw text.
            if (It.isNotEmpty(UtilitiesString.getReadableNotificationInfoForGroup(
                    ApplicationFile.getInstance().getPreferences(), modelChat.getGroupId(), modelChat.getText()))) {
                mNotificationTextView.setText(UtilitiesString.getReadableNotificationInfoForGroup(
                        ApplicationFile.getInstance().getPreferences(), modelChat.getGroupId(),
                        modelChat.getText()));
            } else {
                mNotificationTextView.setText(modelChat.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void inflateUnSeenOrDateDivider(ModelChat modelChat, int position) {
        boolean showUnseenDivider = showUnreadDivider(position, modelChat);
        boolean showDateDivider = showDateDivider(position, modelChat);
        // Both dividers live in one inflated layout, so each branch inflates it and then sets the
        // visibility of both halves.
        if (showUnseenDivider && showDateDivider) {
            inflateDividerView();
            showUnreadDividerView();
            showDateDividerView(modelChat);
        } else if (showUnseenDivider) {
            inflateDividerView();
            showUnreadDividerView();
            hideDateDividerView();
        } else if (showDateDivider) {
            inflateDividerView();
            hideUnreadDividerView();
            showDateDividerView(modelChat);
        } else {
            hideUnreadDividerView();
            hideDateDividerView();
        }
    }

    /**
     * A ViewStub inflates only once, so inflation is skipped once the inflated views are captured.
     * A repeated inflate throws, and that is only logged.
     */
    private void inflateDividerView() {
        if (((mUnreadDividerContainerLinearLayout == null) && (mDateDividerContainerLinearLayout == null)) ||
                (mDividerView == null)) {
            mUnreadAndDateDividerViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    NotificationModelChatViewHolder.this.mDividerView = inflated;
                    NotificationModelChatViewHolder.this.mUnreadDividerContainerLinearLayout = ((LinearLayout) NotificationModelChatViewHolder.this.mDividerView.findViewById(R.id.unread_divider_container));
                    NotificationModelChatViewHolder.this.mUnreadTextView = ((TextView) NotificationModelChatViewHolder.this.mDividerView.findViewById(R.id.unreadText));
                    // The unread label starts empty and is filled only by showUnreadDividerView.
                    NotificationModelChatViewHolder.this.mUnreadTextView.setText("");
                    NotificationModelChatViewHolder.this.mDateDividerContainerLinearLayout = ((LinearLayout) NotificationModelChatViewHolder.this.mDividerView.findViewById(R.id.date_divider_container));
                    NotificationModelChatViewHolder.this.mDateTextView = ((TextView) NotificationModelChatViewHolder.this.mDividerView.findViewById(R.id.dateText));
                }
            });
            try {
                mUnreadAndDateDividerViewStub.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showUnreadDividerView() {
        if ((this.mUnreadDividerContainerLinearLayout != null) && (this.mUnreadTextView != null)) {
            this.mUnreadDividerContainerLinearLayout.setVisibility(View.VISIBLE);
            this.mUnreadTextView.setText(mContext.getString(R.string.text_unread_message));
        }
    }

    private void hideUnreadDividerView() {
        if ((this.mDividerView != null) && (this.mUnreadDividerContainerLinearLayout != null)) {
            this.mUnreadDividerContainerLinearLayout.setVisibility(View.GONE);
        }
    }

    private void showDateDividerView(ModelChat modelChat) {
        Date modelChatTime = new java.util.Date(modelChat.getLocalTimestamp());
        if ((this.mDateDividerContainerLinearLayout != null) && (this.mDateTextView != null)) {
            this.mDateTextView.setText(DateUtil.getHeaderDateForChatBubble(modelChatTime.getTime()));
            this.mDateDividerContainerLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideDateDividerView() {
        if ((this.mDividerView != null) && (this.mDateDividerContainerLinearLayout != null)) {
            this.mDateDividerContainerLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Decides the unread divider. A message matching the id stored in
     * ChatListFragment.sUnseenMessageUUID always gets it, so the divider stays on that message
     * across rebinds.
     */
    private boolean showUnreadDivider(int position, ModelChat modelChat) {
        if (ChatListFragment.sUnseenMessageUUID != null && ChatListFragment.sUnseenMessageUUID == modelChat.getChatId()) {
            return true;
        }
        // The first row and invalid positions have no earlier row to compare with.
        if (position == 0) {
            return false;
        }
        if (position < 0) {
            return false;
        }
        ModelChat previousModelChat = mChatListAdapterInterface.getItemAtPosition(position - 1);
        if (previousModelChat == null) return false;
        // The boundary is an unseen message directly after one that is not unseen.
        boolean showDivider = modelChat.isUnseen() && It.isFalse(previousModelChat.isUnseen());
        // Only the first boundary found while no id is stored claims the divider. Later boundaries
        // return false until the stored id is cleared.
        if (showDivider && ChatListFragment.sUnseenMessageUUID == null) {
            ChatListFragment.sUnseenMessageUUID = modelChat.getChatId();
            return true;
        }
        return false;
    }

    /**
     * The first row always gets a date divider. Other rows get one only when both timestamps are
     * positive and fall on different days; 23:59 then 00:01 the next day shows one.
     */
    private boolean showDateDivider(int position, ModelChat modelChat) {
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        ModelChat previousModelChat = mChatListAdapterInterface.getItemAtPosition(position - 1);
        // A missing earlier row, or a null or non-positive timestamp, shows no date divider.
        if (previousModelChat == null) {
            return false;
        } else {
            if (modelChat.getLocalTimestamp() != null && modelChat.getLocalTimestamp() > 0 &&
                    previousModelChat.getLocalTimestamp() != null && previousModelChat.getLocalTimestamp() > 0) {
                Date currentModelChatTime = new Date(modelChat.getLocalTimestamp());
                Date previousModelChatTime = new Date(previousModelChat.getLocalTimestamp());
                return It.isFalse(DateUtil.isSameDay(currentModelChatTime, previousModelChatTime));
            } else {
                return false;
            }
        }
    }

    /**
     * Only the text is reset here; divider visibility is settled again on the next bindView.
     */
    @Override
    public void clearView() {
        if (mDateTextView != null) {
            mDateTextView.setText("");
        }
        mNotificationTextView.setText("");
    }
}

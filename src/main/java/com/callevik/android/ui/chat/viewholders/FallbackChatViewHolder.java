/*
 * Chat row that shows a fixed notice from R.string.Older_Version, with its first 13 characters in
 * bold red. Taps on the row's layout or its update label open the Play Store through DeviceUtil.
 * The notice is styled once in the constructor because it doesn't depend on the message; binding
 * only hides the reply section.
 */
package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevik.android.R;
import com.callevik.android.models.ModelChat;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.utils.Device.DeviceUtil;

public class FallbackChatViewHolder extends ContainerModelChatViewHolder2<ModelChat> {
    TextView textInfoUpdate;

    public FallbackChatViewHolder(@NonNull View view, Context context, ChatListAdapterInterface chatListAdapterInterface) {
        super(view, context, chatListAdapterInterface);
        this.textInfoUpdate = (TextView) view.findViewById(R.id.update_message);
        SpannableString spannableString = new SpannableString(context.getString(R.string.Older_Version));
        // Both spans cover characters 0 to 12, so the string must be at least 13 characters long
        // in every locale, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.textInfoUpdate.setText(spannableString);
        // The layout and the update label get identical handlers, so a tap on either opens the
        // store.
        view.findViewById(R.id.linear_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                DeviceUtil.openPlayStore(FallbackChatViewHolder.this.mContext);
            }
        });
        view.findViewById(R.id.update_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                DeviceUtil.openPlayStore(FallbackChatViewHolder.this.mContext);
            }
        });
    }

    @Override
    public void bindView(ModelChat modelChat, int i, boolean z) {
        super.bindView(modelChat, i, z);
        // The notice has no reply content, so the reply section is hidden on every bind, including
        // rows recycled from a message that showed one.
        hideShowReplySectionAndHandleBubbleWidth(View.GONE);
    }

    @Override
    public void clearView() {
        super.clearView();
    }
}

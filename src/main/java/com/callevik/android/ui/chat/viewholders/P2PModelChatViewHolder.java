/*
 * Shows a text chat message and keeps it highlighted against the chat's current search text.
 * bindView pads the text with non-breaking space entities, turns line breaks into <br/> tags,
 * parses the result as HTML into the text view, and then subscribes to the adapter's search
 * stream. Own messages get more padding, and more again when sending failed. Each search value
 * redraws the text from the padded spannable with matches highlighted. clearView empties the view
 * and disposes the subscription, so a recycled holder stops reacting to searches for its old
 * message.
 */
package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.callevik.android.R;
import com.callevik.android.models.ModelChat;
import com.callevik.android.ui.chat.ChatUtil;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.utils.code.It;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class P2PModelChatViewHolder extends ContainerModelChatViewHolder2<ModelChat> {

    @BindView(R.id.text_view_chat)
    public TextView chatTextView;

    /**
     * Padded HTML source of the current message, parsed again to build the searchable spannable.
     */
    private String inputText;

    /**
     * Subscription to the search stream; it is replaced on each bind and disposed in clearView.
     */
    private Disposable searchDisposable;


    public P2PModelChatViewHolder(@NonNull View itemView, Context mContext, ChatListAdapterInterface mChatListAdapterInterface) {
        super(itemView, mContext, mChatListAdapterInterface);
    }

    @Override
    public void bindView(ModelChat modelChat, int position, boolean showHeader) {
        super.bindView(modelChat, position, showHeader);
        // When this check passes, the model's own text is overwritten with a space, which trim
        // later removes, so only the padding is rendered.
        if (It.isEmpty(modelChat.getText())) {
            modelChat.setText(" ");
        }

        if (modelChat.fromSelf()) {
            // The trailing &#160; entities are non-breaking spaces that pad the end of the text.
            // Own messages get more padding, plus extra in the submission-failed state.
            inputText = modelChat.getText().trim() + " &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;" +
                    ((ModelChat.isInSubmissionFailedState(modelChat)) ? "&#160;&#160;&#160;&#160" : "");
            // \r\n is replaced before \n, so "a\r\nb" becomes "a<br/>b"; in the other order a
            // stray \r would stay before the tag.
            inputText = inputText.replace("\r\n", "<br/>");
            inputText = inputText.replace("\n", "<br/>");
            chatTextView.setText(Html.fromHtml(inputText));
        } else {
            // Messages from others get fewer padding entities than own ones and no extra for the
            // failed state.
            inputText = modelChat.getText().trim() +" &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            inputText = inputText.replace("\r\n", "<br/>");
            inputText = inputText.replace("\n", "<br/>");
            chatTextView.setText(Html.fromHtml(inputText));
        }

        // setBreakStrategy exists only from API 23; older versions keep their default wrapping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            chatTextView.setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE);
        }
        // INITIALISE CHAT TEXTVIEW WITH SPANNABLE STRING THAT WILL BE UPDATED TO HIGHLIGHT
        // SEARCH STRING IF ANY
        attachChatTextViewWithSearchObserver(new SpannableString(Html.fromHtml(inputText)));
    }



    @Override
    public void clearView() {
        super.clearView();
        inputText = "";
        chatTextView.setText("");
        // Disposing here stops a recycled holder from rewriting its text view with the old message
        // when the search text changes.
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
    }

    private void attachChatTextViewWithSearchObserver(final SpannableString inputTextSpannable) {
        // Any earlier subscription is disposed first, so rebinding without clearView still leaves
        // only one active.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        searchDisposable = mChatListAdapterInterface
                .getSearchTextObservable()
                .distinctUntilChanged()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String searchString) {
                        // The SPANNABLE buffer type keeps the highlight spans that ChatUtil
                        // returns.
                        chatTextView.setText(ChatUtil.getHighlightedText(inputTextSpannable, searchString),
                                TextView.BufferType.SPANNABLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed; the stream has ended by then, so highlighting
                        // stops until the next bind subscribes again.
                        throwable.printStackTrace();
                    }
                });
    }

}

/*
 * Holder type for the sent-comment layout; its constructor only hands the inflated row, the
 * context and the adapter callback to CommentViewHolder and adds no behaviour of its own.
 */
package com.callevik.android.ui.comments.viewholders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.callevik.android.ui.chat.comment.CommentViewHolder;
import com.callevik.android.ui.comments.CommentsAdapterInterface;

// Binds a comment into list_item_comment_sent; the binding itself is CommentViewHolder's.
public class CommentSentViewHolder extends CommentViewHolder {

    public CommentSentViewHolder(@NonNull View itemView, Context context, CommentsAdapterInterface commentsAdapterInterface) {
        super(itemView, context, commentsAdapterInterface);
    }
}

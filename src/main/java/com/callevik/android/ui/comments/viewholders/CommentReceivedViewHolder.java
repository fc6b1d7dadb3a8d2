/*
 * Holder type for the received-comment layout; its constructor only hands the inflated row, the
 * context and the adapter callback to CommentViewHolder and adds no behaviour of its own.
 */
package com.callevik.android.ui.comments.viewholders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.callevik.android.ui.chat.comment.CommentViewHolder;
import com.callevik.android.ui.comments.CommentsAdapterInterface;

// Binds a comment into list_item_comment_received; the binding itself is CommentViewHolder's.
public class CommentReceivedViewHolder extends CommentViewHolder {

    public CommentReceivedViewHolder(@NonNull View itemView, Context context, CommentsAdapterInterface commentsAdapterInterface) {
        super(itemView, context, commentsAdapterInterface);
    }
}

/*
 * Feeds a list of comments to a RecyclerView and picks a sent or received row for each one by
 * comparing the comment's sender with the logged-in user supplied through
 * CommentsAdapterInterface. The list is the one handed to the constructor and is read directly on
 * every bind. Changes made to it therefore reach the screen through dispatchUpdatesTo or
 * highlightItemAtPosition. It also offers lookups by position and by comment id, and a database
 * fetch of a single comment.
 */
package com.callevik.android.ui.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelComment;
import com.callevik.android.ui.comments.viewholders.CommentReceivedViewHolder;
import com.callevik.android.ui.comments.viewholders.CommentSentViewHolder;
import com.callevik.android.utils.code.It;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_COMMENT_SENT = 1;
    private static final int VIEW_TYPE_COMMENT_RECEIVED = 2;
    private Context mContext;
    private List<ModelComment> mModelComments;
    /**
     * Loaded once from the name colours resource array and exposed through
     * getChatBubbleColorCodes.
     */
    private String[] chatBubbleColorCodes;
    private CommentsAdapterInterface mCommentsAdapterInterface;

    public CommentListAdapter(Context context, List<ModelComment> comments, CommentsAdapterInterface commentsAdapterInterface) {
        this.mContext = context;
        this.mModelComments = comments;
        this.chatBubbleColorCodes = context.getResources().getStringArray(R.array.name_colors_array);
        this.mCommentsAdapterInterface = commentsAdapterInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case VIEW_TYPE_COMMENT_SENT:
                viewHolder = new CommentSentViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_comment_sent, viewGroup, false),
                        mContext,
                        mCommentsAdapterInterface);
                break;
            case VIEW_TYPE_COMMENT_RECEIVED:
                viewHolder = new CommentReceivedViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_comment_received, viewGroup, false),
                        mContext,
                        mCommentsAdapterInterface);
                break;
            // Unknown view types fall back to the sent layout, matching the default of
            // getItemViewType.
            default:
                viewHolder = new CommentSentViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_comment_sent, viewGroup, false),
                        mContext,
                        mCommentsAdapterInterface);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Each holder is cleared before binding, so state left from a previously bound comment is
        // reset before the new one is applied.
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_COMMENT_SENT:
                CommentSentViewHolder holderSent = (CommentSentViewHolder) viewHolder;
                holderSent.clearView();
                holderSent.bindView(mModelComments.get(i), i);
                break;
            case VIEW_TYPE_COMMENT_RECEIVED:
                CommentReceivedViewHolder holderReceived = (CommentReceivedViewHolder) viewHolder;
                holderReceived.clearView();
                holderReceived.bindView(mModelComments.get(i), i);
                break;
            default:
                CommentSentViewHolder holderDefault = (CommentSentViewHolder) viewHolder;
                holderDefault.clearView();
                holderDefault.bindView(mModelComments.get(i), i);
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 when It.isNotEmptyList rejects the list, so a null list never reaches size().
        return It.isNotEmptyList(mModelComments) ? mModelComments.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows default to the sent type. Only a valid position whose comment has a sender other
        // than the logged-in user becomes received. For example, a comment from user A shown to
        // logged-in user B is received, while one with a null sender is drawn as sent.
        int i = VIEW_TYPE_COMMENT_SENT;
        if (isValidIndex(position)) {
            if (mModelComments.get(position).getFromUserId() != null) {
                UUID userId = mModelComments.get(position).getFromUserId();
                if (!mCommentsAdapterInterface.getLoggedInUserId().equals(userId)) {
                    i = VIEW_TYPE_COMMENT_RECEIVED;
                }
            }
        }
        return i;
    }

    public ModelComment getModelCommentAtPosition(int pos) {
        if (isValidIndex(pos)) {
            return mModelComments.get(pos);
        }
        return null;
    }

    public String[] getChatBubbleColorCodes() {
        return chatBubbleColorCodes;
    }

    /**
     * Reads the comment from the database; a SQLException is printed and turned into a null
     * result.
     */
    public ModelComment getModelComment(UUID commentId) {
        try {
            return ORMQueries.getCommentWithDetails(commentId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getModelChatPosition(UUID ans) {
        // Scans from the end, so with duplicate ids the last matching position is returned; -1
        // means not found.
        for (int i = mModelComments.size() - 1; i >= 0; --i) {
            if (mModelComments.get(i).getCommentId().equals(ans)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The diff result must describe the list already held by this adapter, since rebinds read
     * items from it.
     */
    public void dispatchUpdatesTo(DiffUtil.DiffResult result) {
        result.dispatchUpdatesTo(this);
    }

    public void highlightItemAtPosition(int i) {
        if (isValidIndex(i)) {
            ModelComment mc = mModelComments.get(i);
            // The flag is stored on the comment itself, and notifyItemChanged rebinds that row so
            // the holder can pick it up.
            mc.setHighlight(true);
            mModelComments.set(i, mc);
            notifyItemChanged(i);
        }
    }

    public boolean isValidIndex(int pos) {
        return pos >= 0 && pos < mModelComments.size();
    }
}

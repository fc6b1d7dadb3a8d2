/*
 * Abstract base for chat view holders. It adds bindView overloads with a search-result flag and
 * with a play-index stream, all empty by default, so a subclass overrides only the one it uses.
 * Each subclass must implement clearView.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;

import androidx.annotation.NonNull;

import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;

import io.reactivex.subjects.PublishSubject;

public abstract class ChatBaseViewHolder<VH> extends BaseViewHolder<VH> {
    public ChatBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    abstract public void clearView();

    @Override
    public void bindView(VH item, int position) {
    }

    public void bindView(VH item, int position, boolean isCurrentSearchResult) {
    }

    /**
     * AudioModelChatViewHolder overrides this overload and calls the three-argument form through
     * super.
     */
    public void bindView(VH item, int position, boolean isCurrentSearchResult, PublishSubject<Integer> playIndexInputStream) {
    }
}

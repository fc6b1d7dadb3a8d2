/*
 * Adapter delegate for placeholder loader rows in the chat list. It claims any item whose type
 * equals "LOADER", ignoring case, and inflates list_item_chat_loader for it. It binds nothing,
 * because the row shows no item data.
 */
package com.callevik.android.ui.chat.adapterdelegates;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.models.ModelChat;
import com.callevik.android.ui.chat.viewholders.LoaderViewHolder;
import com.callevik.android.widgets.adapterdelegate.AdapterDelegate;

import java.util.List;

public class LoaderAdapterDelegate extends AdapterDelegate<List<ModelChat>> {

    @Override
    protected boolean isForViewType(@NonNull List<ModelChat> items, int position) {
        // Calling equalsIgnoreCase on the literal means an item with a null type simply returns
        // false instead of throwing; a position outside the list still throws from get.
        return "LOADER".equalsIgnoreCase(items.get(position).getType());
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new LoaderViewHolder<>(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_chat_loader, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ModelChat> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    }
}

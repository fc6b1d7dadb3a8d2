/*
 * A chat row with nothing to show: bind and clear leave the view as inflated, with no data applied
 * or reset.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;

import androidx.annotation.NonNull;

import com.callevik.android.models.ModelChat;

/**
 * The type parameter M is never used; the holder always binds ModelChat.
 */
public class LoaderViewHolder<M> extends ChatBaseViewHolder<ModelChat> {

  public LoaderViewHolder(@NonNull View view) {
    super(view);
  }

  @Override
  public void bindView(ModelChat chat, int position, boolean isEditable) {

  }

  @Override
  public void clearView() {

  }
}

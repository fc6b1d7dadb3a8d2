/*
 * Binds the two views of a RecyclerListAdapter.ItemViewHolder. The constructor finds the icon and
 * text views in the row by id, casts them, and assigns them to the holder; Utils fails at once
 * when a required view is missing or has the wrong type. unbind clears both fields and may run
 * only once per binding.
 */
package com.callevik.android.ui.form.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class RecyclerListAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private RecyclerListAdapter.ItemViewHolder target;

    @UiThread
    public RecyclerListAdapter$ItemViewHolder_ViewBinding(RecyclerListAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.labelIconImageView = Utils.findRequiredViewAsType(source, R.id.label_icon_image_view, "field 'labelIconImageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerListAdapter.ItemViewHolder target = this.target;
        // Because target is nulled before the fields are cleared, a second unbind throws here
        // instead of clearing the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelIconImageView = null;
        target.textView = null;
    }
}

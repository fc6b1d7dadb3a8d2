/*
 * Binding for BreadCrumbAdapterViewHolder that ButterKnife.bind picks by class name: it looks up
 * the three views by id and assigns them to the holder's package-private fields, and unbind clears
 * them again.
 */
package com.callevik.android.widgets.breadCrumb;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class BreadCrumbAdapterViewHolder_ViewBinding implements Unbinder {
    private BreadCrumbAdapterViewHolder target;

    @UiThread
    public BreadCrumbAdapterViewHolder_ViewBinding(BreadCrumbAdapterViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the view is missing or is of
        // another type.
        target.crumbsTitle = Utils.findRequiredViewAsType(source, R.id.crumb_text, "field 'crumbsTitle'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'bar'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BreadCrumbAdapterViewHolder target = this.target;
        // A second unbind throws, because the target reference was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.crumbsTitle = null;
        target.imageView = null;
        target.bar = null;
    }
}

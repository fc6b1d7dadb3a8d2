/*
 * Wires MyCreatedTaskViewHolder's annotated fields for ButterKnife. The constructor looks up each
 * required view by id in the given source view and loads the bubble colour array from resources.
 * unbind clears the references again so the holder does not keep its views. Binding must happen
 * once before unbind, and unbind may run only once.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class MyCreatedTaskViewHolder_ViewBinding implements Unbinder {
    private MyCreatedTaskViewHolder target;

    @UiThread
    public MyCreatedTaskViewHolder_ViewBinding(MyCreatedTaskViewHolder target, View source) {
        this.target = target;

        // The quoted field name is the label that ButterKnife's Utils uses to identify the view
        // when a required lookup fails.
        target.title = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'title'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.task_count, "field 'count'", TextView.class);
        target.intialsText = Utils.findRequiredViewAsType(source, R.id.intials_text, "field 'intialsText'", TextView.class);
        target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", LinearLayout.class);
        target.lastUpdated = Utils.findRequiredViewAsType(source, R.id.task_last_updated, "field 'lastUpdated'", TextView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The colour array is read from the source view's resources, not from a view lookup.
        target.bubbleCodes = res.getStringArray(R.array.case_management);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCreatedTaskViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // bubbleCodes is not cleared, since it holds strings and no views.
        target.title = null;
        target.count = null;
        target.intialsText = null;
        target.viewLayout = null;
        target.lastUpdated = null;
        target.parentLayout = null;
    }
}

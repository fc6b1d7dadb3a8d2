/*
 * Performs the ButterKnife binding for AssignedTasksViewHolder. The constructor finds each view by
 * id, casts it into the holder's fields and loads the colour array from resources. unbind later
 * drops the view references, and it may run only once.
 */
package com.callevik.android.adapters;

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

public class AssignedTasksViewHolder_ViewBinding implements Unbinder {
    private AssignedTasksViewHolder target;

    @UiThread
    public AssignedTasksViewHolder_ViewBinding(AssignedTasksViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // field name is put in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'title'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.task_count, "field 'count'", TextView.class);
        target.intialsText = Utils.findRequiredViewAsType(source, R.id.intials_text, "field 'intialsText'", TextView.class);
        target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", LinearLayout.class);
        target.lastUpdated = Utils.findRequiredViewAsType(source, R.id.task_last_updated, "field 'lastUpdated'", TextView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
        Resources res = source.getContext().getResources();
        // The array is read through the source view's own context, so it follows that context's
        // configuration.
        target.bubbleCodes = res.getStringArray(R.array.case_management);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is nulled on the first call, so a second unbind throws IllegalStateException.
        AssignedTasksViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.title = null;
        target.count = null;
        target.intialsText = null;
        target.viewLayout = null;
        target.lastUpdated = null;
        // bubbleCodes is not cleared here; only view references are released.
        target.parentLayout = null;

    }
}

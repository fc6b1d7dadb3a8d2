/*
 * Binds the two view fields of AboutGroupModelChatViewHolder. The constructor looks each id up in
 * the source view and stores the result on the target, and unbind nulls both fields again.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class AboutGroupModelChatViewHolder_ViewBinding implements Unbinder {
    private AboutGroupModelChatViewHolder target;

    @UiThread
    public AboutGroupModelChatViewHolder_ViewBinding(AboutGroupModelChatViewHolder target, View source) {
        this.target = target;

        target.mUnreadAndDateDividerViewStub = Utils.findRequiredViewAsType(source, R.id.divider_stub, "field 'mUnreadAndDateDividerViewStub'", ViewStub.class);
        target.mAboutGroupTextView = Utils.findRequiredViewAsType(source, R.id.about_group_text_view, "field 'mAboutGroupTextView'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        AboutGroupModelChatViewHolder target = this.target;
        // Unbinding works once: the next line clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUnreadAndDateDividerViewStub = null;
        target.mAboutGroupTextView = null;
    }
}

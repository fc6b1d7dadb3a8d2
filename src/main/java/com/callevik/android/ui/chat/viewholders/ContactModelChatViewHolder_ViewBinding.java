/*
 * ButterKnife binding for the contact row: the constructor lets the base binding fill the shared
 * bubble views, then looks up the five contact views, and unbind nulls those five before handing
 * over to the base unbind.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.callevik.android.R;

public class ContactModelChatViewHolder_ViewBinding extends ContainerModelChatViewHolder2_ViewBinding {
  private ContactModelChatViewHolder target;

  @UiThread
  public ContactModelChatViewHolder_ViewBinding(ContactModelChatViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the inflated layout lacks the id or holds another view type, so the
    // row layout must contain all five.
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", LinearLayout.class);
    target.intialsText = Utils.findRequiredViewAsType(source, R.id.intials_text, "field 'intialsText'", TextView.class);
    target.topicTitleName = Utils.findRequiredViewAsType(source, R.id.topicTitleName, "field 'topicTitleName'", TextView.class);
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mobileNumber'", TextView.class);
    target.addContact = Utils.findRequiredViewAsType(source, R.id.addContact, "field 'addContact'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactModelChatViewHolder target = this.target;
    // Called twice, unbind throws here before the base fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLayout = null;
    target.intialsText = null;
    target.topicTitleName = null;
    target.mobileNumber = null;
    target.addContact = null;

    super.unbind();
  }
}

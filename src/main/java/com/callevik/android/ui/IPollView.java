/*
 * View contract for the poll screen, adding a lookup of the logged-in user's group member record.
 */
package com.callevik.android.ui;

import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.ui.base.IView;

public interface IPollView extends IView {
    ModelGroupMember getModelGroupMemberLoggedInUser();
}

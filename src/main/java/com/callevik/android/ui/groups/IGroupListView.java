package com.callevik.android.ui.groups;

import com.callevik.android.ui.base.IView;

/**
 * The view for the group list
 */

public interface IGroupListView extends IView {

}

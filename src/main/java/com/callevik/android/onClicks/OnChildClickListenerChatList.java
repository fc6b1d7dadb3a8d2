/*
 * Child-click listener for an expandable chat list. It keeps the chat screen activity but handles
 * no click: it returns false, so the click is not reported as consumed.
 */
package com.callevik.android.onClicks;

import android.view.View;
import android.widget.ExpandableListView;

import com.callevik.android.ActivityChatScreen;

public class OnChildClickListenerChatList implements ExpandableListView.OnChildClickListener {
	ActivityChatScreen activityChatScreen;

	public OnChildClickListenerChatList(ActivityChatScreen activityChatScreen)
	{
		this.activityChatScreen = activityChatScreen;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		return false;
	}

}

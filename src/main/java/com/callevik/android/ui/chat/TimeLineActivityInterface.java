/*
 * Lets a screen reach its implementer's chat list pager adapter and tab layout, either of which
 * may be null, and toggle the toolbar filter button.
 */
package com.callevik.android.ui.chat;

import com.callevik.android.SlidingTabLayout;
import com.callevik.android.adapters.AdapterChatListViewPager;

import javax.annotation.Nullable;

public interface TimeLineActivityInterface {


    @Nullable AdapterChatListViewPager getAdapterChatListViewPager();

    @Nullable SlidingTabLayout getSlidingTabLayout();


    void setFilterButtonVisiblityInToolbar(boolean isVisible);

}

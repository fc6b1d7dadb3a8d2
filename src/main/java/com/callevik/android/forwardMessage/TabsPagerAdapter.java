/*
 * Feeds the forward activity's pager with fragments and tab titles chosen by the activity's mode
 * string and the tab position. The adapter creates no fragments itself; getItem returns instances
 * already held in fields of ActivityForwardMessage, so those fields must be set before the pager
 * asks for pages. getPageTitle follows the same mode and position cases. getCount reports the tab
 * count given at construction, which has to match the positions the current mode handles.
 */
package com.callevik.android.forwardMessage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.callevik.android.R;

/**
 * The {@link FragmentStatePagerAdapter} that supplies the tabs of {@link ActivityForwardMessage}.
 * Pages and titles depend on the activity's mode.
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed at construction. For example, "SELECT_ASSIGNEE" handles positions 0 and 1, so a count
     * of 2 fits it, while each of the other modes handles only position 0.
     */
    int tabCount;
    /**
     * The mode is read on every call, so changing the activity's mode changes which fragments and
     * titles are returned afterwards.
     */
    ActivityForwardMessage activityForwardMessage;

    public TabsPagerAdapter(FragmentManager fragmentManager, int tabCount, ActivityForwardMessage activityForwardMessage) {
        super(fragmentManager);
        this.tabCount = tabCount;
        this.activityForwardMessage = activityForwardMessage;
    }

    @Override
    public Fragment getItem(int position) {

        // mode must be non-null, since equals is called on it; the checks compare exact strings,
        // in this order.
        if (activityForwardMessage.mode.equals("MODE_FORWARD_CHAT"))
        {
            switch (position)
            {
                case 0:
                    return activityForwardMessage.fragmentTypeGroup;
                default:
                        return null;
            }
        }
        else if(activityForwardMessage.mode.equals("SELECT_ASSIGNEE"))
        {
            switch (position)
            {
                case 0:
                    return activityForwardMessage.fragmentTypeGroupMember;
                case 1:
                    return activityForwardMessage.contactListFragmentTypeColleague;
                default:
                    return null;
            }
        }
        else if(activityForwardMessage.mode.equals("MODE_SELECT_FRIEND_COLLEAGUE"))
        {
            switch (position)
            {
                case 0:
                    return activityForwardMessage.contactListFragmentTypeColleague;
                default:
                    return null;
            }
        }
        else if(activityForwardMessage.mode.equals("MODE_FORWARD_FORM_TO_GROUP"))
        {
            switch (position)
            {
                case 0:
                    return activityForwardMessage.fragmentTypeGroup;
                default:
                    return null;
            }
        }
        // A mode matching none of the four strings yields no fragment.
        return null;
    }

    @Override
    public int getCount() {
        // Trusted as given; nothing here checks it against the mode.
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {

        // Titles come from the activity's string resources and mirror getItem case by case, so a
        // tab's title always names the fragment at the same position.
        if (activityForwardMessage.mode.equals("MODE_FORWARD_CHAT"))
        {
            switch (position) {
                case 0:
                    return activityForwardMessage.getString(R.string.groups);
                default:
                    return null;
            }
        }
        else if(activityForwardMessage.mode.equals("SELECT_ASSIGNEE"))
        {
            switch (position) {
                case 0:
                    return activityForwardMessage.getString(R.string.group_members);
                case 1:
                    return activityForwardMessage.getString(R.string.colleagues);
                default:
                    return null;
            }
        }
        else if(activityForwardMessage.mode.equals("MODE_SELECT_FRIEND_COLLEAGUE"))
        {
            switch (position) {
                case 0:
                    return activityForwardMessage.getString(R.string.colleagues);
                default:
                    return null;
            }
        }
        else if(activityForwardMessage.mode.equals("MODE_FORWARD_FORM_TO_GROUP"))
        {
            switch (position) {
                case 0:
                    return activityForwardMessage.getString(R.string.groups);
                default:
                    return null;
            }
        }

        // Unknown modes get no title, matching the null fragment from getItem.
        return null;
    }

}

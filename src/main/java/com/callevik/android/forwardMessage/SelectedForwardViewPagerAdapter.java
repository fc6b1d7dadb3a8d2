/*
 * Supplies the pages of a tabbed pager that shows the selected forward targets, one page per entry
 * of the open-mode list. Each entry's string decides both the fragment getItem builds and the
 * localized title getPageTitle returns. "MODEL_GROUP" gets the group fragment fed with the
 * selected group list, and "MODEL_CONTACT" gets the contact fragment fed with the selected contact
 * list. All three lists are held by reference as passed in.
 */
package com.callevik.android.forwardMessage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class SelectedForwardViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList forwardActivityOpenModeList;
    private ArrayList selectedContactMemberList, selectedGroupMemberList;

    public SelectedForwardViewPagerAdapter(FragmentManager fm, ArrayList forwardActivityOpenModeList, ArrayList selectedGroupMemberList, ArrayList selectedContactMemberList) {
        super(fm);
        this.forwardActivityOpenModeList = forwardActivityOpenModeList;
        this.selectedGroupMemberList = selectedGroupMemberList;
        this.selectedContactMemberList = selectedContactMemberList;
    }

    /**
     * Maps a mode string to a title read from the application context; any string other than
     * "MODEL_CONTACT" gets the groups title.
     */
    private String getForwardSelectedMembersListType(String positionType) {
        switch (positionType) {
            case "MODEL_GROUP":
                return ApplicationFile.getInstance().getApplicationContext().getString(R.string.groups);
            case "MODEL_CONTACT":
                return ApplicationFile.getInstance().getApplicationContext().getString(R.string.contacts);
            default:
                return ApplicationFile.getInstance().getApplicationContext().getString(R.string.groups);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Entries are matched by their toString form; a mode matching neither case returns null
        // here.
        switch (forwardActivityOpenModeList.get(position).toString()) {
            case "MODEL_GROUP":
                return SelectedForwardGroupFragment.newInstance(selectedGroupMemberList);
            case "MODEL_CONTACT":
                return SelectedForwardContactFragment.newInstance(selectedContactMemberList);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // When It.isNotEmptyList rejects the list, the pager reports zero pages.
        return It.isNotEmptyList(forwardActivityOpenModeList) ? forwardActivityOpenModeList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The entry is cast to String here, so the mode list has to hold strings for titles to
        // resolve.
        return getForwardSelectedMembersListType((String) forwardActivityOpenModeList.get(position));
    }
}

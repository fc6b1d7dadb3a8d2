/*
 * Backs a tabbed pager for picking forward targets, with one page per mode string in
 * forwardActivityOpenModeList. Each page is a ForwardFragment built from its mode plus the shared
 * selection list, the selection flags and the search data. Each tab title is a localized label
 * derived from the same mode string. Position i in the list therefore fixes both page i and tab i.
 */
package com.callevik.android.forwardMessage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.SearchContactPOJO;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class ForwardViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Raw list whose entries are cast to String in getItem and getPageTitle; a non-String entry
     * throws ClassCastException.
     */
    private ArrayList forwardActivityOpenModeList;
    private ArrayList selectedMembers;
    private boolean isSingleSelect,dontOpenChatScreen;
    private SearchContactPOJO searchContactPOJO;

    public ForwardViewPagerAdapter(FragmentManager fm, ArrayList forwardActivityOpenModeList,
                                   ArrayList selectedMembers, boolean isSingleSelect,boolean dontOpenChatScreen,
                                   SearchContactPOJO searchContactPOJO) {
        super(fm);
        this.forwardActivityOpenModeList = forwardActivityOpenModeList;
        this.selectedMembers = selectedMembers;
        this.isSingleSelect = isSingleSelect;
        this.dontOpenChatScreen=dontOpenChatScreen;
        this.searchContactPOJO=searchContactPOJO;

    }

    /**
     * Maps a mode to its tab label. MODEL_CONTACT_AND_GROUP and any unknown mode fall through to
     * the groups label, so the modes [MODEL_CONTACT, MODEL_CONTACT_AND_GROUP] give the tabs
     * contacts and groups. A null mode throws in the String switch.
     */
    private String getForwardSelectedMembersListType(String forwardMemberType) {

        switch (forwardMemberType) {

            case ForwardSelectedMemberTypes.MODEL_GROUP: {
                return ApplicationFile.getInstance().getApplicationContext().getString(R.string.groups);
            }
            case ForwardSelectedMemberTypes.MODEL_CONTACT: {
                return ApplicationFile.getInstance().getApplicationContext().getString(R.string.contacts);
            }
            case ForwardSelectedMemberTypes.MODEL_ASSIGNEE_GROUP_MEMBER: {
                return ApplicationFile.getInstance().getApplicationContext().getString(R.string.group_members);
            }
            default: {
                return ApplicationFile.getInstance().getApplicationContext().getString(R.string.groups);
            }
        }
    }


    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager has no fragment for the
        // position yet, so these arguments reach a page only when it is created.
        return ForwardFragment.newInstance((String) forwardActivityOpenModeList.get(position), this.selectedMembers,
                this.isSingleSelect,this.dontOpenChatScreen,this.searchContactPOJO);
    }


    @Override
    public int getCount() {
        // An empty mode list gives an empty pager rather than an error.
        return It.isNotEmptyList(this.forwardActivityOpenModeList) ? this.forwardActivityOpenModeList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return getForwardSelectedMembersListType((String) forwardActivityOpenModeList.get(position));
    }


}

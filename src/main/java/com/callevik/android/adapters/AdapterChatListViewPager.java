/*
 * Supplies the fragments, titles and toolbar menu state for the tabs held in the chat screen
 * activity's timeLineTabs list. For each position, getItem picks a fragment builder by the tab's
 * type. Chat and task pages get either the group context (group id, chat id, the member serialized
 * to JSON with the shared ObjectMapper, the open-comments flag) or the contact's user id as
 * arguments. Media pages get their directory. setPrimaryItem then shows or hides toolbar items for
 * the tab in front, using formExists and the last chat list fragment that getItem stored. refresh
 * asks the activity to rebuild its media directory tabs before telling the pager the data changed.
 */
package com.callevik.android.adapters;

import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.Fragments.MyCreatedTaskFragment;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.models.TimeLineTab;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.mediafragment.MediaFragment;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.UUID;

/**
 * This class controls the tabs that appear under the time line layout.
 */

public class AdapterChatListViewPager extends FragmentStatePagerAdapter {
    public FragmentManager mFragmentManager;
    /**
     * Static, so one value is shared by every instance; it is set to true each time a chat list
     * fragment gets its arguments, and this class never clears it.
     */
    public static boolean isFromTab = true;
    UUID mModelChatId = null;
    /**
     * Last chat list fragment built by getItem; setPrimaryItem reads its filter mode and
     * getChatListFragment() returns it, so it stays null until a chat tab, or a tab of an
     * unmatched type, has been created.
     */
    ChatListFragment fragmentAllChatsList;
    boolean mOpenCommentsFromNotification = false;
    ActivityChatScreen activityChatScreen;
    ModelGroup mModelGroup;
    ModelGroupMember mModelGroupMember;
    ModelContact mModelContact;
    ObjectMapper objectMapper;
    /**
     * Whether forms exist for the group, refreshed on each getItem call that has a group id;
     * otherwise it keeps its last value, which starts as false.
     */
    boolean formExists = false;
    /**
     * The list the activity exposed at construction; getCount, getPageTitle, getItem and
     * setPrimaryItem all read tabs from it by position.
     */
    ArrayList<TimeLineTab> timeLineTabs;

    public AdapterChatListViewPager(FragmentManager fm, ActivityChatScreen activityChatScreen, ModelGroup modelGroup, ModelGroupMember modelGroupMember, ModelContact modelContact, UUID chatId, boolean openCommentsFromNotification, ObjectMapper objectMapperz) {
        super(fm);
        this.activityChatScreen = activityChatScreen;
        this.mFragmentManager = fm;
        this.mModelGroup = modelGroup;
        this.mModelChatId = chatId;
        this.mOpenCommentsFromNotification = openCommentsFromNotification;
        this.mModelGroupMember = modelGroupMember;
        this.mModelContact = modelContact;
        this.objectMapper = objectMapperz;
        timeLineTabs = activityChatScreen.timeLineTabs;
    }

    /**
     * creates new fragments
     */
    @Override
    public Fragment getItem(int position) {
        // Forms are looked up only when there is a group with an id; for a contact chat,
        // formExists is left as it was.
        if (mModelGroup == null || mModelGroup.getGroupId() == null) {
        } else {
            formExists = ORMQueries.isFormsExistsFor(mModelGroup.getGroupId());
        }
        TimeLineTab tab = timeLineTabs.get(position);
        // A chat tab, and any tab type not matched below, reaches the final call, so a chat tab
        // builds one fragment here and another at the end; the second one reassigns
        // fragmentAllChatsList, so the field matches the page that is returned.
        if (tab.getTabType().equals(TimeLineTab.CHAT_TAB))
            fragmentAllChatsList = getChatListFragment(tab);
        else if (tab.getTabType().equals(TimeLineTab.CREATED_TASK_TAB))
            return (Fragment) getMyCreatedTaskFragment(tab);
        else if (tab.getTabType().equals(TimeLineTab.ASSIGNED_TASK_TAB))
            return (Fragment) getMyAssignedTaskFragment(tab);
        else if (tab.getTabType().equals(TimeLineTab.MEDIA_DIRECTORY_TAB))
            return (Fragment) getMediaFragment(tab);
        return getChatListFragment(tab);
    }

    private ChatListFragment getChatListFragment(TimeLineTab tab) {
        Bundle bundle = new Bundle();
        fragmentAllChatsList = new ChatListFragment();
        try {
            // A group takes precedence over a contact; with neither, the fragment gets an empty
            // bundle.
            if (mModelGroup != null) {
                bundle.putSerializable("groupId", mModelGroup.getGroupId());
                bundle.putSerializable("chatId", mModelChatId);
                // If the member cannot be serialized, the catch below skips setArguments and
                // isFromTab, so the fragment is returned with no arguments at all.
                bundle.putString("bundleModelGroupMember", getObjectMapper().writeValueAsString(mModelGroupMember));
                bundle.putBoolean("open_group_chat", true);
                bundle.putBoolean("open_comments", mOpenCommentsFromNotification);

            } else if (mModelContact != null) {
                bundle.putSerializable("contactId", mModelContact.getUserId());
                bundle.putBoolean("open_group_chat", false);
            }
            isFromTab = true;
            fragmentAllChatsList.setArguments(bundle);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return fragmentAllChatsList;
    }

    /**
     * Builds the created-tasks page with the same bundle keys and the same behaviour on
     * serialization failure as the chat list.
     */
    private MyCreatedTaskFragment getMyCreatedTaskFragment(TimeLineTab tab) {
        Bundle bundle = new Bundle();
        MyCreatedTaskFragment myCreatedTaskFragment = new MyCreatedTaskFragment();
        try {
            if (mModelGroup != null) {
                bundle.putSerializable("groupId", mModelGroup.getGroupId());
                bundle.putSerializable("chatId", mModelChatId);
                bundle.putString("bundleModelGroupMember", getObjectMapper().writeValueAsString(mModelGroupMember));
                bundle.putBoolean("open_group_chat", true);
                bundle.putBoolean("open_comments", mOpenCommentsFromNotification);

            } else if (mModelContact != null) {
                bundle.putSerializable("contactId", mModelContact.getUserId());
                bundle.putBoolean("open_group_chat", false);
            }
            myCreatedTaskFragment.setArguments(bundle);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return myCreatedTaskFragment;
    }

    /**
     * Builds the assigned-tasks page with the same bundle keys and the same behaviour on
     * serialization failure as the chat list.
     */
    private AssignedTasksFragment getMyAssignedTaskFragment(TimeLineTab tab) {
        Bundle bundle = new Bundle();
        AssignedTasksFragment assignedTasksFragment = new AssignedTasksFragment();
        try {
            if (mModelGroup != null) {
                bundle.putSerializable("groupId", mModelGroup.getGroupId());
                bundle.putSerializable("chatId", mModelChatId);
                bundle.putString("bundleModelGroupMember", getObjectMapper().writeValueAsString(mModelGroupMember));
                bundle.putBoolean("open_group_chat", true);
                bundle.putBoolean("open_comments", mOpenCommentsFromNotification);

            } else if (mModelContact != null) {
                bundle.putSerializable("contactId", mModelContact.getUserId());
                bundle.putBoolean("open_group_chat", false);
            }
            assignedTasksFragment.setArguments(bundle);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return assignedTasksFragment;
    }

    private MediaFragment getMediaFragment(TimeLineTab tab) {
        Bundle bundle = new Bundle();
        MediaFragment mediaFragment = new MediaFragment();
        // The tab's associated object must be a ModelMediaDirectory: another type throws
        // ClassCastException here, and null throws at getDirectoryId below.
        ModelMediaDirectory object = (ModelMediaDirectory) tab.getAssociatedObject();
        bundle.putString("title", tab.getTitle());
        bundle.putString("directoryId", object.getDirectoryId());
        bundle.putString("bannerUrl", object.getUrl());
        // A serialization failure drops only this key; the title, directory id and banner URL are
        // still passed.
        try {
            bundle.putString("BUNDLE_KEY_MEDIA_DIRECTORY", getObjectMapper().writeValueAsString(object));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        mediaFragment.setArguments(bundle);
        // Sets a global string flag in AppConstants each time a media page is built.
        AppConstants.isstatic = "true";
        return mediaFragment;
    }

    /**
     * Sets the visibility of the toolbar menu items for the selected tab.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        TimeLineTab tab = timeLineTabs.get(position);
        Toolbar toolbar = (Toolbar) activityChatScreen.findViewById(R.id.toolbar);
        Menu menu = activityChatScreen.toolBar.getMenu();
        // The overflow menu shows only for a group chat with no contact and a logged-in member who
        // is an admin; every other case hides it.
        if (It.isNotNull(mModelGroup) && It.isNull(mModelContact)) {
            if (activityChatScreen.modelGroupMemberLoggedInUser != null && activityChatScreen.modelGroupMemberLoggedInUser.isAdmin())
                menu.findItem(R.id.menu_overflow).setVisible(true);
            else
                menu.findItem(R.id.menu_overflow).setVisible(false);
        } else menu.findItem(R.id.menu_overflow).setVisible(false);
        // Each branch looks up items by id with findItem, so the toolbar menu must already contain
        // them or setVisible is called on null.
        if (tab.getTabType().equals(TimeLineTab.MEDIA_DIRECTORY_TAB)) {
            menu.findItem(R.id.button_filter).setVisible(false);
            menu.findItem(R.id.view_pager_toggle).setVisible(false);
            menu.findItem(R.id.refresh_button_media_fragment).setVisible(true);
            menu.findItem(R.id.toggle_list).setVisible(true);
            // Deleting a directory is offered only to a super admin.
            if (It.isNotNull(activityChatScreen.modelGroupMemberLoggedInUser) && activityChatScreen.modelGroupMemberLoggedInUser.isSuperAdmin())
                menu.findItem(R.id.delete_Directory).setVisible(true);
            else
                menu.findItem(R.id.delete_Directory).setVisible(false);
        } else if (tab.getTabType().equals(TimeLineTab.ASSIGNED_TASK_TAB) || tab.getTabType().equals(TimeLineTab.CREATED_TASK_TAB)) {
            // Task tabs hide all five tab-specific items.
            menu.findItem(R.id.button_filter).setVisible(false);
            menu.findItem(R.id.view_pager_toggle).setVisible(false);
            menu.findItem(R.id.refresh_button_media_fragment).setVisible(false);
            menu.findItem(R.id.toggle_list).setVisible(false);
            menu.findItem(R.id.delete_Directory).setVisible(false);
        } else if (tab.getTabType().equals(TimeLineTab.CHAT_TAB)) {
            // In a group chat the pager toggle is hidden while the stored chat list is in filter
            // mode, and the filter button follows formExists. In a contact chat only the toggle is
            // shown, and the filter button keeps its previous visibility.
            if (mModelGroup != null) {
                if (fragmentAllChatsList != null && fragmentAllChatsList.isChatInFilterMode) {
                    menu.findItem(R.id.view_pager_toggle).setVisible(false);
                } else {
                    menu.findItem(R.id.view_pager_toggle).setVisible(true);
                }
                menu.findItem(R.id.button_filter).setVisible(formExists);
            } else menu.findItem(R.id.view_pager_toggle).setVisible(true);
            menu.findItem(R.id.toggle_list).setVisible(false);
            menu.findItem(R.id.delete_Directory).setVisible(false);
            menu.findItem(R.id.refresh_button_media_fragment).setVisible(false);
        }
    }

    /**
     * The number of time line tabs
     */
    @Override
    public int getCount() {
        return timeLineTabs.size();
    }

    /**
     * the titles of the time line.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return timeLineTabs.get(position).getTitle();
    }

    /**
     * gets the active chat fragment
     */
    public ChatListFragment getChatListFragment() {
        // Returns the field set by getItem: null before any chat page is built, and afterwards the
        // most recently built one.
        return fragmentAllChatsList;
    }

    /**
     * Rebuilds the media directory tabs and refreshes the pager.
     */
    public void refresh() {
        // The activity's rebuild runs first, so when notifyDataSetChanged makes the pager read
        // getCount and getPageTitle again, it reads the list after the rebuild.
        activityChatScreen.setUpMediaDirectoryTabs();
        notifyDataSetChanged();
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }
}

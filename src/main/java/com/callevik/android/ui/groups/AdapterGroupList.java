package com.callevik.android.ui.groups;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.ContactsFragment;
import com.callevik.android.Interfaces.HomePageFilter;
import com.callevik.android.R;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.enums.TrackerState;
import com.callevik.android.forwardMessage.ActivityForwardMessage;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.EmptyRecyclerView;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AdapterGroupList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HomePageFilter {

    public final ArrayList<Object> contactAndGroupsList = new ArrayList<>();
    Context context;
    UtilitiesDateTime utilitiesDateTime;
    String type;
    ObjectMapper objectMapper;
    Preferences preferences;
    boolean addContactSupport;
    public String groupId;
    private final Intent receivedIntent;

    public AdapterGroupList(Context context, Intent intent, String type, ObjectMapper objectMapper, Preferences preferences) {
        super();

        receivedIntent = intent;
        this.context = context;
        this.utilitiesDateTime = new UtilitiesDateTime();
        this.type = type;
        this.objectMapper = objectMapper;
        this.preferences = preferences;

        refreshGroupList();
    }



    public AdapterGroupList(Context context, Intent intent, String type, ObjectMapper objectMapper, Preferences preferences,boolean addContactSupport) {
        super();

        receivedIntent = intent;
        this.context = context;
        this.utilitiesDateTime = new UtilitiesDateTime();
        this.type = type;
        this.objectMapper = objectMapper;
        this.preferences = preferences;
        this.addContactSupport = addContactSupport;

        refreshGroupList();
    }

    public AdapterGroupList(Context context, Intent intent, String type, String groupId, ObjectMapper objectMapper, Preferences preferences) {
        super();

        receivedIntent = intent;
        this.context = context;
        this.utilitiesDateTime = new UtilitiesDateTime();
        this.type = type;
        this.groupId = groupId;
        this.objectMapper = objectMapper;
        this.preferences = preferences;

        refreshGroupList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_associated_group, parent, false);

        return new GroupViewHolder(view, this, context);
    }

    @Override
    public int getItemCount() {

        if (context instanceof ActivityAssociatedUserAndGroupList) {
            ActivityAssociatedUserAndGroupList mainActivityController = (ActivityAssociatedUserAndGroupList) context;
            if (mainActivityController.activeFragment instanceof ContactsFragment) {
                ContactsFragment contactFragment = (ContactsFragment) mainActivityController.activeFragment;

                if (It.isEmptyList(contactAndGroupsList)) {
                    if (It.isNotNull(contactFragment.userFragmentAdapter.colleagueFragment.noContactEmptyLayout)) {
                        contactFragment.userFragmentAdapter.colleagueFragment.visibleNoContactLayout();
                    }
                } else {
                    if (It.isNotNull(contactFragment.userFragmentAdapter.colleagueFragment.noContactEmptyLayout)) {
                        contactFragment.userFragmentAdapter.colleagueFragment.hideNoContactLayout();
                    }
                }
            } else if (mainActivityController.activeFragment instanceof FragmentGroupList) {
                FragmentGroupList colleagueFragment = (FragmentGroupList) mainActivityController.activeFragment;
                if (It.isEmptyList(contactAndGroupsList)) {
                    colleagueFragment.visibleNoGroupLayout();
                } else {
                    colleagueFragment.hideNoGroupLayout();
                }
            }
        }
        return contactAndGroupsList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GroupViewHolder holder1 = (GroupViewHolder) holder;

        Object object = contactAndGroupsList.get(position);

        if (object instanceof ModelGroup) {
            ModelGroup collectionOfGroup = (ModelGroup) object;
            setupGroupInfo(holder1, collectionOfGroup);
        }

        if (object instanceof ModelContact) {
            ModelContact contact = (ModelContact) object;
            String userName;
            if (contact.getUserName() != null) {
                userName = contact.getUserName();
            } else {
                userName = "No name";
            }

            if(addContactSupport) {

                setupContactInfo(holder1, contact.getUserId().toString(), contact.getImageUrl(), userName,
                        contact.getUnReadMessageCount(), contact.getLastReceivedMessage(),
                        contact.getLatestMessageTimeStamp());
            }
            else {

                ModelCompanyUserProfile modelCompanyUserProfile = ORMQueries.getCompanyProfile(contact.getCompanyId());

                String imageUrl = "https://static.app.example/" + contact.getUserId().toString() + "/profile";

                setupContactInfoForCreateGroup(holder1, contact.getUserId().toString(), imageUrl, userName, modelCompanyUserProfile, contact.getDesignation());
            }
        }

        if (object instanceof ModelGroupMember) {
            ModelGroupMember modelGroupMember = (ModelGroupMember) object;
            setupContactInfo(holder1, modelGroupMember.getUserId().toString(), null, modelGroupMember.getUserName(), 0, "", null);
        }

        //code for creating round layout
        createRoundLayout(holder1.imgViewLinearLayout);
    }

    public synchronized void refreshGroupList() {

        // remove all entry
        this.contactAndGroupsList.clear();

        String companyId = preferences.getCompanyId();

        if (this.contactAndGroupsList != null) {
            this.contactAndGroupsList.clear();
            //get groups
            if (this.type.equals("GROUPS") || this.type.equals("groupGroupMembers")) {

                List<ModelGroup> groups = null;
                if (companyId != null && !companyId.isEmpty()) {
                    groups = ORMQueries.getGroupsByCompanyId(companyId);
                } else {
                    groups = ORMQueries.getGroups();
                }

                if (groups != null && groups.size() > 0) {
                    int num = groups.size();
                    this.contactAndGroupsList.addAll(groups);
                    notifyDataSetChanged();
                }
            }

            //get contact
            if (this.type.equals("contacts")) {

                List<ModelContact> allFriends = SPOrmliteHelper.getInstance(context).getFriends();

                if (allFriends != null && allFriends.size() > 0) {
                    int num = allFriends.size();
                    this.contactAndGroupsList.addAll(allFriends);
                    notifyDataSetChanged();
                }
            }

            if (this.type.equals("colleagues")) {

                List<ModelContact> allColleagues = ORMQueries.getColleagues();

                if (UtilitiesArray.notBlank(allColleagues)) {
                    int num = allColleagues.size();
                    this.contactAndGroupsList.addAll(allColleagues);
                    notifyDataSetChanged();
                }
            }

            //get groupMembers
            if (this.type.equals("groupMembers") && this.groupId != null) {
                List<ModelGroupMember> allGroupMembers = ORMQueries.getAllGroupMembers(UUID.fromString(this.groupId));

                if (UtilitiesArray.notBlank(allGroupMembers)) {
                    this.contactAndGroupsList.clear();
                    int num = allGroupMembers.size();
                    this.contactAndGroupsList.addAll(allGroupMembers);
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void notifyDataSetChanged(ArrayList list) {
        this.contactAndGroupsList.clear();
        this.contactAndGroupsList.addAll(list);
        notifyDataSetChanged();
    }

    public List getContactAndGroupList() {
        return this.contactAndGroupsList;
    }

    public void refreshGroupsForGroupId(ModelGroup group) {

        synchronized (contactAndGroupsList) {
            try {
                if (It.isNotNull(group) && It.isNotNull(group.getGroupId())) {

                    int groupIndex = getModelGroupIndex(contactAndGroupsList, group.getGroupId());

                    if (groupIndex != -1) {
                        ArrayList tempList = new ArrayList<>(contactAndGroupsList);
                        tempList.set(groupIndex, group);

                        Collections.sort(tempList, new Comparator() {
                            public int compare(Object o1, Object o2) {
                                ModelGroup p1 = (ModelGroup) o1;
                                ModelGroup p2 = (ModelGroup) o2;

                                if (p2.getLatestMessageTimeStamp() == null && p1.getLatestMessageTimeStamp() == null)
                                    return 0;

                                if (p2.getLatestMessageTimeStamp() != null && p1.getLatestMessageTimeStamp() == null)
                                    return 1;

                                if (p2.getLatestMessageTimeStamp() == null && p1.getLatestMessageTimeStamp() != null)
                                    return -1;

                                return p2.getLatestMessageTimeStamp().compareTo(p1.getLatestMessageTimeStamp());
                            }
                        });

                        int editedGroupIndex = getModelGroupIndex(tempList, group.getGroupId());

                        if (editedGroupIndex != groupIndex) {
                            contactAndGroupsList.remove(groupIndex);
                            notifyItemRemoved(groupIndex);
                            contactAndGroupsList.add(editedGroupIndex, group);
                            notifyItemInserted(editedGroupIndex);
                        } else {
                            contactAndGroupsList.set(editedGroupIndex, group);
                            notifyItemChanged(editedGroupIndex);
                        }

                        if ((editedGroupIndex == 0) && isTopVisible()) {
                            scrollToTop();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isTopVisible() {
        ActivityAssociatedUserAndGroupList mainActivityController = (ActivityAssociatedUserAndGroupList) context;

        if (mainActivityController.activeFragment instanceof FragmentGroupList) {
            FragmentGroupList groupListFragment = (FragmentGroupList) mainActivityController.activeFragment;

            RecyclerView recyclerView = groupListFragment.getRecyclerView();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                return  (firstVisibleItemPosition == 1)||(firstVisibleItemPosition == 0);
            }
        }
        return false;
    }

    private void scrollToTop() {

        ActivityAssociatedUserAndGroupList mainActivityController = (ActivityAssociatedUserAndGroupList) context;

        if (mainActivityController.activeFragment instanceof FragmentGroupList) {
            FragmentGroupList colleagueFragment = (FragmentGroupList) mainActivityController.activeFragment;
            colleagueFragment.getRecyclerView().scrollToPosition(0);
        }
    }

    private int getModelGroupIndex(ArrayList<Object> list, UUID uuid) {
        int index = list.size() - 1;

        while (index >= 0) {
            if (It.isNotNull(uuid) && It.isSame(uuid.toString(), ((ModelGroup) list.get(index)).getGroupId().toString()))
                break;
            index--;
        }

        return index;
    }

    private void createRoundLayout(LinearLayout linearLayout) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            linearLayout.setOutlineProvider(new CircularOutlineProvider());
            linearLayout.setClipToOutline(true);
        }
    }

    private void setupContactInfo(GroupViewHolder holder, String userId, String imageUrl, String userName, int unReadMessageCount, String lastReceivedMessage, Long latestMessageTimeStamp) {
        TextView groupNameTxt = holder.getGroupIdTxt;
        groupNameTxt.setText(userName);

        ImageView imageView = holder.imgView;
        TextView textView = holder.textView;

        holder.trackerStateInfoImgVw.setVisibility(View.GONE);

        if(context instanceof ActivityForwardMessage) {
            if (((ActivityForwardMessage) context).selectedIds.contains(userId)) {
                holder.selectedImageView.setVisibility(View.VISIBLE);
                holder.groupContainerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedColor));
            } else {
                holder.selectedImageView.setVisibility(View.GONE);
                holder.groupContainerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }
        else {
            holder.selectedImageView.setVisibility(View.GONE);
            holder.groupContainerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        //for name it should not be empty
        if (It.isEmpty(userName) || It.isEmpty(userName.trim()))
            throw new RuntimeException("Contact Name cannot be Empty");
        UtilitiesString.loadImageUsingGlide(imageView, textView, userName, "https://static.app.example/" + userId + "/profile", context);


        TextView latestChatTextTxt = holder.latestChatTextTxt;
        TextView unreadMsgCountTxt = holder.unreadMsgCountTxt;
        View unreadMsgCountLayout = holder.unreadMsgCountLayout;
        ImageView imageViewClose = holder.imageViewClose;
        ImageView imageViewMute = holder.imageViewMute;
        TextView dateTxt = holder.dateTxt;

        holder.scheduleFormCountTextView.setVisibility(View.GONE);

        if (unReadMessageCount > 0) {
            dateTxt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            dateTxt.setTextColor(ContextCompat.getColor(context, R.color.chat_screen_gray_color));
        }
        //for sub description
        if (lastReceivedMessage != null && !lastReceivedMessage.isEmpty()) {
            unreadMsgCountLayout.setVisibility(View.VISIBLE);
            dateTxt.setVisibility(View.VISIBLE);

            latestChatTextTxt.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupNameTxt.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
            }
            groupNameTxt.setLayoutParams(params);
            latestChatTextTxt.setText(Html.fromHtml(lastReceivedMessage));

            if (latestMessageTimeStamp != null) {
                Date date = new Date(latestMessageTimeStamp);
                dateTxt.setText(utilitiesDateTime.getLastDateTime(date));
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupNameTxt.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            groupNameTxt.setLayoutParams(params);
            latestChatTextTxt.setVisibility(View.GONE);
            dateTxt.setVisibility(View.INVISIBLE);
            unreadMsgCountLayout.setVisibility(View.GONE);
        }

        if (lastReceivedMessage != null && unReadMessageCount != 0) {
            String unReadCountNum = Integer.valueOf(unReadMessageCount).toString();
            unreadMsgCountTxt.setText(unReadCountNum);
            unreadMsgCountLayout.setVisibility(View.VISIBLE);
        } else {
            unreadMsgCountLayout.setVisibility(View.GONE);
        }

        imageViewClose.setVisibility(View.GONE);
        imageViewMute.setVisibility(View.GONE);
    }

    private void setupContactInfoForCreateGroup(GroupViewHolder holder, String userId, String imageUrl, String userName, ModelCompanyUserProfile modelCompanyUserProfile, String designation) {
        TextView groupName = holder.getGroupIdTxt;
        groupName.setText(userName);
        ImageView imageView = holder.imgView;
        TextView textView = holder.textView;

        holder.trackerStateInfoImgVw.setVisibility(View.GONE);

        if(context instanceof ActivityForwardMessage) {
            if (((ActivityForwardMessage) context).selectedIds.contains(userId)) {
                holder.selectedImageView.setVisibility(View.VISIBLE);
                holder.groupContainerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.selectedColor));
            } else {
                holder.selectedImageView.setVisibility(View.GONE);
                holder.groupContainerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }
        else {
            holder.selectedImageView.setVisibility(View.GONE);
            holder.groupContainerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        if (imageUrl != null) {
            UtilitiesString.loadImageUsingGlide(imageView, textView, userName, imageUrl, context);
        } else {
            UtilitiesString.loadImageUsingGlide(imageView, textView, userName, imageUrl, context);
        }

        TextView latestChatTextTxt = holder.latestChatTextTxt;
        View unreadMsgCountLayout = holder.unreadMsgCountLayout;
        ImageView imageViewClose = holder.imageViewClose;
        ImageView imageViewMute = holder.imageViewMute;
        TextView dateTxt = holder.dateTxt;

        holder.scheduleFormCountTextView.setVisibility(View.GONE);
        dateTxt.setVisibility(View.GONE);

        if ((modelCompanyUserProfile != null) && It.isNotNull(modelCompanyUserProfile.getCompanyName())) {
            String companyName = modelCompanyUserProfile.getCompanyName();
            if (It.isNotEmpty(companyName)) {
                latestChatTextTxt.setVisibility(View.VISIBLE);
                String desiName = companyName+" \u2022 "+designation;
                latestChatTextTxt.setText(desiName);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupName.getLayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                }
                groupName.setLayoutParams(params);
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupName.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            groupName.setLayoutParams(params);
            latestChatTextTxt.setVisibility(View.GONE);
        }
        unreadMsgCountLayout.setVisibility(View.GONE);

        imageViewClose.setVisibility(View.GONE);
        imageViewMute.setVisibility(View.GONE);
    }

    private void setupGroupInfo(GroupViewHolder holder, ModelGroup group) {

        String groupName = group.getName();
        String groupIconName = group.getIconName();

        TextView groupNameTxt = holder.getGroupIdTxt;
        groupNameTxt.setText(groupName);

        ImageView imageView = holder.imgView;
        TextView textView = holder.textView;
        ImageView imageViewTrackerStateInfo = holder.trackerStateInfoImgVw;
        imageViewTrackerStateInfo.setColorFilter(null);

        if (group.getImageUrl() != null) {
            UtilitiesString.loadImageUsingGlide(imageView, textView, group.getName(), group.getImageUrl(), context);
        } else {
            UtilitiesString.loadImageUsingGlide(imageView, textView, group.getName(), group.getImageUrl(), context);
        }

        if (UtilitiesArray.notBlank(group.getChildIds())) {
            holder.clusterTopBorder.setVisibility(View.VISIBLE);
            holder.clusterView.setVisibility(View.VISIBLE);
        } else {
            holder.clusterTopBorder.setVisibility(View.GONE);
            holder.clusterView.setVisibility(View.GONE);
        }

        if (groupIconName != null) {
            ImageHelper.loadImageToDrawable(imageView, R.drawable.group_icon);
        }

        ModelTracker tracker = null;
        List<ModelTracker> trackerList = ORMQueries.getTrackersWithGroupId(group.getGroupId());
        if (trackerList != null && trackerList.size() > 0) {
            tracker = trackerList.get(0);
        }

        holder.scheduleFormCountTextView.setVisibility(View.GONE);

        if (tracker != null) {

            if (tracker.getTrackerState().equals(TrackerState.OFF.toString())) {
                imageViewTrackerStateInfo.setImageResource(R.drawable.ic_gps_off);
            } else {
                imageViewTrackerStateInfo.setImageResource(android.R.drawable.ic_menu_mylocation);
            }

            if ((!TrackerUtilities.currentTimeLiesBetween(tracker))) {
                imageViewTrackerStateInfo.setColorFilter(Color.LTGRAY);
            }
            imageViewTrackerStateInfo.setVisibility(View.VISIBLE);
        } else {
            imageViewTrackerStateInfo.setVisibility(View.GONE);
        }

        TextView latestChatTextTxt = holder.latestChatTextTxt;
        TextView unreadMsgCountTxt = holder.unreadMsgCountTxt;
        View unreadMsgCountLayout = holder.unreadMsgCountLayout;
        ImageView imageViewClose = holder.imageViewClose;
        ImageView imageViewMute = holder.imageViewMute;
        TextView dateTxt = holder.dateTxt;

        if (group.getUnReadMessageCount() > 0) {
            dateTxt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            dateTxt.setTextColor(ContextCompat.getColor(context, R.color.chat_screen_gray_color));
        }

        //for sub description
        if (group.getLastReceivedMessage() != null && !group.getLastReceivedMessage().isEmpty()) {
            unreadMsgCountLayout.setVisibility(View.VISIBLE);
            dateTxt.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupNameTxt.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
            }
            groupNameTxt.setLayoutParams(params);

            latestChatTextTxt.setVisibility(View.VISIBLE);
            latestChatTextTxt.setText(Html.fromHtml(group.getLastReceivedMessage()));

            if (group.getLatestMessageTimeStamp() != null) {
                Date date = new Date(group.getLatestMessageTimeStamp());
                dateTxt.setText(utilitiesDateTime.getLastDateTime(date));
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupNameTxt.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            groupNameTxt.setLayoutParams(params);
            latestChatTextTxt.setVisibility(View.GONE);
            dateTxt.setVisibility(View.INVISIBLE);
            unreadMsgCountLayout.setVisibility(View.GONE);
        }


        if (group.getUnReadMessageCount() != null && group.getUnReadMessageCount() != 0) {

            String unReadCountNum = group.getUnReadMessageCount().toString();
            unreadMsgCountTxt.setText(unReadCountNum);
            unreadMsgCountLayout.setVisibility(View.VISIBLE);
        } else {
            unreadMsgCountLayout.setVisibility(View.GONE);
        }

        if (group.getType().equals("OPEN")) {
            imageViewClose.setVisibility(View.GONE);
        } else {
            imageViewClose.setVisibility(View.VISIBLE);
        }

        //show mute icon if isNotificationMute is true
        if (group.isNotificationMute()) {
            imageViewMute.setVisibility(View.VISIBLE);
        } else {
            imageViewMute.setVisibility(View.GONE);
        }

    }

    @Override
    public void filterData(String query) {
        refreshGroupList();
        EmptyRecyclerView recyclerView = null;
        ArrayList arrayList = new ArrayList();

        for (Object object : contactAndGroupsList) {
            if (object instanceof ModelGroup) {
                ModelGroup groupName = (ModelGroup) object;
                if (groupName.getName().toLowerCase().contains(query.toLowerCase())) {
                    arrayList.add(groupName);
                } else {
                    recyclerView = ((FragmentGroupList) ((ActivityAssociatedUserAndGroupList) context).activeFragment).getRecyclerView();
                }
            } else if (object instanceof ModelContact) {
                ModelContact object1 = (ModelContact) object;
                ContactsFragment contactsFragment = (ContactsFragment) ((ActivityAssociatedUserAndGroupList) context).activeFragment;
                contactsFragment.userFragmentAdapter.colleagueFragment.noContactEmptyLayout.setVisibility(View.GONE);
                if (object1.getUserName() != null && object1.getUserName().toLowerCase().contains(query.toLowerCase())) {
                    arrayList.add(object1);
                } else {
                    recyclerView = contactsFragment.userFragmentAdapter.colleagueFragment.recyclerView;
                }
            }

            else if (object instanceof ModelGroupMember) {
                ModelGroupMember modelGroupMember = (ModelGroupMember) object;
                if (modelGroupMember.getUserName().toLowerCase().contains(query.toLowerCase())) {
                    arrayList.add(modelGroupMember);
                }
            }
        }
        if (contactAndGroupsList.size()>0) {
            if (arrayList.size() > 0) {
                contactAndGroupsList.clear();
                contactAndGroupsList.addAll(arrayList);
                notifyDataSetChanged();
            } else {
                contactAndGroupsList.clear();
                if (recyclerView != null) {
                    recyclerView.setEmptyViewWithWithTitleAndSubTextAndImage(R.string.sorry_no_result_found, R.drawable.ic_no_result_found, R.string.empty_string);
                }
            }
        }
    }

    @Override
    public void filterData(String query, String type) {
        refreshGroupList();

        ArrayList arrayList = new ArrayList();

        for (Object object : contactAndGroupsList) {
            if (object instanceof ModelGroup) {
                ModelGroup groupName = (ModelGroup) object;
                if (groupName.getName().toLowerCase().contains(query.toLowerCase())) {
                    arrayList.add(groupName);
                }
            } else if (object instanceof ModelContact) {
                ModelContact object1 = (ModelContact) object;
                if (object1.getUserName() != null && object1.getUserName().toLowerCase().contains(query.toLowerCase())) {
                    arrayList.add(object1);
                }
            }

            else if (object instanceof ModelGroupMember) {
                ModelGroupMember modelGroupMember = (ModelGroupMember) object;
                if (modelGroupMember.getUserName().toLowerCase().contains(query.toLowerCase())) {
                    arrayList.add(modelGroupMember);
                }
            }
        }
        if (contactAndGroupsList.size()>0 && arrayList.size()>0) {
            contactAndGroupsList.clear();
            contactAndGroupsList.addAll(arrayList);
            notifyDataSetChanged();
        }
    }
}

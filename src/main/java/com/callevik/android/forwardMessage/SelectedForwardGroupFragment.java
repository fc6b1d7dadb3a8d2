/*
 * Shows the groups picked for forwarding in two horizontal lists, split by the It.isTrue test of
 * each member's isGroupAdmin, and lets the user remove them. onCreateView binds the views and
 * copies the argument list into selectedGroupMemberList. setData then partitions that list into
 * admin and non-admin lists, and one adapter is built per sub-list, holding that list instance. A
 * removal from either adapter goes through removeMember, which keeps all three lists in step; the
 * host's subtitle is then refreshed and empty sections are hidden. The host is cast to
 * SelectedForwardActivityInterface in onAttach and also refreshes the subtitle on every resume.
 */
package com.callevik.android.forwardMessage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.ModelContact;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.util.ArrayList;
import java.util.List;

public class SelectedForwardGroupFragment extends BaseFragment implements SelectedMemberRecyclerViewAdapterInterface {


    private static final String SELECTED_GROUP_MEMBER_LIST = "SELECTED_GROUP_MEMBER_LIST";

    @BindView(R.id.selected_group_admin_recycler_view)
    RecyclerView selectedGroupAdminRecyclerView;
    @BindView(R.id.selected_group_non_admin_recycler_view)
    RecyclerView selectedGroupNonAdminRecyclerView;
    @BindView(R.id.important_information_text_view)
    TextView importantInformationTextView;
    @BindView(R.id.group_admin_text_view)
    TextView groupAdminTextView;
    @BindView(R.id.non_group_admin_text_view)
    TextView nonGroupAdminTextView;
    @BindView(R.id.group_admin_chat_info_text_view)
    TextView groupAdminChatInfoTextView;
    @BindView(R.id.group_non_admin_chat_info_text_view)
    TextView groupNonAdminChatInfoTextView;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Only written, by setModelContactList; that call must come after onCreateView, which creates
     * the list.
     */
    List<ModelContact> modelContactList;

    private SelectedMemberRecyclerViewAdapter selectedGroupAdminRecyclerViewAdapter;
    private SelectedMemberRecyclerViewAdapter selectedGroupNonAdminRecyclerViewAdapter;
    private SelectedForwardActivityInterface selectedForwardActivityInterface;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Combined list; the admin and non-admin lists below split it, and removeMember deletes from
     * both the matching sub-list and this one.
     */
    private ArrayList selectedGroupMemberList;
    private ArrayList selectedGroupAdminMemberList;
    private ArrayList selectedGroupNonAdminMemberList;
    /**
     * Null below Lollipop, so getSelectedMemberOutlineProvider returns null on those versions.
     */
    private ViewOutlineProvider mCircularOutlineProvider;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.selected_group_forward_fragment, container, false);
        ButterKnife.bind(this, rootView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCircularOutlineProvider = new CircularOutlineProvider();
        }

        // Fresh lists for each view creation matter because setData appends without clearing;
        // reused lists would collect duplicates.
        selectedGroupMemberList = new ArrayList();
        selectedGroupAdminMemberList = new ArrayList();
        selectedGroupNonAdminMemberList = new ArrayList();

        modelContactList = new ArrayList<>();

        // Fills the sub-lists before the adapters are built, so both adapters start with their
        // data and need no notify call.
        readDataFromBundle(getArguments());

        // Needs the text views bound above, so it cannot move before ButterKnife.bind.
        setTextOnChatInfoTextViews();

        selectedGroupAdminRecyclerViewAdapter = new SelectedMemberRecyclerViewAdapter( getContext(),selectedGroupAdminMemberList,this);
        selectedGroupNonAdminRecyclerViewAdapter = new SelectedMemberRecyclerViewAdapter(getContext(),selectedGroupNonAdminMemberList,this);

        setUpSelectedGroupAdminRecyclerView();
        setUpSelectedGroupNonAdminRecyclerView();


        return rootView;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException here if the host activity does not implement
        // SelectedForwardActivityInterface.
        selectedForwardActivityInterface = (SelectedForwardActivityInterface) getContext();
    }

    @Override
    public void onResume() {
        super.onResume();

        selectedForwardActivityInterface.setToolbarSubtitle();

        // Checked on every resume, so the visibility rules apply from first display, not only
        // after a removal.
        handleAdminAndNonAdminRegionVisibility();
    }

    /**
     * Only hides, never shows. Each section goes when its own list passes It.isEmptyList, and the
     * shared information text and divider go only when both lists do. Example: with two admin
     * groups and no others, just the non-admin label, info text and list are hidden.
     */
    private void handleAdminAndNonAdminRegionVisibility() {
        if (It.isEmptyList(getSelectedGroupAdminMemberList())) {
            hideAdminGroupMemberRegion();
        }

        if (It.isEmptyList(getSelectedGroupNonAdminMemberList())) {
            hideNonAdminGroupMemberRegion();
        }

        if (It.isEmptyList(getSelectedGroupAdminMemberList()) &&
                It.isEmptyList(getSelectedGroupNonAdminMemberList())) {

            importantInformationTextView.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);

        }
    }

    private void hideAdminGroupMemberRegion() {
        groupAdminChatInfoTextView.setVisibility(View.GONE);
        groupAdminTextView.setVisibility(View.GONE);
        selectedGroupAdminRecyclerView.setVisibility(View.GONE);
    }

    private void hideNonAdminGroupMemberRegion() {
        groupNonAdminChatInfoTextView.setVisibility(View.GONE);
        nonGroupAdminTextView.setVisibility(View.GONE);
        selectedGroupNonAdminRecyclerView.setVisibility(View.GONE);
    }
    private void readDataFromBundle(Bundle bundle) {

        // With no arguments nothing is copied or split, and both sub-lists stay empty.
        if (bundle != null) {

            // A missing key returns null, and addAll(null) in the setter throws
            // NullPointerException. setData must follow the copy because it reads the combined
            // list.
            setSelectedGroupMemberList(bundle.getIntegerArrayList(SELECTED_GROUP_MEMBER_LIST));
            setData();

        }
    }

    /**
     * Appends each member to one sub-list: the admin list when It.isTrue(isGroupAdmin()) passes,
     * otherwise the non-admin list, keeping the combined order within each. Example: [A, B, C]
     * where only A and C pass gives admin [A, C] and non-admin [B].
     */
    private void setData() {

        for (SelectedMember selectedMember: getSelectedGroupMemberList()) {
            if (It.isTrue(selectedMember.isGroupAdmin())) {
                selectedGroupAdminMemberList.add(selectedMember);
            } else {
                selectedGroupNonAdminMemberList.add(selectedMember);
            }
        }
    }

    private void setUpSelectedGroupAdminRecyclerView() {

        selectedGroupAdminRecyclerView.setAdapter(selectedGroupAdminRecyclerViewAdapter);
        mLinearLayoutManager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        selectedGroupAdminRecyclerView.setLayoutManager(mLinearLayoutManager);

    }

    /**
     * Each resource string goes through Html.fromHtml, so markup inside it shows as styled text in
     * the label.
     */
    private void setTextOnChatInfoTextViews(){

        String groupAdminTextString = getString(R.string.you_are_admin_in_following_groups);
        String nonGroupAdminTextString = getString(R.string.you_are_not_admin_in_following_groups);
        String groupAdminTextChatInfoString = getString(R.string.so_the_selected_messages_will_be_shared_with_all_users_in_the_group);
        String groupNonAdminTextChatInfoString = getString(R.string.so_the_selected_messages_will_be_shared_with_admins_and_super_admins_in_the_group);

        groupAdminTextView.setText(Html.fromHtml(groupAdminTextString));
        nonGroupAdminTextView.setText(Html.fromHtml(nonGroupAdminTextString));
        groupAdminChatInfoTextView.setText(Html.fromHtml(groupAdminTextChatInfoString));
        groupNonAdminChatInfoTextView.setText(Html.fromHtml(groupNonAdminTextChatInfoString));

    }

    private void setUpSelectedGroupNonAdminRecyclerView() {

        selectedGroupNonAdminRecyclerView.setAdapter(selectedGroupNonAdminRecyclerViewAdapter);
        // A new manager is needed because a RecyclerView LayoutManager can be attached to only one
        // RecyclerView. This overwrites the field, which ends up holding this second manager.
        mLinearLayoutManager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        selectedGroupNonAdminRecyclerView.setLayoutManager(mLinearLayoutManager);

    }

    public void setModelContactList(List<ModelContact> modelContactList) {

        this.modelContactList.clear();
        this.modelContactList.addAll(modelContactList);

    }


    @Override
    public ViewOutlineProvider getSelectedMemberOutlineProvider() {
        return mCircularOutlineProvider;
    }

    @Override
    public void notifyItemRemovedInSelectedMemberRecyclerViewAdapter(SelectedMember selectedMember) {

        // Runs before the visibility check so that check sees the list without the removed member.
        removeMember(selectedMember);

        selectedForwardActivityInterface.setToolbarSubtitle();

       handleAdminAndNonAdminRegionVisibility();

    }

    @Override
    public void notifyItemUnselectedInForwardRecyclerViewAdapter(SelectedMember selectedMember) {

    }

    /**
     * Looks in the sub-list chosen by the same It.isTrue(isGroupAdmin()) test setData used, so the
     * member is found where it was put. Its index there is used for both remove and
     * notifyItemRemoved. Example: in admin list [A, C], removing C finds index 1, leaves [A] and
     * reports position 1.
     */
    public void removeMember(SelectedMember selectedMember) {

        if (It.isTrue(selectedMember.isGroupAdmin())) {
            int index = getSelectedGroupAdminMemberList().indexOf(selectedMember);

            if (It.isNotSame(index, -1)) {
                getSelectedGroupAdminMemberList().remove(index);
                selectedGroupAdminRecyclerViewAdapter.notifyItemRemoved(index);
            }

        } else {

            int index = getSelectedGroupNonAdminMemberList().indexOf(selectedMember);

            if (It.isNotSame(index, -1)) {
                getSelectedGroupNonAdminMemberList().remove(index);
                selectedGroupNonAdminRecyclerViewAdapter.notifyItemRemoved(index);
            }

        }

        // The combined list is shrunk too, without any notify, since no adapter displays it;
        // indexOf uses equals and returns -1 for an absent member.
        int index = getSelectedGroupMemberList().indexOf(selectedMember);

        if (It.isNotSame(index, -1)) {
            getSelectedGroupMemberList().remove(index);
        }

    }

    /**
     * Typed view of the raw field; iterating it in setData casts each element to SelectedMember.
     */
    public ArrayList<SelectedMember> getSelectedGroupMemberList() {
        return selectedGroupMemberList;
    }


    /**
     * Copies in place rather than keeping the caller's list.
     */
    public void setSelectedGroupMemberList(ArrayList selectedMemberList) {
        this.selectedGroupMemberList.clear();
        this.selectedGroupMemberList.addAll(selectedMemberList);
    }

    public ArrayList getSelectedGroupAdminMemberList() {
        return selectedGroupAdminMemberList;
    }

    /**
     * Replaces the field reference rather than copying, unlike setSelectedGroupMemberList; the
     * adapter built in onCreateView keeps whatever list it was given.
     */
    public void setSelectedGroupAdminMemberList(ArrayList selectedGroupAdminMemberList) {
        this.selectedGroupAdminMemberList = selectedGroupAdminMemberList;
    }

    public ArrayList getSelectedGroupNonAdminMemberList() {
        return selectedGroupNonAdminMemberList;
    }

    public void setSelectedGroupNonAdminMemberList(ArrayList selectedGroupNonAdminMemberList) {
        this.selectedGroupNonAdminMemberList = selectedGroupNonAdminMemberList;
    }


    /**
     * The raw ArrayList skips the compile-time Parcelable check, so elements must be Parcelable.
     */
    public static SelectedForwardGroupFragment newInstance(ArrayList selectedMemberList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(SELECTED_GROUP_MEMBER_LIST,selectedMemberList);
        SelectedForwardGroupFragment fragment = new SelectedForwardGroupFragment();
        fragment.setArguments(args);

        return fragment;
    }

}

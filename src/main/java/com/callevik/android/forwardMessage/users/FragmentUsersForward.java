/*
 * Lists the user's friends for forwarding and keeps the host ActivityForwardMessage's
 * modelContactList in step with taps. onCreateView loads contacts with ORMQueries.getFriends,
 * reusing the groups list layout and RecyclerView id. It hands the same list to
 * AdapterUserForward, which calls itemClickUser back. A tap restyles the row, adds or removes the
 * contact in the activity's list, asks the activity to refresh, and then flips the contact's flag.
 * The adapter redraws each bound row from that same activity list.
 */
package com.callevik.android.forwardMessage.users;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.forwardMessage.ActivityForwardMessage;
import com.callevik.android.models.ModelContact;

import java.util.ArrayList;
import java.util.List;

public class FragmentUsersForward extends Fragment implements UserItemClickListener {
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerViewUsers;
    private AdapterUserForward adapterUserForward;
    private List<ModelContact> modelContactList = new ArrayList<>();
    private ModelContact modelContact;
    public String mode;

    public static FragmentUsersForward newInstance() {
        FragmentUsersForward fragmentUsersForward = new FragmentUsersForward();
        Bundle args = new Bundle();
        fragmentUsersForward.setArguments(args);
        return fragmentUsersForward;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_groups_forward, container, false);
        recyclerViewUsers = view.findViewById(R.id.fragment_groups_forward_recyclerView);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewUsers.setLayoutManager(layoutManager);
        // Shared with the adapter, so positions from taps index this list.
        modelContactList = ORMQueries.getFriends();
        adapterUserForward = new AdapterUserForward(getContext(), modelContactList, this);
        recyclerViewUsers.setAdapter(adapterUserForward);

        return view;
    }

    @Override
    public void itemClickUser(int position, int type, View view, ImageView imgGroupSelected) {
        switch (type) {
            // Only type 1 is acted on; the adapter never sends another.
            case 1:
                modelContact = modelContactList.get(position);
                // The flag is inverted at the end of both branches, so repeated taps on one
                // contact alternate between adding it to the activity's list and removing it.
                if (modelContact.isSelected()) {
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.selectedColor));
                    imgGroupSelected.setVisibility(View.VISIBLE);
                    ((ActivityForwardMessage) getActivity()).modelContactList.add(modelContact);
                    ((ActivityForwardMessage) getActivity()).updateSelectedItems();
                    modelContact.setSelected(false);
                } else {
                    // List.remove(Object) drops the first element equal to this contact and does
                    // nothing when none is present.
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent_color));
                    imgGroupSelected.setVisibility(View.GONE);
                    ((ActivityForwardMessage) getActivity()).modelContactList.remove(modelContact);
                    ((ActivityForwardMessage) getActivity()).updateSelectedItems();
                    modelContact.setSelected(true);
                }
                break;
        }
    }
}

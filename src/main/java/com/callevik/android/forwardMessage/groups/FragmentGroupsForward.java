/*
 * Lists the user's groups for forwarding and keeps the host ActivityForwardMessage's
 * modelGroupList in step with taps. onCreateView loads groups from ORMQueries and gives that same
 * list to AdapterGroupForward, which calls itemClickGroup back with the tapped position. Each tap
 * colors the row, shows or hides its check icon, adds or removes the group in the activity's list,
 * and asks the activity to refresh its selection. It then flips the group's own selected flag. The
 * host must be an ActivityForwardMessage, since its fields are reached by casting getActivity().
 */
package com.callevik.android.forwardMessage.groups;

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
import com.callevik.android.models.ModelGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentGroupsForward extends Fragment implements GroupItemClickListener {
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerViewGroups;
    private AdapterGroupForward adapterGroupForward;
    private List<ModelGroup> modelGroupList = new ArrayList<>();
    private ModelGroup modelGroup;

    public static FragmentGroupsForward newInstance() {
        FragmentGroupsForward fragmentGroups = new FragmentGroupsForward();
        Bundle args = new Bundle();
        fragmentGroups.setArguments(args);
        return fragmentGroups;
    }

    /**
     * Stores the mode string under "OPEN_MODE" in the arguments; the no-argument factory leaves
     * that key unset.
     */
    public static FragmentGroupsForward newInstance(String openMode) {
        FragmentGroupsForward fragmentGroupsForward = new FragmentGroupsForward();
        Bundle args = new Bundle();
        args.putString("OPEN_MODE", openMode);
        fragmentGroupsForward.setArguments(args);
        return fragmentGroupsForward;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_groups_forward, container, false);
        recyclerViewGroups = view.findViewById(R.id.fragment_groups_forward_recyclerView);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewGroups.setLayoutManager(layoutManager);
        // The fragment and the adapter share this one list, so a position reported by the adapter
        // is valid here.
        modelGroupList = ORMQueries.getGroups();
        adapterGroupForward = new AdapterGroupForward(getContext(), modelGroupList, this);
        recyclerViewGroups.setAdapter(adapterGroupForward);

        return view;
    }

    @Override
    public void itemClickGroup(int position, int type, View view, ImageView imgGroupSelected) {
        switch (type) {
            // Adapter rows always report type 1; any other type falls through and changes nothing.
            case 1:
                modelGroup = modelGroupList.get(position);
                // The branch follows the flag's current value, and both branches invert it at the
                // end. Successive taps on one group therefore alternate between adding it to the
                // activity's list and removing it.
                if (modelGroup.isSelected()) {
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.selectedColor));
                    imgGroupSelected.setVisibility(View.VISIBLE);
                    ((ActivityForwardMessage) getActivity()).modelGroupList.add(modelGroup);
                    ((ActivityForwardMessage) getActivity()).updateSelectedItems();
                    modelGroup.setSelected(false);
                }else{
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent_color));
                    imgGroupSelected.setVisibility(View.GONE);
                    ((ActivityForwardMessage) getActivity()).modelGroupList.remove(modelGroup);
                    ((ActivityForwardMessage) getActivity()).updateSelectedItems();
                    modelGroup.setSelected(true);
                }
                break;
        }
    }
}

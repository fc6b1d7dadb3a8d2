/*
 * Member step of group creation: it shows the chosen colleagues and opens ForwardActivity to pick
 * more. The list in modelContactsList is what the adapter shows. It is replaced wholesale through
 * setModelContactsList, which also rebuilds the adapter. The company to search within comes from
 * the host through getCompanyUUid. An empty-state layout is shown or hidden from the list size at
 * view creation and on resume, or by explicit calls from outside.
 */
package com.callevik.android.ui.createGroup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.ActivityCreateGroup;
import com.callevik.android.R;
import com.callevik.android.adapters.CircularMemberListAdapter;
import com.callevik.android.forwardMessage.ForwardActivity;
import com.callevik.android.forwardMessage.SelectedMember;
import com.callevik.android.models.SearchContactPOJO;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.EmptyRecyclerView;

import java.util.ArrayList;

public class GroupFragment_3 extends Fragment {
	/**
	 * The list passed to the adapter, and also the current selection handed to ForwardActivity.
	 */
	ArrayList<SelectedMember> modelContactsList = new ArrayList<>();
	/**
	 * Set in onAttach by casting the host, so it is available before onCreateView.
	 */
	GetDataFromFragmentToViewPager getDataFromFragmentToViewPager;

	public CircularMemberListAdapter circularMemberListAdapter;

	@BindView(R.id.members_Recycler_View)
	public EmptyRecyclerView memberRecyclerView;
	@BindView(R.id.btn_add_colleague)
	Button addColleagueBtn;
	@BindView(R.id.floating_action_button)
	FloatingActionButton floatingActionButton;
	@BindView(R.id.no_colleagues_layout)
	LinearLayout noColleaguesEmptyLayout;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group_3, container, false);
		ButterKnife.bind(this, view);

		addColleagueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> conversationTypes = new ArrayList<>();
				conversationTypes.add("MODEL_CONTACT");
				// The button and the floating action button start the same picker with the current
				// members and a search scoped to the company UUID from the host.
				ForwardActivity.startForwardActivity(getContext(), conversationTypes, getModelContactsList(), 5, false, new SearchContactPOJO(getDataFromFragmentToViewPager.getCompanyUUid(), ""));
			}
		});
		floatingActionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> conversationTypes = new ArrayList<>();
				conversationTypes.add("MODEL_CONTACT");
				ForwardActivity.startForwardActivity(getContext(), conversationTypes, getModelContactsList(), 5, false, new SearchContactPOJO(getDataFromFragmentToViewPager.getCompanyUUid(), ""));
			}
		});
		// The adapter shares modelContactsList with this fragment, so changes to that list object
		// show up after the adapter is notified.
		circularMemberListAdapter = new CircularMemberListAdapter(getContext(), modelContactsList);
		memberRecyclerView.setAdapter(circularMemberListAdapter);
		memberRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

		// A null or empty list shows the empty-state layout, and any member hides it.
		if (getModelContactsList() == null || getModelContactsList().size() == 0) {
			noColleaguesEmptyLayout.setVisibility(View.VISIBLE);

		} else noColleaguesEmptyLayout.setVisibility(View.GONE);


		return view;
	}

	/**
	 * Collects the non-null entity IDs of the given members. It returns an empty list when
	 * It.isNotEmptyList rejects the input.
	 */
	private ArrayList<String> getSelectedIdList(ArrayList<SelectedMember> memberList) {
		ArrayList<String> list = new ArrayList<>();
		if (It.isNotEmptyList(memberList))
			for (SelectedMember selectedMember : memberList) {
				if (It.isNotNull(selectedMember.getEntityId()))
					list.add((selectedMember.getEntityId()));
			}
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked again on resume because the list may have been replaced while this fragment was
		// not in front.
		if (getModelContactsList() == null || getModelContactsList().size() == 0) {
			noColleaguesEmptyLayout.setVisibility(View.VISIBLE);
		} else noColleaguesEmptyLayout.setVisibility(View.GONE);
	}

	public ArrayList<SelectedMember> getModelContactsList() {
		return modelContactsList;
	}

	/**
	 * Needs the view to exist, since memberRecyclerView is used directly. The empty-state layout
	 * is not updated here, so callers use the two methods below.
	 */
	public void setModelContactsList(ArrayList<SelectedMember> modelContactsList) {
		this.modelContactsList = modelContactsList;
		circularMemberListAdapter = new CircularMemberListAdapter(getContext(), modelContactsList);
		memberRecyclerView.setAdapter(circularMemberListAdapter);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException unless the host is ActivityCreateGroup.
		this.getDataFromFragmentToViewPager = (ActivityCreateGroup) context;
	}

	/**
	 * Like hideNoColleagueLayout, this works only after onCreateView has bound
	 * noColleaguesEmptyLayout.
	 */
	public void visibleNoColleagueLayout() {
		noColleaguesEmptyLayout.setVisibility(View.VISIBLE);
	}

	public void hideNoColleagueLayout() {
		noColleaguesEmptyLayout.setVisibility(View.GONE);
	}

}

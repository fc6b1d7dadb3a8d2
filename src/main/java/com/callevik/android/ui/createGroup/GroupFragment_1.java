/*
 * First group-creation step: the user picks the company the group belongs to and chooses open or
 * closed. Approved companies are loaded in onCreateView. Each choice is pushed at once to the host
 * activity through getDataFromFragmentToViewPager, which onAttach sets. The chosen company is also
 * kept in companyUserProfile, so a later pick can be compared with it and the label can be
 * restored when the view is rebuilt.
 */
package com.callevik.android.ui.createGroup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ActivityCreateGroup;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment_1 extends Fragment {

	ModelCompanyUserProfile companyUserProfile;
	List<ModelCompanyUserProfile> modelCompanyUserProfiles = new ArrayList<>();
	/**
	 * Stays null until one of the two radio buttons is clicked, so "not chosen yet" can be told
	 * apart from open (false) and closed (true).
	 */
	public Boolean isClosed = null;

	@BindView(R.id.text_view_select)
	public TextView mTextViewSelect;

	@BindView(R.id.text_View_Select_Company)
	TextView textViewSelectCompany;
	@BindView(R.id.open_info_text_View_activity_group_members)
	RadioButton mOpenGroup;
	@BindView(R.id.close_info_text_View_activity_group_members)
	RadioButton mCloseGroup;


	/**
	 * Set in onAttach, which Fragment calls before onCreateView, so the click listeners and the
	 * single-company shortcut below can use it.
	 */
	GetDataFromFragmentToViewPager getDataFromFragmentToViewPager;

	public GroupFragment_1() {

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group_1, container, false);
		ButterKnife.bind(this, view);
		// Names are added in the same order as the profiles, so position i in the spinner maps to
		// modelCompanyUserProfiles.get(i) in the callback.
		modelCompanyUserProfiles = ORMQueries.getApprovedCompanies();

		final List<String> companyList = new ArrayList<>();
		for (ModelCompanyUserProfile modelCompanyUserProfile : modelCompanyUserProfiles) {
			companyList.add(modelCompanyUserProfile.getCompanyName());
		}

		mOpenGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isClosed = false;
				getDataFromFragmentToViewPager.groupType(isClosed);
			}
		});
		mCloseGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isClosed = true;
				getDataFromFragmentToViewPager.groupType(isClosed);
			}
		});

		// If a company was already chosen on this fragment instance, for example before the view
		// was rebuilt, its name is shown again.
		if (getCompanyInfo() != null && getCompanyInfo().getCompanyName() != null) {
			mTextViewSelect.setText(getCompanyInfo().getCompanyName());
			mTextViewSelect.setTextColor(getResources().getColor(R.color.black_text));
		}

		// With no approved companies, the label shows a message and its compound drawables are
		// removed, and the click listener below does nothing because of its size check.
		if (companyList.size() == 0) {
			mTextViewSelect.setText(R.string.you_dont_belong_to_any_company);
			mTextViewSelect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
		}

		// With exactly one company, it is chosen and pushed to the host without user input. This
		// runs after the restore step above and overrides it.
		if (companyList.size() == 1 && modelCompanyUserProfiles.get(0) != null) {
			setCompanyInfo(modelCompanyUserProfiles.get(0));
			mTextViewSelect.setText(modelCompanyUserProfiles.get(0).getCompanyName());
			mTextViewSelect.setTextColor(getResources().getColor(R.color.black_text));
			getDataFromFragmentToViewPager.modelCompanyProfile(modelCompanyUserProfiles.get(0));
		}

		mTextViewSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (companyList.size() > 0) {
					// The cast holds because companyList was created as an ArrayList.
					SpinnerFragment.showOptionsList((ArrayList<String>) companyList, "No tag", null, new CallBackSpinner() {
						@Override
						public void onclick(AdapterView<?> adapterView, View view, int i, long l, SpinnerFragment fragment) {
							ModelCompanyUserProfile modelCompanyUserProfile = modelCompanyUserProfiles.get(i);
							// Companies are compared by the string form of their IDs. If a
							// different company is picked, or none was set before, the host clears
							// the contact list with true, and the new company is stored, shown in
							// black and pushed to the host.
							if (!It.isNull(getCompanyInfo())) {
								// Same company picked again: keep the current contact list
								if (!It.isNotSame(getCompanyInfo().getCompanyId().toString(), modelCompanyUserProfile.getCompanyId().toString())) {
									getDataFromFragmentToViewPager.clearCurrentContactList(false);
								} else {
									getDataFromFragmentToViewPager.clearCurrentContactList(true);
									setCompanyInfo(modelCompanyUserProfile);
									mTextViewSelect.setText(modelCompanyUserProfile.getCompanyName());
									mTextViewSelect.setTextColor(getResources().getColor(R.color.black_text));
									getDataFromFragmentToViewPager.modelCompanyProfile(modelCompanyUserProfile);
								}
							} else {
								getDataFromFragmentToViewPager.clearCurrentContactList(true);
								setCompanyInfo(modelCompanyUserProfile);
								mTextViewSelect.setText(modelCompanyUserProfile.getCompanyName());
								mTextViewSelect.setTextColor(getResources().getColor(R.color.black_text));
								getDataFromFragmentToViewPager.modelCompanyProfile(modelCompanyUserProfile);
							}
						}
					});
				}
			}
		});

		return view;

	}

	public ModelCompanyUserProfile getCompanyInfo() {
		return companyUserProfile;
	}

	public void setCompanyInfo(ModelCompanyUserProfile companyUserProfile) {
		this.companyUserProfile = companyUserProfile;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host is not ActivityCreateGroup. The assignment
		// compiles only because that activity implements GetDataFromFragmentToViewPager.
		getDataFromFragmentToViewPager = (ActivityCreateGroup) context;

	}

}

/*
 * Keeps none of the form's values itself: every edit goes straight to the host through
 * GetDataFromFragmentToViewPager. That reference is set in onAttach, and each listener writes
 * through it, so attaching has to come before any listener fires; the fragment lifecycle runs
 * onAttach before onCreateView. Text is trimmed before it is passed on. Removing the picture both
 * restores the camera placeholder and sends null, so the view and the host agree.
 */
package com.callevik.android.ui.createGroup;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ActivityCreateGroup;
import com.callevik.android.R;
import com.callevik.android.onClicks.OnClickListenerSelectImage;

/**
 * Second step: the group's name, description and optional picture, each pushed to the host as it
 * changes. A picked picture comes back through ActivityCreateGroup's onActivityResult, which shows
 * it here and reveals the delete button.
 */
public class GroupFragment_2 extends Fragment {

	@BindView(R.id.select_Group_Image)
	public ImageView groupImageView;
	@BindView(R.id.delete_image_view)
	public ImageView deleteImageView;
	@BindView(R.id.edit_text_group_name)
	AppCompatEditText editTextEnterGroupName;
	@BindView(R.id.edit_text_group_info)
	AppCompatEditText editTextGroupInfo;

	/**
	 * Null until onAttach runs, and the host activity after that; every listener in onCreateView
	 * calls through it.
	 */
	GetDataFromFragmentToViewPager getDataFromFragmentToViewPager;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group_2, container, false);
		ButterKnife.bind(this, view);

		groupImageView.setOnClickListener(new OnClickListenerSelectImage(getActivity(), 0, "SQUARE"));
		// Hidden on every new view, because a new view starts with no picture; it appears only
		// once a picture has been picked.
		deleteImageView.setVisibility(View.GONE);
		deleteImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				groupImageView.setImageResource(R.drawable.new_ic_camera);
				deleteImageView.setVisibility(View.GONE);
				// Sending null clears the host's picture, so the host matches the placeholder now
				// shown.
				getDataFromFragmentToViewPager.groupImage(null);
			}
		});

		editTextEnterGroupName.addTextChangedListener(new AfterTextChangedWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				// Runs on every edit. Trimming means a name of only spaces reaches the host as an
				// empty string.
				getDataFromFragmentToViewPager.groupName(editable.toString().trim());
			}
		});
		editTextGroupInfo.addTextChangedListener(new AfterTextChangedWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				getDataFromFragmentToViewPager.groupDescription(editable.toString().trim());
			}
		});
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Same host contract as the other steps: a host other than ActivityCreateGroup throws here.
		getDataFromFragmentToViewPager = (ActivityCreateGroup) context;
	}

	/**
	 * Lets each listener above override only afterTextChanged; the other two TextWatcher callbacks
	 * do nothing.
	 */
	private abstract static class AfterTextChangedWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}

package com.callevik.android.ui.createGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The three create-group steps: company and type, name and picture, members. FragmentPagerAdapter
 * tags them "android:switcher:<pager id>:<position>", which ActivityCreateGroup looks them up by.
 */
public class groupViewPagerAdapter extends FragmentPagerAdapter {

	public groupViewPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return new GroupFragment_1();
			case 1:
				return new GroupFragment_2();
			default:
				return new GroupFragment_3();
		}
	}

	@Override
	public int getCount() {
		return 3;
	}
}

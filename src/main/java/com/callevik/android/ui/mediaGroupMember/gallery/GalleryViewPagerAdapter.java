/*
 * Backed by two parallel lists. addFrag appends a fragment and its title at the same index,
 * getItem and getPageTitle read that index, and the page count is the fragment list's size. As
 * with any PagerAdapter, pages added after the pager has read the count need the adapter to be
 * notified.
 */
package com.callevik.android.ui.mediaGroupMember.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of the group gallery (media, documents): one page per added fragment, titled as added.
 */
public class GalleryViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public GalleryViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Both lists grow together, so any index that is valid in one is valid in the other.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}

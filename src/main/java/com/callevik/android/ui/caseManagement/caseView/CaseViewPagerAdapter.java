/*
 * Pager adapter that keeps page fragments and their titles in lists addressed by position.
 * addFragment appends pages, getItem and getPageTitle read them by position, and clear takes every
 * held fragment out of the fragment manager in one transaction and empties the lists so the
 * adapter can be filled again.
 */
package com.callevik.android.ui.caseManagement.caseView;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class CaseViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<CharSequence> mFragmentTitles = new ArrayList<>();
    /**
     * This list stays index-aligned with mFragments and mFragmentTitles, because addFragment and
     * clear always change all three together.
     */
    private final List<Boolean> mShowTabs = new ArrayList<>();

    private final Context mContext;
    private final FragmentManager mFragmentManager;

    public CaseViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);

        mFragmentManager = fm;
        mContext = context;

    }

    public void addFragment(Fragment fragment, CharSequence title) {
        mFragments.add(fragment);
        mFragmentTitles.add(title);
        mShowTabs.add(true);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }

    public void clear() {
        FragmentTransaction trans = mFragmentManager.beginTransaction();
        // All removals are batched into one transaction before the lists are emptied, so every
        // fragment this adapter handed out is detached from the manager.
        for (Fragment fragment : mFragments) {
            trans.remove(fragment);
        }
        mFragments.clear();
        mFragmentTitles.clear();
        mShowTabs.clear();
        // commitAllowingStateLoss lets the removal commit even after the host's state has been
        // saved, at the cost that the change may not survive a state restore.
        trans.commitAllowingStateLoss();
    }

    /**
     * Returns the live list, not a copy, so a caller that edits it changes what getItem and
     * getCount report.
     */
    public List<Fragment> getmFragments() {
        return mFragments;
    }
}

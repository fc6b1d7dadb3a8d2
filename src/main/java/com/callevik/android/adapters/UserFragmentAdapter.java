/*
 * Backs a view pager with a single page, a colleagues contact list, and forwards search text to
 * it. The held fragment reference is refreshed in instantiateItem because the fragment manager may
 * hand back an existing fragment rather than call getItem.
 */
package com.callevik.android.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callevik.android.ContactListFragment;
import com.callevik.android.Interfaces.HomePageFilter;

public class UserFragmentAdapter extends FragmentPagerAdapter {
    public ContactListFragment colleagueFragment;


    public UserFragmentAdapter(FragmentManager fm) {
        super(fm);
        // Created once and returned for every position; replaced by the instance the pager actually attaches.
        colleagueFragment = ContactListFragment.newInstance("colleagues",true);
    }

    @Override
    public Fragment getItem(int position) {
        return colleagueFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        colleagueFragment = (ContactListFragment) item;
        return item;
    }

    /**
     * getItem ignores the position, so every type value reaches the colleague list. That fragment
     * must implement HomePageFilter or the cast throws.
     */
    public void filterData(String key, int type){
        (((HomePageFilter)getItem(type))).filterData(key);
    }

    @Override
    public int getCount() {
        // One page only, so position is 0 in every other callback.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Colleagues";
    }

}

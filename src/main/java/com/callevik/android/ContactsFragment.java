/*
 * Hosts a ViewPager whose pages come from UserFragmentAdapter and sends search text to whichever
 * page is showing. The adapter is built in onCreateView on the child fragment manager and is told
 * to refresh on each resume. The single-argument filterData passes the query along with the
 * current page index; the two-argument form does nothing.
 */
package com.callevik.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.callevik.android.Interfaces.HomePageFilter;
import com.callevik.android.adapters.AdapterUserList;
import com.callevik.android.adapters.UserFragmentAdapter;
import com.callevik.android.types.AppIntents;

public class ContactsFragment extends Fragment implements HomePageFilter {
    public AdapterUserList adapterUserList;
    LinearLayout layoutContact;
    RecyclerView peopleListView;
    TabLayout tabs;
    public UserFragmentAdapter userFragmentAdapter;
    public ViewPager pager;
    public TextView addPeople;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_tab, container, false);
        pager = view.findViewById(R.id.pager);
        // The child fragment manager makes the pager's pages children of this fragment, so they
        // follow its lifecycle.
        userFragmentAdapter = new UserFragmentAdapter(getChildFragmentManager());
        pager.setAdapter(userFragmentAdapter);
        return view;

    }

    /**
     * Stores the open mode under "OPEN_MODE" in the arguments.
     */
    public static ContactsFragment newInstance(String type) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putString("OPEN_MODE", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests READ_CONTACTS through Dexter and opens the contacts screen only when it is granted;
     * a denial does nothing, and a due rationale is skipped by continuing the request.
     */
    private void openContactScreen() {
        final Context context = getContext();
        Dexter.checkPermission(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                new AppIntents().openContactsListScreen(context);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }
        }, "android.permission.READ_CONTACTS");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Makes the pager check its pages again when the user comes back to this screen.
        if (userFragmentAdapter != null) {
            userFragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void filterData(String charSequence) {
        // The current page index tells the adapter which page's list to filter.
        userFragmentAdapter.filterData(charSequence, pager.getCurrentItem());
    }

    @Override
    public void filterData(String charSequence, String type) {

    }
}

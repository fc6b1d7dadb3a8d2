/*
 * Hosts a scrollable, centred tab strip over a ViewPager whose pages come from
 * NodesFragmentAdapter for one parent node id, read from the arguments set by newInstance. Once
 * the pager is set up, displayDefaultImagesOnEmptyPages swaps it for an empty-state layout when
 * the adapter has no nodes. openContactScreen asks Dexter for READ_CONTACTS and opens the contacts
 * list only when it is granted.
 */
package com.callevik.android;

import android.Manifest;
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
import com.callevik.android.adapters.AdapterUserList;
import com.callevik.android.adapters.NodesFragmentAdapter;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.types.AppIntents;

public class HomeNodeFragment extends Fragment {

    TabLayout mTabLayout;

    NodesFragmentAdapter  mNodesFragmentAdapter;

    RecyclerView mCallInPersonView;

    /**
     * Null when no parentNodeId argument was supplied; it is passed to the adapter as is.
     */
    String selectedNodeId;

    public AdapterUserList adapterUserList;

    LinearLayout llContact;

    public ViewPager pager;

    public LinearLayout  linearNoResource;

    public TextView  addPeople;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.home_node_fragment, container, false);

        mTabLayout =  view.findViewById(R.id.tabs);

        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        pager =  view.findViewById(R.id.pager);

        linearNoResource =  view.findViewById(R.id.linearNoResources);

        // getString with a null default returns null for a missing key, so an absent id leaves
        // selectedNodeId null.
        if(getArguments() != null && getArguments().getString("parentNodeId",null) != null ) {

            selectedNodeId  = getArguments().getString("parentNodeId",null);
        }

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mNodesFragmentAdapter = new NodesFragmentAdapter(getChildFragmentManager(), selectedNodeId);
        pager.setAdapter(mNodesFragmentAdapter);

        // Called after setAdapter so the tabs are built from the adapter's pages.
        mTabLayout.setupWithViewPager(pager);
        displayDefaultImagesOnEmptyPages();

      return view;
    }



    /**
     * A null id is not stored, and onCreateView reads that back as no selected node.
     */
    public static HomeNodeFragment newInstance(String parentNodeId) {
        HomeNodeFragment f = new HomeNodeFragment();
        Bundle args = new Bundle();
        if(parentNodeId != null) {
            args.putString("parentNodeId", parentNodeId);
        }
        f.setArguments(args);

        return f;
    }

    private void openContactScreen() {


        // Held in a final local so the anonymous listener can reach it when the permission result
        // arrives.
        final Context context = this.getContext();

        Dexter.checkPermission(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {

                new AppIntents().openContactsListScreen(context);

            }

            // Denial is ignored and nothing is shown.
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Goes on to the system prompt without showing a rationale.
                token.continuePermissionRequest();
            }

        }, Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reads mNodesFragmentAdapter, pager and linearNoResource, so it can run only after
     * onCreateView has set them. Afterwards exactly one of the pager and the empty-state layout is
     * visible, decided by UtilitiesArray.isBlank on the node list.
     */
    public void displayDefaultImagesOnEmptyPages(){

        if(UtilitiesArray.isBlank(mNodesFragmentAdapter.getNodeList())){
            pager.setVisibility(View.GONE);
            linearNoResource.setVisibility(View.VISIBLE);

        }else{
            linearNoResource.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
        }
    }
}

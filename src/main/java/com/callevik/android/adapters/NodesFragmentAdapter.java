/*
 * Supplies a ViewPager with one page for each navigation node. The constructor loads the nodes
 * once: the top-level dashboard nodes when no parent id is given, otherwise the children of that
 * parent. Each page is a FragmentAdaniHome built from its node's id, and its tab title is the
 * node's title. A later change in the database does not change the list, since the loaded list is
 * never refreshed.
 */
package com.callevik.android.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callevik.android.FragmentAdaniHome;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.tools.UtilitiesArray;

import java.util.ArrayList;
import java.util.UUID;

public class NodesFragmentAdapter extends FragmentPagerAdapter {

    ArrayList<NavigationNode> nodeList;



    public  NodesFragmentAdapter(FragmentManager fragmentManager, String parentDashboardNodeId) {
        super(fragmentManager);

        // A null id selects the top-level nodes. Any other value is parsed with UUID.fromString,
        // which throws for a string that is not a UUID. Both query results are cast to ArrayList,
        // so the query must return that type.
        if (parentDashboardNodeId == null) {
            nodeList = (ArrayList<NavigationNode>) ORMQueries.getAllParentDashboardNodes();
        } else {
            nodeList = (ArrayList<NavigationNode>) ORMQueries.getDashboardNodesWithParentId(UUID.fromString(parentDashboardNodeId));
        }
    }

    public ArrayList<NavigationNode> getNodeList() {
        return nodeList;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each node's fragment is built once and then reused from the FragmentManager.
        return FragmentAdaniHome.newInstance(false, nodeList.get(position).getNodeId().toString());
    }

    @Override
    public int getCount() {
        // When UtilitiesArray.notBlank rejects the list, the pager shows no pages, so getItem and
        // getPageTitle are never asked for an index.
        return UtilitiesArray.notBlank(nodeList) ? nodeList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nodeList.get(position).getTitle();
    }

}

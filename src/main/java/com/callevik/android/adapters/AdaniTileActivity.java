/*
 * Screen that shows the children of one navigation node, given by the parentNodeId extra. It reads
 * that node from the local database for the toolbar title. It then asks allAreNodType whether
 * every child is a plain node: if so it shows HomeNodeFragment, otherwise FragmentAdaniHome, both
 * built with the same id. openAdaniTileActivity is the entry point that sets the extra, and the Up
 * arrow finishes the screen.
 */
package com.callevik.android.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.callevik.android.FragmentAdaniHome;
import com.callevik.android.HomeNodeFragment;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.tools.UtilitiesArray;

import java.util.List;
import java.util.UUID;

public class AdaniTileActivity extends CallevikActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adani_tile);

        Bundle bundle = getIntent().getExtras();
        // The extras bundle and this key are required: a missing bundle fails here, and a value
        // that is not a UUID string makes UUID.fromString below throw.
        String parentNodeId = bundle.getString("parentNodeId");

        //setting toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The node read here is used only for the toolbar title.
        NavigationNode node = ORMQueries.getDashboardNodesWithId(UUID.fromString(parentNodeId));

        getSupportActionBar().setTitle(node.getTitle());

        // check for all node type
        if (allAreNodType(parentNodeId)){
            FragmentTransaction fragmentTransactionNode = getSupportFragmentManager().beginTransaction();
            fragmentTransactionNode.replace(R.id.fragmentNodes, HomeNodeFragment.newInstance(parentNodeId));
            fragmentTransactionNode.commit();
        }
        else {
            FragmentTransaction fragmentTransactionNode = getSupportFragmentManager().beginTransaction();
            fragmentTransactionNode.replace(R.id.fragmentNodes, FragmentAdaniHome.newInstance(false, parentNodeId));
            fragmentTransactionNode.commit();
        }

    }

    public static void openAdaniTileActivity(Activity activity, String parentNodeId) {
        Intent intent = new Intent(activity, AdaniTileActivity.class);
        intent.putExtra("parentNodeId", parentNodeId);

        activity.startActivity(intent);
    }

    /**
     * Returns true only when the list is non-empty and no entry has a non-null type other than
     * "NODE"; null entries and null types are skipped rather than counted against. A null id reads
     * the top-level nodes instead of children. Example: types [NODE, null, NODE] give true, [NODE,
     * REPORT] give false, and no children give false.
     */
    public static boolean allAreNodType(String parentNodeId) {

        List<NavigationNode> nodeList;
        if (parentNodeId == null) {
            nodeList = ORMQueries.getAllParentDashboardNodes();
        } else {
            nodeList = ORMQueries.getDashboardNodesWithParentId(UUID.fromString(parentNodeId));
        }
        if (UtilitiesArray.notBlank(nodeList)) {
            for (NavigationNode node : nodeList) {
                if (node != null && node.getNodeType() != null
                        && !node.getNodeType().equals("NODE")
                ) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar Up arrow closes this screen instead of navigating to a parent activity, so
        // it behaves like Back.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Binds one navigation tile in the grid. It picks the tile's label and tap behaviour from the
 * node's kind, and it wires an options button that pins or unpins the node as a favourite. The
 * holder keeps the adapter: the adapter's fragment supplies the activity, and the adapter's tap
 * and refresh methods receive the work. A favourite change is written to the local dashboard
 * table, then posted on the default event bus, then followed by an adapter refresh, so listeners
 * and the grid both see the stored state.
 */
package com.callevik.android.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventNodeAddedOrEdited;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceNodeApi;
import com.callevik.android.R;
import com.callevik.android.adapters.AdaniTilesAdapter;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.types.AppIntents;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;

import retrofit2.Call;

public class TileViewHolder extends RecyclerView.ViewHolder {

    ImageView optionsImageView;
    TextView adaniTileTextView;
    LinearLayout parentContainerView;

    /**
     * Owning adapter. bindView reads its fragment to get the activity and calls back its tap
     * actions and refreshData.
     */
    AdaniTilesAdapter adaniTilesAdapter;

    public TileViewHolder(@NonNull View itemView, AdaniTilesAdapter adaniTilesAdapter) {
        super(itemView);
        this.optionsImageView = itemView.findViewById(R.id.optionsImageView);
        this.adaniTileTextView = itemView.findViewById(R.id.adaniTileTextView);
        this.parentContainerView = itemView.findViewById(R.id.parenContainerView);
        this.adaniTilesAdapter = adaniTilesAdapter;
    }

    /**
     * Resolved once when the class loads, through the application singleton, so that instance must
     * exist before any holder is created. These label strings also serve as the action keys in the
     * options click handler.
     */
    private static final String
            SET_FAV_NODE = ApplicationFile.getInstance().getApplicationContext().getString(R.string.pin_to_favorites);
    private static final String
            REMOVE_FAV_NODE = ApplicationFile.getInstance().getApplicationContext().getString(R.string.remove_from_favorites);

    public void bindView(final NavigationNode navigationNode) {
        // Captured at bind time and reused by every listener created in this bind.
        final Activity context = adaniTilesAdapter.fragmentAdaniHome.getActivity();

        // Each branch sets both the label and the container's click listener, because holders are
        // recycled and would otherwise keep values from the previous item.
        if (navigationNode.isGroupType()) {
            final ModelGroup modelGroup = ORMQueries.getGroupById(navigationNode.getNodeId());

            // An unknown group id yields empty text rather than a stale label left by a recycled
            // item.
            if(modelGroup != null)
                adaniTileTextView.setText(modelGroup.getName());
            else
                adaniTileTextView.setText("");

            parentContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap does nothing unless the group row exists locally and has an id; the
                    // current activity's intent is passed on to the chat screen.
                    if(It.isNotNull(modelGroup) && It.isNotNull(modelGroup.getGroupId())) {
                        AppIntents appIntents = new AppIntents();
                        appIntents.openGroupChatScreen(context, modelGroup.getGroupId(), context.getIntent());
                    }
                }
            });
        } else if (navigationNode.isNodeType()) {
            adaniTileTextView.setText(navigationNode.getTitle());
            parentContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adaniTilesAdapter.nodeTapAction(navigationNode);
                }
            });
        } else if (navigationNode.isReportType()) {
            adaniTilesTextViewSetTitle(navigationNode);
            parentContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adaniTilesAdapter.reportTapAction(navigationNode);
                }
            });
        } else if (navigationNode.isNewsType()) {
            adaniTilesTextViewSetTitle(navigationNode);
            // News tiles are not tappable; clearing the listener drops any listener set during an
            // earlier bind of this holder.
            parentContainerView.setOnClickListener(null);
        }

        optionsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Rebuilt on every tap so the single option reflects the node's current favourite
                // flag; position 0 is then the only possible choice.
                final ArrayList<String> optionsList = new ArrayList<>();
                if(!navigationNode.isFavoriteNode())
                    optionsList.add(SET_FAV_NODE);
                else
                    optionsList.add(REMOVE_FAV_NODE);

                SpinnerFragment.showOptionsList(optionsList, "", null, new CallBackSpinner() {
                    @Override
                    public void onclick(AdapterView<?> adapterView, View view, int position, long id, SpinnerFragment spinnerFragment) {
                        // The chosen label, not the position, decides the action: pinning goes to
                        // the server first, while unpinning only updates local state.
                        if(optionsList.get(position).equals(SET_FAV_NODE)) {
                            Call<SPResult> setFavNodeCall = RetrofitFactory.getInstance().create(ServiceNodeApi.class).makeNodeFavorite(navigationNode.getNodeId(), navigationNode.getCompanyId(), null);
                            // The local update runs inside the callback passed to handleRequest,
                            // not right after the call is queued; the progress text comes from
                            // resources.
                            RetrofitFactory.handleRequest(setFavNodeCall, context.getString(R.string.setting_as_favorite), new CallBackSuccess() {
                                @Override
                                public void execute(SPResult result) {

                                    // The flag is set before createOrUpdate so the stored row, the
                                    // posted event and the refreshed grid all carry the new value.
                                    // A SQLException only prints its trace and skips both the
                                    // event and the refresh.
                                    navigationNode.setFavoriteNode(true);
                                    try {
                                        ORMQueries.getDashBoardNodeDao().createOrUpdate(navigationNode);
                                        EventBus.getDefault().post(new EventNodeAddedOrEdited(navigationNode));
                                        adaniTilesAdapter.refreshData();
                                    } catch (SQLException throwables) {
                                        throwables.printStackTrace();
                                    }

                                }
                            });
                        }
                        else {
                            // Unpinning makes no network request; it flips the flag, then saves,
                            // posts and refreshes in the same order as the pin path.
                            navigationNode.setFavoriteNode(false);

                            try {
                                ORMQueries.getDashBoardNodeDao().createOrUpdate(navigationNode);
                                EventBus.getDefault().post(new EventNodeAddedOrEdited(navigationNode));
                                adaniTilesAdapter.refreshData();
                            } catch (SQLException throwables) {
                                throwables.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

    }

    private void adaniTilesTextViewSetTitle(NavigationNode navigationNode) {
        adaniTileTextView.setText(navigationNode.getTitle());
    }
}

/*
 * Renders one navigation node as a card tile in a tiles list. The constructor looks up the card's
 * views, and when the adapter is horizontal it fixes each card to the adapter's cell width.
 * bindView first lets the base class bind, then queries the stored child nodes of this node to
 * build a short description line. It then loads the tile image or the title text through
 * UtilitiesString.loadImageUsingGlide. The adapter's orientation decides both the circular
 * clipping and whether the node's media URL is used.
 */
package com.callevik.android.viewholders;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.callevik.android.R;
import com.callevik.android.adapters.AdaniTilesAdapter;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.util.ArrayList;

public class NodeTileViewHolder extends TileViewHolder {

     CardView cardView;

     LinearLayout adaniTileImageView;

     ImageView imgView;

     TextView txtView;

     TextView adaniTileDescriptionTextView;


    public NodeTileViewHolder(@NonNull View itemView, AdaniTilesAdapter adaniTilesAdapter) {
        super(itemView, adaniTilesAdapter);
        cardView = itemView.findViewById(R.id.parentCardView);
        adaniTileImageView = itemView.findViewById(R.id.adaniTileImageView);
        imgView = itemView.findViewById(R.id.imgView);
        txtView = itemView.findViewById(R.id.textView);
        optionsImageView = itemView.findViewById(R.id.optionsImageView);
        adaniTileTextView = itemView.findViewById(R.id.adaniTileTextView);
        adaniTileDescriptionTextView = itemView.findViewById(R.id.adaniTileDescriptionTextView);
        // Only horizontal lists get a fixed card width, while vertical lists keep the layout's own
        // width.
        if (!adaniTilesAdapter.isVerticalOrientation) {
            cardView.getLayoutParams().width = adaniTilesAdapter.cellWidth();
        }
    }

    @Override
    public void bindView(final NavigationNode navigationNode) {

        super.bindView(navigationNode);

        // The child list is queried from the database again on every bind, so the description
        // follows the stored data at bind time.
        ArrayList modelGroups = (ArrayList) ORMQueries.getDashboardNodesWithParentId(navigationNode.getNodeId());


        // findViewById returns null when the inflated layout has no such view, and then the
        // description step is skipped.
        if (adaniTileDescriptionTextView != null) {

            if (UtilitiesArray.notBlank(modelGroups)) {

                adaniTileDescriptionTextView.setVisibility(View.VISIBLE);

                if (modelGroups.size() > 1) {

                    // With three children whose toString values are "A", "B" and "C", the text
                    // reads "A and 2 more".
                    String descriptionText = modelGroups.get(0).toString() + " and " + (modelGroups.size() - 1) + " more";

                    adaniTileDescriptionTextView.setText(descriptionText);
                } else {

                    String descriptionText = modelGroups.get(0).toString();

                    adaniTileDescriptionTextView.setText(descriptionText);
                }


            } else {

                // With no children the line is hidden entirely, so it takes no space in the card.
                adaniTileDescriptionTextView.setVisibility(View.GONE);
            }

        }

        final String title;
        if (navigationNode.getTitle() == null) {
            // "T" stands in as the title when the node has none, so the image loader always gets a
            // non-null title.
            title = "T";
        } else {
            title = navigationNode.getTitle();
        }

        // In vertical mode the image container is clipped to a circle. Both branches there pass a
        // null URL, so the node's media is not used.
        if (adaniTilesAdapter.isVerticalOrientation) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                CircularOutlineProvider outlineProvider = new CircularOutlineProvider();

                adaniTileImageView.setOutlineProvider(outlineProvider);

                adaniTileImageView.setClipToOutline(true);
            }

            if (navigationNode.getMedia() == null) {
                UtilitiesString.loadImageUsingGlide(imgView, txtView, title, null, adaniTilesAdapter.mContext);

            } else {
                UtilitiesString.loadImageUsingGlide(imgView, txtView, title, null, adaniTilesAdapter.mContext);
            }

        } else {

            if (navigationNode.getMedia() == null) {
                UtilitiesString.loadImageUsingGlide(imgView, txtView, title, null, adaniTilesAdapter.mContext);

            } else {
                // Only horizontal tiles load the node's media URL, and when media is absent they
                // fall back to the null-URL call.
                UtilitiesString.loadImageUsingGlide(imgView, txtView, title, navigationNode.getMedia().getUrl(), adaniTilesAdapter.mContext);
            }
        }


    }
}

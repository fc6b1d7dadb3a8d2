/*
 * Displays one SelectedMember as a row with a name, an avatar and a cancel icon, and turns a click
 * on the row into a removal. The constructor looks up the views and rounds the avatar image and
 * text views with the outline provider taken from the callback interface. onBind first shows the
 * name, the cancel icon's visibility and the image, then attaches the click listener. On a click,
 * a removable member is reported to the callback twice: first to unselect it in the forward list,
 * then to remove it from the selected list.
 */
package com.callevik.android.forwardMessage;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevik.android.R;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.utils.code.It;

public class SelectedMemberViewHolder extends SelectedViewHolder {

    /**
     * Asked for the outline provider inside the constructor, so it must be able to return one at
     * the moment the holder is created.
     */
    private SelectedMemberRecyclerViewAdapterInterface selectedMemberRecyclerViewAdapterInterface;
    /**
     * imageView for display groups image view
     */
    private ImageView imageView, cancelImageView;
    /**
     * textView for display groups name
     */
    private TextView textView, nameTextView;

    /**
     * parent layout that removes the member when clicked
     */
    private RelativeLayout parentForwardSelectedRelativeLayout;

    /**
     * mContext activity context
     */
    private Context mContext;

    public SelectedMemberViewHolder(@NonNull View itemView, Context context, SelectedMemberRecyclerViewAdapterInterface selectedMemberRecyclerViewAdapterInterface) {
        super(itemView);
        this.selectedMemberRecyclerViewAdapterInterface = selectedMemberRecyclerViewAdapterInterface;
        imageView = itemView.findViewById(R.id.imgView);
        textView = itemView.findViewById(R.id.textView);
        cancelImageView = itemView.findViewById(R.id.cancel_image_view);
        nameTextView = itemView.findViewById(R.id.name_text_view);
        parentForwardSelectedRelativeLayout = itemView.findViewById(R.id.parent_forward_selected_relative_layout);
        mContext = context;
        // Runs after the lookups because it sets the outline on imageView and textView found
        // above.
        createRoundLayout(selectedMemberRecyclerViewAdapterInterface.getSelectedMemberOutlineProvider());
    }

    @Override
    void onBind(SelectedMember selectedMember) {
        setView(selectedMember);
        setClickListeners(selectedMember);
    }

    @Override
    void clearView() {
        clearTextViews();
    }

    @Override
    void setView(SelectedMember selectedMember) {
        setTextViews(selectedMember);
        setImageViews(selectedMember);
    }

    private void createRoundLayout(ViewOutlineProvider viewOutlineProvider) {
        // Outline providers and clipping exist from API 21 on; on older devices both views stay
        // unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setOutlineProvider(viewOutlineProvider);
            imageView.setClipToOutline(true);

            textView.setOutlineProvider(viewOutlineProvider);
            textView.setClipToOutline(true);
        }
    }

    private void clearTextViews() {
        // Only the name is reset; the image and the cancel icon's visibility are set again on
        // every bind.
        nameTextView.setText("");
    }

    private void setTextViews(SelectedMember selectedMember) {
        nameTextView.setText(selectedMember.getEntityName());
        // Members flagged as not removable hide the cancel icon, and the click listener below
        // checks the same flag.
        cancelImageView.setVisibility(selectedMember.isCannotRemove() ? View.GONE : View.VISIBLE);
    }

    private void setImageViews(SelectedMember selectedMember) {
        // Contacts build the image address from the entity id, while groups use their stored
        // picture address; any other entity type sets no image.
        if (It.isSame(selectedMember.getEntityType(), "MODEL_CONTACT")) {

            // Contact profile image is loaded from the entity id
            String imageUrl = "https://static.media.example/" + selectedMember.getEntityId() + "/profile";
            UtilitiesString.loadImageUsingGlide(imageView, textView, selectedMember.getEntityName(), imageUrl, mContext);

        } else if (It.isSame(selectedMember.getEntityType(), "MODEL_GROUP")) {

            UtilitiesString.loadImageUsingGlide(imageView, textView, selectedMember.getEntityName(), selectedMember.getProfilePictureUrl(), mContext);
        }
    }

    private void setClickListeners(SelectedMember selectedMember) {
        setCancelImageViewClickListener(selectedMember);
    }

    private void setCancelImageViewClickListener(SelectedMember selectedMember) {
        // The listener covers the whole row layout, not just the cancel icon, and is replaced on
        // each bind so that it always refers to the member bound last.
        parentForwardSelectedRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, so a non-removable member ignores the click.
                if (It.isFalse(selectedMember.isCannotRemove())) {
                    // The member is unselected in the forward adapter first and only then removed
                    // from the selected list.
                    selectedMemberRecyclerViewAdapterInterface.notifyItemUnselectedInForwardRecyclerViewAdapter(selectedMember);
                    selectedMemberRecyclerViewAdapterInterface.notifyItemRemovedInSelectedMemberRecyclerViewAdapter(selectedMember);
                }
            }
        });
    }
}

/*
 * Displays one forward candidate, either a contact or a group, inside a RecyclerView row, and
 * handles the row's click. Binding fills the name and the company line from local lookups and then
 * loads the avatar by entity type. The click either forwards straight away in single-select mode,
 * or toggles the selected flag on the SelectedMember itself and reports the change to the adapter
 * interface.
 */
package com.callevik.android.forwardMessage;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.utils.code.It;

import java.util.UUID;

public class ForwardMemberViewHolder extends ForwardViewHolder {
    private LinearLayout profileImageLayout;
    private TextView textView;
    private ImageView imageView;
    private ImageView selectedImageView;
    private TextView nameTextView;
    private TextView designationAndCompanyName;
    private RelativeLayout parentForwardSelectedRelativeLayout;

    /**
     * Adapter callback used for the outline, the tick icon and the selection actions. The
     * multi-select click handler returns early when this reference is null.
     */
    private ForwardRecyclerViewAdapterInterface forwardRecyclerViewAdapterInterface;
    private boolean isSingleSelect;
    private boolean dontOpenChatScreen;
    private Context mContext;

    public ForwardMemberViewHolder(@NonNull View itemView, Context context, ForwardRecyclerViewAdapterInterface forwardRecyclerViewAdapterInterface, boolean isSingleSelect, boolean dontOpenChatScreen) {
        super(itemView);
        this.profileImageLayout = itemView.findViewById(R.id.profile_image);
        this.textView = itemView.findViewById(R.id.textView);
        this.imageView = itemView.findViewById(R.id.imgView);
        this.selectedImageView = itemView.findViewById(R.id.selected_image_view);
        this.nameTextView = itemView.findViewById(R.id.name_text_view);
        this.designationAndCompanyName = itemView.findViewById(R.id.company_name_text_view);
        this.parentForwardSelectedRelativeLayout = itemView.findViewById(R.id.parent_forward_selected_relative_layout);
        this.forwardRecyclerViewAdapterInterface = forwardRecyclerViewAdapterInterface;
        this.mContext = context;
        this.isSingleSelect = isSingleSelect;
        this.dontOpenChatScreen = dontOpenChatScreen;

        // The rounded avatar clipping is set up once for each holder and applies only on Lollipop
        // and later. Older devices show the layout unclipped.
        createRoundLayout(forwardRecyclerViewAdapterInterface.getProfileImageOutlineProvider());
    }

    @Override
    void onBind(SelectedMember selectedMember) {
        setView(selectedMember);
        setClickListeners(selectedMember);
    }

    @Override
    void clearView() {
        // Only the name and the tick are reset here. The other fields are overwritten on every
        // bind anyway.
        clearImageViews();
        clearTextViews();
    }

    @Override
    void setView(SelectedMember selectedMember) {
        setTextViews(selectedMember);
        setImageViews(selectedMember);
    }

    private void createRoundLayout(ViewOutlineProvider viewOutlineProvider) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            profileImageLayout.setOutlineProvider(viewOutlineProvider);
            profileImageLayout.setClipToOutline(true);
        }
    }

    private void clearTextViews() {
        nameTextView.setText("");
    }

    private void clearImageViews() {
        selectedImageView.setVisibility(View.GONE);
    }

    private void setTextViews(SelectedMember selectedMember) {
        nameTextView.setText(selectedMember.getEntityName());
        // A row with a company profile shows the company and the designation. When there is no
        // profile, the entity id is treated as a group UUID in the lookup further down.
        ModelCompanyUserProfile companyProfile = ORMQueries.getCompanyProfile(selectedMember.getCompanyId());
        if (companyProfile != null && It.isNotNull(companyProfile.getCompanyName())) {
            String companyName = companyProfile.getCompanyName();
            if (It.isNotEmpty(companyName)) {
                if (It.isNotEmpty(selectedMember.getDesignation())) {
                    // For example, a company name "Sales" and a designation "Manager" produce the
                    // text "Sales • Manager". An empty designation leaves only the company name.
                    companyName += " • " + selectedMember.getDesignation();
                }

                designationAndCompanyName.setText(companyName);
            } else {
                designationAndCompanyName.setText(" ");
            }
        } else {
            // UUID.fromString throws if the entity id is not a UUID. Contact and group rows both
            // use ids built from UUID.toString, so they parse.
            ModelGroup modelGroup = ORMQueries.getGroupById(UUID.fromString(selectedMember.getEntityId()));
            if (It.isNotNull(modelGroup) && It.isNotNull(modelGroup.getCompanyName())) {
                designationAndCompanyName.setText(modelGroup.getCompanyName());

                // With the vertical centering removed, the name sits above the company line.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameTextView.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                nameTextView.setLayoutParams(layoutParams);
            } else {
                designationAndCompanyName.setText(" ");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameTextView.getLayoutParams();
                // The rule is added back explicitly because holders are recycled. Without this, a
                // row with no company line could keep the layout of a group row bound before it.
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                nameTextView.setLayoutParams(layoutParams);
            }
        }
    }

    private void setImageViews(SelectedMember selectedMember) {
        if (It.isSame(selectedMember.getEntityType(), "MODEL_CONTACT")) {
            // The contact avatar URL is built from the entity id, while groups use their stored
            // image URL. Other entity types load no image here but still get the tick state set.
            String profileUrl = "https://static.media-host.example/" + selectedMember.getEntityId() + "/profile";
            UtilitiesString.loadImageUsingGlide(imageView, textView, selectedMember.getEntityName(), profileUrl, mContext);
        } else if (It.isSame(selectedMember.getEntityType(), "MODEL_GROUP")) {
            UtilitiesString.loadImageUsingGlide(imageView, textView, selectedMember.getEntityName(), selectedMember.getProfilePictureUrl(), mContext);
        }
        handleSelectedImageViewVisibility(selectedImageView, selectedMember, forwardRecyclerViewAdapterInterface);
    }

    private void setClickListeners(final SelectedMember selectedMember) {
        setSelectUnselectedClickListener(selectedMember);
    }

    private void setSelectUnselectedClickListener(final SelectedMember selectedMember) {
        // In single-select mode a tap acts at once instead of toggling the row.
        if (It.isTrue(isSingleSelect)) {
            parentForwardSelectedRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When dontOpenChatScreen is true the chat is not opened. The member can still
                    // be added below.
                    if (It.isFalse(dontOpenChatScreen)) {
                        forwardRecyclerViewAdapterInterface.saveContactAndOpenChat(selectedMember);
                    }

                    // A row marked cannotRemove is never added, and the tap does not finish the
                    // activity.
                    if (It.isFalse(selectedMember.isCannotRemove())) {
                        forwardRecyclerViewAdapterInterface.addMember(selectedMember);
                        forwardRecyclerViewAdapterInterface.finishActivity();
                    }
                }
            });

        } else {
            parentForwardSelectedRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (It.isNull(forwardRecyclerViewAdapterInterface)) {
                        return;
                    }
                    // The selected flag is toggled on the SelectedMember itself, so the tick
                    // survives when the row is rebound. The adapter is told about the member
                    // before or after the flag change depending on the direction.
                    if (It.isTrue(selectedMember.isSelected())) {
                        forwardRecyclerViewAdapterInterface.removeMember(selectedMember);
                        selectedMember.setSelected(false);
                        selectedImageView.setVisibility(View.GONE);
                    } else {
                        selectedMember.setSelected(true);
                        forwardRecyclerViewAdapterInterface.addMember(selectedMember);
                        selectedImageView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }
}

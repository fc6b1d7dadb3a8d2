/*
 * Holds the views of a group-member row, such as the call and settings buttons, the admin and
 * super-admin labels, the invitation text, the secondary name, the profile picture container and
 * its image and text. It looks each one up by resource id once, when the holder is created, so
 * binding code can set them without repeated searches. Views not found in the inflated layout stay
 * null.
 */
package com.callevik.android.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;

class MemberDetailRowHolder extends RecyclerView.ViewHolder {
    protected TextView title;
    public View view;
    ImageButton callBtn;
    ImageButton settingsBtn;
    View adminLabelTxt;
    View superAdminLabelTxt;
    RelativeLayout memberRowLayout;
    LinearLayout profilePictureLinearLayout;
    TextView invitationFromTxt;
    TextView textView;
    TextView secondaryNameTextView;
    ImageView imageView;


    public MemberDetailRowHolder(View view, AdapterGroupMember adapterGroupMember) {
        super(view);
        this.view = view;
        callBtn = (ImageButton) view.findViewById(R.id.group_member_btn_call);
        adminLabelTxt = view.findViewById(R.id.setAsAdminBtn);
        superAdminLabelTxt = view.findViewById(R.id.superAdminLabelTxt);
        settingsBtn = view.findViewById(R.id.settingsBtn);
        invitationFromTxt = view.findViewById(R.id.invitationFromTxt);
        secondaryNameTextView = view.findViewById(R.id.secondaryNameTextView);
        profilePictureLinearLayout = view.findViewById(R.id.profilePictureLinearLayout);
        imageView = view.findViewById(R.id.imgView);
        textView = view.findViewById(R.id.textView);
        memberRowLayout = view.findViewById(R.id.memberRowLayout);


    }
}

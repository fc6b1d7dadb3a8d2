/*
 * Shows one group member's name in a list row. When the holder is built with
 * isOpenedFromChatScreen true, binding also shows an arrow and makes the name tappable. A tap
 * opens the whole member list through SpinnerFragment. clearView blanks the name and hides the
 * arrow, so a reused row starts plain.
 */
package com.callevik.android.ui.chat.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.R;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.List;

public class MemberViewHolder extends RecyclerView.ViewHolder {

    TextView membersNameTextView;

    ImageView membersArrowView;

    List<ModelGroupMember> modelGroupMemberList;

    boolean isOpenedFromChatScreen;

    public MemberViewHolder(@NonNull View itemView, Context context, List<ModelGroupMember> modelGroupMemberList, boolean isOpenedFromChatScreen) {
        super(itemView);

        membersNameTextView = itemView.findViewById(R.id.members_name_text_view);
        membersArrowView = itemView.findViewById(R.id.members_arrow_view);
        this.modelGroupMemberList = modelGroupMemberList;
        this.isOpenedFromChatScreen = isOpenedFromChatScreen;
    }

    public void bindView(String memberName) {
        setView(memberName);
    }

    /**
     * The arrow is only ever made visible here, never hidden, so hiding it again depends on
     * clearView running before the row is rebound.
     */
    public void setView(String memberName) {
        if (It.isTrue(isOpenedFromChatScreen)) {
            membersArrowView.setVisibility(View.VISIBLE);
            setGroupMemberTextViewListener();
        }
        membersNameTextView.setText(memberName);
    }

    public void clearView() {
        membersNameTextView.setText("");
        membersArrowView.setVisibility(View.GONE);
    }

    private void setGroupMemberTextViewListener() {
        membersNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null or empty member list the tap does nothing; otherwise the same list
                // is passed on as an ArrayList for display.
                if (It.isNotEmptyList(modelGroupMemberList)) {
                    SpinnerFragment.showOptionsList((ArrayList) modelGroupMemberList, "", "");
                }
            }
        });
    }

}

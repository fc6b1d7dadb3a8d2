/*
 * Container that inflates a token layout and fills its inner LinearLayout with one "@name" token
 * per entry from one of three member list types. Each setter stores its list, removes every
 * existing token, then adds a TagMemberTokens child for each element in list order. Whichever
 * setter was called last decides what is shown. Only the forwarded-member variant shrinks the
 * token text.
 */
package com.callevik.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.callevik.android.forwardMessage.SelectedMember;
import com.callevik.android.models.ModelGroupMember;

import java.util.ArrayList;

public class TagMemberTokenScrollView extends LinearLayout
{
    View itemView;
    Context context;
    LinearLayout tagMemberTokenScroll;

    /**
     * These hold references to the last list passed to each setter; nothing in this class reads
     * them back.
     */
    ArrayList<ModelGroupMember> modelGroupMembers;
    ArrayList<SelectedMember> selectedMemberListObjectArrayList;
    ArrayList<AssigneeList> assigneeListObjectArrayList;

    public TagMemberTokenScrollView(Context context) {
        super(context);
        this.context= context;
        initializeViews();
    }

    /**
     * initialize views
     * */
    private void initializeViews()
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflate view layout
        itemView= inflater.inflate(R.layout.tag_member_token_scrollview,this);

        // Inflating with this view as root attaches the layout to it, so this lookup searches the
        // freshly attached children.
        tagMemberTokenScroll = itemView.findViewById(R.id.tagMemberTokenScroll);


    }

    public void setForwardSelectedMemberScrollView(ArrayList<SelectedMember> selectedMemberListObjectArrayList)
    {
        this.selectedMemberListObjectArrayList = selectedMemberListObjectArrayList;

        // Clearing first stops tokens from an earlier call from piling up. An empty list leaves
        // the container empty, and a null list throws at size().
        tagMemberTokenScroll.removeAllViews();

        for (int i = 0; i < selectedMemberListObjectArrayList.size(); i++)
        {
            TagMemberTokens tagMemberTokens = new TagMemberTokens(getContext());

            tagMemberTokens.setTextView(selectedMemberListObjectArrayList.get(i).getEntityName());

            // The size 7 is in scaled pixels, the default unit of setTextSize; the other two
            // setters keep the size set by the layout.
            tagMemberTokens.setTextViewSize(7);

            tagMemberTokenScroll.addView(tagMemberTokens);
        }
    }

    public void setScrollView(ArrayList<ModelGroupMember> modelGroupMembers)
    {

        this.modelGroupMembers = modelGroupMembers;

        tagMemberTokenScroll.removeAllViews();

        for (int i = 0; i < modelGroupMembers.size(); i++) {

            TagMemberTokens tagMemberTokens = new TagMemberTokens(getContext());

            tagMemberTokens.setTextView(modelGroupMembers.get(i).getUserName());

            tagMemberTokenScroll.addView(tagMemberTokens);
        }
    }


    public void setAssigneeScrollView(ArrayList<AssigneeList> assigneeListObjectArrayList)
    {

        this.assigneeListObjectArrayList = assigneeListObjectArrayList;

        tagMemberTokenScroll.removeAllViews();

        for (int i = 0; i < assigneeListObjectArrayList.size(); i++) {

            TagMemberTokens tagMemberTokens = new TagMemberTokens(getContext());

            tagMemberTokens.setTextView(assigneeListObjectArrayList.get(i).getName());

            tagMemberTokenScroll.addView(tagMemberTokens);
        }
    }

}

/*
 * Single tag chip that inflates its layout into itself, keeps the text view, and shows a name
 * prefixed with "@", with an optional text size override.
 */
package com.callevik.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TagMemberTokens extends LinearLayout
{

    TextView tagTextView;
    Context context;
    View itemView;


    public TagMemberTokens(Context context) {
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
        itemView= inflater.inflate(R.layout.tag_member_token,this);

        tagTextView = (TextView) itemView.findViewById(R.id.tagTextView);

    }

    public void setTextView(String userName){
        // A null name is displayed as "@null", because string concatenation converts it.
        this.tagTextView.setText("@"+userName);
    }

    public void setTextViewSize(float textSize){

        // The value is interpreted in scaled pixels.
        this.tagTextView.setTextSize(textSize);

    }


}

/*
 * Token input for ModelGroupMember entries, each shown by user name in the token_multicast_user
 * layout, with tokens split on the app's own separator character. It also adjusts the keyboard
 * options on its input connection, so the keyboard shows no Enter action and no full-screen
 * editor.
 */
package com.callevik.android.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.types.AppConstants;
import com.tokenautocomplete.TokenCompleteTextView;

public class TokenAutoCompleteMultiUserTextView extends TokenCompleteTextView<ModelGroupMember> {

    ImageButton selectionButton;


    public TokenAutoCompleteMultiUserTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Typing this character ends the current token, in place of the library's default split
        // characters.
        setSplitChar(AppConstants.AUTO_COMPLETE_TOKEN_SEPARATOR);
        allowDuplicates(false);
        setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
    }

    @Override
    protected View getViewForObject(ModelGroupMember object) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) l.inflate(R.layout.token_multicast_user, (ViewGroup) getParent(), false);
        ((TextView) view.findViewById(R.id.name)).setText(object.getUserName());
        return view;
    }

    @Override
    protected ModelGroupMember defaultObject(String completionText) {
        return null;
    }


    public void setSelectionButton(ImageButton selectionButton) {
        this.selectionButton = selectionButton;
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The base connection is built first, so the flags below are added to the options it has
        // already set.
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        // Keeps the keyboard from opening the full-screen extracted text editor, as it can in
        // landscape.
        outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return conn;
    }
}

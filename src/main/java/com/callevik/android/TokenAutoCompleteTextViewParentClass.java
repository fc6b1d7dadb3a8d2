/*
 * Abstract base for token autocomplete fields that holds an ImageButton reference callers can set
 * and read; only the context constructor is offered.
 */
package com.callevik.android;

import android.content.Context;
import android.widget.ImageButton;

import com.tokenautocomplete.TokenCompleteTextView;

public abstract class TokenAutoCompleteTextViewParentClass extends TokenCompleteTextView {
    ImageButton selectionButton;
    public TokenAutoCompleteTextViewParentClass(Context context) {
        super(context);
    }

    public ImageButton getSelectionButton() {
        return selectionButton;
    }

    public void setSelectionButton(ImageButton selectionButton) {
        this.selectionButton = selectionButton;
    }
}

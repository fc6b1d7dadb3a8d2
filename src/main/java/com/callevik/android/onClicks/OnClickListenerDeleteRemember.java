/*
 * Clears a remembered field value and turns the clicked button back into a save button. The click
 * empties the EditText and shows save on the button in the accent colour. It then replaces this
 * listener on the view with the given OnClickListenerRemember, so the next tap saves instead of
 * deleting.
 */
package com.callevik.android.onClicks;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;

public class OnClickListenerDeleteRemember implements View.OnClickListener {

    EditText fieldEd;
    OnClickListenerRemember onClickListenerRemember;

    public OnClickListenerDeleteRemember(EditText fieldEd, OnClickListenerRemember onClickListenerRemember) {
        this.fieldEd = fieldEd;
        this.onClickListenerRemember = onClickListenerRemember;
    }

    @Override
    public void onClick(View view) {
        fieldEd.setText("");
        // The clicked view must be a Button, or the cast throws ClassCastException.
        Button btn = (Button) view;
        btn.setText(R.string.save);
        btn.setTextColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccent));
        view.setOnClickListener(onClickListenerRemember);
    }
}

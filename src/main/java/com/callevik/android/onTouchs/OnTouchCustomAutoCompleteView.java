/*
 * Opens the wrapped view's suggestion dropdown on every touch.
 */
package com.callevik.android.onTouchs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class OnTouchCustomAutoCompleteView implements View.OnTouchListener {

	AutoCompleteTextView customAutoCompleteView;
	
	public OnTouchCustomAutoCompleteView(AutoCompleteTextView customAutoCompleteView) {
		this.customAutoCompleteView = customAutoCompleteView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		customAutoCompleteView.showDropDown();
		// False leaves the event unconsumed, so the view still handles the touch normally.
		return false;
	}

}

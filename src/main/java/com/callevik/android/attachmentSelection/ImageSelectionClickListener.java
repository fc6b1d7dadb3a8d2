package com.callevik.android.attachmentSelection;

import android.view.View;

/**
 * This is UI callback listener intrface class which can be used 
 * to redirect the selected item callback to another class.
 */

public interface ImageSelectionClickListener {

    /** Called when an Image is selected
     * @param position index of the clicked item
     */
    void imageSelected(int position,int viewType,View clickedView);
}

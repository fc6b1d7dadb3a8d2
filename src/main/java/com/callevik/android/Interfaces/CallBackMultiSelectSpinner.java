package com.callevik.android.Interfaces;

import java.util.ArrayList;

/**
 * Call back on multiselect spinner.
 */
public interface CallBackMultiSelectSpinner {
    /**
     * Called with the items chosen in a multi-select spinner.
     */
    void selectedItems(ArrayList<String> items);
}

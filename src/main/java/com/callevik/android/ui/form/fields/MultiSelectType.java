/*
 * Callback through which a selected-items adapter reports the current selection.
 */
package com.callevik.android.ui.form.fields;

import java.util.ArrayList;

public interface MultiSelectType {
    public void setValueInField(ArrayList<Object> selectedItems);
}

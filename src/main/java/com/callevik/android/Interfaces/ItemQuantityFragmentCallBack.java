/*
 * Single callback that hands over a string-to-string map together with a linear layout.
 */
package com.callevik.android.Interfaces;

import android.widget.LinearLayout;

import java.util.HashMap;

public interface ItemQuantityFragmentCallBack {
    void CallBack(HashMap<String, String> itemNameMap, LinearLayout linearLayout);
}

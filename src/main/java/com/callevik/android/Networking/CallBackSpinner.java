/*
 * Receives a spinner item selection along with the SpinnerFragment that produced it.
 */
package com.callevik.android.Networking;

import android.view.View;
import android.widget.AdapterView;

import com.callevik.android.Fragments.SpinnerFragment;

public interface CallBackSpinner	
{
    void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment fragment);
}

/*
 * Callback contract for reporting a spinner item selection along with the fragment that hosts the
 * spinner.
 */
package com.callevik.android;

import android.view.View;
import android.widget.AdapterView;

import com.callevik.android.Fragments.SpinnerFragment;

interface SpinnerInterface
{
    void onSpinnerItemClick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment);

}

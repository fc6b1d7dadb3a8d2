/*
 * Operations the activity exposes so that other code can hide its tabs or pages, refresh its
 * toolbar text and close it.
 */
package com.callevik.android.forwardMessage;

public interface SelectedForwardActivityInterface {

     void hideTabLayout();
     void setToolbarSubtitle();
     void hideGroupFragment();
     void hideContactFragment();
     void finishActivity();
}

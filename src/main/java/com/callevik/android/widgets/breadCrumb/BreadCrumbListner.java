/*
 * Callback for a click on an earlier crumb, given that crumb and its position.
 */
package com.callevik.android.widgets.breadCrumb;

public interface BreadCrumbListner<V> {

    void setClickListener(BreadCrumbItem<V> beadCrumbItem, int selectedPosition);

}

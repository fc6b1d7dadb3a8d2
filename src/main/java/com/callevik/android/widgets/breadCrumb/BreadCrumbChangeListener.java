/*
 * Callback receiving the breadcrumb entry that became the top of the stack.
 */
package com.callevik.android.widgets.breadCrumb;

public interface BreadCrumbChangeListener<K> {

    void onBreadCrumbChange(BreadCrumbItem<K> newCrumb);

}

/*
 * Callbacks a breadcrumb row uses during bind to read color resources and bar visibility, and to
 * report the new top after popping on a click.
 */
package com.callevik.android.widgets.breadCrumb;

public interface IBreadCrumbAdapterInterface<V> {

    int selectedTabBarColorViewHolder();

    int selectedTabTextColorViewHolder();

    int allTabTextColorViewHolder();

    int selectedTabArrowColorViewHolder();

    int allTabArrowColorViewHolder();

    boolean hideTabBarViewHolder();

    void breadCrumbChangeListener(BreadCrumbItem<V> newCrumb);

}

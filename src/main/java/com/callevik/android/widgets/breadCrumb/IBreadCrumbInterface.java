/*
 * Public control surface of a breadcrumb widget: stack edits through push and the removal methods,
 * plus color resource and tab bar visibility settings for its rows.
 */
package com.callevik.android.widgets.breadCrumb;

import androidx.annotation.ColorRes;

public interface IBreadCrumbInterface<V> {

    void popLastItem();

    void removeAllItemsExceptLast();

    void removeAllItems();

    void push(BreadCrumbItem<V> beadCrumbItem);

    void selectedTabBarColor(@ColorRes int color);

    void breadcrumbBackGroundColor(@ColorRes int color);

    void selectedTabTextColor(@ColorRes int color);

    void allTabTextColor(@ColorRes int color);

    void selectedTabArrowColor(@ColorRes int color);

    void allTabArrowColor(@ColorRes int color);

    void hideTabBar(boolean isHide);
}

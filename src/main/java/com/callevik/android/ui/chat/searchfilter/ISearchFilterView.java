/*
 * Callbacks the search filter presenter uses to toggle progress and add the form fragments.
 */
package com.callevik.android.ui.chat.searchfilter;

import com.callevik.android.ui.base.IView;

public interface ISearchFilterView extends IView {

    void addFragments();

    void showProgressBar();

    void hideProgressBar();
}

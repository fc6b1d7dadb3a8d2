/*
 * Callbacks the migration presenter uses to toggle progress and close its screen.
 */
package com.callevik.android.ui.migration;

import com.callevik.android.ui.base.IView;

public interface IMigrationView extends IView {

    void hideProgressView();

    void showProgressView();

    void finishActivity();
}

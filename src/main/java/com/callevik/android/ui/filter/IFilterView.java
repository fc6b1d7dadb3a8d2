/*
 * Filter screen view contract that adds no members to IView.
 */
package com.callevik.android.ui.filter;

import com.callevik.android.ui.base.IView;

public interface IFilterView extends IView {
}

/*
 * Abstract grouping type for view filter models; it adds no members.
 */
package com.callevik.android.ui.filter.model.filtermodel.view;

import com.callevik.android.ui.filter.model.BaseFilterModel;

public abstract class BaseViewFilterModel extends BaseFilterModel {
}

/*
 * View contract the presenter uses to set the per-group hide switch.
 */
package com.callevik.android.ui.form.setting;

import com.callevik.android.ui.base.IView;

public interface IFormSetting extends IView {
    void setSwitchChecked(boolean isChecked);
}

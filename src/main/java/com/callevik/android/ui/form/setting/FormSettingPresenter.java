/*
 * Holds one group's ModelFormSetting, loaded from the group-keyed map in preferences. Callers load
 * it with getModelFormSetting(String), then call setupModelFormSetting, which either creates a
 * default model or pushes the stored per-group flag to the view.
 */
package com.callevik.android.ui.form.setting;

import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import javax.inject.Inject;

public class FormSettingPresenter<V extends IFormSetting> extends BasePresenter<V> {


    private ModelFormSetting modelFormSetting = null;

    @Inject
    Preferences preferences;

    @Inject
    public FormSettingPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }


    public void getModelFormSetting(String  groupId) {
        HashMap<String, ModelFormSetting> hashMap = preferences.getFormMenuInfo();
        // Replaces any model already held; a group with no entry leaves it null.
        this.modelFormSetting = hashMap.get(groupId);
    }

    public ModelFormSetting getModelFormSetting() {
        return modelFormSetting;
    }

    public void setModelFormSetting() {

        if(modelFormSetting == null)
            this.modelFormSetting = new ModelFormSetting();
    }

    /**
     * Example: a null model with isFirstTime true gives a new model with the flag true; a loaded
     * model whose flag is false calls setSwitchChecked(false).
     */
    public void setupModelFormSetting(boolean isFirstTime) {
        if (modelFormSetting == null) {
            modelFormSetting = new ModelFormSetting();
            if (isFirstTime) {
                modelFormSetting.setHidePopFormMenuForParticularGroup(true);
            }
        } else {
            if (modelFormSetting.isHidePopFormMenuForParticularGroup()) {
                getView().setSwitchChecked(true);
            } else {
                getView().setSwitchChecked(false);
            }
        }

    }
}

/*
 * Presenter for the real-time alert screen; it adds no behaviour and passes its view, scheduler
 * provider and disposable set to BasePresenter.
 */
package com.callevik.android.ui.alerts.rta;

import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class RealTimeAlertsPresenter<V extends IRealTimeAlertsView> extends BasePresenter<V> {

    @Inject
    public RealTimeAlertsPresenter(IView view, SchedulerProvider schedulerProvider,
                                   CompositeDisposable compositeDisposable) {
        super(view, schedulerProvider, compositeDisposable);

    }
}

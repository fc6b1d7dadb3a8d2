/*
 * Presenter for the forward screen that adds no behaviour of its own. It only passes the view, the
 * schedulers and the disposable container on to BasePresenter, with V bound to IForwardView.
 */
package com.callevik.android.forwardMessage;

import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class ForwardPresenter<V extends IForwardView> extends BasePresenter<V> {
    @Inject
    public ForwardPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }
}

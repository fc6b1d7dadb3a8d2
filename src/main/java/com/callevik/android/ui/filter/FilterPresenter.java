/*
 * Presenter for the filter screen. It only passes the view, the scheduler provider and the
 * disposable container to BasePresenter, through an injectable constructor, and adds no behaviour
 * of its own.
 */
package com.callevik.android.ui.filter;

import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class FilterPresenter<V extends IFilterView> extends BasePresenter<IFilterView> {

    @Inject
    public FilterPresenter(IView mView, SchedulerProvider mSchedulerProvider, CompositeDisposable mCompositeDisposable) {
        super(mView, mSchedulerProvider, mCompositeDisposable);
    }


}

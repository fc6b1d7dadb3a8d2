/*
 * Presenter for the group-list view. It hands its view, scheduler provider and CompositeDisposable
 * to BasePresenter, and its @Inject constructor lets Dagger build it.
 */
package com.callevik.android.ui.groups;

import com.callevik.android.models.ModelChat;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class GroupListPresenter<V extends IGroupListView> extends BasePresenter<V> {


    @Inject
    public GroupListPresenter(IView view, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(view, schedulerProvider, compositeDisposable);
    }

    public void updateModelGroupFor(ModelChat chat) {

    }
}

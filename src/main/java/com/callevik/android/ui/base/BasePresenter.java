/*
 * Holds a weak reference to a view, along with the scheduler provider and disposable container
 * that subclasses use for Rx work, and ties the presenter's life to the view's Android lifecycle.
 * The constructor rejects a null view, stores its collaborators, then calls onAttach, which
 * registers the presenter as a lifecycle observer when the view is a LifecycleOwner. At
 * ON_DESTROY, onDestroy runs onDetach, which disposes every subscription in the shared container
 * and unregisters the observer.
 */
package com.callevik.android.ui.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends IView> implements IPresenter<V>, LifecycleObserver {
    private static final String TAG = "BasePresenter";
    /**
     * Weak, so the presenter does not keep the view alive; get() returns null once it is
     * collected, and isViewAttached reports that.
     */
    private WeakReference<V> iViewRef;
    private SchedulerProvider mSchedulerProvider;
    protected CompositeDisposable mCompositeDisposable;

    public BasePresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable)
    {
        if (iView != null) {
            iViewRef = new WeakReference<>((V)iView);
            mSchedulerProvider = schedulerProvider;
            mCompositeDisposable = compositeDisposable;
            onAttach(iViewRef.get());
        } else {
            throw new IllegalStateException("View Not created, trying to attach Presenter");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        onDetach();
    }

    @Override
    public void onAttach(V iView) {
        if (iViewRef.get() != null && iViewRef.get() instanceof LifecycleOwner) {
            ((LifecycleOwner) iViewRef.get()).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onDetach() {
        // Once disposed, a CompositeDisposable disposes anything added to it later straight away,
        // so work started after detach is cancelled at once.
        mCompositeDisposable.dispose();
        if (iViewRef.get() != null && iViewRef.get() instanceof LifecycleOwner) {
            ((LifecycleOwner)iViewRef.get()).getLifecycle().removeObserver(this);
        }
    }

    @Override
    public boolean isViewAttached() {
        return iViewRef.get() != null;
    }

    @Override
    @NonNull
    public V getView() {
        return iViewRef.get();
    }

    public SchedulerProvider getSchedulerProvider() {
        return mSchedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }
}

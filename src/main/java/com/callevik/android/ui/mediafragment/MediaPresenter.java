/*
 * Loads media rows for a directory from the ORMLite database off the main thread and hands them to
 * the view. refreshMediaList shows progress, runs the query on the io scheduler, then on the main
 * thread hides progress and shows the list; on failure it prints the stack trace and only hides
 * progress. The subscription is added to the presenter's composite disposable, which ties its
 * lifetime to the presenter's.
 */
package com.callevik.android.ui.mediafragment;

import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class MediaPresenter<V extends IMediaFragmentView> extends BasePresenter<V> {

    @Inject
    public MediaPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    void refreshMediaList(final String directoryId) {
        // Progress is shown on the calling thread before any work starts, and each outcome below
        // hides it again.
        getView().showProgress();
        // Adding to the composite lets disposal of the presenter cancel a pending query and stop
        // callbacks to the view.
        getCompositeDisposable().add(Observable.just(directoryId)
                .flatMap(new Function<String, ObservableSource<List<ModelMedia>>>() {
                    @Override
                    public ObservableSource<List<ModelMedia>> apply(String directoryId) throws Exception {
                        // The query sits inside the deferred callable, so it runs only on
                        // subscription, which subscribeOn places on the io scheduler.
                        return Observable.defer(new Callable<ObservableSource<? extends List<ModelMedia>>>() {
                            @Override
                            public ObservableSource<? extends List<ModelMedia>> call() throws Exception {
                                // If the helper returns null, Observable.just throws, and that
                                // error reaches the error consumer, so only progress is hidden.
                                return Observable.just(SPOrmliteHelper.getInstance().getAllMediaBasedOnDirectoryId(directoryId));
                            }
                        });
                    }
                })
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ModelMedia>>() {
                    @Override
                    public void accept(List<ModelMedia> mediaList) throws Exception {
                        // Progress is hidden before the list is shown; an empty list is still
                        // passed to the view.
                        getView().hideProgress();
                        getView().showMediaListFromDb(mediaList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the view's earlier list stays as it was, because
                        // showMediaListFromDb is not called.
                        throwable.printStackTrace();
                        getView().hideProgress();
                    }
                }));
    }
}

/*
 * Runs AsyncTask-style callbacks on RxJava Singles: onPreExecute on the Android main thread, the
 * background step on the io scheduler, then onPostExecute or onError back on the main thread. One
 * execute overload takes a no-value RxAsyncTaskApi, and the other takes an
 * RxAsyncTaskInputOutputApi that turns its stored input into an output. Every subscription is
 * added to one CompositeDisposable shared by the instance, so cancel stops all running tasks at
 * once. After cancel the composite stays disposed, and anything a later execute adds to it is
 * disposed right away, so a cancelled instance runs no new tasks.
 */
package com.callevik.android.utils.rx.asynctask;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Provide the RX based Async task component.
 */
public class RxAsyncTask<I, O> {
    /**
     * Owns every Disposable returned by execute; disposing it stops the callbacks of all tasks
     * started through this instance.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public RxAsyncTask() {
        // default constructor
    }

    public RxAsyncTask(CompositeDisposable compositeDisposable) {
        // the given disposable is not used
    }

    /**
     * The subscribeOn(mainThread) nearest the source decides where Single.just is subscribed, so
     * the first map and onPreExecute run on the main thread even when execute is called elsewhere;
     * the later subscribeOn(io) does not change that. An exception from onPreExecute or
     * doInBackground skips onPostExecute and reaches onError on the main thread.
     */
    public Disposable execute(RxAsyncTaskApi rxAsyncTaskApi) {
        Disposable disposable = Single.just(rxAsyncTaskApi)
                .map(new Function<RxAsyncTaskApi, RxAsyncTaskApi>() {
                    @Override
                    public RxAsyncTaskApi apply(RxAsyncTaskApi rxAsyncTaskApi)
                            throws Exception {
                        rxAsyncTaskApi.onPreExecute();
                        return rxAsyncTaskApi;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Function<RxAsyncTaskApi, RxAsyncTaskApi>() {
                    @Override
                    public RxAsyncTaskApi apply(RxAsyncTaskApi rxAsyncTaskApi) {
                        // Runs on an io thread after observeOn(Schedulers.io()); the API object is
                        // passed on unchanged so the final consumer can call onPostExecute on it.
                        rxAsyncTaskApi.doInBackground();
                        return rxAsyncTaskApi;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<RxAsyncTaskApi>() {
                            @Override
                            public void accept(RxAsyncTaskApi employee) {
                                if (employee != null) {
                                    employee.onPostExecute();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (rxAsyncTaskApi != null) {
                                    rxAsyncTaskApi.onError(throwable);
                                }
                            }
                        });
        // Tracked so cancel can stop it, and also returned so a caller can stop just this one
        // task.
        compositeDisposable.add(disposable);
        return disposable;
    }

    /**
     * Uses the same thread plan as the other overload, but the background step produces a value:
     * doInBackground receives the input given to the API's constructor, and its result is handed
     * to onPostExecute on the main thread.
     */
    public Disposable execute(final RxAsyncTaskInputOutputApi<I, O> rxAsyncTaskInputOutput) {
        Disposable disposable =
                Single.just(rxAsyncTaskInputOutput)
                        .map(new Function<RxAsyncTaskInputOutputApi<I, O>, RxAsyncTaskInputOutputApi<I,
                                O>>() {
                            @Override
                            public RxAsyncTaskInputOutputApi<I, O> apply(
                                    RxAsyncTaskInputOutputApi<I, O> rxAsyncTaskInputOutput
                            ) throws Exception {
                                rxAsyncTaskInputOutput.onPreExecute();
                                return rxAsyncTaskInputOutput;
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<RxAsyncTaskInputOutputApi<I, O>, SingleSource<O>>() {
                            @Override
                            public SingleSource<O> apply(
                                    final RxAsyncTaskInputOutputApi<I, O> rxAsyncTaskInputOutput
                            ) throws Exception {
                                return Single.defer(new Callable<SingleSource<? extends O>>() {
                                    @Override
                                    public SingleSource<? extends O> call() throws Exception {
                                        // Single.just rejects null, so a null returned by
                                        // doInBackground becomes a NullPointerException delivered
                                        // to onError instead of onPostExecute.
                                        return Single.just(rxAsyncTaskInputOutput.doInBackground(
                                                rxAsyncTaskInputOutput.input));
                                    }
                                });
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<O>() {
                                    @Override
                                    public void accept(O output) throws Exception {
                                        rxAsyncTaskInputOutput.onPostExecute(output);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        rxAsyncTaskInputOutput.onError(throwable);
                                    }
                                });
        compositeDisposable.add(disposable);
        return disposable;
    }

    /**
     * cancel all the background threads.
     */

    public void cancel() {
        // Disposing is one-way: once the composite is disposed this guard skips later calls, and
        // tasks started afterwards are disposed as soon as they are added.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * AsyncTask API interface.
     */
    interface AsyncTaskWithInputOutputInterface<I, O> {
        void onPreExecute();

        /**
         * Called on an io thread with the constructor's input; a null return is reported through
         * onError, not onPostExecute.
         */
        O doInBackground(I input);

        void onPostExecute(O output);

        void onError(Throwable throwable);

    }

    /**
     * AsyncTask API abstract class.
     */
    public abstract static class RxAsyncTaskInputOutputApi<I, O> implements AsyncTaskWithInputOutputInterface<I, O> {
        /**
         * Set only by the constructors; the no-argument constructor leaves it null, and it is
         * passed as-is to doInBackground.
         */
        private I input;


        public RxAsyncTaskInputOutputApi() {
            this.input = null;
        }

        public RxAsyncTaskInputOutputApi(I input) {
            this.input = input;
        }


        @Override
        public void onPreExecute() {
            // default API
        }

        @Override
        public void onPostExecute(O employeeModel) {
            // default API
        }
    }

    /**
     * Interface to define the property for async task.
     */
    interface AsyncTaskInterface {
        void onPreExecute();

        /**
         * Runs on an io thread; throwing here sends the error to onError instead of onPostExecute.
         */
        void doInBackground();

        void onPostExecute();

        void onError(Throwable throwable);
    }


    /**
     * A callable api for asyn task.
     */
    public abstract static class RxAsyncTaskApi implements AsyncTaskInterface {
        /**
         * Subclasses must supply doInBackground and onError; the pre and post hooks do nothing by
         * default.
         */
        @Override
        public void onPreExecute() {
            // default API
        }

        @Override
        public void onPostExecute() {
            // default API
        }
    }
}

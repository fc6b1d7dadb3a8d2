/*
 * Runs a Runnable through a one-item RxJava Observable built from a Context: the item passes
 * through debounce and the trampoline scheduler, and the runnable runs only when the It.isNotNull
 * check on that context passes.
 */
package com.callevik.android.utils.rx;

import android.content.Context;

import com.callevik.android.utils.code.It;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Provide all the utils functions related to RX.
 */
public class RxUtils {
    private RxUtils() {
        // utility class, no instances
    }

    /**
     * Errors raised inside the stream, including one thrown by the runnable, go to the error
     * consumer, and errors thrown while building the subscription go to the catch block; both are
     * only printed, so the caller never sees a failure.
     */
    public static void runInMainThreadWithDebounce(Context context, Runnable runnable, long millis) {
        try {
            Observable.just(context)
                    .debounce(millis, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.trampoline())
                    .subscribe(new Consumer<Context>() {
                        @Override
                        public void accept(Context context) throws Exception {
                            if (It.isNotNull(context)) {
                                runnable.run();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

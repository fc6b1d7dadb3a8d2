/*
 * Loads the chat search filter form from a raw JSON resource and runs the view's fragment addition
 * behind a progress indicator.
 */
package com.callevik.android.ui.chat.searchfilter;

import android.content.Context;
import android.os.Handler;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.ModelForm;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class SearchFilterPresenter<V extends ISearchFilterView> extends BasePresenter<V> {


    @Inject
    public SearchFilterPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    /**
     * Reads the raw resource into a string using the platform default charset and parses it into a
     * ModelForm with the shared ObjectMapper. On an IOException it prints the trace and returns
     * null, and the finally block closes the stream in every case.
     */
    public ModelForm getModelForm(Context mcontext) {
        InputStream inputStream = mcontext.getResources().openRawResource(R.raw.chat_search_filter_form);
        String json = null;
        try {
            int size = inputStream.available();

            byte[] buffer = new byte[size];
            inputStream.read(buffer, 0, buffer.length);
            json = new String(buffer);
            ModelForm modelForm = ApplicationFile.getInstance().getObjectMapper().readValue(json, ModelForm.class);
            return modelForm;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Must run on a thread with a Looper, such as the main thread, because new Handler() binds to
     * it.
     */
    public void addFragmentInBackground() {
        if (isViewAttached()) {
            getView().showProgressBar();
        }
        // The 1 ms delay moves addFragments to a later message, after the caller's lifecycle
        // callback has finished; progress is hidden only after the adding is done.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getView().addFragments();
                if (isViewAttached()) {
                    getView().hideProgressBar();
                }
            }
        }, 1);
    }
}

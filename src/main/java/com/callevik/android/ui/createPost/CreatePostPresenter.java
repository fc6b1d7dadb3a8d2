/*
 * Sends a text post to the server off the main thread and records the outcome in the local post
 * store before closing the screen. addPost wraps the blocking request from apiCallToAppPost in an
 * Observable that runs on the io scheduler and delivers a (success, server model) pair on the ui
 * scheduler. On success the locally queued copy is deleted and the server's copy is stored as
 * SENT; on failure the local copy is kept as RETRY. In both cases the view's finishActivity runs
 * afterwards.
 */
package com.callevik.android.ui.createPost;

import android.util.Log;
import android.util.Pair;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceNodeApi;
import com.callevik.android.R;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import javax.inject.Inject;

public class CreatePostPresenter<V extends CreatePostView> extends BasePresenter<V> {

    @Inject
    public CreatePostPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    /**
     * synchronized guards only the building and subscribing of the chain. The request itself runs
     * later on the io thread, so two calls can still send two requests. The subscription is added
     * to the presenter's CompositeDisposable.
     */
    protected synchronized void addPost(final SPNewsFeedModel spNewsFeedModel) {
        getCompositeDisposable().add(Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<Pair<Boolean, SPNewsFeedModel>>>() {
                    @Override
                    public ObservableSource<Pair<Boolean, SPNewsFeedModel>> apply(Boolean aBoolean) throws Exception {
                        return Observable.just(apiCallToAppPost(spNewsFeedModel));
                    }
                })
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Pair<Boolean, SPNewsFeedModel>>() {
                    @Override
                    public void accept(Pair<Boolean, SPNewsFeedModel> booleanSPNewsFeedModelPair) throws Exception {
                        if (It.isTrue(booleanSPNewsFeedModelPair.first)) {
                            // The queued local copy is deleted, and the model returned by the
                            // server is stored in its place as SENT.
                            SPNewsFeedModel.deletePost(spNewsFeedModel);
                            booleanSPNewsFeedModelPair.second.setPostState("SENT");
                            SPNewsFeedModel.upsertPost(booleanSPNewsFeedModelPair.second);
                        } else {
                            spNewsFeedModel.setPostState("RETRY");
                            SPNewsFeedModel.upsertPost(spNewsFeedModel);
                        }
                        getView().finishActivity();
                    }
                }));
    }

    /**
     * Runs the add-post request and turns its callback into a return value. Single-element lists
     * act as result holders because the anonymous callback can capture only effectively final
     * locals. Index 0 is read right after the request call returns, so this relies on the callback
     * having run by then.
     */
    private Pair<Boolean, SPNewsFeedModel> apiCallToAppPost(SPNewsFeedModel spNewsFeedModel) {
        final ArrayList<Boolean> resultArrayList = new ArrayList<>();
        final ArrayList<SPNewsFeedModel> spNewsFeedModelArrayList = new ArrayList<>();
        ServiceNodeApi serviceNodeApi = RetrofitFactory.getInstance().create(ServiceNodeApi.class);
        // The post id is passed on its own as well as inside the body.
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(serviceNodeApi.addPost(spNewsFeedModel.getPostId(), spNewsFeedModel), R.string.adding_post, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult spResult) {
                Object object = spResult.getResponse();
                ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
                // The generic response is converted into a SPNewsFeedModel with the app-wide
                // ObjectMapper.
                SPNewsFeedModel spNewsFeedModel1 = objectMapper.convertValue(object, SPNewsFeedModel.class);
                spNewsFeedModelArrayList.add(spNewsFeedModel1);
                resultArrayList.add(true);
            }

            @Override
            public void onFailure(SPResult errorResult) {
                Log.d("", "");
                spNewsFeedModelArrayList.add(null);
                resultArrayList.add(false);
            }
        });
        // No callback ran: treat as a failed request
        if (resultArrayList.size() == 0) {
            resultArrayList.add(false);
            spNewsFeedModelArrayList.add(null);
        }
        return new Pair<>(resultArrayList.get(0), spNewsFeedModelArrayList.get(0));
    }

}

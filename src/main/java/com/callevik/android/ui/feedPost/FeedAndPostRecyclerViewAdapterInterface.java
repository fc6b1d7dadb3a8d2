/*
 * Callback contract that the feed adapter's rows use to reach their host: it provides a shared
 * disposable and scheduler for Rx work and a way to open a user's profile.
 */
package com.callevik.android.ui.feedPost;

import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.UUID;

public interface FeedAndPostRecyclerViewAdapterInterface {
    CompositeDisposable getCompositeDisposableForFeed();

    SchedulerProvider getSchedulerProviderForFeed();

    void openUserProfile(UUID userId);
}

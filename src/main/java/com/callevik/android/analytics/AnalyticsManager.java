/*
 * Routes analytics events and user property updates from callers into two Rx subjects, which a
 * Firebase tracker subscribes to when the manager is constructed. The tracker filters, transforms
 * and forwards what it accepts.
 */
package com.callevik.android.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.tracker.FireBaseTracker;
import com.callevik.android.analytics.userproperties.UserProperty;
import com.callevik.android.di.scope.ApplicationContext;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Analytics events & user property update should be sent to this class
 */
@Singleton
public class AnalyticsManager {

    private FireBaseTracker mFireBaseTracker;
    /**
     * A PublishSubject only delivers to observers already subscribed. Field initialisers run
     * before the constructor body, so both subjects exist by the time subscribeTracker attaches
     * the tracker.
     */
    private PublishSubject<AnalyticsEvent> eventPubSub = PublishSubject.create();
    private PublishSubject<UserProperty> propertyPubSub = PublishSubject.create();

    @Inject
    public AnalyticsManager(@ApplicationContext Context appContext) {
        subscribeTracker();
    }

    public void trackEvent(@NonNull AnalyticsEvent event) {
        eventPubSub.onNext(event);
    }

    public void updateUserProperty(@NonNull UserProperty property) {
        propertyPubSub.onNext(property);
    }

    private void subscribeTracker() {
        mFireBaseTracker = new FireBaseTracker();
        mFireBaseTracker.subscribeToEvents(eventPubSub);
        mFireBaseTracker.subscribeToUserProperty(propertyPubSub);
    }
}

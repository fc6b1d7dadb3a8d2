/*
 * Forwards analytics events to Firebase Analytics by subscribing to the manager's subjects. Each
 * event passes acceptEvent, is logged, is converted into a FireBaseEvent and is posted through
 * logEvent. User properties go through the same filter-log-transform steps before setUserProperty
 * is called once per entry. The FirebaseAnalytics instance is taken from the application context
 * once, in the constructor.
 */
package com.callevik.android.analytics.tracker;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.callevik.android.ApplicationFile;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.FireBaseEvent;
import com.callevik.android.analytics.provider.AnalyticsProvider;
import com.callevik.android.analytics.userproperties.UserProperty;
import com.callevik.android.utils.log.Logger;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * Used for sending events to FireBaseAnalytics server
 */
public class FireBaseTracker extends AbstractTracker<FireBaseEvent> {

    private static final String TAG = "FireBaseTracker";
    private final FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Hold the subscriptions returned by subscribeWith; disposing them detaches the tracker from
     * the subjects.
     */
    private DisposableObserver<FireBaseEvent> eventsDisposable;
    private DisposableObserver<HashMap<String, String>> userPropertyDisposable;

    public FireBaseTracker() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ApplicationFile.getInstance().getApplicationContext());
    }

    @Override
    protected boolean acceptEvent(AnalyticsEvent event) {
        // trackEventToProvider returns true for FIREBASE_ANALYTICS, so any event with a non-null
        // Event passes. The null check keeps that call from running on null.
        return event.event != null && event.event.trackEventToProvider(AnalyticsProvider.FIREBASE_ANALYTICS);
    }

    @Override
    protected boolean acceptUserProperty(UserProperty property) {
        // Returning false makes the filter in subscribeToUserProperty drop every property, so the
        // later steps of that chain are not reached through the subject.
        return false;
    }

    @Override
    protected FireBaseEvent transformEvent(AnalyticsEvent event) {
        return new FireBaseEvent(event);
    }

    @Override
    protected HashMap<String, String> transformUserProperty(UserProperty property) {
        return property.getUserProperty();
    }

    @Override
    protected void postEvent(FireBaseEvent event) {
        if (mFirebaseAnalytics != null) {
            // The name is the full name, so COMMENT_SEND becomes "comment_send", and FireBaseEvent
            // has already turned every parameter value into a string.
            mFirebaseAnalytics.logEvent(event.name, event.bundle);
        }
    }

    @Override
    protected void updateUserProperty(HashMap<String, String> map){
        if (mFirebaseAnalytics != null && map != null && map.size() > 0) {
            for(Map.Entry<String, String> entry : map.entrySet()) {
                mFirebaseAnalytics.setUserProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    protected void logEvent(AnalyticsEvent event) {
        Logger.d(TAG, event.toString());
    }

    @Override
    protected void logUserProperty(UserProperty property){
        Logger.d(TAG, property.toString());
    }


    @Override
    public void subscribeToEvents(PublishSubject<AnalyticsEvent> trackerEvents) {
        // The chain runs on the thread that calls onNext on the subject, since no scheduler is
        // applied. An exception in filter, doOnNext or map goes to the empty onError and ends this
        // subscription, so later events are not posted.
        eventsDisposable = trackerEvents
                .filter(this::acceptEvent)
                .doOnNext(this::logEvent)
                .map(this::transformEvent)
                .subscribeWith(new DisposableObserver<FireBaseEvent>() {
                    @Override
                    public void onNext(@NonNull FireBaseEvent event) {
                        postEvent(event);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {

                    }
                });
    }

    @Override
    public void subscribeToUserProperty(PublishSubject<UserProperty> trackerEvents) {
        userPropertyDisposable = trackerEvents
                .filter(this::acceptUserProperty)
                .doOnNext(this::logUserProperty)
                .map(this::transformUserProperty)
                .subscribeWith(new DisposableObserver<HashMap<String, String>>() {
                    @Override
                    public void onNext(HashMap<String, String> map) {
                        updateUserProperty(map);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

package com.callevik.android.analytics.tracker;

import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.userproperties.UserProperty;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

/**
 * Does 3 action for any events
 *
 * 1. Filter event (ex. Decide whether to track FireBase)
 * 2. Transform event (ex. {@link AnalyticsEvent} -> FireBase event)
 * 3. Track event (Send it to other server via sdk / api)
 *
 * @param <E> The event format to send, depending on the tracker (ex. FireBase, Fabric)
 *
 */
public abstract class AbstractTracker <E> {

    /**
     * @param event Event data to track
     */
    public void trackEvent(AnalyticsEvent event){
        // Transform and post run only for accepted events. FireBaseTracker's subscription chains
        // these same steps itself, with logging, without calling this method.
        if(acceptEvent(event)){
            postEvent(transformEvent(event));
        }
    }

    /**
     * Determine whether it should be tracked by this event
     * @return Determined valued
     */
    protected abstract boolean acceptEvent(AnalyticsEvent event);

    /**
     * Determine whether it should be tracked by this user property
     * @return Determined valued
     */
    protected abstract boolean acceptUserProperty(UserProperty property);

    /**
     * The result is exactly what postEvent receives, so E must match both.
     */
    protected abstract E transformEvent(AnalyticsEvent event);

    /**
     * The returned map is handed unchanged to updateUserProperty, one string value per key.
     */
    protected abstract HashMap<String, String> transformUserProperty(UserProperty property);

    protected abstract void postEvent(E event);

    protected abstract void updateUserProperty(HashMap<String, String> map);

    /**
     * @param trackerEvents The event from the global event bus which will need to be tracked
     */
    protected abstract void subscribeToEvents(PublishSubject<AnalyticsEvent> trackerEvents);

    /**
     * @param trackerUserProperty The user property from the global event bus which will need to be tracked
     */
    protected abstract void subscribeToUserProperty(PublishSubject<UserProperty> trackerUserProperty);


    /**
     * In FireBaseTracker this runs after the accept filter and before transform, so rejected items
     * are never logged.
     */
    protected abstract void logEvent(AnalyticsEvent event);

    protected abstract void logUserProperty(UserProperty property);
}

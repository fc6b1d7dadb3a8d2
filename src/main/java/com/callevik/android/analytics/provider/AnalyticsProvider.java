package com.callevik.android.analytics.provider;

/**
 * Indicates public available event manager
 */
public enum AnalyticsProvider{
    /**
     * Event.trackEventToProvider checks each constant by name. A new constant gets false there
     * until it is added.
     */
    FABRIC_ANALYTICS,
    FIREBASE_ANALYTICS;
}

package com.callevik.android.enums;

/**
 * State of a tracker, stored on ModelTracker as its name ("ON" / "OFF").
 */
public enum TrackerState {
    ON,
    OFF
}

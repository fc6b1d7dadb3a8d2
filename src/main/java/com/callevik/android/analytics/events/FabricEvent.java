package com.callevik.android.analytics.events;

/**
 * Used for Fabric Analytics events
 */
public class FabricEvent {
}

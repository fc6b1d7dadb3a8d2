// Stand-in for Firebase Cloud Messaging delivery (not the app's code): hands the stand-in server's pushes to the app.
package com.callevik.standin;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for FCM delivery: gives a queued data message to the app's FirebaseMessagingService
 * (services.SPGCMListenerService) the way Firebase does, as onMessageReceived(new RemoteMessage(bundle)).
 */
public final class FcmStandIn {

    private FcmStandIn() {
    }

    /** Delivers one data message. */
    public static void deliver(FirebaseMessagingService service, Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    /** Delivers, in order, every message the server queued for this device token; returns how many. */
    public static int deliverAll(StandInServer server, String deviceToken, FirebaseMessagingService service) {
        List<Map<String, String>> messages = server.takePushes(deviceToken);
        for (Map<String, String> data : messages) {
            deliver(service, data);
        }
        return messages.size();
    }
}

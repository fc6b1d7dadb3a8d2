/*
 * Keeps one shared connected flag that each broadcast may update and then pushes to every
 * listener, even when the state did not change. Listeners sit in a HashSet, so adding one twice
 * keeps a single entry but replays the state again.
 */
package com.callevik.android.ui.alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Connectivity receiver registered in code for CONNECTIVITY_ACTION. Each listener hears the current
 * state when it is added and again on every change.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final Set<NetworkStateReceiverListener> listeners = new HashSet<>();

    /**
     * Null until the first broadcast arrives, so nothing is reported before the state is known.
     */
    private Boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are ignored, leaving the state unchanged.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        // An active connected network wins. Otherwise the state only turns false when the
        // broadcast reports no connectivity, and any other case keeps the previous value, which
        // may still be null.
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = true;
        } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            connected = false;
        }
        for (NetworkStateReceiverListener listener : listeners) {
            notifyState(listener);
        }
    }

    private void notifyState(NetworkStateReceiverListener listener) {
        // A null listener is skipped here, not when it is added.
        if (connected == null || listener == null) {
            return;
        }
        if (connected) {
            listener.networkAvailable();
        } else {
            listener.networkUnavailable();
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
        notifyState(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}

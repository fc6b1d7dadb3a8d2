/*
 * Pulls notifications the device has not yet seen from the server and feeds them into the handling
 * path used for pushed messages. start checks connectivity, then getLastNotificationId picks a
 * starting point: the oldest unprocessed notification in the local ORMLite store, else the id
 * saved in preferences. fetchUnSeenNotifications sends that id with inclusive false and, on
 * success, walks the returned array from last to first. LOGIN entries only update the stored id,
 * and every other entry is repacked into a Bundle and handed to SPGCMListenerService.digestData.
 */
package com.callevik.android.processes;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceNotification;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelNotification;
import com.callevik.android.services.SPGCMListenerService;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.types.Preferences;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;

public class ProcessGetUnseenNotifications {
	
	Context context;
	ObjectMapper objectMapper;
	Preferences preferences;

	public ProcessGetUnseenNotifications(Context context, ObjectMapper objectMapper, Preferences preferences) {
		this.context = context;
		this.objectMapper = objectMapper;
		this.preferences = preferences;
	}
	
	public void start(final boolean forceSync, final boolean silent) {
		UtilitiesApplication utilitiesApplication = new UtilitiesApplication(context);
		Log.i("getting notifications", "getting notifications");
		// Without a connection nothing is fetched and nothing is reported.
		if (utilitiesApplication.checkInternetConnection()) {
			fetchUnSeenNotifications(getLastNotificationId());
		} 
	}
	
	public UUID getLastNotificationId() {
		UUID lastNotificationId = null;

		try {
			SPOrmliteHelper helper = SPOrmliteHelper.getInstance(context);
			// Ascending timestamp order with queryForFirst yields the earliest notification whose
			// processed flag is false.
			ModelNotification notification = helper.getModelNotificationDao().queryBuilder().orderBy("timestamp", true).where().eq("processed", false).queryForFirst();
			if (notification != null) {
				lastNotificationId = notification.getNotificationId();
			} else {
				// This fallback is used when no stored notification is unprocessed.
				lastNotificationId = preferences.getLastNotificationIdPref();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
        // This stays null if the query throws, and the request then omits the id.
        return lastNotificationId;
	}
	
	public void fetchUnSeenNotifications(UUID notificationId) {
		ServiceInterfaceNotification _serviceInterfaceNotification = RetrofitFactory.getInstance().create(ServiceInterfaceNotification.class);
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		// A null id leaves the key out entirely rather than sending a null value.
		if (notificationId != null) data.put("id", notificationId.toString());
		data.put("inclusive", false);
		
		Call<SPResult> notifications = _serviceInterfaceNotification.getNotifications(data);
		
		Log.i("getting notifications", "getting notifications");
		RetrofitFactory.handleRequest(notifications, null, new CallBackSuccess() {
			
			@Override
			public void execute(SPResult result) {
				// The shared application mapper is used here, not the injected objectMapper field.
				ModelNotification[] notifications = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelNotification[].class);
				Log.d("logCatNotification", "total of " + notifications.length + " fetched from sync service");
				// processed from last to first
				for (int i = notifications.length-1; i >= 0; i--) {
					ModelNotification notification = notifications[i];
					// String.valueOf turns a null type into "null", so a missing type falls to the
					// else branch instead of throwing.
					if (String.valueOf(notification.getType()).equals("LOGIN")) {
						preferences.setLastNotificationIdPref(notification.getNotificationId());
					} else {
						Bundle notificationBundle = new Bundle();

						notificationBundle.putString("data",notification.getData());
						notificationBundle.putString("from", String.valueOf(notification.getFrom()));
						notificationBundle.putString("notificationId", String.valueOf(notification.getNotificationId()));
						notificationBundle.putString("type", notification.getType());
						// On a serialization error the miscellaneous key is simply left out and
						// the entry is still digested.
						if (notification.getMiscellaneous() != null) {
							try {
								notificationBundle.putString("miscellaneous", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(notification.getMiscellaneous()));
							} catch (JsonProcessingException e1) {
								e1.printStackTrace();
							}
						}
						// Set only on this pull path, this flag lets digestData tell synced
						// entries apart.
						notificationBundle.putBoolean("from_sync", true);

						Log.d("notification data", String.valueOf(notificationBundle.get("data")));
						// digestData is called once per entry inside the loop, so entries are
						// digested in reverse array order.
						SPGCMListenerService.digestData(notificationBundle, ApplicationFile.getInstance(), objectMapper, preferences);
					}
				}
			}
		});
	}
}

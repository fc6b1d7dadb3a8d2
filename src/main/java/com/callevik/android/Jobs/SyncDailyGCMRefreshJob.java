package com.callevik.android.Jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.firebase.iid.FirebaseInstanceId;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceNotification;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.Event;
import com.callevik.android.analytics.events.EventProperty;
import com.callevik.android.utils.code.It;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Job to update gcm token daily
 */
public class SyncDailyGCMRefreshJob extends Job {

	public final static int PRIORITY = 1;
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
	 */
	private static final long mDay = 24 * 60 * 60 * 1000L;
	private static final long mHour = 60 * 60 * 1000L;

	public SyncDailyGCMRefreshJob() {
		super(new Params(PRIORITY).requireNetwork().persist());
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void onRun() throws Throwable {

		//If no user is logged in no need to update gcm token
		if (ApplicationFile.getInstance ().getPreferences ().getLoggedInUserToken() == null
				|| ApplicationFile.getInstance().getPreferences().getLoggedInUserToken().isEmpty ()) {
			// Returning normally completes the job, so no next-day run is scheduled from this
			// path.
			return;
		} else {
			HashMap<String, Object> hashMap = new HashMap<> ();
			hashMap.put("deviceType", "ANDROID");
			hashMap.put("token",FirebaseInstanceId.getInstance().getToken());
			// Sent as an empty string when no device id is stored.
			hashMap.put("deviceId", It.isNotEmpty(ApplicationFile.getInstance().getPreferences().getDeviceId())
					? ApplicationFile.getInstance().getPreferences().getDeviceId() : "");
			Response<?> response = RetrofitFactory.handleRequestSync(RetrofitFactory.getInstance().create
					(ServiceInterfaceNotification.class).registerToken(hashMap));
			//Track the result of the token registration
			sendGSMRefreshEvent(response.isSuccessful());
			//Throwing makes the job run again after a day
			throw new NullPointerException();
		}
	}

	private void sendGSMRefreshEvent(boolean isSuccess) {
		EventProperty.Builder builder = new EventProperty.Builder();
		builder.success(isSuccess ? "true" : "false");
		HashMap<String,Object> properties = builder.build();
		// The cast requires the application context to be ApplicationFile.
		ApplicationFile applicationFile = (ApplicationFile) getApplicationContext ();
		applicationFile.getAnalyticsManager().trackEvent(new AnalyticsEvent(Event.GCM_REFRESH, properties));
	}

	@Override
	protected void onCancel(int i, @Nullable Throwable throwable) {

	}

	@Override
	protected int getRetryLimit() {
		return Integer.MAX_VALUE;
	}

	@Nullable
	@Override
	protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
		//Reschedule the refresh for the next day
		// Every throwable is rescheduled one day later, the deliberate NullPointerException as well
		// as a failed registration, so the unlimited run count never gives immediate retries.
		RetryConstraint rc = new RetryConstraint(true);
		rc.setNewDelayInMs(mDay);
		return rc;
	}
}

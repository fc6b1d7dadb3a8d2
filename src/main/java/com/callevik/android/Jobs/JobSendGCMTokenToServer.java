/*
 * Registers this device's Firebase instance-id token with the notification service as a persistent
 * job that needs the network. It does nothing if no user is logged in. It blocks on the Firebase
 * task to get the token, posts the token along with the device type and device id, and throws on
 * an invalid response so the queue retries with backoff, up to 25 runs.
 */
package com.callevik.android.Jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceNotification;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;

import java.util.HashMap;

import retrofit2.Response;

public class JobSendGCMTokenToServer extends Job
{



        public static final int PRIORITY=1;

        public JobSendGCMTokenToServer() {

            super(new Params(PRIORITY).requireNetwork().persist());




        }

        @Override
        public void onAdded() {





        }

        @Override
        public void onRun() throws Throwable {
            Preferences preferences=new Preferences(ApplicationFile.getInstance());
            // With no stored login token the job returns normally, so it completes and is not
            // retried.
            if(preferences.getLoggedInUserToken()==null||preferences.getLoggedInUserToken().isEmpty()) {



                return;
            }
            //extracting token return from InstanceIdResult
            InstanceIdResult instanceIdResult = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId());
                try {
                    // The request body carries deviceType "ANDROID", the Firebase token, and the
                    // stored device id, or an empty string when none is stored.
                    HashMap params=new HashMap<>();
                    params.put("deviceType","ANDROID");
                    String deviceToken=instanceIdResult.getToken();
                    params.put("token",deviceToken);
                    params.put("deviceId", It.isNotEmpty(ApplicationFile.getInstance().getPreferences().getDeviceId())?ApplicationFile.getInstance().getPreferences().getDeviceId():"");


                    ServiceInterfaceNotification serviceInterfaceNotification= RetrofitFactory.getInstance().create(ServiceInterfaceNotification.class);
                    Response<SPResult> spResult= RetrofitFactory.handleRequestSync(serviceInterfaceNotification.registerToken(params));

                    // An invalid response throws, and the catch below reports the error and
                    // rethrows it to the queue.
                    if(RetrofitFactory.isValidResponse(spResult)){
                        ApplicationFile.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {


                            }
                        });


                    }else{
                        throwException();
                    }


                }
                catch (Exception ex){
                    UtilitiesApplication.sendExceptionToFabric(ex);
                    ex.printStackTrace();
                    throw ex;
                }






        }

        @Override
        protected int getRetryLimit() {
            // The job can run up to 25 times before the queue cancels it.
            return 25;
        }

        @Override
        protected RetryConstraint shouldReRunOnThrowable(Throwable t, int runCount, int maxRunCount) {

            // Applies to throwables raised by onRun, including a failed token registration.
            if (runCount > 5) {
                // From run 6 on, each retry waits a fixed 30 s instead of backing off further.
                RetryConstraint retryConstraint = new RetryConstraint(true);
                retryConstraint.setNewDelayInMs(30000L);
                return retryConstraint;
            } else {
                return RetryConstraint.createExponentialBackoff(runCount, 1000);
            }

        }

        @Override
        protected void onCancel(int cancelReason, Throwable throwable) {

        }

        private void throwException() throws Exception {
            throw new Exception("Some Error Occured");

        }



    }

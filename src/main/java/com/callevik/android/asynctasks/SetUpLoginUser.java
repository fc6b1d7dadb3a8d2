/*
 * Finishes a login from an AddPasswordResult: it records the token, then, once the Observable from
 * fetchContactsAsync is subscribed, resets data left by a different previous user, saves the new
 * user's details to preferences and the local database, starts the image loader and schedules the
 * daily refresh job. Work runs on an io thread and the single true value is delivered on the main
 * thread. The preferences field is assigned only in the first map step, so every private helper
 * relies on that step having run.
 */
package com.callevik.android.asynctasks;

import android.content.Context;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.AddPasswordResult;
import com.callevik.android.Jobs.FetchGroupInfoFromServerJob;
import com.callevik.android.Jobs.SyncDailyGCMRefreshJob;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelUser;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.types.Preferences;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SetUpLoginUser {
    private Context context;
    private ModelUser modelUser;
    private Preferences preferences;
    private AddPasswordResult result;

    public SetUpLoginUser(Context context, AddPasswordResult result, Preferences preferences) {
        this.context = context;
        this.modelUser = result.getModelUser();
        this.result = result;
        // The token is written through the passed-in preferences, which are not kept; the field is
        // filled later from the application instance.
        preferences.setUserLoggedInWithToken(result.getToken());
    }

    public Observable<Boolean> fetchContactsAsync() {
        // Nothing runs until subscription, and each subscription repeats all of the steps.
        return Observable
                .just(result)
                .map(model -> {
                    preferences = ApplicationFile.getInstance().getPreferences();
                    preferences.setUserLoggedInWithToken(model.getToken());
                    return true;
                })

                .map(model -> {
                    // clearDataFromNewUserLogin must run before updateLoggedInUserPreferences,
                    // which overwrites the last logged-in id it compares against; swapped, the ids
                    // would always match and old tables would never be dropped.
                    clearDataFromNewUserLogin();
                    updateLoggedInUserPreferences();
                    storeUserInfoInDataBase(modelUser, context);
                    initialiseImageLoader();
                    syncDailyRefreshJob();
                    preferences.setSyncDailyRefreshJob(true);
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    private void clearDataFromNewUserLogin() {
        // With no previous user recorded nothing is reset; with one, the welcome screen flag is
        // cleared, and all tables are dropped only when the ids differ.
        if (preferences.getLastLoggedInUserId() != null) {
            preferences.setWelcomeScreenShown(false);
            if (!modelUser.getUserId().equals(preferences.getLastLoggedInUserId())) {
                SPOrmliteHelper.getInstance().dropAllTables();
            }
        }
    }

    private void updateLoggedInUserPreferences() {
        preferences.setFirstTimeLoggedInPref(true);
        preferences.setLastLoggedInUserId(result.getModelUser().getUserId());
        preferences.setLoggedInUserId(result.getModelUser().getUserId());
        preferences.setLoggedInUserName(result.getModelUser().getName());
        preferences.setLoggedInUserEmail(result.getModelUser().getEmail());
        preferences.setLoggedInUserPhone(result.getModelUser().getPhone());
        preferences.setLoggedInImageUrl(result.getModelUser().getImageUrl());
    }

    private void storeUserInfoInDataBase(ModelUser user, Context context) {
        SPOrmliteHelper.getInstance().storeUserInfoInDataBase(user, context);
        SPOrmliteHelper.getInstance().saveModelGroupInDb(user);
        //Fetch group info of all the groups that are user favorite
        FetchGroupInfoFromServerJob.startService(context, user.getFavoriteNodes());
    }

    private void syncDailyRefreshJob() {
        ApplicationFile.getInstance().getJobManager()
                .addJobInBackground(new SyncDailyGCMRefreshJob());
    }

    private void initialiseImageLoader() {
        ImageHelper.initImageLoader();
    }

}

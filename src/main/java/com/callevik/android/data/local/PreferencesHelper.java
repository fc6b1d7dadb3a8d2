/*
 * Defines the settings store used by the rest of the app: session identity, login state, profile
 * fields, sync and notification markers, and UI flags. Most values come as get/set pairs backed by
 * one key each. A few methods derive or combine values instead of storing a passed value.
 */
package com.callevik.android.data.local;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This file contains methods to read and write data in shared preferences
 */
public interface PreferencesHelper {
    String getCompanyId();

    void setCompanyId(String companyId);

    /**
     * Returns null when no valid id is stored.
     */
    UUID getLoggedInUserId();

    void setLoggedInUserId(UUID uuid);

    UUID getLastLoggedInUserId();

    void setLastLoggedInUserId(UUID uuid);

    String getLoggedInUserName();

    void setLoggedInUserName(String userName);

    String getLoggedInImageUrl();

    void setLoggedInImageUrl(String logInImageUrl);

    String getLoggedInUserEmail();

    void setLoggedInUserEmail(String email);

    String getLoggedInUserPhone();

    void setLoggedInUserPhone(String phone);

    int getUserIdPref();

    void setUserIdPref(int userIdPref);

    boolean isUserLoggedInPref();

    void setUserLoggedInPref(boolean isUserLoggedInPref);

    void setUserLoggedInWithToken(String token);

    String getLoggedInUserToken();

    void setRefreshContactAndGroupListPref(Boolean refreshContactAndGroupListPref);

    boolean refreshContactAndGroupListPref();

    boolean getNotificationPref();

    void setNotificationPref(boolean notificationPref);

    String getCompleteNamePref();

    void setCompleteNamePref(String completeNamePref);

    String getMobileNoPref();

    void setMobileNoPref(String mobileNoPref);

    void setGCMPref(String gcmPref);

    boolean isFirstTimeLoggedInPref();

    void setFirstTimeLoggedInPref(boolean firstTimeLoggedInBoolean);

    Long getLastSyncedTimeStamp();

    void setLastSyncedTimeStamp(Long lastSyncedTimeStamp);

    String getAspectRatio();

    void setAspectRatio(String aspectRatio);

    /**
     * Never returns null; when unset, it returns a fixed constant UUID.
     */
    UUID getLastNotificationIdPref();

    void setLastNotificationIdPref(UUID notificationId);

    /**
     * Resets only part of the stored session.
     */
    void clearPrefs();

    String getUserInfo();

    String getAppVersion();

    String getLoggedInCountryCode();

    /**
     * Computes the region from the stored phone number, so that number must be saved before
     * calling this.
     */
    void setLoggedInCountryCode();

    void saveChatFilterCriteria(String filter);

    String getSavedChatFilterCriteria();

    /**
     * Set Welcome screen has shown once
     */
    void setWelcomeScreenShown(boolean value);

    /**
     * Check if Welcome Screen guide has been seen
     */
    boolean isWelcomeTourGuideSeen();

    /**
     * Gives direct access to the underlying preferences store.
     */
    SharedPreferences getPref();
}

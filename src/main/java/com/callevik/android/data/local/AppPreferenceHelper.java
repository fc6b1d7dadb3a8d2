/*
 * Stores the app's user session and settings as key/value pairs in one private SharedPreferences
 * file. That file is named by the pref_master string resource and opened once in the constructor.
 * Each getter reads a single key with a fixed default, and each setter writes that key through its
 * own editor and apply(), so the calls can run in any order. Keys come either from string
 * resources or from the literal key fields. UUIDs are kept as strings and parsed back, the country
 * region is worked out from the stored phone number, and getUserInfo joins stored values with
 * device and build details.
 */
package com.callevik.android.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;

import java.util.UUID;

import javax.inject.Inject;

public class AppPreferenceHelper implements PreferencesHelper {

    /**
     * Literal preference keys, used where a setting does not take its key from a string resource.
     * A key must not clash with a resource-based key, because both kinds live in the same file.
     */
    String namePref = "name";
    String mobileNoPref = "mobileNo";
    String emailIdPref = "emailId";
    String designationPref = "designation";
    String companyPref = "company";
    String countryCodePref = "countryCode";
    String countryISOCodePref = "countryISOCode";
    String gcmPref = "gcm";
    String tokenIdPref = "tokenIdPref";
    String firstTimeLoggedInPref = "firstTimeLoggedInPref";

    String lastNotificationGetTimeStampPref = "lastNotificationGetTimeStampPref";

    String versionCodePref = "versionCodePref";

    String userIdPref = "userIdPref";

    String prefNotificationId = "prefNotificationId";
    String CHAT_FILTER_CRITERIA = "CHAT_FILTER_CRITERIA";
    String COUNTRY_CODE = "COUNTRY_CODE";
    Context context;
    SharedPreferences.Editor prefEditor;
    private SharedPreferences pref;

    /**
     * Every accessor below goes through the pref instance opened here. Two instances built from
     * the same Context see the same file, so values written by one are visible to the other.
     */
    @Inject
    public AppPreferenceHelper(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(context.getString(R.string.pref_master), Context.MODE_PRIVATE);
        prefEditor = context.getSharedPreferences(context.getString(R.string.pref_master), Context.MODE_PRIVATE).edit();
        prefEditor.apply();
    }

    /**
     * Resets only these five values: the user id is stored as "", so getLoggedInUserId then
     * returns null, and the first-time flag becomes true. Every other key, such as the token or
     * the logged-in flag, keeps its value.
     */
    @Override
    public void clearPrefs() {
        setLoggedInUserId(null);
        setLoggedInUserEmail("");
        setFirstTimeLoggedInPref(true);
        setGCMPref("");
        setWelcomeScreenShown(false);
    }

    @Override
    public String getCompanyId() {
        return pref.getString(context.getString(R.string.company_id), "");
    }

    @Override
    public void setCompanyId(String companyId) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after this setter already sees the new value.
        pref.edit().putString(context.getString(R.string.company_id), companyId).apply();
    }

    /**
     * An unset or cleared id is stored as "". UUID.fromString("") throws IllegalArgumentException,
     * and the catch turns that into null, so null means no logged-in user.
     */
    @Override
    public UUID getLoggedInUserId() {
        String from = "";
        UUID fromUUId = null;
        try {
            from = pref.getString(context.getString(R.string.userId), "");
            fromUUId = UUID.fromString(from);
        } catch (Exception e) {
            fromUUId = null;
        }
        return fromUUId;
    }

    @Override
    public void setLoggedInUserId(UUID uuid) {
        pref.edit().putString(context.getString(R.string.userId), (uuid != null ? uuid.toString() : "")).apply();
    }

    /**
     * Uses the same string-to-UUID scheme as getLoggedInUserId, under a separate key, so
     * clearPrefs leaves this id in place.
     */
    @Override
    public UUID getLastLoggedInUserId() {
        String from = "";
        UUID fromUUId = null;
        try {
            from = pref.getString(context.getString(R.string.lastLoggedInId), "");
            fromUUId = UUID.fromString(from);
        } catch (Exception e) {
            fromUUId = null;
        }
        return fromUUId;
    }

    @Override
    public void setLastLoggedInUserId(UUID uuid) {
        pref.edit().putString(context.getString(R.string.lastLoggedInId), (uuid != null ? uuid.toString() : "")).apply();
    }

    @Override
    public String getLoggedInUserName() {
        return pref.getString(context.getString(R.string.logged_in_user_name), "");
    }

    @Override
    public void setLoggedInUserName(String userName) {
        pref.edit().putString(context.getString(R.string.logged_in_user_name), userName).apply();
    }

    @Override
    public String getLoggedInImageUrl() {
        return pref.getString(context.getString(R.string.logged_in_image_url), "");
    }

    @Override
    public void setLoggedInImageUrl(String logInImageUrl) {
        pref.edit().putString(context.getString(R.string.logged_in_image_url), logInImageUrl).apply();
    }

    @Override
    public String getLoggedInUserEmail() {
        return pref.getString(context.getString(R.string.logged_in_user_email), "");
    }

    @Override
    public void setLoggedInUserEmail(String loggedInUser) {
        pref.edit().putString(context.getString(R.string.logged_in_user_email), loggedInUser).apply();
    }

    @Override
    public String getLoggedInUserPhone() {
        return pref.getString(context.getString(R.string.logged_in_user_phone), "");
    }

    @Override
    public void setLoggedInUserPhone(String loggedInUserPhone) {
        pref.edit().putString(context.getString(R.string.logged_in_user_phone), loggedInUserPhone).apply();
    }

    /**
     * Returns 0 when the key was never written.
     */
    @Override
    public int getUserIdPref() {
        return pref.getInt(context.getString(R.string.userIdPref), 0);
    }

    @Override
    public void setUserIdPref(int userIdPref) {
        pref.edit().putInt(context.getString(R.string.userIdPref), userIdPref).apply();
    }

    /**
     * Defaults to false, so a fresh install reads as logged out.
     */
    @Override
    public boolean isUserLoggedInPref() {
        return pref.getBoolean(context.getString(R.string.isUserLoggedIn), false);
    }

    @Override
    public void setUserLoggedInPref(boolean isUserLoggedInPref) {
        pref.edit().putBoolean(context.getString(R.string.isUserLoggedIn), isUserLoggedInPref).apply();
    }

    @Override
    public void setUserLoggedInWithToken(String token) {
        pref.edit().putString(context.getString(R.string.activeUserToken), token).apply();
    }

    @Override
    public String getLoggedInUserToken() {
        return pref.getString(context.getString(R.string.activeUserToken), "");
    }

    @Override
    public void setRefreshContactAndGroupListPref(Boolean refreshContactAndGroupListPref) {
        pref.edit().putBoolean(context.getString(R.string.refreshContactAndGroupListPref), refreshContactAndGroupListPref).apply();
    }

    @Override
    public boolean refreshContactAndGroupListPref() {
        return pref.getBoolean(context.getString(R.string.refreshContactAndGroupListPref), false);
    }

    /**
     * Unlike the other boolean settings, this one defaults to true until it is explicitly turned
     * off.
     */
    @Override
    public boolean getNotificationPref() {
        return pref.getBoolean(context.getString(R.string.notification_pref), true);
    }

    @Override
    public void setNotificationPref(boolean notificationPref) {
        pref.edit().putBoolean(context.getString(R.string.notification_pref), notificationPref).apply();
    }

    @Override
    public String getCompleteNamePref() {
        return pref.getString(namePref , "");
    }

    @Override
    public void setCompleteNamePref(String completeNamePref) {
        pref.edit().putString(namePref, completeNamePref).apply();
    }

    @Override
    public String getMobileNoPref() {
        return pref.getString(mobileNoPref , "");
    }

    @Override
    public void setMobileNoPref(String mobileNoPrefString) {
        pref.edit().putString(mobileNoPref, mobileNoPrefString).apply();
    }

    @Override
    public void setGCMPref(String gcmPrefString) {
        pref.edit().putString(gcmPref, gcmPrefString).apply();
    }

    /**
     * Defaults to false until the flag is first written; clearPrefs sets it to true.
     */
    @Override
    public boolean isFirstTimeLoggedInPref() {
        return pref.getBoolean(firstTimeLoggedInPref, false);
    }

    @Override
    public void setFirstTimeLoggedInPref(boolean firstTimeLoggedInBoolean) {
        pref.edit().putBoolean(firstTimeLoggedInPref, firstTimeLoggedInBoolean).apply();
    }

    /**
     * Returns 0 when no sync time has been stored yet.
     */
    @Override
    public Long getLastSyncedTimeStamp() {
        return pref.getLong(context.getString(R.string.sync_time_stamp), 0);
    }

    @Override
    public void setLastSyncedTimeStamp(Long lastSyncedTimeStamp) {
        pref.edit().putLong(context.getString(R.string.sync_time_stamp), lastSyncedTimeStamp).apply();
    }

    @Override
    public String getAspectRatio() {
        return pref.getString(context.getString(R.string.aspect_ratio), "");
    }

    @Override
    public void setAspectRatio(String aspectRatio) {
        pref.edit().putString(context.getString(R.string.aspect_ratio), aspectRatio).apply();
    }

    /**
     * When nothing is stored, this returns a fixed constant UUID instead of null, so callers
     * always get a usable value. A stored non-empty string is parsed as is.
     */
    @Override
    public UUID getLastNotificationIdPref() {
        String notId = pref.getString(prefNotificationId, "");
        if (notId.equals("")) {
            return UUID.fromString("00000000-0000-1000-8000-000000000000");
        } else {
            return UUID.fromString(notId);
        }
    }

    @Override
    public void setLastNotificationIdPref(UUID notificationId) {
        // Null is stored as "", which the getter maps to the constant UUID.
        pref.edit().putString(prefNotificationId, notificationId != null ? notificationId.toString() : "").apply();
    }

    /**
     * Builds a one-line diagnostic string. With no stored id, it starts "id : not logged in yet
     * phone : " followed by the stored phone, or nothing if none is stored.
     */
    @Override
    public String getUserInfo() {
        return "id : " + (getLoggedInUserId() != null ? getLoggedInUserId().toString() : "not logged in yet") +
                " phone : " + getLoggedInUserPhone() +
                " Device name : " + android.os.Build.MODEL +
                " Email Registered : " + getLoggedInUserEmail() +
                " OS Version : " + android.os.Build.VERSION.RELEASE +
                " APP Version : " + getAppVersion();
    }

    /**
     * Reads versionName from the package manager for the app's own package, not from the
     * preferences. If that package lookup fails, it returns "1.0".
     */
    @Override
    public String getAppVersion() {
        try {
            PackageInfo pInfo = ApplicationFile.getInstance().getPackageManager().getPackageInfo(ApplicationFile.getInstance().getPackageName(), 0);
            String version = pInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    @Override
    public String getLoggedInCountryCode() {
        return pref.getString(COUNTRY_CODE, "");
    }

    /**
     * Takes no argument and derives the region from the phone number already stored, so
     * setLoggedInUserPhone has to run first. For example, "+44 20 7946 0000" parses to country
     * code 44, whose region code is "GB".
     */
    @Override
    public void setLoggedInCountryCode() {
        String phoneNumberString = getLoggedInUserPhone();
        Phonenumber.PhoneNumber phoneNumber = null;
        if (phoneNumberString != null && !phoneNumberString.isEmpty()) {
            try {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                // With an empty default region, libphonenumber only accepts numbers in
                // international form with a leading "+". Other input throws NumberParseException
                // and leaves phoneNumber null.
                phoneNumber = phoneUtil.parse(phoneNumberString, "");
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }
        String regionCode = null;
        if (phoneNumber != null)
            regionCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(phoneNumber.getCountryCode());
        // If parsing failed, regionCode is null, and putString with null removes the key, so
        // getLoggedInCountryCode then returns "".
        pref.edit().putString(COUNTRY_CODE, regionCode).apply();
    }

    @Override
    public void saveChatFilterCriteria(String filter) {
        pref.edit().putString(CHAT_FILTER_CRITERIA, filter).apply();
    }

    @Override
    public String getSavedChatFilterCriteria() {
        return pref.getString(CHAT_FILTER_CRITERIA, "");
    }

    /**
     * Reads and writes the same literal key as isWelcomeTourGuideSeen; changing it in one place
     * only would split the two.
     */
    @Override
    public void setWelcomeScreenShown(boolean value) {
        pref.edit().putBoolean("WELCOME_SCREEN_GUIDE", value).apply();
    }

    @Override
    public boolean isWelcomeTourGuideSeen() {
        return pref.getBoolean("WELCOME_SCREEN_GUIDE", false);
    }

    /**
     * Exposes the underlying preferences, so callers can read any key directly or write through
     * their own editor, outside this class's defaults.
     */
    @Override
    public SharedPreferences getPref() {
        return pref;
    }
}

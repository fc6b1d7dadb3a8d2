/*
 * Wraps one private SharedPreferences file, named by a string resource, as typed getters and
 * setters for login state, company and server settings, notification and media options, sync
 * markers and cached JSON maps. Setters put through one shared editor and commit at once, so the
 * value is written before they return; getters supply a default when a key is absent. Some keys
 * are literal strings held in fields, while others are resolved from string resources through the
 * stored Context on each call. Two maps are kept as JSON text through the application's Jackson
 * mapper, and a device id is generated on first request and reused after that. The static
 * clearPrefs resets login-related values on the application-wide instance and cancels the app's
 * notifications.
 */
package com.callevik.android.types;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.R;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.ui.form.setting.ModelFormSetting;
import com.callevik.android.utils.code.It;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Preferences {

    /**
     * Keys used as literal names in the file. Other values are stored under keys read from string
     * resources through context, so changing either kind of key leaves earlier stored data under
     * the old name.
     */
    String namePref = "name";
    String mobileNoPref = "mobileNo";
    String baseUrlPref = "baseUrl";
    String logoUrl = "logoUrl";
    String companyName = "companyName";
    String emailIdPref = "emailId";
    String designationPref = "designation";
    String companyPref = "company";
    String countryCodePref = "countryCode";
    String countryISOCodePref = "countryISOCode";
    String gcmPref = "gcm";
    String tokenIdPref = "tokenIdPref";
    String firstTimeLoggedInPref = "firstTimeLoggedInPref";
    String userIdPref = "userIdPref";
    String prefNotificationId = "prefNotificationId";
    String CHAT_FILTER_CRITERIA = "CHAT_FILTER_CRITERIA";
    String FORM_MENU_INFO_KEY = "formMenuInfo";
    
    
    /**
     * Used to resolve resource-based keys on every get and set, to read ANDROID_ID, and to build
     * UtilitiesApplication for the version-code default.
     */
    Context context;
    /**
     * One editor shared by every setter. Each setter puts and then commits, so no change is left
     * pending between calls.
     */
    SharedPreferences.Editor prefEditor;
    private SharedPreferences pref;
    /**
     * Key for the JSON text of the unsent-message map read and written by getUnsentChatHashmap and
     * setUnsentChatHashmap.
     */
    String MODEL_CHAT_UNSENT_MESSAGE_HASHMAP = "MODEL_CHAT_UNSENT_MESSAGE_HASHMAP";

    /**
     * Opens the same named preferences file twice, keeping a reader and a single editor. Both
     * refer to one file, so values committed through prefEditor are visible through pref.
     */
    public Preferences(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(context.getString(R.string.pref_master) , Context.MODE_PRIVATE);
        prefEditor = context.getSharedPreferences(context.getString(R.string.pref_master), Context.MODE_PRIVATE).edit();
    }

    /**
     * Rebuilds the form-setting map from the JSON written by setFormMenuInfo. The read default is
     * null. Any exception while reading is printed and replaced by a new empty map, so parsing
     * errors never reach the caller.
     */
    public HashMap<String, ModelFormSetting> getFormMenuInfo(){
        String  objectMapperJson = pref.getString(FORM_MENU_INFO_KEY, null);
        HashMap<String, ModelFormSetting> formSettingHashMap = null;
        try {
            TypeReference<Map<String, ModelFormSetting>> typeRef = new TypeReference<Map<String, ModelFormSetting>>(){};
            // The raw cast depends on the mapper's Map type being a HashMap. A mismatch throws
            // inside the try and ends in the empty-map fallback.
            formSettingHashMap = (HashMap) ApplicationFile.getInstance().getObjectMapper().readValue(objectMapperJson, typeRef);
        } catch (Exception e) {
            e.printStackTrace();
            formSettingHashMap = new HashMap<>();
        }
        return formSettingHashMap;
    }

    /**
     * Serializes the whole map to JSON and commits it. If serialization fails, the error is
     * printed and the previously stored value is kept.
     */
    public void setFormMenuInfo(HashMap<String, ModelFormSetting> formMenuInfo){
        try {
            String unsentChatMessageJson = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(formMenuInfo);
            prefEditor.putString(FORM_MENU_INFO_KEY, unsentChatMessageJson);
            prefEditor.commit();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public boolean isSyncDailyRefreshJob() {
        return pref.getBoolean("SyncDailyRefreshJob", false);
    }

    public boolean isHideFormPopUpMenuForAllGroups() {
        return pref.getBoolean("hideFormPopUpMenuForAllGroups", false);
    }

    public void setHideFormPopUpMenuForAllGroups(boolean hideFormPopUpMenuForAllGroups) {
        prefEditor.putBoolean("hideFormPopUpMenuForAllGroups", hideFormPopUpMenuForAllGroups);
        prefEditor.commit();
    }

    public void setSyncDailyRefreshJob(boolean syncDailyRefreshJob) {
        prefEditor.putBoolean("SyncDailyRefreshJob", syncDailyRefreshJob);
        prefEditor.commit();
    }

    public boolean isMigrated() {
        return pref.getBoolean("Migrated", false);
    }

    public void setMigrated(boolean migrated) {
        prefEditor.putBoolean("Migrated", migrated);
        prefEditor.commit();
    }

    /**
     * Defaults to 0 when no version has been recorded; the value is returned boxed as Integer.
     */
    public Integer getDbOldVersion(){
        return pref.getInt("DbOldVersion", 0);
    }

    public void setDbOldVersion(int dbOldVersion){
        prefEditor.putInt("DbOldVersion", dbOldVersion);
        prefEditor.commit();
    }

    public String getFormId() {
        return pref.getString("formId", "");
    }

    public void setFormId(String formId) {
        prefEditor.putString("formId", formId);
        prefEditor.commit();
    }

    public String getChatMode() {
        return pref.getString("mode", "");
    }

    public void setChatMode(String chatMode) {
        prefEditor.putString("mode", chatMode);
        prefEditor.commit();
    }

    /**
     * Defaults to an empty JSON object when nothing is stored, so a fresh install parses to an
     * empty map instead of entering the catch. The mapper rebuilds the UUID keys from the object's
     * string keys. Unparsable text yields a new empty map.
     */
    public HashMap<UUID, String> getUnsentChatHashmap(){
        String unsentMessageHashMapObjectMapperJson = pref.getString(MODEL_CHAT_UNSENT_MESSAGE_HASHMAP, "{}");
        HashMap<UUID, String> unsentMessageHashMap = null;
        try {
            TypeReference<Map<UUID, String>> typeRef = new TypeReference<Map<UUID, String>>(){};
            unsentMessageHashMap = (HashMap) ApplicationFile.getInstance().getObjectMapper().readValue(unsentMessageHashMapObjectMapperJson, typeRef);
        } catch (Exception e) {
            e.printStackTrace();
            unsentMessageHashMap = new HashMap<UUID, String>();
        }
        return unsentMessageHashMap;
    }

    /**
     * Replaces the whole stored map. To add one entry, a caller must read the map with
     * getUnsentChatHashmap, change it and write it back. A serialization failure leaves the old
     * value in place.
     */
    public void setUnsentChatHashmap(HashMap<UUID, String> unsentChatHashmap){
        try {
            String unsentChatMessageJson = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(unsentChatHashmap);
            prefEditor.putString(MODEL_CHAT_UNSENT_MESSAGE_HASHMAP, unsentChatMessageJson);
            prefEditor.commit();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on the application-wide instance, not on the object it is called through. The empty
     * token and user id make isUserLoggedInPref return false and getLoggedInUserId return null.
     * The media flags go back to the same values their getters use as defaults. Company, base URL,
     * device id and the JSON maps are not touched. Each setter commits separately, so a failure
     * partway leaves the earlier resets written.
     */
    public static void clearPrefs(){
        Preferences prefs = ApplicationFile.getInstance().getPreferences();

        prefs.setUserLoggedInWithToken("");
        prefs.setLoggedInUserId("");
        prefs.setLoggedInUserEmail("");
        prefs.setFirstTimeLoggedInPref(true);
        prefs.setGCMPref("");
        prefs.setWelcomeScreenShown(false);
        // Writes the same placeholder UUID that getLastNotificationIdPref returns when nothing is
        // stored, so a cleared value and a never-set value read alike.
        prefs.setLastNotificationIdPref(UUID.fromString("00000000-0000-1000-8000-000000000000"));
        prefs.setSoundMuteOfNotificationPref(false);
        prefs.setMediaAutoDownloadUsingWifi(true);
        prefs.setMediaAutoDownloadUsingData(false);
        prefs.setHideFormPopUpMenuForAllGroups(false);
        // Cancels every notification previously posted by the app, through the manager obtained
        // from UtilitiesNotification.
        UtilitiesNotification.getNotificationManager().cancelAll();
    }

    public String getCompanyId() {
        return pref.getString(context.getString(R.string.company_id), "");
    }

    public void setCompanyId(String companyId) {
        prefEditor.putString(context.getString(R.string.company_id), companyId);
        prefEditor.commit();
    }

    /**
     * Falls back to the built-in server address when no URL has been saved.
     */
    public String getBaseUrlPref() {
        return pref.getString(baseUrlPref , "https://acme.example");
    }

    public void setBaseUrlPref(String baseUrlPref) {
        this.prefEditor.putString(this.baseUrlPref, baseUrlPref);
        this.prefEditor.commit();
        // Runs after the commit, so anything it reads from these preferences sees the new base
        // URL.
        RetrofitFactory.updateRetrofitFactory();
    }

    public String getLogoUrl() {
        return pref.getString(logoUrl , "");
    }

    public void setLogoUrl(String logoUrl) {
        this.prefEditor.putString(this.logoUrl, logoUrl);
        this.prefEditor.commit();
    }

    public String getCompanyName() {
        return pref.getString(companyName , "");
    }

    public void setCompanyName(String companyName) {
        this.prefEditor.putString(this.companyName, companyName);
        this.prefEditor.commit();
    }

    public boolean isFromEnterCompany() {
        return pref.getBoolean("isFromEnterCompany", false);
    }

    public void setFromEnterCompany(boolean fromEnterCompany) {
        prefEditor.putBoolean("isFromEnterCompany", fromEnterCompany);
        prefEditor.commit();
    }

    /**
     * Parses the stored id. The empty default, or any malformed string, makes UUID.fromString
     * throw; the exception is caught and turned into null. Example: after clearPrefs stores an
     * empty id, this returns null.
     */
    public UUID getLoggedInUserId() {
        try{
            return UUID.fromString(pref.getString(context.getString(R.string.userId), ""));
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Accepts raw text, including the empty string clearPrefs uses to log out. The UUID overload
     * below cannot store an empty value and throws on null.
     */
    public void setLoggedInUserId(String userId) {
        prefEditor.putString(context.getString(R.string.userId), userId);
        prefEditor.commit();
    }

    public void setLoggedInUserId(UUID userId) {
        prefEditor.putString(context.getString(R.string.userId), userId.toString());
        prefEditor.commit();
    }

    /**
     * Parses in the same way as getLoggedInUserId but uses a separate key, which clearPrefs does
     * not reset.
     */
    public UUID getLastLoggedInUserId() {
        try{
            return UUID.fromString(pref.getString(context.getString(R.string.lastLoggedInId), ""));
        }catch (Exception e){
            return null;
        }
    }

    public void setLastLoggedInUserId(UUID userId) {
        prefEditor.putString(context.getString(R.string.lastLoggedInId), userId.toString());
        prefEditor.commit();
    }

    /**
     * Returns the unparsed text of the same key that getLoggedInUserId reads; this is empty after
     * logout.
     */
    public String getLoggedInUserIdString() {
        return pref.getString(context.getString(R.string.userId), "");
    }

    public String getLoggedInUserName() {
        return pref.getString(context.getString(R.string.logged_in_user_name), "");
    }

    /**
     * Calls toString on the argument, so a null name throws NullPointerException before anything
     * is written.
     */
    public void setLoggedInUserName(String name) {
        prefEditor.putString(context.getString(R.string.logged_in_user_name), name.toString());
        prefEditor.commit();
    }

    public String getLoggedInImageUrl() {
        return pref.getString(context.getString(R.string.logged_in_image_url), "");
    }

    public void setLoggedInImageUrl(String url) {
        prefEditor.putString(context.getString(R.string.logged_in_image_url), url);
        prefEditor.commit();
    }

    public String getLoggedInUserEmail() {
        return pref.getString(context.getString(R.string.logged_in_user_email), "");
    }

    public void setLoggedInUserEmail(String email) {
        prefEditor.putString(context.getString(R.string.logged_in_user_email), email);
        prefEditor.commit();
    }

    public String getLoggedInUserPhone() {
        return pref.getString(context.getString(R.string.logged_in_user_phone), "");
    }

    public void setLoggedInUserPhone(String phone) {
        prefEditor.putString(context.getString(R.string.logged_in_user_phone), phone);
        prefEditor.commit();
    }

    public int getUserIdPref() {
        return pref.getInt(context.getString(R.string.userIdPref), 0);
    }

    public void setUserIdPref(int userIdPref) {
        this.prefEditor.putInt(context.getString(R.string.userIdPref), userIdPref);
        this.prefEditor.commit();
    }

    public String getPasswordPref() {
        return pref.getString(context.getString(R.string.passwordPref), "");
    }

    public void setPasswordPref(String password) {
        this.prefEditor.putString(context.getString(R.string.passwordPref), password);
        this.prefEditor.commit();
    }

    /**
     * Derived from the stored user-id string, not from the boolean that setUserLoggedInPref
     * writes. Any non-empty text counts as logged in, even text that is not a valid UUID.
     */
    public boolean isUserLoggedInPref() {
        return !getLoggedInUserIdString().equals("");
    }

    public void setUserLoggedInPref(boolean isUserLoggedInPref) {
        this.prefEditor.putBoolean(context.getString(R.string.isUserLoggedIn), isUserLoggedInPref);
        this.prefEditor.commit();
    }

    public void setUserLoggedInWithToken(String token){
        this.prefEditor.putString(context.getString(R.string.activeUserToken), token);
        this.prefEditor.commit();
    }

    public String getLoggedInUserToken(){
        return pref.getString(context.getString(R.string.activeUserToken), "");
    }

    public String getUserIdNamePref() {
        return pref.getString(context.getString(R.string.userNamePref), "");
    }

    public void setUserIdNamePref(String userNamePref) {
        this.prefEditor.putString(context.getString(R.string.userNamePref), userNamePref);
        this.prefEditor.commit();
    }

    public void setRefreshContactAndGroupListPref(Boolean refreshContactAndGroupListPref) {
        this.prefEditor.putBoolean(context.getString(R.string.refreshContactAndGroupListPref), refreshContactAndGroupListPref);
        this.prefEditor.commit();
    }

    public boolean refreshContactAndGroupListPref() {
        return pref.getBoolean(context.getString(R.string.refreshContactAndGroupListPref), false);
    }
    /**
     * Defaults to true, while the mobile-data option below defaults to false. clearPrefs writes
     * these same two values back.
     */
    public boolean getMediaAutoDownloadUsingWifi() {
        return pref.getBoolean(context.getString(R.string.media_download_using_wifi), true);
    }

    public void setMediaAutoDownloadUsingWifi(boolean mediaAutoDownloadUsingWifi) {
        this.prefEditor.putBoolean(context.getString(R.string.media_download_using_wifi), mediaAutoDownloadUsingWifi);
        this.prefEditor.commit();
    }

    public boolean getMediaAutoDownloadUsingMobileData() {
        return pref.getBoolean(context.getString(R.string.media_download_using_mobile_data), false);
    }

    public void setMediaAutoDownloadUsingData(boolean mediaAutoDownloadUsingMobileData) {
        this.prefEditor.putBoolean(context.getString(R.string.media_download_using_mobile_data), mediaAutoDownloadUsingMobileData);
        this.prefEditor.commit();
    }

    /**
     * Notifications count as enabled when the key is missing.
     */
    public boolean getNotificationPref() {
        return pref.getBoolean(context.getString(R.string.notification_pref), true);
    }

    public void setNotificationPref(boolean notificationPref) {
        this.prefEditor.putBoolean(context.getString(R.string.notification_pref), notificationPref);
        this.prefEditor.commit();
    }

    public boolean isSoundMuteOfNotificationPref() {
        return pref.getBoolean(context.getString(R.string.notification_mute_pref), false);
    }

    public void setSoundMuteOfNotificationPref(boolean soundMuteOfNotificationPref) {
        this.prefEditor.putBoolean(context.getString(R.string.notification_mute_pref), soundMuteOfNotificationPref);
        this.prefEditor.commit();
    }

    public String getCompleteNamePref() {
        return pref.getString(namePref, "");
    }

    public void setCompleteNamePref(String completeName) {
        this.prefEditor.putString(namePref, completeName);
        this.prefEditor.commit();
    }

    public String getMobileNoPref() {
        return pref.getString(mobileNoPref, "");
    }

    public void setMobileNoPref(String mobileNo) {
        this.prefEditor.putString(mobileNoPref, mobileNo);
        this.prefEditor.commit();
    }

    public String getEmailIdPref() {
        return pref.getString(emailIdPref, "");
    }

    public void setEmailIdPref(String emailId) {
        this.prefEditor.putString(emailIdPref, emailId);
        this.prefEditor.commit();
    }

    public String getDesignationPref() {
        return pref.getString(designationPref, "");
    }

    public void setDesignationPref(String designation) {
        this.prefEditor.putString(designationPref, designation);
        this.prefEditor.commit();
    }

    public String getCompanyPref() {
        return pref.getString(companyPref, "");
    }

    public void setCompanyPref(String company) {
        this.prefEditor.putString(companyPref, company);
        this.prefEditor.commit();
    }



    public void setCountryCodePref(String countryCode) {
        this.prefEditor.putString(countryCodePref, countryCode);
        this.prefEditor.commit();
    }

    public String getCountryISOCodePref() {
        return pref.getString(countryISOCodePref, "");
    }

    public String getGCMPref() {
        return pref.getString(gcmPref, "");
    }

    public void setGCMPref(String gcmPref) {
        this.prefEditor.putString(this.gcmPref, gcmPref);
        this.prefEditor.commit();
    }

    public String getTokenIdPref() {
        return pref.getString(tokenIdPref, "");
    }

    public void setTokenIdPref(String tokenIdPref) {
        this.prefEditor.putString(this.tokenIdPref, tokenIdPref);
        this.prefEditor.commit();
    }

    /**
     * Reads false when the key is absent, although clearPrefs sets it to true.
     */
    public boolean isFirstTimeLoggedInPref() {
        return pref.getBoolean(firstTimeLoggedInPref, false);
    }

    public void setFirstTimeLoggedInPref(boolean firstTimeLoggedInPref) {
        this.prefEditor.putBoolean(this.firstTimeLoggedInPref, firstTimeLoggedInPref);
        this.prefEditor.commit();
    }

    /**
     * The default argument is evaluated on every call, so a UtilitiesApplication is built even
     * when a value is stored. With nothing stored, the result is its getVersionCode value.
     */
    public int getVersionCodePref() {
        return pref.getInt(context.getString(R.string.version_pref), new UtilitiesApplication(context).getVersionCode());
    }

    public void setVersionCodePref(int versionCodePref) {
        this.prefEditor.putInt(context.getString(R.string.version_pref), versionCodePref);
        this.prefEditor.commit();
    }

    public String getLocationArrayString() {
        return pref.getString(context.getString(R.string.location_pref), "");
    }

    public void setLocationArrayString(String locationArrayString) {
        this.prefEditor.putString(context.getString(R.string.location_pref), locationArrayString);
        this.prefEditor.commit();
    }

    /**
     * Defaults to 0 when no sync has been recorded.
     */
    public Long getLastSynchedTimeStamp(){
        return pref.getLong(context.getString(R.string.sync_time_stamp), 0);
    }

    /**
     * putLong unboxes the Long parameter, so passing null throws NullPointerException.
     */
    public void setLastSynchedTimeStamp(Long timeStamp){
        this.prefEditor.putLong(context.getString(R.string.sync_time_stamp), timeStamp);
        this.prefEditor.commit();
    }
    public String getAspectRatio(){
        return pref.getString(context.getString(R.string.aspect_ratio), "");
    }

    public void setAspectRatio(String aspectRatio){
        this.prefEditor.putString(context.getString(R.string.aspect_ratio), aspectRatio);
        this.prefEditor.commit();
    }

    /**
     * Unlike getLoggedInUserId, this catches nothing. With no stored value, UUID.fromString
     * receives an empty string and throws IllegalArgumentException.
     */
    public UUID getUserIdNewPref() {
        return UUID.fromString(pref.getString(userIdPref, ""));
    }

    public void setUserIdNewPref(UUID userIdPref) {
        this.prefEditor.putString(this.userIdPref, userIdPref.toString());
        this.prefEditor.commit();
    }

    /**
     * Returns the fixed placeholder UUID when the key is absent or empty. Otherwise it parses the
     * stored text, which throws if that text is not a valid UUID.
     */
    public UUID getLastNotificationIdPref() {

        String lastNotificationIdPref = pref.getString(prefNotificationId, "");
        if (lastNotificationIdPref.equals("")) {
            return UUID.fromString("00000000-0000-1000-8000-000000000000");
        } else {
            return UUID.fromString(lastNotificationIdPref);
        }
    }

    public void setLastNotificationIdPref(UUID lastNotificationIdPref) {
        this.prefEditor.putString(prefNotificationId, lastNotificationIdPref.toString());
        this.prefEditor.commit();
    }

    /**
     * Builds a dollar-separated string of six fields: two fixed labels, the platform name Android,
     * the app version from getAppVersion, the device model and the OS release.
     */
    public String getUserInfo(){
        String userInfo = "Example Platform$acmeProduction$Android$" + getAppVersion() + "$" +
                Build.MODEL + "$" + Build.VERSION.RELEASE;
        return userInfo;
    }

    /**
     * Reads versionName from the package manager for the app's own package. 1.0 is returned only
     * when the lookup throws NameNotFoundException.
     */
    public String getAppVersion(){
        String version = "1.0";

        try {
            PackageInfo pInfo = ApplicationFile.getInstance().getPackageManager().getPackageInfo(ApplicationFile.getInstance().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Derives a region code from the saved phone number. Parsing with an empty default region
     * works for numbers written in international form with a leading plus sign; other numbers
     * throw. Example: a number starting +44 gives country code 44 and region GB. An empty phone or
     * a parse failure leaves val null, and the method returns null.
     */
    public String getLoggedInCountryCode() {
        String region = null;
        String phone = getLoggedInUserPhone();
        Phonenumber.PhoneNumber val = null;
        try {
            if(phone != null && !phone.isEmpty()){
                val = PhoneNumberUtil.getInstance().parse(phone, "");
            }
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        if(val != null){
            region = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(val.getCountryCode());
        }

        return region;
    }

    /**
     * Stores the criteria text as given. getSavedChatFilterCriteria returns an empty string until
     * something is saved.
     */
    public void saveChatFilterCriteria(String criteria) {
        prefEditor.putString(CHAT_FILTER_CRITERIA, criteria);
        prefEditor.commit();
    }

    public String getSavedChatFilterCriteria(){
        return pref.getString(CHAT_FILTER_CRITERIA, "");
    }

    /**
     * Writes the key that isWelcomeTourGuideSeen reads. clearPrefs passes false, so the guide
     * counts as unseen after logout.
     */
    public void setWelcomeScreenShown(boolean present) {
        prefEditor.putBoolean("WELCOME_SCREEN_GUIDE", present);

        prefEditor.commit();
    }

    public boolean isWelcomeTourGuideSeen() {
        return pref.getBoolean("WELCOME_SCREEN_GUIDE", false);
    }

    /**
     * Returns the same instance that all getters read from; values committed by the setters are
     * visible through it.
     */
    public SharedPreferences getPref() {
        return pref;
    }

    /**
     * Key for the generated device id. clearPrefs does not reset it, so the id stays the same
     * across logouts.
     */
    private static final String DEVICE_ID_KEY = "PREF_DEVICE_ID_KEY";

    /**
     * Returns the stored device id, generating and committing one on the first call. The generated
     * value comes from UUID.nameUUIDFromBytes on the UTF-8 bytes of ANDROID_ID, so the same
     * ANDROID_ID always yields the same id. A random UUID is used instead for the listed shared
     * value, or if the encoding is unsupported.
     */
    public String getDeviceId() {
        String uniqueID = pref.getString(DEVICE_ID_KEY, null);
        if (It.isEmpty(uniqueID) ) {
            UUID uuid = null;
            try {
                final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // Known shared ANDROID_ID value on some devices; fall back to a random id
                uuid = "9774d56d682e549c".equals(androidId) ? UUID.randomUUID() : UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                uuid = UUID.randomUUID();
            }
            // Committed at once, so later calls return this stored value instead of computing a
            // new one.
            uniqueID = uuid.toString();
            prefEditor.putString(DEVICE_ID_KEY, uniqueID);
            prefEditor.commit();
        }
        return uniqueID;
    }

}

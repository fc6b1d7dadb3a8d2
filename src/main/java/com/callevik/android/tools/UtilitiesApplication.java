/*
 * Gathers app-wide helpers: one progress dialog, crash reporting, connectivity checks, phone
 * number formatting, reading a picked contact's numbers, sending SMS, calling, filtering contact
 * lists and reading the app version. Static methods work from the application instance, and
 * instance methods use the context given to the constructor. The static progressDialog is shared
 * by show and dismiss. Both first move to the main thread, so the dialog is only touched there and
 * posted calls keep their order.
 */
package com.callevik.android.tools;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.callevik.android.ApplicationFile;
import com.callevik.android.CountryCodeUtils.PhoneUtils;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.LoggerUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;

public class UtilitiesApplication {

    /**
     * The one progress dialog shown app-wide; showProgressBarWithMessage replaces it.
     */
    public static ProgressDialog progressDialog;

    /**
     * Needed only by the instance methods; the static ones use the application instance.
     */
    private Context context;

    public UtilitiesApplication(Context context) {
        this.context = context;
    }

    /**
     * The dialog is built on the foreground activity, so nothing is shown while no activity is in
     * front.
     */
    public static void showProgressBarWithMessage(String message) {
        // Background callers (RetrofitFactory.handleRequestSync) get the dialog on the main thread, in call order.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showProgressBarWithMessage(message));
            return;
        }
        // Dismissing first keeps at most one dialog on screen. Without it, the earlier dialog
        // would lose its only reference and could never be closed.
        dismissProgressBar();
        Context context = ApplicationFile.getInstance().getForeGroundContext();
        // A finishing activity is skipped, and progressDialog stays null after the dismiss above.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            // Not cancelable, so the back key and outside taps cannot close it; only
            // dismissProgressBar does.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public static void dismissProgressBar() {
        // Uses the same main-thread hop as show, so a dismiss posted from a worker runs after a
        // show that was posted earlier.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(UtilitiesApplication::dismissProgressBar);
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a repeated dismiss does nothing.
        progressDialog = null;
    }

    public static void sendExceptionToFabric(Exception exception) {
        LoggerUtils.logException(exception);
    }

    /**
     * Tags the Crashlytics session with the logged-in user.
     */
    public static void logUserSessionForCrashlytics() {
        Preferences preferences = ApplicationFile.getInstance().getPreferences();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setUserId(preferences.getLoggedInUserIdString());
        crashlytics.setCustomKey("name", preferences.getLoggedInUserName());
        crashlytics.setCustomKey("email", preferences.getLoggedInUserEmail());
        crashlytics.setCustomKey("phone", preferences.getLoggedInUserPhone());
    }

    /**
     * The UTF-8 bytes of value read as a positive number. Callers take intValue() of it as a
     * stable id for the string, e.g. a notification id for a group id.
     */
    public static BigInteger stringToBigInteger(String value) {
        // Signum 1 reads the bytes as a magnitude, so the result is never negative: "A" gives 65
        // and "AB" gives 0x4142 = 16706. intValue keeps only the low 32 bits, that is the last
        // four bytes, so strings ending in the same four bytes get the same id.
        return new BigInteger(1, value.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean checkIfInternetAvailable() {
        // Uses the application context, so it works while no activity is in front.
        return isConnected(ApplicationFile.getInstance());
    }

    public boolean checkInternetConnection() {
        return isConnected(context);
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network, for example in airplane mode, and that
        // reads as not connected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The number in international format (e.g. "+91 98765 43210"), read with the device's region
     * when it has no country code. Returns null when it cannot be parsed.
     */
    public static String getInternationalFormattedNumber(String number) {
        if (number == null) {
            return null;
        }
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            // The region is used only for numbers without a leading +; a number starting with
            // "+44" keeps its own country.
            return phoneNumberUtil.format(
                    phoneNumberUtil.parse(number, PhoneUtils.getCountryRegionFromPhone(ApplicationFile.getInstance())),
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            return null;
        }
    }

    public static String trimmedPhoneNumber(String number) {
        return UtilitiesString.reformatPhoneForWeb(number);
    }

    public static void runOnMainThread(Runnable runnable) {
        ApplicationFile.getInstance().runOnMainThread(runnable);
    }

    /**
     * All phone numbers stored for the picked contact.
     */
    public static HashSet<String> getContactNumber(Uri contactUri, Context context) {
        HashSet<String> numbers = new HashSet<>();
        // Only the _ID column is requested; it links the picked contact to its rows in the phone
        // data table.
        Cursor contactCursor = context.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (contactCursor == null) {
            return numbers;
        }
        // Only the first row is read because a contact uri names one contact. An empty cursor
        // leaves the set empty.
        if (contactCursor.moveToFirst()) {
            String contactId = contactCursor.getString(0);
            Cursor phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    // The set drops only exact repeats, so "98765 43210" and "+91 98765 43210" are
                    // both kept.
                    numbers.add(phoneCursor.getString(0));
                }
                phoneCursor.close();
            }
        }
        contactCursor.close();
        return numbers;
    }

    public HashSet<String> getContactAllMobileNo(Uri contactUri) {
        return getContactNumber(contactUri, context);
    }

    public static void sendSMS(String phoneNumber, String message) {
        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits the text into parts that each fit one SMS, and they are sent as one
        // multipart message. The null intents mean no sent or delivery status comes back.
        smsManager.sendMultipartTextMessage(phoneNumber, null, smsManager.divideMessage(message), null, null);
    }

    /**
     * Calls directly when the phone permission is granted, otherwise opens the dialer with the
     * number.
     */
    public void callPerson(Context context, String phoneNumber) {
        // ACTION_CALL needs CALL_PHONE. ACTION_DIAL needs no permission and leaves the user to
        // press call.
        String action = UtilitiesPermissions.checkIfPermissionGranted(Manifest.permission.CALL_PHONE)
                ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        context.startActivity(new Intent(action, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Contacts from allContacts that are not already in selectedContacts (same user id).
     */
    public ArrayList<ModelContact> filterContactInfoList(ArrayList<ModelContact> selectedContacts, ArrayList<ModelContact> allContacts) {
        // The set keeps filtering linear: each contact is checked in constant time instead of
        // scanning selectedContacts. Ids are compared with equals, so a null id among the selected
        // removes every contact whose id is null.
        HashSet<Object> selectedIds = new HashSet<>();
        for (ModelContact contact : selectedContacts) {
            selectedIds.add(contact.getUserId());
        }
        ArrayList<ModelContact> filtered = new ArrayList<>();
        for (ModelContact contact : allContacts) {
            if (!selectedIds.contains(contact.getUserId())) {
                filtered.add(contact);
            }
        }
        return filtered;
    }

    /**
     * Contacts that are not yet members of the group (same user id).
     */
    public ArrayList<ModelContact> filterGroupMemberInfoFromContactList(ArrayList<ModelGroupMember> groupMembers, ArrayList<ModelContact> contacts) {
        // This uses the same set approach as filterContactInfoList; a contact matches a member
        // only when their getUserId values are equal.
        HashSet<Object> memberIds = new HashSet<>();
        for (ModelGroupMember member : groupMembers) {
            memberIds.add(member.getUserId());
        }
        ArrayList<ModelContact> filtered = new ArrayList<>();
        for (ModelContact contact : contacts) {
            if (!memberIds.contains(contact.getUserId())) {
                filtered.add(contact);
            }
        }
        return filtered;
    }

    public String getApplicationVersion() {
        return getPackageInfo().versionName;
    }

    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is wrapped as
            // unchecked instead of being declared to callers.
            throw new IllegalStateException(e);
        }
    }
}

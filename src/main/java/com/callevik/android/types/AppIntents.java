/*
 * Opens the app's screens and some system actions. Each method builds an Intent for one
 * destination, attaches extras and starts it; some use startActivityForResult with a request code
 * from AppConstants, so the caller's onActivityResult can react. Models travel as JSON strings
 * written by the shared ObjectMapper from ApplicationFile, and ids travel as UUID or String extras
 * under keys such as "bundleModelGroup" and "groupId", which the receiving screens read back.
 * Methods that cast the Context to Activity or CallevikActivity need that kind of context: an
 * application context makes the cast throw ClassCastException. Phone calls start only after the
 * CALL_PHONE permission check.
 */
package com.callevik.android.types;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.callevik.android.AboutUsActivity;
import com.callevik.android.AboutUsWebViewActivity;
import com.callevik.android.AccountStatementActivity;
import com.callevik.android.ActivityAllContacts;
import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ActivityContactsList;
import com.callevik.android.ActivityCreateDirectory;
import com.callevik.android.ActivityCreateForm;
import com.callevik.android.ActivityCreateGroup;
import com.callevik.android.ActivityGroupMemberToAddList;
import com.callevik.android.ActivityGroupMembers;
import com.callevik.android.ActivityInvitations;
import com.callevik.android.ActivitySelectCompany;
import com.callevik.android.ActivitySettings;
import com.callevik.android.ActivityTagGroupDetail;
import com.callevik.android.AllKhataAccountHistoryActivity;
import com.callevik.android.AlterLedgerActivity;
import com.callevik.android.ApplicationFile;
import com.callevik.android.BroadcastReportActivity;
import com.callevik.android.DashboardActivity;
import com.callevik.android.EnterCompanyActivity;
import com.callevik.android.FormInsightListActivity;
import com.callevik.android.FormSearchFilterActivity;
import com.callevik.android.ImportDirectoryActivity;
import com.callevik.android.JoinTagActivity;
import com.callevik.android.LedgerActivity;
import com.callevik.android.PayActivity;
import com.callevik.android.PhotoViewActivity;
import com.callevik.android.ProfileActivity;
import com.callevik.android.R;
import com.callevik.android.RegisterEnterpriseActivity;
import com.callevik.android.CallevikActivity;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.staging.NewChatActivity;
import com.callevik.android.staging.RedirectActivity;
import com.callevik.android.staging.ShareChartActivity;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.entityStatus.EntityStatusActivity;
import com.callevik.android.ui.forgetpassword.ForgetPasswordActivity;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.helper.FormsHelper;
import com.callevik.android.ui.login.LoginActivity;
import com.callevik.android.ui.register.RegisterActivity;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.code.ShareUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

public class AppIntents {
    /**
     * Puts the whole group, serialized to JSON, under "bundleModelGroup". If serialization throws,
     * the stack trace is printed and the screen still opens without that extra. The result comes
     * back under GROUP_MEMBER_EXIT_REQUEST_CODE.
     */
    public static void openGroupMemberScreen(Activity activity, ModelGroup modelGroup) {
        Intent intent = new Intent(activity, ActivityGroupMembers.class);
        try {
            intent.putExtra("bundleModelGroup", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelGroup));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(intent, AppConstants.GROUP_MEMBER_EXIT_REQUEST_CODE);

    }

    /**
     * Here "bundleModelGroup" carries only the group's UUID, and "modelForm" carries the form's
     * UUID, both as Serializable extras. The context must be an Activity because the result is
     * requested with SELECT_FORM_INSIGHT_CODE.
     */
    public static void openFormInsightsScreen(Context context, UUID formId, UUID groupId) {
        Intent intent = new Intent(context, FormInsightListActivity.class);
        intent.putExtra("modelForm", formId);
        intent.putExtra("bundleModelGroup", groupId);
        ((Activity) context).startActivityForResult(intent, AppConstants.SELECT_FORM_INSIGHT_CODE);
    }

    /**
     * Started with plain startActivity, so no result comes back. The chat id and the group id
     * travel as UUID extras.
     */
    public static void openChatStatusActivity(Context context, UUID groupId, UUID chatId) {
        Intent intent = new Intent(context, EntityStatusActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("bundleModelGroup", groupId);
        context.startActivity(intent);
    }

    /**
     * Sends only the group id, as a String, under "bundleModelGroup". A null group or a null group
     * id throws NullPointerException before anything starts.
     */
    public static void openCreateFormScreen(Activity activity, ModelGroup modelGroup) {
        Intent intent = new Intent(activity, ActivityCreateForm.class);
        intent.putExtra("bundleModelGroup", modelGroup.getGroupId().toString());
        activity.startActivity(intent);
    }

    /**
     * Uses the foreground context held by ApplicationFile rather than a context from the caller.
     * If CALL_PHONE has not been granted, it returns silently without asking; call() is the
     * variant that requests the permission.
     */
    public static void callPersonWithNumber(String phone) {
        final Context context = ApplicationFile.getInstance().getForeGroundContext();
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        context.startActivity(callIntent);
    }


    /**
     * Only the group id is sent, as a String under "groupId"; modelMember and the activity's state
     * are not read.
     */
    public static void openAllKhataAccountsHistory(ModelGroup modelGroup, ModelGroupMember modelMember, CallevikActivity activity) {
        Intent intent = new Intent(activity, AllKhataAccountHistoryActivity.class);
        intent.putExtra("groupId", modelGroup.getGroupId().toString());
        activity.startActivity(intent);
    }

    /**
     * Returns at once while another Dexter permission request is in progress, so a second tap does
     * not start a second request. Inside the grant callback checkSelfPermission is asked again,
     * and nothing happens if it reports the permission as not granted.
     */
    public static void call(Context context, String phone) {
        if (Dexter.isRequestOngoing()) {
            return;
        }
        Dexter.checkPermission(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phone));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                context.startActivity(callIntent);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                UtilitiesView.showToastWithId(R.string.phone_permission);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                           PermissionToken token) {
                // Goes straight on to the system prompt without a rationale of the app's own.
                token.continuePermissionRequest();
            }
        }, Manifest.permission.CALL_PHONE);

    }


    /**
     * Asks the launcher, through a broadcast, to add a home-screen shortcut for a company. The
     * inner intent reopens RedirectActivity with ACTION_MAIN and the company id under the key read
     * from R.string.company_id. The outer intent wraps it with the company name as label and a
     * round icon drawn from the name's first letter. A null company id throws NullPointerException
     * before anything is sent.
     */
    public static void createShortcut(Context context, ModelCompanyUserProfile companyInfo) {

        Intent intent = new Intent(context, RedirectActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra(context.getString(R.string.company_id), companyInfo.getCompanyId().toString());

        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, companyInfo.getCompanyName());
        String name = companyInfo.getCompanyName();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                ImageHelper.drawableToBitmap(ImageHelper.getRoundedDrawableByFirstLetter(name)));

        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // Sent as a system broadcast, so the launcher can receive it.
        context.sendBroadcast(shortcutIntent);

    }

    /**
     * REQUEST_TYPE 1 marks this plain start apart from openNewChatActivityForResult, which sends 2
     * and waits for a result under ADD_GROUP_MEMBER_REQUEST_CODE.
     */
    public static void openNewChatActivity(Context context) {
        Intent intent = new Intent(context, NewChatActivity.class);
        intent.putExtra("REQUEST_TYPE", 1);
        context.startActivity(intent);
    }

    public static void openNewChatActivityForResult(Context context) {
        Intent intent = new Intent(context, NewChatActivity.class);
        intent.putExtra("REQUEST_TYPE", 2);
        ((Activity) context).startActivityForResult(intent, AppConstants.ADD_GROUP_MEMBER_REQUEST_CODE);
    }

    /**
     * Builds a plain-text message for a form's public link and opens a share chooser. The form
     * schema is converted to ModelSchemaProperty only to read its hint. For example, a form named
     * "Survey" with hint "Q3" gives "Please fill the Survey on <app name> using the link below.
     * About this link : Q3", then three line breaks, then "Link: " and the URL. When It.isNotEmpty
     * reports the hint empty, the "About this link" part is dropped.
     */
    public static void sharePublicForm(Context context, ModelForm modelForm) {
        final String FORM_NAME = modelForm.getName();
        String url = FormsHelper.getPublicFormShareUrl(modelForm.getGroupId(), modelForm.getFormId());
        ModelSchemaProperty property = ApplicationFile.getInstance().objectMapperOriginal
                .convertValue(modelForm.getSchema(), ModelSchemaProperty.class);
        property.setFieldName(property.getTitle());

        final String HINT = property.getHint();
        final String TEXT_PART_2 =
                "Please fill the " + FORM_NAME + " on " + context.getString(R.string.app_name) +
                        " using the link below."
                        + (It.isNotEmpty(HINT) ? " About this link : " + HINT : "");

        final String SHARE_URL_TEXT = TEXT_PART_2 + "\n\n\n" + "Link: " + url;

        ShareUtil.builder(context)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setMimeType("text/plain")
                .setShareText(SHARE_URL_TEXT)
                .createChooser();
    }

    /**
     * Nests the caller's incoming intent as a Parcelable extra under "BUNDLE_KEY_RECEIVE_INTENT"
     * and passes the group id as a UUID. Unlike the static openers, this is an instance method, so
     * callers need an AppIntents object.
     */
    public void openGroupChatScreen(Context context, UUID groupId, Intent receiveIntent) {
        Intent intent = new Intent(context, ActivityChatScreen.class);
        intent.putExtra("BUNDLE_KEY_RECEIVE_INTENT", receiveIntent);
        intent.putExtra("groupId", groupId);
        ((Activity) context).startActivityForResult(intent, AppConstants.REFRESH_LIST);
    }

    /**
     * The Intent is built on the application context but started from the caller, which must be an
     * Activity so it can get the REFRESH_LIST result. The contact goes as JSON under
     * "infoContact"; if serialization throws, the chat screen opens without it.
     */
    public static void openUserChatScreen(Context context, ModelContact modelContact) {
        Intent intent = new Intent(context.getApplicationContext(), ActivityChatScreen.class);
        try {
            intent.putExtra("infoContact", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelContact));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        ((Activity) context).startActivityForResult(intent, AppConstants.REFRESH_LIST);
    }

    /**
     * Works like the two-argument overload, except that isFromForms sets FLAG_ACTIVITY_CLEAR_TOP.
     * With that flag, an existing chat screen in the task is brought forward and the screens above
     * it are closed.
     */
    public static void openUserChatScreen(Context context, ModelContact modelContact, boolean isFromForms) {
        Intent intent = new Intent(context.getApplicationContext(), ActivityChatScreen.class);
        if (isFromForms)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            intent.putExtra("infoContact", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelContact));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        ((Activity) context).startActivityForResult(intent, AppConstants.REFRESH_LIST);
    }

    /**
     * Opens ActivityCreateForm with the form id under "form_id" rather than the group id that
     * openCreateFormScreen sends. The result comes back under FORM_SUBMIT_REQUEST_CODE.
     */
    public static void openEditFormScreen(Context context, ModelForm modelForm) {
        Intent intent = new Intent(context, ActivityCreateForm.class);
        Bundle bundle = new Bundle();
        bundle.putString("form_id", modelForm.getFormId().toString());
        intent.putExtras(bundle);

        ((Activity) context).startActivityForResult(intent, AppConstants.FORM_SUBMIT_REQUEST_CODE);

    }


    /**
     * Sends the group JSON, the form id and the answer JSON in one Bundle. If the group fails to
     * serialize, the two later putString calls are skipped and the submit screen starts with an
     * empty Bundle.
     */
    public void openFormScreenForLinking(Context context, ModelForm modelForm, ModelGroup modelGroup,
                                         ModelFormAnswer answer) {
        Intent intent = new Intent(context, SubmitFormActivity.class);
        Bundle bundle = new Bundle();
        try {
            bundle.putString("bundleModelGroup", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelGroup));
            bundle.putString("form_id", modelForm.getFormId().toString());
            bundle.putString("BUNDLE_KEY_LINKED_MODEL_FORM_ANSWER", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(answer));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, AppConstants.FORM_SUBMIT_REQUEST_CODE);
    }

    public void openSettingsScreen(Context context) {
        Intent intent = new Intent(context, ActivitySettings.class);
        context.startActivity(intent);
    }

    public void openContactsListScreen(Context context) {
        Intent intent = new Intent(context, ActivityContactsList.class);
        context.startActivity(intent);
    }

    public void openCreateGroupScreen(Context context) {
        Intent intent = new Intent(context, ActivityCreateGroup.class);
        context.startActivity(intent);
    }


    public void openProfileScreen(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
    }


    /**
     * The result comes back under INVITATION_REQUEST_CODE, so the context must be an Activity.
     */
    public void openInvitationsScreen(Context context) {
        Intent intent = new Intent(context, ActivityInvitations.class);
        ((Activity) context).startActivityForResult(intent, AppConstants.INVITATION_REQUEST_CODE);
    }


    public static void openEnterCompanyScreen(Context context) {
        Intent intent = new Intent(context, EnterCompanyActivity.class);
        // The context must be a CallevikActivity, because the fade transition is applied to it
        // right after startActivity. overridePendingTransition only takes effect when called
        // immediately after starting.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((CallevikActivity) context).overridePendingTransition(R.anim.fade_in_center,
                R.anim.fade_out_center);
    }


    public void openAllContactsScreen(Context context) {
        Intent intent = new Intent(context, ActivityAllContacts.class);
        ((Activity) context).startActivityForResult(intent, AppConstants.SELECT_USER_REQUEST_CODE);
    }


    /**
     * Carries the three flags and the Google account as extras. The account is put as a
     * Parcelable, so a null account is stored as null. The context must be a CallevikActivity
     * because of the fade transition applied after startActivity.
     */
    public static void openSignUpScreen(Context context, boolean isThroughGoogleLogin,
                                        GoogleSignInAccount account, boolean isThroughLenovoForGroupTag,
                                        boolean openRegisterScreen) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isThroughGoogleLogin", isThroughGoogleLogin);
        intent.putExtra("isThroughLenovo", isThroughLenovoForGroupTag);
        intent.putExtra("openRegisterScreen", openRegisterScreen);
        intent.putExtra("Account", account);
        context.startActivity(intent);
        ((CallevikActivity) context).overridePendingTransition(R.anim.fade_in_center,
                R.anim.fade_out_center);
    }


    /**
     * The receiving screen must read the key exactly as spelled here, "isThroughLenevo", which
     * differs from the "isThroughLenovo" key that openSignUpScreen uses. The fade transition
     * requires a CallevikActivity context.
     */
    public void openForgotPasswordScreen(Context context, boolean isThroughLenovoForGroupTag) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isThroughLenevo", isThroughLenovoForGroupTag);
        context.startActivity(intent);
        ((CallevikActivity) context).overridePendingTransition(R.anim.fade_in_center,
                R.anim.fade_out_center);
    }


    public void openLoginScreen(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TOP drops the screens above an existing login screen. The cast below
        // still requires a CallevikActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((CallevikActivity) context).overridePendingTransition(R.anim.fade_in_center,
                R.anim.fade_out_center);
    }

    /**
     * CLEAR_TOP returns to an existing instance of the list screen and closes everything above it;
     * backToHomeScreen starts the same screen without that flag.
     */
    public void openAssociatedUserAndGroupListScreen(Context context) {
        Intent intent = new Intent(context, ActivityAssociatedUserAndGroupList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void backToHomeScreen(Context context) {
        final Intent intent = new Intent(context, ActivityAssociatedUserAndGroupList.class);
        context.startActivity(intent);
    }

    /**
     * Passes a follow-up intent to the list screen under "redirected_intent". Both intents carry
     * NEW_TASK, CLEAR_TOP and CLEAR_TASK, which together clear the task so the list screen becomes
     * its root. The caller then finishes itself, so the context must be an Activity.
     */
    public void openAssociatedUserAndGroupListScreen(Context context, Intent redirectedIntent) {
        Intent intent = new Intent(context, ActivityAssociatedUserAndGroupList.class);
        redirectedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        redirectedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("redirected_intent", redirectedIntent);
        context.startActivity(intent);
        ((Activity) context).finish();
    }


    /**
     * Opens the system calendar's event editor filled with the start time and the title. It
     * returns without doing anything when the title is null or empty. For example, the title
     * "Standup" with a Calendar set to 9:00 sends that instant, in epoch milliseconds, as
     * beginTime.
     */
    public void openCalendarApp(Calendar cal, String title, Context context) {
        String result = "fail";
        String cal_string_time = "" + cal.toString();
        String cal_String_title = title;
        String remainder = title;
        final String reminder = cal_string_time + " | " + cal_String_title;
        if (remainder != null && !remainder.equals("")) {
            result = "success";
        }

        if (result.equals("fail"))
            return;
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        // "beginTime" and "title" are the extra keys that the calendar provider's event editor
        // reads.
        intent.putExtra("beginTime", cal.getTimeInMillis());
        intent.putExtra("title", cal_String_title);
        context.startActivity(intent);

    }

    /**
     * The extra is named "groupId" but holds the whole group serialized to JSON, not just its id.
     */
    public void openGroupMemberToAddListScreen(ModelGroup modelGroup, Activity activity) {
        Intent intent = new Intent(activity, ActivityGroupMemberToAddList.class);
        try {
            intent.putExtra("groupId", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelGroup));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(intent, AppConstants.ADD_GROUP_MEMBER_REQUEST_CODE);
    }


    /**
     * Opens the system contacts insert screen with no fields filled in.
     */
    public void openAddContact(Context context) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        context.startActivity(intent);
    }


    public void openSelectCompanyScreen(Context context) {
        Intent intent = new Intent(context, ActivitySelectCompany.class);
        ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_CODE_COMPANY_ADDED);
    }


    /**
     * The group goes as JSON under "bundleModelGroup", and plain startActivity means no result
     * comes back.
     */
    public void openIndividualStatement(ModelGroup group, Context context) {
        Intent intent = new Intent(context, AccountStatementActivity.class);
        try {
            intent.putExtra("bundleModelGroup", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(group));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }


    /**
     * Sends both the group and the chosen member as JSON. If the group fails to serialize, the
     * member is skipped as well, but the ledger screen still starts.
     */
    public void openKhataEntryScreen(ModelGroup group, ModelGroupMember selectedMember,
                                     Context context) {
        Intent intent = new Intent(context, LedgerActivity.class);
        try {
            intent.putExtra("bundleModelGroup", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(group));
            intent.putExtra("bundleModelGroupMember", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(selectedMember));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        context.startActivity(intent);
    }

    /**
     * Puts the group, the member and the chat as JSON, then the add/subtract flag and the amount
     * string. Because the plain extras come after the JSON calls in the same try, a serialization
     * failure leaves them out too.
     */
    public void openLedgerEntryScreen(boolean addOrSubtract, ModelGroup group,
                                      ModelGroupMember selectedMember, ModelChat modelChat,
                                      Context context, String amount) {
        Intent intent = new Intent(context, AlterLedgerActivity.class);
        try {
            intent.putExtra("bundleModelGroup", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(group));
            intent.putExtra("bundleModelGroupMember", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(selectedMember));
            intent.putExtra("receivedModelChat", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelChat));
            intent.putExtra("addOrSubtract", addOrSubtract);
            intent.putExtra("amount", amount);

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // LedgerActivity reloads on result 5000 for request 5000.
        ((Activity) context).startActivityForResult(intent, AppConstants.RESULT_LEDGER_UPDATED);
    }


    /**
     * groupId and amount are passed as given. amount may be null; groupId names the group paid to.
     */
    public void openPayActivity(String amount, String groupId, Context context) {

        Intent intent = new Intent(context, PayActivity.class);
        try {
            intent.putExtra("groupId", groupId);
            intent.putExtra("amount", amount);

        } catch (Exception e) {
            e.printStackTrace();
        }

        context.startActivity(intent);
    }

    public void openRegisterEnterprise(Context context) {
        Intent intent = new Intent(context, RegisterEnterpriseActivity.class);
        context.startActivity(intent);
    }

    public void openBroadCastReport(Context context) {
        Intent intent = new Intent(context, BroadcastReportActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each directory screen reports back under its own code: RESULT_DIRECTORY_ADDED here and
     * RESULT_DIRECTORY_IMPORTED in openGetAllDirectories. That lets the caller tell which one
     * finished.
     */
    public void openAddMedia(Context context, String groupId) {
        Intent intent = new Intent(context, ActivityCreateDirectory.class);
        intent.putExtra("groupId", groupId);
        ((Activity) context).startActivityForResult(intent, AppConstants.RESULT_DIRECTORY_ADDED);
    }

    public void openGetAllDirectories(Context context, String groupId) {
        Intent intent = new Intent(context, ImportDirectoryActivity.class);
        intent.putExtra("groupId", groupId);
        ((Activity) context).startActivityForResult(intent, AppConstants.RESULT_DIRECTORY_IMPORTED);
    }

    /**
     * deleteUrl is stored under the key "mediaUrl".
     */
    public void openPhotoViewActivity(Context context, String imageUri, String groupId, String directoryId, String deleteUrl) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("imageUri", imageUri);
        intent.putExtra("groupId", groupId);
        intent.putExtra("directoryId", directoryId);
        intent.putExtra("mediaUrl", deleteUrl);
        context.startActivity(intent);
    }

    public void openAboutUsActivity(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    public void openAboutUsWebViewActivity(Context context, String url, String header) {
        Intent intent = new Intent(context, AboutUsWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("toolbarHeader", header);
        context.startActivity(intent);
    }

    /**
     * Here the group object itself goes under "bundleModelGroup", which requires ModelGroup to be
     * Parcelable or Serializable. Other openers send JSON or an id under the same key, so the tag
     * screen must read it as an object.
     */
    public void openGroupTagDetailActivity(Context context, String tag, ModelGroup model) {
        Intent intent = new Intent(context, ActivityTagGroupDetail.class);
        intent.putExtra("BUNDLE_KEY_TAG", tag);
        intent.putExtra("bundleModelGroup", model);
        context.startActivity(intent);
    }

    /**
     * Reads "contentType" and "content" from the map as Strings. A value of another type throws
     * ClassCastException, and a missing key leaves a null MIME type or text. The send intent is
     * started directly, without a chooser.
     */
    public void openShareIntent(Context context, HashMap hashMap) {
        String type = (String) hashMap.get("contentType");
        String content = (String) hashMap.get("content");
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType(type);
        context.startActivity(shareIntent);
    }


    public void openJoinTagActivity(Context context) {
        Intent intent = new Intent(context, JoinTagActivity.class);
        context.startActivity(intent);
    }

    public void openShareChartActivity(Context context, String graph_query_name, String chart_file_path) {
        Intent intent = new Intent(context, ShareChartActivity.class);
        intent.putExtra("graph_query_name", graph_query_name);
        intent.putExtra("chart_file_path", chart_file_path);
        context.startActivity(intent);
    }


    /**
     * Both ids travel as UUID extras, and the result comes back under REQUEST_FORM_SEARCH_FILTER.
     */
    public void openFormSearchFilterActivity(Context context, UUID form_id, UUID query_id) {
        Intent intent = new Intent(context, FormSearchFilterActivity.class);
        intent.putExtra("query_id", query_id);
        intent.putExtra("form_id", form_id);
        ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_FORM_SEARCH_FILTER);


    }

    /**
     * Turns the UUID into a String by concatenation, so a null id becomes the text "null". The
     * four-argument overload passes its strings as given and adds formId and TITLE.
     */
    public static void openViewFormsAsPerChoice(Context context, UUID groupId) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("groupId", "" + groupId);
        context.startActivity(intent);
    }


    public static void openViewFormsAsPerChoice(Context context, String groupId, String formId, String title) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("formId", formId);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }


}

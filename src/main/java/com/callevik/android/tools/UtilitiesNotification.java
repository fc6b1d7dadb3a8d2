/*
 * Builds and posts the app's Android notifications for push payloads and local events: one-to-one
 * and group chats, comments, membership and role changes, forms, media, company status, alerts,
 * location and permission prompts, transfer progress and app updates. The update entry points
 * first update the stored contact or group row. They then call a generate method, which builds a
 * tap PendingIntent with a back stack, picks a channel through shouldPlaySound, and passes the
 * built Notification to one of three show methods that create the channel on Android O and later
 * and call NotificationManager.notify. Notification IDs come either from the low 28 bits of the
 * clock or from UtilitiesApplication.stringToBigInteger over an entity ID, so a later post with
 * the same derived ID replaces the earlier one. Nearly everything is static and reaches the app
 * through ApplicationFile.getInstance(); the instance context is read only by
 * cancelMessageNotification.
 */
package com.callevik.android.tools;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.AlertResourceReference;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Content;
import com.callevik.android.Events.EventAlertUpdateChatCount;
import com.callevik.android.Events.EventReceivedAlertFromServer;
import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.Events.NewServerChatEvent;
import com.callevik.android.ProfileActivity;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelAlert;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.models.ModelNotification;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.receivers.DimissNotifitionReceiver;
import com.callevik.android.receivers.MarkAsReadContactReceiver;
import com.callevik.android.receivers.MarkAsReadGroupReceiver;
import com.callevik.android.receivers.ReceiverOpenLocationSettings;
import com.callevik.android.receivers.ReplyToContactReceiver;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.alerts.AlertsEventBus;
import com.callevik.android.ui.chat.helper.CurrentChatScreenHelper;
import com.callevik.android.ui.comments.CommentsActivity;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.utils.Device.BuildConfigHelper;
import com.callevik.android.utils.LoggerUtils;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Utility class to handle notification
 */

public class UtilitiesNotification {
    /**
     * Key under which RemoteInput stores the typed reply in the reply action's results bundle;
     * whatever reads the reply text back out of the broadcast has to use this same key.
     */
    public static final String NOTIFICATION_REPLY = "notification_reply";
    /**
     * Row limit passed to the ORMQueries lookups that fill the expanded inbox view, so at most
     * this many unseen chats or comments become lines.
     */
    private static final long NOTIFICATIONBAR_MESSAGE_LIMIT = 6;
    /**
     * Set by the constructor; among the code here only cancelMessageNotification reads it, to
     * reach the NotificationManager.
     */
    Context context;
    Preferences preferences;

    /**
     * Instance form exists for cancelMessageNotification; every static method ignores these fields
     * and goes through ApplicationFile.getInstance() instead.
     */
    public UtilitiesNotification(Context context) {
        super();
        this.context = context;
        preferences = ApplicationFile.getInstance().getPreferences();
    }

    /**
     * Generate user chat notification.
     * @param bundle the bundle
     * @param context the context
     * @param modelContact the model contact
     * @param modelChat the model chat
     * @throws SQLException the sql exception
     */
    public static void generateUserChatNotification(Bundle bundle, Context context, ModelContact modelContact, ModelChat modelChat) throws SQLException {

        // Masking keeps only the night bits of uiMode, so the later comparison sees
        // UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES or UI_MODE_NIGHT_UNDEFINED; every value except NO
        // falls into the white-accent branch.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        PendingIntent resultPendingIntent;
        Intent chatIntent;
        // Bottom entry of the back stack is the user and group list, so pressing Back from the
        // chat opened by this notification returns to the list instead of leaving the app.
        chatIntent = new Intent(context, ActivityAssociatedUserAndGroupList.class);
        chatIntent.putExtra("C", "C");

        // Start activity for back stack navigation
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack
        stackBuilder.addParentStack(ActivityAssociatedUserAndGroupList.class);
        stackBuilder.addNextIntent(chatIntent); // Adds the Intent to the top of the stack
        Intent intent = new Intent(context, ActivityChatScreen.class);
        try {
            // The contact travels to the chat screen as a JSON string from the shared
            // ObjectMapper; if serialization fails the trace is printed and the intent is sent
            // without the infoContact extra.
            intent.putExtra("infoContact", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelContact));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Chat screen goes on top, giving list then chat. The PendingIntent built next takes the
        // clock's low 28 bits as its request code, for example 0x123456789 & 0xfffffff = 0x3456789
        // = 54880137, which is always a non-negative int and differs between posts, so
        // FLAG_UPDATE_CURRENT does not rewrite an earlier post's back stack.
        stackBuilder.addNextIntent(intent); // Adds the Intent to the top of the stack

        // Gets a PendingIntent containing the entire back stack
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        (int)(System.currentTimeMillis() & 0xfffffff),
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        // Expanded view: the contact's name as title, up to NOTIFICATIONBAR_MESSAGE_LIMIT message
        // lines, and an unread summary set further down.
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // Moves the big view style object into the notification object.
        inboxStyle.setBigContentTitle(modelContact.getUserName());

        // Lines are added only when the triggering chat is unseen; for a seen chat the expanded
        // view keeps just its title and summary.
        if (modelChat.isUnseen()) {
            // Fetches up to six unseen chats of this contact; the list is reversed in place, so
            // the last row the query returns becomes the first line shown.
            List<ModelChat> modelChats = ORMQueries.getLatestUnseenModelChatsOf(context, modelContact, NOTIFICATIONBAR_MESSAGE_LIMIT);

            Collections.reverse(modelChats);
            if (It.isNotEmptyList(modelChats)) {
                for (ModelChat eachModelChat : modelChats) {
                    inboxStyle.addLine(UtilitiesString.cellContentInfo(eachModelChat, modelContact));
                }
            } else {
                // With no unseen rows found, the contact's stored last message becomes the single
                // line, so an unseen chat still shows some text.
                inboxStyle.addLine(modelContact.getLastReceivedMessage());
            }
        }


        // Exactly one unread uses the singular string and more uses the plural, e.g. 3 gives "3"
        // followed by R.string.unread_messages; a count of zero or below sets no summary.
        if (modelContact.getUnReadMessageCount() > 0) {
            if (modelContact.getUnReadMessageCount() == 1) {
                inboxStyle.setSummaryText(modelContact.getUnReadMessageCount() + context.getString(R.string.unread_message));
            } else {
                inboxStyle.setSummaryText(modelContact.getUnReadMessageCount() + context.getString(R.string.unread_messages));
            }
        }

        Notification notification;
        NotificationCompat.Builder myNotification;
        String channel = null;

        // Derives the notification ID from the contact's user ID; BigInteger.intValue keeps only
        // the low 32 bits and can be negative. The same contact always maps to the same int, so
        // each new message replaces that contact's notification instead of stacking, and the int
        // doubles as the request code of the reply and mark-as-read broadcasts.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelContact.getUserId().toString());
        // The channel ID carries the sound choice. On Android O and later an app can't change a
        // channel's sound or importance once it exists, so audible posts use "User Chat" and
        // silent ones a separate "Mute" channel. showNotificationAndPlaySoundForOneToOneChats
        // calls shouldPlaySound again when it creates the channel.
        if (UtilitiesNotification.shouldPlaySound(bundle)) {
            channel = "User Chat";
            myNotification = new NotificationCompat.Builder(context, channel);
        } else {
            channel = "Mute";
            myNotification = new NotificationCompat.Builder(context, channel);
        }


        //When build version has more than 20 then need to to create remote input
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The reply broadcast to ReplyToContactReceiver carries the contact, the chat and the
            // notification ID; FLAG_UPDATE_CURRENT replaces the extras of any earlier pending
            // reply for the same contact, because both share the contact-derived request code.
            Intent replyIntent = new Intent(ApplicationFile.getInstance(),
                    ReplyToContactReceiver.class);
            Bundle extras = new Bundle();
            extras.putSerializable("modelContact", modelContact);
            extras.putSerializable("modelChat", modelChat);
            replyIntent.putExtra("notificationId", bigIntegerNotificationId.intValue());
            replyIntent.putExtras(extras);
            PendingIntent replyPendingIntent = PendingIntent.getBroadcast(ApplicationFile.getInstance(), bigIntegerNotificationId.intValue(),
                    replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // RemoteInput lets the user type in the shade; the text arrives in the broadcast under
            // NOTIFICATION_REPLY, labelled with the reply string.
            RemoteInput remoteInput = new RemoteInput.Builder(NOTIFICATION_REPLY)
                    .setLabel(context.getString(R.string.reply)).build();

            // Uses the same request code as the reply intent but targets another receiver class,
            // so the two PendingIntents stay distinct; FLAG_CANCEL_CURRENT discards any earlier
            // mark-read intent for this contact before creating the new one.
            Intent markReadIntent = new Intent(ApplicationFile.getInstance(),
                    MarkAsReadContactReceiver.class);
            Bundle extrasmark = new Bundle();
            extrasmark.putSerializable("modelContact", modelContact);
            extrasmark.putSerializable("modelChat", modelChat);
            markReadIntent.putExtra("notificationId", bigIntegerNotificationId.intValue());
            markReadIntent.putExtras(extrasmark);
            PendingIntent markReadPendingIntent = PendingIntent.getBroadcast(ApplicationFile.getInstance(), bigIntegerNotificationId.intValue(),
                    markReadIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Create the reply action and add the remote input
            NotificationCompat.Action action =
                    new NotificationCompat.Action.Builder(R.drawable.ic_notification_reply,
                            context.getString(R.string.reply), replyPendingIntent)
                            .addRemoteInput(remoteInput)
                            .setAllowGeneratedReplies(true)
                            .build();

            // Mark-as-read action; it appears on every API branch below, paired with either the
            // inline reply or the view action.
            NotificationCompat.Action action1 =
                    new NotificationCompat.Action.Builder(R.drawable.ic_notification_tick,
                            context.getString(R.string.mark_as_read), markReadPendingIntent)
                            .build();


            // View action reuses the back-stack PendingIntent, so tapping the button and tapping
            // the notification body open the same screens.
            NotificationCompat.Action viewAction = new NotificationCompat.Action.Builder(R.drawable.ic_notification_view, context.getString(R.string.view), resultPendingIntent).build();

            // "msg" is the string value of NotificationCompat.CATEGORY_MESSAGE; setNumber carries
            // the contact's unread count.
            myNotification.setContentText(modelContact.getLastReceivedMessage())
                    .setContentTitle(modelContact.getUserName())
                    .setNumber(modelContact.getUnReadMessageCount())
                    .setCategory("msg")
                    .setContentIntent(resultPendingIntent)
                    .setStyle(inboxStyle);

            // Light mode gets the dark accent color; dark and undefined night modes get white.
            if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
                myNotification.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
            } else {
                myNotification.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
            }
            // Actions depend on API level: N and above get inline reply plus mark-as-read; M gets
            // view plus mark-as-read; 21 and 22 get the same pair as M but with the older
            // notification_icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myNotification.setSmallIcon(R.drawable.ic_notification_icon)
                        .addAction(action)
                        .addAction(action1);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                myNotification.setSmallIcon(R.drawable.ic_notification_icon)
                        .addAction(viewAction)
                        .addAction(action1);
            } else {
                myNotification.setSmallIcon(R.drawable.notification_icon)
                        .addAction(viewAction)
                        .addAction(action1);
            }


            notification = myNotification.build();

            // Applied after build because enableVibration edits the built Notification's public
            // defaults and flags fields directly.
            UtilitiesNotification.enableVibration(notification);


        } else {
            myNotification.setContentText(modelContact.getLastReceivedMessage())
                    .setContentTitle(modelContact.getUserName())
                    .setSmallIcon(R.drawable.notification_icon)
                    .setStyle(inboxStyle)
                    .setNumber(modelContact.getUnReadMessageCount())
                    .setContentIntent(resultPendingIntent);

            notification = myNotification.build();
            UtilitiesNotification.enableVibration(notification);
        }
        // Posts under the contact-derived ID; the sound and channel work happens inside this call,
        // not at builder time.
        UtilitiesNotification.showNotificationAndPlaySoundForOneToOneChats(bundle, channel, notification, bigIntegerNotificationId.intValue());
        // The ModelContact itself is posted on the default EventBus after the notification is
        // issued.
        EventBus.getDefault().post(modelContact);
    }

    /**
     * Decides audible versus silent from a push bundle. In order: a from_sync entry means silent,
     * the mute preference means silent, and a missing type means silent. Form-answer types defer
     * to playSoundForModelChat, the listed group types to playSoundForGroup, and any other type
     * stays audible. Every exception, including a null bundle, becomes false.
     */
    private static boolean shouldPlaySound(Bundle bundle) {
        try{
            // Sync replays are checked first, so re-delivered history never makes a sound even for
            // unmuted groups.
            if (fromSync(bundle)) return false;
            if (It.isNotNull(ApplicationFile.getInstance().getPreferences()) && ApplicationFile.getInstance().getPreferences().isSoundMuteOfNotificationPref()) {
                return false;
            }

            // The type guard runs before the switch because a switch on a null String throws
            // NullPointerException.
            String type = bundle.getString("type");
            if (It.isNull(type)) return false;
            boolean isSoundNeedToPlay = true;
            switch (type) {
                case "FORM_ANSWER_UPDATED":
                case "FORM_ANSWER_SUBMITTED":
                case "FORM_ANSWER_FORWARDED":
                    // Form-answer payloads hold the chat under "groupChat" inside the JSON string
                    // in "data"; if "data" isn't a String the cast throws and the catch returns
                    // false.
                    HashMap<String, Object> nestedMap = ApplicationFile.getInstance().getObjectMapper().readValue((String) bundle.get("data"), HashMap.class);
                    ModelChat modelChat = ApplicationFile.getInstance().getObjectMapper().convertValue(nestedMap.get("groupChat"), ModelChat.class);
                    isSoundNeedToPlay = playSoundForModelChat(modelChat);
                    break;
                //play sound for groups
                case "USER_CHAT":
                case "GROUP_CHAT":
                case "POLL_STOPPED":
                case "GROUP_CHAT_UPDATED":
                case "FORM_ADDED":
                case "FORM_EDITED":
                case "TRACKER_REMOVED":
                case "MODULE_ADDED":
                case "BULK_FORM_ARCHIVED":
                case "MEDIA_ADDED":
                case "MEDIA_REMOVED":
                case "DIRECTORY_ADDED":
                case "DIRECTORY_DELETED":
                case "MODULE_REMOVED":
                case "ENTITY_COMMENT_ADDED":
                case "GROUP_CHAT_COMMENT":
                    // String.valueOf turns a missing "data" entry into the text "null", which
                    // Jackson reads as a null map; the get below then throws and the catch returns
                    // false.
                    HashMap mapData = ApplicationFile.getInstance().getObjectMapper().readValue(String.valueOf(bundle.get("data")), HashMap.class);
                    // UUID.fromString throws on a missing or malformed groupId; that also ends in
                    // the catch, so such payloads are silent.
                    UUID groupId = UUID.fromString((String) mapData.get("groupId"));
                    isSoundNeedToPlay = playSoundForGroup(groupId);
                    break;
            }
            // Types in neither case list keep the initial true and are audible unless an earlier
            // check returned false.
            return isSoundNeedToPlay;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false for a null chat or when the fromSelf check fails. Otherwise a chat with a
     * group ID follows the group rules, and one without follows the one-to-one rule keyed by the
     * sender's user ID.
     */
    private static boolean playSoundForModelChat(ModelChat modelChat) {
        if (modelChat == null || !It.isFalse(modelChat.fromSelf()))
            return false;
        if (modelChat.getGroupId() != null)
            return playSoundForGroup(modelChat.getGroupId());
        return playSoundForOneToOneChat(modelChat.getFromUserId());
    }

    /**
     * Combines three inputs: whether CurrentChatScreenHelper lets a notification through for this
     * group ID, whether ORMQueries.getGroupById finds a row, and that row's notification-mute
     * flag. An open screen for the group, a missing row or a muted group makes it silent.
     */
    private static boolean playSoundForGroup(UUID groupId) {
        boolean isSameGroupChatScreen = It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(groupId.toString(), null));
        ModelGroup modelGroup = ORMQueries.getGroupById(groupId);

        return It.isNotNull(modelGroup) && It.isFalse(modelGroup.isNotificationMute()) && It.isFalse(isSameGroupChatScreen);
    }

    /**
     * The one-to-one case depends only on CurrentChatScreenHelper for the sender's user ID; the
     * global mute preference has already been checked in shouldPlaySound.
     */
    private static boolean playSoundForOneToOneChat(UUID fromUserId) {
        boolean isSameOneToOneChatScreen = It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(null, fromUserId.toString()));
        return It.isFalse(isSameOneToOneChatScreen);
    }

    /**
     * Issues a group-type notification. It sets sound either on the channel (O and later) or on
     * the Notification fields (older), then notifies under the given ID, which replaces any
     * notification already shown with that ID.
     */
    private static void showNotificationAndPlaySoundForGroups(Bundle bundle, String channel, Notification notification, Integer notificationId) {
        NotificationManager notificationManager = UtilitiesNotification.getNotificationManager();
        if (UtilitiesNotification.shouldPlaySound(bundle)) {
            // The audible channel is built with IMPORTANCE_MAX and sound; recreating an existing
            // channel ID leaves its importance and sound as first set, which is why callers pick
            // "Mute" separately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = NotificationChannelBuilder.builder(channel, NotificationManager.IMPORTANCE_MAX)
                        .enableSound(true)
                        .build();
                notificationManager.createNotificationChannel(mChannel);
            } else {
                if (BuildConfigHelper.isUpptclFlavour()) {
                    notification.sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                            + ApplicationFile.getInstance().getApplicationContext().getPackageName() + "/" + R.raw.appsoundtone);
                }else{
                    notification.priority = Notification.PRIORITY_HIGH;
                    notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
                }
            }
        } else {
            // Silent path: a low-importance channel on O and later, or low priority and no sound
            // on the Notification itself before O.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = NotificationChannelBuilder.builder(channel, NotificationManager.IMPORTANCE_LOW)
                        .build();
                // Clears the channel sound explicitly, so a channel first created through this
                // path stays silent for its lifetime.
                mChannel.setSound(null,null);
                notificationManager.createNotificationChannel(mChannel);
            } else {
                notification.priority = Notification.PRIORITY_LOW;
                notification.sound = null;
            }

        }
        // notify replaces any notification showing under the same ID.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Same channel and sound handling as the group version; generateUserChatNotification calls
     * this one.
     */
    private static void showNotificationAndPlaySoundForOneToOneChats(Bundle bundle, String channel, Notification notification, Integer notificationId) {
        NotificationManager notificationManager = UtilitiesNotification.getNotificationManager();
        if (UtilitiesNotification.shouldPlaySound(bundle)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = NotificationChannelBuilder.builder(channel, NotificationManager.IMPORTANCE_MAX)
                        .enableSound(true)
                        .build();
                notificationManager.createNotificationChannel(mChannel);
            } else {
                if (BuildConfigHelper.isUpptclFlavour()) {
                    notification.sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                            + ApplicationFile.getInstance().getApplicationContext().getPackageName() + "/" + R.raw.appsoundtone);
                }else{
                    notification.priority = Notification.PRIORITY_HIGH;
                    notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = NotificationChannelBuilder.builder(channel, NotificationManager.IMPORTANCE_LOW)
                        .build();
                mChannel.setSound(null,null);
                notificationManager.createNotificationChannel(mChannel);
            } else {
                notification.priority = Notification.PRIORITY_LOW;
                notification.sound = null;
            }

        }
        notificationManager.notify(notificationId, notification);

    }

    /**
     * Unlike the group and one-to-one variants, the sound decision comes from the caller's flag
     * and the bundle is never read, so callers can pass null.
     */
    private static void showNotificationAndPlaySoundForOthers(Bundle bundle, String channel, Notification notification, Integer notificationId, boolean shouldPlaySound) {
        NotificationManager notificationManager = UtilitiesNotification.getNotificationManager();
        // On O and later the importance follows the flag, MAX when true and LOW when false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = NotificationChannelBuilder.builder(channel, shouldPlaySound ? NotificationManager.IMPORTANCE_MAX : NotificationManager.IMPORTANCE_LOW)
                    .enableSound(true)
                    .build();
            notificationManager.createNotificationChannel(mChannel);
        } else {
            // The flavour check comes before the flag, so for that flavour the bundled tone is
            // attached before O whatever shouldPlaySound says, and priority stays unchanged.
            if (BuildConfigHelper.isUpptclFlavour()){
                notification.sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + ApplicationFile.getInstance().getApplicationContext().getPackageName() + "/" + R.raw.appsoundtone);
            }else   if(shouldPlaySound) {
                notification.priority = Notification.PRIORITY_HIGH;
                notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
            } else {
                notification.priority = Notification.PRIORITY_LOW;
                notification.sound = null;
            }
        }
        // Posts or replaces the notification under the caller's ID.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Generate group notification.
     * @param bundle the bundle
     * @param context the context
     * @param modelGroup the model group
     * @param modelChat the model chat
     * @throws SQLException the sql exception
     */
    public static void generateGroupNotification(Bundle bundle, Context context, ModelGroup modelGroup, ModelChat modelChat) throws SQLException {
        // Group counterpart of generateUserChatNotification: a back stack into the group's chat
        // screen, inbox lines from unseen group chats with sender names, view and mark-as-read
        // actions, a group-derived notification ID and the "Group Chat" or "Mute" channel. After
        // notify it posts EventRefreshGroupList.
        PendingIntent resultPendingIntent;

        /**
         *
         * Handling back button of notification. Starts
         *
         */


        // Start activity for back stack navigation
        Intent intent = null;
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // This clock-based value serves only as the PendingIntent request code; the notification
        // itself is posted under the group-derived ID computed further down.
        int notificationId = Long.valueOf(System.currentTimeMillis() & 0xfffffff).intValue();
        // The chat screen receives only the group ID; addNextIntentWithParentStack below adds the
        // parent activities declared for ActivityChatScreen in the manifest.
        intent = new Intent(context, ActivityChatScreen.class);
        intent.putExtra("groupId", modelGroup.getGroupId());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntentWithParentStack(intent);


        /**
         *
         * Handling back button of notification. ends
         *
         */


        // Gets a PendingIntent containing the entire back stack
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        // Expanded view titled with the group name; lines follow only for an unseen triggering
        // chat.
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();


        // Moves the big view style object into the notification object.
        inboxStyle.setBigContentTitle((modelGroup.getName()));

        // Adds the line to the notification
        if (modelChat.isUnseen()) {
            // Up to six unseen chats of this group, reversed in place so the query's last row is
            // shown first.
            List<ModelChat> modelChats = ORMQueries.getLatestUnseenModelChatsOf(context, modelGroup, NOTIFICATIONBAR_MESSAGE_LIMIT);

            Collections.reverse(modelChats);
            if (It.isNotEmptyList(modelChats)) {
                // If formatting any line throws, the lines already added stay and the group's last
                // message is appended after them.
                try {
                    for (ModelChat eachModelChat : modelChats) {
                        inboxStyle.addLine(UtilitiesString.cellContentInfo(eachModelChat, modelGroup, eachModelChat.getSenderName()));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    inboxStyle.addLine(modelGroup.getLastReceivedMessage());
                }
            } else {
                inboxStyle.addLine(modelGroup.getLastReceivedMessage());
            }
        }


        if (modelGroup.getUnReadMessageCount() > 0) {
            if (modelGroup.getUnReadMessageCount() == 1) {
                inboxStyle.setSummaryText(modelGroup.getUnReadMessageCount() + context.getString(R.string.unread_message));
            } else {
                inboxStyle.setSummaryText(modelGroup.getUnReadMessageCount() + context.getString(R.string.unread_messages));
            }
        }

        Notification notification;
        NotificationCompat.Builder myNotification;
        String channel = null;

        // The group ID fixes the notification ID, so each group has one live chat notification,
        // replaced by every new message; it is also the mark-read request code.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelGroup.getGroupId().toString());
        if (UtilitiesNotification.shouldPlaySound(bundle)) {
            channel = "Group Chat";
            myNotification = new NotificationCompat.Builder(context, channel);
        } else {
            channel = "Mute";
            myNotification = new NotificationCompat.Builder(context, channel);
        }

        // Groups get no inline reply; from API 21 they get view and mark-as-read on every level.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent markReadIntent = new Intent(ApplicationFile.getInstance(),
                    MarkAsReadGroupReceiver.class);
            Bundle extrasmark = new Bundle();
            extrasmark.putSerializable("modelGroup", modelGroup);
            extrasmark.putSerializable("modelChat", modelChat);
            markReadIntent.putExtra("notificationId", bigIntegerNotificationId.intValue());
            markReadIntent.putExtras(extrasmark);
            PendingIntent markReadPendingIntent = PendingIntent.getBroadcast(ApplicationFile.getInstance(), bigIntegerNotificationId.intValue(),
                    markReadIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Create the mark as read action
            NotificationCompat.Action action1 =
                    new NotificationCompat.Action.Builder(R.drawable.ic_notification_tick,
                            context.getString(R.string.mark_as_read), markReadPendingIntent)
                            .build();

            NotificationCompat.Action viewAction = new NotificationCompat.Action.Builder(R.drawable.ic_notification_view, context.getString(R.string.view), resultPendingIntent).build();


            myNotification.setContentText(modelGroup.getLastReceivedMessage())
                    .setContentTitle(modelGroup.getName())
                    .setNumber(modelGroup.getUnReadMessageCount())
                    .setContentIntent(resultPendingIntent)
                    .addAction(viewAction)
                    .addAction(action1)
                    .setStyle(inboxStyle);

            // Issue the notification
            if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
                myNotification.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
            } else {
                myNotification.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
            }

            // API 23 and above use ic_notification_icon, older devices notification_icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                myNotification.setSmallIcon(R.drawable.ic_notification_icon);
            } else {
                myNotification.setSmallIcon(R.drawable.notification_icon);
            }

            notification = myNotification.build();

            UtilitiesNotification.enableVibration(notification);

        } else {
            myNotification.setContentIntent(resultPendingIntent)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentText(modelGroup.getLastReceivedMessage())
                    .setContentTitle(modelGroup.getName())
                    .setNumber(modelGroup.getUnReadMessageCount())
                    .setStyle(inboxStyle);

            notification = myNotification.build();

            UtilitiesNotification.enableVibration(notification);
        }

        // Posts under the group-derived ID, then refreshes the group list through
        // EventRefreshGroupList.
        UtilitiesNotification.showNotificationAndPlaySoundForGroups(bundle, channel, notification, bigIntegerNotificationId.intValue());
        // refreshing group list View
        EventBus.getDefault().post(new EventRefreshGroupList(modelGroup));

    }

    /**
     * Posts a fixed English error for a failed form-submission delete in the group. It uses
     * BigTextStyle with no actions, and tapping opens the group chat. Its ID is the same
     * group-derived ID generateGroupNotification uses, so it replaces that group's chat
     * notification.
     */
    public static void generateDeleteFormErrorNotification(Bundle bundle, ModelGroup modelGroup, ModelChat modelChat) throws SQLException {

        Context context = ApplicationFile.getInstance();
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        int notificationId;
        PendingIntent resultPendingIntent;
        Intent chatIntent;


        // Start activity for back stack navigation


        notificationId = Long.valueOf(System.currentTimeMillis() & 0xfffffff).intValue();

        chatIntent = new Intent(context, ActivityChatScreen.class);
        chatIntent.putExtra("groupId", modelGroup.getGroupId());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);


        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntentWithParentStack(chatIntent);

        // Gets a PendingIntent containing the entire back stack
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );


        // Title is the group name; the body text is built in code rather than from string
        // resources.
        String title = modelGroup.getName();
        String content = "Failed to delete form submission in group " + modelGroup.getName();
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(title);
        bigText.bigText(content);

        if (modelGroup.getUnReadMessageCount() > 0) {
            if (modelGroup.getUnReadMessageCount() == 1) {
                bigText.setSummaryText(modelGroup.getUnReadMessageCount() + context.getString(R.string.unread_message));
            } else {
                bigText.setSummaryText(modelGroup.getUnReadMessageCount() + context.getString(R.string.unread_messages));
            }
        }

        NotificationCompat.Builder myNotification;
        String channel;
        // Channel choice follows the bundle through shouldPlaySound, like the chat generators.
        if (UtilitiesNotification.shouldPlaySound(bundle)) {
            channel = "Group Chat";
            myNotification = new NotificationCompat.Builder(context, channel);
        } else {
            channel = "Mute";
            myNotification = new NotificationCompat.Builder(context, channel);
        }
        myNotification.setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(bigText)
                .setNumber(modelGroup.getUnReadMessageCount());

        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            myNotification.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            myNotification.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            myNotification.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            myNotification.setSmallIcon(R.drawable.notification_icon);
        }
        Notification notification = myNotification.build();

        // Same derivation as generateGroupNotification: stringToBigInteger over the group ID,
        // truncated by intValue.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelGroup.getGroupId().toString());
        UtilitiesNotification.enableVibration(notification);
        UtilitiesNotification.showNotificationAndPlaySoundForGroups(bundle, channel, notification, bigIntegerNotificationId.intValue());

        EventBus.getDefault().post(new EventRefreshGroupList(modelGroup));
    }


    /**
     * Generate company notification.
     * @param bundle the bundle
     * @param modelCompany the modelCompany
     */
    public static void generateCompanyNotification(Bundle bundle, ModelCompanyUserProfile modelCompany) {
        // Reports a company status change, "<company> is now <status>", on the "Company" channel;
        // tapping opens ProfileActivity. It never consults shouldPlaySound and always asks the
        // show method for sound.
        PendingIntent resultPendingIntent;
        Intent chatIntent;

        /**
         *
         * Handling back button of notification. Starts
         *
         */

        int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
        // Only ProfileActivity and its declared parents make up the back stack; the intent carries
        // no extras.
        chatIntent = new Intent(ApplicationFile.getInstance(), ProfileActivity.class);


        // Start activity for back stack navigation
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(ApplicationFile.getInstance());

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntentWithParentStack(chatIntent);


        /**
         *
         * Handling back button of notification. ends
         *
         */


        // Gets a PendingIntent containing the entire back stack
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        // Fixed channel, so on O and later this notification's sound and importance are whatever
        // the "Company" channel was first created with.
        String channel = "Company";
        Context context = ApplicationFile.getInstance();
        String title = modelCompany.getCompanyName();
        String content = modelCompany.getCompanyName() +  " is now " + modelCompany.getStatus();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setContentIntent(resultPendingIntent)
                .setContentText(content)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content).setBigContentTitle(title));

        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.notification_icon);
        }
        Notification notification = builder.build();

        // ID from the company ID, so a newer status for the same company replaces the older
        // notification.
        BigInteger bigInteger = UtilitiesApplication.stringToBigInteger(modelCompany.getCompanyId().toString());
        UtilitiesNotification.enableVibration(notification);
        UtilitiesNotification.showNotificationAndPlaySoundForOthers(bundle, channel, notification, bigInteger.intValue(), true);
    }

    /**
     * Builds a comment notification for one chat. Tapping opens the group chat and then the
     * comments screen. The expanded lines come from unseen comments, and the summary counts unread
     * comments on that chat.
     */
    public static void generateCommentNotification(Bundle bundle, Context context, ModelGroup modelGroup, ModelComment modelComment) throws SQLException {
        PendingIntent resultPendingIntent;
        Intent chatIntent;
        // The chat ID fixes both the notification ID and the request code, so all comments on one
        // chat share one notification that updates in place.
        BigInteger bigInteger = UtilitiesApplication.stringToBigInteger(modelComment.getChatId().toString());
        int notificationId = bigInteger.intValue();


        /**
         *
         * Handling back button of notification. Starts
         *
         */


        chatIntent = new Intent(context, ActivityChatScreen.class);
        // The chat screen gets the group, the commented chat and open_comments false, and
        // CommentsActivity is pushed on top of it.
        chatIntent.putExtra("groupId", modelGroup.getGroupId());
        chatIntent.putExtra("chatId", modelComment.getChatId());
        chatIntent.putExtra("open_comments", false);
        // Start activity for back stack navigation
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the back stack and the chat screen
        stackBuilder.addParentStack(ActivityChatScreen.class);
        // Stack order is the chat screen's parents, then the chat screen, then comments, so Back
        // from the comments lands on the group chat.
        stackBuilder.addNextIntent(chatIntent);

        Intent comment = new Intent(context, CommentsActivity.class);
        comment.putExtra("CHAT_ID", modelComment.getChatId());
        stackBuilder.addNextIntent(comment);

        /**
         *
         * Handling back button of notification. ends
         *
         */


        // Gets a PendingIntent containing the entire back stack
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        // The title suffix comes from a "name" field in the commented chat's text parsed as JSON,
        // e.g. group "Team" and name "Inspection" give "Team - Inspection"; text that isn't such
        // JSON leaves the title as the group name.
        ModelChat chatWithId = ORMQueries.getChatWithId(modelComment.getChatId());
        String name = null;
        if (chatWithId != null && chatWithId.getText() != null) {
            try {
                HashMap hashMap = ApplicationFile.getInstance().getObjectMapper().readValue(chatWithId.getText(), HashMap.class);
                name = (String) hashMap.get("name");
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        String title;
        if (It.isNotNull(name)) {
            title = modelGroup.getName() + " - " + name;
        } else {
            title = modelGroup.getName();
        }

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // Moves the big view style object into the notification object.
        inboxStyle.setBigContentTitle(title);
        // Lines are built only when the triggering comment is unseen; otherwise the expanded view
        // shows just the title and summary.
        if (modelComment.isUnseen()) {
            // Each line reads "<user> : <comment label> : <text>"; the comment body is stripped by
            // htmlToText, then the whole line goes through Html.fromHtml.
            List<ModelComment> modelChats = ORMQueries.getUnreadChatComments(modelComment.getChatId(), NOTIFICATIONBAR_MESSAGE_LIMIT);

            Collections.reverse(modelChats);
            if (It.isNotEmptyList(modelChats)) {
                for (ModelComment eachmodelComment : modelChats) {
                    inboxStyle.addLine(Html.fromHtml(ChatUtilities.getUserName(eachmodelComment.getFromUserId(), eachmodelComment.getFromPhone(), eachmodelComment.getName()) + " : "
                    + context.getString(R.string.comment) + " : " + UtilitiesString.htmlToText(eachmodelComment.getCommentText())));
                }
            } else {
                inboxStyle.addLine(modelGroup.getLastReceivedMessage());
            }
        }

        // The summary and setNumber use the unread comment count for this chat, not the group's
        // unread message count, e.g. 2 gives "2" followed by the plural unread_comments string.
        int unreadCount = ORMQueries.getUnreadCommentCountOnChat(modelComment.getChatId());
        if (unreadCount > 0) {
            if (unreadCount == 1) {
                inboxStyle.setSummaryText(unreadCount + context.getString(R.string.unread_comment));
            } else {
                inboxStyle.setSummaryText(unreadCount + context.getString(R.string.unread_comments));
            }
        }

        NotificationCompat.Builder builder = null;
        String channel = null;
        if (UtilitiesNotification.shouldPlaySound(bundle)) {
            channel = "Group Chat";
            builder =  new NotificationCompat.Builder(context, channel);

        } else {
            channel = "Mute";
            builder =  new NotificationCompat.Builder(context, channel);
        }
        // The collapsed text is the group's last received message rendered through Html.fromHtml.
        builder.setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(modelGroup.getLastReceivedMessage()))
                .setNumber(unreadCount)
                .setStyle(inboxStyle);

        // Issue the notification
        int uiMode = ApplicationFile.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.notification_icon);
        }
        Notification notification = builder.build();

        UtilitiesNotification.enableVibration(notification);

        // Issued under the chat-derived ID computed at the top.
        UtilitiesNotification.showNotificationAndPlaySoundForGroups(bundle, channel, notification, notificationId);
    }

    /**
     * Function to generate group added Notification.
     * @param bundle the bundle
     * @param modelGroup the model group
     */
    public static void generateGroupAddedNotification(Bundle bundle, ModelGroup modelGroup) {

        // Announces that the user was added to a group. Tapping opens the user and group list with
        // a newGroup extra, and the group list is refreshed afterwards.
        Context context = ApplicationFile.getInstance();
        PendingIntent resultPendingIntent;
        Intent chatIntent;


        /**
         *
         * Handling back button of notification. Starts
         *
         */
        Notification notification;
        // Clock-based request code, separate from the notification ID derived from the group.
        int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
        chatIntent = new Intent(context, ActivityAssociatedUserAndGroupList.class);
        chatIntent.putExtra("newGroup", "newGroup");

        // Start activity for back stack navigation
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntentWithParentStack(chatIntent);

        /**
         *
         * Handling back button of notification. ends
         *
         */


        // Gets a PendingIntent containing the entire back stack
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        NotificationCompat.Builder builder = null;
        String channel = null;
        // Audible or silent via shouldPlaySound, using the "Group Chat" and "Mute" channels.
        if (UtilitiesNotification.shouldPlaySound(bundle)) {
            channel = "Group Chat";
            builder =  new NotificationCompat.Builder(context, channel);

        } else {
            channel = "Mute";
            builder =  new NotificationCompat.Builder(context, channel);
        }
        String title = modelGroup.getName();

        String content = context.getString(R.string.new_group_added);
        builder.setContentIntent(resultPendingIntent)

                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content).setBigContentTitle(title));
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.notification_icon);
        }

        notification = builder.build();

        // Appending "GroupAdded" to the group ID yields an ID different from the group's chat
        // notification, so this one doesn't replace it.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelGroup.getGroupId().toString() + "GroupAdded");
        UtilitiesNotification.showNotificationAndPlaySoundForGroups(bundle, channel, notification, bigIntegerNotificationId.intValue());

        EventBus.getDefault().post(new EventRefreshGroupList(modelGroup));
    }

    /**
     * Function to generate form Added/Edited Notification.
     * @param bundle the bundle
     * @param modelForm the model form
     * @param formEdited the form edited
     */
    public static void generateFormAddedNotification(Bundle bundle, ModelForm modelForm, boolean formEdited) {

        // Announces a form added to or edited in a group. It opens the group chat with the sliding
        // menu and refreshes the group list afterwards.
        Context context = ApplicationFile.getInstance();
        // To Get model Group from formGroup Id
        ModelGroup modelGroup = null;
        // Looks up the form's group; when no row matches, the method ends without posting
        // anything.
        try {
            modelGroup = ORMQueries.getGroupByIdQuery(context, modelForm.getGroupId()).queryForFirst();
            if (It.isNull(modelGroup)) {
                return;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        PendingIntent resultPendingIntent;
        Intent chatIntent;
        Notification notification;

        /**
         *
         * Handling back button of notification. Starts
         *
         */

        int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
        // openSlidingMenu is set to true on the chat intent, along with the group ID.
        chatIntent = new Intent(context, ActivityChatScreen.class);
        chatIntent.putExtra("groupId", modelGroup.getGroupId());
        chatIntent.putExtra("openSlidingMenu", true);

        // Start activity for back stack navigation
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntentWithParentStack(chatIntent);


        /**
         *
         * Handling back button of notification. ends
         *
         */


        // Gets a PendingIntent containing the entire back stack
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        String title = modelForm.getName();
        String content;
        // English body: "New form <name> added in <group>" when formEdited is false, "Form <name>
        // edited in <group>" when it is true.
        if (!formEdited) {
            content = "New form " + modelForm.getName() + " added in " + modelGroup.getName();
        } else {
            content = "Form " + modelForm.getName() + " edited in " + modelGroup.getName();
        }
        NotificationCompat.Builder builder = null;
        String channel = null;
        if (UtilitiesNotification.shouldPlaySound(bundle)) {
            channel = "Group Chat";
            builder =  new NotificationCompat.Builder(context, channel);

        } else {
            channel = "Mute";
            builder =  new NotificationCompat.Builder(context, channel);
        }

        builder.setContentIntent(resultPendingIntent)

                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content).setBigContentTitle(title));
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.notification_icon);
        }

        notification = builder.build();

        // ID from group ID plus form ID plus "FORM_ADDED"; added and edited share it, so an edit
        // notice replaces the earlier add notice for that form.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelGroup.getGroupId().toString() + modelForm.getFormId().toString() + "FORM_ADDED");

        UtilitiesNotification.enableVibration(notification);

        UtilitiesNotification.showNotificationAndPlaySoundForGroups(bundle, channel, notification, bigIntegerNotificationId.intValue());
        EventBus.getDefault().post(new EventRefreshGroupList(modelGroup));
    }


    /**
     * Function To Generate Notification for deletion and addition
     * @param bundle the bundle
     * @param modelGroupMember the model group member
     * @param string the type of the membership change
     */
    public static void generateUserAddedOrRemovedNotification(Bundle bundle, ModelGroupMember modelGroupMember, String string) {

        // Announces a member being removed, added or leaving a group. It opens the group chat with
        // the sliding menu and refreshes the group list afterwards.
        Context context = ApplicationFile.getInstance();
        // To Get model Group from  Group Id
        ModelGroup modelGroup = null;
        try {
            modelGroup = ORMQueries.getGroupByIdQuery(context, modelGroupMember.getGroupId()).queryForFirst();
            if (It.isNull(modelGroup)) {
                return;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        /**
         *
         * Handling back button of notification. Starts
         *
         */
        PendingIntent resultPendingIntent;
        Intent chatIntent;
        Notification notification;
        int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
        chatIntent = new Intent(context, ActivityChatScreen.class);
        chatIntent.putExtra("groupId", modelGroup.getGroupId());
        chatIntent.putExtra("openSlidingMenu", true);

        // Start activity for back stack navigation
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntentWithParentStack(chatIntent);


        /**
         *
         * Handling back button of notification. ends
         *
         */


        // Gets a PendingIntent containing the entire back stack
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );


        String title;
        String content;
        // "MEMBER_REMOVED" and "MEMBER_ADDED" are matched exactly; every other value takes the
        // "left" texts. A null string throws on equals.
        if (string.equals("MEMBER_REMOVED")) {
            title = context.getString(R.string.user_removed);
            // When the device language is "hi", fixed text in that language is built around the
            // user and group names; other languages get the English sentence.
            if (Locale.getDefault().getLanguage().equals("hi")){
                content =  modelGroupMember.getUserName() + " \u0915\u094b " + modelGroup.getName() + " \u0938\u092e\u0942\u0939 \u0938\u0947 \u0939\u091f\u093e \u0926\u093f\u092f\u093e \u0917\u092f\u093e \u0939\u0948";
            }else{
                content = modelGroupMember.getUserName() + " removed from "  + modelGroup.getName();
            }
        } else if (string.equals("MEMBER_ADDED")) {
            title = context.getString(R.string.user_added);
            if (Locale.getDefault().getLanguage().equals("hi")){
                content = modelGroupMember.getUserName() + " \u0915\u094b " + modelGroup.getName() + " \u0938\u092e\u0942\u0939 \u0938\u0947 \u091c\u094b\u0921\u093c\u093e \u0917\u092f\u093e \u0939\u0948";
            }else{
                content = modelGroupMember.getUserName() + " added in "  + modelGroup.getName();
            }
        } else {
            title = context.getString(R.string.user_left);
            if (Locale.getDefault().getLanguage().equals("hi")){
                content = modelGroupMember.getUserName() + " \u0928\u0947 " + modelGroup.getName() + " \u0938\u092e\u0942\u0939 \u091b\u094b\u0921\u093c \u0926\u093f\u092f\u093e \u0939\u0948\u0902";
            }else{
                content = modelGroupMember.getUserName() + " left from "  + modelGroup.getName();
            }
        }
        NotificationCompat.Builder builder = null;
        String channel = null;
        if (UtilitiesNotification.shouldPlaySound(bundle)) {
            channel = "Group Chat";
            builder =  new NotificationCompat.Builder(context, channel);

        } else {
            channel = "Mute";
            builder =  new NotificationCompat.Builder(context, channel);
        }

        builder.setContentIntent(resultPendingIntent)

                .setContentText(content)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content).setBigContentTitle(title));
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.notification_icon);
        }
        notification = builder.build();


        // ID from group, user and a fixed suffix, so add, remove and leave notices for the same
        // user in the same group replace one another.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelGroup.getGroupId().toString() + modelGroupMember.getUserId().toString() + "USER_ADDED_REMOVED");
        UtilitiesNotification.enableVibration(notification);
        UtilitiesNotification.showNotificationAndPlaySoundForGroups(bundle, channel, notification, bigIntegerNotificationId.intValue());
        EventBus.getDefault().post(new EventRefreshGroupList(modelGroup));
    }

    /**
     * Function to show role changed notification.
     * @param bundle the bundle
     * @param modelGroup the model group
     * @param oldGroupMember the old group member
     * @param newModelGroupMember the new model group member
     */
    public static void generateRoleChangedNotification(Bundle bundle, ModelGroup modelGroup, ModelGroupMember oldGroupMember, ModelGroupMember newModelGroupMember) {

        // Announces a member's role change. Unlike the other generators, it also writes the text
        // as the group's last message before notifying.
        Context context = ApplicationFile.getInstance();
        PendingIntent resultPendingIntent;
        Intent chatIntent;
        Notification notification;

        /**
         *
         * Handling back button of notification. Starts
         *
         */

        int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
        chatIntent = new Intent(context, ActivityChatScreen.class);
        chatIntent.putExtra("groupId", modelGroup.getGroupId());

        // Start activity for back stack navigation
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntentWithParentStack(chatIntent);


        /**
         *
         * Handling back button of notification. ends
         *
         */


        // Gets a PendingIntent containing the entire back stack
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        // ID from the group ID plus a fixed suffix, so a newer role change in the same group
        // replaces the older notice.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelGroup.getGroupId().toString() + "FORM_ADDED");
        String title = context.getString(R.string.member_role_changed);
        // The text takes the role from the new member record and the name after "by" from the old
        // member record.
        String content = "Role Changed to " + newModelGroupMember.getRole() + " by " + oldGroupMember.getUserName() + " in group " + modelGroup.getName();
        NotificationCompat.Builder builder = null;
        String channel = null;
        if (UtilitiesNotification.shouldPlaySound(bundle)) {
            channel = "Group Chat";
            builder =  new NotificationCompat.Builder(context, channel);

        } else {
            channel = "Mute";
            builder =  new NotificationCompat.Builder(context, channel);
        }
        builder.setContentIntent(resultPendingIntent)

                .setContentText(content)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content).setBigContentTitle(title));
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.notification_icon);
        }
        notification = builder.build();

        // The last message and timestamp are saved with createOrUpdate; a SQLException is only
        // printed, and the refresh event and notification still go out.
        modelGroup.setLastReceivedMessage(content);
        modelGroup.setLatestMessageTimeStamp(System.currentTimeMillis());
        try {
            ORMQueries.getGroupDao().createOrUpdate(modelGroup);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The group list refresh is posted before the notification is issued.
        EventBus.getDefault().post(new EventRefreshGroupList(modelGroup));

        UtilitiesNotification.enableVibration(notification);
        UtilitiesNotification.showNotificationAndPlaySoundForGroups(bundle, channel, notification, bigIntegerNotificationId.intValue());
    }


    public static void updateGroupInfoAndInitCommentNotification(Bundle bundle, ModelComment modelComment, Boolean sound) throws SQLException {
        // Entry point for an incoming comment. It loads the group and stops if none exists, bumps
        // the unread count when appropriate, stores the comment as the group's last message with
        // the current time, and saves the group. It notifies only when neither the comment screen
        // nor the group chat screen is open and sound is true, and it always posts
        // EventRefreshGroupList.
        Context context = ApplicationFile.getInstance();
        //updating group value and update db
        Long timeStamp = System.currentTimeMillis();
        ModelGroup modelGroup = ORMQueries.getGroupByIdQuery(context, modelComment.getGroupId()).queryForFirst();
        if (It.isNull(modelGroup)) {
            return;
        }

        // Asks CurrentChatScreenHelper whether the comment screen for this chat may notify; the
        // result feeds both the unread count and the notification decision.
        Boolean isSameCommentOneChatScreen = It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatCommentNotification(modelComment.getChatId().toString()));
        // Same question for the group chat screen; when either screen is open, there is no unread
        // bump and no notification.
        Boolean isSameGroupChatScreen = It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(modelComment.getGroupId().toString(), null));

        // The unread count rises only for comments from a user other than the logged-in one, and
        // only while neither screen is open.
        if (It.isNotNull(modelComment.getFromUserId()) && It.isFalse(modelComment.getFromUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId())) && It.isFalse(isSameCommentOneChatScreen) && It.isFalse(isSameGroupChatScreen)) {
            modelGroup.setUnReadMessageCount(modelGroup.getUnReadMessageCount() + 1);
        }
        modelGroup.setLatestMessageTimeStamp(timeStamp);
        // Preview text is "<user> : Comment : <text>" with HTML stripped; the timestamp is the
        // local clock, not the comment's own time.
        modelGroup.setLastReceivedMessage(ChatUtilities.getUserName(modelComment.getFromUserId(), modelComment.getFromPhone(), modelComment.getName()) + " : Comment : " + UtilitiesString.htmlToText(modelComment.getCommentText()));
        //update group table
        ORMQueries.getGroupDao().createOrUpdate(modelGroup);

        // sound is unboxed here, so a null Boolean throws NullPointerException.
        if (It.isFalse(isSameCommentOneChatScreen) && It.isFalse(isSameGroupChatScreen) && sound) {
            // generate Single notification if chatScreen is hidden else No notification
            UtilitiesNotification.generateCommentNotification(bundle, context, modelGroup, modelComment);
        }

        // Update GroupList View here
        EventBus.getDefault().post(new EventRefreshGroupList(modelGroup));
    }

    public static void updateContactCellInfoAndInitChatNotification(Bundle bundle, ModelChat modelChat, Boolean sound) throws SQLException {

        // Entry point for an incoming one-to-one chat. It updates the contact's unread count,
        // preview and timestamp, saves it, posts the chat count event, optionally notifies, and
        // ends with NewServerChatEvent.
        Context context = ApplicationFile.getInstance();
        //updating contact value and update db
        ModelContact modelContact = ORMQueries.getFriendByUserId(modelChat.getFromUserId());
        // When no contact matches the sender, the recipient's user ID is tried; a contact row must
        // exist for one of the two, or the calls below fail.
        if (modelContact == null) {
            modelContact = ORMQueries.getFriendByUserId(modelChat.getToUserId());
        }
        // The open-screen check always uses the sender's user ID, even when the contact came from
        // the recipient lookup.
        Boolean isSameUserOneToOneChatScreen = It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(null, modelChat.getFromUserId().toString()));
        if (It.isFalse(isSameUserOneToOneChatScreen)) {
            // The unread count rises only while the sender's chat screen is closed and the sender
            // is someone other than the logged-in user.
            Integer unReadMessageCount = modelContact.getUnReadMessageCount();
            Preferences preferences = ApplicationFile.getInstance().getPreferences();
            if ((modelChat.getFromUserId() != null)
                    && It.isFalse(modelChat.getFromUserId().equals(preferences.getLoggedInUserId()))) {
                modelContact.setUnReadMessageCount(unReadMessageCount + 1);
            }
        }
        // Posted on every call, whether or not the unread count changed.
        AlertsEventBus.getInstance().post(new EventAlertUpdateChatCount());

        // The preview is cellContentInfo for the chat, flattened to one line of plain text; its
        // timestamp is the chat's local timestamp.
        String content = UtilitiesString.htmlToTextWithoutNewLine(UtilitiesString.cellContentInfo(modelChat, modelContact)).toString();
        modelContact.setLastReceivedMessage(content);
        modelContact.setLatestMessageTimeStamp(modelChat.getLocalTimestamp());
        //update db contact
        ORMQueries.getModelContactDao(context).update(modelContact);
        // With sound false, the database and events are still updated but no notification is
        // built; initUserChatNotification also skips it while the chat is open.
        if (sound) {
            UtilitiesNotification.initUserChatNotification(bundle, modelChat, isSameUserOneToOneChatScreen, modelContact);
        }
        // Posted last, after the contact row is saved.
        EventBus.getDefault().post(new NewServerChatEvent(modelChat));
    }

    public static void updateGroupInfoAndInitGroupChatNotification(Bundle bundle, ModelChat modelChat, Boolean sound) {
        try {
            // Group counterpart of the contact update. The whole body is inside a try that catches
            // Exception, so failures are printed and never reach the caller, unlike the comment
            // and contact entry points, which throw SQLException.
            Context context = ApplicationFile.getInstance();

            // A null chat or a group missing from the database ends the method before anything is
            // written.
            if (It.isNull(modelChat)) {
                return;
            }
            //updating group value and update db
            ModelGroup modelGroup = ORMQueries.getGroupByIdQuery(context, modelChat.getGroupId()).queryForFirst();
            if (modelGroup == null) {
                return;
            }
            if (It.isNotNull(modelGroup)) {
                // Asks CurrentChatScreenHelper whether this group's chat screen may notify; that
                // screen being open blocks both the unread bump and the notification.
                Boolean isSameGroupChatScreen = It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(modelChat.getGroupId().toString(), null));
                // Chats without a sender ID, or from a user other than the logged-in one, add one
                // unread while the screen is closed.
                if ((It.isNull(modelChat.getFromUserId()) || It.isFalse(modelChat.getFromUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId()))) && It.isFalse(isSameGroupChatScreen)) {
                    modelGroup.setUnReadMessageCount(modelGroup.getUnReadMessageCount() + 1);
                }
                modelGroup.setLatestMessageTimeStamp(modelChat.getLocalTimestamp());
                // The preview uses the sender name when it is non-empty and the sender phone
                // otherwise.
                String content = UtilitiesString.htmlToTextWithoutNewLine(UtilitiesString.cellContentInfo(modelChat, modelGroup, It.isNotEmpty(modelChat.getSenderName()) ? modelChat.getSenderName() : modelChat.getSenderPhone())).toString();
                modelGroup.setLastReceivedMessage(content);
                //update group table
                ORMQueries.getGroupDao().createOrUpdate(modelGroup);
                // Notifies only when the group's screen is closed and sound is true; the list
                // refresh below happens either way.
                if (It.isFalse(isSameGroupChatScreen) && sound) {
                    // generate notification if chatScreen is hidden else No notification
                    UtilitiesNotification.generateGroupNotification(bundle, context, modelGroup, modelChat);
                }
                // Update GroupList View here
                EventBus.getDefault().post(new EventRefreshGroupList(modelGroup));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void initUserChatNotification(Bundle bundle, ModelChat modelChat, Boolean isSameUserOneToOneChatScreen, ModelContact modelContact) throws SQLException {
        // Thin gate: builds the contact notification only when the chat screen for that user isn't
        // open; a null flag throws when unboxed.
        Context context = ApplicationFile.getInstance();
        if (!isSameUserOneToOneChatScreen) {
            // generate notification if chatScreen is hidden else No notification

            UtilitiesNotification.generateUserChatNotification(bundle, context, modelContact, modelChat);
        }
    }

    public static void showNotification(Bundle bundle, String channel, PendingIntent resultPendingIntent, String title, String content) {
        // Posts a generic big-text notification under a clock-based ID, always asking for sound.
        // With no PendingIntent given, one is made up: on the "Group Chat" channel tapping sends
        // the ID to DimissNotifitionReceiver, and on any other channel it opens the user and group
        // list.
        Context context = ApplicationFile.getInstance();
        NotificationCompat.Builder builderSingle;
        Notification notification;
        int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
        // A non-null PendingIntent from the caller is used as is; channel is compared with equals,
        // so a null channel throws in the fallback path.
        if (It.isNull(resultPendingIntent)) {

            if (channel.equals("Group Chat")) {
                Intent dismissIntent = new Intent(ApplicationFile.getInstance(), DimissNotifitionReceiver.class);
                dismissIntent.putExtra("notificationId", notificationId);
                resultPendingIntent = PendingIntent.getBroadcast(ApplicationFile.getInstance(), notificationId,
                        dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }else{
                // Start activity for back stack navigation
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                Intent chatIntent;
                // Fallback tap target for channels other than "Group Chat": the list screen with
                // its declared parents.
                chatIntent = new Intent(context, ActivityAssociatedUserAndGroupList.class);
                // Adds the Intent that starts the Activity to the top of the stack
                stackBuilder.addNextIntentWithParentStack(chatIntent);
                // Gets a PendingIntent containing the entire back stack
                 resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                notificationId,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
            }
        }

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(title);
        bigText.bigText(content);

        builderSingle = new NotificationCompat.Builder(context, channel)
                .setContentIntent(resultPendingIntent)
                .setContentText(content)
                .setContentTitle(title)
                .setStyle(bigText);


        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builderSingle.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builderSingle.setSmallIcon(R.drawable.notification_icon);
        }

        notification = builderSingle.build();
        // Sound is always requested here; the bundle is not consulted.
        showNotificationAndPlaySoundForOthers(bundle, channel, notification, notificationId, true);
    }

    public static void generateGPSEnableNotification(Bundle bundle, ModelTracker modelTracker, ModelGroup modelGroup) {
        // Prompts to enable location when both GPS and network providers are off. Tapping opens
        // location source settings, a "Location Settings" action is added, and it posts silently
        // on the "Network" channel.
        String content = "GPS needs to be enabled for " + modelTracker.getName() + " in group " + modelGroup.getName();
        Context context = ApplicationFile.getInstance();
        // ID from the tracker ID with Math.abs, so each tracker keeps one location prompt;
        // generateEnableInternetNotification derives the same ID and replaces this one for the
        // same tracker.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelTracker.getTrackerId().toString());
        int notificationId = Math.abs(bigIntegerNotificationId.intValue());
        // An implicit settings intent goes on the stack with no app activities beneath it.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        // Start activity for back stack navigation
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntentWithParentStack(intent);
        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        String title = "Please Enable GPS";

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(title);
        bigText.bigText(content);
        // Fixed "Network" channel; the final flag passed to the show method is false.
        NotificationCompat.Builder builderSingle = new NotificationCompat.Builder(context, "Network")
                .setContentIntent(resultPendingIntent)
                .setContentText(content)
                .setContentTitle(title)
                .setStyle(bigText);

        // Adds the broadcast action before colors and icons are set; the builder order doesn't
        // change the result.
        addStopTrackerButton(builderSingle, modelTracker);

        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builderSingle.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builderSingle.setSmallIcon(R.drawable.notification_icon);
        }

        Notification notification = builderSingle.build();
        enableVibration(notification);
        // Silent post under the tracker-derived ID.
        showNotificationAndPlaySoundForOthers(bundle, "Network", notification, notificationId, false);
    }

    private static void addStopTrackerButton(NotificationCompat.Builder builderSingle, ModelTracker modelTracker) {
        // The request code equals the tracker-derived notification ID; as a broadcast it can't
        // clash with the activity PendingIntent that uses the same code, since PendingIntents of
        // different kinds are kept apart.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelTracker.getTrackerId().toString());
        int notificationId = Math.abs(bigIntegerNotificationId.intValue());
        // An implicit broadcast identified only by the
        // ReceiverOpenLocationSettings.LOCATION_INTENT action, carrying the tracker ID as text;
        // FLAG_UPDATE_CURRENT refreshes the extras of an earlier one for the same tracker.
        Intent intent = new Intent();
        intent.putExtra("TRACKER_ID", modelTracker.getTrackerId().toString());
        intent.setAction(ReceiverOpenLocationSettings.LOCATION_INTENT);
        PendingIntent stopTrackerPendingIntent = PendingIntent.getBroadcast(ApplicationFile.getInstance(), notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builderSingle.addAction(android.R.drawable.ic_menu_mylocation, "Location Settings", stopTrackerPendingIntent);
    }

    /**
     * Adds a Stop action whose broadcast carries the media ID as JOB_TAG plus the caller's
     * notification ID.
     */
    private static void addStopDirectoryProgressButton(int notificationId, NotificationCompat.Builder builder, ModelMedia modelMedia) {
        Intent intent = new Intent();
        intent.putExtra("JOB_TAG", modelMedia.getMediaId().toString());
        intent.putExtra("notificationId", notificationId);
        intent.setAction("STOP_MEDIA_CHAT_PROGRESS");
        // The caller's ID is written into the extras first, and only then is notificationId
        // overwritten with the media-derived value used as the request code; reversing these steps
        // would put the request code in the extras instead.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelMedia.getMediaId().toString());
        notificationId = Math.abs(bigIntegerNotificationId.intValue());
        Log.d("notificationId", "notification id is " + notificationId);
        PendingIntent stopTrackerPendingIntent = PendingIntent.getBroadcast(ApplicationFile.getInstance(), notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "Stop", stopTrackerPendingIntent);
    }

    private static void addStopChatProgressButton(int notificationId, NotificationCompat.Builder builder, MediaAnswer mediaAnswer) {
        // Same pattern as the directory variant, keyed by the MediaAnswer's local media ID, used
        // by showProgressNotificationWithNameForMedia.
        Intent intent = new Intent();
        intent.putExtra("JOB_TAG", mediaAnswer.getLocalMediaId());
        intent.putExtra("notificationId", notificationId);
        intent.setAction("STOP_MEDIA_CHAT_PROGRESS");
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(mediaAnswer.getLocalMediaId());
        // The request code comes from the local media ID with Math.abs, while the extras keep the
        // caller's notification ID for the receiver.
        notificationId = Math.abs(bigIntegerNotificationId.intValue());
        Log.d("notificationId", "notification id is " + notificationId);
        PendingIntent stopTrackerPendingIntent = PendingIntent.getBroadcast(ApplicationFile.getInstance(), notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "Stop", stopTrackerPendingIntent);
    }

    public static void generateEnableInternetNotification(Bundle bundle, ModelTracker modelTracker, ModelGroup modelGroup) {
        // Prompts to turn on Wi-Fi or mobile data for network-based location; tapping opens
        // wireless settings above the list screen's parents, and sound is requested.
        String content = "Wifi or Network needs to be enable to gather location through cellular network" + modelTracker.getName() + " in group " + modelGroup.getName();
        Context context = ApplicationFile.getInstance();
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelTracker.getTrackerId().toString());
        int notificationId = Math.abs(bigIntegerNotificationId.intValue());
        // The settings intent sits above ActivityAssociatedUserAndGroupList's declared parents,
        // unlike the GPS prompt, which has no app parents.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);

        // Start activity for back stack navigation
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the back stack
        stackBuilder.addParentStack(ActivityAssociatedUserAndGroupList.class);
        stackBuilder.addNextIntent(intent); // Adds the Intent to the top of the stack
        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                notificationId,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        String title = "Please Enable Wifi or Network";

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(title);
        bigText.bigText(content);
        NotificationCompat.Builder builderSingle = new NotificationCompat.Builder(context, "Network")
                .setContentIntent(resultPendingIntent)
                .setContentText(content)
                .setContentTitle(title)
                .setStyle(bigText);

        addStopTrackerButton(builderSingle, modelTracker);

        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builderSingle.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builderSingle.setSmallIcon(R.drawable.notification_icon);
        }

        Notification notification = builderSingle.build();
        enableVibration(notification);
        // Audible, unlike the GPS prompt, on the same "Network" channel and under the same
        // tracker-derived ID.
        showNotificationAndPlaySoundForOthers(bundle, "Network", notification, notificationId, true);
    }

    /**
     * Any non-null value under "from_sync" marks a sync replay; a null bundle throws
     * NullPointerException here.
     */
    public static boolean fromSync(Bundle bundle) {
        return It.isNotNull(bundle.get("from_sync"));
    }

    public static void markNotificationAsProcessed(Bundle bundle){
        // The payload's notificationId must be a UUID string; a missing or malformed one throws
        // before the try and reaches the caller.
        UUID notificationId = UUID.fromString((String) bundle.get("notificationId"));
        try {
            // All stored notifications are loaded before the update; the size of this list decides
            // the pruning further down.
            List<ModelNotification> notifications = ORMQueries.getModelNotificationDao().queryForAll();
            ModelNotification modelNotification = ORMQueries.getModelNotificationById(notificationId);
            modelNotification.setProcessed(true);
            try {
                HashMap<String, Object> nestedMap = ApplicationFile.getInstance().getObjectMapper().readValue((String) bundle.get("data"), HashMap.class);
                // A "timestamp" in the payload's data replaces the stored time; a parse failure is
                // printed and the row is still marked processed.
                if (It.isNotNull(nestedMap) && (It.isNotNull(nestedMap.get("timestamp")))) {
                    modelNotification.setTimeStamp((Long) nestedMap.get("timestamp"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            ORMQueries.getModelNotificationDao().update(modelNotification);
            Log.d("logCatNotification", "notification marked as processed of type " + modelNotification.getType());
            // With more than 100 rows loaded, e.g. 101, the first row queryForAll returned is
            // deleted, so each call removes at most one row.
            if (notifications.size() > 100) {
                ModelNotification modelNotificationToDelete = notifications.get(0);
                Log.d("logCatNotification", "notification deleted of type " + modelNotification.getType());
                ORMQueries.getModelNotificationDao().delete(modelNotificationToDelete);
            }
        } catch (SQLException e) {
            LoggerUtils.logException(e);
            e.printStackTrace();
        }
        // Only sync replays move the last-notification-ID preference forward, after the row update
        // has been attempted.
        if (UtilitiesNotification.fromSync(bundle)) {
            ApplicationFile.getInstance().getPreferences().setLastNotificationIdPref(notificationId);
        }
    }

    /**
     * Show alert notification.
     * @param bundle the bundle
     */
    public static void showAlertNotification(Bundle bundle) {
        // Handles an alert push. It parses data into a ModelAlert, marks the push processed, and
        // skips alerts already stored or missing required fields. It saves the alert and announces
        // it on AlertsEventBus, then, outside sync, shows either the insistent two-button
        // notification for REALTIME priority or the simple one.
        ModelAlert modelAlert = null;
        try {
            // A parse failure is reported through sendExceptionToFabric and returns before
            // markNotificationAsProcessed, so that push isn't marked processed.
            HashMap<String, Object> nestedMap = ApplicationFile.getInstance().getObjectMapper().readValue((String) bundle.get("data"), HashMap.class);
            modelAlert = ApplicationFile.getInstance().getObjectMapper().convertValue(nestedMap, ModelAlert.class);
        } catch (IOException e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
            return;
        }
        // Marked processed before the duplicate and empty checks, so duplicates and empty alerts
        // count as processed too.
        markNotificationAsProcessed(bundle);
        Context context = ApplicationFile.getInstance();
        // Deduplicates by alert ID against the alert table; a lookup error counts as not found,
        // see isAlertAlreadyExists.
        if (It.isFalse(isAlertAlreadyExists(modelAlert.getAlertId()))) {
            try {
                // Alerts missing the creation time, event type or content are neither saved nor
                // shown.
                if (It.isFalse(isAlertEmpty(modelAlert))) {
                    ORMQueries.getAlertDao().createOrUpdate(modelAlert);
                    EventReceivedAlertFromServer eventReceivedAlertFromServer = new EventReceivedAlertFromServer(modelAlert);
                    AlertsEventBus.getInstance().post(eventReceivedAlertFromServer);
                    // The clock-based value becomes the REALTIME notification ID and the view
                    // request code; the simple path posts under an alert-derived ID instead.
                    Integer notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
                    boolean isRealTimeAlert = false;
                    // REALTIME is read from config.priority; a missing config keeps the simple
                    // style.
                    if (It.isNotNull(modelAlert.getConfig())) {
                        isRealTimeAlert = It.isSame("REALTIME", (String) modelAlert.getConfig().get("priority"));
                    }
                    // Sync replays store and announce the alert but show no notification.
                    if (It.isFalse(fromSync(bundle))) {
                        if (isRealTimeAlert) {
                            showButtonNotification(context, modelAlert, notificationId);
                        } else {
                            showSimpleNotification(bundle, context, modelAlert, notificationId);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void showSimpleNotification(Bundle bundle, Context context, ModelAlert modelAlert, Integer notificationId) {
        // Shows a non-ongoing alert on the "Alert" channel that opens the form answer. Alerts
        // whose resource reference has no form ID are skipped.
        Content content = ApplicationFile.getInstance().getObjectMapper().convertValue(modelAlert.getcontent(), Content.class);
        AlertResourceReference resourceReference = ApplicationFile.getInstance().getObjectMapper().convertValue(modelAlert.getResourceReference(), AlertResourceReference.class);
        if (It.isNull(resourceReference.getFormId())) {
            return;
        }
        // The large icon is decoded from the app drawable; the builder's sound is the system
        // default notification sound.
        NotificationCompat.Builder myNotification = new NotificationCompat.Builder(ApplicationFile.getInstance(), "Alert")
                .setContentTitle(content.getTitle())
                .setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark))
                .setContentText(UtilitiesString.htmlToText(content.getBody()))
                .setLargeIcon(BitmapFactory.decodeResource(ApplicationFile.getInstance().getResources(), R.drawable.ic_notification_icon))
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(getViewIntent(context, resourceReference, notificationId));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            myNotification.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            myNotification.setSmallIcon(R.drawable.notification_icon);
        }
        Notification notification = myNotification.build();
        // Assignment replaces every flag bit from the builder with FLAG_INSISTENT, which repeats
        // the sound until the notification is cancelled or the shade is opened; enableVibration
        // then ORs in auto-cancel, so this order keeps both bits.
        notification.flags = Notification.FLAG_INSISTENT;
        enableVibration(notification);
        // Posted under the alert-derived ID with sound requested; the channel setup happens in
        // showNotificationAndPlaySoundForOthers.
        showNotificationAndPlaySoundForOthers(bundle, "Alert", notification, UtilitiesApplication.stringToBigInteger(modelAlert.getAlertId().toString()).intValue(), true);
    }

    private static void showButtonNotification(Context context, ModelAlert modelAlert, Integer notificationId) {
        // REALTIME path. It needs a form ID, builds a dismiss broadcast that sends the
        // notification ID to DimissNotifitionReceiver, and passes both intents to
        // startAlertNotification.
        AlertResourceReference resourceReference = ApplicationFile.getInstance().getObjectMapper().convertValue(modelAlert.getResourceReference(), AlertResourceReference.class);
        if (It.isNotNull(resourceReference.getFormId())) {
            Content content = ApplicationFile.getInstance().getObjectMapper().convertValue(modelAlert.getcontent(), Content.class);
            // FLAG_CANCEL_CURRENT with the clock-based request code gives a fresh dismiss
            // PendingIntent for this alert.
            Intent intentDismiss = new Intent(ApplicationFile.getInstance(), DimissNotifitionReceiver.class);
            intentDismiss.putExtra("notificationId", notificationId);
            PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(ApplicationFile.getInstance(), notificationId,
                    intentDismiss, PendingIntent.FLAG_CANCEL_CURRENT);

            startAlertNotification(context, getViewIntent(context, resourceReference, notificationId), dismissPendingIntent, content, notificationId);
        }
    }

    private static PendingIntent getViewIntent(Context context, AlertResourceReference resourceReference, Integer notificationId) {
        // Back stack for an alert: the chat screen's parents, the group chat with the answer as
        // chatId, then SubmitFormActivity in READING_ANSWER mode on top. Group, form and answer
        // IDs must be non-null because toString is called on them.
        Intent groupIntent = new Intent(ApplicationFile.getInstance(), ActivityChatScreen.class);
        groupIntent.putExtra("groupId", resourceReference.getGroupId());
        groupIntent.putExtra("chatId", resourceReference.getAnswerId());
        groupIntent.putExtra("open_comments", false);
        TaskStackBuilder groupStackBuilder = TaskStackBuilder.create(context);
        groupStackBuilder.addParentStack(ActivityChatScreen.class);
        groupStackBuilder.addNextIntent(groupIntent);
        // The notification ID also rides along so the form screen receives it as an extra.
        Intent intent = new Intent(context, SubmitFormActivity.class);
        intent.putExtra("FORM_OPEN_MODE_VALUE", SubmitFormActivity.FormOpenMode.READING_ANSWER);
        intent.putExtra("group_id", resourceReference.getGroupId().toString());
        intent.putExtra("form_id", resourceReference.getFormId().toString());
        intent.putExtra("answer_id", resourceReference.getAnswerId().toString());
        intent.putExtra("notificationId", notificationId);
        groupStackBuilder.addNextIntent(intent);
        // FLAG_UPDATE_CURRENT with the caller's ID as request code; the simple path passes the
        // clock-based ID, not the ID it posts under.
        return groupStackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static void startAlertNotification(Context context, PendingIntent resultPendingIntent, PendingIntent dismissPendingIntent, Content content, int notificationId) {
        // Shows the REALTIME alert: it wakes the device if the screen is off, ensures an "Alert"
        // channel with the bundled alert sound on O and later, then posts an ongoing, insistent
        // notification with View and Dismiss actions under the given ID.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // With the screen off, a full wake lock that turns the screen on and a partial CPU lock
        // are taken; each has a 10000 ms timeout and is released automatically after 10 seconds.
        if (!pm.isInteractive()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "ACME:MY_TAG");
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ACME:MY_TAG");
            wl_cpu.acquire(10000);
        }

        NotificationManager notificationManager = (NotificationManager) ApplicationFile.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // android.resource URI for the bundled alert sound, used both by the channel and by the
        // builder for devices before O.
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alert);

        // Creates the "Alert" channel with high importance, the bundled sound and public
        // lock-screen visibility; if showSimpleNotification created "Alert" first, the earlier
        // settings stay, because a channel's sound and importance can't be changed afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "Alert";
            String CHANNEL_NAME = "Channel human readable title";
            int IMPORTANCE = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, IMPORTANCE);
            notificationChannel.setSound(uri, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Action titles are HTML font tags carrying the resolved red or green color, parsed by
        // HtmlCompat in legacy mode.
        NotificationCompat.Action dismissAction = new NotificationCompat.Action.Builder(R.drawable.ic_action_remove,
                HtmlCompat.fromHtml("<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.red) + "\">" + context.getString(R.string.dismiss) + "</font>", HtmlCompat.FROM_HTML_MODE_LEGACY),
                dismissPendingIntent
        ).build();

        NotificationCompat.Action viewAction = new NotificationCompat.Action.Builder(
                R.drawable.ic_accept,
                HtmlCompat.fromHtml("<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.green) + "\">" + context.getString(R.string.view) + "</font>", HtmlCompat.FROM_HTML_MODE_LEGACY),
                resultPendingIntent
        ).build();

        // Ongoing, call category, high priority, default effects and the bundled sound;
        // VISIBILITY_SECRET is set on the notification builder.
        NotificationCompat.Builder myNotification = new NotificationCompat.Builder(ApplicationFile.getInstance(), "Alert")
                .setContentTitle(content.getTitle())
                .setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark))
                .setContentText(UtilitiesString.htmlToText(content.getBody()))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setSound(uri)
                .setLargeIcon(BitmapFactory.decodeResource(ApplicationFile.getInstance().getResources(), R.drawable.ic_notification_icon))
                .setChannelId("Alert")
                .setContentIntent(resultPendingIntent)
                .addAction(viewAction)
                .addAction(dismissAction)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            myNotification.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            myNotification.setSmallIcon(R.drawable.notification_icon);
        }

        Notification notification = myNotification.build();
        // Replaces the builder's flags with no-clear, insistent and ongoing, and does not call
        // enableVibration, so the notification survives swipes and taps and goes away only when
        // cancelled by ID, e.g. through the dismiss broadcast.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_INSISTENT | Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Reports whether the alert ID is already stored; a SQLException is printed and treated as not
     * stored, so the alert gets processed again.
     */
    private static boolean isAlertAlreadyExists(UUID alertId) {
        boolean result = false;
        try {
            ModelAlert modelAlert = ORMQueries.getAlertById(alertId);
            if (It.isNotNull(modelAlert)) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Marks a push processed only when it is a sync replay; live pushes are left to their own
     * handlers.
     */
    public static void markAsProcessedForSyncNotification(Bundle data) {
        if(It.isFalse(fromSync(data))) return;
        markNotificationAsProcessed(data);
    }

    public static void generateGivePermissionSettingNotification(Bundle bundle, String title, String content) {

        // Posts a notification that opens this app's system details page, on the "Network" channel
        // with sound.
        Context context = ApplicationFile.getInstance();
        // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the app's
        // history and recents.
        final Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        settingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // ID from the title plus a fixed suffix, so calls with the same title replace each other.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(title + "3013");
        int notificationId = bigIntegerNotificationId.intValue();
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ActivityAssociatedUserAndGroupList.class);
        stackBuilder.addNextIntent(settingsIntent);

        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                notificationId,
                PendingIntent.FLAG_UPDATE_CURRENT
        );


        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(title);
        bigText.bigText(content);
        // Both the collapsed and the expanded text show the caller's title and content.
        NotificationCompat.Builder builderSingle = new NotificationCompat.Builder(context, "Network")
                .setContentIntent(resultPendingIntent)
                .setContentText(content)
                .setContentTitle(title)
                .setStyle(bigText);

        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builderSingle.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builderSingle.setSmallIcon(R.drawable.notification_icon);
        }

        Notification notification = builderSingle.build();
        enableVibration(notification);
        // Posted with sound under the title-derived ID.
        showNotificationAndPlaySoundForOthers(bundle, "Network", notification, notificationId, true);


    }

    public static void showLocationPromptNotification(Bundle data, ModelTracker modelTracker, ModelGroup modelGroup) {
        // Runs three independent checks for a tracker and can post up to two prompts. Both
        // providers off gives the GPS prompt; the network provider on without internet gives the
        // internet prompt. These two exclude each other because they need opposite network states.
        // A missing fine-location permission adds the permission prompt under its own ID.
        LocationManager locationManager = (LocationManager) ApplicationFile.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Both location providers must be off for the GPS prompt; one provider on is enough to
        // skip it.
        if (It.isFalse(gps_enabled) && It.isFalse(network_enabled)) {
            generateGPSEnableNotification(data, modelTracker, modelGroup);
        }
        // network_enabled is unboxed here; the internet check runs only when the network provider
        // is on.
        if (network_enabled && It.isFalse(UtilitiesApplication.checkIfInternetAvailable()))
            generateEnableInternetNotification(data, modelTracker, modelGroup);


        // Only ACCESS_FINE_LOCATION is checked.
        String[] locationPermissionNeeded = {Manifest.permission.ACCESS_FINE_LOCATION};
        boolean permissionGranted = UtilitiesPermissions.checkIfPermissionGranted(locationPermissionNeeded[0]);
        if (It.isFalse(permissionGranted)) {
            generateGivePermissionSettingNotification(data, "Permission required", "Grant permission to use location services for location tracking" + " in group " + modelGroup.getName() + " for tracker " + modelTracker.getName());
        }
    }

    /**
     * Maps a path to a MIME type and a coarse media kind by substring search, first match winning
     * in the order written. "report.docx" matches ".doc" as msword DOC, "photo.png" gives
     * image/jpeg IMAGE, "song.mp3" gives audio/x-wav AUDIO, and "a.pdf.jpg" gives PDF because
     * ".pdf" is tested before ".jpg". Unmatched paths get type "txt" and media "DOC"; a null path
     * throws.
     */
    public static HashMap<String, String> getFileType(String path) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Check for doc word
        if (path.toString().contains(".doc") || path.toString().contains(".docx")) {
            hashMap.put("type", "application/msword");
            hashMap.put("media", "DOC");
        }
        // Check for pdf document
        else if (path.toString().contains(".pdf")) {
            hashMap.put("type", "application/pdf");
            hashMap.put("media", "DOC");
        }
        // Check for ppt document
        else if (path.toString().contains(".ppt") || path.toString().contains(".pptx")) {
            hashMap.put("type", "application/vnd.ms-powerpoint");
            hashMap.put("media", "DOC");
        }
        // Check for excel document
        else if (path.toString().contains(".xls") || path.toString().contains(".xlsx")) {
            hashMap.put("type", "application/vnd.ms-excel");
            hashMap.put("media", "DOC");
        }
        // Check for rar
        else if (path.toString().contains(".zip") || path.toString().contains(".rar")) {
            // Inside the zip-or-rar branch, ".zip" picks application/zip and anything else
            // application/x-rar-compressed.
            hashMap.put("type", path.toString().contains(".zip") ? "application/zip" : "application/x-rar-compressed");
            hashMap.put("media", "DOC");
        }
        // Check for rtf
        else if (path.toString().contains(".rtf")) {
            hashMap.put("type", "application/rtf");
            hashMap.put("media", "DOC");
        }
        // Check for wav audio format.
        else if (path.toString().contains(".wav") || path.toString().contains(".mp3")) {
            hashMap.put("type", "audio/x-wav");
            hashMap.put("media", "AUDIO");
        }
        // Check for gif format
        else if (path.toString().contains(".gif")) {
            hashMap.put("type", "image/gif");
            hashMap.put("media", "IMAGE");
        }
        // Check for jpg or jpeg format
        else if (path.toString().contains(".jpg") || path.toString().contains(".jpeg") || path.toString().contains(".png")) {
            hashMap.put("type", "image/jpeg");
            hashMap.put("media", "IMAGE");
        }
        // Check for txt
        else if (path.toString().contains(".txt")) {
            hashMap.put("type", "text/plain");
            hashMap.put("media", "DOC");
        }
        //Check for video format
        else if (path.toString().contains(".3gp") || path.toString().contains(".mpg") || path.toString().contains(".mpeg") || path.toString().contains(".mpe") || path.toString().contains(".mp4") || path.toString().contains(".avi")) {
            hashMap.put("type", "video/*");
            hashMap.put("media", "VIDEO");
        } else {
            hashMap.put("type", "txt");
            hashMap.put("media", "DOC");
        }
        return hashMap;
    }

    public static void showAppUpdateNotification(Bundle bundle) {
        // Shows the app-update message whose title and body come from the payload's data JSON, on
        // the "Company" channel with sound. Tapping opens the list with source=notification.
        int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
        Context context = ApplicationFile.getInstance();
        /**
         *
         * Handling back button of notification. Starts
         *
         */
        Intent intent = new Intent(context, ActivityAssociatedUserAndGroupList.class);
        intent.putExtra("source", "notification");

        // Start activity for back stack navigation
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntentWithParentStack(intent);
        HashMap<String, Object> nestedMap = null;
        try {
            // A parse failure is reported through sendExceptionToFabric and returns before any
            // notification is built.
            nestedMap = ApplicationFile.getInstance().getObjectMapper().readValue((String) bundle.get("data"), HashMap.class);
        } catch (IOException e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
            return;
        }

        /**
         *
         * Handling back button of notification. ends
         *
         */


        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

        // A missing title or body gives a null text on the notification rather than an error.
        String title = (String) nestedMap.get("title");
        String body = (String) nestedMap.get("body");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Company")
                .setContentIntent(resultPendingIntent)
                .setContentText(body)
                .setContentTitle(title)
                .setNumber(1);

        // Issue the notification
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.notification_icon);
        }
        Notification notification = builder.build();

        // A random UUID gives a new ID on each call, so update notices never replace one another.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(UUID.randomUUID().toString());

        UtilitiesNotification.enableVibration(notification);
        UtilitiesNotification.showNotificationAndPlaySoundForOthers(bundle, "Company", notification, bigIntegerNotificationId.intValue(), true);
    }

    public static void generateMediaAddedNotification(Bundle bundle, ModelMedia modelMedia) throws Exception {

        UtilitiesNotification.getFileType(ModelMedia.getMediaAnswerObject(modelMedia.getMediaInfo()).getUrl());
        PendingIntent resultPendingIntent;
        Intent chatIntent;

        /**
         *
         * Handling back button of notification. Starts
         *
         */

        int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);

        Context context = ApplicationFile.getInstance();
        chatIntent = new Intent(context, ActivityChatScreen.class);

        ModelMediaDirectory modelMediaDirectory = null;
        ModelGroup modelGroup = null;
        try {
            // The directory's group ID drives both the group lookup and the groupId extra.
            modelMediaDirectory = SPOrmliteHelper.getInstance().getDirectoryBasedonId(modelMedia.getDirectoryId());
            modelGroup = SPOrmliteHelper.getInstance().getGroupBasedOnId(modelMediaDirectory.getGroupId());
            // The media and directory travel as JSON strings under the "mediaId" and "directoryId"
            // keys.
            chatIntent.putExtra("mediaId", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelMedia));
            chatIntent.putExtra("groupId", modelMediaDirectory.getGroupId());
            chatIntent.putExtra("directoryId", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelMediaDirectory));
            // Only the timestamp changes on the group; its unread count and last message stay as
            // they were.
            modelGroup.setLatestMessageTimeStamp(System.currentTimeMillis());
            ORMQueries.getGroupDao().createOrUpdate(modelGroup);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        /**
         *
         * Handling back button of notification. ends
         *
         */


        // Gets a PendingIntent containing the entire back stack
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(chatIntent);
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        String title = context.getString(R.string.new_media_added);
        // Body reads "<caption> added to directory '<dir>' of group '<group>'" in English.
        String content = ModelMedia.getMediaAnswerObject(modelMedia.getMediaInfo()).getCaption() + " added to directory " + "'" + modelMediaDirectory.getName() + "'" + " of group " + "'" + modelGroup.getName() + "'";
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(title);
        bigText.bigText(content);
        bigText.setSummaryText(context.getString(R.string.media_added));
        NotificationCompat.Builder builder = null;
        String channel = null;
        if (UtilitiesNotification.shouldPlaySound(bundle)) {
            channel = "Group Chat";
            builder =  new NotificationCompat.Builder(context, channel);

        } else {
            channel = "Mute";
            builder =  new NotificationCompat.Builder(context, channel);
        }
        builder.setContentIntent(resultPendingIntent)

                .setContentText(content)
                .setContentTitle(title)

                .setStyle(bigText)
                .setNumber(1);

        // Issue the notification
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.notification_icon);
        }
        Notification notification = builder.build();
        // Media-derived ID, the same derivation closeNotificationForMediaId uses, so that method
        // can remove this notification.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(modelMedia.getMediaId().toString());
        UtilitiesNotification.enableVibration(notification);
        UtilitiesNotification.showNotificationAndPlaySoundForGroups(bundle, channel, notification, bigIntegerNotificationId.intValue());
    }

    public static int getUniqueIntForTime() {
        // Low 28 bits of the clock, always 0 to 268435455, e.g. 0x123456789 becomes 54880137; the
        // value wraps roughly every three days of milliseconds, so collisions are unlikely but
        // possible.
        return (int) (System.currentTimeMillis() & 0xfffffff);
    }

    public static void showProgressNotificationWithName(Bundle bundle, String channel, String title, String content, int notificationId, int progress, int drawable) {

        // Determinate progress on the caller's channel and ID, so repeated calls update one
        // notification in place. It has no content intent and is silent, and the caller supplies
        // the icon.
        android.content.Context context = ApplicationFile.getInstance().getApplicationContext();
        NotificationCompat.Builder builderSingle;
        Notification notification;
        // setProgress(100, progress, false) treats progress as a percentage; a value of 40 draws
        // the bar 40 percent full.
        builderSingle = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(drawable)
                .setContentTitle(title)
                .setContentText(content)
                .setProgress(100, progress, false);


        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }

        notification = builderSingle.build();
        // Silent post; the bundle isn't read by this show method.
        showNotificationAndPlaySoundForOthers(bundle, channel, notification, notificationId, false);

    }

    public static void playNotificationSound() {
        try {
            // Plays the tone once through Ringtone, outside any notification: the flavour's
            // bundled tone or the system default.
            Context applicationContext = ApplicationFile.getInstance().getApplicationContext();
            Uri uri = null;
            if (BuildConfigHelper.isUpptclFlavour()){
                uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                            + applicationContext.getPackageName() + "/" + R.raw.appsoundtone);
            }else{
                uri = Settings.System.DEFAULT_NOTIFICATION_URI;
            }
            // getRingtone can return null; that and any other failure are caught and printed.
            RingtoneManager.getRingtone(applicationContext, uri).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void playNotificationAlarm() {
        try {
            Context applicationContext = ApplicationFile.getInstance().getApplicationContext();
            Uri uri = null;
            if (BuildConfigHelper.isUpptclFlavour()){
                uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + applicationContext.getPackageName() + "/" + R.raw.appsoundtone);
            }else{
                uri = Settings.System.DEFAULT_NOTIFICATION_URI;
            }
            RingtoneManager.getRingtone(applicationContext, uri).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void enableVibration(Notification notification) {
        // ORing keeps bits already set. Default vibrate and lights act on the Notification itself,
        // while on O and later the channel settings govern them; auto-cancel removes the
        // notification when it is tapped.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    public static void showProgressNotificationWithNameForMedia(MediaAnswer mediaAnswer, String title, String content, int notificationId, int progress, int drawable) {
        // Transfer progress for a chat media item on the "Upload Download" channel, with a Stop
        // action; repeated calls with one ID update in place.
        int uiMode = ApplicationFile.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        NotificationCompat.Builder builderSingle;
        builderSingle = new NotificationCompat.Builder(ApplicationFile.getInstance(), "Upload Download")
                .setContentText(content)
                .setContentTitle(title)
                .setProgress(100, progress, false);
        // The Stop broadcast carries the caller's notification ID and a request code derived from
        // the local media ID.
        addStopChatProgressButton(notificationId, builderSingle, mediaAnswer);
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builderSingle.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builderSingle.setSmallIcon(R.drawable.notification_icon);
        }

        Notification notification = builderSingle.build();
        // Vibration and auto-cancel are added only for the first update at 0 percent, so later
        // progress steps stay quiet.
        if (progress == 0) {
            enableVibration(notification);
        }
        // A null bundle is fine because showNotificationAndPlaySoundForOthers never reads it.
        showNotificationAndPlaySoundForOthers(null, "Upload Download", notification, notificationId, false);
    }

    public static void showNotificationWithTitleAndContent(Bundle bundle, String channel, String title, String content, int notificationId) {
        // Plain title-and-text notification with no tap target, posted silently under the caller's
        // ID.
        Context context = ApplicationFile.getInstance();
        NotificationCompat.Builder builderSingle;
        Notification notification;
        builderSingle = new NotificationCompat.Builder(context, channel)
                .setContentText(content)
                .setContentTitle(title);


        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builderSingle.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builderSingle.setSmallIcon(R.drawable.notification_icon);
        }
        notification = builderSingle.build();
        enableVibration(notification);
        // Sound flag false, unlike the overload that takes a PendingIntent.
        showNotificationAndPlaySoundForOthers(bundle, channel, notification, notificationId, false);
    }

    public static void showNotificationWithTitleAndContent(Bundle bundle, String channel, String title, String content, int notificationId, PendingIntent pendingIntent) {
        // Same as the overload above but with a tap target, and it asks for sound.
        Context context = ApplicationFile.getInstance();
        NotificationCompat.Builder builderSingle;
        Notification notification;
        builderSingle = new NotificationCompat.Builder(context, channel)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setContentTitle(title);


        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builderSingle.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builderSingle.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builderSingle.setSmallIcon(R.drawable.notification_icon);
        }
        notification = builderSingle.build();
        enableVibration(notification);
        // Sound flag true here, the only difference in sound handling between the two overloads.
        showNotificationAndPlaySoundForOthers(bundle, channel, notification, notificationId, true);
    }

    public static void closeNotificationWithId(int notificationId) {
        // Cancels whatever notification is showing under this ID; an ID with nothing posted has no
        // effect.
        NotificationManager manager = (NotificationManager) (ApplicationFile.getInstance().getSystemService(Context.NOTIFICATION_SERVICE));
        manager.cancel(notificationId);
    }

    public static void closeNotificationForMediaId(String mediaId) {
        // Same stringToBigInteger plus intValue derivation as generateMediaAddedNotification, with
        // no Math.abs, so the IDs match.
        BigInteger bigIntegerNotificationId = UtilitiesApplication.stringToBigInteger(mediaId);
        int notificationId = bigIntegerNotificationId.intValue();
        closeNotificationWithId(notificationId);
    }

    public static void openAppGooglePlayPage() {
        // The flavour check chooses between a fixed store address and Google Play; both paths post
        // through the sound-enabled overload on the "Group Chat" channel.
        boolean isCustomStoreApp = BuildConfigHelper.isAdaniFlavour();
        if(isCustomStoreApp){
            String appStoreLink = "https://appstore.example/";
            // The clock-based request code gives each update prompt its own activity
            // PendingIntent.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreLink));
            int notificationId = UtilitiesNotification.getUniqueIntForTime();
            PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationFile.getInstance(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String title = "Update Workforce Hub";
            String content = "Please update Workforce Hub from App Store";
            UtilitiesNotification.showNotificationWithTitleAndContent(null, "Group Chat", title , content, notificationId, pendingIntent);
        } else {
            String appPackageName = ApplicationFile.getInstance().getPackageName(); // getPackageName() from Context or Activity object
            Intent intent;
            try {
                // Prefers the market scheme; when no activity can handle it, the
                // ActivityNotFoundException thrown on purpose routes into the web fallback below.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                if (intent.resolveActivity(ApplicationFile.getInstance().getPackageManager()) == null) {
                    throw new ActivityNotFoundException();
                }
            } catch (ActivityNotFoundException anfe) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
            }
            int notificationId = UtilitiesNotification.getUniqueIntForTime();
            PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationFile.getInstance(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Device language "hi" gets fixed text in that language with the app name; any other
            // language gets the English text.
            if (Locale.getDefault().getLanguage().equals("hi")) {
                String title = "\u0905\u092a\u0921\u0947\u091f \u0910\u092a";
                String content = ApplicationFile.getInstance().getApplicationContext().getString(R.string.app_name) + " \u0915\u094b \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092a\u0921\u0947\u091f \u0915\u0930\u0947\u0902 ";
                UtilitiesNotification.showNotificationWithTitleAndContent(null, "Group Chat", title , content, notificationId, pendingIntent);
            }else{
                String title = "Update App";
                String content = "Please update " + ApplicationFile.getInstance().getApplicationContext().getString(R.string.app_name) + " from Google Play";
                UtilitiesNotification.showNotificationWithTitleAndContent(null, "Group Chat", title , content, notificationId, pendingIntent);
            }

        }
    }

    public static void finishActivityChatScreen(ModelGroup modelgroup) {
        // The group row is deleted in both branches; only when the foreground activity is the chat
        // screen is it also closed and the list opened.
        Context context = ApplicationFile.getInstance().getForeGroundContext();
        if (context instanceof ActivityChatScreen) {
            modelgroup.delete();
            // setFlags after addFlags leaves just FLAG_ACTIVITY_CLEAR_TOP; started from an
            // activity context, so no NEW_TASK is needed.
            Intent intent = new Intent(context, ActivityAssociatedUserAndGroupList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            ((CallevikActivity) context).finish();
        }else{
            modelgroup.delete();
        }
    }

    public void cancelMessageNotification() {
        // Cancels five fixed IDs from AppConstants; notifications posted under derived IDs, such
        // as contact or group chats, are not touched.
        NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        notificationManager.cancel(AppConstants.CHAT_NOTIFICATION_ID);
        notificationManager.cancel(AppConstants.NEW_FORM_NOTIFICATION_ID);
        notificationManager.cancel(AppConstants.NEW_COMMENT_NOTIFICATION_ID);
        notificationManager.cancel(AppConstants.CONTACT_INVITATION_NOTIFICATION_ID);
        notificationManager.cancel(AppConstants.GROUP_INVITATION_NOTIFICATION_ID);
    }

    public static NotificationManager getNotificationManager() {
        // Fetched from the application context on every call; the show methods use it for channel
        // creation and notify.
        return (NotificationManager) ApplicationFile.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static boolean isAlertEmpty(ModelAlert modelAlert) {
        // An alert counts as empty when any one of creation time, event type or content is
        // missing.
        return It.isNull(modelAlert.getCreatedOn())
                || It.isNull(modelAlert.getAlertEventType())
                || It.isNull(modelAlert.getcontent());
    }

    public static void debugNotification(String bundle, String content) {
    }

}

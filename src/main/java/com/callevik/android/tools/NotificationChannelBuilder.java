/*
 * Builds a platform notification channel in steps: builder fixes the id and importance,
 * enableSound optionally picks a tone, and build creates the channel object. When sound stays off,
 * setSound is never called, so the channel keeps the platform's default sound settings.
 */
package com.callevik.android.tools;

import android.app.NotificationChannel;
import android.content.ContentResolver;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.utils.Device.BuildConfigHelper;

/**
 * Builds a NotificationChannel whose id is also its visible name.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class NotificationChannelBuilder {

    private final String channelId;
    private final int importance;
    /**
     * False unless enableSound(true) is called before build.
     */
    private boolean sound;

    private NotificationChannelBuilder(String channelId, int importance) {
        this.channelId = channelId;
        this.importance = importance;
    }

    public static NotificationChannelBuilder builder(String channelId, int importance) {
        return new NotificationChannelBuilder(channelId, importance);
    }

    public NotificationChannelBuilder enableSound(boolean sound) {
        this.sound = sound;
        return this;
    }

    /**
     * With sound, the channel plays the same tone the pre-O notifications use: the app's own tone
     * for the upptcl flavour, the default notification sound otherwise.
     */
    public NotificationChannel build() {
        NotificationChannel channel = new NotificationChannel(channelId, channelId, importance);
        if (sound) {
            Uri soundUri = BuildConfigHelper.isUpptclFlavour()
                    ? Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + ApplicationFile.getInstance().getPackageName() + "/" + R.raw.appsoundtone)
                    : Settings.System.DEFAULT_NOTIFICATION_URI;
            // The usage and content type mark the sound as a notification tone rather than media.
            channel.setSound(soundUri, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
        }
        // The caller registers the returned channel. The system keeps a channel's sound once it is
        // registered, so building again with another tone leaves an existing channel with the same
        // id unchanged.
        return channel;
    }
}

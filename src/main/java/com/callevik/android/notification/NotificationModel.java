/*
 * Serializable holder for everything needed to build one Android notification. The id and payload
 * Bundle are fixed by the only public constructor. Channel, texts, badge number, colour, icon,
 * vibration and sound flags, tap intent, style and actions are filled in afterwards through
 * setters. Unset fields keep Java defaults: null for objects, 0 for the ints and false for the
 * flags.
 */
package com.callevik.android.notification;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

public class NotificationModel implements Serializable {
    /**
     * Fixed stream id, so serialized instances stay readable after a rebuild as long as the fields
     * are compatible.
     */
    private static final long serialVersionUID = -3774866850422925762L;
    /**
     * Kept as BigInteger with no setter, so it cannot change after construction.
     */
    private BigInteger notificationId;
    private Bundle data;
    private String channelId;
    private String contentText;
    private String contentTitle;
    /**
     * Count shown with the notification; it stays 0 unless set.
     */
    private int number;
    private int color;
    private int smallIcon;
    private boolean enableVibration;
    private PendingIntent contentIntent;
    private NotificationCompat.Style style;
    /**
     * Starts false, so a model plays no sound unless the builder code calls
     * setPlayNotificationSound(true).
     */
    private boolean playNotificationSound;
    /**
     * Stays null, not an empty list, until setActionList is called, so readers must handle null.
     */
    private List<NotificationCompat.Action> actionList;

    /**
     * Leaves the two-argument constructor as the only public way to make an instance, so id and
     * data are always supplied.
     */
    private NotificationModel()
    {
    }

    /**
     * Stores the given Bundle reference as is, so later changes to that Bundle show through
     * getData.
     */
    public NotificationModel(BigInteger notificationId, Bundle data)
    {
        this.notificationId = notificationId;
        this.data = data;
    }

    public BigInteger getNotificationId()
    {
        return notificationId;
    }

    public Bundle getData()
    {
        return data;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getContentText()
    {
        return contentText;
    }

    public void setContentText(String contentText)
    {
        this.contentText = contentText;
    }

    public String getContentTitle()
    {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle)
    {
        this.contentTitle = contentTitle;
    }

    public int getNumber()
    {
        return number;
    }

    public void setNumber(int number)
    {
        this.number = number;
    }

    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public int getSmallIcon()
    {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon)
    {
        this.smallIcon = smallIcon;
    }

    public boolean isEnableVibration()
    {
        return enableVibration;
    }

    public void setEnableVibration(boolean enableVibration)
    {
        this.enableVibration = enableVibration;
    }

    public PendingIntent getContentIntent()
    {
        return contentIntent;
    }

    public void setContentIntent(PendingIntent contentIntent)
    {
        this.contentIntent = contentIntent;
    }

    public NotificationCompat.Style getStyle()
    {
        return style;
    }

    public boolean isPlayNotificationSound()
    {
        return playNotificationSound;
    }

    public void setPlayNotificationSound(boolean playNotificationSound)
    {
        this.playNotificationSound = playNotificationSound;
    }

    public void setStyle(NotificationCompat.Style style)
    {
        this.style = style;
    }

    public List<NotificationCompat.Action> getActionList()
    {
        return actionList;
    }

    public void setActionList(List<NotificationCompat.Action> actionList)
    {
        this.actionList = actionList;
    }
}

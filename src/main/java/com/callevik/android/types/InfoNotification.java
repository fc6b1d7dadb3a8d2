/*
 * Holds one notification: id, message, receiver and sender ids, a seen flag as an int, a date
 * string and a message type, all set by the constructor. The getters carry a Notification prefix
 * except getMessageType. fromUserId is stored but has no getter, and no equals is defined.
 */
package com.callevik.android.types;

public class InfoNotification {
	int     notificationId;
	String  notificationMessage;
	int     toUserId;
	int		fromUserId;
    int     seen;
    String  date;
    String  messageType;

    /**
     * seen is taken as an int and date as an unparsed String; neither is checked here.
     */
    public InfoNotification(int notificationId, String notificationMessage, int toUserId, int fromUserId, int seen, String date,
                            String messageType) {
    	this.notificationId 	= notificationId;
        this.notificationMessage= notificationMessage;
    	this.toUserId			= toUserId;
    	this.fromUserId			= fromUserId;
        this.seen				= seen;
        this.date				= date;
        this.messageType		= messageType;
    }

	public int getNotificationId() {
		return notificationId;
	}

	public String getNotificationMessage() {
		return notificationMessage;
	}

	public int getNotificationToUserId() {
		return toUserId;
	}

	public int getNotificationSeen() {
		return seen;
	}

	public String getNotificationDate() {
		return date;
	}
	
	public String getMessageType() {
		return messageType;
	}
    
}

/*
 * Holds one chat message: sender, receiver and group ids, text, type, form and answer ids, image
 * name, location and several date strings. It also holds the list of its comments. Most fields
 * come from the constructor; showDate, accuracy, messageId, answerId, sent and received dates and
 * the comment list can be changed afterwards. Equality and hashing use fromUserId and
 * messageSentDate. checkCommentInCommentArr depends on InfoComment.equals to find a comment
 * already in the list.
 */
package com.callevik.android.types;

import java.util.ArrayList;

public class InfoMessage {
	int messageId;
	int fromUserId;
	int toUserId;
	String tempMessageDateTime;
	String messageSentDate;
	String messageText;
	String messageType;
	int formIDSent;
	String userName;
	String showDate;
	String imageName;
	int toGroupId;
	int unreadMessageStatus;
	double latitude;
	double longitude;
	float accuracy;
	int answerId;
	String messageReceivedDateTime;
	/**
	 * Starts as an empty list. setInfoComments replaces it with the caller's list object.
	 */
	ArrayList<InfoComment> infoComments	= new ArrayList<InfoComment>();
	



	/**
	 * accuracy and showDate are not parameters: accuracy stays 0.0 until setAccuracy, and showDate
	 * stays null until setShowDate.
	 */
	public InfoMessage(int messageId, int fromUserId, int toUserId, String tempMessageDateTime,
					   String messageSentDate, String messageText, String messageType, int formIDSent,
					   String userName,String imageName, int toGroupId, int unreadMessageStatus,
					   double latitude, double longitude, int answerId, String messageReceivedDateTime) {
		
		this.messageId				= messageId;
		this.fromUserId				= fromUserId;
		this.toUserId				= toUserId;
		this.tempMessageDateTime	= tempMessageDateTime;
		this.messageSentDate		= messageSentDate;
		this.messageText			= messageText;
		this.messageType			= messageType;
		this.formIDSent				= formIDSent;
		this.userName				= userName;
		this.imageName				= imageName;
		this.toGroupId				= toGroupId;
		this.unreadMessageStatus	= unreadMessageStatus;
		this.latitude				= latitude;
		this.longitude				= longitude;
		this.answerId				= answerId;
		this.messageReceivedDateTime = messageReceivedDateTime;
	}

	public String getMessageReceivedDateTime() {
		return messageReceivedDateTime;
	}

	public int getFromUserId() {
		return fromUserId;
	}

	public int getToUserId() {
		return toUserId;
	}
	
	public String getMessageSentDate() {
		return messageSentDate;
	}

	/**
	 * messageSentDate is part of equals and hashCode. Changing it on an instance held in a
	 * hash-based set or map leaves that entry filed under its old hash.
	 */
	public void setMessageSentDate(String messageSentDate){
		this.messageSentDate = messageSentDate;
	}
	
	public String getMessageText() {
		return messageText;
	}

	public String getMessageType() {
		return messageType;
	}

	public int getFormIdSent() {
		return formIDSent;
	}

	public String getUserName() {
		return userName;
	}

	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public String getImageName() {
		return imageName;
	}

	public int getToGroupId() {
		return toGroupId;
	}

	public int getUnreadMessageStatus() {
		return unreadMessageStatus;
	}

	public int getMessageId() {
		return messageId;
	}

	/**
	 * The id is not part of equals or hashCode, so changing it does not alter how the message
	 * matches others.
	 */
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setAnswerId (int ansId){this.answerId = ansId;}

	@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InfoMessage) ) return false;
        InfoMessage infoMessage = (InfoMessage) o;
        // messageSentDate is dereferenced directly, so it must be non-null on this instance. A
        // null value on the other message simply compares unequal.
        return (this.fromUserId == infoMessage.fromUserId && this.messageSentDate.equals(infoMessage.messageSentDate));
    }

    @Override
    public int hashCode() {
           // Combines the same two fields as equals. For example, fromUserId 2 and messageSentDate
           // "x" give 31*2 + 120 = 182.
           return
                   31 * this.fromUserId +
                   this.messageSentDate.hashCode();
    }

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getAnswerId(){
		return this.answerId;
	}

	public ArrayList<InfoComment> getInfoComments() {
		return infoComments;
	}

	public void setInfoComments(ArrayList<InfoComment> infoComments) {
		this.infoComments = infoComments;
	}

	/**
	 * List.contains scans the comments in order and uses InfoComment.equals. A hit means a comment
	 * with the same fromUserId and commentDateTime, whatever its id or text.
	 */
	public boolean checkCommentInCommentArr(InfoComment infoComment){

		if( this.infoComments.contains(infoComment) ){

			return true;
		}else{

			return false;
		}
	}

	public String getTempMessageDateTime() {
		return tempMessageDateTime;
	}

	public void setMessageReceivedDateTime(String messageReceivedDateTime) {
		this.messageReceivedDateTime = messageReceivedDateTime;
	}

	public void setAccuracy(float accuracy){
		this.accuracy = accuracy;
	}
	public float getAccuracy(){
		return this.accuracy;
	}
}

/*
 * Holds one comment on a message: its id, text, sender, target group and several date-time
 * strings, all set by the constructor. Only id can change afterwards, through updateCommentId.
 * Equality and hashing use fromUserId and commentDateTime alone, so a comment keeps its identity
 * when its id changes. InfoMessage.checkCommentInCommentArr finds comments through this equals via
 * List.contains.
 */
package com.callevik.android.types;

public class InfoComment {
	int		id;
	String	text;
	String	commentDateTime;
	int		fromUserId;
	String	userName;
	String	tempMessageDateTime;
	int		messageId;
	int		toGroupId;
	int		formFromUserId;
	int		unreadMessage;
	String	commentReceiveDateTime;

	
	/**
	 * Parameter order differs from field order: tempMessageDateTime comes before userName, and
	 * unreadMessage before messageId. Several neighbouring parameters share a type, so a swapped
	 * argument still compiles.
	 */
	public InfoComment(int id, String text, String commentDateTime, int fromUserId, String tempMessageDateTime,
					   String userName, int unreadMessage, int messageId, int toGroupId, int formFromUserId,
					   String commentReceiveDateTime) {
		
		this.id 				= id;
		this.text				= text;
		this.commentDateTime	= commentDateTime;
		this.fromUserId			= fromUserId;
		this.tempMessageDateTime= tempMessageDateTime;
		this.userName			= userName;
		this.unreadMessage		= unreadMessage;
		this.messageId			= messageId;
		this.toGroupId			= toGroupId;
		this.formFromUserId		= formFromUserId;
		this.commentReceiveDateTime = commentReceiveDateTime;
	}
	
	@Override
	public boolean equals(Object o) {
	    if (this == o) return true;
	    if (!(o instanceof InfoComment) ) return false;
	    InfoComment infoComment = (InfoComment) o;
	    // Null-safe comparison of commentDateTime: two null dates count as equal, and a null
	    // against a non-null date does not.
	    return (this.fromUserId == infoComment.fromUserId && ((this.commentDateTime==null) ? (infoComment.commentDateTime==null) :
	    	this.commentDateTime.equals(infoComment.commentDateTime)));
	}

	@Override
	public int hashCode() {
	       // Uses the same two fields as equals. For example, fromUserId 3 with a null date hashes
	       // to 93.
	       return
	               31 * this.fromUserId +
	              ((this.commentDateTime == null) ? 0 : this.commentDateTime.hashCode());
	}
	
	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public String getCommentDateTime() {
		return commentDateTime;
	}

	public int getFromUserId() {
		return fromUserId;
	}

	public String getUserName() {
		return userName;
	}
	
	public String getTempMessageDateTime() {
		return tempMessageDateTime;
	}

	public int getMessageId() {
		return messageId;
	}

	public int getToGroupId() {
		return toGroupId;
	}

	public int getFormFromUserId() {
		return formFromUserId;
	}

	public int getUnreadMessage() {
		return unreadMessage;
	}

	public String getCommentReceiveDateTime() {
		return commentReceiveDateTime;
	}


	/**
	 * The id plays no part in equals or hashCode, so an instance already in a hash-based
	 * collection stays findable after this update.
	 */
	public void updateCommentId (int  id){this.id = id;}
	
}

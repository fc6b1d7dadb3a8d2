/*
 * Holds one group association: ids, name, approval status, owner, forum and group type, icon, a
 * hash-tag id and name, and the last message time. All eleven fields are public and are all set by
 * the constructor. Only getters follow, and no equals is defined, so groups compare by identity.
 */
package com.callevik.android.types;

public class InfoGroup {
	public int associationId        = -1;
	public int associatedGroupId    = -1;
	public String groupName         = null;
	public String approvalStatus    = null;
    public int 	  groupOwnerId  	= -1;
    public String forumType        	= null;
    public String groupType         = null;
    public String iconName         	= null;
    public int   hashTagId        	= -1;
    public String hashTagName      	= null;
    /**
     * Kept as a raw String; nothing here parses or orders it.
     */
    public String lastMessageDateTime = null;

    /**
     * groupType is the last parameter although its field is declared before iconName. forumType,
     * iconName and groupType are all Strings, so callers must keep this exact order or values land
     * in the wrong field without a compile error.
     */
    public InfoGroup (int associationId, int associatedGroupId, String groupName, String approvalStatus,
    				 int groupOwnerId,  String forumType , String iconName, int hashTagId,
                     String hashTagName, String lastMessageDateTime, String groupType)
    {
    	this.associationId 		= associationId;
	    this.associatedGroupId 	= associatedGroupId;
	    this.groupName 			= groupName;
	    this.approvalStatus		= approvalStatus;
        this.groupOwnerId	    = groupOwnerId;
        this.forumType		    = forumType;
        this.iconName           = iconName;
        this.hashTagId          = hashTagId;
        this.hashTagName        = hashTagName;
        this.lastMessageDateTime= lastMessageDateTime;
        this.groupType          = groupType;
    }

    public int getAssociationId() {
		return associationId;
	}

	public int getAssociatedGroupId() {
		return associatedGroupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public int getGroupOwnerId() {
		return groupOwnerId;
	}

	public String getForumType() {
		return forumType;
	}

    public String getGroupType() { return groupType; }

    public String getIconName() {
        return iconName;
    }

    public int getHashTagId() {
        return hashTagId;
    }

    public String getHashTagName() {
        return hashTagName;
    }

    public String getLastMessageDateTime() {
		return this.lastMessageDateTime;
	}
}

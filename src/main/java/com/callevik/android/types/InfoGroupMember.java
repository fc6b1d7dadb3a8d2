/*
 * Holds one member of a group: association id, user id, name, mobile number, group id, status and
 * admin status. The constructor overwrites all seven default values. There are no setters and no
 * equals, so a member is fixed after construction apart from same-package writes, and compares by
 * identity.
 */
package com.callevik.android.types;

public class InfoGroupMember {
	int		associationId	= -1;
	int		userId			= -1;
	String 	name            = null;
	String 	mobileNo        = null;
	int 	groupId         = -1;
	String 	status         	= null;
	String  adminStatus		= null;

	public InfoGroupMember(int associationId, int userId,String name, String mobileNo, int groupId,String status, String adminStatus) {
		this.associationId 	= associationId;
		this.userId        	= userId;
		this.name           = name;
		this.mobileNo       = mobileNo;
		this.groupId        = groupId;
		this.status        	= status;
		this.adminStatus	= adminStatus;
	}

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getStatus() {
		return status;
	}

	public int getAssociationId() {
		return associationId;
	}
	
	public String getAdminStatus() {
		return adminStatus;
	}
}

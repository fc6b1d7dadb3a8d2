/*
 * Holds one contact entry: association, user and sender ids, names, mobile number, approval
 * status, icon and country code, all set by the constructor. Company and designation are the only
 * fields with setters and are not constructor arguments, so they stay null until set. Most fields
 * are public and can also be written directly. No equals is defined, so contacts compare by
 * identity.
 */
package com.callevik.android.types;

public class InfoContact {
	/**
	 * The -1 and null defaults are overwritten by the constructor for every field except company
	 * and designation.
	 */
	public int associationId 	    = -1;
	public int userId 			    = -1;
	public String userName  	    = null;
	public String completeName 	    = null;
	public String mobileNo		    = null;
    public String approvalStatus    = null;
    public String iconName          = null;
    String countryCode              = null;
    String company                  = null;
    String designation              = null;
    int fromUserId                  = -1;


    public InfoContact (int associationId, int userId, String userName, String completeName, 
    				String mobileNo, String approvalStatus, String iconName, String countryCode,
                    int fromUserId) {
    	this.associationId 		= associationId;
	    this.userId 			= userId;
	    this.userName 			= userName;
	    this.completeName		= completeName;
        this.mobileNo	        = mobileNo;
        this.approvalStatus		= approvalStatus;
        this.iconName           = iconName;
        this.countryCode        = countryCode;
        this.fromUserId         = fromUserId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public int getAssociationId() {
		return associationId;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public String getCompleteName() {
		return completeName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

    public String getIconName() {
        return iconName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getFromUserId() {
        return fromUserId;
    }

}

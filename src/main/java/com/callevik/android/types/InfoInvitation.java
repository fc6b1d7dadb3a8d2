/*
 * Holds one invitation: association and associate ids, associate name and type, and the sender id,
 * all from the constructor. Company, designation, full name, icon and mobile number are filled
 * later through setters. All fields are public, so they can also be written directly. No equals is
 * defined.
 */
package com.callevik.android.types;

public class InfoInvitation {
	public int associationId 	= -1;
	public int associateId	    = -1;
	public String associateName	= null;
	public String associateType	= null;
    public String company       = null;
    public String designation   = null;
    public String fullName      = null;
    public String iconName      = null;
    public String mobileNo      = null;
    public int fromUserId       =-1;
    /**
     * Only five fields are set here; company, designation, fullName, iconName and mobileNo stay
     * null until their setters run.
     */
    public InfoInvitation (int associationId, int associateId, String associateName, 
    					String associateType, int fromUserId) 
    {
    	this.associationId	= associationId;
    	this.associateId	= associateId;
    	this.associateName	= associateName;
    	this.associateType	= associateType;
        this.fromUserId     = fromUserId;
    }

	public int getAssociationId() {
		return associationId;
	}

	public int getAssociateId() {
		return associateId;
	}
	public String getAssociateName() {
		return associateName;
	}
	public String getAssociateType() {
		return associateType;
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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getFromUserId(){
        return fromUserId;
    }
}

/*
 * Mutable bean for one menu entry that ties a contact (mobile number, name, id) to a form (id,
 * name), plus an item type, an image name and a model-object string. There is only the default
 * constructor, so every field starts null until its setter is called. No equals or hashCode is
 * defined, so instances compare by identity.
 */
package com.callevik.android.types;

import java.util.UUID;

public class InfoChatSlidingMenuItem {
	private String 		mobileNo;
	private String		contactName;
	private UUID		formId;
	private String		itemType;
	private UUID		contactId;
	private String 		imageName;
	private String		formName;
	/**
	 * Held as a plain String; nothing here parses or checks it.
	 */
	private String		modelObject;
	
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public UUID getFormId() {
		return formId;
	}
	public void setFormId(UUID formId) {
		this.formId = formId;
	}
	public String getItemType() {
		return itemType;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public UUID getContactId() {
		return contactId;
	}
	public void setContactId(UUID contactId) {
		this.contactId = contactId;
	}
	/**
	 * @return the imageName
	 */
	public String getImageName() {
		return imageName;
	}
	/**
	 * @param imageName the imageName to set
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public String getFormName() {
		return formName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
	public String getModelObject() {
		return modelObject;
	}
	public void setModelObject(String modelObject) {
		this.modelObject = modelObject;
	}
	
	
}

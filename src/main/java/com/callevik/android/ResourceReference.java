/*
 * Serializable reference naming a target string plus optional UUIDs for a form, group, chat,
 * company, answer, report and workflow; any id not set stays null.
 */
package com.callevik.android;

import java.io.Serializable;
import java.util.UUID;

public class ResourceReference implements Serializable {

	/**
	 * Fixed id, so streams written by one build still deserialize in another while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -4989703552389298366L;

	private String target;
	
	private UUID formId;
	private UUID groupId;
	private UUID chatId;
	private UUID companyId;
	private UUID answerId;
	private UUID reportId;
	private UUID workFlowId;
	
	/**
	 * Sets only the target; every UUID stays null until its setter is called.
	 */
	public ResourceReference(String target){
		super();
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public UUID getFormId() {
		return formId;
	}

	public void setFormId(UUID formId) {
		this.formId = formId;
	}

	public UUID getGroupId() {
		return groupId;
	}

	public void setGroupId(UUID groupId) {
		this.groupId = groupId;
	}

	public UUID getChatId() {
		return chatId;
	}

	public void setChatId(UUID chatId) {
		this.chatId = chatId;
	}

	public UUID getCompanyId() {
		return companyId;
	}

	public void setCompanyId(UUID companyId) {
		this.companyId = companyId;
	}

	public UUID getAnswerId() {
		return answerId;
	}

	public void setAnswerId(UUID answerId) {
		this.answerId = answerId;
	}

	public UUID getReportId() {
		return reportId;
	}

	public void setReportId(UUID reportId) {
		this.reportId = reportId;
	}

	public UUID getWorkFlowId() {
		return workFlowId;
	}

	public void setWorkFlowId(UUID workFlowId) {
		this.workFlowId = workFlowId;
	}
	
	/**
	 * No-argument form, leaving the target and every id null.
	 */
	public ResourceReference(){
		super();
	}
}

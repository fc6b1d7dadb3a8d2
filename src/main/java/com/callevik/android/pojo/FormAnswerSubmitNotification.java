/*
 * Jackson-mapped bean carrying the form, group and answer identifiers of a form-answer submission
 * notice, where unknown JSON properties are skipped instead of failing deserialization.
 */
package com.callevik.android.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FormAnswerSubmitNotification {
	
	UUID formId;
	UUID groupId;
	UUID answerId;
	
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
	public UUID getAnswerId() {
		return answerId;
	}
	public void setAnswerId(UUID answerId) {
		this.answerId = answerId;
	}
	
}

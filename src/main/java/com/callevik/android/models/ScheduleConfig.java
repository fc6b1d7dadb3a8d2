/*
 * Carries a recurrence setting as an interval and a type string, read from JSON with unknown
 * properties ignored; both fields are boxed or reference types, so either is null when missing
 * from the input.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduleConfig implements Serializable {
    private static final long serialVersionUID = 2981276415675608454L;
    private Integer recurrenceInterval;
    private String recurrenceType;

    public Integer getRecurrenceInterval() {
        return this.recurrenceInterval;
    }

    public void setRecurrenceInterval(Integer recurrenceInterval) {
        this.recurrenceInterval = recurrenceInterval;
    }

    public String getRecurrenceType() {
        return this.recurrenceType;
    }

    public void setRecurrenceType(String recurrenceType) {
        this.recurrenceType = recurrenceType;
    }
}

/*
 * Holds a task's start and end window for Jackson. The two times have getters and setters, while
 * the two deadline types are only set here and reach JSON through @JsonProperty.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * When a task instance may start and must end (epoch milliseconds), with the deadline type of
 * each.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskCriteria implements Serializable {

    /**
     * Both times are boxed, so null means none was given, and unboxing a null throws a
     * NullPointerException.
     */
    private Long startTime;
    private Long endTime;
    @JsonProperty
    private String startDeadLine;
    @JsonProperty
    private String endDeadLine;

    public TaskCriteria() {
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setStartDeadLine(String startDeadLine) {
        this.startDeadLine = startDeadLine;
    }

    public void setEndDeadLine(String endDeadLine) {
        this.endDeadLine = endDeadLine;
    }
}

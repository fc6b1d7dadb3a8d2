package com.callevik.android.Jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One row of a broadcast report: a user's comment on the broadcast.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BroadcastReportResult {

    private String userName;

    private String comments;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}

/*
 * Holds one vote as a Jackson-mapped bean: voter name, user id and phone number, a vote id, a
 * timestamp, and the answers keyed by string. Each field is bound to the JSON key named in its
 * @JsonProperty annotation. The answers map starts empty, so it is non-null unless setAnswers
 * passes null.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.UUID;

public class ModelVote implements Serializable {

    @JsonProperty("userName")
    private String userName;

    @JsonProperty("voteId")
    private UUID voteId;

    @JsonProperty("timestamp")
    private Long timestamp;

    @JsonProperty("phoneNumber")
    private long phoneNumber;

    @JsonProperty("userId")
    private UUID userId;
    /**
     * LinkedHashMap keeps answers in insertion order; values are untyped, so readers must cast
     * each one.
     */
    @JsonProperty("answers")
    private LinkedHashMap<String, Object> answers = new LinkedHashMap<>();

    @JsonProperty("answers")
    public LinkedHashMap<String, Object> getAnswers() {
        return answers;
    }

    @JsonProperty("answers")
    public void setAnswers(LinkedHashMap<String, Object> answers) {
        this.answers = answers;
    }

    /**
     * Reads and writes the field bound to the "timestamp" key under a different accessor name.
     */
    public Long getTillTimestamp() {
        return timestamp;
    }

    public void setTillTimestamp(Long tillTimestamp) {
        this.timestamp = tillTimestamp;
    }

    /**
     * Primitive long, so an unset number reads as 0 and leading zeros cannot be kept.
     */
    public long getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(long phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public UUID getUserId() {
        return userId;
    }

    public void setUserId(UUID userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UUID getVoteId() {
        return voteId;
    }

    public void setVoteId(UUID voteId) {
        this.voteId = voteId;
    }
}

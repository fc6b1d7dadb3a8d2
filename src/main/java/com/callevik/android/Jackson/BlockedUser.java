/*
 * Jackson data holder for one blocked-user record: four string fields with plain accessors.
 * ignoreUnknown lets the incoming JSON carry extra properties without failing deserialization.
 */
package com.callevik.android.Jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockedUser {

    /**
     * Jackson derives the JSON property names from the getter and setter names, so renaming these
     * snake_case accessors changes the keys expected in the JSON.
     */
    private String userId, blocked_user_id, blocked_user_name, blocked_user_phone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBlocked_user_id() {
        return blocked_user_id;
    }

    public void setBlocked_user_id(String blocked_user_id) {
        this.blocked_user_id = blocked_user_id;
    }

    public String getBlocked_user_name() {
        return blocked_user_name;
    }

    public void setBlocked_user_name(String blocked_user_name) {
        this.blocked_user_name = blocked_user_name;
    }

    public String getBlocked_user_phone() {
        return blocked_user_phone;
    }

    public void setBlocked_user_phone(String blocked_user_phone) {
        this.blocked_user_phone = blocked_user_phone;
    }
}

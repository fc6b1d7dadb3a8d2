/*
 * Holds the signed-in user's data as Jackson reads it, skipping keys it does not know. The class
 * has only getters. The getters return the held sets and lists themselves, so a caller that
 * changes one changes this user.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

/**
 * The logged-in user as the login and user-updated payloads send it: identity, the contact sets
 * by relation, the company profiles, the groups and the ids of the favourite navigation nodes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelUser implements Serializable {

    private UUID userId;
    private String name;
    private String email;
    private String phone;
    private String imageUrl;
    /**
     * Starts empty, so getFriends returns an empty set rather than null when the payload omits
     * friends. The same holds for the other three sets and the two lists below.
     */
    private HashSet<ModelContact> friends = new HashSet<>();
    private HashSet<ModelContact> blocked = new HashSet<>();
    private HashSet<ModelContact> receivedInvites = new HashSet<>();
    private HashSet<ModelContact> sentInvites = new HashSet<>();
    private ArrayList<ModelCompanyUserProfile> profiles = new ArrayList<>();
    private ArrayList<ModelGroup> groups = new ArrayList<>();
    /**
     * Unlike the collections above, this has no initial value, so getFavoriteNodes returns null
     * when the payload omits it and callers must check for null.
     */
    private ArrayList<UUID> favoriteNodes;

    public UUID getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public HashSet<ModelContact> getFriends() {
        return friends;
    }

    public HashSet<ModelContact> getBlocked() {
        return blocked;
    }

    public HashSet<ModelContact> getReceivedInvites() {
        return receivedInvites;
    }

    public HashSet<ModelContact> getSentInvites() {
        return sentInvites;
    }

    public ArrayList<ModelCompanyUserProfile> getProfiles() {
        return profiles;
    }

    public ArrayList<ModelGroup> getGroups() {
        return groups;
    }

    public ArrayList<UUID> getFavoriteNodes() {
        return favoriteNodes;
    }
}

/*
 * Carries one pickable entity through the forward flow. The three constructor values fix its
 * identity, and setters add display details and the selected, cannot-remove, admin and
 * closed-group flags. equals and hashCode look only at id and type, so a set treats the same
 * entity with different flags as one. The Parcel constructor and writeToParcel must list the ten
 * fields in the same order and encoding, since a Parcel carries no field names.
 */
package com.callevik.android.forwardMessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.callevik.android.utils.code.It;

import java.io.Serializable;
import java.util.UUID;

/**
 * A group or contact offered or chosen in the forward pickers. The entity id is the group id or
 * the user id as text, and the entity type one of ForwardSelectedMemberTypes. It travels in
 * bundles both as Parcelable and as Serializable list elements.
 */
public class SelectedMember implements Parcelable, Serializable {

    private String entityId;
    private String entityType;
    private String entityName;
    private UUID companyId;
    private String designation;
    private String profilePictureUrl;
    private boolean selected;
    private boolean cannotRemove;
    private boolean groupAdmin;
    private boolean closeGroup;

    /**
     * Every other field starts as null or false until its setter runs.
     */
    public SelectedMember(String entityId, String entityType, String entityName) {
        this.entityId = entityId;
        this.entityType = entityType;
        this.entityName = entityName;
    }

    protected SelectedMember(Parcel in) {
        entityId = in.readString();
        entityType = in.readString();
        entityName = in.readString();
        // companyId travels as text. A null is written as a null string and read back as null. Any
        // other text goes through UUID.fromString, which rebuilds the value written by toString.
        String company = in.readString();
        companyId = company != null ? UUID.fromString(company) : null;
        designation = in.readString();
        profilePictureUrl = in.readString();
        // Each flag is one byte, 1 for true and 0 for false, and any non-zero byte reads as true.
        selected = in.readByte() != 0;
        cannotRemove = in.readByte() != 0;
        groupAdmin = in.readByte() != 0;
        closeGroup = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entityId);
        dest.writeString(entityType);
        dest.writeString(entityName);
        dest.writeString(companyId != null ? companyId.toString() : null);
        dest.writeString(designation);
        dest.writeString(profilePictureUrl);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (cannotRemove ? 1 : 0));
        dest.writeByte((byte) (groupAdmin ? 1 : 0));
        dest.writeByte((byte) (closeGroup ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * The platform uses this to rebuild members, for example when ForwardActivity.onCreate reads
     * SELECTED_MEMBERS with getParcelableArrayListExtra.
     */
    public static final Creator<SelectedMember> CREATOR = new Creator<SelectedMember>() {
        @Override
        public SelectedMember createFromParcel(Parcel in) {
            return new SelectedMember(in);
        }

        @Override
        public SelectedMember[] newArray(int size) {
            return new SelectedMember[size];
        }
    };

    /**
     * The same entity: same id and type. Selection and display flags are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectedMember)) return false;
        SelectedMember other = (SelectedMember) o;
        return It.isSame(entityId, other.entityId) && It.isSame(entityType, other.entityType);
    }

    @Override
    public int hashCode() {
        // Lowercases id and type before hashing, so values differing only in letter case hash
        // alike, and a null part counts as 0. For id "42" and a null type, "42".hashCode() is
        // 52*31 + 50 = 1662. Times 31 that is 51522, and adding 0 gives 51522.
        return (entityId != null ? entityId.toLowerCase().hashCode() : 0) * 31
                + (entityType != null ? entityType.toLowerCase().hashCode() : 0);
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityName() {
        return entityName;
    }

    public UUID getCompanyId() {
        return companyId;
    }

    public void setCompanyId(UUID companyId) {
        this.companyId = companyId;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCannotRemove() {
        return cannotRemove;
    }

    public void setCannotRemove(boolean cannotRemove) {
        this.cannotRemove = cannotRemove;
    }

    public boolean isGroupAdmin() {
        return groupAdmin;
    }

    public void setGroupAdmin(boolean groupAdmin) {
        this.groupAdmin = groupAdmin;
    }

    public boolean isCloseGroup() {
        return closeGroup;
    }

    public void setCloseGroup(boolean closeGroup) {
        this.closeGroup = closeGroup;
    }
}

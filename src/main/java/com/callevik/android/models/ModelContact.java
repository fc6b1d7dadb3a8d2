/*
 * Three mappings meet in this class: ORMLite columns, Jackson JSON and the Android Parcel format.
 * The user id is kept as text so it can be the primary key, and getUserId and setUserId convert it
 * to and from UUID on each call. The Parcel constructor and writeToParcel must list the fields in
 * the same order, or values land in the wrong fields.
 */
package com.callevik.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

/**
 * A contact of the logged-in user (friend, colleague, invite or blocked user), keyed by the
 * contact's user id, which is stored as text in the "id" column. type holds the relation: FRIEND,
 * COLLEAGUE, INVITE_EXISTS, SENT_INVITE or BLOCKED. It travels in bundles as Serializable and
 * as Parcelable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "contact_info")
public class ModelContact extends BaseModel implements Serializable, Parcelable {

    /**
     * Fixed names for four columns; the other columns take ORMLite's default, the field name.
     */
    public static final String USER_ID = "id";
    public static final String NAME = "name";
    public static final String PHONE = "phone";
    public static final String TYPE = "type";

    /**
     * Primary key as text: setUserId(u) stores u.toString() and getUserId parses it back, so the
     * same UUID always gives the same key.
     */
    @DatabaseField(columnName = USER_ID, id = true)
    private String id;
    @DatabaseField(columnName = NAME)
    private String name;
    @DatabaseField(columnName = PHONE)
    private String phone;
    @DatabaseField(columnName = TYPE)
    private String type;
    @DatabaseField
    private String imageUrl;
    @DatabaseField
    private String email;
    @DatabaseField
    private String designation;
    @DatabaseField
    private UUID companyId;
    @DatabaseField
    private String role;
    @DatabaseField
    private String deviceName;
    @DatabaseField
    private Long latestMessageTimeStamp;
    @DatabaseField
    private String lastReceivedMessage;
    /**
     * Boxed so a row without a count reads as null; getUnReadMessageCount turns that into 0.
     */
    @DatabaseField
    private Integer unReadMessageCount;
    /**
     * Selection state in contact pickers; not stored.
     */
    private boolean selected;

    public ModelContact() {
    }

    public ModelContact(UUID userId, String type, String phone, String name, String imageUrl) {
        // Goes through setUserId, so a null userId leaves the key null.
        setUserId(userId);
        this.type = type;
        this.phone = phone;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    protected ModelContact(Parcel in) {
        // Reads in exactly the order writeToParcel writes; adding or moving a field on one side
        // only shifts every later value.
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        type = in.readString();
        imageUrl = in.readString();
        email = in.readString();
        designation = in.readString();
        String company = in.readString();
        // A null company was written as a null string, so it is read back as null instead of being
        // parsed, since UUID.fromString(null) would throw.
        companyId = company != null ? UUID.fromString(company) : null;
        role = in.readString();
        deviceName = in.readString();
        // readValue keeps null: writeValue tagged the value with its type, so a null Long comes
        // back as null rather than 0.
        latestMessageTimeStamp = (Long) in.readValue(Long.class.getClassLoader());
        lastReceivedMessage = in.readString();
        unReadMessageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // One byte for the flag: 1 for true, 0 for false.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(type);
        dest.writeString(imageUrl);
        dest.writeString(email);
        dest.writeString(designation);
        dest.writeString(companyId != null ? companyId.toString() : null);
        dest.writeString(role);
        dest.writeString(deviceName);
        dest.writeValue(latestMessageTimeStamp);
        dest.writeString(lastReceivedMessage);
        dest.writeValue(unReadMessageCount);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild contacts, and arrays of them,
     * from a parcel.
     */
    public static final Creator<ModelContact> CREATOR = new Creator<ModelContact>() {
        @Override
        public ModelContact createFromParcel(Parcel in) {
            return new ModelContact(in);
        }

        @Override
        public ModelContact[] newArray(int size) {
            return new ModelContact[size];
        }
    };

    public UUID getUserId() {
        // Parses on every call; an id that is not UUID text makes UUID.fromString throw
        // IllegalArgumentException.
        return id == null ? null : UUID.fromString(id);
    }

    public void setUserId(UUID userId) {
        this.id = userId == null ? null : userId.toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The contact's display name, the same value as getName.
     */
    @JsonIgnore
    public String getUserName() {
        // @JsonIgnore keeps this alias out of the JSON, so the name is written once, under name.
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public UUID getCompanyId() {
        return companyId;
    }

    public void setCompanyId(UUID companyId) {
        this.companyId = companyId;
    }

    public String getRole() {
        return role;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Long getLatestMessageTimeStamp() {
        return latestMessageTimeStamp;
    }

    public void setLatestMessageTimeStamp(Long latestMessageTimeStamp) {
        this.latestMessageTimeStamp = latestMessageTimeStamp;
    }

    public String getLastReceivedMessage() {
        return lastReceivedMessage;
    }

    public void setLastReceivedMessage(String lastReceivedMessage) {
        this.lastReceivedMessage = lastReceivedMessage;
    }

    /**
     * A count never stored reads as 0.
     */
    public Integer getUnReadMessageCount() {
        return unReadMessageCount == null ? 0 : unReadMessageCount;
    }

    public void setUnReadMessageCount(Integer unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public boolean isSelected() {
        // selected has no column, so a contact loaded from the table starts unselected, while
        // parcels and Java serialization carry its current value.
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

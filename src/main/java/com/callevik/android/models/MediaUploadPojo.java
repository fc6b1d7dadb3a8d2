package com.callevik.android.models;

import com.callevik.android.tools.UtilitiesFile;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Body of the media upload-URL requests: the file's content type, name, extension and size (as
 * text) and where it belongs (group, or company with a profile type). Without a group the user's
 * own upload URLs are asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaUploadPojo implements Serializable {

    private String contentType;
    @JsonProperty
    private String fileName;
    @JsonProperty
    private String fileExtension;
    private String fileSize;
    private String groupId;
    @JsonProperty
    private String companyId;
    @JsonProperty
    private String profileType;

    public MediaUploadPojo() {
    }

    /**
     * Describes the local file of mediaAnswer. The group is taken from a chat or directory media
     * parent; other parents leave it unset.
     */
    public MediaUploadPojo(MediaAnswer mediaAnswer, Object parentObject) {
        contentType = mediaAnswer.getContentType();
        fileName = mediaAnswer.getName();
        fileExtension = UtilitiesFile.getFileExtension(mediaAnswer.getLocalUri());
        fileSize = String.valueOf(mediaAnswer.getSize());
        if (parentObject instanceof ModelChat) {
            if (((ModelChat) parentObject).getGroupId() != null)
                groupId = ((ModelChat) parentObject).getGroupId().toString();
        } else if (parentObject instanceof ModelMedia) {
            groupId = ((ModelMedia) parentObject).getGroupId();
        }
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }
}

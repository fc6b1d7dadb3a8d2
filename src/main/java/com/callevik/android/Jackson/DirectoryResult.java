/*
 * Jackson bean holding a directory's id and display name; the class annotation makes any other key
 * in the server reply be skipped instead of failing the read.
 */
package com.callevik.android.Jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A media directory that can be imported into a group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DirectoryResult {

    private String directoryId;

    private String name;

    public String getDirectoryId() {
        return directoryId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

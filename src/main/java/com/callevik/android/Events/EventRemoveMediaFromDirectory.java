package com.callevik.android.Events;

/**
 * Event naming a media item by three public string ids: group, directory and media, in the same
 * order as the constructor arguments.
 */
public class EventRemoveMediaFromDirectory {
    public String groupId,directoryId,mediaId;
    public EventRemoveMediaFromDirectory(String groupId,String directoryId,String mediaId){
        this.groupId=groupId;
        this.directoryId = directoryId;
        this.mediaId = mediaId;
    }
}

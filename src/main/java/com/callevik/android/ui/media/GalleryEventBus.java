package com.callevik.android.ui.media;

import com.callevik.android.models.MediaAnswer;

/**
 * Carries one media item's id, answer and name. Fields are public and also have setters, and the
 * constructor stores the MediaAnswer reference as given, so any holder can change the item after
 * it is handed on.
 */
public class GalleryEventBus  {


    public String uniqueId;
    public MediaAnswer mediaAnswer;
    public String name;

    public GalleryEventBus(String uniqueId, MediaAnswer mediaAnswer , String name) {
        this.uniqueId = uniqueId;
        this.mediaAnswer = mediaAnswer;
        this.name = name;
    }

    /**
     * This method will return the uniqueId of Media Type.
     *
     * @return uniqueId
     */
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * This method will set the uniqueId of Media Type.
     *
     * @param uniqueId for the Media Type
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * This method will return the mediaAnswer Type.
     *
     * @return mediaAnswer object
     */
    public MediaAnswer getMediaAnswer() {
        return mediaAnswer;
    }

    /**
     * This method will set the mediaAnswer Type.
     *
     * @param mediaAnswer object for the Media Type
     */
    public void setMediaAnswer(MediaAnswer mediaAnswer) {
        this.mediaAnswer = mediaAnswer;
    }

    /**
     * This method will return the name Type.
     *
     * @return name object
     */
    public String getName() {
        return name;
    }

    /**
     * This method will set the name Type.
     *
     * @param name object of Media Type
     */
    public void setName(String name) {
        this.name = name;
    }
}

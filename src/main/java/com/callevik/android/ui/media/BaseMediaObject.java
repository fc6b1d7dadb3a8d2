/*
 * A Serializable holder for a media item's id, MediaAnswer and name, set once in the constructor.
 * Being Serializable lets a list of these travel as an intent extra.
 */
package com.callevik.android.ui.media;

import com.callevik.android.models.MediaAnswer;

import java.io.Serializable;

public class BaseMediaObject implements BaseMediaInterface, Serializable {


    private String uniqueId;
    private MediaAnswer mediaAnswer;
    String name;


    public BaseMediaObject(String uniqueId, MediaAnswer mediaAnswer , String name) {
        this.uniqueId = uniqueId;
        this.mediaAnswer = mediaAnswer;
        this.name = name;
    }


    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public MediaAnswer getMediaAnswer() {
        return mediaAnswer;
    }

    @Override
    public String getName() {
        return name;
    }
}

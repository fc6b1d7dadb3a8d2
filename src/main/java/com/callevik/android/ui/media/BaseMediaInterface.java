/*
 * Contract for a media item: a unique id, its MediaAnswer and a name.
 */
package com.callevik.android.ui.media;

import com.callevik.android.models.MediaAnswer;

public interface BaseMediaInterface {

    String getUniqueId();

    MediaAnswer getMediaAnswer();

    String getName();
}

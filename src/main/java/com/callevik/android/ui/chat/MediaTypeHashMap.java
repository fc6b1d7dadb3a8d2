package com.callevik.android.ui.chat;

import java.util.HashMap;

public class MediaTypeHashMap {

    HashMap<String, String> mediaTypeHashMap = new HashMap<>();

    public MediaTypeHashMap(){
        mediaTypeHashMap.put("image/jpeg", "JPEG");
        mediaTypeHashMap.put("audio/mpeg", "MPEG");
        mediaTypeHashMap.put("application/pdf", "PDF");
        mediaTypeHashMap.put("video/*", "VIDEO");
    }

    public HashMap<String, String> getMediaTypeHashMap() {
        return mediaTypeHashMap;
    }

    /**
     * Replaces the whole map, including the entries set by the constructor.
     */
    public void setMediaTypeHashMap(HashMap<String, String> mediaTypeHashMap) {
        this.mediaTypeHashMap = mediaTypeHashMap;
    }
}

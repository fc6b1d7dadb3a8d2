package com.callevik.android.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * A form answer drawn on the tracker map at its location.
 */
public class ModelOverlay {

    public LatLng latLng;
    public ModelFormAnswer modelFormAnswer;

    public ModelOverlay() {
    }
}

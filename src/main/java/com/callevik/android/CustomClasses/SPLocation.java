/*
 * Location subclass prepared for Jackson: unknown JSON properties are ignored, and the no-argument
 * constructor copies a shared Location with an empty provider.
 */
package com.callevik.android.CustomClasses;

import android.location.Location;
import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SPLocation extends Location {

    public SPLocation(java.lang.String provider){
        super(provider);
    }
    public SPLocation(android.location.Location l){
        super(l);
    }
    static Location location=new Location("");
    public SPLocation(){
        super(location);
    }
    private Bundle mExtras = null;
}

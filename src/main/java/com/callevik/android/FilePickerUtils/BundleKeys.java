/*
 * String constants for the public-temp, folder-name and folder-location keys, kept in one place.
 */
package com.callevik.android.FilePickerUtils;

public interface BundleKeys {
    String PUBLIC_TEMP = "pl.aprilapps.public_temp";

    String FOLDER_NAME = "pl.aprilapps.folder_name";

    String FOLDER_LOCATION = "pl.aprilapps.folder_location";
}

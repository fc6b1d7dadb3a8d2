/*
 * Callback that passes an address string together with its latitude and longitude.
 */
package com.callevik.android.ui.form.helper;

public interface FieldHelperInterface {
    void setAddressLocation(String address, double lat, double lng);
}

package com.callevik.android.CountryCodeUtils;

/**
 * Called by the formatting watcher after every edit, with separators and the leading '+' included.
 */
public interface OnPhoneChangedListener {

    /**
     * Called after each change in the EditText widget with the current, formatted text.
     *
     * @param phoneNumber The current phone number text.
     */
     void onPhoneChanged(String phoneNumber);
}

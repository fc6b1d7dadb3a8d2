/*
 * Empty class with only a public no-argument constructor and no state.
 */
package com.callevik.android.ContactsUtil;

public class ContactUtil {
    public ContactUtil() {
    }
}

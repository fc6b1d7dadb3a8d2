/*
 * Supplies a screen name; the case activity returns its TAG.
 */
package com.callevik.android.ui.base;

public interface IEventInterface {
    String getScreenName();
}

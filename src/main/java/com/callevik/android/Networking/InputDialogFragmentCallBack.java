/*
 * Receives the text the user entered in an input dialog.
 */
package com.callevik.android.Networking;

public interface InputDialogFragmentCallBack {
    void enteredText(String text);
}

/*
 * Callback carrying a file path and the name the user confirmed.
 */
package com.callevik.android;

public interface FileNameClickListener {
    void onOkButtonClicked(String filePath, String name);
}

/*
 * Callback contract with one method that passes a boolean flag to its implementer.
 */
package com.callevik.android.ui.CircularProgress;

public interface ProgressListener {
    void setProgressListener(boolean f);
}

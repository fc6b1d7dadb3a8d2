/*
 * Holds the localized label for the delete post option.
 */
package com.callevik.android.models;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;

public class PostOptions {
    /**
     * Resolved once when the class initializes, so the application instance must exist by then and
     * the value does not follow later locale changes.
     */
    public static final String DELETE = ApplicationFile.getInstance().getApplicationContext().getString(R.string.delete);
}

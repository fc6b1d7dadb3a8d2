/*
 * Holds a bitmap together with a page count in public fields.
 */
package com.callevik.android.attachmentSelection;

import android.graphics.Bitmap;

public class WrapperAsyncTask {

    public Bitmap bitmap;
    public int pages;
}

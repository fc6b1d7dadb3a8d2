/*
 * Gives EasyImage.Callbacks do-nothing error and cancel handlers, so subclasses need not write
 * them, and errors and cancellations are silently dropped.
 */
package com.callevik.android.FilePickerUtils;

public abstract class DefaultCallback implements EasyImage.Callbacks {
    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
        //nothing
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
        //nothing
    }
}

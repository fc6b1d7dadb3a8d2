/*
 * Bundles a text label with a Bitmap and an untyped associated object. It only holds references
 * and does no drawing or loading.
 */
package com.callevik.android.models;

import android.graphics.Bitmap;

public class ImageTextModel {
    private String text;
    private Bitmap drawableImageResource;
    /**
     * Typed as Object, so readers must know what was stored and cast it back themselves.
     */
    private Object associatedObject;
    public ImageTextModel(String text, Bitmap drawableImageResource, Object associatedObject) {
        this.text = text;
        this.drawableImageResource = drawableImageResource;
        this.associatedObject = associatedObject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bitmap getDrawableImageResource() {
        return drawableImageResource;
    }

    public void setDrawableImageResource(Bitmap drawableImageResource) {
        this.drawableImageResource = drawableImageResource;
    }

    public Object getAssociatedObject() {
        return associatedObject;
    }

    public void setAssociatedObject(Object associatedObject) {
        this.associatedObject = associatedObject;
    }
}

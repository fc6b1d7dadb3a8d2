/*
 * Subclasses Glide's RequestBuilder without adding behaviour, so requests carry the app's own
 * type. The constructor is package-private, so only classes in this package, such as
 * GlideRequests, can create one.
 */
package com.callevik.android.widgets;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * RequestBuilder created by {@link GlideRequests#as(Class)} for every request of the app.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}

/*
 * Overrides apply only to narrow its return type, so chained calls stay GlideOptions. The cast
 * holds because the base method returns this object or a same-class copy.
 */
package com.callevik.android.widgets;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions type that {@link GlideRequests} stores as its default options.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }
}

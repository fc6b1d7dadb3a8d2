// Stand-in for an ExoPlayer class that the served 2.14.2 no longer has.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.lang.reflect.Field;

/**
 * Stand-in for ExoPlayer's removed ExoPlayerFactory: builds the player with the served
 * SimpleExoPlayer.Builder. The builder needs a Context, which the old three-argument call does
 * not pass, so the one the DefaultRenderersFactory was made with is used.
 */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer.Builder(contextOf(renderersFactory), renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
    }

    private static Context contextOf(RenderersFactory renderersFactory) {
        try {
            Field field = DefaultRenderersFactory.class.getDeclaredField("context");
            field.setAccessible(true);
            return (Context) field.get(renderersFactory);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("A DefaultRenderersFactory is needed to find the Context", e);
        }
    }
}

/*
 * Process-wide singleton that keeps decoded bitmaps in an LruCache sized in kilobytes to half the
 * heap limit, plus a separate map of rotation angles under the same keys. Bitmaps added with a
 * rotation are first recompressed to JPEG at the given quality and decoded again. As a
 * ComponentCallbacks2 it clears or halves the bitmap cache on memory-trim signals once registered.
 * The rotation map is not trimmed along with the cache, so getBitmapRotationPair returns null
 * after a bitmap is evicted even though its rotation entry remains.
 */
package com.callevik.android.cache;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.core.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * BitmapInMemoryLruCache - in-memory LRU cache implementation for images
 */
public class BitmapInMemoryLruCache implements ComponentCallbacks2 {

    private LruCache<String, Bitmap> mInMemoryBitmapCache;
    private HashMap<String, Float> mInMemoryBitmapRotation;

    private static BitmapInMemoryLruCache sInstance;

    /**
     * Lazily creates the single instance under the class lock, so two threads cannot each build
     * one.
     */
    public static BitmapInMemoryLruCache getInstance() {
        synchronized (BitmapInMemoryLruCache.class) {
            if (sInstance == null) {
                sInstance = new BitmapInMemoryLruCache();
            }
        }

        return sInstance;
    }

    private BitmapInMemoryLruCache() {
        // Find the maximum memory JVM will allow for this app
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use only half of the total available memory
        final int cacheSize = maxMemory / 2;

        // Example: a 256 MB heap limit gives 262144 KB and a cacheSize of 131072 KB; a 1000x1000
        // ARGB_8888 bitmap is 4,000,000 bytes, counted as 3906 KB.
        mInMemoryBitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in Kilobytes
                return bitmap.getByteCount() / 1024;
            }
        };

        mInMemoryBitmapRotation = new HashMap<>();
    }

    public void addBitmap(@NonNull String key, @NonNull Bitmap bitmap) {
        mInMemoryBitmapCache.put(key, bitmap);
    }

    @Nullable
    public Bitmap getBitmap(@NonNull String key) {
        return mInMemoryBitmapCache.get(key);
    }

    public void addBitmapWithRotation(@NonNull String bitmapAbsolutePath, @NonNull Bitmap bitmap,
                                      float rotation, int imageQuality) {
        mInMemoryBitmapCache.put(bitmapAbsolutePath, compressBitmap(bitmap, imageQuality));
        mInMemoryBitmapRotation.put(bitmapAbsolutePath, rotation);
    }

    @Nullable
    public Pair<Bitmap, Float> getBitmapRotationPair(@NonNull String key) {
        // Returns null when the bitmap is absent; when present, the rotation is null for bitmaps
        // stored through addBitmap.
        if (getBitmap(key) == null) {
            return null;
        }

        return new Pair<>(mInMemoryBitmapCache.get(key), mInMemoryBitmapRotation.get(key));
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_MODERATE and higher clear everything; levels from BACKGROUND up to MODERATE
        // halve the current size, e.g. 40000 KB in use evicts least recently used entries until at
        // most 20000 KB remain.
        if (level >= TRIM_MEMORY_MODERATE) {
            mInMemoryBitmapCache.evictAll();
        } else if (level >= TRIM_MEMORY_BACKGROUND) {
            mInMemoryBitmapCache.trimToSize(mInMemoryBitmapCache.size() / 2);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    /**
     * Round-trips through JPEG so the stored bitmap carries the loss of the chosen quality (0 to
     * 100); the result is a newly decoded bitmap and, being JPEG, has no alpha.
     */
    public static Bitmap compressBitmap(Bitmap photo, int quality) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()));
    }
}

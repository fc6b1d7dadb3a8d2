package com.callevik.android.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Loads video frames as thumbnails off the main thread and keeps them in a memory cache. A
 * thumbnail is set only if the image view's tag still holds the same path, so recycled views do
 * not show a frame of another video.
 */
public class VideoThumbLoader {

    private final LruCache<String, Bitmap> cache;

    public VideoThumbLoader() {
        // A quarter of the available memory, counted in kilobytes.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 4)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public void showThumbByAsynctack(String path, ImageView imageView) {
        if (path == null) {
            return;
        }
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
        } else {
            new ThumbTask(path, imageView).execute();
        }
    }

    private class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
        private final String path;
        private final ImageView imageView;

        ThumbTask(String path, ImageView imageView) {
            this.path = path;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            cache.put(path, bitmap);
            if (path.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}

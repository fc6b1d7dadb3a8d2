/*
 * Shows images in ImageViews from local paths or URLs by handing them to ImageLoader or Glide,
 * switches progress and cancel views as loading moves on, and can open the loaded image in
 * ImageViewerActivity on tap. Local paths that exist on disk are first turned into file or content
 * URIs, and anything else goes to the loader as it is. Static helpers also build letter-avatar
 * drawables and circular bitmaps for profile images. initImageLoader must run before any
 * ImageLoader call here, because it builds the default options and the auth header that the other
 * overloads use. For one load with many settings, an ImageHelperBuilder fills an instance whose
 * loadImage() does the work.
 */
package com.callevik.android.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.callevik.android.ApplicationFile;
import com.callevik.android.CustomImageDownaloder;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.ImageViewerActivity;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.R;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.onClicks.OnClickListenerOpenImageInGallery;
import com.amulyakhare.textdrawable.TextDrawable;
import com.callevik.android.widgets.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ImageHelper {

    /**
     * Path or URL to show; loadImage() may replace it with a FileProvider content URI when it
     * names a file on disk.
     */
    private String imageUri;
    private ImageView imageView;
    /**
     * Any View can go here; only a CircularProgressView also gets indeterminate or percent
     * progress, other views are only shown and hidden.
     */
    private View progressBar;
    /**
     * May be null; loadImage() falls back to the application for FileProvider and to the
     * foreground context once loading completes.
     */
    private Context context;
    /**
     * Read with Boolean.TRUE.equals, so null counts as false.
     */
    private Boolean openImageOnTap;
    private DisplayImageOptions displayImageOptions;
    /**
     * Stays null until loadImage() runs with a non-null imageUri; getImageAware returns it.
     */
    private ImageAware imageAware;
    /**
     * Zero means no placeholder was chosen, and loadImage() then uses the default thumbnail
     * vector.
     */
    private int placeHolderDrawable;
    /**
     * When set, it takes over failure handling completely: the progress and cancel views are then
     * left as they are.
     */
    private ImageLoadFailure imageLoadFailure;
    private ArrayList<String> imageUris;
    private View cancelButtonView;
    /**
     * Encoded image bytes shown at once as a preview; they take priority over the placeholder
     * resource.
     */
    private byte[] thumbnailImageByteArray;

    /**
     * Maps each media URL of the last group loaded by setMediaUrlHashMap to its index in
     * mediaUrls; both statics are shared by all callers.
     */
    private static HashMap<Object, Object> mediaUrlHashMap;
    private static ArrayList<String> mediaUrls;

    public ImageHelper() {
    }

    public ImageHelper(String imageUri, ImageView imageView, View progressBar, Context context, Boolean openImageOnTap, DisplayImageOptions displayImageOptions, int placeHolderDrawable, ImageLoadFailure imageLoadFailure, ArrayList<String> imageUris, View cancelButtonView, byte[] thumbnailImageByteArray) {
        this.imageUri = imageUri;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.context = context;
        this.openImageOnTap = openImageOnTap;
        this.displayImageOptions = displayImageOptions;
        this.placeHolderDrawable = placeHolderDrawable;
        this.imageLoadFailure = imageLoadFailure;
        this.imageUris = imageUris;
        this.cancelButtonView = cancelButtonView;
        this.thumbnailImageByteArray = thumbnailImageByteArray;
    }

    /**
     * Center-crops the bitmap to a square with the shorter side and masks it to a circle: the oval
     * is drawn first, then SRC_IN keeps bitmap pixels only where the oval is. For a 200x100 input,
     * width is 100 and the draw offset is ((100-200)/2, 0) = (-50, 0), so the middle 100 columns
     * are kept. The input is recycled, so callers must not use it afterward; loadProfileImage
     * passes a copy so the loader's own bitmap is left intact.
     */
    protected static Bitmap getCircularBitmap(Bitmap bitmap) {
        Bitmap output;
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight());

        output = Bitmap.createBitmap(
                width,
                width,
                Bitmap.Config.ARGB_8888
        );

        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        final Rect rect = new Rect(0, 0, width, width);

        canvas.drawOval(new RectF(rect), paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Offsets are zero or negative, which centers the larger dimension over the square.
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2, (width - bitmap.getHeight()) / 2, paint);

        bitmap.recycle();

        return output;
    }

    /**
     * Returns a bitmap the same size as the input, masked to a circle centered in it with radius
     * half the width. A 300x200 input gives a circle of radius 150 centered at (150, 100), so its
     * top and bottom run past the edges and those rows stay fully covered. Unlike
     * getCircularBitmap, the input is not recycled.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so pixels outside the circle stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this color matters, because SRC_IN then takes the color from the
        // bitmap.
        paint.setColor(0xff424242);


        canvas.drawCircle(
                bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Uses the app-wide default options from initImageLoader, so they must exist before this is
     * called.
     */
    public static void loadImage(String imageUri, ImageView imageView, final View progressBar, final Context context, final Boolean openImageOnTap) {
        loadImage(imageUri, imageView, progressBar, context, openImageOnTap, ApplicationFile.getInstance().defaultOptions);
    }

    public static void loadImage(String imageUri, ImageView imageView, final View progressBar, final Context context, final Boolean openImageOnTap, DisplayImageOptions displayImageOptions) {
        loadImage(imageUri, imageView, progressBar, context, openImageOnTap, displayImageOptions, R.drawable.vector_thumbnail_image);
    }

    public static void loadImage(String imageUri, ImageView imageView, final View progressBar, final Context context, final Boolean openImageOnTap, int placeHolderDrawableResource) {
        loadImage(imageUri, imageView, progressBar, context, openImageOnTap, ApplicationFile.getInstance().defaultOptions, placeHolderDrawableResource);
    }

    public static void loadImage(String imageUri, final ImageView imageView, final View progressBar, final Context context, final Boolean openImageOnTap, DisplayImageOptions options, int placeHolderDrawableResource) {
        imageView.setImageResource(placeHolderDrawableResource);
        // Any string is tried as a file path first; URLs don't exist on disk and pass through
        // unchanged.
        File f = new File(imageUri);
        String decodeUri = imageUri;
        if (f.exists()) {
            decodeUri = Uri.fromFile(f).toString();
        }
        ImageAware imageAware = new ImageViewAware(imageView, false);

        ImageLoader.getInstance().displayImage(decodeUri, imageAware, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failure always shows the default thumbnail, not the placeholder the caller
                // passed.
                imageView.setImageResource(R.drawable.vector_thumbnail_image);
                if (progressBar != null) {
                    // INVISIBLE keeps the progress view's layout space after a failure, while
                    // success uses GONE and frees it.
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onLoadingComplete(String finalImageUri, View view, Bitmap loadedImage) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                imageView.setImageBitmap(loadedImage);

                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (openImageOnTap) {
                    imageView.setOnClickListener(new OnClickListenerOpenImageInGallery(finalImageUri, context));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {

                // Percent progress is set only on a CircularProgressView; with 512 of 2048 bytes
                // read, 512*100/2048 rounds to 25.
                if (progressBar instanceof CircularProgressView) {

                    int currentPercent = Math.round(current * 100.0F / total);
                    ((CircularProgressView) progressBar).setProgress(currentPercent);
                }

            }
        });
    }

    /**
     * Returns true whenever the file exists, even if no content type is found and nothing gets
     * loaded, and false for paths that aren't on disk. GIFs go through Glide's asGif so they
     * animate, and other types take the plain Glide load. Loading is tied to the app's foreground
     * context rather than the given one, which is only used for the tap listener. openImageOnTap
     * must be non-null, since it is unboxed.
     */
    public static boolean loadLocalImage(String imageUri, ImageView imageView, Context context, Boolean openImageOnTap) {
        File f = new File(imageUri);
        if (f.exists()) {
            // The file URI is decoded so that percent-escaped characters are turned back into
            // plain ones before the content-type lookup and Glide.
            String decodeUri = Uri.decode(Uri.fromFile(f).toString());
            if (openImageOnTap) {
                imageView.setOnClickListener(new OnClickListenerOpenImageInGallery(imageUri, context));
            }
            HashMap<String, String> stringStringHashMap = UtilitiesFile.getFileContentType(decodeUri);
            if (stringStringHashMap != null) {
                String fileType = stringStringHashMap.get("type");
                if (fileType != null && fileType.toLowerCase().contains("gif")) {
                    Glide.with(ApplicationFile.getInstance().
                            getForeGroundContext()).
                            asGif().load(decodeUri).into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    Glide.with(ApplicationFile.getInstance().
                            getForeGroundContext()).load(decodeUri).into(imageView);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

            }
            return true;
        }
        return false;

    }

    /**
     * Rebuilds the shared URL list for the group and indexes it by position: for [a, b, c] the map
     * holds a=0, b=1, c=2. If a URL is listed twice, its later index wins, so [a, b, a] maps a to
     * 2.
     */
    public static void setMediaUrlHashMap(UUID groupId) {
        mediaUrls = SPOrmliteHelper.getAllMediaUrlsOfAGroup(groupId);
        mediaUrlHashMap = new HashMap<>();
        int i = 0;
        for (String url : mediaUrls) {
            mediaUrlHashMap.put(url, i);
            i++;
        }
    }

    /**
     * Shows the image without options or listeners and, when openImageOnTap is true (it must not
     * be null), adds a tap that opens ImageViewerActivity on the whole group. mediaParams must
     * hold the group's UUID under "groupId". The position sent is the index of localImageUrl in
     * the group list, so it must match a stored URL exactly as written.
     */
    public static void openImagesInMediaGallery(final String localImageUrl, ImageView imageView, final Context context, final HashMap<String, Object> mediaParams, Boolean openImageOnTap) {
        String decodeUri = localImageUrl;
        // Strings containing "http" skip the file check and are used as URLs.
        if (!localImageUrl.contains("http")) {
            File f = new File(localImageUrl);
            if (f.exists()) {
                decodeUri = Uri.decode(Uri.fromFile(f).toString());

            }
        }
        ImageAware imageAware = new ImageViewAware(imageView, false);
        ImageLoader.getInstance().displayImage(decodeUri, imageAware);

        if (openImageOnTap) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageViewerActivity.class);
                    UUID groupId = (UUID) mediaParams.get("groupId");
                    intent.putExtra("groupId", groupId);
                    // The group's list is read again on each tap, so the position and the URL
                    // array sent with the intent come from the same read.
                    setMediaUrlHashMap(groupId);
                    intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", (Integer) mediaUrlHashMap.get(localImageUrl));
                    intent.putExtra("MEDIA_URLS_ARRAY", mediaUrls);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Same path-to-URI handling as openImagesInMediaGallery, with no tap handling added.
     */
    public static void openSingleImageInGallery(String url, ImageView imageView, Context context) {
        String decodeUri = url;
        if (!url.contains("http")) {
            File f = new File(url);
            if (f.exists()) {
                decodeUri = Uri.decode(Uri.fromFile(f).toString());

            }
        }
        ImageAware imageAware = new ImageViewAware(imageView, false);

        ImageLoader.getInstance().displayImage(decodeUri, imageAware);
    }

    public static void loadImageToDrawable(ImageView imageView, int id) {
        // Glide caps the decoded size at 2000x2000, which keeps large drawables from being decoded
        // at full resolution.
        GlideApp.with(ApplicationFile.getInstance().getForeGroundContext()).load(id).
                override(2000, 2000).into(imageView);
    }

    /**
     * The file check runs on a background thread, and the display call is posted to the main
     * thread with the URI worked out there. Only paths that exist get the tap listener, and a path
     * that is not on disk is handed to the loader unchanged.
     */
    public static void loadLocalVideo(final String imageUri, final ImageView imageView, final Context context, final Boolean openImageOnTap) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                File f = new File(imageUri);
                final String decodeUri = f.exists() ? Uri.fromFile(f).toString() : imageUri;
                if (f.exists()) {
                    if (openImageOnTap) {
                        imageView.setOnClickListener(new OnClickListenerOpenImageInGallery(imageUri, context));
                    }
                }
                ApplicationFile.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        ImageLoader.getInstance().displayImage(decodeUri, imageView);
                    }
                });

            }
        });

    }

    /**
     * Returns a BitmapDrawable's own bitmap rather than a new one; any other drawable is drawn
     * once into a new ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        // Falls back to 96 px for each dimension without an intrinsic size
        int width = drawable.getIntrinsicWidth() <= 0 ? 96 : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getImage(String imageName) {

        // Android's getIdentifier returns 0 when no drawable has that name, so callers should
        // check for 0 before using the ID.
        int drawableResourceId = ApplicationFile.getInstance().getForeGroundContext().getResources().getIdentifier(imageName, "drawable", ApplicationFile.getInstance().getForeGroundContext().getPackageName());

        return drawableResourceId;
    }

    /**
     * A null URL shows the round letter avatar at once. The letter avatar also shows while loading
     * and after a failure, and a loaded bitmap is cropped to a circle. name must be non-empty,
     * since its first character becomes the letter.
     */
    public static void loadRounedProfileImage(final String name, String imageurl, final ImageView associateImgVw, Boolean imagesAsync) {

        if (imageurl == null) {
            setRoundedDrawable(associateImgVw, name);
            return;
        }
        // Always loads asynchronously, whatever imagesAsync says
        if (!Boolean.valueOf(true)) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageurl);
            if (bitmap != null) {
                associateImgVw.setImageBitmap(ImageHelper.getCircularBitmap(bitmap));

            } else {

                setRoundedDrawable(associateImgVw, name);
            }
        } else {
            ImageLoader.getInstance().displayImage(imageurl, associateImgVw, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    setRoundedDrawable(associateImgVw, name);

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    setRoundedDrawable(associateImgVw, name);

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {


                    if (loadedImage != null) {
                        // The pixels argument does not set the shape; getRoundedCornerBitmap
                        // always masks a circle based on the width.
                        Bitmap bitmap = ImageHelper.getRoundedCornerBitmap(loadedImage, loadedImage.getHeight() / 2);
                        associateImgVw.setImageBitmap(bitmap);
                    } else
                        setRoundedDrawable(associateImgVw, name);


                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

    }

    /**
     * Like loadRounedProfileImage, except that a null URL gives a square letter tile and
     * imagesAsync picks the path. false loads on the calling thread, which blocks until the bitmap
     * is ready or the load fails. true loads asynchronously, with the round letter avatar shown
     * until it finishes. imagesAsync must not be null, since it is unboxed.
     */
    public static void loadProfileImage(final String name, String imageurl, final ImageView associateImgVw, Boolean imagesAsync) {

        if (imageurl == null) {
            setDrawable(associateImgVw, name);
            return;
        }
        if (!imagesAsync) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageurl);
            if (bitmap != null) {
                // getCircularBitmap recycles what it is given, so a copy goes in and the bitmap
                // the loader returned is left as it was.
                associateImgVw.setImageBitmap(ImageHelper.getCircularBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false)));

            } else {

                setRoundedDrawable(associateImgVw, name);
            }
        } else {
            ImageLoader.getInstance().displayImage(imageurl, associateImgVw, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    setRoundedDrawable(associateImgVw, name);

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    setRoundedDrawable(associateImgVw, name);

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {


                    if (loadedImage != null) {
                        Bitmap bitmap = ImageHelper.getRoundedCornerBitmap(loadedImage, loadedImage.getHeight() / 2);
                        associateImgVw.setImageBitmap(bitmap);
                    } else
                        setRoundedDrawable(associateImgVw, name);


                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

    }

    /**
     * Must run before any ImageLoader call in this class. With no stored login token it logs out
     * and returns without initializing, and ImageLoader then stays unconfigured. Otherwise the
     * default options cache on disk and in memory, scale to the exact target size, and carry the
     * token under "auth" as downloader extras. The loader is set up with a weak-reference memory
     * cache, CustomImageDownaloder and a fixed disk cache limit.
     */
    public static void initImageLoader() {
        if (ApplicationFile.getInstance().getPreferences().getLoggedInUserToken() == null || ApplicationFile.getInstance().getPreferences().getLoggedInUserToken().isEmpty()) {
            RetrofitFactory.logout();
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("auth", ApplicationFile.getInstance().getPreferences().getLoggedInUserToken());
        // The config kept on ApplicationFile is a plain default one; the loader itself is set up
        // with the config built just below.
        ApplicationFile.getInstance().config = new ImageLoaderConfiguration.Builder(ApplicationFile.getInstance()).build();
        ApplicationFile.getInstance().defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).extraForDownloader(headers).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ApplicationFile.getInstance())
                .defaultDisplayImageOptions(ApplicationFile.getInstance().defaultOptions).memoryCache(new WeakMemoryCache()).
                        imageDownloader(new CustomImageDownaloder(ApplicationFile.getInstance()))
                //Adding 100 mb to cache
                .diskCacheSize(104857600).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * The color is derived from the name, so the same name always gets the same color, and the
     * letter is the name's first character in upper case. An empty name throws, because
     * substring(0, 1) needs one character.
     */
    public static void setRoundedDrawable(ImageView imageView, String name) {
        int color = ColorGenerator.MATERIAL.getColor(name);
        TextDrawable drawable = TextDrawable.builder().buildRound(name.substring(0, 1).toUpperCase(), color);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Unlike the other letter helpers, the color comes from a color-code string that must be in a
     * format Color.parseColor accepts, and the result is a rectangle rather than a circle.
     */
    public static Drawable getTextDrawable(String name) {

        int colorGroupId = Color.parseColor(UtilitiesString.
                getColorCodeForString(name, ApplicationFile.getInstance().getApplicationContext()));

        final Drawable drawColor = TextDrawable.builder().buildRect(name.substring(0, 1).toUpperCase(),
                colorGroupId);
        return drawColor;
    }

    /**
     * Square version of setRoundedDrawable, with the same name-based color and the same non-empty
     * rule for name.
     */
    public static void setDrawable(ImageView imageView, String name) {
        int color = ColorGenerator.MATERIAL.getColor(name);
        TextDrawable drawable = TextDrawable.builder().buildRect(name.substring(0, 1).toUpperCase(), color);
        imageView.setImageDrawable(drawable);
    }

    /**
     * When setBackground is true, the view's background is filled with the same color, so any area
     * the round drawable leaves uncovered matches it.
     */
    public static void setRoundedDrawable(ImageView imageView, String name, boolean setBackground) {
        int color = ColorGenerator.MATERIAL.getColor(name);
        TextDrawable drawable = TextDrawable.builder().buildRound(name.substring(0, 1).toUpperCase(), color);
        if (setBackground) {
            imageView.setBackgroundColor(color);

        }
        imageView.setImageDrawable(drawable);

    }

    /**
     * Only the first character is used, upper-cased, so "ab" and "a" give the same letter with
     * possibly different colors, since the color comes from the whole string.
     */
    public static Drawable getRoundedDrawableByFirstLetter(String firstLetter) {
        Drawable textDrawable;
        int color = ColorGenerator.MATERIAL.getColor(firstLetter);
        textDrawable = TextDrawable.builder().buildRound(firstLetter.substring(0, 1).toUpperCase(), color);
        return textDrawable;
    }

    public static void selectionImages(Context context) {

        int id = 0;

        // The cast requires context to be an Activity; the camera result goes back to that
        // Activity with type 0.
        EasyImage.openCamera((Activity) context, id);
    }

    public ImageAware getImageAware() {
        return imageAware;
    }

    /**
     * Shows a preview at once, from the thumbnail bytes or else the placeholder, then starts the
     * real load when imageUri is set. A file that exists on disk is turned into a content URI
     * through FileProvider, whose authority must match the provider declared in the manifest. GIFs
     * go to Glide and return early, without the listeners. All other types load through
     * ImageLoader, whose callbacks drive the progress view, the cancel view and the tap-to-open
     * handler.
     */
    public void loadImage() {
        if (thumbnailImageByteArray != null) {
            Bitmap bitmapFromByteArray = UtilitiesFile.getBitmapFromByteArray(thumbnailImageByteArray);
            imageView.setImageBitmap(bitmapFromByteArray);
        } else {
            if (placeHolderDrawable != 0) {
                imageView.setImageResource(placeHolderDrawable);
            } else {
                imageView.setImageResource(R.drawable.vector_thumbnail_image);
            }

        }
        if (imageUri != null) {
            File file = new File(imageUri);
            if (file.exists()) {
                // context may be null here, so the application object stands in, since
                // FileProvider only needs a Context to resolve the authority.
                imageUri = FileProvider.getUriForFile(context != null ? context : ApplicationFile.getInstance(),
                        "com.callevik.lenovo.provider",
                        file).toString();
            }
            imageAware = new ImageViewAware(imageView, false);
            if (cancelButtonView != null) {
                cancelButtonView.setVisibility(View.VISIBLE);
            }
            HashMap<String, String> stringStringHashMap = UtilitiesFile.getFileContentType(imageUri);
            if (stringStringHashMap != null) {
                String fileType = stringStringHashMap.get("type");
                // A content type containing "gif" bypasses ImageLoader, so neither progress
                // callbacks nor the failure callback fire for GIFs.
                if (fileType != null && fileType.toLowerCase().contains("gif")) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(ApplicationFile.getInstance().getForeGroundContext()).
                            asGif().load(imageUri).into(imageView);
                    return;
                }
            }
            ImageLoader
                    .getInstance()
                    .displayImage(imageUri, imageAware, displayImageOptions,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.VISIBLE);
                                    }


                                    if (cancelButtonView != null) {
                                        cancelButtonView.setVisibility(View.VISIBLE);
                                    }

                                    // Starts indeterminate because the total size isn't known yet;
                                    // the first progress update switches to a determinate
                                    // percentage.
                                    if (progressBar != null&&progressBar instanceof CircularProgressView&&!((CircularProgressView) progressBar).isIndeterminate()) {
                                        ((CircularProgressView) progressBar).setIndeterminate(true);

                                    }

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    // With no failure callback, the progress and cancel views are
                                    // hidden; with one, their state is left entirely to the
                                    // callback.
                                    if (imageLoadFailure == null) {
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.INVISIBLE);

                                        }

                                        if (cancelButtonView != null) {
                                            cancelButtonView.setVisibility(View.INVISIBLE);
                                        }

                                    } else {
                                        imageLoadFailure.onImageFailre(imageUri, view, failReason);

                                    }


                                }

                                @Override
                                public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
                                    if (cancelButtonView != null) {
                                        cancelButtonView.setVisibility(View.INVISIBLE);
                                    }
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);

                                    }
                                    imageView.setImageBitmap(loadedImage);

                                    // Fills in a missing context here, since the tap handler below
                                    // needs one to start the viewer activity.
                                    if (context == null) {
                                        context = ApplicationFile.getInstance().getForeGroundContext();
                                    }
                                    if (Boolean.TRUE.equals(openImageOnTap)) {
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, ImageViewerActivity.class);
                                                // The viewer gets a one-item list with this image at
                                                // position 0, unlike openImagesInMediaGallery, which
                                                // sends the whole group.
                                                intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
                                                ArrayList<String> arrayList = new ArrayList<>();
                                                arrayList.add(imageUri);
                                                intent.putExtra("MEDIA_URLS_ARRAY", arrayList);
                                                context.startActivity(intent);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                    if (cancelButtonView != null) {
                                        cancelButtonView.setVisibility(View.INVISIBLE);
                                    }

                                }
                            }, new ImageLoadingProgressListener() {
                                @Override
                                public void onProgressUpdate(String imageUri, View view, int current, int total) {

                                    // Shown again on each update, so a progress view that was
                                    // hidden comes back while bytes are still arriving.
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.VISIBLE);

                                    }
                                    if (progressBar != null && progressBar instanceof CircularProgressView) {
                                        if (((CircularProgressView) progressBar).isIndeterminate()) {
                                            ((CircularProgressView) progressBar).setIndeterminate(false);

                                        }
                                        if (cancelButtonView != null) {
                                            cancelButtonView.setVisibility(View.VISIBLE);
                                        }
                                        // For 300 of 1200 bytes, 300*100/1200 rounds to 25
                                        // percent.
                                        int currentPercent = Math.round(current * 100.0F / total);
                                        ((CircularProgressView) progressBar).setProgress(currentPercent);

                                    }
                                }
                            });
        }
    }

    /**
     * Called in place of the default failure handling in loadImage(), with the failing URI, view
     * and reason.
     */
    public interface ImageLoadFailure {
        void onImageFailre(String imageUri, View imageView, FailReason reason);
    }

    /**
     * Collects the options for one image load. imageView is required by each constructor, and
     * every other field keeps its Java default unless set: null, or 0 for the placeholder, which
     * loadImage() takes as the default thumbnail.
     */
    public static class ImageHelperBuilder {
        private String imageUri;
        private ImageView imageView;
        private View progressBar;
        private Context context;
        private Boolean openImageOnTap;
        private DisplayImageOptions displayImageOptions;
        private int placeHolderDrawable;
        private ImageLoadFailure imageLoadFailure;
        private ArrayList<String> imageUris;
        private View cancelButtonView;
        private byte[] thumbnailImageByteArray;

        public ImageHelperBuilder(ImageView imageView) {
            this.imageView = imageView;
        }

        public ImageHelperBuilder(String imageUri, ImageView imageView) {
            this.imageUri = imageUri;
            this.imageView = imageView;
        }

        public ImageHelperBuilder(String imageUri, ImageView imageView, View progressBar) {
            this.imageUri = imageUri;
            this.imageView = imageView;
            this.progressBar = progressBar;
        }

        public ImageHelperBuilder setImageUris(ArrayList<String> imageUris) {
            this.imageUris = imageUris;
            return this;
        }

        public ImageHelperBuilder setThumbnailImageByteArray(byte[] thumbnailImageByteArray) {
            this.thumbnailImageByteArray = thumbnailImageByteArray;
            return this;
        }

        public ImageHelperBuilder setImageLoadFailure(ImageLoadFailure imageLoadFailure) {
            this.imageLoadFailure = imageLoadFailure;
            return this;
        }

        public ImageHelperBuilder setCancelButtonView(View cancelButtonView) {
            this.cancelButtonView = cancelButtonView;
            return this;
        }

        public ImageHelperBuilder setImageUri(String imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public ImageHelperBuilder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImageHelperBuilder setProgressBar(View progressBar) {
            this.progressBar = progressBar;
            return this;
        }

        public ImageHelperBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ImageHelperBuilder setOpenImageOnTap(Boolean openImageOnTap) {
            this.openImageOnTap = openImageOnTap;
            return this;
        }

        public ImageHelperBuilder setDisplayImageOptions(DisplayImageOptions displayImageOptions) {
            this.displayImageOptions = displayImageOptions;
            return this;
        }

        public ImageHelperBuilder setPlaceHolderDrawable(int placeHolderDrawable) {
            this.placeHolderDrawable = placeHolderDrawable;
            return this;
        }

        /**
         * Copies the collected values into a new ImageHelper; nothing loads until loadImage() is
         * called on it.
         */
        public ImageHelper creaeImageHelper() {
            return new ImageHelper(imageUri, imageView, progressBar, context, openImageOnTap, displayImageOptions, placeHolderDrawable, imageLoadFailure, imageUris, cancelButtonView, thumbnailImageByteArray);
        }
    }
}

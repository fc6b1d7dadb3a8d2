/*
 * Handles media files for the app: turning picked uris into readable paths, guessing types from
 * extensions, opening and sharing files with other apps, recording video, making thumbnails,
 * shrinking images and saving bitmaps. The image helpers share getSampleSize, which reads only an
 * image's bounds to choose a power-of-two decode factor, and toJpegBytes, which encodes a bitmap
 * into bytes in memory. Files are written to the app's media directory, the public Pictures folder
 * or the cache directory. Other apps reach them through the FileProvider authority built from the
 * package name.
 */
package com.callevik.android.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.callevik.android.ApplicationFile;
import com.callevik.android.CountryCodeUtils.PhoneUtils;
import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.types.AppConstants;
import com.callevik.android.utils.CommonUtility;
import com.callevik.android.utils.code.ShareUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

public class UtilitiesFile {

    /**
     * Side in pixels of the square thumbnails; it is also the target passed to getSampleSize for
     * them.
     */
    private static final int THUMBNAIL_SIZE = 96;
    /**
     * Limit in pixels for the longer side of images rewritten by compressFile.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    /**
     * The app's own media directory, created when missing.
     */
    public static File getFileDirectory() {
        // The external files directory belongs to the app, so it needs no storage permission and
        // is removed with the app.
        File directory = new File(ApplicationFile.getInstance().getExternalFilesDir(null), AppConstants.APP_NAME);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * A readable path for the uri. Content that has no file path of its own is copied into the
     * app's media directory first.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file: uris already carry a usable path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The DATA path is used only when the app can read it; under scoped storage, media
                // store paths may not be readable by the app.
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null && new File(cursor.getString(dataIndex)).canRead()) {
                    String path = cursor.getString(dataIndex);
                    // Closed here because this early return skips the close below.
                    cursor.close();
                    return path;
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
            cursor.close();
        }
        if (name == null) {
            // With no display name, the timestamp alone names the copy, and it has no extension.
            name = String.valueOf(System.currentTimeMillis());
        }
        // The timestamp prefix keeps copies with the same name apart, so "report.pdf" is saved as
        // <millis>_report.pdf.
        File file = new File(getFileDirectory(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            // Any read or write failure is reported and gives null.
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * The MIME type from the file extension, or null when it is unknown.
     */
    public static String getContentType(String path) {
        // The extension is lowercased before lookup, so "photo.JPG" gives "jpg" and then
        // image/jpeg. A path with no extension maps to null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path).toLowerCase(Locale.ROOT));
    }

    public static HashMap<String, String> getFileContentType(String path) {
        return CommonUtility.getFileType(path);
    }

    /**
     * The extension with its dot, e.g. ".jpg".
     */
    public static String getExtension(String path) {
        return UtilitiesString.getExtension(path);
    }

    /**
     * The extension without the dot, e.g. "pdf"; empty when there is none.
     */
    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        // The dot must come after the last slash, so "/data/v1.2/notes" gives no extension rather
        // than "2/notes".
        return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
    }

    public static Long getFileSize(File file) {
        return file.length();
    }

    public static String getFormattedFileSize(long size) {
        return CommonUtility.getFileSize(size);
    }

    public static String getFormattedFileSize(File file) {
        return getFormattedFileSize(file.length());
    }

    public static boolean ifExistLocal(String path) {
        // A null path counts as not present.
        return path != null && new File(path).exists();
    }

    public static boolean isVideoFile(String path) {
        String contentType = getContentType(path);
        // Matches on the top-level type, so "video/mp4" passes and an unknown extension (null)
        // does not.
        return contentType != null && contentType.startsWith("video");
    }

    public static boolean isAudioFile(String path) {
        String contentType = getContentType(path);
        return contentType != null && contentType.startsWith("audio");
    }

    /**
     * True for a valid number, read with the device's region when it has no country code.
     */
    public static boolean phoneNumberValidation(String number) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            // A parse failure counts as invalid, so callers only get a boolean.
            return phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(number,
                    PhoneUtils.getCountryRegionFromPhone(ApplicationFile.getInstance())));
        } catch (NumberParseException e) {
            return false;
        }
    }

    /**
     * Starts the camera to record a video; the result comes back under
     * AppConstants.REQUEST_VIDEO_CAPTURE. A duration limit (minutes) or size limit (bytes) of 0
     * means no limit.
     */
    public static void recordVideo(Context context, int videoQuality, int durationLimitInMinutes, long sizeLimit) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
        if (durationLimitInMinutes > 0) {
            // EXTRA_DURATION_LIMIT is in seconds, so 2 minutes become 120.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimitInMinutes * 60);
        }
        if (sizeLimit > 0) {
            // EXTRA_SIZE_LIMIT is read as a long number of bytes, which is why the parameter is a
            // long.
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, sizeLimit);
        }
        ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_VIDEO_CAPTURE);
    }

    /**
     * Opens the local file in another app; media that is not downloaded opens from its url.
     */
    public static void openMedia(Context context, MediaAnswer mediaAnswer) {
        String localUri = mediaAnswer.getLocalUri();
        // The local copy is preferred, so downloaded media opens without the network.
        if (localUri != null) {
            openMedia(context, localUri);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaAnswer.getUrl()));
            // NEW_TASK lets this start an activity from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openMedia(Context context, String path) {
        File file = new File(path);
        // The authority must match the provider declared for the app. The receiving app gets a
        // content uri instead of the raw path.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        String contentType = getContentType(file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, contentType != null ? contentType : "*/*");
        // The read grant is what lets the receiving app open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * The icon that stands for the document type of the url.
     */
    public static int getDrawableForUrl(String url) {
        // The comparison puts the constant first, so a null type falls through to the generic
        // icon. Only these four exact types get their own icon; any other type, such as the newer
        // Word format, shows the generic one.
        String type = getFileContentType(url).get("type");
        if ("application/msword".equals(type)) {
            return R.drawable.vector_ic_word;
        } else if ("application/pdf".equals(type)) {
            return R.drawable.ic_pdf;
        } else if ("application/vnd.ms-powerpoint".equals(type)) {
            return R.drawable.ic_ppt;
        } else if ("application/vnd.ms-excel".equals(type)) {
            return R.drawable.ic_excel;
        }
        return R.drawable.ic_file;
    }

    public static Bitmap getBitmapFromByteArray(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * A small JPEG of the image, or null when it cannot be decoded.
     */
    public static byte[] getThumbnailForImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For a 4000x3000 source the factor comes out as 32, so only about 125x93 pixels are
        // decoded instead of 12 million.
        options.inSampleSize = getSampleSize(path, THUMBNAIL_SIZE);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // extractThumbnail scales and center-crops to a 96x96 square, which is then encoded at
        // JPEG quality 80.
        return toJpegBytes(ThumbnailUtils.extractThumbnail(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE), 80);
    }

    public static byte[] getThumbnailForVideo(String path) {
        // MINI_KIND takes one frame at a modest size, which is then cropped like an image
        // thumbnail. The result is null when no frame can be read.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        return toJpegBytes(ThumbnailUtils.extractThumbnail(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE), 80);
    }

    /**
     * Rewrites the image as a JPEG no larger than MAX_IMAGE_SIDE on its longer side.
     */
    public static void compressFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For 4000x3000 the factor is 2, the decode gives 2000x1500, and the scaling below brings
        // it to 1280x960.
        options.inSampleSize = getSampleSize(file.getAbsolutePath(), MAX_IMAGE_SIDE);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return;
        }
        // Sampling only halves the size, so the decoded image can still be over the limit; the
        // scaling here finishes the job.
        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longerSide > MAX_IMAGE_SIDE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, bitmap.getWidth() * MAX_IMAGE_SIDE / longerSide),
                    Math.max(1, bitmap.getHeight() * MAX_IMAGE_SIDE / longerSide), true);
            // createScaledBitmap may return the same instance, and recycling it in that case would
            // break the write below.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        try {
            // The same file is overwritten with JPEG data, whatever its extension says.
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            UtilitiesApplication.sendExceptionToFabric(e);
        }
        // Frees the pixel memory right away instead of waiting for garbage collection.
        bitmap.recycle();
    }

    /**
     * The bitmap passed through JPEG and decoded as RGB_565, which halves its memory.
     */
    public static Bitmap getCompressedBitmap(Bitmap bitmap) {
        byte[] bytes = toJpegBytes(bitmap, 80);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 has no alpha channel, so transparent areas come back opaque.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static Bitmap getScreenShotOfView(View view) {
        // The view must be laid out first: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG in the public Pictures/Callevik folder and returns its path, or
     * null when writing fails. A null file name uses the current time.
     */
    public static String savebitmapToCallevikDirectory(Bitmap bitmap, String fileName) {
        // The public Pictures folder outlives the app, unlike the directory from getFileDirectory.
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppConstants.APP_NAME);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // ".jpg" is always appended, so a fileName that already ends in ".jpg" is saved as
        // "x.jpg.jpg".
        File file = new File(directory, (fileName != null ? fileName : String.valueOf(System.currentTimeMillis())) + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            return null;
        }
        // Scanning adds the file to the media store, so galleries show it without waiting for a
        // scan of their own.
        MediaScannerConnection.scanFile(ApplicationFile.getInstance(), new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }

    /**
     * Shares the bitmap as a PNG through the chooser, with title as the text.
     */
    public static void shareBitmap(Activity activity, Bitmap bitmap, String title) {
        // The cache directory keeps the shared copy private to the app, and the system may clear
        // it later.
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".png");
        try {
            OutputStream out = new FileOutputStream(file);
            // PNG is lossless, and the quality argument has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            return;
        }
        ShareUtil.builder(activity)
                .setUri(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file))
                .setMimeType("image/png")
                .setShareText(title)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .createChooser();
    }

    private static int getSampleSize(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sampleSize = 1;
        // The factor doubles only while the halved size stays at or above maxSide, so the decoded
        // longer side never drops below maxSide. For a longer side of 4000 and maxSide 1280 it
        // stops at 2, because 4 would give 1000. If the bounds decode fails, outWidth and
        // outHeight are -1, so the factor stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static byte[] toJpegBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encodes into memory rather than to a file, for the thumbnails and getCompressedBitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }
}

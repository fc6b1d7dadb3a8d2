/*
 * Launches system pickers for photos, videos and audio, and brings camera and gallery results back
 * as local files. Before launching, each picture start method writes the caller's type to the
 * default shared preferences with commit(), and the camera methods also write the target file
 * path. When the host passes its onActivityResult through handleActivityResult, handle reads these
 * values back. Gallery content is copied into the images folder, and the edit requests make a
 * second round trip to the uCrop screen, whose result arrives under UCrop.REQUEST_CROP. The images
 * folder is read from the same preferences that Configuration writes, so it must be configured
 * before a pick to take effect.
 */
package com.callevik.android.FilePickerUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.ImageSelectionActivity;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesApplication;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Starts the camera, gallery, video and audio pickers and turns camera and gallery results into
 * files for the Callbacks. The "AndEdit" variants pass the picture through the uCrop screen first,
 * with the aspect ratio stored in the preferences ("SQUARE" or "FREESTYLE"). The type given when
 * starting a picker is handed back unchanged in the callbacks.
 */
public class EasyImage {

    /**
     * Tells the callbacks whether a picture came from the camera or the gallery; the name of the
     * source is stored under KEY_SOURCE while a crop is open.
     */
    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onMultipleImagesPicked(ArrayList<File> imageFiles, int type);

        void onCanceled(ImageSource source, int type);
    }

    /**
     * Request codes sent with each launch. handle maps each code back to a source and a next step,
     * and any code not listed there is ignored.
     */
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 4972;
    private static final int REQ_PICK_PICTURES_FROM_GALLERY = 4973;
    private static final int REQ_PICK_PICTURE_AND_EDIT = 4974;
    private static final int REQ_TAKE_PICTURE = 9068;
    private static final int REQ_TAKE_PICTURE_AND_EDIT = 9069;
    /**
     * ImageSelectionActivity handles this code itself and replaces the shown item by the crop.
     */
    private static final int REQ_CROP_SELECTED_IMAGE = 4000;

    /**
     * Preference keys for state that must outlive the launch: the caller's type, the source of a
     * picture waiting for its crop, and the camera's output path.
     */
    private static final String KEY_TYPE = "pl.aprilapps.type";
    private static final String KEY_SOURCE = "pl.aprilapps.source";
    private static final String KEY_CAMERA_FILE = "pl.aprilapps.camera_file";

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static void openCamera(Activity activity, int type) {
        // The captured file goes straight to onImagePicked, without cropping.
        startCamera(activity, activity, type, REQ_TAKE_PICTURE);
    }

    public static void openCameraAndEdit(Activity activity, int type) {
        startCamera(activity, activity, type, REQ_TAKE_PICTURE_AND_EDIT);
    }

    public static void openCameraAndEdit(Fragment fragment, int type) {
        // The fragment starts the activity, so the result arrives in the fragment's
        // onActivityResult and should be passed to the Fragment overload of handleActivityResult.
        startCamera(fragment, fragment.getActivity(), type, REQ_TAKE_PICTURE_AND_EDIT);
    }

    public static void pickImage(Activity activity) {
        // Stores type 0, so the callbacks report 0 for this pick.
        startGallery(activity, activity, 0, false, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    /**
     * The result always comes back through onMultipleImagesPicked, also for a single picture.
     */
    public static void pickImages(Activity activity, int type) {
        startGallery(activity, activity, type, true, REQ_PICK_PICTURES_FROM_GALLERY);
    }

    public static void pickImageAndEdit(Activity activity, int type) {
        startGallery(activity, activity, type, false, REQ_PICK_PICTURE_AND_EDIT);
    }

    public static void pickImageAndEdit(Fragment fragment, int type) {
        startGallery(fragment, fragment.getActivity(), type, false, REQ_PICK_PICTURE_AND_EDIT);
    }

    /**
     * The picked video comes back to the activity under requestCode, its uri in the data.
     */
    public static void pickVideo(Activity activity, int requestCode) {
        // Unlike the picture pickers, this neither stores a type nor goes through handle, because
        // its request code is the caller's own.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("video/*").addCategory(Intent.CATEGORY_OPENABLE), requestCode);
    }

    /**
     * The picked audio comes back to the activity under requestCode, its uri in the data.
     */
    public static void pickAudio(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("audio/*").addCategory(Intent.CATEGORY_OPENABLE), requestCode);
    }

    /**
     * Opens the crop screen for an item already on the attachment screen.
     */
    public static void openUCrops(Uri source, Activity activity) {
        // The crop output is written into the images folder under a crop_ name, with the same
        // aspect-ratio setting as the edit pickers.
        startActivityForResult(activity, getCrop(activity, source).getIntent(activity), REQ_CROP_SELECTED_IMAGE);
    }

    /**
     * Opens the attachment screen with the files at paths, for the group when one is given. The
     * content type of each item is read from its file, so mediaType only names what was picked.
     */
    public static void openImageSelectionScreen(Activity activity, ModelGroup modelGroup, ArrayList<String> paths, String mediaType, String actionType) {
        // Each path is wrapped in a MediaAnswer so the whole list can be sent as JSON under
        // "Images".
        ArrayList<MediaAnswer> mediaAnswers = new ArrayList<>();
        for (String path : paths) {
            mediaAnswers.add(new MediaAnswer(path));
        }
        ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
        Intent intent = new Intent(activity, ImageSelectionActivity.class);
        try {
            // The answers and the group are serialized to strings with the shared ObjectMapper and
            // passed as string extras.
            intent.putExtra("Images", objectMapper.writeValueAsString(mediaAnswers));
            if (modelGroup != null) {
                intent.putExtra("groupId", objectMapper.writeValueAsString(modelGroup));
            }
        } catch (JsonProcessingException e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            // If serialization fails, the exception is reported and the screen is not opened at
            // all.
            return;
        }
        intent.putExtra("actionType", actionType);
        activity.startActivity(intent);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        handle(requestCode, resultCode, data, activity, activity, callbacks);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Fragment fragment, Callbacks callbacks) {
        handle(requestCode, resultCode, data, fragment, fragment.getActivity(), callbacks);
    }

    /**
     * Results of other request codes are ignored. A crop result is reported with the source the
     * picture came from.
     */
    private static void handle(int requestCode, int resultCode, Intent data, Object caller, Context context, Callbacks callbacks) {
        // type is read from preferences rather than passed in, so it is whatever the latest start
        // method stored; pickVideo and pickAudio never change it.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int type = preferences.getInt(KEY_TYPE, 0);
        ImageSource source;
        // The first switch only fixes the source. Any code not listed here, including
        // REQ_CROP_SELECTED_IMAGE, returns before any callback runs.
        switch (requestCode) {
            case REQ_PICK_PICTURE_FROM_GALLERY:
            case REQ_PICK_PICTURES_FROM_GALLERY:
            case REQ_PICK_PICTURE_AND_EDIT:
                source = ImageSource.GALLERY;
                break;
            case REQ_TAKE_PICTURE:
            case REQ_TAKE_PICTURE_AND_EDIT:
                source = ImageSource.CAMERA;
                break;
            case UCrop.REQUEST_CROP:
                // Uses the source saved by startCrop, or GALLERY when none was stored; for a
                // cropped camera picture this gives CAMERA.
                source = ImageSource.valueOf(preferences.getString(KEY_SOURCE, ImageSource.GALLERY.name()));
                break;
            default:
                return;
        }
        // Any result other than RESULT_OK, such as the user backing out, is reported as a cancel
        // with the source already known.
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        // Every failure below is handed to onImagePickerError instead of escaping. This includes a
        // null data intent or a missing stored path, both of which throw when dereferenced.
        try {
            switch (requestCode) {
                case REQ_PICK_PICTURE_FROM_GALLERY:
                    callbacks.onImagePicked(copyToImagesDirectory(context, data.getData()), source, type);
                    break;
                case REQ_PICK_PICTURES_FROM_GALLERY:
                    ArrayList<File> files = new ArrayList<>();
                    // Several selected pictures arrive as ClipData, while a single one may arrive
                    // only as the data URI, which the else branch covers.
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            files.add(copyToImagesDirectory(context, clipData.getItemAt(i).getUri()));
                        }
                    } else {
                        files.add(copyToImagesDirectory(context, data.getData()));
                    }
                    callbacks.onMultipleImagesPicked(files, type);
                    break;
                case REQ_PICK_PICTURE_AND_EDIT:
                    // The edit flows do not call back here: the picture is sent to the crop
                    // screen, and the callback fires when UCrop.REQUEST_CROP returns.
                    startCrop(caller, context, copyToImagesDirectory(context, data.getData()), source);
                    break;
                case REQ_TAKE_PICTURE:
                    // The camera writes into the file chosen by startCamera, so the path is taken
                    // from preferences, not from the result intent.
                    callbacks.onImagePicked(new File(preferences.getString(KEY_CAMERA_FILE, null)), source, type);
                    break;
                case REQ_TAKE_PICTURE_AND_EDIT:
                    startCrop(caller, context, new File(preferences.getString(KEY_CAMERA_FILE, null)), source);
                    break;
                default:
                    // Only UCrop.REQUEST_CROP reaches this branch, because every other code
                    // returned in the first switch.
                    callbacks.onImagePicked(new File(UCrop.getOutput(data).getPath()), source, type);
            }
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    private static void startCamera(Object caller, Context context, int type, int requestCode) {
        try {
            // The photo is named camera_ plus the current time in milliseconds plus .jpg, inside
            // the images folder.
            File photo = new File(imagesDirectory(context), "camera_" + System.currentTimeMillis() + ".jpg");
            // The camera app gets a content URI from the app's FileProvider (authority: package
            // name plus ".provider") with read and write grants, rather than a raw file path.
            Uri photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // commit() writes synchronously, so the type and path are stored before the camera
            // opens and are there when handle runs.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt(KEY_TYPE, type)
                    .putString(KEY_CAMERA_FILE, photo.getAbsolutePath())
                    .commit();
            startActivityForResult(caller, intent, requestCode);
        } catch (Exception e) {
            // If building the file, its URI or the launch fails, the exception is reported and the
            // camera does not open; no callback is made.
            UtilitiesApplication.sendExceptionToFabric(e);
        }
    }

    private static void startGallery(Object caller, Context context, int type, boolean multiple, int requestCode) {
        // EXTRA_ALLOW_MULTIPLE asks the picker to allow several pictures when multiple is true;
        // handle still accepts a single one.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_TYPE, type).commit();
        startActivityForResult(caller, intent, requestCode);
    }

    private static void startCrop(Object caller, Context context, File picture, ImageSource source) {
        // The source is saved because the crop result comes back under one code for both gallery
        // and camera pictures.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_SOURCE, source.name()).commit();
        startActivityForResult(caller, getCrop(context, Uri.fromFile(picture)).getIntent(context), UCrop.REQUEST_CROP);
    }

    private static UCrop getCrop(Context context, Uri source) {
        // The cropped picture gets its own crop_ file, so the input picture is left in place.
        File destination = new File(imagesDirectory(context), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop uCrop = UCrop.of(source, Uri.fromFile(destination));
        String aspectRatio = ApplicationFile.getInstance().getPreferences().getAspectRatio();
        // The setting is compared ignoring case; any other value, or none, keeps uCrop's default
        // options.
        if ("SQUARE".equalsIgnoreCase(aspectRatio)) {
            uCrop = uCrop.withAspectRatio(1, 1);
        } else if ("FREESTYLE".equalsIgnoreCase(aspectRatio)) {
            UCrop.Options options = new UCrop.Options();
            options.setFreeStyleCropEnabled(true);
            uCrop = uCrop.withOptions(options);
        }
        return uCrop;
    }

    private static void startActivityForResult(Object caller, Intent intent, int requestCode) {
        // caller is always the Activity or Fragment given to a public method; launching from a
        // Fragment routes the result to that fragment.
        if (caller instanceof Fragment) {
            ((Fragment) caller).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) caller).startActivityForResult(intent, requestCode);
        }
    }

    private static File copyToImagesDirectory(Context context, Uri uri) throws IOException {
        // The extension follows the content's MIME type, so image/png gives png; when no extension
        // is found, the copy is named .jpg.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(imagesDirectory(context), "picked_" + System.nanoTime() + "." + (extension != null ? extension : "jpg"));
        // try-with-resources closes both streams, including when the copy fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException | RuntimeException e) {
            // A half-written copy is removed before the error is rethrown, and handle then reports
            // it through onImagePickerError.
            file.delete();
            throw e;
        }
        return file;
    }

    /**
     * The folder named in the configuration: under the app's external Pictures folder when
     * pictures are to be kept, otherwise in the cache.
     */
    private static File imagesDirectory(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to an "EasyImage" folder in the cache until Configuration sets other values.
        String folderName = preferences.getString(BundleKeys.FOLDER_NAME, "EasyImage");
        File parent = preferences.getBoolean(BundleKeys.PUBLIC_TEMP, false)
                ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : context.getCacheDir();
        File directory = new File(parent, folderName);
        if (!directory.exists()) {
            // The folder is created on demand; every file name built above lives inside it.
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Settings kept in the default shared preferences, so they hold for every later pick.
     */
    public static class Configuration {
        /**
         * Used only to reach the default shared preferences.
         */
        private final Context context;

        private Configuration(Context context) {
            this.context = context;
        }

        public Configuration setImagesFolderName(String folderName) {
            // Each setter commits at once and returns this, so calls can be chained.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(BundleKeys.FOLDER_NAME, folderName).commit();
            return this;
        }

        public Configuration setCopyExistingPicturesToPublicLocation(boolean copy) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(BundleKeys.PUBLIC_TEMP, copy).commit();
            return this;
        }
    }
}

/*
 * Lets the user get an image for a given type, either by taking a photo or by choosing one from
 * the gallery, and sends the request to EasyImage from whichever host the listener was built with,
 * a Fragment or an Activity. On click it goes straight to the camera or the gallery when one of
 * the two mode flags is set. Otherwise it shows a two-button dialog whose buttons are PickImages
 * instances tagged with an action string. PickImages picks camera or gallery from that string, and
 * picks the activity or fragment overload of EasyImage by which of its host fields is non-null.
 * The constructors that take aspect ratios store them in the application-wide preferences rather
 * than in this object.
 */
package com.callevik.android.onClicks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.callevik.android.ApplicationFile;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.R;

public class OnClickListenerSelectImage implements View.OnClickListener {

    /**
     * Both flags default to false, which makes onClick show the camera-or-gallery dialog;
     * camera-only is tested first, so it wins when both are set.
     */
    boolean isOnlyApplicableToCamera, isGalleryOnly;
    int type;
    Fragment fragment;
    Activity activity;

    /**
     * The Context constructors cast to Activity, so a non-activity context throws
     * ClassCastException at construction rather than on click.
     */
    public OnClickListenerSelectImage(Context context, int type) {
        activity = (Activity) context;
        this.type = type;
    }

    public OnClickListenerSelectImage(Fragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    public OnClickListenerSelectImage(Context context, int type, String aspectRatios) {
        activity = (Activity) context;
        this.type = type;
        ApplicationFile.getInstance().getPreferences().setAspectRatio(aspectRatios);
    }

    public OnClickListenerSelectImage(Fragment fragment, int type, String aspectRatios) {
        this.fragment = fragment;
        this.type = type;
        ApplicationFile.getInstance().getPreferences().setAspectRatio(aspectRatios);
    }

    /**
     * Goes through the three-argument Context constructor, so the activity is cast and the aspect
     * ratio stored before the mode flags are set.
     */
    public OnClickListenerSelectImage(Activity activity, boolean isOnlyApplicableToCamera, int type, String aspectRatios) {
        this(activity, type, aspectRatios);
        this.isGalleryOnly = isGalleryOnly;
        this.isOnlyApplicableToCamera = isOnlyApplicableToCamera;
    }

    public OnClickListenerSelectImage(Activity activity, boolean isOnlyApplicableToCamera, boolean isGalleryOnly, int type, String aspectRatios) {
        this(activity, type, aspectRatios);
        this.isGalleryOnly = isGalleryOnly;
        this.isOnlyApplicableToCamera = isOnlyApplicableToCamera;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alertDialogBuilder;
        PickImages cameraPickImages, galleryPickImages;
        // A fragment host takes priority. The dialog is built on the fragment's activity, so the
        // fragment must be attached when the tap happens.
        if (fragment != null) {
            alertDialogBuilder = new AlertDialog.Builder(fragment.getActivity());
            cameraPickImages = new PickImages(fragment);
            galleryPickImages = new PickImages(fragment);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(activity);
            cameraPickImages = new PickImages(activity);
            galleryPickImages = new PickImages(activity);
        }
        if (isOnlyApplicableToCamera) {
            cameraPickImages.cameraOnClick();
        } else if (isGalleryOnly) {
            // The camera instance serves here too, because both instances share the same host and
            // only the method called differs.
            cameraPickImages.galleryOnClick();
        } else {
            // Each button gets its own PickImages so the two action strings stay separate; a
            // single shared instance would give both buttons whichever action was set last.
            alertDialogBuilder
                    .setMessage(R.string.select_image_from)
                    .setPositiveButton(R.string.camera, cameraPickImages.setAction("CAMERA"))
                    .setNegativeButton(R.string.gallery, galleryPickImages.setAction("GALLERY"));
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * It is an inner, non-static class, so it reads the outer listener's type field when calling
     * EasyImage.
     */
    class PickImages implements DialogInterface.OnClickListener {

        Fragment fragment;
        Activity activity;
        /**
         * Starts empty, so an instance with no action ignores dialog clicks; only the exact
         * strings CAMERA and GALLERY trigger anything.
         */
        public String action = "";

        public PickImages(Activity activity) {
            this.activity = activity;
        }

        public PickImages(Activity activity, String action) {
            this.activity = activity;
            this.action = action;
        }

        public PickImages(Fragment fragment) {
            this.fragment = fragment;
        }

        public PickImages(Fragment fragment, String action) {
            this.fragment = fragment;
            this.action = action;
        }

        public PickImages setAction(String action) {
            this.action = action;
            return this;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (action.equals("CAMERA")) {
                cameraOnClick();
            } else if (action.equals("GALLERY")) {
                galleryOnClick();
            }
        }

        /**
         * The activity is checked first; the fragment overload is used only when no activity was
         * given.
         */
        public void cameraOnClick() {
            if (activity != null)
                EasyImage.openCameraAndEdit(activity, type);
            else
                EasyImage.openCameraAndEdit(fragment, type);
        }

        public void galleryOnClick() {
            if (activity != null)
                EasyImage.pickImageAndEdit(activity, type);
            else
                EasyImage.pickImageAndEdit(fragment, type);
        }
    }
}

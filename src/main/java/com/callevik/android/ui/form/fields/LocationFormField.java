/*
 * Holds a location answer (a map of "lonlat", longitude then latitude, plus "address") and shows
 * it as coordinates, an address line and a static map image that opens a map app on tap. The form
 * calls an initialize method, which inflates the layout once and wires views for the mode, then an
 * update method, which copies the stored value into the views. In automatic edit mode it asks for
 * location permissions, checks GPS settings and subscribes to fused location updates; each real
 * fix is reverse-geocoded in the background and stored with setValue. Manual mode launches a
 * picker activity instead.
 */
package com.callevik.android.ui.form.fields;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.callevik.android.ApplicationFile;
import com.callevik.android.AttachLocationOnFormFieldActivity;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.form.FormFieldUtility;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;
import com.callevik.android.widgets.GlideApp;
import com.callevik.android.widgets.outlineprovider.CardViewOutlineProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class LocationFormField extends ParentFormField implements LocationListener {

    /**
     * Both intervals are in seconds and are multiplied by 1000 in createLocationRequest, so
     * updates come about every 50000 ms and no faster than every 10000 ms.
     */
    private static final long UPDATE_INTERVAL = 50;
    private static final long FASTEST_INTERVAL = 10;

    private Context mContext;
    private double mLat;
    private double mLng;
    /**
     * Written by fetchAddressByGoogleApi on the background thread and copied out by the same task;
     * it is cleared before each lookup, so one that finds nothing yields an empty address.
     */
    private String addressString = "";
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Built by startLocationUpdates and reused by enableGPSAutoMatically, so the settings check
     * sees the same location request that was subscribed.
     */
    private LocationSettingsRequest.Builder builder;
    /**
     * Kept so removeLocationUpdates can unsubscribe the exact callback that startLocationUpdates
     * registered; it stays null when permissions were missing, and then detaching skips the
     * removal.
     */
    private LocationCallback mLocationCallback;
    private CompositeDisposable compositeDisposable;
    private LayoutInflater mLayoutInflater;
    /**
     * Returned by ButterKnife.bind in commonInitializer.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.text_view_latitute)
    @Nullable
    TextView mTextViewLatitude;
    @BindView(R.id.text_view_longitude)
    @Nullable
    TextView mTextViewLongitude;
    @BindView(R.id.locationName)
    @Nullable
    TextView mTextViewLocation;
    @BindView(R.id.image_button_select)
    @Nullable
    Button mButtonSelect;

    @BindView(R.id.relative_layout_location_information)
    @Nullable
    RelativeLayout relativeLayoutLocationInformation;

    @BindView(R.id.image_view_map)
    @Nullable
    ImageView imageViewMap;

    @BindView(R.id.progress_bar_map_image)
    @Nullable
    ProgressBar progressBarMapImage;

    /**
     * The location last drawn by an update method; openGoogleMap uses it, and it is not set by
     * live fixes in onLocationChanged.
     */
    private Location location;
    /**
     * Doubles as an inflate-once flag: non-null means the layout is already inflated and bound.
     */
    View mViewLocationField;


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Only acts when updates were actually requested.
        removeLocationUpdates(getContext(), mLocationCallback);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }
        // Disposing cancels geocoding and GPS tasks still pending, so their callbacks cannot call
        // setValue or touch views after detach; this needs renderWithRespectToMode to have created
        // compositeDisposable first.
        compositeDisposable.dispose();
    }

    public LocationFormField(ModelSchemaProperty modelSchemaProperty,
                             Object value,
                             String renderMode,
                             ParentFieldFragment parentFieldFragment,
                             Context mContext) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, mContext);
        this.mContext = mContext;
    }


    @Override
    public void commonInitializer() {
        // Repeated calls are allowed: the null check on mViewLocationField keeps the layout from
        // being inflated and bound twice.
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mViewLocationField == null) {
            mViewLocationField = mLayoutInflater.inflate(R.layout.tab_form_location_field, this);
            mUnbinder = ButterKnife.bind(this, mViewLocationField);
            setUpLocationImageCardView();
        }
    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
        commonInitializer();
        renderWithRespectToMode(true);
    }

    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        renderWithRespectToMode(false);
    }

    @Override
    public void renderWithRespectToMode(boolean isStaticMap) {
        // true means read-only: the select button is hidden and only the tap-to-open-map listener
        // is set.
        if (isStaticMap) {
            mButtonSelect.setVisibility(GONE);
            setListenerForImageMap();
            compositeDisposable = new CompositeDisposable();
        } else {
            // Sets a placeholder until the first geocoded address arrives through setValue and the
            // following update.
            if (!isNetworkAvailable()) {
                mTextViewLocation.setText(getContext().getString(R.string.no_internet));
            } else {
                mTextViewLocation.setText(getContext().getString(R.string.fetching_address));
            }
            setUpViewBasedOnMode();
            setUpSelectButtonClickListener();
            setListenerForImageMap();
            compositeDisposable = new CompositeDisposable();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateFormFieldInReadOnlyMode() {
        if ( mViewLocationField != null) {
            // Only the "read_only" render mode is drawn here; the value is expected in the
            // getLocationAnswer format.
            if (getRenderMode().equals("read_only")) {
                if (mViewLocationField != null && getValue() != null) {
                    LinkedHashMap<String, Object> localLocationObject = (LinkedHashMap<String, Object>) getValue();
                    ArrayList<Double> coords = (ArrayList<Double>) localLocationObject.get("lonlat");
                    String address = (String) localLocationObject.get("address");

                    // An answer stored while offline carries the no_internet text as its address;
                    // it is shown as the not-available text instead.
                    if (getContext().getString(R.string.no_internet).equalsIgnoreCase(address)) {
                        address = getContext().getString(R.string.text_na);
                    }

                    relativeLayoutLocationInformation.setVisibility(VISIBLE);
                    // "lonlat" is longitude first: for [77.59, 12.97], index 1 gives latitude
                    // 12.97 and index 0 gives longitude 77.59.
                    location = new Location("");
                    location.setLatitude(coords.get(1));
                    location.setLongitude(coords.get(0));

                    updateLocationOnUi(location, address);
                    // Asks for a 100x100 static map at zoom 16 centred on the point.
                    String imageUrl = getMapImageUrlForLocation(location.getLatitude(), location.getLongitude(), 100, 100, 16);
                    loadLocationImageWithProgress(imageViewMap, imageUrl, progressBarMapImage);

                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateFormFieldInEditMode() {

        if (mViewLocationField != null && getValue() != null) {
            LinkedHashMap<String, Object> localLocationObject = (LinkedHashMap<String, Object>) getValue();
            ArrayList<Double> coords = (ArrayList<Double>) localLocationObject.get("lonlat");

            relativeLayoutLocationInformation.setVisibility(VISIBLE);
            location = new Location("");
            // With an empty or null list the Location keeps its default 0.0, 0.0 coordinates.
            if (It.isNotEmptyList(coords)) {
                location.setLatitude(coords.get(1));
                location.setLongitude(coords.get(0));
            }
            String address = (String) localLocationObject.get("address");

            // A manually picked value keeps the progress bar until the image arrives; in automatic
            // mode the bar is hidden at once and the image loads without it.
            if ( modelSchemaProperty.isPickManually()) {
                updateLocationOnUi(location, address);
                String imageUrl = getMapImageUrlForLocation(location.getLatitude(), location.getLongitude(), 100, 100, 16);
                loadLocationImageWithProgress(imageViewMap, imageUrl, progressBarMapImage);
            } else {
                updateLocationOnUi(location, address);
                String imageUrl = getMapImageUrlForLocation(location.getLatitude(), location.getLongitude(), 100, 100, 16);
                loadLocationImage(imageViewMap, imageUrl);
                progressBarMapImage.setVisibility(GONE);
            }
        }
        // A cleared value resets the views only in manual mode; automatic mode keeps showing the
        // last drawn location.
        if (mViewLocationField != null && getValue() == null) {
            if (modelSchemaProperty.isPickManually()) {
                removeLocation();
            }
        }

    }

    @Override
    public boolean isSameValue(Object currentValue, Object previousValue) {
        return FormFieldUtility.isSameValue(currentValue, previousValue);
    }

    public static ValidationObject getValidationStatus(Object valueToValidate, ModelSchemaProperty modelSchemaProperty) {

        ValidationObject validationObject = new ValidationObject();
        // Any value whose string form is non-empty counts as valid; an empty one fails only when
        // isRequiredField() returns TRUE, and a null flag is treated as not required.
        if (valueToValidate != null && !valueToValidate.toString().isEmpty()) {
            validationObject.setValid(true);
        } else {
            if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("this feild is mandatory");
            } else {
                validationObject.setValid(true);
            }
        }
        return validationObject;
    }

    // creates format of location - {"lonlat":[lon,lat],"address":"<address>"}
    public static LinkedHashMap<String, Object> getLocationAnswer(Double lon, Double lat, String address) {

        // Example: getLocationAnswer(77.59, 12.97, "Main St") gives lonlat [77.59, 12.97] with
        // that address, which the update methods read back as latitude 12.97, longitude 77.59.
        ArrayList<Double> lonLat = new ArrayList<>();
        lonLat.add(lon);
        lonLat.add(lat);
        LinkedHashMap<String, Object> userLocationObject = new LinkedHashMap<>();
        userLocationObject.put("lonlat", lonLat);
        userLocationObject.put("address", address);
        return userLocationObject;
    }

    private void getAddressFromLocation(double lat, double lng) {

        // Offline, no lookup is tried: the answer is stored at once with the no_internet text as
        // its address.
        if (isNetworkAvailable()) {
            // A one-slot array so the anonymous task can pass its own result from doInBackground
            // to onPostExecute.
            final String[] address = {""};
            compositeDisposable.add(new RxAsyncTask<Void, Void>()
                    .execute(new RxAsyncTask.RxAsyncTaskApi() {
                        @Override
                        public void doInBackground() {
                            // Locking on the field object keeps overlapping tasks from
                            // interleaving their clear, lookup and copy of the shared
                            // addressString.
                            synchronized (LocationFormField.this) {
                                addressString = "";
                                fetchAddressByGoogleApi(lat, lng);
                                address[0] = addressString;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onPostExecute() {
                            super.onPostExecute();
                            // A field whose access matrix visibility is "GONE" never gets a value
                            // from GPS.
                            if (It.isNotNull(modelSchemaProperty.getAccessMatrix())
                                    && It.isSame(getModelSchemaProperty().getAccessMatrix().getVisibility(), "GONE")) {
                                return;
                            }

                            // Uses the address looked up by this task's doInBackground.
                            setValue(getLocationAnswer(lng, lat, address[0]));
                        }
                    })
            );
        } else {
            if (It.isNotNull(modelSchemaProperty.getAccessMatrix())
                    && It.isSame(getModelSchemaProperty().getAccessMatrix().getVisibility(), "GONE")) {
                return;
            }
            setValue(getLocationAnswer(lng, lat, getContext().getString(R.string.no_internet)));
        }
    }

    private void fetchAddressByGoogleApi(double lat, double lng) {

        // Asks for at most one result; an IOException leaves addresses null, so addressString
        // keeps the empty text set by the caller.
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addresses != null && addresses.size() > 0) {
            addressString = addresses.get(0).getAddressLine(0);
        }
    }


    private boolean isNetworkAvailable() {

        // True only when there is an active network that reports itself connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    private void startLocationUpdates() {

        mLocationRequest = createLocationRequest();

        builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Before subscribing, both fine and coarse permissions are checked; with neither granted
        // the method returns and no callback is created.
        LocationServices.getSettingsClient(getContext()).checkLocationSettings(locationSettingsRequest);

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(getContext());

        // Each batch of fixes is reduced to its latest one and passed through the same mock-check
        // and geocode path as LocationListener updates.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        };

        // Looper.myLooper() delivers results on the looper of the thread that makes this call.
        client.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    private void enableGPSAutoMatically(LocationSettingsRequest.Builder builder) {

        // Uses the client connected by setUpGoogleApiClient and the builder filled by
        // startLocationUpdates.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        break;
                    // When the user can fix the settings, the progress bar is hidden and a system
                    // dialog is shown; its outcome reaches the fragment's activity with request
                    // code REQUEST_GPS.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                        try {
                            progressBarMapImage.setVisibility(GONE);
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(
                                    parentFieldFragment.getActivity(), AppConstants.REQUEST_GPS);
                        } catch (IntentSender.SendIntentException e) {

                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings cannot be fixed by a dialog, open the system settings instead.
                        Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(i);
                        break;
                }
            }
        });
    }

    private void setUpViewBasedOnMode() {

        // Manual picking shows only the select button and hides the location block until a value
        // is picked; automatic mode shows the block and starts the permission and GPS flow.
        if (modelSchemaProperty.isPickManually()) {
            mButtonSelect.setVisibility(VISIBLE);
            relativeLayoutLocationInformation.setVisibility(GONE);
        } else {
            mButtonSelect.setVisibility(GONE);
            relativeLayoutLocationInformation.setVisibility(VISIBLE);
            setUpGoogleApiClient();
            checkGpsPermission();
        }
    }

    private void checkGpsPermission() {
        // Skipped while another Dexter permission request is still in progress.
        if (It.isFalse(Dexter.isRequestOngoing())) {
            Dexter.checkPermissions(new MultiplePermissionsListener() {
                @SuppressLint("MissingPermission")
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    compositeDisposable.add(new RxAsyncTask<Void, Void>().execute(new RxAsyncTask.RxAsyncTaskApi() {
                        @Override
                        public void doInBackground() {
                            enableGPSAutoMatically(builder);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        // onPreExecute calls startLocationUpdates, which assigns builder, before
                        // doInBackground passes builder to enableGPSAutoMatically.
                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            startLocationUpdates();
                        }

                        @Override
                        public void onPostExecute() {
                            super.onPostExecute();
                        }
                    }));
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // Continues straight to the system permission prompt without showing a
                    // rationale.
                    token.continuePermissionRequest();
                }

            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void setUpSelectButtonClickListener() {

        mButtonSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records which field and fragment launched the picker before starting it with
                // REQUEST_LOCATION_CAPTURE.
                parentFieldFragment.getParentFieldInterface().setCompositeKey(modelSchemaProperty.getFieldCompositeKey());
                parentFieldFragment.getParentFieldInterface().setParentFieldFragment(parentFieldFragment);

                Intent intent = new Intent(getContext(), AttachLocationOnFormFieldActivity.class);
                intent.putExtra(getContext().getString(R.string.is_location_editable), modelSchemaProperty.isEditable());
                ((Activity) getContext()).startActivityForResult(intent, AppConstants.REQUEST_LOCATION_CAPTURE);
            }
        });
    }

    private void removeLocation() {

        mTextViewLocation.setText("");
        mTextViewLatitude.setText("");
        mTextViewLongitude.setText("");
        // Puts back the placeholder icon in place of the last map image.
        imageViewMap.setImageResource(R.drawable.ic_location_48);
    }

    private void setUpLocationImageCardView() {
        // Outline clipping exists only from API 21, so older devices show the image unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageViewMap.setOutlineProvider(new CardViewOutlineProvider(0, 4, 0));
            imageViewMap.setClipToOutline(true);
        }
    }

    private void updateLocationOnUi(Location location, String address) {

        mTextViewLongitude.setText(String.valueOf(location.getLongitude()));
        mTextViewLatitude.setText(String.valueOf(location.getLatitude()));
        mTextViewLocation.setText(address);
    }

    private void setUpGoogleApiClient() {

        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getContext()).addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }
    }

    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL * 1000);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL * 1000);
        return mLocationRequest;
    }

    /**
     * Example: latitude 12.97, longitude 77.59, 100x100, zoom 16 gives
     * center=12.97,77.59&zoom=16&size=100x100 with a red marker at the same point and the app's
     * maps key.
     */
    private String getMapImageUrlForLocation(Double latitude, Double longitude, int width, int height, int zoomLevel) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://maps.googleapis.com/maps/api/staticmap?");
        sb.append("center=").append(latitude).append(",").append(longitude);
        sb.append("&zoom=").append(zoomLevel);
        sb.append("&size=").append(width).append("x").append(height).append("&markers=");
        sb.append("size:mid%7Ccolor:red%7Clabel:S%7C");//marker options
        sb.append(latitude).append(",").append(longitude).append("&key=");
        sb.append(getContext().getString(R.string.google_maps_key));
        return sb.toString();
    }

    private void removeLocationUpdates(Context context, LocationCallback mLocationCallback) {

        if (context != null) {
            if (mLocationCallback != null) {
                FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
                client.removeLocationUpdates(mLocationCallback);
            }
        }
    }

    private void loadLocationImage(ImageView imageView, String url) {
        // Loads into a SimpleTarget using the application context instead of the view itself, so
        // the bitmap is set by hand and only when the view is present.
        GlideApp.with(ApplicationFile.getInstance())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (It.isNotNull(imageView)) {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    private void loadLocationImageWithProgress(ImageView imageView, String url, ProgressBar progressBar) {
        GlideApp.with(ApplicationFile.getInstance())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (It.isNotNull(imageView)) {
                            imageView.setImageBitmap(resource);
                            // The progress bar is hidden only after a bitmap has been delivered.
                            progressBar.setVisibility(GONE);
                        }
                    }
                });
    }

    @Override
    public void onLocationChanged(Location location) {
        // Below API 18 fixes are ignored; otherwise a mock-provider fix shows a red warning and is
        // not stored, and a real fix restores the normal colour and is geocoded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (It.isTrue(location.isFromMockProvider())) {
                mTextViewLocation.setText(R.string.please_disable_your_mock_location);
                mTextViewLocation.setTextColor(getContext().getResources().getColor(R.color.red));
            } else {
                mTextViewLocation.setTextColor(getContext().getResources().getColor(R.color.light_black));
                getAddressFromLocation(location.getLatitude(), location.getLongitude());
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    private void setListenerForImageMap() {
        imageViewMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoogleMap();
            }
        });
    }

    private void openGoogleMap() {
        // Does nothing until an update method has set location; otherwise it opens the point as a
        // q=loc:lat,lng view intent.
        if (location != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("http://maps.google.com/maps?q=loc:");
            sb.append(location.getLatitude()).
                    append(",").
                    append(location.getLongitude());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
            getContext().startActivity(intent);
        }
    }
}

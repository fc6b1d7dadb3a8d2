/*
 * Builds a map-based location form field: it inflates the map layout, connects a Google Play
 * services client to check device location settings, and shows either a stored default position or
 * the device's live position on a Google Map. A default value in the schema property, a map whose
 * "lonlat" entry holds longitude first and latitude second, seeds the coordinates, address and
 * marker before the map is ready. Once the map is ready, location permissions are requested. If
 * they are granted, each location change recenters the camera and calls updateGPSCoordinates,
 * which stores the coordinates, sets locationFetched and fills the address later from a
 * reverse-geocoding reply.
 */
package com.callevik.android.ui.form.fields;

import android.Manifest;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.callevik.android.Networking.NetworkCall;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitLocation extends FragmentActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback,
        ResultCallback<LocationSettingsResult> {
    /**
     * Seeded from the default value's "address" entry, or an empty string when that entry is
     * absent, and later replaced by the first geocoding result's formatted_address once the reply
     * arrives.
     */
    private String address;
    public boolean isLocationMandatory;
    /**
     * Non-null only when a default value exists; onMapReady uses it to place a marker and hide the
     * progress bar.
     */
    LatLng linkedFormLatLng;
    View view;
    public GoogleMap mMap;
    public ProgressBar progressBarLocation;
    Context context;
    ModelSchemaProperty modelSchemaProperty;
    /**
     * High-accuracy request built in viewfield; onConnected hands it to the settings check.
     */
    protected LocationRequest locationRequest;

    protected GoogleApiClient mGoogleApiClient;

    /**
     * Request code passed to startResolutionForResult so the result of the settings dialog can be
     * matched.
     */
    int REQUEST_CHECK_SETTINGS = 100;

    /**
     * Set to true from a default value in viewfield or after each live update in
     * updateGPSCoordinates; no code here sets it back to false.
     */
    public Boolean locationFetched = false;

    /**
     * Stays -1 until a default value or a live location update supplies coordinates, and both
     * values are then overwritten together.
     */
    private double latitude = -1;
    private double longitude = -1;
    /**
     * True when the schema property has no default value and false when one was loaded.
     */
    Boolean locationFieldExists = false;


    /**
     * The context must be a FragmentActivity whose layout holds a map fragment with id map,
     * because viewfield casts it and looks the fragment up there.
     */
    public SubmitLocation(Context context, ModelSchemaProperty modelSchemaProperty) {
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    public void viewfield() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so layout params are set explicitly at the end of this
        // method.
        view = inflater.inflate(R.layout.form_map, null);
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        // Connecting here makes the client call onConnected, which runs the location settings
        // check.
        mGoogleApiClient.connect();

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Values are in milliseconds: updates come every 30 s, never faster than every 5 s, and
        // the request lapses 5 s after it is made.
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        locationRequest.setExpirationDuration(5 * 1000);

        progressBarLocation = (ProgressBar) view.findViewById(R.id.locationFetchingProgressbar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinkedHashMap location=null;
        // A non-null default is cast to LinkedHashMap and must hold "lonlat", with "address"
        // optional.
        if(modelSchemaProperty.getDefaultValue()!=null){
         location = (LinkedHashMap) modelSchemaProperty.getDefaultValue();
            locationFetched =true;
        }

        if (location != null) {
            double longitude = 0.0D;
            double latitude = 0.0D;
            // lonlat may be a deserialized list of Double or a double array; in both forms index 0
            // is longitude and index 1 is latitude, so [24.94, 60.17] gives longitude 24.94 and
            // latitude 60.17.
            if (location.get("lonlat") instanceof ArrayList) {
                longitude = (Double) ((ArrayList) location.get("lonlat")).get(0);
                latitude = (Double) ((ArrayList) location.get("lonlat")).get(1);
            } else {
                double[] lonlat = (double[]) location.get("lonlat");
                longitude = lonlat[0];
                latitude = lonlat[1];
            }
            /**
             * this is the variables for getting the current spot on a map
             */
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = location.get("address") == null ? "" : location.get("address").toString(); // Here we are getting the Entire Address in the format of String
            linkedFormLatLng = new LatLng(latitude, longitude);
            locationFieldExists = false;
        } else {
            locationFieldExists = true;
        }
        // The fragment comes from the host activity's fragment manager, not from the inflated
        // view; getMapAsync later calls onMapReady on this object.
        SupportMapFragment mapFragment = (SupportMapFragment) ((FragmentActivity) context).getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        TextView labelLocationBack = (TextView) view.findViewById(R.id.txt_location);
        labelLocationBack.setVisibility(View.GONE);
        view.setLayoutParams(params);

    }

    @Override
    public void onConnected(@Nullable Bundle bundle
    ) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        // The result is delivered to onResult on this object.
        result.setResultCallback(this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Only RESOLUTION_REQUIRED leads to any action, by opening the system dialog to turn
        // location on. SUCCESS and SETTINGS_CHANGE_UNAVAILABLE do nothing, and other codes match
        // no case.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(SubmitLocation.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {

                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // A default position is shown at zoom 15 and the progress bar hidden. Without a default,
        // the bar stays until the first live fix reaches myLocationChangeListener.
        if (linkedFormLatLng != null) {
            mMap.addMarker(new MarkerOptions().position(linkedFormLatLng));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(linkedFormLatLng));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
            progressBarLocation.setVisibility(View.GONE);
        }

        // When a Dexter request is already in flight, this return skips both the permission check
        // and the setup of the my-location button listener below.
        if (Dexter.isRequestOngoing()) {
            return;
        }

        // Coarse and fine location must both be granted. Only then does the map turn on its
        // location layer and start feeding changes to myLocationChangeListener. A partial grant
        // shows the permission toast.
        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    mMap.setMyLocationEnabled(true);
                    mMap.setOnMyLocationChangeListener(myLocationChangeListener);

                } else {
                    UtilitiesView.showToastWithId(R.string.location_permission);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Goes straight on to the system prompt without showing a rationale.
                token.continuePermissionRequest();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);


        // Each tap re-checks permissions and re-attaches the change listener. Returning false lets
        // the map still run its default behaviour of centering the camera on the user.
        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {

                Dexter.checkPermissions(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            mMap.setOnMyLocationChangeListener(myLocationChangeListener);
                        } else {
                            UtilitiesView.showToastWithId(R.string.location_permission);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

                return false;
            }
        });

    }

    /**
     * Both permission paths attach this listener. For every reported position it zooms the camera
     * to 16, hides the progress bar and passes the fix to updateGPSCoordinates.
     */
    private GoogleMap.OnMyLocationChangeListener myLocationChangeListener = new GoogleMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMap != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 16f));
            }
            progressBarLocation.setVisibility(View.GONE);
            updateGPSCoordinates(location);
        }
    };

    /**
     * Coordinates are stored at once, but address changes only when the geocoding reply arrives.
     * Until then a read still returns the previous address, and a failed, empty or unparseable
     * reply leaves it unchanged.
     */
    public void updateGPSCoordinates(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // The coordinates go into the query with default double-to-string conversion, so latitude
        // 60.17 and longitude 24.94 give latlng=60.17,24.94.
        String url = "https://maps.googleapis.com/maps/api/geocode/json?" +
                "latlng=" + latitude + "," + longitude + "&sensor=true";
        RetrofitFactory.getInstance().create(NetworkCall.class).getAddressForCoordinates(url).enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                    // The body is read as a generic map. "results" must be a list whose first
                    // element is a map with formatted_address; a null body, a missing list or an
                    // empty list keeps the old address.
                    if (response.body() != null) {
                        ArrayList data = ((ArrayList) response.body().get("results"));
                        if (data != null) {
                            if (data.size() > 0) {
                                HashMap firstResult = (HashMap) data.get(0);
                                address = (String) firstResult.get("formatted_address");
                            }
                        }
                    }
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
            }
        });

        // Set before the geocoding reply, so locationFetched can be true while address is still
        // empty or stale.
        locationFetched = true;

        // Closes the application-wide progress dialog, but only if one is currently showing.
        if (UtilitiesApplication.progressDialog != null && UtilitiesApplication.progressDialog.isShowing()) {
            UtilitiesApplication.dismissProgressBar();
        }
    }
}

/*
 * Lets the user pick a location for a form field and returns it to the calling activity. Once
 * location permissions are asked for, fused location updates reach locationCallback. Each usable
 * reading is stored in latLongObject and drawn by onMapReady, which moves the single marker, fills
 * the latitude and longitude fields and, if the network was up at launch, looks up an address on a
 * background task. When the launching intent allows editing, the edit button stops live updates so
 * the user can type coordinates or tap the map, and cancel starts them again. The ok button
 * finishes with RESULT_OK and lat, lng and address extras.
 */
package com.callevik.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AttachLocationOnFormFieldActivity extends CallevikActivity implements OnMapReadyCallback,
        LocationListener {

    private SupportMapFragment mapFragment;
    /**
     * Given in seconds. createLocationRequest multiplies it by 1000, giving a 50 000 ms interval
     * between requested updates.
     */
    private static final long UPDATE_INTERVAL = 50L;
    /**
     * Given in seconds. 1 × 1000 = 1000 ms is the shortest gap at which updates may be delivered.
     */
    private static final long FASTEST_INTERVAL = 1L;
    private LocationManager locationManager;
    private LocationRequest locationRequest;
    int currentState; //-1 == trying to get location. 0 == location has been captured.
    LatLng latLongObject; //Latitude and long object.
    String addressString; //tells the address of given latitude and longitude.
    Drawable upArrow;
    //views and integer variables.
    TextView mTextViewLocationName;
    TextView mTextViewState;
    LinearLayout mLinearLayoutLocationInFormation;
    LinearLayout mLinearLayoutMapFragment;
    TextInputEditText mTextInputEditTextLatitude;
    TextInputEditText mTextInputEditTextLongitude;
    Button mButtonSelectLocation;
    Button mButtonEdit;
    ImageView imageViewStateColor;

    //Google API client object.
    private GoogleApiClient mGoogleApiClient;
    //Google Map
    private GoogleMap googleMap;
    //Google Settings builder to check settings.
    LocationSettingsRequest.Builder builder;
    /**
     * Sampled once in onCreate and never refreshed, so every later address lookup follows the
     * network state at launch.
     */
    Boolean isInternetAvailable = false;

    /**
     * Holds the latest raw reading even when its coordinates are rejected. locationIsCaptured
     * reads its accuracy.
     */
    Location currentLocation;
    //location callback
    private LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_location_on_form);
        //initializing views.
        mTextViewLocationName = findViewById(R.id.locationName);
        mTextViewState = findViewById(R.id.text_view_state);
        mLinearLayoutLocationInFormation = findViewById(R.id.linear_layout_location_information);
        mLinearLayoutMapFragment = findViewById(R.id.linear_layout_map_fragment);
        mTextInputEditTextLatitude = findViewById(R.id.text_input_edit_text_latitute);
        mTextInputEditTextLongitude = findViewById(R.id.text_input_edit_text_longitude);
        mButtonSelectLocation = findViewById(R.id.button_select_location);
        imageViewStateColor = findViewById(R.id.image_view_state_color);
        mButtonEdit = findViewById(R.id.button_edit);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_google_map);
        // Both button handlers choose their action from the button's current label, so the labels
        // also serve as the screen's mode.
        setSelectLocationListener();
        setUpToolBar();
        //set state as trying to get location.
        noLocationIsCaptured();
        //disable editText
        disableEditText();
        //Set the edit listener only when coming in editable mode.
        if (getIntentAndLocationMode()) {
            // Edit mode has to be switched on: getIntentAndLocationMode defaults to false, and in
            // that case the edit button stays hidden.
            setButtonEditListener();
        } else {
            //view-only mode.
            mButtonEdit.setVisibility(View.INVISIBLE);
        }
        //getting location manager.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //check internet state.
        isInternetAvailable = isNetworkAvailable();
        // This only chooses the placeholder text. getAddressFromLocation and onMapReady check the
        // same flag before any lookup.
        if (!isInternetAvailable) {
            mTextViewLocationName.setText(R.string.no_internet);
        } else {
            mTextViewLocationName.setText(R.string.fetching_address);
        }
        //setting up googleapi client.
        setUpGoogleApiClient();
        //request location permissions, then start location updates.
        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Runs once the prompt is answered, whether or not access was granted.
                // startLocationUpdates checks the grant itself and returns before creating
                // locationCallback when neither permission is held.
                startLocationUpdates();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                           PermissionToken token) {
                // Goes straight on to the system prompt without showing an explanation first.
                token.continuePermissionRequest();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops both the LocationManager listener and the fused updates while the screen is
        // hidden. onResume requests the fused updates again.
        removeLocationUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The live updates that onStop removed are requested again with the same callback, which
        // replaces one still running. An edit drops the callback, so its updates stay stopped.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this)
                    .requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No result is set before finishing, so the caller receives RESULT_CANCELED and no extras.
        finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs after every getMapAsync: once per accepted reading, and again after done. Until
        // coordinates exist, the map is neither touched nor stored, so setGoogleMapListener has
        // nothing to attach to.
        if (latLongObject != null) {
                // Clearing the map before adding the marker keeps exactly one marker. setGoogleMap
                // keeps this instance for the tap handler that setGoogleMapListener installs.
                addMarkerOnMap(googleMap);
                setGoogleMap(googleMap);
                setLatLngOnView(latLongObject);
                // The fields are refilled and locked on each call, so a live reading overwrites
                // whatever they showed.
                disableEditText();
            // The status turns green only while the edit button reads "edit", not in the middle of
            // an edit, and only once a fix has arrived, whose accuracy locationIsCaptured shows.
            if (It.isSame(mButtonEdit.getText().toString(), "edit") && currentLocation != null)
                locationIsCaptured();
            // The address lookup runs on every redraw, including for typed coordinates after done.
            if (isInternetAvailable)
                getAddressFromLocation(latLongObject.latitude, latLongObject.longitude);
            // setMyLocationEnabled throws SecurityException without a location permission. When
            // neither permission is held, the my-location layer is skipped but the marker stays.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            googleMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        // Both coordinates must be nonzero. For a reading at (0.0, 12.5), currentLocation is
        // updated but latLongObject and the map stay as they were.
        if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
            latLongObject = new LatLng(location.getLatitude(), location.getLongitude());
            // The map then calls back onMapReady on the main thread with the new latLongObject.
            mapFragment.getMapAsync(this);
        }
    }

    private void startLocationUpdates() {
        // Starts a separate permission check. Its callback asks in the background for location
        // settings to be switched on.
        checkGpsPermission();
        locationRequest = createLocationRequest();
        // Kept in a field because enableGPSAutoMatically builds its settings request from this
        // same builder.
        builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            // Returning here leaves locationCallback null, so onResume and removeLocationUpdates
            // skip the fused client.
            return;
        }
        // A new callback is made on each call. cancelIsPressed relies on this to restart updates
        // after editIsPressed dropped the old one.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the newest location in each batch is used.
                onLocationChanged(locationResult.getLastLocation());
            }
        };
        // Results are delivered on the looper of the thread that makes this call.
        LocationServices.getFusedLocationProviderClient(this)
                .requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    private void getAddressFromLocation(final double latitude, final double longitude) {

        // Callers in onMapReady already check this flag. The map tap handler calls here without
        // checking, so the test here covers that path.
        if (isInternetAvailable) {
            RxAsyncTask<Void, Void> rxAsyncTask = new RxAsyncTask<>();
            rxAsyncTask.execute(new RxAsyncTask.RxAsyncTaskApi() {

                @Override
                public void doInBackground() {
                    // The Geocoder call blocks, so it runs off the main thread. The label is
                    // updated back on the UI thread inside fetchAddressByGoogleApi.
                    fetchAddressByGoogleApi(latitude, longitude);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    private void fetchAddressByGoogleApi(final double latitude, final double longitude){
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Uses the platform Geocoder with the device locale and asks for at most one result.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            // On an I/O failure addresses stays null and the label keeps its earlier text, such as
            // fetching_address.
            e.printStackTrace();
        }
        if (addresses != null && addresses.size() > 0) {
            // Keeps only the first address line of the first match. okIsPressed returns this
            // string under the address key.
            addressString = addresses.get(0).getAddressLine(0);
            // Views may only be changed on the UI thread, and this method runs on a background
            // task.
            runOnUiThread(() -> mTextViewLocationName.setText(addressString));
        }
    }

    /**
     * Check if the internet is in working state.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network is treated the same as being offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void locationChecks() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (!gps_enabled && !network_enabled) {
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
            dialog.setMessage(R.string.gps_is_not_enabled);
            dialog.setPositiveButton(R.string.open_location_setting,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(myIntent);
                        }
                    });

            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                }
            });
            dialog.show();
        }
    }

    /**
     * Method to setup up the toolbar.
     */
    private void setUpToolBar() {
        Toolbar toolbarWithTitle = findViewById(R.id.toolbar);
        setSupportActionBar(toolbarWithTitle);
        // getSupportActionBar returns the toolbar that was set on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.share_location);
    }

    /**
     * Method sets a click listener to select Location button.
     */
    private void setSelectLocationListener() {
        // One button serves two actions, chosen by comparing its label with "ok" or "done".
        // editIsPressed, cancelIsPressed and doneIsPressed switch that label.
        mButtonSelectLocation.setOnClickListener((view) -> {
            if (It.isSame(mButtonSelectLocation.getText().toString(), "ok")) {
                okIsPressed();
            } else if (It.isSame(mButtonSelectLocation.getText().toString(), "done")) {
                doneIsPressed();
            }
        });
    }

    private void setButtonEditListener() {
        // Follows the same pattern: the label, switched between edit and cancel, decides which
        // action runs.
        mButtonEdit.setOnClickListener((view) -> {
            if (It.isSame(mButtonEdit.getText().toString(), "edit")) {
                editIsPressed();
            } else if (It.isSame(mButtonEdit.getText().toString(), "cancel")) {
                cancelIsPressed();
            }
        });
    }
    /**
     * Remove location updates.
     */

    private void removeLocationUpdates() {
        // A null callback means updates were never requested (no permission) or an edit stopped
        // them, so there is nothing to remove.
        if (locationCallback != null) {
            // The activity itself is passed as the LocationListener it implements.
            locationManager.removeUpdates(this);
            LocationServices
                    .getFusedLocationProviderClient(this)
                    .removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Get the LatLong object from String latitude and longitude values.
     *
     * @param latitude  will be the latitude string.
     * @param longitude will be the longitude string.
     * @return LatLng object.
     */
    private LatLng getLatLongObject(String latitude, String longitude) {
        // Throws NumberFormatException on empty or non-numeric text, which doneIsPressed catches.
        // LatLng clamps latitude to -90..90 and wraps longitude, so 200 becomes -160.
        return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    private void enableEditText() {
        mTextInputEditTextLatitude.setEnabled(true);
        // Moves the cursor to the end of the latitude text so typing continues from the current
        // value.
        mTextInputEditTextLatitude.setSelection(mTextInputEditTextLatitude.getText().length());
        mTextInputEditTextLongitude.setEnabled(true);
    }

    private void disableEditText() {
        // Focus is dropped before the fields are disabled.
        mTextInputEditTextLongitude.clearFocus();
        mTextInputEditTextLatitude.clearFocus();
        mTextInputEditTextLatitude.setEnabled(false);
        mTextInputEditTextLongitude.setEnabled(false);
    }

    /**
     * Method to display Enable location services Dialog box.
     */
    private void enableGPSAutoMatically() {
        // Runs on the background task started by checkGpsPermission. It uses the older SettingsApi
        // with mGoogleApiClient and the builder that startLocationUpdates stores.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates states = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        break;
                    // The user can switch location on from a system dialog, whose answer comes
                    // back under request code 1000.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(AttachLocationOnFormFieldActivity.this, 1000);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    // No dialog can change these settings, so the system location settings screen
                    // is opened instead.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                        break;
                }
            }
        });
    }

    //Check permissions for location.
    private void checkGpsPermission() {
        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // This callback also ignores whether access was granted, and the settings check
                // runs either way.
                RxAsyncTask<Void, Void> rxAsyncTask = new RxAsyncTask<>();
                rxAsyncTask.execute(new RxAsyncTask.RxAsyncTaskApi() {
                    @Override
                    public void doInBackground() {
                        enableGPSAutoMatically();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                           PermissionToken token) {
                token.continuePermissionRequest();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Create location request object.
     *
     * @return locationRequest object.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 50 × 1000 = 50 000 ms between regular updates.
        locationRequest.setInterval(UPDATE_INTERVAL * 1000);
        // 1 × 1000 = 1000 ms: updates may arrive this often when other requests produce them.
        locationRequest.setFastestInterval(FASTEST_INTERVAL * 1000);
        return locationRequest;
    }

    /**
     * Method to setup Google API client with the location services API.
     */
    private void setUpGoogleApiClient() {
        // The client is built and connected only once per activity, and the connection completes
        // asynchronously. enableGPSAutoMatically later uses this client.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
            mGoogleApiClient.connect();
        }
    }

    /**
     * Add Marker On Map for given LatLong object.
     *
     * @param googleMap map to put the marker on.
     */
    private void addMarkerOnMap(GoogleMap googleMap) {
        //remove all markers.
        googleMap.clear();
        //add new one.
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(latLongObject));
        marker.setDraggable(true);
        //change camera position to desired location.
        CameraUpdate updateLocation = CameraUpdateFactory.newLatLng(latLongObject);
        //Update the camera location.
        googleMap.moveCamera(updateLocation);
        //Set Zoom for the location.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * Method set the Latitude and Longitude on given textfield.
     */
    private void setLatLngOnView(LatLng latLng) {
        // Boxing lets toString give Java's default double text, for example 12.5 or 1.0E-4, which
        // getLatLongObject can parse back.
        Double lat = latLng.latitude;
        Double lng = latLng.longitude;
        mTextInputEditTextLatitude.setText(lat.toString());
        mTextInputEditTextLongitude.setText(lng.toString());
    }

    /**
     * Returns the stored Google Map object.
     *
     * @return google map object.
     */
    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    /**
     * Used to store googleMap global object all over the class.
     *
     * @param googleMap map object to store.
     */
    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * Red state: set once in onCreate. Later edits change only the status text.
     */
    private void noLocationIsCaptured() {
        imageViewStateColor.setBackgroundResource(R.drawable.circle_red);
        mTextViewState.setText(R.string.trying_to_get_location);
        currentState = -1;
    }

    private void locationIsCaptured() {
        imageViewStateColor.setBackgroundResource(R.drawable.circle_green);
        // Requires currentLocation to be non-null, which onMapReady checks before calling. The
        // accuracy is the reading's radius in metres.
        mTextViewState.setText("Location accurate to " + currentLocation.getAccuracy() + " metres");
        currentState = 0;
    }

    private void editIsPressed() {
        // Map taps can now place the pin, but only after onMapReady has stored a map.
        setGoogleMapListener(true);
        // Updates must be removed before the callback is dropped. removeLocationUpdates does
        // nothing once locationCallback is null, so the reverse order would let live readings
        // overwrite the typed coordinates.
        removeLocationUpdates();
        locationCallback = null;
        enableEditText();
        mButtonEdit.setText(R.string.cancel);
        mButtonSelectLocation.setText(R.string.done);
        mTextViewState.setText(R.string.enter_latitude_and_longitude);
    }

    private void cancelIsPressed() {
        setGoogleMapListener(false);
        // Creates a new callback and checks permissions and settings again. The next accepted
        // reading replaces any coordinates typed or tapped during the edit.
        startLocationUpdates();
        mButtonEdit.setText(R.string.edit);
        // Back to the ok label, so the select button returns the result again.
        mButtonSelectLocation.setText(R.string.ok);
    }

    /**
     * Parses the typed fields into latLongObject and redraws through onMapReady. Buttons return to
     * "edit"/"ok", but live updates stay stopped. Fields that do not parse leave the edit open.
     */
    private void doneIsPressed() {
        setGoogleMapListener(false);
        mButtonSelectLocation.setText(R.string.ok);
        try {
            latLongObject = getLatLongObject(mTextInputEditTextLatitude.getText().toString(),
                    mTextInputEditTextLongitude.getText().toString());
        } catch (NumberFormatException e) {
            // An empty or unreadable coordinate keeps the edit open.
            setGoogleMapListener(true);
            mButtonSelectLocation.setText(R.string.done);
            return;
        }
        // The redraw happens in onMapReady with the parsed coordinates, which refills the fields
        // and looks up an address when the network was up.
        mapFragment.getMapAsync(this);
        mButtonEdit.setText(R.string.edit);
        disableEditText();
    }

    private void okIsPressed() {
        setGoogleMapListener(false);
        Intent intent = new Intent();
        // The coordinate extras are added only under this check on latLongObject. Before any
        // reading, the result carries no lat or lng.
        if (It.isNotNull(latLongObject)) {
            intent.putExtra("lat", latLongObject.latitude);
            intent.putExtra("lng", latLongObject.longitude);
        }
        if (It.isNotEmpty(addressString))
            intent.putExtra("address", addressString);
        // lat and lng are stored as doubles and address as a String, and callers read them under
        // those key names.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private boolean getIntentAndLocationMode() {
        // When the extra is absent this returns false, which means view-only mode.
        return getIntent().getBooleanExtra(getString(R.string.is_location_editable),false);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {

    }

    /**
     * Required by LocationListener. Of its callbacks, only onLocationChanged acts.
     */
    public void onStatusChanged(String s, int i, Bundle bundle){

    }

    public void onProviderEnabled(String s){

    }

    public void onProviderDisabled(String s){

    }

    /**
     * Does nothing until onMapReady has stored googleMap. true installs a tap handler and false
     * removes it.
     */
    public void setGoogleMapListener(Boolean isSet){
        if(It.isNotNull(googleMap)){
            if(isSet){
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // A tap replaces the chosen point at once, fields and marker included,
                        // without waiting for done.
                        latLongObject = latLng;
                        setLatLngOnView(latLongObject);
                        // Clearing first keeps a single marker. The camera stays put because the
                        // tapped point is already on screen.
                        googleMap.clear();
                        Marker marker = googleMap.addMarker(new MarkerOptions()
                                .position(latLongObject));
                        marker.setDraggable(true);
                        // This lookup still depends on isInternetAvailable, which
                        // getAddressFromLocation checks.
                        getAddressFromLocation(latLongObject.latitude, latLongObject.longitude);
                    }
                });
            } else {
                googleMap.setOnMapClickListener(null);
            }
        }
    }
}

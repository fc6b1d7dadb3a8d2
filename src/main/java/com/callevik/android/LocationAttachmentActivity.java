/*
 * Lets the user pick and share a location: it follows the device position through the fused
 * location provider, marks it on a Google Map, turns it into an address line with Geocoder, and
 * lists nearby places or text-search results from the Places web endpoints in a RecyclerView. Each
 * fused update goes into onLocationChanged, which stores lat, lng and latLongObject and asks the
 * map fragment for the map. onMapReady then draws the marker, looks up the address and sends the
 * nearby-places request once. sendLocation passes the address and coordinates to a
 * BottomSheetFragment. The public displayCaptionView and restoreOriginalView methods resize the
 * map pane. onPause removes the updates, and onResume connects a new GoogleApiClient whose
 * onConnected starts them again.
 */
package com.callevik.android;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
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
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.callevik.android.Networking.NetworkCall;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceCompanyApi;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.utils.code.It;

import java.io.IOException;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationAttachmentActivity extends CallevikActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, MaterialSearchView.OnQueryTextListener, MaterialSearchView.SearchViewListener {
    private static final String TAG = "LocationAttachmentActivity";
    private GoogleApiClient googleApiClient;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * The callback currently registered with the fused client. It stays null until
     * startLocationUpdates gets past its permission check, and each later call replaces it.
     */
    LocationCallback locationCallback;

    /**
     * Both intervals are 5000 ms, so updates are requested every five seconds and are never
     * delivered more often than that.
     */
    private static final long UPDATE_INTERVAL = 5000; /* 5 secs */
    private static final long FASTEST_INTERVAL = 5000; /* 5 secs */
    private LocationRequest locationRequest;

    public Toolbar toolbar;

    Drawable upArrow;

    RecyclerView nearByPlacesRecylerView;

    SupportMapFragment mapFragment;

    GoogleMap mMap;

    /**
     * The position used for the first nearby-places request. restoreOriginalView copies it back
     * into latLongObject.
     */
    LatLng currentLatLng;

    AdapterToDisplayNearByPlaces adapterToDisplayNearByPlaces;

    /**
     * The "results" list from the last successful nearby-search response. It is kept so that
     * tapping the nearby-places label can show it again after a text search has replaced the list.
     */
    ArrayList<HashMap> nearByPlaces;

    private LocationManager locationManager;

    private TextView locationName;
    private TextView nearByPlacesTextView;
    private TextView searchResults;

    /**
     * Set once onMapReady has sent the first nearby-places request, so later map callbacks don't
     * send it again.
     */
    Boolean isFirstTimePlacesApiCall = false;
    Boolean openBottomFragment = false;
    /**
     * Sampled once in onCreate. onLocationChanged reverse-geocodes only when it was true at that
     * moment, while onMapReady geocodes whatever its value.
     */
    Boolean isInternetAvailable = false;

    ServiceInterfaceCompanyApi serviceInterfaceCompanyApi;

    String id;
    String isModelGroup;

    /**
     * The last received coordinates. Both stay 0.0 until the first update arrives, and
     * sendLocation compares them with 0.0.
     */
    double lat;
    double lng;

    /**
     * The first address line from the latest successful reverse geocode, handed to the bottom
     * sheet. It is null until a lookup succeeds.
     */
    String addressString;

    ModelChat modelChat;
    ModelContact modelContact;
    ModelGroup modelGroup;

    LinearLayout linearLayoutLocationAttachment;
    LinearLayout linearLayoutMapFragment;

    /**
     * The position that onMapReady draws. Location updates set it only when neither coordinate is
     * zero, and displayCaptionView and restoreOriginalView overwrite it.
     */
    LatLng latLongObject;
    LinearLayout linearLayoutMain;

    /**
     * The "candidates" list from the last successful text search.
     */
    ArrayList<HashMap> searchedPlaces;
    View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_attachment);

        // Runs before any view is bound. If both the GPS and network providers are off it shows
        // the settings dialog, and setup still continues underneath it.
        locationChecks();

        Intent intent = getIntent();
        isModelGroup = intent.getStringExtra("IsModelGroup");
        id = intent.getStringExtra("Id");

        // bind all views
        locationName = findViewById(R.id.locationName);
        nearByPlacesRecylerView = findViewById(R.id.nearByPlacesRecyclerView);
        nearByPlacesTextView = findViewById(R.id.nearByPlacesTextView);
        linearLayoutLocationAttachment = findViewById(R.id.linearLayoutLocationAttachment);
        linearLayoutMapFragment = findViewById(R.id.linearLayoutMapFragment);
        linearLayoutMain = findViewById(R.id.linearLayoutMain);
        line = findViewById(R.id.line);
        // The divider and the search-results header start hidden. loadNearByLocations shows them
        // only when text-search results arrive.
        line.setVisibility(View.GONE);
        searchResults = findViewById(R.id.searchResults);
        searchResults.setVisibility(View.GONE);


        // toolbar - setup
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.share_location);

        // map fragment
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.googleMap);

        // location manager
        locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);

        // check internet
        isInternetAvailable = isNetworkAvailable();
        // No network at creation shows a different placeholder in the address label. The same
        // sample also gates reverse geocoding in onLocationChanged.
        if (!isInternetAvailable){
            locationName.setText(R.string.internet_is_not_available);
        } else {
            locationName.setText(R.string.fetching_address);
        }

        // google api client
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // connect the google api client
        googleApiClient.connect();

        // permissions check
        Dexter.checkPermissions(new MultiplePermissionsListener() {
            // The report is ignored. The location code checks permissions itself with
            // checkSelfPermission before each use.
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing the request when a rationale is due shows the system prompt again
                // instead of dropping the request.
                token.continuePermissionRequest();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        // nearby places
        nearByPlacesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the list from search results back to the saved nearby places and hides
                // the header and divider. If no nearby response has arrived yet, only the label
                // text changes.
                searchResults.setVisibility(View.GONE);
                nearByPlacesTextView.setText(R.string.nearby_places);
                line.setVisibility(View.GONE);
                if (It.isNotNull(nearByPlaces)){
                    // A new adapter and layout manager are built on every tap instead of updating
                    // the existing adapter.
                    adapterToDisplayNearByPlaces = new AdapterToDisplayNearByPlaces(LocationAttachmentActivity.this, nearByPlaces, true);
                    nearByPlacesRecylerView.setAdapter(adapterToDisplayNearByPlaces);
                    nearByPlacesRecylerView.setLayoutManager(new LinearLayoutManager(LocationAttachmentActivity.this));
                }
            }
        });

    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is acted on, but every item is reported as consumed by
        // returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Runs after every getMapAsync call. It does nothing until a position exists.
        if (latLongObject != null){

            // Clearing first keeps a single marker on the map as updates arrive every five
            // seconds.
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(latLongObject));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLongObject));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
            // Without either location permission it returns after placing the marker, so the
            // my-location layer, the address lookup and the nearby request are all skipped.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mMap.setMyLocationEnabled(true);
            getAddressFromLocation(latLongObject.latitude,latLongObject.longitude,this);

            // near by places
            if (!isFirstTimePlacesApiCall){
                currentLatLng = latLongObject;
                // Nearby search within 1500 m of the position. The flag is set right after the
                // request is queued, so it goes out once per activity even if the response fails.
                loadNearByLocations("https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="+latLongObject.latitude+","+latLongObject.longitude+"&radius=1500&key=YOUR_API_KEY", true);
                isFirstTimePlacesApiCall=true;
            }

        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Connection loss and failure are not handled, so location updates simply don't start.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Called from the LocationCallback with the last location of each batch.
        lat = location.getLatitude();
        lng = location.getLongitude();
        // A coordinate of exactly zero on either axis counts as no fix. For example, (0.0, 12.5)
        // updates lat and lng but leaves latLongObject, and so the marker, at its previous value.
        if (lat != 0 && lng != 0){
            latLongObject = new LatLng(lat, lng);
        }
        // Each update asks for the map again, which makes onMapReady redraw the marker.
        mapFragment.getMapAsync(this);
        if (isInternetAvailable){
            // reverse geocode
            getAddressFromLocation(lat, lng, this);
        }

    }


    /**
     * Starts location updates once the google api client is connected.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs on every successful connect, including the new client that onResume builds.
        startLocationUpdates();
    }

    private void startLocationUpdates() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);
        // With neither permission granted nothing is registered. The next onResume reconnects and
        // tries again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (locationCallback != null){
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        };

        // Looper.myLooper() delivers results on the thread that called this method, and the
        // callback updates views from there. Each call removes the previous callback before
        // building a new one, so only the most recent one stays registered.
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

    }

    /**
         * Reverse geocoding to get the address from lat lng.
     */
    public void getAddressFromLocation(double latitude, double longitude, Context context) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Asks for at most one result. An IOException leaves addresses null, so the label and
            // addressString keep their previous values.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);


            StringBuilder sb = new StringBuilder();

            String addrL0 = address.getAddressLine(0);

            // Only the first address line is kept, and the same string is shown in the label.
            addressString = addrL0;


            locationName.setText(addrL0);

        }
    }

    /**
     * Network availability.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means offline. A network that is active but not yet connected also
        // counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Remove the location updates in on pause
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (AccessController.getContext() != null) {
            // Stops updates while the screen is paused. The field keeps the old callback until
            // onConnected replaces it after onResume.
            if (locationCallback != null){
                LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
            }
        }
    }

    /**
     * Start the google api client again from on resume method
     */
    @Override
    protected void onResume() {
        // A new client is built and connected on every resume, so onConnected starts updates again
        // after onPause removed them. The previous client is disconnected first.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        googleApiClient.connect();
        super.onResume();
    }

    /**
     * Returns a map holding the coordinates under "lonlat" and the address under "address".
     */
    public LinkedHashMap<String, Object> getLocationAnswer(Double lng, Double lat, String address) {
        // Longitude comes before latitude. For example, lng 77.59 and lat 12.97 give "lonlat" ->
        // [77.59, 12.97]. The LinkedHashMap keeps "lonlat" ahead of "address" in iteration order.
        ArrayList<Double> lonLat = new ArrayList();
        lonLat.add(lng);
        lonLat.add(lat);
        LinkedHashMap<String, Object> mapToReturn = new LinkedHashMap<>();
        mapToReturn.put("lonlat", lonLat);
        mapToReturn.put("address", address);
        return mapToReturn;
    }

    public void sendLocation(View view) {

        // Compares both coordinates with 0.0, their value before any update arrives. The else
        // branch only shows the provider dialog again.
        if (It.isNotSame(lat, 0.0) && It.isNotSame(lng, 0.0)){
            // calling the OnMapReady
            mapFragment.getMapAsync(this);

            // removing the location updates from the fused client
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
            openBottomFragment = true;
            linearLayoutLocationAttachment.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            // The map pane fills the screen in place of the hidden list pane and toolbar.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayoutMapFragment.setLayoutParams(linearLayoutParams);
            FragmentManager fm = getSupportFragmentManager();
            // The sheet gets the last address line, which is null if geocoding never succeeded,
            // along with the raw coordinates and this activity.
            BottomSheetFragment editNameDialogFragment = new BottomSheetFragment(addressString, lat, lng, this);
            editNameDialogFragment.show(fm, "");
        } else {
            locationChecks();
        }

    }

    /**
     * Load near by locations using service call.
     */
    private void loadNearByLocations(String url, Boolean isNearByPlacesService) {
        // The call goes through the shared Retrofit instance, and the callbacks run later. The
        // body arrives as a raw HashMap, so the list is read by key and cast without any type
        // check.
        RetrofitFactory.getInstance().create(NetworkCall.class).makeNetworkCall(url)
                .enqueue(new Callback<HashMap>() {
                    @Override
                    public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                        // A non-2xx response, and onFailure, leave the current list and header
                        // unchanged.
                        if (response.isSuccessful()){
                            Log.d("","");

                            // The flag picks the response key and the header state: "results" with
                            // the header hidden for nearby search, or "candidates" with the header
                            // and divider shown for a text search.
                            if (isNearByPlacesService){

                                // making the search view invisible
                                searchResults.setVisibility(View.GONE);

                                // getting the places
                                nearByPlaces = (ArrayList<HashMap>)response.body().get("results");

                                // setting up the recycler view
                                adapterToDisplayNearByPlaces = new AdapterToDisplayNearByPlaces(LocationAttachmentActivity.this, nearByPlaces, isNearByPlacesService);

                            } else {

                                // making the search view visible
                                line.setVisibility(View.VISIBLE);
                                searchResults.setVisibility(View.VISIBLE);
                                nearByPlacesTextView.setText(R.string.back_to_near_by_places);

                                // getting the results of the search places
                                searchedPlaces = (ArrayList<HashMap>) response.body().get("candidates");

                                // setting up the recycler view
                                adapterToDisplayNearByPlaces = new AdapterToDisplayNearByPlaces(LocationAttachmentActivity.this, searchedPlaces, isNearByPlacesService);
                            }



                            // Both branches end here, and the new adapter replaces whatever the
                            // list showed before.
                            nearByPlacesRecylerView.setAdapter(adapterToDisplayNearByPlaces);
                            nearByPlacesRecylerView.setLayoutManager(new LinearLayoutManager(LocationAttachmentActivity.this));
                        }
                    }

                    @Override
                    public void onFailure(Call<HashMap> call, Throwable t) {
                        Log.d("","");
                    }
                });
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query is URL-encoded and the results are biased to a 10000 m circle around the
        // position currently in latLongObject.
        loadNearByLocations("https://maps.googleapis.com/maps/api/place/findplacefromtext/json?" +
                "input="+Uri.encode(query)+"&inputtype=textquery&fields=photos,formatted_address,editTextName,opening_hours," +
                "rating,geometry&locationbias=circle:10000@"+latLongObject.latitude+","+latLongObject.longitude+
                "&key=YOUR_API_KEY", false);
        // Returning false leaves the search view's own submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Log.d("","");

        return false;
    }

    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void displayCaptionView(LatLng latLongObjectForBottomSheetFragmentImageFetch){
        // With a weight sum of 7 and a height of 0, a weight of 6 gives the map six sevenths of
        // the main layout's height. For example, on a 1400 px layout the map gets 1200 px.
        linearLayoutMain.setWeightSum(7);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.height = 0;
        linearLayoutParams.weight = 6;
        linearLayoutMapFragment.setLayoutParams(linearLayoutParams);
        // The next onMapReady moves the marker and camera to this position and looks up its
        // address.
        latLongObject = latLongObjectForBottomSheetFragmentImageFetch;
        mapFragment.getMapAsync(this);

        // removing the location updates from the fused client
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        openBottomFragment = true;
        linearLayoutLocationAttachment.setVisibility(View.GONE);
    }

    public void restoreOriginalView(){
        // Splits the height 3:4 between the map and the list pane. For example, on a 1400 px
        // layout the map gets 600 px and the list 800 px.
        linearLayoutMain.setWeightSum(7);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.height = 0;
        linearLayoutParams.weight = 3;
        linearLayoutMapFragment.setLayoutParams(linearLayoutParams);


        LinearLayout.LayoutParams linearLayoutParamsMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParamsMain.height = 0;
        linearLayoutParamsMain.weight = 4;
        linearLayoutLocationAttachment.setLayoutParams(linearLayoutParamsMain);
        linearLayoutLocationAttachment.setVisibility(View.VISIBLE);

        // Returns to the position of the first nearby request, not the latest fix, because the
        // updates have been removed.
        latLongObject = currentLatLng;
        mapFragment.getMapAsync(this);

        // removing the location updates from the fused client
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        openBottomFragment = true;
    }

    public void locationChecks(){
        LocationManager lm = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            // An exception from isProviderEnabled is swallowed and that provider counts as
            // disabled.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        // The dialog appears only when both providers are off. Opening settings does not wait for
        // a result; coming back resumes the activity, which reconnects the client.
        if(!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.gps_is_not_enabled);
            dialog.setPositiveButton(R.string.open_location_setting, new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                }
            });
            dialog.show();
        }
    }

    @Override
    public String getScreenName() {
        // The log tag doubles as the screen name.
        return TAG;
    }
}

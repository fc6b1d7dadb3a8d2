/*
 * Shows one tracked member's location history on a Google map, either as a heatmap of every point
 * or as a walked route with numbered markers and a distance total. onCreateView wires the toolbar
 * and buttons and then requests the map; onMapReady stores the map and draws the heatmap first. In
 * route mode a background task thins the points, first by spacing and then by a speed check, sends
 * them in batches to the Directions web service, and gathers the returned path in the static
 * routes list. The main thread then draws that path as a polyline. allTrackerDatas must be set
 * through its setter before the map becomes ready, and mMap must exist before any button is used.
 */
package com.callevik.android.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.Gradient;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.google.maps.android.ui.IconGenerator;
import com.callevik.android.ActivityTrackerInfo;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Networking.NetworkCall;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelOverlay;
import com.callevik.android.models.TrackerData;
import com.callevik.android.tools.DirectionsJSONParser;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives the GoogleMap through OnMapReadyCallback and keeps it in mMap, which the drawing
 * methods use.
 */
public class MapFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Counts every point in one Directions request, origin and destination included, so each
     * request carries at most eight waypoints.
     */
    public final static int MAX_WAY_POINTS = 10;
    static final int TRACKER_ACCURACY = 500;
    /**
     * Base URL ending in "?", so query parameters can be appended to it directly.
     */
    static String googleMapDirectionApi = "https://maps.googleapis.com/maps/api/directions/json?";
    /**
     * Whole kilometres from the last route calculation, written by the background task in
     * showRouteMap.
     */
    static int distanceCovered;
    /**
     * Path shared between the route calculation and showRoute; getDistanceBetweenPoints replaces
     * the whole list when it finishes.
     */
    static List<LatLng> routes;
    public GoogleMap mMap;
    ActivityTrackerInfo activityTrackerInfo;
    TextView overlaytextView;
    TextView distanceCoverdTextView;
    TileOverlay heatMapTileOverLay;
    String title;
    FragmentManager supportFragmentManager;
    Boolean markPoints = true;
    PolylineOptions lineOptions = null;
    RadioButton showHeatMapBtn, showRouteMap;
    CheckBox checkBox;
    ArrayList<TrackerData> allTrackerDatas;
    /**
     * Cache of filterTrackers(allTrackerDatas), built on the first showMarkers call and never
     * rebuilt, so a later setAllTrackerDatas does not change the markers.
     */
    ArrayList<TrackerData> filterTrackerDatas;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Every view field is assigned before getMapAsync is called, so onMapReady and showHeatMap can
     * use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_maps, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        showHeatMapBtn = (RadioButton) view.findViewById(R.id.heatMapBtn);
        showRouteMap = (RadioButton) view.findViewById(R.id.showRouteMap);
        checkBox = (CheckBox) view.findViewById(R.id.showLessCheckBox);

        // Reads overlaytextView when clicked rather than when the listener is created, so
        // assigning that field a few lines later still works.
        showHeatMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlaytextView.setVisibility(View.VISIBLE);
                showHeatMap();

            }


        });
        overlaytextView = (TextView) view.findViewById(R.id.overLaytextView);
        // Opens a picker listing the forms of the activity's current group, backed by a fresh
        // SpinnerFragment stored on the activity, and shows it through the activity's framework
        // fragment manager.
        overlaytextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityTrackerInfo) getActivity()).spinnerFragment = new SpinnerFragment();
                SpinnerFragment selectFormFragment = ((ActivityTrackerInfo) getActivity()).spinnerFragment;
                ArrayList formTitles = (ArrayList) ORMQueries.getForms(((ActivityTrackerInfo) getActivity()).modelGroup.getGroupId());
                ArrayAdapter listArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, formTitles);
                selectFormFragment.setArrayAdapter(listArrayAdapter);
                selectFormFragment.setIsSearchable(false);
                selectFormFragment.setFragmentTitle("Select a form to Join");
                selectFormFragment.show(getActivity().getFragmentManager(), "selectFormFragment");
                selectFormFragment.setArrayAdapter(listArrayAdapter);
            }
        });


        // Hides the form overlay link, then shows the full route with every filtered point marked.
        showRouteMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlaytextView.setVisibility(View.INVISIBLE);
                showRouteMap(true);
            }
        });

        checkBox.setChecked(false);
        // When checked, only a sparse subset of markers is shown; when unchecked, every filtered
        // point is marked again.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    showMarkers(false);
                } else {
                    showMarkers(true);
                }
            }
        });


        activityTrackerInfo = (ActivityTrackerInfo) getActivity();
        distanceCoverdTextView = (TextView) view.findViewById(R.id.distanceCoveredTextView);
        ((CallevikActivity) getActivity()).setSupportActionBar(toolbar);
        ((CallevikActivity) getActivity()).getSupportActionBar().setTitle(activityTrackerInfo.selectedMemberName);
        // The map is a child fragment of this layout, so it is looked up through the child
        // fragment manager; this fragment gets the map in onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        return view;
    }

    /**
     * full is passed through to showMarkers: true marks every filtered point, false marks only a
     * sparse subset.
     */
    private void showRouteMap(final Boolean full) {
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setChecked(false);
        showHeatMapBtn.setChecked(false);
        mMap.clear();
        routes = new ArrayList<>();
        UtilitiesApplication.showProgressBarWithMessage("Loading Route Map");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Writes the static total directly; the same value is written again below once the
                // calculation succeeds.
                distanceCovered = 0;
                // Markers are map objects, so they must be drawn on the main thread even though
                // this method runs in the background.
                UtilitiesApplication.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showMarkers(full);
                    }
                });

                // If the calculation throws, for example because filterTrackers gets an empty
                // list, the exception is printed and the distance stays 0.
                float kilometres = 0;
                try {
                    // Makes synchronous network calls for every batch, which is only allowed off
                    // the main thread; this is why it runs inside doInBackground.
                    kilometres = getDistanceBetweenPoints(getAllTrackerDatas());
                    distanceCovered = (int) kilometres;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final float totalDistanceCovered = kilometres;
                UtilitiesApplication.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        distanceCoverdTextView.setVisibility(View.VISIBLE);
                        // Prints the distance with two decimals, so 3.8 km appears as "Distance
                        // Covered : 3.80  Km".
                        distanceCoverdTextView.setText(String.format("Distance Covered : %.02f  Km", totalDistanceCovered));
                    }
                });
                return null;
            }

            // Runs on the main thread after the background work, so routes now holds the path from
            // getDistanceBetweenPoints and can be drawn.
            @Override
            protected void onPostExecute(Void o) {
                showRoute();
                // Needs a heatmap overlay to have been added before; when showHeatMap found no
                // points, this field is never assigned.
                heatMapTileOverLay.remove();
                UtilitiesApplication.dismissProgressBar();
            }
        };
        asyncTask.execute();


    }

    /**
     * Draws whatever routes holds right now as a single polyline and keeps its options in
     * lineOptions.
     */
    public void showRoute() {
        lineOptions = new PolylineOptions();
        lineOptions.addAll(routes);
        lineOptions.width(15);
        // In this colour string the first byte is the alpha, so the line is partly see-through
        // over the map.
        lineOptions.color(Color.parseColor("#644D9EB6"));
        mMap.addPolyline(lineOptions);

    }


    /**
     * Adds a red "A" marker for each overlay entry, labelled with the form answer's name, its
     * creator and its creation time; the camera moves to each entry in turn and ends on the last
     * one.
     */
    public void overlayWithLatlngs(ArrayList<ModelOverlay> modelOverlays) {
        for (ModelOverlay modelOverlay : modelOverlays) {
            LatLng latLng = modelOverlay.latLng;
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

            Date date = modelOverlay.modelFormAnswer.getCreatedOn();

            IconGenerator iconGenerator = new IconGenerator(getContext());
            iconGenerator.setColor(Color.RED);
            iconGenerator.setTextAppearance(R.style.MapTextView);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(
                    iconGenerator.makeIcon("A"));
            // The pattern has no Locale, so the device default locale is used to format the time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mMap.addMarker(new MarkerOptions()
                    .icon(icon)
                    .position(latLng)
                    .title(modelOverlay.modelFormAnswer.getName())
                    .snippet(modelOverlay.modelFormAnswer.getCreatedByName() + " on " + simpleDateFormat.format(date)));


            // Replaced on each pass of the loop with an identical adapter; the map keeps only the
            // last one, and it applies to every marker.
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                // Use default InfoWindow frame
                @Override
                public View getInfoWindow(Marker arg0) {
                    return null;
                }

                // Defines the contents of the InfoWindow
                @Override
                public View getInfoContents(Marker arg0) {

                    LinearLayout linearLayout = new LinearLayout(getActivity());
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    TextView nameTv = new TextView(getActivity());
                    nameTv.setTextColor(Color.BLACK);
                    nameTv.setGravity(Gravity.CENTER);
                    nameTv.setTypeface(null, Typeface.BOLD);
                    nameTv.setText(arg0.getTitle());

                    TextView infoTv = new TextView(getActivity());
                    infoTv.setTextColor(Color.GRAY);
                    infoTv.setText(arg0.getSnippet());

                    linearLayout.addView(nameTv);
                    linearLayout.addView(infoTv);
                    // Returning the view containing InfoWindow contents
                    return linearLayout;

                }
            });


            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {
                    Toast.makeText(getActivity(), marker.getTitle(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setFragmentTitle(String title) {
        this.title = title;
    }

    /**
     * The map arrives after the views exist, so showHeatMap can update the checkbox and text views
     * right away.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        showHeatMap();
    }


    /**
     * Clears the map, redraws the route line, and then adds the markers. It needs at least one
     * point, because both filtering and the sparse branch call get(0).
     */
    public void showMarkers(Boolean full) {
        mMap.clear();
        showRoute();

        if (filterTrackerDatas == null)
            filterTrackerDatas = filterTrackers(allTrackerDatas);

        if (full) {
            showFilteredMarkersOnMap(filterTrackerDatas);
        } else {
            // Sparse mode keeps the first point, each interior index divisible by 4, and the last
            // point; with 10 points that gives indices 0, 4, 8 and 9.
            ArrayList<TrackerData> tempTrackerDatas = new ArrayList<TrackerData>();
            tempTrackerDatas.add(filterTrackerDatas.get(0));
            // The loop stops before the last index, so the last point is added only once, by the
            // line after it. With a single point, index 0 is added twice.
            for (int i = 1; i < filterTrackerDatas.size() - 1; i++) {
                if (i % 4 == 0)
                    tempTrackerDatas.add(filterTrackerDatas.get(i));
            }
            tempTrackerDatas.add(filterTrackerDatas.get(filterTrackerDatas.size() - 1));

            showFilteredMarkersOnMap(tempTrackerDatas);

        }

    }

    /**
     * Numbers the markers from 1 in list order. Each marker also moves the camera and animates to
     * zoom 11, so the view ends on the last point.
     */
    public void showFilteredMarkersOnMap(ArrayList<TrackerData> filterTrackers) {
        Integer initialValue = 1;
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(11);
        for (TrackerData trackerData : filterTrackers) {
            LatLng latLng = new LatLng(trackerData.getLatitude(), trackerData.getLongitude());
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mMap.animateCamera(zoom);
            // Here deviceTime is parsed as epoch milliseconds; a value in any other form makes
            // Long.parseLong throw.
            Date date = new Date(Long.parseLong(trackerData.getDeviceTime()));
            IconGenerator iconGenerator = new IconGenerator(getContext());
            iconGenerator.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            iconGenerator.setTextAppearance(R.style.MapTextView);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(
                    iconGenerator.makeIcon(initialValue.toString()));
            mMap.addMarker(new MarkerOptions()
                    .icon(icon)
                    .position(latLng)
                    .title(trackerData.getWifi())
                    .snippet(date.toString() + "\n" + trackerData.getNetwork() + "\n" + trackerData.getProvider() + "\nAccuracy : " + trackerData.getAccuracy() + "\n"));


            // Replaced on each pass of the loop; the last adapter set applies to all markers. It
            // puts the multi-line snippet in its own TextView under the bold title.
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                // Use default InfoWindow frame
                @Override
                public View getInfoWindow(Marker arg0) {
                    return null;
                }

                // Defines the contents of the InfoWindow
                @Override
                public View getInfoContents(Marker arg0) {

                    LinearLayout linearLayout = new LinearLayout(getActivity());
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    TextView nameTv = new TextView(getActivity());
                    nameTv.setTextColor(Color.BLACK);
                    nameTv.setGravity(Gravity.CENTER);
                    nameTv.setTypeface(null, Typeface.BOLD);
                    nameTv.setText(arg0.getTitle());

                    TextView infoTv = new TextView(getActivity());
                    infoTv.setTextColor(Color.GRAY);
                    infoTv.setText(arg0.getSnippet());

                    linearLayout.addView(nameTv);
                    linearLayout.addView(infoTv);
                    // Returning the view containing InfoWindow contents
                    return linearLayout;

                }
            });


            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {
                    Toast.makeText(getActivity(), marker.getTitle(), Toast.LENGTH_LONG).show();
                }
            });

            // Advances the label so the next marker shows the next number.
            initialValue++;
        }
    }


    public void setSupportFragmentManager(FragmentManager supportFragmentManager) {
        this.supportFragmentManager = supportFragmentManager;
    }

    /**
     * Hides the route-only controls and draws a heatmap of every raw point. If there are no
     * points, the map is only cleared and heatMapTileOverLay keeps its previous value.
     */
    public void showHeatMap() {
        checkBox.setVisibility(View.GONE);
        distanceCoverdTextView.setVisibility(View.INVISIBLE);
        showRouteMap.setChecked(false);
        markPoints = false;
        List<LatLng> colorFlagLatLngs = new ArrayList<LatLng>();
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(11);

        // Each point also moves the camera, so the view ends centred on the last point at zoom 11.
        for (TrackerData trackerData : UtilitiesArray.emptyIfNull(allTrackerDatas)) {
            LatLng latLng = new LatLng(trackerData.getLatitude(), trackerData.getLongitude());
            LatLng latLng1 = new LatLng(trackerData.getLatitude(), trackerData.getLongitude());
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng1));
            mMap.animateCamera(zoom);
            colorFlagLatLngs.add(latLng);
        }
        // Returns before building the provider, so no overlay is added when there is no data.
        if (colorFlagLatLngs.isEmpty()) {
            mMap.clear();
            return;
        }

        int[] colors = {
                Color.BLUE,    // empty
                Color.RED    // 100% occupied
        };

        // Blue begins at half intensity and red at full, so only the densest clusters show red.
        float[] startPoints = {
                0.5f, 1f
        };


        Gradient gradient = new Gradient(colors, startPoints);
        HeatmapTileProvider heatmapTileProvider = new HeatmapTileProvider.Builder().data(colorFlagLatLngs).gradient(gradient).build();
        // The map is cleared before the overlay is added, so route markers and the polyline
        // disappear while the heatmap stays.
        mMap.clear();
        heatMapTileOverLay = mMap.addTileOverlay(new TileOverlayOptions().tileProvider(heatmapTileProvider));
    }

    public ArrayList<TrackerData> getAllTrackerDatas() {
        return allTrackerDatas;
    }

    public void setAllTrackerDatas(ArrayList<TrackerData> allTrackerDatas) {
        this.allTrackerDatas = allTrackerDatas;
    }

    /**
     * Adds up the straight-line distances between neighbouring points in metres and returns
     * kilometres; points 400 m and then 600 m apart give 1.0. It needs at least one point.
     */
    public float findDistance(ArrayList<TrackerData> trackerDatas) {
        float totalDistance = 0.0f;
        TrackerData previousPoint = trackerDatas.get(0);

        for (int i = 1; i < trackerDatas.size(); i++) {

            TrackerData currentPoint = trackerDatas.get(i);
            float distance = distanceBetweenLatlngs(previousPoint.getLatLong(), currentPoint.getLatLong());
            previousPoint = currentPoint;
            totalDistance += distance;
        }
        return totalDistance / 1000;
    }


    /**
     * Routes are requested in batches of at most MAX_WAY_POINTS. Each full batch passes its last
     * point on as the first point of the next batch, so no leg between batches is skipped. For
     * example, 19 points give the batches 0–9 and 9–18, which means two requests. A new list is
     * passed to the parser for every batch and becomes routes once all batches are done.
     */
    public static float getDistanceBetweenPoints(ArrayList<TrackerData> allRawTrackerDatas) {
        List<LatLng> pendingRoutes = new ArrayList<>();
        ArrayList<TrackerData> trackerDatas = filterTrackers(allRawTrackerDatas);

        // This local value hides the static field of the same name. Each float distance from a
        // batch is cut to an int as it is added, so 1500.7 and then 2300.4 become 1500 and then
        // 3800.
        int distanceCovered = 0;
        ArrayList<TrackerData> batchTrackerData = new ArrayList<>();
        for (int i = 0; i < trackerDatas.size(); i++) {
            // A batch is sent once it holds MAX_WAY_POINTS points. Its last point starts the next
            // batch, so a new batch holds that shared point plus up to nine new ones.
            if (batchTrackerData.size() == MAX_WAY_POINTS && i > 0) {
                distanceCovered += getDistanceBetweenBatchPoints(batchTrackerData, pendingRoutes);
                TrackerData trackerData = batchTrackerData.get(MAX_WAY_POINTS - 1);
                batchTrackerData = new ArrayList<>();
                batchTrackerData.add(trackerData);
            }

            batchTrackerData.add(trackerDatas.get(i));
        }

        // Sends the remaining partial batch. A batch holding only the shared end point still makes
        // a request, with the same origin and destination.
        if (batchTrackerData.size() > 0) {
            distanceCovered += getDistanceBetweenBatchPoints(batchTrackerData, pendingRoutes);
        }

        // Replaces the shared routes only after all batches are done, so showRoute sees either the
        // old path or the complete new one.
        routes = pendingRoutes;
        // Turns metres into kilometres; 3800 gives 3.8.
        return distanceCovered / 1000f;
    }

    /**
     * Requests a walking route through one batch and returns its distance from
     * DirectionsJSONParser, which also receives pendingRoutes. It returns 0 for an empty batch, an
     * unsuccessful walking response, or a JSON or IO error.
     */
    private static float getDistanceBetweenBatchPoints(ArrayList<TrackerData> batchTrackerData, List<LatLng> pendingRoutes) {
        StringBuilder urlBuilder = new StringBuilder();
        if (batchTrackerData.size() > 0) {
            // The first and last points become origin and destination; only the points between
            // them are sent as waypoints.
            int endPosition = batchTrackerData.size() - 1;
            urlBuilder.append("origin=" + batchTrackerData.get(0).getLatitude() + "," + batchTrackerData.get(0).getLongitude())
                    .append("&destination=" + batchTrackerData.get(endPosition).getLatitude() + "," + batchTrackerData.get(endPosition).getLongitude())
                    .append("&sensor=false")
                    .append("&waypoints=");

            // Each waypoint is followed by an encoded pipe, the waypoint separator, so the list
            // also ends with one.
            for (int i = 1; i < endPosition; i++) {
                TrackerData tempTracker = batchTrackerData.get(i);
                urlBuilder.append(tempTracker.getLatitude() + "," + tempTracker.getLongitude()).append("%7C");
            }

            String url = googleMapDirectionApi + urlBuilder.toString();
            NetworkCall getDistance = RetrofitFactory.getInstance().create(NetworkCall.class);
            // Walking is tried first; the same URL is reused with driving mode only when no
            // walking route comes back.
            Call<HashMap> distanceResult = getDistance.makeNetworkCall(url + "&mode=walking");

            try {
                Response<HashMap> response = distanceResult.execute();
                if (response.isSuccessful()) {
                    // The Retrofit body arrives as a map, so it is written back to a JSON string
                    // with the app's ObjectMapper to get an org.json object.
                    String distanceString = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(response.body());
                    JSONObject mainJsonObject = new JSONObject(distanceString);
                    JSONArray routesArray = mainJsonObject.getJSONArray("routes");
                    // Fall back to driving directions when no walking route exists
                    if (routesArray.length() == 0) {
                        // Overwrites response, so the success check below refers to the driving
                        // request.
                        Call<HashMap> carDistance = getDistance.makeNetworkCall(url + "&mode=driving");
                        response = carDistance.execute();
                    }

                    // Without a fallback this parses the same walking body again. After a failed
                    // driving call, the walking JSON with no routes is parsed instead.
                    if (response.isSuccessful()) {
                        distanceString = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(response.body());
                        mainJsonObject = new JSONObject(distanceString);
                    }
                    return DirectionsJSONParser.parseAndReturnDistance(mainJsonObject, pendingRoutes);
                }
            } catch (JSONException | IOException e) {
                // The error is reported and printed, and the method falls through to return 0, so
                // one failed batch adds nothing to the total.
                UtilitiesApplication.sendExceptionToFabric(e);
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Haversine distance in kilometres on a sphere of radius 6371 km. One degree of latitude at
     * the same longitude gives a = sin²(0.0087266) ≈ 7.615e-5 and c ≈ 0.017453, so about 111.19
     * km.
     */
    public static Float CalculationByDistance(double lat1, double lon1, double lat2, double lon2) {
        int Radius = 6371;// radius of earth in Km
        double dLat = toRadians(lat2 - lat1);
        double dLon = toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.sin(dLon / 2) * Math.sin(dLon / 2)
                * Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2));
        // c is the central angle in radians; multiplying it by the radius gives the arc length.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double valueResult = Radius * c;


        return new Float(valueResult);
    }

    /**
     * Multiplies degrees by π/180, so 180 gives π and 90 gives π/2.
     */
    @Deprecated
    public static double toRadians(double deg) {
        return (deg * (Math.PI / 180));
    }

    /**
     * Sends all points in one synchronous Roads snapToRoads request and returns the snapped
     * positions in response order. It returns an empty list on IO failure or on any response other
     * than 200 with a body.
     */
    public static ArrayList<LatLng> getSnappedPoints(ArrayList<TrackerData> trackerDatas) {
        String query = "?path=";
        ArrayList<LatLng> returnValue = new ArrayList<>();
        int pointValue = 1;
        for (TrackerData trackerData : trackerDatas) {
            // Only the last point is written without a trailing pipe, so the pipes sit only
            // between points.
            if (pointValue == trackerDatas.size()) {
                query += trackerData.getLatitude() + "," + trackerData.getLongitude();
            } else {
                query += trackerData.getLatitude() + "," + trackerData.getLongitude() + "|";
            }
            pointValue++;
        }

        String snapCallUrl = "https://roads.googleapis.com/v1/snapToRoads" + query + "&prefixkey=" + "YOUR_API_KEY";
        // Every pipe is encoded after the URL is built, which turns the separators into %7C.
        snapCallUrl = snapCallUrl.replace("|", "%7C");
        NetworkCall snapCall = RetrofitFactory.getInstance().create(NetworkCall.class);
        Call<HashMap> snapCallResult = snapCall.makeNetworkCall(snapCallUrl);
        try {
            Response<HashMap> response = snapCallResult.execute();
            if (response.body() != null && response.code() == 200) {
                HashMap<String, Object> responseHashMap = response.body();
                // Each snapped point is read as a map whose "location" entry holds "latitude" and
                // "longitude" doubles; the cast depends on the converter producing exactly this
                // shape.
                ArrayList<LinkedHashMap<String, LinkedHashMap<String, Double>>> snappedPoints = (ArrayList<LinkedHashMap<String, LinkedHashMap<String, Double>>>) responseHashMap.get("snappedPoints");

                for (LinkedHashMap<String, LinkedHashMap<String, Double>> snappedPoint : snappedPoints) {
                    LinkedHashMap<String, Double> locationHashMap = snappedPoint.get("location");
                    Double latitude = locationHashMap.get("latitude");
                    Double longitude = locationHashMap.get("longitude");
                    returnValue.add(new LatLng(latitude, longitude));
                }

                Log.d("response", response.body().toString());

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnValue;

    }

    /**
     * Keeps the first point and every point more than 1000 m from the last kept point, then always
     * appends the final point and applies the speed filter. Points at 0, 600, 1200 and 1300 m
     * along a line give 0, 1200, 1300 and then 1300 again. An empty list makes get(0) throw.
     */
    public static ArrayList<TrackerData> filterTrackers(ArrayList<TrackerData> trackerDatas) {
        ArrayList<TrackerData> filteredPoints = new ArrayList<>();
        TrackerData lastTrackerData = trackerDatas.get(0);
        filteredPoints.add(lastTrackerData);
        for (int i = 1; i < trackerDatas.size(); i++) {
            TrackerData currentTrackerData = trackerDatas.get(i);
            // Compares against the last kept point rather than the previous raw point, so many
            // small steps count once their total passes 1000 m.
            float distanceInMeters = distanceBetweenLatlngs(currentTrackerData.getLatLong(), lastTrackerData.getLatLong());
            Log.d("distance in meters", "distance :" + distanceInMeters);
            if (distanceInMeters > 1000) {
                filteredPoints.add(currentTrackerData);
                lastTrackerData = currentTrackerData;
            }

        }

        // The final point is added even if the loop already kept it, so it can appear twice.
        filteredPoints.add(trackerDatas.get(trackerDatas.size() - 1));
        Log.d("total points", "" + filteredPoints.size());
        filteredPoints = filterTrackersBasedOnAverageSpeed(filteredPoints);

        Log.d("total points-filtering", "" + filteredPoints.size());

        return filteredPoints;
    }

    /**
     * Straight-line distance in metres using Location.distanceTo.
     */
    public static float distanceBetweenLatlngs(LatLng latLng1, LatLng latLng2) {
        Location location1 = new Location("");
        location1.setLatitude(latLng1.latitude);
        location1.setLongitude(latLng1.longitude);
        Location location2 = new Location("");
        location2.setLatitude(latLng2.latitude);
        location2.setLongitude(latLng2.longitude);
        return location1.distanceTo(location2);
    }

    /**
     * Walks the points and keeps those whose speed from the last kept point stays near the running
     * average speed. results always holds start + 1 entries, so start indexes the last kept point.
     */
    public static ArrayList<TrackerData> filterTrackersBasedOnAverageSpeed(ArrayList<TrackerData> trackerDatas) {
        ArrayList<TrackerData> results = new ArrayList<>();
        int start = 0;
        results.add(trackerDatas.get(start));
        Float previousAvgSpeed = 0f;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        for (int i = start + 1; i < trackerDatas.size(); i++) {

            // start is -1 only after the first kept point was removed. The current point is then
            // kept without any speed check and becomes the new reference.
            if (start < 0) {
                results.add(trackerDatas.get(i));
                previousAvgSpeed = 0f;
                start = 0;
                continue;
            }

            Float distanceInMeterBetweenPoints = distanceBetweenLatlngs(results.get(start).getLatLong(), trackerDatas.get(i).getLatLong());
            Long previousDateTimeStamp = getTimeStamp(results.get(start).getDeviceTime(), simpleDateFormat);
            Long currentDateTimeStamp = getTimeStamp(trackerDatas.get(i).getDeviceTime(), simpleDateFormat);
            // Equal timestamps would divide by zero, so the points kept so far are returned and
            // the remaining points are dropped.
            if (previousDateTimeStamp.equals(currentDateTimeStamp)) {
                return results;
            }
            // Timestamps are in seconds, so this is metres per second. abs is needed because the
            // earlier time is subtracted the other way round.
            Float averageSpeedInMetersPerSecond = Math.abs(distanceInMeterBetweenPoints / (previousDateTimeStamp - currentDateTimeStamp));

            // With one kept point there is no average yet, so the first leg's speed is its own
            // baseline and the tolerance test becomes 0 < tolerance.
            if (start == 0) {
                previousAvgSpeed = averageSpeedInMetersPerSecond;

            }

            // Only a speed rise over the average is limited; slower points always pass the first
            // test. With an average of 3.7 the tolerance is 25, so 20 m/s passes (20 - 3.7 < 25
            // and 20 < 30).
            if (averageSpeedInMetersPerSecond - previousAvgSpeed < getSpeedTolerance(previousAvgSpeed.intValue()) && averageSpeedInMetersPerSecond < 30) {
                results.add(trackerDatas.get(i));
                start++;

                // The running average is the straight-line distance from the first kept point over
                // the whole elapsed time, not a mean of the separate legs.
                distanceInMeterBetweenPoints = distanceBetweenLatlngs(results.get(0).getLatLong(), trackerDatas.get(i).getLatLong());
                previousDateTimeStamp = getTimeStamp(results.get(0).getDeviceTime(), simpleDateFormat);
                currentDateTimeStamp = getTimeStamp(trackerDatas.get(i).getDeviceTime(), simpleDateFormat);
                if (previousDateTimeStamp.equals(currentDateTimeStamp)) {
                    return results;
                }
                previousAvgSpeed = Math.abs((distanceInMeterBetweenPoints / (previousDateTimeStamp - currentDateTimeStamp)));

            } else {
                // A rejected point is not kept, and the last kept point is removed as well. The
                // next point is then measured from the point before it.
                results.remove(start);
                start--;
            }

        }

        return results;
    }

    /**
     * Parses the timestamp with the given pattern and returns whole seconds. If parsing fails, the
     * string is read as epoch milliseconds instead, so "123456000" gives 123456; anything else
     * makes parseLong throw.
     */
    public static Long getTimeStamp(String timeStamp, SimpleDateFormat simpleDateFormat) {
        try {
            Date timeStampDate = simpleDateFormat.parse(timeStamp);
            return timeStampDate.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return Long.parseLong(timeStamp) / 1000;

    }

    /**
     * The argument is the average speed cut to whole metres per second. (0,5] allows 25, (5,10]
     * allows 20 and (10,20] allows 10; 0, negative values and anything above 20 allow 5.
     */
    private static int getSpeedTolerance(int avgSpeedInMeters) {
        if (avgSpeedInMeters > 0 && avgSpeedInMeters <= 5) {
            return 25;
        }

        if (avgSpeedInMeters > 5 && avgSpeedInMeters <= 10) {
            return 20;
        }

        if (avgSpeedInMeters > 10 && avgSpeedInMeters <= 20) {
            return 10;
        }

        return 5;
    }
}

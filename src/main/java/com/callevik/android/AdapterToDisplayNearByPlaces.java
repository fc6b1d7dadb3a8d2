package com.callevik.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each place is a map parsed from a places JSON response. "name" must be present when a row is
 * bound. "geometry" → "location" → "lat"/"lng" must be present when a row is tapped.
 */
public class AdapterToDisplayNearByPlaces extends RecyclerView.Adapter<AdapterToDisplayNearByPlaces.MyviewHolder> {
    ArrayList<HashMap> nearByPlaces;
    Boolean isNearBy;
    RecyclerView mRecyclerView;
    private LayoutInflater inflater;
    Context context;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    /**
     * Adapter class to display the list of near by places(list of hashmaps).
     * Adapter using for both when nearby api is called and text search is called.
     * Since both api's resposse differs from each other instead..
     * declaring isNearBy flag to differ both.
     */
    public AdapterToDisplayNearByPlaces(Context context, ArrayList<HashMap> nearByPlaces, Boolean isNearBy) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.nearByPlaces = nearByPlaces;
        this.isNearBy = isNearBy;

    }

    @NonNull
    @Override

    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.near_by_places_layout, parent, false);
        MyviewHolder myviewHolder = new MyviewHolder(view);
        return myviewHolder;
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {

        HashMap currentPlace = nearByPlaces.get(position);
        // "name" must be non-null, or toString throws. isNearBy must be non-null, or unboxing it
        // below throws.
        String currentVicinity = null, currentPlaceName = currentPlace.get("name").toString();

        //Since vicinity json key will be returned for nearby api not for textsearch api.
        //declaring isNearBy as the flag.
        if (isNearBy) {
            currentVicinity = (String) currentPlace.get("vicinity");
        } else {
            currentVicinity = (String) currentPlace.get("formatted_address");
        }
        holder.nearByPlaceAddress.setText(currentVicinity);
        holder.nearByPlaceTextView.setText(currentPlaceName);
        // currentVicinity is reassigned above, so an effectively final copy is needed for the
        // anonymous listener.
        String finalCurrentVicinity = currentVicinity;
        holder.nearByPlacesLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCationView(currentPlace, finalCurrentVicinity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return nearByPlaces.size();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView nearByPlaceTextView, nearByPlaceAddress;
        LinearLayout nearByPlacesLinearLayout;

        public MyviewHolder(View itemView) {
            super(itemView);
            nearByPlaceTextView = itemView.findViewById(R.id.nearByPlaceTextView);
            nearByPlaceAddress = itemView.findViewById(R.id.nearByPlaceAddress);
            nearByPlacesLinearLayout = itemView.findViewById(R.id.nearByLocationLinearLayout);
        }
    }

    public void displayCationView(HashMap currentPlace, String currentVicinity) {
        // lat and lng must be stored as Double. Any other number type fails the cast, and a
        // missing value throws when LatLng unboxes it.
        HashMap locationHashMap = (HashMap) ((HashMap) currentPlace.get("geometry")).get("location");
        Double lat = (Double) locationHashMap.get("lat");
        Double lng = (Double) locationHashMap.get("lng");
        LatLng placeLatLng = new LatLng(lat, lng);
        // The context must be both a LocationAttachmentActivity and a CallevikActivity, as the two
        // casts here require.
        LocationAttachmentActivity locationAttachmentActivity = (LocationAttachmentActivity) context;
        locationAttachmentActivity.displayCaptionView(placeLatLng);
        locationAttachmentActivity.toolbar.setVisibility(View.GONE);
        // The bottom sheet is shown through the support FragmentManager, with an empty tag.
        FragmentManager fragmentManager = ((CallevikActivity) context).getSupportFragmentManager();
        //show bottom sheet for display nearby data, passing current location data
        new BottomSheetFragment(currentVicinity, lat, lng, context).show(fragmentManager, "");
    }
}

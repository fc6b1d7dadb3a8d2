package com.callevik.android.tools;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reads a Google Directions API response.
 */
public class DirectionsJSONParser {

    /**
     * Adds the points of the first route's step polylines to routePoints, in order, and returns
     * the route's length in metres (the sum of its legs). No route gives 0.
     */
    public static float parseAndReturnDistance(JSONObject directions, List<LatLng> routePoints) throws JSONException {
        JSONArray routes = directions.getJSONArray("routes");
        if (routes.length() == 0) {
            return 0;
        }
        float distance = 0;
        JSONArray legs = routes.getJSONObject(0).getJSONArray("legs");
        for (int i = 0; i < legs.length(); i++) {
            JSONObject leg = legs.getJSONObject(i);
            distance += leg.getJSONObject("distance").getInt("value");
            JSONArray steps = leg.getJSONArray("steps");
            for (int j = 0; j < steps.length(); j++) {
                routePoints.addAll(PolyUtil.decode(steps.getJSONObject(j).getJSONObject("polyline").getString("points")));
            }
        }
        return distance;
    }
}

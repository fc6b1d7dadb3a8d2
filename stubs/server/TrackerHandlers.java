// Stand-in for the app's server (not the app's code): location tracker points and daily distances.
package com.callevik.standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ServiceInterfaceFormApi's tracker calls. Trackers come from {@link AreaState#addTracker}; a call
 * for an unknown tracker is 404 and one from a member the tracker does not target is 403 (the
 * app then drops the tracker). Points (TrackerData) are kept per user, once per clientDataId, with
 * deviceTime read as "yyyy-MM-dd'T'HH:mm:ss.SSSZ" or epoch milliseconds and sent back as epoch
 * milliseconds. The end-of-day distance is computed from the posted points (haversine, km) and
 * kept beside the one the device reported.
 */
class TrackerHandlers {

    private final State state;
    private final AreaState areas;

    TrackerHandlers(StandInServer server) {
        this.state = server.state;
        this.areas = AreaState.of(state);
        server.route("POST", "/api/core/tracker/data/{groupId}/{trackerId}", this::submitBatch);
        server.route("POST", "/api/core/tracker/distance/{groupId}/{trackerId}/{date}/{distance}", this::distance);
        server.route("GET", "/api/core/tracker/data/{groupId}/{trackerId}/{userId}/{date}", this::dataOfDay);
        server.route("GET", "/api/core/tracker/data/{groupId}/{trackerId}/{userId}/{startTime}/{endTime}", this::dataInRange);
    }

    private Map<String, Object> tracker(Call call, boolean targeted) {
        areas.memberGroup(call.param("groupId"), call.userId);
        Map<String, Object> tracker = areas.trackers.get(call.param("trackerId"));
        if (tracker == null || !call.param("groupId").equals(tracker.get("groupId"))) {
            throw ApiError.notFound("Tracker not found");
        }
        if (targeted && !AreaState.asList(tracker.get("target")).contains(call.userId)) {
            throw ApiError.forbidden("This tracker does not track you");
        }
        return tracker;
    }

    /** Stores the posted points; returns how many were new and the batch's distance in km. */
    private List<Map<String, Object>> store(Call call) {
        List<Map<String, Object>> batch = new ArrayList<>();
        for (Object item : call.bodyList()) {
            Map<String, Object> data = AreaState.asMap(item);
            Double latitude = AreaState.toDouble(data.get("latitude"));
            Double longitude = AreaState.toDouble(data.get("longitude"));
            if (latitude == null || longitude == null || Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                throw ApiError.bad("Every point needs a valid latitude and longitude");
            }
            long time = time(AreaState.str(data.get("deviceTime")));
            Map<String, Object> point = State.map("clientDataId", data.get("clientDataId"), "groupId", call.param("groupId"),
                    "trackerId", call.param("trackerId"), "userId", call.userId, "latitude", latitude, "longitude", longitude,
                    "accuracy", data.get("accuracy"), "provider", data.get("provider"), "network", data.get("network"),
                    "wifi", data.get("wifi"), "time", time, "trackingDate", data.get("trackingDate") != null
                            ? data.get("trackingDate") : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time));
            batch.add(point);
            boolean known = false;
            for (Map<String, Object> stored : areas.trackerPoints) {
                known |= point.get("clientDataId") != null && point.get("clientDataId").equals(stored.get("clientDataId"))
                        && call.userId.equals(stored.get("userId"));
            }
            if (!known) {
                areas.trackerPoints.add(point);
            }
        }
        batch.sort(Comparator.comparingLong(p -> (Long) p.get("time")));
        return batch;
    }

    private static long time(String deviceTime) {
        if (deviceTime == null) {
            throw ApiError.bad("deviceTime is required");
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(deviceTime).getTime();
        } catch (ParseException e) {
            return AreaState.number(deviceTime, "deviceTime");
        }
    }

    /** Kilometres along the points in time order. */
    static double kilometres(List<Map<String, Object>> points) {
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            km += haversine((Double) points.get(i - 1).get("latitude"), (Double) points.get(i - 1).get("longitude"),
                    (Double) points.get(i).get("latitude"), (Double) points.get(i).get("longitude"));
        }
        return km;
    }

    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object submitBatch(Call call) {
        tracker(call, true);
        List<Map<String, Object>> batch = store(call);
        call.message = "Tracker data saved";
        return State.map("count", batch.size(), "distance", kilometres(batch));
    }

    /** {date} is "yyyy-MM-dd"; the body is that day's points, from which the distance is computed. */
    private Object distance(Call call) {
        tracker(call, true);
        String date = call.param("date");
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            format.parse(date);
        } catch (ParseException e) {
            throw ApiError.bad("date must be yyyy-MM-dd");
        }
        Double reported = AreaState.toDouble(call.param("distance"));
        if (reported == null) {
            throw ApiError.bad("distance must be a number");
        }
        List<Map<String, Object>> day = new ArrayList<>();
        for (Map<String, Object> point : store(call)) {
            if (date.equals(point.get("trackingDate"))) {
                day.add(point);
            }
        }
        Map<String, Object> record = null;
        for (Map<String, Object> stored : areas.trackerDistances) {
            if (call.userId.equals(stored.get("userId")) && call.param("trackerId").equals(stored.get("trackerId"))
                    && date.equals(stored.get("date"))) {
                record = stored;
            }
        }
        if (record == null) {
            record = State.map("groupId", call.param("groupId"), "trackerId", call.param("trackerId"), "userId", call.userId, "date", date);
            areas.trackerDistances.add(record);
        }
        record.put("distance", kilometres(day));
        record.put("reportedDistance", reported);
        call.message = "Distance saved";
        return record;
    }

    private Object dataOfDay(Call call) {
        return points(call, call.param("date"), Long.MIN_VALUE, Long.MAX_VALUE);
    }

    private Object dataInRange(Call call) {
        return points(call, null, AreaState.number(call.param("startTime"), "startTime"), AreaState.number(call.param("endTime"), "endTime"));
    }

    /** A user's points (their own, or anyone's for a group admin) as TrackerData, oldest first. */
    private Object points(Call call, String date, long start, long end) {
        tracker(call, false);
        String userId = call.param("userId");
        if (!userId.equals(call.userId) && !State.isAdmin(state.member(state.groupOrFail(call.param("groupId")), call.userId))) {
            throw ApiError.forbidden("Only group admins can see other members' tracks");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> point : areas.trackerPoints) {
            long time = (Long) point.get("time");
            if (userId.equals(point.get("userId")) && call.param("trackerId").equals(point.get("trackerId"))
                    && (date == null || date.equals(point.get("trackingDate"))) && time >= start && time <= end) {
                found.add(point);
            }
        }
        found.sort(Comparator.comparingLong(p -> (Long) p.get("time")));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> point : found) {
            Map<String, Object> json = State.map("clientDataId", point.get("clientDataId"), "groupId", point.get("groupId"),
                    "trackerId", point.get("trackerId"), "latitude", point.get("latitude"), "longitude", point.get("longitude"),
                    "accuracy", point.get("accuracy"), "provider", point.get("provider"), "network", point.get("network"),
                    "wifi", point.get("wifi"), "deviceTime", String.valueOf(point.get("time")), "trackingDate", point.get("trackingDate"));
            list.add(json);
        }
        return list;
    }
}

/*
 * Maps status and priority words to color resource ids. Known words, matched case-insensitively,
 * get fixed colors. Any other text gets a color from the form_colors array chosen by its hash, so
 * the same text always gets the same color.
 */
package com.callevik.android.utils;

import android.content.Context;
import android.content.res.TypedArray;

import com.callevik.android.R;

public class ColorUtil {
    /**
     * status must not be null, since it is lowercased before matching.
     */
    public static int getColorIdByStatus(Context context, String status) {
        switch (status.toLowerCase()) {
            case "open":
            case "start":
                return R.color.color_status_open;

            case "in progress":
            // "out" counts as in progress here but as a warning in getColorIdByPriority.
            case "out":
                return R.color.color_status_in_progress;
            case "complete":
            case "completed":
            case "end":
            case "done":
            case "finish":
            case "close":
            case "closed":
                return R.color.color_status_done;

            default:
                return getRandomColorCode(context, status);
        }
    }

    /**
     * Picks an entry from form_colors by hash modulo array length; for example a hash of 17 with 5
     * entries gives index 2. If that entry is not a resource, the first random form color is
     * returned.
     */
    private static int getRandomColorCode(Context context, String text) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.form_colors);
        return typedArray.getResourceId(Math.abs(text.hashCode()) % typedArray.length(),
                R.color.color_form_random_1);
    }

    /**
     * priority must not be null; words other than the ones listed fall through to the hashed
     * color.
     */
    public static int getColorIdByPriority(Context context, String priority) {
        switch (priority.toLowerCase()) {

            case "high":
                return R.color.color_priority_high;
            case "medium":
            case "out":
            case "warning":
            case "warn":
                return R.color.color_priority_warning;
            case "low":
                return R.color.color_priority_low;
            case "critical":
                return R.color.color_priority_critical;
            default:
                return getRandomColorCode(context, priority);
        }
    }
}

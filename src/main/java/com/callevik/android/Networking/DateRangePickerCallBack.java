/*
 * Receives the start and end dates chosen in a date range picker.
 */
package com.callevik.android.Networking;

import java.util.Date;

public interface DateRangePickerCallBack {
    void dateRange(Date start, Date end);
}

/*
 * Runnable that FilterLargeItemQuantity starts on a new thread when its item list is empty,
 * holding that filter, its context and the item URI for the run.
 */
package com.callevik.android.filters;

import android.content.Context;
import android.net.Uri;

public class CallBackLargeItems implements Runnable {

    FilterLargeItemQuantity filterLargeItemQuantity;
    Context context;
    Uri uri;
    public CallBackLargeItems(FilterLargeItemQuantity filterLargeItemQuantity, Context context, Uri uri) {
        this.filterLargeItemQuantity = filterLargeItemQuantity;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void run() {

    }
}

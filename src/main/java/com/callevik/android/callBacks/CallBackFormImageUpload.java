/*
 * Retrofit callback for a form image upload: onResponse does nothing with any reply, while a
 * failed call dismisses the progress bar and shows a generic error toast.
 */
package com.callevik.android.callBacks;

import android.content.Context;
import android.widget.Toast;

import com.callevik.android.Jackson.SPResult;
import com.callevik.android.tools.UtilitiesApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallBackFormImageUpload implements Callback<SPResult> {

    Context context;

    public CallBackFormImageUpload(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<SPResult> call, Response<SPResult> response) {}

    @Override
    public void onFailure(Call<SPResult> call, Throwable t) {
        // Reached for network or conversion errors only; HTTP error statuses go to onResponse
        // instead.
        UtilitiesApplication.dismissProgressBar();
        Toast.makeText(context, "Some Error Occured", Toast.LENGTH_SHORT).show();
    }
}

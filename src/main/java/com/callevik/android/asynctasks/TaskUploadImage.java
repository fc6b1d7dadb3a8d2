/*
 * Uploads each local image path in turn to the form's upload endpoint with blocking Retrofit calls
 * on the AsyncTask thread, collects the resulting URLs into the hosting ActivitySubmitForm, and
 * reports the outcome with a toast and an app action once finished. A progress bar is shown from
 * the constructor and dismissed in onPostExecute.
 */
package com.callevik.android.asynctasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.callevik.android.ActivitySubmitForm;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppActions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class TaskUploadImage extends AsyncTask<String, Integer, String> {
    Context context;
    ArrayList<String> imagePathList;
    ModelForm modelForm;
    ModelFormAnswer modelFormAnswer;

    public TaskUploadImage(Context context, ArrayList<String> imagePathList, ModelForm modelForm, ModelFormAnswer modelFormAnswer) {
        this.context = context;
        this.imagePathList = imagePathList;
        this.modelForm = modelForm;
        this.modelFormAnswer = modelFormAnswer;
        UtilitiesApplication.showProgressBarWithMessage("Uploading image");
    }

    @Override
    protected String doInBackground(String... strings) {

        String message = null;

        // The returned message is whatever the last image to set it left: if the first upload
        // gives "fail" and the second succeeds, the server's message is returned and the earlier
        // failure is not reported; an empty list returns null.
        for (String imagePath : imagePathList) {
            SPResult result = null;
            File file = new File(imagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            Call<SPResult> resultCall = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class).uploadImage(modelForm.getFormId(), requestFile);
            Response<SPResult> response = null;
            try {
                response = RetrofitFactory.handleRequestSync(resultCall);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (response != null && response.isSuccessful()) {
                result = response.body();
                int status = result.getStatus();
                // Status 0 is the only accepted result; here the context must be an
                // ActivitySubmitForm or the cast throws.
                if (status == 0) {
                    message = result.getMessage();
                    String imageUrl = "https://uploads.example/uploads/form/fields/" + response.body().getResponse();
                    ((ActivitySubmitForm) context).serverImageUrls.add(imageUrl);
                } else {
                    // A non-zero status leaves message untouched, so by itself it does not mark
                    // the batch as failed.
                    UtilitiesView.showToastWithString("Some Error Occured");
                    UtilitiesApplication.dismissProgressBar();
                }
            } else {
                message = "fail";
            }
        }
        return message;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        UtilitiesApplication.dismissProgressBar();
        // Null when every answer had a non-zero status (already shown from doInBackground) or the
        // list was empty, so there is nothing more to report.
        if (s == null) {
            return;
        }
        Log.d("logImageUpload", s);
        // The "fail" check is case-sensitive, while the success check lowercases the message
        // first; a message matching neither shows no toast.
        if (s.contains(context.getString(R.string.fail))) {
            UtilitiesView.showToastWithId(R.string.image_upload_failed);
        } else if (s.toLowerCase().contains(context.getString(R.string.success))) {
            // Only an ActivitySubmitForm gets the form action, any other Activity the generic
            // image action, and a non-Activity context none, though the success toast still shows.
            if (context instanceof Activity) {
                if ((Activity) context instanceof ActivitySubmitForm) {
                    new AppActions().FORM_IMAGES_UPLOADED_ACTION(context);
                } else
                    new AppActions().IMAGE_UPLOADED_ACTION(context);
            }
            UtilitiesView.showToastWithId(R.string.image_upload_successfully);
        }
    }
}

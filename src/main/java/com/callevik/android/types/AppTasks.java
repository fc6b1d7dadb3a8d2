/*
 * Starts a TaskUploadImage for a list of image URIs tied to a form and its answer. An empty list
 * returns at once, a null list throws NullPointerException at the size check, and an exception
 * from building or starting the task is printed.
 */
package com.callevik.android.types;

import android.content.Context;

import com.callevik.android.asynctasks.TaskUploadImage;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;

import java.util.ArrayList;

/**
 * Starts background tasks such as uploading images.
 */
@Deprecated
public class AppTasks {

    public void uploadImageTask(Context context, ArrayList<String> uris, boolean isCompressed,
                                ModelForm modelForm, ModelFormAnswer modelFormAnswer) {
        if (uris.size() == 0) return;
        try {
            TaskUploadImage task = new TaskUploadImage(context, uris, modelForm,
                    modelFormAnswer);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

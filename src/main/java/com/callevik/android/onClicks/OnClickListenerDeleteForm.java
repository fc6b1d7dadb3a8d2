/*
 * Asks the user to confirm deleting a form message and then deletes it in one of two ways. A chat
 * that failed submission, is a draft, or is not in the sent state is deleted straight from the
 * local database through the chat DAO. Any other chat is handed to the background job manager as a
 * JobDeleteForm together with its answer summary. Because the dialog is not cancelable, back and
 * outside taps do not close it, and the user has to choose Yes or No.
 */
package com.callevik.android.onClicks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Jobs.JobDeleteForm;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswerSummary;

import java.sql.SQLException;

public class OnClickListenerDeleteForm implements View.OnClickListener {
    ModelFormAnswerSummary modelFormAnswerSummary;

    Context context;
    ModelChat modelChat;

    public OnClickListenerDeleteForm(ModelFormAnswerSummary modelFormAnswerSummary, ModelChat modelChat, Context context) {
        this.modelFormAnswerSummary = modelFormAnswerSummary;
        this.context = context;
        this.modelChat = modelChat;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.would_you_like_to_delete_this_form);
        builder
                .setMessage(null)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Log.d("deleting", "deleting");
                        boolean isSubmissionFailed = ModelChat.isInSubmissionFailedState(modelChat);
                        boolean isDraft = ModelChat.isInDraftState(modelChat);
                        boolean isNotSent = !ModelChat.isInSentState(modelChat);
                        // Only a chat in the sent state that is neither failed nor a draft reaches
                        // the job queue; every other chat is deleted locally right away.
                        if (isSubmissionFailed || isDraft || isNotSent) {

                            try {
                                Log.d("deleting", "deleting without job queue");
                                ORMQueries.getChatDao().deleteChatWithRefreshListItem(modelChat);
                            } catch (SQLException e) {
                                // A failed local delete is only printed, and the chat stays in the
                                // database.
                                e.printStackTrace();
                            }
                        } else {

                            Log.d("deleting", "deleting with job queue");
                            // addJobInBackground queues the job and returns, so the dialog's Yes
                            // handler finishes before JobDeleteForm runs.
                            ApplicationFile.getInstance().getJobManager().addJobInBackground(new JobDeleteForm(modelFormAnswerSummary, modelChat));
                        }
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Lets code show the confirmation without a View. onClick(View) never reads its argument, so
     * passing null is harmless.
     */
    public void onClick() {
        onClick(null);
    }
}

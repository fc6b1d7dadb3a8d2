/*
 * Shows a small dialog with two choices, assign by role or assign by user, and passes the chosen
 * constant to an InputDialogFragmentCallBack through enteredText. Callers go through
 * showTaskAssigneeTypeFragment, which stores the callback before showing the fragment.
 * onCreateDialog then builds the dialog from its layout and wires both containers.
 */
package com.callevik.android.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Networking.InputDialogFragmentCallBack;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;

public class TaskAssigneTypeDialogFragment extends DialogFragment {
    public static String ASSIGN_BY_USER = "ASSIGN_BY_USER";
    public static String ASSIGN_BY_ROLE = "ASSIGN_BY_ROLE";
    Dialog mDialog;
    /**
     * The callback lives only in this field. A fragment the system recreates has no callback, so
     * the null checks below drop the choice.
     */
    InputDialogFragmentCallBack inputDialogFragmentCallBack;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built by hand from a layout with no title bar, instead of through
        // onCreateView.
        mDialog = new Dialog(getContext());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.task_assignee_dialog_fragment);


        ((LinearLayout) mDialog.findViewById(R.id.assignByRoleContainer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice dismisses the dialog first and then reports its constant. Without a
                // callback, the tap only closes the dialog.
                dismiss();
                if (inputDialogFragmentCallBack != null) {
                    inputDialogFragmentCallBack.enteredText(ASSIGN_BY_ROLE);
                }
            }
        });
        ((LinearLayout) mDialog.findViewById(R.id.assignByUserContainer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (inputDialogFragmentCallBack != null) {
                    inputDialogFragmentCallBack.enteredText(ASSIGN_BY_USER);
                }
            }
        });
        // Tapping outside cancels the dialog without calling the callback.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.create();
        mDialog.show();
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static void showTaskAssigneeTypeFragment(InputDialogFragmentCallBack inputDialogFragmentCallBack) {

        TaskAssigneTypeDialogFragment taskAssigneTypeDialogFragment = new TaskAssigneTypeDialogFragment();
        taskAssigneTypeDialogFragment.inputDialogFragmentCallBack = inputDialogFragmentCallBack;
        // This uses the support fragment manager because the class extends the androidx
        // DialogFragment. The foreground context must be a CallevikActivity.
        taskAssigneTypeDialogFragment.show(((CallevikActivity) ApplicationFile.getInstance().getForeGroundContext()).getSupportFragmentManager(), "");
    }
}

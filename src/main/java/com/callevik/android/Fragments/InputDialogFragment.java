/*
 * Shows an AlertDialog holding a single EditText and passes the trimmed text to an
 * InputDialogFragmentCallBack. The static helpers put the button label, hint and optional starting
 * text into the arguments, and set the callback field directly, before showing the fragment.
 * onCreateDialog later reads the arguments back to build the views.
 */
package com.callevik.android.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Networking.InputDialogFragmentCallBack;
import com.callevik.android.R;

/**
 * Asks for one line of text (a remark, a tag, a script) and hands it to the callback when the
 * positive button is pressed. Cancel closes the dialog without calling back.
 */
public class InputDialogFragment extends DialogFragment {

    /**
     * Argument keys. The arguments survive a re-creation of the dialog, but the callback field
     * does not.
     */
    private static final String KEY_POSITIVE_TEXT = "positiveText";
    private static final String KEY_HINT = "hint";
    private static final String KEY_TEXT = "text";

    private InputDialogFragmentCallBack inputDialogFragmentCallBack;

    /**
     * Shown over the screen in the foreground.
     */
    public static void showInputDialogFragment(InputDialogFragmentCallBack callBack, String positiveText, String hint) {
        // The foreground context comes from ApplicationFile; if it is not a FragmentActivity,
        // nothing is shown.
        showInputDialogFragment(callBack, ApplicationFile.getInstance().getForeGroundContext(), positiveText, hint);
    }

    /**
     * Shown over the screen in the foreground, with the box prefilled with text.
     */
    public static void showInputDialogFragment(InputDialogFragmentCallBack callBack, String positiveText, String hint, String text) {
        showInputDialogFragment(callBack, ApplicationFile.getInstance().getForeGroundContext(), positiveText, hint, text);
    }

    public static void showInputDialogFragment(InputDialogFragmentCallBack callBack, Context context, String positiveText, String hint) {
        // A null text leaves the box empty, so only the hint shows.
        showInputDialogFragment(callBack, context, positiveText, hint, null);
    }

    private static void showInputDialogFragment(InputDialogFragmentCallBack callBack, Context context, String positiveText, String hint, String text) {
        // Showing needs a FragmentActivity's fragment manager; any other context returns without a
        // dialog or a callback.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        InputDialogFragment inputDialogFragment = new InputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_POSITIVE_TEXT, positiveText);
        bundle.putString(KEY_HINT, hint);
        bundle.putString(KEY_TEXT, text);
        inputDialogFragment.setArguments(bundle);
        inputDialogFragment.inputDialogFragmentCallBack = callBack;
        inputDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "InputDialogFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = new EditText(requireContext());
        editText.setHint(requireArguments().getString(KEY_HINT));
        editText.setText(requireArguments().getString(KEY_TEXT));
        // Converts 20 dp to pixels; at density 2.0, for example, the box gets 40 px on the sides
        // and 20 px on top.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        FrameLayout container = new FrameLayout(requireContext());
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(editText);
        return new AlertDialog.Builder(requireContext())
                .setView(container)
                .setPositiveButton(requireArguments().getString(KEY_POSITIVE_TEXT), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback does not survive a re-creation of the dialog, so it may be gone.
                        if (inputDialogFragmentCallBack != null) {
                            // Leading and trailing spaces are dropped, so a box holding only
                            // spaces gives an empty string.
                            inputDialogFragmentCallBack.enteredText(editText.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}

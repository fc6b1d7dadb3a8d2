/*
 * Shows a confirmation box with an image, a message and two buttons. Its settings live in plain
 * fields, filled either by the nested builder, whose build() only creates the fragment, or by
 * newInstance, which creates it and shows it at once. onCreateDialog inflates the layout, has
 * ButterKnife fill the four view fields, copies the settings into the views and wires the button
 * clicks to the optional callbacks. Nothing is saved to the arguments bundle, so the settings
 * exist only in the original instance, which is why onCreate closes a copy the system has
 * re-created.
 */
package com.callevik.android.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.Interfaces.DialogCallBacks;
import com.callevik.android.R;
import com.callevik.android.utils.code.It;

public class ConfirmBoxDialogFragment extends DialogFragment {

    /**
     * The four view fields stay package-visible because ConfirmBoxDialogFragment_ViewBinding
     * assigns them directly, and they are null until onCreateDialog binds them.
     */
    @BindView(R.id.confirmBoxImageView)
    ImageView confirmBoxImageView;
    @BindView(R.id.messageTextView)
    TextView messageTextView;
    @BindView(R.id.cancel_btn_task)
    TextView cancelBtn;
    @BindView(R.id.action_btn_task)
    TextView actionBtn;
    /**
     * The dialog built in onCreateDialog, kept so that the click listeners can dismiss it.
     */
    private Dialog mDialog;
    /**
     * Drawable id for the image view, passed straight to ContextCompat.getDrawable, so it must
     * name a real drawable before the dialog is created.
     */
    private int imageResource;
    /**
     * Plain and spannable message texts; when both are set the spannable one is shown, because it
     * is applied last.
     */
    private String detailTextView;
    private Spannable detailTextViewSpannable;
    private String postiveButtonText;
    private String negativeButtonText;
    private String neutralButtonText;
    private DialogCallBacks.DialogCallBackNegative dialogCallBackNegative;
    private DialogCallBacks.DialogCallBackPositive dialogCallBackPositive;
    private DialogCallBacks.DialogCallBackNeutral dialogCallBackNeutral;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (e.g. after a rotation), the dialog has lost the texts, image
        // and callbacks held in the plain fields, so it is closed instead of being shown again.
        if (savedInstanceState != null) {
            // With showsDialog false the fragment does not ask onCreateDialog for a dialog, so the
            // empty fields are never applied to views.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.confirm_box_dialog);
        // Must run after setContentView, because the views are looked up in the dialog's content,
        // and binding throws if any of the four ids is missing.
        ButterKnife.bind(this, mDialog);
        // Button texts that were never set are null, and TextView.setText(null) shows an empty
        // label.
        actionBtn.setText(postiveButtonText);
        cancelBtn.setText(negativeButtonText);
        confirmBoxImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), imageResource));
        // The message is set in up to three steps, each overriding the last: this fixed
        // placeholder, then the plain detail text if it is non-null, then the spannable if it is
        // non-null. Example: with only detailTextView set to "Delete item?", that text is shown,
        // and adding a spannable replaces it.
        messageTextView.setText("hello how are you");
        if (It.isNotNull(detailTextView)) {
            messageTextView.setText(detailTextView);
        }
        if (It.isNotNull(detailTextViewSpannable)) {
            messageTextView.setText(detailTextViewSpannable, TextView.BufferType.SPANNABLE);
        }
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches dismiss, and dismissal comes before the callback, so the callback
                // runs while the box is already closing.
                if (It.isNotNull(dialogCallBackPositive)) {
                    mDialog.dismiss();
                    dialogCallBackPositive.onClickPositive();
                } else {
                    mDialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a negative callback the box is not dismissed here and the callback decides
                // whether to close it; without one, the click just dismisses.
                if (It.isNotNull(dialogCallBackNegative)) {
                    dialogCallBackNegative.onClickNegative();
                } else {
                    mDialog.dismiss();
                }
            }
        });
        // Touching outside the box cancels it, and that path runs neither button callback.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.create();
        mDialog.show();
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public String getDetailTextView() {
        return detailTextView;
    }

    public void setDetailTextView(String detailTextView) {
        this.detailTextView = detailTextView;
    }

    public String getPostiveButtonText() {
        return postiveButtonText;
    }

    public void setPostiveButtonText(String postiveButtonText) {
        this.postiveButtonText = postiveButtonText;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    public String getNeutralButtonText() {
        return neutralButtonText;
    }

    public void setNeutralButtonText(String neutralButtonText) {
        this.neutralButtonText = neutralButtonText;
    }

    public DialogCallBacks.DialogCallBackNegative getDialogCallBackNegative() {
        return dialogCallBackNegative;
    }

    public void setDialogCallBackNegative(DialogCallBacks.DialogCallBackNegative dialogCallBackNegative) {
        this.dialogCallBackNegative = dialogCallBackNegative;
    }

    public DialogCallBacks.DialogCallBackPositive getDialogCallBackPositive() {
        return dialogCallBackPositive;
    }

    public void setDialogCallBackPositive(DialogCallBacks.DialogCallBackPositive dialogCallBackPositive) {
        this.dialogCallBackPositive = dialogCallBackPositive;
    }

    public DialogCallBacks.DialogCallBackNeutral getDialogCallBackNeutral() {
        return dialogCallBackNeutral;
    }

    public void setDialogCallBackNeutral(DialogCallBacks.DialogCallBackNeutral dialogCallBackNeutral) {
        this.dialogCallBackNeutral = dialogCallBackNeutral;
    }

    public Spannable getDetailTextViewSpannable() {
        return detailTextViewSpannable;
    }

    public void setDetailTextViewSpannable(Spannable detailTextViewSpannable) {
        this.detailTextViewSpannable = detailTextViewSpannable;
    }

    /**
     * Collects the same settings as the fragment's setters and copies them over in build(), with
     * any value left unset copied as null or 0. The returned fragment is not shown, so the caller
     * still has to call show() with a FragmentManager.
     */
    public static final class ConfirmBoxDialogFragmentBuilder {
        private int imageResource;
        private String detailTextView;
        private Spannable detailTextViewSpannable;
        private String postiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private DialogCallBacks.DialogCallBackNegative dialogCallBackNegative;
        private DialogCallBacks.DialogCallBackPositive dialogCallBackPositive;
        private DialogCallBacks.DialogCallBackNeutral dialogCallBackNeutral;


        /**
         * Instances come only from aConfirmBoxDialogFragment().
         */
        private ConfirmBoxDialogFragmentBuilder() {
        }

        public static ConfirmBoxDialogFragmentBuilder aConfirmBoxDialogFragment() {
            return new ConfirmBoxDialogFragmentBuilder();
        }

        public ConfirmBoxDialogFragmentBuilder withImageResource(int imageResource) {
            this.imageResource = imageResource;
            return this;
        }

        public ConfirmBoxDialogFragmentBuilder withDetailTextView(String detailTextView) {
            this.detailTextView = detailTextView;
            return this;
        }

        public ConfirmBoxDialogFragmentBuilder withDetailTextViewSpannable(Spannable detailTextViewSpannable) {
            this.detailTextViewSpannable = detailTextViewSpannable;
            return this;
        }

        public ConfirmBoxDialogFragmentBuilder withPostiveButtonText(String postiveButtonText) {
            this.postiveButtonText = postiveButtonText;
            return this;
        }

        public ConfirmBoxDialogFragmentBuilder withNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public ConfirmBoxDialogFragmentBuilder withNeutralButtonText(String neutralButtonText) {
            this.neutralButtonText = neutralButtonText;
            return this;
        }

        public ConfirmBoxDialogFragmentBuilder withDialogCallBackNegative(DialogCallBacks.DialogCallBackNegative dialogCallBackNegative) {
            this.dialogCallBackNegative = dialogCallBackNegative;
            return this;
        }

        public ConfirmBoxDialogFragmentBuilder withDialogCallBackPositive(DialogCallBacks.DialogCallBackPositive dialogCallBackPositive) {
            this.dialogCallBackPositive = dialogCallBackPositive;
            return this;
        }

        public ConfirmBoxDialogFragmentBuilder withDialogCallBackNeutral(DialogCallBacks.DialogCallBackNeutral dialogCallBackNeutral) {
            this.dialogCallBackNeutral = dialogCallBackNeutral;
            return this;
        }

        /**
         * Each call creates a new fragment, so one builder can produce several dialogs with the
         * same settings.
         */
        public ConfirmBoxDialogFragment build() {
            ConfirmBoxDialogFragment confirmBoxDialogFragment = new ConfirmBoxDialogFragment();
            confirmBoxDialogFragment.setImageResource(imageResource);
            confirmBoxDialogFragment.setDetailTextView(detailTextView);
            confirmBoxDialogFragment.setPostiveButtonText(postiveButtonText);
            confirmBoxDialogFragment.setNegativeButtonText(negativeButtonText);
            confirmBoxDialogFragment.setNeutralButtonText(neutralButtonText);
            confirmBoxDialogFragment.setDialogCallBackNegative(dialogCallBackNegative);
            confirmBoxDialogFragment.setDialogCallBackPositive(dialogCallBackPositive);
            confirmBoxDialogFragment.setDialogCallBackNeutral(dialogCallBackNeutral);
            confirmBoxDialogFragment.setDetailTextViewSpannable(detailTextViewSpannable);
            return confirmBoxDialogFragment;
        }
    }

    /**
     * Builds and shows the box in one call under the tag "ConfirmBoxDialogFragment" and returns
     * nothing, so the caller gets no handle to it. No spannable is set, so the plain detail text
     * is shown, or the placeholder if that text is null.
     */
    public static void newInstance(AppCompatActivity appCompatActivity, String detailTextView, int imageResource, String positiveTextView, String negativeTextView, String neutralTextView, DialogCallBacks.DialogCallBackPositive dialogCallBackPositive, DialogCallBacks.DialogCallBackNegative dialogCallBackNegative, DialogCallBacks.DialogCallBackNeutral dialogCallBackNeutral) {
        ConfirmBoxDialogFragment cdd = new ConfirmBoxDialogFragment();
        cdd.setDetailTextView(detailTextView);
        cdd.setImageResource(imageResource);
        cdd.setPostiveButtonText(positiveTextView);
        cdd.setNegativeButtonText(negativeTextView);
        cdd.setNeutralButtonText(neutralTextView);
        cdd.setDialogCallBackNegative(dialogCallBackNegative);
        cdd.setDialogCallBackPositive(dialogCallBackPositive);
        cdd.setDialogCallBackNeutral(dialogCallBackNeutral);
        // show() commits a fragment transaction, so it must run before the activity has saved its
        // state, or the FragmentManager throws IllegalStateException.
        cdd.show(appCompatActivity.getSupportFragmentManager(), "ConfirmBoxDialogFragment");
    }


}

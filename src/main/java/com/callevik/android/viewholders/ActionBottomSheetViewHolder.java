/*
 * Shows one form as a tappable entry in the actions bottom sheet list. The constructor binds the
 * views through ButterKnife, and bindView then fills in the form name and tints the icon and its
 * circle with a color derived from that name. Tapping the entry opens the form-submission screen
 * in answer-creating mode and then dismisses the sheet. clearView only blanks the name, and the
 * Context given to the constructor must be an Activity because the click handler casts it.
 */
package com.callevik.android.viewholders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.models.ModelForm;
import com.callevik.android.ui.chat.ActionsChatBottomSheetDialog;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.util.UUID;

public class ActionBottomSheetViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.formName)
    TextView formName;
    @BindView(R.id.formNameLinearLayout)
    RelativeLayout formNameLinearLayout;
    @BindView(R.id.formImageBackground)
    LinearLayout formImageBackGround;
    @BindView(R.id.formImage)
    ImageView formImage;
    @BindArray(R.array.name_colors_array)
    String[] bubbleCodes;
    private Context mContext;

    public ActionBottomSheetViewHolder(@NonNull View itemView,
                                       Context mContext) {
        super(itemView);
        // Binding has to run before bindView, since it fills the view fields and also the
        // bubbleCodes color array.
        ButterKnife.bind(this, itemView);
        this.mContext = mContext;
    }



    public void bindView(@NonNull final ModelForm modelForm, final UUID groupId,
                         final ActionsChatBottomSheetDialog.ActionsChatBottomSheetDialogInterface mActionsChatBottomSheetDialogInterface) {
        // The same name always maps to the same color. Color.parseColor throws if the chosen array
        // entry is not a valid color string.
        int colorCode = Color.parseColor(getColorCodeForString(modelForm.getName()));
        // An alpha of 40 out of 255 gives a faint tint of the same hue for the circle behind the
        // icon.
        int color = ColorUtils.setAlphaComponent(colorCode, 40);
        formName.setText(modelForm.getName());
        formImage.setColorFilter(colorCode);
        formImageBackGround.setBackgroundColor(color);
        // Outline clipping needs API 21, so on older devices the background stays square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CircularOutlineProvider circularOutlineProvider = new CircularOutlineProvider();
            formImageBackGround.setOutlineProvider(circularOutlineProvider);
            formImageBackGround.setClipToOutline(true);
        }
        formNameLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the holder was built with a non-Activity
                // Context.
                SubmitFormActivity.navigateTo(new SubmitFormActivity.IntentBuilder(SubmitFormActivity.FormOpenMode.CREATING_ANSWER, (Activity) mContext, groupId, modelForm.getFormId()));

                // The sheet is dismissed only after the navigation call has been made.
                mActionsChatBottomSheetDialogInterface.dismissDialog();
            }
        });
    }

    public void clearView() {
        formName.setText("");
    }

    // Picks a stable color from the array based on the sum of the string's characters
    private String getColorCodeForString(String charSequence) {
        int result = 0;
        for (int i = 0, len = charSequence.length(); i < len; i++) {
            result += Character.valueOf(charSequence.charAt(i));
        }
        // The index comes from the character sum modulo the array length. For example, "AB" sums
        // to 65+66=131, which picks index 1 from a 10-color array. An empty name picks index 0,
        // and a null name fails at length().
        return bubbleCodes[result % bubbleCodes.length];
    }
}

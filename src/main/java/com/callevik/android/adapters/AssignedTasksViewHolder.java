/*
 * Binds one StatusModel into a list row, showing a gradient initial badge, the title, a sub text
 * and a tinted count chip, all coloured from the title shown. Two raw titles are first swapped for
 * localized strings, and the colour comes from summing the character codes of that shown text, so
 * equal titles always get equal colours. ButterKnife fills the view fields and the colour array in
 * the constructor, which must happen before bindView reads any of them.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.models.StatusModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

public class AssignedTasksViewHolder extends BaseViewHolder<StatusModel>
{
    /**
     * Colour strings fed to Color.parseColor; the array must be non-empty, or the modulo in
     * getColorCodeForString divides by zero.
     */
    @BindArray(R.array.case_management)
    String[] bubbleCodes;

    @BindView(R.id.task_count)
    TextView count;

    private static final String TAG = "RelatedLinkViewHolder";

    @BindView(R.id.intials_text)
    TextView intialsText;

    @BindView(R.id.task_title)
    TextView title;

    @BindView(R.id.view_layout)
    LinearLayout viewLayout;

    @BindView(R.id.task_last_updated)
    TextView lastUpdated;

    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;

    private final Context mContext;
    private View.OnClickListener mStatusModelClickListener;


    /**
     * The context is kept only for string lookups in bindView; binding runs here so every
     * annotated field is set before the first bind.
     */
    public AssignedTasksViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        mStatusModelClickListener = mStatusModelClickListener;
        ButterKnife.bind(this, itemView);
        this.mContext = context;
    }

    @Override
    public void bindView(StatusModel statusModel, int position) {

        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("", "");

            }
        });

        // The colour and initial are derived from the localized text, not the raw title, so the
        // same status can map to a different colour in another language.
        String titleText;
        if (statusModel.getTitle().equals("In Progress/Pending"))
            titleText = mContext.getString(R.string.pending_in_progress);
        else if (statusModel.getTitle().equals("Aborted"))
            titleText = mContext.getString(R.string.declined);
        else titleText = statusModel.getTitle();
        int clr = Color.parseColor(getColorCodeForString(titleText));

        // 200 of 255 keeps the hue but makes it slightly see-through; with BOTTOM_TOP the solid
        // colour sits at the bottom and fades upward to that lighter stop.
        int alpha = 200;
        int trans = ColorUtils.setAlphaComponent(clr, alpha);

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{clr, trans});
        gd.setCornerRadius(0f);

        intialsText.setBackground(gd);
        lastUpdated.setText(statusModel.getSubText());
        // Outline clipping exists only from API 21, so older devices show the layout with square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewLayout.setOutlineProvider(new CircularOutlineProvider());
            viewLayout.setClipToOutline(true);
        }

        intialsText.setText(getPreviewText(titleText));
        title.setText(titleText);

        count.setText(String.valueOf(statusModel.getCount()));
        count.setTextColor(clr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            count.setBackgroundTintList(ColorStateList.valueOf(clr));
        }

        // Applied after the tint, 30 of 255 turns the chip background into a faint wash of clr
        // while the count text keeps the full colour.
        int alpha1 = 30;
        count.getBackground().setAlpha(alpha1);

        clickListener();


    }

    private void clickListener() {
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Returns the first character upper-cased, for example "declined" gives "D", and an empty
     * string when It.isNotEmpty rejects the title.
     */
    private String getPreviewText(String title) {
        String previewText = (It.isNotEmpty(title)) ? (title.length() > 1) ? title.substring(0,1) : title.substring(0,1) : "";
        return previewText.toUpperCase();
    }



    // Picks a stable color from bubbleCodes based on the sum of the string's characters
    private String getColorCodeForString(final String string) {
        int total = 0;
        for (int i = 0, len = string.length(); i < len; i++) {
            total += Character.valueOf(string.charAt(i));
        }
        // Example: for "Ab" the total is 65 + 98 = 163, and with 10 colours that picks index 3.
        return bubbleCodes[total % bubbleCodes.length];
    }

    /**
     * Only the title is reset; every other view is overwritten on the next bindView.
     */
    @Override
    public void clearView() {
        title.setText("");
    }
}

/*
 * Binds a ModelTask to a list row: its name as title, its detail text, and a coloured bubble with
 * the name's first letter. The bubble colour comes from summing the name's character codes and
 * picking from the case_management string array, so the same name always gets the same colour.
 * ButterKnife fills the annotated fields in the constructor, before bindView is called. The count
 * view is hidden but still tinted to match.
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
import com.callevik.android.dto.ModelTask;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

public class MyCreatedTaskViewHolder extends BaseViewHolder<ModelTask> {


    private static final String TAG = "RelatedLinkViewHolder";

    @BindView(R.id.task_title)
    TextView title;

    @BindView(R.id.task_count)
    TextView count;

    @BindView(R.id.intials_text)
    TextView intialsText;

    /**
     * Colour strings that getColorCodeForString chooses from. Each entry must be a value that
     * Color.parseColor accepts.
     */
    @BindArray(R.array.case_management)
    String[] bubbleCodes;

    @BindView(R.id.view_layout)
    LinearLayout viewLayout;

    @BindView(R.id.task_last_updated)
    TextView lastUpdated;

    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;

    private final Context mContext;

    private View.OnClickListener mStatusModelClickListener;


    public MyCreatedTaskViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.mContext = context;
    }

    @Override
    public void bindView(ModelTask modelTask, int id) {

        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("", "");
            }
        });

        // The name must be non-null, because its characters are read to choose the colour.
        int normalColor = Color.parseColor(getColorCodeForString(modelTask.getName()));
        // An alpha of 200 out of 255 makes the second gradient stop slightly see-through. The
        // gradient runs from the full colour at the bottom to this paler colour at the top.
        int alphaColor = ColorUtils.setAlphaComponent(normalColor, 200);

        GradientDrawable gd = new GradientDrawable(

                GradientDrawable.Orientation.BOTTOM_TOP,


                new int[]{normalColor, alphaColor});

        gd.setCornerRadius(0f);

        intialsText.setBackground(gd);

        lastUpdated.setText(modelTask.getDetail());

        intialsText.setText(getPreviewText(modelTask));

        // Outline providers and clipping to an outline need API 21, so older devices get an
        // unclipped layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewLayout.setOutlineProvider(new CircularOutlineProvider());
            viewLayout.setClipToOutline(true);
        }

        title.setText(modelTask.getName());
        count.setVisibility(View.GONE);
        count.setTextColor(normalColor);

        // Background tint lists also need API 21. The alpha of 30 below is applied on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            count.setBackgroundTintList(ColorStateList.valueOf(normalColor));

        }
        count.getBackground().setAlpha(30);
        clickListener();
    }


    private void clickListener() {
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * Both branches take the first character, then uppercase it. When It.isNotEmpty rejects the
     * name, the result is an empty string. For example, "review" becomes "R".
     */
    private String getPreviewText(ModelTask modelTask) {
        String result = It.isNotEmpty(modelTask.getName()) ?
                modelTask.getName().length() > 1 ?
                        modelTask.getName().substring(0, 1) :
                        modelTask.getName().substring(0, 1) : "";

        return result.toUpperCase();
    }

    /**
     * Sums the UTF-16 char values and takes the remainder by the array length. For example, "AB"
     * sums to 65 + 66 = 131, which picks index 1 from a five-entry array. An empty name picks
     * index 0, and an empty array would divide by zero.
     */
    private String getColorCodeForString(String text) {
        int unicodeCount = 0;
        for (int i = 0, len = text.length(); i < len; i++) {
            unicodeCount += Character.valueOf(text.charAt(i));
        }
        return bubbleCodes[(unicodeCount) % bubbleCodes.length];

    }

    @Override
    public void clearView() {
        title.setText("");
    }
}

/*
 * Renders one related link as a list row made of a colored initials bubble, the link's name and
 * its count. The bubble color is picked from a string-array resource by summing the name's
 * characters, so the same name always gets the same color, and that color also tints the count.
 * The click listener passed in is set on the whole row. The owner then works out which link was
 * tapped from the row's adapter position.
 */
package com.callevik.android.ui.caseManagement.relatedLinks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.models.RelatedLink;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

public class RelatedLinkViewHolder extends BaseViewHolder<RelatedLink> {
    private static final String TAG = "RelatedLinkViewHolder";
    /**
     * Shared by every row; it receives the row view, not the link, so the listener has to look up
     * the item itself.
     */
    private final View.OnClickListener mRelatedLinkNameClickListener;
    private final Context mContext;
    @BindView(R.id.relatedLinkName)
    TextView relatedLinkName;
    @BindView(R.id.relatedLinkCount)
    TextView relatedLinkCount;
    @BindView(R.id.view_layout)
    LinearLayout viewLayout;
    @BindView(R.id.textView)
    TextView textView;
    /**
     * Loaded when ButterKnife.bind runs in the constructor; each entry must be a string
     * Color.parseColor accepts, or bindView throws.
     */
    @BindArray(R.array.case_management)
    String[] bubbleCodes;

    public RelatedLinkViewHolder(@NonNull View itemView, Context context, View.OnClickListener relatedLinkNameClickListener) {
        super(itemView);
        mRelatedLinkNameClickListener = relatedLinkNameClickListener;
        // Binding must happen before any bindView call, since every view field and the color array
        // stay null until then.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(mRelatedLinkNameClickListener);
        mContext = context;
    }

    @Override
    public void bindView(RelatedLink relatedLink, int position) {
        int bubbleColor = Color.parseColor(getColorCodeForString(relatedLink.getName()));
        // Alpha 200 of 255 makes the top of the gradient slightly translucent over the solid
        // bottom color.
        int gradientEndColor = ColorUtils.setAlphaComponent(bubbleColor, 200);

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{bubbleColor, gradientEndColor});
        gradientDrawable.setCornerRadius(0f);

        textView.setBackground(gradientDrawable);
        textView.setText(getPreviewText(relatedLink));

        // Outline clipping and background tint lists need API 21; older devices keep an unclipped
        // preview and an untinted count background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewLayout.setOutlineProvider(new CircularOutlineProvider());
            viewLayout.setClipToOutline(true);
        }

        relatedLinkName.setText(relatedLink.getName());
        relatedLinkCount.setText(String.valueOf(relatedLink.getCount()));
        relatedLinkCount.setTextColor(bubbleColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            relatedLinkCount.setBackgroundTintList(ColorStateList.valueOf(bubbleColor));
        }

        // Alpha 30 of 255 leaves a faint wash of the tint behind the fully opaque count text.
        relatedLinkCount.getBackground().setAlpha(30);
    }

    /**
     * Builds the bubble text from at most the first two characters, upper-cased: "alpha" gives
     * "AL", "x" gives "X", and a name that fails the It check gives an empty string.
     */
    private String getPreviewText(@NonNull RelatedLink relatedLink) {
        String previewText = "";
        if (It.isNotEmpty(relatedLink.getName())) {
            if (relatedLink.getName().length() > 1) {
                previewText = relatedLink.getName().substring(0, 2).toUpperCase();
            } else {
                previewText = relatedLink.getName().substring(0, 1).toUpperCase();
            }
        }
        return previewText;
    }

    // Picks a bubble color from the sum of the string's characters
    private String getColorCodeForString(String string) {
        int hash = 0;
        for (int i = 0, len = string.length(); i < len; i++) {
            hash += string.charAt(i);
        }
        // Example: "AB" sums to 65 + 66 = 131, so with eight codes it takes index 131 % 8 = 3; an
        // empty name sums to 0 and takes the first code.
        return bubbleCodes[hash % bubbleCodes.length];
    }

    @Override
    public void clearView() {
        // Only the name is reset; the bubble, count and colors are overwritten by the next
        // bindView.
        relatedLinkName.setText("");
    }
}

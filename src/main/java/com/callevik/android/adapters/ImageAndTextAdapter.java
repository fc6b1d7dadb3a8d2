/*
 * Spinner adapter that shows each ImageTextModel from the inherited list as its bitmap icon above
 * its text, using the vertical image-and-text layout.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.models.ImageTextModel;

import java.util.ArrayList;

public class ImageAndTextAdapter extends CommonSpinnerAdapter{

    public ImageAndTextAdapter(ArrayList<ImageTextModel> searchSourceList, Context context) {
        super(searchSourceList, context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A recycled row is reused, and inflation only happens when none is given. Both the image
        // and the text are overwritten on every call, so no earlier item's content remains.
        if(view == null){
            view = View.inflate(context, R.layout.image_text_layout_vertical,null);
        }
        TextView text = view.findViewById(R.id.optionDescriptionTextView);
        ImageView image = view.findViewById(R.id.iconImageView);

        // Every list entry must be an ImageTextModel, or this cast throws.
        ImageTextModel imageText = (ImageTextModel) searchSourceList.get(i);

        image.setImageBitmap(imageText.getDrawableImageResource());
        text.setText(imageText.getText());

        return view;
    }
}

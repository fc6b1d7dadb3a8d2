/*
 * Shows attach-media choices as rows with an icon and a label. Each row's icon is chosen by
 * comparing its label against the localized option names held in the static constants. Those
 * constants are read once, when the class first loads, so the labels passed in must be built from
 * the same string resources to match.
 */
package com.callevik.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;

public class AttachMediaOptionsAdapter extends ArrayAdapter {
    /**
     * Resolved during class initialization through ApplicationFile's context, so the application
     * instance must exist before this class is first touched.
     */
    public static final String GALLERY = ApplicationFile.getInstance().getApplicationContext().getString(R.string.gallery);
    public static final String CAMERA = ApplicationFile.getInstance().getApplicationContext().getString(R.string.camera);
    public static final String DOCUMENT = ApplicationFile.getInstance().getApplicationContext().getString(R.string.document);
    public static final String BROADCAST = ApplicationFile.getInstance().getApplicationContext().getString(R.string.broadcast);
    public static final String VIDEO = ApplicationFile.getInstance().getApplicationContext().getString(R.string.video);
    public static final String AUDIO = ApplicationFile.getInstance().getApplicationContext().getString(R.string.audio);
    public static final String LOCATION = ApplicationFile.getInstance().getApplicationContext().getString(R.string.location);
    public static final String CONTACT = ApplicationFile.getInstance().getApplicationContext().getString(R.string.contact);
    Context context;
    public String[] options;

    /**
     * options is the same array given to super; getView indexes it by position, so both must stay
     * the same length.
     */
    public AttachMediaOptionsAdapter(Context context, int resId, String[] options) {
        super(context, resId, options);
        this.options = options;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The context is cast to Activity to get its inflater, so it must be an Activity or the
        // first row inflation throws ClassCastException; recycled rows skip inflation.
        if (convertView == null)
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.image_text_layout, parent, false);

        TextView optionDescriptionTextView = convertView.findViewById(R.id.optionDescriptionTextView);
        ImageView iconImageView = convertView.findViewById(R.id.iconImageView);

        // Matching is exact string equality. Any label other than the seven names checked here,
        // CONTACT included, gets the contact icon.
        if (options[position].equals(VIDEO))
            iconImageView.setImageResource(R.drawable.ic_video);
        else if (options[position].equals(AUDIO))
            iconImageView.setImageResource(R.drawable.ic_audio);
        else if (options[position].equals(DOCUMENT))
            iconImageView.setImageResource(R.drawable.ic_file);
        else if (options[position].equals(CAMERA))
            iconImageView.setImageResource(R.drawable.ic_camera);
        else if (options[position].equals(GALLERY))
            iconImageView.setImageResource(R.drawable.ic_gallery);
        else if (options[position].equals(BROADCAST))
            iconImageView.setImageResource(R.drawable.ic_broadcast);
        else if (options[position].equals(LOCATION))
            iconImageView.setImageResource(R.drawable.ic_location_48);
        else
            iconImageView.setImageResource(R.drawable.ic_contact_48);
        optionDescriptionTextView.setText(options[position]);

        return convertView;

    }
}

/*
 * Shows a static preview image for a presentation attachment along with its display size, and no
 * page content is rendered. Tapping the image passes the file path to CommonUtility.openDocument.
 * The MediaAnswer arrives through the "mediaObject" argument: newInstance stores it, getValues
 * reads it back, and initData and the click listener read that field.
 */
package com.callevik.android.attachmentSelection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.base.BaseFragment;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.utils.CommonUtility;

public class FragmentPPTViewerAttachment extends BaseFragment {
    private MediaAnswer mediaAnswer;
    private ImageView pptViewerN;


    private TextView txtTotalPages, txtSize;

    /**
     * Stores the attachment under the same "mediaObject" key that getValues reads back.
     */
    public static FragmentPPTViewerAttachment newInstance(MediaAnswer mediaObject) {
        FragmentPPTViewerAttachment frag = new FragmentPPTViewerAttachment();
        Bundle args = new Bundle();
        args.putSerializable("mediaObject", mediaObject);
        frag.setArguments(args);
        return frag;
    }


    @Override
    protected void initView(View view) {
        pptViewerN = (ImageView) view.findViewById(R.id.ppt_preview);
        txtTotalPages = (TextView) view.findViewById(R.id.textView_totalPage);
        txtSize = (TextView) view.findViewById(R.id.textView_size);
    }

    @Override
    protected void initData() {
        // mediaAnswer is set in getValues, so this relies on getValues having run first.
        txtSize.setText(getString(R.string.file_size) + " " + mediaAnswer.getDisplaySize());
    }

    @Override
    protected void getValues(Bundle bundle) {
        mediaAnswer = (MediaAnswer) bundle.getSerializable("mediaObject");
        System.out.println("media object:" + mediaAnswer.getLocalUri());

    }

    @Override
    protected void initListener() {
        pptViewerN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click hands over the local path itself, not a content URI built here.
                CommonUtility.openDocument(context, mediaAnswer.getLocalUri());
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ppt_viewer_attachment;
    }
}

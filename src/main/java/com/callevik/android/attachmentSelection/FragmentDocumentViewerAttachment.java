/*
 * Shows a document attachment as a preview image; tapping it hands the attachment's local URI to
 * CommonUtility.openDocument.
 */
package com.callevik.android.attachmentSelection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.callevik.android.R;
import com.callevik.android.base.BaseFragment;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.utils.CommonUtility;

public class FragmentDocumentViewerAttachment extends BaseFragment {

    private MediaAnswer mediaAnswer;
    private ImageView imgPreview;

    public static FragmentDocumentViewerAttachment newInstance(MediaAnswer mediaAnswer) {

        FragmentDocumentViewerAttachment fragment = new FragmentDocumentViewerAttachment();
        Bundle bundle = new Bundle();
        // Stored under "mediaObject", the same key getValues reads back, so the two must change
        // together.
        bundle.putSerializable("mediaObject", mediaAnswer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_doc_viewer_attachment;
    }

    @Override
    protected void initView(View view) {
        imgPreview = (ImageView) view.findViewById(R.id.imageView_doc_preview);
    }

    /**
     * Sets nothing on the preview image at runtime.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void getValues(Bundle bundle) {
        // Assumes the bundle holds a MediaAnswer; a missing one makes the following println throw.
        mediaAnswer = (MediaAnswer) bundle.getSerializable("mediaObject");
        System.out.println("media object:" + mediaAnswer.getLocalUri());
    }

    @Override
    protected void initListener() {
        // mediaAnswer is read at tap time, so getValues must already have set it.
        imgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonUtility.openDocument(context, mediaAnswer.getLocalUri());

            }
        });

    }
}

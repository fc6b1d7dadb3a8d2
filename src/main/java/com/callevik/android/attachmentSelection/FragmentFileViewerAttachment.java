/*
 * Shows a generic file attachment as a preview image; tapping passes the whole MediaAnswer, not
 * just its URI, to UtilitiesFile.openMedia.
 */
package com.callevik.android.attachmentSelection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.callevik.android.R;
import com.callevik.android.base.BaseFragment;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.tools.UtilitiesFile;

public class FragmentFileViewerAttachment extends BaseFragment {
    private MediaAnswer mediaAnswer;
    private ImageView imgPreview;

    public static FragmentFileViewerAttachment newInstance(MediaAnswer mediaAnswer) {

        FragmentFileViewerAttachment fragment = new FragmentFileViewerAttachment();
        Bundle bundle = new Bundle();
        // Read back by getValues under the same "mediaObject" key.
        bundle.putSerializable("mediaObject", mediaAnswer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_file_viewer_attachment;
    }

    @Override
    protected void initView(View view) {
        imgPreview = (ImageView) view.findViewById(R.id.imageView_file_preview);
    }

    /**
     * No runtime content is set on the preview.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void getValues(Bundle bundle) {
        // Requires a MediaAnswer in the bundle, since its URI is printed straight after.
        mediaAnswer = (MediaAnswer) bundle.getSerializable("mediaObject");
        System.out.println("media object:" + mediaAnswer.getLocalUri());
    }

    @Override
    protected void initListener() {
        imgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full MediaAnswer goes to UtilitiesFile.openMedia, unlike the document and
                // spreadsheet viewers, which pass only the URI.
                UtilitiesFile.openMedia(context, mediaAnswer);
            }
        });

    }
}

/*
 * Displays an image attachment from its local URI, fitted with CENTER_INSIDE so it is shown whole
 * without cropping; it has no click handling.
 */
package com.callevik.android.attachmentSelection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.callevik.android.R;
import com.callevik.android.base.BaseFragment;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.tools.ImageHelper;

public class FragmentImageViewerAttachment extends BaseFragment {
    private MediaAnswer mediaAnswer;

    private ImageView imgPic;

    public static FragmentImageViewerAttachment newInstance(MediaAnswer mediaAnswer) {

        FragmentImageViewerAttachment fragment = new FragmentImageViewerAttachment();
        Bundle bundle = new Bundle();
        // getValues reads this back under the same "mediaObject" key.
        bundle.putSerializable("mediaObject", mediaAnswer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_image_viewer_attachment;
    }

    @Override
    protected void initView(View view) {
        imgPic = (ImageView) view.findViewById(R.id.image_view);
    }

    @Override
    protected void initData() {
        // Uses mediaAnswer from getValues, so the argument bundle must have been read first.
        ImageHelper.loadLocalImage(mediaAnswer.getLocalUri(), imgPic, context, false);
        // The scale type is set after loading starts; CENTER_INSIDE never enlarges a small image.
        imgPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    protected void getValues(Bundle bundle) {
        mediaAnswer = (MediaAnswer) bundle.getSerializable("mediaObject");
        // A missing MediaAnswer throws here when the URI is printed.
        System.out.println("media object:" + mediaAnswer.getLocalUri());
    }

    @Override
    protected void initListener() {

    }
}

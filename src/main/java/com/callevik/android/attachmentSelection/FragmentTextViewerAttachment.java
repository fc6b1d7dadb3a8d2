/*
 * Shows an attachment's name in a single TextView and handles no clicks. The MediaAnswer arrives
 * through the "mediaObject" argument, which newInstance stores and getValues reads.
 */
package com.callevik.android.attachmentSelection;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.base.BaseFragment;
import com.callevik.android.models.MediaAnswer;

public class FragmentTextViewerAttachment extends BaseFragment {

    private TextView txtAttachment;

    private MediaAnswer mediaAnswer;

    public static FragmentTextViewerAttachment newInstance(MediaAnswer mediaObject) {
        FragmentTextViewerAttachment frag = new FragmentTextViewerAttachment();
        Bundle args = new Bundle();
        args.putSerializable("mediaObject", mediaObject);
        frag.setArguments(args);
        return frag;
    }


    @Override
    protected void initView(View view) {
        txtAttachment = (TextView) view.findViewById(R.id.text_attachment);
    }

    @Override
    protected void initData() {
        // Only the name is shown, not the file contents; the field is set by getValues, which must
        // run first.
        txtAttachment.setText(mediaAnswer.getName());

    }

    @Override
    protected void getValues(Bundle bundle) {
        mediaAnswer = (MediaAnswer) bundle.getSerializable("mediaObject");
        System.out.println("media object:" + mediaAnswer.getLocalUri());

    }

    /**
     * No listeners are attached, so the view does not react to taps.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_text_viewer_attachment;
    }
}

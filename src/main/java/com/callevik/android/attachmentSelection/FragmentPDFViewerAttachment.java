/*
 * Renders the first page of a local PDF attachment as a bitmap preview and shows the file's
 * display size. Tapping the preview passes the file path to CommonUtility.openDocument. The
 * MediaAnswer travels through the arguments under "mediaObject": newInstance stores it, getValues
 * reads it back, and initData and initListener both use it.
 */
package com.callevik.android.attachmentSelection;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.base.BaseFragment;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.utils.CommonUtility;

import java.io.File;

public class FragmentPDFViewerAttachment extends BaseFragment {
    private MediaAnswer mediaAnswer;
    private ImageView imagePdfPreview;

    private TextView txtTotalPages, txtSize;

    /**
     * The key "mediaObject" must match the one getValues reads back.
     */
    public static FragmentPDFViewerAttachment newInstance(MediaAnswer mediaObject) {
        FragmentPDFViewerAttachment frag = new FragmentPDFViewerAttachment();
        Bundle args = new Bundle();
        args.putSerializable("mediaObject", mediaObject);
        frag.setArguments(args);
        return frag;
    }


    @Override
    protected void initView(View view) {
        imagePdfPreview = (ImageView) view.findViewById(R.id.imageView_pdfPreview);
        txtTotalPages = (TextView) view.findViewById(R.id.textView_totalPage);
        txtSize = (TextView) view.findViewById(R.id.textView_size);
    }

    @Override
    protected void initData() {
        txtSize.setText(getString(R.string.file_size) + " " + mediaAnswer.getDisplaySize());
        File mFile = new File(mediaAnswer.getLocalUri());
        try {
            // The outer finally closes the descriptor even when the API check skips rendering, and
            // the inner finally closes the renderer before that.
            ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
            try {
            // PdfRenderer exists only from API 21, so older devices get the size text and no
            // preview.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PdfRenderer pdfRenderer = new PdfRenderer(fileDescriptor);
                try {
                PdfRenderer.Page firstPage = pdfRenderer.openPage(0);
                // The bitmap matches the page size, so a 612x792 page gives a 612x792 ARGB_8888
                // bitmap of about 1.9 MB at 4 bytes per pixel.
                Bitmap bitmap = Bitmap.createBitmap(firstPage.getWidth(), firstPage.getHeight(), Bitmap.Config.ARGB_8888);
                firstPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // The page is closed before the renderer is, because PdfRenderer allows only one
                // open page at a time.
                firstPage.close();
                imagePdfPreview.setImageBitmap(bitmap);
                } finally {
                    pdfRenderer.close();
                }
            }
            } finally {
                fileDescriptor.close();
            }
        } catch (Exception e) {
            // A missing file or an unreadable PDF is only printed, and the preview stays blank.
            e.printStackTrace();
        }
    }

    @Override
    protected void getValues(Bundle bundle) {
        mediaAnswer = (MediaAnswer) bundle.getSerializable("mediaObject");
        System.out.println("media object:" + mediaAnswer.getLocalUri());
    }

    @Override
    protected void initListener() {
        imagePdfPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtility.openDocument(context, mediaAnswer.getLocalUri());
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_pdf_viewer_attachment;
    }
}

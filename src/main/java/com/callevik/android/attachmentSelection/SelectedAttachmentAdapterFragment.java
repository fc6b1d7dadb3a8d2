/*
 * Feeds a ViewPager with one viewer fragment per attachment, choosing the fragment class from the
 * item's content type. getItem walks the content-type checks in order, getCount follows the list
 * size, and getItemPosition returns POSITION_NONE so every page is rebuilt after
 * notifyDataSetChanged.
 */
package com.callevik.android.attachmentSelection;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.callevik.android.models.MediaAnswer;

import java.util.ArrayList;
import java.util.List;

public class SelectedAttachmentAdapterFragment extends FragmentStatePagerAdapter {

    private List<MediaAnswer> mediaAnswerList = new ArrayList<>();
    private MediaAnswer mediaAnswer;
    private Context context;

    public SelectedAttachmentAdapterFragment(FragmentManager fm, Context context, ArrayList<MediaAnswer> mediaAnswers) {
        super(fm);
        this.context = context;
        // Holds the caller's list itself, so getCount reflects changes the caller makes.
        mediaAnswerList = mediaAnswers;
    }

    @Override
    public Fragment getItem(int position) {
        mediaAnswer = mediaAnswerList.get(position);
        System.out.println("content type:"+mediaAnswer.getContentType());
        // Every check uses contains, in this order. For example, "text/plain; charset=utf-8"
        // reaches the text viewer here, while the list adapter sends it to the document row, and
        // "application/pdf" opens the PDF viewer. Any type matching none of them, such as an
        // Android package, gets the generic file viewer.
        if(mediaAnswer.getContentType().contains("image")) {
            return FragmentImageViewerAttachment.newInstance(mediaAnswer);
        }
        else if(mediaAnswer.getContentType().contains("audio")){
            return FragmentAudioViewerAttachment.newInstance(mediaAnswer);
        }
        else if(mediaAnswer.getContentType().contains("video")){
            return FragmentVideoViewerAttachment.newInstance(mediaAnswer);
        }
        else if(mediaAnswer.getContentType().contains("application/msword")){
            return FragmentDocumentViewerAttachment.newInstance(mediaAnswer);
        }
        else if(mediaAnswer.getContentType().contains("application/pdf")){
            return FragmentPDFViewerAttachment.newInstance(mediaAnswer);
        }
        else if(mediaAnswer.getContentType().contains("text/plain")){
            return FragmentTextViewerAttachment.newInstance(mediaAnswer);
        }
        else if(mediaAnswer.getContentType().contains("application/vnd.ms-powerpoint")){
            return FragmentPPTViewerAttachment.newInstance(mediaAnswer);
        }
        else if(mediaAnswer.getContentType().contains("application/vnd.ms-excel")){
            return FragmentExcelViewerAttachment.newInstance(mediaAnswer);
        }

        else {
            return FragmentFileViewerAttachment.newInstance(mediaAnswer);
        }
    }


    @Override
    public int getCount() {
        return mediaAnswerList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate each page after a data change instead of
        // keeping fragments built for old items.
        return POSITION_NONE;
    }


}

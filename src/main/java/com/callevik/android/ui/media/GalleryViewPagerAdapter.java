/*
 * Supplies the gallery's view pager with one fragment per media item, choosing the fragment class
 * from the item's content type. The list is kept by reference, so the count follows the caller's
 * list. Every fragment gets the same listener, ids and whole list along with its own item.
 */
package com.callevik.android.ui.media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callevik.android.models.MediaAnswer;
import com.callevik.android.ui.media.fragments.GalleryAudioMediaFragment;
import com.callevik.android.ui.media.fragments.GalleryDocMediaFragment;
import com.callevik.android.ui.media.fragments.GalleryImageMediaFragment;
import com.callevik.android.ui.media.fragments.GalleryVideoMediaFragment;

import java.util.List;
import java.util.UUID;

public class GalleryViewPagerAdapter extends FragmentPagerAdapter {


    private final List<BaseMediaInterface> mBaseMediaInterfaceList;
    private ContentClickListener mContentClickListener;
    private UUID mGroupId, mUserId, mAnswerId;

    public GalleryViewPagerAdapter(FragmentActivity mContext, List<BaseMediaInterface> mediaObjectList, ContentClickListener mContentClickListener, UUID groupId, UUID userId, UUID answerId) {
        super(mContext.getSupportFragmentManager());
        this.mBaseMediaInterfaceList = mediaObjectList;
        this.mContentClickListener = mContentClickListener;
        this.mGroupId = groupId;
        this.mUserId = userId;
        this.mAnswerId = answerId;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return mBaseMediaInterfaceList != null ? mBaseMediaInterfaceList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // An out-of-range position, or a null list, yields null instead of an exception.
        if (!isValidIndex(position)) {
            return null;
        }

        MediaAnswer mediaAnswer = mBaseMediaInterfaceList.get(position).getMediaAnswer();

        // Checks run audio, then video, then image on the lowercased content type, and the first
        // match wins. For example, video/mp4 goes to the video fragment, while a type containing
        // both audio and video goes to audio. The content type must be non-null.
        if (mediaAnswer.getContentType().toLowerCase().contains("audio")) {

            fragment = GalleryAudioMediaFragment.newInstance(mBaseMediaInterfaceList.get(position), mContentClickListener, mGroupId, mUserId, mAnswerId, mBaseMediaInterfaceList);

        } else if (mediaAnswer.getContentType().toLowerCase().contains("video")) {
            fragment = GalleryVideoMediaFragment.newInstance(mBaseMediaInterfaceList.get(position), mContentClickListener, mGroupId, mUserId, mAnswerId, mBaseMediaInterfaceList);


        } else if (mediaAnswer.getContentType().toLowerCase().contains("image")) {
            fragment = GalleryImageMediaFragment.newInstance(mBaseMediaInterfaceList.get(position), mContentClickListener, mGroupId, mUserId, mAnswerId, mBaseMediaInterfaceList);

        } else {
            // Any type matching none of the three words, such as application/pdf, gets the
            // document fragment.
            fragment = GalleryDocMediaFragment.newInstance(mBaseMediaInterfaceList.get(position), mContentClickListener, mGroupId, mUserId, mAnswerId, mBaseMediaInterfaceList);
        }
        return fragment;
    }

    private boolean isValidIndex(int index) {
        return mBaseMediaInterfaceList != null && index >= 0 && index < mBaseMediaInterfaceList.size();
    }
}

/*
 * First gallery page: it shows items whose content type contains image, video or audio in a
 * three-column grid whose cell size comes from the window width. onCreateView reads the arguments
 * put there by newInstance, filters them with getListWithoutDocument and passes the result to
 * setupRecyclerView. setupRecyclerView installs the layout, the empty-state message and the image
 * adapter. Two item-decoration classes compute per-cell insets for spacing.
 */
package com.callevik.android.ui.mediaGroupMember.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.mediaGroupMember.gallery.mediaCustomAdapters.ImageCustomAdapter;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.Locale;

public class GalleryMediaFragment extends Fragment {

    /**
     * Same argument layout as the document page, so both pages read one bundle shape keyed by the
     * activity's constants.
     */
    public static GalleryMediaFragment newInstance(ArrayList mediaSurveyVo, String name) {
        GalleryMediaFragment galleryMediaFragment = new GalleryMediaFragment();
        Bundle args = new Bundle();
        args.putSerializable(GalleryActivity.MEDIA_LIST, mediaSurveyVo);
        args.putString(GalleryActivity.NAME, name);
        galleryMediaFragment.setArguments(args);
        return galleryMediaFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_only_media, container, false);
        EmptyRecyclerView rvMediaAllApplications = (EmptyRecyclerView) view.findViewById(R.id.recycler_view);

        ArrayList<BaseMediaInterface> mediaSurveyList = new ArrayList<>();
        String name = null;
        if (getArguments() != null) {
            try {
                mediaSurveyList = (ArrayList<BaseMediaInterface>) getArguments().getSerializable(GalleryActivity.MEDIA_LIST);
                // Unlike the document page this read has no default, so a missing title stays null
                // until setupRecyclerView replaces it with "".
                name = getArguments().getString(GalleryActivity.NAME);
            } catch (Exception e) {
                e.printStackTrace();
                mediaSurveyList = new ArrayList<>();
            }
        }
        ArrayList<BaseMediaInterface> mediaList = getListWithoutDocument(mediaSurveyList);
        setupRecyclerView(rvMediaAllApplications, mediaList, name);
        return view;
    }

    private ArrayList getListWithoutDocument(ArrayList<BaseMediaInterface> mediaSurveyList) {
        ArrayList<BaseMediaInterface> mediaList = new ArrayList<>();
        if (It.isNotNull(mediaSurveyList)) {
            for (int i = 0; i < mediaSurveyList.size(); i++) {
                BaseMediaInterface mediaAnswer = mediaSurveyList.get(i);
                // Keeps an item if its content type contains any of the three words, e.g.
                // "video/mp4". Everything else, such as "application/pdf", is left to the document
                // page.
                if (mediaAnswer.getMediaAnswer().getContentType().contains("image") ||
                        mediaAnswer.getMediaAnswer().getContentType().contains("video") ||
                        mediaAnswer.getMediaAnswer().getContentType().contains("audio"))
                    mediaList.add(mediaAnswer);
            }

        }
        return mediaList;
    }

    private void setupRecyclerView(EmptyRecyclerView mediaList,  ArrayList<BaseMediaInterface> mediaSurveyList, String name){
        mediaList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Keeps the literal text "null" out of the empty-state message.
        if (name == null) name = "";
        if (Locale.getDefault().getLanguage().equals("hi")) {
            mediaList.setEmptyViewWithWithTitleAndImage("\u0906\u092a\u0928\u0947 " + name + " \u0915\u0947 \u0938\u093e\u0925 \u0915\u094b\u0908 \u092e\u0940\u0921\u093f\u092f\u093e \u0938\u093e\u091d\u093e \u0928\u0939\u0940\u0902 \u0915\u093f\u092f\u093e \u0939\u0948 ", R.drawable.ic_no_media);
        } else
            mediaList.setEmptyViewWithWithTitleAndImage(getString(R.string.no_media) + " " + name, R.drawable.ic_no_media);
        // Gives each cell one third of the window width, matching the span count of 3. For
        // example, a 1080 px window gives 360 px, and the integer division drops any remainder.
        int gridSize = UtilitiesView.getWindowWidth(getContext()) / 3;
        ImageCustomAdapter imageCustomAdapter = new ImageCustomAdapter(getContext(), mediaSurveyList, gridSize);
        mediaList.setAdapter(imageCustomAdapter);
    }


    /**
     * Splits spacing among the columns so every gap has the same total width. With includeEdge,
     * spacing 12 and 3 columns, the left/right insets are 12/4, 8/8 and 4/12, giving outer edges
     * of 12 and inner gaps of 4+8=12. Without includeEdge they are 0/8, 4/4 and 8/0, so the edges
     * are 0 and the gaps are still 12. Integer division can lose a pixel when spacing is not a
     * multiple of spanCount.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from the adapter position, which assumes every item takes exactly
            // one cell.
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // With includeEdge only the first row gets a top inset. Without it every row
                // except the first gets one, so rows are spacing apart either way.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Applies the same inset on all four sides, so neighbouring cells end up twice the offset
     * apart while the outer edges get the offset once.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            // Resolves the dimension resource to whole pixels before delegating to the pixel
            // constructor.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

}

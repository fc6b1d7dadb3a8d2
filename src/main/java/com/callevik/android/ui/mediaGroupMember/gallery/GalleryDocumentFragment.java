/*
 * Second gallery page: it lists every item whose content type contains none of audio, image or
 * video. onCreateView unpacks the list and a display name from the arguments set by newInstance.
 * It then builds a vertical list whose empty state embeds that name and feeds the filtered items
 * to a document adapter. Its filter is the exact complement of the media page's filter over the
 * same list.
 */
package com.callevik.android.ui.mediaGroupMember.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.callevik.android.R;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.mediaGroupMember.gallery.mediaCustomAdapters.DocumentCustomAdapter;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.Locale;

public class GalleryDocumentFragment extends Fragment {


    /**
     * Stores the raw list as a Serializable argument so the fragment can be rebuilt from its
     * bundle. The element type is unchecked here and cast back in onCreateView.
     */
    public static GalleryDocumentFragment newInstance(ArrayList mediaSurveyVo, String name) {
        GalleryDocumentFragment galleryDocumentFragment = new GalleryDocumentFragment();
        Bundle args = new Bundle();
        args.putSerializable(GalleryActivity.MEDIA_LIST, mediaSurveyVo);
        args.putString(GalleryActivity.NAME, name);
        galleryDocumentFragment.setArguments(args);
        return galleryDocumentFragment;
    }


    private ArrayList<BaseMediaInterface> getOnlyDocumentsList(ArrayList<BaseMediaInterface> onlyMediaList) {
        ArrayList<BaseMediaInterface> onlyDocumentList = new ArrayList<>();
        if (It.isNotNull(onlyMediaList)) {
            for (int i = 0; i < onlyMediaList.size(); i++) {
                BaseMediaInterface mediaAnswer = onlyMediaList.get(i);
                // These are substring tests, so "application/pdf" is kept while "image/png" or
                // "video/mp4" is dropped. A type such as "text/x-audio-note" is also dropped
                // because it contains "audio".
                if (It.isFalse(mediaAnswer.getMediaAnswer().getContentType().contains("audio") ||
                        mediaAnswer.getMediaAnswer().getContentType().contains("image") ||
                        mediaAnswer.getMediaAnswer().getContentType().contains("video")))
                    onlyDocumentList.add(mediaAnswer);
            }

        }
        return onlyDocumentList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_document, container, false);

        ArrayList<BaseMediaInterface> mediaSurveyList = new ArrayList<>();
        String name = null;
        if (getArguments() != null) {
            try {
                mediaSurveyList = (ArrayList<BaseMediaInterface>)
                        getArguments().getSerializable(GalleryActivity.MEDIA_LIST);
                // Bundle.getString with a default returns "" both when the key is missing and when
                // a null title was stored.
                name = getArguments().getString(GalleryActivity.NAME, "");
            } catch (Exception e) {
                e.printStackTrace();
                mediaSurveyList = new ArrayList<>();
            }

        }

        EmptyRecyclerView documentList = (EmptyRecyclerView) view.findViewById(R.id.recycler_view);
        documentList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Only the device's default language decides the message. For "hi" a hard-coded string is
        // used with the name spliced into it; every other language gets the resource string, a
        // space and the name.
        if (Locale.getDefault().getLanguage().equals("hi")) {
            documentList.setEmptyViewWithWithTitleAndImage("\u0906\u092a\u0928\u0947 " + name + " \u0915\u0947 \u0938\u093e\u0925 \u0915\u094b\u0908 \u0926\u0938\u094d\u0924\u093e\u0935\u0947\u091c\u093c \u0938\u093e\u091d\u093e \u0928\u0939\u0940\u0902 \u0915\u093f\u092f\u093e \u0939\u0948 ", R.drawable.ic_no_document);
        } else
            documentList.setEmptyViewWithWithTitleAndImage(getString(R.string.no_documents) + " " + name, R.drawable.ic_no_document);

        ArrayList<BaseMediaInterface> onlyDocumentList = getOnlyDocumentsList(mediaSurveyList);
        DocumentCustomAdapter documentCustomAdapter = new DocumentCustomAdapter(getContext(), onlyDocumentList);
        documentList.setAdapter(documentCustomAdapter);

        return view;
    }
}

/*
 * Shows a list of media attachments in a RecyclerView, picking one of five row layouts from each
 * item's content type string. getItemViewType maps the content type to a code from 0 to 4,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back by the same code and calls its bindItem. Every bindItem ends in updateSelection,
 * which colors the row's frame from the item's selected flag and sends clicks to the listener
 * given to the constructor. Audio rows read embedded cover art through one shared
 * MediaMetadataRetriever on a Handler, while video rows hand thumbnail loading to
 * VideoThumbLoader.
 */
package com.callevik.android.attachmentSelection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.utils.VideoThumbLoader;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class SelectAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Overwritten by each getItemViewType call with the item it classifies; only that method reads
     * it.
     */
    private MediaAnswer mediaAnswer;
    /**
     * The constructor replaces this empty list with the caller's list itself, so items the caller
     * adds or changes show up when rows are next bound.
     */
    private ArrayList<MediaAnswer> mediaList = new ArrayList<>();
    private ImageSelectionClickListener selectionClickListener;
    private VideoThumbLoader mVideoThumbLoader;
    /**
     * One retriever is shared by all audio rows; each posted Runnable resets its data source
     * before reading, so the reads take turns on the handler's thread.
     */
    private MediaMetadataRetriever metaRetriver;
    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the adapter; audio art work posted here runs on that thread, not a background one.
     */
    private Handler handler = new Handler();

    /**
     * The list must be non-null, and every item needs a non-null content type, because
     * getItemViewType calls methods on it.
     */
    public SelectAttachmentAdapter(Context context,ArrayList<MediaAnswer> mediaAnswers,ImageSelectionClickListener selectionClickListener) {
        this.mediaList = mediaAnswers;
        this.context = context;
        this.selectionClickListener = selectionClickListener;
        mVideoThumbLoader = new VideoThumbLoader();
        metaRetriver = new MediaMetadataRetriever();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside 0 to 4; getItemViewType returns only those five
        // codes, so each case is covered.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType){
            case 0:
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_attachment_item, parent, false);
                holder = new ImageViewHolder(view);
                break;

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_attachment_audio_item, parent, false);
                holder = new AudioViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_attachment_video_item, parent, false);
                holder = new VideoViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_attachment_text_item, parent, false);
                holder = new TextViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_attachment_document_item, parent, false);
                holder = new DocumentViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type, which is the code the holder was created with,
        // so each cast matches the class built in onCreateViewHolder.
        switch (holder.getItemViewType()){
            case 0:
                ImageViewHolder imageViewHolder = (ImageViewHolder)holder;
                imageViewHolder.bindItem(mediaList.get(position));
                break;

            case 1:
                AudioViewHolder audioViewHolder = (AudioViewHolder)holder;
                audioViewHolder.bindItem(mediaList.get(position));
                break;
            case 2:
                VideoViewHolder videoViewHolder = (VideoViewHolder)holder;
                videoViewHolder.bindItem(mediaList.get(position));
                break;
            case 3:
                TextViewHolder textViewHolder = (TextViewHolder)holder;
                textViewHolder.bindItem(mediaList.get(position));
                break;
            case 4:
                DocumentViewHolder documentViewHolder = (DocumentViewHolder)holder;
                documentViewHolder.bindItem(mediaList.get(position));
                break;
        }
    }

    // 0 image, 1 audio, 2 video, 3 plain text, 4 any other document
    @Override
    public int getItemViewType(int position) {
        mediaAnswer = mediaList.get(position);
        System.out.println("get Item Type:"+mediaAnswer.getContentType());
        // The checks run in order and use contains, so "audio/mpeg" gives 1 and "video/mp4" gives
        // 2. Only text needs an exact match: "text/plain; charset=utf-8" fails the equals and
        // falls through to 4.
        if(mediaAnswer.getContentType().contains("image")){
            return 0;
        }
        else if(mediaAnswer.getContentType().contains("audio")){
            return 1;
        }
        else if(mediaAnswer.getContentType().contains("video")){
            return 2;
        }
        else if(mediaAnswer.getContentType().equals("text/plain")){
            return 3;
        }
        else{
            return 4;
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgSelectAttachment;
        FrameLayout frameLayout;

        ImageViewHolder(View view) {
            super(view);
            imgSelectAttachment = view.findViewById(R.id.imageView_select_attachment);
            frameLayout = view.findViewById(R.id.linear_selecter);

        }

        public void bindItem(MediaAnswer mediaAnswer) {
            // Items without a local URI load no picture, so the view keeps whatever it showed when
            // last bound; their highlight and click still follow this item.
            if(It.isNotNull(mediaAnswer.getLocalUri())){
                ImageHelper.loadLocalImage(mediaAnswer.getLocalUri(), imgSelectAttachment, context, false);
            }
            // The position is read at bind time and captured by the click listener, so clicks
            // report that value until the row is bound again.
            updateSelection(getAdapterPosition(),mediaAnswer,frameLayout);
        }
    }


    class AudioViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSelectAttachment;
        FrameLayout frameLayout;

        public AudioViewHolder(View view) {
            super(view);
            imgSelectAttachment = view.findViewById(R.id.imageView_select_attachment);
            frameLayout = view.findViewById(R.id.linear_selecter);

        }

        public void bindItem(MediaAnswer mediaAnswer) {
            if(It.isNotNull(mediaAnswer.getLocalUri())) {
                // Posting defers the file read until the current bind has returned. It still runs
                // on the handler's thread, and the Runnable captures this item and this holder's
                // image view.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmapAudio = null;
                        try {
                            metaRetriver.setDataSource(mediaAnswer.getLocalUri());
                            byte[] art = metaRetriver.getEmbeddedPicture();
                            // Files with no embedded picture get the generic picture icon. Any
                            // exception from opening the file or reading the picture is printed,
                            // and the view is left as it was.
                            if (art != null) {
                                // decodeByteArray returns null when the bytes are not a decodable
                                // image, and setImageBitmap(null) then leaves the view empty
                                // rather than showing the icon.
                                bitmapAudio = BitmapFactory.decodeByteArray(art, 0, art.length);
                                System.out.println("bitmap: "+bitmapAudio);
                                imgSelectAttachment.setImageBitmap(bitmapAudio);
                            }
                            else{
                                imgSelectAttachment.setImageResource(R.drawable.ic_picture_icon);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Runs right away, before the posted art load, so the highlight and click listener are
            // in place even while the art is pending.
            updateSelection(getAdapterPosition(),mediaAnswer,frameLayout);
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgSelectAttachment;
        FrameLayout frameLayout;

        public VideoViewHolder(View view) {
            super(view);
            imgSelectAttachment = view.findViewById(R.id.imageView_select_attachment);
            frameLayout = view.findViewById(R.id.linear_selecter);

        }

        public void bindItem(MediaAnswer mediaAnswer) {
            // The view first shows the video icon as a placeholder and carries this item's URI as
            // its tag; the loader then receives the same URI and view.
            imgSelectAttachment.setTag(mediaAnswer.getLocalUri());
            imgSelectAttachment.setImageResource(R.drawable.ic_video);
            mVideoThumbLoader.showThumbByAsynctack(mediaAnswer.getLocalUri(), imgSelectAttachment);
            updateSelection(getAdapterPosition(),mediaAnswer,frameLayout);
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView txtSelectAttachment;
        FrameLayout frameLayout;

        public TextViewHolder(View view) {
            super(view);
            txtSelectAttachment = view.findViewById(R.id.textView_select_attachment);
            frameLayout = view.findViewById(R.id.linear_selecter);

        }

        public void bindItem(MediaAnswer mediaAnswer) {
            // Text rows show only the item's name and load nothing from the file.
            txtSelectAttachment.setText(mediaAnswer.getName());
            updateSelection(getAdapterPosition(),mediaAnswer,frameLayout);
        }
    }

    class DocumentViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgSelectAttachment;
        public ImageView imgSelectAttachmentType;
        FrameLayout frameLayout;

        public DocumentViewHolder(View view) {
            super(view);
            imgSelectAttachment = view.findViewById(R.id.imageView_select_attachment);
            imgSelectAttachmentType = view.findViewById(R.id.imageView_select_attachment_type);
            frameLayout = view.findViewById(R.id.linear_selecter);

        }

        public void bindItem(MediaAnswer mediaAnswer) {

            // Exact string matches pick the icon. PDF is the only branch that makes the type
            // overlay visible, and every other branch hides it, so a recycled view never keeps a
            // stale overlay.
            if(mediaAnswer.getContentType().equals("application/msword")){
                imgSelectAttachmentType.setVisibility(View.GONE);
                imgSelectAttachment.setImageResource(R.drawable.vector_ic_word);
            }
            else if(mediaAnswer.getContentType().equals("application/pdf")) {
                imgSelectAttachmentType.setVisibility(View.VISIBLE);
                imgSelectAttachment.setImageResource(R.drawable.ic_pdf);
            }
            else if(mediaAnswer.getContentType().equals("text/plain")){
                // This branch changes only the overlay and sets no main image, so the view keeps
                // the picture from its previous bind.
                imgSelectAttachmentType.setVisibility(View.GONE);
            }
            else if(mediaAnswer.getContentType().equals("application/vnd.ms-powerpoint")){
                imgSelectAttachmentType.setVisibility(View.GONE);

                imgSelectAttachment.setImageResource(R.drawable.ic_ppt);
            }
            else if(mediaAnswer.getContentType().equals("application/vnd.ms-excel")){
                imgSelectAttachmentType.setVisibility(View.GONE);
                imgSelectAttachment.setImageResource(R.drawable.ic_excel);
            }
            else if(mediaAnswer.getContentType().equals("application/vnd.android.package-archive")){
                imgSelectAttachmentType.setVisibility(View.GONE);
                imgSelectAttachment.setImageResource(R.drawable.ic_file);
            }
            else{
                imgSelectAttachmentType.setVisibility(View.GONE);
                imgSelectAttachment.setImageResource(R.drawable.ic_file);
            }

            updateSelection(getAdapterPosition(),mediaAnswer,frameLayout);
        }
    }

    /**
     * The item's selected flag gives the accent color or the transparent color. A new listener
     * replaces the previous one on each bind. A click passes the captured position, the fixed
     * value 1 and this frame to the listener.
     */
    private void updateSelection(int adapterPosition, MediaAnswer mediaAnswer,FrameLayout frameLayout) {
        if(mediaAnswer.isSelected()) {
            frameLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        }
        else {
            frameLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_color));
        }
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionClickListener.imageSelected(adapterPosition,1,frameLayout);
            }
        });
    }


    /**
     * Reads audio cover art on a worker thread in doInBackground, then sets it on the UI thread in
     * onPostExecute, falling back to the audio icon.
     */
    private class GetAudioThumbnail extends AsyncTask<String, Void, Bitmap> {

        private ImageView imgThumbnail;

        public GetAudioThumbnail(ImageView imgThumbnail){
            this.imgThumbnail=imgThumbnail;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Each task creates its own retriever, so tasks share no state with each other or with
            // the adapter's retriever.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(params[0]);
                byte[] data = mmr.getEmbeddedPicture();
                if (data != null) {
                    return BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Null means the file had no embedded picture or reading it threw; onPostExecute turns
            // null into the audio icon.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null&&!result.equals("")) {
                imgThumbnail.setImageBitmap(result);
            } else {
                imgThumbnail.setImageResource(R.drawable.ic_audio);
                // A color value of 0 makes the background fully transparent behind the icon.
                imgThumbnail.setBackgroundColor(0);
            }
        }
    }

}

/*
 * Shows the media items of one directory as grid or list cells in a RecyclerView. Each cell gets a
 * caption, a size label, a thumbnail loaded with progress and cancel handling by
 * UploadDownloadHelper, a play badge for available videos, and a tap that opens the full-screen
 * gallery. An options button offers Delete: it calls the remote delete API, then removes the item
 * from the local database and asks the MediaFragment to refresh. isLayoutList chooses the cell
 * layout when holders are created and decides whether per-type styling runs on bind. The
 * convertView and position fields are overwritten by the latest create and bind calls.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceMediaApi;
import com.callevik.android.R;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.ui.mediafragment.MediaFragment;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {


    DisplayImageOptions displayImageOptions;
    /**
     * Holds the cell view inflated by the latest onCreateViewHolder call; each call replaces it.
     */
    View convertView = null;
    /**
     * Holds the position passed to the latest onBindViewHolder call.
     */
    int position = 0;
    private boolean isLayoutList;
    ModelMediaDirectory modelMediaDirectory;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private List<ModelMedia> listOfMedia;
    private List<BaseMediaInterface> baseMediaInterfaceList;
    private Context mContext;
    private MediaFragment mediaFragment;

    /**
     * baseMediaInterfaceList must really be an ArrayList, because it is cast to ArrayList when
     * loading media and opening the gallery. mediaFragment must have a chat screen with a group
     * for the delete action to work.
     */
    public ImageAdapter(Context mContext, List<ModelMedia> list, MediaFragment mediaFragment, DisplayImageOptions displayImageOptions, List<BaseMediaInterface> baseMediaInterfaceList, boolean isLayoutList, ModelMediaDirectory modelMediaDirectory) {
        this.mContext = mContext;
        this.listOfMedia = list;
        this.displayImageOptions = displayImageOptions;
        this.baseMediaInterfaceList = baseMediaInterfaceList;
        this.mediaFragment = mediaFragment;
        this.isLayoutList = isLayoutList;
        this.modelMediaDirectory = modelMediaDirectory;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is chosen when each holder is created. Toggling isLayoutList later changes
        // only holders created afterwards and the styling branch in updateViewHolder; existing
        // holders keep their inflated layout.
        if (isLayoutList) {
            convertView = inflater.inflate(R.layout.image_listview_adapter, null);
        } else {
            convertView = inflater.inflate(R.layout.image_adapter, null);
        }
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The tag map carries the media id as a string and the holder, so the media id must be
        // non-null.
        HashMap<String, Object> attributes = new HashMap<>();
        final ModelMedia modelMedia = listOfMedia.get(position);
        setPosition(position);
        attributes.put("mediaId", modelMedia.getMediaId().toString());
        attributes.put("holder", viewHolder);
        this.convertView.setTag(attributes);


        updateViewHolder(viewHolder, position);

    }

    @Override
    public int getItemCount() {
        return listOfMedia.size();
    }

    /**
     * Public, so a caller can re-run the binding for one holder. Every view state is set here on
     * each call because holders are recycled between items.
     */
    public void updateViewHolder(final ViewHolder holder, int position) {
        final ModelMedia modelMedia = listOfMedia.get(position);
        // Shows the caption view and hides the progress view before the load helper runs; the
        // helper receives the progress view and may show it again.
        holder.userName.setVisibility(View.VISIBLE);
        holder.downloadProgressView.setVisibility(View.GONE);
        // The MediaAnswer is parsed from the stored media info. The result and its content type
        // must be non-null, since both are used without checks below.
        final MediaAnswer mediaAnswer = ModelMedia.getMediaAnswerObject(modelMedia.getMediaInfo());

        // A null caption clears the text so a recycled holder does not show the previous item's
        // caption.
        if (mediaAnswer.getCaption() != null) {
            holder.userName.setText(mediaAnswer.getCaption());
        } else {
            holder.userName.setText("");
        }

        UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(
                modelMedia,
                mediaAnswer,
                holder.downloadProgressView,
                holder.imgView,
                null,
                null,
                (ArrayList<BaseMediaInterface>) baseMediaInterfaceList, null);

        holder.mediaDdetailTextView.setText(mediaAnswer.getDisplaySize());
        // Per-type styling applies to grid cells only; list cells keep their layout defaults plus
        // the size text set just above.
        if (It.isFalse(isLayoutList)) {

            // A PDF with a local URI is shown without padding. A PDF without one gets 65dp of
            // padding on every side, converted to device pixels, with the size label shown in
            // grey.
            if (mediaAnswer.getContentType().equals("application/pdf")) {

                if (It.isNotNull(mediaAnswer.getLocalUri())) {
                    holder.imgView.setPadding(0, 0, 0, 0);
                } else {
                    int paddingDp = UtilitiesView.convertDpToPixel(65.0F, mContext);
                    holder.imgView.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
                }
                holder.mediaDdetailTextView.setText(mediaAnswer.getDisplaySize());
                holder.mediaDdetailTextView.setTextColor(Color.parseColor("#666666"));
                holder.mediaDdetailTextView.setVisibility(View.VISIBLE);


            } else if (mediaAnswer.getContentType().contains("audio")) {
                int paddingDp = UtilitiesView.convertDpToPixel(65.0F, mContext);
                holder.imgView.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
                holder.mediaDdetailTextView.setTextColor(Color.parseColor("#666666"));
                holder.mediaDdetailTextView.setVisibility(View.VISIBLE);

            } else if (mediaAnswer.getContentType().equals("application/vnd.ms-powerpoint")) {
                int paddingDp = UtilitiesView.convertDpToPixel(65.0F, mContext);
                holder.imgView.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
                holder.mediaDdetailTextView.setTextColor(Color.parseColor("#666666"));
                holder.mediaDdetailTextView.setVisibility(View.VISIBLE);

            } else if (mediaAnswer.getContentType().equals("application/vnd.ms-excel")) {
                int paddingDp = UtilitiesView.convertDpToPixel(65.0F, mContext);
                holder.imgView.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
                holder.mediaDdetailTextView.setTextColor(Color.parseColor("#666666"));
                holder.mediaDdetailTextView.setVisibility(View.VISIBLE);

            } else if (mediaAnswer.getContentType().equals("application/msword")) {
                int paddingDp = UtilitiesView.convertDpToPixel(65.0F, mContext);
                holder.imgView.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
                holder.mediaDdetailTextView.setTextColor(Color.parseColor("#666666"));
                holder.mediaDdetailTextView.setVisibility(View.VISIBLE);

            } else {
                holder.imgView.setPadding(0, 0, 0, 0);
                holder.mediaDdetailTextView.setTextColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
                holder.mediaLayout.setBackground(null);
                holder.mediaLayout.setBackgroundColor(Color.TRANSPARENT);
                holder.mediaDdetailTextView.setVisibility(View.GONE);
            }
        }

        // The play badge appears only for video types that are already downloaded or uploaded.
        if (mediaAnswer.getContentType().contains("video") &&
                (mediaAnswer.getDownloaded() || mediaAnswer.getUploaded())) {
            holder.videoPlayButton.setVisibility(View.VISIBLE);
        } else {
            holder.videoPlayButton.setVisibility(View.GONE);
        }

        // Taps open the gallery only once the media is downloaded or uploaded. Otherwise the
        // layout's listener is cleared so a recycled holder cannot open a previous item.
        if (mediaAnswer.getDownloaded() || mediaAnswer.getUploaded()) {
            holder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, null, null, (ArrayList<BaseMediaInterface>) baseMediaInterfaceList, null);
                }
            });
            holder.mediaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, null, null, (ArrayList<BaseMediaInterface>) baseMediaInterfaceList, null);
                }
            });
        } else {
            // The picture's tap is set or cleared above by loadMediaWithProgressAndCancelButton.
            holder.mediaLayout.setOnClickListener(null);
        }
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The menu has a single "delete" entry. The callback does not read the selected
                // position, so any pick runs the delete.
                ArrayList<String> selection = new ArrayList<>();
                selection.add(mContext.getString(R.string.delete));

                SpinnerFragment.showOptionsList(selection, "optionsList", null, new CallBackSpinner() {
                    @Override
                    public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
                        Preferences preferences = new Preferences(ApplicationFile.getInstance());

                        // The delete request is built from the chat screen's group id, the item's
                        // directory id and its media id. "Deleting Media" is the label passed to
                        // handleRequest.
                        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceMediaApi.class).
                                deleteMedia(mediaFragment.activityChatScreen.modelGroup.getGroupId().toString(), modelMedia.getDirectoryId(), modelMedia.getMediaId().toString()), "Deleting Media", new CallBackSuccess() {
                            @Override
                            public void execute(SPResult result) {

                                try {
                                    // Runs only on success. The local row is deleted before the
                                    // list is refreshed. If that throws, the stack trace is
                                    // printed and refreshList is skipped.
                                    SPOrmliteHelper.getInstance().deleteMediaFromLocalDb(modelMedia.getMediaId());
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("mediaDeleted", true);
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    mediaFragment.refreshList();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });

            }
        });


    }

    public void setLayoutList(boolean layoutList) {
        isLayoutList = layoutList;
    }

    /**
     * Both cell layouts are bound through this holder, so each one must define all of these view
     * ids for updateViewHolder to work.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mediaLayout;
        ImageView imgView;
        TextView mediaDdetailTextView;
        TextView userName;

        DownloadProgressView downloadProgressView;
        ImageView options;
        ImageView videoPlayButton;

        public ViewHolder(View itemView) {
            super(itemView);

            mediaLayout = itemView.findViewById(R.id.media_background);
            imgView = (ImageView) itemView.findViewById(R.id.picture);
            mediaDdetailTextView = itemView.findViewById(R.id.media_detail_text_view);
            userName = itemView.findViewById(R.id.textName);
            downloadProgressView = itemView.findViewById(R.id.download_progress_view);
            options = itemView.findViewById(R.id.optionButton);
            videoPlayButton = itemView.findViewById(R.id.image_adapter_video_play);
        }
    }
}

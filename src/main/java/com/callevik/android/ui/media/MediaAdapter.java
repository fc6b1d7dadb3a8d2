/*
 * Shows a list of media items in a RecyclerView, choosing one of four row layouts from each item's
 * content type and binding it through the matching holder. Binding happens in two steps. First,
 * onBindViewHolder stores the item and sets its caption. Then, each time the row comes on screen,
 * onViewAttachedToWindow clears the progress view, rebinds, and starts a load through the
 * UploadDownloadHelper singleton. Before that load, the group, user and answer ids given at
 * construction decide which media answer and which parent record (a chat, a form answer or none)
 * are passed in. Detaching hides the progress view and stops and releases any audio or video
 * player.
 */
package com.callevik.android.ui.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.BaseModel;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.utils.code.It;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row view type codes. getItemViewType returns one of these, and onCreateViewHolder and
     * onBindViewHolder switch on the same values to pick the layout and the holder class.
     */
    private static final int IMAGE = 0;
    private static final int VIDEO = 1;
    private static final int AUDIO = 2;
    private static final int DOC = 3;
    /**
     * One listener instance is handed to every holder this adapter creates. So the setMediaAnswer
     * and setVisiblityOfOpen calls made on attach all land on the same object, and the most recent
     * attach decides its state.
     */
    private final ContentClickListener mContentClickListener;
    private UtilitiesDateTime utilitiesDateTime = new UtilitiesDateTime();
    private List<BaseMediaInterface> media;
    /**
     * These three ids are set only in the constructor. Every attach passes them to the loader, and
     * they decide which media answer and parent record the loader receives.
     */
    private UUID mGroupId;
    private UUID mUserId;
    private UUID mAnswerId;
    private final Context context;

    public List<BaseMediaInterface> getMedia() {
        return media;
    }

    /**
     * Replaces only the list reference; no notify call is made here, so the rows on screen change
     * only after the caller notifies the adapter. The attach code later casts this list to
     * ArrayList.
     */
    public void setMedia(List media) {
        this.media = media;
    }

    /**
     * The list is stored as given, not copied, so changes the caller makes to it later are seen by
     * getItemCount and the bind methods.
     */
    MediaAdapter(@NonNull List<BaseMediaInterface> media,
                 ContentClickListener contentClickListener,
                 UUID groupId, UUID userId, UUID answerId,
                 Context context) {
        this.media = media;
        this.context = context;
        this.mGroupId = groupId;
        this.mUserId = userId;
        this.mAnswerId = answerId;
        this.mContentClickListener = contentClickListener;
    }

    /**
     * Each type inflates its own layout without attaching it to the parent, because RecyclerView
     * adds the view itself. The shared listener is passed to every holder so taps in any row reach
     * the same object.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case IMAGE:
                View imageItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_each_image,
                        parent, false);
                return new OpenimageViewHolder(imageItemView, mContentClickListener);
            case VIDEO:
                View videoItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_each_video,
                        parent, false);
                return new OpenVideoViewHolder(videoItemView, mContentClickListener);
            case AUDIO:
                View audioItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_each_audio,
                        parent, false);
                return new OpenAudioViewHolder(audioItemView, mContentClickListener);
            case DOC:
                View docItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_each_doc,
                        parent, false);
                return new OpenDocumentViewHolder(docItemView, mContentClickListener);
            // A view type outside the four codes falls back to the audio layout and holder.
            default:
                View defaultItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_each_audio,
                        parent, false);
                return new OpenAudioViewHolder(defaultItemView, mContentClickListener);

        }
    }

    /**
     * The content type is matched by substring in a fixed order, so the first hit wins. For
     * example, "audio/mpeg" gives AUDIO, "video/mp4" gives VIDEO, "image/png" gives IMAGE, and
     * "application/pdf", matching none of them, gives DOC. The content type is read without a null
     * check, so every item needs one.
     */
    @Override
    public int getItemViewType(int position) {
        MediaAnswer mediaAnswer = media.get(position).getMediaAnswer();
        if (mediaAnswer.getContentType().contains("audio"))
            return AUDIO;
        else if (mediaAnswer.getContentType().contains("video"))
            return VIDEO;
        else if (mediaAnswer.getContentType().contains("image"))
            return IMAGE;
        else
            return DOC;
    }

    /**
     * The holder's own view type, fixed when onCreateViewHolder built it, picks the cast, so each
     * cast matches the class created for that type. Only the stored item and the caption are set
     * here; loading is left to onViewAttachedToWindow.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseMediaInterface baseMediaInterface = media.get(position);
        MediaAnswer mediaAnswer = baseMediaInterface.getMediaAnswer();

        if(holder.getItemViewType()==IMAGE) {
          ((OpenimageViewHolder) holder).onBindView(baseMediaInterface);
        } else if (holder.getItemViewType() ==VIDEO) {
          ((OpenVideoViewHolder) holder).onBindView(baseMediaInterface);
        } else if (holder.getItemViewType() ==AUDIO) {
          ((OpenAudioViewHolder) holder).onBindView(baseMediaInterface);
        } else  if(holder.getItemViewType() ==DOC){
          ((OpenDocumentViewHolder) holder).onBindView(baseMediaInterface);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size when It.isNotEmptyList accepts the list, and 0 otherwise.
        if (It.isNotEmptyList(media)) {
            return media.size();
        }
        return 0;
    }

    /**
     * Runs every time a row comes on screen, including a recycled row scrolled back into view.
     * Each branch follows the same order: reset the progress view, rebind the caption from the
     * item saved by the last onBindViewHolder, start the load, and then point the shared listener
     * at this item.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof OpenimageViewHolder) {
            OpenimageViewHolder imageViewHolder = ((OpenimageViewHolder) holder);
            // The progress view is put back into its not-downloading state before the new load
            // starts on it.
            imageViewHolder.onClearView();
            imageViewHolder.onBindView(imageViewHolder.baseMediaInterface);
            // The media list is cast to ArrayList for the loader. The list given to the
            // constructor or to setMedia must therefore be an ArrayList, or this throws
            // ClassCastException.
            setUpUploadAndDownloadHelper(imageViewHolder.baseMediaInterface, imageViewHolder.downloadProgressBar,
                    imageViewHolder.imageView, mGroupId, mUserId,
                    (ArrayList<BaseMediaInterface>) media,mAnswerId);
            imageViewHolder.mContentClickListener.setMediaAnswer(imageViewHolder.baseMediaInterface.getMediaAnswer());
            // Image, audio and video rows hide the open control; only the document branch sets it
            // to true.
            imageViewHolder.mContentClickListener.setVisiblityOfOpen(false);
        } else if (holder instanceof OpenAudioViewHolder) {
            OpenAudioViewHolder audioViewHolder = ((OpenAudioViewHolder) holder);
            audioViewHolder.onClearView();
            audioViewHolder.onBindView(audioViewHolder.baseMediaInterface);

            setUpUploadAndDownloadHelperForPlayerView(audioViewHolder.baseMediaInterface,
                    audioViewHolder.downloadProgressBar, audioViewHolder.audioPlayerView, mGroupId,
                    mUserId, (ArrayList<BaseMediaInterface>) media,mAnswerId);
            // getPlayer is null until some player has been set on this view. If one is there, it
            // is told to start playing as soon as it is ready.
            if (audioViewHolder.audioPlayerView.getPlayer() != null) {
                audioViewHolder.audioPlayerView.getPlayer().setPlayWhenReady(true);
            }
            audioViewHolder.mContentClickListener.setMediaAnswer(audioViewHolder.baseMediaInterface.getMediaAnswer());
            audioViewHolder.mContentClickListener.setVisiblityOfOpen(false);
        } else if (holder instanceof OpenVideoViewHolder) {
            OpenVideoViewHolder videoViewHolder = ((OpenVideoViewHolder) holder);
            videoViewHolder.onClearView();
            videoViewHolder.onBindView(videoViewHolder.baseMediaInterface);
            setUpUploadAndDownloadHelperForPlayerView(videoViewHolder.baseMediaInterface,
                    videoViewHolder.downloadProgressBar, videoViewHolder.videoPlayerView, mGroupId,
                    mUserId, (ArrayList<BaseMediaInterface>) media,mAnswerId);
            if (videoViewHolder.videoPlayerView.getPlayer() != null) {
                videoViewHolder.videoPlayerView.getPlayer().setPlayWhenReady(true);
            }
            videoViewHolder.mContentClickListener.setMediaAnswer(videoViewHolder.baseMediaInterface.getMediaAnswer());
            videoViewHolder.mContentClickListener.setVisiblityOfOpen(false);
        } else if (holder instanceof OpenDocumentViewHolder) {
            OpenDocumentViewHolder docViewHolder = ((OpenDocumentViewHolder) holder);
            docViewHolder.onClearView();
            docViewHolder.onBindView(docViewHolder.baseMediaInterface);
            setUpUploadAndDownloadHelperForDocument(docViewHolder.baseMediaInterface,
                    docViewHolder.downloadProgressBar, docViewHolder.imageView, mGroupId, mUserId,
                    (ArrayList<BaseMediaInterface>) media,mAnswerId);
            docViewHolder.mContentClickListener.setMediaAnswer(docViewHolder.baseMediaInterface.getMediaAnswer());
            docViewHolder.mContentClickListener.setVisiblityOfOpen(true);
        }
    }

    /**
     * When userId is set, the media is replaced by the first media of the chat whose id is the
     * item's unique id. That id must parse as a UUID, and a chat that is found must hold at least
     * one MediaAnswer. For a group item with no answerId the chat is the parent. With no answerId
     * the chat found above is the parent, which is null when userId is null or no chat matched. In
     * the remaining case the form answer for answerId is loaded as parent, unless the media's
     * parent class names a media model, when the chat found above is the parent.
     */
    private void setUpUploadAndDownloadHelper(BaseMediaInterface baseMediaInterface,
                                              DownloadProgressView downloadProgressView,
                                              ImageView imageView, UUID groupId,
                                              UUID userId, ArrayList<BaseMediaInterface> mediaAnswer,UUID answerId) {
        MediaAnswer mediaAnswerForIt = baseMediaInterface.getMediaAnswer();
        ModelChat modelChat = null;

        // The user lookup runs before the group check. The chat it finds stays in modelChat and is
        // used in the parent choice below even when groupId is null.
        if(It.isNotNull(userId)){
            modelChat =
                    ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));
            if(modelChat!=null){
                mediaAnswerForIt = modelChat.getMedia().get(0);
            }
        }

        BaseModel parentObject = null;
        // This branch fetches the chat itself, so its parent does not depend on userId. Its result
        // replaces any chat found by the user lookup.
        if(It.isNotNull(groupId) && It.isNull(answerId)){
            modelChat =
                    ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));
            if(modelChat!=null){
                mediaAnswerForIt = modelChat.getMedia().get(0);
            }
            parentObject = modelChat;
        }else if(It.isNotNull(mediaAnswerForIt.getParentClassForMedia())&&
                mediaAnswerForIt.getParentClassForMedia().toLowerCase().contains("modelmedia")
        || !It.isNotNull(answerId)){
            // The condition reads as (parent class non-null and containing "modelmedia") or
            // answerId null, because && binds tighter than ||. Example: with groupId set, answerId
            // set and a parent class "ModelMediaAnswer", the lowercased name contains
            // "modelmedia", so this branch runs. The parent is then the chat from the user lookup,
            // or null when userId is null.
            parentObject = modelChat;
        }else{
            // Reached only with a non-null answerId, so the form answer query always has an id to
            // look up.
            parentObject = ORMQueries.getModelFormAnswerWithId(answerId);
        }

        // The loader gets the chosen answer, which may be the chat's first media rather than the
        // row's own, together with the full list and all three ids.
        UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(parentObject,  mediaAnswerForIt, downloadProgressView,
                imageView,groupId,userId, mediaAnswer,answerId);
    }

    /**
     * Chooses the media answer and the parent exactly as setUpUploadAndDownloadHelper does, then
     * passes them to the loader's document entry point along with the row's preview image.
     */
    private void setUpUploadAndDownloadHelperForDocument(BaseMediaInterface baseMediaInterface,
                                                         DownloadProgressView downloadProgressView,
                                                         ImageView imageView, UUID groupId,
                                                         UUID userId, ArrayList<BaseMediaInterface> mediaAnswer,UUID answerId) {
        MediaAnswer mediaAnswerForIt = baseMediaInterface.getMediaAnswer();
        ModelChat modelChat = null;

        if(It.isNotNull(userId)){
            // UUID.fromString throws IllegalArgumentException when the item's unique id is not in
            // UUID form.
            modelChat =
                    ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));
            if(modelChat!=null){
                mediaAnswerForIt = modelChat.getMedia().get(0);
            }
        }

        // Has no initial value because each of the three branches below assigns it.
        BaseModel parentObject;
        if(It.isNotNull(groupId) && It.isNull(answerId)){
            modelChat =
                    ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));
            if(modelChat!=null){
                mediaAnswerForIt = modelChat.getMedia().get(0);
            }
            parentObject = modelChat;
        }else if(It.isNotNull(mediaAnswerForIt.getParentClassForMedia())&&
                mediaAnswerForIt.getParentClassForMedia().toLowerCase().contains("modelmedia")
                || !It.isNotNull(answerId)){
            parentObject = modelChat;
        }else{
            parentObject = ORMQueries.getModelFormAnswerWithId(answerId);
        }

        UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButtonForDocument(parentObject, mediaAnswerForIt, downloadProgressView,
                imageView,groupId,userId,mediaAnswer,answerId);
    }

    /**
     * Makes the same choice of media answer and parent as the image path, but the target is a
     * PlayerView; both audio and video rows come through here.
     */
    private void setUpUploadAndDownloadHelperForPlayerView(BaseMediaInterface baseMediaInterface,
                                                           DownloadProgressView downloadProgressView,
                                                           PlayerView imageView, UUID groupId, UUID userId,
                                                           ArrayList<BaseMediaInterface> mediaAnswer,
                                                           UUID answerId) {
        MediaAnswer mediaAnswerAsRealObjecct = baseMediaInterface.getMediaAnswer();
        ModelChat modelChat = null;

        if(It.isNotNull(userId)){
            modelChat =
                    ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));
            if(modelChat!=null){
                mediaAnswerAsRealObjecct = modelChat.getMedia().get(0);
            }
        }
             BaseModel parentObject = null;
                if(It.isNotNull(groupId) && It.isNull(answerId)){
            modelChat =
                    ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));

             if(modelChat!=null){
                 mediaAnswerAsRealObjecct = modelChat.getMedia().get(0);
             }
             parentObject = modelChat;
        }else if(It.isNotNull(mediaAnswerAsRealObjecct.getParentClassForMedia())&&
               mediaAnswerAsRealObjecct.getParentClassForMedia().toLowerCase().contains("modelmedia")
          || !It.isNotNull(answerId)){
            parentObject = modelChat;
        }else{
            parentObject = ORMQueries.getModelFormAnswerWithId(answerId);
        }

        UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButtonForPlayerView(parentObject,
                mediaAnswerAsRealObjecct, downloadProgressView,
                imageView, groupId, userId, mediaAnswer,answerId);
    }

    /**
     * Returns the group member's name when group and user ids are given, else the
     * contact's name for farmerId, else the form answer's name; empty if none is found.
     */
    public String getUserName(UUID groupId, UUID userId
            , UUID farmerId, UUID formAnswerId) {
        // Starts out empty, so a record that is not found, or ids that match no branch, both give
        // an empty string rather than null.
        String userName = "";
        try {
            // Only the first branch whose ids are present runs. For example, with groupId set but
            // userId null, the farmerId branch is tried next. A group member that is not found
            // does not fall through to the contact lookup.
            if (It.isNotNull(groupId) && It.isNotNull(userId)) {
                ModelGroupMember modelGroupMember =
                        ORMQueries.getGroupMemberByIdQuery(groupId, userId).queryForFirst();

                if (modelGroupMember != null) {
                    userName = modelGroupMember.getUserName();
                }
            } else if (It.isNotNull(farmerId)) {
                ModelContact modelContact = ORMQueries.getFriendByUserId(farmerId);
                if (modelContact != null) {
                    userName = modelContact.getName();
                }
            } else if (It.isNotNull(formAnswerId)) {
                ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(formAnswerId);

                if(It.isNotNull(modelFormAnswer)){
                    userName = modelFormAnswer.getName();
                }
            }
        } catch (SQLException e) {
            // Only SQLException is caught. It resets the name to empty and prints the trace, so
            // the caller still gets a string.
            userName = "";
            e.printStackTrace();
        }

        return userName;
    }


    /**
     * Every holder type hides its progress view. Audio and video rows also stop and release their
     * player, so nothing keeps playing off screen; the next attach runs the player setup again.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof OpenVideoViewHolder) {
            OpenVideoViewHolder videoViewHolder = ((OpenVideoViewHolder) holder);
            videoViewHolder.downloadProgressBar.setVisibility(View.GONE);
            Player player = videoViewHolder.videoPlayerView.getPlayer();
            if (player != null) {
                // getPlayer is checked first because a row can detach before any player was set on
                // its view; stop runs before release.
                player.stop();
                player.release();
            }
        }
        if (holder instanceof OpenAudioViewHolder) {
            OpenAudioViewHolder audioViewHolder = ((OpenAudioViewHolder) holder);
            audioViewHolder.downloadProgressBar.setVisibility(View.GONE);
            Player player = audioViewHolder.audioPlayerView.getPlayer();
            if (player != null) {
                player.stop();
                player.release();
            }
        }

        if (holder instanceof OpenDocumentViewHolder) {
            OpenDocumentViewHolder docViewHolder = ((OpenDocumentViewHolder) holder);
            docViewHolder.downloadProgressBar.setVisibility(View.GONE);
        }

        if (holder instanceof OpenimageViewHolder) {
            OpenimageViewHolder imageViewHolder = ((OpenimageViewHolder) holder);
            imageViewHolder.downloadProgressBar.setVisibility(View.GONE);
        }
    }
}

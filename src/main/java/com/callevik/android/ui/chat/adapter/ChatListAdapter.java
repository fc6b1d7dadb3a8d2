/*
 * Feeds a RecyclerView of chat rows from a list of ModelChat entries, choosing a layout and holder
 * class for each row from the entry's type string and whether the logged-in user sent it.
 * getItemViewType turns each entry into an integer code, onCreateViewHolder inflates the matching
 * layout for a new holder, and onBindViewHolder clears that holder and binds it to the entry at
 * its position. Every holder except the loader receives this adapter as its
 * ChatListAdapterInterface, and most of those callbacks pass through to the screen's
 * IChatListInterface, so holders and screen share one list, one date helper and one disposable
 * container. The list methods here edit mModelChatList first and then send the matching
 * RecyclerView notification. When a media row comes on screen, the adapter may queue a download
 * job, depending on the stored auto-download settings and whether Wi-Fi or mobile data is
 * connected.
 */
package com.callevik.android.ui.chat.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.JobManager;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jobs.JobDownloadMedia;
import com.callevik.android.R;
import com.callevik.android.models.Action;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.ui.chat.IChatListInterface;
import com.callevik.android.ui.chat.MediaTypeHashMap;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.ui.chat.viewholders.AboutGroupModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.AudioModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.ChatNotSyncedModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.ContactModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.DocumentModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.FallbackChatViewHolder;
import com.callevik.android.ui.chat.viewholders.FormModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.ImageModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.LoaderViewHolder;
import com.callevik.android.ui.chat.viewholders.LocationModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.NotificationModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.P2PModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.PaymentModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.PollModelChatViewHolder;
import com.callevik.android.ui.chat.viewholders.VideoModelChatViewHolder;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;
import com.callevik.android.widgets.EmptyRecyclerView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Acts as both the adapter and the callback target for its holders; anyone who keeps a reference
 * to the row list it exposes must pair each change to that list with a notify call here.
 */
public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ChatListAdapterInterface {

    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; RecyclerView pools recycled holders per code, so each value must stay
     * distinct or a holder of one class would be cast and bound as another.
     */
    public static final int ITEM_TYPE_ABOUT_GROUP = 0;
    public static final int ITEM_TYPE_FORM_SENT = 1;
    public static final int ITEM_TYPE_FORM_RECEIVED = 2;
    public static final int ITEM_TYPE_IMAGE_SENT = 3;
    public static final int ITEM_TYPE_IMAGE_RECEIVED = 4;
    /**
     * The MEDIA pair is chosen only for entries of type AUDIO and always builds an
     * AudioModelChatViewHolder.
     */
    public static final int ITEM_TYPE_MEDIA_SENT = 5;
    public static final int ITEM_TYPE_MEDIA_RECEIVED = 6;
    public static final int ITEM_TYPE_NOTIFICATION = 7;
    public static final int ITEM_TYPE_CHAT_SENT = 8;
    public static final int ITEM_TYPE_CHAT_RECEIVED = 9;
    /**
     * Both payment codes inflate the same container layout, so any difference between sent and
     * received is left to PaymentModelChatViewHolder.
     */
    public static final int ITEM_TYPE_PAYMENT_SENT = 10;
    public static final int ITEM_TYPE_PAYMENT_RECEIVED = 11;
    public static final int ITEM_TYPE_VIDEO_SENT = 12;
    public static final int ITEM_TYPE_VIDEO_RECEIVED = 13;
    public static final int ITEM_TYPE_LOCATION_SENT = 14;
    public static final int ITEM_TYPE_LOCATION_RECEIVED = 15;
    public static final int ITEM_TYPE_CONTACT_SENT = 16;
    public static final int ITEM_TYPE_CONTACT_RECEIVED = 17;
    /**
     * Chosen for entries typed LOADER, such as mLoaderModelChat that addLoader puts at the top.
     */
    public static final int ITEM_TYPE_LOADER = 18;
    public static final int ITEM_TYPE_POLL_SENT = 19;
    public static final int ITEM_TYPE_POLL_RECEIVED = 20;
    /**
     * Returned for unknown types, null type strings and positions that fail isValidIndex;
     * onCreateViewHolder has no case for it, so it reaches the fallback layout after that switch.
     */
    public static final int ITEM_TYPE_FALLBACK = 21;
    public static final int ITEM_TYPE_DOC_SENT = 22;
    public static final int ITEM_TYPE_DOC_RECEIVED = 23;
    /**
     * Used for entries typed NOT_SYNCED_CHAT; their holders are built with the parent view's
     * context rather than the screen's chat context.
     */
    public static final int ITEM_TYPE_NOT_SYNCED_CHAT_SENT = 24;
    public static final int ITEM_TYPE_NOT_SYNCED_CHAT_RECEIVED = 25;

    /**
     * Source of the media-type lookup handed to holders through getMediaTypeHashMap.
     */
    private MediaTypeHashMap mediaTypeHashMap = new MediaTypeHashMap();

    /**
     * The live row list; getItemViewType, onBindViewHolder and every list method index into it,
     * and both getters return this same object, so any outside change needs a matching notify
     * call.
     */
    public List<ModelChat> mModelChatList;
    /**
     * The owning screen, which answers most of the callbacks holders make through this adapter.
     */
    private IChatListInterface mChatListInterface;

    private String mLoggedInUserPhone;
    private UUID mLoggedInUserId;
    /**
     * Set only by the second constructor; stays false with the first one and is reported by
     * fromCase.
     */
    private boolean mFromCase;
    /**
     * Passed unchanged into every bindView call.
     */
    boolean isOpenFromCommentWindow;

    /**
     * One date helper shared by all holders through getUtilitiesDateTime.
     */
    private UtilitiesDateTime mUtilitiesDateTime;

    /**
     * A single loader entry reused by addLoader and removeLoader, so removal finds the same object
     * that was inserted.
     */
    private ModelChat mLoaderModelChat;
    private ModelChat mFallbackModelChat;
    /**
     * Given only to audio holders at bind time; the first constructor leaves it null.
     */
    private PublishSubject publishSubject;
    /**
     * Looked up once and read each time a row is attached, to decide whether auto-download may
     * run.
     */
    private final ConnectivityManager connManager;



    /**
     * Stores the caller's list object itself as mModelChatList, so caller and adapter see the same
     * entries; publishSubject is not set here and mFromCase stays false.
     */
    public ChatListAdapter(@NonNull UUID loggedInUserId, @NonNull String loggedInUserPhone, @NonNull List<ModelChat> modelChatList, @NonNull IChatListInterface chatListInterface, boolean _isFromCommentWindow) {
        this.mLoggedInUserId = loggedInUserId;
        isOpenFromCommentWindow = _isFromCommentWindow;
        this.mLoggedInUserPhone = loggedInUserPhone;
        this.mChatListInterface = chatListInterface;
        this.mModelChatList = modelChatList;
        mLoaderModelChat = ModelChat.getLoaderModelChat();
        // Gives the loader entry its own random chat id; the LOADER type set next is what makes
        // getItemViewType return ITEM_TYPE_LOADER and what addLoader and removeLoader test for.
        mLoaderModelChat.setChatId(UUID.randomUUID());
        mLoaderModelChat.setType("LOADER");

        mFallbackModelChat = ModelChat.getFallbackModelChat();
        mFallbackModelChat.setChatId(UUID.randomUUID());

        // Taken from the application instance, so building the adapter needs no attached view.
        connManager = (ConnectivityManager) ApplicationFile.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        this.mUtilitiesDateTime = new UtilitiesDateTime();
    }

    /**
     * Starts from a new empty list, filled later through refreshList, refreshFilterList or
     * setModelChatChat, and keeps the case flag and the subject handed to audio holders.
     */
    public ChatListAdapter(@NonNull UUID loggedInUserId, @NonNull String loggedInUserPhone, @NonNull IChatListInterface chatListInterface, boolean isFromCase, boolean isFromCommentWindow, PublishSubject publishSubject) {
        this.mLoggedInUserId = loggedInUserId;
        mFromCase = isFromCase;
        isOpenFromCommentWindow = isFromCommentWindow;
        this.mLoggedInUserPhone = loggedInUserPhone;
        this.mChatListInterface = chatListInterface;
        this.publishSubject = publishSubject;
        this.mModelChatList = new ArrayList<>();
        mLoaderModelChat = ModelChat.getLoaderModelChat();
        mLoaderModelChat.setChatId(UUID.randomUUID());
        mLoaderModelChat.setType("LOADER");

        mFallbackModelChat = ModelChat.getFallbackModelChat();
        mFallbackModelChat.setChatId(UUID.randomUUID());

        this.mUtilitiesDateTime = new UtilitiesDateTime();
        connManager = (ConnectivityManager) ApplicationFile.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Sent and received codes of one kind share a holder class and differ only in layout, so the
     * cast in onBindViewHolder depends only on the kind. Every holder except the loader gets this
     * adapter as its callback; poll and not-synced holders get the parent's context, the others
     * get getChatContext from the screen.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        switch (viewType) {
            case ITEM_TYPE_ABOUT_GROUP:
                return new AboutGroupModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_about_group, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_FORM_SENT:
                return new FormModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_form_sent, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_FORM_RECEIVED:
                return new FormModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_form_received, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_IMAGE_SENT:
                return new ImageModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_image_sent, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_IMAGE_RECEIVED:
                return new ImageModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_image_received, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_MEDIA_SENT:
                return new AudioModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_audio_sent, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_MEDIA_RECEIVED:
                return new AudioModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_audio_received, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_NOTIFICATION:
                return new NotificationModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_notification, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_CHAT_SENT:
                return new P2PModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_p2p_sent, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_CHAT_RECEIVED:
                return new P2PModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_p2p_received, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_PAYMENT_SENT:
                return new PaymentModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_container, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_PAYMENT_RECEIVED:
                return new PaymentModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_container, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_VIDEO_SENT:
                return new VideoModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_video_sent, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_VIDEO_RECEIVED:
                return new VideoModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_video_received, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_LOCATION_SENT:
                return new LocationModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_location_sent, viewGroup, false), mChatListInterface.getChatContext(), this);

            case ITEM_TYPE_LOCATION_RECEIVED:
                return new LocationModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_location_received, viewGroup, false), mChatListInterface.getChatContext(), this);
            case ITEM_TYPE_CONTACT_SENT:
                return new ContactModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_contact_sent, viewGroup, false), mChatListInterface.getChatContext(), this);
            case ITEM_TYPE_CONTACT_RECEIVED:
                return new ContactModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_contact_received, viewGroup, false), mChatListInterface.getChatContext(), this);
            // The loader holder is the only one built with neither a context nor a callback.
            case ITEM_TYPE_LOADER:
                return new LoaderViewHolder<>(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_loader, viewGroup, false));
            case ITEM_TYPE_POLL_SENT:
                return new PollModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_chat_poll_sent, viewGroup, false)
                        , viewGroup.getContext(), this);
            case ITEM_TYPE_POLL_RECEIVED:
                return new PollModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_chat_poll_received, viewGroup, false)
                        , viewGroup.getContext(), this);
            case ITEM_TYPE_DOC_SENT:
                return new DocumentModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_doc_sent, viewGroup, false), mChatListInterface.getChatContext(), this);
            case ITEM_TYPE_DOC_RECEIVED:
                return new DocumentModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_item_chat_doc_received, viewGroup, false), mChatListInterface.getChatContext(), this);
            case ITEM_TYPE_NOT_SYNCED_CHAT_SENT:
                return new ChatNotSyncedModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_not_synced_chat_sent_container, viewGroup, false)
                        , viewGroup.getContext(), this);
            case ITEM_TYPE_NOT_SYNCED_CHAT_RECEIVED:
                return new ChatNotSyncedModelChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_not_synced_chat_received_container, viewGroup, false)
                        , viewGroup.getContext(), this);

        }

        // Reached for ITEM_TYPE_FALLBACK and for any code that has no case above.
        return new FallbackChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.list_item_chat_fallback, viewGroup, false), mChatListInterface.getChatContext(), this);
    }

    /**
     * Switches on the holder's own view type instead of recomputing it from the position, so each
     * cast matches the class onCreateViewHolder built for that code. clearView runs before
     * bindView so a recycled holder drops whatever the previous row left in it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        try {
            switch (viewHolder.getItemViewType()) {

                case ITEM_TYPE_ABOUT_GROUP:
                    ((AboutGroupModelChatViewHolder) viewHolder).clearView();
                    ((AboutGroupModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_FORM_SENT:
                    ((FormModelChatViewHolder) viewHolder).clearView();
                    ((FormModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_FORM_RECEIVED:
                    ((FormModelChatViewHolder) viewHolder).clearView();
                    ((FormModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);

                    break;
                case ITEM_TYPE_IMAGE_SENT:
                    ((ImageModelChatViewHolder) viewHolder).clearView();
                    ((ImageModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_IMAGE_RECEIVED:
                    ((ImageModelChatViewHolder) viewHolder).clearView();
                    ((ImageModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                // Audio holders alone also receive publishSubject, which is null when the first
                // constructor was used.
                case ITEM_TYPE_MEDIA_SENT:
                    ((AudioModelChatViewHolder) viewHolder).clearView();
                    ((AudioModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow, publishSubject);
                    break;

                case ITEM_TYPE_MEDIA_RECEIVED:
                    ((AudioModelChatViewHolder) viewHolder).clearView();
                    ((AudioModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow, publishSubject);
                    break;

                case ITEM_TYPE_NOTIFICATION:
                    ((NotificationModelChatViewHolder) viewHolder).clearView();
                    ((NotificationModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_CHAT_SENT:
                    ((P2PModelChatViewHolder) viewHolder).clearView();
                    ((P2PModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_CHAT_RECEIVED:
                    ((P2PModelChatViewHolder) viewHolder).clearView();
                    ((P2PModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_PAYMENT_SENT:
                    ((PaymentModelChatViewHolder) viewHolder).clearView();
                    ((PaymentModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_PAYMENT_RECEIVED:
                    ((PaymentModelChatViewHolder) viewHolder).clearView();
                    ((PaymentModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_VIDEO_SENT:
                    ((VideoModelChatViewHolder) viewHolder).clearView();
                    ((VideoModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_VIDEO_RECEIVED:
                    ((VideoModelChatViewHolder) viewHolder).clearView();
                    ((VideoModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_LOCATION_SENT:
                    ((LocationModelChatViewHolder) viewHolder).clearView();
                    ((LocationModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_LOCATION_RECEIVED:
                    ((LocationModelChatViewHolder) viewHolder).clearView();
                    ((LocationModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_CONTACT_SENT:
                    ((ContactModelChatViewHolder) viewHolder).clearView();
                    ((ContactModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_CONTACT_RECEIVED:
                    ((ContactModelChatViewHolder) viewHolder).clearView();
                    ((ContactModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                // The loader row is bound like the others, with the LOADER entry at its position.
                case ITEM_TYPE_LOADER:
                    ((LoaderViewHolder) viewHolder).clearView();
                    ((LoaderViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_POLL_SENT:
                    ((PollModelChatViewHolder) viewHolder).clearView();
                    ((PollModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;
                case ITEM_TYPE_POLL_RECEIVED:
                    ((PollModelChatViewHolder) viewHolder).clearView();
                    ((PollModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;
                case ITEM_TYPE_DOC_SENT:
                    ((DocumentModelChatViewHolder) viewHolder).clearView();
                    ((DocumentModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;
                case ITEM_TYPE_DOC_RECEIVED:
                    ((DocumentModelChatViewHolder) viewHolder).clearView();
                    ((DocumentModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;
                case ITEM_TYPE_NOT_SYNCED_CHAT_SENT:
                    ((ChatNotSyncedModelChatViewHolder) viewHolder).clearView();
                    ((ChatNotSyncedModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;
                case ITEM_TYPE_NOT_SYNCED_CHAT_RECEIVED:
                    ((ChatNotSyncedModelChatViewHolder) viewHolder).clearView();
                    ((ChatNotSyncedModelChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;

                case ITEM_TYPE_FALLBACK:
                // Any code without its own case is handled as a fallback holder, the same class
                // onCreateViewHolder returns for such codes.
                default:
                    ((FallbackChatViewHolder) viewHolder).clearView();
                    ((FallbackChatViewHolder) viewHolder).bindView(mModelChatList.get(position), position, isOpenFromCommentWindow);
                    break;
            }

        } catch (Exception e) {
            // An exception thrown while clearing or binding, such as a failed cast or an index
            // error, is printed and swallowed so it does not leave onBindViewHolder.
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order with case-insensitive matches on the entry's type; most types then split
     * on fromSelf into a sent or received code, while ABOUT_GROUP, NOTIFICATION and LOADER each
     * have a single code. For example, type "image" with fromSelf false gives
     * ITEM_TYPE_IMAGE_RECEIVED (4), type "FILE" from self gives ITEM_TYPE_DOC_SENT (22), and an
     * unrecognised type gives ITEM_TYPE_FALLBACK (21).
     */
    @Override
    public int getItemViewType(int position) {
        if (isValidIndex(position)) {
            String dataType = mModelChatList.get(position).getType();
            boolean fromSelf = mModelChatList.get(position).fromSelf();

            // A null type matches none of these, because equalsIgnoreCase returns false for null,
            // and so ends at the fallback code.
            if ("ABOUT_GROUP".equalsIgnoreCase(dataType))
                return ITEM_TYPE_ABOUT_GROUP;
            else if ("FORM".equalsIgnoreCase(dataType))
                return fromSelf ? ITEM_TYPE_FORM_SENT : ITEM_TYPE_FORM_RECEIVED;
            else if ("IMAGE".equalsIgnoreCase(dataType))
                return fromSelf ? ITEM_TYPE_IMAGE_SENT : ITEM_TYPE_IMAGE_RECEIVED;
            else if ("AUDIO".equalsIgnoreCase(dataType))
                return fromSelf ? ITEM_TYPE_MEDIA_SENT : ITEM_TYPE_MEDIA_RECEIVED;
            else if ("NOTIFICATION".equalsIgnoreCase(dataType))
                return ITEM_TYPE_NOTIFICATION;
            else if ("TEXT".equalsIgnoreCase(dataType))
                return fromSelf ? ITEM_TYPE_CHAT_SENT : ITEM_TYPE_CHAT_RECEIVED;
            else if ("PAYMENT".equalsIgnoreCase(dataType))
                return fromSelf ? ITEM_TYPE_PAYMENT_SENT : ITEM_TYPE_PAYMENT_RECEIVED;
            else if ("VIDEO".equalsIgnoreCase(dataType))
                return fromSelf ? ITEM_TYPE_VIDEO_SENT : ITEM_TYPE_VIDEO_RECEIVED;
            else if ("LOCATION".equalsIgnoreCase(dataType))
                return fromSelf ? ITEM_TYPE_LOCATION_SENT : ITEM_TYPE_LOCATION_RECEIVED;
            else if ("CONTACT".equalsIgnoreCase(dataType))
                return fromSelf ? ITEM_TYPE_CONTACT_SENT : ITEM_TYPE_CONTACT_RECEIVED;
            else if ("LOADER".equalsIgnoreCase(dataType))
                return ITEM_TYPE_LOADER;
            else if ("FILE".equalsIgnoreCase(dataType))
                return fromSelf ? ITEM_TYPE_DOC_SENT : ITEM_TYPE_DOC_RECEIVED;
            else if ("POLL".equalsIgnoreCase(dataType))
                return fromSelf ? ITEM_TYPE_POLL_SENT : ITEM_TYPE_POLL_RECEIVED;
            else if ("NOT_SYNCED_CHAT".equalsIgnoreCase(dataType))
                return fromSelf ? ITEM_TYPE_NOT_SYNCED_CHAT_SENT : ITEM_TYPE_NOT_SYNCED_CHAT_RECEIVED;

        }
        // Also the result for positions outside the list or holding a null entry.
        return ITEM_TYPE_FALLBACK;
    }

    @Override
    public int getItemCount() {
        // Reports zero whenever It.isEmptyList treats the list as empty, otherwise the list's
        // size.
        return It.isEmptyList(mModelChatList) ? 0 : mModelChatList.size();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<ModelChat> getCurrentChatList() {
        return this.mModelChatList;
    }

    /**
     * The diff result must have been computed from the current rows against newList. The list is
     * refilled in place before dispatching, so the insert, remove and change callbacks that follow
     * bind the new rows at their new positions; dispatching first would let those bindings read
     * the old rows.
     */
    public void refreshList(List<ModelChat> newList, DiffUtil.DiffResult result) {
        mModelChatList.clear();
        mModelChatList.addAll(newList);
        result.dispatchUpdatesTo(this);
    }

    /**
     * Replaces every row in place and redraws the whole list, with no per-item change animation.
     */
    public void refreshFilterList(List<ModelChat> filterChatList) {
        mModelChatList.clear();
        mModelChatList.addAll(filterChatList);
        notifyDataSetChanged();
    }

    /**
     * For callers that have already brought mModelChatList to its new state; only the diff's
     * notifications are sent.
     */
    public void dispatchUpdatesTo(DiffUtil.DiffResult result) {
        result.dispatchUpdatesTo(this);
    }

    /**
     * Returns null for out-of-range positions and null entries instead of throwing.
     */
    @Nullable
    @Override
    public ModelChat getItemAtPosition(int position) {
        return isValidIndex(position) ? mModelChatList.get(position) : null;
    }

    @Override
    public UUID getLoggedInUserId() {
        return this.mLoggedInUserId;
    }

    /**
     * This and the pass-through methods below let holders reach the screen's group, contact,
     * member, observable and action handling without holding a reference to the screen.
     */
    @Override
    public ModelGroup getGroup() {
        return mChatListInterface.getGroup();
    }

    @Override
    public ModelContact getModelContact() {
        return mChatListInterface.getModelContact();
    }

    @Override
    public ModelGroupMember getModelGroupMemberLoggedInUser() {
        return mChatListInterface.getModelGroupMemberLoggedInUser();
    }

    @Override
    public String getLoggedInUserPhone() {
        return mLoggedInUserPhone;
    }

    /**
     * Both ids, nulls included, are forwarded as given to the screen's observable.
     */
    @Override
    public Observable<ModelGroupMember> getUserNameFromDb(@Nullable UUID groupId, @Nullable UUID userId) {
        return mChatListInterface.getUserNameFromDbObservable(groupId,userId);
    }

    @Override
    public BehaviorSubject<String> getSearchTextObservable() {
        return mChatListInterface.getSearchTextObservable();
    }

    @Override
    public Observable<Integer> getUnreadCommentCountObservable(UUID parentChatId) {
        return mChatListInterface.getUnreadCommentCountObservable(parentChatId);
    }

    /**
     * Hands holders the screen's disposable container instead of one owned by the adapter.
     */
    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mChatListInterface.getCompositeDisposable();
    }

    @Override
    public String[] getColorsArray() {
        return mChatListInterface.getColorsArray();
    }

    @Override
    public UtilitiesDateTime getUtilitiesDateTime() {
        return mUtilitiesDateTime;
    }

    @Override
    public HashMap<String, String> getMediaTypeHashMap() {
        return this.mediaTypeHashMap.getMediaTypeHashMap();
    }

    /**
     * The application-wide job manager, not one owned by this adapter.
     */
    @Override
    public JobManager getJobManager() {
        return ApplicationFile.getInstance().getJobManager();
    }

    @Override
    public void retryChat(ModelChat chat) {
        mChatListInterface.retryChat(chat);
    }

    /**
     * Forwards the contact id to the screen's checkInDb.
     */
    @Override
    public void openUserProfile(UUID contactId) {
        mChatListInterface.checkInDb(contactId);
    }

    @Override
    public void deleteModelChat(ModelChat modelChat) {
        mChatListInterface.deleteModelChat(modelChat);
    }

    @Override
    public void setCurrentAction(Action action) {
        mChatListInterface.setCurrentAction(action);
    }

    @Override
    public boolean fromCase() {
        return mFromCase;
    }

    /**
     * Forwards to setNextCaseParameters on the screen with the arguments in the same order.
     */
    @Override
    public void setNextCase(UUID caseId, UUID groupId, UUID caseUserId) {
        mChatListInterface.setNextCaseParameters(caseId, groupId, caseUserId);
    }

    @Override
    public void openReplyWindow(ModelChat modelChat) {
        mChatListInterface.openReplyWindow(modelChat);
    }

    /**
     * Same live object that getCurrentChatList returns.
     */
    @Override
    public List<ModelChat> getModelChatList() {
        return mModelChatList;
    }

    /**
     * Swaps the list reference without any notify call, so the caller must notify afterwards;
     * later list methods edit the new object, not the old one.
     */
    public void setModelChatChat(List<ModelChat> modelChatList) {
        this.mModelChatList = modelChatList;
    }

    @Override
    public EmptyRecyclerView getChatRecyclerView() {
        return mChatListInterface.getChatRecyclerView();
    }

    /**
     * Only audio holders are reset when their row leaves the screen; other holders keep their
     * bound content until they are bound again.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof AudioModelChatViewHolder) {
            ((AudioModelChatViewHolder) holder).clearView();
        }
    }

    /**
     * A position is usable only when it lies inside the list and the entry there is not null;
     * every indexed access in this adapter except onBindViewHolder passes this check first. For
     * example, with 3 entries, positions -1 and 3 fail, and so does 1 if the entry there is null.
     */
    private boolean isValidIndex(int position) {
        return position >= 0 && position < mModelChatList.size() && mModelChatList.get(position) != null;
    }


    /**
     * Inserts the shared loader at the top only when the list has a non-null first entry that is
     * not already a loader, so two calls insert one loader and an empty list gets none. It is
     * synchronized on the adapter, as removeLoader is, so the two do not interleave when called
     * from different threads.
     */
    public synchronized void addLoader() {
        if (isValidIndex(0)) {
            if (It.isFalse("LOADER".equalsIgnoreCase(mModelChatList.get(0).getType()))) {
                mModelChatList.add(0, mLoaderModelChat);
                notifyItemInserted(0);
            }
        }
    }

    public synchronized void removeLoader() {
        if (isValidIndex(0)) {
            if ("LOADER".equalsIgnoreCase(mModelChatList.get(0).getType())) {
                // Removes by object rather than by index; position 0 is then reported, which
                // matches because the check above found the loader there.
                mModelChatList.remove(mLoaderModelChat);
                notifyItemRemoved(0);
            }
        }
    }

    /**
     * Full redraw for callers that changed mModelChatList on their own.
     */
    public void notifyDataSetChangedForChatListAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Invalid positions are ignored; otherwise the entry is replaced and only that row rebinds.
     */
    public void refreshListItem(int position, ModelChat modelChat) {
        if (isValidIndex(position)) {
            mModelChatList.set(position, modelChat);
            notifyItemChanged(position);
        }
    }

    /**
     * Rebinds one row after its entry was changed in place.
     */
    public void refreshListItem(int position) {
        if (isValidIndex(position)) {
            notifyItemChanged(position);
        }
    }

    /**
     * Nothing happens for invalid positions, so a stale index does not throw here.
     */
    public void removeListItem(int position) {
        if (isValidIndex(position)) {
            mModelChatList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Sets the highlight flag on the existing entry and rebinds its row; storing it back at the
     * same position leaves the list as it was, since it is the same object.
     */
    public void highlightItemAtPosition(int position) {
        if (isValidIndex(position)) {
            ModelChat modelChat = mModelChatList.get(position);
            modelChat.setHighlight(true);
            mModelChatList.set(position, modelChat);
            notifyItemChanged(position);
        }
    }

    /**
     * Each time a row comes on screen, the Wi-Fi path is tried first and the mobile path only when
     * Wi-Fi returned false. For example, with both auto-download settings on, Wi-Fi disconnected
     * and mobile data connected, the Wi-Fi check returns false and the mobile check starts the
     * job.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //DOWNLOAD MEDIA when ViewHolder attached
        boolean  downloadedFromWifi = downloadFromWifi(holder);
        if(It.isFalse(downloadedFromWifi)){
            boolean  downloadedFromMobile = downloadFromMobile(holder);
            Logger.d("downloadingFromMobile", String.valueOf(downloadedFromMobile));
        }else {
            Logger.d("downloadingFromWifi", String.valueOf(downloadedFromWifi));
        }

    }

    /**
     * Returns true only when preferences exist, Wi-Fi auto-download is on and Wi-Fi is connected;
     * true means startUploadingAndDownloading ran, even if it then queued nothing.
     */
    private boolean downloadFromWifi(@NonNull RecyclerView.ViewHolder holder) {
        if(It.isNotNull(ApplicationFile.getInstance().getPreferences())
                && It.isTrue(ApplicationFile.getInstance().getPreferences().getMediaAutoDownloadUsingWifi())){
            //if wifi enabled
            NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null && wifi.isConnected()){
                //wifi connected now download
                startUploadingAndDownloading(holder);
                return true;
            }

        }
        return false;
    }

    /**
     * Same test as downloadFromWifi, made against the mobile-data setting and the mobile network.
     */
    private boolean downloadFromMobile(@NonNull RecyclerView.ViewHolder holder) {
        if(It.isNotNull(ApplicationFile.getInstance().getPreferences())
                && It.isTrue(ApplicationFile.getInstance().getPreferences().getMediaAutoDownloadUsingMobileData())){
            //if mobile data enabled
            NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null && mobile.isConnected()){
                //mobile data connected now download
                startUploadingAndDownloading(holder);
                return true;
            }

        }
        return false;
    }

    /**
     * Decides whether attaching this holder queues a media download; non-media holders and unbound
     * holders return without doing anything.
     */
    private void startUploadingAndDownloading(RecyclerView.ViewHolder holder) {
        // NO_POSITION is -1, which fails isValidIndex below.
        int position = holder.getAdapterPosition();
        // holder may no longer be bound to an item
        if (!isValidIndex(position)) {
            return;
        }
        ModelChat chat = mModelChatList.get(position);
        // Only image, video, audio and document holders can lead to a job; other rows return
        // without reading any media.
        if(holder instanceof ImageModelChatViewHolder || holder instanceof VideoModelChatViewHolder
                || holder instanceof AudioModelChatViewHolder || holder instanceof DocumentModelChatViewHolder){
            // Only the first media entry is read. A download job starts
            // only when that entry is not downloaded, not downloading, not uploading, not uploaded
            // and not queued, so reattaching a row while a job is running or waiting never starts
            // a second one. Rows sent from this device normally fail the uploaded or uploading
            // check.
            if(It.isFalse(chat.getMedia().get(0).getDownloaded()) && It.isFalse(chat.getMedia().get(0).isDownloading())
            && It.isFalse(chat.getMedia().get(0).isUploading()) && It.isFalse(chat.getMedia().get(0).getUploaded())
                    && It.isFalse(chat.getMedia().get(0).getQueued())){
                // Passes both the chat and its first media entry, the same entry tested above.
                JobDownloadMedia.startMediaDownloadJob(chat,chat.getMedia().get(0));
            }

        }
    }

    /**
     * Moves a position one step back when upperLimit is above it, keeping the original when the
     * stepped-back index is not usable. For example, position 5 with upperLimit 10 gives 4 when
     * entry 4 exists and is non-null; position 0 with upperLimit 3 gives -1, which fails
     * isValidIndex, so 0 is returned; position 7 with upperLimit 7 stays 7.
     */
    public int getCalibratedPosition(int position, int upperLimit) {
        int calibratedPosition = position;
        if(upperLimit > position){
            calibratedPosition = calibratedPosition -1;
            if(!isValidIndex(calibratedPosition)){
                calibratedPosition = position;
            }

        }

        return calibratedPosition;
    }
}

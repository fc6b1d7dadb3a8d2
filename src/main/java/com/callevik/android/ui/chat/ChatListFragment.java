/*
 * Drives one chat screen, either a group chat or a one-to-one chat with a contact, as the view
 * side of ChatListPresenter. onCreate reads the group, contact, chat and form ids from the
 * arguments. onCreateView builds the list, the composer and the click handlers once, then asks the
 * presenter for the first page; the presenter calls back through the IChatListView methods to
 * refresh rows, scroll, show loaders and show toasts. Chat changes arrive as ChatEventBus events
 * and search text arrives as greenrobot EventBus events, and each is checked against the group or
 * contact on screen before the list changes. Outgoing text is kept in chatMessageString and saved
 * per chat as an unsent draft, and the static parentChat carries an optional reply target into the
 * next chat sent. Form filters are built from a form schema into BaseFilterModel trees, then
 * turned into a FormAnswerSearchPojo whose matching answer ids narrow the list.
 */
package com.callevik.android.ui.chat;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.birbit.android.jobqueue.JobManager;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.DeleteChatEvent;
import com.callevik.android.Events.EventHideParentChatView;
import com.callevik.android.Events.EventReceiveCreatedLocalChat;
import com.callevik.android.Events.EventReceiveLocalUpdatedChat;
import com.callevik.android.Events.EventReloadChat;
import com.callevik.android.Events.NewServerChatEvent;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.FilePickerUtils.FilePickerHelper;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.Jobs.SendChatJob;
import com.callevik.android.LocationAttachmentActivity;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.R;
import com.callevik.android.TagMemberTokenScrollView;
import com.callevik.android.UserProfileActivity;
import com.callevik.android.adapters.AttachMediaOptionsAdapter;
import com.callevik.android.adapters.CommonSpinnerAdapter;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.Event;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.Action;
import com.callevik.android.models.FormAnswerSearchPojo;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.Predicate;
import com.callevik.android.models.SearchOperationPojo;
import com.callevik.android.onClicks.OnClickListenerBroadCaster;
import com.callevik.android.onClicks.OnClickListenerDeleteForm;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.PollViewActivity;
import com.callevik.android.ui.base.BaseActivity;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.ui.chat.actionmodecallback.SearchButtonCallback;
import com.callevik.android.ui.chat.adapter.ChatListAdapter;
import com.callevik.android.ui.chat.eventbus.ChatEventBus;
import com.callevik.android.ui.chat.eventbus.events.SearchTextEvent;
import com.callevik.android.ui.chat.helper.CurrentChatScreenHelper;
import com.callevik.android.ui.chat.itemtouchhelper.ChatSwipeHelperCallback;
import com.callevik.android.ui.chat.itemtouchhelper.ISwipeAction;
import com.callevik.android.ui.chat.searchfilter.SearchFilterFragment;
import com.callevik.android.ui.chat.searchfilter.model.ChatSearchFilterModel;
import com.callevik.android.ui.comments.CommentsActivity;
import com.callevik.android.ui.filter.FilterBottomSheetFragment;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.label.BaseLabelFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.label.ExpandableLabelFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.label.SimpleLabelFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.view.DateTimeFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.view.EditTextFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.view.MinMaxFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.view.MultiSelectViewFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.view.SelectViewFilterModel;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.setting.ModelFormSetting;
import com.callevik.android.utils.LuceneSearchUtil;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.date.DateUtil;
import com.callevik.android.utils.log.Logger;
import com.callevik.android.widgets.ChatEditText;
import com.callevik.android.widgets.EmptyRecyclerView;
import com.callevik.android.widgets.GlideApp;
import com.callevik.android.widgets.layoutmanager.PreCachingLayoutManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Serves as the presenter's view through IChatListView. In setUpRecyclerView the adapter also
 * receives this fragment, so the adapter can call back into the IChatListInterface methods.
 */
public class ChatListFragment extends BaseFragment implements IChatListView, IChatListInterface {
    /**
     * Used as a position limit in onScrolled. When isScroll is false, a top visible row of 25 asks
     * the presenter for more messages and a row of 31 does not. When isScroll is true, only rows 0
     * to 10 trigger a load, and only while showUnseenMessages is still set.
     */
    private static final int LOAD_MORE_MESSAGE_THRESHOLD = 30;
    public static int MODAL_FORM_DATE_TIME_INTERVAL_INDEX = 13;
    public static int MODAL_FORM_SHOW_DATE_INDEX = 22;
    public static final int RESERVED_REQUEST_CODE = 1111;
    public static final String TAG = "ChatListFragment";
    /**
     * Request code passed to EasyImage.openCameraAndEdit from the attachment dialog. It is a
     * mutable static, so a change made anywhere applies to every instance.
     */
    public static int UPLOAD_MEDIA_FROM_CAMERA = 4;

    private static final int URL_LOADER = 1;
    /**
     * Static reply target shared by all instances. It is cleared on destroy, after a send and
     * from the cancel icon.
     */
    public static ParentChat parentChat;
    /**
     * Static, so it is shared with other chat screens, which is why onCreateView resets it to
     * null. While it is non-null, every server chat event makes the presenter refresh that chat,
     * and onPause asks the presenter to mark all unseen chats as seen.
     */
    public static UUID sUnseenMessageUUID;

    /**
     * Kept across view re-creation. onCreateView inflates, binds and registers only while this is
     * null, so a later call returns the same view and only restores the saved draft text.
     */
    View rootView;
    /**
     * onCreate calls setModelProperties on this presenter, so inject(FragmentComponent) must have
     * run before onCreate's body.
     */
    @Inject
    public ChatListPresenter<IChatListView> mChatListPresenter;
    /**
     * Colour strings picked by getColorCodeForString. Each entry must be accepted by
     * Color.parseColor, and the array must not be empty because its length is used as a modulus.
     */
    @BindArray(R.array.name_colors_array)
    String[] chatBubbleColorCodes;

    @BindView(R.id.chat_recycle_view)
    EmptyRecyclerView mChatRecyclerView;
    @BindView(R.id.dateText)
    TextView mDateText;
    @BindView(R.id.collapseView)
    LinearLayout selectRecipientsButton;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.headerViewChatBox)
    LinearLayout headerViewChatBox;
    /**
     * Its width is animated by expand and collapse. Callers run expand only while this view is not
     * focusable in touch mode, and collapse clears that flag again.
     */
    @BindView(R.id.newChatOptionsLinearLayout)
    public EditText startNewChatLinearLayout;
    @BindView(R.id.replied_chat_linear_layout)
    LinearLayout repliedChatLinearLayout;
    @BindView(R.id.chatoptionsLayout)
    public LinearLayout chatOptionsLinearLayout;
    @BindView(R.id.broadCastImageView)
    LinearLayout broadCastImageView;
    @BindView(R.id.pollOptionLayout)
    LinearLayout pollOptionLayout;
    @BindView(R.id.attach_member_linear_layout)
    public LinearLayout attachMemberLinearLayout;
    @BindView(R.id.chatTypeTextView)
    TextView chatTypeTextView;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.fab_menu_button1)
    public FloatingActionButton floatingActionButton;
    @BindView(R.id.reply_chat_image_view)
    ImageView replyChatImageView;
    @BindView(R.id.one_to_one_bottom_bar)
    LinearLayout oneToOneChatBottomBar;
    @BindView(R.id.popup_ed_one_to_one)
    public ChatEditText oneToOneChatEditText;
    @BindView(R.id.removeHeaderViewForChatBoxImageView)
    ImageView removeHeaderViewForChatBoxImageView;
    @BindView(R.id.chat_parent_layout)
    RelativeLayout mChatParentLayout;
    @BindView(R.id.sendMessageButton)
    public LinearLayout sendMessageButton;
    @BindView(R.id.broadcastMessageButton)
    LinearLayout broadcastMessageButton;
    @BindView(R.id.backToAllChats)
    public TextView backToAllChatsButton;
    @BindView(R.id.cancel_reply_image_view)
    ImageView cancelReplyImageView;
    @BindView(R.id.repliedUserNameText)
    TextView repliedUserNameText;
    @BindView(R.id.repliedCommentMessageTxt)
    TextView repliedCommentMessageTxt;
    /**
     * Hidden while search is open, and hidden for good when the screen was opened from a case.
     */
    @BindView(R.id.bottomView)
    public LinearLayout mBottomViewLinearLayout;

    /**
     * Created in setUpRecyclerView and read by most presenter callbacks. isLastVisible and
     * isNotFarFromLastMessages return false while it is still null.
     */
    private ChatListAdapter mChatListAdapter;
    /**
     * Stacks from the end, so the newest chat sits at the bottom. Its first and last visible
     * positions feed the scroll tracking, the date label and the search range.
     */
    private PreCachingLayoutManager mLayoutManager;
    /**
     * Set by casting the host activity in onCreateView. A host that does not implement
     * TimeLineActivityInterface makes that cast throw ClassCastException.
     */
    TimeLineActivityInterface timeLineActivityInterface;
    ActivityChatScreen activityChatScreen;
    public ImageButton btnformInsights;

    private ChatListFragmentInterface mChatListFragmentInterface;
    /**
     * onScrolled pushes the top visible row into this subject on each tracked scroll, and the date
     * label subscription reads it. It is created before the scroll listener is added, so
     * onScrolled never sees it as null.
     */
    private BehaviorSubject<Integer> mScrollPositionTopVisibleSubject;
    /**
     * Holds the latest search text from SearchTextEvent and is handed out by
     * getSearchTextObservable. Being a BehaviorSubject, it replays the last text to each new
     * subscriber.
     */
    private BehaviorSubject<String> mSearchTextSubject;

    /**
     * In search mode upFabFrameLayout searches with fromBottom false and bottomFabFrameLayout
     * searches with fromBottom true. downFabFrameLayout jumps to the last chat and is shown only
     * when the last row is out of view.
     */
    @BindView(R.id.fab_down)
    FrameLayout upFabFrameLayout;
    @BindView(R.id.fab_up)
    FrameLayout bottomFabFrameLayout;
    @BindView(R.id.fab_down_down)
    public FrameLayout downFabFrameLayout;

    /**
     * Becomes visible only on top of a visible scroll-down button when a new unseen chat arrives,
     * and hides with that button once the last row is reached.
     */
    @BindView(R.id.image_view_notification)
    ImageView notificationImageView;

    /**
     * Starts at -1 until the first scroll that has a real position. It is passed to the presenter
     * as the search start and to the adapter's getCalibratedPosition.
     */
    private int mLastTopVisibleItem = -1;
    private int mLastBottomVisibleItem = -1;
    /**
     * True at start and again after a reload event. The next showResults consumes it to jump to
     * the first unseen chat instead of the bottom, and while it is true onScrolled also loads more
     * when the top row is 10 or less.
     */
    private boolean showUnseenMessages = true;
    /**
     * Chat types that a swipe may reply to. Only contains is called on this list, so order and
     * repeats make no difference; a chat whose type is missing from it ignores the swipe, though
     * CHAT_SWIPE is still tracked.
     */
    private List<String> mReplySupportedChatTypes = new ArrayList<>();
    /**
     * The chat whose comments open after the first results arrive, when the open_comments argument
     * was set.
     */
    private UUID mChatId;
    private UUID mFormId;
    /**
     * One-shot flag. openCommentsForModelChat clears it before starting CommentsActivity, so
     * comments open at most once per fragment.
     */
    private boolean mOpenCommentsFromNotification = false;
    /**
     * Comes from the from_case argument. When it is true and a group is found, the composer is
     * hidden and the list is limited to the chats for the answerIds argument.
     */
    private boolean mFromCase = false;
    private ProgressDialog mProgressDialog;
    public SearchButtonCallback mSearchButtonCallback;
    public SearchFilterFragment mSearchFilterFragment;
    MenuItem searchIcon;
    /**
     * Turned on by collectInformationAndPerformSearch only when some answers match. While it is
     * on, update, new server chat and delete events rerun the same filter with the saved form
     * index and filters, so the filtered list stays current.
     */
    public boolean isChatInFilterMode;
    /**
     * Set by showFilterPopUp and cleared by the back-to-all-chats button. While it is true,
     * onScrolled loads older chats only in the unseen-messages case.
     */
    public boolean isScroll = false;
    /**
     * While the search action mode is open, onScrolled leaves the scroll-down button alone because
     * the search buttons replace it.
     */
    private boolean mSearchModeActive = false;
    /**
     * Holds the advanced search filter state. It is replaced when search closes and in
     * setFilterParameters, and it is sent along with every search text.
     */
    public ChatSearchFilterModel mChatSearchFilterModel = new ChatSearchFilterModel();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only some hosts (the case screen) implement ChatListFragmentInterface; the chat screen does not.
        if (context instanceof ChatListFragmentInterface) {
            mChatListFragmentInterface = (ChatListFragmentInterface) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments a toast is shown and the ids keep their null defaults. onCreateView
        // still runs afterwards, with groupId null.
        Bundle extras = getArguments();
        if (extras == null) {
            showToastLongDuration(R.string.incomplete_information);
            return;
        }
        try {
            // The ids arrive as Serializable UUIDs. A value of another type makes its cast throw;
            // the catch below only logs it, so the fields after it stay unread and
            // setModelProperties is never called.
            groupId = (UUID) extras.getSerializable("groupId");
            contactId = (UUID) extras.getSerializable("contactId");
            mChatId=(UUID) extras.getSerializable("chatId");
            mFormId=(UUID) extras.getSerializable("formId");
            mAnswerUUIDList=(ArrayList<UUID>) extras.getSerializable("answerIds");
            // open_group_chat, groupId and contactId go to the presenter, and groupId and
            // contactId are also kept here for the group lookup and for the checks that match
            // chats to this screen.
            boolean openGroupId = extras.getBoolean("open_group_chat", false);
            mOpenCommentsFromNotification = extras.getBoolean("open_comments", false);
            mFromCase = extras.getBoolean("from_case", false);
            mChatListPresenter.setModelProperties(openGroupId, groupId, contactId);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Answer ids from the answerIds argument. They are read only on the case path in onCreateView,
     * where they restrict the list to the chats of those answers.
     */
    private ArrayList<UUID> mAnswerUUIDList;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_chat_list, container, false);
            ButterKnife.bind(this, rootView);
            timeLineActivityInterface=(TimeLineActivityInterface)getActivity();
                startNewChatLinearLayout=(EditText)rootView.findViewById(R.id.newChatOptionsLinearLayout);

            /**
             * Media selected into the chat edit text is sent as an image chat.
             */
            oneToOneChatEditText.setMediaSelectionListener(new ChatEditText.MediaSelectionListener() {
                @Override
                public void onMediaSelected(String imagePath) {

                    MediaAnswer mediaAnswer = new MediaAnswer(imagePath);
                    sendImage(mediaAnswer);
                }
            });

            /**
             * Fetch ModelGroup and set it to presenter property (mModelGroup), because now it is guaranteed
             * that groupId property will be set before onCreateView.
             */
            ModelGroup modelGroup = ORMQueries.getGroupById(groupId);
            getmChatListPresenter().mModelGroup = modelGroup;
            {
                // The date label subscription is created before the scroll listener is added at
                // the end of this block, because onScrolled pushes into the subject that this call
                // creates.
                addSupportForGhostDateToolTip();
                addSupportForSearchTextSubject();
                setUpRecyclerView();
                setUpEmptyView(R.string.empty_string,
                        0,
                        R.string.empty_string);
                // Copies the presenter's member list into groupmemberList, which the
                // select-recipients button checks for size and offers as choices.
                setGroupmemberList((ArrayList<ModelGroupMember>) getGroupmemberList());
                // These setup steps read the group just set on the presenter. With no group (a
                // one-to-one chat), the one-to-one bar is shown and broadcast and poll are hidden.
                updateSupportChatTypeList();
                setUpChatBoxEditTextClickListener();
                hideButtonsForOneToOneChat();
                hideBroadCastAndPollForNonAdminsAndOpenGroups();
                setUpClickListeners();
                setUpRecyclerViewAddOnScrollListener();
                setUpAttachOptions();
                setUpFloatingActionButton();
                showFormsBottomSheet();
                if (getModelGroup() != null) {

                    // In case mode the composer is hidden and the presenter gets the form id. The
                    // list is then narrowed to the answer ids from the arguments before the
                    // initial load below runs.
                    if (mFromCase){
                        mBottomViewLinearLayout.setVisibility(View.GONE);
                        mChatListPresenter.setFormID(mFormId);
                        updatechatByNewSearchResultsUsingFormFilter(mAnswerUUIDList);

                    } else {
                        updateSupportChatTypeList();
                        hideBroadCastAndPollForNonAdminsAndOpenGroups();
                        setUpClickListeners();
                    }

                }

            }
            /**
             * Load initial messages.
             */
                mChatListPresenter.loadInitialChatMessages(mFromCase);

            // chatMode is a static shared with ActivityChatScreen, so it is reset for this screen:
            // CHAT for open groups and one-to-one chats, TOPIC for other groups.
            setChatMode();
            // The unseen marker is static, so a value left by another chat screen is cleared here.
            sUnseenMessageUUID = null;

            // Registers on ChatEventBus and adds one subscription that handles events on the main
            // thread; onDestroy unregisters. Events of any other class pass through without
            // effect.
            ChatEventBus.getInstance()
                    .register(this)
                    .add(ChatEventBus.getInstance().toObservable()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(eventObject -> {

                                // Each handler checks for itself whether the chat belongs to this
                                // screen. The delete handler is the exception: it passes every
                                // non-null chat to the presenter.
                                if (eventObject instanceof EventReceiveLocalUpdatedChat)
                                    processEventReceiveLocalUpdatedChat((EventReceiveLocalUpdatedChat) eventObject);
                                else if (eventObject instanceof EventReceiveCreatedLocalChat)
                                    processEventReceiveCreatedLocalChat((EventReceiveCreatedLocalChat) eventObject);
                                else if (eventObject instanceof NewServerChatEvent)
                                    processNewServerChatEvent((NewServerChatEvent) eventObject);
                                else if (eventObject instanceof EventReloadChat)
                                    processReloadChatEvent((EventReloadChat) eventObject);
                                else if (eventObject instanceof DeleteChatEvent)
                                    processDeleteChatEvent((DeleteChatEvent) eventObject);
                                else if (eventObject instanceof EventHideParentChatView) {
                                    processHideParentChatViewEvent((EventHideParentChatView) eventObject);
                                }

                            }));
        }
        // Runs on every onCreateView, including when rootView is reused, so the draft saved for
        // this group or contact reappears in the composer. setText fires the text watcher, which
        // saves the same text back as the draft.
        String unsentChatMessage = getUnsentChatMessage();
        if (It.isNotNull(unsentChatMessage)) {
            oneToOneChatEditText.setText(unsentChatMessage);
        }
        return rootView;
    }
    public void showFormsBottomSheet() {
        // Passes the current value of the mutable static MAX_FORM_LIST_SETTING_COUNT to the
        // presenter as the limit for the forms menu.
        mChatListPresenter.showFloatingMenuForms(MAX_FORM_LIST_SETTING_COUNT);

    }
    @Override
    public void setUpEmptyView(int titleText, int subTitleText, int imageResource) {
        mChatRecyclerView.setEmptyViewWithWithTitleAndSubTextAndImage(titleText, subTitleText, imageResource);
    }

    private void updateSupportChatTypeList() {
        mReplySupportedChatTypes.add("FORM");
        mReplySupportedChatTypes.add("AUDIO");
        mReplySupportedChatTypes.add("POLL");
        mReplySupportedChatTypes.add("FILE");
        mReplySupportedChatTypes.add("VIDEO");
        mReplySupportedChatTypes.add("IMAGE");
        mReplySupportedChatTypes.add("TEXT");
        mReplySupportedChatTypes.add("LOADER");
        mReplySupportedChatTypes.add("PAYMENT");
        mReplySupportedChatTypes.add("CONTACT");
        mReplySupportedChatTypes.add("LOCATION");


    }

    public void searchOnClick() {
        // Starts an action mode whose callback drives search. Opening hides the tab strip and
        // shows the search buttons. Typing posts SearchTextEvents that reach onEventMainThread,
        // and submitting searches from the bottom. Closing resets the filter model and posts an
        // empty text that also clears search history.
        mSearchButtonCallback = new SearchButtonCallback(getActivity(), new SearchButtonCallback.SearchButtonCallbackInterface() {

            @Override
            public void onOpen() {
                if (timeLineActivityInterface.getSlidingTabLayout() != null) {
                    timeLineActivityInterface.getSlidingTabLayout().setVisibility(View.GONE);
                }
                searchViewOpened();
                mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.CHAT_SEARCH_OPEN));
            }

            @Override
            public void onClose() {
                // A fresh filter model is made before the empty SearchTextEvent is posted, so the
                // clear event carries no old filter. The tab strip comes back only when the pager
                // has more than one page and a group is shown.
                mChatSearchFilterModel =new ChatSearchFilterModel();
                if (timeLineActivityInterface.getAdapterChatListViewPager() != null
                        && timeLineActivityInterface.getAdapterChatListViewPager().getCount()>1) {
                    if (timeLineActivityInterface.getSlidingTabLayout() != null) {
                        if (It.isNotNull(getModelGroup())) {
                            timeLineActivityInterface.getSlidingTabLayout().setVisibility(View.VISIBLE);
                        }else{
                            timeLineActivityInterface.getSlidingTabLayout().setVisibility(View.GONE);
                        }
                    }

                }
                EventBus.getDefault().post(new SearchTextEvent("", true, mChatSearchFilterModel));
                searchViewClosed();
                mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.CHAT_SEARCH_CLOSE));
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit both publishes the text and runs a search from the bottom, with
                // applyFilterClicked false, then hides the keyboard.
                EventBus.getDefault().post(new SearchTextEvent(query, false, mChatSearchFilterModel));
                updateChatByNewSearchResultsUsingSearch(query, true, mChatSearchFilterModel,false);
                hideKeyboard();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                EventBus.getDefault().post(new SearchTextEvent(newText, false,mChatSearchFilterModel));
                return false;
            }

            @Override
            public void openFilterDialog() {
                // The filter dialog is created once and then reused on later opens. Both paths
                // need a group, because its id is passed to the dialog.
                if (mSearchFilterFragment == null) {
                    mSearchFilterFragment = SearchFilterFragment.showDialog((BaseActivity) getActivity(),mChatSearchFilterModel, getModelGroup().getGroupId().toString());
                } else {
                    mSearchFilterFragment.show((BaseActivity) getActivity(), mSearchFilterFragment, mChatSearchFilterModel, getModelGroup().getGroupId().toString());
                }
                mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.CHAT_SEARCH_ADVANCE_OPEN));
            }
        });
        // startActionMode is called on the host activity, so this needs the fragment to be
        // attached.
        getActivity().startActionMode(mSearchButtonCallback);
    }

    private void sendImage(MediaAnswer mediaAnswer) {

        // An image with no local path is dropped. Otherwise the path is made absolute and a
        // thumbnail is made from it. The image goes to the group when there is no contact, or to
        // the contact together with the company id; with neither set, nothing is sent.
        if (mediaAnswer.getLocalUri() != null) {
            File file = new File(mediaAnswer.getLocalUri());
            mediaAnswer.setLocalUri(file.getAbsolutePath());
            mediaAnswer.setThumbnail(UtilitiesFile.getThumbnailForImage(file.getAbsolutePath()));
            if (getModelContact() == null && getGroup() != null) {
                ChatUtilities.attachImage(getGroup(), mediaAnswer, "IMAGE", null);
            } else if (getModelContact() != null) {
                ChatUtilities.attachImage(getModelContact(), mediaAnswer, "IMAGE", preferences.getCompanyId());
            }
        }
    }

    /**
     * Hide broadcast tab if logged in user is not admin or superadmin or if group is open.
     * Hide poll tab if logged in user is not admin or superadmin.
     */
    private void hideBroadCastAndPollForNonAdminsAndOpenGroups() {
        if (It.isNotNull(mChatListPresenter.getModelGroup())) {
            // An OPEN group is checked first, so a plain user in an open group still sees poll.
            // isUser() stands for a member without admin rights.
            if (mChatListPresenter.getModelGroup().getType().equals("OPEN")) {
                /**
                 * Group is open, hide broadcast button and show poll button.
                 */
                broadCastImageView.setVisibility(View.GONE);
                pollOptionLayout.setVisibility(View.VISIBLE);
            } else if (It.isNotNull(getModelGroupMemberLoggedInUser()) && getModelGroupMemberLoggedInUser().isUser()) {
                /**
                 * Hide broadcast button, as logged in user is not admin or superadmin. Similarly hide poll button.
                 */
                broadCastImageView.setVisibility(View.GONE);
                pollOptionLayout.setVisibility(View.GONE);
            } else {
                /**
                 * Show broadcast and poll.
                 */
                broadCastImageView.setVisibility(View.VISIBLE);
                pollOptionLayout.setVisibility(View.VISIBLE);
            }

        } else {
            /**
             * This is for one to one chat.
             */
            broadCastImageView.setVisibility(View.GONE);
            pollOptionLayout.setVisibility(View.GONE);
        }
    }

    private void addSupportForSearchTextSubject() {
        mSearchTextSubject = BehaviorSubject.create();
    }

    private void hideButtonsForOneToOneChat() {
        // A chat counts as one-to-one when the presenter has a contact id and no group id. Then
        // only the one-to-one bar is shown and the group header, recipient and option rows are
        // hidden. When focus is granted, the window's soft input mode is set to stay hidden, so
        // the keyboard does not open on entry.
        if (mChatListPresenter.getGroupId() == null && mChatListPresenter.getContactId() != null) {
            oneToOneChatBottomBar.setVisibility(View.VISIBLE);
            headerViewChatBox.setVisibility(View.GONE);
            attachMemberLinearLayout.setVisibility(View.GONE);
            chatOptionsLinearLayout.setVisibility(View.GONE);
            selectRecipientsButton.setVisibility(View.GONE);
            oneToOneChatEditText.requestFocus();
            if (oneToOneChatEditText.requestFocus()) {
                Activity activity = getActivity();
                if (It.isNotNull(activity)) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }

        }


    }

    public void addFloatingButtons(ArrayList<UUID> modelForms, final int maxCount) {
        // Each id is looked up as a stored form, and ids with no stored form are left out of the
        // form list. The click listener then opens the bottom sheet with the found forms and the
        // full, unfiltered id list.
        ArrayList<ModelForm> mModelFormList = new ArrayList<>();
        for (int position = 0; position < modelForms.size(); position++) {
            ModelForm mModelForm = ORMQueries.getFormsWithId(modelForms.get(position));
            if (It.isNotNull(mModelForm)) {
                mModelFormList.add(mModelForm);
            }
        }

        actionOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showBottomSheetFragment(mModelFormList, modelForms);
            }
        });
    }


    private List<ModelForm> getShareableForm(ArrayList<ModelForm> mModelForm) {
        List<ModelForm> modelForm = new ArrayList<>();
        ModelForm mModel;
        for (int position = 0; position < mModelForm.size(); position++) {
            mModel = mModelForm.get(position);
            if (mModel.isPublic()) {
                modelForm.add(mModel);
            }
        }
        return modelForm;
    }

    private void openListOfAllForms(ArrayList modelFormListSelectionList) {
        ArrayList scheduledChatList = null;
        try {
            scheduledChatList = (ArrayList) ORMQueries.getScheduledChatsForUserQuery(getContext(), mChatListPresenter.getGroupId())
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (UtilitiesArray.notBlank(modelFormListSelectionList)) {
            if (UtilitiesArray.notBlank(scheduledChatList))
                modelFormListSelectionList.add(0, "See " + scheduledChatList.size() + " scheduled forms");
            SpinnerFragment.showOptionsList(modelFormListSelectionList, "Select form", "Select form", new CallBackSpinner() {
                @Override
                public void onclick(AdapterView<?> adapterView, View view, int position,
                                    long id, SpinnerFragment spinnerFragment) {
                    final ModelForm selectedForm = (ModelForm) ((CommonSpinnerAdapter) spinnerFragment.getArrayAdapter())
                            .getSearchSourceList().get(position);
                    if (selectedForm.isLinkableOnly())
                        UtilitiesView.showToastWithString(getString(R.string.this_form_can_only_be_filled_by_linking_it_with_another_form));
                    else SubmitFormActivity.navigateTo(
                            new SubmitFormActivity.IntentBuilder(
                                    SubmitFormActivity.FormOpenMode.CREATING_ANSWER,
                                    getActivity(),
                                    mChatListPresenter.getGroupId(),
                                    selectedForm.getFormId()));
                }
            }, false);
        } else {
            UtilitiesView.showToastWithString(getString(R.string.no_form_available));
        }

    }

    private void openSelectedForm(ModelForm mModelForm) {
        if (mModelForm.isLinkableOnly())
            UtilitiesView.showToastWithString(getString(R.string.this_form_can_only_be_filled_by_linking_it_with_another_form));
        else SubmitFormActivity.navigateTo(
                new SubmitFormActivity.IntentBuilder(
                        SubmitFormActivity.FormOpenMode.CREATING_ANSWER,
                        getActivity(),
                        mChatListPresenter.getGroupId(),
                        mModelForm.getFormId()));
    }

    /**
     * Updates only chats that belong to this screen and still exist in the database, so a chat
     * deleted before the event ran is not shown again. isLastVisible tells the presenter whether
     * the last three rows are in view.
     */
    public void processEventReceiveLocalUpdatedChat(EventReceiveLocalUpdatedChat eventReceiveLocalUpdatedChat) {
        final ModelChat modelChat = eventReceiveLocalUpdatedChat.getModelChat();
        if (modelChat != null && isForSameChatScreen(modelChat)) {
            if (isChatExistsInDatabase(modelChat.getChatId())) {

                Logger.d("EVENTS ON chat list fragment");
                mChatListPresenter.updateModelChatInList(modelChat, isLastVisible());
                if (isChatInFilterMode) {
                    collectInformationAndPerformSearch(getSpinnerSelectedPosition(), getSelectedItems());
                }
            }
        }
    }
    /**
     * Builds a FormAnswerSearchPojo for one form of this group, runs it through
     * LuceneSearchUtil.searchFormAnswers and shows the chats for the answer ids it returns.
     * selectedPosition indexes ORMQueries.getForms for the group, so it must lie in that list's
     * range and follow its order. A group must be shown, because its id is read first.
     */
    public void collectInformationAndPerformSearch(int selectedPosition, ArrayList<BaseFilterModel> baseFilterModels) {


        FormAnswerSearchPojo searchPojo = new FormAnswerSearchPojo();
        searchPojo.setGroupId(getModelGroup().getGroupId().toString());

        ModelForm modelForm = ORMQueries.getForms(getModelGroup().getGroupId()).get(selectedPosition);
        ArrayList<String> formIds = new ArrayList<>();
        formIds.add(modelForm.getFormId().toString());
        searchPojo.setFormIds(formIds);
        HashMap<String, SearchOperationPojo> searchQueries = new HashMap<>();

        for (BaseFilterModel baseFilterModel : baseFilterModels) {
            BaseLabelFilterModel baseLabelFilterModel = (BaseLabelFilterModel) baseFilterModel;

            SearchOperationPojo searchOperationPojo = new SearchOperationPojo();
            // Equality is the default operation. This object is used only by the plain-field
            // branch at the end of the loop.
            searchOperationPojo.setSearchOperation("=");
            ModelSchemaProperty modelSchemaProperty = (ModelSchemaProperty) baseLabelFilterModel.getAssociatedObject();


            // Status and priority answers are comma-joined strings, and empty pieces are dropped;
            // for example "A,,B" gives the list [A, B]. An empty answer leaves the statuses or
            // priorities unset.
            if ("status".equalsIgnoreCase(baseFilterModel.getKey())) {

                if (It.isNotEmpty((String) baseLabelFilterModel.getAnswer())) {
                    String[] statusList = ((String) baseLabelFilterModel.getAnswer()).split(",");

                    ArrayList<String> statuses = new ArrayList<>();
                    for (String status : statusList) {
                        if (It.isNotEmpty(status)) {
                            statuses.add(status);
                        }
                    }
                    searchPojo.setStatuses(statuses);
                }

            } else if ("priority".equalsIgnoreCase(baseFilterModel.getKey())) {

                if (It.isNotEmpty((String) baseLabelFilterModel.getAnswer())) {
                    String[] priorities = ((String) baseLabelFilterModel.getAnswer()).split(",");

                    ArrayList<String> prioritiesList = new ArrayList<>();
                    for (String priority : priorities) {
                        if (It.isNotEmpty(priority)) {
                            prioritiesList.add(priority);
                        }
                    }
                    searchPojo.setPriorities(prioritiesList);
                }

            } else if (modelSchemaProperty != null && modelSchemaProperty.getDescription() != null
                    && baseFilterModel instanceof ExpandableLabelFilterModel
                    && "section".equalsIgnoreCase(modelSchemaProperty.getDescription())) {

                ExpandableLabelFilterModel expandableLabelFilterModel = (ExpandableLabelFilterModel) baseFilterModel;

                ArrayList<BaseFilterModel> baseFilterModels1 = expandableLabelFilterModel.getSubBaseLabelFilterModel();
                if (It.isNotEmptyList(baseFilterModels1)) {
                    for (BaseFilterModel baseFilterModel1 : baseFilterModels1) {
                        try {
                            BaseLabelFilterModel baseLabelFilterModel1 = (BaseLabelFilterModel) baseFilterModel1;
                            SearchOperationPojo searchOperationPojo1 = new SearchOperationPojo();
                            searchOperationPojo1.setSearchOperation("=");
                            ModelSchemaProperty modelSchemaProperty1 = (ModelSchemaProperty) baseLabelFilterModel1.getAssociatedObject();
                            searchOperationPojo1.setSearchFieldType(modelSchemaProperty1.getDescription());
                            searchOperationPojo1.setSearchValues((String) baseLabelFilterModel1.getAnswer());
                            if (It.isNotEmpty(searchOperationPojo1.getSearchValues())) {
                                searchQueries.put(baseFilterModel1.getKey(), searchOperationPojo1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                // Other fields use their schema description as the field type. A list answer is
                // joined with spaces, so [a, b] gives "a b" and the type stays as it is. A
                // single-value string_list answer is searched as textfield instead.
                searchOperationPojo.setSearchFieldType(modelSchemaProperty.getDescription());
                if (baseLabelFilterModel.getAnswer() instanceof ArrayList) {
                    searchOperationPojo.setSearchValues(getStringRepresentationArray((ArrayList<String>) baseLabelFilterModel.getAnswer()));
                } else {
                    if ("string_list".equalsIgnoreCase(searchOperationPojo.getSearchFieldType())) {
                        searchOperationPojo.setSearchFieldType("textfield");
                    }
                    searchOperationPojo.setSearchValues((String) baseLabelFilterModel.getAnswer());
                }
                // Queries are keyed by filter key, so a later filter with the same key replaces an
                // earlier one in the map.
                searchQueries.put(baseFilterModel.getKey(), searchOperationPojo);
            }
        }


        searchPojo.setSearchQueries(searchQueries);

        ArrayList<UUID> mSearchedModelFormAnswerList = LuceneSearchUtil.searchFormAnswers(searchPojo);
        // Filter mode turns on only when some answers match. With no match the list is still
        // refreshed with the empty result, filter mode turns off and a no-result toast is shown.
        if(It.isNotEmptyList(mSearchedModelFormAnswerList)){
            performSearch(mSearchedModelFormAnswerList);
            isChatInFilterMode=true;
        }
        else{
            performSearch(mSearchedModelFormAnswerList);
            isChatInFilterMode=false;
            UtilitiesView.showToastWithString(getString(R.string.no_result_found));
        }

}
    private void performSearch(ArrayList<UUID> mSearchedModelFormAnswerList) {
        updatechatByNewSearchResultsUsingFormFilter(mSearchedModelFormAnswerList);
    }

    /**
     * Joins each item's toString with single spaces and trims the trailing space, so [x, y] gives
     * "x y". A null item throws on toString, and the empty catch skips it; an empty list gives "".
     */
    private String getStringRepresentationArray(ArrayList<String> objectArrayList) {
        String string = "";
        if (It.isNotEmptyList(objectArrayList)) {
            for (Object object : objectArrayList) {
                try {
                    string += object.toString() + " ";
                } catch (Exception e) {

                }
            }
        }

        return string.trim();
    }

    @Override
    public boolean fromCase() {
        return false;
    }
    /**
     * A chat belongs here when it carries this screen's group id. On a screen with no group, a
     * chat also belongs here when it has no group id and the contact is its sender or its
     * receiver; for example, a chat from the contact has fromUserId equal to contactId and
     * matches.
     */
    public boolean isForSameChatScreen(ModelChat modelChat) {
        return isForSameGroupChatScreen(modelChat) || isForSameFriendChatScreen(modelChat) ;
    }

    private boolean isForSameGroupChatScreen(ModelChat modelChat) {
        return It.isNotNull(modelChat.getGroupId()) &&
                It.isNotNull(getModelGroup()) &&
                It.isNotNull(getModelGroup().getGroupId()) &&
                It.isSame(getModelGroup().getGroupId(), modelChat.getGroupId());
    }
    private boolean isForSameFriendChatScreen(ModelChat modelChat) {
        return It.isNull(getModelGroup()) &&
                It.isNotNull(contactId) &&
                It.isNull(modelChat.getGroupId()) &&
                (
                        ((It.isNotNull(modelChat.getToUserId()) && It.isSame(modelChat.getToUserId(), contactId)) ||
                        (It.isNotNull(modelChat.getFromUserId()) && It.isSame(modelChat.getFromUserId(), contactId))));
    }


    private boolean isForSameChatScreen(ModelComment modelChat) {
            return isForSameFriendCommentScreen(modelChat) || isForSameGroupCommentScreen(modelChat) ;
    }

    private boolean isForSameFriendCommentScreen(ModelComment modelChat) {
        return false;
    }

    private boolean isForSameGroupCommentScreen(ModelComment modelChat) {
        return It.isNotNull(modelChat.getGroupId()) &&
                It.isNotNull(getModelGroup()) &&
                It.isNotNull(getModelGroup().getGroupId()) &&
                It.isSame(getModelGroup().getGroupId(), modelChat.getGroupId());
    }

    /**
     * Works like the update handler but adds the chat to the list, and it does not rerun the
     * filter while filter mode is on.
     */
    public void processEventReceiveCreatedLocalChat(EventReceiveCreatedLocalChat eventReceiveCreatedLocalChat) {
        final ModelChat modelChat = eventReceiveCreatedLocalChat.getModelChat();
        if (modelChat != null && isForSameChatScreen(modelChat)) {
            if (isChatExistsInDatabase(modelChat.getChatId())) {
                mChatListPresenter.addNewModelChatInList(modelChat, isLastVisible());
            }
        }
    }

    /**
     * For a chat on this screen: when CurrentChatScreenHelper says no notification should show for
     * this group or contact, the presenter resets the unread state if the chat is new, and errors
     * from that check are only logged. The chat is then added, and in filter mode the filter is
     * rerun. The unseen-marker refresh at the end runs for every server chat, including chats for
     * other screens.
     */
    public void processNewServerChatEvent(NewServerChatEvent newServerChatEvent) {
        final ModelChat modelChat = newServerChatEvent.getModelChat();
        if (modelChat != null && isForSameChatScreen(modelChat)) {
            try {
                if (It.isFalse(CurrentChatScreenHelper.getInstance()
                        .canShowChatNotification(getModelGroup() != null ? getModelGroup().getGroupId().toString() : null, getModelContact() != null ? getModelContact().getUserId().toString() : null))) {
                    mChatListPresenter.resetUnreadChatIfNewChat(modelChat.getChatId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mChatListPresenter.addNewModelChatInList(modelChat, isLastVisible());
            if (isChatInFilterMode) {
                collectInformationAndPerformSearch(getSpinnerSelectedPosition(), getSelectedItems());
            }
        }
        if (sUnseenMessageUUID != null) {
            mChatListPresenter.refreshChatWithChatId(sUnseenMessageUUID);
        }
    }

    /**
     * Hidden by showFormsList when there are no forms. Its click, set by addFloatingButtons, opens
     * the forms bottom sheet.
     */
    @BindView(R.id.actionOptionLayout)
    LinearLayout actionOptionLayout;
    MenuItem filterIcon;

    /**
     * Mutable static limit that showFormsBottomSheet passes to the presenter, and that
     * showFormsList passes on to addFloatingButtons.
     */
    public static int MAX_FORM_LIST_SETTING_COUNT = 2;

    /**
     * Sets isScroll first, so scrolling stops loading older chats while a filter is in use. The
     * sheet is built from the group's first form only, while the callback reports which form index
     * was picked. The picked index and filters are saved so later chat events can rerun the same
     * search. Nothing opens when the group has no forms, and the fragment's view must exist
     * because its width sizes the sheet.
     */
    public void showFilterPopUp() {
        isScroll = true;

        ArrayList<ModelForm> modelForms = (ArrayList<ModelForm>) ORMQueries.getForms(getModelGroup().getGroupId());
        ArrayList<BaseFilterModel> baseFilterModel = new ArrayList<>();

        if (It.isNotEmptyList(modelForms)) {


            ModelForm modelForm = modelForms.get(0);

            mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.CHAT_FILTER_OPEN));
            FilterBottomSheetFragment.showFilterBottomSheetDialog((AppCompatActivity) getActivity(), getBaseFilterModelMain(modelForm), getView().getWidth(), new FilterBottomSheetFragment.ICallBackSelectedObjects() {
                @Override
                public void selectedItems(int selectedModelFormIndex, ArrayList<BaseFilterModel> selectedBaseFilterModel, boolean isCancelled) {
                    if (It.isFalse(isCancelled)) {

                        setSpinnerSelectedPosition(selectedModelFormIndex);
                        setSelectedItems(selectedBaseFilterModel);
                        collectInformationAndPerformSearch(selectedModelFormIndex,selectedBaseFilterModel);
                        mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.CHAT_FILTER_CLOSE));
                    }
                }
            });
        }


    }
    public int getSpinnerSelectedPosition() {
        return spinnerSelectPosition;
    }

    public void setSpinnerSelectedPosition(int spinnerSelectPosition) {
        this.spinnerSelectPosition = spinnerSelectPosition;
    }

    public ArrayList<BaseFilterModel> getSelectedItems() {
        return selectItems;
    }

    public void setSelectedItems(ArrayList<BaseFilterModel> selectItems) {
        this.selectItems = selectItems;
    }
    /**
     * The form index and the filters of the last applied filter, which the chat event handlers
     * reuse to refresh the filtered list. Both are public and start as 0 and null.
     */
    public int spinnerSelectPosition;
    public ArrayList<BaseFilterModel> selectItems;

    /**
     * Converts the form's schema map into a ModelSchemaProperty with the app-wide Jackson
     * ObjectMapper, then builds the filter list from it. A null form gives null.
     */
    public ArrayList<BaseFilterModel> getBaseFilterModelMain(ModelForm modelForm) {
        if (modelForm != null) {
            HashMap hashMap = modelForm.getSchema();
            ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
            ModelSchemaProperty modelSchemaProperty = objectMapper.convertValue(hashMap, ModelSchemaProperty.class);
            return getBaseFilterModelsArrayFromSchema(modelSchemaProperty, modelForm);
        }
        return null;
    }

    /**
     * Status and priority filters come first; each is a label with one multi-select child whose
     * choices are the form's statuses or priorities. The schema fields follow, in schema order.
     */
    private ArrayList<BaseFilterModel> getBaseFilterModelsArrayFromSchema(ModelSchemaProperty modelSchemaProperty, ModelForm modelForm) {

        ArrayList<BaseFilterModel> baseFilterModels = new ArrayList<>();
        if (modelForm.getStatuses() != null) {

            ArrayList<BaseFilterModel> subBaseFilterModelList = new ArrayList<>();

            SimpleLabelFilterModel simpleLabelFilterModel = new SimpleLabelFilterModel("Status", "status");
            ModelSchemaProperty modelSchemaPropertyStatus = new ModelSchemaProperty();
            modelSchemaPropertyStatus.setEnumList(modelForm.getStatuses());
            simpleLabelFilterModel.setAssociatedObject(modelSchemaPropertyStatus);
            subBaseFilterModelList.add(new MultiSelectViewFilterModel());
            simpleLabelFilterModel.setChildren(subBaseFilterModelList);
            baseFilterModels.add(simpleLabelFilterModel);
        }
        if (modelForm.getPriorities() != null) {

            ArrayList<BaseFilterModel> subBaseFilterModelList = new ArrayList<>();
            SimpleLabelFilterModel simpleLabelFilterModel = new SimpleLabelFilterModel("Priority", "priority");
            ModelSchemaProperty modelSchemaPropertyStatus = new ModelSchemaProperty();
            modelSchemaPropertyStatus.setEnumList(modelForm.getPriorities());
            simpleLabelFilterModel.setAssociatedObject(modelSchemaPropertyStatus);
            subBaseFilterModelList.add(new MultiSelectViewFilterModel());
            simpleLabelFilterModel.setChildren(subBaseFilterModelList);
            baseFilterModels.add(simpleLabelFilterModel);
        }

        updateBaseFilterModelsArrayFromSchema(modelForm, modelSchemaProperty, null, baseFilterModels, null);
        return baseFilterModels;
    }


    /**
     * Walks a form or section schema in the order of its order list and adds one label per titled
     * property, with a child control chosen by its description. string_list gives a single select,
     * or a multi select when its type is array; number, progress and rating give a min/max pair;
     * date gives a date-time picker; email, textfield, barcode and qrcode give a text field.
     * Properties with an OPTION_FILTER predicate are skipped, as are properties without a title.
     * The schema's own description must be non-null whenever it has an order list, because equals
     * is called on it.
     */
    private void updateBaseFilterModelsArrayFromSchema(ModelForm modelForm, ModelSchemaProperty modelSchemaProperty, String previousKey, ArrayList<BaseFilterModel> baseFilterModels, ExpandableLabelFilterModel expandableLabelFilterModel) {

        if (modelSchemaProperty != null && It.isNotEmptyList(modelSchemaProperty.getOrder())
                && (modelSchemaProperty.getDescription().equals("form") || modelSchemaProperty.getDescription().equals("section"))) {

            ArrayList<BaseFilterModel> subBaseFilterModels = new ArrayList<>();
            for (String order : modelSchemaProperty.getOrder()) {
                ModelSchemaProperty item = modelSchemaProperty.getProperties().get(order);
                if (!It.isNull(item) && !It.isEmpty(item.getTitle())) {
                    SimpleLabelFilterModel simpleLabelFilterModel = new SimpleLabelFilterModel(item.getTitle(), order);
                    simpleLabelFilterModel.setAssociatedObject(item);
                    ArrayList<BaseFilterModel> subBaseFilterModelList = new ArrayList<>();
                    if (item.getPredicates() != null) {
                        boolean isOptionFilter = false;
                        for (Predicate predicate : item.getPredicates()) {
                            if ("OPTION_FILTER".equalsIgnoreCase(predicate.getAction())) {
                                isOptionFilter = true;
                                break;
                            }
                        }
                        if (isOptionFilter) {
                            continue;
                        }
                    }
                    if (item != null && item.getDescription() != null && item.getDescription().equals("string_list")) {
                        if (It.isNotSame(item.getType(), "array")) {
                            subBaseFilterModelList.add(new SelectViewFilterModel());
                            if (expandableLabelFilterModel == null) {
                                baseFilterModels.add(simpleLabelFilterModel);
                            } else {
                                subBaseFilterModels.add(simpleLabelFilterModel);
                            }
                        } else {
                            subBaseFilterModelList.add(new MultiSelectViewFilterModel());
                            if (expandableLabelFilterModel == null) {
                                baseFilterModels.add(simpleLabelFilterModel);
                            } else {
                                subBaseFilterModels.add(simpleLabelFilterModel);
                            }
                        }
                    }
                    if (item != null && item.getDescription() != null && (item.getDescription().equals("number") || item.getDescription().equals("progress") || item.getDescription().equals("rating"))) {
                        subBaseFilterModelList.add(new MinMaxFilterModel());
                        if (expandableLabelFilterModel == null) {
                            baseFilterModels.add(simpleLabelFilterModel);
                        } else {
                            subBaseFilterModels.add(simpleLabelFilterModel);
                        }
                    }
                    if (item != null && item.getDescription() != null && item.getDescription().equals("date")) {
                        subBaseFilterModelList.add(new DateTimeFilterModel());
                        simpleLabelFilterModel.setChildren(subBaseFilterModelList);
                        if (expandableLabelFilterModel == null) {
                            baseFilterModels.add(simpleLabelFilterModel);
                        } else {
                            subBaseFilterModels.add(simpleLabelFilterModel);
                        }


                    } else if (item != null && item.getDescription() != null && (item.getDescription().equals("email") || item.getDescription().equals("textfield") ||
                            item.getDescription().equals("barcode") || item.getDescription().equals("qrcode"))) {

                        subBaseFilterModelList.add(new EditTextFilterModel());
                        if (expandableLabelFilterModel == null) {
                            baseFilterModels.add(simpleLabelFilterModel);
                        } else {
                            subBaseFilterModels.add(simpleLabelFilterModel);
                        }


                    }

                    else if (item != null && item.getDescription() != null && "section".equalsIgnoreCase(item.getDescription())) {

                        // Nested section keys are dotted paths, so section s2 inside section s1
                        // gets the key "s1.s2". An array section recurses into its item schema
                        // after copying the section description onto it, which lets the recursive
                        // call pass the form-or-section check.
                        String key = null;

                        if (It.isNotEmpty(previousKey)) {
                            key = previousKey + "." + order;
                        } else {
                            key = order;
                        }

                        if (item.getType().equals("array")) {

                            item.getItems().setDescription(item.getDescription());
                            ExpandableLabelFilterModel expandableLabelFilterModel1 = new ExpandableLabelFilterModel(item.getTitle(), key);
                            expandableLabelFilterModel1.setAssociatedObject(item);

                            updateBaseFilterModelsArrayFromSchema(modelForm, item.getItems(), key, baseFilterModels, expandableLabelFilterModel1);

                        } else {

                            ExpandableLabelFilterModel expandableLabelFilterModel1 = new ExpandableLabelFilterModel(item.getTitle(), key);
                            expandableLabelFilterModel1.setAssociatedObject(item);

                            updateBaseFilterModelsArrayFromSchema(modelForm, item, key, baseFilterModels, expandableLabelFilterModel1);

                        }
                    }
                    // A property whose description matches none of the cases gets an empty child
                    // list and is never added to any list.
                    simpleLabelFilterModel.setChildren(subBaseFilterModelList);
                }
            }

            // Inside a section, labels collect in subBaseFilterModels, and the section is appended
            // after its children have been gathered. The recursion passes the top-level list down,
            // so a section at any depth ends up in that top-level list rather than inside its
            // parent.
            if (expandableLabelFilterModel != null) {
                expandableLabelFilterModel.setSubBaseLabelFilterModel(subBaseFilterModels);
                baseFilterModels.add(expandableLabelFilterModel);
            }
        }
    }


    /**
     * The event handlers use this lookup to skip chats that were removed from the database before
     * the event was handled.
     */
    public boolean isChatExistsInDatabase(UUID chatId) {
        return ORMQueries.getChatWithId(chatId) != null;
    }

    public void processReloadChatEvent(EventReloadChat eventReloadChat) {

        // Role changes update the buttons and the reload runs only for the group shown here.
        // Reloading sets showUnseenMessages again, so the next showResults jumps to the first
        // unseen chat.
        if (eventReloadChat.isRoleChanged() && It.isNotNull(eventReloadChat.getGroupId()) && It.isNotNull(getModelGroup()) &&
                It.isSame(eventReloadChat.getGroupId(), getModelGroup().getGroupId())) {
            onUserRoleChanges(eventReloadChat.getType());
        }

        if (It.isTrue(eventReloadChat.isReloadChat()) && It.isNotNull(eventReloadChat.getGroupId()) && It.isNotNull(getModelGroup()) &&
                It.isSame(eventReloadChat.getGroupId(), getModelGroup().getGroupId())) {

            showUnseenMessages = true;
            mChatListPresenter.loadInitialChatMessages(mFromCase);
        }

    }

    /**
     * Gaining admin or superadmin shows both broadcast and poll, and losing either role hides
     * both. Any other type string changes nothing, and a null type throws, because a switch on a
     * null String throws NullPointerException.
     */
    private void onUserRoleChanges(String type) {


        switch (type) {

            case "NEW_SUPERADMIN":
                broadCastImageView.setVisibility(View.VISIBLE);
                pollOptionLayout.setVisibility(View.VISIBLE);
                break;
            case "NEW_ADMIN":
                broadCastImageView.setVisibility(View.VISIBLE);
                pollOptionLayout.setVisibility(View.VISIBLE);
                break;
            case "SUPERADMIN_REMOVED":
                broadCastImageView.setVisibility(View.GONE);
                pollOptionLayout.setVisibility(View.GONE);
                break;

            case "ADMIN_REMOVED":
                broadCastImageView.setVisibility(View.GONE);
                pollOptionLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Unlike the other handlers, this one does not check the chat's group or contact, so the
     * presenter receives every deleted chat.
     */
    private void processDeleteChatEvent(DeleteChatEvent deleteChatEvent) {

        final ModelChat modelChat = deleteChatEvent.getModelChat();
        if (modelChat != null) {
            mChatListPresenter.deleteChat(modelChat);
            if (isChatInFilterMode) {
                collectInformationAndPerformSearch(getSpinnerSelectedPosition(), getSelectedItems());
            }
        }

    }

    /**
     * Marks this group or contact as the visible chat, which processNewServerChatEvent consults
     * through CurrentChatScreenHelper, and then registers for greenrobot EventBus events. onPause
     * undoes both. Errors while marking are ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getModelGroup() != null) {
                CurrentChatScreenHelper.getInstance().setGroupChatVisible(getModelGroup().getGroupId().toString());

            }
            if (getModelContact() != null) {
                CurrentChatScreenHelper.getInstance().setUserChatVisible(getModelContact().getUserId().toString());
            }

        } catch (Exception e) {

        }
        EventBus.getDefault().register(this);
    }

    private void processHideParentChatViewEvent(EventHideParentChatView eventHideParentChatView) {
        if (repliedChatLinearLayout != null) {
            repliedChatLinearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * greenrobot EventBus calls this on the main thread for each SearchTextEvent while the
     * fragment is registered, between onResume and onPause. The text goes to the search subject,
     * and a clear event, posted when search closes, also clears the presenter's search history.
     */
    public void onEventMainThread(SearchTextEvent searchTextEvent) {
        if (searchTextEvent != null) {
            mSearchTextSubject.onNext(searchTextEvent.getSearchText());
            if(searchTextEvent.isClearSearchHistory()){
                mChatListPresenter.clearSearchHistory();
            }
        }
    }

    @Override
    public void onPause() {
        // Unregisters from EventBus, clears the visible-chat mark and, when an unseen marker is
        // set, marks all unseen chats as seen.
        super.onPause();
        EventBus.getDefault().unregister(this);
        CurrentChatScreenHelper.getInstance().setChatHidden();
        resetUnreadChatMessagesIfUnreadChatPresent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reply target also posts EventHideParentChatView on ChatEventBus,
        // which happens before this fragment unregisters from it.
        setParentChat(null);
        ChatEventBus.getInstance().unregister(this);
    }

    public void managedScheduleCountVisibility() {
    }

    /**
     * Logic for loading more messages on scrolling
     */

    private void setUpRecyclerViewAddOnScrollListener() {
        mChatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int topRowVerticalPosition;
                int bottomRowVerticalPosition;

                topRowVerticalPosition = mLayoutManager.findFirstVisibleItemPosition();
                bottomRowVerticalPosition = mLayoutManager.findLastVisibleItemPosition();

                // A top position of -1 means there are no rows, and equal top and bottom positions
                // mean one row fills the view. Both cases skip tracking and loading.
                if (topRowVerticalPosition != -1 && topRowVerticalPosition != bottomRowVerticalPosition) {


                    if (It.isFalse(mSearchModeActive)) {
                        showHideBottomFab();
                    }

                    if (topRowVerticalPosition > mLastTopVisibleItem ) {
                        Logger.i("aXAXAXA", "scrolling down...");
                    } else if (topRowVerticalPosition < mLastTopVisibleItem) {
                        Logger.i("aXAXAXA", "scrolling up...");
                    }
                    mLastTopVisibleItem = topRowVerticalPosition;
                    mLastBottomVisibleItem = bottomRowVerticalPosition;
                    // Each tracked scroll feeds the date label. distinctUntilChanged in that
                    // subscription drops repeats of the same row.
                    mScrollPositionTopVisibleSubject.onNext(mLastTopVisibleItem);
                    if ((showUnseenMessages && topRowVerticalPosition <= 10) || topRowVerticalPosition <= LOAD_MORE_MESSAGE_THRESHOLD && It.isFalse(isScroll)) {
                        mChatListPresenter.showChatMessages(false);

                    }
                }
            }
        });

    }
    /**
     * Hides the scroll-down button and its new-chat dot once the last visible row is the last
     * item, and shows the button otherwise. With 50 items, a last visible row of 49 hides it and
     * 47 shows it.
     */
    public void showHideBottomFab() {
        if (isNotFarFromLastMessages(getLastBottomVisibleItemPosition())) {
            downFabFrameLayout.setVisibility(View.GONE);
            notificationImageView.setVisibility(View.GONE);
        } else {
            downFabFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dot appears only on top of a visible scroll-down button, so a new chat that arrives
     * while the user is at the bottom shows nothing.
     */
    private void showChatNewMessageNotificationView(boolean showNotification) {
        if (showNotification && downFabFrameLayout.getVisibility() == View.VISIBLE) {
            notificationImageView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * True when the last visible row is within the final three positions; with 40 items, a last
     * visible row of 37 or more counts. False before the layout manager and the adapter exist.
     */
    public boolean isLastVisible() {
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) mChatRecyclerView.getLayoutManager();
        if (layoutManager != null && mChatListAdapter != null) {
            return (layoutManager.findLastVisibleItemPosition() >=
                    mChatListAdapter.getItemCount() -3 );
        }
        return false;
    }

    /**
     * Stricter than isLastVisible, because only the final position (itemCount - 1) counts. With no
     * adapter it returns false, so the scroll-down button shows.
     */
    private boolean isNotFarFromLastMessages(int lastVisibleItemPosition) {

        if (mChatListAdapter != null) {
            return lastVisibleItemPosition >= mChatListAdapter.getItemCount() - 1;
        } else {
            return false;
        }
    }

    public void updatechatByNewSearchResultsUsingFormFilter(ArrayList<UUID> formAnswerUUIDList) {
        mChatListPresenter.getModelChatList(formAnswerUUIDList);
    }

    /**
     * Passes the current visible range so the presenter can search from it. fromBottom is true for
     * submit, filter changes and the lower search button, and false for the upper one.
     */
    public void updateChatByNewSearchResultsUsingSearch(String searchText, boolean fromBottom, ChatSearchFilterModel mChatSearchFilterModel,boolean applyFilterClicked) {
        mChatListPresenter.getModelChatListUsingSearchText(searchText, fromBottom, mLastTopVisibleItem, mLastBottomVisibleItem, mChatSearchFilterModel,applyFilterClicked);
    }

    /**
     * Stacking from the end keeps the list anchored at the newest chat. The adapter gets the
     * logged-in user's id and phone, this fragment as callback and the shared publishSubject. The
     * pool calls set per-type caps on how many recycled holders are kept for reuse.
     */
    private void setUpRecyclerView() {

        mLayoutManager = new PreCachingLayoutManager(getContext());
        mLayoutManager.setStackFromEnd(true);

        mChatListAdapter = new ChatListAdapter(
                preferences.getLoggedInUserId(),
                preferences.getLoggedInUserPhone(),
                this,
                fromCase(),
                false,getPublishSubject()
        );
        mLayoutManager.setInitialPrefetchItemCount(10);
        mLayoutManager.setItemPrefetchEnabled(true);
        mChatRecyclerView.setLayoutManager(mLayoutManager);
        mChatRecyclerView.setItemViewCacheSize(6);
        RecyclerView.RecycledViewPool pool = mChatRecyclerView.getRecycledViewPool();
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_ABOUT_GROUP, 10);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_FORM_SENT, 20);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_FORM_RECEIVED, 20);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_IMAGE_SENT, 15);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_IMAGE_RECEIVED, 15);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_MEDIA_SENT, 15);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_MEDIA_RECEIVED, 15);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_NOTIFICATION, 15);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_CHAT_SENT, 20);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_CHAT_RECEIVED, 20);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_PAYMENT_SENT, 10);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_PAYMENT_RECEIVED, 10);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_VIDEO_SENT, 15);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_VIDEO_RECEIVED, 15);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_LOCATION_SENT, 10);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_LOCATION_RECEIVED, 10);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_CONTACT_SENT, 15);
        pool.setMaxRecycledViews(ChatListAdapter.ITEM_TYPE_CONTACT_RECEIVED, 15);

        mChatRecyclerView.setAdapter(mChatListAdapter);
        // A touch-down during a fling stops the fling, so the tap lands on the row under the
        // finger. Returning false leaves the event to normal handling.
        mChatRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN && rv.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    rv.stopScroll();
                }
                return false;
            }
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        ((SimpleItemAnimator) mChatRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // A reply swipe applies only to supported types, never to broadcast chats (which show a
        // toast), and only to chats already sent or known to the server. In a group it opens
        // comments for a CLOSED group or a TOPIC chat, and the inline reply composer otherwise; on
        // a one-to-one screen it opens the inline reply.
        ChatSwipeHelperCallback chatSwipeHelperCallback = new ChatSwipeHelperCallback(getContext(), new ISwipeAction() {
            @Override
            public void replyTriggered(int position) {
                ModelChat modelChat = mChatListAdapter.getItemAtPosition(position);
                if ((It.isNotNull(modelChat) && It.isNotNull(modelChat.getType())) && (It.isTrue(mReplySupportedChatTypes.contains(modelChat.getType())))) {

                    if (It.isNotNull(modelChat.getMode()) && It.isSame(modelChat.getMode(), "BROADCAST")) {
                        showToast(R.string.text_reply_not_supported_in_broadcast);
                    } else {
                        if (ModelChat.isInSentState(modelChat) || ModelChat.isChatExistOnServer(modelChat)) {
                            if (It.isNotNull(getModelGroup())) {
                                if (It.isNotNull(getModelGroup()) && It.isSame(getModelGroup().getType(), "CLOSED")
                                        || (It.isNotNull(modelChat.getMode()) && It.isSame(modelChat.getMode(), "TOPIC")
                                )) {
                                    CommentsActivity.startCommentsActivity(getContext(), modelChat.getChatId());
                                } else {
                                    openReplyWindow(modelChat);
                                }
                            } else if (It.isNotNull(getModelContact())) {
                                openReplyWindow(modelChat);
                            }
                        }
                    }
                }

                mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.CHAT_SWIPE));
            }
        });
        new ItemTouchHelper(chatSwipeHelperCallback).attachToRecyclerView(mChatRecyclerView);
    }

    public View getRecyclerView() {
        return mChatRecyclerView;
    }

    private List<ModelForm> getFormList() {
        return mChatListPresenter.getFormList();
    }

    private void setUpClickListeners() {
        // Both send buttons refuse text over 4999 characters, the same limit the text watcher
        // enforces. EventHideParentChatView only hides the reply bar; parentChat is still set when
        // sendChat runs, so the new chat still carries the reply target.
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oneToOneChatEditText.getText().toString().length() <= 4999) {
                    ChatEventBus.getInstance().post(new EventHideParentChatView());
                    sendChat();
                }
            }


        });

        broadcastMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oneToOneChatEditText.getText().toString().length() <= 4999) {
                    ChatEventBus.getInstance().post(new EventHideParentChatView());
                    sendChat();
                }
            }
        });
        // The poll screen receives the group id as a JSON string extra. If serialisation fails,
        // the extra is null.
        String groupIdJson = null;
        UUID groupId = mChatListPresenter.getGroupId();
        try {
            groupIdJson = objectMapper.writeValueAsString(groupId);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        final String finalGroupId = groupIdJson;
        pollOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PollViewActivity.class);
                intent.putExtra("groupId", finalGroupId);
                getActivity().startActivityForResult(intent, AppConstants.POLL_REQUEST_CODE);
            }
        });
        // Tapping the compose box resets chatMode and, unless the box is already focusable in
        // touch mode, widens it over 200 ms to 70% of the window width; a 1080 px window gives 756
        // px.
        startNewChatLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int windowWidth = UtilitiesView.getWindowWidth(getContext());
                setChatMode();
                if (!startNewChatLinearLayout.isFocusableInTouchMode()) {
                    expand(startNewChatLinearLayout, 200, (int) (windowWidth * 0.7));
                }
                mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.CHAT_NEW_CHAT_CLICK));
            }
        });
        // The layout width is saved before any expansion so that collapse can animate back to it.
        prevWidthSaved = startNewChatLinearLayout.getLayoutParams().width;
        broadCastImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int windowWidth = UtilitiesView.getWindowWidth(getContext());
                // The static chatMode is set to BROADCAST before expanding, so the delayed setup
                // in expand shows the broadcast hint and hides the recipient picker.
                ActivityChatScreen.chatMode = "BROADCAST";
                if (!startNewChatLinearLayout.isFocusableInTouchMode()) {
                    expand(startNewChatLinearLayout, 200, (int) (windowWidth * 0.7));

                }
                selectRecipientsButton.setVisibility(View.GONE);
                mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.CHAT_BROADCAST_CLICK));
            }
        });
        backToAllChatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * Reset isScroll to false so that old chat can be received.
                 */
                isScroll = false;
                // Also leaves filter mode and reloads from the start, so chat events stop
                // rerunning the filter.
                isChatInFilterMode = false;
                mChatListPresenter.loadInitialChatMessages(mFromCase);
                backToAllChatsButton.setVisibility(View.GONE);
                chatOptionsLinearLayout.setVisibility(View.VISIBLE);
                mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.CHAT_BACK_TO_ALL_CHAT_CLICK));
            }
        });
        selectRecipientsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupmemberList.size() == 0) {
                    UtilitiesView.showToastWithString(getString(R.string.no_recipients_to_select));
                } else {
                    selectRecipientMembers();
                    mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.CHAT_SELECT_RECIPIENTS_CLICK));
                }

            }
        });

        downFabFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
            }
        });
        upFabFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                updateChatByNewSearchResultsUsingSearch(getQueryText(), false, mChatSearchFilterModel, false);
            }
        });

        bottomFabFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                updateChatByNewSearchResultsUsingSearch(getQueryText(), true, mChatSearchFilterModel, false);
            }
        });

        setUpRemoveHeaderViewForChatBox();
    }

    /**
     * Returns null before the search action mode has been opened.
     */
    public String getQueryText() {
        return It.isNotNull(mSearchButtonCallback) ? mSearchButtonCallback.getQueryText() : null;
    }

    ArrayList<UUID> selectedRecipients;
    public int prevWidthSaved;
    public ArrayList<ModelGroupMember> selectedMembers;
    ArrayList groupmemberList;
    UUID groupId;
    private UUID contactId;

    /**
     * The picker returns the whole new selection. The token strip is rebuilt from scratch, and
     * selectedRecipients becomes the chosen members' user ids, which sentChatToGroup attaches to
     * the next chat. One member uses the singular other string and more use the plural; an empty
     * selection hides the strip and shows the admins-only text, and an open group always shows the
     * everyone text.
     */
    private void selectRecipientMembers() {
        SpinnerFragment.showMultiSelectionList(groupmemberList, selectedMembers, getString(R.string.select_users_to_filter), "", new CallBackMultiSelectSpinner() {
            @Override
            public void selectedItems(ArrayList selectionRecipientsList) {
                attachMemberLinearLayout.removeAllViews();
                TagMemberTokenScrollView tagMemberTokenScrollView;
                selectedMembers = selectionRecipientsList;
                ArrayList<UUID> selectedRecipientsName = new ArrayList<>();
                for (ModelGroupMember modelGroupMember : selectedMembers) {
                    selectedRecipientsName.add(modelGroupMember.getUserId());
                }
                setSelectedRecipients(selectedRecipientsName);
                String chatTypeTitle;
                String groupTypeTitle;
                if (selectionRecipientsList.size() > 0) {
                    attachMemberLinearLayout.setVisibility(View.VISIBLE);
                    tagMemberTokenScrollView = new TagMemberTokenScrollView(getContext());
                    tagMemberTokenScrollView.setScrollView(selectionRecipientsList);
                    attachMemberLinearLayout.addView(tagMemberTokenScrollView);
                    if (selectionRecipientsList.size() == 1) {
                        chatTypeTitle = getString(R.string.sending_a_new_chat_to_admins_and) + "<b> " + selectionRecipientsList.size() + "</b>" + getString(R.string.other);
                    } else {
                        chatTypeTitle = getString(R.string.sending_a_new_chat_to_admins_and) + "<b> " + selectionRecipientsList.size() + "</b>" + getString(R.string.others);
                    }
                } else {
                    attachMemberLinearLayout.removeAllViews();
                    attachMemberLinearLayout.setVisibility(View.GONE);
                    chatTypeTitle = getString(R.string.sending_a_new_chat_to_admins);
                }
                if (getModelGroup() != null) {
                    if (getModelGroup().getType().equals("OPEN")) {
                        groupTypeTitle = getString(R.string.sending_a_new_chat_to_everyone);
                        chatTypeTextView.setText(Html.fromHtml(groupTypeTitle));
                    } else {
                        chatTypeTextView.setText(Html.fromHtml(chatTypeTitle));
                    }
                }

            }
        });
    }

    private void setChatMode() {

        if (It.isNotNull(getModelGroup())) {

            if (It.isSame(getModelGroup().getType(), "OPEN")) {
                ActivityChatScreen.chatMode = "CHAT";
            } else {
                ActivityChatScreen.chatMode = "TOPIC";
            }

        } else {
            ActivityChatScreen.chatMode = "CHAT";
        }
    }

    private void setUpRemoveHeaderViewForChatBox() {
        // Closing the header shrinks the compose box back to prevWidthSaved.
        removeHeaderViewForChatBoxImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapse(startNewChatLinearLayout, 200, prevWidthSaved);

            }
        });


    }

    /**
     * Animates the width from the current width to targetWidth over the given duration. Each frame
     * also resets the composer: it hides the keyboard, clears the text, recipients and reply
     * target, hides the reply, one-to-one and header bars, and marks the box as collapsed by
     * clearing its focusable-in-touch-mode flag.
     */
    private void collapse(final View view, int duration, int targetWidth) {

        int prevWidth = view.getWidth();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevWidth, targetWidth);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                view.requestLayout();
                if (It.isNotNull(getContext())) {
                    UtilitiesView.hideKeyboard(getContext(), oneToOneChatEditText);
                }

                chatOptionsLinearLayout.setVisibility(View.VISIBLE);
                attachMemberLinearLayout.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                selectedMembers = null;
                setSelectedRecipients(null);
                oneToOneChatEditText.setText("");
                repliedChatLinearLayout.setVisibility(View.GONE);
                setParentChat(null);
                oneToOneChatBottomBar.setVisibility(View.GONE);
                headerViewChatBox.setVisibility(View.GONE);
                startNewChatLinearLayout.setFocusableInTouchMode(false);
                startNewChatLinearLayout.invalidate();

            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Each frame sets the width, clears the recipients, updates the header text and schedules the
     * bar setup 100 ms later on the main thread. That setup shows the one-to-one bar and header,
     * hides the options row, picks the hint, shows the recipient picker only to admins and
     * superadmins of a group outside broadcast mode, and opens the keyboard.
     */
    private void expand(final View view, int duration, int targetWidth) {

        int prevWidth = view.getWidth();

        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevWidth, targetWidth);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                view.requestLayout();
                selectedMembers = null;
                setSelectedRecipients(null);

                setChatTypeTextView();
                ApplicationFile.getInstance().runOnMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {

                        oneToOneChatBottomBar.setVisibility(View.VISIBLE);
                        headerViewChatBox.setVisibility(View.VISIBLE);
                        chatOptionsLinearLayout.setVisibility(View.GONE);

                        if (ActivityChatScreen.chatMode.equals("BROADCAST")) {
                            oneToOneChatEditText.setHint(R.string.type_broadcast_message);
                            selectRecipientsButton.setVisibility(View.GONE);
                        } else {
                            oneToOneChatEditText.setHint(R.string.type_message);
                            if (getModelGroup() != null && getLoggedInUser() != null) {
                                if (getLoggedInUser().isAdmin() || getLoggedInUser().isSuperAdmin()) {
                                    selectRecipientsButton.setVisibility(View.VISIBLE);
                                } else {
                                    selectRecipientsButton.setVisibility(View.GONE);
                                }
                            } else {
                                selectRecipientsButton.setVisibility(View.GONE);
                            }

                        }


                        oneToOneChatEditText.requestFocus();
                        if (oneToOneChatEditText.requestFocus()) {
                            if (It.isNotNull(getContext())) {
                                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(oneToOneChatEditText, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    }
                }, 100);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();

    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it, and the request is skipped when the
     * fragment has no context.
     */
    private void focusOnOpenKeyboard() {
        oneToOneChatEditText.requestFocus();
        if (It.isNotNull(getContext())) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(oneToOneChatEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * An open group always shows the everyone text. Other groups show the broadcast text in
     * BROADCAST mode and the admins text otherwise, and a one-to-one screen leaves the label as it
     * is.
     */
    private void setChatTypeTextView() {
        if (getModelGroup() != null) {

            String chatTypeTitle;
            String groupTypeTitle;
            if (getModelGroup().getType().equals("OPEN")) {
                groupTypeTitle = getString(R.string.sending_a_new_chat_to_everyone);
                chatTypeTextView.setText(Html.fromHtml(groupTypeTitle));
            } else {
                if (It.isSame(ActivityChatScreen.chatMode, "BROADCAST")) {
                    chatTypeTitle = getString(R.string.sending_a_new_broadcast);
                    chatTypeTextView.setText(Html.fromHtml(chatTypeTitle));

                } else {
                    chatTypeTitle = getString(R.string.sending_a_new_chat_to_admins);
                    chatTypeTextView.setText(Html.fromHtml(chatTypeTitle));
                }

            }
        }
    }

    /**
     * Stores null as the draft for this group or contact after any send attempt.
     */
    private void sendChat() {
        if (getModelGroup() != null) {
            sendGroupChat();
        } else {
            sendUserChat(false);
        }
        saveUnsentChatMessage(null);
    }

    /**
     * Validates the text kept by the watcher in chatMessageString rather than reading the edit
     * text, and passes forceRetry on to SendChatJob.
     */
    public void sendUserChat(boolean forceRetry) {
        if (ChatUtilities.validateChatText(getChatMessageString())) {

            ModelChat modelChat = createUserModelChatObject("TEXT");
            sendChatToUser(modelChat, forceRetry);
        }
    }

    public ModelGroupMember getLoggedInUser() {
        return mChatListPresenter.getLoggedInUser();
    }

    @Override
    public ModelGroup getGroup() {
        return mChatListPresenter.getModelGroup();
    }

    /**
     * Clears the composer, gives the contact the chat's time and a plain-text preview and stores
     * it, updates the contact's notification info and saves the chat. The chat is then added to
     * the list and SendChatJob is queued in the background, so the job starts only after the chat
     * is saved and shown. Database errors are logged and do not stop the list update or the job,
     * and the reply target is cleared last.
     */
    public void sendChatToUser(ModelChat modelChat, boolean forceSend) {
        JobManager jobManager = ApplicationFile.getInstance().getJobManager();
        oneToOneChatEditText.setText("");
        SendChatJob sendChatJob = new SendChatJob(modelChat, forceSend);
        getModelContact().setLatestMessageTimeStamp(modelChat.getLocalTimestamp());
        String cellMessageText = UtilitiesString.cellContentInfo(modelChat, getModelContact());
        getModelContact().setLastReceivedMessage(UtilitiesString.htmlToTextWithoutNewLine(cellMessageText).toString());

        try {
            SPOrmliteHelper.getInstance(getContext()).getDaoContact().update(getModelContact());
            UtilitiesNotification.updateContactCellInfoAndInitChatNotification(null, modelChat, false);
            ORMQueries.upsertModelChat(modelChat);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (modelChat != null) {
            getmChatListPresenter().addNewModelChatInList(modelChat, isLastVisible());
        }
        jobManager.addJobInBackground(sendChatJob);
        setParentChat(null);
    }

    /**
     * Uses a new random chat id and the trimmed chatMessageString, the mode from the static
     * chatMode, and the current reply target if there is one.
     */
    private ModelChat createGroupModelChatObject(String type) {

        ModelChat modelChat = ModelChat.getNewGroupModelChat(UUID.randomUUID(), preferences.getLoggedInUserId(), getModelGroup().getGroupId(), getChatMessageString().trim(), type);
        modelChat.setMode(ActivityChatScreen.chatMode);
        modelChat.setParentChat(getParentChat());
        return modelChat;
    }
    public static ParentChat getParentChat() {
        return parentChat;
    }

    /**
     * Clearing the target also posts EventHideParentChatView so the reply bar hides; setting a
     * target posts nothing.
     */
    public static void setParentChat(ParentChat parentChat) {
        ChatListFragment.parentChat = parentChat;
        if (parentChat == null) {
            ChatEventBus.getInstance().post(new EventHideParentChatView());
        }
    }

    private ModelChat createUserModelChatObject(String type) {

        ModelChat modelChat = ModelChat.getNewOneToOneModelChat(UUID.randomUUID(), oneToOneChatEditText.getText().toString().trim(), getModelContact().getUserId(), preferences.getLoggedInUserId(), type);
        modelChat.setCompanyId(preferences.getCompanyId());
        modelChat.setMode(ActivityChatScreen.chatMode);
        // added parent chat object while creating ModelChat object.
        modelChat.setParentChat(getParentChat());
        return modelChat;
    }

    @Override
    public EmptyRecyclerView getChatRecyclerView() {
        return mChatRecyclerView;
    }

    public String getChatMessageString() {
        return chatMessageString;
    }

    /**
     * The last text accepted by the text watcher; null when the box is blank. In a one-to-one chat
     * it keeps the previous text while the box holds more than 4999 characters, while in a group
     * chat it follows the box regardless of length.
     */
    private String chatMessageString = "";

    public void setChatMessageString(String chatMessageString) {
        this.chatMessageString = chatMessageString;
    }

    /**
     * The text is validated from the edit text with ActivityChatScreen.validateChatText, but the
     * chat body comes from chatMessageString.
     */
    private void sendGroupChat() {
        if (ActivityChatScreen.validateChatText(oneToOneChatEditText.getText().toString())) {
            ModelChat modelChat = createGroupModelChatObject("TEXT");
            sentChatToGroup(modelChat);
        }
    }

    /**
     * Recipients are read before they are cleared, so the chat goes to the members picked earlier;
     * a null list means none were picked. Clearing the edit text fires the watcher, which hides
     * the send buttons and clears the draft.
     */
    public void sentChatToGroup(ModelChat modelChat) {
        startNewChatLinearLayout.setText("");
        oneToOneChatEditText.setText("");
        attachMemberLinearLayout.setVisibility(View.GONE);
        setChatTypeTextView();
        attachMemberLinearLayout.removeAllViews();
        modelChat.setRecipients(getSelectedRecipients());
        sendChatToServer(modelChat);
        selectedMembers = null;
        setSelectedRecipients(null);
    }

    /**
     * Static, so it can be called without a fragment instance; it sends with force off.
     */
    public static void sendChatToServer(ModelChat modelChat) {
        ChatUtilities.sendChat(modelChat, false);
    }

    public void sendChatToGroup(ModelChat modelChat, boolean forceSend) {
        ChatUtilities.sendChat(modelChat, forceSend);
    }

    public ArrayList<UUID> getSelectedRecipients() {
        return selectedRecipients;
    }

    public void setSelectedRecipients(ArrayList<UUID> selectedRecipients) {
        this.selectedRecipients = selectedRecipients;
    }

    private void setupGraphClickListener() {

        if (getModelGroup() != null && getLoggedInUser() != null &&
                !(getLoggedInUser().getRole().equals("USER")) && (getFormList() != null && getFormList().size() != 0)) {

        }
    }

    /**
     * Forwarded only when the host implements ChatListFragmentInterface, and dropped otherwise.
     */
    @Override
    public void setCurrentAction(Action action) {
        if (mChatListFragmentInterface != null)
            mChatListFragmentInterface.setCurrentAction(action);
    }

    @Override
    public void checkInDb(UUID userId) {
        mChatListPresenter.checkIfUserAlreadyExistsinDB(userId);
    }

    @Override
    public void showUserProfileActivity(UUID userId) {
        UserProfileActivity.startUserProfileActivity(getContext(),
                userId.toString(),
                false);
    }

    /**
     * Loads the local file through Glide with a video placeholder, or else decodes the stored
     * thumbnail bytes. With neither, the view keeps the image it already had.
     */
    private void loadImageUsingGlideForVideo(ImageView imageView, MediaAnswer media) {
        if (It.isNotNull(media.getLocalUri())) {
            GlideApp.with(ApplicationFile.getInstance())
                    .load(media.getLocalUri())
                    .placeholder(R.drawable.thumbnail_video)
                    .into(imageView);
        } else if (It.isNotNull(media.getThumbnail())) {
            imageView.setImageBitmap(UtilitiesFile.getBitmapFromByteArray(media.getThumbnail()));
        }
    }

    /**
     * Same approach as the video loader, using the image placeholder.
     */
    private void loadImageUsingGlideForImage(ImageView imageView, MediaAnswer media) {

        if (It.isNotNull(media.getLocalUri())) {
            {
                GlideApp.with(ApplicationFile.getInstance())
                        .load(media.getLocalUri())
                        .placeholder(R.drawable.vector_thumbnail_image)
                        .into(imageView);
            }
        } else if (It.isNotNull(media.getThumbnail())) {
            imageView.setImageBitmap(UtilitiesFile.getBitmapFromByteArray(media.getThumbnail()));
        }
    }

    @Override
    public void deleteModelChat(ModelChat modelChat) {
        deleteChat(modelChat);
    }

    /**
     * Expects the chat text to be a JSON form answer summary; text of any other kind fails to
     * parse and is only logged and reported. Failed or draft submissions go straight to the delete
     * flow. Other chats are deleted only by a superadmin, or when the single recipient is the
     * answer's creator, and everyone else gets a denial toast.
     */
    public void deleteChat(ModelChat modelChat) {
        try {
            ModelFormAnswerSummary modelFormAnswerSummary = objectMapper.readValue(modelChat.getText(), ModelFormAnswerSummary.class);
            List recipients = modelChat.getRecipients();
            if (ModelChat.isInSubmissionFailedState(modelChat) || ModelChat.isInDraftState(modelChat)) {
                new OnClickListenerDeleteForm(modelFormAnswerSummary, modelChat, getActivity()).onClick();
            } else if (getModelGroupMemberLoggedInUser().isSuperAdmin() || (recipients != null && recipients.size() == 1 && ((UUID) recipients.get(0)).equals(modelFormAnswerSummary.getCreatedBy()))) {
                new OnClickListenerDeleteForm(modelFormAnswerSummary, modelChat, getActivity()).onClick();
            } else {
                UtilitiesView.showToastWithId(R.string.form_answer_delete_denied_message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UtilitiesApplication.sendExceptionToFabric(e);
        }
    }

    /**
     * Passed to ChatListAdapter in setUpRecyclerView, so it has to exist by then; the field
     * initialiser creates it.
     */
    public PublishSubject<Integer> getPublishSubject() {
        return publishSubject;
    }

    PublishSubject<Integer> publishSubject=PublishSubject.create();

    public void setPublishSubject(PublishSubject<Integer> publishSubject) {
        this.publishSubject = publishSubject;
    }

    /**
     * Search mode swaps the composer and the scroll-down button for the up and down search
     * buttons.
     */
    public void searchViewOpened() {
        mSearchModeActive = true;
        mBottomViewLinearLayout.setVisibility(View.GONE);
        downFabFrameLayout.setVisibility(View.GONE);
        bottomFabFrameLayout.setVisibility(View.VISIBLE);
        upFabFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Brings back the composer and shows the scroll-down button only when the last three rows are
     * not in view.
     */
    public void searchViewClosed() {
        mSearchModeActive = false;
        mBottomViewLinearLayout.setVisibility(View.VISIBLE);
        int vis=View.GONE;
        if(It.isFalse(isLastVisible())){
            vis=View.VISIBLE;
        }
        downFabFrameLayout.setVisibility(vis);
        bottomFabFrameLayout.setVisibility(View.GONE);
        upFabFrameLayout.setVisibility(View.GONE);

    }

    /**
     * Shows the attachment options dialog for the chat edit text.
     */
    private boolean onClickSearch() {
        String[] stringItems = {getString(R.string.document), getString(R.string.camera), getString(R.string.gallery),
                getString(R.string.video), getString(R.string.audio), getString(R.string.location),
                getString(R.string.contact)};
        AttachMediaOptionsAdapter adapter = new AttachMediaOptionsAdapter(getActivity(), R.layout.image_text_layout, stringItems);
        if (It.isNotNull(getContext())) {
            UtilitiesView.hideKeyboard(getContext(), oneToOneChatEditText);
        }
        // The dialog is built on the foreground context from ApplicationFile and laid out as a
        // three-column grid at the bottom. Each choice dismisses the dialog before acting.
        DialogPlus.newDialog(ApplicationFile.getInstance().getForeGroundContext())
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();

                        if (item.equals(AttachMediaOptionsAdapter.GALLERY)) {
                            EasyImage.pickImages(getActivity(), 0);
                        } else if (item.equals(AttachMediaOptionsAdapter.VIDEO)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(R.string.select_video_from)
                                    .setPositiveButton(R.string.camera, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            UtilitiesFile.recordVideo(getContext(), 0, 1, 26214400L);
                                        }
                                    })
                                    .setNegativeButton(R.string.gallery, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            EasyImage.pickVideo((Activity) getContext(), 7466);
                                        }
                                    });
                            builder.create().show();
                        } else if (item.equals(AttachMediaOptionsAdapter.AUDIO)) {
                            EasyImage.pickAudio(getActivity(), 7467);
                        } else if (item.equals(AttachMediaOptionsAdapter.CAMERA)) {
                            EasyImage.openCameraAndEdit(getActivity(), UPLOAD_MEDIA_FROM_CAMERA);
                        } else if (item.equals(AttachMediaOptionsAdapter.DOCUMENT)) {
                            // Document picking asks for storage read and write together and opens
                            // the picker only when both are granted; a permanent denial shows a
                            // toast. Rationale prompts are answered by simply continuing the
                            // request.
                            Dexter.checkPermissions(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        new ArrayList<>();
                                        FilePickerHelper.openFilePicker(getActivity());
                                    }
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        UtilitiesView.showToastWithId(R.string.gallery_permission);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                        } else if (item.equals(AttachMediaOptionsAdapter.LOCATION)) {
                            // Location, contact and poll are started from the activity, so their
                            // results come back to the activity's onActivityResult rather than
                            // this fragment's.
                            Intent intent = new Intent(getContext(), LocationAttachmentActivity.class);
                            getActivity().startActivityForResult(intent, 1000);
                        } else if (item.equals(AttachMediaOptionsAdapter.CONTACT)) {
                            Dexter.checkPermission(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    Intent contactIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                                    getActivity().startActivityForResult(contactIntent, AppConstants.CONTACT_REQUEST_CODE);
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {
                                    UtilitiesView.showToastWithId(R.string.contact_permission);
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }, "android.permission.READ_CONTACTS");
                        } else {
                            // Reached only when the item matches none of the adapter constants
                            // checked above.
                            new OnClickListenerBroadCaster(
                                    getActivity(),
                                    getModelGroup()).onClick(null);
                        }
                    }
                })
                .setContentHolder(new GridHolder(3))
                .setGravity(Gravity.BOTTOM)
                .create()
                .show();
        return false;
    }

    private void setUpAttachOptions() {


        // A touch release whose raw x lies within the right drawable's width of the edit text's
        // right edge counts as a tap on that icon. For example, with the right edge at 1000 px and
        // a 48 px icon, releases at 952 px or more open the options; the event is then turned into
        // a cancel so the edit text does not also treat it as a tap.
        oneToOneChatEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (oneToOneChatEditText.getRight() - oneToOneChatEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // Touch on the right drawable opens the attachment options.
                        onClickSearch();
                        event.setAction(MotionEvent.ACTION_CANCEL);

                        return true;
                    }
                }

                return false;
            }
        });

    }

    public void setUpChatBoxEditTextClickListener() {

        // All the work happens in onTextChanged. Blank text (after trim) hides the send buttons
        // and clears chatMessageString. Otherwise the button for the current mode shows, and group
        // chats pick the broadcast button in BROADCAST mode. The current message is saved as this
        // chat's draft after every change.
        oneToOneChatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence charSequence,
                    int i,
                    int i1,
                    int i2) {


            }

            @Override
            public void onTextChanged(
                    CharSequence charSequence,
                    int i,
                    int i1,
                    int i2) {
                if (getModelGroup() == null) {
                    if (oneToOneChatEditText.getText().toString().trim().equals("")) {
                        setChatMessageString(null);
                        sendMessageButton.setVisibility(View.GONE);
                    } else {
                        sendMessageButton.setVisibility(View.VISIBLE);
                        // Over the limit, the button is disabled at half opacity and the error
                        // reads the limit text followed by a counter; 5003 characters show
                        // "5003/4999".
                        if (charSequence.length() > 4999) {
                            sendMessageButton.setEnabled(false);
                            sendMessageButton.setAlpha((float) 0.5);
                            errorText.setText(getString(R.string.character_limit_exceeded) + charSequence.length() + "/4999 ");
                            errorText.setVisibility(View.VISIBLE);

                        } else {
                            sendMessageButton.setEnabled(true);
                            sendMessageButton.setAlpha((float) 1);
                            setChatMessageString(oneToOneChatEditText.getText().toString());
                            errorText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (oneToOneChatEditText.getText().toString().trim().equals("")) {
                        broadcastMessageButton.setVisibility(View.GONE);
                        sendMessageButton.setVisibility(View.GONE);
                        setChatMessageString(null);
                    } else {
                        setChatMessageString(oneToOneChatEditText.getText().toString());
                        if (ActivityChatScreen.chatMode.equals("BROADCAST")) {
                            sendMessageButton.setVisibility(View.GONE);
                            broadcastMessageButton.setVisibility(View.VISIBLE);
                            if (charSequence.length() > 4999) {
                                broadcastMessageButton.setEnabled(false);
                                broadcastMessageButton.setAlpha((float) 0.5);
                                errorText.setText(getString(R.string.character_limit_exceeded) + charSequence.length() + "/4999 ");
                                errorText.setVisibility(View.VISIBLE);
                            } else {
                                broadcastMessageButton.setEnabled(true);
                                broadcastMessageButton.setAlpha((float) 1);
                                setChatMessageString(oneToOneChatEditText.getText().toString());
                                errorText.setVisibility(View.GONE);
                            }
                        } else {
                            broadcastMessageButton.setVisibility(View.GONE);
                            sendMessageButton.setVisibility(View.VISIBLE);
                            if (charSequence.length() > 4999) {
                                sendMessageButton.setEnabled(false);
                                sendMessageButton.setAlpha((float) 0.5);
                                errorText.setText(getString(R.string.character_limit_exceeded) + charSequence.length() + "/4999 ");
                                errorText.setVisibility(View.VISIBLE);

                            } else {
                                sendMessageButton.setEnabled(true);
                                sendMessageButton.setAlpha((float) 1);
                                setChatMessageString(oneToOneChatEditText.getText().toString());
                                errorText.setVisibility(View.GONE);
                            }
                        }
                    }
                }


                saveUnsentChatMessage(getChatMessageString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Drafts are keyed by group id for groups and by the contact's user id for one-to-one chats.
     * With neither set, nothing is stored.
     */
    private void saveUnsentChatMessage(String chatString) {


        if (It.isNotNull(getModelGroup())) {
            saveUnsentChatMessageInPreference(chatString, getModelGroup().getGroupId());
        } else if (It.isNotNull(getModelContact())) {
            saveUnsentChatMessageInPreference(chatString, getModelContact().getUserId());
        }

    }

    /**
     * Reads the whole map from preferences, changes one entry and writes the map back. A null
     * message is stored as a null value, which the read side returns as null.
     */
    private void saveUnsentChatMessageInPreference(String unsentChatMessage, UUID groupId) {
        HashMap<UUID, String> chatMessageHashMap;
        if (It.isNull(ApplicationFile.getInstance().getPreferences().getUnsentChatHashmap())) {
            chatMessageHashMap = new HashMap<>();
        } else {
            chatMessageHashMap = ApplicationFile.getInstance().getPreferences().getUnsentChatHashmap();
        }
        chatMessageHashMap.put(groupId, unsentChatMessage);
        ApplicationFile.getInstance().getPreferences().setUnsentChatHashmap(chatMessageHashMap);
    }

    private String getUnsentChatMessage() {


        if (It.isNotNull(getModelGroup())) {
            return getUnsentChatMessageFromPrefrence(getModelGroup().getGroupId());
        } else if (It.isNotNull(getModelContact())) {
            return getUnsentChatMessageFromPrefrence(getModelContact().getUserId());
        }
        return null;


    }
    /**
     * Returns null when no map is stored or the key is absent.
     */
    private String getUnsentChatMessageFromPrefrence(UUID groupId) {
        HashMap<UUID, String> chatMessageHashMap;
        chatMessageHashMap = ApplicationFile.getInstance().getPreferences().getUnsentChatHashmap();

        if (It.isNotNull(chatMessageHashMap)) {
            return chatMessageHashMap.get(groupId);
        }
        return null;
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    public void setUpFloatingActionButton() {
    }

    /**
     * Jumps to the last item without animation, or to position 0 when the list is empty.
     */
    private void scrollToBottom() {

        mChatRecyclerView.scrollToPosition(mChatListAdapter.getItemCount() > 0 ? mChatListAdapter.getItemCount() - 1 : 0);
    }

    /**
     * Shows the date of the top visible chat while scrolling and hides it 2.5 seconds after scrolling stops.
     */
    private void addSupportForGhostDateToolTip() {
        mScrollPositionTopVisibleSubject = BehaviorSubject.create();
        // The first map shows the date of the new top row by posting to the recycler view on the
        // main thread; positions outside the adapter's range pass through without changing the
        // label. debounce waits until 2.5 s pass with no new position, then the second map hides
        // the label. The subscription belongs to the presenter's CompositeDisposable.
        mChatListPresenter.getCompositeDisposable().add(mScrollPositionTopVisibleSubject
                .distinctUntilChanged()
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer position) throws Exception {
                        if (position != null && position >= 0 && mChatListAdapter != null && mDateText != null
                                && position < mChatListAdapter.getItemCount()) {
                            ApplicationFile.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    mChatRecyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ModelChat modelChat = mChatListAdapter.getItemAtPosition(position);
                                                if (modelChat != null) {
                                                    // Any error while reading the row leaves the label
                                                    // unchanged.
                                                    mDateText.setText(DateUtil.getHeaderDateForChatBubble(modelChat.getLocalTimestamp().longValue()));
                                                    mDateText.setVisibility(View.VISIBLE);
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    });
                                }
                            });
                        }
                        return position;
                    }
                })
                .debounce(2500L, TimeUnit.MILLISECONDS)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer position) throws Exception {
                        ApplicationFile.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mChatRecyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDateText.getVisibility() != View.GONE) {
                                            mDateText.setText("");
                                            mDateText.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        });
                        return position;
                    }
                })
                .subscribeOn(Schedulers.trampoline())
                .subscribe());
    }

    @Override
    public void resetUnreadChatMessagesIfUnreadChatPresent() {
        // Marks all unseen chats as seen only while an unseen marker is set.
        if (sUnseenMessageUUID != null) {
            mChatListPresenter.makeAllUnseenAsSeenModelChat();
        }
    }

    @Override
    public void scrollToUnreadMessagePosition(Integer position, boolean openComments) {
        // Jumps to the unread row and, when asked, opens the pending comments once.
        mChatRecyclerView.scrollToPosition(position);
        if (openComments) {
            openCommentsForModelChat();
        }
    }

    /**
     * Presenter callback methods.
     */
    @Override
    public void showProgressBar(boolean show) {
        // A false argument leaves the bar as it is; only hideProgressBar hides it.
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public synchronized void showResults(final List<ModelChat> modelChatList,
                                         final boolean showPositionLastElement, DiffUtil.DiffResult diffResult, boolean showUnseenMessage) {
        // Synchronized on the fragment. After the adapter is refreshed with the diff, the first
        // result set, or the first one after a reload, posts a jump to the first unseen chat.
        // Later results open pending comments, scroll to the bottom when asked and show the
        // new-chat dot. new Handler() binds to the calling thread's looper, so this must be called
        // on a looper thread.
        mChatListAdapter.refreshList(modelChatList, diffResult);
        if (showUnseenMessages) {
            showUnseenMessages = false;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mChatListPresenter.scrollToFirstUnseenChatPositionInList();
                }
            });

        } else {
            openCommentsForModelChat();
            if (showPositionLastElement) {
                scrollToBottom();
            }
            showChatNewMessageNotificationView(showUnseenMessage);

        }

    }

    private void openCommentsForModelChat() {
        if (mOpenCommentsFromNotification) {
            mOpenCommentsFromNotification = false;
            CommentsActivity.startCommentsActivity(getChatContext(), mChatId);
        }
    }

    @Override
    public void updateListItemUsingposition(int position, ModelChat modelChat, boolean showUnseenMessage) {
        mChatListAdapter.refreshListItem(position, modelChat);
        showChatNewMessageNotificationView(showUnseenMessage);
    }

    @Override
    public List<ModelGroupMember> getGroupmemberList() {
        return mChatListPresenter.getGroupmemberList();
    }

    @Override
    public void setGroupmemberList(ArrayList groupmemberList) {
        this.groupmemberList = groupmemberList;
    }

    /**
     * Queues the runnable on the main thread through the recycler view's post.
     */
    @Override
    public void postToRecyclerViewThread(Runnable runnable) {
        mChatRecyclerView.post(runnable);
    }

    /**
     * Colours the replied-to user's name with a colour picked from the name.
     */

    private void setParentCommentUserNameTextColor(UUID mLoggedInUserId, String toString, TextView repliedUserNameText) {
        repliedUserNameText.setTextColor(Color.parseColor(It.isNotNull(mLoggedInUserId) ? getColorCodeForString(toString + mLoggedInUserId.toString()) : getColorCodeForString(toString)));

    }

    /**
     * Sums the UTF-16 char values and takes the sum modulo the colour count, so the same text gets
     * the same colour every time. For example, "ab" sums to 97 + 98 = 195, which with 8 colours is
     * index 3.
     */
    private String getColorCodeForString(String toString) {
        int i = 0;
        int sum = 0;
        while (i < toString.length()) {
            sum += toString.charAt(i);
            i++;
        }
        String colorCode = chatBubbleColorCodes[sum % chatBubbleColorCodes.length];

        return colorCode;
    }

    /**
     * Resolves a display name through ChatUtilities from the id, phone and sender name, then
     * writes it back onto the chat so the reply target built later in openReplyWindow carries it.
     * With a name, the label is coloured by name plus group id.
     */
    private void setRepliedParentChatUserName(ModelChat modelChat, TextView repliedUserNameText, Context context) {
        String userName = getUserName(modelChat.getFromUserId(), modelChat.getSenderPhone(), modelChat.getSenderName(), context);
        modelChat.setSenderName(userName);
        if (userName != null) {
            setUserNameAndColor(repliedUserNameText, userName, modelChat.getGroupId());
        }
    }

    /**
     * Text chats show their text and no picture. Image and video show the type name and the first
     * media item's picture. A file shows its name and an icon chosen by a content-type substring:
     * pdf, Word, Excel, PowerPoint or generic. Audio, location and contact show the type with a
     * fixed icon. Other types leave both views as they were.
     */
    private void setRepliedParentChatLayoutBasesOnChatType(ModelChat modelChat, TextView repliedCommentMessageTxt, ImageView replyChatImageView) {
        String type = modelChat.getType();
        switch (type) {

            case "TEXT":
                replyChatImageView.setVisibility(View.GONE);
                repliedCommentMessageTxt.setText(modelChat.getText());
                break;
            case "IMAGE":
                replyChatImageView.setVisibility(View.VISIBLE);
                repliedCommentMessageTxt.setText(modelChat.getType());
                loadImageUsingGlideForImage(replyChatImageView, modelChat.getMedia().get(0));
                break;
            case "VIDEO":
                replyChatImageView.setVisibility(View.VISIBLE);
                repliedCommentMessageTxt.setText(modelChat.getType());
                loadImageUsingGlideForVideo(replyChatImageView, modelChat.getMedia().get(0));
                break;
            case "AUDIO":
                replyChatImageView.setVisibility(View.VISIBLE);
                repliedCommentMessageTxt.setText(modelChat.getType());
                replyChatImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_audio));
                break;
            case "FILE":
                replyChatImageView.setVisibility(View.VISIBLE);
                repliedCommentMessageTxt.setText(modelChat.getMediaAnswer().getName());
                String content_type = modelChat.getMediaAnswer().getContentType();
                if (content_type.contains("application/pdf")) {
                    replyChatImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                } else if (content_type.contains("application/msword")) {
                    replyChatImageView.setImageDrawable(getResources().getDrawable(R.drawable.vector_ic_word));
                } else if (content_type.contains("application/vnd.ms-excel")) {
                    replyChatImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_excel));
                } else if (content_type.contains("application/vnd.ms-powerpoint")) {
                    replyChatImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ppt));
                } else {
                    replyChatImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_file));
                }
                break;
            case "LOCATION":
                replyChatImageView.setVisibility(View.VISIBLE);
                repliedCommentMessageTxt.setText(modelChat.getType());
                replyChatImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_location));
                break;
            case "CONTACT":
                replyChatImageView.setVisibility(View.VISIBLE);
                repliedCommentMessageTxt.setText(modelChat.getType());
                replyChatImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_contact_48));
                break;


        }

    }

    /**
     * Group chats hash the name plus the group id, so the same person can get a different colour
     * in each group.
     */
    private void setUserNameAndColor(@NonNull final TextView userNameTextView, String userName, UUID groupId) {
        userNameTextView.setText(userName);
        userNameTextView.setTextColor(Color.parseColor(It.isNotNull(groupId) ? getColorCodeForString(userName + groupId.toString()) : getColorCodeForString(userName)));
    }

    public String getUserName(final UUID fromUserId, @Nullable String senderPhone, @Nullable String senderName, Context context) {

        return ChatUtilities.getUserName(fromUserId, senderPhone, senderName, context);
    }

    @NonNull
    private String getUserNameFromDb(UUID fromUserId, UUID groupId) {
        ModelGroupMember modelGroupMember = null;
        try {
            modelGroupMember = ORMQueries.getGroupMemberByIdQuery(fromUserId, groupId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return It.isNotNull(modelGroupMember) ? modelGroupMember.getUserName() : "Unknown";
    }

    @Override
    public ChatListAdapter getChatListAdapter() {
        return mChatListAdapter;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mChatListPresenter.getCompositeDisposable();
    }

    @Override
    public Observable<Integer> getUnreadCommentCountObservable(UUID chatId) {
        return mChatListPresenter.getUnreadCommentCountObservable(chatId);
    }

    @Override
    public Observable<ModelGroupMember> getUserNameFromDbObservable(UUID fromUserId, UUID groupId) {
        return mChatListPresenter.getUserNameFromDbObservable(fromUserId, groupId);
    }

    @Override
    public String[] getColorsArray() {
        return chatBubbleColorCodes;
    }

    /**
     * In a group, the composer expands if it is collapsed, and otherwise focus moves to it; a
     * one-to-one screen only hides the header. After 100 ms the reply bar shows and the recipient
     * strip and options row are hidden and emptied. The sender name is resolved before
     * createParentChatObject reads it, and the target is set last.
     */
    @Override
    public void openReplyWindow(ModelChat modelChat) {
        if (It.isNotNull(getModelGroup())) {
            if (!startNewChatLinearLayout.isFocusableInTouchMode()) {
                int windowWidth = UtilitiesView.getWindowWidth(getContext());
                expand(startNewChatLinearLayout, 200, (int) (windowWidth * 0.7));
            } else {
                focusOnOpenKeyboard();
            }
        } else {
            headerViewChatBox.setVisibility(View.GONE);
        }


        ApplicationFile.getInstance().runOnMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                repliedChatLinearLayout.setVisibility(View.VISIBLE);
                attachMemberLinearLayout.setVisibility(View.GONE);
                chatOptionsLinearLayout.setVisibility(View.GONE);
                attachMemberLinearLayout.removeAllViews();
            }
        }, 100);
        focusOnOpenKeyboard();
        setCancelReplyImageViewClickListener();

        setRepliedParentChatUserName(modelChat, repliedUserNameText, getContext());
        setRepliedParentChatLayoutBasesOnChatType(modelChat, repliedCommentMessageTxt, replyChatImageView);
        setChatTypeTextView();
        setParentChat(createParentChatObject(modelChat));

    }

    private void setCancelReplyImageViewClickListener() {
        cancelReplyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setParentChat(null);

            }
        });

    }

    /**
     * A media chat keeps only its first media item and no text, and other chats keep their text.
     * The sender is fromUserId as a string, so that id must be non-null.
     */
    private ParentChat createParentChatObject(ModelChat modelChat) {
        ParentChat parentChat = new ParentChat();
        parentChat.setChatId(modelChat.getChatId());
        parentChat.setType(modelChat.getType());
        if (It.isNotNull(modelChat.getMedia())) {
            parentChat.setMediaInfo(modelChat.getMedia().get(0));
        } else {
            parentChat.setText(modelChat.getText());
        }

        ParentChatSender parentChatSender = new ParentChatSender();
        parentChatSender.setUserId(modelChat.getFromUserId().toString());
        parentChatSender.setUserName(modelChat.getSenderName());
        parentChat.setParentChatSender(parentChatSender);

        return parentChat;
    }

    /**
     * True swaps the composer for the back-to-all-chats button. False brings back the options row
     * but leaves the one-to-one bar hidden.
     */
    @Override
    public void showBackToAllChatsAndHideChatOptionLayout(boolean visible) {
        if (visible) {
            backToAllChatsButton.setVisibility(View.VISIBLE);
            oneToOneChatBottomBar.setVisibility(View.GONE);
            chatOptionsLinearLayout.setVisibility(View.GONE);
        } else {
            backToAllChatsButton.setVisibility(View.GONE);
            chatOptionsLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFilterResults(final List<ModelChat> modelChatList) {
        // Posted to the recycler view, so the adapter changes on the main thread, in posting
        // order, along with the loader and row updates below.
        mChatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mChatListAdapter.refreshFilterList(modelChatList);
            }
        });
    }

    @Override
    public void noChatFound() {
        showToastLongDuration(R.string.no_result_found);
    }

    @Override
    public void noMoreChatFound() {
        showToastLongDuration(R.string.no_more_result_found);
    }

    @Override
    public void noGroupFound() {
        showToastLongDuration(R.string.no_group_found);
    }

    @Override
    public void nullGroupId() {
        showToastLongDuration(R.string.groupId_is_null);
    }

    @Override
    public void noContactFound() {
        showToastLongDuration(R.string.no_contact_is_found);
    }

    @Override
    public void nullContactId() {
        showToastLongDuration(R.string.contact_id_is_null);
    }

    @Override
    public void someErrorOccurredLoadingFromServer() {
        showToast(R.string.some_error_occurred);
    }

    /**
     * Adding and removing the loader are both posted to the same queue, so a show followed by a
     * hide runs in that order.
     */
    @Override
    public void showLoaderView() {
        mChatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mChatListAdapter.addLoader();
            }
        });

    }

    @Override
    public void hideLoaderView() {
        mChatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mChatListAdapter.removeLoader();
            }
        });
    }

    @Override
    public void showNoMoreChats() {
        showToast(R.string.text_no_more_chats_to_load);
    }

    @Override
    public void showNoInternet() {
        showToast(R.string.check_internet_connectivity);
    }

    @Override
    public List<ModelChat> getCurrentChatList() {
        return mChatListAdapter.getCurrentChatList();
    }

    @Override
    public void refreshListItemUsingPosition(int position) {
        mChatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mChatListAdapter.refreshListItem(position);
            }
        });
    }

    @Override
    public void removeListItemUsingPosition(int position) {
        mChatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mChatListAdapter.removeListItem(position);
            }
        });
    }

    @Override
    public void scrollToPosition(int position, boolean highlight) {
        // The adapter's getCalibratedPosition, given the last tracked top row, maps the position
        // before scrolling. Highlighting uses the raw position and is posted to run after the
        // scroll request.
        mChatRecyclerView.scrollToPosition(mChatListAdapter.getCalibratedPosition(position, mLastTopVisibleItem));
        if (highlight) {
            mChatRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mChatListAdapter.highlightItemAtPosition(position);
                }
            });
        }
    }

    @Override
    public void showSearchProgressView() {

        // Both progress methods run on the main thread through ApplicationFile.
        ApplicationFile.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Show a floating progress bar.
                UtilitiesApplication.showProgressBarWithMessage(getString(R.string.searching));
            }
        });
    }

    @Override
    public void hideSearchProgressView() {
        // Dismissal waits 500 ms, so a search that finishes sooner still shows the progress
        // briefly.
        ApplicationFile.getInstance().
                runOnMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        UtilitiesApplication.dismissProgressBar();
                    }
                }, 500);
    }

    @Override
    public void searchTextIsEmpty() {
        showToast(R.string.text_search_text_is_empty);
    }

    /**
     * Read live from the layout manager rather than from the fields onScrolled updates.
     * RecyclerView.NO_POSITION (-1) comes back when there are no rows.
     */
    @Override
    public int getLastTopVisibleItemPosition() {
        return mLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int getLastBottomVisibleItemPosition() {
        return mLayoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void showToastMessage(String toastMessage) {
        showToast(toastMessage);
    }

    @Override
    public void showErrorMessage() {
        showToast(R.string.some_error_occurred);
    }

    /**
     * Per-group form settings in preferences are keyed by the group id as JSON text, and a stored
     * form list replaces formIds, which must not be null because it is iterated. An empty list
     * hides the forms button.
     */
    @Override
    public void showFormsList(ArrayList<UUID> formIds, int maxList) {
        String groupIdJson = null;
        UUID groupId = mChatListPresenter.getGroupId();
        try {
            groupIdJson = objectMapper.writeValueAsString(groupId);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        ModelFormSetting modelFormAnswerSettingObject = preferences.getFormMenuInfo().get(groupIdJson);
        // When no stored form list applies and the user is a plain group member, a new
        // ModelFormSetting is used, and its hide flag then decides whether the sheet opens. With
        // no stored setting, other roles never get the automatic sheet.
        if (modelFormAnswerSettingObject != null && modelFormAnswerSettingObject.getFormsList() != null)
            formIds = modelFormAnswerSettingObject.getFormsList();
        else if (getModelGroup() != null && getLoggedInUser() != null && getLoggedInUser().isUser())
            modelFormAnswerSettingObject = new ModelFormSetting();
        if (It.isEmptyList(formIds))
            actionOptionLayout.setVisibility(View.GONE);
        addFloatingButtons(formIds, MAX_FORM_LIST_SETTING_COUNT);
        ArrayList<ModelForm> modeFormsArrayList = new ArrayList<>();
        for (int index = 0; index < formIds.size(); index++) {
            ModelForm modelForms = ORMQueries.getFormsWithId(formIds.get(index));
            if (It.isNotNull(modelForms)) {
                modeFormsArrayList.add(modelForms);
            }
        }
        // The global hide preference skips only the automatic sheet; the forms button and the
        // toolbar filter button are still updated.
        if (It.isFalse(preferences.isHideFormPopUpMenuForAllGroups())) {
            if (It.isNull(modelFormAnswerSettingObject)) {
                if (getModelGroup() != null && getLoggedInUser() != null && getLoggedInUser().isUser()) {
                    showBottomSheetFragment(modeFormsArrayList, formIds);
                }
            } else if (It.isNotNull(modelFormAnswerSettingObject) && It.isFalse(modelFormAnswerSettingObject.isHidePopFormMenuForParticularGroup())) {
                ArrayList finalModelFormsUUIDList = formIds;
                if(It.isNotEmptyList(modeFormsArrayList)) {
                    // The sheet is posted so that it opens after this call returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            showBottomSheetFragment(modeFormsArrayList, finalModelFormsUUIDList);
                        }
                    });
                }
            }
        }
        // The toolbar filter button shows only when there are forms.
        timeLineActivityInterface.setFilterButtonVisiblityInToolbar(It.isNotEmptyList(formIds));
    }


    @Override
    public void someErrorOccurredLoadingFormsFromDb() {
        // The toast appears only when no contact is set.
        if (getModelContact() == null) {
            showToast(R.string.unable_to_load_forms);
        }
    }

    @Override
    public Context getChatContext() {
        return getContext();
    }

    @Nullable
    private ModelGroup getModelGroup() {
        return mChatListPresenter.mModelGroup;
    }

    @Override
    public ModelContact getModelContact() {
        return mChatListPresenter.mModelContact;
    }

    @Override
    @Nullable
    public ModelGroupMember getModelGroupMemberLoggedInUser() {
        return mChatListPresenter.getModelGroupMemberLoggedInUser();
    }

    @Override
    public BehaviorSubject<String> getSearchTextObservable() {
        return mSearchTextSubject;
    }

    /**
     * Marks the chat QUEUED. For a FORM chat it loads the answer, looked up by the chat id, and
     * its form, and gives up with a toast if either is missing. The chat is saved before it is
     * resent with force, to the contact when one is set and to the group through ChatUtilities
     * otherwise.
     */
    @Override
    public void retryChat(ModelChat modelChat) {
        modelChat.setStatus("QUEUED");
        if (modelChat.getType().equals("FORM")) {
            ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(modelChat.getChatId());
            if (modelFormAnswer == null) {
                UtilitiesView.showToastWithString(getString(R.string.no_form_available));
                return;
            }
            ModelForm modelForm = ORMQueries.getModelForm(modelFormAnswer.getFormId(), modelChat.getGroupId());
            if (modelForm == null) {
                UtilitiesView.showToastWithString(getString(R.string.no_form_available));
                return;
            }
            modelChat.modelFormAnswer = modelFormAnswer;
            modelChat.modelForm = modelForm;
        }
        ORMQueries.upsertModelChat(modelChat);
        if (mChatListPresenter.mModelContact != null) {
            sendChatToUser(modelChat, true);
        } else {
            sendChatToGroup(modelChat, true);
        }
    }

    /**
     * Converts the dialog's map into a filter model through ChatUtil, updates the search icon and
     * reruns the current query from the bottom with applyFilterClicked true. The search action
     * mode must have been opened, because mSearchButtonCallback is used directly.
     */
    public void setFilterParameters(HashMap filterParameters) {
        mChatSearchFilterModel = ChatUtil.getChatSearchFilterModel(filterParameters);
        mSearchButtonCallback.setFilterIconState(mChatSearchFilterModel);
        updateChatByNewSearchResultsUsingSearch(mSearchButtonCallback.getQueryText(), true, mChatSearchFilterModel,
                true);
        hideKeyboard();
    }

    public ChatListPresenter<IChatListView> getmChatListPresenter() {
        return mChatListPresenter;
    }

    public void setmChatListPresenter(ChatListPresenter<IChatListView> mChatListPresenter) {
        this.mChatListPresenter = mChatListPresenter;
    }

    public void hideScrollFabButton() {
    }

    @Override
    public void setNextCaseParameters(UUID hirerId, UUID seekerId, UUID groupId) { }
    /**
     * A new sheet is made on each call, and getFragmentManager needs the fragment to be attached.
     */
    private void showBottomSheetFragment(ArrayList<ModelForm> mModelForm, ArrayList<UUID> finalModelFormsUUIDList) {
        bottomSheetFragment = new ActionsChatBottomSheetDialog(getContext(), mChatListPresenter.getGroupId(), mModelForm, finalModelFormsUUIDList);
        bottomSheetFragment.show(getFragmentManager(), bottomSheetFragment.getTag());
    }

    private ActionsChatBottomSheetDialog bottomSheetFragment;

    /**
     * Contract for hosts that embed this list. This class calls only setCurrentAction on it.
     */
    public interface ChatListFragmentInterface {
        void collectInformationAndPerformSearch(int selectedPosition, ArrayList<BaseFilterModel> baseFilterModels);

        ChatSearchFilterModel getChatSearchFilterModel();

        View.OnClickListener getOnClickListenerBroadCaster();

        String getQueryText();

        ArrayList<BaseFilterModel> getSelectedItems();

        int getSpinnerSelectedPosition();

        Toolbar getToolBar();

        boolean isChatInFilterMode();

        void setCurrentAction(Action action);

        void setIsChatInFilterMode(boolean isChatInFilterMode);

        void setOnClickListenerBroadCaster(OnClickListenerBroadCaster onClickListenerBroadCaster);

        void showHideFormFilter(boolean show);
    }

}

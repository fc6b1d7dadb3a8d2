/*
 * Shows a comment thread for either a chat message or a feed post: the parent item is previewed
 * above the comments and a composer sits at the bottom. onCreate reads the mode and ids from the
 * arguments. onCreateView then loads the chat or post from the local database, builds the preview
 * and comment adapters, wires the send and swipe-to-reply listeners, and asks the injected
 * presenter for comments and unseen counts. The presenter answers through ICommentsView callbacks
 * such as notifyDataUsingDiffUtil and setUnSeenCommentCount. Live comments arrive through the
 * greenrobot EventBus and chat edits through ChatEventBus, both registered only between onResume
 * and onPause. Scrolling is driven through a NestedScrollView, because nested scrolling is turned
 * off on both recycler views.
 */
package com.callevik.android.ui.comments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callevik.android.EdgeDecorator;
import com.callevik.android.Events.EventReceiveLocalUpdatedChat;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.HTMLViewActivity;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.UserProfileActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.Action;
import com.callevik.android.models.ChatBubbleOption;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.onClicks.OnClickListenerAddComment;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.ui.caseManagement.UnseenCommentListenerInterface;
import com.callevik.android.ui.chat.IChatListInterface;
import com.callevik.android.ui.chat.adapter.ChatListAdapter;
import com.callevik.android.ui.chat.eventbus.ChatEventBus;
import com.callevik.android.ui.chat.helper.CurrentChatScreenHelper;
import com.callevik.android.ui.chat.itemtouchhelper.ChatSwipeHelperCallback;
import com.callevik.android.ui.chat.itemtouchhelper.ISwipeAction;
import com.callevik.android.ui.feedPost.FeedAndPostRecyclerViewAdapterInterface;
import com.callevik.android.ui.feedPost.FeedPostRecyclerViewAdapter;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.EmptyRecyclerView;
import com.callevik.android.widgets.GlideApp;
import com.callevik.android.widgets.truss.TextTypefaceSpan;
import com.callevik.android.widgets.truss.Truss;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Serves as the view for CommentsFragmentPresenter and as the callback target for the feed and
 * chat adapters that render the preview row. The hosting context must implement
 * CommentsFragmentInterface, which onAttach enforces.
 */
public class CommentsFragment extends BaseFragment
        implements FeedAndPostRecyclerViewAdapterInterface, IChatListInterface, ICommentsView {
    /**
     * Argument keys read by getDataFromBundle. CHAT_ID carries a UUID in string form, and
     * HIDE_PREVIEW removes the preview list, the back icon and the chat background. The
     * chat-or-post switch itself is read under the literal key "isChatComments".
     */
    public static final String POST_ID = "POST_ID";
    public static final String CHAT_ID = "CHAT_ID";
    public static final String NODE_ID = "NODE_ID";
    public static final String HIDE_PREVIEW = "HIDE_PREVIEW";

    @BindView(R.id.back_image_view)
    ImageView backImageView;

    @BindView(R.id.replied_comment_linear_layout)
    LinearLayout repliedCommentLinearLayout;

    @BindView(R.id.bottom_bar_parent_relative_layout)
    LinearLayout bottomBarParentRelativeLayout;

    @BindView(R.id.cancel_reply_image)
    ImageView cancelReplyImageView;

    @BindView(R.id.chat_message_recycler_view)
    EmptyRecyclerView messageViewRecyclerView;

    @BindView(R.id.comments_recycler_view)
    EmptyRecyclerView commentsRecyclerView;

    @BindView(R.id.comment_loading_progress_bar)
    ProgressBar commentLoadingProgressBar;

    @BindView(R.id.fab_down_down)
    FrameLayout downFabFrameLayout;

    @BindView(R.id.image_view_notification)
    ImageView notificationImageView;

    @BindView(R.id.model_background)
    RelativeLayout modelBackgroundRelativeLayout;

    @BindView(R.id.send_button_progress_bar)
    LinearLayout sendButtonProgressBar;

    @BindView(R.id.send_comment_Image_Button)
    LinearLayout sendCommentImageButton;

    @BindView(R.id.popup_ed_comment)
    EditText commentEditText;

    @BindView(R.id.chat_background)
    ImageView chatBackground;

    @BindView(R.id.emptyTextView)
    TextView emptyTextView;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    /**
     * Supplied by inject(FragmentComponent). Every data load, unseen-count query and mark-as-seen
     * call goes through this presenter.
     */
    @Inject
    CommentsFragmentPresenter<ICommentsView> commentsFragmentPresenter;

    @BindView(R.id.conversation_text_view)
    TextView conversationTextView;

    @BindView(R.id.repliedUserNameText)
    TextView userNameTextView;

    @BindView(R.id.repliedCommentMessageTxt)
    TextView repliedCommentMessageTxt;

    @BindView(R.id.conversation_card_view)
    CardView conversationCardView;

    /**
     * Filled only when the CHAT_ID argument is present. In post mode it stays null, and the chat
     * branches check for null before using it.
     */
    private UUID chatId;
    private String postId;
    private String nodeId;
    private static final int REQUEST_CODE_ASSIGN_CHAT = 1002;
    /**
     * Selects chat mode (true) or post mode (false) for every branch in this class. Post mode
     * expects postId to parse as a UUID, because getComments and the event handler call
     * UUID.fromString on it.
     */
    private boolean isChatComments;
    private ModelGroup modelGroup;
    private ModelChat modelChat;
    private ModelGroupMember modelGroupMemberLoggedInUser;
    private ChatListAdapter mChatListAdapter;
    /**
     * Built by setCommentData before setUpConversationView reads it through getGroupMemberString.
     * getGroupMemberString calls build() on it, so it has to be assigned first.
     */
    private Truss groupMemberString = null;
    /**
     * Palette loaded from R.array.name_colors_array in onCreateView. It is handed to the chat
     * preview adapter through getColorsArray.
     */
    private String[] chatBubbleColorCodes;
    /**
     * One-element list holding the chat shown as the preview. processEventReceiveLocalUpdatedChat
     * replaces index 0 when that chat changes locally.
     */
    private List<ModelChat> mModelChatList;
    /**
     * onCreateView replaces this with a fresh list just before the adapter is created. After that,
     * setModelCommentList only clears and refills this same object, so the list given to
     * CommentListAdapter stays the one the fragment edits.
     */
    private List<ModelComment> modelCommentList = new ArrayList<>();
    private List<ModelGroupMember> modelGroupMemberList = new ArrayList<>();
    private CommentListAdapter adapterCommentsList;
    private FeedPostRecyclerViewAdapter feedPostRecyclerViewAdapter;
    private CommentsFragmentInterface commentsFragmentInterface;
    private SPNewsFeedModel feedModel;
    private List<SPNewsFeedModel> mFeedAndPostList;
    /**
     * Makes the background load in the global-layout listener run once, even though that listener
     * fires on every layout pass.
     */
    private boolean isBackgroundSet;
    /**
     * Remembers the last keyboard state detected by the global-layout listener. The auto-scroll
     * therefore runs only on the change from closed to open, not on every layout while the
     * keyboard is up.
     */
    private boolean isKeyboardOpen;
    /**
     * Comment currently being replied to. A swipe sets it, and the cancel icon or
     * resetRepliedComment clears it. The send listener reads it through
     * getRepliedCommentInterface.
     */
    private ModelComment mRepliedModelComment;
    /**
     * Latest unseen count pushed by the presenter through setUnSeenCommentCount. The comment
     * adapter reads it through getUnreadCommentCount.
     */
    private Long mUnseenCommentCount = 0L;
    private boolean hidePreview = false;
    private UnseenCommentListenerInterface unseenCommentListenerInterface;

    public void setUnseenCommentListenerInterface(UnseenCommentListenerInterface unseenCommentListenerInterface) {
        this.unseenCommentListenerInterface = unseenCommentListenerInterface;
    }

    public Long getUnseenCommentCount() {
        return mUnseenCommentCount;
    }

    /**
     * Static, so one value is shared by every instance of this fragment. onCreateView resets it to
     * null each time a view is built.
     */
    public static UUID sUnseenModelCommentUUID;

    /**
     * Arguments are read here, before onCreateView, because every setup step there branches on
     * isChatComments, hidePreview and the ids.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromBundle(getArguments());
    }

    /**
     * Keeps the host as the back-press handler used by the back icon. A host that does not
     * implement CommentsFragmentInterface makes attachment fail with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CommentsFragmentInterface) {
            commentsFragmentInterface = (CommentsFragmentInterface) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement RelatedLinksFragmentInterface");
        }
    }

    /**
     * A null bundle leaves all fields at their defaults: ids null, and isChatComments and
     * hidePreview false.
     */
    private void getDataFromBundle(Bundle bundle) {
        if (bundle != null) {
            String chatIdString = (String) bundle.get(CHAT_ID);
            // The chat id is parsed only after the It.isNotEmpty check on the string.
            // UUID.fromString throws IllegalArgumentException on text that is not in UUID form.
            if (It.isNotEmpty(chatIdString)) {
                chatId = UUID.fromString(chatIdString);
            }
            postId = (String) bundle.get(POST_ID);
            nodeId = (String) bundle.get(NODE_ID);
            isChatComments = bundle.getBoolean("isChatComments");
            hidePreview = bundle.getBoolean(HIDE_PREVIEW, false);
        }
    }

    /**
     * Both bus registrations here are undone in onPause, so chat updates and new comments reach
     * this fragment only while it is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        //listen for locally updated chats to refresh the preview
        ChatEventBus.getInstance().register(this).add(
                ChatEventBus.getInstance().toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            // The shared chat bus carries several event types, so only
                            // EventReceiveLocalUpdatedChat is handled. observeOn(mainThread)
                            // ensures the preview adapter is touched on the UI thread.
                            if (event instanceof EventReceiveLocalUpdatedChat) {
                                processEventReceiveLocalUpdatedChat((EventReceiveLocalUpdatedChat) event);
                            }
                        }));
        // With the de.greenrobot EventBus, this registration makes onEventMainThread(ModelComment)
        // receive posted comments on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Clears both visibility flags without checking the mode, which covers whichever one
     * onCreateView set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CurrentChatScreenHelper.getInstance().setChatCommentHidden();
        CurrentChatScreenHelper.getInstance().setPostCommentHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatEventBus.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The order of the setup calls matters. setCommentData loads modelChat, modelGroup, feedModel
     * and the member label that the conversation view, the preview list and the send listener
     * read. The comment adapter exists before getComments, so the presenter's later
     * notifyDataUsingDiffUtil has an adapter to dispatch to.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, container, false);
        ButterKnife.bind(this, view);
        commentsRecyclerView.setNestedScrollingEnabled(false);
        messageViewRecyclerView.setNestedScrollingEnabled(false);
        // The composer stays disabled until notifyDataUsingDiffUtil delivers the first comment
        // list and enables it.
        commentEditText.setEnabled(false);

        downFabFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
            }
        });
        // Palette for the chat preview adapter. Reply name colors use the comment adapter's own
        // palette instead (see getColorCodeForString).
        chatBubbleColorCodes = getResources().getStringArray(R.array.name_colors_array);
        // Must happen before setUpCommentRecycleView, which passes this exact list to
        // CommentListAdapter.
        modelCommentList = new ArrayList<>();
        // Every scroll re-evaluates whether the jump-to-bottom button and the new-message dot
        // should show.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                showHideBottomFab();
            }
        });
        setBackIconClickListener();
        setCommentData();
        setUpCommentRecycleView();
        setUpViewMessageRecyclerView();
        setUpSendCommentImageButtonClickListener();
        getComments();
        setUpConversationView();
        setCommentSwipeClickListener();
        drawMessageViewRecyclerViewBackground();
        sUnseenModelCommentUUID = null;
        // Records which chat or post thread is on screen in CurrentChatScreenHelper. onDestroy
        // clears both flags again.
        if (It.isTrue(isChatComments)) {
            if (It.isNotNull(this.chatId)) {
                CurrentChatScreenHelper.getInstance().setChatCommentVisible(this.chatId.toString());
            }
        } else if (It.isNotNull(this.postId)) {
            CurrentChatScreenHelper.getInstance().setPostCommentVisible(this.postId);
        }
        return view;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    /**
     * The label comes from groupMemberString. A tap opens a SpinnerFragment list of the members
     * loaded by setGroupMemberString, guarded by the non-empty check. In post mode
     * modelGroupMemberList stays the list created at field initialisation.
     */
    private void setUpConversationView() {
        conversationTextView.setText(getGroupMemberString());
        conversationCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (It.isNotEmptyList(modelGroupMemberList))
                    SpinnerFragment.showOptionsList(
                            (ArrayList) modelGroupMemberList,
                            "",
                            "");
            }
        });

    }

    /**
     * Near the bottom, both the down button and the new-message dot are hidden. Farther away, only
     * the button is made visible; the dot is shown separately by showNewMessageNotificationView.
     */
    private void showHideBottomFab() {
        if (isNotFarFromLastMessages()) {
            downFabFrameLayout.setVisibility(View.GONE);
            notificationImageView.setVisibility(View.GONE);
        } else {
            if (downFabFrameLayout.getVisibility() != View.VISIBLE) {
                downFabFrameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * diff is the distance in pixels between the bottom of the scroll content (plus bottom
     * padding) and the bottom of the viewport. For example, a child bottom of 3000, height 1800
     * and scrollY 900 gives 300, which is under 400, so the method returns true. Any exception,
     * such as a null child when the scroll view is empty, yields false.
     */
    private boolean isNotFarFromLastMessages() {
        try {
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            int diff = (view.getBottom() + nestedScrollView.getPaddingBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
            return diff < 400;
        } catch (Exception e) {
            return false;
        }
    }

    private void setCommentData() {
        if (It.isTrue(isChatComments)) {
            setCommentDataForChat();
        } else {
            setCommentDataForFeeds();
        }
    }

    /**
     * The chat must exist in the local database, because modelChat is dereferenced for its group
     * id right after the lookup. Then the group, the logged-in user's membership and the member
     * label are loaded, in that order, since each step reads the one before.
     */
    private void setCommentDataForChat() {
        setModelChat(ORMQueries.getChatWithId(chatId));
        if (this.chatId != null && this.modelChat == null) {
            this.modelChat = ORMQueries.getChatWithId(this.chatId);
        }
        setModelGroup(ORMQueries.getGroupById(this.modelChat.getGroupId()));
        setModelGroupMemberLoggedInUser();
        setGroupMemberString(this.modelChat.getGroupId());
    }

    /**
     * A SQLException is only printed and leaves feedModel null. The label is a fixed string
     * resource rather than a member count, and modelGroupMemberList is left untouched.
     */
    private void setCommentDataForFeeds() {
        try {
            setFeedModel(ORMQueries.getPost(this.nodeId, this.postId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        groupMemberString = new Truss()
                .pushSpan(new TextTypefaceSpan(typeface))
                .append(getResources().getString(R.string.conversation_with_all_company_employees))
                .popSpan();
    }

    /**
     * Each mode asks the presenter for the unseen count and then for the comments. The results
     * come back asynchronously through setUnSeenCommentCount and notifyDataUsingDiffUtil. Post
     * mode parses postId as a UUID here.
     */
    private void getComments() {
        if (It.isTrue(isChatComments)) {
            //For chat
            commentsFragmentPresenter.getUnseenChatCommentCount(this.chatId);
            commentsFragmentPresenter.getCommentsForChat(this.chatId);
        } else {
            //For Feeds
            commentsFragmentPresenter.getUnseenPostCommentCount(UUID.fromString(this.postId));
            commentsFragmentPresenter.getCommentsForFeed(UUID.fromString(this.postId));
        }

    }


    /**
     * The adapter's callback interface mostly routes back into the adapter and the fragment's
     * state. This lets the adapter reach the presenter, the logged-in user id and the unseen count
     * without holding the fragment.
     */
    private void setUpCommentRecycleView() {
        adapterCommentsList = new CommentListAdapter(getContext(), getModelCommentList(), new CommentsAdapterInterface() {
            @Override
            public String[] getChatBubbleColorCodes() {
                return adapterCommentsList.getChatBubbleColorCodes();
            }

            @Override
            public ModelComment getModelComment(UUID commentId) {
                return adapterCommentsList.getModelComment(commentId);
            }

            @Override
            public void scrollToParentModelComment(UUID commentId) {
                // position is the adapter index of the parent comment, with -1 meaning not found.
                // getChildAt then uses it as an index among the RecyclerView's child views. When
                // that child is null nothing scrolls; otherwise scrollY is animated to the child's
                // top and the row is highlighted.
                int position = adapterCommentsList.getModelChatPosition(commentId);
                if (position > -1) {
                    if (commentsRecyclerView.getChildAt(position) != null) {
                        ObjectAnimator.ofInt(nestedScrollView, "scrollY", commentsRecyclerView.getChildAt(position).getTop()).start();
                        adapterCommentsList.highlightItemAtPosition(position);
                    }
                }
            }

            @Override
            public UUID getLoggedInUserId() {
                return preferences.getLoggedInUserId();
            }

            @Override
            public ModelComment getItemAtPosition(int position) {
                // Returns null for an index the adapter reports as invalid instead of letting get
                // throw.
                return adapterCommentsList.isValidIndex(position) ? modelCommentList.get(position) : null;
            }

            @Override
            public Long getUnreadCommentCount() {
                return mUnseenCommentCount;
            }

            @Override
            public void checkInDb(UUID userId) {
                commentsFragmentPresenter.checkIfUserAlreadyExistsinDB(userId);
            }
        });
        commentsRecyclerView.setAdapter(this.adapterCommentsList);
        // A zero change duration makes rows refreshed by notifyItemChanged update in place, with
        // no cross-fade.
        if (It.isNotNull(commentsRecyclerView.getItemAnimator())) {
            commentsRecyclerView.getItemAnimator().setChangeDuration(0);
        }
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        // Stacking from the end keeps a short thread aligned to the bottom, next to the composer.
        linearLayoutManager.setStackFromEnd(true);
        commentsRecyclerView.setLayoutManager(linearLayoutManager);
        commentsRecyclerView.addItemDecoration(new EdgeDecorator(UtilitiesView.convertDpToPixel(4.0F, getContext())));
        // Sets the start-conversation text and image that EmptyRecyclerView uses as its empty
        // state.
        commentsRecyclerView.setEmptyViewWithWithTitleAndSubTextAndImage(R.string.text_start_conversation, R.drawable.group_538, R.string.empty_string);
    }

    /**
     * The listener is never removed, so it runs on every layout pass. It does two jobs: a one-time
     * background image load, guarded by isBackgroundSet, and keyboard detection, which needs to
     * run every time.
     */
    private void drawMessageViewRecyclerViewBackground() {
        modelBackgroundRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                                          @Override
                                                                                          public void onGlobalLayout() {
                                                                                              if (It.isFalse(hidePreview)) {
                                                                                                  if (!isBackgroundSet) {
                                                                                                      isBackgroundSet = true;
                                                                                                      // The measured size of chatBackground at the first
                                                                                                      // layout is passed to Glide's override. The layered
                                                                                                      // drawable is then rendered and center-cropped to
                                                                                                      // exactly that size.
                                                                                                      int width = chatBackground.getMeasuredWidth();
                                                                                                      int height = chatBackground.getMeasuredHeight();
                                                                                                      GlideApp
                                                                                                              .with(getContext())
                                                                                                              .asDrawable()
                                                                                                              .load(R.drawable.layer_list_chat)
                                                                                                              .override(width, height)
                                                                                                              .centerCrop()
                                                                                                              .into(new SimpleTarget<Drawable>() {
                                                                                                                  @Override
                                                                                                                  public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                                                                                      chatBackground.setBackground(resource);
                                                                                                                  }
                                                                                                              });
                                                                                                  }
                                                                                              } else {
                                                                                                  // With the preview hidden, the background image view
                                                                                                  // is removed on every pass and nothing is loaded.
                                                                                                  chatBackground.setVisibility(View.GONE);
                                                                                              }
                                                                                              // Keyboard heuristic: compare the root view height
                                                                                              // with the bottom of the visible window frame. For
                                                                                              // example, a root of 2000 px and a visible bottom of
                                                                                              // 1200 give heightDiff 800, above 15% (300 px), so
                                                                                              // the keyboard counts as open.
                                                                                              Rect r = new Rect();
                                                                                              modelBackgroundRelativeLayout.getWindowVisibleDisplayFrame(r);
                                                                                              int heightDiff = modelBackgroundRelativeLayout.getRootView().getHeight() - r.bottom;
                                                                                              if (heightDiff > modelBackgroundRelativeLayout.getRootView().getHeight() * 0.15) {
                                                                                                  //it means keyboard is open
                                                                                                  if (!isKeyboardOpen) {
                                                                                                      isKeyboardOpen = true;
                                                                                                      //To scroll to bottom smoothly we check if last msg is visible or not
                                                                                                      if (isLastVisible()) {
                                                                                                          // When the last message is near view, the content is
                                                                                                          // scrolled up by the keyboard height minus the
                                                                                                          // composer height. For example, heightDiff 800,
                                                                                                          // scrollY 1000 and a 120 px composer animate scrollY
                                                                                                          // to 1680.
                                                                                                          ObjectAnimator.ofInt(nestedScrollView, "scrollY", (heightDiff + nestedScrollView.getScrollY()) - commentEditText.getHeight()).start();
                                                                                                      }
                                                                                                  }

                                                                                              } else {
                                                                                                  //it means keyboard is closed
                                                                                                  isKeyboardOpen = false;
                                                                                              }
                                                                                          }
                                                                                      }

        );

    }

    private boolean isKeyboardOpen() {
        return isKeyboardOpen;
    }

    /**
     * Tapping back hands control to the host's backPress. With the preview hidden, the icon is
     * removed and no listener is set.
     */
    private void setBackIconClickListener() {
        if (It.isFalse(hidePreview)) {
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentsFragmentInterface.backPress();
                }
            });
        } else {
            backImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Reacts only to a ChatBubbleOption whose title equals VIEW_AS_PDF and whose chat exists
     * locally. The chat text is read as a ModelFormAnswerSummary. Its group, form and answer ids
     * fetch an HTML template, which then opens in HTMLViewActivity along with the summary name and
     * the raw chat text.
     */
    public void onSpinnerItemClick(AdapterView<?> adapterView, View view, int i, long l, SpinnerFragment spinnerFragment) {
        ListView list = (ListView) adapterView;
        if (list.getAdapter().getItem(i) instanceof ChatBubbleOption) {
            ChatBubbleOption chatBubbleOption = (ChatBubbleOption) list.getAdapter().getItem(i);
            ModelChat modelChat = ORMQueries.getChatWithId(chatBubbleOption.getChatId());
            if (modelChat != null && ChatBubbleOption.VIEW_AS_PDF.equals(chatBubbleOption.getOptionTitle())) {
                ServiceInterfaceFormApi serviceInterfaceFormApi
                        = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
                try {

                    final ModelFormAnswerSummary formAnswerSummary = objectMapper.readValue(modelChat.getText(), ModelFormAnswerSummary.class);
                    RetrofitFactory.handleRequest(serviceInterfaceFormApi.fetchHTMLFormTemplateForModelFormAnswer(formAnswerSummary.getGroupId(), formAnswerSummary.getFormId(), formAnswerSummary.getAnswerId()), getString(R.string.loading_content), new CallBackSuccess() {
                        @Override
                        public void execute(SPResult spResult) {
                            String HTMLContent = (String) spResult.getResponse();
                            Intent intent = new Intent(getContext(), HTMLViewActivity.class);
                            Bundle extras = new Bundle();
                            extras.putString("HTML_CONTENT", HTMLContent);
                            extras.putString("title", formAnswerSummary.getName());
                            extras.putString("modelFormAnswerSummary", modelChat.getText());
                            intent.putExtras(extras);
                            getContext().startActivity(intent);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Swiping a comment row starts a reply. The swipe position indexes modelCommentList directly,
     * so it assumes the adapter rows match that list one to one.
     */
    private void setCommentSwipeClickListener() {
        //handle reply comment code
        ChatSwipeHelperCallback swipeHelperCallback = new ChatSwipeHelperCallback(getContext(), new ISwipeAction() {
            @Override
            public void replyTriggered(int position) {
                mRepliedModelComment = getModelCommentList().get(position);
                // The display name is taken from the user id, phone and stored name. The same name
                // string then also seeds the color choice.
                String name = ChatUtilities.getUserName(mRepliedModelComment.getFromUserId(), mRepliedModelComment.getFromPhone(), mRepliedModelComment.getName());
                userNameTextView.setText(name);
                repliedCommentMessageTxt.setText(mRepliedModelComment.getCommentText());
                setParentCommentUserNameTextColor(mRepliedModelComment.getGroupId(), name, userNameTextView);
                repliedCommentLinearLayout.setVisibility(View.VISIBLE);
                // The keyboard is opened only when the layout listener has not already seen it
                // open. Focus is requested either way, so typing goes to the comment box.
                if (!isKeyboardOpen()) {
                    UtilitiesView utilitiesView = new UtilitiesView(getContext());
                    utilitiesView.openKeyboard();

                }
                commentEditText.requestFocus();

                // A new cancel listener is set on each swipe. Cancelling drops the reply target
                // and hides the quoted comment, but keeps any typed text.
                cancelReplyImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRepliedModelComment = null;
                        repliedCommentLinearLayout.setVisibility(View.GONE);

                    }
                });
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHelperCallback);
        itemTouchHelper.attachToRecyclerView(commentsRecyclerView);
    }

    /**
     * When the comment has a group id, the color key is the name followed by the group id's text,
     * so the same name can take different colors in different groups.
     */
    private void setParentCommentUserNameTextColor(UUID groupId, String name, TextView userNameTextView) {
        userNameTextView.setTextColor(Color.parseColor(It.isNotNull(groupId) ? getColorCodeForString(name + String.valueOf(groupId)) : getColorCodeForString(name)));
    }

    /**
     * Picks a palette entry by summing the UTF-16 code units of the string and taking the
     * remainder by the palette length. For example, "ab" gives 97 + 98 = 195, and with 8 colors
     * 195 % 8 = 3, so the fourth color is chosen. An empty string picks index 0. The palette is
     * the comment adapter's, not chatBubbleColorCodes.
     */
    private String getColorCodeForString(String getStringForColor) {
        int valueAt = 0;

        int size = getStringForColor.length();
        for (int start = 0; start < size; ++start) {
            valueAt += Character.valueOf(getStringForColor.charAt(start));
        }
        valueAt %= adapterCommentsList.getChatBubbleColorCodes().length;
        return adapterCommentsList.getChatBubbleColorCodes()[valueAt];
    }

    //--------------------Set Up Message Recycle View --------------------------
    private void setUpViewMessageRecyclerView() {
        // The preview list holds either the chat bubble or the post card, chosen by mode. With the
        // preview hidden, the list is removed and neither adapter is created, which leaves
        // mChatListAdapter and feedPostRecyclerViewAdapter null.
        if (It.isFalse(hidePreview)) {
            if (It.isTrue(isChatComments)) {
                setUpChatMessageRecycleView();
            } else {
                // for feed
                setUpFeedMessageRecycleView();
            }
        } else {
            messageViewRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps the single loaded chat in a mutable list so processEventReceiveLocalUpdatedChat can
     * later swap it at index 0.
     */
    private void setUpChatMessageRecycleView() {
        mModelChatList = new ArrayList<>();
        mModelChatList.add(modelChat);
        mChatListAdapter = new ChatListAdapter(preferences.getLoggedInUserId(), preferences.getLoggedInUserPhone(), mModelChatList, this, true);
        messageViewRecyclerView.setAdapter(this.mChatListAdapter);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        messageViewRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * feedModel can be null here if its database lookup failed, and it is still placed in the
     * one-item list.
     */
    private void setUpFeedMessageRecycleView() {
        mFeedAndPostList = new ArrayList<>();
        mFeedAndPostList.add(feedModel);
        feedPostRecyclerViewAdapter = new FeedPostRecyclerViewAdapter(CommentsFragment.this, mFeedAndPostList, true);
        messageViewRecyclerView.setAdapter(this.feedPostRecyclerViewAdapter);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        messageViewRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Refreshes the preview only when the updated chat has the same id as the one shown and a chat
     * adapter with a non-empty list exists. In post mode, or with the preview hidden, the event is
     * ignored.
     */
    public void processEventReceiveLocalUpdatedChat(EventReceiveLocalUpdatedChat eventReceiveLocalUpdatedChat) {
        ModelChat eventModelChat = eventReceiveLocalUpdatedChat.getModelChat();
        if (It.isNotNull(eventModelChat) && It.isNotNull(this.modelChat)) {
            if (It.isSame(eventModelChat.getChatId(), this.modelChat.getChatId()) && It.isNotEmptyList(mModelChatList) && It.isNotNull(mChatListAdapter)) {
                mModelChatList.set(0, eventModelChat);
                mChatListAdapter.notifyItemChanged(0);
            }
        }

    }

    /**
     * Upserts an incoming comment that belongs to this thread. A match by id or hash replaces the
     * row in place; otherwise the comment is appended. Then unseen comments are marked as seen,
     * and in post mode the preview card is refreshed. The view scrolls down only when the reader
     * was already within 800 px of the bottom.
     */
    public void onEventMainThread(ModelComment modelComment) {
        if (isSameCommentScreen(modelComment)) {
            int existedCommentIndex = getAlreadyExistedCommentIndex(modelComment, getModelCommentList());
            if (It.isNotSame(existedCommentIndex, -1)) {
                getModelCommentList().set(existedCommentIndex, modelComment);
                adapterCommentsList.notifyItemChanged(existedCommentIndex);
            } else {
                getModelCommentList().add(modelComment);
                adapterCommentsList.notifyItemInserted(getModelCommentList().size() - 1);
            }
            if (It.isNotEmptyList(getModelCommentList())) {
                commentsRecyclerView.setVisibility(View.VISIBLE);
                this.emptyTextView.setVisibility(View.GONE);
            }

            if (isChatComments) {
                if (chatId != null) {
                    commentsFragmentPresenter.markAllUnseenAsSeenModelCommentForChat(chatId);
                }
            } else {
                if (postId != null) {
                    updatePost(UUID.fromString(postId));
                    commentsFragmentPresenter.markAllUnseenAsSeenModelCommentForPost(UUID.fromString(postId));
                }

            }
            if (isLastVisible()) {
                scrollToBottom();
            }
            // The dot appears only if the down button is already visible, which means the reader
            // is scrolled away from the latest comments.
            showNewMessageNotificationView(true);
        }

    }

    private void showNewMessageNotificationView(boolean show) {
        if (show) {
            if (downFabFrameLayout.getVisibility() == View.VISIBLE) {
                notificationImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebinds the post preview row when the given id equals the shown post's id, for example so
     * its card reflects the new comment.
     */
    public void updatePost(UUID postId) {
        if (It.isNotNull(feedModel)) {
            if (It.isNotNull(postId)) {
                if (It.isSame(feedModel.getPostId(), postId.toString()) && It.isNotNull(feedPostRecyclerViewAdapter)) {
                    feedPostRecyclerViewAdapter.notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Linear scan that returns the first index whose comment id equals the incoming id, or whose
     * id in string form equals the incoming comment's hash. It returns -1 when nothing matches,
     * including for an empty list.
     */
    public int getAlreadyExistedCommentIndex(ModelComment modelComment, List<ModelComment> modelCommentList) {
        int cnt = 0;
        for (ModelComment modelCommentTemp : modelCommentList) {
            if (It.isSame(modelCommentTemp.getCommentId(), modelComment.getCommentId()) || It.isSame(String.valueOf(modelCommentTemp.getCommentId()), modelComment.getHash())) {
                return cnt;
            }
            ++cnt;
        }
        return -1;
    }


    /**
     * Uses the same distance measure as isNotFarFromLastMessages with a looser 800 px threshold. A
     * comment arriving while the reader is between 400 and 800 px from the bottom both shows the
     * down button and triggers a scroll.
     */
    private boolean isLastVisible() {
        try {
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            int diff = (view.getBottom() + nestedScrollView.getPaddingBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
            return diff < 800;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Chat mode matches on chat id alone. Post mode requires the entity id, the node id and the
     * post entity type to all match the post on screen.
     */
    private boolean isSameCommentScreen(ModelComment modelComment) {
        if (It.isTrue(isChatComments)) {
            return It.isSame(modelComment.getChatId(), getChatId());
        } else {
            return It.isSame(modelComment.getEntityId(), postId) && It.isSame(modelComment.getNodeId(), nodeId) && It.isSame(modelComment.getEntityType(), ModelComment.ENTITY_TYPE_POST);
        }
    }

    /**
     * Chooses among three composer states. A chat member gets a send listener bound to modelChat.
     * A chat non-member, whose membership lookup returned null, gets a disabled, centred notice in
     * red in place of the input. Post mode gets a send listener bound to feedModel. The anonymous
     * interface lets OnClickListenerAddComment read and clear the reply target and toggle the busy
     * state.
     */
    private void setUpSendCommentImageButtonClickListener() {
        if (It.isTrue(isChatComments) && It.isNotNull(modelGroupMemberLoggedInUser)) {
            sendCommentImageButton.setOnClickListener(new OnClickListenerAddComment(getContext(), modelChat, preferences, mAnalyticsManager, new getRepliedCommentInterface() {
                @Override
                public ModelComment getRepliedComment() {
                    return mRepliedModelComment;
                }

                @Override
                public void resetRepliedComment() {
                    mRepliedModelComment = null;
                    repliedCommentLinearLayout.setVisibility(View.GONE);
                }

                @Override
                public void commentInProcess() {
                    commentInProcessImpl();
                }

                @Override
                public void commentSent() {
                    commentSentImpl();
                }
            }, this.commentEditText, this.isChatComments));
        } else if (It.isTrue(isChatComments) && It.isNull(modelGroupMemberLoggedInUser)) {
            sendCommentImageButton.setOnClickListener(null);
            commentEditText.setText(R.string.no_longer_part_group);
            commentEditText.setTextColor(getResources().getColor(R.color.red));
            commentEditText.setClickable(false);
            commentEditText.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            commentEditText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            commentEditText.setOnClickListener(null);
            commentEditText.setEnabled(false);
            commentEditText.setInputType(InputType.TYPE_NULL);
            sendCommentImageButton.setVisibility(View.GONE);
        } else if (It.isFalse(isChatComments)) {
            sendCommentImageButton.setOnClickListener(new OnClickListenerAddComment(getContext(), preferences, mAnalyticsManager, new getRepliedCommentInterface() {
                @Override
                public ModelComment getRepliedComment() {
                    return mRepliedModelComment;
                }

                @Override
                public void resetRepliedComment() {
                    mRepliedModelComment = null;
                    repliedCommentLinearLayout.setVisibility(View.GONE);
                }

                @Override
                public void commentInProcess() {
                    commentInProcessImpl();
                }

                @Override
                public void commentSent() {
                    commentSentImpl();
                }
            }, this.commentEditText, this.isChatComments, getFeedModel()));
        }
    }

    /**
     * Undoes commentInProcessImpl. Focus goes back to the input only if the keyboard is still up,
     * and the send button replaces the progress indicator.
     */
    private void commentSentImpl() {
        commentEditText.setFocusable(true);
        commentEditText.setFocusableInTouchMode(true);
        commentEditText.setCursorVisible(true);
        if (isKeyboardOpen()) {
            commentEditText.requestFocus();
        }
        sendCommentImageButton.setEnabled(true);
        sendCommentImageButton.setVisibility(View.VISIBLE);
        sendButtonProgressBar.setVisibility(View.GONE);
    }

    /**
     * Clears the input and swaps the send button for a progress indicator. The disabled button
     * keeps a second tap from sending again while a comment is in flight.
     */
    private void commentInProcessImpl() {
        commentEditText.setFocusable(false);
        commentEditText.setCursorVisible(false);
        commentEditText.setText("");
        sendCommentImageButton.setEnabled(false);
        sendCommentImageButton.setVisibility(View.GONE);
        sendButtonProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Animates scrollY to the bottom edge of the scroll view's last child, using ObjectAnimator's
     * default duration.
     */
    private void scrollToBottom() {
        ObjectAnimator.ofInt(nestedScrollView, "scrollY", nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom()).start();
    }

    /**
     * The 500 ms post delay gives the list time to lay out the rows just dispatched, so the target
     * bottom includes them. An animated scroll uses an accelerating 500 ms run; otherwise it jumps
     * with zero duration.
     */
    private void smoothScrollToBottom(final boolean animate) {
        nestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator animator = ObjectAnimator.ofInt(nestedScrollView, "scrollY",
                        nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom());
                if (animate) {
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.setDuration(getCustomDurationInMillis()).start();
                } else {
                    animator.setDuration(0).start();
                }
            }
        }, 500);
    }

    // ************************ for group*****************************************************

    public ModelGroup getModelGroup() {
        return modelGroup;
    }

    public void setModelGroup(ModelGroup modelGroup) {
        this.modelGroup = modelGroup;
    }

    public void setModelGroupMemberLoggedInUser() {
        // Null when the logged-in user is not a member of modelGroup.
        // setUpSendCommentImageButtonClickListener keys the non-member composer state on that
        // null.
        this.modelGroupMemberLoggedInUser = SPOrmliteHelper.getInstance().getLoggedInUserGroupMemberDetail(this.modelGroup, preferences.getLoggedInUserId());
    }


    // ************************ for chat*******************************************************

    public ModelChat getModelChat() {
        return modelChat;
    }

    public void setModelChat(ModelChat modelChat) {
        this.modelChat = modelChat;
    }


    public SPNewsFeedModel getFeedModel() {
        return feedModel;
    }

    public void setFeedModel(SPNewsFeedModel feedModel) {
        this.feedModel = feedModel;
    }


    public UUID getChatId() {
        return chatId;
    }

    public void setChatId(UUID chatId) {
        this.chatId = chatId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Builds a fresh CharSequence from the Truss on each call. groupMemberString must already be
     * assigned by one of the setCommentData paths.
     */
    public CharSequence getGroupMemberString() {
        return groupMemberString.build();
    }

    /**
     * For groups of type "OPEN", every other member is counted; for any other type, only the other
     * admins are. modelGroup must be loaded first. With 3 people, the label reads "In Conversation
     * with 3 people", the count shown bold in the accent color.
     */
    public void setGroupMemberString(UUID groupId) {
        if (It.isSame(this.modelGroup.getType(), "OPEN")) {
            this.modelGroupMemberList = ORMQueries.getAllGroupMembersExceptMe(groupId);
        } else {
            this.modelGroupMemberList = ORMQueries.getAllAdminsExceptMe(groupId);
        }

        if (It.isNotEmptyList(this.modelGroupMemberList)) {
            // The pushes and pops are nested: the first popSpan ends the primary-color span and
            // leaves the typeface span open. Bold and accent are pushed for the count, and the
            // last three pops close the accent, the bold and the typeface spans.
            groupMemberString = new Truss()
                    .pushSpan(new TextTypefaceSpan(Typeface.create("sans-serif-medium", Typeface.NORMAL)))
                    .pushSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorTextPrimary)))
                    .append("In Conversation with ")
                    .popSpan()
                    .pushSpan(new StyleSpan(Typeface.BOLD))
                    .pushSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorAccent)))
                    .append(this.modelGroupMemberList.size() + " people")
                    .popSpan()
                    .popSpan()
                    .popSpan();
        } else {
            groupMemberString = new Truss()
                    .pushSpan(new TextTypefaceSpan(Typeface.create("sans-serif-medium", Typeface.NORMAL)))
                    .append("No one else in this conversation")
                    .popSpan();
        }

    }

    /**
     * The feed preview adapter receives the presenter's disposable container and scheduler
     * provider, not containers of its own.
     */
    @Override
    public CompositeDisposable getCompositeDisposableForFeed() {
        return commentsFragmentPresenter.getCompositeDisposable();
    }

    @Override
    public SchedulerProvider getSchedulerProviderForFeed() {
        return commentsFragmentPresenter.getSchedulerProvider();
    }


    @Override
    public ModelGroup getGroup() {
        return modelGroup;
    }

    @Nullable
    @Override
    public ModelGroupMember getModelGroupMemberLoggedInUser() {
        return modelGroupMemberLoggedInUser;
    }

    /**
     * Each call creates a new subject, and this class never pushes a value into it.
     */
    @Override
    public BehaviorSubject<String> getSearchTextObservable() {
        return BehaviorSubject.create();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return commentsFragmentPresenter.getCompositeDisposable();
    }

    /**
     * The preview row always gets zero as its unread comment count.
     */
    @Override
    public Observable<Integer> getUnreadCommentCountObservable(UUID commentId) {
        return Observable.just(0);
    }

    @Override
    public Observable<ModelGroupMember> getUserNameFromDbObservable(UUID groupId, UUID userId) {
        return commentsFragmentPresenter.getUserNameFromDbObservable(groupId, userId);
    }

    @Override
    public void checkInDb(UUID userId) {
    }

    /**
     * Returns the palette loaded in onCreateView; it is null before that.
     */
    @Override
    public String[] getColorsArray() {
        return chatBubbleColorCodes;
    }

    @Override
    public Context getChatContext() {
        return getContext();
    }


    @Override
    public void deleteModelChat(ModelChat modelChat) {
    }

    @Override
    public ModelContact getModelContact() {
        return null;
    }

    @Override
    public void setNextCaseParameters(UUID nodeId, UUID workflowId, UUID caseId) {

    }

    @Override
    public void openUserProfile(UUID userId) {
    }

    @Override
    public void openReplyWindow(ModelChat modelChat) {

    }

    @Override
    public void retryChat(ModelChat modelChat) {

    }

    @Override
    public void setCurrentAction(Action action) {

    }


    @Override
    public List<ModelComment> getModelCommentList() {
        return modelCommentList;
    }

    /**
     * Copies the new comments into the existing list instead of replacing the reference. Both
     * branches hide emptyTextView, and an empty result also hides the recycler view.
     */
    public void setModelCommentList(List<ModelComment> modelCommentListOld) {
        this.modelCommentList.clear();
        this.modelCommentList.addAll(modelCommentListOld);
        if (It.isNotEmptyList(modelCommentListOld)) {
            commentsRecyclerView.setVisibility(View.VISIBLE);
            this.emptyTextView.setVisibility(View.GONE);
        } else {
            commentsRecyclerView.setVisibility(View.GONE);
            this.emptyTextView.setVisibility(View.GONE);
        }
    }


    /**
     * The list is swapped before dispatchUpdatesTo, so the adapter's insert, remove and change
     * notifications refer to the new contents. Afterwards the thread is marked seen, the loading
     * spinner is removed and the composer is enabled. An automatic scroll to the bottom runs only
     * for more than two comments.
     */
    @Override
    public void notifyDataUsingDiffUtil(Pair<DiffUtil.DiffResult, List<ModelComment>> pairDiffResult) {
        setModelCommentList(pairDiffResult.second);
        adapterCommentsList.dispatchUpdatesTo(pairDiffResult.first);

        if (isChatComments) {
            if (chatId != null) {
                commentsFragmentPresenter.markAllUnseenAsSeenModelCommentForChat(chatId);
            }
        } else {
            if (postId != null) {
                commentsFragmentPresenter.markAllUnseenAsSeenModelCommentForPost(UUID.fromString(postId));
            }

        }

        commentLoadingProgressBar.setVisibility(View.GONE);
        sendCommentImageButton.setEnabled(true);
        commentEditText.setEnabled(true);
        if (It.isNotEmptyList(this.modelCommentList) && this.modelCommentList.size() > 2) {
            smoothScrollToBottom(true);
        }
    }

    @Override
    public int getModelCommentIndex(UUID commentId) {
        // The lookup is done by the adapter, which returns -1 when the comment id is not in the
        // list.
        return adapterCommentsList.getModelChatPosition(commentId);
    }

    @Override
    public void refreshListItemUsingPosition(int index) {
        // Out-of-range indexes are ignored rather than sent to notifyItemChanged.
        if (adapterCommentsList.isValidIndex(index)) {
            adapterCommentsList.notifyItemChanged(index);
        }
    }

    /**
     * Stores the count for the adapter and, if a listener was set through
     * setUnseenCommentListenerInterface, forwards the count to it.
     */
    @Override
    public void setUnSeenCommentCount(Long count) {
        mUnseenCommentCount = count;
        if (this.unseenCommentListenerInterface != null) {
            this.unseenCommentListenerInterface.setUnseenComments(count);
        }
    }

    @Override
    public void showUserProfileActivity(UUID userId) {
        // userId must be non-null, because it is turned into a string here.
        UserProfileActivity.startUserProfileActivity(getContext(), userId.toString(), false);
    }

    @Override
    public EmptyRecyclerView getChatRecyclerView() {
        return messageViewRecyclerView;
    }


    /**
     * Callback the host activity supplies for the back icon. onAttach requires the host context to
     * implement it.
     */
    public interface CommentsFragmentInterface {
        void backPress();
    }

    private long getCustomDurationInMillis() {
        // Duration of the animated scroll in smoothScrollToBottom, in milliseconds.
        return 500;
    }

    /**
     * Contract between this fragment and OnClickListenerAddComment. The fragment keeps the reply
     * target, while commentInProcess and commentSent switch the composer between its busy and
     * ready states.
     */
    public interface getRepliedCommentInterface {
        ModelComment getRepliedComment();

        void resetRepliedComment();

        void commentInProcess();

        void commentSent();
    }

}

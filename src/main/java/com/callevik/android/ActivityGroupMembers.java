/*
 * Shows the info screen for one chat group: header name and picture, group type, company and about
 * text, a short member preview, tags, a strip of media from the group's chats, a mute switch and
 * add/exit actions. onCreate takes the group passed as JSON, reloads it from the local database,
 * then calls showGroupInfo (which runs setUpGroupInfo and showHideManageTags) or hideGroupInfo,
 * builds the media strip and finally applies role rules in changeViewAccordingToRules. Between
 * onResume and onPause the activity is registered on the default EventBus, and member-added,
 * member-removed, photo-changed and refresh events re-run these same setup methods. Membership
 * changes go through the injected presenter, which reports back through the IGroupMembersListView
 * methods at the end of the class. Results from the contact picker, the tag screen and the image
 * picker all arrive in onActivityResult.
 */
package com.callevik.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.Events.EventMemberAdded;
import com.callevik.android.Events.EventMemberRemoved;
import com.callevik.android.Events.EventProfilePhotoChanged;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jobs.GroupImageUploadJob;
import com.callevik.android.adapters.AdapterGroupMember;
import com.callevik.android.adapters.AdapterGroupTag;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.Event;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.databinding.ActivityGroupMembersBinding;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.forwardMessage.ForwardActivity;
import com.callevik.android.forwardMessage.ForwardFragmentPresenter;
import com.callevik.android.forwardMessage.SelectedMember;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.onClicks.AppBarStateChangeListener;
import com.callevik.android.onClicks.OnClickListenerSelectImage;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.BaseMediaObject;
import com.callevik.android.ui.mediaGroupMember.gallery.GalleryActivity;
import com.callevik.android.ui.mediaGroupMember.smallMediaViewInGroupMember.MediaInGroupMemberAdapter;
import com.callevik.android.utils.LoggerUtils;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.GlideApp;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

public class ActivityGroupMembers extends CallevikActivity implements IGroupMembersListView {
    /**
     * Set to true by hideGroupInfo and to false by showGroupInfo; the EventMemberAdded handler
     * re-shows the group info only while this is true.
     */
    public Boolean memberRemovedState = false;

    public LinearLayout groupMemberView;

    public SpinnerFragment spinnerFragment;

    public TextView toolBarTextView;
    public TextView titleTextView;


    public RecyclerView groupMemberList;

    public CardView groupMemberListCardView;

    public CardView exitCardView;

    public ImageView exitOrDeleteGroupImageView;

    public TextView exitGroupTextView;


    public TextView groupInfotextView;


    public TextView companyInfoTextView;


    public TextView createdOnTextView;


    public TextView createdByTextView;


    public TextView aboutGroupInfoTextView;


    public CardView addMemberCardView;


    public ImageView addNewGroupMemberImageButton;

    public TextView moreGroupMemberTagTextView;

    public ImageView refreshGroupMembersImageButton;

    private EventBus bus = EventBus.getDefault();
    public RecyclerView groupTagsList;

    public CardView groupTagListCardView;
    public CardView mediaCardView;

    /**
     * The collapse state of this bar decides whether the small toolbar title or the large title is
     * visible; both hold the group name.
     */
    public AppBarLayout appBarLayout;
    // For selecting the group picture
    FloatingActionButton imagePickerFloatingButton;
    public ImageView imageView;

    public View viewBelowAddMember;


    public TextView moreGroupMemberTextView;
    /**
     * Assigned in setUpGroupInfo to a JPEG file in the cache directory named after the logged-in
     * user's id.
     */
    Uri mDestinationUri;
    RecyclerView recyclerViewForMedia;
    RelativeLayout mediaTextRelativeLayout;
    RelativeLayout moreMembersRelativeLayout;
    TextView txtView;
    // storing number of media files
    TextView mediaCount;
    ArrayList allImages;
    private TextView mediaTextView;
    /**
     * The logged-in user's membership row in this group. setUpGroupInfo overwrites it, while
     * changeViewAccordingToRules and showHideManageTags fill it only when it is still null. Its
     * role string ("ADMIN", "SUPERADMIN" or any other value) decides which controls appear.
     */
    public ModelGroupMember modelGroupMemberLoggedInUser;
    /**
     * The group on screen. It is reloaded from the database in onCreate and again on every
     * showGroupInfo call, so edits made elsewhere show up on refresh. The mute switch writes its
     * changes back through this object.
     */
    public ModelGroup modelGroup;
    AdapterGroupMember adapterGroupMember;

    LinearLayout createTagLayout;
    public CardView createTagCardLayout;

    public AdapterGroupTag adapterGroupTag;
    public ImageView createTagTextView;

    ImageView breadcrumbImageView;
    private TextView groupDescriptionTextView;
    public List<ModelGroupMember> modelGroupMembers;
    public List<ModelGroupMember> modelGroupSuperAdmins;
    private ArrayList<MediaAnswer> mediaAnswerList = new ArrayList<>();
    private static final String TAG = "ActivityGroupMembers";
    @Inject
    ActivityGroupMemberPresenter<IGroupMembersListView> mGroupMemberPresenter;
    private CompositeDisposable compositeDisposable;

    private Switch muteNotifications; // To Mute Notifications

    private ActivityGroupMembersBinding activityGroupMembersBinding;

    @Override
    public void onBackPressed() {
        // Pops fragments added with addToBackStack, such as the all-members list, before the
        // activity itself is allowed to close.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it also closes an open fragment
        // first. Returning true consumes every menu item, not only home.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        // The binding supplies groupInfoCardView and the setGroupInfo variable. All other views
        // are looked up by id below.
        activityGroupMembersBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_members);
        // One disposable container from the presenter is shared with the member adapters created
        // in setUpGroupInfo.
        compositeDisposable=mGroupMemberPresenter.getCompositeDisposable();
        Toolbar toolbar = (Toolbar)findViewById(R.id.groupMemberToolbar);
        groupMemberView = (LinearLayout)findViewById(R.id.groupMembersView);
        groupMemberListCardView = (CardView) findViewById(R.id.cardView);
        groupTagListCardView = (CardView) findViewById(R.id.activity_group_member_cv_tags);
        exitCardView = (CardView) findViewById(R.id.exitGroupCardLayout);
        addMemberCardView = (CardView) findViewById(R.id.addMemberCardLayout);
        addNewGroupMemberImageButton = (ImageView) findViewById(R.id.addNewGroupMemberImageButton);
        refreshGroupMembersImageButton = (ImageView) findViewById(R.id.refreshGroup);
        imagePickerFloatingButton = (FloatingActionButton) findViewById(R.id.imagePickerFloatingButton);
        imageView = (ImageView) findViewById(R.id.imgView);
        txtView = (TextView) findViewById(R.id.textView);
        createTagLayout = (LinearLayout) findViewById(R.id.createTagLayout);
        groupMemberList = (RecyclerView) findViewById(R.id.groupMemberList);
        groupTagsList = (RecyclerView) findViewById(R.id.groupTagList);
        recyclerViewForMedia = (RecyclerView) findViewById(R.id.recycler_view_for_image);
        exitGroupTextView = (TextView) findViewById(R.id.activity_group_member_tv_group_exit);
        groupInfotextView = (TextView) findViewById(R.id.activity_group_member_tv_group_type);
        groupDescriptionTextView = (TextView) findViewById(R.id.activity_group_member_tv_group_description);
        companyInfoTextView = (TextView) findViewById(R.id.activity_group_member_tv_company_info);
        createdOnTextView = (TextView) findViewById(R.id.activity_group_member_tv_created_on);
        createdByTextView = (TextView) findViewById(R.id.activity_group_member_tv_created_by);
        aboutGroupInfoTextView = (TextView) findViewById(R.id.aboutGroupInfoTextView);
        titleTextView = (TextView) findViewById(R.id.groupTitleTextView);
        toolBarTextView = (TextView) toolbar.findViewById(R.id.toolbarTitleTextView);
        mediaCount=(TextView)findViewById(R.id.count_media);
        mediaTextView=(TextView)findViewById(R.id.media_text_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        mediaTextRelativeLayout=(RelativeLayout)findViewById(R.id.media_text_layout);
        exitOrDeleteGroupImageView = (ImageView)findViewById(R.id.group_member_exit_or_delete);
        createTagCardLayout = (CardView) findViewById(R.id.createTagCardLayout);
        mediaCardView=(CardView)findViewById(R.id.media_card_view);
        breadcrumbImageView = (ImageView) findViewById(R.id.image_view_breadcrumb);
        moreMembersRelativeLayout=(RelativeLayout)findViewById(R.id.moreMembersLayout);
        moreGroupMemberTextView = (TextView) findViewById(R.id.moreGroupMemberTextView);
        moreGroupMemberTagTextView = (TextView) findViewById(R.id.moreGroupTagListTextView);

        allImages = new ArrayList<String>();

        viewBelowAddMember = findViewById(R.id.view_below_add_member);

        createTagCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // modelGroup is only assigned further down in onCreate, but this listener reads it
                // at click time, after onCreate has finished.
                CreateTagFragment.showFragment(ActivityGroupMembers.this,modelGroup.getGroupId().toString(),false);
            }
        });



        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        groupMemberList.setLayoutManager(llm);

        LinearLayoutManager llmTags = new LinearLayoutManager(this);
        llmTags.setOrientation(LinearLayoutManager.VERTICAL);
        groupTagsList.setLayoutManager(llmTags);

        // The intent carries the group as JSON under "bundleModelGroup". Only its id is used; the
        // database copy then replaces it, so the screen always shows stored values. If parsing
        // throws, modelGroup stays null and the check below finishes the activity.
        String modelGroupJson = getIntent().getStringExtra("bundleModelGroup");
        try {
            modelGroup = objectMapper.readValue(modelGroupJson, ModelGroup.class);
            modelGroup = ORMQueries.getGroupById(modelGroup.getGroupId());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Covers both a parse failure and a group id that is no longer in the local database. The
        // return stops the rest of onCreate from running with a null group.
        if (modelGroup == null) {
            finish();
            return;
        }
        activityGroupMembersBinding.setGroupInfo(modelGroup);
        ModelGroupMember modelGroupMember = null;
        if (modelGroup != null) {
            // A null result means the logged-in user is not a member, and that picks hideGroupInfo
            // further down.
            modelGroupMember = ORMQueries.getGroupMemberById(modelGroup.getGroupId(), preferences.getLoggedInUserId());
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        refreshGroupMembersImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.GROUP_REFRESH_START));
                // Logs the start of the refresh to analytics, then asks the presenter to reload
                // the group.
                mGroupMemberPresenter.refreshGroupInfo(modelGroup);
            }
        });

        // Keeps both lists out of nested scrolling with the collapsing app bar, since each holds
        // only a short list of rows.
        groupMemberList.setNestedScrollingEnabled(false);
        groupTagsList.setNestedScrollingEnabled(false);
        // When the bar is fully collapsed the toolbar title replaces the large title, so the group
        // name stays visible. Both the expanded and intermediate states show the large title.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    toolBarTextView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.GONE);

                } else {
                    toolBarTextView.setVisibility(View.GONE);
                    titleTextView.setVisibility(View.VISIBLE);

                }
            }
        });

        // For a non-member, hideGroupInfo deletes the local group and starts the group list
        // screen.
        if(modelGroupMember!=null)
        showGroupInfo();
        else
            hideGroupInfo();

        /*---------------------------------------Code For Media Present In Group--------------------------------------*/

        Pair<ArrayList<BaseMediaInterface>, ArrayList<BaseMediaInterface>> mediaListPair = getAllMediaAnswerWithoutDocumentFromGroup(modelGroup.getGroupId());
        // first holds at most 12 image, video or audio items for the preview strip; second holds
        // every locally stored item for the gallery. The count badge uses the preview list, so a
        // group with 20 images shows 12.
        Collections.reverse(mediaListPair.first);
      if(It.isEmptyList(mediaListPair.first)){

          mediaCardView.setVisibility(View.GONE);
      }else {
          String mediaCountString=String.valueOf(mediaListPair.first.size());
          mediaCount.setText(mediaCountString);
          mediaCardView.setVisibility(View.VISIBLE);

      }
        // A reversed horizontal layout stacked from the end, used together with the reversed
        // preview list above.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerViewForMedia.setLayoutManager(linearLayoutManager);
        MediaInGroupMemberAdapter adapter=new MediaInGroupMemberAdapter(mediaListPair.first,modelGroup.getGroupId(),this);
        recyclerViewForMedia.setAdapter(adapter);
        recyclerViewForMedia.setHasFixedSize(true);
        muteNotifications = (Switch) findViewById(R.id.group_member_sw_mute_notification);


        mediaTextRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//Navigating media of the group to the gallery
                Intent intent = new Intent(getApplicationContext(),GalleryActivity.class);
                // The gallery gets the full uncapped list, including non-image items, not the
                // 12-item preview.
                intent.putExtra("mediaList",mediaListPair.second);
                intent.putExtra("toolBarTittle",modelGroup.getName());
                startActivity(intent);
            }
        });

        // The checked state is set before the listener is attached, so setting the initial value
        // does not trigger a save and a refresh event.
        muteNotifications.setChecked(modelGroup.isNotificationMute());
        muteNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flag is saved through the group DAO. On an SQLException the error is only
                // logged, and the refresh event is still posted. This screen receives that event
                // itself and rebuilds its views.
                modelGroup.setMuteNotifications(b);
                try {
                    ORMQueries.getGroupDao().createOrUpdate(modelGroup);
                } catch (SQLException e) {
                    e.printStackTrace();
                    LoggerUtils.logException(e);
                    LoggerUtils.log(Log.ERROR, getClass().getCanonicalName(), "unable to save instance of " + getClass().getCanonicalName() + " having value " + toString());
                }
                EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
                EventBus.getDefault().post(eventRefreshGroupMemberList);
            }

        });

        moreMembersRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllGroupMembersFragment allGroupMembersFragment=new AllGroupMembersFragment();
                Bundle args = new Bundle();
                args.putString("groupId", modelGroup.getGroupId().toString());
                allGroupMembersFragment.setArguments(args);
                // The fragment is added over the container with the back-stack name "back", so
                // onBackPressed pops it. commitAllowingStateLoss avoids an exception if the click
                // lands after state has been saved.
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right,R.anim.enter_from_right, R.anim.exit_to_right)
                        .add(R.id.frame_layout_fragment_container,allGroupMembersFragment)
                        .addToBackStack("back")
                        .commitAllowingStateLoss();
            }
        });
        // Runs after showGroupInfo, because showGroupInfo makes the add-member controls visible
        // for everyone and this method then hides them again for users who are not admins.
        changeViewAccordingToRules();
    }

    /**
     * Loads every member and the super admins of the group, then sets the add-member controls and
     * the exit card from the logged-in user's role. If that user has no membership row, nothing is
     * changed.
     */
    private void changeViewAccordingToRules() {
        final List<ModelGroupMember>groupMembers= ORMQueries.getAllGroupMembers(modelGroup.getGroupId());
       final List<ModelGroupMember>modelGroupSuperAdmin=SPOrmliteHelper.getInstance(ActivityGroupMembers.this).getGroupMembersWithRole(modelGroup,"SUPERADMIN");

        if(modelGroupMemberLoggedInUser==null){
            modelGroupMemberLoggedInUser=ORMQueries.getGroupMemberById(modelGroup.getGroupId(),ApplicationFile.getInstance().getPreferences().getLoggedInUserId());
        }
        if(It.isNotNull(modelGroupMemberLoggedInUser)){
            if(modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN")||modelGroupMemberLoggedInUser.getRole().equals("ADMIN")){

                // Both add-member entry points open ForwardActivity limited to contacts, with the
                // current members passed in as preselected entries. The choice comes back in
                // onActivityResult under FORWARD_ACTIVITY_REQUEST_CODE. groupMembers is captured
                // as it was when this method ran.
                addNewGroupMemberImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> modelTypesList = new ArrayList<String>();
                        modelTypesList.add("MODEL_CONTACT");
                        ForwardActivity.startForwardActivity(ActivityGroupMembers.this, modelTypesList, ForwardFragmentPresenter.getSelectedMemberListForContacts(getDummyModelContactsList(groupMembers),true), 1, true,true);
                    }


                });
                addMemberCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        arrayList.add("MODEL_CONTACT");
                        ForwardActivity.startForwardActivity(ActivityGroupMembers.this, arrayList,ForwardFragmentPresenter.getSelectedMemberListForContacts(getDummyModelContactsList(groupMembers),true), 1, true,true);
                    }

                });
                addMemberCardView.setVisibility(View.VISIBLE);
                addNewGroupMemberImageButton.setVisibility(View.VISIBLE);
                viewBelowAddMember.setVisibility(View.VISIBLE);
            }else{
                viewBelowAddMember.setVisibility(View.GONE);
                addMemberCardView.setVisibility(View.GONE);
                addNewGroupMemberImageButton.setVisibility(View.GONE);
            }
            // A super admin can leave only when they are the sole member, or when at least one
            // other super admin exists. Example: 1 super admin among 3 members gives INVISIBLE,
            // which keeps the card's space in the layout. Every other role always sees the exit
            // card.
            if(modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN")){
                if(modelGroupSuperAdmin.size()==1&&groupMembers.size()==1){
                    exitCardView.setVisibility(View.VISIBLE);
                }else if(modelGroupSuperAdmin.size()>1){
                    exitCardView.setVisibility(View.VISIBLE);
                }else {
                    exitCardView.setVisibility(View.INVISIBLE);
                }
            }  else {
                exitCardView.setVisibility(View.VISIBLE);
            }
            exitCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the last-super-admin rule at click time. With 1 super admin and 3
                    // members a toast is shown instead of the exit dialog.
                    if(modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN")&&groupMembers.size()>1&&modelGroupSuperAdmin.size()==1){
                        Toast.makeText(getApplicationContext(),R.string.not_allowed_to_leave,Toast.LENGTH_SHORT).show();
                    }else {
                        exitGroup();
                    }
                }

            });

        }
    }

    /**
     * Turns each member into a minimal ModelContact holding the group's company id, the member's
     * user name and their user id, so ForwardActivity can mark them as already selected. Returns
     * an empty list for null or empty input.
     */
    private ArrayList<ModelContact> getDummyModelContactsList(final List<ModelGroupMember> groupMembers) {
    ArrayList <ModelContact>list=new ArrayList<>();
    if(It.isNotEmptyList(groupMembers)){
        Iterator<ModelGroupMember>it=groupMembers.iterator();
        while(it.hasNext()){
            ModelGroupMember modelGroupMember=it.next();
            ModelContact modelContact=new ModelContact();
            modelContact.setCompanyId(modelGroup.getCompanyId());
            modelContact.setName(modelGroupMember.getUserName());
            modelContact.setUserId(modelGroupMember.getUserId());
            list.add(modelContact);
        }
    }

        return list;
    }

    /**
     * Asks for confirmation first. Only "yes" passes the group and the logged-in member to the
     * presenter's setExitGroup; "no" just closes the dialog.
     */
    public void exitGroup(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.are_you_sure_you_want_to_exit_group)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mGroupMemberPresenter.setExitGroup(modelGroup,modelGroupMemberLoggedInUser);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();

        alert.show();
    }
    /**
     * Walks every chat in the group that carries media and keeps only attachments with a local
     * uri. The first list gets image, video and audio items up to 12; the second gets every kept
     * item of any type. Example: 15 images and 2 PDFs give 12 preview items and 17 gallery items.
     * An SQLException leaves both lists empty.
     */
    private Pair< ArrayList<BaseMediaInterface>,ArrayList<BaseMediaInterface>> getAllMediaAnswerWithoutDocumentFromGroup(UUID mTargetId) {
        List<ModelChat> modelChatList = new ArrayList<>();
        ArrayList<BaseMediaInterface> mediaAnswerArrayList = new ArrayList<>();
        ArrayList<BaseMediaInterface> mediaAnswerForStatusAndGallery = new ArrayList<>();
        Pair<ArrayList<BaseMediaInterface>, ArrayList<BaseMediaInterface>> mediaListPair = new Pair<>(new ArrayList<BaseMediaInterface>(), new ArrayList<BaseMediaInterface>());
        try {
            modelChatList = ORMQueries.getAllMediaUsingGroupId(this, mTargetId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (It.isNotEmptyList(modelChatList)) {
            Iterator<ModelChat> chatIterator = modelChatList.iterator();
            while (chatIterator.hasNext()) {
                ModelChat modelChat = chatIterator.next();
                String senderName = ChatUtilities.getUserName(modelChat.getFromUserId(), modelChat.getSenderPhone(), modelChat.getSenderName());
                if (modelChat != null) {
                    ArrayList<MediaAnswer> modelMediaAnswers = modelChat.getMedia();
                    if (modelMediaAnswers != null) {
                        Iterator<MediaAnswer> it = modelMediaAnswers.iterator();
                        while (it.hasNext()) {
                            MediaAnswer mediaAnswer = it.next();
                            if (mediaAnswer != null) {
                                if (mediaAnswer.getLocalUri() != null) {
                                    BaseMediaObject baseMediaObject = new BaseMediaObject(mediaAnswer.getLocalMediaId(), mediaAnswer, senderName);
                                    // When the chat has a sender name, record the sender's userId on the media
                                    if (It.isNotEmpty(modelChat.getSenderName())) {
                                        mediaAnswer.setSenderId(modelChat.getFromUserId());
                                    }
                                    // Copies the chat's local timestamp onto each attachment so
                                    // the media carries the time it was sent.
                                    if (modelChat.getLocalTimestamp() != null) {
                                        mediaAnswer.setClientTimestamp(modelChat.getLocalTimestamp());
                                    }
                                    // The match is a substring test on the content type, so for
                                    // example "image/jpeg" or "video/mp4" qualifies, while
                                    // "application/pdf" does not.
                                    if (mediaAnswer.getContentType().contains("image") || mediaAnswer.getContentType().contains("video") || mediaAnswer.getContentType().contains("audio")) {
                                        // Adding Only 12 Media in media Preview
                                        if (mediaAnswerArrayList.size() < 12) {
                                            mediaAnswerArrayList.add(baseMediaObject);
                                        }

                                    }
                                    // This happens outside the type check and the cap, so every
                                    // locally available item reaches the gallery list.
                                    mediaAnswerForStatusAndGallery.add(baseMediaObject);
                                }
                            }
                        }

                    }

                }
            }
        }
        // The pair's lists are filled only after the walk finishes, so a caller never sees a
        // partly built list.
        mediaListPair.first.addAll(mediaAnswerArrayList);
        mediaListPair.second.addAll(mediaAnswerForStatusAndGallery);
        return mediaListPair;

    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
     // Fills this activity's @Inject fields, including mGroupMemberPresenter.
     activityComponent.inject(this);
    }

    /**
     * Fills the header, member preview, group type, company and about text, the image picker and
     * the "more" labels from modelGroup. It finishes with showHideManageTags. Callers must have
     * reloaded modelGroup first, as showGroupInfo does.
     */
    private void setUpGroupInfo() {

        toolBarTextView.setText(modelGroup.getName());
        titleTextView.setText(modelGroup.getName());

        modelGroupSuperAdmins = SPOrmliteHelper.getInstance(ActivityGroupMembers.this).getSuperAdminsOfGroup(modelGroup);
        modelGroupMemberLoggedInUser = SPOrmliteHelper.getInstance(ActivityGroupMembers.this).getLoggedInUserGroupMemberDetail(modelGroup, preferences.getLoggedInUserId());
        List<ModelGroupMember> modelGroupMemberForOnlyFour = SPOrmliteHelper.getInstance(ActivityGroupMembers.this).getOnlyFourGroupMembers(modelGroup);


        // The logged-in user is inserted at index 0 so they head the preview list passed to
        // AdapterGroupMember.
        modelGroupMemberForOnlyFour.add(0, modelGroupMemberLoggedInUser);
        // No membership row means the user has left or been removed, so the screen switches to the
        // removed state, which also leaves this screen.
        if (modelGroupMemberLoggedInUser == null) {
            hideGroupInfo();
            return;
        }
        //Initialize Adapter
        adapterGroupMember = new AdapterGroupMember(this, modelGroup, modelGroupMemberLoggedInUser, modelGroupMemberForOnlyFour,compositeDisposable);
        groupMemberList.setAdapter(adapterGroupMember);

        String loggedInUserRole = modelGroupMemberLoggedInUser.getRole();
        // Only admins and super admins get the FAB for changing the group picture. showImagePicker
        // also anchors it to the app bar.
        if (loggedInUserRole.equals("ADMIN") ||
                        loggedInUserRole.equals("SUPERADMIN")
        ) {
            showImagePicker();
        } else {
            hideImagePicker();
        }
        groupInfotextView.setText(modelGroup.getType());
        // Only the exact type "OPEN" counts as open. Any other type, including an unknown one,
        // gets the closed text and the lock icon.
        if (modelGroup.getType().equals("OPEN")) {
            groupInfotextView.setText(R.string.this_is_an_open_group);
            groupDescriptionTextView.setText(getString(R.string.group_info_open_type));
        } else {
            groupInfotextView.setText(R.string.this_is_a_closed_group);
            groupInfotextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_16dp, 0);
            groupDescriptionTextView.setText(getString(R.string.group_info_closed_type));
        }
        // The company line appears only when the group has a company id. A non-empty company name
        // is built into a sentence in code, with a Hindi sentence when the device language is "hi"
        // and English otherwise. Without a name, a string resource is shown instead.
        if(modelGroup.getCompanyId() != null){
            if(modelGroup.getCompanyName() != null && !modelGroup.getCompanyName().isEmpty()) {
                if (Locale.getDefault().getLanguage().equals("hi")) {
                    companyInfoTextView.setText("यह समूह "+modelGroup.getCompanyName()+" से संबंधित हैं");
                } else {
                    companyInfoTextView.setText("This group belongs to "+modelGroup.getCompanyName());
                }
            }else {
                companyInfoTextView.setText(R.string.company_group);
            }
            companyInfoTextView.setVisibility(View.VISIBLE);
        }else {
            companyInfoTextView.setVisibility(View.GONE);

        }
        // About text that is empty or only whitespace hides the row instead of showing a blank
        // line.
        if (modelGroup.getAbout() != null && ! modelGroup.getAbout().trim().isEmpty()){
            aboutGroupInfoTextView.setText(modelGroup.getAbout());
            aboutGroupInfoTextView.setVisibility(View.VISIBLE);
        } else aboutGroupInfoTextView.setVisibility(View.GONE);
        // Picked images come back through onActivityResult, where EasyImage passes them to
        // onImagePicked for upload.
        imagePickerFloatingButton.setOnClickListener(new OnClickListenerSelectImage(this, 0,"SQUARE"));
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), preferences.getLoggedInUserId().toString() + ".jpg"));
        // Both branches make the same call, with a text drawable made from the group name as the
        // placeholder for a missing or still-loading image.
        String groupUrl = modelGroup.getImageUrl();
        if (null != groupUrl && !groupUrl.isEmpty()) {
            loadProfileImageWithGlide(imageView, groupUrl, ImageHelper.getTextDrawable(modelGroup.getName()));
        } else {
          loadProfileImageWithGlide(imageView, groupUrl, ImageHelper.getTextDrawable(modelGroup.getName()));
        }

        int groupViewSize = (int) getResources().getDimension(R.dimen.group_member_cell_height);
        // The adapter has more than 4 items only when four members plus the prepended logged-in
        // user were loaded. The label then shows the total count minus those 5. Example: 9 members
        // shows "4 more", while exactly 5 hides the label and the breadcrumb.
        if (groupMemberList != null && groupMemberList.getAdapter() != null && groupMemberList.getAdapter().getItemCount() > 4) {
            long moreGroupMemberCount = SPOrmliteHelper.getInstance(ActivityGroupMembers.this).getCountOfGroupMembers(modelGroup);
            if (moreGroupMemberCount == 5) {
                moreGroupMemberTextView.setVisibility(View.GONE);
                breadcrumbImageView.setVisibility(View.GONE);
            } else {
                moreGroupMemberTextView.setText(moreGroupMemberCount - 5 + " more");
                moreGroupMemberTextView.setVisibility(View.VISIBLE);
                breadcrumbImageView.setVisibility(View.VISIBLE);
            }


        } else {
            moreGroupMemberTextView.setVisibility(View.GONE);
            breadcrumbImageView.setVisibility(View.GONE);
        }


        // On the first call no tag adapter has been set yet, because showHideManageTags runs only
        // after this check. Later refreshes see the adapter from the previous call.
        if (groupTagsList != null && groupTagsList.getAdapter() != null && groupTagsList.getAdapter().getItemCount() > 4) {

            moreGroupMemberTagTextView.setVisibility(View.VISIBLE);
            UtilitiesView.setListViewHeightBasedOnItems(groupTagsList, groupMemberView, groupTagListCardView, groupViewSize);

        } else {
            moreGroupMemberTagTextView.setVisibility(View.GONE);
        }
        showHideManageTags();
    }

    /**
     * Always makes the view visible, then loads through Glide with the application context, so the
     * request is not tied to this activity's lifecycle. DATA caching stores the original
     * downloaded bytes. dontTransform and dontAnimate show the image unscaled by transformation
     * and without a fade.
     */
    private void loadProfileImageWithGlide(ImageView imageView, String url, Drawable placeHolder) {

        imageView.setVisibility(View.VISIBLE);
        GlideApp.with(ApplicationFile.getInstance())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .fitCenter()
                .dontTransform()
                .dontAnimate()
                .placeholder(placeHolder)
                .into(imageView);
    }

    /**
     * Reloads the group so the tag list is current after the tag screen returns. The tag list card
     * appears only for a SUPERADMIN whose group has at least one tag. The create-tag card appears
     * only for a super admin when UtilitiesArray.notBlank reports the tags blank, so at most one
     * of the two cards is visible for a super admin.
     */
    void showHideManageTags() {
        ModelGroup groupTemp = ORMQueries.getGroupById(modelGroup.getGroupId());
        if (modelGroupMemberLoggedInUser == null) {
            modelGroupMemberLoggedInUser = SPOrmliteHelper.getInstance(ActivityGroupMembers.this).getLoggedInUserGroupMemberDetail(modelGroup, preferences.getLoggedInUserId());
        }
        if (groupTemp != null && groupTemp.getTags() != null && groupTemp.getTags().size() > 0 && modelGroupMemberLoggedInUser != null && modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN")) {
            // Copies the tags into a new list for the adapter.
            ArrayList modelTagList = new ArrayList<>(groupTemp.getTags());
            adapterGroupTag = new AdapterGroupTag(ActivityGroupMembers.this, modelGroup, modelTagList);
            groupTagListCardView.setVisibility(View.VISIBLE);
            groupTagsList.setAdapter(adapterGroupTag);
            adapterGroupTag.notifyDataSetChanged();

        } else {

            groupTagListCardView.setVisibility(View.GONE);
        }

        if (modelGroupMemberLoggedInUser != null && modelGroupMemberLoggedInUser.isSuperAdmin() && !UtilitiesArray.notBlank(groupTemp.getTags())) {
            createTagCardLayout.setVisibility(View.VISIBLE);
        } else {
            createTagCardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events are delivered to the onEventMainThread handlers on the main thread only while the
        // screen is resumed. Events posted while it is paused are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    //Method to hide all group info fields when member is removed.
    public void hideGroupInfo() {
        memberRemovedState = true;
        groupMemberListCardView.setVisibility(View.GONE);
        addNewGroupMemberImageButton.setVisibility(View.GONE);
        activityGroupMembersBinding.groupInfoCardView.setVisibility(View.GONE);
        hideImagePicker();
        viewBelowAddMember.setVisibility(View.GONE);
        addMemberCardView.setVisibility(View.GONE);


        // The group type text is still set here, with the same open/closed rule as setUpGroupInfo.
        groupInfotextView.setText(modelGroup.getType());
        if (modelGroup.getType().equals("OPEN")) {
            groupInfotextView.setText(R.string.this_is_an_open_group);
            groupDescriptionTextView.setText(getString(R.string.group_info_open_type));
        } else {
            groupInfotextView.setText(R.string.this_is_a_closed_group);
            groupInfotextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_16dp, 0);
            groupDescriptionTextView.setText(getString(R.string.group_info_closed_type));
        }

        refreshGroupMembersImageButton.setVisibility(View.GONE);

        // Runs before modelGroup.delete() because it reloads the group by id from the database.
        showHideManageTags();
        modelGroup.delete();
        Intent intent = new Intent(this, ActivityAssociatedUserAndGroupList.class);
        // CLEAR_TASK together with NEW_TASK leaves the group list as the only activity, so back
        // cannot return to a group the user no longer belongs to.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //Method to show all group info fields when member is added.
    public void showGroupInfo() {
        // Reloads the group so setUpGroupInfo and showHideManageTags read current data. It then
        // resets every view that hideGroupInfo hid, and resets the exit label and icon.
        modelGroup = ORMQueries.getGroupById(modelGroup.getGroupId());
        memberRemovedState = false;
        groupMemberListCardView.setVisibility(View.VISIBLE);
        addNewGroupMemberImageButton.setVisibility(View.VISIBLE);
        imagePickerFloatingButton.setVisibility(View.VISIBLE);
        activityGroupMembersBinding.groupInfoCardView.setVisibility(View.VISIBLE);
        groupMemberList.setVisibility(View.VISIBLE);
        viewBelowAddMember.setVisibility(View.VISIBLE);
        addMemberCardView.setVisibility(View.VISIBLE);
        exitGroupTextView.setText(R.string.exit_group);
        exitOrDeleteGroupImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_exit_to_app_24dp));
        setUpGroupInfo();

    }

    /**
     * Rebuilds the whole screen. showGroupInfo creates a new member adapter,
     * changeViewAccordingToRules then re-applies the role limits, and the "more members" label is
     * recomputed with the same count minus 5 rule as setUpGroupInfo.
     */
    public void onEventMainThread(EventRefreshGroupMemberList event) {
        Log.d("Refreshing group Screen", "Refreshing Group Screen");
        showGroupInfo();
        changeViewAccordingToRules();
        adapterGroupMember.notifyDataSetChanged();
        if (groupMemberList != null && groupMemberList.getAdapter() != null && groupMemberList.getAdapter().getItemCount() > 4) {
            long moreGroupMemberCount = SPOrmliteHelper.getInstance(ActivityGroupMembers.this).getCountOfGroupMembers(modelGroup);
            if (moreGroupMemberCount == 5) {
                moreGroupMemberTextView.setVisibility(View.GONE);
                breadcrumbImageView.setVisibility(View.GONE);
            } else {
                moreGroupMemberTextView.setText(moreGroupMemberCount - 5 + " more");
                moreGroupMemberTextView.setVisibility(View.VISIBLE);
                breadcrumbImageView.setVisibility(View.VISIBLE);
            }


        } else {
            moreGroupMemberTextView.setVisibility(View.GONE);
            breadcrumbImageView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns here, before either the request-code switch or
        // EasyImage runs.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case ForwardActivity.FORWARD_ACTIVITY_REQUEST_CODE:
                // Existing members come back flagged cannot-remove and are dropped by
                // getNewMembersOnly. Only the first remaining entry is handed to the presenter's
                // setGroupMembersList. The early return skips EasyImage; an empty selection
                // instead breaks out of the switch and falls through to it.
                List<SelectedMember> selectedMembers = (List<SelectedMember>) data.getSerializableExtra("SELECTED_MEMBERS");
                if (UtilitiesArray.notBlank(selectedMembers)) {
                    final List<SelectedMember> selectedModelContacts = getNewMembersOnly(selectedMembers);
                    if(It.isNotEmptyList(selectedModelContacts)){
                        SelectedMember selectedMember=selectedModelContacts.get(0);
                        mGroupMemberPresenter.setGroupMembersList(modelGroup,selectedMember);
                    }
                    return;
                }
                break;

            case AppConstants.TAG_UPDATE_REQUEST_CODE:
                // Re-evaluates the tag cards after the tag screen returns, then control continues
                // to EasyImage like any other code.
                showHideManageTags();
                break;


        }
        // Request codes not handled above go to EasyImage. A picked file is uploaded in the
        // background and shown right away from the local path, without waiting for the upload to
        // finish.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                //Handle the image
                String imagePath = imageFile.getAbsolutePath();
                uploadImageStart(imagePath, modelGroup.getGroupId().toString());
                loadProfileImageWithGlide(imageView,imageFile.getAbsolutePath(), ImageHelper.getTextDrawable(modelGroup.getName()));
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                //Some error handling
                UtilitiesView.showToastWithId(R.string.some_error_occurred);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onMultipleImagesPicked(ArrayList<File> imageFiles, int type) {
            }
        });
    }

    /**
     * Keeps only the entries whose cannot-remove flag is false. Example: 3 preselected existing
     * members plus 2 new picks gives a list of 2. Returns an empty list for null or empty input.
     */
    private List<SelectedMember> getNewMembersOnly(List<SelectedMember> selectedMembers) {
        List<SelectedMember> selectedMemberList = new ArrayList<>();
        if (It.isNotEmptyList(selectedMembers)) {
            Iterator<SelectedMember> it = selectedMembers.iterator();
            while (it.hasNext()) {
                SelectedMember selectedMember = it.next();
                if (It.isFalse(selectedMember.isCannotRemove())) {
                    selectedMemberList.add(selectedMember);
                }
            }
        }
        return selectedMemberList;
    }

    private void uploadImageStart(String imagePath, final String groupUuId) {
        // The upload runs as a background job on the application's JobManager, identified by the
        // group id string.
        GroupImageUploadJob groupImageUploadJob = new GroupImageUploadJob(imagePath, groupUuId);
        ApplicationFile.getInstance().getJobManager().addJobInBackground(groupImageUploadJob);
    }


    public void onEventMainThread(EventMemberAdded added) {
        // Reacts only when the logged-in user was added to this very group, and only if the screen
        // is currently in the removed state.
        if(added.getGroupId().equals(modelGroup.getGroupId()) && added.getMemberId().equals(preferences.getLoggedInUserId())) {
            if (memberRemovedState) {
            showGroupInfo();
            }
        }
    }

    /**
     * Sets the event's url on the in-memory group, which is not saved here, and reloads the header
     * image. Both branches make the same call, with the group-name placeholder.
     */
    public void onEventMainThread(EventProfilePhotoChanged event) {
        if (It.isNotNull(modelGroup)) {
            modelGroup.setImageUrl(event.url);
            if (It.isNotEmpty(modelGroup.getImageUrl())) {
                loadProfileImageWithGlide(imageView, modelGroup.getImageUrl(), ImageHelper.getTextDrawable(modelGroup.getName()));
            } else {
                loadProfileImageWithGlide(imageView, modelGroup.getImageUrl(), ImageHelper.getTextDrawable(modelGroup.getName()));
            }
        }

    }


    public void onEventMainThread(EventMemberRemoved removed) {
        // Only the logged-in user's removal from this group switches the screen to the removed
        // state.
        if(removed.getGroupId().equals(modelGroup.getGroupId()) && removed.getMemberId().equals(preferences.getLoggedInUserId())) {
            hideGroupInfo();
        }
    }
    /**
     * Clearing the behavior and the anchor stops the CoordinatorLayout from moving the FAB or
     * changing its visibility with the app bar, so GONE stays in effect.
     */
    public void hideImagePicker(){
        // To Hide Fab
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) imagePickerFloatingButton.getLayoutParams();
        p.setBehavior(null); //should disable default animations
        p.setAnchorId(View.NO_ID);
        imagePickerFloatingButton.setLayoutParams(p);
        imagePickerFloatingButton.setVisibility(View.GONE);
    }

    public void showImagePicker(){
        CoordinatorLayout.LayoutParams p1 = (CoordinatorLayout.LayoutParams) imagePickerFloatingButton.getLayoutParams();
        p1.setBehavior(null); //should disable default animations
        // Re-anchors the FAB to the app bar so it sits on the header edge. Its behavior stays
        // cleared, so the FAB is not shown or hidden automatically as the bar collapses.
        p1.setAnchorId(R.id.app_bar);
        imagePickerFloatingButton.setLayoutParams(p1);
        imagePickerFloatingButton.setVisibility(View.VISIBLE);
    }

    /*---------------------------------IGroupMembersListView methods------------------------------------*/


    @Override
    public void filterList(String newText, ArrayAdapter adapter) {

        // Filters the stored friends by a case-insensitive substring of their user name; an empty
        // query matches every friend. When nothing matches, the adapter gets the full friend list
        // through refreshList instead of becoming empty.
        ArrayList<ModelContact> contactArrayList = (ArrayList<ModelContact>) ORMQueries.getFriends();
        ArrayList<ModelContact> contactSearchArrayList = new ArrayList<>();
        for (ModelContact contact : contactArrayList) {
            if (contact.getUserName().toLowerCase().contains(newText.toLowerCase())) {
                contactSearchArrayList.add(contact);
            }
        }

        if (contactSearchArrayList.size() > 0) {
            adapter.clear();
            adapter.addAll(contactSearchArrayList);
            adapter.notifyDataSetChanged();
        } else {

            refreshList(adapter);
        }

    }

    @Override
    public void refreshList(ArrayAdapter adapter) {
        ArrayList<ModelContact> friends = (ArrayList<ModelContact>) ORMQueries.getFriends();
        adapter.clear();
        adapter.addAll(friends);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSpinnerItemClick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
        // The clicked row is read from the ListView's adapter by position. A contact who already
        // has a membership row in this group gets an "already exists" toast. Anyone else is sent
        // to the presenter to be added.
        spinnerFragment.dismiss();
        ListView listView1 = (ListView) parent;
        ModelContact modelContact = (ModelContact) listView1.getAdapter().getItem(position);


        if (ORMQueries.getGroupMemberById(modelGroup.getGroupId(), modelContact.getUserId()) != null) {
            Toast.makeText(getApplicationContext(), R.string.already_exists, Toast.LENGTH_SHORT).show();
            return;
        }

        mGroupMemberPresenter.addNewGroupMember(modelGroup,modelContact);

    }


    @Override
    public void showToastMessage(String reason) {
        showToast(reason);
    }

    @Override
    public void setResults(Intent data) {
        // Marks this activity's result as OK with the presenter's data, so the caller receives it
        // when this screen finishes.
        setResult(RESULT_OK, data);
    }

    @Override
    public void hideGroupInfos() {
        // Lets the presenter trigger the removed state, which also deletes the local group and
        // leaves this screen.
        hideGroupInfo();
    }

    @Override
    public String getScreenName() {
        // Reports the class TAG constant as this screen's name.
        return TAG;
    }
}

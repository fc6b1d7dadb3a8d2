package com.callevik.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.Events.EventRefreshDirectory;
import com.callevik.android.FilePickerUtils.DefaultCallback;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.FilePickerUtils.FilePickerHelper;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.FirstFieldConfigurationJob;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceMediaApi;
import com.callevik.android.adapters.AdapterChatListViewPager;
import com.callevik.android.adapters.AdapterSlidingMenuGroupUserList;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.Action;
import com.callevik.android.forwardMessage.ForwardActivity;
import com.callevik.android.forwardMessage.SelectedForwardActivity;
import com.callevik.android.forwardMessage.SelectedMember;
import com.callevik.android.models.ChatBubbleOption;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelPoll;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.ui.ShowResultActivity;
import com.callevik.android.ui.comments.CommentsActivity;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.models.TimeLineTab;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.chat.TimeLineActivityInterface;
import com.callevik.android.ui.chat.searchfilter.SearchFilterFragment;
import com.callevik.android.ui.form.ParentFieldInterface;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.mediafragment.MediaFragment;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * The chat screen of a group ("groupId") or of one contact ("infoContact"). Its pages come from
 * ActivityChatScreenPresenter (timeline, created and assigned tasks, one per media directory) via
 * AdapterChatListViewPager; a group also gets the side drawer of forms, trackers, directories,
 * payments and settings. Attachments picked from the timeline return here and are sent to the chat.
 */
public class ActivityChatScreen extends CallevikActivity implements IActivityChatScreenView,
        TimeLineActivityInterface, SearchFilterFragment.SearchFilterListener {

    private static final String TAG = "ActivityChatScreen";
    private static final int REQUEST_LOCATION = 1000;
    private static final int REQUEST_PICK_VIDEO = 7466;
    private static final int REQUEST_PICK_AUDIO = 7467;
    private static final int REQUEST_FORWARD = 920;

    /** The chat whose FORWARD option opened the forward picker, sent on once members are chosen. */
    private ModelChat forwardedChat;

    /**
     * Mode of the chats composed now: "CHAT", "TOPIC" or "BROADCAST", set by the timeline.
     */
    public static String chatMode = "CHAT";

    @Inject
    ActivityChatScreenPresenter<IActivityChatScreenView> activityChatScreenPresenter;

    public ModelGroup modelGroup;
    public ModelContact modelContact;
    public ModelGroupMember modelGroupMemberLoggedInUser;
    public Toolbar toolBar;
    public ViewPager mViewPager;
    public ArrayList<TimeLineTab> timeLineTabs = new ArrayList<>();
    public List<ModelMediaDirectory> directoryResultList = new ArrayList<>();
    public Action curentAction;
    public boolean resetListViewLoader = true;

    private AdapterChatListViewPager adapterChatListViewPager;
    private SlidingTabLayout slidingTabLayout;
    private DrawerLayout drawerLayout;
    private AdapterSlidingMenuGroupUserList adapterSlidingMenu;

    /**
     * Opens a linked form over the answer it links to: the new answer starts from the linked
     * answer's values.
     */
    public static void handleLinkedFormSelect(ModelForm modelForm, UUID openedAnswerChatId, UUID answerId,
                                              ModelGroup modelGroup, ObjectMapper objectMapper, Preferences preferences) {
        Context context = ApplicationFile.getInstance().getForeGroundContext();
        if (!(context instanceof Activity) || modelForm == null || modelGroup == null) {
            return;
        }
        ModelFormAnswer linkedAnswer = ORMQueries.getModelFormAnswerWithId(answerId != null ? answerId : openedAnswerChatId);
        SubmitFormActivity.IntentBuilder intentBuilder = new SubmitFormActivity.IntentBuilder(SubmitFormActivity.FormOpenMode.CREATING_ANSWER,
                (Activity) context, modelGroup.getGroupId(), modelForm.getFormId());
        if (linkedAnswer != null && linkedAnswer.getAnswer() != null) {
            intentBuilder.setParentAnswer(objectMapper.convertValue(linkedAnswer.getAnswer(), HashMap.class));
        }
        SubmitFormActivity.navigateTo(intentBuilder);
    }

    /**
     * Text chats must hold more than blanks.
     */
    public static boolean validateChatText(String text) {
        return ChatUtilities.validateChatText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        toolBar = findViewById(R.id.toolbar);
        mViewPager = findViewById(R.id.view_pager);
        slidingTabLayout = findViewById(R.id.tabs);
        drawerLayout = findViewById(R.id.drawer_layout);

        if (!readChatFromIntent()) {
            showToast(R.string.incomplete_information);
            finish();
            return;
        }
        setUpToolbar();
        setUpMediaDirectoryTabs();
        adapterChatListViewPager = new AdapterChatListViewPager(getSupportFragmentManager(), this, modelGroup,
                modelGroupMemberLoggedInUser, modelContact, getUuidExtra("chatId"),
                getIntent().getBooleanExtra("open_comments", false), objectMapper);
        mViewPager.setAdapter(adapterChatListViewPager);
        slidingTabLayout.setDistributeEvenly(false);
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.colorAccent);
            }
        });
        slidingTabLayout.setViewPager(mViewPager);
        slidingTabLayout.setVisibility(timeLineTabs.size() > 1 ? View.VISIBLE : View.GONE);
        setUpSlidingMenu();
        openRequestedDirectory();
        // Runs after the first layout, once the pager has created the timeline.
        mViewPager.post(this::handleSharedContent);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * @return false when neither a known group nor a contact was given
     */
    private boolean readChatFromIntent() {
        UUID groupId = getUuidExtra("groupId");
        if (groupId != null) {
            modelGroup = ORMQueries.getGroupById(groupId);
            if (modelGroup != null) {
                modelGroupMemberLoggedInUser = ORMQueries.getGroupMemberById(modelGroup.getGroupId(), preferences.getLoggedInUserId());
            }
            return modelGroup != null;
        }
        String contactJson = getIntent().getStringExtra("infoContact");
        if (contactJson != null) {
            try {
                modelContact = objectMapper.readValue(contactJson, ModelContact.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return modelContact != null;
    }

    /**
     * Notifications put ids as UUIDs, some callers as text.
     */
    private UUID getUuidExtra(String name) {
        Object value = getIntent().getSerializableExtra(name);
        if (value instanceof String) {
            return UUID.fromString((String) value);
        }
        return value instanceof UUID ? (UUID) value : null;
    }

    /**
     * The group's or contact's name and a second line (member count, or designation). Tapping it
     * opens the group's members or the contact's profile. The toolbar keeps its own menu, so the
     * pages can reach its items as soon as they exist.
     */
    private void setUpToolbar() {
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolBar.setNavigationOnClickListener(v -> onBackPressed());
        toolBar.inflateMenu(R.menu.chat_screen_menu);
        toolBar.setOnMenuItemClickListener(this::onToolbarItemClicked);
        if (modelGroup != null) {
            toolBar.setTitle(modelGroup.getName());
            toolBar.setSubtitle(ORMQueries.getAllGroupMembers(modelGroup.getGroupId()).size() + " members");
            toolBar.getMenu().findItem(R.id.menu_form_insights).setVisible(true);
        } else {
            toolBar.setTitle(It.isNotEmpty(modelContact.getName()) ? modelContact.getName() : modelContact.getUserName());
            toolBar.setSubtitle(modelContact.getDesignation());
        }
        toolBar.setOnClickListener(v -> {
            if (modelGroup != null) {
                AppIntents.openGroupMemberScreen(ActivityChatScreen.this, modelGroup);
            } else {
                UserProfileActivity.startUserProfileActivity(ActivityChatScreen.this, modelContact.getUserId().toString(), true);
            }
        });
    }

    /**
     * Group screens get the drawer whose first row is the group itself; one-to-one screens have
     * none. The rows are rebuilt whenever the drawer opens, since forms and directories change.
     */
    private void setUpSlidingMenu() {
        if (modelGroup == null || modelGroupMemberLoggedInUser == null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            return;
        }
        ListView slidingMenuList = findViewById(R.id.sliding_menu_list);
        View header = View.inflate(this, R.layout.tab_menu_associate_details_group, null);
        ((TextView) header.findViewById(R.id.textViewGroupName)).setText(modelGroup.getName());
        ImageHelper.loadRounedProfileImage(modelGroup.getName(), modelGroup.getImageUrl(), header.findViewById(R.id.associateImgVw), true);
        slidingMenuList.addHeaderView(header);
        adapterSlidingMenu = new AdapterSlidingMenuGroupUserList(this, modelGroup, slidingMenuList, drawerLayout, mViewPager);
        slidingMenuList.setAdapter(adapterSlidingMenu);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                adapterSlidingMenu.refreshList(modelGroup);
                adapterSlidingMenu.notifyDataSetChanged();
            }
        });
        if (getIntent().getBooleanExtra("openSlidingMenu", false)) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * A media notification names a directory; its page is shown.
     */
    private void openRequestedDirectory() {
        String directoryJson = getIntent().getStringExtra("directoryId");
        if (directoryJson == null) {
            return;
        }
        try {
            ModelMediaDirectory directory = objectMapper.readValue(directoryJson, ModelMediaDirectory.class);
            for (int i = 0; i < timeLineTabs.size(); i++) {
                Object associated = timeLineTabs.get(i).getAssociatedObject();
                if (associated instanceof ModelMediaDirectory
                        && It.isSame(((ModelMediaDirectory) associated).getDirectoryId(), directory.getDirectoryId())) {
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the pages in place (the pager adapter holds this same list) and the directory list
     * the drawer shows.
     */
    public void setUpMediaDirectoryTabs() {
        timeLineTabs.clear();
        timeLineTabs.addAll(activityChatScreenPresenter.getTimeLineTabsForGroup(modelGroup, modelGroupMemberLoggedInUser));
        directoryResultList = new ArrayList<>();
        for (TimeLineTab tab : timeLineTabs) {
            if (TimeLineTab.MEDIA_DIRECTORY_TAB.equals(tab.getTabType())) {
                directoryResultList.add((ModelMediaDirectory) tab.getAssociatedObject());
            }
        }
    }

    private void refreshDirectories() {
        if (modelGroup == null || adapterChatListViewPager == null) {
            return;
        }
        adapterChatListViewPager.refresh();
        slidingTabLayout.setViewPager(mViewPager);
        slidingTabLayout.setVisibility(timeLineTabs.size() > 1 ? View.VISIBLE : View.GONE);
        if (adapterSlidingMenu != null) {
            adapterSlidingMenu = new AdapterSlidingMenuGroupUserList(this, modelGroup, (ListView) findViewById(R.id.sliding_menu_list), drawerLayout, mViewPager);
            ((ListView) findViewById(R.id.sliding_menu_list)).setAdapter(adapterSlidingMenu);
        }
    }

    public void onEventMainThread(EventRefreshDirectory event) {
        refreshDirectories();
    }

    private boolean onToolbarItemClicked(MenuItem item) {
        int id = item.getItemId();
        ChatListFragment chatListFragment = getChatListFragment();
        if (id == R.id.menu_overflow) {
            drawerLayout.openDrawer(GravityCompat.END);
        } else if (id == R.id.button_filter && chatListFragment != null) {
            chatListFragment.showFilterPopUp();
        } else if (id == R.id.view_pager_toggle && chatListFragment != null) {
            chatListFragment.searchOnClick();
        } else if (id == R.id.toggle_list && getCurrentPage() instanceof MediaFragment) {
            MediaFragment mediaFragment = (MediaFragment) getCurrentPage();
            mediaFragment.setIsLayoutList(!mediaFragment.isLayoutList());
            mediaFragment.switchLayout();
        } else if (id == R.id.delete_Directory) {
            confirmDeleteDirectory();
        } else if (id == R.id.menu_form_insights) {
            ArrayList<ModelForm> forms = (ArrayList<ModelForm>) ORMQueries.getFormsForUser(modelGroupMemberLoggedInUser, modelGroup.getGroupId());
            SpinnerFragment.showOptionsList(forms, SpinnerFragment.SELECT_FORM_INSIGHTS, SpinnerFragment.SELECT_FORM_INSIGHTS, (parent, view, position, l, fragment) ->
                    AppIntents.openFormInsightsScreen(this, forms.get(position).getFormId(), modelGroup.getGroupId()));
        } else {
            return false;
        }
        return true;
    }

    private Fragment getCurrentPage() {
        if (adapterChatListViewPager == null || adapterChatListViewPager.getCount() == 0) {
            return null;
        }
        return (Fragment) adapterChatListViewPager.instantiateItem(mViewPager, mViewPager.getCurrentItem());
    }

    /**
     * Super admins may remove the shown directory from the group.
     */
    private void confirmDeleteDirectory() {
        TimeLineTab tab = timeLineTabs.get(mViewPager.getCurrentItem());
        if (!(tab.getAssociatedObject() instanceof ModelMediaDirectory)) {
            return;
        }
        final ModelMediaDirectory directory = (ModelMediaDirectory) tab.getAssociatedObject();
        new AlertDialog.Builder(this)
                .setTitle(directory.getName())
                .setPositiveButton(R.string.delete, (dialog, which) -> RetrofitFactory.handleRequest(
                        RetrofitFactory.getInstance().create(ServiceMediaApi.class).deleteMediaDirectory(modelGroup.getGroupId().toString(), directory.getDirectoryId()),
                        "", new CallBackSuccess() {
                            @Override
                            public void execute(SPResult result) {
                                try {
                                    ORMQueries.getMediaDirectoryDao().delete(directory);
                                } catch (java.sql.SQLException e) {
                                    e.printStackTrace();
                                }
                                mViewPager.setCurrentItem(0);
                                refreshDirectories();
                            }
                        }))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Lets the admin choose up to five fields of the form that chat bubbles show as its preview.
     */
    public void configureFormFirstFields(final ModelForm modelForm) {
        SpinnerFragment.showMultiSelectionList(activityChatScreenPresenter.getPreviewFieldsList(modelForm), modelForm.getPreviewFieldList(),
                getString(R.string.select_fileds_to_preview), "", new CallBackMultiSelectSpinner() {
                    @Override
                    public void selectedItems(ArrayList previewFieldsList) {
                        if (previewFieldsList.size() > 5) {
                            showToast(R.string.cannot_select_more_than_5_fields);
                            return;
                        }
                        modelForm.setPreviewFieldList(previewFieldsList);
                        modelForm.setSelectedForPreviewField(true);
                        try {
                            ORMQueries.getFormDao().createOrUpdate(modelForm);
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        }
                        FirstFieldConfigurationJob.startFirstFieldConfigurationJob(ApplicationFile.getInstance(), modelForm, false);
                    }
                });
    }

    public ChatListFragment getChatListFragment() {
        return adapterChatListViewPager != null ? adapterChatListViewPager.getChatListFragment() : null;
    }

    /**
     * The chat search's advanced filter, which form fields opened from it report to.
     */
    public ParentFieldInterface getmSearchFilterFragment() {
        ChatListFragment chatListFragment = getChatListFragment();
        return chatListFragment != null ? chatListFragment.mSearchFilterFragment : null;
    }

    @Override
    public void setFilterParameters(HashMap hashMap) {
        if (getChatListFragment() != null) {
            getChatListFragment().setFilterParameters(hashMap);
        }
    }

    /**
     * Called from the group refresh job, possibly off the main thread.
     */
    public void showNoNetworkMessage() {
        runOnUiThread(() -> showSnackBar(R.string.no_internet_connection));
    }

    @Override
    public AdapterChatListViewPager getAdapterChatListViewPager() {
        return adapterChatListViewPager;
    }

    @Override
    public SlidingTabLayout getSlidingTabLayout() {
        return slidingTabLayout;
    }

    @Override
    public void setFilterButtonVisiblityInToolbar(boolean isVisible) {
        MenuItem filterItem = toolBar.getMenu().findItem(R.id.button_filter);
        if (filterItem != null) {
            filterItem.setVisible(isVisible);
        }
    }

    @Override
    public void showProgressBar(String message) {
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Results of the timeline's attach options (started from this activity) are turned into chats;
     * fragment-started requests reach their fragments through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.RESULT_DIRECTORY_ADDED || requestCode == AppConstants.RESULT_DIRECTORY_IMPORTED) {
            if (resultCode == AppConstants.RESULT_DIRECTORY_ADDED || resultCode == AppConstants.RESULT_DIRECTORY_IMPORTED) {
                refreshDirectories();
            }
            return;
        }
        // Forwarding as from the gallery: picker (919), then the chosen members to confirm (920).
        if (requestCode == ForwardActivity.FORWARD_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK && data != null && forwardedChat != null) {
            SelectedForwardActivity.startSelectedForwardActivity(this, data.getStringArrayListExtra(ForwardActivity.OPEN_MODE_LIST),
                    data.getParcelableArrayListExtra(ForwardActivity.SELECTED_MEMBERS));
            return;
        }
        if (requestCode == REQUEST_FORWARD && data != null && data.getExtras() != null && forwardedChat != null) {
            ArrayList<SelectedMember> members = (ArrayList<SelectedMember>) data.getExtras().get(ForwardActivity.SELECTED_MEMBERS);
            if (data.getBooleanExtra("BACK_PRESSED", false)) {
                ForwardActivity.startForwardActivity(this, (ArrayList<String>) data.getExtras().get(ForwardActivity.OPEN_MODE_LIST), members, 5, false);
            } else {
                forwardChat(forwardedChat, members);
                forwardedChat = null;
            }
            return;
        }
        if (resultCode != RESULT_OK || getChatListFragment() == null) {
            return;
        }
        if (requestCode == REQUEST_LOCATION && data != null && data.getSerializableExtra("HashMap") != null) {
            sendChatOfType(AppConstants.LOCATION, toJson(data.getSerializableExtra("HashMap")));
        } else if (requestCode == AppConstants.CONTACT_REQUEST_CODE && data != null && data.getData() != null) {
            String contactJson = readSharedContact(data.getData());
            if (contactJson != null) {
                sendChatOfType(AppConstants.CONTACT, contactJson);
            }
        } else if (requestCode == FilePickerHelper.PICK_FILE && data != null) {
            openAttachmentScreen(pathsOf(FilePickerHelper.getFilePathFromBundle(data)));
        } else if ((requestCode == REQUEST_PICK_VIDEO || requestCode == REQUEST_PICK_AUDIO || requestCode == AppConstants.REQUEST_VIDEO_CAPTURE)
                && data != null && data.getData() != null) {
            openAttachmentScreen(pathsOf(UtilitiesFile.getFilePath(this, data.getData())));
        } else {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                    openAttachmentScreen(pathsOf(imageFile.getAbsolutePath()));
                }

                @Override
                public void onMultipleImagesPicked(ArrayList<File> imageFiles, int type) {
                    ArrayList<String> paths = new ArrayList<>();
                    for (File imageFile : imageFiles) {
                        paths.add(imageFile.getAbsolutePath());
                    }
                    openAttachmentScreen(paths);
                }

                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    showToast(R.string.some_error_occurred);
                }
            });
        }
    }

    /**
     * A bubble's long-press option (ContainerModelChatViewHolder shows them without a callback, so
     * the tap comes to the host activity).
     */
    @Override
    public void onSpinnerItemClick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
        Object item = parent.getAdapter().getItem(position);
        ModelChat modelChat = item instanceof ChatBubbleOption ? ORMQueries.getChatWithId(((ChatBubbleOption) item).getChatId()) : null;
        if (modelChat == null) {
            return;
        }
        String option = ((ChatBubbleOption) item).getOptionTitle();
        if (ChatBubbleOption.FORWARD.equals(option)) {
            forwardedChat = modelChat;
            ArrayList<String> entities = new ArrayList<>();
            entities.add("MODEL_GROUP");
            entities.add("MODEL_CONTACT");
            ForwardActivity.startForwardActivity(this, entities, null, 5, false);
        } else if (ChatBubbleOption.COMMENT.equals(option)) {
            CommentsActivity.startCommentsActivity(this, modelChat.getChatId());
        } else if (ChatBubbleOption.REPLY.equals(option) && getChatListFragment() != null) {
            getChatListFragment().openReplyWindow(modelChat);
        } else if (ChatBubbleOption.ENTITY_STATUS.equals(option)) {
            AppIntents.openChatStatusActivity(this, modelChat.getGroupId(), modelChat.getChatId());
        } else if (ChatBubbleOption.COPY.equals(option)) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(modelChat.getText(), modelChat.getText()));
        } else if (ChatBubbleOption.CALL.equals(option)) {
            AppIntents.call(this, modelChat.getSenderPhone());
        } else if (ChatBubbleOption.STOP.equals(option) && modelChat.getPoll() != null) {
            RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceChatApi.class).stopAPoll(modelChat.getPoll().getPollId().toString()), "", new CallBackSuccess() {
                @Override
                public void execute(SPResult response) {
                    ModelPoll modelPoll = objectMapper.convertValue(response.getResponse(), ModelPoll.class);
                    modelPoll.setStopPoll(true);
                    modelChat.setPoll(modelPoll);
                    ORMQueries.upsertModelChat(modelChat);
                }
            });
        } else if (ChatBubbleOption.SHOW_ALL_VOTES.equals(option) && modelChat.getPoll() != null) {
            RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceChatApi.class).getAllVotes(modelChat.getPoll().getPollId().toString()), R.string.text_loading_votes_details, new CallBackSuccess() {
                @Override
                public void execute(SPResult response) {
                    Intent intent = new Intent(ActivityChatScreen.this, ShowResultActivity.class);
                    intent.putStringArrayListExtra("votersList", objectMapper.convertValue(response.getResponse(), ArrayList.class));
                    startActivity(intent);
                }
            });
        }
    }

    /** Sends a copy of the chat (text, type, media) to each chosen group or contact. */
    private void forwardChat(ModelChat modelChat, ArrayList<SelectedMember> selectedMembers) {
        for (SelectedMember selectedMember : UtilitiesArray.emptyIfNull(selectedMembers)) {
            ModelChat copy;
            if ("MODEL_GROUP".equals(selectedMember.getEntityType())) {
                copy = ModelChat.getNewGroupModelChat(UUID.randomUUID(), preferences.getLoggedInUserId(), UUID.fromString(selectedMember.getEntityId()), modelChat.getText(), modelChat.getType());
                copy.setMode("CHAT");
            } else if ("MODEL_CONTACT".equals(selectedMember.getEntityType())) {
                copy = ModelChat.getNewOneToOneModelChat(UUID.randomUUID(), modelChat.getText(), UUID.fromString(selectedMember.getEntityId()), preferences.getLoggedInUserId(), modelChat.getType());
                copy.setMode("CHAT");
                copy.setCompanyId(preferences.getCompanyId());
            } else {
                continue;
            }
            copy.setMedia(modelChat.getMedia());
            ORMQueries.upsertModelChat(copy);
            ChatUtilities.sendChat(copy, false);
        }
        showToast(R.string.sending_message);
    }

    private ArrayList<String> pathsOf(String path) {
        ArrayList<String> paths = new ArrayList<>();
        if (It.isNotEmpty(path)) {
            paths.add(path);
        }
        return paths;
    }

    private String toJson(Object value) {
        try {
            return objectMapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picked files go to the attachment screen, which captions and sends them to this chat with
     * the text typed so far and the chosen recipients.
     */
    private void openAttachmentScreen(ArrayList<String> paths) {
        if (paths.isEmpty()) {
            return;
        }
        ArrayList<MediaAnswer> mediaAnswers = new ArrayList<>();
        for (String path : paths) {
            mediaAnswers.add(new MediaAnswer(path));
        }
        ChatListFragment chatListFragment = getChatListFragment();
        Intent intent = new Intent(this, ImageSelectionActivity.class);
        intent.putExtra("Images", toJson(mediaAnswers));
        intent.putExtra("text", chatListFragment.getChatMessageString() != null ? chatListFragment.getChatMessageString() : "");
        if (modelGroup != null) {
            intent.putExtra("groupId", toJson(modelGroup));
            intent.putExtra("selectedRecipients", toJson(chatListFragment.getSelectedRecipients()));
        } else {
            intent.putExtra("bundleModelContact", toJson(modelContact));
        }
        startActivity(intent);
    }

    private void sendChatOfType(String type, String text) {
        if (text == null) {
            return;
        }
        ChatListFragment chatListFragment = getChatListFragment();
        if (modelGroup != null) {
            ModelChat modelChat = ModelChat.getNewGroupModelChat(UUID.randomUUID(), preferences.getLoggedInUserId(), modelGroup.getGroupId(), text, type);
            modelChat.setMode(chatMode);
            modelChat.setParentChat(ChatListFragment.getParentChat());
            modelChat.setRecipients(chatListFragment.getSelectedRecipients());
            ChatListFragment.sendChatToServer(modelChat);
        } else {
            ModelChat modelChat = ModelChat.getNewOneToOneModelChat(UUID.randomUUID(), text, modelContact.getUserId(), preferences.getLoggedInUserId(), type);
            modelChat.setCompanyId(preferences.getCompanyId());
            modelChat.setMode("CHAT");
            modelChat.setParentChat(ChatListFragment.getParentChat());
            chatListFragment.sendChatToUser(modelChat, false);
        }
    }

    /**
     * The picked device contact as the JSON list a contact chat carries: name, numbers, e-mails and
     * addresses of the first (only) entry.
     */
    private String readSharedContact(Uri contactUri) {
        String contactId;
        String displayName;
        try (Cursor cursor = getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                showToast(R.string.no_contact_is_found);
                return null;
            }
            contactId = cursor.getString(0);
            displayName = cursor.getString(1) != null ? cursor.getString(1).trim() : "";
        }
        LinkedHashMap<String, Object> contact = new LinkedHashMap<>();
        int nameSplit = displayName.indexOf(' ');
        contact.put("firstName", nameSplit > 0 ? displayName.substring(0, nameSplit) : displayName);
        contact.put("lastName", nameSplit > 0 ? displayName.substring(nameSplit + 1) : "");
        contact.put("phoneList", readContactRows(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, contactId,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE));
        contact.put("emailList", readContactRows(ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.CONTACT_ID, contactId,
                ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.CommonDataKinds.Email.TYPE));
        ArrayList<HashMap<String, Object>> addressList = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                        ContactsContract.CommonDataKinds.StructuredPostal.CITY, ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                        ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY},
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=?", new String[]{contactId}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                HashMap<String, Object> address = new HashMap<>();
                address.put("label", cursor.getString(0));
                address.put("street", cursor.getString(1));
                address.put("city", cursor.getString(2));
                address.put("region", cursor.getString(3));
                address.put("country", cursor.getString(4));
                addressList.add(address);
            }
        }
        contact.put("addressList", addressList);
        ArrayList<Object> contacts = new ArrayList<>();
        contacts.add(contact);
        return toJson(contacts);
    }

    private ArrayList<HashMap<String, Object>> readContactRows(Uri uri, String contactIdColumn, String contactId, String valueColumn, String typeColumn) {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{valueColumn, typeColumn}, contactIdColumn + "=?", new String[]{contactId}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                row.put("value", cursor.getString(0));
                row.put("type1", cursor.getInt(1));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Content shared into the app (directly, or carried on through the home screen as
     * "redirected_intent") is sent here: files through the attachment screen, text into the
     * message box.
     */
    private void handleSharedContent() {
        Intent receivedIntent = getIntent().getParcelableExtra(AppConstants.BUNDLE_KEY_RECEIVE_INTENT);
        if (receivedIntent != null && receivedIntent.getParcelableExtra(AppConstants.REDIRECTED_INTENT) != null) {
            receivedIntent = receivedIntent.getParcelableExtra(AppConstants.REDIRECTED_INTENT);
        }
        if (receivedIntent == null || getChatListFragment() == null || getChatListFragment().oneToOneChatEditText == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (Intent.ACTION_SEND.equals(receivedIntent.getAction())) {
            Uri stream = receivedIntent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream != null) {
                paths.add(UtilitiesFile.getFilePath(this, stream));
            } else if (receivedIntent.getStringExtra(Intent.EXTRA_TEXT) != null) {
                getChatListFragment().oneToOneChatEditText.setText(receivedIntent.getStringExtra(Intent.EXTRA_TEXT));
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(receivedIntent.getAction())) {
            ArrayList<Parcelable> streams = receivedIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (streams != null) {
                for (Parcelable stream : streams) {
                    paths.add(UtilitiesFile.getFilePath(this, (Uri) stream));
                }
            }
        }
        // Shown once: the share must not be sent again when the screen is recreated.
        getIntent().removeExtra(AppConstants.BUNDLE_KEY_RECEIVE_INTENT);
        openAttachmentScreen(paths);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            setResult(AppConstants.REFRESH_LIST);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public String getScreenName() {
        return TAG;
    }
}

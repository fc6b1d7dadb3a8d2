/*
 * Shows a swipeable full-screen pager of chat media items, starting at the item the caller picked,
 * with a translucent toolbar that gives the item's name and time and offers actions to open, share
 * or forward the file. An injected presenter holds the shared state: the item list, the current
 * position, the group, user and answer ids, and the current MediaAnswer. The page-change listener,
 * the menu handlers and the event handler all read and update that state. Forwarding passes
 * through two selection screens via onActivityResult, then builds one chat per chosen group or
 * contact. A player view handed over by a fragment is paused on drag, pause and stop, and released
 * on destroy.
 */
package com.callevik.android.ui.media;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.birbit.android.jobqueue.JobManager;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jobs.SendChatJob;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.forwardMessage.ForwardActivity;
import com.callevik.android.forwardMessage.SelectedForwardActivity;
import com.callevik.android.forwardMessage.SelectedMember;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.media.fragments.GalleryAudioMediaFragment;
import com.callevik.android.ui.media.fragments.GalleryDocMediaFragment;
import com.callevik.android.ui.media.fragments.GalleryImageMediaFragment;
import com.callevik.android.ui.media.fragments.GalleryVideoMediaFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.code.ShareUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

/*
    Activity which shows media in full screen in a view pager.
     */

public class GalleryInFullScreenActivity extends CallevikActivity implements ContentClickListener, IGalleryInFullScreenView {
    /**
     * Also returned as the screen name by getScreenName.
     */
    private static final String TAG = "GalleryInFullScreenActivity";
    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.slides_view_pager)
    ViewPager mSlidesViewPager;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    /**
     * Built in setupViewPager from the presenter's list; the page listener asks it for the
     * fragment at the selected position.
     */
    GalleryViewPagerAdapter mGalleryViewPagerAdapter;
    /**
     * Set only by setUpRecyclerView; onStart refreshes it when it is non-null.
     */
    MediaAdapter mediaAdapter;
    @Inject
    GalleryInFullScreenPresenter<IGalleryInFullScreenView> galleryInFullScreenPresenter;
    /**
     * Captured in onPrepareOptionsMenu, so it stays null until the menu is first prepared; until
     * then the page listener and setVisiblityOfOpen change no visibility.
     */
    private Menu mMenu = null;
    /**
     * Holds the file chosen for forwarding between the forward action and the result from the
     * selection screen; cleared after sending.
     */
    private ArrayList<MediaAnswer> forwardedMediaList = null;
    private UtilitiesDateTime utilitiesDateTime = new UtilitiesDateTime();
    /**
     * Read by viewClicked to pick the toolbar's slide direction, flipped only by
     * setStatusBarVisiblity, and reset to true by makeToolbarTransparent.
     */
    private boolean isStatusBarVisible;

    /*--------------------------------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_media);
        // Must run after setContentView so the bound views exist, and before setSupportActionBar
        // reads mToolbar.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The presenter must read the intent extras first; the list building, ids and position
        // below all come from them.
        galleryInFullScreenPresenter.getDataFromIntent(getIntent());

        // Builds the list that setupViewPager and the empty check read, so it has to come before
        // both.
        galleryInFullScreenPresenter.getMediaListFromData();
        galleryInFullScreenPresenter.getMediaAnswer().getContentType().contains("application/pdf");

        // The pager is set up before the empty check; with an empty list the adapter simply has no
        // pages and the screen finishes right after.
        setupViewPager();

        if (It.isEmptyList(galleryInFullScreenPresenter.getBaseMediaInterfaceList())) {
            showToast(R.string.text_empty_media_error);
            finish();
            return;
        } else {

            // The position from the intent indexes the list directly, so it must lie within the
            // list's range or get throws.
            BaseMediaInterface baseMediaInterface = galleryInFullScreenPresenter.getBaseMediaInterfaceList().get(galleryInFullScreenPresenter.getPosition());
            galleryInFullScreenPresenter.setStartJobForChatStatusOpened(baseMediaInterface);
            // The title and subtitle for the starting item are set here directly rather than left
            // to the page listener.
            setUpNameAndTime(galleryInFullScreenPresenter.getBaseMediaInterfaceList().get(galleryInFullScreenPresenter.getPosition()));
            // Makes the presenter's current answer match the starting page, so the first
            // onCreateOptionsMenu decides menu visibility for that item.
            galleryInFullScreenPresenter.setMediaAnswer(galleryInFullScreenPresenter.getBaseMediaInterfaceList().get(galleryInFullScreenPresenter.getPosition()).getMediaAnswer());
        }


        // Status and navigation bar colours can only be set from API 21 on; older devices keep
        // their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        makeToolbarTransparent(mToolbar);


        // Registration happens only after the empty-list check, so an activity that finishes early
        // is never registered. The matching unregister happens in onDestroy, however the screen
        // ends.
        EventBus.getDefault().register(this);

    }

    /*--------------------------------------------------------------------------------------------------*/

    private void setupViewPager() {
        mGalleryViewPagerAdapter = new GalleryViewPagerAdapter(
                GalleryInFullScreenActivity.this,
                galleryInFullScreenPresenter.getBaseMediaInterfaceList(),
                GalleryInFullScreenActivity.this,
                galleryInFullScreenPresenter.getGroupId(),
                galleryInFullScreenPresenter.getUserId(),
                galleryInFullScreenPresenter.getAnswerId()
        );
        mSlidesViewPager.setAdapter(mGalleryViewPagerAdapter);
        // Keeps one page on each side of the current one alive.
        mSlidesViewPager.setOffscreenPageLimit(1);
        mSlidesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected fragment's type decides the menu: audio, image and video hide Open,
                // documents show it. In every matched case the presenter's current answer and the
                // toolbar text follow the page; any other fragment type leaves both unchanged.
                Fragment fragment = mGalleryViewPagerAdapter.getItem(position);
                if (fragment instanceof GalleryAudioMediaFragment) {
                    GalleryAudioMediaFragment galleryAudioMediaFragment = (GalleryAudioMediaFragment) fragment;
                    galleryInFullScreenPresenter.setMediaAnswer(galleryAudioMediaFragment.getBaseMediaInterface().getMediaAnswer());
                    setUpNameAndTime(galleryAudioMediaFragment.getBaseMediaInterface());
                    if (mMenu != null)
                        mMenu.findItem(R.id.open).setVisible(false);
                } else if (fragment instanceof GalleryImageMediaFragment) {
                    GalleryImageMediaFragment galleryImageMediaFragment = (GalleryImageMediaFragment) fragment;
                    galleryInFullScreenPresenter.setMediaAnswer(galleryImageMediaFragment.getBaseMediaInterface().getMediaAnswer());
                    setUpNameAndTime(galleryImageMediaFragment.getBaseMediaInterface());
                    if (mMenu != null)
                        mMenu.findItem(R.id.open).setVisible(false);
                } else if (fragment instanceof GalleryVideoMediaFragment) {
                    GalleryVideoMediaFragment galleryVideoMediaFragment = (GalleryVideoMediaFragment) fragment;
                    galleryInFullScreenPresenter.setMediaAnswer(galleryVideoMediaFragment.getBaseMediaInterface().getMediaAnswer());
                    setUpNameAndTime(galleryVideoMediaFragment.getBaseMediaInterface());
                    if (mMenu != null)
                        mMenu.findItem(R.id.open).setVisible(false);
                } else if (fragment instanceof GalleryDocMediaFragment) {
                    GalleryDocMediaFragment galleryDocMediaFragment = (GalleryDocMediaFragment) fragment;
                    galleryInFullScreenPresenter.setMediaAnswer(galleryDocMediaFragment.getBaseMediaInterface().getMediaAnswer());
                    setUpNameAndTime(galleryDocMediaFragment.getBaseMediaInterface());
                    if (mMenu != null)
                        mMenu.findItem(R.id.open).setVisible(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging toward another page pauses the registered player, so playback does not
                // go on while the user leaves it; setPlayWhenReady(false) pauses without
                // releasing.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (playerView != null) {
                        if (playerView.getPlayer() != null) {
                            playerView.getPlayer().setPlayWhenReady(false);

                        }
                    }
                }
            }
        });
        // Opens the pager at the item the caller picked; onCreate then sets the title and current
        // answer for that item itself.
        mSlidesViewPager.setCurrentItem(galleryInFullScreenPresenter.getPosition());
    }

    private void setUpNameAndTime(BaseMediaInterface baseMediaInterface) {
        String typeMedia = baseMediaInterface.getName();
        // The time stays 0 when the answer or its client timestamp is missing, and then no
        // subtitle is set, so the one from an earlier page stays in place.
        long time = 0L;
        if (It.isNotNull(baseMediaInterface.getMediaAnswer()) && It.isNotNull(baseMediaInterface.getMediaAnswer().getClientTimestamp()))
            time = baseMediaInterface.getMediaAnswer().getClientTimestamp();
        getSupportActionBar().setTitle(typeMedia);
        if (time != 0)
            getSupportActionBar().setSubtitle(UtilitiesDateTime.extractTimeFromDateTime(new Date(time)));
    }

    /*--------------------------------------------------------------------------------------------------*/

    /*
    method for loading menu on toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The Open item is kept in openButton so onPrepareOptionsMenu and the visibility rules
        // below can reach it.
        getMenuInflater().inflate(R.menu.menu_media, menu);
        openButton = menu.findItem(R.id.open);
        // Open is hidden when the content type contains audio, video or image, compared in lower
        // case, so "Video/MP4" or "image/png" hide it while "application/pdf" shows it; a missing
        // answer or type also shows it.
        if (galleryInFullScreenPresenter.getMediaAnswer() != null && It.isNotNull(galleryInFullScreenPresenter.getMediaAnswer().getContentType())) {
            if (It.isTrue(galleryInFullScreenPresenter.getMediaAnswer().getContentType().toLowerCase().contains("audio"))
                    || galleryInFullScreenPresenter.getMediaAnswer().getContentType().toLowerCase().contains("video") ||
                    galleryInFullScreenPresenter.getMediaAnswer().getContentType().toLowerCase().contains("image")) {
                openButton.setVisible(false);
            } else {
                openButton.setVisible(true);
            }
        } else {
            openButton.setVisible(true);
        }

        // Share and forward are offered only once the file exists locally, i.e. the current answer
        // has a local uri.
        if (galleryInFullScreenPresenter.getMediaAnswer() != null && galleryInFullScreenPresenter.getMediaAnswer().getLocalUri() != null) {
            menu.findItem(R.id.share).setVisible(true);
            menu.findItem(R.id.goto_button).setVisible(true);
        } else {
            menu.findItem(R.id.share).setVisible(false);
            menu.findItem(R.id.goto_button).setVisible(false);
        }

        return true;
    }

    /*--------------------------------------------------------------------------------------------------*/

    MenuItem openButton;

    /*--------------------------------------------------------------------------------------------------*/

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Runs each time the menu is about to be shown; keeping the menu lets later page changes
        // toggle Open.
        mMenu = menu;
        openButton = menu.findItem(R.id.open);

        // Recolours the Open title white with a span over its whole text.
        final SpannableString spannableString = new SpannableString(openButton.getTitle());
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, spannableString.length(), 0);
        openButton.setTitle(spannableString);
        return super.onPrepareOptionsMenu(menu);
    }

    /*--------------------------------------------------------------------------------------------------*/

    /*
    method for clicks of menu on toolbar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
                break;
            case R.id.open:
                // Opening needs the downloaded file; without a local uri a toast asks the user to
                // download it first.
                if (It.isNotNull(galleryInFullScreenPresenter.getMediaAnswer()) && It.isNotNull(galleryInFullScreenPresenter.getMediaAnswer().getLocalUri())) {
                    UtilitiesFile.openMedia(ApplicationFile.getInstance().getForeGroundContext(), galleryInFullScreenPresenter.getMediaAnswer());
                } else {
                    Toast.makeText(getApplicationContext(), R.string.please_download_the_media_to_open, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.goto_button:
                if (It.isNotNull(galleryInFullScreenPresenter.getMediaAnswer()) && It.isNotNull(galleryInFullScreenPresenter.getMediaAnswer().getLocalUri())) {
                    // Only the local uri is carried into a new MediaAnswer, and the list holds
                    // exactly this one item.
                    ArrayList<MediaAnswer> mediaAnswerList = new ArrayList<>();
                    String uri = galleryInFullScreenPresenter.getMediaAnswer().getLocalUri();
                    MediaAnswer temp = new MediaAnswer(uri);
                    mediaAnswerList.add(temp);
                    setForwardedMediaList(mediaAnswerList);
                    ArrayList<String> listOfEntities = new ArrayList<>();
                    // These entity type strings are the same ones forwardChat switches on when
                    // sending.
                    listOfEntities.add("MODEL_GROUP");
                    listOfEntities.add("MODEL_CONTACT");
                    // Selection continues in onActivityResult; the chosen file waits in
                    // forwardedMediaList.
                    ForwardActivity.startForwardActivity(this, listOfEntities, null, 5, false);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.please_download_the_media_to_share, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share:
                if (It.isNotNull(galleryInFullScreenPresenter.getMediaAnswer()) && It.isNotNull(galleryInFullScreenPresenter.getMediaAnswer().getLocalUri())) {
                    // The file is exposed through FileProvider with the authority "<package
                    // name>.provider", which has to match a provider declared in the manifest or
                    // getUriForFile throws.
                    File mediaFile = new File(galleryInFullScreenPresenter.getMediaAnswer().getLocalUri());
                    Uri uri = FileProvider.getUriForFile(GalleryInFullScreenActivity.this,
                            getApplicationContext().getPackageName() + ".provider", mediaFile);

                    // The MIME type is the "type" entry of the map from getFileContentType; the
                    // read-permission flag lets the receiving app open the content uri.
                    ShareUtil.builder(GalleryInFullScreenActivity.this.getActivityContext())
                            .setUri(uri)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setMimeType(UtilitiesFile.getFileContentType(mediaFile.getAbsolutePath()).get("type"))
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .createChooser();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.please_download_the_media_to_share, Toast.LENGTH_SHORT).show();
                }

                break;
        }
        // Reports every item as handled, including ids this switch does not match.
        return true;
    }

    /*--------------------------------------------------------------------------------------------------*/

    private ArrayList<MediaAnswer> getForwardedMediaList() {
        return forwardedMediaList;
    }

    private void setForwardedMediaList(ArrayList<MediaAnswer> forwardedMediaList) {
        this.forwardedMediaList = forwardedMediaList;
    }

    /*--------------------------------------------------------------------------------------------------*/

    /*
    method for onStop of activity lifecycle
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback when the screen is no longer visible; the player is kept for a later
        // resume.
        if (playerView != null) {
            if (playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses as well when the activity loses focus, for example when a dialog or another
        // window comes on top.
        if (playerView != null) {
            if (playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playerView != null) {
            if (playerView.getPlayer() != null) {
                // Stops and releases the player; playerView is cleared only when it had a player.
                playerView.getPlayer().stop();
                playerView.getPlayer().release();
                playerView = null;
            }
        }
    }

    /*--------------------------------------------------------------------------------------------------*/

    private void makeToolbarTransparent(Toolbar toolbar) {

        // Translucent background; the top padding of one status-bar height keeps the toolbar's
        // contents below the status bar, because the layout flags set below let the window draw
        // behind it.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent_dark));

        toolbar.setPadding(0, UtilitiesView.getStatusBarHeight(this), 0, 0);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        // LAYOUT_FULLSCREEN lets content run under the status bar, and LAYOUT_STABLE keeps the
        // insets steady as bars show and hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        isStatusBarVisible = true;
    }

    /*--------------------------------------------------------------------------------------------------*/

    /*
    method for setting the recycler view of the activity
    */
    private void setUpRecyclerView(RecyclerView mediaRecyclerView, ArrayList<BaseMediaInterface> mediaAnswerArrayList, int mPosition) {
        // Horizontal strip of thumbnails, scrolled to the given position, with an adapter that
        // gets the same ids the pager uses.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mediaRecyclerView.setLayoutManager(linearLayoutManager);
        mediaRecyclerView.scrollToPosition(mPosition);

        mediaAdapter = new MediaAdapter(mediaAnswerArrayList, this, galleryInFullScreenPresenter.getGroupId(), galleryInFullScreenPresenter.getUserId(), galleryInFullScreenPresenter.getAnswerId(), getApplicationContext());
        mediaRecyclerView.setAdapter(mediaAdapter);
    }

    /*--------------------------------------------------------------------------------------------------*/

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // Fills the @Inject presenter field; onCreate reads it, so injection must have happened by
        // then.
        activityComponent.inject(this);
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    /**
     * Method for get userName for a particular userId and particular groupId.
     *
     * @param groupId
     * @param userId
     * @return userName
     */

    public String getUserName(UUID groupId, UUID userId) {
        // Returns an empty string when groupId is null, no member row matches, or the query fails.
        String userName = "";
        if (It.isNotNull(groupId)) {
            try {
                // Takes the first member row that matches both the group and the user.
                ModelGroupMember groupMember = ORMQueries.getGroupMemberByIdQuery(groupId, userId).queryForFirst();
                if (groupMember != null) {
                    userName = groupMember.getUserName();
                }

            } catch (SQLException e) {
                userName = "";
                e.printStackTrace();
            }

        }
        return userName;
    }

    // Toggles the toolbar position when the media content is clicked
    @Override
    public boolean viewClicked(MediaAnswer mediaAnswer) {
        // When isStatusBarVisible is false the toolbar slides up by its own bottom edge, e.g. a
        // bottom of 200 px gives translationY -200; when true it slides back to 0. The flag is not
        // flipped here; the returned value is the state on entry.
        View decorView = getWindow().getDecorView();
        if (!isStatusBarVisible) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            mToolbar.animate().translationY(-mToolbar.getBottom())
                    .setInterpolator(new AccelerateInterpolator()).start();
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            mToolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        }
        return isStatusBarVisible;
    }

    @Override
    public void setMediaAnswer(MediaAnswer mediaAnswer) {
        // Keeps the presenter's current answer in step with what a fragment reports.
        galleryInFullScreenPresenter.setMediaAnswer(mediaAnswer);
    }

    @Override
    public GalleryInFullScreenPresenter getPresenter() {
        return galleryInFullScreenPresenter;
    }

    @Override
    public void setVisiblityOfOpen(boolean b) {
        // Has no effect until the menu has been prepared once.
        if (mMenu != null)
            mMenu.findItem(R.id.open).setVisible(b);
    }

    @Override
    public void setStatusBarVisiblity() {
        // Only flips the flag; viewClicked reads it on the next tap.
        isStatusBarVisible = !isStatusBarVisible;
    }


    // for player view
    PlayerView playerView = null;

    @Override
    public void playerView(PlayerView playerView) {
        // Only the latest player view is kept, so the pause and release steps act on that one
        // alone.
        this.playerView = playerView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the thumbnail strip when the screen comes back, if the strip was set up.
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*
    method for opening the GalleryInFullScreenActivity using starter method
     */
    public static void openMediaActivity(MediaAnswer mediaAnswer, UUID groupId, UUID userId, ArrayList<BaseMediaInterface> mediaAnswerArrayList, UUID answerId) {
        // Each value stays an empty string when its serialisation fails, so the receiver gets ""
        // for that extra.
        String mediaAnswerJson = "";
        String groupIdJson = "";
        String userIdJson = "";
        String answerIdJson = "";
        // Built from the foreground context but started from the application context; starting
        // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is added below.
        Intent intent = new Intent(ApplicationFile.getInstance().getForeGroundContext(), GalleryInFullScreenActivity.class);

        try {
            mediaAnswerJson = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(mediaAnswer);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        try {
            groupIdJson = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(groupId);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        try {
            userIdJson = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(userId);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        try {
            answerIdJson = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(answerId);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        intent.putExtra("mediaAnswer", mediaAnswerJson);
        intent.putExtra("groupId", groupIdJson);
        intent.putExtra("userId", userIdJson);
        // The list goes in as a Serializable extra, so every item in it must be serialisable at
        // runtime or starting the activity fails.
        intent.putExtra("mediaAnswersList", mediaAnswerArrayList);
        intent.putExtra("answerId", answerIdJson);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationFile.getInstance().getApplicationContext().startActivity(intent);
    }


    // Replaces the media item with the same unique id by the updated one (none if no item matches)
    public void onEventMainThread(GalleryEventBus galleryEventBus) {

        // EventBus calls onEventMainThread on the main thread, so the list is changed on the same
        // thread the pager uses.
        String uniqueId = galleryEventBus.getUniqueId();
        MediaAnswer mediaAnswer = galleryEventBus.getMediaAnswer();
        String name = galleryEventBus.getName();
        int i = -1;
        // The replacement is matched by unique id and only the first match is replaced; with ids
        // a, b, c and an event for b, index 1 is swapped.
        BaseMediaInterface baseMediaInterface = new BaseMediaObject(uniqueId, mediaAnswer, name);
        for (int index = 0; index < galleryInFullScreenPresenter.getBaseMediaInterfaceList().size(); index++) {
            if (galleryInFullScreenPresenter.getBaseMediaInterfaceList().get(index).getUniqueId().equals(baseMediaInterface.getUniqueId())) {
                i = index;
                break;
            }
        }

        // Media of other chats and answers is announced too; those events leave the list as it is.
        // Only the presenter's list changes here; the pager adapter is not notified in this method.
        if (i != -1)
            galleryInFullScreenPresenter.getBaseMediaInterfaceList().set(i, baseMediaInterface);

    }

    // Results of the forward selection screens
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, as after a plain cancel, is ignored.
        if (data != null) {
            switch (requestCode) {
                case SelectedForwardActivity.SELECTED_FORWARD_ACTIVITY_REQUEST_CODE: {
                    Bundle extras = data.getExtras();
                    // Extras are cast without checks; the selection screens must put these exact
                    // types under these keys.
                    ArrayList<SelectedMember> selectedMemberArrayList = (ArrayList<SelectedMember>) extras.get("SELECTED_MEMBERS");
                    ArrayList<String> entityArrayList = (ArrayList<String>) extras.get("OPEN_MODE_LIST");
                    Boolean backPressed = false;
                    // A missing BACK_PRESSED counts as false. When it is true the picker is
                    // reopened with the earlier selection, so the user returns to choosing instead
                    // of sending.
                    if (It.isTrue(It.isNotNull(extras.get("BACK_PRESSED")) ? (Boolean) extras.get("BACK_PRESSED") : backPressed)) {
                        ForwardActivity.startForwardActivity(this, entityArrayList, selectedMemberArrayList, 5, false);
                    } else {
                        // Sends to every chosen member, drops the held file, tells the user and
                        // closes the gallery.
                        forwardChat(selectedMemberArrayList, getForwardedMediaList());
                        setForwardedMediaList(null);
                        showToast(getString(R.string.sending_message));
                        finish();

                    }
                    break;
                }
                case ForwardActivity.FORWARD_ACTIVITY_REQUEST_CODE: {
                    // Only a confirmed pick moves on to the screen that shows the chosen members.
                    if (resultCode == RESULT_OK) {
                        Bundle extras = data.getExtras();
                        ArrayList<SelectedMember> selectedMemberArrayList = (ArrayList<SelectedMember>) extras.get("SELECTED_MEMBERS");
                        ArrayList<String> entityArrayList = (ArrayList<String>) extras.get("OPEN_MODE_LIST");
                        SelectedForwardActivity.startSelectedForwardActivity(this, entityArrayList, selectedMemberArrayList);
                    }

                    break;
                }
            }
        }
    }

    private void forwardChat(ArrayList<SelectedMember> selectedMembers, ArrayList<MediaAnswer> mediaAnswerList) {

        // One chat is built per member; entity types other than the two below are skipped.
        for (SelectedMember selectedMember : selectedMembers) {

            switch (selectedMember.getEntityType()) {
                case "MODEL_GROUP":
                    sendGroupChat(mediaAnswerList, selectedMember);
                    break;
                case "MODEL_CONTACT":
                    sendUserChat(false, mediaAnswerList, selectedMember);
                    break;
            }
        }
    }

    private void sendGroupChat(ArrayList<MediaAnswer> mediaAnswerList, SelectedMember selectedMember) {

        // The first item's content type sets the chat type and all items are attached as media;
        // the text is a single space. The entity id must be a UUID string or UUID.fromString
        // throws.
        ModelChat modelChat = createGroupModelChatObject(mediaAnswerList.get(0), UUID.fromString(selectedMember.getEntityId()), " ");
        modelChat.setMedia(mediaAnswerList);
        // Replaces the mode copied from the chat screen in createGroupModelChatObject with one
        // chosen for this group.
        setGroupChatMode(modelChat, selectedMember);
        ChatListFragment.sendChatToServer(modelChat);
    }

    /**
     * Method to create ModelChat for group
     *
     * @param groupId
     * @param message
     */
    private ModelChat createGroupModelChatObject(MediaAnswer mediaAnswer, UUID groupId, String message) {
        // A fresh random UUID is passed as the first argument to getNewGroupModelChat.
        UUID userId = UUID.randomUUID();
        String type;

        // Types are checked in the order image, video, audio, by case-sensitive substring:
        // "video/mp4" gives VIDEO and "application/pdf" falls through to FILE.
        if (mediaAnswer.getContentType().contains("image")) {
            type = "IMAGE";
        } else if (mediaAnswer.getContentType().contains("video")) {
            type = "VIDEO";
        } else if (mediaAnswer.getContentType().contains("audio")) {
            type = "AUDIO";
        } else {
            type = "FILE";
        }
        ModelChat modelChat = ModelChat.getNewGroupModelChat(userId, preferences.getLoggedInUserId(), groupId, message, type);
        // Mode and parent chat are read from static state of the chat screen and the chat list.
        modelChat.setMode(ActivityChatScreen.chatMode);
        modelChat.setParentChat(ChatListFragment.getParentChat());
        return modelChat;
    }

    private void setGroupChatMode(ModelChat modelChat, SelectedMember selectedMember) {

        // A closed group gives BROADCAST for an admin and TOPIC for other members; any other group
        // gives CHAT.
        if (It.isTrue(selectedMember.isCloseGroup())) {
            if (It.isTrue(selectedMember.isGroupAdmin())) {
                modelChat.setMode("BROADCAST");
            } else {
                modelChat.setMode("TOPIC");
            }
        } else {
            modelChat.setMode("CHAT");
        }
    }

    /**
     * Method for user chat if from contact.
     *
     * @param isNewContact boolean
     */
    public void sendUserChat(boolean isNewContact, ArrayList<MediaAnswer> mediaAnswerList, SelectedMember selectedMember) {

        ModelChat modelChat = createUserModelChatObject(mediaAnswerList.get(0), UUID.fromString(selectedMember.getEntityId()), " ");
        modelChat.setCompanyId(String.valueOf(selectedMember.getCompanyId()));
        modelChat.setMedia(mediaAnswerList);
        // Contact chats are always sent in CHAT mode.
        modelChat.setMode("CHAT");
        try {
            // A database failure while sending is only logged; the gallery still finishes
            // afterwards.
            sendChatToUser(modelChat, isNewContact, selectedMember);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to create ModelChat for user
     *
     * @param toUserId
     * @param message
     */
    private ModelChat createUserModelChatObject(MediaAnswer mediaAnswer, UUID toUserId, String message) {
        UUID id = UUID.randomUUID();
        String type;

        // Same type mapping as the group case, matched by case-sensitive substring.
        if (mediaAnswer.getContentType().contains("image")) {
            type = "IMAGE";
        } else if (mediaAnswer.getContentType().contains("video")) {
            type = "VIDEO";
        } else if (mediaAnswer.getContentType().contains("audio")) {
            type = "AUDIO";
        } else {
            type = "FILE";
        }

        // Uses a fresh random id and the logged-in user as sender.
        return ModelChat.getNewOneToOneModelChat(id, message, toUserId, preferences.getLoggedInUserId(), type);

    }


    /**
     * Method to send user chat and also to add if contact of that user is not available
     *
     * @param modelChat    ModelChat
     * @param isNewContact boolean
     */
    public void sendChatToUser(ModelChat modelChat, boolean isNewContact, SelectedMember selectedMember) throws SQLException {

        JobManager jobManager = ApplicationFile.getInstance().getJobManager();
        // Reuses the stored contact or creates and saves a new one.
        ModelContact modelContact = getModelContactToSendChat(modelChat, selectedMember);

        SendChatJob sendChatJob = new SendChatJob(modelChat, isNewContact);
        // To update the contact's last message info in db
        modelContact.setLatestMessageTimeStamp(modelChat.getLocalTimestamp());
        modelContact.setLastReceivedMessage(UtilitiesString.htmlToTextWithoutNewLine(UtilitiesString.cellContentInfo(modelChat, modelContact)).toString());

        try {
            // Contact update, notification and chat upsert share one try block, so a failure skips
            // the later steps; the send job below is queued in every case.
            SPOrmliteHelper.getInstance(this).getDaoContact().update(modelContact);
            UtilitiesNotification.updateContactCellInfoAndInitChatNotification(null, modelChat, false);
            ORMQueries.upsertModelChat(modelChat);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The job does the actual sending in the background through the shared job manager.
        jobManager.addJobInBackground(sendChatJob);
    }

    private ModelContact getModelContactToSendChat(ModelChat modelChat, SelectedMember selectedMember) {
        ModelContact modelContact = null;

        try {
            // A failed lookup leaves the contact null, which leads to creating a new one below.
            modelContact = ORMQueries.getFriendByUserId(modelChat.getToUserId());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (It.isNull(modelContact)) {
            // The new contact is a COLLEAGUE named after the chosen member, with the member's
            // company and the chat's text as its last message.
            modelContact = new ModelContact();
            modelContact.setUserId(modelChat.getToUserId());
            modelContact.setCompanyId(selectedMember.getCompanyId());
            modelContact.setLastReceivedMessage(modelChat.getText());
            modelContact.setName(selectedMember.getEntityName());
            modelContact.setType("COLLEAGUE");

            try {
                ORMQueries.upsertModelContact(modelContact);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return modelContact;
    }
}

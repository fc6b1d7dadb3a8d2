/*
 * Lets the user review a batch of chat attachments, caption each one, crop images, add or delete
 * items and then send them to a contact or a group. initData decodes the attachments, an opening
 * caption and the recipient from intent extras into mediaList. The pager adapter and the thumbnail
 * adapter both read that one list, so every change to it is followed by notifyDataSetChanged on
 * both. currentSelectedPos, lastSelectedPos and mediaAnswerObj track the shown item, and swipes,
 * thumbnail taps and deletions all pass through updateSelector. initData needs the adapters built
 * by initView, and initListener reads the userRole that initData sets.
 */
package com.callevik.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.callevik.android.FilePickerUtils.DefaultCallback;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.FilePickerUtils.FilePickerHelper;
import com.callevik.android.attachmentSelection.ImageSelectionClickListener;
import com.callevik.android.attachmentSelection.SelectAttachmentAdapter;
import com.callevik.android.attachmentSelection.SelectedAttachmentAdapterFragment;
import com.callevik.android.attachmentSelection.SendAttachmentOptionFragment;
import com.callevik.android.attachmentSelection.SendAttachmentOptionsListener;
import com.callevik.android.base.BaseActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.utils.AttachmentDialog;
import com.callevik.android.utils.CommonUtility;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Receives thumbnail taps, pager page changes and choices from the send-option sheet, all of which
 * act on the shared mediaList.
 */
public class ImageSelectionActivity  extends BaseActivity
        implements  ImageSelectionClickListener, ViewPager.OnPageChangeListener, SendAttachmentOptionsListener {

    /**
     * Also returned by getScreenName.
     */
    private static final String TAG       = "ImageSelectionActivity";
    /**
     * onActivityResult compares request codes in a fixed order: 1, 2, the crop code, this code,
     * the in-screen crop code, then the file-pick code. If this value matched an earlier code,
     * that earlier branch would handle the result instead.
     */
    public static final int     ADD_VIDEO = 7466;

    @BindView ( R.id.content_image_selection )
    View          contentView;
    @BindView ( R.id.edit_selection_caption )
    EditText      edtCaption;
    @BindView ( R.id.horizontal_recycler_view )
    RecyclerView  recyclerViewSelectAttachment;
    /**
     * Built in initView over the same mediaList as the pager adapter, so both show the same items
     * in the same order.
     */
    SelectAttachmentAdapter        selectAttachmentAdapter;
    SelectedAttachmentAdapterFragment selectedAttachmentAdapterFragment;
    @BindView ( R.id.selection_action_send )
    ImageView     actionSendImageView;
    @BindView ( R.id.image_pick_attachment )
    ImageView     imgPickAttachment;
    @BindView ( R.id.image_crop_selection )
    ImageButton   imgCrop;
    @BindView ( R.id.imageViewPager )
    public ViewPager viewPagerSliderSelectedAttachment;

    /**
     * Assigned only in the constructor, then cleared, appended to, replaced or trimmed in place.
     * Both adapters keep this exact reference, so assigning a new list here would leave them
     * showing stale data.
     */
    private ArrayList<MediaAnswer> mediaList ;
    private MediaAnswer mediaAnswerObj;
    /**
     * lastSelectedPos is the index whose selected flag updateSelector last set and must clear
     * next. currentSelectedPos is the pager page that crop, delete and in-screen crop results act
     * on.
     */
    private int lastSelectedPos = 0, currentSelectedPos = 0;
    private SendAttachmentOptionFragment sendAttachmentOptionFragment;
    private String initialChatText;
    private String selectedRecipients;
    private ModelGroup modelGroup;
    /**
     * Set only when a group was passed in. selectAttachment uses it to decide whether the
     * broadcast option appears.
     */
    public ModelGroupMember modelGroupMemberLoggedInUser;
    /**
     * Stays "user" for a contact chat. For a group it is the member's stored role, and it is
     * handed to the send-option sheet.
     */
    private String userRole;
    private ModelContact modelContact;
    private String actionType;

    /**
     * Gives the list and strings non-null values before any lifecycle callback reads them.
     */
    public ImageSelectionActivity () {
        mediaList=new ArrayList<>();
        actionType="";
        userRole="";
    }

    @Override protected int getContentView () { return R.layout.activity_image_selection; }

    @Override protected void initToolbar () {
        setSupportActionBar( (Toolbar) findViewById( R.id.toolbar ) );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setTitle(R.string.attachments );
    }

    /**
     * Both adapters wrap mediaList. The first item is selected only when the list is non-empty,
     * because updateSelector reads element 0 and its caption.
     */
    @Override
    protected void initView () {
        selectedAttachmentAdapterFragment =new SelectedAttachmentAdapterFragment( getSupportFragmentManager(), context, mediaList );
        viewPagerSliderSelectedAttachment.setAdapter( selectedAttachmentAdapterFragment );
        LinearLayoutManager layoutManager = new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL, false );
        recyclerViewSelectAttachment.setLayoutManager( layoutManager );
        selectAttachmentAdapter = new SelectAttachmentAdapter( getApplicationContext(), mediaList, this );
        recyclerViewSelectAttachment.setAdapter( selectAttachmentAdapter );
        if(UtilitiesArray.notBlank(mediaList))
             updateSelector( 0, this.mediaList.get( 0 ) );
    }

    @Override protected void getValues ( Bundle bundle ) {
        // intentionally left blank
    }

    /**
     * Reads every extra inside one try block. Any decode or lookup failure is only printed, and
     * the screen keeps whatever had been added to mediaList up to that point.
     */
    @Override
    protected void initData () {
        try {
            initialChatText="";
            // Without a "text" extra, the opening caption stays the empty string rather than null.
            if(getIntent().getStringExtra("text")!=null){
                initialChatText =getIntent().getStringExtra("text");
            }

            String value = getIntent().getStringExtra("Images");
            actionType= getIntent().getStringExtra("actionType");
            selectedRecipients = getIntent().getStringExtra( "selectedRecipients" );
            String groupStr = getIntent().getStringExtra("groupId");
            String userStr = getIntent().getStringExtra("bundleModelContact");
            // A contact extra takes precedence. The group extra is decoded only when no contact
            // was passed, so exactly one of modelContact and modelGroup is expected to be set.
            if(userStr!=null){
                modelContact=ApplicationFile.getInstance().getObjectMapper().readValue( userStr, ModelContact.class );
            }else{
                modelGroup = ApplicationFile.getInstance().getObjectMapper().readValue( groupStr, ModelGroup.class );
            }

            if(modelGroup!=null){
                // Looks up the logged-in user's membership in this group, which supplies the role
                // and, later, the admin check.
                modelGroupMemberLoggedInUser = ORMQueries.getGroupMemberById( modelGroup.getGroupId(), preferences.getLoggedInUserId() );
                userRole= modelGroupMemberLoggedInUser.getRole();
                System.out.println("user role: "+modelGroupMemberLoggedInUser.getRole());
            }else{
                userRole= "user";
            }
            ArrayList emps = ApplicationFile.getInstance().getObjectMapper().readValue( value, ArrayList.class );

            // Clearing first means a repeated call rebuilds the list instead of appending
            // duplicates.
            if(!mediaList.isEmpty()){
                mediaList.clear();
            }
            // The JSON array is read as generic maps, and each map is converted into a
            // MediaAnswer.
            for(HashMap map : (ArrayList<HashMap<String, Object>>)ApplicationFile.getInstance().getObjectMapper().readValue( value, ArrayList.class )){
                MediaAnswer medObj= ApplicationFile.getInstance().getObjectMapper()
                        .convertValue( map, MediaAnswer.class);
                mediaList.add(medObj);
            }
            // The opening text becomes the caption of the first attachment only. For example, text
            // "hi" with three images gives item 0 the caption "hi" and leaves items 1 and 2
            // unchanged.
            mediaList.get(0).setCaption(initialChatText);
            System.out.println("medialist size: "+mediaList.size());
            // lastSelectedPos is still 0 here, so the first item becomes the shown item and is
            // flagged as selected.
            mediaAnswerObj= mediaList.get( lastSelectedPos );
            mediaAnswerObj.setSelected( true );
            System.out.println("medialist type: "+mediaAnswerObj.getContentType());
            hideCropForParticularMedia();
            selectAttachmentAdapter.notifyDataSetChanged();
            selectedAttachmentAdapterFragment.notifyDataSetChanged();

        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Only ever shows the crop button, for content types containing "image". It never hides the
     * button.
     */
    private void hideCropForParticularMedia () {
        if(It.isNotNull( mediaAnswerObj ) && mediaAnswerObj.getContentType().contains("image")){
            imgCrop.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Returns null when the string is null, equals "null" in any letter case, or fails to parse.
     * Otherwise it parses a JSON array and replaces each element with the UUID parsed from its
     * string form, so a one-element array yields a list of one UUID.
     */
    private ArrayList getSelectedRecipients(String selectedRecipients){
        if(selectedRecipients!=null && It.isFalse(selectedRecipients.equalsIgnoreCase("null")))
        try {
            ArrayList uuids= ApplicationFile.getInstance()
                    .getObjectMapper().readValue( selectedRecipients, ArrayList.class);

            for(int i=0;i<uuids.size();i++){
                uuids.set( i, UUID.fromString( String.valueOf( uuids.get( i ) ) ));
            }

            return uuids;
        } catch ( IOException e ) {
            e.printStackTrace();
        }
            return null;
    }

    @Override
    protected void initListener () {

        // The sheet receives userRole, so initData must already have run for a group member's role
        // to reach it.
        sendAttachmentOptionFragment= SendAttachmentOptionFragment.newInstance( userRole );
        sendAttachmentOptionFragment.initListener( this );
        viewPagerSliderSelectedAttachment.addOnPageChangeListener( this );
        edtCaption.addTextChangedListener( new TextWatcher() {
            @Override public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {

            }

            @Override public void onTextChanged ( CharSequence s, int start, int before, int count ) {

            }

            // Writes to mediaAnswerObj, the shown item. updateSelector's setText also fires this
            // callback, which is why every caller points mediaAnswerObj at the new item before
            // calling updateSelector; otherwise the loaded caption would be written onto the
            // previous item.
            @Override public void afterTextChanged ( Editable editable ) {
                    mediaAnswerObj.setCaption( editable.toString() );
            }
        } );

        // debounce emits a click only after 750 ms pass with no further click, so a burst of taps
        // produces a single send. The button is disabled for the duration of the send, which also
        // makes deleteSelection ignore taps.
        RxView.clicks( actionSendImageView )
                .debounce(750,TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override public void call ( Void aVoid ) {
                        try {
                            actionSendImageView.setEnabled(false);
                            sendAttachmentToChat();
                        }catch ( Exception e ){
                            // If starting the send throws, the button is re-enabled so the user
                            // can try again.
                            actionSendImageView.setEnabled(true);
                            e.printStackTrace();
                        }
                    }
                } );
    }

    @Override
    protected void inject ( ActivityComponent activityComponent ) { activityComponent.inject( this ); }

    /**
     * Each matched request code with non-null data is handled in its own branch and returns. An
     * unmatched code or null data falls through to EasyImage.
     */
    @Override protected void onActivityResult ( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        System.out.println("request code:" + requestCode);
        if (data != null) {
            // audio
            if (requestCode == 1) {
                if (resultCode == RESULT_OK)
                {
                    String path = UtilitiesFile.getFilePath(ImageSelectionActivity.this, data.getData());

                    //it checks that audio recorded must not be greater than 100MB
                    if (new File( path ).length() > 100 * 1024 * 1024) {
                        UtilitiesView.showToastWithString(getString(R.string.audio_size_cannot_be_greater_than_25_MB));
                        return;
                    }

                    MediaAnswer  mediaAnswer = new MediaAnswer( path);
                    mediaList.add(mediaAnswer);
                    selectAttachmentAdapter.notifyDataSetChanged();
                    selectedAttachmentAdapterFragment.notifyDataSetChanged();
                }
                return;
            }
                // video
            else if (requestCode == 2) {
                if (resultCode == RESULT_OK)
                {
                    String path = UtilitiesFile.getFilePath(ImageSelectionActivity.this, data.getData());

                    //it checks that video recorded must not be greater than 100MB
                    if (new File( path ).length() > 100 * 1024 * 1024) {
                        UtilitiesView.showToastWithString(getString(R.string.video_size_too_large));
                        return;
                    }

                    MediaAnswer  mediaAnswer = new MediaAnswer( path);
                    mediaList.add(mediaAnswer);
                    selectAttachmentAdapter.notifyDataSetChanged();
                    selectedAttachmentAdapterFragment.notifyDataSetChanged();
                }
                return;
            }
            // crop image
            else if (requestCode == UCrop.REQUEST_CROP) {
                if (data == null)
                    return;
                final Uri resultUri = UCrop.getOutput( data );
                if (It.isNotNull( resultUri )) {
                    MediaAnswer  mediaAnswer = new MediaAnswer( resultUri.getPath());
                    mediaAnswer.setLocalUri( resultUri.getPath() );
                    mediaList.add(mediaAnswer);
                    // The cropped copy is appended at the end, the original is kept, and the
                    // selection flag stays on the current item.
                    mediaList.get(currentSelectedPos).setSelected( true );
                    selectAttachmentAdapter.notifyDataSetChanged();
                    selectedAttachmentAdapterFragment.notifyDataSetChanged();

                } else {
                    Toast.makeText( context, R.string.unable_to_perform_cropping, Toast.LENGTH_SHORT ).show();
                }
                return;
            }// recordVideo
            else if (requestCode == ADD_VIDEO) {
                if (resultCode == RESULT_OK) {
                    String  filepath = UtilitiesFile.getFilePath( ImageSelectionActivity.this, data.getData() );

                    long length = new File(filepath).length();

                    // Same limit as above: (1024*1024)*100 = 104,857,600 bytes.
                    if( length >(1024*1024)*100 ) {
                        UtilitiesView.showToastWithString( getString( R.string.video_size_too_large ) );
                        return;
                    }

                    MediaAnswer  mediaAnswer = new MediaAnswer( filepath);
                    mediaList.add(mediaAnswer);
                    mediaList.get(currentSelectedPos).setSelected( true );
                    selectAttachmentAdapter.notifyDataSetChanged();
                    selectedAttachmentAdapterFragment.notifyDataSetChanged();
                }
                return;

            } else if(requestCode== AppConstants.REQUEST_CROP_FROM_IMAGE_SELECTION){
                if (data == null)
                    return;
                Uri resultUri = UCrop.getOutput(data);
                if (It.isNotNull( resultUri )) {
                    MediaAnswer  mediaAnswer = new MediaAnswer( resultUri.getPath());
                    mediaAnswer.setLocalUri( resultUri.getPath() );
                    mediaAnswer.setCaption( mediaList.get(currentSelectedPos).getCaption() );
                    mediaList.set(currentSelectedPos, mediaAnswer);
                    mediaAnswerObj = mediaAnswer;
                    mediaList.get(currentSelectedPos).setSelected( true );
                    selectedAttachmentAdapterFragment.notifyDataSetChanged();
                    selectAttachmentAdapter.notifyDataSetChanged();

                }else {
                    Toast.makeText( context, R.string.unable_to_perform_cropping, Toast.LENGTH_SHORT ).show();
                }
                return;
            } else if(requestCode == FilePickerHelper.PICK_FILE) {
                if(resultCode == RESULT_OK  ) {

                    // The picked path becomes a new item at the end of the list.
                    String filePath = FilePickerHelper.getFilePathFromBundle( data );
                    UtilitiesFile.getFileContentType( filePath );
                    MediaAnswer  mediaAnswer = new MediaAnswer( filePath);
                    mediaList.add(mediaAnswer);
                    mediaList.get(currentSelectedPos).setSelected( true );
                    selectAttachmentAdapter.notifyDataSetChanged();
                    selectedAttachmentAdapterFragment.notifyDataSetChanged();
                }
                return;
            }
        }
        // A single pick or a camera picture is added to the list, as each of multiple picks is.
        EasyImage.handleActivityResult( requestCode, resultCode, data, ImageSelectionActivity.this, new  DefaultCallback() {
            @Override
            public void onImagePicked ( File imageFile, EasyImage.ImageSource source, int type ) {
                Log.e( "picked file---",imageFile.getAbsolutePath() );
                mediaList.add( new MediaAnswer( imageFile.getAbsolutePath() ) );
                selectedAttachmentAdapterFragment.notifyDataSetChanged();
                selectAttachmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMultipleImagesPicked ( ArrayList imageList, int type ) {
                // Each entry's toString() is used as the path for a new item.
                for ( Object imagePath : imageList ) {
                    MediaAnswer mediaAnswer = new MediaAnswer( imagePath.toString() );
                    mediaList.add( mediaAnswer );
                }
                selectedAttachmentAdapterFragment.notifyDataSetChanged();
                selectAttachmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCanceled ( EasyImage.ImageSource source, int type ) {
                super.onCanceled( source, type );
            }

            @Override
            public void onImagePickerError ( Exception e, EasyImage.ImageSource source, int type ) {
            }
        } );
    }



    @Override public boolean onOptionsItemSelected ( MenuItem item ) {
        // The toolbar up arrow closes the screen without sending anything.
        if ( item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    @OnClick ( R.id.image_pick_attachment )
    void pickAttachments () {
        hideKeyboard();
        selectAttachment();
    }

    /**
     * Ignored while a send is running. With one item left, the screen backs out instead of
     * emptying the list. Example: three items with current 2; the removal leaves size 2, current
     * equals size, so current steps back to 1. With current 0, the index stays 0 and now shows the
     * former item 1.
     */
    @OnClick ( R.id.image_delete_selection )
    void deleteSelection () {
        if ( !actionSendImageView.isEnabled() ) {
            return;
        }
        if ( mediaList.size() > 1 ) {
            mediaList.remove( currentSelectedPos );
            selectedAttachmentAdapterFragment.notifyDataSetChanged();
            selectAttachmentAdapter.notifyDataSetChanged();
            if ( currentSelectedPos == mediaList.size() ) {
                --currentSelectedPos;
                mediaList.get( currentSelectedPos ).setSelected( true );
                recyclerViewSelectAttachment.scrollToPosition( currentSelectedPos );
            } else {
                mediaList.get( currentSelectedPos ).setSelected( true );
                recyclerViewSelectAttachment.scrollToPosition( currentSelectedPos );
            }

            // The crop button is recomputed for the item that now occupies the current position.
            if(mediaList.get(currentSelectedPos).getContentType().contains("image")){
                imgCrop.setVisibility( View.VISIBLE );
            }else{
                imgCrop.setVisibility( View.GONE );
            }
            mediaAnswerObj = mediaList.get( currentSelectedPos );
            // lastSelectedPos may now equal the list size, which updateSelector handles by
            // clearing the last index instead.
            updateSelector( currentSelectedPos, mediaList.get( currentSelectedPos ) );

        } else {
            onBackPressed();
        }
    }

    /**
     * Opens the crop screen on the current item's local file, but only for content types
     * containing "image". Any other type shows a snackbar.
     */
    @OnClick( R.id.image_crop_selection )
    void cropSelection () {
        if (mediaList.get(currentSelectedPos).getContentType().contains("image")) {
            EasyImage.openUCrops(Uri.fromFile(new File(mediaList.get(currentSelectedPos).getLocalUri())), ImageSelectionActivity.this);
        } else {
            showSnackBar( contentView, getString( R.string.crop_only_for_image ), false );
        }
    }

    /**
     * Called from doInBackground, so it runs off the main thread. Items of type text/plain are
     * skipped. Each other item gets an absolute local path and a thumbnail, and is sent to the
     * contact if one is set, otherwise to the group with the parsed recipient list.
     */
    private void sendImageInBackground(){
        ArrayList<MediaAnswer> replyThreads= new ArrayList<MediaAnswer>();
        for ( MediaAnswer mediaAnswerObject : mediaList) {
            if (!mediaAnswerObject.getContentType().equals("text/plain")) {
                File castFile = new File( mediaAnswerObject.getLocalUri() );

                mediaAnswerObject.setLocalUri( castFile.getAbsolutePath() );

                mediaAnswerObject.setThumbnail(UtilitiesFile.getThumbnailForImage(castFile.getAbsolutePath()));

                replyThreads.add(mediaAnswerObject);

                String contentType;
                // The MIME type is mapped by substring, tested in order: image, video, audio. For
                // example, "video/mp4" gives VIDEO, and "application/pdf" matches none and gives
                // FILE.
                if(mediaAnswerObject.getContentType().contains("image")){
                    contentType= "IMAGE";
                } else if(mediaAnswerObject.getContentType().contains("video")) {
                    contentType= "VIDEO";
                } else if(mediaAnswerObject.getContentType().contains("audio")) {
                    contentType= "AUDIO";
                } else {
                    contentType= "FILE";
                }

                if(modelContact==null) {
                    ChatUtilities.attachImage( modelGroup, mediaAnswerObject, contentType, getSelectedRecipients(selectedRecipients) );
                }else {
                    ChatUtilities.attachImage( modelContact, mediaAnswerObject, contentType, preferences.getCompanyId() );
                }
            }
        }
    }

    /**
     * Shared by the send button and sendAsChat. Success closes the screen, and an error re-enables
     * the send button so the user can retry.
     */
    void sendAttachmentToChat(){
        new RxAsyncTask<>().execute( new RxAsyncTask.RxAsyncTaskApi() {
            @Override
            public void doInBackground() {
                sendImageInBackground();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                finish();
            }

            @Override
            public void onError( Throwable e ) {
                e.printStackTrace();
                actionSendImageView.setEnabled(true);
            }
        } );
    }


    /**
     * Options are listed in this order: document, camera, gallery, an optional broadcast, video,
     * audio. A group admin sees broadcast only while the list is empty, so an admin with no items
     * gets six options and everyone else gets five.
     */
    void selectAttachment(){
        ArrayList<String> mediaOptions=new ArrayList<>();

        mediaOptions.add(getString( R.string.document ));
        mediaOptions.add(getString( R.string.camera ));
        mediaOptions.add(getString( R.string.gallery ));
        if(It.isNotNull(modelGroupMemberLoggedInUser) && modelGroupMemberLoggedInUser.isAdmin()) {
            if( It.isNotEmptyList(mediaList)) {
                mediaOptions.add( getString( R.string.video ));
            } else {
                mediaOptions.add( getString( R.string.broadcast ));
                mediaOptions.add( getString( R.string.video ));
            }
        }else {
            mediaOptions.add(getString( R.string.video ));
        }
        mediaOptions.add(getString( R.string.audio ));
        AttachmentDialog.showDialog( ImageSelectionActivity.this, mediaOptions.toArray(new String[0]) );
    }

    /**
     * Action 1 is a thumbnail tap: it moves the pager and the selection. Action 2 opens the item's
     * local file in a viewer, unless its type is text/plain.
     */
    @Override
    public void imageSelected ( int position, int actionCode, View view ) {
        switch ( actionCode ) {
            case 1:
                // Changing the pager page also triggers onPageSelected for that page. Its second
                // updateSelector call then changes nothing, because lastSelectedPos already equals
                // the position.
                viewPagerSliderSelectedAttachment.setCurrentItem( position, true );
                currentSelectedPos = position;
                mediaAnswerObj= mediaList.get( currentSelectedPos );
                updateSelector( position, mediaAnswerObj );
                break;
            case 2:
                mediaAnswerObj= mediaList.get(  position );
                if (!mediaAnswerObj.getContentType().equals("text/plain")) {
                    CommonUtility.openDocument( context, mediaAnswerObj.getLocalUri() );
                }
                break;
        }
    }

    @Override
    public void onPageScrolled ( int position, float positionOffset, int positionOffsetPixels ) {
    }

    /**
     * Keeps the current index, the shown item, the crop button and the thumbnail highlight in step
     * with a swipe.
     */
    @Override
    public void onPageSelected ( int position ) {
        currentSelectedPos=  position;
        mediaAnswerObj=  mediaList.get(  currentSelectedPos );
        if(mediaAnswerObj.getContentType().contains("image")){
            imgCrop.setVisibility( View.VISIBLE );
        }else{
            imgCrop.setVisibility( View.GONE );
        }
      updateSelector( position, mediaAnswerObj );
        System.out.println("page selected");
    }

    @Override
    public void onPageScrollStateChanged ( int state ) {
        System.out.println("state changed");
    }

    /**
     * Always loads the item's caption into the edit box. The selected flag moves only when the
     * position changes. If lastSelectedPos equals the list size after a deletion, the flag on
     * index size-1 is cleared instead, which avoids reading past the end.
     */
    private void updateSelector ( int position, MediaAnswer mediaAnswerObject ) {
        edtCaption.setText( mediaAnswerObject.getCaption() );
        if ( lastSelectedPos != position ) {
            if ( lastSelectedPos == mediaList.size() ) {
                mediaList.get( lastSelectedPos - 1 ).setSelected( false );
            } else {
                mediaList.get( lastSelectedPos ).setSelected( false );
            }
            mediaAnswerObject.setSelected( true );
            lastSelectedPos = position;
            // Only the thumbnail adapter is refreshed here, since just the selected flags changed.
            selectAttachmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void sendAsChat() {
        // The sheet is dismissed before the send starts.
        sendAttachmentOptionFragment.dismiss();
        sendAttachmentToChat();
    }

    /**
     * Dismisses the option sheet without sending anything.
     */
    @Override
    public void bradcastToEveryone() { sendAttachmentOptionFragment.dismiss();
    }

    @Override
    public void sendToSpecificMembers() { sendAttachmentOptionFragment.dismiss();
    }

    @Override
    public void sendCancel() {sendAttachmentOptionFragment.dismiss();
    }

    @Override
    public String getScreenName () {
        // Reuses TAG as the screen name.
        return TAG;
    }
}

/*
 * Shows one video answer inside a form, either read-only or editable, and keeps that answer object
 * in step with the layout. The initialize methods inflate the field layout first.
 * renderWithRespectToMode then appends the video card and, in editable mode, wires up the record,
 * gallery and caption listeners. The update methods later take the field's value, convert it to a
 * MediaAnswer if needed, and push it into the card. updateMediaAnswerInLayout also registers the
 * answer in the parent interface's shared media map and list, which the full-screen gallery and
 * the loader read. The class doubles as a BaseMediaInterface that exposes the current answer, its
 * composite key and the form name.
 */
package com.callevik.android.ui.form.fields;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ApplicationFile;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.BaseMediaObject;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.outlineprovider.CardViewOutlineProvider;

public class VideoFormField extends ParentFormField implements BaseMediaInterface{

    /**
     * Current answer shown by the field. It is null until an update method builds it from the
     * value, and null again after removeAnswer. The caption watcher, getMediaAnswer and the layout
     * code all read it.
     */
    private MediaAnswer mMediaAnswerVideo;

    /**
     * Except the caption box and the two field-level views set in commonInitializer, these views
     * come from the card built in setUpMultiMediaVideoField and are null until it runs.
     */
    DownloadProgressView mDownloadProgressView;
    ImageView mImageViewPlayVideo;
    ImageView mImageViewVideo;
    LinearLayout mLinearLayoutVideo;
    RelativeLayout mRelativeLayout;
    View mViewVideo;
    EditText mEditTextCaption;
    View mViewVideoField;
    TextView mTextViewGallery;
    TextView mTextViewRecord;
    TextView mTextViewMediaName;
    TextView mTextViewMediaFormat;


    /**
     * Set in commonInitializer and reused each time setUpMultiMediaVideoField inflates a card.
     */
    private LayoutInflater mLayoutInflater;


    public VideoFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);

    }

    @Override
    public void commonInitializer() {

        mLayoutInflater=(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as root attaches the layout to the field, and inflate then returns that
        // root, so mViewVideoField is this view. The update methods use it only as a sign that
        // initialization has run.
        mViewVideoField = mLayoutInflater.inflate(R.layout.tab_form_video_field, this);

        mLinearLayoutVideo = mViewVideoField.findViewById(R.id.linear_layout_video);

        mEditTextCaption = mViewVideoField.findViewById(R.id.edit_text_caption);

    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {

        // Must come before rendering, because renderWithRespectToMode needs mLinearLayoutVideo and
        // mLayoutInflater.
        commonInitializer();

        renderWithRespectToMode(true);

    }

    @Override
    public void initializeFormFieldInEditMode() {

        commonInitializer();

        renderWithRespectToMode(false);

    }

    /**
     * Two nulls count as equal and a single null as different. Otherwise both values are cast, so
     * both must be MediaAnswer instances.
     */
    @Override
    public boolean isSameValue(Object object1, Object object2) {

        if (object1 == null && object2 == null){

            return true;
        }
        else if (object1 == null || object2 == null){

            return false;
        }

        else {

            return ((MediaAnswer) object1).equals((MediaAnswer) object2);
        }

    }

    @Override
    public void updateFormFieldInReadOnlyMode() {



        // Nothing happens before initialization or when the value is null, so a cleared value does
        // not reset the read-only card.
        if (mViewVideoField != null && getValue() != null) {

            // A value that is already a MediaAnswer is used as is; any other value is converted by
            // the application's Jackson ObjectMapper.
            if (getValue() instanceof MediaAnswer){

                mMediaAnswerVideo = (MediaAnswer) getValue();
            }
            else {

                mMediaAnswerVideo = ApplicationFile.getInstance().getObjectMapper().convertValue(getValue(),MediaAnswer.class);
            }

            // With the read-only flag, an empty caption hides the caption box instead of copying
            // text from it.
            setCaption(mMediaAnswerVideo, true);

            updateMediaAnswerInLayout();


            // isDisableFilepicker is a Boolean that may be null, and null is treated as not
            // disabled.
            if(modelSchemaProperty.isDisableFilepicker() != null) {
                if (modelSchemaProperty.isDisableFilepicker()) {
                    mTextViewGallery.setVisibility(View.GONE);
                }
            }


        }

    }

    @Override
    public void updateFormFieldInEditMode() {

        if (mViewVideoField != null && getValue() != null){

            if (getValue() instanceof MediaAnswer){

                mMediaAnswerVideo = (MediaAnswer) getValue();
            }
            else {

                mMediaAnswerVideo = ApplicationFile.getInstance().getObjectMapper().convertValue(getValue(),MediaAnswer.class);
            }

            // The layout update runs first and makes the caption box visible in editable mode.
            // setCaption then copies any text still in the box onto an answer that has no caption.
            updateMediaAnswerInLayout();

            setCaption(mMediaAnswerVideo, false);

        }
        // A null value in edit mode resets the card to its empty placeholder.
        if (mViewVideoField != null && getValue() == null){

            removeAnswer();

        }
    }

    /**
     * Both branches build the same card; only the editable branch attaches listeners, and only the
     * read-only branch locks the caption. Each call inflates and appends a fresh card to
     * mLinearLayoutVideo.
     */
    @Override
    public void renderWithRespectToMode(boolean isFormInReadOnlyMode) {

        if (isFormInReadOnlyMode){

            // Stops Android from saving and restoring this container's own view state.
            mLinearLayoutVideo.setSaveEnabled(false);
            setUpMultiMediaVideoField(mLinearLayoutVideo,modelSchemaProperty);
            setUpVideoImageCardView();

            disableEditText(mEditTextCaption);


        }
        else {

            mLinearLayoutVideo.setSaveEnabled(false);
            setUpMultiMediaVideoField(mLinearLayoutVideo,modelSchemaProperty);
            setUpVideoImageCardView();


            if (mEditTextCaption != null) {

                setListenerForCaption();
            }

            if (mTextViewGallery != null) {

                // The gallery button passes isRecordOnly false and isGalleryOnly true. The record
                // button below passes the opposite pair.
                setListenerForVideoSelection(mLinearLayoutVideo, false, true,mTextViewGallery);
            }

            if (mTextViewRecord != null) {

                setListenerForVideoSelection(mLinearLayoutVideo, true, false,mTextViewRecord);
            }

        }
        
    }

    private void setUpMultiMediaVideoField(LinearLayout linearLayout, ModelSchemaProperty modelSchemaProperty){

       // Rebinds every card view field to the newly inflated card, so later updates touch only the
       // newest card.
       mViewVideo = mLayoutInflater.inflate(R.layout.tab_form_video_editmode, null);

       mDownloadProgressView = mViewVideo.findViewById(R.id.download_progress_view);
       mImageViewPlayVideo = mViewVideo.findViewById(R.id.image_view_play_video);
       mImageViewVideo = mViewVideo.findViewById(R.id.image_view_thumb_image);
       mRelativeLayout = mViewVideo.findViewById(R.id.relative_layout_parent);
       mTextViewRecord = mViewVideo.findViewById(R.id.text_view_record);
       mTextViewGallery = mViewVideo.findViewById(R.id.text_view_gallery);
       mTextViewMediaName = mViewVideo.findViewById(R.id.text_view_media_name);
       mTextViewMediaFormat = mViewVideo.findViewById(R.id.text_view_media_format);

       // The progress view starts hidden; updateMediaAnswerInLayout shows it while the answer is
       // uploading.
       hideProgressAndDownloadAndCancelVisbility();

        // This render-mode check is separate from the isFormInReadOnlyMode flag. In "read_only"
        // render mode both pick buttons are hidden in either branch.
        if (getRenderMode().equals("read_only")){

            mTextViewRecord.setVisibility(View.GONE);
            mTextViewGallery.setVisibility(View.GONE);

        }


        linearLayout.addView(mViewVideo);

    }

    private void setListenerForVideoSelection(final LinearLayout linearLayoutParentVideo, final Boolean isRecordOnly, final Boolean isGalleryOnly, TextView textViewImage){


        textViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(It.isSame(getRenderMode(),"editable")){

                    mEditTextCaption.setVisibility(View.VISIBLE);
                    mEditTextCaption.requestFocus();
                }

                // Stores this field's composite key on the parent interface before the picker or
                // recorder starts.
                parentFieldFragment.getParentFieldInterface().setCompositeKey(modelSchemaProperty.getFieldCompositeKey());

                // set tag to layout containing model schema property value
                String mModelSchemaPropertyString = null;
                // The schema property is serialized to JSON and set as the tag of the parent video
                // layout. If serialization fails, the tag stays unchanged and the picker still
                // starts.
                try {

                    mModelSchemaPropertyString = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelSchemaProperty);
                    linearLayoutParentVideo.setTag(mModelSchemaPropertyString);

                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

                // Only the record button takes these branches. The schema's maxSize is passed as
                // an int when present, and 0L is passed when it is absent.
                if (isRecordOnly && It.isFalse(isGalleryOnly) && modelSchemaProperty.getMaxSize() != null) {

                    UtilitiesFile.recordVideo(getContext(), 1, 0,modelSchemaProperty.getMaxSize().intValue());

                } else if (isRecordOnly && It.isFalse(isGalleryOnly) && modelSchemaProperty.getMaxSize() == null) {

                    UtilitiesFile.recordVideo(getContext(), 1, 0, 0L);
                }

                // Only the gallery button reaches this branch. It opens the video picker with
                // request code 7466 and requires the context to be an Activity.
                if (isGalleryOnly && It.isFalse(isRecordOnly)) {

                    EasyImage.pickVideo((Activity) getContext(), 7466);

                }
            }
        });

    }

    private void updateMediaAnswerInLayout() {
        if (mMediaAnswerVideo != null) {

            // Tags the answer with the same composite key that serves as its map key below.
            mMediaAnswerVideo.setFormAnswerFieldKeyName(modelSchemaProperty.getFieldCompositeKey());

            if (It.isSame(getRenderMode(),"editable")){
                mEditTextCaption.setVisibility(View.VISIBLE);
            }

            if (parentFieldFragment.getParentFieldInterface() != null){

                // Because the map is keyed by composite key, updating the same field again
                // replaces its entry. The shared list is then rebuilt from all map values, one per
                // field with media, in the map's iteration order.
                parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap()
                        .put(modelSchemaProperty.getFieldCompositeKey(),new BaseMediaObject(modelSchemaProperty.getFieldCompositeKey(),mMediaAnswerVideo,parentFieldFragment.getParentFieldInterface().getModelForm().getName()));

                parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
                parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().addAll(parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().values());
                mMediaAnswerVideo.setParentClassForMedia("modelFormAnswer");

                // load media with progress and cancel controls
                UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(parentFieldFragment.getParentFieldInterface().getModelFormAnswer(), mMediaAnswerVideo,mDownloadProgressView,
                        mImageViewVideo, parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(), null,parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(),parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswerId());
            }

            // The play icon and tap handling appear only when the file exists on the device;
            // otherwise the play icon is hidden.
            if (UtilitiesFile.ifExistLocal(mMediaAnswerVideo.getLocalUri())) {

                mDownloadProgressView.setVisibility(View.GONE);
                mImageViewPlayVideo.setVisibility(View.VISIBLE);
                setClickListenerForPlay(mMediaAnswerVideo);
                // A tap opens the full-screen gallery over the shared list that was built above.
                mImageViewVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (parentFieldFragment.getParentFieldInterface() != null){

                            GalleryInFullScreenActivity.openMediaActivity(mMediaAnswerVideo,parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(),null, parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(),parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswerId());

                        }

                    }
                });
            }
            else {

                mImageViewPlayVideo.setVisibility(View.GONE);
            }



            // While an upload runs, the progress view is shown even though the local-file branch
            // above hid it.
            if (mMediaAnswerVideo.isUploading()){

                mDownloadProgressView.setVisibility(View.VISIBLE);
            }

            // Set client timestamp, location and address
            if (getRenderMode().equals("editable")
                    && mMediaAnswerVideo.getLatitude() == 0.0
                    && mMediaAnswerVideo.getLongitude() == 0.0
                    && !It.isNotEmpty(mMediaAnswerVideo.getAddress())) {

                // In editable mode an answer with no location or address yet is stamped. Location
                // and address are set only when available, so a stored one is never overwritten.
                mMediaAnswerVideo.setClientTimestamp(System.currentTimeMillis());

                if (It.isNotNull(parentFieldFragment)) {

                    // If no location is available, the coordinates stay at 0.0. With no address
                    // either, the next update meets the same condition and stamps a new timestamp.
                    Location location = parentFieldFragment.getLastLocation();

                    if (It.isNotNull(location)) {

                        mMediaAnswerVideo.setLatitude(location.getLatitude());
                        mMediaAnswerVideo.setLongitude(location.getLongitude());
                    }

                    String address = parentFieldFragment.getAddress();

                    if (It.isNotEmpty(address)) {

                        mMediaAnswerVideo.setAddress(address);
                    }
                }

            }

            setMediaInformation(mMediaAnswerVideo);

            // Enlarges the thumbnail from the placeholder size to the answer size.
            handleImageViewSize(mMediaAnswerVideo);

        }
    }

    /**
     * Before opening the gallery, the shared list is rebuilt from the map. The group id and answer
     * id are read from the context, so the context must be a SubmitFormActivity. A null answer
     * shows a toast instead.
     */
    private void setClickListenerForPlay(final MediaAnswer mediaAnswer) {
        mImageViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mediaAnswer != null) {

                    if (parentFieldFragment.getParentFieldInterface() != null) {

                        parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
                        parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().addAll(parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().values());
                        mediaAnswer.setParentClassForMedia("modelFormAnswer");
                        GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, ((SubmitFormActivity)getContext()).modelForm.getGroupId(), null, parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(),((SubmitFormActivity)getContext()).modelFormAnswer.getAnswerId());
                    }
                }
                else {
                    Toast.makeText(getContext(), getContext().getString(R.string.no_video_selected), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setUpVideoImageCardView(){
        // Outline clipping exists only from API 21 on. On older devices the thumbnail is drawn
        // unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            CardViewOutlineProvider cardViewOutlineProvider = new CardViewOutlineProvider(0, 4, 0);
            mImageViewVideo.setOutlineProvider(cardViewOutlineProvider);
            mImageViewVideo.setClipToOutline(true);
        }
    }

    private void setMediaInformation(MediaAnswer mediaAnswer) {

        mTextViewMediaName.setText(mediaAnswer.getName());
        // The format line joins the content type and the display size, with the bullet string
        // between them and a space on each side.
        mTextViewMediaFormat.setText(mediaAnswer.getContentType() + " " + getContext().getString(R.string.bullet) + " " + mediaAnswer.getDisplaySize());



    }

    /**
     * Each change is written onto the current answer. When there is no answer, the text stays only
     * in the box, and setCaption in edit mode later copies it onto the next answer.
     */
    private void setListenerForCaption() {
        mEditTextCaption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mMediaAnswerVideo != null) {

                    mMediaAnswerVideo.setCaption(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void removeAnswer() {

        // The answer is cleared first, so the caption watcher fired by setText("") below finds no
        // answer to write to.
        mMediaAnswerVideo = null;
        removeFromMediaMap();
        mImageViewVideo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.new_ic_video));
        mTextViewMediaName.setText(R.string.name);
        mTextViewMediaFormat.setText(getContext().getString(R.string.media_information));
        mEditTextCaption.setText("");
        mEditTextCaption.setVisibility(View.GONE);
        mImageViewPlayVideo.setVisibility(View.GONE);
        // Shrinks the thumbnail back to the placeholder size.
        handleImageViewSize(null);
        mImageViewVideo.setColorFilter(null);

        hideProgressAndDownloadAndCancelVisbility();
    }

    /**
     * With an answer, the thumbnail is 90×90 dp with a 7 dp left margin on the card. Without one,
     * it is 55×55 dp with a 16 dp margin. The layout params are changed in place and both views
     * are redrawn.
     */
    private void handleImageViewSize(MediaAnswer mediaAnswer) {

        if (It.isNotNull(mediaAnswer)) {

            ((ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams()).leftMargin = UtilitiesView.convertDpToPixel(7,getContext());
            mImageViewVideo.getLayoutParams().width = UtilitiesView.convertDpToPixel(90,getContext());
            mImageViewVideo.getLayoutParams().height = UtilitiesView.convertDpToPixel(90,getContext());
        }
        else {

            ((ViewGroup.MarginLayoutParams) mRelativeLayout.getLayoutParams()).leftMargin = UtilitiesView.convertDpToPixel(16,getContext());
            mImageViewVideo.getLayoutParams().width = UtilitiesView.convertDpToPixel(55,getContext());
            mImageViewVideo.getLayoutParams().height = UtilitiesView.convertDpToPixel(55,getContext());
        }



        mImageViewVideo.invalidate();
        mRelativeLayout.invalidate();

    }

    /**
     * A non-empty caption is shown and put into the box. Otherwise, read-only mode hides the box,
     * while edit mode keeps typed text. For example, if "front door" is typed before a video is
     * picked, the new answer with a null caption receives "front door".
     */
    private void setCaption(MediaAnswer mediaAnswer, boolean isFormInReadOnlyMode) {
        if (mediaAnswer.getCaption() != null && !mediaAnswer.getCaption().isEmpty()) {

            mEditTextCaption.setVisibility(View.VISIBLE);
            mEditTextCaption.setText(mediaAnswer.getCaption());
        }
        else {

            if (It.isTrue(isFormInReadOnlyMode)){


                mEditTextCaption.setVisibility(View.GONE);
            }
            else if (mEditTextCaption.length() > 0) {

                // The caption still shown in the field is kept on the new answer.
                mediaAnswer.setCaption(mEditTextCaption.getText().toString());
            }

        }
    }

    /**
     * Stops the caption box from being edited or tapped; its text stays visible.
     */
    private void disableEditText(EditText editText){

        editText.setEnabled(false);
        editText.setClickable(false);
    }


    private void hideProgressAndDownloadAndCancelVisbility(){

        mDownloadProgressView.setVisibility(View.GONE);

    }

    /**
     * A null value, or one whose toString is empty, counts as missing. It is invalid only when
     * isRequiredField is non-null and true. Any other value is valid without its contents being
     * checked.
     */
    public static ValidationObject getValidationStatus(Object value,ModelSchemaProperty modelSchemaProperty){

        ValidationObject validationObject=new ValidationObject();

        if (value == null || value.toString().isEmpty()){

            if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()){

                validationObject.setValid(false);

                validationObject.setValidationStatus("this felid is mandatory");

            }
            else {

                validationObject.setValid(true);

            }
        }
        else {

            validationObject.setValid(true);
        }

        return validationObject;
    }

    @Override
    public String getUniqueId() {
        // Matches the key under which updateMediaAnswerInLayout stores this answer in the media
        // map.
        return modelSchemaProperty.getFieldCompositeKey();
    }

    @Override
    public MediaAnswer getMediaAnswer() {

        return mMediaAnswerVideo;
    }

    @Override
    public String getName() {
        // Unlike the other uses in this class, this call does not check the parent interface for
        // null.
        return parentFieldFragment.getParentFieldInterface().getModelForm().getName();
    }
}

/*
 * Shows a form field that holds one image answer. It lets the user take or pick an image when
 * editable, and shows the image with its name, format, caption and location. commonInitializer
 * inflates the field's layout. renderWithRespectToMode then adds the image row to the image
 * container and wires the camera, gallery and caption listeners only in edit mode. The update
 * methods turn the field's value into a MediaAnswer kept in mMediaAnswerImage. They register it in
 * the parent fragment's shared media map and list before the upload/download helper loads it.
 * Caption typing writes into that same answer, and removeAnswer resets the row when the value
 * becomes null.
 */
package com.callevik.android.ui.form.fields;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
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
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.onClicks.OnClickListenerSelectImage;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.form.helper.FieldHelperInterface;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.BaseMediaObject;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.outlineprovider.CardViewOutlineProvider;
import com.callevik.android.widgets.truss.Truss;

/**
 * Also acts as a BaseMediaInterface, exposing the current answer, its composite key as unique id
 * and the form's name.
 */
public class ImageFormField extends ParentFormField implements BaseMediaInterface {


    /**
     * Set in commonInitializer and reused by setUpMultiMediaImageLayout, so commonInitializer must
     * run before any render call.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Except for the caption box, these views are looked up in the row inflated by
     * setUpMultiMediaImageLayout, so they stay null until a render call.
     */
    TextView mTextViewGallery, mTextViewCamera, mTextViewAddress;
    EditText mEditTextCaption;
    LinearLayout mLinearLayoutImage;
    TextView mTextViewMediaName,mTextViewMediaFormat;

    /// Serialized schema property stored in the tag of the image layout
    private String mStringSchemaProperty;

    /**
     * The answer currently shown; null before the first non-null value and after removeAnswer, in
     * which case caption typing is ignored.
     */
    private MediaAnswer mMediaAnswerImage;

    /**
     * Row inflated on each render; every call appends a new row to mLinearLayoutImage.
     */
    View mViewImage;
    RelativeLayout mRelativeLayoutParent;
    ImageView mImageView;
    DownloadProgressView mDownloadProgressView;



    /// Main view of the field
    View mViewImageField;

    /**
     * Only forwards to the parent; views are created later by the initialize methods.
     */
    public ImageFormField(
          ModelSchemaProperty modelSchemaProperty,
          Object answerObject,
          String renderMode,
          ParentFieldFragment parentFieldFragment,
          Context context) {
        super(modelSchemaProperty, answerObject, renderMode, parentFieldFragment,context);

    }

    @Override
    public void commonInitializer() {
        mLayoutInflater = (LayoutInflater) getContext().getSystemService
              (Context.LAYOUT_INFLATER_SERVICE);

        // With a non-null root, inflate attaches the layout to this field and returns the root, so
        // mViewImageField is the field itself and is non-null once this has run.
        mViewImageField = mLayoutInflater.inflate
              (R.layout.tab_form_image_field, this);

        // pointing the views

        mEditTextCaption = mViewImageField.findViewById(R.id.edit_text_caption);

        // Container that receives the image row built in setUpMultiMediaImageLayout.
        mLinearLayoutImage = mViewImageField.findViewById(R.id.linear_layout_image);

    }

    @Override
    public void initializeFormFieldInReadOnlyMode(){
        // Must precede rendering, which needs the inflater and caption box set here.
        commonInitializer();

        renderWithRespectToMode(true);
    }

    @Override
    public void initializeFormFieldInEditMode(){
        commonInitializer();

        renderWithRespectToMode(false);
    }

    /**
     * Both modes build the image row and card outline; read-only disables the caption box, while
     * edit mode wires caption and picker listeners.
     */
    @Override
    public void renderWithRespectToMode(boolean readOnly) {

            //// Setting the Media TextView and Image view

            if (readOnly) {

                // Keeps the container from saving and restoring its own view state when the view
                // hierarchy is recreated.
                mLinearLayoutImage.setSaveEnabled(false);

                setUpMultiMediaImageLayout(mLinearLayoutImage, modelSchemaProperty);

                setUpImageCardView();

                // The caption stays visible but can't be edited or clicked.
                disableEditText(mEditTextCaption);
            } else {


                mLinearLayoutImage.setSaveEnabled(false);
                setUpMultiMediaImageLayout(mLinearLayoutImage, modelSchemaProperty);

                setUpImageCardView();

                // A null flag counts as false; only the gallery option is hidden, the camera
                // option stays.
                if (modelSchemaProperty.isDisableFilepicker()!=null && modelSchemaProperty.isDisableFilepicker()){
                    mTextViewGallery.setVisibility(GONE);
                }

                if (mEditTextCaption != null) {
                    setListenerForCaption();
                }

                //// Listener for Camera and Gallery Text View
                if (mTextViewCamera != null) {

                    // Camera-only: isCameraOnly true and isGalleryOnly false are passed to the
                    // selection dialog.
                    setListenerForImageSelection(true, false, mTextViewCamera);
                }

                if (mTextViewGallery != null) {
                    setListenerForImageSelection(false, true, mTextViewGallery);
                }

            }


    }

    @Override
    public void updateFormFieldInReadOnlyMode(){

        // A null main view means commonInitializer has not run, so there are no views to update.
        if (mViewImageField != null) {


            if (getValue() != null) {
                // Getting Media Answer from the Value Object

                if( getValue() instanceof MediaAnswer){

                    mMediaAnswerImage = (MediaAnswer)getValue();
                }else{
                    // A value that isn't already a MediaAnswer, such as a parsed JSON map, is
                    // converted with Jackson's convertValue.
                    mMediaAnswerImage = ApplicationFile.getInstance().getObjectMapper()
                            .convertValue(getValue(), MediaAnswer.class);
                }

                // Passing true hides the caption box when the answer has no caption.
                setCaption(mMediaAnswerImage, true);


                updateMediaAnswerInLayout();


            }


        }
    }

    @Override
    public void updateFormFieldInEditMode(){

        if (mViewImageField != null) {

            if (getValue() != null) {
                // Getting Media Answer from the Value Object

                if( getValue() instanceof MediaAnswer){
                    mMediaAnswerImage = (MediaAnswer)getValue();
                }else{
                    mMediaAnswerImage = ApplicationFile.getInstance().getObjectMapper()
                            .convertValue(getValue(), MediaAnswer.class);
                }

                // Layout is updated before the caption here, so location and timestamp filling
                // happens first.
                updateMediaAnswerInLayout();

                // Edit mode passes false, so an empty caption on the answer takes any text still
                // in the caption box.
                setCaption(mMediaAnswerImage, false);

            }


        }

        // A null value clears the shown image and caption back to the placeholder state.
        if (mViewImageField != null && getValue() == null) {

            removeAnswer();
        }
    }

    /**
     * Both null are equal and one null is unequal; otherwise both are cast to MediaAnswer and
     * compared with its equals.
     */
    @Override
    public boolean isSameValue(Object oldValue, Object newValue) {

        if (oldValue == null && newValue == null) {
            return true;
        }else if (oldValue == null || newValue == null) {
            return false;
        } else {
            MediaAnswer firstAnswer = (MediaAnswer)oldValue;
            MediaAnswer secondAnswer = (MediaAnswer)newValue;
            return firstAnswer.equals(secondAnswer);
        }
    }

    /**
     * Inflates the row without a parent, looks up its views, sets the placeholder icon and appends
     * the row to the given container.
     */
    private void setUpMultiMediaImageLayout(LinearLayout linearLayoutImage,
                                            ModelSchemaProperty modelSchemaProperty) {


        mViewImage = mLayoutInflater.inflate(R.layout.tab_form_image_editmode, null);

        mDownloadProgressView = mViewImage.findViewById(R.id.download_progress_view);

        mImageView = mViewImage.findViewById(R.id.image_view_thumb_image);
        mRelativeLayoutParent = mViewImage.findViewById(R.id.relative_layout_parent);


        mTextViewCamera = mViewImage.findViewById(R.id.text_view_camera);
        mTextViewGallery = mViewImage.findViewById(R.id.text_view_gallery);
        mTextViewMediaName = mViewImage.findViewById(R.id.text_view_media_name);
        mTextViewMediaFormat = mViewImage.findViewById(R.id.text_view_media_format);
        mTextViewAddress = mViewImage.findViewById(R.id.text_view_address);

        // This string check on the render mode hides the picker buttons and shows the address
        // line, separately from the readOnly flag.
        if (getRenderMode().equals("read_only")) {
            mTextViewCamera.setVisibility(GONE);
            mTextViewGallery.setVisibility(GONE);
            mTextViewAddress.setVisibility(VISIBLE);
        }

        mImageView.setSaveEnabled(false);

        // The progress view starts hidden; updateMediaAnswerInLayout decides when it shows.
        hideProgressAndDownloadAndCancelVisbility();


        // Gallery icon when the file picker is disabled, camera icon when enabled; a null flag
        // keeps the layout's own image.
        if (modelSchemaProperty.isDisableFilepicker() != null) {
            if (modelSchemaProperty.isDisableFilepicker()) {

                mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.new_ic_gallery));
            } else {
                mImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.new_ic_camera));
            }
        }
        linearLayoutImage.addView(mViewImage);

    }

   /**
    * An answer that is null or whose toString is empty is invalid only when the required flag is
    * true. For example, "" with required true gives invalid with "this field is mandatory", while
    * required null or false gives valid. Any non-empty answer is valid.
    */
   public static ValidationObject getValidationStatus(Object formAnswer, ModelSchemaProperty modelSchemaProperty) {
           //If answerObject is null and it is a required field set validation status as false
               ValidationObject validationObject = new ValidationObject();
               if (formAnswer== null || formAnswer.toString().isEmpty()) {
                   if (modelSchemaProperty.isRequiredField()!=null && modelSchemaProperty.isRequiredField()) {
                       validationObject.setValid(false);
                       validationObject.setValidationStatus("this field is mandatory");
                   } else {
                       validationObject.setValid(true);
                   }
               //else set validation status as true
               } else {
                   validationObject.setValid(true);
               }
               //Return the validationObject we have created
               return validationObject;

   }

    /**
     * With an answer, the thumbnail is 90dp square and the parent gets a 7dp left margin; without
     * one it is 55dp with a 16dp left margin. Both keep 7dp top and bottom margins, converted to
     * pixels.
     */
    private void handleImageViewSize(MediaAnswer mediaAnswer) {


        // The parent's existing margin params are changed in place, while the image view gets a
        // fresh params object below.
        ViewGroup.MarginLayoutParams marginLayoutParamsLinearAudio = (ViewGroup.MarginLayoutParams) mRelativeLayoutParent
              .getLayoutParams();

        RelativeLayout.LayoutParams linearAudioLayoutParams;

        if (It.isNotNull(mediaAnswer)) {

            // Parent View Margin
            marginLayoutParamsLinearAudio.setMargins(UtilitiesView.convertDpToPixel(7.0F,getContext()), 0, 0, 0);

            // ImageView Size Margin
            linearAudioLayoutParams = new RelativeLayout.LayoutParams(UtilitiesView.convertDpToPixel(90.0F,getContext()),
                  UtilitiesView.convertDpToPixel(90.0F,getContext()));


            linearAudioLayoutParams.setMargins(0, UtilitiesView.convertDpToPixel(7.0F,getContext()), 0, UtilitiesView.convertDpToPixel(7.0F,getContext()));

        } else {
            // Parent View Margin
            marginLayoutParamsLinearAudio.setMargins(UtilitiesView.convertDpToPixel(16.0F,getContext()), 0, 0, 0);

            linearAudioLayoutParams = new RelativeLayout.LayoutParams(UtilitiesView.convertDpToPixel(55.0F,getContext()),
                  UtilitiesView.convertDpToPixel(55.0F,getContext()));


            linearAudioLayoutParams.setMargins(0, UtilitiesView.convertDpToPixel(7.0F,getContext()), 0, UtilitiesView.convertDpToPixel(7.0F,getContext()));
        }


        mImageView.setLayoutParams(linearAudioLayoutParams);

    }

    /**
     * Each text change copies the whole caption into the current answer; a listener is added on
     * every call.
     */
    private void setListenerForCaption() {

        //// Listener to set caption after every letter entered by user
        mEditTextCaption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mMediaAnswerImage != null) {
                    mMediaAnswerImage.setCaption(s.toString());

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * On click, serializes the schema property into the container's tag, shows and focuses the
     * caption box, then opens the selection dialog.
     */
    private void setListenerForImageSelection(Boolean isCameraOnly, Boolean isGalleryOnly, TextView textView) {

        //// Listener to show the Dialog for Image selection from Camera or Gallery on Button Click

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // If serialization fails, only the stack trace is printed and the tag keeps
                    // its previous value; the flow still opens the dialog.
                    mStringSchemaProperty = ApplicationFile.getInstance().getObjectMapper()
                            .writeValueAsString(modelSchemaProperty);

                    //// Storing schema property in tag of Parent View which holds this view
                    mLinearLayoutImage.setTag(mStringSchemaProperty);


                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

                mEditTextCaption.setVisibility(VISIBLE);
                mEditTextCaption.requestFocus();

                // The field's composite key and fragment are recorded on the parent field
                // interface before the dialog opens.
                parentFieldFragment.getParentFieldInterface().setCompositeKey(modelSchemaProperty.getFieldCompositeKey());
                parentFieldFragment.getParentFieldInterface().setParentFieldFragment(parentFieldFragment);

                // Initializing dialog box from parent activity
                OnClickListenerSelectImage onClickListenerSelectImage =
                      new OnClickListenerSelectImage((Activity) getContext(),
                            isCameraOnly,
                            isGalleryOnly,
                            0,"FREESTYLE");
                //// Showing Dialog box for Image Selection
                onClickListenerSelectImage.onClick(null);

            }
        });
    }

    /**
     * Outline clipping exists only from Lollipop on, so older devices keep a plain square image.
     */
    private void setUpImageCardView() {

        //// Setting the image View to Card View
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mImageView.setOutlineProvider(new CardViewOutlineProvider(0,4,0));
            mImageView.setClipToOutline(true);
        }

    }

    /**
     * Returns early without an answer; otherwise stamps the field key, registers and loads the
     * media, sets progress visibility, text and size, and in editable mode fills in missing time
     * and location.
     */
    private void updateMediaAnswerInLayout() {

        if(mMediaAnswerImage==null){
            return;
        }

        mMediaAnswerImage.setFormAnswerFieldKeyName(modelSchemaProperty.getFieldCompositeKey());

        mImageView.setVisibility(VISIBLE);
        mDownloadProgressView.setVisibility(INVISIBLE);

        // Tapping the thumbnail opens the full-screen view only when the answer has a local URI.
        if (mMediaAnswerImage != null && mMediaAnswerImage.getLocalUri() != null) {
            setClickListenerForOpen(mMediaAnswerImage);
        }


        // Registration and loading happen only when the parent holds a form answer; without one
        // the image view keeps its placeholder.
        if(parentFieldFragment.getParentFieldInterface().getModelFormAnswer()!=null){


            // Keyed by the field's composite key, so repeated updates replace this field's entry
            // instead of adding another.
            parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap()
                    .put(modelSchemaProperty.getFieldCompositeKey(),
                            new BaseMediaObject(
                                    modelSchemaProperty.getFieldCompositeKey(),
                                    mMediaAnswerImage,
                                    parentFieldFragment.getParentFieldInterface().getModelForm().getName()));

            // The shared list is rebuilt from the map's values so it mirrors the map, in the map's
            // iteration order.
            parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
            parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().addAll(
                    parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().values());

            mMediaAnswerImage.setParentClassForMedia("modelFormAnswer");

                    UploadDownloadHelper.getInstance().
                              loadMediaWithProgressAndCancelButton(
                                      parentFieldFragment.getParentFieldInterface().getModelFormAnswer(),
                                      mMediaAnswerImage,
                                      mDownloadProgressView,
                                      mImageView,
                                            parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(),
                                            null,
                                            parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(),
                                            parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswerId()
                                    );


        }




        // A local file hides the progress view, but the uploading check runs after it, so an
        // uploading answer still shows progress.
        if (UtilitiesFile.ifExistLocal(mMediaAnswerImage.getLocalUri())) {
            mDownloadProgressView.setVisibility(View.GONE);
        }

        if (mMediaAnswerImage.isUploading()) {
            mDownloadProgressView.setVisibility(View.VISIBLE);
        }

        // Setting file name corresponding to media Answer

        setMediaInformation(mMediaAnswerImage);


        //// Handling Layout sizes

        handleImageViewSize(mMediaAnswerImage);


        //// Storing capture time, current location and address on an answer that has none yet
        if (getRenderMode().equals("editable")
                && mMediaAnswerImage.getLatitude() == 0.0
                && mMediaAnswerImage.getLongitude() == 0.0
                && !It.isNotEmpty(mMediaAnswerImage.getAddress())) {


            // Runs only for an editable answer with both coordinates 0.0 and no address. If no
            // location or address is found, the same condition holds on the next update and the
            // timestamp is set again.
            mMediaAnswerImage.setClientTimestamp(System.currentTimeMillis());
            if (It.isNotNull(parentFieldFragment)) {

                // A null last location leaves the coordinates at 0.0.
                Location location = parentFieldFragment.getLastLocation();
                if (It.isNotNull(location)) {
                    mMediaAnswerImage.setLatitude(location.getLatitude());
                    mMediaAnswerImage.setLongitude(location.getLongitude());
                }


                String address = parentFieldFragment.getAddress();
                if (It.isNotEmpty(address)) {
                    mMediaAnswerImage.setAddress(address);
                }
            }
        }
    }

    /**
     * Shows the name, then content type, the bullet string and display size joined by single
     * spaces. The address line gets the stored address underlined if present. Otherwise, when both
     * coordinates are non-zero, it shows "(longitude, latitude)" and asks for an address to
     * replace it. With neither, the address text is left unchanged.
     */
    private void setMediaInformation(MediaAnswer
                                           mediaAsswer) {

        mTextViewMediaName.setText(mediaAsswer.getName());

        mTextViewMediaFormat.setText(mediaAsswer.getContentType() + " " + getContext().getString(R.string.bullet) + " " +
              mediaAsswer.getDisplaySize());

        if (It.isNotEmpty(mediaAsswer.getAddress())) {
            mTextViewAddress.setText(new Truss()
                  .pushSpan(new UnderlineSpan())
                  .append(mediaAsswer.getAddress())
                  .popSpan()
                  .build());
        } else if (mediaAsswer.getLatitude() != 0.0 && mediaAsswer.getLongitude() != 0.0) {
            mTextViewAddress.setText(new Truss()
                  .pushSpan(new UnderlineSpan())
                  .append("(" + mediaAsswer.getLongitude() + ", " + mediaAsswer.getLatitude() + ")")
                  .popSpan()
                  .build());


            // Requesting the location name for the coordinates

            parentFieldFragment.
                    getAddressAsync(mediaAsswer.getLatitude(),
                            mediaAsswer.getLongitude(),
                            new FieldHelperInterface() {
                                @Override
                                public void setAddressLocation(final String address, double latitude, double longitude) {

                                    //Post a Handler for the UI to make changes

                                    Handler handler = new Handler(Looper.getMainLooper());
                                    // The address callback is posted to the main looper so the
                                    // text view is only changed on the UI thread.
                                    handler.post(
                                          //The Runnable
                                          new Runnable() {
                                              public void run() {
                                                  //Show the address on the UI
                                                  mTextViewAddress.setText(new Truss()
                                                        .pushSpan(new UnderlineSpan())
                                                        .append(address)
                                                        .popSpan()
                                                        .build());


                                              }
                                          });

                                }
                            });






        }

        // Set in every case, but a tap opens the map only when both coordinates are non-zero.
        mTextViewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaAsswer.getLatitude() != 0.0 && mediaAsswer.getLongitude() != 0.0) {
                    openGoogleMap(mediaAsswer.getLatitude(), mediaAsswer.getLongitude());

                }
            }
        });


    }
    /**
     * Builds a maps query of the form q=loc:latitude,longitude, such as loc:12.5,77.6, and hands
     * it to any app that handles ACTION_VIEW.
     */
    private void openGoogleMap(double latitude, double longitude) {

        String uri = "http://maps.google.com/maps?q=loc:" + "" + latitude + "," + longitude;
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        getContext().startActivity(intent);
    }

    /**
     * The answer is captured when the listener is set, so a later answer replacement needs a new
     * listener to be shown.
     */
    private void setClickListenerForOpen(final MediaAnswer mediaAsswer) {
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mediaAsswer != null) {


                    // Rebuilds the shared list from the map so the full-screen gallery receives
                    // every registered media answer of the form.
                    parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
                    parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().addAll(
                            parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().values());

                    mediaAsswer.setParentClassForMedia("modelFormAnswer");

                    // Reads the group id by casting the context to SubmitFormActivity.
                    GalleryInFullScreenActivity.openMediaActivity(mediaAsswer, ((SubmitFormActivity)getContext()).modelForm.getGroupId(),null,
                            parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(),
                            parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswerId());

                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.no_image_selected), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Clearing mMediaAnswerImage first means the caption reset below fires the watcher without
     * writing an empty caption into any answer.
     */
    private void removeAnswer() {

        mMediaAnswerImage = null;

        removeFromMediaMap();

        // Same placeholder rule as setUpMultiMediaImageLayout: gallery icon when the picker is
        // disabled, camera icon otherwise.
        if (modelSchemaProperty.isDisableFilepicker()!=null &&  modelSchemaProperty.isDisableFilepicker() ) {

            mImageView.setImageDrawable(
                  getContext().getResources().getDrawable(R.drawable.new_ic_gallery)
            );
        } else {
            mImageView.setImageDrawable(
                  getContext().getResources().getDrawable(R.drawable.new_ic_camera)
            );
        }



        // Drops any tint left on the image view so the placeholder icon shows in its own colors.
        mImageView.setColorFilter(null);

        mTextViewMediaName.setText("Name");

        mTextViewMediaFormat.setText(getContext().getString(R.string.media_information));




        mEditTextCaption.setText("");
        mEditTextCaption.setVisibility(GONE);

        // Passing null shrinks the thumbnail back to the 55dp placeholder size.
        handleImageViewSize(null);

        hideProgressAndDownloadAndCancelVisbility();
    }

    /**
     * In edit mode an empty caption leaves the caption box's visibility unchanged and takes the
     * box's text; only read-only mode hides it. Setting the text also fires the caption watcher, which writes the same
     * caption back.
     */
    private void setCaption(MediaAnswer mediaAnswer, boolean readOnly) {

        if (mediaAnswer.getCaption() != null && !mediaAnswer.getCaption().isEmpty()) {

            mEditTextCaption.setVisibility(VISIBLE);
            mEditTextCaption.setText(mediaAnswer.getCaption());
        } else if (It.isTrue(readOnly)) {
            mEditTextCaption.setVisibility(GONE);

        } else if (mEditTextCaption.length() > 0) {
            // The caption still shown in the field is kept on the new answer.
            mediaAnswer.setCaption(mEditTextCaption.getText().toString());
        }
    }

    /**
     * Both flags are cleared; the text itself stays visible.
     */
    private void disableEditText(EditText editText) {
        editText.setEnabled(false);
        editText.setClickable(false);
    }
    private void hideProgressAndDownloadAndCancelVisbility() {

        //// Hiding the download progress view

        mDownloadProgressView.setVisibility(View.GONE);
    }

    @Override
    public String getUniqueId() {
        // The same composite key used to register this field's entry in the shared media map.
        return modelSchemaProperty.getFieldCompositeKey();
    }

    @Override
    public MediaAnswer getMediaAnswer() {
        // Null when no answer is set.
        return mMediaAnswerImage;
    }

    @Override
    public String getName() {
        // Requires the context to be a SubmitFormActivity; returns its form's name.
        return ((SubmitFormActivity)getContext()).modelForm.getName();
    }


}

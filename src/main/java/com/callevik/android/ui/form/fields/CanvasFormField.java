/*
 * A form field whose answer is a signature image held as a MediaAnswer. commonInitializer inflates
 * the layout and finds the caption, panel and "add signature" views. renderWithRespectToMode then
 * finds the image and progress views and, in edit mode, wires the "add signature" view to start
 * CanvasActivity through the host interface. The update methods take the MediaAnswer from the
 * field value and call updateMediaAnswerInLayout. That method registers the answer in the host's
 * media map and list, starts loading it through UploadDownloadHelper, stamps time and location,
 * and binds the caption box. A null value in edit mode resets the field to its empty state. As a
 * BaseMediaInterface, the field exposes its composite key, its current answer and the form name.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.BaseMediaObject;
import com.callevik.android.utils.code.It;

public class CanvasFormField extends ParentFormField implements BaseMediaInterface {
    View mViewSignatureField;
    /**
     * The answer currently shown. updateMediaAnswerInLayout stamps it and records the caption on
     * it.
     */
    MediaAnswer mCanvasMediaAnswer;
    EditText captionEditText;
    private LayoutInflater mlayoutInflater;
    ImageView mImageViewCanvass;
    DownloadProgressView mDownloadProgressView;
    RelativeLayout parentRelativeLayout;
    TextView addSignatureTextView;
    /**
     * Kept so the next setListenerForCaption can remove it. Otherwise every update would stack
     * another watcher writing into an older answer.
     */
    private TextWatcher mCaptionTextWatcher;
    public CanvasFormField(ModelSchemaProperty modelSchemaProperty, Object answer,
                           String renderMode, ParentFieldFragment parentFieldFragment,
                           Context context) {
        super(modelSchemaProperty, answer, renderMode, parentFieldFragment, context);
    }

    @Override
    public void commonInitializer() {
        this.mlayoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this field as root, inflate attaches the layout here and returns this field, which
        // the update methods test for null as proof of initialization.
        mViewSignatureField = mlayoutInflater.inflate(R.layout.canvas_form_field, this);
        captionEditText = findViewById(R.id.edit_text_caption);
        parentRelativeLayout = findViewById(R.id.relative_layout_parent);
        addSignatureTextView = findViewById(R.id.add_signature_text_view);
    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
        commonInitializer();
        renderWithRespectToMode(true);
    }

    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        renderWithRespectToMode(false);
    }

    @Override
    public void renderWithRespectToMode(boolean readonlyFlag) {
        // Both branches run setUpMultiMediaSignatureLayout, because updateMediaAnswerInLayout and
        // removeAnswer need the image and progress views it finds. Read-only mode also hides the
        // "add signature" entry and locks the caption box.
        if (readonlyFlag) {
            addSignatureTextView.setVisibility(GONE);
            setUpMultiMediaSignatureLayout();
            disableEditText(captionEditText);
        } else {
            setUpMultiMediaSignatureLayout();
            setUpCanvassClickListener();
        }
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        if (mViewSignatureField != null && getValue() != null) {
            // Read-only values may be a MediaAnswer or another object shape that the shared object
            // mapper's convertValue turns into one.
            if (getValue() instanceof MediaAnswer) {
                mCanvasMediaAnswer = (MediaAnswer) getValue();
            } else {
                mCanvasMediaAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(getValue(), MediaAnswer.class);
            }
            updateMediaAnswerInLayout();
        }
    }

    @Override
    public void updateFormFieldInEditMode() {
        if (mViewSignatureField != null && getValue() != null) {
            // Edit mode casts directly, so the value must already be a MediaAnswer here.
            mCanvasMediaAnswer = (MediaAnswer) getValue();
            updateMediaAnswerInLayout();
        }
        // A null value removes the shown answer and brings back the "add signature" entry.
        if (mViewSignatureField != null && getValue() == null) {
            removeAnswer();
        }

    }

    @Override
    public boolean isSameValue(Object answer1, Object answer2) {
        // Two nulls count as the same, and exactly one null counts as different. Otherwise both
        // are cast to MediaAnswer and compared with its equals.
        if (answer1 == null && answer2 == null) {
            return true;
        } else if (answer1 == null || answer2 == null) {
            return false;
        } else {
            return ((MediaAnswer)answer1).equals(((MediaAnswer)answer2));

        }
    }


    /**
     * A null value, or one with an empty toString, is invalid only when isRequiredField is
     * Boolean.TRUE; a null flag counts as not required. Any other value is valid.
     */
    public static ValidationObject getValidationStatus(Object object, ModelSchemaProperty
            modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        if (object == null || object.toString().isEmpty()) {
            if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.
                    isRequiredField()) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("this field is mandatory");
            } else {
                validationObject.setValid(true);
            }
        } else {
            validationObject.setValid(true);
        }
        return validationObject;

    }



    private void setUpCanvassClickListener() {
        addSignatureTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores this field's composite key and fragment on the host interface before the
                // host starts CanvasActivity with CANVASS_REQUEST_CODE. That activity reports the
                // saved file path in its "canvass" extra.
                parentFieldFragment.getParentFieldInterface()
                        .setCompositeKey(modelSchemaProperty.getFieldCompositeKey());
                parentFieldFragment.getParentFieldInterface()
                        .setParentFieldFragment(parentFieldFragment);
                Intent intent = new Intent(getContext(), CanvasActivity.class);
                parentFieldFragment.getParentFieldInterface()
                        .startActivityForResultFromCanvasField(intent, AppConstants.CANVASS_REQUEST_CODE);

            }
        });
    }


    private void hideProgressAndDownloadAndCancelVisbility() {
        mDownloadProgressView.setVisibility(GONE);
    }

    /**
     * Finds the image and progress views and starts with the progress view hidden.
     */
    private void setUpMultiMediaSignatureLayout() {
        mImageViewCanvass = (ImageView) findViewById(R.id.image_view_canvass);
        mDownloadProgressView = mViewSignatureField.findViewById
                (R.id.download_progress_view);
        hideProgressAndDownloadAndCancelVisbility();
    }

    private void updateMediaAnswerInLayout() {
        // Without an answer the layout is left as it is.
        if (mCanvasMediaAnswer == null) return;
        parentRelativeLayout.setVisibility(VISIBLE);
        addSignatureTextView.setVisibility(GONE);
        // The answer is tagged on the field view and given this field's composite key as its form
        // answer key name.
        mViewSignatureField.setTag(mCanvasMediaAnswer);
        mCanvasMediaAnswer.setFormAnswerFieldKeyName(modelSchemaProperty.getFieldCompositeKey());
        mImageViewCanvass.setVisibility(View.VISIBLE);
        // Registration and loading need the host's model form answer. Without it, only the
        // progress, stamping and caption steps below run.
        if(parentFieldFragment.getParentFieldInterface().getModelFormAnswer() != null) {
            if (parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap() !=  null) {
                // The map is keyed by composite key, so showing the same field again replaces its
                // entry instead of adding another. The list is then cleared and refilled from the
                // map values, so the two stay in step.
                parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap()
                        .put(modelSchemaProperty.getFieldCompositeKey()
                                , new BaseMediaObject(modelSchemaProperty.getFieldCompositeKey()
                                        ,mCanvasMediaAnswer
                                        , parentFieldFragment.getParentFieldInterface().
                                        getModelForm().getName()));
                parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
                parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().
                        addAll(parentFieldFragment.getParentFieldInterface().
                                getmediaAnswersHashMap().values());
            }
            mCanvasMediaAnswer.setParentClassForMedia("modelFormAnswer");
            UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton
                    (parentFieldFragment.getParentFieldInterface().
                                    getModelFormAnswer()
                            , mCanvasMediaAnswer
                            , mDownloadProgressView
                            , mImageViewCanvass
                            , parentFieldFragment.getParentFieldInterface().getModelForm().
                                    getGroupId()
                            , null
                            , parentFieldFragment.getParentFieldInterface().
                                    getBaseMediaInterfaceArrayList()
                            , parentFieldFragment.getParentFieldInterface().
                                    getModelFormAnswer().getAnswerId());
        }

        // The upload check runs after the local-file check, so an answer that is both local and
        // uploading ends with the progress view visible.
        if (UtilitiesFile.ifExistLocal(mCanvasMediaAnswer.getLocalUri())) {
            mDownloadProgressView.setVisibility(GONE);
        }
        if (mCanvasMediaAnswer.isUploading()) {
            mDownloadProgressView.setVisibility(VISIBLE);
        }
        // In editable mode, an answer that has no location or address yet is stamped with the time
        // and location. The location and address are kept from before when none is available.
        if (renderMode.equalsIgnoreCase("editable")
                && mCanvasMediaAnswer.getLatitude() == 0.0
                && mCanvasMediaAnswer.getLongitude() == 0.0
                && !It.isNotEmpty(mCanvasMediaAnswer.getAddress())) {
            // The timestamp is set even when no location or address is found. In that case
            // latitude and longitude stay 0.0 and the address stays empty, so the next update
            // stamps the answer again with a new time.
            mCanvasMediaAnswer.setClientTimestamp(System.currentTimeMillis());
            if (It.isNotNull(parentFieldFragment)) {
                Location lastLocation = parentFieldFragment.getLastLocation();
                if (It.isNotNull(lastLocation)) {
                    mCanvasMediaAnswer.setLatitude(lastLocation.getLatitude());
                    mCanvasMediaAnswer.setLongitude(lastLocation.getLongitude());
                }
                String address = parentFieldFragment.getAddress();
                if (It.isNotEmpty(address)) {
                    mCanvasMediaAnswer.setAddress(address);
                }
            }
        }
       // setCaption keeps the box's current text on an answer that has no caption.
       setListenerForCaption(mCanvasMediaAnswer);
       setCaption(mCanvasMediaAnswer);
    }


    /**
     * Calls removeFromMediaMap, puts the placeholder drawable back in the image view, and clears
     * any color filter. It also hides the caption, answer panel and progress view, and shows the
     * "add signature" entry again.
     */
    private void removeAnswer() {
        removeFromMediaMap();
        mImageViewCanvass.setImageDrawable(getContext().getResources().getDrawable
                (R.drawable.new_ic_camera));
        captionEditText.setVisibility(GONE);
        parentRelativeLayout.setVisibility(GONE);
        addSignatureTextView.setVisibility(VISIBLE);
        mImageViewCanvass.setColorFilter(null);
        hideProgressAndDownloadAndCancelVisbility();

    }
    private void disableEditText(EditText editText) {
        editText.setEnabled(false);
        editText.setClickable(false);
    }

    /**
     * The new watcher holds on to the given answer, so caption typing writes only into the answer
     * passed most recently. It is attached before setCaption runs, so the setText there also fires
     * onTextChanged and stores the same caption on the answer.
     */
    private void setListenerForCaption(final MediaAnswer mediaAnswer) {
        if (mCaptionTextWatcher != null) {
            captionEditText.removeTextChangedListener(mCaptionTextWatcher);
        }
        mCaptionTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mediaAnswer != null) {
                    mediaAnswer.setCaption(charSequence.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        captionEditText.addTextChangedListener(mCaptionTextWatcher);
    }

    /**
     * An answer with a non-empty caption fills the box. Otherwise, any text already in the box is
     * copied onto the answer; for example, a null caption with "front gate" in the box gives the
     * answer "front gate".
     */
    private void setCaption(MediaAnswer mediaAnswer) {
        captionEditText.setVisibility(VISIBLE);
        if (mediaAnswer.getCaption() != null && !mediaAnswer.getCaption().isEmpty()) {
            captionEditText.setText(mediaAnswer.getCaption());
        } else if (captionEditText.length() > 0) {
            mediaAnswer.setCaption(captionEditText.getText().toString());
        }
    }

    @Override
    public String getUniqueId() {
        // Matches the key under which updateMediaAnswerInLayout stores this field's
        // BaseMediaObject.
        return modelSchemaProperty.getFieldCompositeKey();
    }

    @Override
    public MediaAnswer getMediaAnswer() {
        return mCanvasMediaAnswer;
    }

    @Override
    public String getName() {
        // The same form name that updateMediaAnswerInLayout passes into the BaseMediaObject.
        return parentFieldFragment.getParentFieldInterface().getModelForm().getName();
    }

}

/*
 * Shows one document answer as a row with an icon, a name, a format line, a caption box and a
 * progress view, and lets the user pick a replacement file in edit mode. The initialize methods
 * must run first: commonInitializer finds the container and caption box, and
 * renderWithRespectToMode builds the row and wires its clicks. After that, the update methods turn
 * the stored value into a MediaAnswer and fill the row. They also register the answer in the
 * parent interface's media map and rebuild the parent's shared media list from that map's values
 * before any load or open. In edit mode the pick control checks storage permissions through
 * Dexter, tags the container with the schema property as JSON, and opens the file picker.
 */
package com.callevik.android.ui.form.fields;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.callevik.android.ApplicationFile;
import com.callevik.android.FilePickerUtils.FilePickerHelper;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.BaseMediaObject;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.List;

public class DocumentFormField extends ParentFormField implements BaseMediaInterface {
    /**
     * Container found in commonInitializer; each call to setupMultiMediaFileLayout appends one
     * more document row to it.
     */
    LinearLayout mLinearLayout;
    View mViewDocumentField;

    TextView mTextViewPickDocument;
    TextView mTextViewOpenDoc;
    EditText mEditTextCaption;
    TextView mTextViewMediaFormat;
    TextView mTextViewMediaName;
    ImageView imageViewDocument;
    /**
     * Current answer for this field, or null when there is none; the caption watcher writes into
     * it, and removeAnswer sets it back to null.
     */
    private MediaAnswer mMediaAnswerDocument;
    private LayoutInflater mLayoutInflater;
    /**
     * Row inflated by setupMultiMediaFileLayout; the row view fields below are all re-pointed into
     * it on each call, so render should run once per field.
     */
    View mViewFormMediaLayout;
    DownloadProgressView mDownloadProgressView;



    public DocumentFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);
    }

    @Override
    public void commonInitializer() {
        // Inflating with this as the root attaches the layout to this field and returns this, so
        // the lookups below search the field itself.
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDocumentField = mLayoutInflater.inflate(R.layout.tab_form_submit_document_field, this);
        mLinearLayout = mViewDocumentField.findViewById(R.id.fieldLayoutDocument);
        mEditTextCaption = mViewDocumentField.findViewById(R.id.edit_text_caption);


    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
        // Views must be looked up before rendering, because renderWithRespectToMode uses the
        // container and caption box at once.
        commonInitializer();
        renderWithRespectToMode(true);
    }

    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        renderWithRespectToMode(false);
    }


    @Override
    public void renderWithRespectToMode(boolean isReadOnly) {
        // Both modes build the row the same way; they differ in whether the caption can change and
        // whether the pick control is wired.
        if (isReadOnly) {
            // Turns off saving and restoring of the container's own view state, so the update
            // methods alone decide what the row shows.
            mLinearLayout.setSaveEnabled(false);
            setupMultiMediaFileLayout(mLinearLayout, this.modelSchemaProperty);
            disableEditText(mEditTextCaption);
            // A row click loads the media only when the answer already has a local URI; it
            // rebuilds the shared list from the map's values first, so the loader sees every media
            // answer of the form.
            this.mViewFormMediaLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMediaAnswerDocument != null && mMediaAnswerDocument.getLocalUri() != null) {
                        parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
                        parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().addAll(parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().values());
                        mMediaAnswerDocument.setParentClassForMedia("modelFormAnswer");
                         UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(parentFieldFragment.getParentFieldInterface().getModelFormAnswer(), mMediaAnswerDocument, mDownloadProgressView,imageViewDocument,parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(), null,parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(),parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswerId());
                    }
                }
            });

        } else {
            mLinearLayout.setSaveEnabled(false);
            setupMultiMediaFileLayout(mLinearLayout, this.modelSchemaProperty);

            // A disabled file picker applies only in the editable render mode, and a null flag
            // counts as not disabled.
            if(getRenderMode().equals("editable") && this.modelSchemaProperty.isDisableFilepicker()!=null && this.modelSchemaProperty.isDisableFilepicker()){
                mTextViewPickDocument.setVisibility(GONE);
            }

            if (mTextViewPickDocument != null) {
                mTextViewPickDocument.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setListenerForFilePicker(mLinearLayout);
                    }
                });
            }

            // Same row click as in read-only mode.
            this.mViewFormMediaLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMediaAnswerDocument != null && mMediaAnswerDocument.getLocalUri() != null) {
                        parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
                        parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().addAll(parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().values());
                        mMediaAnswerDocument.setParentClassForMedia("modelFormAnswer");
                        UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(parentFieldFragment.getParentFieldInterface().getModelFormAnswer(), mMediaAnswerDocument, mDownloadProgressView,imageViewDocument,parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(), null,parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(),parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswerId());
                    }
                }
            });
            // The caption watcher is added only in edit mode, so a read-only field never writes a
            // caption into the answer.
            if (mEditTextCaption != null) {
                setListenerForCaption();
            }
        }
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        // A null value leaves the row in its placeholder state; a value that is not yet a
        // MediaAnswer, such as a map parsed from JSON, is converted with the app's Jackson
        // ObjectMapper.
        if (mViewDocumentField != null && getValue() != null) {

            if (getValue() instanceof MediaAnswer) {
                mMediaAnswerDocument = (MediaAnswer) getValue();
            } else {
                mMediaAnswerDocument = ApplicationFile.getInstance().getObjectMapper().convertValue(getValue(), MediaAnswer.class);
            }
            // In read-only mode, with isDisable true, an answer without a caption hides the
            // caption box.
            setCaption(mMediaAnswerDocument, true);
            updateMediaAnswerInLayout();

        }

    }

    @Override
    public void updateFormFieldInEditMode() {
        if (mViewDocumentField != null && getValue() != null) {

            if (getValue() instanceof MediaAnswer) {
                mMediaAnswerDocument = (MediaAnswer) getValue();
            } else {
                mMediaAnswerDocument = ApplicationFile.getInstance().getObjectMapper().convertValue(getValue(), MediaAnswer.class);
            }
            // The layout is filled before the caption here, and an empty caption on the new answer
            // can take over text still in the box.
            updateMediaAnswerInLayout();
            setCaption(mMediaAnswerDocument, false);


        }
        // A null value in edit mode clears the row and drops this field's entry from the media
        // map.
        if (mViewDocumentField != null && getValue() == null) {
            removeAnswer();

        }

    }


    /**
     * Two nulls are equal and one null is not; any other pair must both be MediaAnswer instances,
     * since they are cast before MediaAnswer.equals runs.
     */
    @Override
    public boolean isSameValue(Object object1, Object object2) {
        if (object1 == null && object2 == null) {
            return true;
        }
        if (object1 == null || object2 == null) {
            return false;
        }
        return ((MediaAnswer) object1).equals((MediaAnswer) object2);
    }


    /**
     * A non-null value whose toString is not empty is valid. Otherwise the value is invalid only
     * when the required flag is true, and a null flag counts as not required. For example, an
     * empty string with required true gives invalid plus a message, and the same string with the
     * flag null gives valid.
     */
    public static ValidationObject getValidationStatus(Object mValue, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        if (mValue != null && !mValue.toString().isEmpty()) {
            validationObject.setValid(true);
        } else if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()) {
            validationObject.setValid(false);
            validationObject.setValidationStatus("This feild is mandatory");

        } else {
            validationObject.setValid(true);

        }
        return validationObject;
    }


    /**
     * The row is inflated without a parent so that it can be appended to the given container; it
     * starts with the placeholder icon, the open text hidden and progress hidden.
     */
    private void setupMultiMediaFileLayout(LinearLayout linearLayout, ModelSchemaProperty modelSchemaProperty) {
        this.mViewFormMediaLayout = mLayoutInflater.inflate(R.layout.tab_form_document_field, null);
        mDownloadProgressView = this.mViewFormMediaLayout.findViewById(R.id.download_progress_view);
        imageViewDocument = (ImageView) this.mViewFormMediaLayout.findViewById(R.id.image_view_document);
        mTextViewPickDocument = (TextView) this.mViewFormMediaLayout.findViewById(R.id.text_view_pick_doc);
        mTextViewOpenDoc = (TextView) this.mViewFormMediaLayout.findViewById(R.id.text_view_open_doc);
        mTextViewMediaName = (TextView) this.mViewFormMediaLayout.findViewById(R.id.text_view_media_name);
        mTextViewMediaFormat = (TextView) this.mViewFormMediaLayout.findViewById(R.id.text_view_media_format);
        // In the read_only render mode the pick control is hidden for good.
        if(getRenderMode().equals("read_only")) {
            mTextViewPickDocument.setVisibility(GONE);
        }
        hideProgressAndDownloadAndCancelVisbility();
        mTextViewOpenDoc.setVisibility(GONE);
        imageViewDocument.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_file));
        linearLayout.addView(this.mViewFormMediaLayout);

    }


    /**
     * Records this field's composite key on the parent interface before the permission check. When
     * read and write storage are both granted, the container is tagged and the picker opens; if
     * either is denied, nothing more happens.
     */
    private void setListenerForFilePicker(final LinearLayout fieldLayout) {
        if (It.isSame(getRenderMode(), "editable"))
        {
            mEditTextCaption.setVisibility(View.VISIBLE);
            mEditTextCaption.requestFocus();
        }
        parentFieldFragment.getParentFieldInterface().setCompositeKey(modelSchemaProperty.getFieldCompositeKey());

        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    List<Object> mediaObjectList = new ArrayList<>();
                    try {
                        // the picked file is matched back to this field through the layout's tag
                        String schemaProperty = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelSchemaProperty);
                        fieldLayout.setTag(schemaProperty);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    // Requires the field's context to be an Activity, or this cast throws.
                    FilePickerHelper.openFilePicker((Activity) getContext());

                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // No explanation is shown; the system permission dialog simply continues.
                token.continuePermissionRequest();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Fills the row from the current answer and stamps it with this field's composite key. When
     * the parent has a model form answer, it also registers the answer in the map under that key,
     * which replaces any earlier entry for this field. It then rebuilds the shared list from the
     * map and starts loading through UploadDownloadHelper.
     */
    private void updateMediaAnswerInLayout() {
        if (mMediaAnswerDocument != null) {
            mMediaAnswerDocument.setFormAnswerFieldKeyName(modelSchemaProperty.getFieldCompositeKey());
            if (It.isSame(getRenderMode(), "editable")) {
                mEditTextCaption.setVisibility(View.VISIBLE);
            }
            mTextViewOpenDoc.setVisibility(View.VISIBLE);
            setMediaInformation(mMediaAnswerDocument);
            setClickListenerForOpen(this.mMediaAnswerDocument);
            // Without a model form answer, the answer is neither registered nor loaded, but the
            // row text and open listeners are still set.
            if (parentFieldFragment.getParentFieldInterface().getModelFormAnswer() != null) {
                parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().put(modelSchemaProperty.getFieldCompositeKey(), new BaseMediaObject(modelSchemaProperty.getFieldCompositeKey(), mMediaAnswerDocument, parentFieldFragment.getParentFieldInterface().getModelForm().getName()));
                parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
                parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().addAll(parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().values());
                mMediaAnswerDocument.setParentClassForMedia("modelFormAnswer");
                 UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(parentFieldFragment.getParentFieldInterface().getModelFormAnswer(), mMediaAnswerDocument, mDownloadProgressView,imageViewDocument,parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(), null,parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(),parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswerId());
            }

            // Progress is hidden when a local URI is set, and again when
            // UtilitiesFile.ifExistLocal reports true for that URI.
            if (mMediaAnswerDocument.getLocalUri() != null) {
                mDownloadProgressView.setVisibility(View.GONE);

            }

            if(UtilitiesFile.ifExistLocal(mMediaAnswerDocument.getLocalUri())){
                mDownloadProgressView.setVisibility(View.GONE);
            }

            // In editable mode an answer with no location or address yet gets a client timestamp.
            // Location and address are set only when available.
            if(getRenderMode().equals("editable") && mMediaAnswerDocument.getLatitude() == 0.0
                    && mMediaAnswerDocument.getLongitude() == 0.0 && !It.isNotEmpty(mMediaAnswerDocument.getAddress())){
                mMediaAnswerDocument.setClientTimestamp(System.currentTimeMillis());
                if(It.isNotNull(parentFieldFragment)){
                    Location location = parentFieldFragment.getLastLocation();
                    // A missing location leaves both coordinates at 0.0, so the next edit-mode
                    // update of an answer with no address enters this block again and replaces the
                    // client timestamp.
                    if(It.isNotNull(location)){
                        mMediaAnswerDocument.setLatitude(location.getLatitude());
                        mMediaAnswerDocument.setLongitude(location.getLongitude());
                    }
                    String address = parentFieldFragment.getAddress();
                    if(It.isNotEmpty(address)){
                        mMediaAnswerDocument.setAddress(address);
                    }
                }
            }

            // This check comes last, so an answer that is still uploading shows progress even if a
            // step above hid it.
            if (mMediaAnswerDocument.isUploading()) {
                mDownloadProgressView.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * The format line is the content type, then the bullet string, then the display size, with
     * single spaces between them.
     */
    private void setMediaInformation(MediaAnswer mMediaAnswerDocument) {
        mTextViewMediaName.setText(mMediaAnswerDocument.getName());
        mTextViewMediaFormat.setText(mMediaAnswerDocument.getContentType() + " " + getContext().getString(R.string.bullet) + " " + mMediaAnswerDocument.getDisplaySize());

    }

    /**
     * Both listeners keep the answer passed in, so the null given by removeAnswer makes both show
     * the not-downloaded toast. Before opening the full-screen gallery, the icon re-registers the
     * answer and rebuilds the shared list. The open text also checks the local URI and opens with
     * the list as it already stands.
     */
    private void setClickListenerForOpen(final MediaAnswer mediaAnswer) {
        imageViewDocument.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaAnswer != null) {
                    parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().put(modelSchemaProperty.getFieldCompositeKey(), new BaseMediaObject(modelSchemaProperty.getFieldCompositeKey(), mediaAnswer, parentFieldFragment.getParentFieldInterface().getModelForm().getName()));
                    parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
                    parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().addAll(parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().values());
                    mediaAnswer.setParentClassForMedia("modelFormAnswer");
                    GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(), null,parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(),parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswerId());
                } else {
                    Toast.makeText(getContext(), R.string.media_not_downloaded, Toast.LENGTH_SHORT).show();
                }


            }
        });
        mTextViewOpenDoc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaAnswer != null && It.isNotNull(mediaAnswer.getLocalUri()))  {
                    GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(), null,parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(),parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswerId());
                } else {
                    Toast.makeText(getContext(), R.string.media_not_downloaded, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Each text change copies the whole caption into the current answer. With no answer, the text
     * stays only in the box, where setCaption can later copy it onto a new edit-mode answer.
     */
    private void setListenerForCaption() {
        mEditTextCaption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mMediaAnswerDocument != null) {
                    mMediaAnswerDocument.setCaption(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Resets the row to its placeholder state and hides the caption. The entry in the parent's
     * media map is removed.
     */
    private void removeAnswer() {
        // Clearing the answer before emptying the caption box means the watcher's change event has
        // no answer to write into.
        mMediaAnswerDocument = null;
        removeFromMediaMap();
        imageViewDocument.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_file));
        mTextViewMediaName.setText(R.string.name);
        mTextViewMediaFormat.setText(getContext().getString(R.string.media_information));
        mEditTextCaption.setText("");
        mEditTextCaption.setVisibility(View.GONE);
        mTextViewOpenDoc.setVisibility(View.GONE);
        // Rebinding with null makes both open controls show the not-downloaded toast instead of
        // opening anything.
        setClickListenerForOpen(null);
        imageViewDocument.setColorFilter(null);
        hideProgressAndDownloadAndCancelVisbility();

    }


    /**
     * A non-empty caption on the answer is shown and put in the box. For example, if the box holds
     * "receipt" and an edit-mode answer without a caption arrives, that answer's caption becomes
     * "receipt".
     */
    private void setCaption(MediaAnswer mediaAnswer, boolean isDisable) {
        if (mediaAnswer.getCaption() != null && !mediaAnswer.getCaption().isEmpty()) {
            mEditTextCaption.setVisibility(View.VISIBLE);
            mEditTextCaption.setText(mediaAnswer.getCaption());
        } else {
            if (It.isTrue(isDisable)) {
                mEditTextCaption.setVisibility(View.GONE);
            } else if (mEditTextCaption.length() > 0) {
                // The caption still shown in the field is kept on the new answer.
                mediaAnswer.setCaption(mEditTextCaption.getText().toString());
            }

        }

    }


    /**
     * The caption stays visible but cannot be edited or clicked.
     */
    private void disableEditText(EditText editText) {
        editText.setEnabled(false);
        editText.setClickable(false);

    }

    /**
     * Hides only the progress view.
     */
    private void hideProgressAndDownloadAndCancelVisbility() {
        mDownloadProgressView.setVisibility(View.GONE);

    }

    /**
     * The composite key is the same key this field uses for its entry in the parent's media map.
     */
    @Override
    public String getUniqueId() {
        return modelSchemaProperty.getFieldCompositeKey();
    }

    @Override
    public MediaAnswer getMediaAnswer() {
        return mMediaAnswerDocument;
    }

    @Override
    public String getName() {
        // The same form name that is given to each BaseMediaObject this field registers.
        return parentFieldFragment.getParentFieldInterface().getModelForm().getName();
    }
}

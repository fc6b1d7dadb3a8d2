/*
 * Shows one form field whose answer is a single audio clip, held as a MediaAnswer. Initialisation
 * inflates the field layout and appends a multimedia row; edit mode adds recording, picking and
 * caption editing, and read-only mode hides those controls. A recording runs in a dialog that
 * opens only after microphone and storage permissions are granted, and stopping it builds a
 * MediaAnswer that is handed to setValue. The update methods turn the current value into
 * mMediaAnswerAudio, register it in the parent interface's media map and list, and start loading
 * it with a progress view. Recorder, player, seek-bar handler and the current answer are instance
 * state shared across these paths.
 */
package com.callevik.android.ui.form.fields;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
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

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class AudioFormField extends ParentFormField implements BaseMediaInterface {

    /**
     * Extension for each new recording's file name; the recorder's output format is set separately
     * in startRecording.
     */
    private static String AUDIO_EXTENSION = "mp3";
    LinearLayout mLinearLayout;
    EditText mEditTextCaption;
    DownloadProgressView mDownloadProgressView;
    RelativeLayout mRelativeLayoutParent;
    ImageView mImageViewAudio;
    TextView mTextViewRecord;
    TextView mTextViewGallery;
    TextView mTextViewMediaName;
    TextView mTextViewMediaFormat;
    TextView mTextViewPlayAudio;
    private LayoutInflater mLayoutInflater;
    View mViewAudioField;
    /**
     * Non-null only while a recording is prepared or running; the record dialog reads null right
     * after a start request to detect a failed prepare.
     */
    private MediaRecorder mMediaRecorder = null;
    /**
     * Path of the current recording; assigned when a recording starts and read again when it stops
     * to build the answer, so both taps use the same file.
     */
    private String mStringFileName;
    private MediaPlayer mMediaPlayer;
    private SeekBar mSeekBar;
    /**
     * Posts mRunnable with a delay to drive the seek-bar update loop.
     */
    private Handler mHandler = new Handler();
    /**
     * Current answer of this field; null means no answer, and the caption watcher edits this
     * object in place.
     */
    private MediaAnswer mMediaAnswerAudio;
    private boolean mIsPlaying = false;
    /**
     * Each run copies the player position in milliseconds to the seek bar and reschedules itself
     * through updateSeekBar, so the loop repeats about once a second until removeCallbacks runs or
     * the player becomes null.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null) {
                int mCurrentPosition = mMediaPlayer.getCurrentPosition();
                mSeekBar.setProgress(mCurrentPosition);
                updateSeekBar();
            }
        }
    };

    public AudioFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment fieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, fieldFragment, context);
    }

    /**
     * Must run before renderWithRespectToMode, which appends the multimedia row into mLinearLayout
     * and toggles the caption box found here.
     */
    @Override
    public void commonInitializer() {
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewAudioField = mLayoutInflater.inflate(R.layout.tab_form_audio_field, this);
        mLinearLayout = mViewAudioField.findViewById(R.id.linear_layout_audio_field);
        mEditTextCaption = mViewAudioField.findViewById(R.id.edit_text_caption);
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

    /**
     * Both branches call setUpMultiMediaAudioField first because it assigns the record, gallery,
     * play and image views the later lines touch. Read-only disables the caption and hides record
     * and gallery; edit hides the play text and attaches the picker and caption listeners.
     */
    @Override
    public void renderWithRespectToMode(boolean viewOnly) {
        if (viewOnly) {
            setUpMultiMediaAudioField(mLinearLayout, modelSchemaProperty);
            disableEditText(mEditTextCaption);
            mTextViewRecord.setVisibility(View.GONE);
            mTextViewGallery.setVisibility(View.GONE);
            handleImageViewSize();
            // Stops the container from saving and restoring its children's view state on its own.
            mLinearLayout.setSaveEnabled(false);

        } else {

            mLinearLayout.setSaveEnabled(false);
            setUpMultiMediaAudioField(mLinearLayout, modelSchemaProperty);
            mTextViewPlayAudio.setVisibility(View.GONE);
            if (mTextViewGallery != null) {
                setListenerForAudioSelection();
            }
            if (mEditTextCaption != null) {
                setListenerForCaption();
            }
        }
    }

    /**
     * The value may already be a MediaAnswer or another shape that the application's ObjectMapper
     * converts into one. A null value leaves the layout as it was.
     */
    @Override
    public void updateFormFieldInReadOnlyMode() {
        if (mViewAudioField != null) {
            if (getValue() != null) {
                if (getValue() instanceof MediaAnswer) {
                    mMediaAnswerAudio = (MediaAnswer) getValue();
                } else {
                    mMediaAnswerAudio = ApplicationFile.getInstance().getObjectMapper().convertValue(getValue(), MediaAnswer.class);
                }
                setCaption(mMediaAnswerAudio, true);
                updateMediaAnswerInLayout(mLinearLayout, modelSchemaProperty);
            }
        }
    }

    /**
     * Unlike read-only mode, the layout is updated before the caption, and a null value clears the
     * shown answer through removeAnswer.
     */
    @Override
    public void updateFormFieldInEditMode() {
        if (mViewAudioField != null) {
            if (getValue() != null) {
                if (getValue() instanceof MediaAnswer) {
                    mMediaAnswerAudio = (MediaAnswer) getValue();
                } else {
                    mMediaAnswerAudio = ApplicationFile.getInstance().getObjectMapper().convertValue(getValue(), MediaAnswer.class);
                }
                updateMediaAnswerInLayout(mLinearLayout, modelSchemaProperty);
                setCaption(mMediaAnswerAudio, false);
            }
        }
        if (mViewAudioField != null) {
            if (getValue() == null) {
                removeAnswer();
            }
        }
    }

    /**
     * Both null counts as equal and exactly one null as different; otherwise both arguments are
     * cast to MediaAnswer, so another type throws ClassCastException.
     */
    @Override
    public boolean isSameValue(Object formValue, Object answerValue) {
        if (formValue == null && answerValue == null) {
            return true;
        }
        if (formValue != null && answerValue != null) {
            return ((MediaAnswer) formValue).equals((MediaAnswer) answerValue);
        } else {
            return false;
        }
    }

    /**
     * A value counts as empty when it is null or its toString is empty. Empty is invalid only when
     * the required flag is Boolean true; a null flag counts as optional, so value null with flag
     * null gives valid.
     */
    public static ValidationObject getValidationStatus(Object value, ModelSchemaProperty modelSchemaProperty) {

        ValidationObject validationObject = new ValidationObject();

        if (value == null || value.toString().isEmpty()) {
            if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This feild is mandatory");
            } else {
                validationObject.setValid(true);
            }
        } else {
            validationObject.setValid(true);
        }
        return validationObject;
    }

    /**
     * Inflates a new multimedia row on every call and appends it, so the view fields always point
     * at the newest row. Recording is reached only through the permission check, and the progress
     * view starts hidden.
     */
    private void setUpMultiMediaAudioField(final LinearLayout linearLayout, ModelSchemaProperty modelSchemaProperty) {
        View multiMediaView = View.inflate(getContext(), R.layout.layout_add_multimedia, null);

        mDownloadProgressView = multiMediaView.findViewById(R.id.download_progress_view);
        mTextViewPlayAudio = multiMediaView.findViewById(R.id.text_view_play_audio);
        mRelativeLayoutParent = multiMediaView.findViewById(R.id.relative_layout_parent);
        mImageViewAudio = multiMediaView.findViewById(R.id.image_view_audio);
        mTextViewRecord = multiMediaView.findViewById(R.id.text_view_record);
        mTextViewGallery = multiMediaView.findViewById(R.id.text_view_gallery);
        mTextViewMediaName = multiMediaView.findViewById(R.id.text_view_media_name);
        mTextViewMediaFormat = multiMediaView.findViewById(R.id.text_view_media_format);

        mTextViewRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setListenerForRecord(linearLayout);
            }
        });

        hideProgressAndDownloadAndCancelVisbility();
        linearLayout.addView(multiMediaView);
    }

    /**
     * The image listener opens the full-screen gallery with mMediaAnswerAudio as it is at click
     * time and only when a parent interface exists. The play-text listener uses the answer passed
     * in, rebuilds the shared media list from the map values so the gallery sees every registered
     * answer, and casts the context to SubmitFormActivity.
     */
    private void setClickListenerForPlay(final MediaAnswer mediaAnswer) {

        mImageViewAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (parentFieldFragment.getParentFieldInterface() != null) {
                    GalleryInFullScreenActivity.openMediaActivity(mMediaAnswerAudio, parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(), null, parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(), parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswerId());
                }
            }
        });
        mTextViewPlayAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaAnswer != null) {
                    SubmitFormActivity submitFormActivity = (SubmitFormActivity) getContext();
                    parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
                    parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().addAll(parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().values());
                    mediaAnswer.setParentClassForMedia("modelFormAnswer");
                    GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, submitFormActivity.modelForm.getGroupId(), null, parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(), SubmitFormActivity.modelFormAnswer.getAnswerId());
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.no_video_selected), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The mic button toggles record[0], a one-element array so the anonymous listener can change
     * it. A start tap makes a new UUID-based path and records; a stop tap stops, dismisses and
     * builds the answer. The close button stops any recording and dismisses without setting a
     * value.
     */
    private void openDialogFragmentForAudioRecord(final LinearLayout linearLayout, final ModelSchemaProperty modelSchemaProperty) {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.layout_record_audio);
        final FloatingActionButton mFloatingActionButtonAudio = dialog.findViewById(R.id.button_record_audio);
        FloatingActionButton mFloatingActionButtonClose = dialog.findViewById(R.id.button_close_dialog);

        final boolean[] record = {false};
        mFloatingActionButtonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopRecording();
                dialog.dismiss();
            }
        });
        mFloatingActionButtonAudio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Chronometer mChronometer = dialog.findViewById(R.id.chronometer);
                String uniqueId = UUID.randomUUID().toString();
                record[0] = !record[0];
                if (record[0]) {
                    // The path is made only on start taps, so the following stop tap reads the
                    // file just written.
                    mStringFileName = UtilitiesFile.getFileDirectory().getAbsolutePath() + "/" + uniqueId + "." + AUDIO_EXTENSION;
                }
                recordAudio(record[0]);
                // A recorder that failed to prepare is gone; stay out of the recording state.
                if (record[0] && mMediaRecorder == null) {
                    record[0] = false;
                    return;
                }

                if (record[0]) {
                    mFloatingActionButtonAudio.setImageResource(R.drawable.ic_stop_black_48dp);
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                    mChronometer.start();
                } else {
                    mFloatingActionButtonAudio.setImageResource(R.drawable.ic_mic_black_48dp);
                    mChronometer.stop();
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                    dialog.dismiss();
                    File file = new File(mStringFileName);
                    MediaAnswer mediaAnswer = new MediaAnswer();
                    mediaAnswer.setLocalUri(mStringFileName);
                    mediaAnswer.setCaption("AUDIO-" + System.currentTimeMillis());
                    mediaAnswer.setName(mediaAnswer.getCaption());
                    mediaAnswer.setContentType(UtilitiesFile.getContentType(mStringFileName));
                    // Size is whole kilobytes by integer division: a 5,000-byte file gives 4.
                    mediaAnswer.setSize(file.length() / 1024);
                    // The caption is "AUDIO-" plus the current milliseconds, and the name copies
                    // it.
                    setValue(mediaAnswer);

                }
            }
        });
        dialog.show();
        // The dialog cannot be dismissed by back or outside taps, so only the close and stop
        // buttons end it.
        dialog.setCancelable(false);
    }

    private void handleImageViewSize() {
        // Changes the existing layout params object in place to give the image area a 15 dp top
        // margin in read-only mode.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mRelativeLayoutParent.getLayoutParams();
        marginLayoutParams.topMargin = UtilitiesView.convertDpToPixel(15, getContext());
    }

    private void setListenerForRecord(final LinearLayout linearLayout) {
        // Returns while Dexter already has a request running, so a second tap does not start
        // another request.
        if (Dexter.isRequestOngoing()) {
            return;
        }
        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The dialog opens only when both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are
                // granted; any denial leaves the field unchanged.
                if (report.areAllPermissionsGranted()) {
                    openDialogFragmentForAudioRecord(linearLayout, modelSchemaProperty);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues the system request without showing a rationale.
                token.continuePermissionRequest();
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Tags the answer with this field's composite key, wires playback and shows its name, format
     * and caption box. When a form answer exists it replaces this field's entry in the parent
     * media map, rebuilds the shared list from the map and starts loading with the progress view.
     */
    private void updateMediaAnswerInLayout(final LinearLayout linearLayout, final ModelSchemaProperty modelSchemaProperty) {
        if (It.isNotNull(mMediaAnswerAudio)) {
            mMediaAnswerAudio.setFormAnswerFieldKeyName(modelSchemaProperty.getFieldCompositeKey());
            setClickListenerForPlay(mMediaAnswerAudio);
            setMediaInformation(mMediaAnswerAudio);
            mEditTextCaption.setVisibility(View.VISIBLE);
            if (parentFieldFragment.getParentFieldInterface().getModelFormAnswer() != null) {
                parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().put(modelSchemaProperty.getFieldCompositeKey(), new BaseMediaObject(modelSchemaProperty.getFieldCompositeKey(), mMediaAnswerAudio, parentFieldFragment.getParentFieldInterface().getModelForm().getName()));
                parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
                parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().addAll(parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().values());
                mMediaAnswerAudio.setParentClassForMedia("modelFormAnswer");
                UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(parentFieldFragment.getParentFieldInterface().getModelFormAnswer(), mMediaAnswerAudio, mDownloadProgressView,
                        mImageViewAudio, parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(), null, parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList(),
                        parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswerId());
            }

            // Hides the progress view when the file is already on the device; the uploading check
            // below runs later, so an upload in progress still shows it.
            if (UtilitiesFile.ifExistLocal(mMediaAnswerAudio.getLocalUri())) {
                mDownloadProgressView.setVisibility(View.GONE);
            }

            if (mMediaAnswerAudio.isUploading()) {
                mDownloadProgressView.setVisibility(View.VISIBLE);
            }
            String renderMode = getRenderMode();
            // Only the "editable" mode stamps the client time, plus the last location and address
            // when present, on an answer that has no location or address yet.
            if (renderMode.equals("editable")
                    && mMediaAnswerAudio.getLatitude() == 0.0
                    && mMediaAnswerAudio.getLongitude() == 0.0
                    && !It.isNotEmpty(mMediaAnswerAudio.getAddress())) {
                mMediaAnswerAudio.setClientTimestamp(System.currentTimeMillis());
                if (It.isNotNull(parentFieldFragment)) {
                    // With no last location the coordinates stay 0.0, so the stamping condition
                    // holds again on the next update and the timestamp is refreshed.
                    Location lastLocation = parentFieldFragment.getLastLocation();
                    if (It.isNotNull(lastLocation)) {
                        mMediaAnswerAudio.setLatitude(lastLocation.getLatitude());
                        mMediaAnswerAudio.setLongitude(lastLocation.getLongitude());
                    }
                    String address = parentFieldFragment.getAddress();
                    if (It.isNotEmpty(address)) {
                        mMediaAnswerAudio.setAddress(address);
                    }
                }
            }
        }
    }

    /**
     * Keeps the screen on before starting; startRecording clears the flag itself if prepare fails.
     */
    private void recordAudio(boolean onRecord) {
        if (onRecord) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void startRecording() {
        // The platform requires this order: source, output format, output file, encoder, then
        // prepare and start.
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setOutputFile(mStringFileName);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

        try {
            mMediaRecorder.prepare();
        } catch (IOException e) {
            mMediaRecorder.release();
            mMediaRecorder = null;
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Toast.makeText(getContext(), R.string.some_error_occurred_please_try_again, Toast.LENGTH_SHORT).show();
            return;
        }

        mMediaRecorder.start();
    }

    private void stopRecording() {
        // With nothing recording, as when close is tapped before a start, it only clears the
        // keep-screen-on flag.
        if (mMediaRecorder != null) {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void updateSeekBar() {
        // Schedules one run after 1000 ms; mRunnable calls back here, which keeps the loop going.
        mHandler.postDelayed(mRunnable, 1000);
    }

    /**
     * isPlaying is the state before the tap. False shows the pause icon, starts a new player when
     * none exists or resumes the current one, and shows the seek bar instead of the file name;
     * true reverses the icons and views and pauses.
     */
    private void onPlay(View view, MediaAnswer mediaAnswer, boolean isPlaying) {
        ImageView mImageView = view.findViewById(R.id.image_view);
        if (!isPlaying) {
            mImageView.setImageResource(R.drawable.ic_pause_black_48dp);
            if (mMediaPlayer == null) {
                startPlaying(view, mediaAnswer);
            } else {
                resumePlaying(view, mediaAnswer);
            }
            TextView mTextViewFileName = view.findViewById(R.id.text_view_attachment_file_name);
            mTextViewFileName.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.VISIBLE);
        } else {
            mImageView.setImageResource(R.drawable.ic_play_arrow_black_48dp);
            TextView mTextViewFileName = view.findViewById(R.id.text_view_attachment_file_name);
            mTextViewFileName.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.GONE);
            pausePlaying();
        }
    }

    //pause a playing file
    private void pausePlaying() {
        // Pending updates are removed before release so the runnable does not read a released
        // player. The player is then nulled, so the next onPlay goes through startPlaying and
        // begins from position 0.
        mHandler.removeCallbacks(mRunnable);
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    //Stop a playing file
    private void stopPlaying(View view) {
        ImageView mImageView = view.findViewById(R.id.image_view);
        mImageView.setImageResource(R.drawable.ic_play_arrow_black_48dp);
        mHandler.removeCallbacks(mRunnable);
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
        mIsPlaying = !mIsPlaying;
        mSeekBar.setProgress(mSeekBar.getMax());
        TextView mTextViewFileName = view.findViewById(R.id.text_view_attachment_file_name);
        mTextViewFileName.setVisibility(View.VISIBLE);
        mSeekBar.setVisibility(View.GONE);
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //Play a file on the specified audio layout
    private void startPlaying(View view, MediaAnswer mediaAnswer) {
        final View audioLayout = view;
        mMediaPlayer = new MediaPlayer();
        mSeekBar.setProgress(0);
        try {
            // Prepares synchronously from the answer's local path, and the seek-bar maximum
            // becomes the duration in milliseconds.
            mMediaPlayer.setDataSource(mediaAnswer.getLocalUri());
            mMediaPlayer.prepare();
            mSeekBar.setMax(mMediaPlayer.getDuration());
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                }
            });
        } catch (IOException e) {

        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlaying(audioLayout);
            }
        });
        // Starts the seek-bar loop and keeps the screen on until stopPlaying clears the flag.
        updateSeekBar();
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //Resume a paused file
    private void resumePlaying(View view, MediaAnswer mediaAnswer) {
        // Removes any pending update before restarting so only one update loop runs.
        mHandler.removeCallbacks(mRunnable);
        mMediaPlayer.start();
        updateSeekBar();
    }


    private void setListenerForCaption() {

        // Each text change writes the caption into the current answer and passes it to setValue;
        // changes are ignored while there is no answer.
        mEditTextCaption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mMediaAnswerAudio != null) {
                    mMediaAnswerAudio.setCaption(s.toString());
                    setValue(mMediaAnswerAudio);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void removeAnswer() {
        // The answer is nulled first, so the setText("") below fires the caption watcher without
        // writing an empty caption back.
        mMediaAnswerAudio = null;
        // Drops this field's entry from the parent media map.
        removeFromMediaMap();
        mImageViewAudio.setImageDrawable(getContext().getResources().getDrawable(R.drawable.new_ic_audio));
        mTextViewMediaName.setText("Name");
        mTextViewMediaFormat.setText(getContext().getString(R.string.media_information));
        mEditTextCaption.setText("");
        mEditTextCaption.setVisibility(View.GONE);
        mImageViewAudio.setColorFilter(null);
        hideProgressAndDownloadAndCancelVisbility();
    }

    private void setMediaInformation(final MediaAnswer mediaAnswer) {
        mTextViewMediaName.setText(mediaAnswer.getName());
        // Shown as content type, a bullet and the display size, separated by spaces.
        mTextViewMediaFormat.setText(mediaAnswer.getContentType() + " " + getContext().getString(R.string.bullet) + " " + mediaAnswer.getDisplaySize());
    }

    /**
     * An empty caption in edit mode leaves the box's visibility unchanged, so it can still be
     * filled in, and takes the box's text. Read-only mode hides it.
     */
    private void setCaption(final MediaAnswer mediaAnswer, boolean renderModeReadOnly) {
        if (mediaAnswer.getCaption() != null && !mediaAnswer.getCaption().isEmpty()) {
            mEditTextCaption.setVisibility(View.VISIBLE);
            mEditTextCaption.setText(mediaAnswer.getCaption());
        } else if (It.isTrue(renderModeReadOnly)) {
            mEditTextCaption.setVisibility(View.GONE);
        } else if (mEditTextCaption.length() > 0) {
            // The caption still shown in the field is kept on the new answer.
            mediaAnswer.setCaption(mEditTextCaption.getText().toString());
        }
    }

    private void disableEditText(EditText editText) {
        editText.setEnabled(false);
        editText.setClickable(false);
    }

    private void hideProgressAndDownloadAndCancelVisbility() {
        mDownloadProgressView.setVisibility(View.GONE);
    }

    @Override
    public String getUniqueId() {
        // Same composite key used for this field's media map entry.
        return modelSchemaProperty.getFieldCompositeKey();
    }

    @Override
    public MediaAnswer getMediaAnswer() {
        return mMediaAnswerAudio;
    }

    @Override
    public String getName() {
        // Form name, matching the name stored in this field's BaseMediaObject.
        return parentFieldFragment.getParentFieldInterface().getModelForm().getName();
    }

    private void setListenerForAudioSelection() {
        mTextViewGallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records this field's composite key on the parent interface before the picker
                // opens with request code 7467.
                parentFieldFragment.getParentFieldInterface().setCompositeKey(modelSchemaProperty.getFieldCompositeKey());
                EasyImage.pickAudio((Activity) getContext(), 7467);
            }
        });
    }
}

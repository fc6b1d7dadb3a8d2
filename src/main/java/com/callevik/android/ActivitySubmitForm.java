/*
 * Shows a stored form inside CommonFragment, gathers the typed answers, uploads any picked images
 * and sends the answer to the form's group as a queued FORM chat. onCreate loads the form and,
 * when the answer id is found, the answer being edited, starts the fragment, registers the upload
 * receiver and fills location fields from the last known position. On submit, collectFieldViews
 * tags the drawn views and OnClickListenerSubmitForm checks them. submitForm then runs twice when
 * images exist: once to start TaskUploadImage, and again from the broadcast receiver to write the
 * URLs into the answer, store it with its chat and send it.
 */
package com.callevik.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.asynctasks.TaskUploadImage;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.databinding.ActivitySubmitFormBinding;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchema;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.onClicks.OnClickListenerSubmitForm;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.form.fields.CommonFragment;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * The older form screen: the form's fields drawn by CommonFragment, checked by
 * OnClickListenerSubmitForm, picked images uploaded by TaskUploadImage, and the answer sent to the
 * group as a FORM chat. Extras: "groupId" and "formId", and "answerId" to edit an answer.
 */
public class ActivitySubmitForm extends CallevikActivity {

    /**
     * Also returned as the screen name by getScreenName.
     */
    private static final String TAG = "ActivitySubmitForm";

    /**
     * Field types for which CommonFragment adds a view, in its order of the schema.
     */
    private static final List<String> RENDERED_TYPES = Arrays.asList("email", "date", "number", "rating", "progress",
            "qrcode", "barcode", "string_list", "select", "label", "group_member", "multimedia");

    /**
     * Stays false when no answerId extra is given or no stored answer has that id, so a new answer
     * is filled instead.
     */
    public boolean openFormInEditMode;
    public ModelFormAnswer openedFormAnswer;
    public ModelFormAnswer modelFormAnswer = new ModelFormAnswer();
    /**
     * Read by index alongside imageFieldNames in submitForm's second phase.
     */
    public ArrayList<String> serverImageUrls = new ArrayList<>();
    /**
     * Set only when a last known position was found and written into the answer.
     */
    public boolean locationFetched;
    /**
     * The parent of the form layout, kept public so other classes can reach it.
     */
    public View scrollView;

    private ActivitySubmitFormBinding binding;
    private ModelForm modelForm;
    private ModelSchema modelSchema;
    private final ArrayList<View> fieldViews = new ArrayList<>();
    /**
     * Parallel to imageFieldNames: the path at index i belongs to the field name at index i.
     */
    private final ArrayList<String> imagePathList = new ArrayList<>();
    private final ArrayList<String> imageFieldNames = new ArrayList<>();

    /**
     * Runs the second phase of submitForm when the image-submitted action arrives on the local
     * broadcast manager.
     */
    private final BroadcastReceiver imagesUploadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            submitForm(true);
        }
    };

    /**
     * Fields of a read-only form cannot be edited.
     */
    public static void disableView(ModelSchemaProperty modelSchemaProperty, View view) {
        view.setEnabled(false);
        view.setFocusable(false);
        // Recurses depth first so every nested child of a group is disabled too, not just the
        // outer view.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                disableView(modelSchemaProperty, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_submit_form);
        scrollView = (View) binding.formLayout.getParent();
        // Both groupId and formId extras must be UUID strings; UUID.fromString throws on a null or
        // malformed value.
        UUID groupId = UUID.fromString(getIntent().getStringExtra("groupId"));
        modelForm = ORMQueries.getModelForm(UUID.fromString(getIntent().getStringExtra("formId")), groupId);
        if (modelForm == null) {
            showToast(R.string.no_form_available);
            finish();
            return;
        }
        // Turns the stored schema object into ModelSchema so its order, properties and required
        // list can be read here.
        modelSchema = objectMapper.convertValue(modelForm.getSchema(), ModelSchema.class);
        String answerId = getIntent().getStringExtra("answerId");
        if (answerId != null) {
            openedFormAnswer = ORMQueries.getModelFormAnswerWithId(UUID.fromString(answerId));
            openFormInEditMode = openedFormAnswer != null;
        }
        setSupportActionBar(binding.activitySubmitFormToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(modelForm.getName());
        binding.activitySubmitFormToolbar.setNavigationOnClickListener(v -> finish());
        binding.activityTvFormUpdate.setVisibility(openFormInEditMode ? View.VISIBLE : View.GONE);
        binding.linkFormImageButton.setVisibility(View.GONE);

        CommonFragment commonFragment = new CommonFragment();
        Bundle bundle = new Bundle();
        // The fragment gets the whole schema as a JSON string under this key.
        bundle.putString("modelSchemaProperty", toJson(modelForm.getSchema()));
        commonFragment.setArguments(bundle);
        // The commit is asynchronous, so the fragment's views exist only later; this is why field
        // views are collected at click time.
        getSupportFragmentManager().beginTransaction().replace(R.id.formLayout, commonFragment).commit();

        binding.buttonSubmitForm.setOnClickListener(v -> {
            // Rebuilt on every click so the list and tags match what the fragment shows at that
            // moment.
            collectFieldViews(commonFragment);
            new OnClickListenerSubmitForm(fieldViews, ActivitySubmitForm.this, modelForm).onClick(v);
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(imagesUploadedReceiver,
                new IntentFilter(getString(R.string.form_image_submitted_action)));
        fetchLocationIfNeeded();
    }

    /**
     * The views CommonFragment drew, each tagged with its property (field name set) for the
     * submit checks.
     */
    private void collectFieldViews(CommonFragment commonFragment) {
        fieldViews.clear();
        // Before the fragment has a view there is nothing to check, and the list stays empty.
        if (commonFragment.getView() == null) {
            return;
        }
        ViewGroup container = commonFragment.getView().findViewById(R.id.linear_layout_adding_container);
        int childIndex = 0;
        for (String key : modelSchema.getOrder()) {
            ModelSchemaProperty property = modelSchema.getProperties().get(key);
            // Children are matched to schema keys by position, so skipped types must not use up a
            // child. Example: order [a email, b location, c select] gives a child 0, skips b, and
            // gives c child 1.
            if (property == null || !RENDERED_TYPES.contains(property.getDescription())
                    || ("multimedia".equals(property.getDescription()) && "audio".equals(property.getMultimediaType()))) {
                continue;
            }
            // Stops once the container has fewer children than matching keys.
            if (childIndex >= container.getChildCount()) {
                break;
            }
            View view = container.getChildAt(childIndex++);
            property.setFieldName(key);
            property.setFormId(modelForm.getFormId());
            // The tag is the property as JSON with its field name and form id, which
            // initImageArray reads back.
            view.setTag(toJson(property));
            fieldViews.add(view);
        }
    }

    /**
     * Only the fields drawn for this user are checked; CommonFragment draws every field, so all are.
     */
    public int getViewsCountByPrivilegesAndFormSetting(int viewsSize) {
        // Caps the count at the views actually collected, e.g. viewsSize 5 with 3 collected views
        // gives 3.
        return Math.min(viewsSize, fieldViews.size());
    }

    /**
     * A form whose location field is required waits for a location before it can be sent.
     */
    public boolean isLocationMandatory() {
        for (String key : modelSchema.getOrder()) {
            ModelSchemaProperty property = modelSchema.getProperties().get(key);
            if (property != null && ModelForm.FIELD_TYPE_LOCATION.equals(property.getDescription())
                    && modelSchema.getRequired() != null && modelSchema.getRequired().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device's last known position goes into every location field of the answer.
     */
    private void fetchLocationIfNeeded() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // GPS is tried first and the network provider only when GPS has no last position; a
            // missing permission or provider leaves location null.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (location == null) {
            return;
        }
        for (String key : modelSchema.getOrder()) {
            ModelSchemaProperty property = modelSchema.getProperties().get(key);
            if (property != null && ModelForm.FIELD_TYPE_LOCATION.equals(property.getDescription())) {
                LinkedHashMap<String, Object> locationAnswer = new LinkedHashMap<>();
                // Longitude comes before latitude, e.g. longitude 10.5 and latitude 20.25 are
                // stored as [10.5, 20.25].
                locationAnswer.put("lonlat", new ArrayList<>(Arrays.asList(location.getLongitude(), location.getLatitude())));
                getAnswerToFill().addAnswer(key, locationAnswer);
            }
        }
        locationFetched = true;
    }

    private ModelFormAnswer getAnswerToFill() {
        // In edit mode, changes go into the opened answer, so its id and earlier values are kept.
        return openFormInEditMode ? openedFormAnswer : modelFormAnswer;
    }

    /**
     * Records the typed values of the checked views and the local images still to be uploaded.
     */
    public void initImageArray(ArrayList<View> views, ActivitySubmitForm activitySubmitForm, boolean collectAnswers) {
        // Both lists are cleared together so their indexes stay paired.
        imagePathList.clear();
        imageFieldNames.clear();
        for (View view : views) {
            ModelSchemaProperty property;
            try {
                property = objectMapper.readValue(String.valueOf(view.getTag()), ModelSchemaProperty.class);
            } catch (Exception e) {
                continue;
            }
            ImageView imageView = view.findViewById(R.id.image_view_thumb_image);
            Object imageTag = imageView != null ? imageView.getTag() : null;
            // The local path comes from a MediaAnswer's local URI or from a plain String tag on
            // the thumbnail.
            String localPath = imageTag instanceof MediaAnswer ? ((MediaAnswer) imageTag).getLocalUri()
                    : imageTag instanceof String ? (String) imageTag : null;
            if (It.isNotEmpty(localPath)) {
                imagePathList.add(localPath);
                imageFieldNames.add(property.getFieldName());
            }
            EditText editText = view.findViewById(R.id.edit_text_edit_mode);
            // Only non-blank trimmed text is written, so an empty field leaves any earlier value
            // in the answer unchanged.
            if (collectAnswers && editText != null && It.isNotEmpty(editText.getText().toString().trim())) {
                getAnswerToFill().addAnswer(property.getFieldName(), editText.getText().toString().trim());
            }
        }
    }

    /**
     * Uploads the picked images first; when TaskUploadImage reports them uploaded this runs again
     * with imagesUploaded set, puts their URLs in the answer and sends the form to the group.
     */
    public void submitForm(boolean imagesUploaded) {
        // First phase: with images pending, the upload starts and the screen stays open until the
        // receiver calls back.
        if (!imagesUploaded && !imagePathList.isEmpty()) {
            // Cleared so URLs from an earlier attempt are not paired with this attempt's field
            // names.
            serverImageUrls.clear();
            new TaskUploadImage(this, imagePathList, modelForm, getAnswerToFill()).execute();
            return;
        }
        ModelFormAnswer answer = getAnswerToFill();
        // Pairs by index and stops at the shorter list, e.g. two image fields with one URL gives
        // only the first field a value.
        for (int i = 0; i < serverImageUrls.size() && i < imageFieldNames.size(); i++) {
            answer.addAnswer(imageFieldNames.get(i), serverImageUrls.get(i));
        }
        // A new answer gets a random id, while an edited one keeps its id so the stored row is
        // replaced.
        if (answer.getAnswerId() == null) {
            answer.setAnswerId(UUID.randomUUID());
        }
        answer.setFormId(modelForm.getFormId());
        answer.setGroupId(modelForm.getGroupId());
        ModelChat modelChat = ModelChat.getNewFormModelChat(answer.getAnswerId(), preferences.getLoggedInUserId(),
                modelForm.getGroupId(), "FORM", modelForm, answer, null, "QUEUED");
        // The answer's hash is taken from the chat, so the chat has to be built before this line.
        answer.setHash(modelChat.getHash());
        modelChat.modelForm = modelForm;
        modelChat.modelFormAnswer = answer;
        // The answer and its chat are stored locally before the send is started.
        ORMQueries.upsertModelFormAnswer(answer);
        ORMQueries.upsertModelChat(modelChat);
        ChatListFragment.sendChatToServer(modelChat);
        showToast(R.string.sending_message);
        finish();
    }

    private String toJson(Object value) {
        try {
            return objectMapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so an upload finishing later does not
        // call submitForm on a finished screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(imagesUploadedReceiver);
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

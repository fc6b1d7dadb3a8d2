/*
 * Builds a poll for a group chat from a question, up to seven answer options, several setting
 * switches and an expiry date and time, and then sends it to the group as a chat message. The
 * injected presenter holds the state this screen shares with its listeners: the options list the
 * adapter displays, the poll settings the switches write to, the answer schema, and the finished
 * poll. onCreate resolves the group, prepares the schema and picks the chat mode. The create
 * button validates the input and turns the expiry text into the poll's ttl. It then has the
 * presenter build the poll, sends it through createChat, and closes the screen.
 */
package com.callevik.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.callevik.android.ApplicationFile;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.PollConfig;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.form.fields.MultiSelectType;
import com.callevik.android.utils.code.It;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

public class PollViewActivity extends CallevikActivity implements IPollView {

    /**
     * Returned by getScreenName as this screen's name.
     */
    private static final String TAG = "PollViewActivity";
    private String groupIdString;
    private UUID groupId = null;
    /**
     * Starts as BROADCAST. onCreate switches it to TOPIC for groups that are not closed, the
     * broadcast switch flips it either way, and createChat copies it onto the outgoing chat.
     */
    private String chatMode = "BROADCAST";

        @BindView(R.id.toolbar)
    Toolbar toolbar;

        @BindView(R.id.question_layout)
    RelativeLayout questionLayout;

        @BindView(R.id.question_edit_view)
    EditText askQuestionEditText;

        @BindView(R.id.countOfCharacters)
    TextView countOfCharacters;

        @BindView(R.id.countOfCharactersOfOptions)
    TextView countOfCharactersOfOptions;

        @BindView(R.id.add_option_edit_text)
    EditText addAnotherOptionEditText;

        @BindView(R.id.add_option_text_view)
    TextView addOptionTextView;

        @BindView(R.id.add_option_list_view)
    RecyclerView addOptionsRecyclerView;

        @BindView(R.id.allow_multiple_choices_switch)
    SwitchCompat allowMultipleChoiceSwitch;

        @BindView(R.id.show_result_immediately_switch)
    SwitchCompat allowShowResultImmediatelySwitch;

        @BindView(R.id.anonymous_poll_switch)
    SwitchCompat allowAnonumousPollSwitch;

        @BindView(R.id.allow_update_switch)
    SwitchCompat allowUpdateSwitch;

        @BindView(R.id.allow_broadcast_switch)
    SwitchCompat allowBroadcastSwitch;

        @BindView(R.id.allow_broadcast)
    RelativeLayout allowBroadCast;

        @BindView(R.id.expires_on_date_time_text_view)
    TextView expiresDateAndTimeTextView;

        @BindView(R.id.expires_on)
    RelativeLayout expiresOnRelativeLaout;

        @BindView(R.id.button_create_poll)
    Button createPollBtn;

    /**
     * Set by inject() before onCreate uses it. Its optionsList, pollConfig,
     * childModelSchemaProperty and modelPoll are read and changed in place by the listeners below.
     */
    @Inject
    PollPresenter<IPollView> pollPresenter;

    /**
     * Displays pollPresenter.optionsList itself, so every change to that list must be followed by
     * a notify call on this adapter.
     */
    private AdapterToAddOption mAdapterToDisplaySelectedItems;
    private LayoutInflater inflater;
    private String modelPollString;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data goes on. The returned Uri is resolved to a
        // file path, wrapped in a one-element list and passed to EasyImage as an "audio"
        // attachment with no group.
        if (data != null && resultCode == Activity.RESULT_OK) {
            Uri mImageUri = data.getData();
            String mediaPath = UtilitiesFile.getFilePath(this, mImageUri);

            ArrayList<String> mediaSelectedFiles = new ArrayList<>();
            mediaSelectedFiles.add(mediaPath);
            /**
             * Send to Image Manipulation Screen
             */
            EasyImage.openImageSelectionScreen(PollViewActivity.this, (ModelGroup) null, mediaSelectedFiles,
                    "audio", "attachment");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // To add back button in toolbar, enable the back button
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.add_poll);
        }
        // The raw "groupId" extra is converted by the presenter; createChat sends nothing while
        // the result is null.
        groupIdString = getIntent().getStringExtra("groupId");

        groupId = pollPresenter.getGroupId(groupIdString);

        // The parent and child schema properties are built first and linked after. The
        // multiple-choice switch later edits the child property in place.
        pollPresenter.setUpParentModelSchemaProperty();
        pollPresenter.setUpChildModelSchemaProperty();
        pollPresenter.connectChildToParent();

        // In a closed group the broadcast row is hidden when the logged-in member reports isUser()
        // and shown otherwise. Any other group is forced to TOPIC mode and the row is hidden.
        if (ORMQueries.isClosedGroup(groupId)) {
            if (It.isNotNull(getModelGroupMemberLoggedInUser()) && getModelGroupMemberLoggedInUser().isUser()) {
                allowBroadCast.setVisibility(View.GONE);
            } else {
                allowBroadCast.setVisibility(View.VISIBLE);
            }
        } else {
            chatMode = "TOPIC";
            allowBroadCast.setVisibility(View.GONE);
        }

        // The default expiry is tomorrow at the current time of day. It uses the same "dd MMM yyyy
        // hh:mm a" pattern and US locale that the create button parses back.
        expiresDateAndTimeTextView.setText(getTommorrowDateAndTime());

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        setUpClickListeners();
        // The selection callback is left empty; the adapter works directly on the presenter's
        // options list.
        mAdapterToDisplaySelectedItems = new AdapterToAddOption(this, pollPresenter.optionsList, false, new MultiSelectType() {
            @Override
            public void setValueInField(ArrayList<Object> selectedItems) {
            }
        });

        addOptionsRecyclerView.setAdapter(mAdapterToDisplaySelectedItems);
        addOptionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Turned off so the options list scrolls with the page around it and not on its own.
        addOptionsRecyclerView.setNestedScrollingEnabled(false);

        setUpSwitchButtons(pollPresenter.pollConfig);
    }

    private void setUpClickListeners() {


        askQuestionEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Shows how many of 200 characters are left, e.g. 150 typed shows 50. A result of
                // exactly -1 (201 characters) is not written, so the counter keeps its last value;
                // other negative results are shown.
                int currentLen = 200 - s.length();

                if (currentLen != -1) {
                    countOfCharacters.setText(String.valueOf(currentLen));
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // A tap anywhere in the question row focuses the question field and forces the soft
        // keyboard open.
        questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SET FOCUS EDITTEXT PROGRAMMATICALLY
                askQuestionEditText.requestFocus();
                askQuestionEditText.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(askQuestionEditText, InputMethodManager.SHOW_FORCED);
            }
        });

        addAnotherOptionEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The same countdown as the question, against 80 characters; a result of exactly
                // -1 (81 characters) is likewise not shown.
                int currentLen = 80 - s.length();


                if (currentLen != -1) {
                    countOfCharactersOfOptions.setText(String.valueOf(currentLen));
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        addOptionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A size above 6 means seven options already exist, so an eighth is refused and
                // the typed text is discarded.
                if (pollPresenter.optionsList.size() > 6) {
                    Toast.makeText(getApplicationContext(), R.string.option_cannot_be_more_than_7, Toast.LENGTH_SHORT).show();
                    addAnotherOptionEditText.setText("");
                    return;
                }
                // Non-empty text is appended, the adapter is told about the new last position, and
                // the field is cleared. Empty text only shows a toast and leaves the field as it
                // is.
                if (It.isNotEmpty(addAnotherOptionEditText.getText().toString())) {
                    pollPresenter.optionsList.add(addAnotherOptionEditText.getText().toString());
                    mAdapterToDisplaySelectedItems.notifyItemInserted(pollPresenter.optionsList.size() - 1);
                    addAnotherOptionEditText.setText("");
                } else {
                    Toast.makeText(getApplicationContext(), R.string.please_fill_the_option, Toast.LENGTH_LONG).show();
                }

            }
        });


        // Opens the date picker, which then opens the time picker; both write their result into
        // the expiry text.
        expiresOnRelativeLaout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateAndTimePickerFragment(expiresDateAndTimeTextView);
            }
        });


        createPollBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drop blank options before validating
                ArrayList<Object> filteredOptionsList = pollPresenter.removeEmptyEntriesFromList(pollPresenter.optionsList);

                // The checks run in order and only the first failure is reported: question
                // present, at least one non-blank option, at least two options in the list.
                if (It.isEmpty(askQuestionEditText.getText().toString())) {
                    Toast.makeText(getApplicationContext(), R.string.please_provide_question, Toast.LENGTH_SHORT).show();
                } else if(It.isEmptyList(filteredOptionsList)) {
                    Toast.makeText(getApplicationContext(), R.string.options_are_empty, Toast.LENGTH_SHORT).show();
                } else if(pollPresenter.optionsList.size() < 2) {
                    Toast.makeText(getApplicationContext(), R.string.At_least_2_optopns_are_needed, Toast.LENGTH_SHORT).show();
                } else {
                    // The same pattern and locale as the default text and the time picker. Text
                    // written after the date step alone has no time part, so it fails to parse and
                    // reaches the catch below.
                    SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

                    try {

                        long time = format.parse(expiresDateAndTimeTextView.getText().toString()).getTime();

                        // Milliseconds from now until the chosen expiry. Anything under 120000
                        // (two minutes) is refused, e.g. a time one minute ahead gives about
                        // 60000. The ttl then stores the absolute expiry time, not this
                        // difference.
                        long timeInMiliseconds = time - Calendar.getInstance().getTime().getTime();

                        if (timeInMiliseconds < 120000) {
                            Toast.makeText(getApplicationContext(), R.string.time_should_be_more_than_2_minutes, Toast.LENGTH_SHORT).show();
                            return;
                        } else {

                            pollPresenter.pollConfig.setTtl(time);
                        }
                    } catch (ParseException ex) {
                        // Text that does not parse leaves ttl untouched, and creation stops here.
                        ex.printStackTrace();
                        Toast.makeText(getApplicationContext(), R.string.pick_date_and_time, Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // With more than two options, each raw entry is checked again through
                    // toString, and any empty one stops creation.
                    if (pollPresenter.optionsList.size() > 2) {

                        for (int i = 0; i < pollPresenter.optionsList.size(); i++) {

                            if (It.isEmpty(pollPresenter.optionsList.get(i).toString())) {
                                Toast.makeText(getApplicationContext(), R.string.options_are_empty, Toast.LENGTH_SHORT).show();
                                return;

                            }
                        }
                    }
                    // setUpPoll must run first because createChat reads the poll id from the poll
                    // it builds. The screen then finishes, even if createChat sent nothing.
                    pollPresenter.setUpPoll(askQuestionEditText.getText().toString(), filteredOptionsList);

                    createChat();
                    finish();
                }
            }
        });
    }

    public void dateAndTimePickerFragment(TextView dateTimeTextView) {

        // Both listeners share this calendar. The date step stores year, month and day and writes
        // a date-only text. The time picker then opens at the calendar's current hour and minute
        // in 12-hour mode, and its result overwrites the text with the full pattern.
        final Calendar calendar = Calendar.getInstance();
        int calYear = calendar.get(Calendar.YEAR);
        int calMonth = calendar.get(Calendar.MONTH);
        int calDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(PollViewActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                dateTimeTextView.setText(sdf.format(calendar.getTime()));

                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(PollViewActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
                        dateTimeTextView.setText(sdf.format(calendar.getTime()));
                    }
                }, hourOfDay, minute, false);
                // Not cancelable, so back presses and taps outside do not close this dialog.
                timePickerDialog.setCancelable(false);
                timePickerDialog.show();
            }
        },
                calYear,
                calMonth,
                calDay);
        // Likewise, this dialog cannot be closed with back or an outside tap.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();

    }

    private void createChat() {
        ModelChat modelChat;
        // Without a group id there is no chat to build, so the method returns without sending
        // anything.
        if (groupId != null) {
            // A new group chat of type "POLL" keyed by the poll's id, from the logged-in user,
            // with an empty string in its fourth argument.
            modelChat = ModelChat.getNewGroupModelChat(pollPresenter.modelPoll.getPollId(), ApplicationFile.getInstance().getPreferences().getLoggedInUserId(), groupId, "", "POLL");
        } else {
            return;
        }

        modelChat.setPoll(pollPresenter.modelPoll);


        // Broadcast or topic mode comes from the group type and the switch. The chat is then
        // handed to ChatUtilities.sendChat with false.
        modelChat.setMode(chatMode);
        ChatUtilities.sendChat(modelChat, false);

    }

    private String getTommorrowDateAndTime() {
        Calendar cal = Calendar.getInstance();
        // Adds one calendar day and keeps the time of day, e.g. 3:05 PM now gives tomorrow's date
        // at 03:05 PM.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

        String tomorrowAsString = dateFormat.format(tomorrow);

        return tomorrowAsString;
    }

    private void setUpSwitchButtons(PollConfig pollConfig) {
        // Immediate results are set to true before any listener is attached; only a later change
        // of its switch overrides this.
        pollConfig.setImmediateResults(true);
        allowMultipleChoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                pollConfig.setMultipleChoice(isChecked);
                // Single choice makes the answer a radio "string_list" with no item schema.
                // Multiple choice clears the layout and makes it an "array" whose items are of
                // type "string".
                if (It.isFalse(isChecked)) {
                    pollPresenter.childModelSchemaProperty.setLayout("radio");
                    pollPresenter.childModelSchemaProperty.setType("string_list");
                    pollPresenter.childModelSchemaProperty.setItems(null);

                } else {
                    pollPresenter.childModelSchemaProperty.setLayout(null);
                    pollPresenter.childModelSchemaProperty.setType("array");
                    ModelSchemaProperty modelSchemaProperty = new ModelSchemaProperty();
                    modelSchemaProperty.setType("string");
                    pollPresenter.childModelSchemaProperty.setItems(modelSchemaProperty);
                }
            }
        });

        allowAnonumousPollSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each of the three switches that follow writes its state straight into pollConfig
                // when toggled.
                pollConfig.setAnon(isChecked);
            }
        });

        allowUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                pollConfig.setUpdatable(isChecked);
            }
        });

        allowShowResultImmediatelySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pollConfig.setImmediateResults(isChecked);
            }
        });

        allowBroadcastSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This only has an effect while the broadcast row is visible, which onCreate
                // allows only for closed groups.
                if (isChecked) {
                    chatMode = "BROADCAST";
                } else {
                    chatMode = "TOPIC";
                }
            }
        });
    }

    private void handleReceivedIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Intent receivedIntent = (Intent) extras.get("BUNDLE_KEY_RECEIVE_INTENT");
            if (receivedIntent != null) {
                String action = receivedIntent.getAction();
                String type = receivedIntent.getType();
                if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                    Dexter.checkPermissions(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                if (Intent.ACTION_SEND.equals(action)) {
                                    if (type != null) {

                                        if (type.startsWith("image/")) {
                                        } else if (type.startsWith("video/")) {
                                        } else if (type.startsWith("audio/")) {
                                            handleAudioIntent(receivedIntent);
                                        } else if (type.startsWith("text/")) {

                                        } else if (type.contains("pdf")) {
                                            handleDocIntent(receivedIntent);
                                        }
                                    }
                                } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                                    if (type != null) {
                                        if (type.startsWith("image/")) {
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues the request straight away without showing a rationale.
                            token.continuePermissionRequest();
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }

            }
        }
    }

    private void handleAudioIntent(Intent receivedIntent) {

        ArrayList<String> mediaSelectedFiles = new ArrayList<>();
        // The shared content comes from EXTRA_STREAM and is resolved to a file path before its
        // size is checked.
        Uri imageUri = receivedIntent.getParcelableExtra(Intent.EXTRA_STREAM);

        String path = UtilitiesFile.getFilePath(this, imageUri);

        // The limit is AppConstants.MAX_AUDIO_SIZE in mebibytes, i.e. 1024 * 1024 bytes per unit.
        // Larger files are refused with a toast and never reach EasyImage.
        if (new File(path).length() > 1024 * 1024 * AppConstants.MAX_AUDIO_SIZE) {
            UtilitiesView.showToastWithString("Audio file size cannot be greater than 20 MB");
            return;
        }

        mediaSelectedFiles.add(path);

        EasyImage.openImageSelectionScreen(PollViewActivity.this, (ModelGroup) null, mediaSelectedFiles,
                "audio", "attachment");
    }

    private void handleDocIntent(Intent receivedIntent) {
        List<String> docSelectedArray = new ArrayList<String>();
        Uri imageUri = (Uri) receivedIntent.getParcelableExtra(Intent.EXTRA_STREAM);

        String path = UtilitiesFile.getFilePath(this, imageUri);

        // Compared against 100 * 1024 * 1024 = 104857600 bytes. A file within that size is added
        // to a local list that this method keeps to itself.
        if (new File(path).length() > 1024 * 1024 * 100) {
            UtilitiesView.showToastWithString("Doc file size cannot be greater than 20 MB");
            return;
        }

        docSelectedArray.add(path);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // Has Dagger fill this activity's injected fields, including pollPresenter, which onCreate
        // needs to be set.
        activityComponent.inject(this);
    }

    @Override
    public ModelGroupMember getModelGroupMemberLoggedInUser() {
        // Delegates to the presenter; onCreate calls this twice when deciding whether to show the
        // broadcast row.
        return pollPresenter.getModelGroupMemberLoggedInUser();
    }

    @Override
    public String getScreenName() {
        return TAG;
    }
}

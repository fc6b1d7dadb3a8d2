/*
 * Renders a poll post in a feed list: it reads the poll's schema property "poll" to choose single
 * choice (radio buttons) or multiple choice (type "array", check boxes) over at most five fixed
 * option slots, restores the user's stored vote, and draws percentage bars once results may be
 * shown. The user's current choice lives in the answer map under the key "poll"; option listeners
 * write it, and the submit and update buttons send it through Retrofit. Each server reply is
 * converted into a ModelPoll, given the bound poll's config and schema, and passed to
 * setUpWholeLayout to redraw. Time left comes from printDifference against the config TTL, and an
 * empty string there means the poll has ended, which closes the inputs and allows results. The
 * submit button's text doubles as its mode: SHOW_RESULTS fetches results, and any other text casts
 * a vote.
 */
package com.callevik.android.ui.feedPost;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.R;
import com.callevik.android.models.ModelPoll;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.ModelVote;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.utils.code.It;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

/**
 * Options, check boxes, labels and result bars come in five fixed slots, so a poll shows at most
 * five options. The same slots are reused each time the holder is bound, which is why clearView
 * hides them again.
 */
public class FeedPostPollViewHolder extends FeedPostViewHolder {

    public static final String UPDATE = "update";
    /**
     * Besides being the visible label, this text is compared in the submit click handler to decide
     * between fetching results and casting a vote, so any change to it changes that behaviour too.
     */
    public static final String SHOW_RESULTS = "show results";

    @BindView(R.id.date_time_text_view)
    TextView dateTimeTextView;

    @BindView(R.id.user_name_text_view)
    TextView userNameTextView;

    @BindView(R.id.action_like_text_view)
    TextView actionLikeTextView;

    @BindView(R.id.image_view)
    ImageView anonymousImage;

    @BindView(R.id.action_view_comments_text_view)
    TextView actionViewCommentsTextView;

    @BindView(R.id.user_profile_circular_image_view)
    ImageView userProfileCircularImageView;

    @BindView(R.id.option_menu_image_view)
    ImageView optionMenuImageView;

    @BindView(R.id.extra_info_text_view)
    TextView extraInfoTextView;

    @BindView(R.id.question_text)
    TextView questionTxt;

    @BindView(R.id.radioBtn_1)
    RadioButton radioBtn1;

    @BindView(R.id.radioBtn_2)
    RadioButton radioBtn2;

    @BindView(R.id.radioBtn_3)
    RadioButton radioBtn3;

    @BindView(R.id.radioBtn_4)
    RadioButton radioBtn4;

    @BindView(R.id.radioBtn_5)
    RadioButton radioBtn5;

    @BindView(R.id.fieldRadioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.property_layout)
    LinearLayout propertyLayout;
    @BindView(R.id.recycler_view_multi_select)
    LinearLayout mMultiSelectLinearLayout;
    @BindView(R.id.question_layout_1)
    RelativeLayout questionLayout1;
    @BindView(R.id.question_layout_2)
    RelativeLayout questionLayout2;
    @BindView(R.id.question_layout_3)
    RelativeLayout questionLayout3;
    @BindView(R.id.question_layout_4)
    RelativeLayout questionLayout4;
    @BindView(R.id.question_layout_5)
    RelativeLayout questionLayout5;
    @BindView(R.id.textViewItem1)
    TextView textViewItem1;
    @BindView(R.id.textViewItem2)
    TextView textViewItem2;
    @BindView(R.id.textViewItem3)
    TextView textViewItem3;
    @BindView(R.id.textViewItem4)
    TextView textViewItem4;
    @BindView(R.id.textViewItem5)
    TextView textViewItem5;
    @BindView(R.id.checkBoxSelection1)
    CheckBox checkBoxSelection1;
    @BindView(R.id.checkBoxSelection2)
    CheckBox checkBoxSelection2;
    @BindView(R.id.checkBoxSelection3)
    CheckBox checkBoxSelection3;
    @BindView(R.id.checkBoxSelection4)
    CheckBox checkBoxSelection4;
    @BindView(R.id.checkBoxSelection5)
    CheckBox checkBoxSelection5;
    @BindView(R.id.submit_button)
    TextView submitButton;
    @BindView(R.id.update_button)
    TextView updateButton;
    @BindView(R.id.poll_result_layout)
    LinearLayout pollResultLayout;
    @BindView(R.id.poll_result_bar_layout)
    RelativeLayout pollBarLayout_1;
    @BindView(R.id.poll_result_bar_layout_2)
    RelativeLayout pollBarLayout_2;
    @BindView(R.id.poll_result_bar_layout_3)
    RelativeLayout pollBarLayout_3;
    @BindView(R.id.poll_result_bar_layout_4)
    RelativeLayout pollBarLayout_4;
    @BindView(R.id.poll_result_bar_layout_5)
    RelativeLayout pollBarLayout_5;
    @BindView(R.id.text_type_feed_post_parent_relative_layout)
    RelativeLayout textTypeFeedPostParentRelativeLayout;

    /**
     * Holds the pending answer under the key "poll": a single CharSequence from a clicked radio
     * button, or the ArrayList shared with multipleLayoutAnswerList for multi-select. It is
     * created lazily by createRadioLayout or setUpCheckBoxAndText, and the click handlers read it
     * only at click time, after onBind has created it.
     */
    private LinkedHashMap answer;
    /**
     * Receives the pixel width most recently set on a filled result bar by the layout listener in
     * showPollResult.
     */
    private Integer completeBarLayoutPercentage;
    /**
     * The same list object stored in answer under "poll" for multi-select polls. The check box
     * listeners add and remove option texts here, and that changes the map's entry directly.
     */
    private ArrayList multipleLayoutAnswerList = null;
    /**
     * Two-step toggle for the update button: true means the next click reopens the options for
     * editing, false means the next click sends the changed vote. It is set back to true just
     * before the update request is sent.
     */
    private boolean surelyUpdate = true;
    private ModelVote modelVote;
    private FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface;
    private boolean isOpenFromCommentWindow;

    public FeedPostPollViewHolder(@NonNull View itemView, FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface, boolean isOpenFromCommentWindow) {
        super(itemView);
        // ButterKnife.bind fills every @BindView field from itemView, so it has to run before any
        // method here touches a view.
        ButterKnife.bind(this, itemView);
        // One ModelVote per holder; a bound poll without a vote gets a new one of its own.
        this.modelVote = new ModelVote();
        this.feedAndPostRecyclerViewAdapterInterface = feedAndPostRecyclerViewAdapterInterface;
        this.isOpenFromCommentWindow = isOpenFromCommentWindow;

    }


    @Override
    void onBind(SPNewsFeedModel newsFeedModel) {

        final ModelPoll poll = newsFeedModel.getPoll();

        if (It.isNull(this.answer) && It.isNull(modelVote.getAnswers())) {
            this.modelVote.setAnswers(this.answer);
        }
        // A poll with no vote gets its own new ModelVote. The vote and update callbacks call
        // getVote().setAnswers on the copied poll and need it non-null.
        if (It.isNull(poll.getVote())) {
            poll.setVote(new ModelVote());
        }
        // The raw schema is converted through the shared object mapper on each bind, and only its
        // "poll" property is used. Its type, title and enum list drive everything below.
        ModelSchemaProperty schema = ApplicationFile.getInstance().getObjectMapper().convertValue(poll.getSchema(), ModelSchemaProperty.class);
        ModelSchemaProperty modelSchemaProperty = schema.getProperties().get("poll");
        if (It.isNotNull(modelSchemaProperty.getTitle())) {
            questionTxt.setText(modelSchemaProperty.getTitle());
        }
        setUpExtraInfo(poll);
        // "array" means a multiple-choice poll using check boxes. Any other type is treated as
        // single choice with radio buttons.
        final boolean isArray = modelSchemaProperty.getType().equals("array");
        // The click listeners read answer only when clicked, so wiring them before
        // setUpOptionLayout creates the map is fine.
        onClickListener(poll, modelSchemaProperty, isArray);
        setUpOptionLayout(modelSchemaProperty, isArray);
        // The stored answer under "poll" is either a String for single choice or an ArrayList of
        // option texts for multiple choice, and setUpAnswerInLayout branches on that.
        if (It.isNotNull(poll.getVote()) && It.isNotNull(poll.getVote().getAnswers())) {
            setUpAnswerInLayout(poll, poll.getVote().getAnswers().get("poll"), isArray);
        }
        // For a stopped poll, isFalse(true) passes false, so this always disables the inputs of
        // the current kind.
        if (It.isNotNull(poll.isStopPoll()) && It.isTrue(poll.isStopPoll())) {
            enableLayout(It.isFalse(poll.isStopPoll()), isArray);
        }
    }

    @Override
    public void clearView() {
        radioGroup.setVisibility(View.GONE);
        radioBtn1.setVisibility(View.GONE);
        radioBtn2.setVisibility(View.GONE);
        radioBtn3.setVisibility(View.GONE);
        radioBtn4.setVisibility(View.GONE);
        radioBtn5.setVisibility(View.GONE);
        mMultiSelectLinearLayout.setVisibility(View.GONE);
        textViewItem1.setVisibility(View.GONE);
        textViewItem2.setVisibility(View.GONE);
        textViewItem3.setVisibility(View.GONE);
        textViewItem4.setVisibility(View.GONE);
        textViewItem5.setVisibility(View.GONE);
        checkBoxSelection1.setVisibility(View.GONE);
        checkBoxSelection2.setVisibility(View.GONE);
        checkBoxSelection3.setVisibility(View.GONE);
        checkBoxSelection4.setVisibility(View.GONE);
        checkBoxSelection5.setVisibility(View.GONE);
        // Any text other than SHOW_RESULTS puts the submit button in cast-vote mode, so this reset
        // turns the next click into a vote.
        submitButton.setText("Cast Vote");

        if (pollResultLayout.getChildCount() > 0) {
            for (int i = 0; i < pollResultLayout.getChildCount(); ++i) {
                View linearLayout = pollResultLayout.getChildAt(i);
                linearLayout.setVisibility(View.GONE);
            }
        }

        if (mMultiSelectLinearLayout.getChildCount() > 0) {
            for (int x = 0; x < mMultiSelectLinearLayout.getChildCount(); ++x) {
                View linearLayout = mMultiSelectLinearLayout.getChildAt(x);
                linearLayout.setVisibility(View.GONE);
            }
        }
        submitButton.setVisibility(View.GONE);
    }

    @Override
    void setView(SPNewsFeedModel newsFeedModel) {
        setImageView();
    }

    /**
     * Loads the same fixed remote image into the profile view for every post, with a placeholder
     * while it loads.
     */
    private void setImageView() {
        String image = "https://static.media.example/bf2041fa-07e4-49dd-9cef-315ce42499ef/27a93224-e828-4e3b-9bda-87131e04882e.jpg";
        loadImage(userProfileCircularImageView, image,
                R.drawable.placeholder_image);
    }

    /**
     * Restores a stored answer and then chooses between results and the closed inputs. An empty
     * String or an empty list returns early, which also skips the ended-poll block at the end. Any
     * answer that is not a String is cast to ArrayList. The final block runs even when
     * answerObject is null, so an ended poll without a vote still gets results, or disabled inputs
     * when no results are present.
     */
    private void setUpAnswerInLayout(ModelPoll modelPoll, Object answerObject,
                                     final boolean isArray) {
        submitButton.setVisibility(View.VISIBLE);
        // The TTL is treated as epoch milliseconds, and the time left is measured from the device
        // clock at the moment of binding.
        Date TTLDate = new Date(modelPoll.getConfig().getTtl());
        String difference_in_time = printDifference(Calendar.getInstance().getTime(), TTLDate);
        if (It.isNotNull(answerObject)) {
            if (answerObject instanceof String) {
                if (It.isEmpty((String) answerObject)) {
                    return;
                }
            } else {
                if (((ArrayList) answerObject).size() <= 0) {
                    return;
                }
            }

            ModelSchemaProperty schema = ApplicationFile.getInstance().getObjectMapper().convertValue(modelPoll.getSchema(), ModelSchemaProperty.class);
            ModelSchemaProperty modelSchemaProperty = schema.getProperties().get("poll");
            // Each stored option text is matched against the enum list by equals, and its index
            // picks the check box. Ticking a box fires its change listener, so the matched texts
            // are also added to multipleLayoutAnswerList, and the answer map then holds the stored
            // choices again.
            if (answerObject instanceof ArrayList) {
                for (int i = 0; i < ((ArrayList) answerObject).size(); i++) {

                    for (int j = 0; j < modelSchemaProperty.getEnumList().size(); j++) {
                        if (((ArrayList) answerObject).get(i).equals(modelSchemaProperty.getEnumList().get(j))) {

                            this.setAnswerForCheckBox(j);
                        }
                    }

                }

            } else {
                // The radio group's children follow enum order; a stored answer that is not one of
                // the enum texts leaves the group unchecked. setChecked does not fire the click
                // listeners, so this restore does not write into answer.
                int position = modelSchemaProperty.getEnumList().indexOf(answerObject);
                if (position >= 0) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                    radioButton.setChecked(true);
                }
            }


            // Editing is offered only while time remains and the config marks the poll as
            // updatable. A null updatable flag counts as not updatable.
            if (It.isNotEmpty(difference_in_time) && It.isNotNull(modelPoll.getConfig().getUpdatable()) && modelPoll.getConfig().getUpdatable()) {
                updateButton.setVisibility(View.VISIBLE);
            } else {
                updateButton.setVisibility(View.GONE);
            }
            submitButton.setText(SHOW_RESULTS);
            // With immediate results, or once the poll has ended, the bars replace the options.
            // Otherwise the voted options stay visible but disabled until the poll closes.
            if (It.isTrue(modelPoll.getConfig().getImmediateResults()) || It.isEmpty(difference_in_time)) {
                showPollResult(modelPoll);
            } else {
                enableLayout(false, isArray);
            }
        }
        // An ended poll shows results whenever the poll carries them, even if no answer was
        // restored above.
        if (It.isEmpty(difference_in_time)) {
            if (It.isNotNull(modelPoll.getResults())) {
                showPollResult(modelPoll);
            } else {
                enableLayout(false, isArray);
            }

        }
    }

    /**
     * Maps an enum index to its check box. Indexes outside 0 to 4 match no case and tick nothing.
     */
    private void setAnswerForCheckBox(int position) {
        switch (position) {
            case 0:
                checkBoxSelection1.setChecked(true);
                break;
            case 1:
                checkBoxSelection2.setChecked(true);

                break;
            case 2:
                checkBoxSelection3.setChecked(true);
                break;
            case 3:
                checkBoxSelection4.setChecked(true);
                break;
            case 4:
                checkBoxSelection5.setChecked(true);
                break;
        }
    }

    /**
     * Requests fresh results for this poll id and redraws from them. The reply's config and schema
     * are replaced by the bound poll's, since setUpWholeLayout and showPollResult read the TTL,
     * flags and enum list from them. setUpExtraInfo then runs to refresh the vote count text.
     */
    private void getPollResultByApiCall(final ModelPoll modelPollLocal, final boolean isArray) {
        Call<SPResult> call = RetrofitFactory.getInstance()
                .create(ServiceChatApi.class)
                .getResults(modelPollLocal.getPollId().toString());
        try {
            RetrofitFactory.handleRequest(call,
                    context.getString(R.string.Loading_please_wait), new CallBackSuccess() {
                        @Override
                        public void execute(SPResult result) {
                            ModelPoll modelPoll = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelPoll.class);
                            modelPoll.setConfig(modelPollLocal.getConfig());
                            modelPoll.setSchema(modelPollLocal.getSchema());
                            setUpWholeLayout(modelPoll, isArray);
                            setUpExtraInfo(modelPoll);
                        }
                    });

        } catch (Exception e) {
            // A failure while starting the request is only printed, and the layout stays as it
            // was.
            e.printStackTrace();
        }
    }

    /**
     * Shows the options container and switches only the input kind in use, radio or check box, to
     * the given enabled state.
     */
    private void enableLayout(boolean enabled, boolean isArray) {
        propertyLayout.setVisibility(View.VISIBLE);
        if (isArray) {
            enableMutliSelectLayout(enabled);
        } else {
            enableRadioLayout(enabled);
        }
    }

    /**
     * Every child of the radio group is enabled or disabled one by one, as well as the group
     * itself, so no option stays clickable when the group is closed.
     */
    private void enableRadioLayout(boolean enabled) {
        radioGroup.setVisibility(View.VISIBLE);
        if (radioGroup.getChildCount() >= 0) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                radioButton.setEnabled(enabled);

            }
        }
        radioGroup.setEnabled(enabled);
    }

    /**
     * Besides toggling the check boxes, it recolours the five option labels, black when enabled
     * and light grey when disabled, so closed options look inactive.
     */
    private void enableMutliSelectLayout(boolean enabled) {
        mMultiSelectLinearLayout.setVisibility(View.VISIBLE);
        checkBoxSelection1.setEnabled(enabled);
        checkBoxSelection2.setEnabled(enabled);
        checkBoxSelection3.setEnabled(enabled);
        checkBoxSelection4.setEnabled(enabled);
        checkBoxSelection5.setEnabled(enabled);
        if (enabled) {
            textViewItem1.setTextColor(context.getResources().getColor(R.color.black_text));
            textViewItem2.setTextColor(context.getResources().getColor(R.color.black_text));
            textViewItem3.setTextColor(context.getResources().getColor(R.color.black_text));
            textViewItem4.setTextColor(context.getResources().getColor(R.color.black_text));
            textViewItem5.setTextColor(context.getResources().getColor(R.color.black_text));

        } else {
            textViewItem1.setTextColor(context.getResources().getColor(R.color.LightGrey));
            textViewItem2.setTextColor(context.getResources().getColor(R.color.LightGrey));
            textViewItem3.setTextColor(context.getResources().getColor(R.color.LightGrey));
            textViewItem4.setTextColor(context.getResources().getColor(R.color.LightGrey));
            textViewItem5.setTextColor(context.getResources().getColor(R.color.LightGrey));

        }
    }

    /**
     * Builds the line of extra text under the question: the vote count, then time left or "voting
     * closed", then the anonymous note, joined by " • ". For example, 3 votes with 2 hours left on
     * an anonymous poll gives "3 votes • 2 hrs " followed by the left and anonymous strings. A
     * stopped poll or an empty countdown also closes both input kinds and switches submit to
     * SHOW_RESULTS.
     */
    private void setUpExtraInfo(ModelPoll modelPoll) {
        String anonTxt = null;
        String string = null;
        String submissionText = null;
        if (It.isNotNull(modelPoll.getConfig())) {
            if (It.isNotNull(modelPoll.getConfig().getAnon()) && It.isTrue(modelPoll.getConfig().getAnon())) {
                anonymousImage.setVisibility(View.VISIBLE);
                anonTxt = context.getString(R.string.this_is_anonymous_poll);
            } else {
                anonymousImage.setVisibility(View.GONE);
            }
            if (It.isNotNull(modelPoll.getConfig().getTtl())) {
                // A stopped poll is forced to an empty string, so it takes the same closed branch
                // as a poll whose TTL has passed.
                string = modelPoll.isStopPoll() ? "" : printDifference(Calendar.getInstance().getTime(), new Date(modelPoll.getConfig().getTtl()));
                if (It.isEmpty(string)) {
                    submissionText = context.getString(R.string.voting_closed);
                    enableRadioLayout(false);
                    enableMutliSelectLayout(false);
                    submitButton.setText(SHOW_RESULTS);
                } else {
                    submissionText = string + context.getString(R.string.left);
                }
            }

        }

        String extraInfo;
        // Only counts above one take the plural word, so 0 and 1 both use the singular, as in "0
        // vote".
        if (modelPoll.getTotalVotes() > 1) {
            extraInfo = modelPoll.getTotalVotes() + " " + context.getString(R.string.votes);
        } else {
            extraInfo = modelPoll.getTotalVotes() + " " + context.getString(R.string.vote);
        }
        if (It.isNotEmpty(submissionText)) {
            extraInfo = extraInfo + " • " + submissionText;
        }
        if (It.isNotEmpty(anonTxt)) {
            extraInfo = extraInfo + " • " + anonTxt;
        }
        StringBuilder builder = new StringBuilder(extraInfo);

        extraInfoTextView.setText(builder);
    }

    /**
     * Splits endDate minus startDate into days, hours, minutes and seconds, and appends only the
     * parts above zero. For example, 90061000 ms gives "1 days 1 hrs 1 min 1 sec ", trailing space
     * included. A past end date makes every part negative, and a gap under one second makes every
     * part zero, so both return "", which callers read as the poll having ended.
     */
    private String printDifference(Date startDate, Date endDate) {
        String difference = "";
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each step divides by the larger unit and keeps the remainder for the next one, so
        // 3,661,000 ms yields 0 days, 1 hour, 1 minute and 1 second.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;
        // Zero parts are left out rather than printed, so exactly two days gives "2 days ", with
        // no hours, minutes or seconds.
        if (elapsedDays > 0) {
            difference = elapsedDays + " days ";
        }
        if (elapsedHours > 0) {
            difference = difference + elapsedHours + " hrs ";
        }
        if (elapsedMinutes > 0) {
            difference = difference + elapsedMinutes + " min ";
        }
        if (elapsedSeconds > 0) {
            difference = difference + elapsedSeconds + " sec ";
        }
        return difference;
    }


    /**
     * Both builders create the answer map if it is missing, so after this call the click handlers
     * always find it. They are also called again from the update button to rebuild the options.
     */
    private void setUpOptionLayout(ModelSchemaProperty modelSchemaProperty, boolean isArray) {
        if (isArray) {

            this.createMutliSelectLayout(modelSchemaProperty);
        } else {
            this.createRadioLayout(modelSchemaProperty);
        }

    }

    /**
     * Wires the submit and update buttons for the poll bound now. Both send getAnswerParams
     * through Retrofit, and on success rebuild a ModelPoll that keeps the bound poll's config,
     * schema, id and vote. The current answer map is put into that vote, so setUpWholeLayout and
     * showPollResult can mark the user's choice.
     */
    private void onClickListener(final ModelPoll modelPollLocal, final ModelSchemaProperty modelSchemaProperty, final boolean isArray) {

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label selects the action. Setting it to SHOW_RESULTS elsewhere
                // is what turns later clicks into result fetches.
                if (It.isSame(submitButton.getText().toString(), SHOW_RESULTS)) {
                    getPollResultByApiCall(modelPollLocal, isArray);
                } else {
                    // A radio poll has an empty map until an option is clicked. A multi-select
                    // poll always holds a "poll" list, so there the list itself must be non-empty.
                    if (answer.isEmpty() || (answer.get("poll") instanceof ArrayList && ((ArrayList) answer.get("poll")).isEmpty())) {
                        Toast.makeText(context, "please fill the answer first", Toast.LENGTH_SHORT).show();
                    } else {
                        RetrofitFactory.handleRequest(
                                RetrofitFactory.getInstance()
                                        .create(ServiceChatApi.class)
                                        .castAVote(getAnswerParams(modelPollLocal)),
                                context.getResources().getString(R.string.Loading_please_wait),
                                new CallBackSuccess() {
                                    @Override
                                    public void execute(SPResult result) {
                                        ModelPoll modelPoll = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelPoll.class);
                                        modelPoll.setConfig(modelPollLocal.getConfig());
                                        modelPoll.setSchema(modelPollLocal.getSchema());
                                        modelPoll.setPollId(modelPollLocal.getPollId());
                                        modelPoll.setVote(modelPollLocal.getVote());
                                        // The answer map is handed to the copied vote so that
                                        // showPollResult can place check marks beside the options
                                        // just chosen.
                                        modelPoll.getVote().setAnswers(answer);
                                        setUpWholeLayout(modelPoll, isArray);
                                    }
                                });
                    }
                }

            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click hides the bars and reopens the options with the previous choices
                // still in the answer map. The next click validates and sends the update.
                if (surelyUpdate) {
                    pollResultLayout.setVisibility(View.GONE);
                    propertyLayout.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.VISIBLE);
                    mMultiSelectLinearLayout.setVisibility(View.VISIBLE);
                    setUpOptionLayout(modelSchemaProperty, isArray);
                    enableLayout(true, isArray);
                    surelyUpdate = false;


                } else {
                    if (answer.isEmpty()) {
                        Toast.makeText(context, "Answer cannot be empty", Toast.LENGTH_SHORT).show();
                    } else {
                        // The flag is reset before the request is sent, so the next click reopens
                        // editing whether or not the request succeeds.
                        surelyUpdate = true;
                        RetrofitFactory.handleRequest(RetrofitFactory.getInstance()
                                        .create(ServiceChatApi.class)
                                        .updateAVote(getAnswerParams(modelPollLocal))
                                , context.getString(R.string.Loading_please_wait),
                                new CallBackSuccess() {
                                    @Override
                                    public void execute(SPResult result) {
                                        ModelPoll modelPoll = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelPoll.class);
                                        modelPoll.setConfig(modelPollLocal.getConfig());
                                        modelPoll.setSchema(modelPollLocal.getSchema());
                                        modelPoll.setPollId(modelPollLocal.getPollId());
                                        modelPoll.setVote(modelPollLocal.getVote());
                                        modelPoll.getVote().setAnswers(answer);
                                        setUpWholeLayout(modelPoll, isArray);
                                    }
                                });
                    }

                }

            }
        });
    }

    /**
     * Runs after a vote, an update or a result fetch. Submit always becomes SHOW_RESULTS, and then
     * the bars are shown when results are immediate or the poll has ended. Otherwise a toast says
     * results come later, the options are disabled, and the update button is shown only while time
     * remains on an updatable poll.
     */
    private void setUpWholeLayout(ModelPoll modelPoll, boolean isArray) {
        Date TTLDate = new Date(modelPoll.getConfig().getTtl());
        String difference_in_time = printDifference(Calendar.getInstance().getTime(), TTLDate);
        submitButton.setText(SHOW_RESULTS);
        if (It.isTrue(modelPoll.getConfig().getImmediateResults()) || It.isEmpty(difference_in_time)) {
            showPollResult(modelPoll);

        } else {
            Toast.makeText(context, R.string.results_will_be_available_only_after_poll_ends, Toast.LENGTH_SHORT).show();
            enableLayout(false, isArray);
            if (It.isNotEmpty(difference_in_time) && It.isNotNull(modelPoll.getConfig().getUpdatable()) && modelPoll.getConfig().getUpdatable()) {
                updateButton.setVisibility(View.VISIBLE);
            } else {
                updateButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The request body is {"pollId", "answer", "hash"}, where answer is the live map, for example
     * {"poll": "Yes"} or {"poll": ["A", "C"]}.
     */
    public HashMap<String, Object> getAnswerParams(ModelPoll modelPoll) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pollId", modelPoll.getPollId());
        params.put("answer", answer);
        // A new random UUID is sent with every request, so two submissions of the same answer
        // carry different hash values.
        params.put("hash", UUID.randomUUID().toString());

        return params;
    }

    private void createMutliSelectLayout(ModelSchemaProperty modelSchemaProperty) {
        mMultiSelectLinearLayout.setVisibility(View.VISIBLE);
        setUpCheckBoxAndText(modelSchemaProperty.getEnumList());
    }

    /**
     * Reuses an existing "poll" list if one is present, so choices made before the options are
     * rebuilt, such as on an update click, are kept. It then labels one row per enum entry and
     * attaches add and remove listeners to each check box. All five labels and boxes are made
     * visible, but only the rows for 1 to 5 entries are revealed; 0 or more than 5 entries reveal
     * none.
     */
    private void setUpCheckBoxAndText(final List<String> enums) {
        if (answer == null) {
            answer = new LinkedHashMap();
        }
        // The cast assumes any value already under "poll" is an ArrayList, which holds when this
        // map was only filled by the multi-select path.
        multipleLayoutAnswerList = (ArrayList) answer.get("poll");
        if (It.isNull(multipleLayoutAnswerList)) {
            multipleLayoutAnswerList = new ArrayList();
            answer.put("poll", multipleLayoutAnswerList);
        } else {
            answer.put("poll", multipleLayoutAnswerList);
        }
        textViewItem1.setVisibility(View.VISIBLE);
        textViewItem2.setVisibility(View.VISIBLE);
        textViewItem3.setVisibility(View.VISIBLE);
        textViewItem4.setVisibility(View.VISIBLE);
        textViewItem5.setVisibility(View.VISIBLE);
        checkBoxSelection1.setVisibility(View.VISIBLE);
        checkBoxSelection2.setVisibility(View.VISIBLE);
        checkBoxSelection3.setVisibility(View.VISIBLE);
        checkBoxSelection4.setVisibility(View.VISIBLE);
        checkBoxSelection5.setVisibility(View.VISIBLE);
        // Exactly one branch matches, and each reveals rows 1 to n. For 3 options, rows 1 to 3 get
        // enum texts 0 to 2 and rows 4 and 5 keep their earlier visibility.
        if (enums.size() == 1) {
            questionLayout1.setVisibility(View.VISIBLE);
            textViewItem1.setText(enums.get(0));
        }
        if (enums.size() == 2) {
            questionLayout1.setVisibility(View.VISIBLE);
            textViewItem1.setText(enums.get(0));
            questionLayout2.setVisibility(View.VISIBLE);
            textViewItem2.setText(enums.get(1));
        }
        if (enums.size() == 3) {
            questionLayout1.setVisibility(View.VISIBLE);
            textViewItem1.setText(enums.get(0));
            questionLayout2.setVisibility(View.VISIBLE);
            textViewItem2.setText(enums.get(1));
            questionLayout3.setVisibility(View.VISIBLE);
            textViewItem3.setText(enums.get(2));
        }
        if (enums.size() == 4) {
            questionLayout1.setVisibility(View.VISIBLE);
            textViewItem1.setText(enums.get(0));
            questionLayout2.setVisibility(View.VISIBLE);
            textViewItem2.setText(enums.get(1));
            questionLayout3.setVisibility(View.VISIBLE);
            textViewItem3.setText(enums.get(2));
            questionLayout4.setVisibility(View.VISIBLE);
            textViewItem4.setText(enums.get(3));

        }
        if (enums.size() == 5) {
            questionLayout1.setVisibility(View.VISIBLE);
            textViewItem1.setText(enums.get(0));
            questionLayout2.setVisibility(View.VISIBLE);
            textViewItem2.setText(enums.get(1));
            questionLayout3.setVisibility(View.VISIBLE);
            textViewItem3.setText(enums.get(2));
            questionLayout4.setVisibility(View.VISIBLE);
            textViewItem4.setText(enums.get(3));
            questionLayout5.setVisibility(View.VISIBLE);
            textViewItem5.setText(enums.get(4));
        }
        // Each box adds its label text when ticked and removes it when unticked, so the list order
        // follows the order of clicks, not the option order.
        checkBoxSelection1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    multipleLayoutAnswerList.add(textViewItem1.getText().toString());
                } else {
                    multipleLayoutAnswerList.remove(textViewItem1.getText().toString());
                }
            }
        });
        checkBoxSelection2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    multipleLayoutAnswerList.add(textViewItem2.getText().toString());
                } else {
                    multipleLayoutAnswerList.remove(textViewItem2.getText());

                }
            }
        });
        checkBoxSelection3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    multipleLayoutAnswerList.add(textViewItem3.getText().toString());
                } else {
                    multipleLayoutAnswerList.remove(textViewItem3.getText().toString());
                }
            }
        });
        checkBoxSelection4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    multipleLayoutAnswerList.add(textViewItem4.getText().toString());
                } else {
                    multipleLayoutAnswerList.remove(textViewItem4.getText().toString());
                }
            }
        });
        checkBoxSelection5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    multipleLayoutAnswerList.add(textViewItem5.getText().toString());
                } else {
                    multipleLayoutAnswerList.remove(textViewItem5.getText().toString());
                }
            }
        });
    }

    /**
     * Replaces the options with percentage bars, one per enum entry. getRelativeLayout has bars
     * only for indexes 0 to 4. The update button appears while an updatable poll still has time.
     * Otherwise submit is shown as SHOW_RESULTS so results can be fetched again. Check marks come
     * from the vote answers, and bar widths are set only after layout, when widths are known.
     */
    private void showPollResult(ModelPoll modelPoll) {
        pollResultLayout.setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.GONE);
        propertyLayout.setVisibility(View.GONE);
        mMultiSelectLinearLayout.setVisibility(View.GONE);
        Date TTLDate = new Date(modelPoll.getConfig().getTtl());
        String difference_in_time = printDifference(Calendar.getInstance().getTime(), TTLDate);
        // When time remains and the poll is updatable, the update button is shown and submit keeps
        // its text and visibility. Only in the other case is submit shown as SHOW_RESULTS.
        if (It.isNotEmpty(difference_in_time) && It.isNotNull(modelPoll.getConfig().getUpdatable()) && modelPoll.getConfig().getUpdatable()) {
            updateButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setText(SHOW_RESULTS);
            submitButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
        }
        ModelSchemaProperty schema = ApplicationFile.getInstance().getObjectMapper().convertValue(modelPoll.getSchema(), ModelSchemaProperty.class);
        ModelSchemaProperty modelSchemaProperty = schema.getProperties().get("poll");
        if (It.isNotNull(modelPoll) && It.isNotNull(modelPoll.getResults())) {
            HashMap results = modelPoll.getResults();
            int totalVotes = modelPoll.getTotalVotes();

            // results is keyed by option text. Its values are cast to Integer, and an option
            // missing from the map counts as 0 votes.
            for (int i = 0; i < modelSchemaProperty.getEnumList().size(); i++) {
                RelativeLayout pollLayoutTemp = getRelativeLayout(i);
                TextView textView = pollLayoutTemp.findViewById(R.id.text_view);
                TextView numberText = pollLayoutTemp.findViewById(R.id.numberTxt);
                ImageView imageView = pollLayoutTemp.findViewById(R.id.check_white);
                final LinearLayout llFilled = pollLayoutTemp.findViewById(R.id.filled_layout);
                final LinearLayout unFilledLinearLayout = pollLayoutTemp.findViewById(R.id.unfilled_layout);
                imageView.setVisibility(View.GONE);
                if (It.isNotNull(modelPoll.getVote()) && It.isNotNull(modelPoll.getVote().getAnswers()) && It.isNotNull(modelPoll.getVote().getAnswers().get("poll"))) {
                    setUpCheckImage(modelPoll.getVote().getAnswers().get("poll"), modelSchemaProperty.getEnumList().get(i), imageView);
                }
                textView.setText((CharSequence) modelSchemaProperty.getEnumList().get(i));
                Integer number_of_votes = (Integer) results.get(modelSchemaProperty.getEnumList().get(i));
                number_of_votes = number_of_votes == null ? 0 : number_of_votes;
                float percentageOfVotes = 0;
                // A zero total leaves every option at 0, which avoids dividing by zero. For
                // example, 1 vote of 3 gives 33.333…
                if (It.isNotSame(totalVotes, 0)) {
                    percentageOfVotes = 100.0F * ((float) number_of_votes / totalVotes);
                }
                // One decimal place, rounded up, so 33.333… shows as "33.4%", 66.666… as "66.7%"
                // and 0 as "0%".
                DecimalFormat df = new DecimalFormat("#.#");
                df.setRoundingMode(RoundingMode.CEILING);
                numberText.setText(df.format(percentageOfVotes) + "%");
                final float finalPercentageOfVotes = percentageOfVotes;
                // Before layout the measured width is 0, so the filled bar is sized in a one-shot
                // global layout listener that removes itself on its first call. For example, a 600
                // px track at 25% gets a 150 px filled bar.
                unFilledLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The older removal method is used below API 16, where
                        // removeOnGlobalLayoutListener does not exist.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            unFilledLinearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            unFilledLinearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        float totalWidth = unFilledLinearLayout.getMeasuredWidth();
                        float scaledWidth = totalWidth * (finalPercentageOfVotes / 100);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llFilled.getLayoutParams();
                        params.width = (int) scaledWidth;
                        completeBarLayoutPercentage = (int) scaledWidth;
                        llFilled.setLayoutParams(params);
                    }
                });


            }
        }
    }

    /**
     * Reveals the bar for index i and returns it. Only indexes 0 to 4 have a bar, and any other
     * index returns null.
     */
    private RelativeLayout getRelativeLayout(int i) {
        RelativeLayout pollLayoutTemp = null;
        switch (i) {
            case 0:
                this.pollBarLayout_1.setVisibility(View.VISIBLE);
                pollLayoutTemp = this.pollBarLayout_1;
                break;
            case 1:
                this.pollBarLayout_2.setVisibility(View.VISIBLE);
                pollLayoutTemp = this.pollBarLayout_2;
                break;
            case 2:
                this.pollBarLayout_3.setVisibility(View.VISIBLE);
                pollLayoutTemp = this.pollBarLayout_3;
                break;
            case 3:
                this.pollBarLayout_4.setVisibility(View.VISIBLE);
                pollLayoutTemp = this.pollBarLayout_4;
                break;
            case 4:
                this.pollBarLayout_5.setVisibility(View.VISIBLE);
                pollLayoutTemp = this.pollBarLayout_5;
                break;
        }
        return pollLayoutTemp;
    }

    /**
     * Shows the check mark when the stored answer contains this option (multi-select list) or
     * equals it (single answer), and hides it otherwise. A null answer leaves the mark as it was.
     */
    private void setUpCheckImage(Object o, String s, ImageView checkwhite) {
        if (It.isNotNull(o)) {
            if (o instanceof ArrayList) {
                if (((ArrayList) o).contains(s)) {
                    checkwhite.setVisibility(View.VISIBLE);
                } else {
                    checkwhite.setVisibility(View.GONE);
                }
            } else {
                if (o.equals(s)) {
                    checkwhite.setVisibility(View.VISIBLE);
                } else {
                    checkwhite.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Creates the answer map when it is missing and labels the radio buttons. An existing map is
     * kept, so an earlier choice survives a rebuild.
     */
    private void createRadioLayout(ModelSchemaProperty modelSchemaProperty) {
        this.radioGroup.setVisibility(View.VISIBLE);

        if (It.isNull(this.answer)) {
            this.answer = new LinkedHashMap();
        }

        int checkedRadioId[] = {-1};
        Boolean multichoice[] = {false};
        ArrayList<String> enums = (ArrayList) modelSchemaProperty.getEnumList();
        setUpRadioButtons(enums);
    }

    /**
     * Reveals and labels buttons 1 to n for n from 1 to 5, in enum order. That order lets
     * setUpAnswerInLayout find a stored answer by its enum index.
     */
    private void setUpRadioButtons(ArrayList<String> enums) {
        if (enums.size() == 1) {
            radioBtn1.setVisibility(View.VISIBLE);
            radioBtn1.setText(enums.get(0));
        }
        if (enums.size() == 2) {
            radioBtn1.setVisibility(View.VISIBLE);
            radioBtn1.setText(enums.get(0));
            radioBtn2.setVisibility(View.VISIBLE);
            radioBtn2.setText(enums.get(1));
        }
        if (enums.size() == 3) {
            radioBtn1.setVisibility(View.VISIBLE);
            radioBtn1.setText(enums.get(0));
            radioBtn2.setVisibility(View.VISIBLE);
            radioBtn2.setText(enums.get(1));
            radioBtn3.setVisibility(View.VISIBLE);
            radioBtn3.setText(enums.get(2));
        }
        if (enums.size() == 4) {
            radioBtn1.setVisibility(View.VISIBLE);
            radioBtn1.setText(enums.get(0));
            radioBtn2.setVisibility(View.VISIBLE);
            radioBtn2.setText(enums.get(1));
            radioBtn3.setVisibility(View.VISIBLE);
            radioBtn3.setText(enums.get(2));
            radioBtn4.setVisibility(View.VISIBLE);
            radioBtn4.setText(enums.get(3));

        }
        if (enums.size() == 5) {
            radioBtn1.setVisibility(View.VISIBLE);
            radioBtn1.setText(enums.get(0));
            radioBtn2.setVisibility(View.VISIBLE);
            radioBtn2.setText(enums.get(1));
            radioBtn3.setVisibility(View.VISIBLE);
            radioBtn3.setText(enums.get(2));
            radioBtn4.setVisibility(View.VISIBLE);
            radioBtn4.setText(enums.get(3));
            radioBtn5.setVisibility(View.VISIBLE);
            radioBtn5.setText(enums.get(4));
        }

        // Each click replaces the single "poll" entry with the button's text as a CharSequence, so
        // the map never holds more than one radio choice.
        radioBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.put("poll", radioBtn1.getText());
            }
        });
        radioBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.put("poll", radioBtn2.getText());
            }
        });
        radioBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.put("poll", radioBtn3.getText());
            }
        });
        radioBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.put("poll", radioBtn4.getText());
            }
        });
        radioBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.put("poll", radioBtn5.getText());
            }
        });


    }
}

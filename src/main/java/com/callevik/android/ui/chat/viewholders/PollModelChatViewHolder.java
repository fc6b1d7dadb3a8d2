/*
 * Renders one chat message that carries a poll and lets the user vote, change a vote or view
 * tallies. bindView turns the poll's schema map into a ModelSchemaProperty and reads its "poll"
 * entry for the question title, the option list and the type. From that it builds up to ten radio
 * buttons for a single choice, or up to ten checkbox rows when the type is "array". The user's
 * pick is collected in the shared answer map, whose "poll" key holds either a single label or
 * multipleLayoutAnswerList; the cast and update handlers send that map with Retrofit, merge the
 * server's ModelPoll with the locally held config, schema and vote, upsert the chat and redraw
 * through setUpWholeLayout. The deadline is config ttl read as epoch milliseconds, and an empty
 * string from printDifference is what marks voting time as over.
 */
package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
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
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelPoll;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.ModelVote;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.utils.code.It;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * Keeps per-binding state in fields, so a holder reused for another message depends on bindView
 * resetting answer, the multi-select list and modelVote before it draws anything.
 */
public class PollModelChatViewHolder extends ContainerModelChatViewHolder2<ModelChat> {

  public static final String LATEST_RESULTS = "Latest results";
  /**
   * Resolved once, when the class is initialised, from the application-wide context, so
   * ApplicationFile's instance must already exist by then; the update button shows this label
   * while it is in edit mode.
   */
  public static final String CAST_VOTE = ApplicationFile.getInstance().getApplicationContext()
      .getString(R.string.cast_vote);
  /**
   * Container for the result bars; showPollResult shows it and the first tap of the update button
   * hides it again.
   */
  @BindView(R.id.poll_result_layout)
  LinearLayout pollResultLayout;
  /**
   * Ten fixed radio buttons for single-choice polls; setUpRadioButtons shows and labels the first
   * N, so at most ten options can be displayed.
   */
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
  @BindView(R.id.radioBtn_6)
  RadioButton radioBtn6;
  @BindView(R.id.radioBtn_7)
  RadioButton radioBtn7;
  @BindView(R.id.radioBtn_8)
  RadioButton radioBtn8;
  @BindView(R.id.radioBtn_9)
  RadioButton radioBtn9;
  @BindView(R.id.radioBtn_10)
  RadioButton radioBtn10;
  @BindView(R.id.expire_time_poll)
  TextView expireTimePoll;
  @BindView(R.id.submit_button)
  TextView castVoteButton;
  @BindView(R.id.show_result_immediately)
  TextView latestResults;
  @BindView(R.id.update_button)
  TextView updateButton;
  @BindView(R.id.anonymous_poll_text)
  TextView anonymousPollText;
  /**
   * Labels for the checkbox rows; the checkbox listeners add or remove this text in
   * multipleLayoutAnswerList, so each label is also the option value sent to the server.
   */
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
  @BindView(R.id.textViewItem6)
  TextView textViewItem6;
  @BindView(R.id.textViewItem7)
  TextView textViewItem7;
  @BindView(R.id.textViewItem8)
  TextView textViewItem8;
  @BindView(R.id.textViewItem9)
  TextView textViewItem9;
  @BindView(R.id.textViewItem10)
  TextView textViewItem10;
  /**
   * Checkbox for each row; setAnswerForCheckBox addresses them by option index 0 to 9.
   */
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
  @BindView(R.id.checkBoxSelection6)
  CheckBox checkBoxSelection6;
  @BindView(R.id.checkBoxSelection7)
  CheckBox checkBoxSelection7;
  @BindView(R.id.checkBoxSelection8)
  CheckBox checkBoxSelection8;
  @BindView(R.id.checkBoxSelection9)
  CheckBox checkBoxSelection9;
  @BindView(R.id.checkBoxSelection10)
  CheckBox checkBoxSelection10;
  /**
   * Row containers for multi-select options; only the first N are made visible when there are N
   * options.
   */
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
  @BindView(R.id.question_layout_6)
  RelativeLayout questionLayout6;
  @BindView(R.id.question_layout_7)
  RelativeLayout questionLayout7;
  @BindView(R.id.question_layout_8)
  RelativeLayout questionLayout8;
  @BindView(R.id.question_layout_9)
  RelativeLayout questionLayout9;
  @BindView(R.id.question_layout_10)
  RelativeLayout questionLayout10;
  @BindView(R.id.question_text)
  TextView questionTxt;
  /**
   * Wraps both input styles; it is hidden while results are shown and made visible again by
   * enableLayout and setUpOptionLayout.
   */
  @BindView(R.id.property_layout)
  LinearLayout propertyLayout;
  /**
   * putAnswerInLayout and enableRadioLayout address this group's children by index and cast each
   * to RadioButton, so its children must be the radio buttons in option order.
   */
  @BindView(R.id.fieldRadioGroup)
  RadioGroup radioGroup;
  @BindView(R.id.recycler_view_multi_select)
  LinearLayout mMultiSelectLinearLayout;
  /**
   * Result rows addressed by index through getRelativeLayout; showPollResult looks up the
   * text_view, numberTxt, check_white and filled_layout children inside each one.
   */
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
  @BindView(R.id.poll_result_bar_layout_6)
  RelativeLayout pollBarLayout_6;
  @BindView(R.id.poll_result_bar_layout_7)
  RelativeLayout pollBarLayout_7;
  @BindView(R.id.poll_result_bar_layout_8)
  RelativeLayout pollBarLayout_8;
  @BindView(R.id.poll_result_bar_layout_9)
  RelativeLayout pollBarLayout_9;
  @BindView(R.id.poll_result_bar_layout_10)
  RelativeLayout pollBarLayout_10;
  @BindView(R.id.total_votes_casted_count)
  TextView totalVotesCastedCount;

  /**
   * The list stored under answer's "poll" key for checkbox polls. The checkbox listeners read this
   * field when they fire, so replacing it, as clearAnswer does, sends later taps to the new list.
   */
  private ArrayList multipleLayoutAnswerList = null;
  /**
   * Body of the vote request: key "poll" holds the chosen label for radio polls or the list of
   * labels for checkbox polls. bindView sets it to null, and createRadioLayout or
   * setUpCheckBoxAndText recreate it.
   */
  private LinkedHashMap answer;
  /**
   * Two-tap state for the update button: true means the next tap opens edit mode, false means it
   * submits. bindView does not reset it, so the state carries over when the holder is rebound.
   */
  private boolean surelyUpdate = true;
  private View mPollViewGroup;
  private Integer completeBarLayoutPercentage;
  /**
   * A fresh vote for each binding, attached to a poll that arrives without one so that later
   * getVote() calls on that poll return an object.
   */
  private ModelVote modelVote;

  /**
   * Views are bound first because every widget field refers to them; the cast button starts
   * visible and bindView decides its final state.
   */
  public PollModelChatViewHolder(@NonNull View container, Context context,
      ChatListAdapterInterface chatListAdapterInterface) {
    super(container, context, chatListAdapterInterface);

    ButterKnife.bind(this, container);
    modelVote = new ModelVote();
    castVoteButton.setVisibility(View.VISIBLE);


  }

  /**
   * Order matters here. State is reset first, listeners are installed and options built, which
   * recreates answer, and only then are saved answers restored and button visibility decided.
   * Later checks override earlier ones: the updatable config, then a stopped poll, then expiry.
   */
  @Override
  public void bindView(final ModelChat currentDto, final int position,
      boolean isReplyMessageViewNeeded) {
    super.bindView(currentDto, position, isReplyMessageViewNeeded);


    ModelSchemaProperty modelSchemaProperty;
    ModelPoll poll = currentDto.getPoll();
    // Resets per-message state before clearAnswer runs; with answer null, clearAnswer only
    // unchecks the widgets, and any checkbox listener that fires removes from the new empty list.
    answer = null;
    multipleLayoutAnswerList = new ArrayList<>();
    modelVote = new ModelVote();
    clearAnswer();
    if (It.isNull(answer) && It.isNull(modelVote.getAnswers())) {
      modelVote.setAnswers(answer);
    }

    // Guarantees the poll has a vote object, so the results check further down in effect turns on
    // whether the poll has results.
    if (It.isNull(poll.getVote())) {
      poll.setVote(modelVote);
    }
    // Jackson's convertValue maps the raw schema onto ModelSchemaProperty; the "poll" property
    // inside it holds the question title, its type and its enum option list.
    modelSchemaProperty = ApplicationFile.getInstance().getObjectMapper()
        .convertValue(poll.getSchema(), ModelSchemaProperty.class);

    modelSchemaProperty = modelSchemaProperty.getProperties()
        .get("poll");

    if (It.isNotNull(modelSchemaProperty)) {

      if (It.isNotNull(modelSchemaProperty.getTitle())) {
        questionTxt.setText(modelSchemaProperty.getTitle());
      }

    }
    setUpExtraInfo(poll);
    String remainingTime = "";
    // A schema type of "array" selects the checkbox layout; any other type uses radio buttons.
    final boolean isArray = modelSchemaProperty.getType().equals("array");
    ModelSchemaProperty finalModelSchemaProperty = modelSchemaProperty;
    // Listeners are installed before the options are built. They capture this chat and schema and
    // read answer only when tapped, and by then setUpOptionLayout has created it.
    onClickListener(currentDto, finalModelSchemaProperty, isArray);
    setUpOptionLayout(modelSchemaProperty, isArray);
    // ttl is read as epoch milliseconds; printDifference gives an empty string once less than one
    // whole second remains or the time has already passed.
    Date remainingTimeDate = new Date(poll.getConfig().getTtl());
    remainingTime = printDifference(Calendar.getInstance().getTime(), remainingTimeDate);
    // There are three display states. With results, setUpWholeLayout draws either the results or
    // the locked answer. With a saved answer but no results, the answer is restored read-only with
    // the results link. With neither, the inputs are editable and the cast button is shown.
    if (It.isNotNull(poll.getVote()) && It.isNotNull(poll.getResults())) {
      Object obj = null;
      obj = poll.getVote().getAnswers().get("poll");
      setUpAnswerInLayout(poll, obj, isArray);
    } else if (isAnswerNotEmpty(poll)) {
      // Checking boxes here fires the checkbox listeners that setUpOptionLayout just installed, so
      // the restored labels are also appended to multipleLayoutAnswerList.
      putAnswerInLayout(poll);
      enableLayout(false, isArray);
      castVoteButton.setVisibility(View.GONE);
      latestResults.setVisibility(View.VISIBLE);
    } else {
      enableLayout(true, isArray);
      castVoteButton.setVisibility(View.VISIBLE);
      latestResults.setVisibility(View.GONE);
    }
    // For an updatable poll, the update button replaces the cast button once an answer exists;
    // without an answer, voting starts from the cast button.
    if (It.isNotNull(poll.getConfig()) && poll.getConfig().getUpdatable()) {
      if (isAnswerNotEmpty(poll)) {
        updateButton.setVisibility(View.VISIBLE);
        castVoteButton.setVisibility(View.GONE);
      } else {
        updateButton.setVisibility(View.GONE);
        castVoteButton.setVisibility(View.VISIBLE);
      }
    } else {
      updateButton.setVisibility(View.GONE);
    }
    // A stopped poll keeps its inputs visible but disabled.
    if (It.isNotNull(poll.isStopPoll()) && It.isTrue(poll.isStopPoll())) {
      enableLayout(It.isFalse(poll.isStopPoll()), isArray);
    }
    // Expiry overrides every earlier button choice: only the results link stays, and the inputs
    // are either replaced by results or left disabled.
    if (It.isEmpty(remainingTime)) {
      latestResults.setVisibility(View.VISIBLE);
      castVoteButton.setVisibility(View.GONE);
      updateButton.setVisibility(View.GONE);
      if (It.isNotNull(poll.getVote()) && It.isNotNull(poll.getResults())) {
        propertyLayout.setVisibility(View.GONE);
        Object obj = null;
        obj = poll.getVote().getAnswers().get("poll");
        setUpAnswerInLayout(poll, obj, isArray);
      } else {
        enableLayout(false, isArray);
      }
    }
  }

  /**
   * Reflects the stored vote's "poll" value in the widgets without sending anything; it returns
   * early when that value is missing, an empty string or an empty list.
   */
  private void putAnswerInLayout(ModelPoll poll) {
    Object answerObject = null;

    if (It.isNotNull(poll.getVote()) && It
        .isNotNull(poll.getVote().getAnswers()) && It
        .isNotNull(poll.getVote().getAnswers().get("poll"))) {
      answerObject = poll.getVote().getAnswers().get("poll");

    }
    if (It.isNotNull(answerObject)) {
      boolean isContinue = false;
      if (answerObject instanceof String) {
        isContinue = !It.isEmpty((String) answerObject);
      } else {
        // Any answer that is not a String is cast to ArrayList, so stored multi-select answers
        // must be lists.
        isContinue = ((ArrayList) answerObject).size() > 0;
      }
      if (!isContinue) {
        return;
      }
      int index = 0;
      ModelSchemaProperty modelSchemaProperty = ApplicationFile.getInstance().getObjectMapper()
          .convertValue(poll.getSchema(), ModelSchemaProperty.class);

      modelSchemaProperty = modelSchemaProperty.getProperties()
          .get("poll");

      // Each stored label is compared with every option, and a match at option index a checks the
      // a-th checkbox. For example, the answer [B, D] with options [A, B, C, D] checks the boxes
      // at indices 1 and 3.
      if (answerObject instanceof ArrayList) {
        while (index < ((ArrayList) answerObject).size()) {
          for (int a = 0; a < modelSchemaProperty.getEnumList().size(); a++) {
            if (((ArrayList) answerObject).get(index)
                .equals(modelSchemaProperty.getEnumList().get(a))) {
              setAnswerForCheckBox(a);
            }
          }
          index++;
        }
      } else {
        // A single answer checks the radio at the same index as that option in the enum list.
        // setChecked does not call the radio click listeners, so this restore leaves answer
        // unchanged.
        index = modelSchemaProperty.getEnumList().indexOf(answerObject);
        ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
      }
    }

  }

  /**
   * True only for a non-empty list or a non-empty String under the vote's "poll" key; any other
   * value type counts as no answer.
   */
  private boolean isAnswerNotEmpty(ModelPoll poll) {
    if (It.isNotNull(poll.getVote()) && It
        .isNotNull(poll.getVote().getAnswers()) && It
        .isNotNull(poll.getVote().getAnswers().get("poll"))) {
      Object answerObject = poll.getVote().getAnswers().get("poll");
      if (answerObject == null) {
        return false;
      }
      if (answerObject instanceof ArrayList) {
        return !It.isNull(answerObject) && !((ArrayList) answerObject).isEmpty();
      } else if (answerObject instanceof String) {
        return !It.isEmpty((String) answerObject);
      }
    }
    return false;
  }

  /**
   * Delegates to setUpWholeLayout, which chooses between the locked answer view and the result
   * bars.
   */
  private void setUpAnswerInLayout(ModelPoll poll, Object obj, boolean isArray) {
    setUpWholeLayout(poll, isArray);
  }


  /**
   * Maps an option index from 0 to 9 to its checkbox; other indices do nothing, in line with the
   * ten-row layout.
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
      case 5:
        checkBoxSelection6.setChecked(true);
        break;
      case 6:
        checkBoxSelection7.setChecked(true);
        break;
      case 7:
        checkBoxSelection8.setChecked(true);
        break;
      case 8:
        checkBoxSelection9.setChecked(true);
        break;
      case 9:
        checkBoxSelection10.setChecked(true);
        break;
    }
  }


  /**
   * Fetches the current tallies, sending the poll id as a string. The response replaces the chat's
   * poll, but the locally held config, schema and vote overwrite whatever the response carried for
   * those fields. The merged chat is upserted before the views are redrawn.
   */
  private void getResults(final ModelChat chat, final boolean isArray) {
    Call<SPResult> observable = RetrofitFactory.getInstance().create(ServiceChatApi.class)
        .getResults(chat.getPoll().getPollId().toString());

    // Exceptions thrown synchronously by handleRequest are printed and otherwise ignored, which
    // leaves the view as it was.
    try {
      RetrofitFactory.handleRequest(observable,
          mContext.getString(R.string.Loading_please_wait), new CallBackSuccess() {

            @Override
            public void execute(SPResult result) {


              ModelPoll modelPoll = ApplicationFile.getInstance().getObjectMapper()
                  .convertValue(result.getResponse(), ModelPoll.class);
              modelPoll.setConfig(chat.getPoll().getConfig());
              modelPoll.setSchema(chat.getPoll().getSchema());
              modelPoll.setVote(chat.getPoll().getVote());
              chat.setPoll(modelPoll);
              ORMQueries.upsertModelChat(chat);
              // setUpExtraInfo runs after the redraw, so the total vote count and the deadline
              // text reflect the fresh poll.
              setUpWholeLayout(modelPoll, isArray);
              setUpExtraInfo(modelPoll);

            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }


  }

  /**
   * Makes the option area visible, then enables or disables only the input style this poll uses;
   * true means editable.
   */
  private void enableLayout(boolean bool, boolean isArray) {
    propertyLayout.setVisibility(View.VISIBLE);
    if (isArray) {
      enableMutliSelectLayout(bool);
    } else {
      enableRadioLayout(bool);
    }
  }

  /**
   * Toggles every child of the group and the group itself, so the enabled state holds for
   * whichever buttons are currently shown.
   */
  private void enableRadioLayout(boolean bool) {
    radioGroup.setVisibility(View.VISIBLE);
    if (radioGroup.getChildCount() >= 0) {
      for (int i = 0; i < radioGroup.getChildCount(); i++) {
        ((RadioButton) radioGroup.getChildAt(i)).setEnabled(bool);
      }
    }
    radioGroup.setEnabled(bool);


  }


  /**
   * Toggles all ten checkboxes, however many options are shown.
   */
  private void enableMutliSelectLayout(boolean bool) {
    mMultiSelectLinearLayout.setVisibility(View.VISIBLE);
    checkBoxSelection1.setEnabled(bool);
    checkBoxSelection2.setEnabled(bool);
    checkBoxSelection3.setEnabled(bool);
    checkBoxSelection4.setEnabled(bool);
    checkBoxSelection5.setEnabled(bool);
    checkBoxSelection6.setEnabled(bool);
    checkBoxSelection7.setEnabled(bool);
    checkBoxSelection8.setEnabled(bool);
    checkBoxSelection9.setEnabled(bool);
    checkBoxSelection10.setEnabled(bool);

  }

  /**
   * Writes the anonymous notice, the deadline text and the total vote count. A stopped poll skips
   * the time calculation, so it gets the same closed treatment as an expired one: both input
   * styles disabled, the cast button hidden and the results link shown.
   */
  private void setUpExtraInfo(ModelPoll poll) {
    String ttlTxt = null;
    if (It.isNotNull(poll.getConfig())) {
      if (It.isNotNull(poll.getConfig().getAnon()) && It.isTrue(poll.getConfig().getAnon())) {
        String anonymousString = mContext.getString(R.string.this_is_anonymous_poll);
        anonymousPollText.setVisibility(View.VISIBLE);
        anonymousPollText.setText(anonymousString);
      } else {
        anonymousPollText.setVisibility(View.GONE);
      }

      if (It.isNotNull(poll.getConfig().getTtl())) {
        String remainingTimeStr = "";
        if (!poll.isStopPoll()) {
          Date date = new Date(poll.getConfig().getTtl());
          remainingTimeStr = printDifference(Calendar.getInstance().getTime(), date);
        }
        // For example, a ttl 90 061 000 ms ahead gives "1 days 1 hrs 1 min 1 sec " followed by the
        // R.string.left text.
        if (It.isEmpty(remainingTimeStr)) {
          ttlTxt = mContext.getString(R.string.voting_closed);
          enableRadioLayout(false);
          enableMutliSelectLayout(false);
          castVoteButton.setVisibility(View.GONE);
          latestResults.setVisibility(View.VISIBLE);
        } else {
          ttlTxt = remainingTimeStr + mContext.getString(R.string.left);
        }
      }
    }

    // When the config or ttl is missing, the deadline view keeps whatever text it already had.
    if (It.isNotEmpty(ttlTxt)) {
      expireTimePoll.setText(ttlTxt);
    }
    totalVotesCastedCount
        .setText(mContext.getString(R.string.total_votes_cast) + " " + poll.getTotalVotes());
  }


  /**
   * Builds an absolute deadline label and locks the inputs when the poll is stopped or past its
   * deadline; a stopped poll returns early without formatting a date. It returns an empty string
   * when no ttl is set.
   */
  private String getRemainingTimeAndHandleButtonsState(ModelPoll pollRelevantDto) {
    String ttlTxt = "";
    if (It.isNotNull(pollRelevantDto.getConfig().getTtl())) {

      String remainingTimeStr = "";
      if (pollRelevantDto.isStopPoll()) {
        ttlTxt = mContext.getString(R.string.voting_closed);
        enableRadioLayout(false);
        enableMutliSelectLayout(false);
        updateButton.setVisibility(View.GONE);
        castVoteButton.setText(mContext.getString(R.string.Show_Results));
        return ttlTxt;
      }
      Date remainingTimeDate = new Date(pollRelevantDto.getConfig().getTtl());
      remainingTimeStr = printDifference(Calendar.getInstance().getTime(), remainingTimeDate);
      if (It.isEmpty(remainingTimeStr)) {
        Date date = new Date(pollRelevantDto.getConfig().getTtl());
        // The pattern gives day, short month name, year and 12-hour time with AM/PM. Locale.US
        // fixes the month and AM/PM words, while SimpleDateFormat uses the device's default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        ttlTxt = "Expired @ " + formatter.format(date);
        enableRadioLayout(false);
        enableMutliSelectLayout(false);
        updateButton.setVisibility(View.GONE);
        castVoteButton.setText(mContext.getString(R.string.Show_Results));

      } else {
        Date date = new Date(pollRelevantDto.getConfig().getTtl());
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        ttlTxt = "Expires @ " + formatter.format(date);

      }
    }
    return ttlTxt;
  }

  /**
   * Splits end minus start into whole days, hours, minutes and seconds by integer division and
   * remainder, then joins only the positive parts. For example, 93 784 000 ms is 1 day, leaving 7
   * 384 000, which is 2 hrs, leaving 184 000, which is 3 min and 4 sec: "1 days 2 hrs 3 min 4 sec
   * ". Zero parts are dropped, so 1 day and 5 min gives "1 days 5 min ".
   */
  private String printDifference(Date startDate, Date endDate) {
    String result = "";
    //milliseconds
    long different = endDate.getTime() - startDate.getTime();

    long secondsInMilli = 1000;
    long minutesInMilli = secondsInMilli * 60;
    long hoursInMilli = minutesInMilli * 60;
    long daysInMilli = hoursInMilli * 24;

    // For a past end date the difference is negative, so Java's division and remainder keep every
    // part at zero or below and none passes the > 0 tests. The result is then "", the same as when
    // under one second is left, and callers treat that as expired.
    long elapsedDays = different / daysInMilli;
    different = different % daysInMilli;

    long elapsedHours = different / hoursInMilli;
    different = different % hoursInMilli;

    long elapsedMinutes = different / minutesInMilli;
    different = different % minutesInMilli;

    long elapsedSeconds = different / secondsInMilli;

    if (elapsedDays > 0) {
      result = elapsedDays + " days " + result;
    }
    if (elapsedHours > 0) {
      result = result + elapsedHours + " hrs ";
    }
    if (elapsedMinutes > 0) {
      result = result + elapsedMinutes + " min ";
    }
    if (elapsedSeconds > 0) {
      result = result + elapsedSeconds + " sec ";
    }

    return result;

  }


  /**
   * Rebuilds the option widgets for the current schema; both builders create answer when it is
   * null, and the button listeners rely on that.
   */
  private void setUpOptionLayout(ModelSchemaProperty modelSchemaProperty, boolean isArray) {
    propertyLayout.setVisibility(View.VISIBLE);
    if (isArray) {
      createMutliSelectLayout(modelSchemaProperty);
    } else {
      createRadioLayout(modelSchemaProperty);
    }
  }

  /**
   * Installs the three button handlers. The cast and update handlers merge the response the same
   * way: the server poll takes the local config, schema, poll id and vote, and the vote's answers
   * are replaced by the current answer map so the stored chat records what was just sent.
   */
  private void onClickListener(final ModelChat chat, final ModelSchemaProperty modelSchemaProperty,
      final boolean isArray) {

    latestResults.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getResults(chat, isArray);
      }
    });

    castVoteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // answerValidation returns true when nothing is picked, so true means show the toast and
        // send nothing.
        if (answerValidation()) {
          Toast.makeText(mContext, R.string.please_chhose_an_option_to_cast_your_vote,
              Toast.LENGTH_SHORT).show();
        } else {

          // Builds the vote call from the answer params and hands it to handleRequest with a
          // loading message and the success callback.
          Call<SPResult> observable = RetrofitFactory.getInstance()
              .create(ServiceChatApi.class)
              .castAVote(getAnswerParams(chat));

          RetrofitFactory
              .handleRequest(observable,
                  mContext.getResources().getString(R.string.Loading_please_wait),
                  new CallBackSuccess() {
                    @Override
                    public void execute(SPResult result) {

                      ModelPoll modelPoll = ApplicationFile.getInstance().getObjectMapper()
                          .convertValue(result.getResponse(), ModelPoll.class);
                      modelPoll.setConfig(chat.getPoll().getConfig());
                      modelPoll.setSchema(chat.getPoll().getSchema());
                      modelPoll.setPollId(chat.getPoll().getPollId());
                      modelPoll.setVote(chat.getPoll().getVote());
                      // Puts the submitted answer on the vote so that later binds can restore the
                      // pick and isAnswerNotEmpty can see it.
                      modelPoll.getVote().setAnswers(answer);

                      chat.setPoll(modelPoll);
                      ORMQueries.upsertModelChat(chat);
                      // setUpWholeLayout then shows either the results or the locked answer,
                      // depending on immediateResults and the time left.
                      setUpWholeLayout(modelPoll, isArray);

                    }
                  });
        }

      }
    });

    updateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The first tap enters edit mode: it hides the results, clears the picks, rebuilds the
        // options enabled and relabels the button with the cast-vote text. The second tap
        // validates the pick and sends the update.
        if (surelyUpdate) {
          updateButton.setText(CAST_VOTE);
          latestResults.setVisibility(View.GONE);
          pollResultLayout.setVisibility(View.GONE);
          propertyLayout.setVisibility(View.VISIBLE);
          radioGroup.setVisibility(View.VISIBLE);
          mMultiSelectLinearLayout.setVisibility(View.VISIBLE);
          // clearAnswer runs before the rebuild, so setUpCheckBoxAndText picks up the fresh empty
          // list that clearAnswer just stored under "poll" and keeps using it.
          clearAnswer();
          setUpOptionLayout(modelSchemaProperty, isArray);
          enableLayout(true, isArray);
          surelyUpdate = false;
        } else {
          if (answerValidation()) {
            Toast.makeText(mContext, R.string.please_chhose_an_option_to_cast_your_vote,
                Toast.LENGTH_SHORT).show();
          } else {
            // The flag flips back before the request goes out, so the next tap starts a new edit
            // cycle whether or not this request succeeds.
            surelyUpdate = true;
            Call<SPResult> observable = RetrofitFactory.getInstance()
                .create(ServiceChatApi.class)
                .updateAVote(getAnswerParams(chat));

            RetrofitFactory
                .handleRequest(observable,
                    mContext.getString(R.string.Loading_please_wait), new CallBackSuccess() {
                      @Override
                      public void execute(SPResult result) {
                        ModelPoll modelPoll = ApplicationFile.getInstance().getObjectMapper()
                            .convertValue(result.getResponse(), ModelPoll.class);
                        modelPoll.setConfig(chat.getPoll().getConfig());
                        modelPoll.setSchema(chat.getPoll().getSchema());
                        modelPoll.setPollId(chat.getPoll().getPollId());
                        modelPoll.setVote(chat.getPoll().getVote());
                        modelPoll.getVote().setAnswers(answer);
                        chat.setPoll(modelPoll);
                        ORMQueries.upsertModelChat(chat);
                        setUpWholeLayout(modelPoll, isArray);
                        // The button label is restored only after a successful update.
                        updateButton.setText("Update");
                      }
                    });
          }
        }
      }
    });

  }

  /**
   * Returns true when there is no usable answer: an empty map, a null or empty list, or an empty
   * String under "poll". A non-empty list or String returns false, and so does any other value.
   * answer must not be null, which setUpOptionLayout ensures during bindView.
   */
  private boolean answerValidation() {
    if (answer.size() == 0) {
      return true;
    } else {
      if (answer.get("poll") instanceof ArrayList) {
        ArrayList arrayList = (ArrayList) answer.get("poll");
        if (It.isNull(arrayList) || arrayList.isEmpty()) {
          return true;
        }
      } else if (answer.get("poll") instanceof String) {
        boolean result = It.isEmpty((String) answer.get("poll"));
        if (result) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Always hides the cast button and shows the results link. While the poll is still open and the
   * config does not ask for immediate results, it toasts that results come later, disables the
   * inputs and restores the saved pick; otherwise it draws the result bars.
   */
  private void setUpWholeLayout(ModelPoll modelPoll, boolean isArray) {
    String ttlTxt = "";
    Date remainingTimeDate = new Date(modelPoll.getConfig().getTtl());
    ttlTxt = printDifference(Calendar.getInstance().getTime(), remainingTimeDate);
    castVoteButton.setVisibility(View.GONE);
    latestResults.setVisibility(View.VISIBLE);

    if (!It.isTrue(modelPoll.getConfig().getImmediateResults()) && !It
        .isEmpty(ttlTxt)) {
      Toast.makeText(mContext, R.string.results_will_be_available_only_after_poll_ends,
          Toast.LENGTH_SHORT).show();
      enableLayout(false, isArray);
      if (isAnswerNotEmpty(modelPoll)) {
        putAnswerInLayout(modelPoll);
      }
    } else {
      showPollResult(modelPoll);
    }
  }


  /**
   * Request body for both casting and updating: pollId, the current answer map with the pick under
   * "poll", and hash set to the chat id as a string.
   */
  public HashMap<String, Object> getAnswerParams(ModelChat pollRelevantDto) {
    HashMap<String, Object> param = new HashMap<String, Object>();
    param.put("pollId", pollRelevantDto.getPoll().getPollId());
    param.put("answer", answer);
    param.put("hash", pollRelevantDto.getChatId().toString());
    return param;
  }

  /**
   * Shows the checkbox container and fills it; the answer list is prepared in
   * setUpCheckBoxAndText.
   */
  private void createMutliSelectLayout(ModelSchemaProperty modelSchemaProperty) {
    mMultiSelectLinearLayout.setVisibility(View.VISIBLE);
    setUpCheckBoxAndText(modelSchemaProperty.getEnumList());
  }

  /**
   * Reuses an existing "poll" list when the options are rebuilt for an update; bindView starts
   * each poll with no answer. The put is repeated in both branches so the map and the field
   * always hold the same list object.
   */
  private void setUpCheckBoxAndText(List<String> enumList) {

    if (answer == null) {
      answer = new LinkedHashMap<String, Object>();
    }

    multipleLayoutAnswerList = (ArrayList<String>) answer.get("poll");
    if (It.isNull(multipleLayoutAnswerList)) {
      multipleLayoutAnswerList = new ArrayList<>();
      answer.put("poll", multipleLayoutAnswerList);
    } else {
      answer.put("poll", multipleLayoutAnswerList);
    }

    // All ten labels and checkboxes are made visible; which rows actually appear is controlled by
    // the question layouts below, one per option.
    textViewItem1.setVisibility(View.VISIBLE);
    textViewItem2.setVisibility(View.VISIBLE);
    textViewItem3.setVisibility(View.VISIBLE);
    textViewItem4.setVisibility(View.VISIBLE);
    textViewItem5.setVisibility(View.VISIBLE);
    textViewItem6.setVisibility(View.VISIBLE);
    textViewItem7.setVisibility(View.VISIBLE);
    textViewItem8.setVisibility(View.VISIBLE);
    textViewItem9.setVisibility(View.VISIBLE);
    textViewItem10.setVisibility(View.VISIBLE);
    checkBoxSelection1.setVisibility(View.VISIBLE);
    checkBoxSelection2.setVisibility(View.VISIBLE);
    checkBoxSelection3.setVisibility(View.VISIBLE);
    checkBoxSelection4.setVisibility(View.VISIBLE);
    checkBoxSelection5.setVisibility(View.VISIBLE);
    checkBoxSelection6.setVisibility(View.VISIBLE);
    checkBoxSelection7.setVisibility(View.VISIBLE);
    checkBoxSelection8.setVisibility(View.VISIBLE);
    checkBoxSelection9.setVisibility(View.VISIBLE);
    checkBoxSelection10.setVisibility(View.VISIBLE);


    // Exactly one of these blocks runs, for option counts from 1 to 10; a list of any other size
    // leaves the question layouts and labels as they were.
    if (enumList.size() == 1) {
      questionLayout1.setVisibility(View.VISIBLE);
      textViewItem1.setText(enumList.get(0));
    }
    if (enumList.size() == 2) {
      questionLayout1.setVisibility(View.VISIBLE);
      textViewItem1.setText(enumList.get(0));
      questionLayout2.setVisibility(View.VISIBLE);
      textViewItem2.setText(enumList.get(1));
    }
    if (enumList.size() == 3) {
      questionLayout1.setVisibility(View.VISIBLE);
      textViewItem1.setText(enumList.get(0));
      questionLayout2.setVisibility(View.VISIBLE);
      textViewItem2.setText(enumList.get(1));
      questionLayout3.setVisibility(View.VISIBLE);
      textViewItem3.setText(enumList.get(2));
    }
    if (enumList.size() == 4) {
      questionLayout1.setVisibility(View.VISIBLE);
      textViewItem1.setText(enumList.get(0));
      questionLayout2.setVisibility(View.VISIBLE);
      textViewItem2.setText(enumList.get(1));
      questionLayout3.setVisibility(View.VISIBLE);
      textViewItem3.setText(enumList.get(2));
      questionLayout4.setVisibility(View.VISIBLE);
      textViewItem4.setText(enumList.get(3));
    }
    if (enumList.size() == 5) {
      questionLayout1.setVisibility(View.VISIBLE);
      textViewItem1.setText(enumList.get(0));
      questionLayout2.setVisibility(View.VISIBLE);
      textViewItem2.setText(enumList.get(1));
      questionLayout3.setVisibility(View.VISIBLE);
      textViewItem3.setText(enumList.get(2));
      questionLayout4.setVisibility(View.VISIBLE);
      textViewItem4.setText(enumList.get(3));
      questionLayout5.setVisibility(View.VISIBLE);
      textViewItem5.setText(enumList.get(4));
    }
    if (enumList.size() == 6) {
      questionLayout1.setVisibility(View.VISIBLE);
      textViewItem1.setText(enumList.get(0));
      questionLayout2.setVisibility(View.VISIBLE);
      textViewItem2.setText(enumList.get(1));
      questionLayout3.setVisibility(View.VISIBLE);
      textViewItem3.setText(enumList.get(2));
      questionLayout4.setVisibility(View.VISIBLE);
      textViewItem4.setText(enumList.get(3));
      questionLayout5.setVisibility(View.VISIBLE);
      textViewItem5.setText(enumList.get(4));
      questionLayout6.setVisibility(View.VISIBLE);
      textViewItem6.setText(enumList.get(5));
    }
    if (enumList.size() == 7) {
      questionLayout1.setVisibility(View.VISIBLE);
      textViewItem1.setText(enumList.get(0));
      questionLayout2.setVisibility(View.VISIBLE);
      textViewItem2.setText(enumList.get(1));
      questionLayout3.setVisibility(View.VISIBLE);
      textViewItem3.setText(enumList.get(2));
      questionLayout4.setVisibility(View.VISIBLE);
      textViewItem4.setText(enumList.get(3));
      questionLayout5.setVisibility(View.VISIBLE);
      textViewItem5.setText(enumList.get(4));
      questionLayout6.setVisibility(View.VISIBLE);
      textViewItem6.setText(enumList.get(5));
      questionLayout7.setVisibility(View.VISIBLE);
      textViewItem7.setText(enumList.get(6));
    }
    if (enumList.size() == 8) {
      questionLayout1.setVisibility(View.VISIBLE);
      textViewItem1.setText(enumList.get(0));
      questionLayout2.setVisibility(View.VISIBLE);
      textViewItem2.setText(enumList.get(1));
      questionLayout3.setVisibility(View.VISIBLE);
      textViewItem3.setText(enumList.get(2));
      questionLayout4.setVisibility(View.VISIBLE);
      textViewItem4.setText(enumList.get(3));
      questionLayout5.setVisibility(View.VISIBLE);
      textViewItem5.setText(enumList.get(4));
      questionLayout6.setVisibility(View.VISIBLE);
      textViewItem6.setText(enumList.get(5));
      questionLayout7.setVisibility(View.VISIBLE);
      textViewItem7.setText(enumList.get(6));
      questionLayout8.setVisibility(View.VISIBLE);
      textViewItem8.setText(enumList.get(7));
    }
    if (enumList.size() == 9) {
      questionLayout1.setVisibility(View.VISIBLE);
      textViewItem1.setText(enumList.get(0));
      questionLayout2.setVisibility(View.VISIBLE);
      textViewItem2.setText(enumList.get(1));
      questionLayout3.setVisibility(View.VISIBLE);
      textViewItem3.setText(enumList.get(2));
      questionLayout4.setVisibility(View.VISIBLE);
      textViewItem4.setText(enumList.get(3));
      questionLayout5.setVisibility(View.VISIBLE);
      textViewItem5.setText(enumList.get(4));
      questionLayout6.setVisibility(View.VISIBLE);
      textViewItem6.setText(enumList.get(5));
      questionLayout7.setVisibility(View.VISIBLE);
      textViewItem7.setText(enumList.get(6));
      questionLayout8.setVisibility(View.VISIBLE);
      textViewItem8.setText(enumList.get(7));
      questionLayout9.setVisibility(View.VISIBLE);
      textViewItem9.setText(enumList.get(8));
    }
    if (enumList.size() == 10) {
      questionLayout1.setVisibility(View.VISIBLE);
      textViewItem1.setText(enumList.get(0));
      questionLayout2.setVisibility(View.VISIBLE);
      textViewItem2.setText(enumList.get(1));
      questionLayout3.setVisibility(View.VISIBLE);
      textViewItem3.setText(enumList.get(2));
      questionLayout4.setVisibility(View.VISIBLE);
      textViewItem4.setText(enumList.get(3));
      questionLayout5.setVisibility(View.VISIBLE);
      textViewItem5.setText(enumList.get(4));
      questionLayout6.setVisibility(View.VISIBLE);
      textViewItem6.setText(enumList.get(5));
      questionLayout7.setVisibility(View.VISIBLE);
      textViewItem7.setText(enumList.get(6));
      questionLayout8.setVisibility(View.VISIBLE);
      textViewItem8.setText(enumList.get(7));
      questionLayout9.setVisibility(View.VISIBLE);
      textViewItem9.setText(enumList.get(8));
      questionLayout10.setVisibility(View.VISIBLE);
      textViewItem10.setText(enumList.get(9));
    }
    // Each listener adds or removes its row's label text in whatever list multipleLayoutAnswerList
    // refers to when it fires; setChecked calls from putAnswerInLayout and clearAnswer trigger
    // these listeners too.
    checkBoxSelection1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          multipleLayoutAnswerList.add(textViewItem1.getText().toString());
        } else {
          multipleLayoutAnswerList.remove(textViewItem1.getText().toString());
        }
      }
    });

    checkBoxSelection2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          multipleLayoutAnswerList.add(textViewItem2.getText().toString());
        } else {
          multipleLayoutAnswerList.remove(textViewItem2.getText());
        }
      }
    });
    checkBoxSelection3.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          multipleLayoutAnswerList.add(textViewItem3.getText().toString());
        } else {
          multipleLayoutAnswerList.remove(textViewItem3.getText().toString());
        }
      }
    });
    checkBoxSelection4.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          multipleLayoutAnswerList.add(textViewItem4.getText().toString());
        } else {
          multipleLayoutAnswerList.remove(textViewItem4.getText().toString());
        }
      }
    });
    checkBoxSelection5.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          multipleLayoutAnswerList.add(textViewItem5.getText().toString());
        } else {
          multipleLayoutAnswerList.remove(textViewItem5.getText().toString());
        }
      }
    });
    checkBoxSelection6.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          multipleLayoutAnswerList.add(textViewItem6.getText().toString());
        } else {
          multipleLayoutAnswerList.remove(textViewItem6.getText().toString());
        }
      }
    });
    checkBoxSelection7.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          multipleLayoutAnswerList.add(textViewItem7.getText().toString());
        } else {
          multipleLayoutAnswerList.remove(textViewItem7.getText().toString());
        }
      }
    });
    checkBoxSelection8.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          multipleLayoutAnswerList.add(textViewItem8.getText().toString());
        } else {
          multipleLayoutAnswerList.remove(textViewItem8.getText().toString());
        }
      }
    });
    checkBoxSelection9.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          multipleLayoutAnswerList.add(textViewItem9.getText().toString());
        } else {
          multipleLayoutAnswerList.remove(textViewItem9.getText().toString());
        }
      }
    });
    checkBoxSelection10.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          multipleLayoutAnswerList.add(textViewItem10.getText().toString());
        } else {
          multipleLayoutAnswerList.remove(textViewItem10.getText().toString());
        }
      }
    });

  }

  /**
   * Swaps the inputs for result bars and shows the update button only while the poll is open and
   * updatable. For each option it finds the bar, marks the user's pick, and writes the share and
   * the raw count.
   */
  private void showPollResult(ModelPoll modelPoll) {
    pollResultLayout.setVisibility(View.VISIBLE);
    radioGroup.setVisibility(View.GONE);
    propertyLayout.setVisibility(View.GONE);
    mMultiSelectLinearLayout.setVisibility(View.GONE);

    Date date = new Date(modelPoll.getConfig().getTtl());
    String ttl = printDifference(Calendar.getInstance().getTime(), date);
    if (It.isNotEmpty(ttl) && It.isNotNull(modelPoll.getConfig().getUpdatable())
        && modelPoll.getConfig().getUpdatable()) {
      updateButton.setVisibility(View.VISIBLE);
    } else {
      updateButton.setVisibility(View.GONE);
    }

    ModelSchemaProperty modelSchemaProperty = ApplicationFile.getInstance().getObjectMapper()
        .convertValue(modelPoll.getSchema(), ModelSchemaProperty.class);

    modelSchemaProperty = modelSchemaProperty.getProperties()
        .get("poll");
    // results maps each option label to its vote count; a label missing from the map counts as 0.
    if (It.isNotNull(modelPoll) && It.isNotNull(modelPoll.getResults())) {
      HashMap map = modelPoll.getResults();

      int allSelectioncount = modelPoll.getTotalVotes();

      for (int i = 0; i < modelSchemaProperty.getEnumList().size(); i++) {

        // Options past the tenth have no bar, so the loop stops there.
        RelativeLayout relativeLayout = getRelativeLayout(i);
        if (relativeLayout == null) {
          break;
        }
        // Every bar row uses the same child ids, so each lookup is scoped to its own row.
        TextView textView = relativeLayout.findViewById(R.id.text_view);
        TextView numbertxt = relativeLayout.findViewById(R.id.numberTxt);
        ImageView imageView = relativeLayout.findViewById(R.id.check_white);
        // The check mark is hidden first so a reused row does not keep a mark from an earlier
        // bind; setUpCheckImage shows it only for picked options.
        imageView.setVisibility(View.GONE);
        final RelativeLayout filledLayout = relativeLayout.findViewById(R.id.filled_layout);
        if (It.isNotNull(modelPoll.getVote()) && It
            .isNotNull(modelPoll.getVote().getAnswers()) && It
            .isNotNull(modelPoll.getVote().getAnswers().get("poll"))) {
          setUpCheckImage(modelPoll.getVote().getAnswers().get("poll"),
              modelSchemaProperty.getEnumList().get(i), imageView);
        }
        // Counts must deserialize as Integer for this cast to hold.
        Integer count = (Integer) map.get(modelSchemaProperty.getEnumList().get(i));
        if (count == null) {
          count = 0;
        }
        textView.setText(modelSchemaProperty.getEnumList().get(i));
        float finalPercentageOfVotes = 0;
        // For example, 1 vote of 3 is 33.333…%, which DecimalFormat "#.#" with CEILING rounds up
        // to "33.4", shown as "33.4% (1) "; 3 of 8 gives exactly "37.5". With zero total votes,
        // every option shows 0%.
        if (allSelectioncount != 0) {
          finalPercentageOfVotes = (count / (float) allSelectioncount) * 100;
        }

        DecimalFormat character = new DecimalFormat("#.#");
        character.setRoundingMode(RoundingMode.CEILING);
        String value = character.format(finalPercentageOfVotes);

        numbertxt.setText(value + "% (" + count + ") ");

        final float maxLevel = 10000;

        // The share as a fraction from 0 to 1, applied in a one-shot layout listener after the bar
        // has been laid out; 1 of 3 becomes level (int)(0.3333 × 10000) = 3333.
        final float percentageOfVotes = finalPercentageOfVotes / 100;
        filledLayout.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // Before API 16 only removeGlobalOnLayoutListener exists; either way the listener
                // removes itself, so it runs once per bind.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                  filledLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                  filledLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // the background drawable's level (0..10000) shows the vote share
                int level = (int) (percentageOfVotes * maxLevel);
                filledLayout.getBackground().setLevel(level);
              }
            });


      }
    }

  }

  /**
   * Returns the bar row for index 0 to 9 and makes it visible as a side effect; any other index
   * returns null.
   */
  private RelativeLayout getRelativeLayout(int position) {
    RelativeLayout relativeLayout = null;
    switch (position) {
      case 0:
        pollBarLayout_1.setVisibility(View.VISIBLE);
        relativeLayout = pollBarLayout_1;
        break;
      case 1:
        pollBarLayout_2.setVisibility(View.VISIBLE);
        relativeLayout = pollBarLayout_2;
        break;
      case 2:
        pollBarLayout_3.setVisibility(View.VISIBLE);
        relativeLayout = pollBarLayout_3;
        break;
      case 3:
        pollBarLayout_4.setVisibility(View.VISIBLE);
        relativeLayout = pollBarLayout_4;
        break;
      case 4:
        pollBarLayout_5.setVisibility(View.VISIBLE);
        relativeLayout = pollBarLayout_5;
        break;
      case 5:
        pollBarLayout_6.setVisibility(View.VISIBLE);
        relativeLayout = pollBarLayout_6;
        break;
      case 6:
        pollBarLayout_7.setVisibility(View.VISIBLE);
        relativeLayout = pollBarLayout_7;
        break;
      case 7:
        pollBarLayout_8.setVisibility(View.VISIBLE);
        relativeLayout = pollBarLayout_8;
        break;
      case 8:
        pollBarLayout_9.setVisibility(View.VISIBLE);
        relativeLayout = pollBarLayout_9;
        break;
      case 9:
        pollBarLayout_10.setVisibility(View.VISIBLE);
        relativeLayout = pollBarLayout_10;
        break;
    }
    return relativeLayout;
  }

  /**
   * Shows the check mark when the pick matches this option, using list membership for multi-select
   * and equals for a single value; a null pick leaves the mark hidden as the caller set it.
   */
  private void setUpCheckImage(Object obj, String text, ImageView imageView) {
    if (It.isNotNull(obj)) {
      if (obj instanceof ArrayList) {
        if (((ArrayList) obj).contains(text)) {
          imageView.setVisibility(View.VISIBLE);
        } else {
          imageView.setVisibility(View.GONE);
        }
      } else {
        if (obj.equals(text)) {
          imageView.setVisibility(View.VISIBLE);
        } else {
          imageView.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Empties the current pick but keeps its shape: a String becomes "" and a list is replaced by a
   * fresh empty list that also becomes multipleLayoutAnswerList. The map is reset before the
   * widgets are unchecked, so listeners that fire on uncheck remove from the new empty list.
   */
  private void clearAnswer() {
    if (It.isNotNull(answer) && It.isNotNull(answer.get("poll"))) {

      if (It.isNotNull(mMultiSelectLinearLayout)) {
        multipleLayoutAnswerList = new ArrayList<>();
      }
      Object answerObject = answer.get("poll");
      if (answerObject instanceof String) {
        answer.put("poll", "");
      } else if (answerObject instanceof ArrayList) {
        answer.put("poll", multipleLayoutAnswerList);
      }

    }
    // clearCheck does not trigger the radio click listeners, so a radio answer is reset only
    // through the map above.
    radioGroup.clearCheck();
    checkBoxSelection1.setChecked(false);
    checkBoxSelection2.setChecked(false);
    checkBoxSelection3.setChecked(false);
    checkBoxSelection4.setChecked(false);
    checkBoxSelection5.setChecked(false);
    checkBoxSelection6.setChecked(false);
    checkBoxSelection7.setChecked(false);
    checkBoxSelection8.setChecked(false);
    checkBoxSelection9.setChecked(false);
    checkBoxSelection10.setChecked(false);
  }

  /**
   * Hides every option widget and result row and resets the cast label, returning the holder to a
   * blank state; bindView and its helpers make the needed views visible again.
   */
  @Override
  public void clearView() {

    latestResults.setVisibility(View.GONE);
    updateButton.setVisibility(View.GONE);
    radioGroup.setVisibility(View.GONE);
    radioBtn1.setVisibility(View.GONE);
    radioBtn2.setVisibility(View.GONE);
    radioBtn3.setVisibility(View.GONE);
    radioBtn4.setVisibility(View.GONE);
    radioBtn5.setVisibility(View.GONE);
    radioBtn6.setVisibility(View.GONE);
    radioBtn7.setVisibility(View.GONE);
    radioBtn8.setVisibility(View.GONE);
    radioBtn9.setVisibility(View.GONE);
    radioBtn10.setVisibility(View.GONE);
    mMultiSelectLinearLayout.setVisibility(View.GONE);
    textViewItem1.setVisibility(View.GONE);
    textViewItem2.setVisibility(View.GONE);
    textViewItem3.setVisibility(View.GONE);
    textViewItem4.setVisibility(View.GONE);
    textViewItem5.setVisibility(View.GONE);
    textViewItem6.setVisibility(View.GONE);
    textViewItem7.setVisibility(View.GONE);
    textViewItem8.setVisibility(View.GONE);
    textViewItem9.setVisibility(View.GONE);
    textViewItem10.setVisibility(View.GONE);
    checkBoxSelection1.setVisibility(View.GONE);
    checkBoxSelection2.setVisibility(View.GONE);
    checkBoxSelection3.setVisibility(View.GONE);
    checkBoxSelection4.setVisibility(View.GONE);
    checkBoxSelection5.setVisibility(View.GONE);
    checkBoxSelection6.setVisibility(View.GONE);
    checkBoxSelection7.setVisibility(View.GONE);
    checkBoxSelection8.setVisibility(View.GONE);
    checkBoxSelection9.setVisibility(View.GONE);
    checkBoxSelection10.setVisibility(View.GONE);
    // getRemainingTimeAndHandleButtonsState can rename this button to the Show Results text, so
    // each clear restores the cast-vote label.
    castVoteButton.setText(mContext.getString(R.string.cast_vote));

    // Hides each child individually and leaves the container's own visibility to showPollResult
    // and setUpOptionLayout.
    if (pollResultLayout.getChildCount() > 0) {
      for (int a = 0; a < pollResultLayout.getChildCount(); a++) {
        pollResultLayout.getChildAt(a).setVisibility(View.GONE);
      }
    }
    if (mMultiSelectLinearLayout.getChildCount() > 0) {
      for (int a = 0; a < mMultiSelectLinearLayout.getChildCount(); a++) {
        mMultiSelectLinearLayout.getChildAt(a).setVisibility(View.GONE);
      }
    }
    castVoteButton.setVisibility(View.GONE);
  }

  /**
   * Makes sure answer exists before any radio click listener writes to it, then labels the
   * buttons; getEnumList must hold an ArrayList at runtime for the cast below.
   */
  private void createRadioLayout(ModelSchemaProperty modelSchemaProperty) {
    radioGroup.setVisibility(View.VISIBLE);
    if (answer == null) {
      answer = new LinkedHashMap<String, Object>();
    }
    int selectedId[] = {-1};
    Boolean answered[] = {false};

    ArrayList list = (ArrayList) modelSchemaProperty.getEnumList();

    setUpRadioButtons((ArrayList<String>) list);
  }

  /**
   * Shows and labels the first N buttons for N from 1 to 10; other sizes leave the buttons as they
   * were. Each click stores that button's text under "poll", replacing the previous pick, so the
   * map holds a single value.
   */
  private void setUpRadioButtons(ArrayList<String> list) {
    if (list.size() == 1) {
      radioBtn1.setVisibility(View.VISIBLE);
      radioBtn1.setText(list.get(0));

    }
    if (list.size() == 2) {
      radioBtn1.setVisibility(View.VISIBLE);
      radioBtn1.setText(list.get(0));
      radioBtn2.setVisibility(View.VISIBLE);
      radioBtn2.setText(list.get(1));
    }
    if (list.size() == 3) {
      radioBtn1.setVisibility(View.VISIBLE);
      radioBtn1.setText(list.get(0));
      radioBtn2.setVisibility(View.VISIBLE);
      radioBtn2.setText(list.get(1));
      radioBtn3.setVisibility(View.VISIBLE);
      radioBtn3.setText(list.get(2));
    }
    if (list.size() == 4) {
      radioBtn1.setVisibility(View.VISIBLE);
      radioBtn1.setText(list.get(0));
      radioBtn2.setVisibility(View.VISIBLE);
      radioBtn2.setText(list.get(1));
      radioBtn3.setVisibility(View.VISIBLE);
      radioBtn3.setText(list.get(2));
      radioBtn4.setVisibility(View.VISIBLE);
      radioBtn4.setText(list.get(3));
    }
    if (list.size() == 5) {
      radioBtn1.setVisibility(View.VISIBLE);
      radioBtn1.setText(list.get(0));
      radioBtn2.setVisibility(View.VISIBLE);
      radioBtn2.setText(list.get(1));
      radioBtn3.setVisibility(View.VISIBLE);
      radioBtn3.setText(list.get(2));
      radioBtn4.setVisibility(View.VISIBLE);
      radioBtn4.setText(list.get(3));
      radioBtn5.setVisibility(View.VISIBLE);
      radioBtn5.setText(list.get(4));
    }
    if (list.size() == 6) {
      radioBtn1.setVisibility(View.VISIBLE);
      radioBtn1.setText(list.get(0));
      radioBtn2.setVisibility(View.VISIBLE);
      radioBtn2.setText(list.get(1));
      radioBtn3.setVisibility(View.VISIBLE);
      radioBtn3.setText(list.get(2));
      radioBtn4.setVisibility(View.VISIBLE);
      radioBtn4.setText(list.get(3));
      radioBtn5.setVisibility(View.VISIBLE);
      radioBtn5.setText(list.get(4));
      radioBtn6.setVisibility(View.VISIBLE);
      radioBtn6.setText(list.get(5));
    }
    if (list.size() == 7) {
      radioBtn1.setVisibility(View.VISIBLE);
      radioBtn1.setText(list.get(0));
      radioBtn2.setVisibility(View.VISIBLE);
      radioBtn2.setText(list.get(1));
      radioBtn3.setVisibility(View.VISIBLE);
      radioBtn3.setText(list.get(2));
      radioBtn4.setVisibility(View.VISIBLE);
      radioBtn4.setText(list.get(3));
      radioBtn5.setVisibility(View.VISIBLE);
      radioBtn5.setText(list.get(4));
      radioBtn6.setVisibility(View.VISIBLE);
      radioBtn6.setText(list.get(5));
      radioBtn7.setVisibility(View.VISIBLE);
      radioBtn7.setText(list.get(6));
    }
    if (list.size() == 8) {
      radioBtn1.setVisibility(View.VISIBLE);
      radioBtn1.setText(list.get(0));
      radioBtn2.setVisibility(View.VISIBLE);
      radioBtn2.setText(list.get(1));
      radioBtn3.setVisibility(View.VISIBLE);
      radioBtn3.setText(list.get(2));
      radioBtn4.setVisibility(View.VISIBLE);
      radioBtn4.setText(list.get(3));
      radioBtn5.setVisibility(View.VISIBLE);
      radioBtn5.setText(list.get(4));
      radioBtn6.setVisibility(View.VISIBLE);
      radioBtn6.setText(list.get(5));
      radioBtn7.setVisibility(View.VISIBLE);
      radioBtn7.setText(list.get(6));
      radioBtn8.setVisibility(View.VISIBLE);
      radioBtn8.setText(list.get(7));
    }
    if (list.size() == 9) {
      radioBtn1.setVisibility(View.VISIBLE);
      radioBtn1.setText(list.get(0));
      radioBtn2.setVisibility(View.VISIBLE);
      radioBtn2.setText(list.get(1));
      radioBtn3.setVisibility(View.VISIBLE);
      radioBtn3.setText(list.get(2));
      radioBtn4.setVisibility(View.VISIBLE);
      radioBtn4.setText(list.get(3));
      radioBtn5.setVisibility(View.VISIBLE);
      radioBtn5.setText(list.get(4));
      radioBtn6.setVisibility(View.VISIBLE);
      radioBtn6.setText(list.get(5));
      radioBtn7.setVisibility(View.VISIBLE);
      radioBtn7.setText(list.get(6));
      radioBtn8.setVisibility(View.VISIBLE);
      radioBtn8.setText(list.get(7));
      radioBtn9.setVisibility(View.VISIBLE);
      radioBtn9.setText(list.get(8));
    }
    if (list.size() == 10) {
      radioBtn1.setVisibility(View.VISIBLE);
      radioBtn1.setText(list.get(0));
      radioBtn2.setVisibility(View.VISIBLE);
      radioBtn2.setText(list.get(1));
      radioBtn3.setVisibility(View.VISIBLE);
      radioBtn3.setText(list.get(2));
      radioBtn4.setVisibility(View.VISIBLE);
      radioBtn4.setText(list.get(3));
      radioBtn5.setVisibility(View.VISIBLE);
      radioBtn5.setText(list.get(4));
      radioBtn6.setVisibility(View.VISIBLE);
      radioBtn6.setText(list.get(5));
      radioBtn7.setVisibility(View.VISIBLE);
      radioBtn7.setText(list.get(6));
      radioBtn8.setVisibility(View.VISIBLE);
      radioBtn8.setText(list.get(7));
      radioBtn9.setVisibility(View.VISIBLE);
      radioBtn9.setText(list.get(8));
      radioBtn10.setVisibility(View.VISIBLE);
      radioBtn10.setText(list.get(9));
    }


    // Listeners read the button text at click time, so they stay correct after the buttons are
    // relabelled on a later bind.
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
    radioBtn6.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        answer.put("poll", radioBtn6.getText());

      }
    });
    radioBtn7.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        answer.put("poll", radioBtn7.getText());

      }
    });
    radioBtn8.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        answer.put("poll", radioBtn8.getText());

      }
    });
    radioBtn9.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        answer.put("poll", radioBtn9.getText());

      }
    });
    radioBtn10.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        answer.put("poll", radioBtn10.getText());
      }

    });
  }

}

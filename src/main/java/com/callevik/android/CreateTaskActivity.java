/*
 * Runs a four-step pager wizard that builds a task for one group: choose a form template, pick an
 * assignee (a single user or a role), set the schedule, then enter a name and description. The
 * activity's fields hold every choice and are exposed through public getters and setters. Submit
 * reads those fields, plus the answers, name and description held by fragments of the
 * SectionsPagerAdapter. Editing reuses the same screen: a task serialized to JSON arrives under
 * the CREATE_TASK extra, and onCreate preloads the fields from it before the pager is built.
 * onCreateTaskClick validates the fields in step order, then after a confirm dialog createTask
 * sends a create or update request and stores the server's reply locally.
 */
package com.callevik.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.material.tabs.TabLayout;
import com.callevik.android.Fragments.ConfirmBoxDialogFragment;
import com.callevik.android.Interfaces.DialogCallBacks;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.Networking.ServiceInterfaceUserRelation;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.AssigningStrategy;
import com.callevik.android.models.EmployeeRole;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.ScheduleConfig;
import com.callevik.android.models.TaskCriteria;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.main.SectionsPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;

/**
 * Holds the wizard's state between pages. Nothing here resets a choice when the user moves between
 * steps, so a value set on one page stays until a setter replaces it.
 */
public class CreateTaskActivity extends CallevikActivity {
  @BindView(R.id.prevButton)
  ImageButton prevButton;

  @BindView(R.id.selectedStepTextView)
  TextView selectedStepTextView;

  @BindView(R.id.createTaskButton)
  Button createTaskButton;

  @BindView(R.id.nextButton)
  ImageButton nextButton;

  /**
   * Created in onCreate. onCreateTaskClick reads its taskTemplateParentFragment and
   * taskDetailsFragment directly, so both must exist by the time the create button is tapped.
   */
  SectionsPagerAdapter sectionsPagerAdapter;

  public ViewPager viewPager;
  private CenteredTablayout tabs;
  /**
   * Forms available through the logged-in user's membership in this group, loaded once in
   * onCreate.
   */
  public List<ModelForm> modelForms;
  /**
   * Null until a template is chosen. While it is null, submit goes back to page 0 and does nothing
   * else.
   */
  private UUID selectedFormId;

  /**
   * Both times must be non-null for submit to get past the scheduling step. Together they also
   * decide which title tab 2 shows.
   */
  private Long startTime;
  private Long endTime;
  /**
   * Sent as the task's own end time, separate from the start/end window in TaskCriteria.
   */
  private Long taskEndTime;
  /**
   * Copied into ScheduleConfig as they are, so either one may reach the request as null.
   */
  private String recurrenceType;
  private Integer recurrenceInterval;

  /**
   * Copied only into TaskCriteria. The edit preload in onCreate does not fill them, so they stay
   * null unless a setter runs.
   */
  private String startDeadlineType;
  private String endDeadLineType;
  /**
   * Submit checks selectedUserId first. When both are set, the task goes to that user and the role
   * is dropped.
   */
  private String selectedUserId;
  private String selectedRole;
  ModelGroup modelGroup;

  /**
   * Comes from the "groupId" extra or, when editing, from the task. onCreate resolves it to
   * modelGroup, whose company id submit requires.
   */
  UUID groupId;

  private EmployeeRole selectedEmployeeRole;
  private ModelGroupMember selectedGroupMember;
  private ModelFormAnswer modelFormAnswer;
  private ModelSchemaProperty selectedModelSchemaProperty;
  private ModelCompanyUserProfile selectedModelCompanyUserProfile;

  ParentFieldFragment parentFieldFragment;

  /**
   * Intent extra key for the task JSON. Its presence switches the screen into edit mode.
   */
  public static String CREATE_TASK = "CREATE_TASK";
  /**
   * Non-null means edit mode: it supplies the task id and creation fields, selects the update
   * endpoint and the update wording.
   */
  ModelTask modelTaskForEditing;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_task);
    ButterKnife.bind(this);

    // Only the create launcher puts "groupId". On the edit path it is absent here and is taken
    // from the task below.
    String groupIdString = (String) getIntent().getExtras().get("groupId");
    if (groupIdString != null) {
      groupId = UUID.fromString(groupIdString);
    }

    // When present, the button becomes "update" and each step's state is preloaded from the old
    // task before any page is built.
    String modelTaskString = (String) getIntent().getExtras().get(CREATE_TASK);
    if (modelTaskString != null) {
      try {
        createTaskButton.setText(getString(R.string.update_task));
        String modelTaskJson = modelTaskString;
        modelTaskForEditing = ApplicationFile.getInstance().getObjectMapper().readValue(modelTaskJson, ModelTask.class);

        groupId = modelTaskForEditing.getGroupId();
        selectedFormId = modelTaskForEditing.getFormId();
        // ROLE tasks restore only the role name. Any other assignee type is treated as a user and
        // needs the company profile that openEditTaskActivity attached. That profile's userId
        // locates the group member in the local database.
        if (modelTaskForEditing.getAssigningStrategy().getAssigneeType().equals("ROLE")) {
          EmployeeRole employeeRole = new EmployeeRole();
          employeeRole.setRole(modelTaskForEditing.getAssigningStrategy().getRole());
          setSelectedEmployeeRole(employeeRole);
          setSelectedRole(employeeRole.getRole());
        } else {
          setSelectedModelCompanyUserProfile(modelTaskForEditing.getModelCompanyUserProfile());
          ModelGroupMember groupMember = ORMQueries
            .getGroupMemberById(modelTaskForEditing.getGroupId(), selectedModelCompanyUserProfile.getUserId());
          // Setting selectedUserId is what makes submit rebuild a USER assignment, so the task
          // stays with the same person on update.
          selectedUserId = groupMember.getUserId().toString();
          setSelectedGroupMember(groupMember);
        }

        // Written to the fields directly, not through setStartTime/setEndTime, because those
        // setters retitle a tab and the tabs do not exist yet.
        startTime = modelTaskForEditing.getTaskCriteria().getStartTime();
        endTime = modelTaskForEditing.getTaskCriteria().getEndTime();
        taskEndTime = modelTaskForEditing.getEndTime();
        recurrenceInterval = modelTaskForEditing.getScheduleConfig().getRecurrenceInterval();
        recurrenceType = modelTaskForEditing.getScheduleConfig().getRecurrenceType();
        // The form's stored schema map is converted to ModelSchemaProperty with the same
        // ObjectMapper that parsed the task.
        HashMap schemaMap = ORMQueries.getModelForm(modelTaskForEditing.getFormId(), modelTaskForEditing.getGroupId()).getSchema();
        selectedModelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(schemaMap, ModelSchemaProperty.class);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // Runs in both modes, after groupId has its final value. Later lookups use this group's id.
    modelGroup = ORMQueries.getGroupById(groupId);

    // The template list is filtered by the logged-in user's own group membership, looked up by
    // their stored user id.
    modelForms = ORMQueries.getFormsForUser(ORMQueries.getGroupMemberById(groupId, ApplicationFile.getInstance().getPreferences().getLoggedInUserId()), modelGroup.getGroupId());

    sectionsPagerAdapter = new SectionsPagerAdapter(CreateTaskActivity.this, getSupportFragmentManager());
    viewPager = findViewById(R.id.view_pager);
    viewPager.setAdapter(sectionsPagerAdapter);
    // Pages up to four away from the current one stay alive. Entries on earlier steps, which
    // submit reads from the fragments, therefore survive while the user is on another step.
    viewPager.setOffscreenPageLimit(4);
    tabs = findViewById(R.id.tabs);
    tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    tabs.setupWithViewPager(viewPager);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.create_new_task);
    // Sets the page 0 state up front, because the page listener added below only reacts to later
    // page changes.
    selectedStepTextView.setText(getString(R.string.step1) + getString(R.string.choose_template));
    createTaskButton.setVisibility(View.GONE);
    prevButton.setVisibility(View.VISIBLE);
    nextButton.setVisibility(View.VISIBLE);
    prevButton.setImageDrawable(ContextCompat.getDrawable(CreateTaskActivity.this, R.drawable.left_gray_arrow));
    nextButton.setImageDrawable(ContextCompat.getDrawable(CreateTaskActivity.this, R.drawable.right_green_arrow));

    // Tab taps move the pager. Swipes already move the tabs through setupWithViewPager.
    tabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        tabs.setScrollPosition(tab.getPosition(), 0, true);
        viewPager.setCurrentItem(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Hide keyboard
        hideKeyboard();
      }

      @Override
      public void onPageSelected(int position) {
        // Only page 0 hides the back arrow. Pages 3 and beyond replace the next arrow with the
        // create button.
        if (position > 0) {
          prevButton.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
          createTaskButton.setVisibility(View.GONE);
          nextButton.setVisibility(View.VISIBLE);
          prevButton.setVisibility(View.GONE);
          selectedStepTextView.setText(getString(R.string.step1) + " " + getString(R.string.choose_template));
          prevButton.setImageDrawable(ContextCompat.getDrawable(CreateTaskActivity.this, R.drawable.left_gray_arrow));
          nextButton.setImageDrawable(ContextCompat.getDrawable(CreateTaskActivity.this, R.drawable.right_green_arrow));
        } else if (position == 1) {
          createTaskButton.setVisibility(View.GONE);
          nextButton.setVisibility(View.VISIBLE);

          prevButton.setImageDrawable(ContextCompat.getDrawable(CreateTaskActivity.this, R.drawable.left_gray_arrow));
          nextButton.setImageDrawable(ContextCompat.getDrawable(CreateTaskActivity.this, R.drawable.right_green_arrow));
          selectedStepTextView.setText(getString(R.string.step2) + " " + getString(R.string.assignees));
        } else if (position == 2) {
          createTaskButton.setVisibility(View.GONE);
          nextButton.setVisibility(View.VISIBLE);
          prevButton.setImageDrawable(ContextCompat.getDrawable(CreateTaskActivity.this, R.drawable.left_gray_arrow));
          nextButton.setImageDrawable(ContextCompat.getDrawable(CreateTaskActivity.this, R.drawable.right_green_arrow));
          selectedStepTextView.setText(getString(R.string.step3) + " " + getString(R.string.scheduling));
        } else if (position == 3) {
          createTaskButton.setVisibility(View.VISIBLE);
          nextButton.setVisibility(View.GONE);
          prevButton.setImageDrawable(ContextCompat.getDrawable(CreateTaskActivity.this, R.drawable.left_gray_arrow));
          selectedStepTextView.setText(getString(R.string.step4) + " " + getString(R.string.task_details));
        } else {
          createTaskButton.setVisibility(View.VISIBLE);
          nextButton.setVisibility(View.GONE);
          prevButton.setImageDrawable(ContextCompat.getDrawable(CreateTaskActivity.this, R.drawable.left_gray_arrow));
          selectedStepTextView.setText(getString(R.string.step4) + " " + getString(R.string.task_details));
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });


    // The boolean passed to getPageTitle follows whether both times are set. This matters when
    // editing, where onCreate filled the times before the tabs existed.
    if (getStartTime() != null && getEndTime() != null) {
      getTabs().getTabAt(2).setText(getSectionsPagerAdapter().getPageTitle(2, true));
    } else {
      getTabs().getTabAt(2).setText(getSectionsPagerAdapter().getPageTitle(2, false));
    }
  }

  @Override
  protected void inject(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  /**
   * Used by the time setters to retitle tab 2.
   */
  public CenteredTablayout getTabs() {
    return tabs;
  }

  public SectionsPagerAdapter getSectionsPagerAdapter() {
    return sectionsPagerAdapter;
  }

  /**
   * Create mode: only groupId travels, so onCreate skips the edit preload. groupId must be
   * non-null because it is converted with toString.
   */
  public static void openTaskActivity(Activity activity, UUID groupId) {
    Intent intent = new Intent(activity, CreateTaskActivity.class);
    intent.putExtra("groupId", groupId.toString());
    activity.startActivity(intent);
  }

  /**
   * Starts the edit screen. For USER tasks the launch waits for a server reply; for other assignee
   * types it happens at once.
   */
  public static void openEditTaskActivity(Activity activity, ModelTask modelTask) {
    Intent intent = new Intent(activity, CreateTaskActivity.class);
    intent.putExtra("formId", modelTask.getFormId());

    // The edit screen needs the assignee's company profile. It is fetched from the server first,
    // and the activity is started from inside the success callback.
    if (modelTask.getAssigningStrategy().getAssigneeType().equals("USER")) {
      // Only the first assignee is used. The local group member record supplies the user id for
      // the profile request.
      ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(modelTask.getGroupId(), modelTask.getAssigningStrategy().getAssignees().get(0));
      RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceUserRelation.class)
        .getUserProfile(modelGroupMember.getUserId()), "", new CallBackSuccess() {
        @Override
        public void execute(SPResult result) {
          Log.d("", "");
          // The reply is read as a raw map. Each companyDetails entry is compared with the task's
          // company id by its companyId. A match is converted to ModelCompanyUserProfile, attached
          // to the task, and sent along as task JSON. If the list is empty or no entry matches,
          // the activity is not started.
          HashMap hashMap = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), HashMap.class);
          ArrayList companyDetailArrayList = (ArrayList) hashMap.get("companyDetails");
          if (companyDetailArrayList != null && companyDetailArrayList.size() > 0) {
            for (Map cmp : (ArrayList<Map>) companyDetailArrayList) {
              String companyId = (String) cmp.get("companyId");
              if (companyId.equals(modelTask.getCompanyId())) {
                ModelCompanyUserProfile model = ApplicationFile.getInstance().getObjectMapper().convertValue(cmp, ModelCompanyUserProfile.class);
                modelTask.setModelCompanyUserProfile(model);
                try {
                  modelTask.setModelCompanyUserProfile(model);
                  String modelTaskJson = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelTask);
                  intent.putExtra(CREATE_TASK, modelTaskJson);
                  activity.startActivity(intent);
                } catch (JsonProcessingException e) {
                  e.printStackTrace();
                }
              }
            }

          }
        }
      });

    } else {
      // Role tasks need no profile, so the task is serialized and launched immediately.
      try {
        String modelTaskJson = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelTask);
        intent.putExtra(CREATE_TASK, modelTaskJson);
        activity.startActivity(intent);
      } catch (JsonProcessingException e) {
        e.printStackTrace();
      }
    }
  }

  public UUID getGroupId() {
    return groupId;
  }

  public void setGroupId(UUID groupId) {
    this.groupId = groupId;
  }

  /**
   * Steps back only from pages 1 to 3. Selecting the tab moves the pager through the tab listener.
   */
  @OnClick(R.id.prevButton)
    public void onPrevButton() {
    if ((viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2 || viewPager.getCurrentItem() == 3)) {
      if (tabs.getTabAt(viewPager.getCurrentItem() - 1) != null) {
        tabs.setScrollPosition( viewPager.getCurrentItem() - 1, 0, true);
        tabs.getTabAt(viewPager.getCurrentItem() - 1).select();
      }
    }
  }

  /**
   * Advances only from pages 0 to 2, so the last step stays put. As with the back arrow, tab
   * selection moves the pager.
   */
  @OnClick(R.id.nextButton)
  public void onNextButtonClick() {
    if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2) {
      if (tabs.getTabAt(viewPager.getCurrentItem() + 1) != null) {
        tabs.setScrollPosition( viewPager.getCurrentItem() + 1, 0, true);
        tabs.getTabAt(viewPager.getCurrentItem() + 1).select();
      }
    }
  }

  @OnClick(R.id.createTaskButton)
  public void onCreateTaskClick() {
    // A company id is required because the task is built with its string form.
    if (modelGroup.getCompanyId() == null) {
      UtilitiesView.showToastWithString(getString(R.string.no_company_associated_with_this_group));
      return;
    }

    // A fresh task is built on each tap. In edit mode it keeps the old task id so the server
    // updates that task.
    ModelTask modelTask = new ModelTask();
    modelTask.setGroupId(modelGroup.getGroupId());
    modelTask.setCompanyId(modelGroup.getCompanyId().toString());

    if (modelTaskForEditing != null) {
      modelTask.setTaskId(modelTaskForEditing.getTaskId());
    }

    // Checks run in step order: template, assignee, times, then name and description. The first
    // failure returns the pager to that step with a toast and sends nothing.
    if (selectedFormId != null) {
      modelTask.setFormId(selectedFormId);
      modelTask.setEndTime(taskEndTime);

      ArrayList<HashMap<String, Object>> answerArrayList = new ArrayList<>();
      // Answers are the template fragment's answer list under key "0". A null answer map sends an
      // empty list; a map without "0" sends null.
      modelTask.setAnswers(sectionsPagerAdapter.taskTemplateParentFragment.getModelFormAnswer().getAnswer() != null ? (ArrayList) sectionsPagerAdapter.taskTemplateParentFragment.getModelFormAnswer().getAnswer().get("0") : answerArrayList);
      AssigningStrategy assigningStrategy = new AssigningStrategy();
      // The user choice beats the role. For example, selectedUserId "…-uuid" with any role gives
      // type USER and assignees [that UUID]. The string must be a valid UUID or fromString throws.
      if (getSelectedUserId() != null || getSelectedRole() != null) {
        if (getSelectedUserId() != null) {
          assigningStrategy.setAssigneeType("USER");
          ArrayList<UUID> arrayList = new ArrayList();
          arrayList.add(UUID.fromString(getSelectedUserId()));
          assigningStrategy.setAssignees(arrayList);
        } else {
          assigningStrategy.setAssigneeType("ROLE");
          assigningStrategy.setRole(selectedRole);
        }
      } else {
        viewPager.setCurrentItem(1);
        UtilitiesView.showToastWithString(getString(R.string.select_role_of_user_to_assign_task));
        return;
      }

      // Recurrence values are copied without checks.
      ScheduleConfig scheduleConfig = new ScheduleConfig();
      scheduleConfig.setRecurrenceInterval(recurrenceInterval);
      scheduleConfig.setRecurrenceType(recurrenceType);


      TaskCriteria taskCriteria = new TaskCriteria();
      // Only the start and end times gate this step; the deadline types may still be null.
      if (startTime != null && endTime != null) {
        taskCriteria.setStartTime(startTime);
        taskCriteria.setEndTime(endTime);
        taskCriteria.setEndDeadLine(endDeadLineType);
        taskCriteria.setStartDeadLine(startDeadlineType);

        modelTask.setAssigningStrategy(assigningStrategy);
        modelTask.setTaskCriteria(taskCriteria);
        modelTask.setScheduleConfig(scheduleConfig);

        // Edit mode copies the original creation fields so the update keeps them.
        if (modelTaskForEditing != null) {
          modelTask.setCreatedOn(modelTaskForEditing.getCreatedOn());
          modelTask.setCreatedBy(modelTaskForEditing.getCreatedBy());
        }

        String title = sectionsPagerAdapter.taskDetailsFragment.getTaskName();
        String detail = sectionsPagerAdapter.taskDetailsFragment.getTaskDescription();
        // Only null is rejected, so empty strings pass this check.
        if (title != null && detail != null) {
          modelTask.setDetail(detail);
          modelTask.setName(title);
          // The leading newline puts the task name on its own line under the question.
          String taskName = "\n" + sectionsPagerAdapter.taskDetailsFragment.getTaskName();
          String postiveButtonText;
          String cancelButtonText = getString(R.string.cancel);
          String confirmText;
          SpannableString spannable;
          if (modelTaskForEditing != null) {
            confirmText = getString(R.string.confirm_update_task);
            postiveButtonText = getString(R.string.update_task);
          } else {
            confirmText = getString(R.string.confirm_task_text);
            postiveButtonText = getString(R.string.create_task);
          }
          // The spans split at confirmText.length(). For example, a 20-character question plus
          // "\nAudit" (6 characters) gives normal style over 0–20 and bold over 20–26.
          spannable = new SpannableString(confirmText + taskName);
          spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, confirmText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
          spannable.setSpan(new StyleSpan(Typeface.BOLD), confirmText.length(), confirmText.length() + taskName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
          // createTask is called only from this dialog's positive callback.
          ConfirmBoxDialogFragment.ConfirmBoxDialogFragmentBuilder.aConfirmBoxDialogFragment()
            .withDetailTextViewSpannable(spannable)
            .withDialogCallBackPositive(new DialogCallBacks.DialogCallBackPositive() {
              @Override
              public void onClickPositive() {
                createTask(modelTask);
              }
            })
            .withImageResource(R.drawable.exclamation_icon).withPostiveButtonText(postiveButtonText)
            .withNegativeButtonText(cancelButtonText)
            .build()
            .show(getSupportFragmentManager(), "");
        } else {
          viewPager.setCurrentItem(3);
          UtilitiesView.showToastWithString(getString(R.string.please_fill_task_name_and_detail));
        }
      } else {
        viewPager.setCurrentItem(2);
        UtilitiesView.showToastWithString(getString(R.string.please_fill_task_duration));
      }
    } else {
      viewPager.setCurrentItem(0);
      UtilitiesView.showToastWithString(getString(R.string.select_a_template_for_this_task));
    }
  }

  /**
   * Chooses the update or create endpoint by edit mode, with matching progress and success text.
   * The success text defaults to the create wording.
   */
  public void createTask(ModelTask modelTask) {
    Call<SPResult> call;
    String progressMessage = getString(R.string.creating_task);
    String taskSuccessMsgString = getString(R.string.task_successfully_created);
    ServiceInterfaceFormApi serviceInterfaceFormApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
    if (modelTaskForEditing != null) {
      call = serviceInterfaceFormApi.updateTask(modelTask);
      progressMessage = getString(R.string.updating_task);
      taskSuccessMsgString = getString(R.string.task_successfully_updated);
    } else {
      call = serviceInterfaceFormApi.createTask(modelTask);
    }
    // Copied into an effectively final local so the anonymous callback can capture it.
    String finalTaskSuccessMsgString = taskSuccessMsgString;

    RetrofitFactory.handleRequest(call, progressMessage, new CallBackSuccess() {
      @Override
      public void execute(SPResult result) {
        ConfirmBoxDialogFragment confirmBoxDialogFragment = ConfirmBoxDialogFragment.ConfirmBoxDialogFragmentBuilder.aConfirmBoxDialogFragment()
          .withDetailTextView(finalTaskSuccessMsgString).withImageResource(R.drawable.cicular_tick_success).build();
        confirmBoxDialogFragment.show(getSupportFragmentManager(), "");
        // The task returned by the server, not the local one, is upserted into the local store.
        ModelTask.upsertTask(ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelTask.class));
        // After 2000 ms the success dialog is dismissed if still attached, and the activity
        // finishes. dismissAllowingStateLoss allows this even after the activity's state has been
        // saved.
        new android.os.Handler().postDelayed(
          new Runnable() {
            public void run() {
              if (confirmBoxDialogFragment.isAdded()) {
                confirmBoxDialogFragment.dismissAllowingStateLoss();
              }
              finish();
            }
          },
          2000);
      }
    });
  }

  public UUID getSelectedFormId() {
    return selectedFormId;
  }

  public void setSelectedFormId(UUID selectedFormId) {
    this.selectedFormId = selectedFormId;
  }

  public Long getStartTime() {
    return startTime;
  }

  /**
   * Retitles tab 2, so it must run only after onCreate has built the tabs.
   */
  public void setStartTime(Long startTime) {
    this.startTime = startTime;
    if (getStartTime() != null && getEndTime() != null) {
      getTabs().getTabAt(2).setText(getSectionsPagerAdapter().getPageTitle(2, true));
    } else {
      getTabs().getTabAt(2).setText(getSectionsPagerAdapter().getPageTitle(2, false));
    }
  }

  public Long getEndTime() {
    return endTime;
  }

  /**
   * Retitles tab 2 the same way as setStartTime; the same precondition holds.
   */
  public void setEndTime(Long endTime) {
    this.endTime = endTime;
    if (getStartTime() != null && getEndTime() != null) {
      getTabs().getTabAt(2).setText(getSectionsPagerAdapter().getPageTitle(2, true));
    } else {
      getTabs().getTabAt(2).setText(getSectionsPagerAdapter().getPageTitle(2, false));
    }
  }

  public String getStartDeadlineType() {
    return startDeadlineType;
  }

  public void setStartDeadlineType(String startDeadlineType) {
    this.startDeadlineType = startDeadlineType;
  }

  public String getEndDeadLineType() {
    return endDeadLineType;
  }

  public void setEndDeadLineType(String endDeadLineType) {
    this.endDeadLineType = endDeadLineType;
  }

  public String getRecurrenceType() {
    return recurrenceType;
  }

  public void setRecurrenceType(String recurrenceType) {
    this.recurrenceType = recurrenceType;
  }

  public Integer getRecurrenceInterval() {
    return recurrenceInterval;
  }

  public void setRecurrenceInterval(Integer recurrenceInterval) {
    this.recurrenceInterval = recurrenceInterval;
  }

  public Long getTaskEndTime() {
    return taskEndTime;
  }

  /**
   * Stored only. Submit sends it as the task's end time once a template is chosen.
   */
  public void setTaskEndTime(Long taskEndTime) {
    this.taskEndTime = taskEndTime;
  }

  public String getSelectedRole() {
    return selectedRole;
  }

  /**
   * Ignored at submit while selectedUserId is non-null.
   */
  public void setSelectedRole(String selectedRole) {
    this.selectedRole = selectedRole;
  }

  public String getSelectedUserId() {
    return selectedUserId;
  }

  /**
   * Must be a UUID string or null, because submit parses it with UUID.fromString.
   */
  public void setSelectedUserId(String selectedUserId) {
    this.selectedUserId = selectedUserId;
  }

  public EmployeeRole getSelectedEmployeeRole() {
    return selectedEmployeeRole;
  }

  public void setSelectedEmployeeRole(EmployeeRole selectedEmployeeRole) {
    this.selectedEmployeeRole = selectedEmployeeRole;
  }

  public ModelGroupMember getSelectedGroupMember() {
    return selectedGroupMember;
  }

  public void setSelectedGroupMember(ModelGroupMember selectedGroupMember) {
    this.selectedGroupMember = selectedGroupMember;
  }
  public ModelSchemaProperty getSelectedModelSchemaProperty() {
    return selectedModelSchemaProperty;
  }

  public void setSelectedModelSchemaProperty(ModelSchemaProperty selectedModelSchemaProperty) {
    this.selectedModelSchemaProperty = selectedModelSchemaProperty;
  }

  public void setModelFormAnswer(ModelFormAnswer modelFormAnswer) {
    this.modelFormAnswer = modelFormAnswer;
  }

  public ModelGroup getModelGroup() {
    return modelGroup;
  }

  /**
   * Replacing the group changes the group id and the company id that submit puts on the task.
   */
  public void setModelGroup(ModelGroup modelGroup) {
    this.modelGroup = modelGroup;
  }

  public ModelCompanyUserProfile getSelectedModelCompanyUserProfile() {
    return selectedModelCompanyUserProfile;
  }

  public void setSelectedModelCompanyUserProfile(ModelCompanyUserProfile selectedModelCompanyUserProfile) {
    this.selectedModelCompanyUserProfile = selectedModelCompanyUserProfile;
  }

  public ModelTask getModelTaskForEditing() {
    return modelTaskForEditing;
  }

  /**
   * A non-null value switches createTask to the update endpoint and the confirm dialog to the
   * update wording. The button text set in onCreate stays as it was.
   */
  public void setModelTaskForEditing(ModelTask modelTaskForEditing) {
    this.modelTaskForEditing = modelTaskForEditing;
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
  }
}

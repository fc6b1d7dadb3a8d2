/*
 * Every pick follows the same path. A button opens the assign-type dialog; the company's employees
 * are then loaded, once, from the network and kept in a field; then a spinner of roles or of group
 * members is shown. The chosen kind is written into CreateTaskActivity and the other kind's fields
 * are set to null there. showSelection then redraws from the activity's state rather than from
 * local fields, and renames tab 1 through the activity's SectionsPagerAdapter to mark whether the
 * step is done.
 */
package com.callevik.android.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callevik.android.ApplicationFile;
import com.callevik.android.CreateTaskActivity;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Fragments.TaskAssigneTypeDialogFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.InputDialogFragmentCallBack;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceCompanyApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.EmployeeRole;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.List;

/**
 * Step 2 of CreateTaskActivity: the task goes either to one member of the group or to everyone of
 * a company role. The choice is written to the activity at once, and the card of the chosen kind
 * is shown (role, its number of users and the company; or the user's name, role and company).
 */
public class TaskAssigneeFragment extends Fragment {

  @BindView(R.id.selectAssigneeOrRoleButton)
  Button selectAssigneeOrRoleButton;
  @BindView(R.id.changeRoleButton)
  Button changeRoleButton;
  @BindView(R.id.changeUserButton)
  Button changeUserButton;
  @BindView(R.id.selectAssigneeOrRoleContainer)
  LinearLayout selectAssigneeOrRoleContainer;
  @BindView(R.id.roleContainer)
  LinearLayout roleContainer;
  @BindView(R.id.assigneeContainer)
  LinearLayout assigneeContainer;
  @BindView(R.id.roleTextView)
  TextView roleTextView;
  @BindView(R.id.numberOfUsersTextView)
  TextView numberOfUsersTextView;
  @BindView(R.id.departMentTextView)
  TextView departMentTextView;
  @BindView(R.id.roleTextViewForAssignee)
  TextView roleTextViewForAssignee;
  @BindView(R.id.departMentAssigneeTextView)
  TextView departMentAssigneeTextView;
  @BindView(R.id.assigneeNameTextView)
  TextView assigneeNameTextView;

  /**
   * Cast from getActivity() in onCreateView, so any other host throws ClassCastException there.
   */
  private CreateTaskActivity createTaskActivity;

  /**
   * The company's employees, fetched once; roles and the users' profiles are read from them.
   */
  private List<ModelCompanyUserProfile> companyEmployees;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.task_assignee_fragment, container, false);
    ButterKnife.bind(this, view);
    // Set before showSelection, which reads the group and any earlier choice from the activity. A
    // view built again when the user returns to this page therefore shows the saved choice.
    createTaskActivity = (CreateTaskActivity) getActivity();
    showSelection();
    return view;
  }

  /**
   * All three buttons start the same flow, so "change role" or "change user" can also switch to
   * the other kind of assignee.
   */
  @OnClick({R.id.selectAssigneeOrRoleButton, R.id.changeRoleButton, R.id.changeUserButton})
  public void setSelectAssigneeOrRole() {
    TaskAssigneTypeDialogFragment.showTaskAssigneeTypeFragment(new InputDialogFragmentCallBack() {
      @Override
      public void enteredText(final String assignType) {
        // Both branches need the employee list: roles are collected from it, and a chosen user's
        // profile is looked up in it.
        withCompanyEmployees(new Runnable() {
          @Override
          public void run() {
            // Any answer other than ASSIGN_BY_ROLE, null included, leads to choosing a user.
            if (TaskAssigneTypeDialogFragment.ASSIGN_BY_ROLE.equals(assignType)) {
              chooseRole();
            } else {
              chooseUser();
            }
          }
        });
      }
    });
  }

  /**
   * Runs then at once when the list is already held; otherwise it fetches the list and runs then
   * from the success callback. When the group has no company id, it shows a toast and then is
   * never run, so the dialog's choice is dropped.
   */
  private void withCompanyEmployees(final Runnable then) {
    if (companyEmployees != null) {
      then.run();
      return;
    }
    if (createTaskActivity.getModelGroup().getCompanyId() == null) {
      createTaskActivity.showToast(R.string.no_company_associated_with_this_group);
      return;
    }
    // companyEmployees is assigned only inside the success callback, so until a success arrives,
    // every tap sends a new request.
    RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceCompanyApi.class)
        .getAllUsersOfCompany(createTaskActivity.getModelGroup().getCompanyId()), "", new CallBackSuccess() {
      @Override
      public void execute(SPResult result) {
        companyEmployees = new ArrayList<>();
        // A response that is not a List still leaves a non-null, empty list. Later taps then skip
        // the request, and the role spinner is empty.
        if (result.getResponse() instanceof List) {
          for (Object employee : (List) result.getResponse()) {
            // Each element is converted to ModelCompanyUserProfile through the shared
            // ObjectMapper.
            companyEmployees.add(ApplicationFile.getInstance().getObjectMapper().convertValue(employee, ModelCompanyUserProfile.class));
          }
        }
        then.run();
      }
    });
  }

  private void chooseRole() {
    // Roles that pass It.isNotEmpty and are not already in the list, kept in first-seen order; for
    // example, employee roles A, B, A give [A, B].
    final ArrayList<String> roles = new ArrayList<>();
    for (ModelCompanyUserProfile employee : companyEmployees) {
      if (It.isNotEmpty(employee.getRole()) && !roles.contains(employee.getRole())) {
        roles.add(employee.getRole());
      }
    }
    SpinnerFragment.showOptionsList(roles, "", "", new CallBackSpinner() {
      @Override
      public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
        EmployeeRole employeeRole = new EmployeeRole();
        // position indexes the same list the spinner shows, so the chosen string is the role
        // itself.
        employeeRole.setRole(roles.get(position));
        createTaskActivity.setSelectedEmployeeRole(employeeRole);
        createTaskActivity.setSelectedRole(employeeRole.getRole());
        // Clearing the user-side fields keeps the activity holding only one kind of assignee.
        createTaskActivity.setSelectedUserId(null);
        createTaskActivity.setSelectedGroupMember(null);
        createTaskActivity.setSelectedModelCompanyUserProfile(null);
        showSelection();
      }
    });
  }

  private void chooseUser() {
    // Members come from the local database for this group, not from the company list, so a member
    // who is absent from the company list gets a null profile.
    final List<ModelGroupMember> members = ORMQueries.getAllGroupMembers(createTaskActivity.getGroupId());
    ArrayList<String> names = new ArrayList<>();
    for (ModelGroupMember member : members) {
      names.add(member.getGroupMemberName());
    }
    SpinnerFragment.showOptionsList(names, "", "", new CallBackSpinner() {
      @Override
      public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
        ModelGroupMember member = members.get(position);
        createTaskActivity.setSelectedGroupMember(member);
        // The member's user id has to be non-null, because toString is called on it.
        createTaskActivity.setSelectedUserId(member.getUserId().toString());
        createTaskActivity.setSelectedModelCompanyUserProfile(getEmployeeProfile(member));
        createTaskActivity.setSelectedRole(null);
        createTaskActivity.setSelectedEmployeeRole(null);
        showSelection();
      }
    });
  }

  /**
   * Linear search of the held employees by user id. Returns null when the list was never loaded or
   * has no match.
   */
  private ModelCompanyUserProfile getEmployeeProfile(ModelGroupMember member) {
    if (companyEmployees != null) {
      for (ModelCompanyUserProfile employee : companyEmployees) {
        if (member.getUserId().equals(employee.getUserId())) {
          return employee;
        }
      }
    }
    return null;
  }

  /**
   * Shows the card for what the activity holds, and marks the step's tab when something is chosen.
   */
  private void showSelection() {
    // The company name falls back to "" when the group has no company id or no stored profile for
    // that company.
    String companyName = "";
    ModelCompanyUserProfile company = createTaskActivity.getModelGroup().getCompanyId() != null
        ? ORMQueries.getCompanyProfile(createTaskActivity.getModelGroup().getCompanyId()) : null;
    if (company != null && company.getCompanyName() != null) {
      companyName = company.getCompanyName();
    }
    // All three cards are hidden first; exactly one of the branches below then shows one card.
    selectAssigneeOrRoleContainer.setVisibility(View.GONE);
    roleContainer.setVisibility(View.GONE);
    assigneeContainer.setVisibility(View.GONE);
    boolean isComplete = true;
    // A member choice is checked first; the pickers never leave both a member and a role set.
    if (createTaskActivity.getSelectedGroupMember() != null) {
      ModelGroupMember member = createTaskActivity.getSelectedGroupMember();
      ModelCompanyUserProfile profile = createTaskActivity.getSelectedModelCompanyUserProfile();
      assigneeContainer.setVisibility(View.VISIBLE);
      assigneeNameTextView.setText(member.getGroupMemberName());
      roleTextViewForAssignee.setText(profile != null && profile.getRole() != null ? profile.getRole() : "");
      // The member's own company name is preferred, then the group's company name.
      departMentAssigneeTextView.setText(profile != null && profile.getCompanyName() != null ? profile.getCompanyName() : companyName);
    } else if (createTaskActivity.getSelectedRole() != null) {
      roleContainer.setVisibility(View.VISIBLE);
      roleTextView.setText(createTaskActivity.getSelectedRole());
      departMentTextView.setText(companyName);
      // The count needs the employee list. When the page is built before any fetch has run, the
      // list is null and the count is hidden instead of showing 0.
      if (companyEmployees != null) {
        int usersWithRole = 0;
        for (ModelCompanyUserProfile employee : companyEmployees) {
          // Example: employee roles [A, B, A] with role A selected give a count of 2. Employees
          // without a role do not match.
          if (createTaskActivity.getSelectedRole().equals(employee.getRole())) {
            usersWithRole++;
          }
        }
        numberOfUsersTextView.setText(String.valueOf(usersWithRole));
        numberOfUsersTextView.setVisibility(View.VISIBLE);
      } else {
        numberOfUsersTextView.setVisibility(View.GONE);
      }
    } else {
      selectAssigneeOrRoleContainer.setVisibility(View.VISIBLE);
      isComplete = false;
    }
    // Tabs may not exist yet on the first call from onCreateView, and then the title update is
    // skipped. Index 1 is this page's position in SectionsPagerAdapter.
    if (createTaskActivity.getTabs() != null && createTaskActivity.getTabs().getTabAt(1) != null) {
      createTaskActivity.getTabs().getTabAt(1).setText(createTaskActivity.getSectionsPagerAdapter().getPageTitle(1, isComplete));
    }
  }
}

/*
 * Builds the list of forms that a form answer summary can link to, filtered by the logged-in
 * user's role in a group.
 */
package com.callevik.android.utils.staticClasses;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.FormIdentifier;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroupMember;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The static methods for Form Related functions.
 */

public class FormStaticMethods {

  /**
   * Appends each linked form found through ORMQueries.getFormsWithId to linkableFormList;
   * identifiers with no stored form are skipped, and nothing is removed or deduplicated.
   * Membership is looked up in groupId, but each form is looked up in its identifier's own group.
   * Only a member whose role equals "USER" loses admin-only forms; a missing membership or any
   * other role gets every form found. A null summary or detail list leaves the list unchanged.
   */
  public static void addLinkableForms(UUID groupId, ModelFormAnswerSummary modelFormAnswerSummary
      , ArrayList<Object> linkableFormList) {
    UUID loggedInUserId = ApplicationFile.getInstance().getPreferences().getLoggedInUserId();
    ModelGroupMember modelGroupMember =
        ORMQueries.getGroupMemberById(groupId, loggedInUserId);
    if (modelFormAnswerSummary != null) {
      ArrayList<FormIdentifier> linkableFormDetails =
          modelFormAnswerSummary.getLinkableFormDetails();
      if (linkableFormDetails != null) {
        for (FormIdentifier formIdentifier : linkableFormDetails) {
          ModelForm modelForm = ORMQueries.getFormsWithId(formIdentifier.getGroupId(),
              formIdentifier.getFormId());
          if (modelForm!=null) {
            if (modelGroupMember != null && modelGroupMember.getRole().equals("USER")) {
              if (!modelForm.isAdminOnly()) {
                linkableFormList.add(modelForm);
              }
            } else {
              linkableFormList.add(modelForm);
            }
          }
        }
      }
    }
  }
}

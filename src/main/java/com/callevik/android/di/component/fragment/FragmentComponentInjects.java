/*
 * Lists the fragment and dialog classes a FragmentComponent can fill with dependencies, one inject
 * overload per class, spanning chat, forwarding, case management, forms, groups, tasks, alerts,
 * media, reports and settings screens. Dagger picks the overload by the static type of the
 * argument and sets only the @Inject members that type declares or inherits. Passing a subclass
 * through its parent's overload therefore leaves the subclass's own members unset.
 */
package com.callevik.android.di.component.fragment;

import com.callevik.android.AllGroupMembersFragment;
import com.callevik.android.AssignedTaskListFragment;
import com.callevik.android.ContactListFragment;
import com.callevik.android.FragmentAdaniHome;
import com.callevik.android.FragmentSettings;
import com.callevik.android.TaskStatusFormSubmissionFragment;
import com.callevik.android.adapters.AssignedTasksFragment;
import com.callevik.android.forwardMessage.ForwardFragment;
import com.callevik.android.forwardMessage.SelectedForwardContactFragment;
import com.callevik.android.forwardMessage.SelectedForwardGroupFragment;
import com.callevik.android.ui.alerts.NotificationFragment;
import com.callevik.android.ui.caseManagement.caseView.CaseViewFragment;
import com.callevik.android.ui.caseManagement.formSubmissionList.RelatedLinkFormSubmissionListFragment;
import com.callevik.android.ui.caseManagement.relatedLinks.RelatedLinksFragment;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.chat.CreatedTaskInstancesListFragment;
import com.callevik.android.ui.chat.searchfilter.SearchFilterFragment;
import com.callevik.android.ui.comments.CommentsFragment;
import com.callevik.android.ui.feedPost.FeedAndPostFragment;
import com.callevik.android.ui.filter.FilterBottomSheetFragment;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.groups.FragmentGroupList;
import com.callevik.android.ui.mediafragment.MediaFragment;
import com.callevik.android.ui.reports.fragment.ReportDataDialog;

public interface FragmentComponentInjects {

    void inject(AllGroupMembersFragment allGroupMembersFragment);

    void inject(AssignedTaskListFragment assignedTaskListFragment);

    void inject(ContactListFragment contactListFragment);

    void inject(FragmentAdaniHome fragmentAdaniHome);

    void inject(FragmentSettings fragmentSettings);

    void inject(TaskStatusFormSubmissionFragment taskStatusFormSubmissionFragment);

    void inject(AssignedTasksFragment assignedTasksFragment);

    /**
     * The three forwarding screens each have their own entry, so injection follows each declared
     * type even if one of them extends another.
     */
    void inject(ForwardFragment forwardFragment);

    void inject(SelectedForwardContactFragment selectedForwardContactFragment);

    void inject(SelectedForwardGroupFragment selectedForwardGroupFragment);

    void inject(NotificationFragment notificationFragment);

    void inject(CaseViewFragment caseViewFragment);

    void inject(RelatedLinkFormSubmissionListFragment relatedLinkFormSubmissionListFragment);

    void inject(RelatedLinksFragment relatedLinksFragment);

    void inject(ChatListFragment chatListFragment);

    void inject(CreatedTaskInstancesListFragment createdTaskInstancesListFragment);

    void inject(SearchFilterFragment searchFilterFragment);

    void inject(CommentsFragment commentsFragment);

    void inject(FeedAndPostFragment feedAndPostFragment);

    /**
     * Bottom-sheet and dialog classes such as this one and ReportDataDialog are injected through
     * the same component as ordinary fragments.
     */
    void inject(FilterBottomSheetFragment filterBottomSheetFragment);

    void inject(ParentFieldFragment parentFieldFragment);

    void inject(FragmentGroupList fragmentGroupList);

    void inject(MediaFragment mediaFragment);

    void inject(ReportDataDialog reportDataDialog);
}

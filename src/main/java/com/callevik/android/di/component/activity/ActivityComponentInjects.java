/*
 * Lists the activity types that the activity component can fill with dependencies, one inject
 * method per class. Dagger generates an injector for each method, which sets that class's @Inject
 * fields and methods from the activity and application bindings. Dagger picks the injector by the
 * declared parameter type. An activity therefore gets its own fields filled only through a method
 * for its own class. An activity that needs injection and is not listed needs a new method here.
 */
package com.callevik.android.di.component.activity;

import com.callevik.android.AboutUsActivity;
import com.callevik.android.AboutUsWebViewActivity;
import com.callevik.android.AccountStatementActivity;
import com.callevik.android.ActivityAllContacts;
import com.callevik.android.ActivityAssignee;
import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ActivityContactsList;
import com.callevik.android.ActivityCreateDirectory;
import com.callevik.android.ActivityCreateForm;
import com.callevik.android.ActivityCreateGroup;
import com.callevik.android.ActivityCreateGroupAddMember;
import com.callevik.android.ActivityForm;
import com.callevik.android.ActivityGroupMemberToAddList;
import com.callevik.android.ActivityGroupMembers;
import com.callevik.android.ActivityInvitations;
import com.callevik.android.ActivitySelectCompany;
import com.callevik.android.ActivitySettings;
import com.callevik.android.ActivityShowAnswer;
import com.callevik.android.ActivitySubmitForm;
import com.callevik.android.ActivityTagGroupDetail;
import com.callevik.android.ActivityTrackerInfo;
import com.callevik.android.AllKhataAccountHistoryActivity;
import com.callevik.android.AlterLedgerActivity;
import com.callevik.android.BroadcastReportActivity;
import com.callevik.android.CreateTaskActivity;
import com.callevik.android.CustomGalleryActivity;
import com.callevik.android.DashboardActivity;
import com.callevik.android.EnterCompanyActivity;
import com.callevik.android.FormInsightListActivity;
import com.callevik.android.FormSearchFilterActivity;
import com.callevik.android.HTMLViewActivity;
import com.callevik.android.ImageViewerActivity;
import com.callevik.android.ImportDirectoryActivity;
import com.callevik.android.JoinTagActivity;
import com.callevik.android.LedgerActivity;
import com.callevik.android.LocationAttachmentActivity;
import com.callevik.android.PayActivity;
import com.callevik.android.PaymentActivity;
import com.callevik.android.PaymentTermsAndConditionActivity;
import com.callevik.android.ProfileActivity;
import com.callevik.android.RegisterEnterpriseActivity;
import com.callevik.android.UserProfileActivity;
import com.callevik.android.adapters.AdaniTileActivity;
import com.callevik.android.base.BaseActivity;
import com.callevik.android.forwardMessage.ActivityForwardMessage;
import com.callevik.android.forwardMessage.ForwardActivity;
import com.callevik.android.forwardMessage.SelectedForwardActivity;
import com.callevik.android.staging.NewChatActivity;
import com.callevik.android.staging.ShareChartActivity;
import com.callevik.android.ui.PollViewActivity;
import com.callevik.android.ui.alerts.rta.RealTimeAlertsActivity;
import com.callevik.android.ui.caseManagement.CaseManagementActivity;
import com.callevik.android.ui.comments.CommentsActivity;
import com.callevik.android.ui.createPost.CreatePostActivity;
import com.callevik.android.ui.entityStatus.EntityStatusActivity;
import com.callevik.android.ui.feedPost.FeedAndPostActivity;
import com.callevik.android.ui.forceUpdate.ForceUpdateActivity;
import com.callevik.android.ui.forgetpassword.ForgetPasswordActivity;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.fields.RichTextFieldActivity;
import com.callevik.android.ui.form.setting.FormSettingActivity;
import com.callevik.android.ui.login.LoginActivity;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.ui.mediaGroupMember.gallery.GalleryActivity;
import com.callevik.android.ui.migration.MigrationActivity;
import com.callevik.android.ui.register.RegisterActivity;
import com.callevik.android.ui.reports.ReportDataActivity;

/**
 * Each method writes into an instance that already exists and returns nothing, so activities call
 * these on themselves rather than having Dagger create them.
 */
public interface ActivityComponentInjects {

	// Activities in the root package
	void inject(AboutUsActivity target);

	/**
	 * These are overloads of one name, so the compile-time type at the call site chooses which
	 * injector runs, not the runtime class.
	 */
	void inject(AboutUsWebViewActivity target);

	void inject(AccountStatementActivity target);

	void inject(ActivityAllContacts target);

	void inject(ActivityAssignee target);

	void inject(ActivityAssociatedUserAndGroupList target);

	void inject(ActivityChatScreen target);

	void inject(ActivityContactsList target);

	void inject(ActivityCreateDirectory target);

	void inject(ActivityCreateForm target);

	void inject(ActivityCreateGroup target);

	void inject(ActivityCreateGroupAddMember target);

	void inject(ActivityForm target);

	void inject(ActivityGroupMemberToAddList target);

	void inject(ActivityGroupMembers target);

	void inject(ActivityInvitations target);

	void inject(ActivitySelectCompany target);

	void inject(ActivitySettings target);

	void inject(ActivityShowAnswer target);

	void inject(ActivitySubmitForm target);

	void inject(ActivityTagGroupDetail target);

	void inject(ActivityTrackerInfo target);

	/**
	 * Objects scoped per activity are shared only among targets injected by the same component
	 * instance.
	 */
	void inject(AllKhataAccountHistoryActivity target);

	void inject(AlterLedgerActivity target);

	void inject(BroadcastReportActivity target);

	void inject(CreateTaskActivity target);

	void inject(CustomGalleryActivity target);

	void inject(DashboardActivity target);

	void inject(EnterCompanyActivity target);

	void inject(FormInsightListActivity target);

	void inject(FormSearchFilterActivity target);

	void inject(HTMLViewActivity target);

	void inject(ImageViewerActivity target);

	void inject(ImportDirectoryActivity target);

	void inject(JoinTagActivity target);

	void inject(LedgerActivity target);

	void inject(LocationAttachmentActivity target);

	void inject(PayActivity target);

	void inject(PaymentActivity target);

	void inject(PaymentTermsAndConditionActivity target);

	void inject(ProfileActivity target);

	void inject(RegisterEnterpriseActivity target);

	void inject(UserProfileActivity target);

	// Other activities
	void inject(AdaniTileActivity target);

	void inject(BaseActivity target);

	// Forward message
	void inject(ActivityForwardMessage target);

	void inject(ForwardActivity target);

	void inject(SelectedForwardActivity target);

	// Staging
	void inject(NewChatActivity target);

	void inject(ShareChartActivity target);

	// Ui components
	void inject(PollViewActivity target);

	void inject(RealTimeAlertsActivity target);

	void inject(CaseManagementActivity target);

	void inject(CommentsActivity target);

	void inject(CreatePostActivity target);

	void inject(EntityStatusActivity target);

	void inject(FeedAndPostActivity target);

	void inject(ForceUpdateActivity target);

	void inject(ForgetPasswordActivity target);

	void inject(SubmitFormActivity target);

	void inject(RichTextFieldActivity target);

	void inject(FormSettingActivity target);

	void inject(LoginActivity target);

	void inject(GalleryInFullScreenActivity target);

	void inject(GalleryActivity target);

	void inject(MigrationActivity target);

	void inject(RegisterActivity target);

	/**
	 * Declaration order has no effect on behaviour; the comments group methods by package only.
	 */
	void inject(ReportDataActivity target);
}

/*
 * Supplies the app's screens, and the presenters some of them hold, with their dependencies.
 * Application-wide objects come from an ApplicationComponent, and activity-level ones come from an
 * ActivityModule. A Builder must receive both sources before build. initialize then wraps the
 * module's view, scheduler and disposable-container factories in memoizing providers, so every
 * presenter built by one component instance receives the same three objects. Each public inject
 * call routes to a private injector that first sets the object mapper, preferences and analytics
 * manager on the activity, then, for screens that have one, builds a fresh presenter and assigns
 * it; some presenters also get extra fields set after construction. The other public methods pass
 * application-level objects through to anything that depends on this component, and most of them
 * reject a null from the parent with a NullPointerException.
 */
package com.callevik.android.di.component.activity;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.birbit.android.jobqueue.JobManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.AboutUsActivity;
import com.callevik.android.AboutUsWebViewActivity;
import com.callevik.android.AccountStatementActivity;
import com.callevik.android.ActivityAllContacts;
import com.callevik.android.ActivityAssignee;
import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ActivityChatScreenPresenter;
import com.callevik.android.ActivityChatScreen_MembersInjector;
import com.callevik.android.ActivityContactsList;
import com.callevik.android.ActivityCreateDirectory;
import com.callevik.android.ActivityCreateForm;
import com.callevik.android.ActivityCreateGroup;
import com.callevik.android.ActivityCreateGroupAddMember;
import com.callevik.android.ActivityForm;
import com.callevik.android.ActivityGroupMemberPresenter;
import com.callevik.android.ActivityGroupMemberPresenter_Factory;
import com.callevik.android.ActivityGroupMemberPresenter_MembersInjector;
import com.callevik.android.ActivityGroupMemberToAddList;
import com.callevik.android.ActivityGroupMembers;
import com.callevik.android.ActivityGroupMembers_MembersInjector;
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
import com.callevik.android.DataManager;
import com.callevik.android.Dependency;
import com.callevik.android.EnterCompanyActivity;
import com.callevik.android.FormInsightListActivity;
import com.callevik.android.FormSearchFilterActivity;
import com.callevik.android.HTMLViewActivity;
import com.callevik.android.IActivityChatScreenView;
import com.callevik.android.IGroupMembersListView;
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
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.UserProfileActivity;
import com.callevik.android.adapters.AdaniTileActivity;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.base.BaseActivity;
import com.callevik.android.di.component.application.ApplicationComponent;
import com.callevik.android.di.module.ActivityModule;
import com.callevik.android.di.module.ActivityModule_ProvideCompositeDisposableFactory;
import com.callevik.android.di.module.ActivityModule_ProvideIViewFactory;
import com.callevik.android.di.module.ActivityModule_ProvideSchedulerProviderFactory;
import com.callevik.android.di.module.ActivityModule_ProvidesContextFactory;
import com.callevik.android.forwardMessage.ActivityForwardMessage;
import com.callevik.android.forwardMessage.ForwardActivity;
import com.callevik.android.forwardMessage.ForwardActivity_MembersInjector;
import com.callevik.android.forwardMessage.ForwardPresenter;
import com.callevik.android.forwardMessage.IForwardView;
import com.callevik.android.forwardMessage.SelectedForwardActivity;
import com.callevik.android.staging.NewChatActivity;
import com.callevik.android.staging.ShareChartActivity;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.IPollView;
import com.callevik.android.ui.PollPresenter;
import com.callevik.android.ui.PollPresenter_Factory;
import com.callevik.android.ui.PollPresenter_MembersInjector;
import com.callevik.android.ui.PollViewActivity;
import com.callevik.android.ui.PollViewActivity_MembersInjector;
import com.callevik.android.ui.alerts.rta.IRealTimeAlertsView;
import com.callevik.android.ui.alerts.rta.RealTimeAlertsActivity;
import com.callevik.android.ui.alerts.rta.RealTimeAlertsActivity_MembersInjector;
import com.callevik.android.ui.alerts.rta.RealTimeAlertsPresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.caseManagement.CaseManagementActivity;
import com.callevik.android.ui.caseManagement.CaseManagementActivity_MembersInjector;
import com.callevik.android.ui.caseManagement.CaseManagementPresenter;
import com.callevik.android.ui.caseManagement.ICaseManagementView;
import com.callevik.android.ui.comments.CommentsActivity;
import com.callevik.android.ui.createPost.CreatePostActivity;
import com.callevik.android.ui.createPost.CreatePostActivity_MembersInjector;
import com.callevik.android.ui.createPost.CreatePostPresenter;
import com.callevik.android.ui.createPost.CreatePostView;
import com.callevik.android.ui.entityStatus.EntityStatusActivity;
import com.callevik.android.ui.entityStatus.EntityStatusActivity_MembersInjector;
import com.callevik.android.ui.entityStatus.EntityStatusPresenter;
import com.callevik.android.ui.entityStatus.EntityStatusPresenter_Factory;
import com.callevik.android.ui.entityStatus.EntityStatusPresenter_MembersInjector;
import com.callevik.android.ui.entityStatus.IEntityStatusView;
import com.callevik.android.ui.feedPost.FeedAndPostActivity;
import com.callevik.android.ui.feedPost.FeedAndPostActivity_MembersInjector;
import com.callevik.android.ui.feedPost.FeedPostPresenter;
import com.callevik.android.ui.feedPost.FeedPostView;
import com.callevik.android.ui.forceUpdate.ForceUpdateActivity;
import com.callevik.android.ui.forgetpassword.ForgetPasswordActivity;
import com.callevik.android.ui.forgetpassword.ForgetPasswordActivity_MembersInjector;
import com.callevik.android.ui.forgetpassword.ForgetPasswordPresenter;
import com.callevik.android.ui.forgetpassword.IForgetPasswordView;
import com.callevik.android.ui.form.ISubmitForm;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.SubmitFormActivity_MembersInjector;
import com.callevik.android.ui.form.SubmitFormPresenter;
import com.callevik.android.ui.form.SubmitFormPresenter_Factory;
import com.callevik.android.ui.form.SubmitFormPresenter_MembersInjector;
import com.callevik.android.ui.form.fields.RichTextFieldActivity;
import com.callevik.android.ui.form.setting.FormSettingActivity;
import com.callevik.android.ui.form.setting.FormSettingActivity_MembersInjector;
import com.callevik.android.ui.form.setting.FormSettingPresenter;
import com.callevik.android.ui.form.setting.FormSettingPresenter_Factory;
import com.callevik.android.ui.form.setting.FormSettingPresenter_MembersInjector;
import com.callevik.android.ui.form.setting.IFormSetting;
import com.callevik.android.ui.login.ILoginView;
import com.callevik.android.ui.login.LoginActivity;
import com.callevik.android.ui.login.LoginActivity_MembersInjector;
import com.callevik.android.ui.login.LoginPresenter;
import com.callevik.android.ui.login.LoginPresenter_Factory;
import com.callevik.android.ui.login.LoginPresenter_MembersInjector;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.ui.media.GalleryInFullScreenActivity_MembersInjector;
import com.callevik.android.ui.media.GalleryInFullScreenPresenter;
import com.callevik.android.ui.media.IGalleryInFullScreenView;
import com.callevik.android.ui.mediaGroupMember.gallery.GalleryActivity;
import com.callevik.android.ui.migration.IMigrationView;
import com.callevik.android.ui.migration.MigrationActivity;
import com.callevik.android.ui.migration.MigrationActivity_MembersInjector;
import com.callevik.android.ui.migration.MigrationPresenter;
import com.callevik.android.ui.register.IRegisterView;
import com.callevik.android.ui.register.RegisterActivity;
import com.callevik.android.ui.register.RegisterActivityPresenter;
import com.callevik.android.ui.register.RegisterActivity_MembersInjector;
import com.callevik.android.ui.reports.IReportView;
import com.callevik.android.ui.reports.ReportDataActivity;
import com.callevik.android.ui.reports.ReportDataActivity_MembersInjector;
import com.callevik.android.ui.reports.ReportPresenter;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import javax.inject.Provider;

import org.apache.lucene.index.DirectoryReader;

/**
 * Implements ActivityComponent by holding two sources and three memoized providers. All five
 * fields are assigned only in initialize, which runs once from the private constructor. One
 * instance can inject many activities, and they all share whatever the three providers have
 * cached.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Kept only for context(), which asks the module for a Context on every call. The three
   * providers below reach the module through their own factories and do not read this field.
   */
  private ActivityModule activityModule;

  /**
   * Source of every application-wide object used here. Nothing taken from it is cached in this
   * class. Each injector and pass-through method calls it at the moment of use, so two activities
   * injected at different times each get whatever the parent returns at that time.
   */
  private ApplicationComponent applicationComponent;

  /**
   * After initialize this is a DoubleCheck wrapper. The first get() asks ActivityModule for the
   * view and every later get() returns that same object. As a result, every presenter this
   * component constructs is handed one shared IView, whichever screen it belongs to.
   */
  private Provider<IView> provideIViewProvider;

  /**
   * Memoized like the view provider. The first presenter build fetches the SchedulerProvider from
   * ActivityModule, and every later presenter from the same component receives that identical
   * object.
   */
  private Provider<SchedulerProvider> provideSchedulerProvider;

  /**
   * Holds one CompositeDisposable per component instance, created at the first get(). Every
   * presenter this component builds is handed that same container, so it is shared by all of them
   * rather than owned by any single presenter.
   */
  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  /**
   * Reachable only through Builder.build, which has already confirmed that both the module and the
   * application component are set. initialize can therefore read both from the builder without its
   * own checks.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);

  }

  /**
   * Entry point for creating a component. The returned Builder needs activityModule and
   * applicationComponent set before build, otherwise build throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructs a new chat-screen presenter on every call from the three memoized providers. No
   * presenter is cached. If the same activity object is injected twice, it ends up holding a
   * second presenter, though both presenters share one view, scheduler and disposable container.
   */
  private ActivityChatScreenPresenter<IActivityChatScreenView>
      getActivityChatScreenPresenterOfIActivityChatScreenView() {
    return new ActivityChatScreenPresenter<>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Creates the presenter in two steps. The factory runs the constructor with the shared view,
   * scheduler and disposable container. injectFormSettingPresenter then assigns Preferences on the
   * result and returns the same object, so the caller receives a presenter with both constructor
   * and field dependencies set.
   */
  private FormSettingPresenter<IFormSetting> getFormSettingPresenterOfIFormSetting() {
    return injectFormSettingPresenter(
        FormSettingPresenter_Factory.newFormSettingPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get()));
  }

  /**
   * Uses the same two-phase pattern: factory construction from the shared trio, then
   * injectActivityGroupMemberPresenter assigns the object mapper and the analytics manager before
   * the presenter is returned.
   */
  private ActivityGroupMemberPresenter<IGroupMembersListView>
      getActivityGroupMemberPresenterOfIGroupMembersListView() {
    return injectActivityGroupMemberPresenter(
        ActivityGroupMemberPresenter_Factory.newActivityGroupMemberPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get()));
  }

  /**
   * Constructor-only presenter. It receives just the shared view, scheduler and disposable
   * container, and no field injection follows, so any other dependency it uses must come from
   * elsewhere.
   */
  private CaseManagementPresenter<ICaseManagementView> getCaseManagementPresenterOfICaseManagementView() {
    return new CaseManagementPresenter<>(provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get());
  }

  /**
   * Creates a new instance per call, passing only the three memoized objects. Nothing further is
   * set after construction.
   */
  private CreatePostPresenter<CreatePostView> getCreatePostPresenterOfCreatePostView() {
    return new CreatePostPresenter<>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Factory construction followed by injectEntityStatusPresenter, which assigns only the object
   * mapper. Preferences and analytics are not set on this presenter here.
   */
  private EntityStatusPresenter<IEntityStatusView> getEntityStatusPresenterOfIEntityStatusView() {
    return injectEntityStatusPresenter(
        EntityStatusPresenter_Factory.newEntityStatusPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get()));
  }

  /**
   * Takes two application-level values as constructor arguments rather than injected fields. The
   * object mapper comes before preferences, which is the reverse of the login presenter's factory
   * call, and each position must match the constructor's parameter order. If the parent returns
   * null for either value, checkNotNull throws a NullPointerException with the given message and
   * no presenter is created.
   */
  private ForgetPasswordPresenter<IForgetPasswordView> getForgetPasswordPresenterOfIForgetPasswordView() {
    return new ForgetPasswordPresenter<>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Creates a new forward presenter per call, built from the shared trio alone.
   */
  private ForwardPresenter<IForwardView> getForwardPresenterOfIForwardView() {
    return new ForwardPresenter<>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Adds the application's object mapper as a fourth constructor argument after the shared view,
   * scheduler and disposable container. A null mapper from the parent stops construction with a
   * NullPointerException.
   */
  private FeedPostPresenter<FeedPostView> getFeedPostPresenterOfFeedPostView() {
    return new FeedPostPresenter<>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Passes preferences before the object mapper, both null-checked, to the factory.
   * injectLoginPresenter then assigns a DataManager, so LoginActivity receives a presenter with
   * constructor and field dependencies in place.
   */
  private LoginPresenter<ILoginView> getLoginPresenterOfILoginView() {
    return injectLoginPresenter(
        LoginPresenter_Factory.newLoginPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get(),
            Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Creates a new Dependency on each call, wrapping the application's object mapper. In this class
   * only the login injector calls it, so every LoginActivity injection receives its own Dependency
   * object.
   */
  private Dependency getDependency() {
    return new Dependency(Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Migration presenter built from the shared trio, with no field injection afterwards.
   */
  private MigrationPresenter<IMigrationView> getMigrationPresenterOfIMigrationView() {
    return new MigrationPresenter<>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Creates a new full-screen gallery presenter per call, sharing the component's view, scheduler
   * and disposable container with every other presenter built here.
   */
  private GalleryInFullScreenPresenter<IGalleryInFullScreenView> getGalleryInFullScreenPresenterOfIGalleryInFullScreenView() {
    return new GalleryInFullScreenPresenter<>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Factory construction, then injectPollPresenter assigns the object mapper and the preferences
   * before the presenter is returned to the poll screen's injector.
   */
  private PollPresenter<IPollView> getPollPresenterOfIPollView() {
    return injectPollPresenter(
        PollPresenter_Factory.newPollPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get()));
  }

  /**
   * Register presenter, constructor-only, from the three memoized objects.
   */
  private RegisterActivityPresenter<IRegisterView> getRegisterActivityPresenterOfIRegisterView() {
    return new RegisterActivityPresenter<>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Report presenter built the same way: a fresh instance with only the shared view, scheduler and
   * disposable container.
   */
  private ReportPresenter<IReportView> getReportPresenterOfIReportView() {
    return new ReportPresenter<>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Real-time alerts presenter, constructor-only, sharing the component's memoized trio.
   */
  private RealTimeAlertsPresenter<IRealTimeAlertsView> getRealTimeAlertsPresenterOfIRealTimeAlertsView() {
    return new RealTimeAlertsPresenter<>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Factory construction followed by injectSubmitFormPresenter, which assigns preferences and then
   * the object mapper.
   */
  private SubmitFormPresenter<ISubmitForm> getSubmitFormPresenterOfISubmitForm() {
    return injectSubmitFormPresenter(
        SubmitFormPresenter_Factory.newSubmitFormPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get()));
  }

  /**
   * Called exactly once, from the constructor. Wrapping a factory in DoubleCheck does not call the
   * module yet. The first IView, SchedulerProvider and CompositeDisposable are created lazily,
   * when the first presenter is built, and activities that have no presenter never trigger them.
   */
  private void initialize(final Builder builder) {
    // Stored first because every injector and pass-through method reads this field, including the
    // presenter builders the providers below will serve.
    this.applicationComponent = builder.applicationComponent;
    // DoubleCheck.provider gives single creation even when threads race: two concurrent first
    // calls to get() still yield one IView.
    this.provideIViewProvider = DoubleCheck.provider(ActivityModule_ProvideIViewFactory.create(builder.activityModule));
    // Same wrapping for the scheduler source, so every presenter from this component receives the
    // identical SchedulerProvider object.
    this.provideSchedulerProvider = DoubleCheck.provider(ActivityModule_ProvideSchedulerProviderFactory.create(builder.activityModule));
    // Each new component instance gets its own wrapper, so the disposable container shared by
    // presenters is per component, not per application.
    this.provideCompositeDisposableProvider = DoubleCheck.provider(ActivityModule_ProvideCompositeDisposableFactory.create(builder.activityModule));
    // Saved for context(). Unlike the three wrapped providers, context() calls the module anew on
    // each request.
    this.activityModule = builder.activityModule;

  }

  /**
   * Each public inject forwards to a private injector of matching name and discards its return
   * value, because injection changes the activity in place. This screen receives only the object
   * mapper, preferences and analytics manager.
   */
  @Override
  public void inject(AboutUsActivity activity) {
    injectAboutUsActivity(activity);
  }

  /**
   * Receives the three common fields and nothing else, like most screens in this list.
   */
  @Override
  public void inject(AboutUsWebViewActivity activity) {
    injectAboutUsWebViewActivity(activity);
  }

  @Override
  public void inject(AccountStatementActivity activity) {
    injectAccountStatementActivity(activity);
  }

  @Override
  public void inject(ActivityAllContacts activity) {
    injectActivityAllContacts(activity);
  }

  @Override
  public void inject(ActivityAssignee activity) {
    injectActivityAssignee(activity);
  }

  @Override
  public void inject(ActivityAssociatedUserAndGroupList activity) {
    injectActivityAssociatedUserAndGroupList(activity);
  }

  /**
   * One of the screens that also receives a presenter. The chat-screen presenter is built during
   * this call, after the three common fields are set.
   */
  @Override
  public void inject(ActivityChatScreen activity) {
    injectActivityChatScreen(activity);
  }

  /**
   * Resolves to the form-setting injector, which adds a presenter that has preferences injected
   * after construction.
   */
  @Override
  public void inject(FormSettingActivity activity) {
    injectFormSettingActivity(activity);
  }

  @Override
  public void inject(ActivityContactsList activity) {
    injectActivityContactsList(activity);
  }

  @Override
  public void inject(ActivityCreateDirectory activity) {
    injectActivityCreateDirectory(activity);
  }

  @Override
  public void inject(ActivityCreateForm activity) {
    injectActivityCreateForm(activity);
  }

  @Override
  public void inject(ActivityCreateGroup activity) {
    injectActivityCreateGroup(activity);
  }

  @Override
  public void inject(ActivityCreateGroupAddMember activity) {
    injectActivityCreateGroupAddMember(activity);
  }

  @Override
  public void inject(ActivityForm activity) {
    injectActivityForm(activity);
  }

  @Override
  public void inject(ActivityForwardMessage activity) {
    injectActivityForwardMessage(activity);
  }

  /**
   * The member-list screen gets a group-member presenter whose object mapper and analytics manager
   * are set before it is assigned to the activity.
   */
  @Override
  public void inject(ActivityGroupMembers activity) {
    injectActivityGroupMembers(activity);
  }

  @Override
  public void inject(ActivityGroupMemberToAddList activity) {
    injectActivityGroupMemberToAddList(activity);
  }

  @Override
  public void inject(ActivityInvitations activity) {
    injectActivityInvitations(activity);
  }

  @Override
  public void inject(ActivitySelectCompany activity) {
    injectActivitySelectCompany(activity);
  }

  @Override
  public void inject(ActivitySettings activity) {
    injectActivitySettings(activity);
  }

  @Override
  public void inject(ActivityShowAnswer activity) {
    injectActivityShowAnswer(activity);
  }

  /**
   * ActivitySubmitForm receives only the common fields. SubmitFormActivity, which is overloaded
   * further down, is the one given a submit-form presenter, so the two overloads are not
   * interchangeable.
   */
  @Override
  public void inject(ActivitySubmitForm activity) {
    injectActivitySubmitForm(activity);
  }

  @Override
  public void inject(ActivityTagGroupDetail activity) {
    injectActivityTagGroupDetail(activity);
  }

  @Override
  public void inject(ActivityTrackerInfo activity) {
    injectActivityTrackerInfo(activity);
  }

  @Override
  public void inject(AdaniTileActivity activity) {
    injectAdaniTileActivity(activity);
  }

  @Override
  public void inject(AllKhataAccountHistoryActivity activity) {
    injectAllKhataAccountHistoryActivity(activity);
  }

  @Override
  public void inject(AlterLedgerActivity activity) {
    injectAlterLedgerActivity(activity);
  }

  /**
   * BaseActivity is injected with the same three fields as each concrete screen. Java picks this
   * overload only when the argument's static type is BaseActivity or a subtype with no more
   * specific overload declared.
   */
  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(BroadcastReportActivity activity) {
    injectBroadcastReportActivity(activity);
  }

  @Override
  public void inject(CaseManagementActivity activity) {
    injectCaseManagementActivity(activity);
  }

  @Override
  public void inject(CustomGalleryActivity activity) {
    injectCustomGalleryActivity(activity);
  }

  @Override
  public void inject(CommentsActivity activity) {
    injectCommentsActivity(activity);
  }

  @Override
  public void inject(CreatePostActivity activity) {
    injectCreatePostActivity(activity);
  }

  @Override
  public void inject(DashboardActivity activity) {
    injectDashboardActivity(activity);
  }

  @Override
  public void inject(EnterCompanyActivity activity) {
    injectEnterCompanyActivity(activity);
  }

  @Override
  public void inject(EntityStatusActivity activity) {
    injectEntityStatusActivity(activity);
  }

  @Override
  public void inject(ForgetPasswordActivity activity) {
    injectForgetPasswordActivity(activity);
  }

  @Override
  public void inject(FormInsightListActivity activity) {
    injectFormInsightListActivity(activity);
  }

  @Override
  public void inject(FormSearchFilterActivity activity) {
    injectFormSearchFilterActivity(activity);
  }

  @Override
  public void inject(ForceUpdateActivity activity) {
    injectForceUpdateActivity(activity);
  }

  @Override
  public void inject(ForwardActivity activity) {
    injectForwardActivity(activity);
  }

  @Override
  public void inject(FeedAndPostActivity activity) {
    injectFeedAndPostActivity(activity);
  }

  @Override
  public void inject(HTMLViewActivity activity) {
    injectHTMLViewActivity(activity);
  }

  @Override
  public void inject(ImageViewerActivity activity) {
    injectImageViewerActivity(activity);
  }

  @Override
  public void inject(ImportDirectoryActivity activity) {
    injectImportDirectoryActivity(activity);
  }

  @Override
  public void inject(JoinTagActivity activity) {
    injectJoinTagActivity(activity);
  }

  @Override
  public void inject(LocationAttachmentActivity activity) {
    injectLocationAttachmentActivity(activity);
  }

  /**
   * Login is the only entry point here that assigns two extra members, a presenter and a
   * Dependency, besides the common fields.
   */
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(LedgerActivity activity) {
    injectLedgerActivity(activity);
  }

  @Override
  public void inject(GalleryActivity activity) {
    injectGalleryActivity(activity);
  }

  @Override
  public void inject(MigrationActivity activity) {
    injectMigrationActivity(activity);
  }

  @Override
  public void inject(NewChatActivity activity) {
    injectNewChatActivity(activity);
  }

  @Override
  public void inject(GalleryInFullScreenActivity activity) {
    injectGalleryInFullScreenActivity(activity);
  }

  @Override
  public void inject(PayActivity activity) {
    injectPayActivity(activity);
  }

  @Override
  public void inject(PaymentActivity activity) {
    injectPaymentActivity(activity);
  }

  @Override
  public void inject(PaymentTermsAndConditionActivity activity) {
    injectPaymentTermsAndConditionActivity(activity);
  }

  @Override
  public void inject(ProfileActivity activity) {
    injectProfileActivity(activity);
  }

  @Override
  public void inject(PollViewActivity activity) {
    injectPollViewActivity(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  @Override
  public void inject(RegisterEnterpriseActivity activity) {
    injectRegisterEnterpriseActivity(activity);
  }

  @Override
  public void inject(ReportDataActivity activity) {
    injectReportDataActivity(activity);
  }

  @Override
  public void inject(RichTextFieldActivity activity) {
    injectRichTextFieldActivity(activity);
  }

  @Override
  public void inject(RealTimeAlertsActivity activity) {
    injectRealTimeAlertsActivity(activity);
  }

  @Override
  public void inject(ShareChartActivity activity) {
    injectShareChartActivity(activity);
  }

  /**
   * Gives the form-submission screen a presenter that carries preferences and an object mapper.
   */
  @Override
  public void inject(SubmitFormActivity activity) {
    injectSubmitFormActivity(activity);
  }

  @Override
  public void inject(SelectedForwardActivity activity) {
    injectSelectedForwardActivity(activity);
  }

  @Override
  public void inject(UserProfileActivity activity) {
    injectUserProfileActivity(activity);
  }

  @Override
  public void inject(CreateTaskActivity activity) {
    injectCreateTaskActivity(activity);
  }

  /**
   * Pass-through for dependents of this component. A null from the parent becomes a
   * NullPointerException with the stated message instead of reaching the caller.
   */
  @Override
  public Application application() {
    return Preconditions.checkNotNull(applicationComponent.application(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same object mapper the injectors hand to activities and presenters, fetched from the parent on
   * every call rather than held here.
   */
  @Override
  public ObjectMapper objectMapper() {
    return Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * LocationManager from the parent, returned only after the null check passes.
   */
  @Override
  public LocationManager locationManager() {
    return Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the parent's map typed as a raw HashMap. Callers get no compile-time checking of key
   * or value types and must cast entries themselves.
   */
  @Override
  public HashMap contactHashmap() {
    return Preconditions.checkNotNull(applicationComponent.contactHashmap(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Preferences from the parent, the same source each injector uses for the activity field and for
   * the presenters that take preferences.
   */
  @Override
  public Preferences preferences() {
    return Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Analytics manager pass-through. Activities get the same parent-supplied value through
   * injectMAnalyticsManager.
   */
  @Override
  public AnalyticsManager analyticsManager() {
    return Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returned exactly as the parent supplies it, with no checkNotNull, so a null DirectoryReader
   * reaches the caller unchanged.
   */
  @Override
  public DirectoryReader getIndexReader() {
    return applicationComponent.getIndexReader();
  }

  /**
   * The parent's primary JobManager, null-checked.
   */
  @Override
  public JobManager jobManager() {
    return Preconditions.checkNotNull(applicationComponent.jobManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * A second JobManager from a separate parent method. Both share a type, so a caller gets this
   * one only by calling this method name.
   */
  @Override
  public JobManager syncServiceJobManager() {
    return Preconditions.checkNotNull(applicationComponent.syncServiceJobManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Calls the module on every request with no memoizing. Two calls return whatever ActivityModule
   * yields each time, not a cached Context.
   */
  @Override
  public Context context() {
    return ActivityModule_ProvidesContextFactory.proxyProvidesContext(activityModule);
  }

  /**
   * Every activity injector sets the same three fields in this order: object mapper, preferences,
   * analytics manager. Each value is fetched and null-checked just before its assignment. If
   * preferences came back null, the object mapper would already be assigned when the
   * NullPointerException stopped injection, leaving the activity partly injected.
   */
  private AboutUsActivity injectAboutUsActivity(AboutUsActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only, with no presenter.
   */
  private AboutUsWebViewActivity injectAboutUsWebViewActivity(AboutUsWebViewActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same three assignments. Values come from the parent at the moment of this call, so the screen
   * sees whatever objects the parent holds then.
   */
  private AccountStatementActivity injectAccountStatementActivity(AccountStatementActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only. The HashMap from contactHashmap is not injected here.
   */
  private ActivityAllContacts injectActivityAllContacts(ActivityAllContacts instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common three fields, no screen-specific member.
   */
  private ActivityAssignee injectActivityAssignee(ActivityAssignee instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the object mapper, preferences and analytics manager.
   */
  private ActivityAssociatedUserAndGroupList injectActivityAssociatedUserAndGroupList(ActivityAssociatedUserAndGroupList instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * After the common fields, a new chat-screen presenter is built and assigned. If no earlier
   * presenter build has run, this is where the memoized view, scheduler and disposable container
   * are first created.
   */
  private ActivityChatScreen injectActivityChatScreen(ActivityChatScreen instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    ActivityChatScreen_MembersInjector.injectActivityChatScreenPresenter(instance, getActivityChatScreenPresenterOfIActivityChatScreenView());
    return instance;
  }

  /**
   * Sets preferences on a presenter the factory has already constructed, then returns that same
   * object so the getter can return it directly.
   */
  private FormSettingPresenter<IFormSetting> injectFormSettingPresenter(FormSettingPresenter<IFormSetting> instance) {
    FormSettingPresenter_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields first, then the form-setting presenter. The presenter is built only after the
   * activity's own fields are assigned, so a failure in the parent's lookups shows up before any
   * presenter is created.
   */
  private FormSettingActivity injectFormSettingActivity(FormSettingActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    FormSettingActivity_MembersInjector.injectFormSettingPresenter(instance, getFormSettingPresenterOfIFormSetting());
    return instance;
  }

  /**
   * Common fields only.
   */
  private ActivityContactsList injectActivityContactsList(ActivityContactsList instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the three common assignments.
   */
  private ActivityCreateDirectory injectActivityCreateDirectory(ActivityCreateDirectory instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only. The form-setting and submit-form presenters belong to other screens.
   */
  private ActivityCreateForm injectActivityCreateForm(ActivityCreateForm instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Receives the object mapper, preferences and analytics manager, nothing more.
   */
  private ActivityCreateGroup injectActivityCreateGroup(ActivityCreateGroup instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only.
   */
  private ActivityCreateGroupAddMember injectActivityCreateGroupAddMember(ActivityCreateGroupAddMember instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common three fields. No form presenter is assigned to this screen.
   */
  private ActivityForm injectActivityForm(ActivityForm instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only. Unlike ForwardActivity, this screen gets no forward presenter.
   */
  private ActivityForwardMessage injectActivityForwardMessage(ActivityForwardMessage instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Two fields set after factory construction, in order: object mapper, then analytics manager.
   * Each is null-checked, so a null analytics manager throws after the mapper is already set.
   */
  private ActivityGroupMemberPresenter<IGroupMembersListView> injectActivityGroupMemberPresenter(ActivityGroupMemberPresenter<IGroupMembersListView> instance) {
    ActivityGroupMemberPresenter_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    ActivityGroupMemberPresenter_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * After the common fields, the member-list presenter is assigned through
   * injectMGroupMemberPresenter. It is a new presenter per injection, carrying the extra mapper
   * and analytics fields.
   */
  private ActivityGroupMembers injectActivityGroupMembers(ActivityGroupMembers instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    ActivityGroupMembers_MembersInjector.injectMGroupMemberPresenter(instance, getActivityGroupMemberPresenterOfIGroupMembersListView());
    return instance;
  }

  /**
   * Common fields only, with no group-member presenter despite the related name.
   */
  private ActivityGroupMemberToAddList injectActivityGroupMemberToAddList(ActivityGroupMemberToAddList instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common three fields.
   */
  private ActivityInvitations injectActivityInvitations(ActivityInvitations instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only.
   */
  private ActivitySelectCompany injectActivitySelectCompany(ActivitySelectCompany instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the shared three assignments.
   */
  private ActivitySettings injectActivitySettings(ActivitySettings instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only.
   */
  private ActivityShowAnswer injectActivityShowAnswer(ActivityShowAnswer instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only, with no submit-form presenter.
   */
  private ActivitySubmitForm injectActivitySubmitForm(ActivitySubmitForm instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three common assignments and nothing else.
   */
  private ActivityTagGroupDetail injectActivityTagGroupDetail(ActivityTagGroupDetail instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only. It does not receive the LocationManager that locationManager() exposes.
   */
  private ActivityTrackerInfo injectActivityTrackerInfo(ActivityTrackerInfo instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common three fields.
   */
  private AdaniTileActivity injectAdaniTileActivity(AdaniTileActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only.
   */
  private AllKhataAccountHistoryActivity injectAllKhataAccountHistoryActivity(AllKhataAccountHistoryActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only.
   */
  private AlterLedgerActivity injectAlterLedgerActivity(AlterLedgerActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same three fields as each concrete screen, so code holding only a BaseActivity reference can
   * rely on them after inject returns.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only.
   */
  private BroadcastReportActivity injectBroadcastReportActivity(BroadcastReportActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields, then a constructor-only case-management presenter assigned through
   * injectMCaseManagementPresenter.
   */
  private CaseManagementActivity injectCaseManagementActivity(CaseManagementActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    CaseManagementActivity_MembersInjector.injectMCaseManagementPresenter(instance, getCaseManagementPresenterOfICaseManagementView());
    return instance;
  }

  /**
   * Common three fields.
   */
  private CustomGalleryActivity injectCustomGalleryActivity(CustomGalleryActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only, with no presenter.
   */
  private CommentsActivity injectCommentsActivity(CommentsActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields, then a new create-post presenter built from the shared trio.
   */
  private CreatePostActivity injectCreatePostActivity(CreatePostActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    CreatePostActivity_MembersInjector.injectCreatePostPresenter(instance, getCreatePostPresenterOfCreatePostView());
    return instance;
  }

  /**
   * Common fields only.
   */
  private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common three fields.
   */
  private EnterCompanyActivity injectEnterCompanyActivity(EnterCompanyActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Adds the object mapper to a presenter the factory has already built. Nothing else is assigned
   * here.
   */
  private EntityStatusPresenter<IEntityStatusView> injectEntityStatusPresenter(EntityStatusPresenter<IEntityStatusView> instance) {
    EntityStatusPresenter_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields, then the entity-status presenter, which by then also carries an object mapper.
   */
  private EntityStatusActivity injectEntityStatusActivity(EntityStatusActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    EntityStatusActivity_MembersInjector.injectEntityStatusPresenter(instance, getEntityStatusPresenterOfIEntityStatusView());
    return instance;
  }

  /**
   * Common fields, then a forget-password presenter. Its object mapper and preferences were passed
   * through its constructor, not set as fields.
   */
  private ForgetPasswordActivity injectForgetPasswordActivity(ForgetPasswordActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    ForgetPasswordActivity_MembersInjector.injectForgetPasswordPresenter(instance, getForgetPasswordPresenterOfIForgetPasswordView());
    return instance;
  }

  /**
   * Common fields only.
   */
  private FormInsightListActivity injectFormInsightListActivity(FormInsightListActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only.
   */
  private FormSearchFilterActivity injectFormSearchFilterActivity(FormSearchFilterActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three common assignments. This screen receives no presenter.
   */
  private ForceUpdateActivity injectForceUpdateActivity(ForceUpdateActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields, then a forward presenter from the shared trio.
   */
  private ForwardActivity injectForwardActivity(ForwardActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    ForwardActivity_MembersInjector.injectForwardPresenter(instance, getForwardPresenterOfIForwardView());
    return instance;
  }

  /**
   * Common fields, then a feed presenter that received the object mapper as a constructor
   * argument.
   */
  private FeedAndPostActivity injectFeedAndPostActivity(FeedAndPostActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    FeedAndPostActivity_MembersInjector.injectFeedPostPresenter(instance, getFeedPostPresenterOfFeedPostView());
    return instance;
  }

  /**
   * Common three fields.
   */
  private HTMLViewActivity injectHTMLViewActivity(HTMLViewActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only, with no gallery presenter.
   */
  private ImageViewerActivity injectImageViewerActivity(ImageViewerActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only.
   */
  private ImportDirectoryActivity injectImportDirectoryActivity(ImportDirectoryActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common three fields.
   */
  private JoinTagActivity injectJoinTagActivity(JoinTagActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only. The location manager is not injected into this screen here.
   */
  private LocationAttachmentActivity injectLocationAttachmentActivity(LocationAttachmentActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each LoginPresenter gets a distinct DataManager, constructed here with no arguments rather
   * than taken from the application component, so two presenters built by this component never
   * hold the same DataManager object.
   */
  private LoginPresenter<ILoginView> injectLoginPresenter(LoginPresenter<ILoginView> instance) {
    LoginPresenter_MembersInjector.injectDataManager(instance, new DataManager());
    return instance;
  }

  /**
   * Sets the most members of any injector in this class: the three common fields, the login
   * presenter, then a Dependency. If the presenter build throws, Dependency is never assigned.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    // Built and injected on demand, so the presenter's DataManager exists before the activity
    // receives it.
    LoginActivity_MembersInjector.injectLoginActivityPresenter(instance, getLoginPresenterOfILoginView());
    // A fresh Dependency per injection, wrapping the same object mapper the activity received a
    // few calls earlier.
    LoginActivity_MembersInjector.injectDependency(instance, getDependency());
    return instance;
  }

  /**
   * Common fields only.
   */
  private LedgerActivity injectLedgerActivity(LedgerActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common three fields. No gallery presenter is assigned to this screen.
   */
  private GalleryActivity injectGalleryActivity(GalleryActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields, then a constructor-only migration presenter.
   */
  private MigrationActivity injectMigrationActivity(MigrationActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    MigrationActivity_MembersInjector.injectMigrationPresenter(instance, getMigrationPresenterOfIMigrationView());
    return instance;
  }

  /**
   * Common fields only.
   */
  private NewChatActivity injectNewChatActivity(NewChatActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields, then a full-screen gallery presenter sharing the component's view, scheduler
   * and disposable container.
   */
  private GalleryInFullScreenActivity injectGalleryInFullScreenActivity(GalleryInFullScreenActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    GalleryInFullScreenActivity_MembersInjector.injectGalleryInFullScreenPresenter(instance, getGalleryInFullScreenPresenterOfIGalleryInFullScreenView());
    return instance;
  }

  /**
   * Common three fields.
   */
  private PayActivity injectPayActivity(PayActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only.
   */
  private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only.
   */
  private PaymentTermsAndConditionActivity injectPaymentTermsAndConditionActivity(PaymentTermsAndConditionActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common three fields.
   */
  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the object mapper and then the preferences on a presenter built by its factory. The
   * second lookup throws only after the first field is already assigned.
   */
  private PollPresenter<IPollView> injectPollPresenter(PollPresenter<IPollView> instance) {
    PollPresenter_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    PollPresenter_MembersInjector.injectMPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields, then a poll presenter whose mapper and preferences are already set when the
   * activity receives it.
   */
  private PollViewActivity injectPollViewActivity(PollViewActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    PollViewActivity_MembersInjector.injectPollPresenter(instance, getPollPresenterOfIPollView());
    return instance;
  }

  /**
   * Common fields, then a constructor-only register presenter.
   */
  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    RegisterActivity_MembersInjector.injectRegisterActivityPresenter(instance, getRegisterActivityPresenterOfIRegisterView());
    return instance;
  }

  /**
   * Common fields only, with no register presenter.
   */
  private RegisterEnterpriseActivity injectRegisterEnterpriseActivity(RegisterEnterpriseActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields, then a new report presenter built from the shared trio.
   */
  private ReportDataActivity injectReportDataActivity(ReportDataActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    ReportDataActivity_MembersInjector.injectReportPresenter(instance, getReportPresenterOfIReportView());
    return instance;
  }

  /**
   * Common three fields.
   */
  private RichTextFieldActivity injectRichTextFieldActivity(RichTextFieldActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields, then a real-time alerts presenter assigned through
   * injectMRealTimeAlertsPresenter.
   */
  private RealTimeAlertsActivity injectRealTimeAlertsActivity(RealTimeAlertsActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    RealTimeAlertsActivity_MembersInjector.injectMRealTimeAlertsPresenter(instance, getRealTimeAlertsPresenterOfIRealTimeAlertsView());
    return instance;
  }

  /**
   * Common fields only.
   */
  private ShareChartActivity injectShareChartActivity(ShareChartActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Preferences are set first, then the object mapper. This is the reverse of injectPollPresenter,
   * which matters only for which field is already set if a later lookup throws.
   */
  private SubmitFormPresenter<ISubmitForm> injectSubmitFormPresenter(SubmitFormPresenter<ISubmitForm> instance) {
    SubmitFormPresenter_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    SubmitFormPresenter_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields, then the submit-form presenter, which carries preferences and an object mapper.
   */
  private SubmitFormActivity injectSubmitFormActivity(SubmitFormActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    SubmitFormActivity_MembersInjector.injectSubmitFormPresenter(instance, getSubmitFormPresenterOfISubmitForm());
    return instance;
  }

  /**
   * Common fields only, with no forward presenter.
   */
  private SelectedForwardActivity injectSelectedForwardActivity(SelectedForwardActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common three fields.
   */
  private UserProfileActivity injectUserProfileActivity(UserProfileActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Common fields only. This is the final injector, and like the others it returns the same
   * activity it was given.
   */
  private CreateTaskActivity injectCreateTaskActivity(CreateTaskActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, Preconditions.checkNotNull(applicationComponent.objectMapper(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.analyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the two required inputs. Both setters reject null immediately, and build rejects a
   * missing value, so a component is never created with either source unset.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    /**
     * Private, so builder() is the only way to obtain one.
     */
    private Builder() {
    }

    /**
     * Checks the module first, so when both are missing only ActivityModule is named. For example,
     * builder().applicationComponent(app).build() throws IllegalStateException with
     * ActivityModule's canonical name followed by " must be set".
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Each build creates an independent component with its own memoized providers. Building
      // twice from one Builder makes each component ask the module afresh on its first get().
      return new DaggerActivityComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException on a null argument, so the failure points at this
     * call rather than at build. Calling it again replaces the earlier module.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Rejects null in the same way and returns this, so both setters can be chained before build.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}

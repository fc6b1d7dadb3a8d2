/*
 * Wires dependencies into fragments and their presenters for one fragment scope, taking most
 * values from a parent ActivityComponent and three per-scope values from a FragmentModule. A
 * Builder must receive both the module and the parent before build() creates the component.
 * initialize() then wraps the module's IView, SchedulerProvider and CompositeDisposable factories
 * in memoizing providers, so all presenters built by one component share those three objects. Each
 * public inject(...) overload forwards to a private helper that fills the base-fragment fields
 * (ObjectMapper, Preferences, AnalyticsManager) and then, where the fragment has one, a presenter
 * that a get...() helper builds fresh. The remaining public methods re-expose parent values,
 * null-checking all but the index reader.
 */
package com.callevik.android.di.component.fragment;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.birbit.android.jobqueue.JobManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.AllGroupMembersFragment;
import com.callevik.android.AllGroupMembersFragmentPresenter;
import com.callevik.android.AllGroupMembersFragment_MembersInjector;
import com.callevik.android.AssignedTaskListFragment;
import com.callevik.android.AssignedTaskListFragment_MembersInjector;
import com.callevik.android.AssignedTaskListPresenter;
import com.callevik.android.AssignedTaskListPresenter_Factory;
import com.callevik.android.ContactListFragment;
import com.callevik.android.FragmentAdaniHome;
import com.callevik.android.FragmentSettings;
import com.callevik.android.IAllGroupMembersFragmentView;
import com.callevik.android.ITaskStatusSubmissionView;
import com.callevik.android.Networking.NetworkManager;
import com.callevik.android.TaskStatusFormSubmissionFragment;
import com.callevik.android.TaskStatusFormSubmissionFragment_MembersInjector;
import com.callevik.android.TaskStatusFormSubmissionPresenter;
import com.callevik.android.adapters.AssignedTasksFragment;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.di.module.FragmentModule;
import com.callevik.android.di.module.FragmentModule_ProvideCompositeDisposableFactory;
import com.callevik.android.di.module.FragmentModule_ProvideIViewFactory;
import com.callevik.android.di.module.FragmentModule_ProvideSchedulerProviderFactory;
import com.callevik.android.forwardMessage.ForwardFragment;
import com.callevik.android.forwardMessage.ForwardFragmentPresenter;
import com.callevik.android.forwardMessage.ForwardFragment_MembersInjector;
import com.callevik.android.forwardMessage.IForwardFragmentView;
import com.callevik.android.forwardMessage.SelectedForwardContactFragment;
import com.callevik.android.forwardMessage.SelectedForwardGroupFragment;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.alerts.INotificationView;
import com.callevik.android.ui.alerts.NotificationFragment;
import com.callevik.android.ui.alerts.NotificationFragment_MembersInjector;
import com.callevik.android.ui.alerts.NotificationPresenter;
import com.callevik.android.ui.alerts.NotificationPresenter_Factory;
import com.callevik.android.ui.alerts.NotificationPresenter_MembersInjector;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.caseManagement.caseView.CaseViewFragment;
import com.callevik.android.ui.caseManagement.caseView.CaseViewFragment_MembersInjector;
import com.callevik.android.ui.caseManagement.caseView.CaseViewPresenter;
import com.callevik.android.ui.caseManagement.caseView.ICaseView;
import com.callevik.android.ui.caseManagement.formSubmissionList.RelatedLinkFormSubmissionListFragment;
import com.callevik.android.ui.caseManagement.formSubmissionList.RelatedLinkFormSubmissionListFragment_MembersInjector;
import com.callevik.android.ui.caseManagement.formSubmissionList.RelatedLinkFormSubmissionListPresenter;
import com.callevik.android.ui.caseManagement.formSubmissionList.RelatedLinkFormSubmissionListPresenter_Factory;
import com.callevik.android.ui.caseManagement.relatedLinks.IRelatedLinksView;
import com.callevik.android.ui.caseManagement.relatedLinks.RelatedLinksFragment;
import com.callevik.android.ui.caseManagement.relatedLinks.RelatedLinksFragment_MembersInjector;
import com.callevik.android.ui.caseManagement.relatedLinks.RelatedLinksPresenter;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.chat.ChatListFragment_MembersInjector;
import com.callevik.android.ui.chat.ChatListPresenter;
import com.callevik.android.ui.chat.ChatListPresenter_Factory;
import com.callevik.android.ui.chat.ChatListPresenter_MembersInjector;
import com.callevik.android.ui.chat.CreatedTaskInstancesListFragment;
import com.callevik.android.ui.chat.CreatedTaskInstancesListFragment_MembersInjector;
import com.callevik.android.ui.chat.CreatedTaskInstancesPresenter;
import com.callevik.android.ui.chat.CreatedTaskInstancesPresenter_Factory;
import com.callevik.android.ui.chat.IChatListView;
import com.callevik.android.ui.chat.searchfilter.ISearchFilterView;
import com.callevik.android.ui.chat.searchfilter.SearchFilterFragment;
import com.callevik.android.ui.chat.searchfilter.SearchFilterFragment_MembersInjector;
import com.callevik.android.ui.chat.searchfilter.SearchFilterPresenter;
import com.callevik.android.ui.comments.CommentsFragment;
import com.callevik.android.ui.comments.CommentsFragmentPresenter;
import com.callevik.android.ui.comments.CommentsFragment_MembersInjector;
import com.callevik.android.ui.comments.ICommentsView;
import com.callevik.android.ui.feedPost.FeedAndPostFragment;
import com.callevik.android.ui.feedPost.FeedAndPostFragment_MembersInjector;
import com.callevik.android.ui.feedPost.FeedPostPresenter;
import com.callevik.android.ui.feedPost.FeedPostView;
import com.callevik.android.ui.filter.FilterBottomSheetFragment;
import com.callevik.android.ui.filter.FilterBottomSheetFragment_MembersInjector;
import com.callevik.android.ui.filter.FilterColumnAdapter;
import com.callevik.android.ui.filter.FilterPresenter;
import com.callevik.android.ui.filter.IFilterView;
import com.callevik.android.ui.form.fields.parentfield.IParentFieldView;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment_MembersInjector;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldPresenter;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldPresenter_Factory;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldPresenter_MembersInjector;
import com.callevik.android.ui.groups.FragmentGroupList;
import com.callevik.android.ui.groups.FragmentGroupList_MembersInjector;
import com.callevik.android.ui.groups.GroupListPresenter;
import com.callevik.android.ui.groups.IGroupListView;
import com.callevik.android.ui.mediafragment.IMediaFragmentView;
import com.callevik.android.ui.mediafragment.MediaFragment;
import com.callevik.android.ui.mediafragment.MediaFragment_MembersInjector;
import com.callevik.android.ui.mediafragment.MediaPresenter;
import com.callevik.android.ui.reports.IReportView;
import com.callevik.android.ui.reports.ReportPresenter;
import com.callevik.android.ui.reports.fragment.ReportDataDialog;
import com.callevik.android.ui.reports.fragment.ReportDataDialog_MembersInjector;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import javax.inject.Provider;

import org.apache.lucene.index.DirectoryReader;

/**
 * Implements FragmentComponent by delegating shared, app-level objects to the parent component and
 * building presenters locally; instances come only from Builder.build(), because the constructor
 * is private.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Parent component that supplies ObjectMapper, Preferences, AnalyticsManager, Context and the
   * other shared values; it is set once in initialize() and read on every injection, so it must
   * not be null once build() has returned.
   */
  private ActivityComponent activityComponent;

  /**
   * Memoized provider of the module's IView: the first get() asks the module and later calls
   * return that same object, so every presenter built by this component receives the same view.
   */
  private Provider<IView> provideIViewProvider;

  /**
   * Memoized like the IView provider, so all presenters from one component observe and subscribe
   * on the same SchedulerProvider instance.
   */
  private Provider<SchedulerProvider> provideSchedulerProvider;

  /**
   * Memoized CompositeDisposable shared by every presenter this component creates; disposing it
   * through one presenter affects the subscriptions that all the others added to it.
   */
  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  /**
   * Only reachable from Builder.build(), which has already rejected a missing module or parent, so
   * initialize() can read both builder fields without null checks.
   */
  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts the only path to a component: call fragmentModule(...) and activityComponent(...) in
   * any order, then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new FeedPostPresenter on each call; unlike the other presenters it takes the
   * ObjectMapper as a fourth constructor argument, which is fetched from the parent and must be
   * non-null or a NullPointerException carrying the quoted message is thrown.
   */
  private FeedPostPresenter<FeedPostView> getFeedPostPresenterOfFeedPostView() {
    return new FeedPostPresenter<FeedPostView>(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get(),
            Preconditions.checkNotNull(
                activityComponent.objectMapper(),
                "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns a new GroupListPresenter per call, but the three constructor arguments come from the
   * memoized providers, so two presenters from this method differ while their view, schedulers and
   * disposables are the same objects.
   */
  private GroupListPresenter<IGroupListView> getGroupListPresenterOfIGroupListView() {
    return new GroupListPresenter<IGroupListView>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Creates the presenter through its factory and then passes it to injectParentFieldPresenter, so
   * the ObjectMapper field is filled before the presenter is handed to the fragment.
   */
  private ParentFieldPresenter<IParentFieldView> getParentFieldPresenterOfIParentFieldView() {
    return injectParentFieldPresenter(
        ParentFieldPresenter_Factory.newParentFieldPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get()));
  }

  /**
   * Plain constructor injection with the three shared scope values; nothing is set on the
   * presenter after construction.
   */
  private FilterPresenter<IFilterView> getFilterPresenterOfIFilterView() {
    return new FilterPresenter<IFilterView>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Builds a new adapter from the parent's Context on each call; a null Context from the parent
   * stops injection of the filter sheet with a NullPointerException.
   */
  private FilterColumnAdapter getFilterColumnAdapter() {
    return new FilterColumnAdapter(
        Preconditions.checkNotNull(
            activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Constructs via the factory, then sets the network manager and preferences in
   * injectChatListPresenter. It is called by four fragment helpers, so each of those fragments
   * gets its own chat list presenter.
   */
  private ChatListPresenter<IChatListView> getChatListPresenterOfIChatListView() {
    return injectChatListPresenter(
        ChatListPresenter_Factory.newChatListPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get()));
  }

  /**
   * Same two-stage build as the chat list presenter: factory construction with the shared scope
   * values, then the member injection done in injectCreatedTaskInstancesPresenter.
   */
  private CreatedTaskInstancesPresenter getCreatedTaskInstancesPresenter() {
    return injectCreatedTaskInstancesPresenter(
        CreatedTaskInstancesPresenter_Factory.newCreatedTaskInstancesPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get()));
  }

  /**
   * A new SearchFilterPresenter per call, built only from the three shared scope values.
   */
  private SearchFilterPresenter<ISearchFilterView> getSearchFilterPresenterOfISearchFilterView() {
    return new SearchFilterPresenter<ISearchFilterView>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * A new MediaPresenter per call, built only from the three shared scope values.
   */
  private MediaPresenter<IMediaFragmentView> getMediaPresenterOfIMediaFragmentView() {
    return new MediaPresenter<IMediaFragmentView>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Constructs through the factory, then injectNotificationPresenter sets its ObjectMapper before
   * the fragment receives it.
   */
  private NotificationPresenter<INotificationView> getNotificationPresenterOfINotificationView() {
    return injectNotificationPresenter(
        NotificationPresenter_Factory.newNotificationPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get()));
  }

  /**
   * A new ForwardFragmentPresenter per call with only the shared view, scheduler provider and
   * disposable container.
   */
  private ForwardFragmentPresenter<IForwardFragmentView>
      getForwardFragmentPresenterOfIForwardFragmentView() {
    return new ForwardFragmentPresenter<IForwardFragmentView>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * A new CommentsFragmentPresenter per call, built only from the three shared scope values.
   */
  private CommentsFragmentPresenter<ICommentsView> getCommentsFragmentPresenterOfICommentsView() {
    return new CommentsFragmentPresenter<ICommentsView>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * A new CaseViewPresenter per call, built only from the three shared scope values.
   */
  private CaseViewPresenter<ICaseView> getCaseViewPresenterOfICaseView() {
    return new CaseViewPresenter<ICaseView>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * A new RelatedLinksPresenter per call, built only from the three shared scope values.
   */
  private RelatedLinksPresenter<IRelatedLinksView> getRelatedLinksPresenterOfIRelatedLinksView() {
    return new RelatedLinksPresenter<IRelatedLinksView>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Factory construction followed by injectRelatedLinkFormSubmissionListPresenter, which applies
   * the same network-manager and preferences injection used for the chat list presenter.
   */
  private RelatedLinkFormSubmissionListPresenter getRelatedLinkFormSubmissionListPresenter() {
    return injectRelatedLinkFormSubmissionListPresenter(
        RelatedLinkFormSubmissionListPresenter_Factory.newRelatedLinkFormSubmissionListPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get()));
  }

  /**
   * A new ReportPresenter per call, built only from the three shared scope values.
   */
  private ReportPresenter<IReportView> getReportPresenterOfIReportView() {
    return new ReportPresenter<IReportView>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * A new AllGroupMembersFragmentPresenter per call, built only from the three shared scope
   * values.
   */
  private AllGroupMembersFragmentPresenter<IAllGroupMembersFragmentView>
      getAllGroupMembersFragmentPresenterOfIAllGroupMembersFragmentView() {
    return new AllGroupMembersFragmentPresenter<IAllGroupMembersFragmentView>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Factory construction followed by injectAssignedTaskListPresenter for its network manager and
   * preferences.
   */
  private AssignedTaskListPresenter getAssignedTaskListPresenter() {
    return injectAssignedTaskListPresenter(
        AssignedTaskListPresenter_Factory.newAssignedTaskListPresenter(
            provideIViewProvider.get(),
            provideSchedulerProvider.get(),
            provideCompositeDisposableProvider.get()));
  }

  /**
   * A new TaskStatusFormSubmissionPresenter per call, built only from the three shared scope
   * values.
   */
  private TaskStatusFormSubmissionPresenter<ITaskStatusSubmissionView>
      getTaskStatusFormSubmissionPresenterOfITaskStatusSubmissionView() {
    return new TaskStatusFormSubmissionPresenter<ITaskStatusSubmissionView>(
        provideIViewProvider.get(),
        provideSchedulerProvider.get(),
        provideCompositeDisposableProvider.get());
  }

  /**
   * Runs once from the constructor. It only stores references and wraps factories; the module's
   * provide methods run lazily, on the first get() of each provider during an injection.
   */
  private void initialize(final Builder builder) {
    this.activityComponent = builder.activityComponent;
    // DoubleCheck.provider caches the first value the wrapped factory returns, which turns three
    // module methods into one value per component rather than one per presenter.
    this.provideIViewProvider =
        DoubleCheck.provider(FragmentModule_ProvideIViewFactory.create(builder.fragmentModule));
    this.provideSchedulerProvider =
        DoubleCheck.provider(
            FragmentModule_ProvideSchedulerProviderFactory.create(builder.fragmentModule));
    this.provideCompositeDisposableProvider =
        DoubleCheck.provider(
            FragmentModule_ProvideCompositeDisposableFactory.create(builder.fragmentModule));
  }

  /**
   * Each inject overload discards the helper's return value; the fragment is changed in place, so
   * callers pass the instance they will keep using.
   */
  @Override
  public void inject(FragmentAdaniHome fragment) {
    injectFragmentAdaniHome(fragment);
  }

  /**
   * Fills the base fields, then a FeedPostPresenter built with the shared scope values plus the
   * ObjectMapper.
   */
  @Override
  public void inject(FeedAndPostFragment feedAndPostFragment) {
      injectFeedAndPostFragment(feedAndPostFragment);
  }

  /**
   * Only the three base-fragment fields are set for this fragment; it receives no presenter from
   * this component.
   */
  @Override
  public void inject(ContactListFragment contactListFragment) {
    injectContactListFragment(contactListFragment);
  }

  /**
   * Base fields plus a new group list presenter.
   */
  @Override
  public void inject(FragmentGroupList fragment) {
      injectFragmentGroupList(fragment);
  }

  /**
   * Base fields, a second ObjectMapper field on the fragment itself, and a ParentFieldPresenter
   * that already carries its own ObjectMapper.
   */
  @Override
  public void inject(ParentFieldFragment parentFieldFragment) {
    injectParentFieldFragment(parentFieldFragment);
  }

  /**
   * Base fields, a filter presenter, and a column adapter built from the parent's Context.
   */
  @Override
  public void inject(FilterBottomSheetFragment filterBottomSheetFragment) {
    injectFilterBottomSheetFragment(filterBottomSheetFragment);
  }

  /**
   * Base fields plus a chat list presenter that carries a fresh NetworkManager.
   */
  @Override
  public void inject(ChatListFragment chatListFragment) {
    injectChatListFragment(chatListFragment);
  }

  /**
   * Receives two separate presenters: a chat list presenter and a created-task-instances
   * presenter, each with its own NetworkManager but the same shared scope values.
   */
  @Override
  public void inject(CreatedTaskInstancesListFragment createdTaskInstancesListFragment) {
    injectCreatedTaskInstancesListFragment(createdTaskInstancesListFragment);
  }

  /**
   * Only the base-fragment fields are set.
   */
  @Override
  public void inject(AssignedTasksFragment assignedTasksFragment) {
    injectAssignedTasksFragment(assignedTasksFragment);
  }

  /**
   * Base fields plus a search filter presenter.
   */
  @Override
  public void inject(SearchFilterFragment searchFilterFragment) {
    injectSearchFilterFragment(searchFilterFragment);
  }

  /**
   * Base fields plus a media presenter.
   */
  @Override
  public void inject(MediaFragment mediaFragment) {
    injectMediaFragment(mediaFragment);
  }

  /**
   * Base fields plus a notification presenter that has its ObjectMapper set.
   */
  @Override
  public void inject(NotificationFragment notificationFragment) {
    injectNotificationFragment(notificationFragment);
  }

  /**
   * Base fields plus a forward presenter.
   */
  @Override
  public void inject(ForwardFragment forwardFragment) {
    injectForwardFragment(forwardFragment);
  }

  /**
   * Base fields plus a comments presenter.
   */
  @Override
  public void inject(CommentsFragment commentsFragment) {
    injectCommentsFragment(commentsFragment);
  }

  /**
   * Base fields plus a case view presenter.
   */
  @Override
  public void inject(CaseViewFragment caseViewFragment) {
    injectCaseViewFragment(caseViewFragment);
  }

  /**
   * Base fields plus a related links presenter.
   */
  @Override
  public void inject(RelatedLinksFragment relatedLinksFragment) {
    injectRelatedLinksFragment(relatedLinksFragment);
  }

  /**
   * Receives both a chat list presenter and a related-link form submission list presenter, built
   * as two separate objects.
   */
  @Override
  public void inject(RelatedLinkFormSubmissionListFragment relatedLinkFormSubmissionListFragment) {
    injectRelatedLinkFormSubmissionListFragment(relatedLinkFormSubmissionListFragment);
  }

  /**
   * Base fields plus a report presenter.
   */
  @Override
  public void inject(ReportDataDialog reportDataDialog) {
    injectReportDataDialog(reportDataDialog);
  }

  /**
   * Only the base-fragment fields are set.
   */
  @Override
  public void inject(SelectedForwardGroupFragment selectedForwardGroupFragment) {
    injectSelectedForwardGroupFragment(selectedForwardGroupFragment);
  }

  /**
   * Only the base-fragment fields are set.
   */
  @Override
  public void inject(SelectedForwardContactFragment selectedForwardContactFragment) {
    injectSelectedForwardContactFragment(selectedForwardContactFragment);
  }

  /**
   * Base fields plus an all-group-members presenter.
   */
  @Override
  public void inject(AllGroupMembersFragment allGroupMembersFragment) {
    injectAllGroupMembersFragment(allGroupMembersFragment);
  }

  /**
   * Only the base-fragment fields are set.
   */
  @Override
  public void inject(FragmentSettings fragmentSettings) {
    injectFragmentSettings(fragmentSettings);
  }

  /**
   * Receives a chat list presenter and an assigned task list presenter, in that order, after the
   * base fields.
   */
  @Override
  public void inject(AssignedTaskListFragment assignedTaskListFragment) {
    injectAssignedTaskListFragment(assignedTaskListFragment);
  }

  /**
   * Base fields plus a task status form submission presenter.
   */
  @Override
  public void inject(TaskStatusFormSubmissionFragment taskStatusFormSubmissionFragment) {
    injectTaskStatusFormSubmissionFragment(taskStatusFormSubmissionFragment);
  }

  /**
   * Forwards to the parent and throws a NullPointerException with the quoted message if the parent
   * returns null, so callers of this component never see a null Application; the eight provision
   * methods below, other than getIndexReader, behave the same way.
   */
  @Override
  public Application application() {
    return Preconditions.checkNotNull(
        activityComponent.application(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ObjectMapper objectMapper() {
    return Preconditions.checkNotNull(
        activityComponent.objectMapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocationManager locationManager() {
    return Preconditions.checkNotNull(
        activityComponent.locationManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The map is the raw HashMap type the parent exposes; no element types are checked here.
   */
  @Override
  public HashMap contactHashmap() {
    return Preconditions.checkNotNull(
        activityComponent.contactHashmap(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Preferences preferences() {
    return Preconditions.checkNotNull(
        activityComponent.preferences(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnalyticsManager analyticsManager() {
    return Preconditions.checkNotNull(
        activityComponent.analyticsManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Unlike the other provision methods, the parent's reader is returned without a null check, so a
   * null from the parent reaches the caller unchanged.
   */
  @Override
  public DirectoryReader getIndexReader() {
    return activityComponent.getIndexReader();
  }

  @Override
  public JobManager jobManager() {
    return Preconditions.checkNotNull(
        activityComponent.jobManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public JobManager syncServiceJobManager() {
    return Preconditions.checkNotNull(
        activityComponent.syncServiceJobManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context context() {
    return Preconditions.checkNotNull(
        activityComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Covers only the three base-fragment fields; each value is fetched from the parent on every
   * injection and checked for null before it is assigned.
   */
  private FragmentAdaniHome injectFragmentAdaniHome(FragmentAdaniHome instance) {
    // Base-class injection runs first in every fragment helper, so subclass presenters are
    // assigned after the shared fields are already in place.
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * After the three base fields, the presenter is built at injection time, which is when the
   * memoized providers may first call into the module.
   */
  private FeedAndPostFragment injectFeedAndPostFragment(FeedAndPostFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
                activityComponent.objectMapper(),
                "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
                activityComponent.preferences(),
                "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
                activityComponent.analyticsManager(),
                "Cannot return null from a non-@Nullable component method"));
    // getFeedPostPresenterOfFeedPostView asks the parent for the ObjectMapper again rather than
    // reusing the one just injected, so a parent that returns different objects per call would
    // give the fragment and its presenter different mappers.
    FeedAndPostFragment_MembersInjector.injectFeedPostPresenter(
        instance, getFeedPostPresenterOfFeedPostView());
    return instance;
  }

  /**
   * Base-only injection, as for FragmentAdaniHome.
   */
  private ContactListFragment injectContactListFragment(ContactListFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base fields first, then one new GroupListPresenter.
   */
  private FragmentGroupList injectFragmentGroupList(FragmentGroupList instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
                activityComponent.objectMapper(),
                "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
                activityComponent.preferences(),
                "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
                activityComponent.analyticsManager(),
                "Cannot return null from a non-@Nullable component method"));
    // Each injection of a FragmentGroupList creates another presenter, so re-injecting the same
    // fragment replaces its presenter with a new object that still shares the component's view and
    // disposables.
    FragmentGroupList_MembersInjector.injectMGroupListPresenter(
        instance,
        getGroupListPresenterOfIGroupListView());
    return instance;
  }

  /**
   * Member injection for a presenter that was constructed without an ObjectMapper; it returns the
   * same instance so it can wrap the factory call.
   */
  private ParentFieldPresenter<IParentFieldView> injectParentFieldPresenter(
      ParentFieldPresenter<IParentFieldView> instance) {
    ParentFieldPresenter_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills the base fields, then ParentFieldFragment's own ObjectMapper field and its presenter.
   */
  private ParentFieldFragment injectParentFieldFragment(ParentFieldFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    // The parent is asked for the ObjectMapper a second time for the fragment's own field,
    // separate from the base-class field set above.
    ParentFieldFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    // The presenter built here has already had its ObjectMapper set by injectParentFieldPresenter
    // before it is assigned.
    ParentFieldFragment_MembersInjector.injectParentFieldPresenter(
        instance, getParentFieldPresenterOfIParentFieldView());
    return instance;
  }

  /**
   * Sets the base fields, then a presenter and an adapter, both created during this call.
   */
  private FilterBottomSheetFragment injectFilterBottomSheetFragment(
      FilterBottomSheetFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    FilterBottomSheetFragment_MembersInjector.injectMFilterPresenter(
        instance, getFilterPresenterOfIFilterView());
    // A new FilterColumnAdapter per injection, bound to the parent's Context at that moment.
    FilterBottomSheetFragment_MembersInjector.injectMFilterColumnAdapter(
        instance, getFilterColumnAdapter());
    return instance;
  }

  /**
   * Completes a chat list presenter after factory construction; the same two
   * ChatListPresenter_MembersInjector calls are also applied to the created-task-instances,
   * related-link form submission and assigned task list presenters.
   */
  private ChatListPresenter<IChatListView> injectChatListPresenter(
      ChatListPresenter<IChatListView> instance) {
    // A new NetworkManager is created for each presenter rather than taken from a provider, so no
    // two presenters share one.
    ChatListPresenter_MembersInjector.injectMNetworkManager(instance, new NetworkManager());
    // Preferences come from the parent and are null-checked like the other parent values.
    ChatListPresenter_MembersInjector.injectMPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base fields first, then a new chat list presenter.
   */
  private ChatListFragment injectChatListFragment(ChatListFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    ChatListFragment_MembersInjector.injectMChatListPresenter(
        instance, getChatListPresenterOfIChatListView());
    return instance;
  }

  /**
   * Uses the ChatListPresenter injector methods, so this presenter receives its own NetworkManager
   * and the parent's Preferences exactly as a chat list presenter does.
   */
  private CreatedTaskInstancesPresenter injectCreatedTaskInstancesPresenter(
      CreatedTaskInstancesPresenter instance) {
    ChatListPresenter_MembersInjector.injectMNetworkManager(instance, new NetworkManager());
    ChatListPresenter_MembersInjector.injectMPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets base fields, then two independently built presenters; the chat list presenter is assigned
   * before the created-task-instances presenter.
   */
  private CreatedTaskInstancesListFragment injectCreatedTaskInstancesListFragment(
      CreatedTaskInstancesListFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    // Uses ChatListFragment_MembersInjector on this fragment, so it receives the chat list
    // presenter field in addition to its own presenter.
    ChatListFragment_MembersInjector.injectMChatListPresenter(
        instance, getChatListPresenterOfIChatListView());
    CreatedTaskInstancesListFragment_MembersInjector.injectCreatedTaskInstancesPresenter(
        instance, getCreatedTaskInstancesPresenter());
    return instance;
  }

  /**
   * Base-only injection; no presenter is built for this fragment.
   */
  private AssignedTasksFragment injectAssignedTasksFragment(AssignedTasksFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base fields plus one search filter presenter built at injection time.
   */
  private SearchFilterFragment injectSearchFilterFragment(SearchFilterFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    SearchFilterFragment_MembersInjector.injectMSearchFilterPresenter(
        instance, getSearchFilterPresenterOfISearchFilterView());
    return instance;
  }

  /**
   * Base fields plus one media presenter built at injection time.
   */
  private MediaFragment injectMediaFragment(MediaFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    MediaFragment_MembersInjector.injectMMediaPresenter(
        instance, getMediaPresenterOfIMediaFragmentView());
    return instance;
  }

  /**
   * Member injection for the notification presenter, setting only its ObjectMapper from the
   * parent.
   */
  private NotificationPresenter<INotificationView> injectNotificationPresenter(
      NotificationPresenter<INotificationView> instance) {
    NotificationPresenter_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base fields first, then the notification presenter with its ObjectMapper already set.
   */
  private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    NotificationFragment_MembersInjector.injectNotificationPresenter(
        instance, getNotificationPresenterOfINotificationView());
    return instance;
  }

  /**
   * Base fields plus one forward presenter built at injection time.
   */
  private ForwardFragment injectForwardFragment(ForwardFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    ForwardFragment_MembersInjector.injectForwardFragmentPresenter(
        instance, getForwardFragmentPresenterOfIForwardFragmentView());
    return instance;
  }

  /**
   * Base fields plus one comments presenter built at injection time.
   */
  private CommentsFragment injectCommentsFragment(CommentsFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    CommentsFragment_MembersInjector.injectCommentsFragmentPresenter(
        instance, getCommentsFragmentPresenterOfICommentsView());
    return instance;
  }

  /**
   * Base fields plus one case view presenter built at injection time.
   */
  private CaseViewFragment injectCaseViewFragment(CaseViewFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    CaseViewFragment_MembersInjector.injectMCaseViewPresenter(
        instance, getCaseViewPresenterOfICaseView());
    return instance;
  }

  /**
   * Base fields plus one related links presenter built at injection time.
   */
  private RelatedLinksFragment injectRelatedLinksFragment(RelatedLinksFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    RelatedLinksFragment_MembersInjector.injectMRelatedLinksPresenter(
        instance, getRelatedLinksPresenterOfIRelatedLinksView());
    return instance;
  }

  /**
   * Applies the ChatListPresenter member injection, giving this presenter a new NetworkManager and
   * the parent's Preferences.
   */
  private RelatedLinkFormSubmissionListPresenter injectRelatedLinkFormSubmissionListPresenter(
      RelatedLinkFormSubmissionListPresenter instance) {
    ChatListPresenter_MembersInjector.injectMNetworkManager(instance, new NetworkManager());
    ChatListPresenter_MembersInjector.injectMPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base fields, then a chat list presenter and a form submission list presenter, assigned in that
   * order.
   */
  private RelatedLinkFormSubmissionListFragment injectRelatedLinkFormSubmissionListFragment(
      RelatedLinkFormSubmissionListFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    // The chat list presenter slot comes from ChatListFragment_MembersInjector, as for the
    // created-task-instances and assigned task list fragments.
    ChatListFragment_MembersInjector.injectMChatListPresenter(
        instance, getChatListPresenterOfIChatListView());
    RelatedLinkFormSubmissionListFragment_MembersInjector.injectRelatedLinkFormSubmissionListPresenter(
        instance, getRelatedLinkFormSubmissionListPresenter());
    return instance;
  }

  /**
   * Base fields plus one report presenter built at injection time.
   */
  private ReportDataDialog injectReportDataDialog(ReportDataDialog instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    ReportDataDialog_MembersInjector.injectReportPresenter(
        instance, getReportPresenterOfIReportView());
    return instance;
  }

  /**
   * Base-only injection; nothing beyond the shared base fields is assigned.
   */
  private SelectedForwardGroupFragment injectSelectedForwardGroupFragment(
      SelectedForwardGroupFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base-only injection; nothing beyond the shared base fields is assigned.
   */
  private SelectedForwardContactFragment injectSelectedForwardContactFragment(
      SelectedForwardContactFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base fields plus one all-group-members presenter built at injection time.
   */
  private AllGroupMembersFragment injectAllGroupMembersFragment(
      AllGroupMembersFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    AllGroupMembersFragment_MembersInjector.injectMAllGroupMembersFragmentPresenter(
        instance, getAllGroupMembersFragmentPresenterOfIAllGroupMembersFragmentView());
    return instance;
  }

  /**
   * Base-only injection; nothing beyond the shared base fields is assigned.
   */
  private FragmentSettings injectFragmentSettings(FragmentSettings instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same ChatListPresenter member injection as the other task and form presenters: a fresh
   * NetworkManager plus the parent's Preferences.
   */
  private AssignedTaskListPresenter injectAssignedTaskListPresenter(
      AssignedTaskListPresenter instance) {
    ChatListPresenter_MembersInjector.injectMNetworkManager(instance, new NetworkManager());
    ChatListPresenter_MembersInjector.injectMPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base fields, then a chat list presenter and an assigned task list presenter, each with its own
   * NetworkManager.
   */
  private AssignedTaskListFragment injectAssignedTaskListFragment(
      AssignedTaskListFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    ChatListFragment_MembersInjector.injectMChatListPresenter(
        instance, getChatListPresenterOfIChatListView());
    // Assigned after the chat list presenter, so both presenter fields are populated by the time
    // this helper returns.
    AssignedTaskListFragment_MembersInjector.injectMAssignedTaskListPresenter(
        instance, getAssignedTaskListPresenter());
    return instance;
  }

  /**
   * Base fields plus one task status form submission presenter built at injection time.
   */
  private TaskStatusFormSubmissionFragment injectTaskStatusFormSubmissionFragment(
      TaskStatusFormSubmissionFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(
        instance,
        Preconditions.checkNotNull(
            activityComponent.objectMapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            activityComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"));
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance,
        Preconditions.checkNotNull(
            activityComponent.analyticsManager(),
            "Cannot return null from a non-@Nullable component method"));
    TaskStatusFormSubmissionFragment_MembersInjector.injectMTaskStatusSubmissionPresenter(
        instance, getTaskStatusFormSubmissionPresenterOfITaskStatusSubmissionView());
    return instance;
  }

  /**
   * Collects the two required inputs; both setters reject null immediately, and build() rejects a
   * missing one, so a component never exists without a module and a parent.
   */
  public static final class Builder {
    /**
     * Supplies the IView, SchedulerProvider and CompositeDisposable factories that initialize()
     * wraps.
     */
    private FragmentModule fragmentModule;

    /**
     * Source of all parent-provided values; it is kept by reference in the component, not copied.
     */
    private ActivityComponent activityComponent;

    /**
     * Private so that builder() is the only way to obtain a Builder.
     */
    private Builder() {}

    /**
     * Checks the module first, so a builder missing both inputs reports only the module; each call
     * creates a separate component whose memoized providers hold their own IView,
     * SchedulerProvider and CompositeDisposable.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (activityComponent == null) {
        throw new IllegalStateException(
            ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * Calling this twice keeps only the last module; a null argument throws at once instead of
     * waiting for build().
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * Calling this twice keeps only the last parent; a null argument throws a NullPointerException
     * here, before build() is reached.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}

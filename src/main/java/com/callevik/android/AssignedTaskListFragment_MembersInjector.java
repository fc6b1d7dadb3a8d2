/*
 * Injects an AssignedTaskListFragment by first setting its inherited fields through the base
 * fragment and chat list injectors, and then setting its own presenter. Five providers are held.
 * injectMembers calls each get once per call, in this order: object mapper, preferences, analytics
 * manager, chat list presenter, and last the assigned task list presenter. The parent's
 * mChatListPresenter is set here; the fragment's onCreate reads that presenter's state and then
 * replaces it with the one injected last.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;
import com.callevik.android.ui.chat.ChatListFragment_MembersInjector;
import com.callevik.android.ui.chat.ChatListPresenter;
import com.callevik.android.ui.chat.IChatListView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssignedTaskListFragment_MembersInjector implements MembersInjector<AssignedTaskListFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * Supplies the parent's presenter, whose forms, unread count and group the fragment later copies
   * into its own presenter.
   */
  private final Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider;

  private final Provider<AssignedTaskListPresenter> mAssignedTaskListPresenterProvider;

  public AssignedTaskListFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider,
      Provider<AssignedTaskListPresenter> mAssignedTaskListPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mChatListPresenterProvider = mChatListPresenterProvider;
    this.mAssignedTaskListPresenterProvider = mAssignedTaskListPresenterProvider;
  }

  public static MembersInjector<AssignedTaskListFragment> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider,
      Provider<AssignedTaskListPresenter> mAssignedTaskListPresenterProvider) {
    return new AssignedTaskListFragment_MembersInjector(
        objectMapperProvider,
        preferencesProvider,
        mAnalyticsManagerProvider,
        mChatListPresenterProvider,
        mAssignedTaskListPresenterProvider);
  }

  /**
   * Inherited fields are written through the parents' static inject methods, so a change to a
   * field in a base class must also be matched there.
   */
  @Override
  public void injectMembers(AssignedTaskListFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    ChatListFragment_MembersInjector.injectMChatListPresenter(instance, mChatListPresenterProvider.get());
    injectMAssignedTaskListPresenter(instance, mAssignedTaskListPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment must keep mAssignedTaskListPresenter visible to
   * this package.
   */
  public static void injectMAssignedTaskListPresenter(AssignedTaskListFragment instance,
      AssignedTaskListPresenter mAssignedTaskListPresenter) {
    instance.mAssignedTaskListPresenter = mAssignedTaskListPresenter;
  }
}

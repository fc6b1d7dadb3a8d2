/*
 * Fills the fragment's injected fields from five providers: the base fragment's object mapper,
 * preferences and analytics manager, the base chat list presenter, and the related-link presenter.
 * Each injectMembers call asks every provider again, so the providers' scoping decides whether
 * instances are shared.
 */
package com.callevik.android.ui.caseManagement.formSubmissionList;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;
import com.callevik.android.ui.chat.ChatListFragment_MembersInjector;
import com.callevik.android.ui.chat.ChatListPresenter;
import com.callevik.android.ui.chat.IChatListView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelatedLinkFormSubmissionListFragment_MembersInjector implements MembersInjector<RelatedLinkFormSubmissionListFragment> {
  /**
   * One provider per injected field, kept for the injector's life and asked once for each
   * injection.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider;

  private final Provider<RelatedLinkFormSubmissionListPresenter> relatedLinkFormSubmissionListPresenterProvider;

  public RelatedLinkFormSubmissionListFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider,
      Provider<RelatedLinkFormSubmissionListPresenter> relatedLinkFormSubmissionListPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mChatListPresenterProvider = mChatListPresenterProvider;
    this.relatedLinkFormSubmissionListPresenterProvider = relatedLinkFormSubmissionListPresenterProvider;
  }

  /**
   * Static entry point taking the providers in the same order as the constructor.
   */
  public static MembersInjector<RelatedLinkFormSubmissionListFragment> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider,
      Provider<RelatedLinkFormSubmissionListPresenter> relatedLinkFormSubmissionListPresenterProvider) {
    return new RelatedLinkFormSubmissionListFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mChatListPresenterProvider, relatedLinkFormSubmissionListPresenterProvider);
  }

  @Override
  public void injectMembers(RelatedLinkFormSubmissionListFragment instance) {
    // Base-class fields come first, then the base presenter, then the related-link presenter; the
    // fragment's onCreate reads from both presenters and assigns mChatListPresenter, so both must
    // be set before it runs.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    ChatListFragment_MembersInjector.injectMChatListPresenter(instance, mChatListPresenterProvider.get());
    injectRelatedLinkFormSubmissionListPresenter(instance, relatedLinkFormSubmissionListPresenterProvider.get());
  }

  /**
   * Writes the fragment's field directly, which works only because that field is not private and
   * lives in this package.
   */
  public static void injectRelatedLinkFormSubmissionListPresenter(
      RelatedLinkFormSubmissionListFragment instance,
      RelatedLinkFormSubmissionListPresenter relatedLinkFormSubmissionListPresenter) {
    instance.relatedLinkFormSubmissionListPresenter = relatedLinkFormSubmissionListPresenter;
  }
}

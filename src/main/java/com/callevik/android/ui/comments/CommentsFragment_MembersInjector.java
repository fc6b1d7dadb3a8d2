/*
 * Fills the injected fields of a CommentsFragment. injectMembers first sets the ObjectMapper,
 * Preferences and AnalyticsManager fields through BaseFragment_MembersInjector, then assigns the
 * comments presenter. Each value is taken from its own provider at injection time. The presenter's
 * view type parameter is fixed to ICommentsView here.
 */
package com.callevik.android.ui.comments;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsFragment_MembersInjector implements MembersInjector<CommentsFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * The presenter is requested with V bound to ICommentsView, the type that
   * injectCommentsFragmentPresenter assigns to the fragment.
   */
  private final Provider<CommentsFragmentPresenter<ICommentsView>> commentsFragmentPresenterProvider;

  public CommentsFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<CommentsFragmentPresenter<ICommentsView>> commentsFragmentPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.commentsFragmentPresenterProvider = commentsFragmentPresenterProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same four providers.
   */
  public static MembersInjector<CommentsFragment> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<CommentsFragmentPresenter<ICommentsView>> commentsFragmentPresenterProvider) {
    return new CommentsFragment_MembersInjector(
        objectMapperProvider,
        preferencesProvider,
        mAnalyticsManagerProvider,
        commentsFragmentPresenterProvider);
  }

  /**
   * Fields set through BaseFragment_MembersInjector are assigned before the fragment's own
   * presenter field, which is set last.
   */
  @Override
  public void injectMembers(CommentsFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectCommentsFragmentPresenter(instance, commentsFragmentPresenterProvider.get());
  }

  /**
   * Writes the fragment's presenter field directly, so that field has to be reachable from this
   * package. It can also be called on its own to set only the presenter.
   */
  public static void injectCommentsFragmentPresenter(CommentsFragment instance,
      CommentsFragmentPresenter<ICommentsView> commentsFragmentPresenter) {
    instance.commentsFragmentPresenter = commentsFragmentPresenter;
  }
}

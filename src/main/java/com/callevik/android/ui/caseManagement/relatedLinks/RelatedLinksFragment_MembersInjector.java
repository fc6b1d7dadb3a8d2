/*
 * Fills the injectable fields of a RelatedLinksFragment from Dagger providers. injectMembers first
 * sets the three fields declared by the base fragment through BaseFragment_MembersInjector, then
 * sets the presenter. Each call asks every provider again, so what the fragment receives depends
 * on each provider's scope. The static create method and the static presenter helper let component
 * code build this injector or set the presenter directly.
 */
package com.callevik.android.ui.caseManagement.relatedLinks;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelatedLinksFragment_MembersInjector implements MembersInjector<RelatedLinksFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<RelatedLinksPresenter<IRelatedLinksView>> mRelatedLinksPresenterProvider;

  /**
   * Providers are stored, not called, so nothing is created until injectMembers runs.
   */
  public RelatedLinksFragment_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<RelatedLinksPresenter<IRelatedLinksView>> mRelatedLinksPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mRelatedLinksPresenterProvider = mRelatedLinksPresenterProvider;
  }

  public static MembersInjector<RelatedLinksFragment> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<RelatedLinksPresenter<IRelatedLinksView>> mRelatedLinksPresenterProvider) {
    return new RelatedLinksFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mRelatedLinksPresenterProvider);
  }

  @Override
  public void injectMembers(RelatedLinksFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    // The fragment's own field is set after the base-class fields, completing injection in a
    // single call.
    injectMRelatedLinksPresenter(instance, mRelatedLinksPresenterProvider.get());
  }

  public static void injectMRelatedLinksPresenter(RelatedLinksFragment instance,
      RelatedLinksPresenter<IRelatedLinksView> mRelatedLinksPresenter) {
    // Writes the package-visible field directly, which only works because the field is not
    // private.
    instance.mRelatedLinksPresenter = mRelatedLinksPresenter;
  }
}

/*
 * Fills a ParentFieldFragment's injected fields after the fragment has been constructed. The four
 * Providers are held from construction. injectMembers first hands the object mapper, preferences
 * and analytics manager to BaseFragment_MembersInjector for the inherited fields. It then sets the
 * fragment's own object mapper and presenter through the static helpers. Those helpers assign
 * fields directly, so the fields must be visible from this package.
 */
package com.callevik.android.ui.form.fields.parentfield;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentFieldFragment_MembersInjector implements MembersInjector<ParentFieldFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ParentFieldPresenter<IParentFieldView>> parentFieldPresenterProvider;

  public ParentFieldFragment_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ParentFieldPresenter<IParentFieldView>> parentFieldPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.parentFieldPresenterProvider = parentFieldPresenterProvider;
  }

  /**
   * Equivalent to the constructor, offered as a static entry point taking the same four providers.
   */
  public static MembersInjector<ParentFieldFragment> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ParentFieldPresenter<IParentFieldView>> parentFieldPresenterProvider) {
    return new ParentFieldFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, parentFieldPresenterProvider);
  }

  @Override
  public void injectMembers(ParentFieldFragment instance) {
    // Base fields are set first. objectMapperProvider.get() is then called a second time for the
    // fragment's own field, so whether both receive one instance depends on the provider's scope.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectObjectMapper(instance, objectMapperProvider.get());
    injectParentFieldPresenter(instance, parentFieldPresenterProvider.get());
  }

  public static void injectObjectMapper(ParentFieldFragment instance, ObjectMapper objectMapper) {
    instance.objectMapper = objectMapper;
  }

  /**
   * Static, so a caller that already holds a presenter can set it without going through providers.
   */
  public static void injectParentFieldPresenter(ParentFieldFragment instance,
      ParentFieldPresenter<IParentFieldView> parentFieldPresenter) {
    instance.parentFieldPresenter = parentFieldPresenter;
  }
}

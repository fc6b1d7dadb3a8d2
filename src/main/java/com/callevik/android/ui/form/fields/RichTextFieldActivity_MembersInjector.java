/*
 * Dagger member injector for RichTextFieldActivity. It holds three providers, for the object
 * mapper, the preferences and the analytics manager, and on each injection hands one value from
 * each of them to the static setters of CallevikActivity_MembersInjector.
 */
package com.callevik.android.ui.form.fields;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills only the members declared on CallevikActivity. RichTextFieldActivity itself has no
 * injected fields.
 */
public final class RichTextFieldActivity_MembersInjector
  implements MembersInjector<RichTextFieldActivity>
{
  private final Provider<ObjectMapper> objectMapperProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  
  public RichTextFieldActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider)
  {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }
  
  /**
   * Factory that Dagger calls; it only wraps the three providers in a new injector.
   */
  public static MembersInjector<RichTextFieldActivity> create(Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider)
  {
    return new RichTextFieldActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }
  
  /**
   * Calls get() on each provider for every injection, so whether the instances are shared depends
   * on how the providers are scoped. The calls go in the order object mapper, preferences,
   * analytics manager.
   */
  public void injectMembers(RichTextFieldActivity instance)
  {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, this.objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, this.preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, this.mAnalyticsManagerProvider.get());
  }
}

/*
 * Fills EntityStatusActivity's injected fields from one Provider per dependency. injectMembers
 * asks each Provider for a value and assigns it. It sets the three CallevikActivity fields through
 * that class's injector helpers first, and then sets this activity's presenter.
 */
package com.callevik.android.ui.entityStatus;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntityStatusActivity_MembersInjector implements MembersInjector<EntityStatusActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * Typed with IEntityStatusView to match the generic type declared on the field.
   */
  private final Provider<EntityStatusPresenter<IEntityStatusView>> entityStatusPresenterProvider;

  public EntityStatusActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<EntityStatusPresenter<IEntityStatusView>> entityStatusPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.entityStatusPresenterProvider = entityStatusPresenterProvider;
  }

  public static MembersInjector<EntityStatusActivity> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<EntityStatusPresenter<IEntityStatusView>> entityStatusPresenterProvider) {
    return new EntityStatusActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, entityStatusPresenterProvider);
  }

  @Override
  public void injectMembers(EntityStatusActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    // Base-class fields are set before the presenter. Each call asks the Providers again, so their
    // scoping decides whether instances are shared.
    injectEntityStatusPresenter(instance, entityStatusPresenterProvider.get());
  }

  /**
   * Assigns the package-private field directly, from within the same package.
   */
  public static void injectEntityStatusPresenter(EntityStatusActivity instance,
      EntityStatusPresenter<IEntityStatusView> entityStatusPresenter) {
    instance.entityStatusPresenter = entityStatusPresenter;
  }
}

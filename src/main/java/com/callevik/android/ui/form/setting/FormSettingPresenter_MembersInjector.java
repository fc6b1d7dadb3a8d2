/*
 * Sets the presenter's preferences field from a provider on an instance that already exists; the
 * factory calls the static helper right after construction.
 */
package com.callevik.android.ui.form.setting;

import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormSettingPresenter_MembersInjector<V extends IFormSetting> implements MembersInjector<FormSettingPresenter<V>> {
  private final Provider<Preferences> preferencesProvider;

  public FormSettingPresenter_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static <V extends IFormSetting> MembersInjector<FormSettingPresenter<V>> create(
      Provider<Preferences> preferencesProvider) {
    return new FormSettingPresenter_MembersInjector<V>(preferencesProvider);
  }

  @Override
  public void injectMembers(FormSettingPresenter<V> instance) {
    // Asks the provider again on every call, so repeated injection may replace the instance.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static <V extends IFormSetting> void injectPreferences(FormSettingPresenter<V> instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}

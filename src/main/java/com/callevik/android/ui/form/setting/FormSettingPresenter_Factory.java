/*
 * Builds FormSettingPresenter instances for Dagger. get() takes a view, a scheduler provider and a
 * disposable container from their providers, calls the constructor, then sets the preferences
 * field. Every get() call returns a new presenter, and nothing is cached here.
 */
package com.callevik.android.ui.form.setting;

import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FormSettingPresenter_Factory<V extends IFormSetting> implements Factory<FormSettingPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<Preferences> preferencesProvider;

  public FormSettingPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Preferences> preferencesProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FormSettingPresenter<V> get() {
    // preferences is assigned after construction, so it is still null while the constructor runs.
    FormSettingPresenter<V> instance = new FormSettingPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    FormSettingPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static <V extends IFormSetting> FormSettingPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Preferences> preferencesProvider) {
    return new FormSettingPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider, preferencesProvider);
  }

  /**
   * Builds a presenter without setting preferences, so it must be injected before
   * getModelFormSetting(String), which reads from it.
   */
  public static <V extends IFormSetting> FormSettingPresenter<V> newFormSettingPresenter(
      IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new FormSettingPresenter<V>(iView, schedulerProvider, compositeDisposable);
  }
}

/*
 * Sets LoginPresenter's injected dataManager field, either from the stored provider in
 * injectMembers or through the static injectDataManager that LoginPresenter_Factory calls after
 * construction.
 */
package com.callevik.android.ui.login;

import com.callevik.android.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector<V extends ILoginView> implements MembersInjector<LoginPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  public LoginPresenter_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static <V extends ILoginView> MembersInjector<LoginPresenter<V>> create(
      Provider<DataManager> dataManagerProvider) {
    return new LoginPresenter_MembersInjector<V>(dataManagerProvider);
  }

  @Override
  public void injectMembers(LoginPresenter<V> instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static <V extends ILoginView> void injectDataManager(LoginPresenter<V> instance,
      DataManager dataManager) {
    // Writes the field directly, which works because dataManager has package access in
    // LoginPresenter.
    instance.dataManager = dataManager;
  }
}

/*
 * Dagger Factory for NetworkManager: create() hands out one shared factory, and each get() builds
 * a new NetworkManager.
 */
package com.callevik.android.Networking;

import dagger.internal.Factory;

public final class NetworkManager_Factory implements Factory<NetworkManager> {
  private static final NetworkManager_Factory INSTANCE = new NetworkManager_Factory();

  @Override
  public NetworkManager get() {
    return new NetworkManager();
  }

  public static NetworkManager_Factory create() {
    return INSTANCE;
  }
}

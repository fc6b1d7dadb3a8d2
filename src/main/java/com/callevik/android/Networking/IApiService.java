/*
 * Empty Retrofit service interface; NetworkManager still creates a proxy for it.
 */
package com.callevik.android.Networking;

public interface IApiService {
}

/*
 * Rewrites each outgoing OkHttp request so it carries the current user info, login token and
 * device id, read from the application's preferences at the moment of sending. Each header is
 * cleared and then set once, and the token goes out twice, as both auth and Cookie. The rebuilt
 * request is then passed on down the chain.
 */
package com.callevik.android.Networking;

import com.callevik.android.ApplicationFile;
import com.callevik.android.utils.code.It;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Each preference getter is called twice, once for the It.isNotEmpty check and once for
        // the value; when the check fails the header is still added with an empty string, so all
        // four headers are always present. addHeader appends, so the removeHeader before it stops
        // a caller's value from being sent alongside.
        Request interceptedRequest = chain.request().newBuilder()

                .removeHeader("User-Agent")
                .header("User-Agent", It.isNotEmpty(

                        ApplicationFile
                                .getInstance()
                                .getPreferences()
                                .getUserInfo()) ?

                        ApplicationFile
                                .getInstance()
                                .getPreferences()
                                .getUserInfo() : "")

                .removeHeader("auth")
                .addHeader("auth", It.isNotEmpty(

                        ApplicationFile
                                .getInstance()
                                .getPreferences()
                                .getLoggedInUserToken()) ?

                        ApplicationFile
                                .getInstance()
                                .getPreferences()
                                .getLoggedInUserToken() : "")

                .removeHeader("deviceId")
                .addHeader("deviceId", It.isNotEmpty(

                        ApplicationFile
                                .getInstance()
                                .getPreferences()
                                .getDeviceId()) ?

                        ApplicationFile
                                .getInstance()
                                .getPreferences()
                                .getDeviceId() : "")

                .removeHeader("Cookie")
                .addHeader("Cookie", It.isNotEmpty(

                        ApplicationFile
                                .getInstance()
                                .getPreferences()
                                .getLoggedInUserToken()) ?

                        ApplicationFile
                                .getInstance()
                                .getPreferences()
                                .getLoggedInUserToken() : "")

                .build();


        // Without proceed the request would reach neither later interceptors nor the network; the
        // response is returned unchanged.
        return chain.proceed(interceptedRequest);
    }
}

/*
 * Holds a static Retrofit instance and wraps its calls with progress dialogs, error toasts and
 * session handling. The static block sets timeouts on the shared OkHttp builder before
 * retrofitFactory is built from it, and updateRetrofitFactory rebuilds that instance from the
 * stored base URL. The handleRequest family shows a progress dialog, enqueues or executes a Call
 * and checks isValidResponse. It then routes to a caller callback or to showErrorMsg and
 * handleFailure, which dismiss the dialog and show a toast. showErrorMsg also parses error bodies
 * and can log out, force an update or open sign-up.
 */
package com.callevik.android.Networking;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.forceUpdate.ForceUpdateActivity;
import com.callevik.android.ui.login.LoginActivity;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitFactory {

    /**
     * Shared, mutable builder that every client below is built from; UserAgentInterceptor is added
     * first, so it runs ahead of interceptors added later.
     */
    static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(new UserAgentInterceptor());

    /**
     * Applied to the connect, read and write timeouts separately: 600 seconds is ten minutes for
     * each timeout, not a limit on the whole call.
     */
    static int REQUEST_TIMEOUT_IN_SECONDS = 600;

    static {
        // This block runs before retrofitFactory's initializer because static initializers execute
        // in source order; placed after it, the first client would be built without these
        // timeouts.
        clientBuilder.connectTimeout(REQUEST_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS);
        clientBuilder.readTimeout(REQUEST_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(REQUEST_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Built once at class load from the base URL stored in preferences; the callbacks below read
     * this field when they fire, so they use whichever instance is current at that moment.
     */
    private static Retrofit retrofitFactory = new Retrofit.Builder()
            .baseUrl(ApplicationFile.getInstance().getPreferences().getBaseUrlPref())
            .addConverterFactory(JacksonConverterFactory.create())
            .client(clientBuilder.addInterceptor(new ChuckInterceptor(ApplicationFile.getInstance()).showNotification(false)).build())
            .build();

    /**
     * Rereads the base URL preference and replaces the instance. Service proxies made earlier,
     * such as those NetworkManager creates in its field initializers, stay bound to the old
     * instance. Because clientBuilder is shared, the ChuckInterceptor added here stays registered
     * alongside those from earlier builds.
     */
    public static void updateRetrofitFactory() {
        retrofitFactory = new Retrofit.Builder()
                .baseUrl(ApplicationFile.getInstance().getPreferences().getBaseUrlPref())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(clientBuilder.addInterceptor(new ChuckInterceptor(ApplicationFile.getInstance()).showNotification(false)).build())
                .build();

    }

    private RetrofitFactory() {

    }

    /**
     * Returns whatever instance was last built; callers that keep the result do not see later
     * rebuilds.
     */
    public static Retrofit getInstance() {
        return retrofitFactory;
    }

    /**
     * Dismisses the progress bar, then picks the toast by exception type. An IOException, which
     * includes timeouts such as SocketTimeoutException, gets the not-connected message; anything
     * else gets a generic error. The caller's context supplies both the strings and the toast.
     */
    public static void handleFailure(Throwable t, Context context) {
        UtilitiesApplication.dismissProgressBar();
        if (t instanceof IOException)
            Toast.makeText(context, context.getString(R.string.not_connected_to_network), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, context.getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
    }
    /**
     * Same choice as the overload above, but it uses the application instance as context, so the
     * caller needs no context of its own.
     */
    public static void handleFailure(Throwable t) {
        UtilitiesApplication.dismissProgressBar();
        Context applicationContext = ApplicationFile.getInstance();
        if (t instanceof IOException) {
            Toast.makeText(applicationContext, applicationContext.getString(R.string.not_connected_to_network), Toast.LENGTH_SHORT).show();
        } else {
           Toast.makeText(applicationContext, applicationContext.getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used when isValidResponse fails; the progress bar is dismissed first. When body() is null,
     * as for non-2xx responses, the error body is converted to SPResult with the given retrofit's
     * converter, and its status may trigger logout, a force update or sign-up. When a body was
     * parsed, only its message is used and its status is not acted on. Example: an error body with
     * status 401 and an empty message runs logout() and then toasts service_unavailable.
     */
    public static void showErrorMsg(Response<SPResult> response, final Retrofit retrofit) {
        UtilitiesApplication.dismissProgressBar();
        // Stays empty if the conversion throws, which leads to the service_unavailable toast.
        String error = "";
        if (response.body() == null) {
            Converter<ResponseBody, SPResult> errorConverter =
                    retrofit.responseBodyConverter(SPResult.class, new Annotation[0]);
            try {
                SPResult convert = errorConverter.convert(response.errorBody());
                error = convert.getMessage();

                // These checks are separate ifs, so every check whose status matches runs, and
                // each one's action happens before the toast below.
                if (convert.getStatus() == 599 || convert.getStatus() == 401) {
                    logout();
                }
                if (convert.getStatus() == 426) {
                    forceUpdateDialog();
                }
                if (convert.getStatus() == AppConstants.USER_NOT_REGISTERED) {
                    // Opens sign-up with no Google account; the partially registered case below
                    // differs only in the fourth argument.
                    new AppIntents().openSignUpScreen(ApplicationFile.getInstance().getForeGroundContext(), false, null, false, false);
                }
                if (convert.getStatus() == AppConstants.USER_PARTIALLY_REGISTERED) {
                    new AppIntents().openSignUpScreen(ApplicationFile.getInstance().getForeGroundContext(), false, null, true, false);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            error = response.body().getMessage();
        }
        // Copied to a final local because the anonymous Runnable can capture only effectively
        // final variables, and error is reassigned above.
        final String finalError = error;
        // The toast goes through runOnMainThread rather than being shown directly, since
        // handleRequestSync reaches this method from whatever thread ran call.execute().
        ApplicationFile.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // A null or empty message falls back to the service_unavailable string resource.
                if (finalError == null || finalError.equals("")) {
                    Toast.makeText(ApplicationFile.getInstance(), R.string.service_unavailable           , Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ApplicationFile.getInstance(), finalError, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as the overload above, but for USER_NOT_REGISTERED it forwards the Google sign-in
     * account to the sign-up screen; the partially registered case still passes null.
     */
    public static void showErrorMsg(Response<SPResult> response, final Retrofit retrofit, final GoogleSignInAccount account) {
        UtilitiesApplication.dismissProgressBar();
        // Declared final and assigned exactly once on each branch, with tempError absorbing the
        // try block's update, so the Runnable can capture it without a copy.
        final String error;
        if (response.body() == null) {
            Converter<ResponseBody, SPResult> errorConverter =
                    retrofit.responseBodyConverter(SPResult.class, new Annotation[0]);
            String tempError = "";
            try {
                SPResult convert = errorConverter.convert(response.errorBody());
                tempError = convert.getMessage();

                if (convert.getStatus() == 599 || convert.getStatus() == 401) {
                    logout();
                }
                if (convert.getStatus() == 426) {
                    forceUpdateDialog();
                }
                if (convert.getStatus() == AppConstants.USER_NOT_REGISTERED) {
                    new AppIntents().openSignUpScreen(ApplicationFile.getInstance().getForeGroundContext(), false, account, false, false);
                }
                if (convert.getStatus() == AppConstants.USER_PARTIALLY_REGISTERED) {
                    new AppIntents().openSignUpScreen(ApplicationFile.getInstance().getForeGroundContext(), false, null, true, false);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            error = tempError;
        } else {
            error = response.body().getMessage();
        }
        ApplicationFile.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                if (error == null || error.equals("")) {
                    Toast.makeText(ApplicationFile.getInstance(), R.string.service_unavailable           , Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ApplicationFile.getInstance(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Success means a parsed body whose status is 0. A null response, a null body (non-2xx or
     * unparsed), or any non-zero status such as 426 counts as failure.
     */
    public static boolean isValidResponse(Response<SPResult> response) {
        return response != null && response.body() != null && response.body().getStatus() == 0;
    }

    /**
     * Asynchronous request with a progress dialog. On a valid response the callback runs and the
     * dialog is dismissed after it returns; otherwise showErrorMsg shows a toast and dismisses the
     * dialog. The callback hears only about success, so failures end at the toast.
     */
    public static void handleRequest(Call<SPResult> call, Object progressMessage, final CallBackSuccess callBackSuccess) {
        showProgressDialog(progressMessage);

        // enqueue returns at once; Retrofit delivers onResponse or onFailure later.
        call.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(Call<SPResult> call, Response<SPResult> response) {
                if (isValidResponse(response)) {
                    callBackSuccess.execute(response.body());
                    UtilitiesApplication.dismissProgressBar();
                } else {
                    // Reads the field rather than a captured instance, so the error converter
                    // comes from the Retrofit instance that is current when the response arrives.
                    showErrorMsg(response, retrofitFactory);
                }

            }

            @Override
            public void onFailure(Call<SPResult> call, Throwable t) {
                handleFailure(t);
            }
        });
    }

    /**
     * Same as above, but an error response forwards account to showErrorMsg, so an unregistered
     * user reaches sign-up with that account.
     */
    public static void handleRequest(Call<SPResult> call, Object progressMessage, final GoogleSignInAccount account, final CallBackSuccess callBackSuccess) {
        showProgressDialog(progressMessage);

        call.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(Call<SPResult> call, Response<SPResult> response) {
                if (isValidResponse(response)) {
                    callBackSuccess.execute(response.body());
                    UtilitiesApplication.dismissProgressBar();
                } else {
                    showErrorMsg(response, retrofitFactory, account);
                }
            }

            @Override
            public void onFailure(Call<SPResult> call, Throwable t) {
                handleFailure(t);
            }
        });
    }

    /**
     * Preferences are cleared even with no foreground context. Any foreground context other than
     * LoginActivity must be a CallevikActivity, or the cast throws.
     */
    public static void logout() {
        Context context = ApplicationFile.getInstance().getForeGroundContext();
        // Preferences are cleared before any navigation, so the login screen opened next starts
        // with cleared preferences.
        Preferences.clearPrefs();
        if (context != null && !(context instanceof LoginActivity)) {
            // The login screen is opened before finish(), and finish() then removes the current
            // activity from the back stack.
            new AppIntents().openLoginScreen(context);
            ((CallevikActivity) context).finish();
        }
    }

    public static void forceUpdateDialog() {
        Preferences.clearPrefs();
        Intent intent = new Intent(ApplicationFile.getInstance(), ForceUpdateActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, which is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationFile.getInstance().getApplicationContext().startActivity(intent);
    }

    /**
     * Blocking variant: call.execute() runs on the calling thread, which must not be the main
     * thread, where Android rejects network I/O. On failure the callback gets response.body(),
     * which is null for non-2xx responses, and showErrorMsg then shows a toast. An IOException
     * only dismisses the dialog, and neither callback method runs.
     */
    public static void handleRequestSync(Call<SPResult> call, Object progressMessage, final CallBackSuccessAndFailure callBackSuccessAndFailure) {
        showProgressDialog(progressMessage);
        try {
            Response<SPResult> response = call.execute();
            if (isValidResponse(response)) {
                callBackSuccessAndFailure.onSuccess(response.body());
                UtilitiesApplication.dismissProgressBar();
            }
            else
            {
                callBackSuccessAndFailure.onFailure(response.body());
                showErrorMsg(response, getInstance());
            }
        } catch (IOException e) {
            e.printStackTrace();
            UtilitiesApplication.dismissProgressBar();
        }
    }

    /**
     * Blocking like handleRequestSync but silent: it shows no dialog or toast and does no
     * error-body parsing or status handling. An IOException reaches neither callback method.
     */
    public static void handleRequestSyncWithoutProgressDialog(Call<SPResult> call, Object progressMessage, final CallBackSuccessAndFailure callBackSuccessAndFailure) {

        try {
            Response<SPResult> response = call.execute();
            if (isValidResponse(response)) {
                callBackSuccessAndFailure.onSuccess(response.body());
            }
            else
            {
                callBackSuccessAndFailure.onFailure(response.body());

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw response or throws. A non-null errorBody (a non-2xx response) is parsed, and
     * only status 599 logs out here, unlike showErrorMsg, which also handles 401. The method then
     * throws an IOException carrying the parsed message, or null if parsing failed. A 2xx response
     * is returned even when its SPResult status is non-zero, so callers still need
     * isValidResponse. Network errors from execute() propagate unchanged.
     */
    public static Response<SPResult> handleRequestSync(Call<SPResult> call) throws IOException {
        Response<SPResult> response = call.execute();
        if (response.errorBody() != null) {
            SPResult error = getError(response);
            if (error != null) {
                if (error.getStatus() == 599)
                    logout();
            }
            throw new IOException(error != null ? error.getMessage() : null);
        }
        return response;
    }

    /**
     * Like the CallBackSuccess overload, but a failure reaches onFailure with response.body()
     * before the toast; that body is null when the server answered non-2xx. Network failures only
     * produce a toast through handleFailure.
     */
    public static void handleRequest(Call<SPResult> call, Object progressMessage, final CallBackSuccessAndFailure callBackSuccessAndFailure) {
        showProgressDialog(progressMessage);

        call.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(Call<SPResult> call, Response<SPResult> response) {
                if (isValidResponse(response)) {
                    callBackSuccessAndFailure.onSuccess(response.body());
                    UtilitiesApplication.dismissProgressBar();
                } else {
                    callBackSuccessAndFailure.onFailure(response.body());
                    showErrorMsg(response, retrofitFactory);

                }

            }

            @Override
            public void onFailure(Call<SPResult> call, Throwable t) {
                handleFailure(t);
            }
        });
    }

    /**
     * Dismisses the dialog after either branch of onResponse. On a network failure it hands the
     * Throwable to the caller instead of showing a toast, so the caller decides what to show.
     */
    public static void handleRequest(Call<SPResult> call, Object progressMessage, final CallBackIncludingNetworkFailure callBackSuccessAndFailure) {
        showProgressDialog(progressMessage);

        call.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(Call<SPResult> call, Response<SPResult> response) {
                if (isValidResponse(response))
                    callBackSuccessAndFailure.onSuccess(response.body());
                else {
                    callBackSuccessAndFailure.onFailure(response.body());
                    showErrorMsg(response, retrofitFactory);

                }
                UtilitiesApplication.dismissProgressBar();
            }

            @Override
            public void onFailure(Call<SPResult> call, Throwable t) {
                UtilitiesApplication.dismissProgressBar();
                callBackSuccessAndFailure.onFailure(t);
            }
        });
    }

    /**
     * No progress dialog is shown here, yet the error paths still call dismissProgressBar through
     * showErrorMsg and handleFailure.
     */
    public static void handleRequest(Call<SPResult> call, final CallBackSuccessAndFailure callBackSuccessAndFailure) {

        call.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(Call<SPResult> call, Response<SPResult> response) {
                if (isValidResponse(response))
                    callBackSuccessAndFailure.onSuccess(response.body());
                else {
                    callBackSuccessAndFailure.onFailure(response.body());
                    showErrorMsg(response, retrofitFactory);

                }

            }

            @Override
            public void onFailure(Call<SPResult> call, Throwable t) {
                handleFailure(t);
            }
        });
    }


    /**
     * On a network failure, onFailure receives a new SPResult whose message is set to network
     * Failure, and handleFailure then still shows its toast.
     */
    public static void handleRequestWithCallBackOnNetworkFailure(Call<SPResult> call, final CallBackSuccessAndFailure callBackSuccessAndFailure) {

        call.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(Call<SPResult> call, Response<SPResult> response) {
                if (isValidResponse(response)) {
                    callBackSuccessAndFailure.onSuccess(response.body());
                } else {
                    callBackSuccessAndFailure.onFailure(response.body());
                    showErrorMsg(response, retrofitFactory);

                }
            }

            @Override
            public void onFailure(Call<SPResult> call, Throwable t) {
                SPResult s = new SPResult();
                s.setMessage("network Failure");
                callBackSuccessAndFailure.onFailure(s);
                handleFailure(t);
            }
        });
    }


    /**
     * Dismisses the dialog before branching and passes the whole Response, so the caller reads
     * codes or error bodies itself. showErrorMsg never runs on this path, so there is no logout,
     * force update or error toast.
     */
    public static void handleRequestWithCallBackResponse(Call<SPResult> call, Object progressMessage, final CallBackSuccessAndFailureResponse callBackSuccessAndFailure) {
        showProgressDialog(progressMessage);

        call.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(Call<SPResult> call, Response<SPResult> response) {

                UtilitiesApplication.dismissProgressBar();
                if (isValidResponse(response)) {
                    callBackSuccessAndFailure.onSuccess(response);
                } else {
                    callBackSuccessAndFailure.onFailure(response);
                }

            }

            @Override
            public void onFailure(Call<SPResult> call, Throwable t) {
                handleFailure(t);
            }
        });
    }

    /**
     * Accepts a literal message or a string resource id; an Integer such as
     * R.string.some_error_occurred is resolved with getString. Any other type, including null,
     * shows nothing, although the handlers still call dismiss later.
     */
    public static void showProgressDialog(Object progressMessage) {
        if (progressMessage instanceof String) {
            String message = String.valueOf(progressMessage);
            UtilitiesApplication.showProgressBarWithMessage(message);
        } else if (progressMessage instanceof Integer) {
            ApplicationFile context = ApplicationFile.getInstance();
            String message = context.getString((int) progressMessage);
            UtilitiesApplication.showProgressBarWithMessage(message);
        }
    }

    /**
     * Converts the error body with the current instance's SPResult converter. A conversion
     * IOException is printed and null is returned, so callers must handle null.
     */
    public static SPResult getError(Response<SPResult> response) {
        Converter<ResponseBody, SPResult> errorConverter =
                getInstance().responseBodyConverter(SPResult.class, new Annotation[0]);
        SPResult error = null;
        try {
            error = errorConverter.convert(response.errorBody());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * onSuccess receives every response that arrived, including non-2xx ones, so the receiver must
     * check response.isSuccessful(). The callback's onFailure is never called here, and transport
     * errors only produce a toast.
     */
    public static void handleRequestWithCallBackResponse(Call<Void> call, final CallBackSuccessAndFailureVoidResponse callBackSuccessAndFailureVoidResponse) {

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callBackSuccessAndFailureVoidResponse.onSuccess(response);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                handleFailure(t);
            }
        });

    }

    /**
     * Same pass-through for SPResult: every response that arrives goes to onSuccess with no
     * isValidResponse check, dialog handling or error-body parsing.
     */
    public static void handleRequestWithCallBackResponse(Call<SPResult> call, final CallBackSuccessAndFailureResponse callBackSuccessAndFailureResponse) {

        call.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(Call<SPResult> call, Response<SPResult> response) {
                callBackSuccessAndFailureResponse.onSuccess(response);
            }

            @Override
            public void onFailure(Call<SPResult> call, Throwable t) {
                handleFailure(t);
            }
        });

    }
}

// Stand-in for the app's server (not the app's code): an error answer of the in-memory StandInServer.
package com.callevik.standin;

/**
 * An error reply: the HTTP code, and the envelope status and message the app reads from the error
 * body (RetrofitFactory.showErrorMsg: 401/599 log out, 426 forces an update, 1107/1109 open sign-up).
 */
public class ApiError extends RuntimeException {

    final int http;
    final int status;

    public ApiError(int http, int status, String message) {
        super(message);
        this.http = http;
        this.status = status;
    }

    public static ApiError bad(String message) {
        return new ApiError(400, 400, message);
    }

    public static ApiError forbidden(String message) {
        return new ApiError(403, 403, message);
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, 404, message);
    }

    public static ApiError conflict(String message) {
        return new ApiError(409, 409, message);
    }
}

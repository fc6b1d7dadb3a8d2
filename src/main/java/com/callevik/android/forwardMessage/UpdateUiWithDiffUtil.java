/*
 * Carries a DiffUtil result together with success flags and error messages for an API call and a
 * database call. This lets one object hand the list changes and the outcome of the loading work to
 * the code that updates the UI. Every field is a plain mutable value with a getter and a setter.
 */
package com.callevik.android.forwardMessage;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Apply changes with diffUtil
 */
public class UpdateUiWithDiffUtil {

    /**
     * DiffUtil.DiffResult instance
     */
    DiffUtil.DiffResult diffResult;

    /**
     * Both flags stay false until set, so an unset flag reads the same as a failed call.
     */
    boolean isApiCallSuccessFul, isDbCallSuccessFul;

    /**
     * Both messages stay null until set.
     */
    String apiErrorMessage, dbErrorMessage;

    public UpdateUiWithDiffUtil(DiffUtil.DiffResult diffResult) {
        this.diffResult = diffResult;
    }

    public boolean isApiCallSuccessFul() {
        return isApiCallSuccessFul;
    }

    public void setApiCallSuccessFul(boolean apiCallSuccessFul) {
        isApiCallSuccessFul = apiCallSuccessFul;
    }

    public boolean isDbCallSuccessFul() {
        return isDbCallSuccessFul;
    }

    public void setDbCallSuccessFul(boolean dbCallSuccessFul) {
        isDbCallSuccessFul = dbCallSuccessFul;
    }

    public String getApiErrorMessage() {
        return apiErrorMessage;
    }

    public void setApiErrorMessage(String apiErrorMessage) {
        this.apiErrorMessage = apiErrorMessage;
    }

    public String getDbErrorMessage() {
        return dbErrorMessage;
    }

    public void setDbErrorMessage(String dbErrorMessage) {
        this.dbErrorMessage = dbErrorMessage;
    }

    public DiffUtil.DiffResult getDiffResult() {
        return diffResult;
    }

    public void setDiffResult(DiffUtil.DiffResult diffResult) {
        this.diffResult = diffResult;
    }
}

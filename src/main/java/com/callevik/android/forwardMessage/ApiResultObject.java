package com.callevik.android.forwardMessage;

/**
 * Holder filled inside a synchronous request callback: whether the call succeeded, and its result
 * (the parsed data on success, the failing SPResult otherwise).
 */
public class ApiResultObject {

    public boolean isApiCallSuccessFul;

    private Object result;

    public boolean isApiCallSuccessFul() {
        return isApiCallSuccessFul;
    }

    public void setApiCallSuccessFul(boolean apiCallSuccessFul) {
        isApiCallSuccessFul = apiCallSuccessFul;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}

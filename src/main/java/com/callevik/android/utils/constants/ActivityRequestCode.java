package com.callevik.android.utils.constants;

/**
 * This class is used for setting request code of {@link Activity#startActivityForResult(Intent, int)}.
 * This constants can also be used to send request code of {@link Activity#onActivityResult(int, int, Intent)}.
 */
public class ActivityRequestCode {

    /**
     * Private because the class only holds static request code constants.
     */
    private ActivityRequestCode() {
    }

    /**
     * This constant is used for all the forms to get back some response
     */
    public static final int FORM_SUBMIT_REQUEST_CODE = 2004;
}

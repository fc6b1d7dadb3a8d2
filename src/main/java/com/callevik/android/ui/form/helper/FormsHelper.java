/*
 * Builds a public share link for a form by appending the group and form UUIDs as parameters.
 */
package com.callevik.android.ui.form.helper;

import java.util.UUID;

public class FormsHelper {
    private FormsHelper() {

    }
    public static String getPublicFormShareUrl(UUID groupId, UUID formId) {
        return "https://forms.example/publicForm#/?gid=" + groupId.toString() + "&fid=" + formId.toString();
    }
}

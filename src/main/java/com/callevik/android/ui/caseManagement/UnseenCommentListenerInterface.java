/*
 * Single-method callback that hands a listener a Long count of unread form answers.
 */
package com.callevik.android.ui.caseManagement;

public interface UnseenCommentListenerInterface {
    void setUnseenComments(Long number_of_unread_form_answers);
}

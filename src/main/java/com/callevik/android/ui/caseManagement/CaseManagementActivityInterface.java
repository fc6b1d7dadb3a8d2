/*
 * Marker interface that declares no methods.
 */
package com.callevik.android.ui.caseManagement;

public interface CaseManagementActivityInterface {
}

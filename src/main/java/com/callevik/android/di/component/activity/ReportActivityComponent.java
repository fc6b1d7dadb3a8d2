/*
 * Declares an empty interface with no methods, so it adds no bindings or injections.
 */
package com.callevik.android.di.component.activity;

public interface ReportActivityComponent {
}

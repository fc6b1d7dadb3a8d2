/*
 * Combines what the application component exposes with what ActivityModule exposes, in one type.
 */
package com.callevik.android.di.component.activity;

import com.callevik.android.di.component.application.ApplicationComponentExposes;
import com.callevik.android.di.module.ActivityModule;

public interface ActivityComponentExposes extends ApplicationComponentExposes, ActivityModule.Exposes {
}

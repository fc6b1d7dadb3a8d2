/*
 * Lets the application component offer every accessor that ApplicationModule.Exposes declares.
 */
package com.callevik.android.di.component.application;

import com.callevik.android.di.module.ApplicationModule;

public interface ApplicationComponentExposes extends ApplicationModule.Exposes {

}

/*
 * Scope annotation: a component with this scope keeps one instance of each binding marked with it.
 */
package com.callevik.android.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}

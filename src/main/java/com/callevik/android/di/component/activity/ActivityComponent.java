/*
 * Declares the per-activity Dagger component. It gets shared bindings from the application
 * component and activity bindings from ActivityModule. Its inject and exposed methods come from
 * its two parent interfaces. Initializer feeds both inputs into the generated builder.
 */
package com.callevik.android.di.component.activity;

import com.callevik.android.di.component.application.ApplicationComponent;
import com.callevik.android.di.module.ActivityModule;
import com.callevik.android.di.scope.PerActivity;
import com.callevik.android.ui.base.DaggerActivity;

import dagger.Component;

/**
 * Dagger component scoped to a single activity.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent extends ActivityComponentInjects, ActivityComponentExposes {

	final class Initializer {

		private Initializer() {
			// Only static usage
		}

		/**
		 * Each call makes a new ActivityModule and component, so objects scoped per activity are
		 * not shared between activities.
		 */
		public static ActivityComponent init(DaggerActivity daggerActivity, ApplicationComponent applicationComponent) {

			return DaggerActivityComponent.builder()
					.applicationComponent(applicationComponent)
					.activityModule(new ActivityModule(daggerActivity))
					.build();
		}
	}
}

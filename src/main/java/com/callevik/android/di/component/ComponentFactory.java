/*
 * Builds the three levels of Dagger components, each from its parent. The application component is
 * made from the application. An activity component is made from an activity plus the application's
 * component. A fragment component is made from a fragment plus an activity component. Callers must
 * create them in that order.
 */
package com.callevik.android.di.component;

import com.callevik.android.ApplicationFile;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.di.component.application.ApplicationComponent;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.ui.base.DaggerActivity;
import com.callevik.android.ui.base.DaggerFragment;

/**
 * Factory used to provide DI components.
 */
public final class ComponentFactory {

	private ComponentFactory() {
		// Only static usage
	}

	public static ApplicationComponent createApplicationComponent(ApplicationFile application) {

		return ApplicationComponent.Initializer.init(application);
	}

	/**
	 * Uses application.getApplicationComponent(), so the application must already hold its
	 * component before any activity component is built.
	 */
	public static ActivityComponent createActivityComponent(DaggerActivity daggerActivity, ApplicationFile application) {

		return ActivityComponent.Initializer.init(daggerActivity, application.getApplicationComponent());
	}

	public static FragmentComponent createFragmentComponent(DaggerFragment daggerFragment,
	                                                        ActivityComponent activityComponent) {

		return FragmentComponent.Initializer.init(daggerFragment, activityComponent);
	}
}

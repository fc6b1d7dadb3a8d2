/*
 * Declares a per-fragment Dagger component that depends on an ActivityComponent and installs
 * FragmentModule, so a fragment sees the activity's exposed bindings plus its own.
 * Initializer.init builds one from the fragment and its activity's component.
 */
package com.callevik.android.di.component.fragment;

import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.di.module.FragmentModule;
import com.callevik.android.di.scope.PerFragment;
import com.callevik.android.ui.base.DaggerFragment;

import dagger.Component;

@PerFragment
@Component(dependencies = ActivityComponent.class, modules = FragmentModule.class)
public interface FragmentComponent extends FragmentComponentInjects, FragmentComponentExposes {

    final class Initializer {
        private Initializer() {
        }

        public static FragmentComponent init(DaggerFragment fragment,
                                             ActivityComponent activityComponent) {
            return DaggerFragmentComponent.builder()
                    .activityComponent(activityComponent)
                    .fragmentModule(new FragmentModule(fragment))
                    .build();
        }
    }
}

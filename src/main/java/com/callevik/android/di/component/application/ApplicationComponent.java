/*
 * Declares the app-wide singleton Dagger component built on ApplicationModule, combining the
 * inject targets and exposed bindings of its two parent interfaces; Initializer.init wraps one
 * ApplicationFile in a module and builds it.
 */
package com.callevik.android.di.component.application;

import com.callevik.android.ApplicationFile;
import com.callevik.android.di.module.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent extends ApplicationComponentInjects, ApplicationComponentExposes {

    final class Initializer {
        private Initializer() {
        }

        public static ApplicationComponent init(ApplicationFile application) {
            return DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(application))
                    .build();
        }
    }
}

/*
 * Starts another activity from a BaseActivity through a small builder. getNavigationBuilder fixes
 * source and target, setBundle and forResult optionally add extras and a request code, and
 * navigate() builds the Intent and starts it, for a result only when forResult was called. The
 * builder keeps its settings after navigate(), so calling it again repeats the same launch.
 */
package com.callevik.android.utils.intent;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.callevik.android.ui.base.BaseActivity;

public class NavigateUtil {

    private NavigateUtil() {
    }

    public static NavigationBuilder getNavigationBuilder(@NonNull BaseActivity fromActivity, Class toActivity) {
        return new NavigationBuilder(fromActivity, toActivity);
    }

    public static class NavigationBuilder {
        private BaseActivity fromActivity;
        private Class toActivity;
        private Bundle bundle;
        private boolean isBundleProvided = false;
        private boolean startActivityForResult = false;
        /**
         * Stays -1 until forResult sets it; it is read only when startActivityForResult is true.
         */
        private int requestCode;

        private NavigationBuilder() {
        }

        private NavigationBuilder(@NonNull BaseActivity fromActivity, Class toActivity) {
            this.fromActivity = fromActivity;
            this.toActivity = toActivity;
            this.isBundleProvided = false;
            this.bundle = null;
            this.startActivityForResult = false;
            this.requestCode = -1;
        }

        public NavigationBuilder setBundle(@NonNull Bundle bundle) {
            this.isBundleProvided = true;
            this.bundle = bundle;
            return this;
        }

        public NavigationBuilder forResult(int requestCode) {
            this.startActivityForResult = true;
            this.requestCode = requestCode;
            return this;
        }

        public void navigate() {
            Intent intent = new Intent(fromActivity, toActivity);
            // Extras are attached only after setBundle, so a builder without it sends none.
            if (isBundleProvided) {
                intent.putExtras(bundle);
            }
            // With this flag an existing instance of the target activity in the task is brought to
            // the front instead of a new one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (startActivityForResult) {
                // An empty Bundle is passed as the launch options.
                ActivityCompat.startActivityForResult(fromActivity, intent, requestCode, new Bundle());
            } else {
                ActivityCompat.startActivity(fromActivity, intent, new Bundle());
            }
        }
    }

}

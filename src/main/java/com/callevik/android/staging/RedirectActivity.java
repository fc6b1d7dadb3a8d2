/*
 * Kept only as a deprecated pass-through screen. On creation, if the launching intent has extras
 * and preferences are available, it stores the company id extra in preferences and then hands the
 * same intent on to open the associated user and group list screen. Its lifecycle overrides only
 * call super.
 */
package com.callevik.android.staging;

import android.app.Activity;
import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.types.AppIntents;

@Deprecated
public class RedirectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect);
        if (getIntent() != null && getIntent().getExtras() != null
        && ApplicationFile.getInstance().getPreferences() != null){
            // The extra's key comes from a string resource; if the key is missing, getString gives
            // null and that null is stored.
            String companyId = getIntent().getExtras().getString(getString(R.string.company_id));
            ApplicationFile.getInstance().getPreferences().setCompanyId(companyId);
            AppIntents intents = new AppIntents();
            intents.openAssociatedUserAndGroupListScreen(this, getIntent());
        }
    }

    /**
     * These overrides add nothing beyond the superclass behaviour.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

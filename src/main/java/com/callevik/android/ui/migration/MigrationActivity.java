/*
 * Shows a non-cancelable dialog with a progress bar, reads the stored old DB version and the
 * current schema version, and hands both to the presenter. The presenter runs the migration off
 * the main thread and later calls back to hide the progress bar and finish the screen.
 */
package com.callevik.android.ui.migration;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.utils.code.It;

import javax.inject.Inject;

/**
 * <p>This activity migrates the local DB from the stored old version up to the latest one</p>
 */
public class MigrationActivity extends CallevikActivity implements IMigrationView {

    /**
     * Package-private so field injection can assign it directly from the same package.
     */
    @Inject MigrationPresenter<IMigrationView> migrationPresenter;

    /* Progress bar inside the dialog showing the migration progress */
    private ProgressBar progressBar;

    /* Dialog holding the progress bar, dismissed when the activity is destroyed */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migration);
        ButterKnife.bind(this);

        dialog = new Dialog(getActivityContext());
        dialog.setContentView(R.layout.custom_migration_dailog);
        progressBar = dialog.findViewById(R.id.progress_bar);
        // Non-cancelable so the user cannot dismiss the progress while the migration runs.
        dialog.setCancelable(false);
        dialog.show();

        // Do Migration Now
        int dbVersionOld = preferences.getDbOldVersion();
        // The presenter's loop includes both ends, so the step tied to the current version also
        // runs.
        int dbVersionLatest = SPOrmliteHelper.DATABASE_VERSION;
        // Runs asynchronously; onCreate returns immediately and the presenter closes the screen
        // when the migration is done.
        migrationPresenter.doMigration(dbVersionOld, dbVersionLatest);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here because hideProgressView only hides the bar, so the dialog keeps showing
        // until the activity is destroyed.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void hideProgressView() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressView() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishActivity() {
        // Clears the migrated preference before finishing, and skips that when preferences was
        // never injected.
        if (It.isNotNull(preferences)) preferences.setMigrated(false);
        finish();
    }
}

package com.callevik.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseActivity;

import javax.inject.Inject;

/**
 * Base of the app's screens: the injected preferences, object mapper and analytics manager, a
 * shared progress dialog, and the callbacks that SpinnerFragment, DatePickerFragment and
 * PermissionUtil send to the foreground activity.
 */
public abstract class CallevikActivity extends BaseActivity {

    @Inject
    public ObjectMapper objectMapper;

    @Inject
    public Preferences preferences;

    @Inject
    public AnalyticsManager mAnalyticsManager;

    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // DaggerActivity injects the fields above during super.onCreate.
        super.onCreate(savedInstanceState);
        ApplicationFile.getInstance().setForeGroundContext(this);
        progressDialog = new ProgressDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dialogs and spinners look the current screen up through the application.
        ApplicationFile.getInstance().setForeGroundContext(this);
    }

    @Override
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    public void showSnackBar(View view, String message, boolean longDuration) {
        Snackbar snackbar = Snackbar.make(view, message,
                longDuration ? BaseTransientBottomBar.LENGTH_LONG : BaseTransientBottomBar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }

    /**
     * Called by SpinnerFragment with the tapped item when no click callback was given to it; the
     * fragment is already dismissed. Screens that open a SpinnerFragment override this.
     */
    public void onSpinnerItemClick(AdapterView<?> parent, View view, int position, long id,
                                   SpinnerFragment spinnerFragment) {
    }

    /**
     * Search typed into a SpinnerFragment whose adapter filters through its host activity.
     */
    public void filterList(String query, ArrayAdapter adapter) {
        adapter.getFilter().filter(query);
    }

    /**
     * The SpinnerFragment search was cleared: show the whole list again.
     */
    public void refreshList(ArrayAdapter adapter) {
        adapter.getFilter().filter(null);
    }

    /**
     * Date chosen in a DatePickerFragment shown by this activity.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
    }

    /**
     * Runtime permission asked through PermissionUtil.allowPermission was granted.
     */
    public void onPermissionGranted() {
    }
}

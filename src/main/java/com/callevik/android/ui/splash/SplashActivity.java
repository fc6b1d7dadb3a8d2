/*
 * Shows the splash layout full screen with the action bar hidden, then starts
 * ActivityAssociatedUserAndGroupList and finishes itself in the same onCreate. Because it never
 * waits for anything, the splash is visible only for as long as the next activity takes to appear.
 */
package com.callevik.android.ui.splash;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.R;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.ui.base.BaseActivity;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.intent.NavigateUtil;

public class SplashActivity extends BaseActivity {

  /**
   * Doubles as the screen name returned by getScreenName().
   */
  private static final String TAG = "SplashActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window flags are set before setContentView so the layout is laid out in the full-screen
    // window from the first pass.
    setFullScreenActivity();
    setContentView(R.layout.activity_splash);
    if (It.isNotNull(getSupportActionBar())) {
      getSupportActionBar().hide();
    }

    // Navigation runs straight from onCreate, with no delay or condition.
    NavigateUtil.getNavigationBuilder(SplashActivity.this, ActivityAssociatedUserAndGroupList.class)
        .navigate();
    // Finishing here keeps the splash out of the back stack, so pressing back from the next screen
    // does not return to it.
    finish();
  }

  /**
   * On KitKat and later the window is allowed past the screen bounds under the system bars; on
   * older versions it falls back to hiding the status bar. A null window leaves everything
   * unchanged.
   */
  private void setFullScreenActivity() {
    if (getWindow() != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      } else {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }
  }

  /**
   * Injects nothing; this activity has no injected fields.
   */
  @Override
  protected void inject(ActivityComponent activityComponent) {

  }

  @Override
  public String getScreenName() {
    return TAG;
  }
}

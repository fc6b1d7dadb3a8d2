/*
 * Shows the about screen: onCreate sets up the toolbar with an up button, then picks the title and
 * whether the application text view is visible from the build flavour. Three click handlers each
 * pass a fixed URL and a title to AppIntents.openAboutUsWebViewActivity.
 */
package com.callevik.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.types.AppIntents;
import com.callevik.android.utils.Device.BuildConfigHelper;

public class AboutUsActivity extends CallevikActivity
{
    private final static String TAG = "AboutUsActivity";
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView applicationTextView;
        applicationTextView = (TextView) findViewById(R.id.application_text_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_about_us_toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar is used on
        // the lines below.
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The flavours are checked in order. Only the policeman app flavour makes the application
        // text view visible, and any flavour not matched gets the default title.
        if (BuildConfigHelper.isUpptclFlavour())
        {
            getSupportActionBar().setTitle(R.string.about_us);
            applicationTextView.setVisibility(View.GONE);
        }
        else if (BuildConfigHelper.isPolicemanAppFlavour())
        {
            getSupportActionBar().setTitle(R.string.about);
            applicationTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            getSupportActionBar().setTitle(R.string.about_callevik);
            applicationTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void inject (ActivityComponent component)
    {
        component.inject(this);
    }

    /**
     * Takes a View so it fits the shape of an onClick handler declared in a layout; the view
     * itself is not used.
     */
    public void openTermsOfUseActivity (View view)
    {
        AppIntents appIntents = new AppIntents();
        appIntents.openAboutUsWebViewActivity(this,"https://portal.example/terms",getString(R.string.terms_of_use));
    }

    public void openPrivacyPolicyActivity(View view)
    {
        AppIntents appIntents = new AppIntents();
        appIntents.openAboutUsWebViewActivity(this,"https://portal.example/privacy",getString(R.string.privacy_policy));
    }

    public void openApplicationActivity(View view)
    {
        AppIntents appIntents = new AppIntents();
        // Unlike the two handlers above, the title here is a fixed string rather than a resource,
        // so it is not translated.
        appIntents.openAboutUsWebViewActivity(this,"https://www.site.example/aboutpolicemanapp","Application");
    }

    @Override
    public String getScreenName ()
    {
        // Reports the TAG constant as this screen's name.
        return TAG;
    }
}

/*
 * Entry screen for users who are not logged in. When a non-empty login token is already stored,
 * onCreate opens the associated user and group list and closes at once. Otherwise it inflates the
 * landing layout, loads two drawables into image views and wires four buttons. The login button
 * opens ForgetPasswordActivity, and the video, images and brochure buttons each open
 * HTMLViewActivity with an "HTML_URL" and a "title" extra. onResume repeats the token check, so
 * the screen closes when it returns to the front after a token has been saved.
 */
package com.callevik.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.forgetpassword.ForgetPasswordActivity;

public class BYVActivity extends CallevikActivity {

    Button loginButton;
    ImageView bijuYuvaImageView;
    ImageView backGroundImageView;
    Button videoButton;
    Button imagesButton;
    Button brochureButton;

    /**
     * Launches the screen with no extras; what it shows is decided only by the stored login token
     * and fixed resources.
     */
    public static void openBYVActivity(Context context) {

        Intent bijuYuvaActivityIntent = new Intent(context, BYVActivity.class);
        context.startActivity(bijuYuvaActivityIntent);
    }


    /**
     * Left empty, so nothing is injected through the activity component for this screen.
     */
    @Override
    protected void inject(ActivityComponent injector) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The token must be both non-null and non-empty to count as logged in. Returning before
        // setContentView means no views are inflated, and finish drops this screen from the back
        // stack so that back does not lead here.
        if(ApplicationFile.getInstance().getPreferences().getLoggedInUserToken() != null && !ApplicationFile.getInstance().getPreferences().getLoggedInUserToken().isEmpty()) {
            (new AppIntents()).openAssociatedUserAndGroupListScreen(this);
            finish();
            return;
        }

        setContentView(R.layout.activity_biju_yuva_home);

        loginButton = (Button) findViewById(R.id.loginButtonBijuActivity);
        backGroundImageView = (ImageView) findViewById(R.id.backGroundImageView);
        bijuYuvaImageView = (ImageView) findViewById(R.id.bijuYuvaImageView);

        // Both loads share one try block. If the logo fails, the background is never attempted,
        // and any failure is only printed, so the screen still appears.
        try {
            ImageHelper.loadImageToDrawable(bijuYuvaImageView, R.drawable.biju_logo_transparent);
            ImageHelper.loadImageToDrawable(backGroundImageView, R.drawable.biju_yuva_landing_page);
        }catch (Exception e){
            e.printStackTrace();
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(BYVActivity.this, ForgetPasswordActivity.class);
                startActivity(in);
            }
        });

        // The three content buttons differ only in the "title" extra they pass to
        // HTMLViewActivity.
        videoButton = (Button) findViewById(R.id.videoButtonBijuActivity);
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(BYVActivity.this, HTMLViewActivity.class);
                in.putExtra("HTML_URL","http://www.sambadepaper.com/epapermain.aspx");
                in.putExtra("title","Videos");
                startActivity(in);
            }
        });

        imagesButton = (Button) findViewById(R.id.imagesButtonBijuActivity);
        imagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(BYVActivity.this, HTMLViewActivity.class);
                in.putExtra("HTML_URL","http://www.sambadepaper.com/epapermain.aspx");
                in.putExtra("title","Images");
                startActivity(in);
            }
        });

        brochureButton = (Button) findViewById(R.id.brochureButtonBijuActivity);
        brochureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(BYVActivity.this, HTMLViewActivity.class);
                in.putExtra("HTML_URL","http://www.sambadepaper.com/epapermain.aspx");
                in.putExtra("title","Brochure");
                startActivity(in);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike onCreate, this only finishes and does not open the user and group list again.
        if(ApplicationFile.getInstance().getPreferences().getLoggedInUserToken() != null && !ApplicationFile.getInstance().getPreferences().getLoggedInUserToken().isEmpty()) {
            finish();
            return;
        }
    }
}

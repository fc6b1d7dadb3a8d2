/*
 * Shows one web page inside the app. onCreate reads the url and toolbarHeader extras from the
 * starting intent, puts the header in the toolbar, loads the url in a WebView with JavaScript and
 * DOM storage on, and shows the inherited progress dialog. The inner client keeps that dialog in
 * step with loading: it shows the dialog again when a link starts a new load and dismisses it once
 * a page finishes.
 */
package com.callevik.android;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.callevik.android.di.component.activity.ActivityComponent;

public class AboutUsWebViewActivity extends CallevikActivity
{
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        Bundle bundleExtras;
        String url;
        String toolbarHeader;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Both extras are read from this bundle, so a caller must put strings under the keys url
        // and toolbarHeader.
        bundleExtras = getIntent().getExtras();
        //noinspection ConstantConditions
        url = bundleExtras.getString("url");
        //noinspection ConstantConditions
        toolbarHeader = bundleExtras.getString("toolbarHeader");
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_about_us_web_view_toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(toolbarHeader);
        WebView webView = (WebView) findViewById(R.id.activity_about_us_web_view);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // progressDialog comes from CallevikActivity. It stays up until onPageFinished dismisses
        // it.
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        webView.setWebViewClient(new AboutUsWebViewClient());
    }

    @Override
    protected void inject (ActivityComponent component)
    {
        component.inject(this);
    }

    private class AboutUsWebViewClient extends WebViewClient
    {
        /**
         * Returning false lets the WebView load the new URL itself; onPageFinished then dismisses
         * the dialog.
         */
        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url)
        {
            // The isShowing check avoids calling show on a dialog that is already up.
            if (!progressDialog.isShowing())
            {
                progressDialog.show();
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Guarded the same way, so a finish event arriving after the dialog was already
            // dismissed does nothing.
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }
}

/*
 * Shows HTML passed in the launching intent in a WebView, either as an inline HTML string or as a
 * URL, with the intent's title in the toolbar. With inline HTML it also parses a JSON form-answer
 * summary from the extras. The toolbar share button runs viewAsPdf, which asks for storage
 * permissions through Dexter and prints the WebView's content to a PDF named after the summary's
 * answer id. With a URL the share button is hidden, so the PDF path is reached only for inline
 * content.
 */
package com.callevik.android;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesView;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class HTMLViewActivity extends CallevikActivity{

    WebView webView;

    String htmlContent;

    String htmlUrl;

    ImageButton shareButton;

    ModelFormAnswerSummary modelFormAnswerSummary;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_htmlview);

        Toolbar toolbar = findViewById(R.id.toolbar);

        shareButton = toolbar.findViewById(R.id.shareButton);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAsPdf();
            }
        });

        setSupportActionBar(toolbar);

        // Together with onOptionsItemSelected, this makes the up arrow route to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Inline content takes precedence below: HTML_URL is consulted only when HTML_CONTENT is
        // absent.
        Bundle bundle = getIntent().getExtras();
        htmlContent = bundle.getString("HTML_CONTENT");

        htmlUrl = bundle.getString("HTML_URL");

        String modelFormJson  = bundle.getString("modelFormAnswerSummary");

        String chatName  = bundle.getString("title");

        getSupportActionBar().setTitle(chatName);

        this.webView = findViewById(R.id.htmlViewActivityWebView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // let the WebView load every link itself
                return false;
            }
        });


        if(htmlContent != null){

            webView.loadData(htmlContent, "text/html", "UTF-8");
            try {
                // Parsed with the shared Jackson ObjectMapper; an IOException is only printed,
                // leaving modelFormAnswerSummary unset.
                modelFormAnswerSummary = ApplicationFile.getInstance().getObjectMapper().readValue(modelFormJson, ModelFormAnswerSummary.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            webView.loadData(htmlContent, "text/html", "UTF-8");

        }else if(htmlUrl != null) {

            webView.loadUrl(htmlUrl);
            // The share button is hidden for URL pages because the PDF file name needs the summary
            // that only the inline path parses.
            shareButton.setVisibility(View.GONE);
        }

        // Built-in zoom, overview mode and a wide viewport let the page open zoomed out to fit its
        // width, with pinch zoom available.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menutItem) {

        // Only home does anything, yet every item returns true, so any menu event is reported as
        // handled.
        if (menutItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


    /**
     * Requests write and read external storage together, and prints only when both are granted.
     * The job name is the app name plus " Document", and the file name is the answer id plus .pdf,
     * so answer id 42 gives 42.pdf in the UtilitiesFile directory.
     */
    private void viewAsPdf(){


            Dexter.checkPermissions(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(final MultiplePermissionsReport report) {

                    if (report.areAllPermissionsGranted()) {

                        String pdfJobName = getString(R.string.app_name) + " Document";

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                            // PDF page attributes: A4, 600 dpi, no margins
                            PrintAttributes attributes = new PrintAttributes.Builder()
                                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();


                            File path = UtilitiesFile.getFileDirectory();

                            // Creating PdfPrint instance with these attributes; it prints the WebView's document adapter to a file in that directory.
                            PdfPrint pdfPrint = new PdfPrint(attributes);

                            // createPrintDocumentAdapter with a job name needs API 21; on KitKat
                            // the attributes are built but nothing is printed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

                                PrintDocumentAdapter inputS = webView.createPrintDocumentAdapter(pdfJobName);
                               pdfPrint.print(inputS, path,  modelFormAnswerSummary.getAnswerId().toString() + ".pdf");
                            }

                        }
                    }

                    // Checked separately from the grant branch; a permanently denied permission
                    // can be re-enabled only from system settings, so the toast is the only
                    // feedback.
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        UtilitiesView.showToastWithId(R.string.gallery_permission);

                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // Goes straight on to the system prompt without showing any rationale.
                    token.continuePermissionRequest();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);


    }

}

/*
 * Hosts a payment page in a WebView and watches each URL it navigates to, gathering transaction
 * details into a PaymentEntry. onCreate first reads the form, merchant id and entry from the
 * launch intent, then loads the page. PaymentWebViewClient fills the entry from query parameters.
 * When it sees the exit or cancel URL, it sets a status and calls updatePaymentDetail. The back
 * key also sets a cancelled status and calls it. updatePaymentDetail sends the entry to the
 * payment service, and its success callback turns the status into a result code and finishes the
 * activity. The result URL must be seen before the exit URL for the payment to be recorded as
 * SUCCESS.
 */
package com.callevik.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServicePaymentApi;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.PaymentEntry;
import com.callevik.android.tools.UtilitiesString;

import java.io.IOException;

public class PaymentActivity extends CallevikActivity {

    /**
     * Result codes handed to the caller through setResult; updatePaymentDetail picks one from the
     * entry's status string.
     */
    private static final int PAYMENT_RESULT_SUCCESS = 11;
    private static final int PAYMENT_RESULT_FAILURE = 12;
    private static final int PAYMENT_RESULT_CANCELLED = 13;
    /**
     * URL fragments that shouldOverrideUrlLoading tests with contains(); they are assigned in the
     * instance initializer below.
     */
    private final String PAYMENT_EXIT_URL ;
    private final String PAYMENT_RESULT_URL;
    private final String PAYMENT_ID_URL;
    private final String PAYMENT_MERCHANT_URL;
    private final String PAYMENT_CANCELLED_URL;
    /**
     * Used both to read the form answer key from the launch extras and to put it back on the
     * result intent after a successful payment.
     */
    private final String FORM_ANSWER_KEY ="FORM_ANSWER_KEY";

    /**
     * Becomes true only when the result URL is seen and is never reset; the exit URL reads it to
     * choose between SUCCESS and FAILED.
     */
    private boolean isSuccessfulPayment;
    String pgMerchantId;
    String pgName;
    /**
     * Replaced by the entry parsed in initializeBundleObjects. This empty instance remains only if
     * parsing throws before that assignment.
     */
    PaymentEntry paymentEntry = new PaymentEntry();
    private ModelForm modelForm;
    private String key;

    {
        PAYMENT_EXIT_URL ="response?mihpayid";
        PAYMENT_RESULT_URL = "_axis_response.php?";
        PAYMENT_ID_URL = "https://migs.mastercard.com.au/ssl?paymentId";
        PAYMENT_MERCHANT_URL = "";
        PAYMENT_CANCELLED_URL = "&cancelled=1";
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Must run before loadUrl, because pgMerchantId forms part of the loaded URL.
        initializeBundleObjects();
        Toolbar toolbar = findViewById(R.id.activity_payment_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.online_payment);
        WebView myWebView = findViewById(R.id.activity_payment_webview);
        myWebView.loadUrl(PAYMENT_MERCHANT_URL + pgMerchantId);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The dialog shown here is dismissed by onPageFinished in the WebView client.
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        myWebView.setWebViewClient(new PaymentWebViewClient());
    }

    @Override protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * Stamps the currency on the entry and posts it to the payment API. The activity finishes only
     * from the success callback below, so the screen stays open until the service replies.
     */
    private void updatePaymentDetail() {
        paymentEntry.setCurrency(UtilitiesString.getCurrency());
        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServicePaymentApi.class).updatePaymentDetail(paymentEntry), null, new CallBackSuccess() {
            @Override public void execute(SPResult mPayload) {
                // Every caller sets the status just before calling, so the switch sees SUCCESS,
                // FAILED or CANCELLED. Any other value falls to default and is reported as a
                // failure.
                switch (paymentEntry.getStatus()) {
                    case "SUCCESS":
                        // Only the success path returns the paid amount and the form answer key.
                        // The other outcomes return a bare result code.
                        setActivityResult(PAYMENT_RESULT_SUCCESS, paymentEntry.getAmount());
                        break;
                    case "FAILED":
                        setActivityResult(PAYMENT_RESULT_FAILURE);
                        break;
                    case "CANCELLED":
                        setActivityResult(PAYMENT_RESULT_CANCELLED);
                        break;
                    default:
                        setActivityResult(PAYMENT_RESULT_FAILURE);
                }

            }
        });
    }

    /**
     * Parses the form and the entry from JSON extras, then copies the form's group id onto the
     * entry. An IOException from either parse is printed and skips every later assignment in the
     * block, so those fields keep their earlier values.
     */
    private void initializeBundleObjects() {
        try {
            Bundle b = getIntent().getExtras();
            ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
            modelForm = objectMapper.readValue(b.getString("modelForm"), ModelForm.class);
            pgMerchantId = b.getString("bundlePaymentPortalMerchantId");
            pgName = b.getString("bundlePaymentPortalName");
            paymentEntry = objectMapper.readValue(b.getString("paymentEntry"), PaymentEntry.class);
            paymentEntry.setGroupId(modelForm.getGroupId());
            key = b.getString(FORM_ANSWER_KEY);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Matches each navigated URL against the fragments above and updates the shared paymentEntry
     * and isSuccessfulPayment.
     */
    private class PaymentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The dialog is shown again on every navigation because onPageFinished dismisses it
            // when each page completes.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            Uri uri = Uri.parse(url);
            // The checks run in this order and only the first match applies. For example, a URL
            // containing both the exit fragment and the cancelled fragment is treated as an exit.
            if (url.contains(PAYMENT_EXIT_URL)) {
                // The gateway's transaction id is taken from the mihpayid query parameter.
                paymentEntry.setPg_txn_id(uri.getQueryParameter("mihpayid"));

                if (isSuccessfulPayment) {
                    paymentEntry.setStatus("SUCCESS");
                } else {
                    paymentEntry.setStatus("FAILED");
                }
                updatePaymentDetail();

            } else if (url.contains(PAYMENT_ID_URL)) {
                paymentEntry.setPgPaymentId(uri.getQueryParameter("paymentId"));

            } else if (url.contains(PAYMENT_RESULT_URL)) {
                paymentEntry.setOrderInfo(uri.getQueryParameter("vpc_OrderInfo"));
                // The amount arrives in hundredths, so "12550" becomes 125.5. Double.parseDouble
                // throws if the parameter is missing or not numeric.
                paymentEntry.setAmount(Double.parseDouble(uri.getQueryParameter("vpc_Amount")) / 100);
                paymentEntry.setMessage(uri.getQueryParameter("vpc_Message"));
                // Records that a result page was reached, so the later exit URL marks the entry
                // SUCCESS.
                isSuccessfulPayment = true;
            } else if (url.contains(PAYMENT_CANCELLED_URL)) {
                paymentEntry.setStatus("CANCELLED");
                updatePaymentDetail();
            }
            // Every URL is loaded here and true is returned, so navigation continues even after
            // updatePaymentDetail has been started.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Adds the amount and the form answer key to the activity's own launch intent and returns that
     * intent as the result.
     */
    private void setActivityResult(int resultCode, Double amount) {
        Intent intent = getIntent();
        intent.putExtra("AMOUNT_PAID", amount);
        intent.putExtra(FORM_ANSWER_KEY, key);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Returns only the code, with no data intent.
     */
    private void setActivityResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not leave at once. It marks the entry cancelled and leaves finishing to
        // updatePaymentDetail's success callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           paymentEntry.setStatus("CANCELLED");
           updatePaymentDetail();
            return true;
        }
        // Every other key falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Shows the payment terms layout. The activity has no logic of its own beyond registering itself
 * with the activity component for injection.
 */
package com.callevik.android;

import android.os.Bundle;

import com.callevik.android.di.component.activity.ActivityComponent;

public class PaymentTermsAndConditionActivity extends CallevikActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_terms_and_condition);
    }

    /**
     * Lets the component fill the fields that CallevikActivity declares for injection.
     */
    @Override protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }
}

/*
 * Click listener that calls AppIntents.openEnterCompanyScreen with the Context given at
 * construction, not the clicked view's.
 */
package com.callevik.android.ui.login;

import android.content.Context;
import android.view.View;

import com.callevik.android.types.AppIntents;

class OnClickListenerEnterCompany implements View.OnClickListener {
    Context context;
    public OnClickListenerEnterCompany(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        new AppIntents();
        AppIntents.openEnterCompanyScreen(context);
    }
}

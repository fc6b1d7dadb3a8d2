package com.callevik.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.callevik.android.CountryCodeUtils.CustomPhoneNumberFormattingTextWatcher;
import com.callevik.android.CountryCodeUtils.OnPhoneChangedListener;
import com.callevik.android.CountryCodeUtils.PhoneUtils;

/**
 * Phone-number entry in international form: the field keeps a leading '+', is formatted as the
 * user types, starts with the dialing code of the device's country, and validate() accepts only a
 * number libphonenumber can place in a region. Subclasses decide what send() does.
 */
public abstract class BaseFlagFragment extends Fragment {

    protected EditText mPhoneEdit;

    /**
     * The field's text after the latest edit, separators included.
     */
    protected String mLastEnteredPhone;

    private final PhoneNumberUtil mPhoneNumberUtil = PhoneNumberUtil.getInstance();

    protected void initUI(View rootView) {
        mPhoneEdit = rootView.findViewById(R.id.phone);
        mPhoneEdit.addTextChangedListener(new CustomPhoneNumberFormattingTextWatcher(new OnPhoneChangedListener() {
            @Override
            public void onPhoneChanged(String phoneNumber) {
                mLastEnteredPhone = phoneNumber;
            }
        }));
        rootView.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Prefills the field with the dialing code of the SIM, network or locale country, unless the
     * user has already typed something.
     */
    protected void initCodes(Context context) {
        if (context == null || mPhoneEdit == null || mPhoneEdit.length() > 1) {
            return;
        }
        String region = PhoneUtils.getCountryRegionFromPhone(context);
        int countryCode = region != null ? mPhoneNumberUtil.getCountryCodeForRegion(region) : 0;
        if (countryCode != 0) {
            mPhoneEdit.setText("+" + countryCode);
            mPhoneEdit.setSelection(mPhoneEdit.length());
        }
    }

    /**
     * @return the entered number as "+" country code and national number, e.g. "+919876543210",
     * or null when it cannot be parsed or belongs to no region
     */
    protected String validate() {
        if (mLastEnteredPhone == null) {
            return null;
        }
        try {
            Phonenumber.PhoneNumber phoneNumber = mPhoneNumberUtil.parse(mLastEnteredPhone, null);
            if (mPhoneNumberUtil.getRegionCodeForNumber(phoneNumber) == null) {
                return null;
            }
            return mPhoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return null;
        }
    }

    protected void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected abstract void send();
}

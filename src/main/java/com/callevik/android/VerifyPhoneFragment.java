/*
 * A phone-entry screen built on BaseFlagFragment's country-flag input. The view is inflated and
 * wired in onCreateView, and the country codes are loaded once the activity exists. send validates
 * the entered number and either marks the field with an error or confirms with a toast.
 */
package com.callevik.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class VerifyPhoneFragment extends BaseFlagFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flags, container, false);
        initUI(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initCodes(getActivity());
    }

    @Override
    protected void send() {
        hideKeyboard(mPhoneEdit);
        mPhoneEdit.setError(null);
        // A null result from validate means the number was rejected.
        String phone = validate();
        if (phone == null) {
            mPhoneEdit.requestFocus();
            mPhoneEdit.setError(getString(R.string.label_error_incorrect_phone));
        } else {
            Toast.makeText(getActivity(), getString(R.string.send_to) + phone, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes separators and letters from the last entered phone and URL-encodes the result.
     * @return trimmed and encoded phone number
     */
    String trimmedEncodedPhoneNumber() {
        try {
            // The pattern removes dashes, dots, carets, colons, spaces, commas and letters, and
            // the result is then encoded. For example, "+1 (555) 123-4567" becomes
            // "+1(555)1234567" and is encoded as "%2B1%28555%291234567". UTF-8 is always
            // supported, so the fallback that returns an empty string is not reached in practice.
            return URLEncoder.encode(mLastEnteredPhone.replaceAll("[-.^: ,A-Za-z]", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}

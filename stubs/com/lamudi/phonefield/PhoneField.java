// Stand-in for android-phone-field (lamudi), which no registry serves.
package com.lamudi.phonefield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for android-phone-field's PhoneField: a country spinner (region and calling code) next
 * to a phone-number text field. Numbers are parsed and formatted with libphonenumber for the
 * chosen country.
 */
public abstract class PhoneField extends LinearLayout {
    private final PhoneNumberUtil mPhoneUtil = PhoneNumberUtil.getInstance();
    private final List<String> mRegions = new ArrayList<>(mPhoneUtil.getSupportedRegions());
    private final Spinner mSpinner;
    private String mCountry;

    public PhoneField(Context context) {
        this(context, null);
    }

    public PhoneField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Collections.sort(mRegions);
        List<String> labels = new ArrayList<>();
        for (String region : mRegions) {
            labels.add(region + " +" + mPhoneUtil.getCountryCodeForRegion(region));
        }
        mSpinner = new Spinner(context);
        // The app looks this spinner up by the id flag_spinner.
        int spinnerId = getResources().getIdentifier("flag_spinner", "id", context.getPackageName());
        if (spinnerId != 0) {
            mSpinner.setId(spinnerId);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCountry = mRegions.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        addView(mSpinner, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(createTextView(context), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setDefaultCountry(Locale.getDefault().getCountry());
    }

    /** The view that holds the text field; it is placed right of the country spinner. */
    protected abstract View createTextView(Context context);

    public abstract EditText getEditText();

    /** Selects the country by ISO code ("IN", "in"); unknown codes are ignored. */
    public void setDefaultCountry(String countryIso) {
        int index = countryIso != null ? mRegions.indexOf(countryIso.toUpperCase(Locale.ROOT)) : -1;
        if (index >= 0) {
            mCountry = mRegions.get(index);
            mSpinner.setSelection(index);
        }
    }

    public void setHint(int resId) {
        getEditText().setHint(resId);
    }

    /** The text as typed. */
    public String getRawInput() {
        return getEditText().getText().toString();
    }

    private Phonenumber.PhoneNumber parse(String number) throws NumberParseException {
        return mPhoneUtil.parse(number, mCountry != null ? mCountry : "ZZ");
    }

    /**
     * The typed number in international E.164 form (e.g. "+919876543210"); the raw input when it
     * cannot be parsed, and "" when nothing is typed.
     */
    public String getPhoneNumber() {
        String raw = getRawInput().trim();
        if (raw.isEmpty()) {
            return "";
        }
        try {
            return mPhoneUtil.format(parse(raw), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return raw;
        }
    }

    /** Whether the typed number is a valid number for the chosen country (or the one it names). */
    public boolean isValid() {
        try {
            return mPhoneUtil.isValidNumber(parse(getRawInput().trim()));
        } catch (NumberParseException e) {
            return false;
        }
    }

    /** Shows the number in national form and selects its country; unparsable text is shown as given. */
    public void setPhoneNumber(String number) {
        try {
            Phonenumber.PhoneNumber parsed = parse(number);
            setDefaultCountry(mPhoneUtil.getRegionCodeForNumber(parsed));
            getEditText().setText(mPhoneUtil.getNationalSignificantNumber(parsed));
        } catch (NumberParseException e) {
            getEditText().setText(number);
        }
    }
}

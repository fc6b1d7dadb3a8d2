package com.callevik.android.CountryCodeUtils;

/**
 * A country in the dialing-code picker: its name, dialing code and flag drawable.
 */
public class Country {

    private final String name;
    private final int countryCode;
    private final int resId;

    public Country(String name, int countryCode, int resId) {
        this.name = name;
        this.countryCode = countryCode;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    /**
     * The dialing code as shown, e.g. "+91".
     */
    public String getCountryCodeStr() {
        return "+" + countryCode;
    }

    public int getResId() {
        return resId;
    }
}

package com.callevik.android.CountryCodeUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.callevik.android.ApplicationFile;

public class PhoneUtils {

    /**
     * Without READ_PHONE_STATE, tm stays null and the locale's country is used.
     */
    public static String getCountryRegionFromPhone(Context context) {
        String countryRegion = null;
        // Retrieve the country of the device as an ISO 3166-1 alpha-2 country code.
        TelephonyManager tm = null;
        if(context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED){
          tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        if(tm != null){
          countryRegion = tm.getSimCountryIso();
        }
        // the network country takes precedence over the SIM country
        String networkRegion = tm != null ? tm.getNetworkCountryIso() : null;
        if(networkRegion != null && !networkRegion.isEmpty()) {
            // Overwrites the SIM value whenever a network country is reported.
            countryRegion = networkRegion;
        }
        // fall back to the locale's country
        if(countryRegion == null || countryRegion.isEmpty()){
          countryRegion = context.getResources().getConfiguration().locale.getCountry();
        }
        // in any case, return an upper-case string.
        if(countryRegion != null){
          // Upper-cased here; getPhoneNumberWithoutCountryCode does not do this.
          countryRegion = countryRegion.toUpperCase();
        }
        return countryRegion;
    }

    /**
     * Returns the region of a number in international form. It returns null for null input, a
     * parse failure or an unknown region.
     */
    private static String parseNumber(String number){
        if (number == null)
            return null;

        final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        PhoneNumber pn = null;
        String region = null;
        boolean success = true;

        try{
            // parse without a default region and look up the region of the number
            pn = util.parse(number, null);
            region = util.getRegionCodeForNumber(pn);
            if(region == null){
                success = false;
            }
        } catch (NumberParseException e){
            return null;
        }

        if(!success){
            return null;
        }

        return region;
    }

    /**
     * Provide the mobile number without the country code of the device's country.
     * @param number
     * @return mobilenumber without country code..
     */
  public static String getPhoneNumberWithoutCountryCode(Context context,String number) {
      String countryRegion=null;
      // Retrieve the country of the device as an ISO 3166-1 alpha-2 country code.
      TelephonyManager tm = null;
      if(context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED){
          tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      }

      if(tm != null){
          countryRegion = tm.getSimCountryIso();
      }
      // the network country takes precedence over the SIM country
      String networkRegion = tm != null ? tm.getNetworkCountryIso() : null;
      if(networkRegion != null && !networkRegion.isEmpty()) {
          countryRegion = networkRegion;
      }

      // fall back to the locale's country
      if(countryRegion == null || countryRegion.isEmpty()){
          countryRegion = context.getResources().getConfiguration().locale.getCountry();
      }

      PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
      // An unknown region gives code 0, so only numbers starting with '0' lose a digit.
      String countryNumber = String.valueOf(phoneUtil.getCountryCodeForRegion(countryRegion.toUpperCase()));
      // Every '+' is removed, not just a leading one.
      number = number.replace("+", "");
      // Matching is on the leading digits only: any number starting with those digits loses them.
      if (number.startsWith(countryNumber)) {
          number = number.substring(countryNumber.length());
      }
      return number;
    }

    public static String getUserMobileNumber() {
       return ApplicationFile.getInstance().getPreferences().getMobileNoPref();
    }
}

package com.callevik.android.utils.Device;

import com.callevik.android.BuildConfig;

/**
 * This class is used to get information regarding the build type
 */
public class BuildConfigHelper {

    /**
     * hiding the constructor
     */
    private BuildConfigHelper() { }

    /**
     * This function checks whether the current application is this flavour's build or not
     */
    public static boolean isLenovoFlavour() {
        // Substring, case-sensitive match, so any flavor name containing this text returns true,
        // including combined flavor names.
        return BuildConfig.FLAVOR.contains("lenovo");
    }

    /**
     * This function checks whether the current application is this flavour's build or not
     */
    public static boolean isUpptclFlavour() {
        return BuildConfig.FLAVOR.contains("upptcl");
    }


    /**
     * This function checks whether the current application is this flavour's build or not
     */
    public static boolean isAdaniFlavour() {
        return BuildConfig.FLAVOR.contains("adani");
    }

    /**
     * This function checks whether the current application is this flavour's build or not
     */
    public static boolean isRenewBuyFlavour() {
        return BuildConfig.FLAVOR.contains("renewBuy");
    }

    /**
     * This function checks whether the current application is this flavour's build or not
     */
    public static boolean isPngFlavour() {
        return BuildConfig.FLAVOR.contains("png");
    }

    /**
     * This function checks whether the current application is this flavour's build or not
     */
    public static boolean isByvFlavour() {
        // Unlike the other checks, this one needs an exact, case-sensitive match, so a combined
        // flavor name that only contains this text returns false.
        return BuildConfig.FLAVOR.equals("bYV");
    }

    /**
     * This function checks whether the current application is this flavour's build or not
     */
    public static boolean isHeritageFlavour() {
        return BuildConfig.FLAVOR.contains("heritage");
    }

    /**
     * This function checks whether the current application is this flavour's build or not
     */
    public static boolean isPolicemanAppFlavour() {
        return BuildConfig.FLAVOR.contains("policemanApp");
    }

    /**
     * This function checks whether the current application is the production build or not
     */
    public static boolean isCallevikProductionFlavour() {
        // Compares the application id, not the flavor, so any id suffix such as the staging one
        // makes this return false.
        return BuildConfig.APPLICATION_ID.equals("com.callevik.android");
    }

    /**
     * This function checks whether the current application is the staging build or not
     */
    public static boolean isCallevikStagingFlavour() {
        // Exact match only. A different suffix or an extra one returns false.
        return BuildConfig.APPLICATION_ID.equals("com.callevik.android.staging");
    }

}

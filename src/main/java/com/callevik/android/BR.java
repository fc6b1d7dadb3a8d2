package com.callevik.android;

/**
 * A class which gives access to Binding Resources
 *
 */
public class BR {
    /**
     * The binding data to be passed to the Views for
     * Data Binding
     */
    public static final int _all = 0;
    /**
     * Data-binding variable ids. _all (0) stands for every variable, and each id must be distinct.
     */
    public static final int groupInfo = 1;
    public static final int employee = 2;
}

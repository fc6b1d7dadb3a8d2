package com.callevik.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "clientProduction";
  public static final int VERSION_CODE = 348;
  public static final String VERSION_NAME = "4.1.8";
  public static final String APPHOSTURL = "https://play.google.com/store/apps/details/";
  public static final String HOST = "https://app.example";
  public static final String MEDIA_HOST = "https://media.example";
  public static final String FLAVOUR_NAME = "client";
}

package com.alipay.android.phone.mobilecommon.cloudfix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alipay.android.phone.mobilecommon.cloudfix";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "2.3.0";
  // Fields from the variant
  public static final String BUNDLE_NAME = "android-phone-mobilecommon-cloudfix";
  public static final String BUNDLE_VERSION = "2.4.6.230814174652";
}

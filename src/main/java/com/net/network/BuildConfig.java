package com.net.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.net.network";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "network";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final String SERVER_URL = "http://203.0.113.10:5011";
}

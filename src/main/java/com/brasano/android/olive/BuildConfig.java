package com.brasano.android.olive;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brasano.android.olive";
  public static final String BUILD_TYPE = "release";
}

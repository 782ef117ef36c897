package com.galrara.domicn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galrara.domicn";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1007012;
  public static final String VERSION_NAME = "1.7.12";
}

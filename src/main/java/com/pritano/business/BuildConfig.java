package com.pritano.business;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.pritano.business";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 388;
  public static final String VERSION_NAME = "3.0.88";
}

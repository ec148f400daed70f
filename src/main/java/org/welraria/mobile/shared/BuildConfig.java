package org.welraria.mobile.shared;

/**
 * Build constants of the shared code, as the build writes them for a release build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.welraria.mobile.memories";
  public static final String LIBRARY_PACKAGE_NAME = "org.welraria.mobile.shared";
  public static final String BUILD_TYPE = "release";
  // Sign-in form pre-fill; empty in a release build, so the fields start blank.
  public static final String USERNAME = "";
  public static final String PASSWORD = "";

  private BuildConfig() {
  }
}

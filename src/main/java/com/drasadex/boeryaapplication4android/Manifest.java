/*
 * Holds the app's JPush message permission name as a single string constant.
 */
package com.drasadex.boeryaapplication4android;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.drasadex.boeryaapplication4android.permission.JPUSH_MESSAGE";
  }
}

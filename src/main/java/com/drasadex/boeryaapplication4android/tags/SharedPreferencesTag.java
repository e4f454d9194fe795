/*
 * Shared preferences keys for the user JSON and download id.
 */
package com.drasadex.boeryaapplication4android.tags;

public interface SharedPreferencesTag {
    String USER_INFO = "USER_INFO";
    String DOWNLOAD_ID = "DOWNLOAD_ID";
}

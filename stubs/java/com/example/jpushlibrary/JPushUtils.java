// Stand-in for the JPush push service wrapper com.example.jpushlibrary.JPushUtils. No push service
// can be reached here: the alias given is kept, and the "registered" moment is the app's own
// JPush.REGISTRATION broadcast to its package.
package com.example.jpushlibrary;

import android.content.Context;
import android.content.Intent;

public class JPushUtils {

    /**
     * The action JPushReceiver listens for.
     */
    private static final String ACTION_REGISTRATION = "JPush.REGISTRATION";

    private static String alias;

    public static void init(boolean debug, Context context) {
        // no push service to register with
    }

    /**
     * Keeps the alias the messages would be addressed to.
     */
    public static void setAlias(Context context, String newAlias) {
        alias = newAlias;
    }

    public static String getAlias() {
        return alias;
    }

    /**
     * Tells the app's own receiver that the device is registered.
     */
    public static void sendRegistrationID(Context context) {
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}

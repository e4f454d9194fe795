/*
 * Handles broadcasts from the push library: on a registration broadcast, if a user is logged in,
 * that user's id is bound as the push alias.
 */
package com.drasadex.boeryaapplication4android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.jpushlibrary.JPushUtils;
import com.ty.baselibrary.utils.TYLog;
import com.drasadex.boeryaapplication4android.single.User;

public class JPushReceiver extends BroadcastReceiver {
    private static String TAG = "[JPushReceiver]";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action){
            case "JPush.REGISTRATION":
                TYLog.e(TAG,"注册信息");
                // Only a logged-in user gets an alias. For a guest the registration is logged and
                // nothing else happens. Any other action matches no case and is ignored.
                if (User.getInstance().isLogin()){
                    String userId = User.getInstance().getUserId();
                    TYLog.e(TAG,"绑定别名-"+userId );
                    JPushUtils.setAlias(context,userId);
                }
                break;
        }
    }
}

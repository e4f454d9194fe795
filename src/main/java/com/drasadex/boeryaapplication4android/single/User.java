/*
 * Holds the signed-in user as a process-wide singleton, backed by a JSON copy in shared
 * preferences. login and refreshUserInfo(UserBean) set the in-memory bean and login flag and
 * rewrite the stored JSON. checkLogined restores that JSON through login, and every getter calls
 * checkUser first, so a new process reloads the stored user lazily. loginOut clears memory, the
 * stored preferences and the activity stack, while refreshUserInfo() fetches fresh data and, on
 * code 200, stores it and posts REFRESH_USER_INFO.
 */
package com.drasadex.boeryaapplication4android.single;

import com.example.jpushlibrary.JPushUtils;
import com.google.gson.Gson;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.ActivityUtils;
import com.ty.baselibrary.utils.SharedPreferencesHelper;
import com.drasadex.boeryaapplication4android.BEYApplication;
import com.drasadex.boeryaapplication4android.bean.UserBean;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.RefreshUserInfoModel;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.tags.SharedPreferencesTag;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class User {
    UserBean userInfo;
    boolean login;

    /**
     * The holder class delays creating the instance until getInstance first runs, and relies on
     * class initialization being thread-safe.
     */
    private static class SingletonHolder {
        private static final User INSTANCE = new User();
    }

    public static User getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Reads only the flag, which stays false in a new process until checkLogined or any getter has
     * reloaded the stored user.
     */
    public boolean isLogin() {
        return login;
    }

    public String getUserId() {
        checkUser();
        return userInfo.getCustomer_id();
    }

    public String getUserName() {
        checkUser();
        return userInfo.getFull_name();
    }

    public String getNextVIP() {
        checkUser();
        return userInfo.getVip_level_next_txt();
    }

    public String getVIPText() {
        checkUser();
        return userInfo.getVip_level_txt();
    }

    public String getRegisterTime() {
        checkUser();
        return userInfo.getRegister_dt();
    }

    public String getScore() {
        checkUser();
        return userInfo.getLeft_points();
    }

    public String getCouponCount() {
        checkUser();
        return String.valueOf(userInfo.getCouponcount());
    }

    public String getVIPPhone() {
        checkUser();
        return userInfo.getVip_tel();
    }

    public BigDecimal getBlance() {
        checkUser();
        // Parses the balance string: a guest gets "0" from checkUser, giving zero. A non-numeric
        // value throws NumberFormatException.
        return new BigDecimal(userInfo.getLeft_money());
    }

    public String getUserIcon() {
        checkUser();
        return userInfo.getSource_url();
    }

    public String getUserPhone() {
        checkUser();
        return userInfo.getTel();
    }

    public boolean isAuth() {
        checkUser();
        // Only the exact string "1" counts as authenticated.
        return userInfo.getIs_auth().equals("1");
    }

    public boolean isBindWechat() {
        checkUser();
        // True when a non-empty WeChat id is stored. The Sina and QQ checks below work the same
        // way on their own ids.
        return !userInfo.getWeixinid().isEmpty() && userInfo.getWeixinid().length() > 0;
    }

    public boolean isBindSina() {
        checkUser();
        return !userInfo.getWeiboid().isEmpty() && userInfo.getWeiboid().length() > 0;
    }

    public boolean isBindQQ() {
        checkUser();
        return !userInfo.getQqid().isEmpty() && userInfo.getQqid().length() > 0;
    }

    void checkUser() {
        if (userInfo == null) {
            // Tries the stored JSON first. login sets userInfo when a saved user is found.
            checkLogined();
        }
        // A guest (login skipped) has no stored user: the getters read a blank one, with no balance.
        if (userInfo == null) {
            userInfo = new UserBean();
            userInfo.setLeft_money("0");
        }
    }

    public void loginOut() {
        this.login = false;
        this.userInfo = null;
        // Clears every value held by the helper, not only USER_INFO.
        SharedPreferencesHelper.getInstance(BEYApplication.getInstance()).clear();
        ActivityUtils.getInstance().popAllActivities();
    }

    public void login(UserBean userBean) {
        this.userInfo = userBean;
        this.login = true;
        SharedPreferencesHelper.getInstance(BEYApplication.getInstance())
                .putStringValue(SharedPreferencesTag.USER_INFO, new Gson().toJson(userBean));
        // Asks the push library to send the registration id, now that login is true.
        JPushUtils.sendRegistrationID(BEYApplication.getInstance());
    }

    public void checkLogined() {
        String userJson = SharedPreferencesHelper.getInstance(BEYApplication.getInstance())
                .getStringValue(SharedPreferencesTag.USER_INFO, "");
        // An empty string, the default for a missing key, means no saved user, and the login state
        // is left as it is. A restore goes through login, so it rewrites the same JSON and resends
        // the registration id.
        if (!userJson.isEmpty()) {
            login(new Gson().fromJson(userJson, UserBean.class));
        }
    }

    /**
     * Same as login, except that it posts REFRESH_USER_INFO instead of sending the push
     * registration id.
     */
    void refreshUserInfo(UserBean userBean) {
        this.userInfo = userBean;
        this.login = true;
        SharedPreferencesHelper.getInstance(BEYApplication.getInstance())
                .putStringValue(SharedPreferencesTag.USER_INFO, new Gson().toJson(userBean));
        EventBus.getDefault().post(new EventMessage(EventAction.REFRESH_USER_INFO, null));
    }

    public void refreshUserInfo() {
        // The id comes through getUserId, so checkUser runs first and may reload the stored user.
        HTTPHelper.getInstance().refreshUserInfo(getUserId(), RequestAction.REFRESH_USER_INFO, new ResultSubscriber.OnResultListener() {
            @Override
            public void onNext(IModel model, int type) {
                RefreshUserInfoModel refreshUserInfoModel = (RefreshUserInfoModel) model;
                // Only code 200 updates the user, taking the first entry of data. Any other code,
                // or an error, leaves the current user unchanged.
                if (refreshUserInfoModel.getCode() == 200) {
                    refreshUserInfo(refreshUserInfoModel.getData().get(0));
                }
            }

            @Override
            public void onCompleted(int type) {

            }

            @Override
            public void onStart(int type) {

            }

            @Override
            public void onError(int type) {

            }
        });
    }
}

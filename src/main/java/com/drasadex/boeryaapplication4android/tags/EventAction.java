/*
 * Integer codes that identify EventBus messages, such as REFRESH_USER_INFO posted by User. Every
 * code listed here is distinct.
 */
package com.drasadex.boeryaapplication4android.tags;

public interface EventAction {
    int LOGIN_SUCCESS = 20000;
    int CHILDREN_REFRESH = 20001;
    int COURSE_CHANGE_ADDRESS = 20002;
    int REFRESH_USER_INFO = 20003;
    int HUODONG_PAYED = 20004;
    int COURSE_PAYED = 20005;
    int PRODUCT_PAYED = 20006;
    int COURSE_COMMENT = 20007;

    int ADDRESS_REFRESH = 30001;
    int BBS_REFRESH = 30002;
    int COUPON_SELECT = 30000;
    int MATCH_REFRESH = 40001;
}

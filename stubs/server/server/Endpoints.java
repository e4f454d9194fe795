// The answers of the API server stand-in: one method per path of the app's INetInterface, reading and changing the Store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static server.Json.fail;
import static server.Json.money;
import static server.Json.obj;
import static server.Json.ok;
import static server.Json.page;
import static server.Json.pick;
import static server.Json.pickAll;
import static server.Json.put;
import static server.Store.str;

class Endpoints {

    /** Fields of the app's bean/UserBean. */
    static final String[] USER = {"customer_id", "district_id", "examine_remarks", "examine_status", "full_name",
            "identity_number", "is_auth", "is_bind_third", "left_money", "qqid", "register_dt", "source_url", "tel",
            "weiboid", "weixinid", "left_points", "vip_level_txt", "vip_level_next_txt", "vip_tel"};
    /** Fields of the app's bean/Child kept for a child. */
    static final String[] CHILD = {"children_id", "customer_id", "children_name", "sex", "birthday", "address",
            "allergy", "religion", "figure_height", "figure_weight", "identity_number", "school_name", "classroom",
            "areafrom", "source_url", "crt_dt"};
    /** Fields of the app's bean/Course. */
    static final String[] COURSE = {"course_id", "course_name", "organization_id", "course_type_name", "age", "tag",
            "summary", "course_desc", "price", "source_url", "last_upd_dt"};
    static final String[] ADDRESS = {"address_id", "full_name", "phone", "provice_id", "provice_name", "city_id",
            "city_name", "address", "is_default", "price"};
    static final String[] POST = {"bbs_id", "customer_id", "full_name", "source_url", "subject", "bbs_content",
            "bbs_status", "crt_dt", "list_order", "replycount"};
    static final String[] ACTIVITY = {"activity_id", "activity_name", "source_url", "end_dt", "isfree", "price"};
    static final String[] COUPON_ACTIVITY = {"activity_id", "activity_name", "source_url", "contents"};
    static final String[] TEAM = {"racer_id", "project_id", "project_name", "group_id", "group_name", "program",
            "companyfrom", "area", "contact", "usercount", "sign_up_images"};
    /** Message types of the message centre. */
    static final String SHANGKE = "1", KECHENG = "2", XITONG = "3", TIAOKE = "4", QINGJIA = "5", SHANGPIN = "6";

    private final Store db;

    Endpoints(Store db) {
        this.db = db;
    }

    void register(ApiServer s) {
        // account
        s.post("app/getVersion", r -> ok(pick(db.settings.get("app_version"), "app_versions", "is_force", "update_desc", "download_url")));
        s.post("authorizate/sendSms", this::sendSms);
        s.post("authorizate/checkSmsCode", this::checkSmsCode);
        s.post("authorizate/checkTel", r -> db.first("users", "tel", r.s("tel")) != null ? ok() : fail("该手机号未注册"));
        s.post("authorizate/register", this::registerUser);
        s.post("authorizate/login", this::login);
        s.post("authorizate/loginOpen", this::loginOpen);
        s.post("authorizate/bindOpen", this::bindOpen);
        s.post("authorizate/bindOpenWx", this::bindOpenWx);
        s.post("authorizate/updPass", this::updPass);
        s.post("user/restTel", this::restTel);
        s.post("user/setNickName", this::setNickName);
        s.post("user/getUserInfor", this::userInfo);
        s.post("user/authenticate", this::authenticate);
        // OSS and shared lists
        s.post("communal/getStsInfo", this::sts);
        s.post("communal/getOss", r -> ok(pickAll(db.where("oss", "main_id", r.s("main_id")), "main_id", "oss_id", "source_url")));
        s.post("communal/addOss", this::addOss);
        s.post("communal/getDictype", r -> ok(dictionary(r.s("code"))));
        s.post("communal/getOrganizeList", r -> ok(pickAll(page(db.table("organizations"), "organization_id", r.s("pagestamp")), "organization_id", "organization_name")));
        s.post("communal/getMyOrganize", this::myOrganizations);
        s.post("communal/getProviceList", r -> ok(pickAll(db.table("provinces"), "provice_id", "provice_name")));
        s.post("communal/getCityList", r -> ok(pickAll(db.where("cities", "provice_id", r.s("provice_id")), "provice_id", "city_id", "city_name")));
        s.post("communal/kdquery", this::express);
        s.get("guide/getGuide", r -> ok(pick(db.settings.get("guide"), "images", "adress", "latitude", "longitude")));
        s.post("vip/getVipDesc", r -> ok(pick(db.settings.get("vip"), "level_txt")));
        s.post("feedback/addMyFeedBack", this::feedback);
        // home and articles
        s.post("cms/getAdvert", r -> ok(pickAll(db.where("banners", "type", r.s("type")), "source_url", "url_type", "url", "type_id")));
        s.post("cms/getTopArticle", this::topArticles);
        s.post("cms/getArticleList", this::articles);
        s.post("cms/getArticleDetail", r -> {
            List<JsonObject> rows = db.where("articles", "article_id", r.s("articleid"));
            return rows.isEmpty() ? fail("资讯不存在") : ok(pickAll(rows, "article_id", "article_title", "source_url", "public_dt"));
        });
        s.post("cms/getArticleCommentList", this::articleComments);
        s.post("cms/addArticleComment", this::addArticleComment);
        // messages
        s.post("message/pushMessage", this::pushMessage);
        s.post("message/getMessageList2", this::messages);
        s.post("message/getUnReadCount", this::unreadCount);
        s.post("message/getMsgUnReadCount", this::unreadCounts);
        s.post("message/setMsgRead", this::readMessage);
        registerCourses(s);
        registerChildren(s);
        registerCommunity(s);
        registerFavorites(s);
        registerShop(s);
        registerMoney(s);
        registerActivities(s);
        registerMatch(s);
    }

    // ------------------------------------------------------------------ users

    /** The user the request names: user_id, else customer_id, else order_user_id (all carry the user's customer_id). */
    JsonObject user(ApiServer.Req r) {
        String id = r.has("user_id") ? r.s("user_id") : r.has("customer_id") ? r.s("customer_id") : r.s("order_user_id");
        return id.isEmpty() ? null : db.first("users", "customer_id", id);
    }

    static JsonObject noUser() {
        return fail("用户不存在，请重新登录");
    }

    /** A user as the app's UserBean reads it. */
    JsonObject userBean(JsonObject u) {
        JsonObject o = pick(u, USER);
        o.addProperty("vip_level", u.has("vip_level") ? u.get("vip_level").getAsInt() : 0);
        o.addProperty("couponcount", db.where("coupons", "customer_id", str(u, "customer_id"), "status", "0").size());
        return o;
    }

    private JsonObject sendSms(ApiServer.Req r) {
        String tel = r.s("tel");
        if (!tel.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        String code = db.digits(6);
        db.smsCodes.put(tel, code);
        db.verifiedTels.remove(tel);
        System.out.println("[SMS] " + tel + " 验证码 " + code);
        return ok(obj("sms_id", db.newId(), "tel", tel, "sms_code", "", "is_time_ut", "0", "end_dt", db.now()));
    }

    private JsonObject checkSmsCode(ApiServer.Req r) {
        String code = db.smsCodes.get(r.s("tel"));
        if (code == null || !code.equals(r.s("code"))) {
            return fail("验证码错误");
        }
        if (!db.verifiedTels.contains(r.s("tel"))) {
            db.verifiedTels.add(r.s("tel"));
        }
        return ok();
    }

    /** Uses up the checked code of a phone; false when the phone has none. */
    private boolean useVerified(String tel) {
        return db.verifiedTels.remove(tel);
    }

    private JsonObject newUser(String tel, String password, String name, String icon) {
        JsonObject u = obj("customer_id", db.newId(), "tel", tel, "password", password, "full_name", name, "source_url", icon,
                "left_money", "0.00", "left_points", "0", "vip_level_txt", "普通会员", "vip_level_next_txt", "白银会员",
                "vip_tel", str(db.settings.get("vip"), "vip_tel"), "district_id", "", "examine_remarks", "",
                "examine_status", "", "identity_number", "", "is_auth", "0", "is_bind_third", "0", "qqid", "",
                "weiboid", "", "weixinid", "", "register_dt", db.now());
        u.addProperty("vip_level", 1);
        return db.insert("users", u);
    }

    private JsonObject registerUser(ApiServer.Req r) {
        String tel = r.s("tel");
        if (db.first("users", "tel", tel) != null) {
            return fail("该手机号已注册");
        }
        if (r.s("password").isEmpty()) {
            return fail("请输入密码");
        }
        if (!useVerified(tel)) {
            return fail("请先验证手机号");
        }
        JsonObject u = newUser(tel, r.s("password"), "用户" + tel.substring(tel.length() - 4), "");
        JsonObject o = pick(u, "customer_id", "district_id", "examine_remarks", "examine_status", "full_name",
                "identity_number", "is_auth", "is_bind_third", "qqid", "register_dt", "source_url", "tel", "weiboid", "weixinid");
        o.addProperty("left_money", 0.0);
        return ok(o);
    }

    private JsonObject login(ApiServer.Req r) {
        JsonObject u = db.first("users", "tel", r.s("tel"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!str(u, "password").equals(r.s("password"))) {
            return fail("密码错误");
        }
        return ok(userBean(u));
    }

    /** The third-party id field a request names by its type: qqid, weixinid or weiboid. */
    private static String openField(ApiServer.Req r) {
        String type = r.s("type");
        return type.equals("qq") ? "qqid" : type.equals("weixin") ? "weixinid" : type.equals("weibo") ? "weiboid" : "";
    }

    private JsonObject loginOpen(ApiServer.Req r) {
        String field = openField(r);
        if (field.isEmpty() || !r.has(field)) {
            return fail("不支持的登录方式");
        }
        JsonObject u = db.first("users", field, r.s(field));
        if (u == null) {
            return Json.reply(4002, "该账号未绑定手机号");
        }
        return ok(userBean(u));
    }

    private JsonObject bindOpen(ApiServer.Req r) {
        String field = openField(r);
        if (field.isEmpty() || !r.has(field)) {
            return fail("不支持的登录方式");
        }
        if (!useVerified(r.s("tel"))) {
            return fail("请先验证手机号");
        }
        JsonObject other = db.first("users", field, r.s(field));
        JsonObject u = db.first("users", "tel", r.s("tel"));
        if (other != null && other != u) {
            return fail("该账号已绑定其他手机号");
        }
        if (u == null) {
            u = newUser(r.s("tel"), "", r.has("nickname") ? r.s("nickname") : "用户" + r.s("tel"), r.s("headerimg"));
        }
        u.addProperty(field, r.s(field));
        u.addProperty("is_bind_third", "1");
        return ok(userBean(u));
    }

    private JsonObject bindOpenWx(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        String field = openField(r);
        if (field.isEmpty() || !r.has(field)) {
            return fail("不支持的绑定方式");
        }
        JsonObject other = db.first("users", field, r.s(field));
        if (other != null && other != u) {
            return fail("该账号已绑定其他用户");
        }
        u.addProperty(field, r.s(field));
        u.addProperty("is_bind_third", "1");
        return ok();
    }

    private JsonObject updPass(ApiServer.Req r) {
        JsonObject u = db.first("users", "tel", r.s("tel"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (r.s("password").isEmpty()) {
            return fail("请输入新密码");
        }
        if (!useVerified(r.s("tel"))) {
            return fail("请先验证手机号");
        }
        u.addProperty("password", r.s("password"));
        return ok();
    }

    private JsonObject restTel(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject other = db.first("users", "tel", r.s("tel"));
        if (other != null && other != u) {
            return fail("该手机号已被其他账号使用");
        }
        if (!useVerified(r.s("tel"))) {
            return fail("请先验证手机号");
        }
        u.addProperty("tel", r.s("tel"));
        return ok();
    }

    private JsonObject setNickName(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        if (r.s("nick_name").isEmpty()) {
            return fail("昵称不能为空");
        }
        u.addProperty("full_name", r.s("nick_name"));
        return ok();
    }

    private JsonObject userInfo(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonArray a = new JsonArray();
        a.add(userBean(u));
        return ok(a);
    }

    private JsonObject authenticate(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        if (!r.has("obverse_side") || !r.has("reverse_side") || !r.has("hand_side")) {
            return fail("请上传三张身份证照片");
        }
        put(u, r, "obverse_side", "reverse_side", "hand_side");
        u.addProperty("examine_status", "0");
        u.addProperty("examine_remarks", "审核中");
        return ok();
    }

    // ------------------------------------------------------------------ communal

    private JsonObject sts(ApiServer.Req r) {
        JsonObject c = obj("AccessKeyId", "STS." + db.digits(16), "AccessKeySecret", db.digits(30), "SecurityToken", "token-" + db.digits(40));
        db.stsTokens.add(str(c, "SecurityToken"));
        JsonObject data = new JsonObject();
        data.add("Credentials", c);
        return ok(data);
    }

    /** Stores an uploaded file's URL for a user, a child or any other row (main_id is that row's id). */
    private JsonObject addOss(ApiServer.Req r) {
        if (!r.has("main_id") || !r.has("source_url")) {
            return fail("参数不完整");
        }
        db.insert("oss", obj("oss_id", db.newId(), "main_id", r.s("main_id"), "source_url", r.s("source_url")));
        for (String[] t : new String[][]{{"users", "customer_id"}, {"children", "children_id"}}) {
            JsonObject row = db.first(t[0], t[1], r.s("main_id"));
            if (row != null) {
                row.addProperty("source_url", r.s("source_url"));
            }
        }
        return ok();
    }

    private JsonArray dictionary(String code) {
        JsonArray a = new JsonArray();
        for (JsonObject row : db.where("dictionary", "dict", code)) {
            a.add(obj("code", str(row, "code"), "name", str(row, "name")));
        }
        return a;
    }

    /** The organisations of the courses the user has booked. */
    private JsonObject myOrganizations(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : db.where("course_orders", "customer_id", str(u, "customer_id"))) {
            JsonObject org = db.first("organizations", "organization_id", str(order, "organization_id"));
            if (org != null && !out.contains(org)) {
                out.add(org);
            }
        }
        return ok(pickAll(out, "organization_id", "organization_name"));
    }

    private JsonObject express(ApiServer.Req r) {
        JsonObject model = new JsonObject();
        List<JsonObject> traces = db.where("express_traces", "delivery_no", r.s("delivery_no"));
        if (traces.isEmpty()) {
            model.addProperty("message", "暂无物流信息");
            model.addProperty("state", "");
            model.add("data", new JsonArray());
        } else {
            List<JsonObject> latestFirst = page(traces, "time", "");
            model.addProperty("message", "ok");
            model.addProperty("state", str(latestFirst.get(0), "state"));
            model.add("data", pickAll(latestFirst, "time", "context"));
        }
        JsonObject data = new JsonObject();
        data.add("model", model);
        return ok(data);
    }

    private JsonObject feedback(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        if (r.s("contents").isEmpty()) {
            return fail("请输入反馈内容");
        }
        db.insert("feedback", obj("feedback_id", db.newId(), "customer_id", str(u, "customer_id"),
                "feedback_type", r.s("feedback_type"), "contents", r.s("contents"), "crt_dt", db.now()));
        return ok();
    }

    // ------------------------------------------------------------------ articles

    private JsonObject topArticles(ApiServer.Req r) {
        JsonObject cat = db.first("article_categories", "keyword", r.s("keyword"));
        List<JsonObject> rows = page(cat == null ? new ArrayList<JsonObject>() : db.where("articles", "category_id", str(cat, "category_id")), "public_dt", "");
        int limit = r.has("limit") ? Json.num(r.s("limit")) : rows.size();
        return ok(pickAll(rows.subList(0, Math.min(limit, rows.size())), "article_id", "category_id", "article_title", "abstract_txt", "source_url"));
    }

    private JsonObject articles(ApiServer.Req r) {
        List<JsonObject> rows = r.has("catid") ? db.where("articles", "category_id", r.s("catid")) : db.table("articles");
        return ok(pickAll(page(rows, "public_dt", r.s("pagestamp")), "article_id", "article_title", "abstract_txt", "source_url", "public_dt"));
    }

    private JsonObject articleComments(ApiServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : page(db.where("article_comments", "article_id", r.s("article_id")), "last_upd_dt", r.s("pagestamp"))) {
            JsonObject u = db.first("users", "customer_id", str(c, "customer_id"));
            a.add(obj("full_name", str(u, "full_name"), "source_url", str(u, "source_url"), "contents", str(c, "contents"), "last_upd_dt", str(c, "last_upd_dt")));
        }
        return ok(a);
    }

    private JsonObject addArticleComment(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        if (db.first("articles", "article_id", r.s("article_id")) == null) {
            return fail("资讯不存在");
        }
        if (r.s("contents").isEmpty()) {
            return fail("请输入评论内容");
        }
        db.insert("article_comments", obj("comment_id", db.newId(), "article_id", r.s("article_id"),
                "customer_id", str(u, "customer_id"), "contents", r.s("contents"), "last_upd_dt", db.now()));
        return ok();
    }

    // ------------------------------------------------------------------ messages

    void message(String customerId, String type, String title, String contents) {
        db.insert("messages", obj("message_id", db.newId(), "customer_id", customerId, "type", type, "title", title,
                "msg_contents", contents, "isread", "0", "create_time", db.now()));
    }

    /** The app reports an event: msg_type 0 a paid course, 1 paid goods, 2 a sent feedback. */
    private JsonObject pushMessage(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        String id = str(u, "customer_id");
        String t = r.s("msg_type");
        if (t.equals("0")) {
            message(id, KECHENG, "课程购买成功", "您已成功购买课程《" + r.s("msg_name") + "》，金额￥" + r.s("price")
                    + "，上课门店：" + r.s("shopname") + "，上课时间：" + r.s("coursetime") + "。");
        } else if (t.equals("1")) {
            message(id, SHANGPIN, "商品购买成功", "您已成功购买商品：" + r.s("productname") + " 金额￥" + r.s("price") + "，我们会尽快为您发货。");
        } else if (t.equals("2")) {
            message(id, XITONG, "意见反馈", "感谢您的反馈，我们会尽快处理。");
        } else {
            return fail("未知的消息类型");
        }
        return ok();
    }

    private JsonObject messages(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        // Messages page by page number (page=1, 2, ...), newest first.
        List<JsonObject> sorted = sortedDesc(db.where("messages", "customer_id", str(u, "customer_id"), "type", r.s("type")), "create_time");
        int p = r.has("page") ? Math.max(1, Json.num(r.s("page"))) : 1;
        int from = (p - 1) * Json.PAGE_SIZE;
        List<JsonObject> rows = from >= sorted.size() ? new ArrayList<JsonObject>() : sorted.subList(from, Math.min(sorted.size(), from + Json.PAGE_SIZE));
        return ok(pickAll(rows, "message_id", "title", "msg_contents", "isread", "create_time"));
    }

    static List<JsonObject> sortedDesc(List<JsonObject> rows, final String key) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Json.compareKeys(str(b, key), str(a, key)));
        return sorted;
    }

    private JsonObject unreadCount(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject c = new JsonObject();
        c.addProperty("unreadcount", db.where("messages", "customer_id", str(u, "customer_id"), "isread", "0").size());
        JsonArray a = new JsonArray();
        a.add(c);
        return ok(a);
    }

    private JsonObject unreadCounts(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        String id = str(u, "customer_id");
        String[][] names = {{"shangke", SHANGKE}, {"kecheng", KECHENG}, {"xiotong", XITONG}, {"tiaoke", TIAOKE}, {"qingjia", QINGJIA}, {"shangping", SHANGPIN}};
        JsonObject c = new JsonObject();
        for (String[] n : names) {
            c.addProperty(n[0], String.valueOf(db.where("messages", "customer_id", id, "type", n[1], "isread", "0").size()));
        }
        return ok(c);
    }

    private JsonObject readMessage(ApiServer.Req r) {
        JsonObject m = db.first("messages", "message_id", r.s("message_id"));
        if (m == null) {
            return fail("消息不存在");
        }
        m.addProperty("isread", "1");
        return ok();
    }

    // ------------------------------------------------------------------ courses

    void registerCourses(ApiServer s) {
        s.get("course/getCourseType", r -> ok(pickAll(db.table("course_types"), "course_type_id", "course_type_name", "parent_id")));
        s.post("course/getCourseList", this::courses);
        s.post("course/getCourseDetail", r -> {
            JsonObject c = db.first("courses", "course_id", r.s("course_id"));
            return c == null ? Json.reply(1004, "课程已经删除") : ok(pick(c, COURSE));
        });
        s.post("communal/getCourseShop", this::courseShops);
        s.post("communal/getCoursePlanWeek", r -> ok(pickAll(sortedAsc(db.where("plans", "course_id", r.s("course_id"), "shop_id", r.s("shop_id")), "week_id"),
                "plan_id", "week_id", "selweek_name", "start_time", "end_time", "time_label")));
        s.post("course/courseAppointment", this::bookCourse);
        s.post("course/getMyCourseList", this::myCourses);
        s.post("course/getPurchasedChildren", this::bookedChildren);
        s.post("course/checkIntroduceCode", r -> db.first("introduce_codes", "intermedia_code", r.s("intermedia_code")) != null ? ok() : fail("推荐码无效"));
        s.post("course/bindIntroduceCode", this::bindIntroduceCode);
        s.post("course/leaveApply", this::leave);
        s.post("course/getLeaveApplyList", r -> ok(pickAll(page(db.where("leaves", "customer_id", r.s("user_id")), "apply_dt", r.s("pagestamp")),
                "apply_id", "apply_dt", "apply_reason", "children_id", "children_name", "course_id", "course_name", "customer_id",
                "examine_dt", "examine_remarks", "examine_status", "leave_dt", "shop_id", "week_id", "source_url")));
        s.post("course/courseAdjustment", this::adjust);
        s.post("course/getCourseAdjustmentList", r -> ok(pickAll(page(db.where("adjustments", "customer_id", r.s("user_id")), "apply_dt", r.s("pagestamp")),
                "adjustment_id", "apply_dt", "apply_reason", "children_id", "children_name", "course_id", "course_name", "customer_id",
                "examine_dt", "examine_remarks", "examine_status", "order_id", "plan_id", "romm_after", "room_before", "source_url",
                "week_after_id", "week_before_id")));
        s.post("course/getCourseComment", this::courseComment);
        s.post("course/courseComment", this::addCourseComment);
    }

    static List<JsonObject> sortedAsc(List<JsonObject> rows, final String key) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Json.compareKeys(str(a, key), str(b, key)));
        return sorted;
    }

    /** Courses on sale, filtered by age code, type (a parent type takes in its child types), organisation and keyword. */
    private JsonObject courses(ApiServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db.table("courses")) {
            if (r.has("age") && !str(c, "age_code").equals(r.s("age"))) {
                continue;
            }
            if (r.has("course_type_id")) {
                JsonObject type = db.first("course_types", "course_type_id", str(c, "course_type_id"));
                if (!str(c, "course_type_id").equals(r.s("course_type_id")) && !str(type, "parent_id").equals(r.s("course_type_id"))) {
                    continue;
                }
            }
            if (r.has("organization_id") && !str(c, "organization_id").equals(r.s("organization_id"))) {
                continue;
            }
            if (r.has("keyword") && !(str(c, "course_name") + str(c, "summary") + str(c, "tag")).contains(r.s("keyword"))) {
                continue;
            }
            rows.add(c);
        }
        rows = page(rows, "last_upd_dt", r.s("pagestamp"));
        if (r.has("top")) {
            rows = rows.subList(0, Math.min(rows.size(), Json.num(r.s("top"))));
        }
        return ok(pickAll(rows, COURSE));
    }

    /** The shops where a course has time slots. */
    private JsonObject courseShops(ApiServer.Req r) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject plan : db.where("plans", "course_id", r.s("course_id"))) {
            JsonObject shop = db.first("shops", "shop_id", str(plan, "shop_id"));
            if (shop != null && !shops.contains(shop)) {
                shops.add(shop);
            }
        }
        return ok(pickAll(shops, "shop_id", "shop_name", "address"));
    }

    /** Books children on a course's time slot: one unpaid order (pay_status 1) with a booking per child. */
    private JsonObject bookCourse(ApiServer.Req r) {
        JsonObject d = data(r);
        if (d == null) {
            return fail("参数不完整");
        }
        JsonObject u = db.first("users", "customer_id", str(d, "order_user_id"));
        if (u == null) {
            return noUser();
        }
        JsonObject course = db.first("courses", "course_id", str(d, "course_id"));
        if (course == null) {
            return Json.reply(1004, "课程已经删除");
        }
        if (str(course, "status").equals("0")) {
            return Json.reply(1003, "课程已经下架");
        }
        JsonObject plan = db.first("plans", "course_id", str(course, "course_id"), "shop_id", str(d, "shop_id"), "week_id", str(d, "week_id"));
        JsonObject shop = db.first("shops", "shop_id", str(d, "shop_id"));
        JsonArray list = Store.array(d, "list");
        if (plan == null || shop == null || list.size() == 0) {
            return Json.reply(1002, "预约失败");
        }
        List<JsonObject> kids = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject child = db.first("children", "children_id", str(e.getAsJsonObject(), "children_id"), "customer_id", str(u, "customer_id"));
            if (child == null) {
                return Json.reply(1002, "预约失败");
            }
            if (db.first("bookings", "course_id", str(course, "course_id"), "children_id", str(child, "children_id")) != null) {
                return Json.reply(1001, "您已经为该子女预约过此课程了");
            }
            kids.add(child);
        }
        String orderId = db.newId();
        String money = money(Json.money(str(course, "price")).multiply(new BigDecimal(kids.size())));
        JsonObject order = db.insert("course_orders", obj("order_id", orderId, "order_no", db.orderNo(), "customer_id", str(u, "customer_id"),
                "course_id", str(course, "course_id"), "organization_id", str(course, "organization_id"), "shop_id", str(shop, "shop_id"),
                "week_id", str(plan, "week_id"), "plan_id", str(plan, "plan_id"), "time_label", str(plan, "time_label"),
                "num", String.valueOf(kids.size()), "all_money", money, "order_time", db.now(), "pay_status", "1", "refund", "1",
                "intermedia_code", ""));
        for (JsonObject child : kids) {
            db.insert("bookings", obj("booking_id", db.newId(), "order_id", orderId, "course_id", str(course, "course_id"),
                    "customer_id", str(u, "customer_id"), "children_id", str(child, "children_id"), "shop_id", str(shop, "shop_id"),
                    "week_id", str(plan, "week_id"), "room", str(plan, "room")));
        }
        message(str(u, "customer_id"), KECHENG, "课程预约成功", "您已预约课程《" + str(course, "course_name") + "》，" + str(shop, "shop_name")
                + " " + str(plan, "time_label") + "，请尽快完成支付。");
        return ok(obj("order_no", str(order, "order_no"), "all_money", money, "shop_name", str(shop, "shop_name"), "time_label", str(plan, "time_label")));
    }

    /** The "data" part or parameter as JSON; null when missing or not an object. */
    static JsonObject data(ApiServer.Req r) {
        try {
            JsonElement e = Json.parse(r.s("data"));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject myCourses(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonArray orders = new JsonArray();
        JsonArray kids = new JsonArray();
        for (JsonObject o : page(db.where("course_orders", "customer_id", str(u, "customer_id")), "order_time", r.s("pagestamp"))) {
            JsonObject course = db.first("courses", "course_id", str(o, "course_id"));
            JsonObject shop = db.first("shops", "shop_id", str(o, "shop_id"));
            JsonObject row = pick(o, "order_id", "order_no", "course_id", "shop_id", "week_id", "time_label", "all_money", "order_time", "pay_status", "refund");
            row.addProperty("course_name", str(course, "course_name"));
            row.addProperty("summary", str(course, "summary"));
            row.addProperty("source_url", str(course, "source_url"));
            row.addProperty("shop_name", str(shop, "shop_name"));
            row.addProperty("commentcount", String.valueOf(db.where("course_comments", "order_id", str(o, "order_id")).size()));
            orders.add(row);
            for (JsonObject b : db.where("bookings", "order_id", str(o, "order_id"))) {
                JsonObject child = db.first("children", "children_id", str(b, "children_id"));
                kids.add(obj("order_id", str(o, "order_id"), "course_id", str(o, "course_id"), "children_name", str(child, "children_name"),
                        "shop_name", str(shop, "shop_name"), "time_label", str(o, "time_label"), "room", str(b, "room")));
            }
        }
        JsonObject data = new JsonObject();
        data.add("orderlist", orders);
        data.add("childrenlist", kids);
        return ok(data);
    }

    /** The children booked on a course: of one order when order_id is sent, else of the course's latest order. */
    private JsonObject bookedChildren(ApiServer.Req r) {
        String orderId = r.s("order_id");
        if (orderId.isEmpty()) {
            List<JsonObject> orders = sortedDesc(r.has("user_id") ? db.where("course_orders", "course_id", r.s("course_id"), "customer_id", r.s("user_id"))
                    : db.where("course_orders", "course_id", r.s("course_id")), "order_time");
            orderId = orders.isEmpty() ? "-" : str(orders.get(0), "order_id");
        }
        JsonArray a = new JsonArray();
        for (JsonObject b : db.where("bookings", "order_id", orderId, "course_id", r.s("course_id"))) {
            JsonObject child = db.first("children", "children_id", str(b, "children_id"));
            if (child != null) {
                JsonObject o = pick(child, CHILD);
                o.addProperty("room", str(b, "room"));
                a.add(o);
            }
        }
        return ok(a);
    }

    private JsonObject bindIntroduceCode(ApiServer.Req r) {
        JsonObject order = db.first("course_orders", "order_no", r.s("order_no"), "customer_id", r.s("user_id"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (db.first("introduce_codes", "intermedia_code", r.s("intermedia_code")) == null) {
            return fail("推荐码无效");
        }
        order.addProperty("intermedia_code", r.s("intermedia_code"));
        return ok();
    }

    /** A booking of one of the user's children on a course, or null. */
    private JsonObject booking(ApiServer.Req r) {
        return db.first("bookings", "customer_id", r.s("user_id"), "children_id", r.s("children_id"), "course_id", r.s("course_id"));
    }

    private JsonObject leave(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject b = booking(r);
        if (b == null) {
            return fail("该子女没有预约此课程");
        }
        if (r.s("apply_reason").isEmpty()) {
            return fail("请输入请假原因");
        }
        JsonObject course = db.first("courses", "course_id", r.s("course_id"));
        JsonObject child = db.first("children", "children_id", r.s("children_id"));
        db.insert("leaves", obj("apply_id", db.newId(), "apply_dt", db.now(), "apply_reason", r.s("apply_reason"),
                "children_id", r.s("children_id"), "children_name", str(child, "children_name"), "course_id", r.s("course_id"),
                "course_name", str(course, "course_name"), "customer_id", str(u, "customer_id"), "examine_dt", "", "examine_remarks", "",
                "examine_status", "0", "leave_dt", r.has("leave_dt") ? r.s("leave_dt") : db.now(), "shop_id", r.has("shop_id") ? r.s("shop_id") : str(b, "shop_id"),
                "week_id", r.has("week_id") ? r.s("week_id") : str(b, "week_id"), "source_url", str(course, "source_url")));
        message(str(u, "customer_id"), QINGJIA, "请假申请已提交", str(child, "children_name") + "的《" + str(course, "course_name") + "》请假申请已提交，请等待审核。");
        return ok();
    }

    private JsonObject adjust(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject b = booking(r);
        if (b == null) {
            return fail("该子女没有预约此课程");
        }
        // The new time slot: plan_id and week_after_id are both the slot chosen.
        JsonObject plan = db.first("plans", "course_id", r.s("course_id"), "plan_id", r.s("plan_id"), "week_id", r.s("week_after_id"));
        if (plan == null) {
            return fail("请选择调课时间");
        }
        if (r.s("apply_reason").isEmpty()) {
            return fail("请输入调课原因");
        }
        JsonObject course = db.first("courses", "course_id", r.s("course_id"));
        JsonObject child = db.first("children", "children_id", r.s("children_id"));
        db.insert("adjustments", obj("adjustment_id", db.newId(), "apply_dt", db.now(), "apply_reason", r.s("apply_reason"),
                "children_id", r.s("children_id"), "children_name", str(child, "children_name"), "course_id", r.s("course_id"),
                "course_name", str(course, "course_name"), "customer_id", str(u, "customer_id"), "examine_dt", "", "examine_remarks", "",
                "examine_status", "0", "order_id", r.has("order_id") ? r.s("order_id") : str(b, "order_id"), "plan_id", str(plan, "plan_id"),
                "romm_after", str(plan, "room"), "room_before", r.has("room_before") ? r.s("room_before") : str(b, "room"),
                "source_url", str(course, "source_url"), "week_after_id", r.s("week_after_id"),
                "week_before_id", r.has("week_id") ? r.s("week_id") : str(b, "week_id")));
        message(str(u, "customer_id"), TIAOKE, "调课申请已提交", str(child, "children_name") + "的《" + str(course, "course_name") + "》调课到"
                + str(plan, "time_label") + "的申请已提交，请等待审核。");
        return ok();
    }

    /** The rating dimensions with the user's scores for an order, and the user's comment if there is one. */
    private JsonObject courseComment(ApiServer.Req r) {
        JsonObject c = db.first("course_comments", "customer_id", r.s("user_id"), "course_id", r.s("course_id"), "order_id", r.s("order_id"));
        JsonArray dims = new JsonArray();
        for (JsonObject d : db.table("comment_dimensions")) {
            JsonObject o = pick(d, "dimension_id", "dimension_name");
            int score = 0;
            for (JsonElement e : Store.array(c, "list")) {
                if (str(e.getAsJsonObject(), "dimension_id").equals(str(d, "dimension_id"))) {
                    score = Json.num(str(e.getAsJsonObject(), "score"));
                }
            }
            o.addProperty("score", score);
            dims.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("dimensionlist", dims);
        if (c != null) {
            data.add("comment", pick(c, "comment_conent"));
        }
        return ok(data);
    }

    private JsonObject addCourseComment(ApiServer.Req r) {
        JsonObject d = data(r);
        if (d == null) {
            return fail("参数不完整");
        }
        JsonObject order = db.first("course_orders", "order_id", str(d, "order_id"), "customer_id", str(d, "customer_id"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (str(d, "comment_conent").isEmpty()) {
            return fail("请输入评价内容");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(d, "list")) {
            String score = str(e.getAsJsonObject(), "score");
            if (!score.matches("[1-5]")) {
                return fail("您还有未评价的内容");
            }
            list.add(pick(e.getAsJsonObject(), "dimension_id", "dimension_name", "score"));
        }
        db.delete("course_comments", "order_id", str(order, "order_id"), "customer_id", str(d, "customer_id"));
        JsonObject c = obj("comment_id", db.newId(), "customer_id", str(d, "customer_id"), "course_id", str(order, "course_id"),
                "order_id", str(order, "order_id"), "shop_id", str(d, "shop_id"), "comment_conent", str(d, "comment_conent"), "crt_dt", db.now());
        c.add("list", list);
        db.insert("course_comments", c);
        return ok();
    }

    // ------------------------------------------------------------------ children

    void registerChildren(ApiServer s) {
        s.post("myChildren/getMyClildren", r -> {
            JsonObject u = user(r);
            return u == null ? noUser() : ok(pickAll(page(db.where("children", "customer_id", str(u, "customer_id")), "crt_dt", r.s("pagestamp")), CHILD));
        });
        s.post("myChildren/addMyClildren", this::addChild);
        s.post("myChildren/updateMyClildren", this::editChild);
        s.post("myChildren/deleteMyClildren", this::deleteChild);
        s.post("myChildren/getMyClildrenReport", r -> ok(pickAll(page(db.where("reports", "customer_id", r.s("user_id"), "children_id", r.s("children_id")),
                "last_upd_dt", r.s("pagestamp")), "children_name", "source_url", "course_name", "study_dt", "study_effect", "last_upd_dt")));
    }

    /** Copies a child's fields from the request; the app sends religion as "Religion". */
    private static void childFields(JsonObject child, ApiServer.Req r) {
        put(child, r, "children_name", "school_name", "identity_number", "figure_height", "figure_weight", "sex", "areafrom",
                "classroom", "birthday", "allergy", "address");
        child.addProperty("religion", r.has("Religion") ? r.s("Religion") : r.s("religion"));
    }

    private JsonObject addChild(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        if (r.s("children_name").isEmpty()) {
            return fail("请输入子女姓名");
        }
        JsonObject child = obj("children_id", db.newId(), "customer_id", str(u, "customer_id"), "source_url", "", "crt_dt", db.now());
        childFields(child, r);
        db.insert("children", child);
        return ok(pick(child, CHILD));
    }

    private JsonObject editChild(ApiServer.Req r) {
        JsonObject child = db.first("children", "children_id", r.s("children_id"), "customer_id", r.s("customer_id"));
        if (child == null) {
            return fail("子女不存在");
        }
        if (r.s("children_name").isEmpty()) {
            return fail("请输入子女姓名");
        }
        childFields(child, r);
        return ok();
    }

    private JsonObject deleteChild(ApiServer.Req r) {
        if (db.first("children", "children_id", r.s("children_id")) == null) {
            return fail("子女不存在");
        }
        if (db.first("bookings", "children_id", r.s("children_id")) != null) {
            return fail("该子女已预约课程，不能删除");
        }
        db.delete("children", "children_id", r.s("children_id"));
        return ok();
    }

    // ------------------------------------------------------------------ community

    void registerCommunity(ApiServer s) {
        s.post("bbs/getBbsList", this::posts);
        s.get("bbs/getMyBbsReply", r -> {
            JsonObject u = user(r);
            return u == null ? noUser() : ok(postRows(page(search(db.where("posts", "customer_id", str(u, "customer_id")), r.s("subject")), "list_order", r.s("pagestamp"))));
        });
        s.post("bbs/publishMyBbs", this::publishPost);
        s.post("bbs/deleteMyBbs", this::deletePost);
        s.post("bbs/getBbsReplyList", this::replies);
        s.post("bbs/addBbsReply", this::reply);
    }

    private static List<JsonObject> search(List<JsonObject> posts, String subject) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts) {
            if (subject.isEmpty() || str(p, "subject").contains(subject) || str(p, "bbs_content").contains(subject)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Posts as the app's NormallistBean reads them: the author's name and picture and the reply count joined in. */
    private JsonArray postRows(List<JsonObject> posts) {
        JsonArray a = new JsonArray();
        for (JsonObject p : posts) {
            JsonObject u = db.first("users", "customer_id", str(p, "customer_id"));
            JsonObject o = pick(p, POST);
            o.addProperty("full_name", str(u, "full_name"));
            o.addProperty("source_url", str(u, "source_url"));
            o.addProperty("replycount", String.valueOf(db.where("replies", "bbs_id", str(p, "bbs_id")).size()));
            a.add(o);
        }
        return a;
    }

    /** An organisation's posts (all posts without organization_id): the top ones, and a page of the others by list_order. */
    private JsonObject posts(ApiServer.Req r) {
        List<JsonObject> top = new ArrayList<>();
        List<JsonObject> normal = new ArrayList<>();
        for (JsonObject p : search(r.has("organization_id") ? db.where("posts", "organization_id", r.s("organization_id")) : db.table("posts"), r.s("subject"))) {
            (str(p, "is_top").equals("1") ? top : normal).add(p);
        }
        JsonObject data = new JsonObject();
        data.add("toplist", postRows(page(top, "list_order", "")));
        data.add("normallist", postRows(page(normal, "list_order", r.s("pagestamp"))));
        return ok(data);
    }

    private JsonObject publishPost(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        if (r.s("subject").isEmpty() || r.s("bbs_content").isEmpty()) {
            return fail("请输入标题和内容");
        }
        if (db.first("organizations", "organization_id", r.s("organization_id")) == null) {
            return fail("请选择机构");
        }
        String id = db.newId();
        db.insert("posts", obj("bbs_id", id, "customer_id", str(u, "customer_id"), "organization_id", r.s("organization_id"),
                "subject", r.s("subject"), "bbs_content", r.s("bbs_content"), "bbs_status", "1", "is_top", "0",
                "crt_dt", db.now(), "list_order", id));
        return ok();
    }

    private JsonObject deletePost(ApiServer.Req r) {
        JsonObject p = db.first("posts", "bbs_id", r.s("bbs_id"));
        if (p == null) {
            return fail("帖子不存在");
        }
        if (r.has("user_id") && !str(p, "customer_id").equals(r.s("user_id"))) {
            return fail("只能删除自己的帖子");
        }
        db.table("posts").remove(p);
        db.delete("replies", "bbs_id", r.s("bbs_id"));
        db.delete("favorites", "kind", "bbs", "target_id", r.s("bbs_id"));
        return ok();
    }

    private JsonObject replies(ApiServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : page(db.where("replies", "bbs_id", r.s("bbs_id")), "list_order", r.s("pagestamp"))) {
            JsonObject u = db.first("users", "customer_id", str(c, "customer_id"));
            JsonObject o = pick(c, "bbs_id", "customer_id", "list_order", "reply_content", "reply_dt", "reply_id", "reply_status");
            o.addProperty("full_name", str(u, "full_name"));
            o.addProperty("source_url", str(u, "source_url"));
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject reply(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        if (db.first("posts", "bbs_id", r.s("bbs_id")) == null) {
            return fail("帖子不存在");
        }
        if (r.s("reply_content").isEmpty()) {
            return fail("请输入回复内容");
        }
        String id = db.newId();
        db.insert("replies", obj("reply_id", id, "bbs_id", r.s("bbs_id"), "customer_id", str(u, "customer_id"),
                "reply_content", r.s("reply_content"), "reply_dt", db.now(), "reply_status", "1", "list_order", id));
        return ok();
    }

    // ------------------------------------------------------------------ favourites

    /** Favourites of four kinds (course, activity, preferential, bbs), each a row {kind, customer_id, target_id, pagelistorder}. */
    void registerFavorites(ApiServer s) {
        String[][] kinds = {{"Course", "course", "course_id", "courses"}, {"Bbs", "bbs", "bbs_id", "posts"},
                {"Activity", "activity", "activity_id", "activities"}, {"PreferentialActivity", "preferential", "activity_id", "coupon_activities"}};
        for (String[] k : kinds) {
            final String kind = k[1], param = k[2], table = k[3];
            s.post("favorite/add" + k[0], r -> {
                if (user(r) == null) {
                    return noUser();
                }
                if (db.first(table, param, r.s(param)) == null) {
                    return fail("收藏的内容不存在");
                }
                if (db.first("favorites", "kind", kind, "customer_id", r.s("user_id"), "target_id", r.s(param)) == null) {
                    String id = db.newId();
                    db.insert("favorites", obj("favorite_id", id, "kind", kind, "customer_id", r.s("user_id"), "target_id", r.s(param), "pagelistorder", id));
                }
                return ok();
            });
            s.post("favorite/cancel" + k[0], r -> db.delete("favorites", "kind", kind, "customer_id", r.s("user_id"), "target_id", r.s(param)) > 0
                    ? ok() : fail("尚未收藏"));
            s.post("favorite/get" + k[0] + "IsFavorite", r -> {
                JsonObject c = new JsonObject();
                c.addProperty("count", db.where("favorites", "kind", kind, "customer_id", r.s("user_id"), "target_id", r.s(param)).size());
                return ok(c);
            });
            s.post("favorite/get" + k[0] + "List", r -> favorites(r, kind, param, table));
        }
    }

    private JsonObject favorites(ApiServer.Req r, String kind, String idField, String table) {
        JsonArray a = new JsonArray();
        for (JsonObject f : page(db.where("favorites", "kind", kind, "customer_id", r.s("user_id")), "pagelistorder", r.s("pagestamp"))) {
            JsonObject t = db.first(table, idField, str(f, "target_id"));
            if (t == null) {
                continue;
            }
            JsonObject o;
            if (kind.equals("course")) {
                o = pick(t, "course_id", "course_name", "summary", "age", "course_type_name", "tag", "price", "source_url");
            } else if (kind.equals("activity")) {
                o = pick(t, ACTIVITY);
            } else if (kind.equals("preferential")) {
                o = pick(t, COUPON_ACTIVITY);
            } else {
                o = postRows(java.util.Collections.singletonList(t)).get(0).getAsJsonObject();
                o.remove("replycount");
                o.addProperty("replycount", db.where("replies", "bbs_id", str(t, "bbs_id")).size());
                o.addProperty("favorite_id", str(f, "favorite_id"));
            }
            o.addProperty("pagelistorder", str(f, "pagelistorder"));
            a.add(o);
        }
        return ok(a);
    }

    // ------------------------------------------------------------------ shop: products, cart, addresses, orders

    void registerShop(ApiServer s) {
        s.get("product/getProductList", r -> ok(pickAll(page(db.table("products"), "list_order", r.s("pagestamp")), "product_id", "product_name", "price", "usercount", "source_url", "list_order")));
        s.get("product/getProductDetail", r -> {
            JsonObject p = db.first("products", "product_id", r.s("product_id"));
            return p == null ? fail("商品不存在") : ok(pick(p, "product_id", "product_name", "price", "usercount", "delivery_place", "descript"));
        });
        s.get("shopCar/addMyShop", this::addToCart);
        s.post("shopCar/getMyShopList", this::cart);
        s.post("shopCar/setShopNum", r -> {
            JsonObject c = db.first("cart", "shop_car_id", r.s("shop_car_id"));
            if (c == null) {
                return fail("购物车里没有该商品");
            }
            if (!r.s("num").matches("[1-9]\\d{0,3}")) {
                return fail("数量不正确");
            }
            c.addProperty("num", r.s("num"));
            return ok();
        });
        s.post("shopCar/deleteShop", r -> {
            int n = 0;
            try {
                for (JsonElement e : Json.parse(r.s("carids")).getAsJsonArray()) {
                    n += db.delete("cart", "shop_car_id", str(e.getAsJsonObject(), "shop_car_id"));
                }
            } catch (RuntimeException e) {
                return fail("参数不正确");
            }
            return n > 0 ? ok() : fail("购物车里没有这些商品");
        });
        s.post("user/getUserAddressList", r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            List<JsonObject> rows = sortedDesc(db.where("addresses", "customer_id", str(u, "customer_id")), "is_default");
            return ok(pickAll(rows, ADDRESS));
        });
        s.post("user/addUserAddress", r -> saveAddress(r, null));
        s.post("user/updateUserAddress", r -> {
            JsonObject a = db.first("addresses", "address_id", r.s("address_id"), "customer_id", r.s("user_id"));
            return a == null ? fail("地址不存在") : saveAddress(r, a);
        });
        s.post("user/deleteUserAddress", r -> {
            JsonObject a = db.first("addresses", "address_id", r.s("address_id"));
            if (a == null) {
                return fail("地址不存在");
            }
            db.table("addresses").remove(a);
            List<JsonObject> left = db.where("addresses", "customer_id", str(a, "customer_id"));
            if (str(a, "is_default").equals("1") && !left.isEmpty()) {
                left.get(0).addProperty("is_default", "1");
            }
            return ok();
        });
        s.post("product/buyProduct2", this::buyProducts);
        s.post("product/getMyProductOrderList", this::productOrders);
        s.post("product/getMyProductOrderDetail", this::productOrder);
        s.post("product/confirmOrderReceiving", r -> {
            JsonObject o = db.first("product_orders", "order_id", r.s("order_id"), "customer_id", r.s("user_id"));
            if (o == null) {
                return fail("订单不存在");
            }
            if (!str(o, "pay_status").equals("2") || !str(o, "delivery_status").equals("2")) {
                return fail("该订单还未发货");
            }
            o.addProperty("delivery_status", "3");
            message(str(o, "customer_id"), SHANGPIN, "确认收货", "订单" + str(o, "order_no") + "已确认收货，感谢您的购买。");
            return ok();
        });
    }

    private JsonObject addToCart(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        if (db.first("products", "product_id", r.s("product_id")) == null) {
            return fail("商品不存在");
        }
        int num = r.s("num").matches("[1-9]\\d{0,3}") ? Integer.parseInt(r.s("num")) : 1;
        JsonObject c = db.first("cart", "customer_id", str(u, "customer_id"), "product_id", r.s("product_id"));
        if (c == null) {
            db.insert("cart", obj("shop_car_id", db.newId(), "customer_id", str(u, "customer_id"), "product_id", r.s("product_id"),
                    "num", String.valueOf(num), "upd_dt", db.now()));
        } else {
            c.addProperty("num", String.valueOf(Json.num(str(c, "num")) + num));
            c.addProperty("upd_dt", db.now());
        }
        return ok();
    }

    private JsonObject cart(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonArray a = new JsonArray();
        for (JsonObject c : page(db.where("cart", "customer_id", str(u, "customer_id")), "upd_dt", r.s("pagestamp"))) {
            JsonObject p = db.first("products", "product_id", str(c, "product_id"));
            JsonObject o = pick(c, "shop_car_id", "product_id", "num", "upd_dt");
            for (String f : new String[]{"product_name", "source_url", "price", "delivery_place"}) {
                o.addProperty(f, str(p, f));
            }
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject saveAddress(ApiServer.Req r, JsonObject a) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject prov = db.first("provinces", "provice_id", r.s("provice_id"));
        JsonObject city = db.first("cities", "city_id", r.s("city_id"), "provice_id", r.s("provice_id"));
        if (r.s("full_name").isEmpty() || r.s("phone").isEmpty() || r.s("address").isEmpty()) {
            return fail("请填写完整的收货信息");
        }
        if (prov == null || city == null) {
            return fail("请选择省市");
        }
        if (a == null) {
            a = db.insert("addresses", obj("address_id", db.newId(), "customer_id", str(u, "customer_id"),
                    "is_default", db.where("addresses", "customer_id", str(u, "customer_id")).isEmpty() ? "1" : "0"));
        }
        put(a, r, "full_name", "phone", "address", "provice_id", "city_id");
        if (r.s("is_default").equals("1")) {
            for (JsonObject other : db.where("addresses", "customer_id", str(u, "customer_id"))) {
                other.addProperty("is_default", "0");
            }
            a.addProperty("is_default", "1");
        }
        a.addProperty("provice_name", str(prov, "provice_name"));
        a.addProperty("city_name", str(city, "city_name"));
        // The freight to an address is its province's.
        a.addProperty("price", str(prov, "freight"));
        return ok();
    }

    /**
     * Places a goods order (unpaid, pay_status 0) from the items sent, at the store's prices plus the address's freight;
     * with the order_no of an unpaid order, answers that order again. Items bought from the cart leave it.
     */
    private JsonObject buyProducts(ApiServer.Req r) {
        JsonObject d = data(r);
        if (d == null) {
            return fail("参数不完整");
        }
        JsonObject u = db.first("users", "customer_id", str(d, "order_user_id"));
        if (u == null) {
            return noUser();
        }
        JsonObject address = db.first("addresses", "address_id", str(d, "address_id"), "customer_id", str(u, "customer_id"));
        if (address == null) {
            return fail("请选择收货地址");
        }
        JsonObject order = db.first("product_orders", "order_no", str(d, "order_no"), "customer_id", str(u, "customer_id"));
        if (order != null) {
            if (!str(order, "pay_status").equals("0")) {
                return fail("该订单已支付");
            }
        } else {
            JsonArray items = new JsonArray();
            BigDecimal goods = BigDecimal.ZERO;
            int count = 0;
            for (JsonElement e : Store.array(d, "list")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject p = db.first("products", "product_id", str(item, "product_id"));
                if (p == null || !str(item, "num").matches("[1-9]\\d{0,3}")) {
                    return fail("商品不存在");
                }
                JsonObject line = pick(p, "product_id", "product_name", "source_url", "price", "delivery_place");
                line.addProperty("num", str(item, "num"));
                line.addProperty("shop_car_id", str(item, "shop_car_id"));
                items.add(line);
                goods = goods.add(Json.money(str(p, "price")).multiply(new BigDecimal(str(item, "num"))));
                count += Integer.parseInt(str(item, "num"));
            }
            if (items.size() == 0) {
                return fail("请选择商品");
            }
            String freight = str(address, "price").isEmpty() ? "0" : str(address, "price");
            order = obj("order_id", db.newId(), "order_no", db.orderNo(), "order_pay_no", db.orderNo(), "customer_id", str(u, "customer_id"),
                    "order_user_name", str(u, "full_name"), "num", String.valueOf(count), "price", money(goods), "freight_price", freight,
                    "all_money", money(goods.add(Json.money(freight))), "deduct_from", str(d, "deduct_from"), "message", str(d, "message"),
                    "shopcar", str(d, "shopcar"), "order_time", db.now(), "pay_status", "0", "delivery_status", "1", "refund", "1",
                    "delivery_type", "", "delivery_no", "", "points_money", "0", "coupon_money", "0");
            order.add("list", items);
            db.insert("product_orders", order);
            if (str(d, "shopcar").equals("car")) {
                for (JsonElement e : items) {
                    db.delete("cart", "shop_car_id", str(e.getAsJsonObject(), "shop_car_id"), "customer_id", str(u, "customer_id"));
                }
            }
            message(str(u, "customer_id"), SHANGPIN, "订单已提交", "您的订单" + str(order, "order_no") + "已提交，金额￥" + str(order, "all_money") + "，请尽快支付。");
        }
        // The order takes the address chosen now.
        for (String f : new String[]{"address_id", "full_name", "phone", "provice_name", "city_name", "address"}) {
            order.addProperty("addr_" + f, str(address, f));
        }
        order.addProperty("address_id", str(address, "address_id"));
        JsonObject out = pick(order, "order_no", "order_pay_no", "address_id", "num", "price", "freight_price", "all_money", "deduct_from", "message", "shopcar");
        out.addProperty("order_user_id", str(u, "customer_id"));
        out.addProperty("order_user_name", str(u, "full_name"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(order, "list")) {
            list.add(pick(e.getAsJsonObject(), "shop_car_id", "product_id", "product_name", "source_url", "price", "num", "delivery_place"));
        }
        out.add("list", list);
        return ok(out);
    }

    private JsonObject productModel(JsonObject order) {
        JsonObject m = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(order, "list")) {
            list.add(pick(e.getAsJsonObject(), "product_id", "product_name", "source_url", "price", "num"));
        }
        m.add("list", list);
        return m;
    }

    /** Goods orders, newest first; pay_status "0" gives the unpaid ones, delivery_status the paid ones in that delivery state. */
    private JsonObject productOrders(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : db.where("product_orders", "customer_id", str(u, "customer_id"))) {
            if (r.has("pay_status") && !str(o, "pay_status").equals(r.s("pay_status"))) {
                continue;
            }
            if (r.has("delivery_status") && !(str(o, "pay_status").equals("2") && str(o, "delivery_status").equals(r.s("delivery_status")))) {
                continue;
            }
            rows.add(o);
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : page(rows, "order_time", r.s("pagestamp"))) {
            JsonObject row = pick(o, "order_id", "order_no", "order_time", "address_id", "num", "freight_price", "all_money", "pay_status",
                    "delivery_status", "refund", "delivery_type", "delivery_no");
            row.add("productModel", productModel(o));
            a.add(row);
        }
        return ok(a);
    }

    private JsonObject productOrder(ApiServer.Req r) {
        JsonObject o = db.first("product_orders", "order_id", r.s("order_id"));
        if (o == null) {
            return fail("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.add("order", pick(o, "order_no", "order_time", "num", "all_money", "delivery_type", "delivery_no"));
        data.add("address", obj("full_name", str(o, "addr_full_name"), "phone", str(o, "addr_phone"), "provice_name", str(o, "addr_provice_name"),
                "city_name", str(o, "addr_city_name"), "address", str(o, "addr_address")));
        data.add("orderdetaillist", productModel(o).get("list"));
        return ok(data);
    }

    // ------------------------------------------------------------------ money: balance, points, coupons, payments, recharge

    void registerMoney(ApiServer s) {
        s.post("vip/getMyPointAbout", r -> ok(pickAll(page(db.where("points", "customer_id", r.s("user_id")), "last_upd_dt", r.s("pagestamp")),
                "points_id", "customer_id", "from_type", "order_no", "points", "points_money", "points_type", "last_upd_dt")));
        s.post("vip/getMyCouponList", r -> ok(pickAll(page(db.where("coupons", "customer_id", r.s("user_id"), "status", "0"), "crt_upd_dt", r.s("pagestamp")),
                "coupon_id", "money", "crt_upd_dt")));
        s.post("vl/pointPay", this::pointPay);
        s.post("vl/couponPay", this::couponPay);
        s.get("vl/pay", this::balancePay);
        s.post("aliPay/appPay", r -> appPay(r, "1"));
        s.post("wxPay/appPay", r -> appPay(r, "2"));
        s.post("aliPay/tradeQuery", this::tradeQuery);
        s.post("wxPay/tradeQuery", this::tradeQuery);
        s.get("recharge/getRecharge", r -> {
            JsonArray a = pickAll(db.table("recharge_packages"), "package_name", "money");
            for (JsonElement e : a) {
                e.getAsJsonObject().addProperty("select", false);
            }
            return ok(a);
        });
        s.post("recharge/rechargeMoney", r -> {
            JsonObject u = user(r);
            if (u == null) {
                return noUser();
            }
            if (Json.money(r.s("price")).signum() <= 0) {
                return fail("请输入充值金额");
            }
            JsonObject o = db.insert("recharges", obj("order_id", db.newId(), "order_no", db.orderNo(), "customer_id", str(u, "customer_id"),
                    "all_money", money(Json.money(r.s("price"))), "pay_status", "0", "order_time", db.now()));
            return ok(obj("order_no", str(o, "order_no")));
        });
        s.post("recharge/getMyFinanceRecord", r -> ok(pickAll(page(db.where("finance", "customer_id", r.s("user_id")), "pay_dt", r.s("pagestamp")),
                "from_type", "pay_money", "pay_dt")));
    }

    /** An unpaid goods order of the user. */
    private JsonObject unpaidGoods(ApiServer.Req r) {
        JsonObject o = db.first("product_orders", "order_no", r.s("order_no"), "customer_id", r.s("user_id"));
        return o != null && str(o, "pay_status").equals("0") ? o : null;
    }

    /** What is left to pay on a goods order after points and coupon. */
    private static BigDecimal owed(JsonObject goodsOrder) {
        return Json.money(str(goodsOrder, "all_money")).subtract(Json.money(str(goodsOrder, "points_money"))).subtract(Json.money(str(goodsOrder, "coupon_money")));
    }

    /** Points pay for goods one point a yuan (not the freight); isallpoint=yes pays the whole order with them. */
    private JsonObject pointPay(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject o = unpaidGoods(r);
        if (o == null) {
            return fail("订单不存在或已支付");
        }
        int points = r.s("points").matches("\\d{1,9}") ? Integer.parseInt(r.s("points")) : -1;
        int have = Json.num(str(u, "left_points"));
        if (points <= 0 || points > have) {
            return fail("积分不足");
        }
        if (new BigDecimal(points).compareTo(Json.money(str(o, "price"))) > 0) {
            return fail("抵扣积分超过商品金额");
        }
        boolean all = r.s("isallpoint").equals("yes");
        if (all && owed(o).subtract(new BigDecimal(points)).signum() > 0) {
            return fail("积分不足以支付该订单");
        }
        u.addProperty("left_points", String.valueOf(have - points));
        o.addProperty("points_money", String.valueOf(points));
        db.insert("points", obj("points_id", db.newId(), "customer_id", str(u, "customer_id"), "from_type", "3", "order_no", str(o, "order_no"),
                "points", String.valueOf(points), "points_money", money(new BigDecimal(points)), "points_type", "out", "last_upd_dt", db.now()));
        if (all) {
            paid(o, "3");
        }
        return ok();
    }

    private JsonObject couponPay(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject o = unpaidGoods(r);
        if (o == null) {
            return fail("订单不存在或已支付");
        }
        JsonObject c = db.first("coupons", "coupon_id", r.s("coupon_id"), "customer_id", str(u, "customer_id"), "status", "0");
        if (c == null) {
            return fail("优惠券不可用");
        }
        if (Json.money(str(c, "money")).compareTo(Json.money(str(o, "price"))) >= 0) {
            return fail("该订单无法使用此优惠券");
        }
        c.addProperty("status", "1");
        c.addProperty("order_no", str(o, "order_no"));
        o.addProperty("coupon_money", str(c, "money"));
        return ok();
    }

    /** The order a payment is for: service_type 1 recharge, 2 course, 3 goods (by order_no or order_pay_no), 4 activity. */
    private JsonObject payable(String serviceType, String orderNo) {
        switch (serviceType) {
            case "1":
                return db.first("recharges", "order_no", orderNo);
            case "2":
                return db.first("course_orders", "order_no", orderNo);
            case "3":
                JsonObject o = db.first("product_orders", "order_no", orderNo);
                return o != null ? o : db.first("product_orders", "order_pay_no", orderNo);
            case "4":
                return db.first("activity_orders", "order_no", orderNo);
            default:
                return null;
        }
    }

    private static boolean isPaid(JsonObject order) {
        return str(order, "pay_status").equals("2");
    }

    private static BigDecimal amountDue(String serviceType, JsonObject order) {
        return serviceType.equals("3") ? owed(order) : Json.money(str(order, "all_money"));
    }

    /** Marks an order paid; goods then wait to be sent (delivery_status 1). */
    private void paid(JsonObject order, String serviceType) {
        order.addProperty("pay_status", "2");
        order.addProperty("pay_dt", db.now());
        if (serviceType.equals("3")) {
            order.addProperty("delivery_status", "1");
        }
    }

    /** Pays an order from the stored balance; refuses when the balance is short. */
    private JsonObject balancePay(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        String type = r.s("service_type");
        if (type.equals("1")) {
            return fail("充值不能用余额支付");
        }
        JsonObject o = payable(type, r.s("order_no"));
        if (o == null || !str(o, "customer_id").equals(str(u, "customer_id"))) {
            return fail("订单不存在");
        }
        if (isPaid(o)) {
            return fail("该订单已支付");
        }
        BigDecimal due = amountDue(type, o);
        BigDecimal balance = Json.money(str(u, "left_money"));
        if (balance.compareTo(due) < 0) {
            return fail("余额不足");
        }
        u.addProperty("left_money", money(balance.subtract(due)));
        paid(o, type);
        db.insert("finance", obj("finance_id", db.newId(), "customer_id", str(u, "customer_id"), "from_type", type, "order_no", str(o, "order_no"),
                "pay_money", money(due), "pay_dt", db.now()));
        return ok();
    }

    /** Alipay (pay_type 1) or WeChat Pay (2): makes an unpaid trade for the order and answers what the app hands to the payment SDK. */
    private JsonObject appPay(ApiServer.Req r, String payType) {
        String type = r.s("service_type");
        JsonObject o = payable(type, r.s("order_no"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (isPaid(o)) {
            return fail("该订单已支付");
        }
        String amount = money(amountDue(type, o));
        String tradeNo = db.orderNo();
        db.insert("trades", obj("trade_id", db.newId(), "trade_no", tradeNo, "order_no", r.s("order_no"), "service_type", type,
                "pay_type", payType, "total_amount", amount, "trade_status", "WAIT_BUYER_PAY", "crt_dt", db.now()));
        if (payType.equals("1")) {
            // The sign parameter is random digits, not an RSA2 signature over the other parameters
            // as Alipay's app payment requires under sign_type=RSA2. The Alipay SDK therefore
            // cannot complete a payment with this string. No endpoint moves the trade from
            // WAIT_BUYER_PAY to TRADE_SUCCESS; only ApiServer.update on the trades table does.
            String info = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp=" + db.now().replace(' ', '+')
                    + "&version=1.0&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"order " + r.s("order_no") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&sign=" + db.digits(32);
            JsonObject reply = ok();
            reply.addProperty("data", info);
            return reply;
        }
        // The sign is random digits, not a signature over these fields with a merchant key as
        // WeChat Pay requires. The WeChat SDK therefore cannot complete the payment, and the trade
        // stays WAIT_BUYER_PAY unless ApiServer.update changes it.
        return ok(obj("appId", "wx0000000000000000", "partnerId", "1900000000", "prepayId", "wx" + tradeNo, "packageValue", "Sign=WXPay",
                "nonceStr", db.digits(16), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", db.digits(32)));
    }

    /** The state of an order's latest trade: 200 only once paid. */
    private JsonObject tradeQuery(ApiServer.Req r) {
        List<JsonObject> trades = sortedDesc(db.where("trades", "order_no", r.s("order_no")), "trade_id");
        if (trades.isEmpty()) {
            return fail("没有该订单的支付记录");
        }
        return str(trades.get(0), "trade_status").equals("TRADE_SUCCESS") ? ok() : fail("订单未支付");
    }

    // ------------------------------------------------------------------ activities

    void registerActivities(ApiServer s) {
        s.post("activity/getActivityList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : db.table("activities")) {
                if (str(a, "activity_name").contains(r.s("activity_name"))) {
                    rows.add(a);
                }
            }
            JsonArray a = new JsonArray();
            for (JsonObject row : page(rows, "last_upd_dt", r.s("pagestamp"))) {
                JsonObject o = pick(row, ACTIVITY);
                o.addProperty("last_upd_dt", str(row, "last_upd_dt"));
                a.add(o);
            }
            return ok(a);
        });
        s.post("activity/getActivityDetail", r -> {
            JsonObject a = db.first("activities", "activity_id", r.s("activity_id"));
            return a == null ? fail("活动不存在") : ok(pick(a, ACTIVITY));
        });
        s.post("activity/joinActivity", this::joinActivity);
        s.post("activity/getMyActivityList", this::myActivities);
        s.post("preferentialActivity/getActivityList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : db.table("coupon_activities")) {
                if (str(a, "activity_name").contains(r.s("activity_name"))) {
                    rows.add(a);
                }
            }
            return ok(pickAll(page(rows, "last_upd_dt", r.s("pagestamp")), "activity_id", "activity_name", "source_url", "contents", "last_upd_dt"));
        });
    }

    /** Signs children up to an activity: a free one is done at once (pay_status 2), a paid one (isfree 1) waits unpaid (0). */
    private JsonObject joinActivity(ApiServer.Req r) {
        JsonObject d = data(r);
        if (d == null) {
            return fail("参数不完整");
        }
        JsonObject u = db.first("users", "customer_id", str(d, "order_user_id"));
        if (u == null) {
            return noUser();
        }
        JsonObject act = db.first("activities", "activity_id", str(d, "activity_id"));
        if (act == null) {
            return fail("活动不存在");
        }
        if (str(act, "end_dt").compareTo(db.now()) < 0) {
            return Json.reply(5000, "活动已结束");
        }
        List<JsonObject> kids = new ArrayList<>();
        for (JsonElement e : Store.array(d, "list")) {
            JsonObject child = db.first("children", "children_id", str(e.getAsJsonObject(), "children_id"), "customer_id", str(u, "customer_id"));
            if (child == null) {
                return fail("请选择要报名的子女");
            }
            if (db.first("activity_signups", "activity_id", str(act, "activity_id"), "children_id", str(child, "children_id")) != null) {
                return Json.reply(5001, "您已经为该子女报名过此活动了");
            }
            kids.add(child);
        }
        if (kids.isEmpty()) {
            return fail("请选择要报名的子女");
        }
        boolean charged = str(act, "isfree").equals("1");
        String money = money(Json.money(str(act, "price")).multiply(new BigDecimal(kids.size())));
        StringBuilder names = new StringBuilder();
        JsonObject order = obj("order_id", db.newId(), "order_no", db.orderNo(), "customer_id", str(u, "customer_id"), "activity_id", str(act, "activity_id"),
                "isfree", str(act, "isfree"), "price", str(act, "price"), "all_money", charged ? money : "0.00",
                "pay_status", charged ? "0" : "2", "order_time", db.now());
        for (JsonObject child : kids) {
            names.append(names.length() > 0 ? "、" : "").append(str(child, "children_name"));
            db.insert("activity_signups", obj("signup_id", db.newId(), "order_id", str(order, "order_id"), "activity_id", str(act, "activity_id"),
                    "children_id", str(child, "children_id")));
        }
        order.addProperty("childrenName", names.toString());
        db.insert("activity_orders", order);
        return ok(pick(order, "order_no", "isfree", "all_money"));
    }

    private JsonObject myActivities(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : db.where("activity_orders", "customer_id", str(u, "customer_id"))) {
            JsonObject act = db.first("activities", "activity_id", str(o, "activity_id"));
            if (str(act, "activity_name").contains(r.s("activity_name"))) {
                rows.add(o);
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : page(rows, "order_time", r.s("pagestamp"))) {
            JsonObject act = db.first("activities", "activity_id", str(o, "activity_id"));
            JsonObject row = pick(o, "order_no", "activity_id", "childrenName", "isfree", "price", "all_money", "pay_status", "order_time");
            row.addProperty("activity_name", str(act, "activity_name"));
            row.addProperty("source_url", str(act, "source_url"));
            a.add(row);
        }
        return ok(a);
    }

    // ------------------------------------------------------------------ match: individual (match) and team (teamMatch)

    static final String[] RULE = {"match_step", "match_one_start_work", "match_one_end_work", "match_one_start_review", "match_one_end_review",
            "match_one_users_count", "match_two_start_work", "match_two_end_work", "match_two_start_review", "match_two_end_review",
            "match_two_users_count", "vote_count"};

    void registerMatch(ApiServer s) {
        s.post("matchCommon/getMatchRule", r -> ok(pick(db.settings.get("match_rule"), RULE)));
        s.post("teamMatchCommon/getMatchRule", r -> ok(pick(db.settings.get("team_match_rule"), RULE)));
        s.post("match/getMatchAbout", r -> ok(pick(db.settings.get("match_about"), "content", "agree")));
        s.post("matchCommon/getMatchOption", r -> ok(pickAll(db.where("match_options", "kind", "person"), "group_id", "project_id", "name")));
        s.post("teamMatchCommon/getMatchOption", r -> ok(pickAll(db.where("match_options", "kind", "team"), "group_id", "project_id", "name")));
        s.post("match/signUp", this::matchSignUp);
        s.post("teamMatch/signUp", this::teamSignUp);
        s.post("match/getSignUpEntry", this::signUpEntries);
        s.post("teamMatch/getSignUpEntry", r -> ok(teams(db.where("teams", "customer_id", r.s("user_id")))));
        s.post("match/uploadWorks", r -> uploadWork(r, false));
        s.post("teamMatch/uploadWorks", r -> uploadWork(r, true));
        s.post("match/getMyWorksList", r -> worksList(r, false));
        s.post("teamMatch/getMyWorksList", r -> worksList(r, true));
        s.post("match/getMyWorksDetail", r -> workDetail(r, false));
        s.post("teamMatch/getMyWorksDetail", r -> workDetail(r, true));
    }

    private JsonObject option(String kind, String groupId, String projectId) {
        return db.first("match_options", "kind", kind, "group_id", groupId, "project_id", projectId);
    }

    private JsonObject matchSignUp(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject child = db.first("children", "children_id", r.s("children_id"), "customer_id", str(u, "customer_id"));
        if (child == null) {
            return fail("请选择要报名的子女");
        }
        if (option("person", r.s("group_id"), r.s("project_id")) == null) {
            return fail("报名项目不存在");
        }
        if (db.first("match_signups", "children_id", r.s("children_id"), "group_id", r.s("group_id"), "project_id", r.s("project_id")) != null) {
            return fail("该子女已报名此项目");
        }
        db.insert("match_signups", obj("signup_id", db.newId(), "customer_id", str(u, "customer_id"), "children_id", r.s("children_id"),
                "group_id", r.s("group_id"), "project_id", r.s("project_id"), "crt_dt", db.now()));
        return ok();
    }

    private JsonObject teamSignUp(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        JsonObject opt = option("team", r.s("group_id"), r.s("project_id"));
        if (opt == null) {
            return fail("报名项目不存在");
        }
        for (String f : new String[]{"program", "usercount", "companyfrom", "area", "contact", "sign_up_images"}) {
            if (r.s(f).isEmpty()) {
                return fail("请填写完整的报名信息");
            }
        }
        JsonObject t = obj("racer_id", db.newId(), "customer_id", str(u, "customer_id"), "group_id", r.s("group_id"), "project_id", r.s("project_id"),
                "group_name", str(opt, "group_name"), "project_name", str(opt, "project_name"), "crt_dt", db.now());
        put(t, r, "program", "usercount", "companyfrom", "area", "contact", "sign_up_images");
        db.insert("teams", t);
        return ok();
    }

    private JsonArray teams(List<JsonObject> rows) {
        JsonArray a = pickAll(rows, TEAM);
        for (JsonElement e : a) {
            e.getAsJsonObject().addProperty("select", false);
        }
        return a;
    }

    /** The user's children signed up to the individual match, with their group and project. */
    private JsonObject signUpEntries(ApiServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject sign : db.where("match_signups", "customer_id", r.s("user_id"))) {
            JsonObject child = db.first("children", "children_id", str(sign, "children_id"));
            JsonObject opt = option("person", str(sign, "group_id"), str(sign, "project_id"));
            if (child == null || opt == null) {
                continue;
            }
            JsonObject o = pick(opt, "group_name", "project_name", "project_type", "type_name", "project_item_id", "project_item_alias");
            o.addProperty("children_id", str(child, "children_id"));
            o.addProperty("children_name", str(child, "children_name"));
            o.addProperty("source_url", str(child, "source_url"));
            o.addProperty("group_id", Json.num(str(opt, "group_id")));
            o.addProperty("project_id", Json.num(str(opt, "project_id")));
            o.addProperty("type_id", Json.num(str(opt, "type_id")));
            a.add(o);
        }
        return ok(a);
    }

    /** The current round of a match ("one", "two", "three") from its rule's match_step. */
    private String round(boolean team) {
        String step = str(db.settings.get(team ? "team_match_rule" : "match_rule"), "match_step");
        return step.equals("3") ? "three" : step.equals("2") ? "two" : "one";
    }

    /** A new work (works_id empty) in the current round, or new content for the user's work works_id. */
    private JsonObject uploadWork(ApiServer.Req r, boolean team) {
        JsonObject u = user(r);
        if (u == null) {
            return noUser();
        }
        String table = team ? "team_works" : "works";
        JsonObject work;
        if (r.has("works_id")) {
            work = db.first(table, "works_id", r.s("works_id"), "customer_id", str(u, "customer_id"));
            if (work == null) {
                return fail("作品不存在");
            }
        } else {
            JsonObject owner;
            if (team) {
                owner = db.first("teams", "racer_id", r.s("racer_id"), "customer_id", str(u, "customer_id"));
            } else {
                owner = db.first("match_signups", "customer_id", str(u, "customer_id"), "children_id", r.s("children_id"),
                        "group_id", r.s("group_id"), "project_id", r.s("project_id"));
            }
            if (owner == null) {
                return fail("请先报名");
            }
            String id = db.newId();
            work = obj("works_id", id, "work_code", (team ? "T" : "W") + id, "customer_id", str(u, "customer_id"), "match_step", round(team),
                    "racer_id", r.s("racer_id"), "children_id", r.s("children_id"), "group_id", r.s("group_id"), "project_id", r.s("project_id"),
                    "type_id", r.s("type_id"), "is_promote", "0", "project_item_id", r.s("project_item_id"), "project_item_alias", r.s("project_item_alias"));
            db.insert(table, work);
        }
        JsonArray sources = new JsonArray();
        try {
            for (JsonElement e : Json.parse(r.s("source")).getAsJsonArray()) {
                sources.add(str(e.getAsJsonObject(), "url"));
            }
        } catch (RuntimeException e) {
            return fail("作品文件不正确");
        }
        if (sources.size() == 0) {
            return fail("请上传作品");
        }
        put(work, r, "oss_type", "summary", "images");
        if (!team) {
            put(work, r, "titles", "teams");
        }
        work.add("sources", sources);
        work.addProperty("examine_status", "0");
        work.addProperty("publish_dt", db.now());
        return ok();
    }

    private JsonObject worksList(ApiServer.Req r, boolean team) {
        JsonObject data = new JsonObject();
        for (String step : new String[]{"one", "two", "three"}) {
            JsonArray a = new JsonArray();
            for (JsonObject w : sortedDesc(db.where(team ? "team_works" : "works", "customer_id", r.s("user_id"), "match_step", step), "publish_dt")) {
                JsonObject o = pick(w, "works_id", "work_code", "customer_id", "children_id", "group_id", "project_id", "type_id", "titles", "summary",
                        "images", "oss_type", "publish_dt", "is_promote", "examine_status", "project_item_id", "project_item_alias", "racer_id");
                o.addProperty("match_id", step);
                boolean pending = str(w, "examine_status").equals("0");
                o.addProperty("examine_status_txt", pending ? "审核中" : str(w, "examine_status").equals("1") ? "审核通过" : "审核未通过");
                o.addProperty("works_status", str(o, "examine_status_txt"));
                o.addProperty("color_code", pending ? "#FF9900" : str(w, "examine_status").equals("1") ? "#33AA33" : "#DD3333");
                o.addProperty("is_upload", !str(w, "examine_status").equals("1") && step.equals(round(team)));
                JsonObject opt = option(team ? "team" : "person", str(w, "group_id"), str(w, "project_id"));
                for (String f : new String[]{"group_name", "project_name", "type_name"}) {
                    o.addProperty(f, str(opt, f));
                }
                JsonObject t = db.first("teams", "racer_id", str(w, "racer_id"));
                for (String f : new String[]{"program", "companyfrom", "area", "contact", "usercount", "sign_up_images"}) {
                    o.addProperty(f, str(t, f));
                }
                JsonObject child = db.first("children", "children_id", str(w, "children_id"));
                o.addProperty("children_name", str(child, "children_name"));
                o.addProperty("sex", str(child, "sex"));
                a.add(o);
            }
            data.add(step + "list", a);
        }
        return ok(data);
    }

    private JsonObject workDetail(ApiServer.Req r, boolean team) {
        JsonObject w = db.first(team ? "team_works" : "works", "works_id", r.s("works_id"));
        if (w == null) {
            return fail("作品不存在");
        }
        JsonObject opt = option(team ? "team" : "person", str(w, "group_id"), str(w, "project_id"));
        JsonObject detail;
        if (team) {
            JsonObject t = db.first("teams", "racer_id", str(w, "racer_id"));
            detail = pick(w, "project_id", "group_id", "summary", "images");
            detail.addProperty("program", str(t, "program"));
        } else {
            detail = pick(w, "children_id", "titles", "summary", "teams", "images", "oss_type");
            for (String f : new String[]{"type_id", "group_id", "project_id"}) {
                detail.addProperty(f, Json.num(str(w, f)));
            }
        }
        detail.addProperty("group_name", str(opt, "group_name"));
        detail.addProperty("project_name", str(opt, "project_name"));
        JsonArray source = new JsonArray();
        for (JsonElement e : Store.array(w, "sources")) {
            source.add(obj("source_url", e.getAsString()));
        }
        JsonObject data = new JsonObject();
        data.add("detail", detail);
        data.add("source", source);
        return ok(data);
    }
}

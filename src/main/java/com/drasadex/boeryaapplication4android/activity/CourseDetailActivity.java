/*
 * Shows one course's details and lets the user favorite it, share it, switch its location and time
 * slot, and book it for one or more children. onCreate reads the course id from the intent, then
 * requests the course detail and its favorite state. Once the detail request completes with an
 * accepted course, the shop list and images are requested. A non-empty shop list selects shop 0,
 * which requests that shop's time list, and that reply selects slot 0. Every reply comes back
 * through onNext, keyed by request code. Booking is a chain: buy fetches the user's children, a
 * picker dialog collects a selection, order posts the booking, and a successful reply opens the
 * payment screen.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.loader.BannerGlideImageLoader;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.TYLog;
import com.ty.tysharelibrary.TYSocietyLoginShareUtils;
import com.youth.banner.Banner;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.bean.Course;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CourseDetailModel;
import com.drasadex.boeryaapplication4android.network.model.CourseShopListModel;
import com.drasadex.boeryaapplication4android.network.model.CourseShopTimeListModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteModel;
import com.drasadex.boeryaapplication4android.network.model.MineChildrenListModel;
import com.drasadex.boeryaapplication4android.network.model.OSSModel;
import com.drasadex.boeryaapplication4android.network.model.OrderCourseModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.ChildMultSelectView;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;
import com.drasadex.boeryaapplication4android.views.iOSButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDetailActivity extends BEYActivity implements ResultSubscriber.OnResultListener, View.OnClickListener, TYNavigationView.TYNavigationViewRightOnClickLister {
    /**
     * Intent extra key. The caller puts the course id under it as a String.
     */
    public final static String COURSE_ID = "COURSE_ID";
    //***************************实例成员***************************************
    String courseId;
    TYNavigationView navigation_bar;
    Banner banner;
    TextView tv_course_title;
    TextView tv_age;
    TextView tv_type_1;
    TextView tv_type_2;
    TextView tv_introduction;
    TextView tv_price;
    TextView tv_time;
    TextView tv_address;
    Button btn_change_time;
    Button btn_change_address;
    TextView tv_about;
    LinearLayout ll_kefu;
    iOSButton btn_fav;
    Button btn_buy;
    //数据
    List<CourseShopListModel.DataBean> shops;
    List<CourseShopTimeListModel.DataBean> shopTimes;
    /**
     * Index into shops of the shown location. It starts at 0, and setShopContent changes it, from
     * the first shop reply or from the address-change event.
     */
    int shopIndex;
    /**
     * Index into shopTimes of the shown slot. setShopTimeContent stores it before its range check,
     * so it can point past the end of shopTimes; order therefore checks it against the size.
     */
    int shopTimeIndex;
    /**
     * Null until an accepted detail reply reaches setContent. onCompleted, the share bar,
     * setBanner and order all read it.
     */
    Course course;
    //弹窗
    TYDialogSheet childPicker;
    ChildMultSelectView children_view;

    TYDialogSheet timeDialog;
    WheelPicker time_picker;

    //***************************对象方法***************************************
    //----------------------------生命周期----------------------------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // initView runs before initListener because the listeners attach to the views it finds.
        // The first request is sent last, so replies land on views that are already set up.
        setStatusBar(0, true, true);
        courseId = getIntent().getStringExtra(COURSE_ID);
        TYLog.d(TAG, "课程Id = " + courseId);
        initView();
        initListener();
        getCourseDetail();
    }

    @Override
    public void onEventBus(EventMessage data) {
        super.onEventBus(data);
        // The event's object is cast to Integer and used as an index into shops. That shop is then
        // shown and its time list reloaded, so the time shown changes too once the reply arrives.
        if (data.getTag() == EventAction.COURSE_CHANGE_ADDRESS) {
            setShopContent((Integer) data.getObject());
        }
    }

    //----------------------------页面初始化----------------------------
    @Override
    public void initView() {
        super.initView();
        navigation_bar = (TYNavigationView) $(R.id.navigation_bar);
        banner = (Banner) $(R.id.banner);
        banner.setImageLoader(new BannerGlideImageLoader(false));

        tv_course_title = (TextView) $(R.id.tv_course_title);
        tv_age = (TextView) $(R.id.tv_age);
        tv_type_1 = (TextView) $(R.id.tv_type_1);
        tv_type_2 = (TextView) $(R.id.tv_type_2);
        tv_introduction = (TextView) $(R.id.tv_introduction);
        tv_price = (TextView) $(R.id.tv_price);
        tv_time = (TextView) $(R.id.tv_time);
        tv_address = (TextView) $(R.id.tv_address);
        btn_change_time = (Button) $(R.id.btn_change_time);
        btn_change_address = (Button) $(R.id.btn_change_address);
        tv_about = (TextView) $(R.id.tv_about);
        ll_kefu = (LinearLayout) $(R.id.ll_kefu);
        btn_fav = (iOSButton) $(R.id.btn_fav);
        btn_buy = (Button) $(R.id.btn_buy);
    }

    @Override
    public void initListener() {
        super.initListener();
        navigation_bar.setTyNavigationViewRightOnClickLister(this);
        btn_fav.setOnClickListener(this);
        ll_kefu.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        btn_change_time.setOnClickListener(this);
        btn_change_address.setOnClickListener(this);
    }


    //****************************业务方法***************************************

    @Override
    public void onClick(View v) {
        // Clicks are sent to the matching action by view id. The customer-service row opens a
        // fixed page in WebviewActivity under the "url" extra.
        if (v.getId() == R.id.ll_kefu) {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", "http://api.course-app.example/contact.html");
            startNewActivityNoramlWithIntent(intent);
        } else if (v.getId() == R.id.btn_buy) {
            buy();
        } else if (v.getId() == R.id.btn_change_address) {
            changeAddress();
        } else if (v.getId() == R.id.btn_change_time) {
            changeTime();
        } else if (v.getId() == R.id.btn_fav) {
            clickFav();
        }
    }

    /**
     * Uses course, which setContent assigns when the 10016 detail arrives; until then the tap does
     * nothing. The share image is the first banner image once setBanner has run.
     */
    @Override
    public void onClickRightBar() {
        if (course == null) {
            return;
        }
        //分享
        new TYSocietyLoginShareUtils.ShareBuilder(this).withWeb(course.getCourse_name(), course.getSummary(), TYSocietyLoginShareUtils.getImage(this, course.getSource_url()), "http://www.course-app.example/mobile/course.html?id=" + course.getCourse_id()).open();
    }

    void clickFav() {
        // btn_fav's selected state mirrors the server state from the COURSE_IS_FAVORITE reply, so
        // a tap sends the opposite request. The button is not toggled here; the add or cancel
        // reply queries the state again.
        if (btn_fav.isSelected()) {
            HTTPHelper.getInstance().cancelCourseFavorite(User.getInstance().getUserId(), courseId, RequestAction.CANCEL_COURSE_FAVORITE, this);
        } else {
            HTTPHelper.getInstance().addCourseFavorite(User.getInstance().getUserId(), courseId, RequestAction.ADD_COURSE_FAVORITE, this);
        }
    }

    /**
     * Booking starts by fetching the user's children, not by ordering. The GET_MINE_CHILDREN reply
     * either opens the child picker or sends the user to the children screen.
     */
    void buy() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", User.getInstance().getUserId());
        HTTPHelper.getInstance().getMineChildrenList(hashMap, RequestAction.GET_MINE_CHILDREN, this);
    }

    /**
     * Passes the full shop list and the current shopIndex so the next screen can show the present
     * choice. Until the shop list has loaded there is nothing to pass.
     */
    void changeAddress() {
        if (shops == null) {
            showShortToast("暂无上课地点");
            return;
        }
        Intent intent = new Intent(this, CourseAddressChangeActivity.class);
        // The cast only succeeds if the list from the shop reply is an ArrayList whose items are
        // Parcelable.
        intent.putParcelableArrayListExtra(CourseAddressChangeActivity.SHOP_LIST, (ArrayList<? extends Parcelable>) shops);
        intent.putExtra(CourseAddressChangeActivity.Index, shopIndex);
        startNewActivityNoramlWithIntent(intent);
    }

    /**
     * The dialog and its listeners are built once and reused. The wheel data is rebuilt on every
     * open, because shopTimes is replaced whenever the shop changes. Until a time list has loaded
     * there is nothing to pick.
     */
    void changeTime() {
        if (shopTimes == null) {
            showShortToast("暂无上课时间");
            return;
        }
        if (timeDialog == null) {
            View view = View.inflate(this, R.layout.dialog_time_picker, null);
            Button btn_cancel = view.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeDialog.dismiss();
                }
            });
            Button btn_sure = view.findViewById(R.id.btn_sure);
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A wheel position maps straight to an index in shopTimes, because the wheel
                    // labels are built from shopTimes in the same order.
                    int index = time_picker.getCurrentItemPosition();
                    setShopTimeContent(index);
                    timeDialog.dismiss();
                }
            });
            time_picker = view.findViewById(R.id.time_picker);
            // timeDialog is assigned after the button listeners are created. This works because
            // the listeners read the field only when clicked, and by then it is set.
            timeDialog = new TYDialogSheet.Builder(this).setcontentView(view).build();
        }
        //设置数据源
        List<String> times = new ArrayList<>();
        for (CourseShopTimeListModel.DataBean data : shopTimes) {
            times.add(data.getTime_label());
        }
        time_picker.setData(times);
        timeDialog.show();
    }

    /**
     * Only the first call builds the dialog. Every call passes the newly fetched list to
     * children_view, so children added since the last open appear.
     */
    void showChildren(List<Child> children) {
        if (childPicker == null) {
            View view = View.inflate(this, R.layout.dialog_child_select, null);
            ImageView iv_close = view.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childPicker.dismiss();
                }
            });
            children_view = view.findViewById(R.id.children_view);
            Button btn_sure = view.findViewById(R.id.btn_sure);
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Child> selectedChildren = children_view.getSelectedChildren();
                    // An empty selection keeps the dialog open and shows a toast; only a non-empty
                    // selection goes on to order.
                    if (selectedChildren.size() == 0) {
                        showShortToast("请选择要报名的子女");
                        return;
                    }
                    childPicker.dismiss();
                    order(selectedChildren);
                }
            });
            childPicker = new TYDialogSheet.Builder(this).setcontentView(view).build();
        }
        children_view.setChildren(children, true);
        childPicker.show();
    }

    /**
     * Builds a two-level payload: one map per selected child goes under "list", order-level fields
     * sit beside it, and the whole map is wrapped under "data". course must already be set; that
     * holds because the shop and time requests start only after an accepted detail.
     */
    void order(List<Child> selectedChildren) {
        if (selectedChildren.size() < 1) {
            showShortToast("请选择要报名的子女");
            return;
        }

        // A booking needs a loaded time slot of the chosen shop. shopTimes only loads once shops
        // has a shop, so shops is set here too.
        if (shopTimes == null || shopTimeIndex >= shopTimes.size()) {
            showShortToast("暂无上课时间");
            return;
        }

        //参数
        CourseShopListModel.DataBean shopData = shops.get(shopIndex);
        String shopId = shopData.getShop_id();
        String weekId = shopTimes.get(shopTimeIndex).getWeek_id();
        String time_label = shopTimes.get(shopTimeIndex).getTime_label();

        List<Map<String, String>> courses = new ArrayList<>();
        for (Child child : selectedChildren) {
            Map<String, String> params = new HashMap<>();
            params.put("course_id", courseId);
            params.put("shop_id", shopId);
            params.put("week_id", weekId);
            params.put("children_id", child.getChildren_id());
            params.put("children_name", child.getChildren_name());
            params.put("school_name", child.getSchool_name());
            courses.add(params);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("list", courses);
        map.put("course_id", courseId);
        map.put("course_name", course.getCourse_name());
        map.put("organization_id", course.getOrganization_id());
        map.put("shop_id", shopId);
        map.put("shop_name", shopData.getShop_name());
        map.put("summary", course.getSummary());
        map.put("price", course.getPrice());
        map.put("num", selectedChildren.size());
        // The total is price times the number of children, in BigDecimal to avoid binary rounding.
        // For example, price "120.50" with 2 children gives "241.00". A price string that is not a
        // number makes the BigDecimal constructor throw NumberFormatException.
        map.put("all_money", new BigDecimal(course.getPrice()).multiply(new BigDecimal(selectedChildren.size())).toString());
        map.put("order_user_id", User.getInstance().getUserId());
        map.put("order_user_name", User.getInstance().getUserName());
        map.put("week_id", weekId);
        map.put("time_label", time_label);

        HashMap<String, Object> params = new HashMap<>();
        params.put("data", map);

        HTTPHelper.getInstance().orderCourse(params, RequestAction.ORDER_COURSE, this);
    }

    //********************************内容******************************************
    void setContent(Course data) {
        // Storing the course here is what allows the share bar and order, and what lets
        // onCompleted start the shop and image requests.
        this.course = data;
        tv_course_title.setText(data.getCourse_name());
        tv_age.setText(data.getAge());
        tv_type_1.setText(data.getCourse_type_name());
        tv_type_2.setText(data.getTag());
        tv_introduction.setText(data.getSummary());
        tv_price.setText(data.getPrice());
        tv_about.setText(data.getCourse_desc());
    }

    void setBanner(List<OSSModel.DataBean> images) {
        List<String> imagesUrl = new ArrayList<>();
        for (OSSModel.DataBean data : images) {
            imagesUrl.add(data.getSource_url());
        }
        // The first image URL is written onto course so that the share uses it. With no images,
        // the course keeps the source_url that came with the detail.
        if (imagesUrl.size() > 0) {
            course.setSource_url(imagesUrl.get(0));
        }
        banner.setImages(imagesUrl);
        // start is called after setImages so the banner shows the new list.
        banner.start();
    }

    /**
     * Changing the shop makes the old time list stale. The new request's reply replaces shopTimes
     * and resets the slot to 0; until then, shopTimes still holds the previous shop's slots.
     */
    void setShopContent(int index) {
        shopIndex = index;
        CourseShopListModel.DataBean shop = shops.get(index);
        tv_address.setText("上课地点: " + shop.getShop_name());
        getShopTimeList();
    }

    void setShopTimeContent(int index) {
        shopTimeIndex = index;

        // Guards the read that follows. With an empty list and index 0, -1 < 0 returns, so tv_time
        // keeps its old text while shopTimeIndex is 0.
        if (shopTimes.size() - 1 < index) {
            return;
        }

        CourseShopTimeListModel.DataBean shopTime = shopTimes.get(index);
        tv_time.setText("上课时间: " + shopTime.getSelweek_name() + " " + shopTime.getStart_time() + "," + shopTime.getEnd_time());
    }

    //****************************网络请求***************************************

    void getCourseDetail() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("course_id", courseId);
        HTTPHelper.getInstance().getCourseDetail(hashMap, RequestAction.GET_COURSE_DETAIL, this);
        // The favorite query is sent at the same time, whatever the detail request returns.
        getFav();
    }

    void getFav() {
        HTTPHelper.getInstance().getCourseIsFavorite(User.getInstance().getUserId(), courseId, RequestAction.COURSE_IS_FAVORITE, this);
    }

    void getShopList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("course_id", courseId);
        HTTPHelper.getInstance().getCourseShopList(hashMap, RequestAction.GET_COURSE_SHOP, this);
    }

    void getShopTimeList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("course_id", courseId);
        // Reads shops at shopIndex, so shops must already hold that index. setShopContent sets the
        // index just before calling this.
        hashMap.put("shop_id", shops.get(shopIndex).getShop_id());
        HTTPHelper.getInstance().getCourseShopTimeList(hashMap, RequestAction.GET_COURSE_SHOP_TIME, this);
    }

    @Override
    public void onStart(int requestCode) {
        // Only booking shows a loading indicator. onCompleted hides it for the same request code.
        if (requestCode == RequestAction.ORDER_COURSE) {
            showLoading("正在预约...");
        }
    }

    @Override
    public void onCompleted(int requestCode) {
        // A detail request that completes without an accepted course stops here, so neither shops
        // nor images are ever requested.
        if (requestCode == RequestAction.GET_COURSE_DETAIL && course != null) {
            // Shops and images start only after the detail request completes with an accepted
            // detail, so setBanner's write into course follows setContent.
            getShopList();
            HTTPHelper.getInstance().getOss(courseId, RequestAction.GET_OSS, this);
        } else if (requestCode == RequestAction.ORDER_COURSE) {
            hidenLoading();
        }
    }

    @Override
    public void onError(int requestCode) {
        // Every failed request shows the same toast, whatever its request code; no state is reset.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel data, int requestCode) {
        // Each branch casts to the model type that goes with its request code. A reply that
        // handleHttpData rejects changes nothing.
        if (requestCode == RequestAction.GET_COURSE_DETAIL) {
            CourseDetailModel model = (CourseDetailModel) data;
            if (handleHttpData(model)) {
                setContent(model.getData());
            }
        } else if (requestCode == RequestAction.GET_OSS) {
            OSSModel model = (OSSModel) data;
            if (handleHttpData(model)) {
                setBanner(model.getData());
            }
        } else if (requestCode == RequestAction.GET_COURSE_SHOP) {
            CourseShopListModel model = (CourseShopListModel) data;
            if (handleHttpData(model)) {
                // A new shop list resets the selection to the first shop, if it has one.
                shops = model.getData();
                if (shops.size() > 0) {
                    setShopContent(0);
                }
            }
        } else if (requestCode == RequestAction.GET_COURSE_SHOP_TIME) {
            CourseShopTimeListModel model = (CourseShopTimeListModel) data;
            if (handleHttpData(model)) {
                shopTimes = model.getData();
                // A new time list always resets the shown slot to the first one.
                setShopTimeContent(0);
            }
        } else if (requestCode == RequestAction.GET_MINE_CHILDREN) {
            MineChildrenListModel model = (MineChildrenListModel) data;
            if (handleHttpData(model)) {
                // An empty child list cannot be booked, so the user is sent to the children screen
                // instead of an empty picker.
                if (model.getData().size() > 0) {
                    showChildren(model.getData());
                } else {
                    showLongToast("请先在\"我的子女\"中添加子女");
                    startNewActivityNoraml(this, MineChildrenActivity.class);
                }
            }
        } else if (requestCode == RequestAction.ORDER_COURSE) {
            OrderCourseModel model = (OrderCourseModel) data;
            if (handleHttpData(model)) {
                showLongToast("预约课程成功");
                Intent intent = new Intent(this, PayCourseActivity.class);
                // The order number, total and slot come from the booking reply, not from the
                // values sent.
                intent.putExtra(PayCourseActivity.COURSE_ID, course.getCourse_id());
                intent.putExtra(PayCourseActivity.ORDER, model.getData().getOrder_no());
                intent.putExtra(PayCourseActivity.MONEY, model.getData().getAll_money());
                intent.putExtra(PayCourseActivity.SHOP_NAME, model.getData().getShop_name());
                intent.putExtra(PayCourseActivity.SHOP_TIME, model.getData().getTime_label());

                startNewActivityNoramlWithIntent(intent);
            }
        } else if (requestCode == RequestAction.COURSE_IS_FAVORITE) {//请求是否收藏
            FavoriteModel model = (FavoriteModel) data;
            if (handleHttpData(model)) {
                // A count of 0 means not a favorite; any other count marks the button selected.
                btn_fav.setSelected(model.getData().getCount() == 0 ? false : true);
            }
        } else if (requestCode == RequestAction.ADD_COURSE_FAVORITE) {
            BEYModel model = (BEYModel) data;
            if (handleHttpData(model)) {
                showShortToast("收藏成功");
                // After a change, the state is read again from the server rather than set locally.
                getFav();
            }
        } else if (requestCode == RequestAction.CANCEL_COURSE_FAVORITE) {
            BEYModel model = (BEYModel) data;
            if (handleHttpData(model)) {
                showShortToast("取消收藏成功");
                getFav();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share library so that share flows started from the
        // right bar can finish.
        TYSocietyLoginShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }
}

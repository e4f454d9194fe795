/*
 * Lists the signed-in user's course orders in a pull-to-refresh, load-more list, with each order's
 * child enrolment rows nested inside its card. A refresh clears pagestamp, and getMineCourse asks
 * for the first page. A load-more sends pagestamp, the order time of the last order held. onNext
 * appends the returned orders and children to two shared lists that the adapter reads. Each card's
 * buttons open the pay, adjust, leave or comment screen with ids taken from that order, and a
 * payment or comment event elsewhere reloads the list from the first page.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.MineCourseListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineCourseActivity extends BEYActivity implements OnRefreshLoadMoreListener, ResultSubscriber.OnResultListener, RecyclerAdapter.OnItemClickListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView recycler_view;

    /**
     * Built in initAdapter over orderlistBeans; initListener dereferences it, so initAdapter must
     * have run before initListener.
     */
    RecyclerAdapter<MineCourseListModel.DataBean.OrderlistBean> adapter;

    /**
     * Children from every loaded page, kept flat and ungrouped; each card picks out its own
     * entries through getChildrenWithOrder.
     */
    ArrayList<MineCourseListModel.DataBean.ChildrenlistBean> childrenlistBeans = new ArrayList<>();
    /**
     * Orders backing the adapter, in response order; replaced by a first-page response and
     * appended to by later pages.
     */
    ArrayList<MineCourseListModel.DataBean.OrderlistBean> orderlistBeans = new ArrayList<>();

    /**
     * Paging cursor: empty means first page, otherwise it holds the order_time of the last order
     * held. It starts null and onRefresh sets it to empty, so getMineCourse must not run before
     * the first refresh.
     */
    String pagestamp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0x00000000, true, true);
        setContentView(R.layout.activity_mine_course);
        init();
    }

    @Override
    public void onEventBus(EventMessage msg) {
        super.onEventBus(msg);
        // Either event reloads from the first page, because autoRefresh leads to onRefresh, which
        // clears pagestamp.
        if (msg.getTag() == EventAction.COURSE_PAYED ||
                msg.getTag() == EventAction.COURSE_COMMENT) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initView() {
        super.initView();

        refreshLayout = $(R.id.refreshLayout);
        recycler_view = $(R.id.recycler_view);

        recycler_view.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        adapter = new RecyclerAdapter<MineCourseListModel.DataBean.OrderlistBean>(this, orderlistBeans, R.layout.item_mine_course) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, final MineCourseListModel.DataBean.OrderlistBean model) {
                Glide.with(MineCourseActivity.this).load(model.getSource_url()).into((ImageView)holder.getView(R.id.iv_course));

                // Copied into finals so the click listeners below capture this row's values at
                // bind time.
                final String courseId = model.getCourse_id();
                final String shopId = model.getShop_id();
                final String orderId = model.getOrder_id();
                final String weekId = model.getWeek_id();
                final String shopName = model.getShop_name();
                final String time = model.getTime_label();
                final String name = model.getCourse_name();
                final String summary = model.getSummary();
                final String icon = model.getSource_url();
                final String money = model.getAll_money();
                final String order = model.getOrder_no();

                holder.setText(R.id.tv_course_name, model.getCourse_name());
                // The price shows the yen sign followed by all_money unchanged; for example "88"
                // becomes "￥88".
                holder.setText(R.id.tv_price, new StringBuilder().append("￥").append(model.getAll_money()).toString());
                holder.setText(R.id.tv_summary, model.getSummary());
                holder.setText(R.id.tv_order_time, model.getOrder_time());

                LinearLayout ll_children = (LinearLayout)holder.getView(R.id.ll_children);

                // Scans the flat child list for entries matching both this course and this order,
                // so two orders of the same course each show only their own children.
                List<MineCourseListModel.DataBean.ChildrenlistBean> children = getChildrenWithOrder(courseId, orderId);

                // Holders are recycled, so rows added for an earlier order must be removed before
                // this order's rows are added; otherwise they pile up.
                ll_children.removeAllViews();

                for (MineCourseListModel.DataBean.ChildrenlistBean childrenlistBean : children) {
                    // Inflated with no parent, so the child layout's own root layout attributes
                    // are not applied when it is added to ll_children.
                    View view = LayoutInflater.from(MineCourseActivity.this).inflate(R.layout.view_course_child, null);

                    TextView tv_children = (TextView) view.findViewById(R.id.tv_children);
                    TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                    TextView tv_room = (TextView) view.findViewById(R.id.tv_room);
                    TextView tv_address = (TextView) view.findViewById(R.id.tv_address);

                    tv_children.setText(childrenlistBean.getChildren_name());
                    tv_time.setText(childrenlistBean.getTime_label());
                    tv_room.setText(childrenlistBean.getRoom());
                    tv_address.setText(childrenlistBean.getShop_name());

                    ll_children.addView(view);
                }

                // A pay_status of "2" shows the paid section and hides the pay section; any other
                // value does the reverse.
                boolean isPayed = model.getPay_status().equals("2");
                holder.setVisible(R.id.ll_payed, isPayed ? View.VISIBLE : View.GONE);
                holder.setVisible(R.id.ll_pay, isPayed ? View.GONE : View.VISIBLE);

                Button btnPay = (Button)holder.getView(R.id.btn_pay);
                // The listener is set before the clickable state, since setting it makes the button
                // clickable again.
                holder.setClickListener(R.id.btn_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        coursePay(courseId, order, money, shopName, time);
                    }
                });
                // Reset on every bind because a recycled holder may still carry another order's
                // disabled, refunded state.
                btnPay.setClickable(true);
                btnPay.setText("我要支付");
                // A refund value of "2" overrides the paid state: the pay section comes back, but
                // its button is disabled and relabelled as refunded.
                if (model.getRefund().equals("2")) {
                    holder.setVisible(R.id.ll_payed, View.GONE);
                    holder.setVisible(R.id.ll_pay, View.VISIBLE);
                    btnPay.setClickable(false);
                    btnPay.setText("已退款");
                }

                // Any comment count other than the string "0" counts as already evaluated, which
                // picks the button label and is passed to courseComment.
                final boolean isEvaluated = !model.getCommentcount().equals("0");

                ((Button)holder.getView(R.id.btn_comment)).setText(isEvaluated ? "我的评价" : "去评价");

                holder.setClickListener(R.id.btn_adjust, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        courseAdjust(courseId, shopId, orderId, weekId);
                    }
                });
                holder.setClickListener(R.id.btn_leave, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        courseLeave(courseId, shopId, weekId, orderId);
                    }
                });
                holder.setClickListener(R.id.btn_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        courseComment(courseId, name, summary, icon, shopId, orderId, isEvaluated);
                    }
                });
            }
        };
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);

        // Starts the first load; the refresh callback clears pagestamp before getMineCourse reads
        // it.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {

        // position indexes orderlistBeans, the list handed to the adapter, so it names the tapped
        // order.
        String id = orderlistBeans.get(position).getCourse_id();
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("COURSE_ID", id);
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Keeps the current pagestamp, so the request continues after the last loaded order.
        getMineCourse();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the cursor makes getMineCourse omit pagestamp and makes onNext replace the
        // lists instead of appending.
        pagestamp = "";
        getMineCourse();
    }

    /**
     * Always sends user_id; pagestamp is added only when not empty, so an empty cursor asks for
     * the first page.
     */
    void getMineCourse() {

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", User.getInstance().getUserId());

        if (!pagestamp.isEmpty()) {
            params.put("pagestamp", pagestamp);
        }
        // This activity is the result listener, so onCompleted, onError and onNext all receive
        // this request's callbacks under GET_MINE_COURSE.
        HTTPHelper.getInstance().getMineCourse(params, RequestAction.GET_MINE_COURSE, this);
    }

    @Override
    public void onStart(int action) {

    }

    @Override
    public void onCompleted(int action) {
        if (action == RequestAction.GET_MINE_COURSE) {
            // Both are finished whichever gesture started the request, so one handler serves
            // refresh and load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(int action) {
        // Only a toast; the lists, the cursor and the adapter stay as they were.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int action) {
        if (action == RequestAction.GET_MINE_COURSE) {
            MineCourseListModel courseListModel = (MineCourseListModel) model;

            // When handleHttpData returns false, the lists, cursor and adapter are left untouched.
            if (handleHttpData(courseListModel)) {
                // An empty cursor marks a first-page response, so earlier pages are dropped before
                // the new data is added.
                if (pagestamp.isEmpty()) {
                    childrenlistBeans.clear();
                    orderlistBeans.clear();
                }
                childrenlistBeans.addAll(courseListModel.getData().getChildrenlist());
                orderlistBeans.addAll(courseListModel.getData().getOrderlist());
                // The next page starts after the last order shown.
                if (orderlistBeans.size() > 0) {
                    // Example: if the last order held has order_time T, the next load-more sends
                    // pagestamp T. If a load-more returns no orders, the last order is unchanged,
                    // so the following load-more sends the same cursor again.
                    pagestamp = orderlistBeans.get(orderlistBeans.size() - 1).getOrder_time();
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns a new list on each call; an order with no matching children gets an empty list, and
     * its card shows no child rows.
     */
    List<MineCourseListModel.DataBean.ChildrenlistBean> getChildrenWithOrder(String courseId, String orderId) {

        ArrayList<MineCourseListModel.DataBean.ChildrenlistBean> data = new ArrayList<>();

        for (MineCourseListModel.DataBean.ChildrenlistBean childrenlistBean : childrenlistBeans) {
            if (childrenlistBean.getCourse_id().equals(courseId) && childrenlistBean.getOrder_id().equals(orderId)) {
                data.add(childrenlistBean);
            }
        }
        return data;
    }

    /**
     * Passes the tapped card's course, shop, order and week ids under CourseAdjustActivity's own
     * extra keys.
     */
    void courseAdjust(String courseId, String shopId, String orderId, String weekId) {
        Intent intent = new Intent(this, CourseAdjustActivity.class);
        intent.putExtra(CourseAdjustActivity.COURSE_ID, courseId);
        intent.putExtra(CourseAdjustActivity.SHOP_ID, shopId);
        intent.putExtra(CourseAdjustActivity.ORDER_ID, orderId);
        intent.putExtra(CourseAdjustActivity.WEEK_ID, weekId);
        startNewActivityNoramlWithIntent(intent);
    }

    /**
     * Same four ids as courseAdjust, under CourseLeaveActivity's keys.
     */
    void courseLeave(String courseId, String shopId, String weekId, String orderId) {
        Intent intent = new Intent(this, CourseLeaveActivity.class);
        intent.putExtra(CourseLeaveActivity.COURSE_ID, courseId);
        intent.putExtra(CourseLeaveActivity.SHOP_ID, shopId);
        intent.putExtra(CourseLeaveActivity.WEEK_ID, weekId);
        intent.putExtra(CourseLeaveActivity.ORDER_ID, orderId);
        startNewActivityNoramlWithIntent(intent);
    }

    void courseComment(String courseId, String name, String summary, String icon, String shopId, String orderId, boolean isEvaluated) {
        Intent intent = new Intent(this, ScoreActivity.class);
        intent.putExtra(ScoreActivity.COURSE_ID, courseId);
        intent.putExtra(ScoreActivity.COURSE_NAME, name);
        intent.putExtra(ScoreActivity.COURSE_DES, summary);
        intent.putExtra(ScoreActivity.COURSE_URL, icon);
        intent.putExtra(ScoreActivity.SHOP_ID, shopId);
        intent.putExtra(ScoreActivity.ORDER_ID, orderId);
        startNewActivityNoramlWithIntent(intent);
    }

    /**
     * shopTime receives the card's time_label, and order receives the order number (order_no), not
     * order_id.
     */
    void coursePay(String courseId, String order, String money, String shopName, String shopTime) {
        Intent intent = new Intent(this, PayCourseActivity.class);
        intent.putExtra(PayCourseActivity.COURSE_ID, courseId);
        intent.putExtra(PayCourseActivity.ORDER, order);
        intent.putExtra(PayCourseActivity.MONEY, money);
        intent.putExtra(PayCourseActivity.SHOP_NAME, shopName);
        intent.putExtra(PayCourseActivity.SHOP_TIME, shopTime);
        startNewActivityNoramlWithIntent(intent);
    }
}

package com.drasadex.boeryaapplication4android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.activity.AboutActivity;
import com.drasadex.boeryaapplication4android.activity.CouponActivity;
import com.drasadex.boeryaapplication4android.activity.CouponHuodongActivity;
import com.drasadex.boeryaapplication4android.activity.FavoriteActivity;
import com.drasadex.boeryaapplication4android.activity.MineIntegralActivity;
import com.drasadex.boeryaapplication4android.activity.WebviewActivity;
import com.drasadex.boeryaapplication4android.base.BEYFragment;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.VipDescModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

/**
 * Member tab: shows the User singleton's profile fields and a member description fetched from the
 * server.
 */
public class MemberFragment extends BEYFragment implements
        OnRefreshListener,
        View.OnClickListener,
        ResultSubscriber.OnResultListener {

    RoundAngleImageView iv_icon;
    TextView tv_nickeName;
    TextView tv_next;
    TextView tv_lv;
    TextView tv_time;
    TextView tv_score,tv_coupon;

    TextView tv_content;

    LinearLayout ll_score,ll_youhui,ll_huodong;

    SmartRefreshLayout refreshLayout;

    LinearLayout ll_fav;

    ImageView iv_about;

    Button btn_phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_member,null);
    }


    @Override
    public void onEventBus(EventMessage message) {
        // The event with tag 20003 is what ends the pull-to-refresh, since onRefresh only asks
        // User to refresh. The screen is then redrawn from User.
        if (message.getTag() == EventAction.REFRESH_USER_INFO) {
            refreshLayout.finishRefresh();
            setUserInfo();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        iv_about = $(R.id.iv_about);
        refreshLayout = $(R.id.refreshLayout);
        iv_icon = $(R.id.iv_icon);
        tv_nickeName = $(R.id.tv_nickeName);
        tv_next = $(R.id.tv_next);
        tv_lv = $(R.id.tv_lv);
        tv_time = $(R.id.tv_time);
        tv_score = $(R.id.tv_score);
        tv_coupon = $(R.id.tv_coupon);

        ll_score =$(R.id.ll_score);
        ll_youhui = $(R.id.ll_youhui);
        ll_fav = $(R.id.ll_fav);
        ll_huodong = $(R.id.ll_huodong);

        btn_phone = $(R.id.btn_phone);
        tv_content = $(R.id.tv_content);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_about.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh only; there is no paging on this screen.
        refreshLayout.setEnableLoadMore(false);
        ll_score.setOnClickListener(this);
        ll_youhui.setOnClickListener(this);
        ll_fav.setOnClickListener(this);
        ll_huodong.setOnClickListener(this);
        btn_phone.setOnClickListener(this);

    }

    @Override
    public void initValidata() {
        super.initValidata();
        // The description is requested here and arrives later in onNext. The profile fields are
        // filled at once from the User data already held.
        getAbout();
        setUserInfo();
    }

    /**
     * 获取会员说明
     */
    void getAbout(){
        // 60021 is the request ID that onNext matches.
        HTTPHelper.getInstance().getVipDesc(RequestAction.VIP_DESC,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_phone:{
                Intent intent = new Intent(getContext(),WebviewActivity.class);
                intent.putExtra("url","http://api.example/contact.html");
                startNewActivityNoramlWithIntent(intent);
                break;
            }

            case R.id.iv_about:{
                startNewActivityNoraml(getActivity(), AboutActivity.class);
                break;
            }

            case R.id.ll_fav:{
                startNewActivityNoraml(getActivity(), FavoriteActivity.class);
                break;
            }

            case R.id.ll_huodong: {
                startNewActivityNoraml(getActivity(), CouponHuodongActivity.class);
                break;
            }

            case R.id.ll_score:{
                startNewActivityNoraml(getActivity(), MineIntegralActivity.class);
                break;
            }

            case R.id.ll_youhui:{
                startNewActivityNoraml(getActivity(), CouponActivity.class);
                break;
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {

        // No request is made through this fragment. The spinner keeps running until onEventBus
        // receives tag 20003.
        User.getInstance().refreshUserInfo();
    }


    void setUserInfo() {
        Glide.with(getActivity()).load(User.getInstance().getUserIcon()).
                placeholder(R.mipmap.personalcenter_img_avatar_default).into(iv_icon);
        tv_nickeName.setText(User.getInstance().getUserName());
        // TextUtils.isEmpty treats both null and "" as having no next level, which is shown as the
        // highest tier.
        if (TextUtils.isEmpty(User.getInstance().getNextVIP())) {
            tv_next.setText("您的会员已经达到最高等级");
        } else {
            tv_next.setText("距离"+User.getInstance().getNextVIP()+"仅差一步哦~");
        }

        tv_lv.setText (User.getInstance().getVIPText());
        tv_time.setText(User.getInstance().getRegisterTime()+" 注册");
        tv_score.setText(User.getInstance().getScore());
        tv_coupon.setText(User.getInstance().getCouponCount());
    }


    @Override
    public void onStart(int requestID) {

    }

    @Override
    public void onCompleted(int requestID) {

    }

    @Override
    public void onError(int requestID) {

    }

    @Override
    public void onNext(IModel respone, int requestID) {

        // Only the description request is handled. The other callbacks are empty, so a failed
        // request leaves tv_content unchanged and shows no message.
        if (requestID == RequestAction.VIP_DESC) {

            VipDescModel vipDescModel = (VipDescModel) respone;
            if (handleHttpData(vipDescModel)){
                tv_content.setText(vipDescModel.getData().getLevel_txt());
            }
        }
    }
}

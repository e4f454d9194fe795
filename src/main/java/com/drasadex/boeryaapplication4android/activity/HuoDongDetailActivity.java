/*
 * Shows one activity's details and lets the user favorite it and sign children up for it.
 * initValidata starts two requests, one for the detail and one for the favorite state, and onNext
 * dispatches every answer by its RequestAction code. Applying runs in steps: the detail must be
 * loaded, then the user's children are fetched and a reusable dialog lets the user pick some.
 * order then sends one request, whose answer leads either to the payment screen or to a success
 * toast and finish. The favorite button's selected state mirrors the server and is read again
 * after each change.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.FavoriteModel;
import com.drasadex.boeryaapplication4android.network.model.HuoDongApplyModel;
import com.drasadex.boeryaapplication4android.network.model.HuoDongDetailModel;
import com.drasadex.boeryaapplication4android.network.model.MineChildrenListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.views.ChildMultSelectView;
import com.drasadex.boeryaapplication4android.views.iOSButton;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuoDongDetailActivity extends BEYActivity implements ResultSubscriber.OnResultListener, View.OnClickListener {
    ImageView iv_back;
    Button btn_buy;
    iOSButton btn_fav;
    LinearLayout ll_kefu;
    WebView webView;

    String huodongId = "";
    String source_url;
    /**
     * Null until the HUODONG_DETAIL response succeeds. Both order and the payment screen read it.
     */
    HuoDongDetailModel.DataBean detail;
    TYDialogSheet childPicker;
    ChildMultSelectView children_view;

    public static final String HUODONG_ID = "HUODONG_ID";
    public static final String IMAGE = "IMAGE";
    /**
     * Names of the children in the last order, joined for the payment screen.
     */
    StringBuilder childrenNames;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_detail);
        setStatusBar(R.color.white, true, false);
        huodongId = getIntent().getStringExtra(HUODONG_ID);

        // Without the IMAGE extra, source_url stays null, and that null is what the payment
        // screen's detail later carries.
        if (getIntent().hasExtra(IMAGE)) {
            source_url = getIntent().getStringExtra(IMAGE);
        }
        init();
    }

    @Override
    public void initView() {
        super.initView();
        iv_back = $(R.id.iv_back);
        btn_buy = $(R.id.btn_buy);
        btn_fav = $(R.id.btn_fav);
        ll_kefu = $(R.id.ll_kefu);
        webView = $(R.id.webView);
    }

    @Override
    public void onEventBus(EventMessage event) {
        super.onEventBus(event);
        // A CHILDREN_REFRESH event closes any open picker and restarts the apply flow, so the
        // children list is fetched again.
        if (event.getTag() == EventAction.CHILDREN_REFRESH) {
            if (childPicker != null) {
                childPicker.dismiss();
            }
            onClickApply();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_back.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        btn_fav.setOnClickListener(this);
        ll_kefu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish(this);
                break;
            case R.id.btn_buy:
                onClickApply();
                break;
            case R.id.btn_fav:
                clickFav();
                break;
            case R.id.ll_kefu:
                clickKefu();
                break;
        }
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // The detail and favorite state are requested together. Each answer is handled on its own
        // branch, so they may arrive in either order.
        getDetail();
        getFav();
    }

    /**
     * Opens a fixed contact page in WebviewActivity through its "url" extra.
     */
    void clickKefu() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", "http://api.app.example/contact.html");
        startNewActivityNoramlWithIntent(intent);
    }

    void clickFav() {
        // The button's selected state picks add or cancel. It is not flipped here; getFav sets it
        // again after the server confirms.
        if (btn_fav.isSelected()) {
            HTTPHelper.getInstance().cancelActivityFavorite(User.getInstance().getUserId(), huodongId, RequestAction.CANCEL_ACTIVITY_FAVORITE, this);
        } else {
            HTTPHelper.getInstance().addActivityFavorite(User.getInstance().getUserId(), huodongId, RequestAction.ADD_ACTIVITY_FAVORITE, this);
        }
    }

    void getFav() {
        HTTPHelper.getInstance().getActivityIsFavorite(User.getInstance().getUserId(), huodongId, RequestAction.ACTIVITY_IS_FAVORITE, this);
    }

    void getDetail() {
        HashMap map = new HashMap();
        map.put("activity_id", huodongId);
        HTTPHelper.getInstance().getHuodongDetail(map, RequestAction.HUODONG_DETAIL, this);
    }

    void setContent() {
        // JavaScript is enabled and a plain WebViewClient is set, so the page and its links load
        // inside this WebView rather than in an outside browser. The page is chosen by the
        // activity id from detail, so this runs only after detail has loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = "http://api.app.example/richtext.html?type=1&cid=" + detail.getActivity_id();
        webView.loadUrl(url);
    }


    void onClickApply() {
        // The order is built from the detail: until it has loaded, a tap loads it again
        if (detail == null) {
            getDetail();
            return;
        }
        HashMap map = new HashMap();
        // The children list is fetched fresh on every apply, so changes made elsewhere show up in
        // the picker.
        map.put("user_id", User.getInstance().getUserId());

        HTTPHelper.getInstance().getMineChildrenList(map, RequestAction.GET_MINE_CHILDREN, this);
    }

    void showChildren(List<Child> children) {
        // The dialog is built once and kept. Later calls only refill children_view and show it
        // again, so the listeners below are set a single time.
        if (childPicker == null) {
            View contentView = View.inflate(this, R.layout.dialog_child_select, null);
            ImageView iv_close = contentView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childPicker.dismiss();
                }
            });
            children_view = contentView.findViewById(R.id.children_view);
            Button btn_sure = contentView.findViewById(R.id.btn_sure);
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty selection keeps the dialog open with a toast. Only a non-empty
                    // selection closes it and places the order.
                    List<Child> children = children_view.getSelectedChildren();
                    if (children.size() == 0) {
                        showShortToast("请选择要报名的子女");
                        return;
                    }
                    childPicker.dismiss();
                    order(children);
                }
            });
            childPicker = new TYDialogSheet.Builder(this).setcontentView(contentView).build();
        }
        children_view.setChildren(children, true);
        childPicker.show();
    }

    void order(List<Child> children) {
        if (children.size() < 1) {
            showShortToast("请选择要报名的子女");
            return;
        }
        childrenNames = new StringBuilder();
        ArrayList list = new ArrayList();
        for (Child child : children) {
            HashMap map = new HashMap();
            map.put("activity_id", huodongId);
            map.put("children_id", child.getChildren_id());
            map.put("children_name", child.getChildren_name());
            map.put("source_url", child.getSource_url());
            // Names are joined with "、" between them: two children A and B give "A、B".
            childrenNames.append(childrenNames.length() > 0 ? "、" : "").append(child.getChildren_name());
            list.add(map);
        }
        HashMap data = new HashMap();
        data.put("list", list);
        data.put("activity_id", huodongId);
        data.put("activity_name", detail.getActivity_name());
        data.put("isfree", detail.getIsfree());
        data.put("num", children.size());
        data.put("price", detail.getPrice());
        // The total is the child count times the price, computed in BigDecimal. For example, 3
        // children at a price of 25.50 give 76.50.
        BigDecimal priceMul = new BigDecimal(children.size()).multiply(new BigDecimal(detail.getPrice()));
        data.put("all_money", priceMul.toString());
        data.put("order_user_id", User.getInstance().getUserId());

        HashMap param = new HashMap();
        // All order fields are nested under a single "data" entry of the parameters.
        param.put("data", data);
        HTTPHelper.getInstance().applyHuodong(param, RequestAction.HUODONG_APPLY, this);
    }

    @Override
    public void onStart(int requestCode) {
        // Only the apply request shows a loading indicator, and onCompleted hides it for the same
        // request code.
        if (requestCode == RequestAction.HUODONG_APPLY) {
            showLoading("正在报名...");
        }
    }

    @Override
    public void onCompleted(int requestCode) {
        if (requestCode == RequestAction.HUODONG_APPLY) {
            hidenLoading();
        }
    }

    @Override
    public void onError(int requestCode) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel iModel, int requestCode) {
        if (requestCode == RequestAction.HUODONG_DETAIL) {
            HuoDongDetailModel model = (HuoDongDetailModel) iModel;
            if (handleHttpData(model)) {
                detail = model.getData();
                setContent();
            }
        } else if (requestCode == RequestAction.GET_MINE_CHILDREN) {
            MineChildrenListModel model = (MineChildrenListModel) iModel;
            if (handleHttpData(model)) {
                // With no children on record, the user is sent to the children screen instead of
                // being shown an empty picker.
                if (model.getData().size() > 0) {
                    showChildren(model.getData());
                } else {
                    showLongToast("请先在\"我的子女\"中添加子女");
                    startNewActivityNoraml(this, MineChildrenActivity.class);
                }
            }
        } else if (requestCode == RequestAction.HUODONG_APPLY) {
            HuoDongApplyModel model = (HuoDongApplyModel) iModel;
            if (handleHttpData(model)) {
                // An isfree of "1" goes to payment, passing the detail, the server's order number
                // and total, and the joined names. Any other value treats the sign-up as done.
                if (model.getData().getIsfree().equals("1")) {
                    Intent intent = new Intent(this, HuoDongPayActivity.class);
                    // The image URL from the list screen is copied into detail so the payment
                    // screen receives it with the rest.
                    detail.setSource_url(source_url);
                    intent.putExtra("DETAIL", detail);
                    intent.putExtra("ORDER_NO", model.getData().getOrder_no());
                    intent.putExtra("CHILDREN", childrenNames.toString());
                    intent.putExtra("ALL_MONEY", model.getData().getAll_money());
                    startNewActivityNoramlWithIntent(intent);
                } else {
                    showLongToast("报名成功");
                    finish(this);
                }
            }
        } else if (requestCode == RequestAction.ACTIVITY_IS_FAVORITE) {
            FavoriteModel model = (FavoriteModel) iModel;
            if (handleHttpData(model)) {
                // A count of zero means not favorited, and any other count selects the button.
                btn_fav.setSelected(model.getData().getCount() != 0);
            }
        } else if (requestCode == RequestAction.ADD_ACTIVITY_FAVORITE) {
            BEYModel model = (BEYModel) iModel;
            if (handleHttpData(model)) {
                showShortToast("收藏成功");
                // The state is read back from the server rather than toggled locally, so the
                // button matches what was stored.
                getFav();
            }
        } else if (requestCode == RequestAction.CANCEL_ACTIVITY_FAVORITE) {
            BEYModel model = (BEYModel) iModel;
            if (handleHttpData(model)) {
                showShortToast("取消收藏成功");
                getFav();
            }
        }
    }
}

/*
 * Runs the match home screen: an HTML introduction, a three-column grid of individual groups, a
 * three-column grid of team groups, and a picker for the user's children. initValidata sends four
 * independent requests (introduction, individual groups, team groups, children), and all of them
 * report back to this activity through the OnResultListener callbacks. onNext tells the responses
 * apart by request code and refreshes the matching list or view. The agreement text kept from the
 * introduction is shown before an individual sign-up and is also passed to the team sign-up
 * screen. A CHILDREN_REFRESH event reloads only the children.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.MatchGroupAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.dialog.TYDialogAlert;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.MatchAboutModel;
import com.drasadex.boeryaapplication4android.network.model.MatchGroupModel;
import com.drasadex.boeryaapplication4android.network.model.MatchSignModel;
import com.drasadex.boeryaapplication4android.network.model.MineChildrenListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.utils.MyImageGetter;
import com.drasadex.boeryaapplication4android.views.ChildSelectView;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 赛事首页：赛事介绍、个人赛分组（为选中的子女报名）和团体赛分组（进入团体报名）
 */
public class MatchActivity extends BEYActivity implements ResultSubscriber.OnResultListener {
    TYNavigationView navigation_bar;
    TextView tv_about;
    ChildSelectView children_view;
    RecyclerView rv_person;
    RecyclerView rv_team;

    MatchGroupAdapter personAdapter;
    MatchGroupAdapter teamAdapter;
    /**
     * The adapters are given these list objects in initAdapter. onNext must clear and refill the
     * same instances, because assigning new lists to the fields would leave the adapters showing
     * the old ones.
     */
    ArrayList<MatchGroupModel.MatchBean> personGroups = new ArrayList<>();
    ArrayList<MatchGroupModel.MatchBean> teamGroups = new ArrayList<>();
    /**
     * Holds the current user's children, refilled from GET_MINE_CHILDREN responses. While it is
     * empty, tapping an individual group sends the user to MineChildrenActivity instead of signing
     * up.
     */
    ArrayList<Child> children = new ArrayList<>();

    /**
     * 报名协议，来自赛事介绍
     */
    String agree = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_match);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        navigation_bar = $(R.id.navigation_bar);
        navigation_bar.setTitleViewText("赛事");
        tv_about = $(R.id.tv_about);
        children_view = $(R.id.children_view);
        rv_person = $(R.id.rv_person);
        rv_team = $(R.id.rv_team);
        // Both group lists use a three-column grid.
        rv_person.setLayoutManager(new GridLayoutManager(this, 3));
        rv_team.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Each adapter sends a tapped group to its own handler: individual groups go to
        // onClickPerson and team groups go to onClickTeam.
        personAdapter = new MatchGroupAdapter(personGroups, new MatchGroupAdapter.OnAdapterListener() {
            @Override
            public void onClick(MatchGroupModel.MatchBean bean) {
                onClickPerson(bean);
            }
        });
        rv_person.setAdapter(personAdapter);
        teamAdapter = new MatchGroupAdapter(teamGroups, new MatchGroupAdapter.OnAdapterListener() {
            @Override
            public void onClick(MatchGroupModel.MatchBean bean) {
                onClickTeam(bean);
            }
        });
        rv_team.setAdapter(teamAdapter);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // The four requests run independently and can answer in any order, and onNext separates
        // them by request code. agree stays empty until the introduction arrives, so a tap before
        // then shows or passes on an empty agreement.
        HTTPHelper.getInstance().getMatchAbout(RequestAction.MATH_ABOUT, this);
        HTTPHelper.getInstance().getMatchOption(RequestAction.MATH_GROUP, this);
        HTTPHelper.getInstance().getTeamOption(RequestAction.MATH_TEAM, this);
        getChildren();
    }

    @Override
    public void onEventBus(EventMessage event) {
        super.onEventBus(event);
        // 添加或修改子女以后刷新子女列表
        if (event.getTag() == EventAction.CHILDREN_REFRESH) {
            // Uses the same GET_MINE_CHILDREN path as the first load, so onNext replaces the list
            // and resets children_view. The group lists and introduction are not fetched again.
            getChildren();
        }
    }

    /**
     * Asks for the children of the current user, keyed by user_id. The answer comes back in onNext
     * under GET_MINE_CHILDREN.
     */
    void getChildren() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        HTTPHelper.getInstance().getMineChildrenList(map, RequestAction.GET_MINE_CHILDREN, this);
    }

    /**
     * 个人赛：同意报名协议后，为选中的子女报名该分组
     */
    void onClickPerson(final MatchGroupModel.MatchBean bean) {
        // With no children loaded there is nobody to sign up, so the user is sent to add one
        // first. This also happens when the children request has not answered yet or has failed.
        if (children.size() == 0) {
            showLongToast("请先在\"我的子女\"中添加子女");
            startNewActivityNoraml(this, MineChildrenActivity.class);
            return;
        }
        // Only the positive button starts the sign-up. The selected child is read from
        // children_view when the button is pressed, not when the group was tapped.
        TYDialogAlert.showAgreementDialog(this, agree, new TYDialogAlert.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive() {
                signUp(bean, children_view.getSelectedChild());
            }

            @Override
            public void clickNegative() {
            }
        });
    }

    /**
     * 团体赛：进入团体作品报名
     */
    void onClickTeam(MatchGroupModel.MatchBean bean) {
        // Team groups skip the child check and the agreement dialog. The group name, group_id,
        // project_id and the agreement text go to TeamSignActivity as string extras under these
        // keys.
        Intent intent = new Intent(this, TeamSignActivity.class);
        intent.putExtra("title", bean.getName());
        intent.putExtra("group_id", bean.getGroup_id());
        intent.putExtra("project_id", bean.getProject_id());
        intent.putExtra("agree", agree);
        startNewActivityNoramlWithIntent(intent);
    }

    /**
     * Builds the sign-up form from the current user, the chosen child's id and name, and the group
     * and project ids. The MATH_SIGN request code drives the loading dialog in onStart,
     * onCompleted and onError, and the success dialog in onNext.
     */
    void signUp(MatchGroupModel.MatchBean bean, Child child) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        map.put("children_id", child.getChildren_id());
        map.put("children_name", child.getChildren_name());
        map.put("group_id", bean.getGroup_id());
        map.put("project_id", bean.getProject_id());
        HTTPHelper.getInstance().getMatchSignUp(map, RequestAction.MATH_SIGN, this);
    }

    @Override
    public void onStart(int requestCode) {
        // Only the sign-up shows a loading dialog; the four loading requests run without one.
        if (requestCode == RequestAction.MATH_SIGN) {
            showLoading("正在报名...");
        }
    }

    @Override
    public void onCompleted(int requestCode) {
        if (requestCode == RequestAction.MATH_SIGN) {
            hidenLoading();
        }
    }

    @Override
    public void onError(int requestCode) {
        if (requestCode == RequestAction.MATH_SIGN) {
            hidenLoading();
        }
        // The loading dialog is hidden only for a failed sign-up, but the network error toast
        // appears for any failed request, including each of the four initial loads.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel iModel, int requestCode) {
        // Each branch casts to the model type that matches its request code, and it applies the
        // data only when handleHttpData returns true.
        if (requestCode == RequestAction.MATH_ABOUT) {
            MatchAboutModel model = (MatchAboutModel) iModel;
            if (handleHttpData(model)) {
                agree = model.getData().getAgree();
                // The introduction is HTML. MyImageGetter is given tv_about so that images in the
                // content are resolved for that view.
                tv_about.setText(Html.fromHtml(model.getData().getContent(), new MyImageGetter(this, tv_about), null));
            }
        } else if (requestCode == RequestAction.MATH_GROUP) {
            MatchGroupModel model = (MatchGroupModel) iModel;
            if (handleHttpData(model)) {
                // Clearing before addAll replaces the list instead of appending to it, so repeated
                // responses never duplicate groups.
                personGroups.clear();
                personGroups.addAll(model.getData());
                personAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == RequestAction.MATH_TEAM) {
            MatchGroupModel model = (MatchGroupModel) iModel;
            if (handleHttpData(model)) {
                teamGroups.clear();
                teamGroups.addAll(model.getData());
                teamAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == RequestAction.GET_MINE_CHILDREN) {
            MineChildrenListModel model = (MineChildrenListModel) iModel;
            if (handleHttpData(model)) {
                children.clear();
                children.addAll(model.getData());
                // children_view gets the same list instance that onClickPerson checks for
                // emptiness.
                children_view.setChildren(children);
            }
        } else if (requestCode == RequestAction.MATH_SIGN) {
            MatchSignModel model = (MatchSignModel) iModel;
            if (handleHttpData(model)) {
                // After a successful sign-up, confirming opens MyMatchActivity1 and cancelling
                // only closes the dialog.
                TYDialogAlert.showAlertDialog(this, "报名", "您已报名成功", "确定", "取消", false, new TYDialogAlert.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {
                        MatchActivity.this.startNewActivityNoraml(MatchActivity.this, MyMatchActivity1.class);
                    }

                    @Override
                    public void clickNegative() {
                    }
                });
            }
        }
    }
}

/*
 * Shows the user's individual and team match entries as two pages of a ViewPager, with a tab label
 * for each and a right-hand navigation button that depends on the page shown. Loading is chained:
 * initView requests the individual match rule, its result in onNext requests the team rule, and
 * only that second result builds both fragments and the pager adapter. Each rule gives a match
 * step and an upload window that decide whether the button reads "上传作品". Tapping the button
 * requests the user's sign-up entries, and onNext opens a child picker or a team picker whose
 * confirm button opens the matching work-editing activity.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.MatchVPAdapter;
import com.drasadex.boeryaapplication4android.adapter.TeamSelectAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.base.BEYFragment;
import com.drasadex.boeryaapplication4android.bean.Child;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.fragment.MyMatchFragment;
import com.drasadex.boeryaapplication4android.fragment.TeamMatchFragment;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.MatchRuleModel;
import com.drasadex.boeryaapplication4android.network.model.MatchSignEntryModel;
import com.drasadex.boeryaapplication4android.network.model.MatchTeamSignModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.utils.DateUtils;
import com.drasadex.boeryaapplication4android.views.ChildMultSelectView;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyMatchActivity1 extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener{
    private ViewPager view_pager;
    private TextView tv_type0;
    private TextView tv_type1;
    private TYNavigationView navigation_bar;
    /**
     * Selected page, 0 for the individual page and 1 for the team page. Both the swipe listener
     * and the tab clicks write it, and setRightText reads it to choose which rule fields apply.
     */
    int workType = 0;
    /**
     * Match steps and upload-window flags for the individual and team rules. onNext fills them in;
     * until then they are null or false, so setRightText hides the right button.
     */
    private String matchStep;
    private String matchStepTeam;
    private boolean isTimeUpLoad1;
    private boolean isTimeUpLoad1Team;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setStatusBar(0, true,true);
        setContentView(R.layout.activity_match_my1);
        init();
    }
    @Override
    public void initView() {
        super.initView();

        view_pager = $(R.id.view_pager);
        tv_type0 = $(R.id.tv_type0);
        tv_type1 = $(R.id.tv_type1);

        navigation_bar = $(R.id.navigation_bar);


        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        view_pager.setOffscreenPageLimit(2);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    tv_type0.setTextSize(18);
                    tv_type1.setTextSize(14);
                    workType = 0;
                }else{
                    tv_type1.setTextSize(18);
                    tv_type0.setTextSize(14);
                    workType = 1;
                }
                setRightText();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tv_type0.setOnClickListener(this);
        tv_type1.setOnClickListener(this);
        // Starts the rule chain. The pager has no adapter until the team rule response arrives in
        // onNext.
        getMatchRule();
    }




    void getMatchRule(){
        HTTPHelper.getInstance().getMatchRule(RequestAction.MATCH_RULE,this);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type0:
                // If the page changes, setCurrentItem also fires onPageSelected, which repeats the
                // steps below. Doing them here as well covers a tap on the tab of the page already
                // shown.
                view_pager.setCurrentItem(0);
                tv_type0.setTextSize(18);
                tv_type1.setTextSize(14);
                workType = 0;
                setRightText();
                break;
            case R.id.tv_type1:
                view_pager.setCurrentItem(1);
                tv_type1.setTextSize(18);
                tv_type0.setTextSize(14);
                workType = 1;
                setRightText();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the upload button only when the selected page's rule is at step "1" and the time of
     * the rule response fell inside its upload window. For example, with workType 1, matchStepTeam
     * "1" and isTimeUpLoad1Team true, the button calls getTeamSignUpEntry; with step "2" the text
     * is emptied and the listener removed, so a stale handler can't fire.
     */
    private void setRightText() {
        if(workType == 0){
            if("1".equals(matchStep)&&isTimeUpLoad1){
                navigation_bar.setRightButtonText("上传作品");
                navigation_bar.setTyNavigationViewRightOnClickLister(new TYNavigationView.TYNavigationViewRightOnClickLister() {
                    @Override
                    public void onClickRightBar() {

                        getSignUpEntry();

                    }
                });
            }
            else{
                navigation_bar.setRightButtonText("");
                navigation_bar.setTyNavigationViewRightOnClickLister(null);
            }
        }else{
            if("1".equals(matchStepTeam)&&isTimeUpLoad1Team){
                navigation_bar.setRightButtonText("上传作品");
                navigation_bar.setTyNavigationViewRightOnClickLister(new TYNavigationView.TYNavigationViewRightOnClickLister() {
                    @Override
                    public void onClickRightBar() {

                        getTeamSignUpEntry();

                    }
                });
            }
            else{
                navigation_bar.setRightButtonText("");
                navigation_bar.setTyNavigationViewRightOnClickLister(null);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onNext(IModel model, int requestCode) {
        // Responses are used only when handleHttpData accepts them. requestCode then tells which
        // request this answer belongs to, because every request here uses this activity as its
        // listener.
        if (handleHttpData((BEYModel) model)) {
            if(requestCode == RequestAction.MATCH_RULE) {
                MatchRuleModel matchRuleModel = (MatchRuleModel)model;
                matchStep = matchRuleModel.getData().getMatch_step();
                Date dNow = Calendar.getInstance().getTime();
                String matchUpCKJStartTime = matchRuleModel.getData().getMatch_one_start_work();
                String matchUpCKJEndTime = matchRuleModel.getData().getMatch_one_end_work();

                // The window is checked once, against the time the response arrives. It is not
                // checked again while the screen stays open, so the button does not appear or
                // vanish when the window opens or closes later.
                isTimeUpLoad1 = DateUtils.isInTime(dNow, DateUtils.string2Date(matchUpCKJStartTime), DateUtils.string2Date(matchUpCKJEndTime));

                // The team rule is requested only after the individual rule is stored, so both
                // steps are known when the fragments are built in the next branch.
                HTTPHelper.getInstance().getMatchRuleTeam(RequestAction.MATCH_RULE_TEAM,this);
            } else if (requestCode == RequestAction.MATCH_RULE_TEAM) {
                MatchRuleModel matchRuleModelTeam = (MatchRuleModel)model;
                matchStepTeam = matchRuleModelTeam.getData().getMatch_step();

                Date dNow = Calendar.getInstance().getTime();
                String matchUpTeamStartTime = matchRuleModelTeam.getData().getMatch_one_start_work();
                String matchUpTeamEndTime = matchRuleModelTeam.getData().getMatch_one_end_work();

                isTimeUpLoad1Team = DateUtils.isInTime(dNow, DateUtils.string2Date(matchUpTeamStartTime), DateUtils.string2Date(matchUpTeamEndTime));


                // The order of the list sets the page positions: index 0 is the individual page
                // and index 1 the team page, matching the workType values and the tab labels.
                List<BEYFragment> list = new ArrayList<>();
                list.add(MyMatchFragment.newInstance(0, matchStep));
                list.add(TeamMatchFragment.newInstance(matchStepTeam));
                MatchVPAdapter adapter = new MatchVPAdapter(getSupportFragmentManager(), list);
                view_pager.setAdapter(adapter);
                // Now that both rules are known, refresh the button for whichever page is current.
                setRightText();
            }else if (requestCode == RequestAction.MATCH_SIGNUPENTRY) {
                MatchSignEntryModel matchSignEntryModel = (MatchSignEntryModel) model;
                List<Child> children = new ArrayList<>();
                // Each entry is copied field by field into a Child, the type the selection view
                // takes.
                for (MatchSignEntryModel.DataBean bean : matchSignEntryModel.getData()) {
                    Child child;
                        child = new Child(bean.getChildren_name(), bean.getChildren_id(), bean.getSource_url(), bean.getType_name(), bean.getProject_type(), bean.getGroup_id(),
                                bean.getProject_id(), bean.getGroup_name(), bean.getType_id(), bean.getProject_name(), bean.getProject_item_alias(),
                                bean.getProject_item_id());

                    children.add(child);
                }
                showChildren(children);

            } else if (requestCode == RequestAction.MATCH_TEAM_SIGNUPENTRY) {
                MatchTeamSignModel matchTeamSignModel = (MatchTeamSignModel) model;
                // An empty list shows a toast and opens no dialog.
                if (matchTeamSignModel.getData().size() > 0) {
                        showTeams(matchTeamSignModel.getData());
                } else {
                    showShortToast("暂无已报名团队");
                }
            }
        }
    }

    TYDialogSheet childPicker;
    ChildMultSelectView children_view;
    void showChildren(List<Child> childList) {
        // The dialog and its views are built on the first call and kept in fields, so later calls
        // only reload the children and show the dialog again.
        if (childPicker == null) {
            @SuppressLint("InflateParams")
            View view = View.inflate(this, R.layout.dialog_child_select_match, null);
            TextView tv_before = view.findViewById(R.id.tv_before);
            tv_before.setVisibility(View.GONE);
            children_view = view.findViewById(R.id.children_view);
            // Single selection is why the confirm handler reads only get(0) of the selected
            // children.
            children_view.setIsSingle(true);

            ((Button) view.findViewById(R.id.btn_sure)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With nothing selected the button does nothing and the dialog stays open.
                    if (children_view.getSelectedChildren().size() > 0) {
                        Intent intent = new Intent(MyMatchActivity1.this, MyWorkAddActivity.class);
                        intent.putExtra("info", children_view.getSelectedChildren().get(0));
                        startNewActivityNoramlWithIntent(intent);
                        childPicker.dismiss();
                    }
                }
            });
            childPicker = new TYDialogSheet.Builder(this)
                    .setcontentView(view)
                    .build();
        }
        // The list is replaced on every show, so the dialog reflects the latest response.
        children_view.setChildren(childList, false);
        childPicker.show();
    }
    /**
     * The team picked in the dialog. It is null until an item is tapped and again each time the
     * dialog shows a new answer.
     */
    MatchTeamSignModel.DataBean bean;
    TYDialogSheet teamPicker;
    private TeamSelectAdapter adapter;
    void showTeams(final List<MatchTeamSignModel.DataBean> team) {
        // Built once on the list of the first call; later calls put their teams into that list,
        // which the adapter and the item click read.
        if (teamPicker == null) {
            @SuppressLint("InflateParams")
            View view = View.inflate(this, R.layout.dialog_team_select, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

            ((Button) view.findViewById(R.id.btn_sure)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming before a team is tapped does nothing and keeps the dialog open.
                    if (bean == null) {
                        return;
                    }
                    Intent intent = new Intent(MyMatchActivity1.this, MyWorkTeamEditActivity.class);
                    // The extras open the edit screen in a new-entry mode and carry the chosen
                    // team.
                    intent.putExtra("isEdit", true);
                    intent.putExtra("isNew", true);
                    intent.putExtra("bean", bean);
                    startNewActivityNoramlWithIntent(intent);
                    teamPicker.dismiss();
                }
            });
            adapter = new TeamSelectAdapter(team);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The selected bean is recorded first. All flags are then cleared and the
                    // tapped one set, so at most one row is marked and the refresh redraws the
                    // list with that row selected.
                    MyMatchActivity1.this.bean = team.get(position);
                    for (MatchTeamSignModel.DataBean bean : team) {
                        bean.setSelect(false);
                    }
                    team.get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            teamPicker = new TYDialogSheet.Builder(this)
                    .setcontentView(view)
                    .build();
        } else {
            bean = null;
            adapter.getData().clear();
            adapter.getData().addAll(team);
            adapter.notifyDataSetChanged();
        }
        teamPicker.show();
    }
    /**
     * The request carries only the current user's id. Its answer comes back to onNext under
     * MATCH_SIGNUPENTRY and leads to showChildren.
     */
    private void getSignUpEntry () {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        HTTPHelper.getInstance().getSignUpEntry(map, RequestAction.MATCH_SIGNUPENTRY, this);
    }

    /**
     * Same as getSignUpEntry for team entries; the answer arrives under MATCH_TEAM_SIGNUPENTRY and
     * leads to showTeams or the toast.
     */
    private void getTeamSignUpEntry() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        HTTPHelper.getInstance().getTeamSignUpEntry(map, RequestAction.MATCH_TEAM_SIGNUPENTRY, this);
    }

    /**
     * The lifecycle callbacks below take no action. A failed rule request shows nothing here and
     * leaves the pager without an adapter.
     */
    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onCompleted(int requestCode) {

    }

    @Override
    public void onError(int requestCode) {

    }
}

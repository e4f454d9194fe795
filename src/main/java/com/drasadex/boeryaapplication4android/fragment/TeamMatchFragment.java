/*
 * Lists team contest entries for the signed-in user, grouped by round into first-round,
 * revival-round and final-round sections. getData sends the user id through
 * HTTPHelper.getTeamWorksList, and the reply is delivered by the OnResultListener callbacks under
 * the MATCH_MINE tag. A reply accepted in onNext is turned into rows by setUpMatchList. That
 * method refills the one list object that the TeamMatchAdapter was built with, then notifies the
 * adapter. The matchStep argument controls which sections appear. Loading happens when the view is
 * built, on pull-down, and when a MATCH_REFRESH event arrives.
 */
package com.drasadex.boeryaapplication4android.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.TeamMatchAdapter;
import com.drasadex.boeryaapplication4android.base.BEYFragment;
import com.drasadex.boeryaapplication4android.data.MyMatchData;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.MyMatchModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeamMatchFragment extends BEYFragment implements ResultSubscriber.OnResultListener, View.OnClickListener {
    private RecyclerView recycler_view;
    private TeamMatchAdapter adapter;
    private List<MyMatchData> dataList;
    private SmartRefreshLayout refreshLayout;
    /**
     * Stage string compared with "1", "2" and "3". A null value hides the final section but still
     * shows the revival section with twolist.
     */
    private String matchStep;
    /**
     * Keys shared by newInstance and onCreate; newInstance stores only the match step.
     */
    private static String ARG_TYPE = "ARG_PARAM1";
    private static String ARG_MATCH_STEP = "ARG_PARAM2";

    /**
     * Keeps the stage in the arguments Bundle so that it survives the system recreating the
     * fragment.
     */
    public static TeamMatchFragment newInstance(String matchStep) {
        TeamMatchFragment fragment = new TeamMatchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCH_STEP, matchStep);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, matchStep stays null.
        if (getArguments() != null) {
            matchStep = getArguments().getString(ARG_MATCH_STEP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_my, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }


    @Override
    public void initView() {
        recycler_view = $(R.id.recycler_view);
        refreshLayout = $(R.id.refreshLayout);
        // The adapter receives this list object, so setUpMatchList mutates it in place instead of
        // assigning a new list.
        dataList = new ArrayList<>();
        adapter = new TeamMatchAdapter(getContext(), dataList);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        refreshLayout.setEnableLoadMore(false);
        // Initial load; pull-down reuses the same request.
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // The request carries only the user id. All three round lists come back together, and the
        // stage filtering is done here.
        params.put("user_id", User.getInstance().getUserId());
        HTTPHelper.getInstance().getTeamWorksList(params, RequestAction.MATCH_MINE, this);
    }

    @Override
    public void onStart(int tag) {

    }

    @Override
    public void onCompleted(int tag) {
        // Stops the refresh animation when the request completes.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(int tag) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onNext(IModel response, int tag) {
        BEYModel beyModel = (BEYModel) response;
        // The reply is cast to MyMatchModel only after handleHttpData accepts it. This relies on
        // MATCH_MINE replies being that model.
        if (handleHttpData(beyModel)) {
            switch (tag) {
                case RequestAction.MATCH_MINE:
                    MyMatchModel model = (MyMatchModel) response;
                    setUpMatchList(model);
                    break;
            }
        }
    }

    /**
     * Row kinds: 0 is a titled section header, 1 is an entry, 2 is a revival candidate. At stage
     * "3", with entries in all three lists, the rows are the first-round header and onelist, then
     * the revival header and twolist (fushuo is empty outside stage "2"), then the final header
     * and threelist.
     */
    private void setUpMatchList(MyMatchModel model) {
        dataList.clear();
        List<MyMatchModel.DataBean.ListBean> onelist = model.getData().getOnelist();
        List<MyMatchModel.DataBean.ListBean> twolist = model.getData().getTwolist();
        List<MyMatchModel.DataBean.ListBean> threelist = model.getData().getThreelist();
        List<MyMatchModel.DataBean.ListBean> fushuo = new ArrayList<>();
        if (onelist.size() > 0) {
            dataList.add(new MyMatchData(0, "初赛作品"));
            for (MyMatchModel.DataBean.ListBean bean : onelist) {
                // Stores the entry's round on the bean; revival candidates are left without one.
                bean.setStepType("one");
                dataList.add(new MyMatchData(1, bean));
            }
        }

        if ("2".equals(matchStep)) {
            // first-round entries that were not promoted, minus those already resubmitted in round two
            for (MyMatchModel.DataBean.ListBean bean : onelist) {
                if ("0".equals(bean.getIs_promote())) {
                    fushuo.add(bean);
                }
            }
            // Removal is deferred until after both loops, so fushuo is not modified while it is
            // iterated. Here the key is racer id plus project id.
            List<MyMatchModel.DataBean.ListBean> deletelist = new ArrayList<>();
            for (MyMatchModel.DataBean.ListBean bean : twolist) {
                for (MyMatchModel.DataBean.ListBean bean2 : fushuo) {
                    if (bean.getRacer_id().equals(bean2.getRacer_id()) && bean.getProject_id().equals(bean2.getProject_id())) {
                        deletelist.add(bean2);
                    }
                }
            }
            fushuo.removeAll(deletelist);
        }
        // Hidden only at stage "1"; at any stage other than "2", this shows twolist alone.
        if (fushuo.size() + twolist.size() > 0) {
            if (!"1".equals(matchStep)) {
                dataList.add(new MyMatchData(0, "复活赛作品"));
                for (MyMatchModel.DataBean.ListBean bean : fushuo) {
                    dataList.add(new MyMatchData(2, bean));
                }
                for (MyMatchModel.DataBean.ListBean bean : twolist) {
                    bean.setStepType("two");
                    dataList.add(new MyMatchData(1, bean));
                }
            }
        }
        if (threelist.size() > 0) {
            // Final-round entries are listed only at stage "3".
            if ("3".equals(matchStep)) {
                dataList.add(new MyMatchData(0, "决赛作品"));
                for (MyMatchModel.DataBean.ListBean bean : threelist) {
                    bean.setStepType("three");
                    dataList.add(new MyMatchData(1, bean));
                }
            }
        }
        // A bulk rebuild, so the whole data set is reported as changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEventBus(EventMessage eventMessage) {
        // A MATCH_REFRESH posted elsewhere triggers a reload.
        if (eventMessage.getTag() == EventAction.MATCH_REFRESH) {
            getData();
        }
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows one forum post, received as a parcelable intent extra, as the header of a comment list,
 * and lets the user favorite it, comment on it, and delete it if they are its author. Every
 * network call passes this activity as the result listener with a task type, and onNext dispatches
 * each reply on that type. Comments are paged by pagestamp: a refresh clears it, each non-empty
 * page sets it to the last comment's list_order, and the next load sends it back. Favorite state
 * lives in btn_fav's selected flag and is queried again from the server after every change.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.BbsCommentAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.dialog.TYDialogAlert;
import com.drasadex.boeryaapplication4android.dialog.TYDialogSheet;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CommentBBSModel;
import com.drasadex.boeryaapplication4android.network.model.CommunityListModel;
import com.drasadex.boeryaapplication4android.network.model.FavoriteModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;
import com.drasadex.boeryaapplication4android.views.iOSButton;

import java.util.ArrayList;
import java.util.HashMap;

public class BbsDetailActivity extends BEYActivity implements OnRefreshLoadMoreListener, ResultSubscriber.OnResultListener, View.OnClickListener {

    TYNavigationView navigation_bar;
    Button btn_comment;
    SmartRefreshLayout refreshLayout;
    RecyclerView recycler_view;

    TextView tv_name;
    TextView tv_title;
    TextView tv_content;
    TextView tv_time;
    RoundAngleImageView riv_head;
    iOSButton btn_fav;
    BbsCommentAdapter adapter;
    TYDialogSheet commentView;
    String bbsId = "";
    /**
     * Paging cursor sent as pagestamp; empty means the first page, otherwise it holds the
     * list_order of the last comment loaded so far.
     */
    private String pagestamp = "";
    /**
     * Backing list handed to the adapter at construction; it is changed in place and then
     * announced with notifyDataSetChanged, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    ArrayList<CommentBBSModel.DataBean> comments = new ArrayList<>();
    /**
     * Intent extra key under which callers must put the post bean; onCreate reads it back with
     * getParcelableExtra.
     */
    public static String BBS_CONTENT = "content";

    private CommunityListModel.DataBean.NormallistBean bbsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before setContentView and init because initAdapter and the request methods
        // dereference bbsBean; without the extra this is null and initAdapter's getCustomer_id
        // call would throw.
        bbsBean = getIntent().getParcelableExtra(BBS_CONTENT);

        setStatusBar(0, true, true);
        setContentView(R.layout.activity_bbs_detail);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        navigation_bar = $(R.id.navigation_bar);
        btn_comment = $(R.id.btn_comment);
        refreshLayout = $(R.id.refreshLayout);
        recycler_view = $(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        navigation_bar.setTitleViewText("详情");

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new BbsCommentAdapter(R.layout.item_comment, comments);
        // The post itself is inflated without a parent and attached as the adapter's header below,
        // so it scrolls together with the comments.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_head_bbs_detail, null);

        ImageView iv_del = (ImageView) headView.findViewById(R.id.iv_del);

        // Only the post's author gets the delete icon made visible; for anyone else it keeps the
        // visibility set in the layout. getCustomer_id must not be null, since equals is called on
        // it.
        if (bbsBean.getCustomer_id().equals(User.getInstance().getUserId())) {
            iv_del.setVisibility(View.VISIBLE);
        }

        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion is confirmed first; only the positive button sends the request, and the
                // negative one does nothing.
                TYDialogAlert.showAlertDialog(BbsDetailActivity.this, "", "确定删除该帖子吗", "确定", "取消", true, new TYDialogAlert.AlertDialogBtnClickListener() {
                    @Override
                    public void clickPositive() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("bbs_id", bbsBean.getBbs_id());

                        // The literal task type 300021 is matched by the same literal in onNext,
                        // so the two must change together.
                        HTTPHelper.getInstance().deleteMyBbs(params, 300021, BbsDetailActivity.this);
                    }

                    @Override
                    public void clickNegative() {

                    }
                });

            }
        });

        btn_fav = headView.findViewById(R.id.btn_fav);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_title = headView.findViewById(R.id.tv_title);
        tv_time = headView.findViewById(R.id.tv_time);
        tv_content = headView.findViewById(R.id.tv_content);
        riv_head = headView.findViewById(R.id.riv_head);
        Glide.with(this).load(bbsBean.getSource_url()).into(riv_head);
        tv_name.setText(bbsBean.getFull_name());
        tv_title.setText(bbsBean.getSubject());
        tv_content.setText(bbsBean.getBbs_content());
        tv_time.setText(bbsBean.getCrt_dt());
        // bbsId is the post id used by getComments and sendComment, so it must be set before
        // the first refresh.
        bbsId = bbsBean.getBbs_id();

        adapter.setHeaderView(headView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_fav.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh fires onRefresh, which makes the first favorite and comment requests; the
        // listener is set on the line before so that this first refresh reaches it.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Reuses the current pagestamp, so the request continues after the last comment already
        // loaded.
        getComments();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the cursor makes getComments ask for the first page and makes onNext clear the
        // old comments before adding the new ones.
        pagestamp = "";
        getFav();
        getComments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fav:
                clickFav();
                break;
            case R.id.btn_comment:
                showCommentView();
                break;
        }
    }

    void getFav() {
        HTTPHelper.getInstance().getBbsIsFavorite(User.getInstance().getUserId(), bbsBean.getBbs_id(), RequestAction.BBS_IS_FAVORITE, this);
    }

    void clickFav() {
        // The selected flag holds the last state reported by BBS_IS_FAVORITE, so it decides
        // whether this click cancels or adds the favorite.
        if (btn_fav.isSelected()) {
            HTTPHelper.getInstance().cancelBbsFavorite(User.getInstance().getUserId(), bbsBean.getBbs_id(), RequestAction.CANCEL_BBS_FAVORITE, this);
        } else {
            HTTPHelper.getInstance().addBbsFavorite(User.getInstance().getUserId(), bbsBean.getBbs_id(), RequestAction.ADD_BBS_FAVORITE, this);
        }
    }

    void showCommentView() {

        // The sheet is built once and reused on later clicks; the commit listener keeps its own
        // EditText, which is emptied after each send.
        if (commentView == null) {
            View contentView = View.inflate(this, R.layout.view_comment, null);
            EditText et = contentView.findViewById(R.id.et_comment);
            Button btn = contentView.findViewById(R.id.btn_commit);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String etString = et.getText().toString();
                    // Only a zero-length string is rejected; text made only of spaces is sent.
                    if (etString.isEmpty()) {
                        showShortToast("请输入内容");
                        return;
                    }
                    sendComment(etString);
                    et.setText("");
                    // The sheet is cleared and closed as soon as the request is started, without
                    // waiting for the reply.
                    commentView.dismiss();
                }
            });

            commentView = new TYDialogSheet.Builder(this).setcontentView(contentView).build();
        }

        commentView.show();
    }


    void getComments() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bbs_id", bbsId);
        params.put("pagestamp", pagestamp);
        HTTPHelper.getInstance().getBBSCommentList(params, RequestAction.COMMENTLIST_BBS, this);
    }

    void sendComment(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bbs_id", bbsId);
        params.put("user_id", User.getInstance().getUserId());
        params.put("reply_content", content);


        HTTPHelper.getInstance().commentBBS(params, RequestAction.COMMENT_BBS, this);
    }

    @Override
    public void onCompleted(int taskType) {
        // Both indicators are stopped when any task completes, whichever action it was, since
        // refresh and load-more share this listener.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onStart(int taskType) {

    }

    @Override
    public void onError(int taskType) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int taskType) {
        if (taskType == RequestAction.COMMENT_BBS) {
            BEYModel beyModel = (BEYModel) model;
            if (handleHttpData(beyModel)) {
                showShortToast("评论成功");
                // A new comment is shown by running a full refresh, which resets the cursor and
                // reloads from the first page.
                refreshLayout.autoRefresh();
            }
        } else if (taskType == RequestAction.COMMENTLIST_BBS) {

            CommentBBSModel commentMoel = (CommentBBSModel) model;

            if (handleHttpData(commentMoel)) {
                // An empty page leaves both the list and pagestamp unchanged, so a refresh that
                // returns nothing keeps the comments already shown.
                if (commentMoel.getData().size() > 0) {
                    if (pagestamp.isEmpty()) {
                        comments.clear();
                    }
                    comments.addAll(commentMoel.getData());
                    // The cursor becomes the list_order of the last comment now held; for example,
                    // after a page ending in a comment whose list_order is "A", the next load
                    // sends pagestamp "A".
                    pagestamp = comments.get(comments.size() - 1).getList_order();
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (taskType == RequestAction.BBS_IS_FAVORITE) {
            FavoriteModel favModel = (FavoriteModel) model;
            if (handleHttpData(favModel)) {
                // Any non-zero count means the post is favorited; zero clears the selected state.
                btn_fav.setSelected(favModel.getData().getCount() == 0 ? false : true);
            }
        } else if (taskType == RequestAction.ADD_BBS_FAVORITE) {
            BEYModel beyModel = (BEYModel) model;
            if (handleHttpData(beyModel)) {
                showShortToast("收藏成功");
                // The button state is refreshed by asking the server again rather than being
                // flipped locally.
                getFav();
            }
        } else if (taskType == RequestAction.CANCEL_BBS_FAVORITE) {
            BEYModel beyModel = (BEYModel) model;
            if (handleHttpData(beyModel)) {
                showShortToast("取消收藏成功");
                getFav();
            }
        }else if (taskType == 300021) {
            BEYModel beyModel = (BEYModel) model;
            if (handleHttpData(beyModel)) {
                showLongToast("删除成功");

                // The BBS_REFRESH event is posted before finishing so screens that subscribe to it
                // can reload without the deleted post.
                sendEvent(new EventMessage(EventAction.BBS_REFRESH, null));

                finish();
            }
        }
    }
}

/*
 * Shows a searchable, paged course list that can be filtered by age, course type and organization.
 * Setup fires one auto-refresh plus three lookup requests, and every response comes back through
 * onNext, where the request id picks the handler. The ages, types and organizes lists fill from
 * those responses. The three filter popups store an index into those lists and call autoRefresh,
 * which lands in onRefresh. getAllCourse then turns the current indices, keyword and page cursor
 * into request parameters. Pages are chained through pagestamp, which onRefresh clears and onNext
 * advances.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ty.baselibrary.adapter.RecyclerAdapter;
import com.ty.baselibrary.adapter.RecyclerViewHolder;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.bean.Course;
import com.drasadex.boeryaapplication4android.bean.CourseTypeTag;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CommonTypeModel;
import com.drasadex.boeryaapplication4android.network.model.CourseCenterListModel;
import com.drasadex.boeryaapplication4android.network.model.CourseTypeModel;
import com.drasadex.boeryaapplication4android.network.model.OrganizeListModel;
import com.drasadex.boeryaapplication4android.popupwindow.FilterAgeView;
import com.drasadex.boeryaapplication4android.popupwindow.FilterOrganizeView;
import com.drasadex.boeryaapplication4android.popupwindow.FilterTypeView;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.iOSButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseCenterActivity extends BEYActivity implements ResultSubscriber.OnResultListener,
        OnRefreshLoadMoreListener, RecyclerAdapter.OnItemClickListener, View.OnClickListener,
        TextView.OnEditorActionListener {

    iOSButton btn_age, btn_type, btn_organize;
    SmartRefreshLayout refreshLayout;
    RecyclerView recycler_view;
    RecyclerAdapter<Course> adapter;
    EditText et_search;

    ArrayList<Course> courses = new ArrayList<>();
    // last_upd_dt of the last loaded course, used to request the next page
    String pagestamp = "";

    /**
     * Lookup data behind the filter popups, filled by onNext. Each list stays empty until its
     * response arrives, so a popup opened earlier has nothing to offer.
     */
    ArrayList<CommonTypeModel.DataBean> ages = new ArrayList<>();
    ArrayList<CourseTypeTag> types = new ArrayList<>();
    ArrayList<OrganizeListModel.DataBean> organizes = new ArrayList<>();

    /**
     * -1 means no filter. pIndex picks a parent entry in types, and cIndex picks a child inside
     * that parent's list. cIndex is only read when pIndex is set.
     */
    int ageIndex = -1;
    int pIndex = -1;
    int cIndex = -1;
    int organizeIndex = -1;

    String keyWord = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_center);
        setStatusBar(R.color.white, true, true);
        init();
    }

    @Override
    public void initView() {
        super.initView();

        et_search = (EditText) $(R.id.et_search);

        btn_age = (iOSButton) $(R.id.btn_age);
        btn_type = (iOSButton) $(R.id.btn_type);
        btn_organize = (iOSButton) $(R.id.btn_organize);

        refreshLayout = (SmartRefreshLayout) $(R.id.refreshLayout);
        recycler_view = (RecyclerView) $(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // courses is handed to the adapter and later changed in place by onNext, which then calls
        // notifyDataSetChanged. Each row loads its image through Glide and fills six text views.
        adapter = new RecyclerAdapter<Course>(this, courses, R.layout.item_course_center) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, Course data) {
                RoundAngleImageView image_view = (RoundAngleImageView) holder.getView(R.id.image_view);
                Glide.with(CourseCenterActivity.this).load(data.getSource_url()).into(image_view);

                holder.setText(R.id.tv_title, data.getCourse_name())
                        .setText(R.id.tv_content, data.getSummary())
                        .setText(R.id.tv_age, data.getAge())
                        .setText(R.id.tv_type_1, data.getCourse_type_name())
                        .setText(R.id.tv_type_2, data.getTag())
                        .setText(R.id.tv_price, data.getPrice());
            }
        };
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // adapter must already exist from initAdapter, otherwise registering the item click
        // listener here would fail on a null reference.
        super.initListener();
        btn_age.setOnClickListener(this);
        btn_type.setOnClickListener(this);
        btn_organize.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        et_search.setOnEditorActionListener(this);
    }

    @Override
    public void initValidata() {
        // autoRefresh leads to onRefresh and the first course page. The three lookup calls run
        // independently, and their responses may arrive in any order.
        super.initValidata();
        refreshLayout.autoRefresh();
        getAgeTag();
        getTypeTag();
        getOrganizeList();
    }

    void getAgeTag() {
        // The "coursetoage" type code asks for the age categories, which come back under
        // GET_COMMON_TYPE.
        HTTPHelper.getInstance().getCommonType("coursetoage", RequestAction.GET_COMMON_TYPE, this);
    }
    void getTypeTag() {
        HTTPHelper.getInstance().getCoursetype(RequestAction.GET_COURSE_TYPE, this);
    }

    // groups the flat type list into parent types (parent_id "0") with their child types
    void handleTypeTag(List<CourseTypeModel.DataBean> localTypes) {
        // Two passes: first split by parent id, then attach to each parent every child whose
        // parent id equals that parent's course_type_id. Example: parents A(id 1) and B(id 2),
        // children x(parent 1), y(parent 2), z(parent 1) give A:[x, z] and B:[y]. A child with no
        // matching parent is dropped. The built tags are appended to types.
        ArrayList<CourseTypeModel.DataBean> pTypes = new ArrayList<>();
        ArrayList<CourseTypeModel.DataBean> cTypes = new ArrayList<>();

        for (CourseTypeModel.DataBean bean : localTypes) {
            if (bean.getParent_id().equals("0")) {
                pTypes.add(bean);
            } else {
                cTypes.add(bean);
            }
        }

        for (CourseTypeModel.DataBean pTypeBean : pTypes) {
            CourseTypeTag pType = new CourseTypeTag();
            pType.setName(pTypeBean.getCourse_type_name());
            pType.setType_id(pTypeBean.getCourse_type_id());
            ArrayList<CourseTypeTag.ListBean> cList = new ArrayList<>();
            for (int i = 0; i < cTypes.size(); i++) {
                CourseTypeModel.DataBean cTypeBean = cTypes.get(i);
                if (cTypeBean.getParent_id().equals(pTypeBean.getCourse_type_id())) {
                    CourseTypeTag.ListBean bean = new CourseTypeTag.ListBean();
                    bean.setName(cTypeBean.getCourse_type_name());
                    bean.setType_id(cTypeBean.getCourse_type_id());

                    cList.add(bean);
                }
            }
            pType.setList(cList);
            types.add(pType);
        }
    }

    void getOrganizeList() {
        HTTPHelper.getInstance().getOrganizeList("", RequestAction.GET_ORGANIZE_LIST, this);
    }

    void getAllCourse() {
        // Only filters that are set are sent. A reset filter leaves its key out instead of sending
        // an empty value.
        HashMap<String, String> params = new HashMap<>();

        if (ageIndex > -1) {
            params.put("age", ages.get(ageIndex).getCodeX());
        }
        if (pIndex > -1) {
            // A child type is more specific, so its id takes the place of the parent's. Example:
            // pIndex 1 and cIndex 0 send the id of the first child of the second parent. With
            // cIndex -1, the parent id itself is sent.
            if (cIndex > -1) {
                params.put("course_type_id",
                        types.get(pIndex).getList().get(cIndex).getType_id());
            } else {
                params.put("course_type_id", types.get(pIndex).getType_id());
            }
        }
        if (organizeIndex > -1) {
            params.put("organization_id", organizes.get(organizeIndex).getOrganization_id());
        }

        // An empty pagestamp means the first page is requested.
        if (!pagestamp.isEmpty()) {
            params.put("pagestamp", pagestamp);
        }

        // The keyword is read from the field on every request. Text typed without pressing search
        // therefore still applies on pull-to-refresh and load-more.
        keyWord = et_search.getText().toString();
        if (!keyWord.isEmpty()) {
            params.put("keyword", keyWord);
        }

        HTTPHelper.getInstance().getAllCourse(params, RequestAction.GET_ALL_COURSE, this);
    }

    FilterAgeView ageView;
    /**
     * The popup and its listeners are built once and reused. Each open passes in the current list
     * and index, so the popup reflects data that arrived after it was first created. The button's
     * selected state toggles on tap and is cleared on dismiss.
     */
    void clickAge() {
        btn_age.setSelected(!btn_age.isSelected());
        if (ageView == null) {
            ageView = new FilterAgeView(this);
            ageView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    btn_age.setSelected(false);
                }
            });
            ageView.setOnAgeFilterListener(new FilterAgeView.onAgeFilterListener() {
                @Override
                public void onReset() {
                    // Restores the default label and drops the age filter, then reloads from the
                    // first page.
                    btn_age.setNormalText("适合年龄");
                    btn_age.setSelectedText("适合年龄");
                    ageIndex = -1;
                    refreshLayout.autoRefresh();
                }

                @Override
                public void onSelected(CommonTypeModel.DataBean bean, int index) {
                    btn_age.setNormalText(bean.getName());
                    btn_age.setSelectedText(bean.getName());
                    // index is a position in ages, the same list passed to setAges. getAllCourse
                    // looks up the age code there.
                    ageIndex = index;

                    refreshLayout.autoRefresh();
                }
            });
        }
        ageView.setAges(ages, ageIndex);
        ageView.showAsDropDown(btn_age);
    }

    FilterTypeView typeView;
    void clickType() {
        btn_type.setSelected(!btn_type.isSelected());
        if (typeView == null) {
            typeView = new FilterTypeView(this);
            typeView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    btn_type.setSelected(false);
                }
            });
            typeView.setOnTypeFilterListener(new FilterTypeView.onTypeFilterListener() {
                @Override
                public void onReset() {
                    btn_type.setNormalText("课程类别");
                    btn_type.setSelectedText("课程类别");
                    // Both indices are cleared together, because a child index means nothing
                    // without its parent.
                    pIndex = -1;
                    cIndex = -1;

                    refreshLayout.autoRefresh();
                }

                @Override
                public void onSelected(String text, int pIndex, int cIndex) {
                    btn_type.setNormalText(text);
                    btn_type.setSelectedText(text);
                    // The parameter names hide the fields, so the outer instance is named to store
                    // the selection.
                    CourseCenterActivity.this.pIndex = pIndex;
                    CourseCenterActivity.this.cIndex = cIndex;

                    refreshLayout.autoRefresh();
                }
            });
        }
        // The parent and child selection are both passed so the popup can mark the current choice.
        typeView.setTypes(types, pIndex, cIndex);
        typeView.showAsDropDown(btn_type);
    }

    FilterOrganizeView organizeView;
    void clickOrganize() {
        btn_organize.setSelected(!btn_organize.isSelected());
        if (organizeView == null) {
            organizeView = new FilterOrganizeView(this);
            organizeView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    btn_organize.setSelected(false);
                }
            });
            organizeView.setOnOrganizeFilterListener(new FilterOrganizeView.onOrganizeFilterListener() {
                @Override
                public void onReset() {
                    btn_organize.setNormalText("服务机构");
                    btn_organize.setSelectedText("服务机构");
                    organizeIndex = -1;

                    refreshLayout.autoRefresh();
                }

                @Override
                public void onSelected(OrganizeListModel.DataBean bean, int index) {
                    btn_organize.setNormalText(bean.getOrganization_name());
                    btn_organize.setSelectedText(bean.getOrganization_name());
                    // index points into organizes, from which getAllCourse reads the organization
                    // id.
                    organizeIndex = index;

                    refreshLayout.autoRefresh();
                }
            });
        }
        organizeView.setOrganizeList(organizes, organizeIndex);
        organizeView.showAsDropDown(btn_organize);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a reload. Returning false leaves the event
        // unconsumed, so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyWord = et_search.getText().toString();
            refreshLayout.autoRefresh();
        }
        return false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Uses the cursor left by the last successful page, so results continue after the last
        // loaded course.
        getAllCourse();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // The cursor must be cleared before the request. This leaves pagestamp out of the
        // parameters, and it makes onNext replace the list instead of appending to it.
        pagestamp = "";
        getAllCourse();
    }

    @Override
    public void onItemClick(View convertView, int position) {
        // position indexes the same courses list the adapter displays. Only the course id is
        // passed on to the detail screen, under the key "COURSE_ID".
        Course course = courses.get(position);
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("COURSE_ID", course.getCourse_id());
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the three filter buttons are registered with this listener, so other ids fall
        // through without action.
        switch (v.getId()) {
            case R.id.btn_age:
                clickAge();
                break;
            case R.id.btn_type:
                clickType();
                break;
            case R.id.btn_organize:
                clickOrganize();
                break;
        }
    }

    @Override
    public void onCompleted(int requestId) {
        // The request id is not checked, so both spinners are stopped after any request, lookups
        // included. Stopping one that is not running is harmless to the flow here.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(int requestId) {
        // Only a toast is shown. Stopping the spinners is left to onCompleted.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel data, int requestId) {
        if (requestId == RequestAction.GET_ALL_COURSE) {
            CourseCenterListModel model = (CourseCenterListModel) data;
            if (handleHttpData(model)) {
                // A first-page response replaces the list, while a load-more response is appended.
                // Example: a refresh returns 10 courses and pagestamp becomes the 10th one's
                // timestamp. Load-more then appends the next 10 and the cursor moves to the 20th.
                if (pagestamp.isEmpty()){
                    courses.clear();
                }
                courses.addAll(model.getData());
                // The list is empty only when the first page itself came back empty. An empty
                // load-more page leaves the cursor where it was.
                if (courses.size() == 0) {
                    pagestamp = "";
                } else {
                    pagestamp = courses.get(courses.size() -1).getLast_upd_dt();
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestId == RequestAction.GET_COMMON_TYPE) {
            CommonTypeModel model = (CommonTypeModel) data;
            if (handleHttpData(model)) {
                // The list is cleared and refilled in place, so a popup already holding ages keeps
                // seeing the same list.
                ages.clear();
                ages.addAll(model.getData());
            }
        } else if (requestId == RequestAction.GET_COURSE_TYPE) {
            CourseTypeModel model = (CourseTypeModel) data;
            if (handleHttpData(model)) {
                // The flat type list is grouped into parents and children before the type popup
                // uses it.
                handleTypeTag(model.getData());
            }
        } else if (requestId == RequestAction.GET_ORGANIZE_LIST) {
            OrganizeListModel model = (OrganizeListModel) data;
            if (handleHttpData(model)) {
                // Cleared and refilled in place, as with ages.
                organizes.clear();
                organizes.addAll(model.getData());
            }
        }
    }

    @Override
    public void onStart(int requestId) {

    }

}

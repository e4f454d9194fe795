/*
 * Lets the user write a forum post with a title and content and submit it under an organization
 * picked from a spinner. On startup initValidata requests the organization list. When the list
 * arrives, onNext fills the spinner and preselects the first entry's id into orgId, and later
 * spinner selections overwrite it. The release button checks orgId, title and content, then sends
 * them with the current user id. Both requests report back to this activity's onNext, which tells
 * them apart by the RequestAction flag; a successful release posts a refresh event and closes the
 * screen.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.TYLog;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.OrganizeListModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.HashMap;
import java.util.List;

public class WriteBbsActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener, AdapterView.OnItemSelectedListener {


    /**
     * Intent extra key read in initView to seed orgId before the organization list has loaded.
     */
    public static String ORGID = "org_id";

    private EditText et_title;
    private EditText et_content;
    Button btn_release;
    Spinner spinner;

    /**
     * Starts empty, and releaseBBS refuses to submit while it is empty. It is replaced by the
     * intent extra in initView, then by the first organization in the list, then by each spinner
     * selection.
     */
    String orgId = "";
    /**
     * orgs holds the display names built from orgList in the same order, so a spinner position
     * maps straight back to an orgList entry.
     */
    private String[] orgs;
    private List<OrganizeListModel.DataBean> orgList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_write_bbs);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        et_title = $(R.id.et_title);
        et_content = $(R.id.et_content);
        btn_release = $(R.id.btn_release);
        spinner = $(R.id.spinner);
        orgId = getIntent().getStringExtra(ORGID);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_release.setOnClickListener(this);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();
        getOrganizeList();
    }

    private void getOrganizeList() {
        // Passes an empty string as the first argument; the reply comes back through onNext tagged
        // GET_ORGANIZE_LIST.
        HTTPHelper.getInstance().getOrganizeList("", RequestAction.GET_ORGANIZE_LIST, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_release:
                releaseBBS();
                break;
        }
    }

    /**
     * Checks run in order: organization, then title, then content. The first failure shows a toast
     * and returns without sending a request. Empty means zero length only, so a title made of
     * spaces passes.
     */
    private void releaseBBS() {
        if (orgId.isEmpty()) {
            Toast.makeText(this, "未获取到机构信息", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        if (title.isEmpty()) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        map.put("subject", title);
        map.put("bbs_content", content);
        map.put("organization_id", orgId);
        // The result arrives in onNext with the flag RELEASE_BBS.
        HTTPHelper.getInstance().releaseBBS(map, RequestAction.RELEASE_BBS, this);
    }

    @Override
    public void onError(int flag) {
        // Both requests get the same message because the flag is not inspected.
        showShortToast(getResources().getString(R.string.http_error));

    }

    @Override
    public void onNext(IModel response, int flag) {
        if (flag == RequestAction.RELEASE_BBS) {
            BEYModel model = (BEYModel) response;
            // handleHttpData decides success; only then is the refresh event sent and the screen
            // finished.
            if (handleHttpData(model)) {
                showShortToast("发布成功");
                sendEvent(new EventMessage(EventAction.BBS_REFRESH, null));
                finish();
            }
        } else if (flag == RequestAction.GET_ORGANIZE_LIST) {
            OrganizeListModel model = (OrganizeListModel) response;
            // orgList is assigned before handleHttpData is checked, and onItemSelected later
            // indexes it by spinner position.
            orgList = model.getData();
            if (handleHttpData(model)) {
                if (orgList.size() > 0) {
                    // Preselects the first organization, so a user who never touches the spinner
                    // still posts with an id; this replaces any id from the intent extra. Example:
                    // three organizations give orgs a length of 3 and set orgId to entry 0's id.
                    orgId = orgList.get(0).getOrganization_id();
                    orgs = new String[orgList.size()];
                    for (int i = 0; i < orgList.size(); i++) {
                        orgs[i] = orgList.get(i).getOrganization_name();
                    }
                    ArrayAdapter adapter = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item, orgs);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                }
            }
        }

    }

    @Override
    public void onCompleted(int flag) {

    }

    @Override
    public void onStart(int flag) {

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position indexes orgList directly because the spinner's names were built from it in the
        // same order.
        orgId = orgList.get(position).getOrganization_id();
        TYLog.d("orgId",orgId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

/*
 * Lets the user send feedback made of a question type, picked from a drop-down filled from the
 * server, and free text. initValidata requests the feedback types, onNext stores them in types,
 * and the drop-down records the chosen position in typeIndex. clickCommit turns that position into
 * the type code sent with the text. On a successful submit it shows a toast, sends a follow-up
 * push-message request and closes the screen.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.CommonTypeModel;
import com.drasadex.boeryaapplication4android.popupwindow.FilterAgeView;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.iOSButton;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedActivity extends BEYActivity implements ResultSubscriber.OnResultListener,View.OnClickListener {

    iOSButton btn_type;
    EditText et_content;
    Button btn_commit;


    FilterAgeView typeView;
    /**
     * Position in types of the chosen question type, or -1 when none is chosen; clickCommit
     * refuses to submit at -1.
     */
    int typeIndex = -1;
    /**
     * Filled by the GET_COMMON_TYPE response; the drop-down and clickCommit both index into it
     * with typeIndex.
     */
    ArrayList<CommonTypeModel.DataBean> types = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0,true,true);

        setContentView(R.layout.activity_feed);
        init();
    }

    @Override
    public void initView() {
        super.initView();

        btn_type = (iOSButton)$(R.id.btn_type);
        et_content = (EditText)$(R.id.et_content);
        btn_commit = (Button) $(R.id.btn_commit);
    }

    @Override
    public void initListener() {
        super.initListener();

        btn_type.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void initValidata() {
        super.initValidata();

        getType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_type:
                clickType();
                break;

            case R.id.btn_commit:
                clickCommit();
                break;
        }
    }

    void clickType(){
        // Toggles the button's selected look; onDismiss clears it whenever the popup closes.
        btn_type.setSelected(!btn_type.isSelected());
        // The popup and its listeners are created once and reused on later taps.
        if (typeView == null){
            typeView = new FilterAgeView(this);
            typeView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    btn_type.setSelected(false);
                }
            });

            typeView.setOnAgeFilterListener(new FilterAgeView.onAgeFilterListener() {
                @Override
                public void onReset() {

                    // Reset puts the placeholder label back in both button states and clears the
                    // selection.
                    btn_type.setNormalText("问题类型");
                    btn_type.setSelectedText("问题类型");
                    typeIndex = -1;
                }

                @Override
                public void onSelected(CommonTypeModel.DataBean bean, int index) {

                    btn_type.setNormalText(bean.getName());
                    btn_type.setSelectedText(bean.getName());
                    typeIndex = index;
                }
            });
        }

        // Passes the latest types and typeIndex on every open rather than only when the popup is
        // created.
        typeView.setAges(types, typeIndex);
        typeView.showAsDropDown(btn_type);
    }

    void clickCommit(){

        if(typeIndex == -1){
            showShortToast("请选择一个问题类型");
            return;
        }

        String content = et_content.getText().toString();
        // Only an empty string is rejected; whitespace-only text is still submitted.
        if(content.isEmpty()){
            showShortToast("请输入您的问题");
            return;
        }

        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", User.getInstance().getUserId());
        // The chosen type's getCodeX value is sent, not its display name.
        body.put("feedback_type",types.get(typeIndex).getCodeX());
        body.put("contents",content);

        HTTPHelper.getInstance().feed(body,RequestAction.FEED,this);
    }

    void getType(){
        HTTPHelper.getInstance().getCommonType("feedback_type",RequestAction.GET_COMMON_TYPE,this);
    }

    /**
     * Called only after a successful FEED response; its reply reaches onNext under PUSH_MESSAGE,
     * which no branch handles.
     */
    void pushMessage(){
        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", User.getInstance().getUserId());
        body.put("msg_type","2");
        body.put("msg_name","");
        body.put("services_id","2");
        body.put("price","");
        body.put("shopname","");
        body.put("coursetime","");

        HTTPHelper.getInstance().pushMessage(body,RequestAction.PUSH_MESSAGE,this);
    }

    @Override
    public void onCompleted(int from) {

    }

    @Override
    public void onStart(int from) {

    }

    @Override
    public void onError(int from) {

        // Shared by every request: the type load, the submit and the push message.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int from) {
        if(from == RequestAction.GET_COMMON_TYPE){
            CommonTypeModel result = (CommonTypeModel) model;
            if(handleHttpData(result)){
                // Replaces rather than appends, so a repeated load does not duplicate types.
                types.clear();
                types.addAll(result.getData());
            }
        }
        else if(from == RequestAction.FEED){

            BEYModel result = (BEYModel) model;
            if(handleHttpData(result)){
                showShortToast("反馈成功");
                // Sent before finish, so the request starts while the screen is still open.
                pushMessage();
                finish(this);
            }
        }
    }
}

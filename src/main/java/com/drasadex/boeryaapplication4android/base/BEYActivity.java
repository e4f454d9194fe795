/*
 * Base activity that gives screens a shared HTTP result check, one reusable loading dialog and a
 * fixed init sequence. handleHttpData turns a BEYModel's code into true on success, or into a
 * toast plus false otherwise. showLoading and hidenLoading share the lazily built loading field.
 */
package com.drasadex.boeryaapplication4android.base;

import com.ty.baselibrary.base.TYBaseActivity;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.dialog.TYLoadingDialog;
import com.drasadex.boeryaapplication4android.network.BEYModel;

public class BEYActivity extends TYBaseActivity {

    /**
     * getClass() returns the runtime subclass, so a subclass named MainActivity gets the tag
     * "[MainActivity]".
     */
    protected String TAG = "[" + getClass().getSimpleName() + "]";
      TYLoadingDialog loading;
    /**
     * 所有http请求返回以后，需要调用这个方法去处理公共部分
     *
     * @param info 请求返回的数据
     * @return 返回码为200时返回true，否则提示错误信息并返回false
     */
    protected boolean handleHttpData(BEYModel info) {
        // info must not be null, because getCode is read before any check. Example: code 1003
        // shows the course-removed toast and returns false.
        if (info.getCode()==200 ) {
            return true;
        } else if (info.getCode() == 1001) {
            showShortToast("您已经为该子女预约过此课程了");
        } else if (info.getCode() == 1002) {
            showShortToast("预约失败");
        } else if (info.getCode() == 1003) {
            showShortToast("课程已经下架");
        } else if (info.getCode() == 1004) {
            showShortToast("课程已经删除");
        } else if (info.getCode() == 5001) {
            showShortToast("您已经为该子女报名过此活动了");
        } else if (info.getCode() == 5000) {
            showShortToast("活动已结束");
        } else if (info.getCode() == 0) {
            showShortToast(BEYActivity.this.getResources().getString(R.string.http_error));
        } else {
            showShortToast(info.getMessage());
        }
        return false;
    }
    protected void showLoading(String msg) {
        // The dialog is built once and then reused, so repeated calls update one dialog instead of
        // stacking new ones.
        if(loading==null){
            loading=new TYLoadingDialog(this);
        }
        loading.show(msg);
    }

    protected void hidenLoading(){
        // Does nothing if showLoading was never called.
        if(loading!=null){
            loading.dismiss();
        }
    }

    @Override
    public void init(){
        initView();
        initAdapter();
        initListener();
        initValidata();
    }
}

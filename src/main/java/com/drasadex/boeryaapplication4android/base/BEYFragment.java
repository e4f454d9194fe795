/*
 * Fragment counterpart of the activity base. It has the same lazily built loading dialog and the
 * same fixed init sequence, but a shorter HTTP code check.
 */
package com.drasadex.boeryaapplication4android.base;

import com.ty.baselibrary.base.TYBaseFragment;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.dialog.TYLoadingDialog;
import com.drasadex.boeryaapplication4android.network.BEYModel;

public class BEYFragment extends TYBaseFragment {

    TYLoadingDialog loading;

    /**
     * 所有http请求返回以后，需要调用这个方法去处理公共部分
     *
     * @param info 请求返回的数据
     * @return 返回码为200时返回true，否则提示错误信息并返回false
     */
    protected boolean handleHttpData(BEYModel info) {
        if (info.getCode() == 200) {
            return true;
        } else if (info.getCode() == 0) {
            showShortToast(BEYFragment.this.getResources().getString(R.string.http_error));
        } else {
            showShortToast(info.getMessage());
        }
        return false;
    }

    protected void showLoading(String msg) {
        if(loading==null){
            // The dialog is tied to the host activity that getActivity() returns on first use, and
            // it is reused after that.
            loading=new TYLoadingDialog(getActivity());
        }
        loading.show(msg);
    }

    protected void hidenLoading(){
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

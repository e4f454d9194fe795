/*
 * Lets the user enter a recipient name, phone, street address and a province/city pair. It then
 * adds this as a new address, or updates or deletes it when an existing address arrives in the
 * intent. Requests go through HTTPHelper with this activity as the listener, and onNext branches
 * on the RequestAction code of each successful response. The province/city picker is one
 * RecyclerView whose backing list, dataList, is refilled from the cached province or city list.
 * listType records which of the two lists is shown, so a tapped position is read from the matching
 * cache, and the chosen ids stay in fields until saveAddress sends them.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.ProviceAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.dialog.TYDialogAlert;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.AddressModel;
import com.drasadex.boeryaapplication4android.network.model.ProviceCityModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AddressAddActivity extends BEYActivity implements View.OnClickListener, ResultSubscriber.OnResultListener ,
        BaseQuickAdapter.OnItemClickListener, View.OnFocusChangeListener {
    /**
     * Intent extra key for an AddressModel.DataBean; when present, the screen works in edit mode.
     */
    public static String UPDATE_DATA = "UPDATE_DATA";

    TextView tv_save;
    TextView tv_city;
    ImageView iv_close;
    TextView tv_address1;
    View view1;
    View view2;
    EditText et_address;
    EditText et_name;
    EditText et_phone;
    LinearLayout ll_provice_city;
    LinearLayout ll_address;
    TextView tv_provice;
    RecyclerView recycler_view;
    /**
     * Filled from the PROVICE_LIST response; province mode copies it into dataList.
     */
    private List<ProviceCityModel.DataBean> proviceList;
    /**
     * Cities of the most recently requested province; replaced as a whole on each CITY_LIST
     * response.
     */
    private List<ProviceCityModel.DataBean> cityList;
    /**
     * The adapter's own backing list: it is always cleared and refilled in place, never
     * reassigned, and then followed by notifyDataSetChanged.
     */
    private List<ProviceCityModel.DataBean> dataList;
    private ProviceAdapter adapter;
    /**
     * The selected ids start empty, and saveAddress treats an empty id as an incomplete form.
     */
    private String proviceId = "";
    private String cityId = "";
    private String proviceName = "";
    private String cityName = "";
    /**
     * Picker modes for listType: onItemClick reads the tapped position from proviceList in
     * province mode and from cityList in city mode.
     */
    static int TYPE_PROVICE = 1;
    static int TYPE_CITY = 2;
    private int listType = TYPE_PROVICE;
    private InputMethodManager inputMethodManager;
    private TextView tv_del;
    private AddressModel.DataBean updateBean;
    private String addressId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_address_add);
        init();
    }

    public void initView() {
        super.initView();
        tv_save = (TextView) $(R.id.tv_save);
        tv_city = (TextView) $(R.id.tv_city);
        iv_close = (ImageView) $(R.id.iv_close);
        tv_address1 = (TextView) $(R.id.tv_address1);
        view1 = (View) $(R.id.view1);
        view2 = (View) $(R.id.view2);
        et_address = (EditText) $(R.id.et_address);
        et_name = (EditText) $(R.id.et_name);
        et_phone = (EditText) $(R.id.et_phone);
        ll_provice_city = (LinearLayout) $(R.id.ll_provice_city);
        ll_address = (LinearLayout) $(R.id.ll_address);
        tv_provice = (TextView) $(R.id.tv_provice);
        tv_del = (TextView) $(R.id.tv_del);
        recycler_view = (RecyclerView) $(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        this.proviceList = new ArrayList<>();
        this.cityList = new ArrayList<>();
        this.dataList = new ArrayList<>();
        // The adapter receives dataList itself, which is why later code mutates that list instead
        // of assigning a new one.
        adapter = new ProviceAdapter(this.dataList);
        recycler_view.setAdapter(adapter);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A null extra means add mode; otherwise the delete button is shown and the form is
        // pre-filled.
        updateBean = getIntent().getParcelableExtra(UPDATE_DATA);
        if (this.updateBean != null) {
            tv_del.setVisibility(View.VISIBLE);
            initUpdateData();
        }
    }

    private void initUpdateData(){
        et_name.setText(updateBean.getFull_name());
        et_phone.setText(updateBean.getPhone());
        et_address.setText(updateBean.getAddress());
        // In edit mode the province and city names appear only in this summary; proviceName and
        // cityName stay empty until a picker choice sets them.
        tv_address1.setText(updateBean.getProvice_name() + " " + updateBean.getCity_name());
        // The stored ids let saveAddress submit an unchanged province/city without reopening the
        // picker.
        cityId = updateBean.getCity_id();
        proviceId = updateBean.getProvice_id();
        addressId = updateBean.getAddress_id();
    }

    public void initListener(){
        super.initListener();
        this.tv_save.setOnClickListener(this);
        this.tv_provice.setOnClickListener(this);
        this.tv_city.setOnClickListener(this);
        this.iv_close.setOnClickListener(this);
        this.ll_address.setOnClickListener(this);
        this.adapter.setOnItemClickListener(this);
        this.et_address.setOnFocusChangeListener(this);
        this.tv_del.setOnClickListener(this);
    }

    public void initValidata(){
        super.initValidata();
        // Only the province list is fetched up front; a city list is fetched only after a province
        // is tapped.
        getProvice();
    }

    private void getProvice(){
        HashMap<String, String> data = new HashMap<>();
        HTTPHelper.getInstance().getProviceList(data, RequestAction.PROVICE_LIST, this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            saveAddress();
        }
        else if (v.getId() == R.id.tv_provice) {
            // Returns the picker to province mode: the province tab indicator is shown, the city
            // tab text is cleared and dataList is refilled from the cached provinces.
            this.view1.setVisibility(View.VISIBLE);
            this.view2.setVisibility(View.INVISIBLE);
            tv_city.setText("");
            dataList.clear();
            dataList.addAll(proviceList);
            adapter.notifyDataSetChanged();
            listType = TYPE_PROVICE;
        }
        else if (v.getId() == R.id.ll_address){
            hideKeyBoard(v);
            ll_provice_city.setVisibility(View.VISIBLE);
        }
        else if (v.getId() == R.id.iv_close){
            ll_provice_city.setVisibility(View.GONE);
        }
        else if (v.getId() == R.id.tv_del){
            // Deletion asks for confirmation first; only the positive button sends the request,
            // and its response is handled under ADDRESS_DEL in onNext.
            TYDialogAlert.showAlertDialog(this, "","确定删除该地址吗","确定","取消",true, new TYDialogAlert.AlertDialogBtnClickListener() {
                @Override
                public void clickPositive() {
                    HashMap<String, String> data = new HashMap<>();
                    // updateBean is non-null here because the delete button is only made visible
                    // in edit mode.
                    data.put("address_id",updateBean.getAddress_id());
                    HTTPHelper.getInstance().deleteUserAddress(data, RequestAction.ADDRESS_DEL, AddressAddActivity.this);
                }

                @Override
                public void clickNegative() {

                }
            });
        }
    }

    private void saveAddress(){
        String name = et_name.getText().toString();
        String address = et_address.getText().toString();
        String phone = et_phone.getText().toString();
        // In add mode, proviceId is filled by the province response, but cityId only by a city
        // response, so a province must be tapped before saving passes this check.
        if (name.isEmpty() || address.isEmpty() || phone.isEmpty() || proviceId.isEmpty() || cityId.isEmpty()) {
            showShortToast("请完善收货信息");
            return;
        }
        else if (!isChinaPhoneLegal(phone)){
            showShortToast("请输入正确的手机号");
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("user_id", User.getInstance().getUserId());
        data.put("full_name", name);
        data.put("phone", phone);
        data.put("address", address);
        // is_default is always sent as an empty string.
        data.put("is_default", "");
        data.put("provice_id", proviceId);
        data.put("city_id", cityId);
        // Both requests use the same field map; the update also carries address_id, taken from the
        // edited address.
        if (updateBean == null) {
            HTTPHelper.getInstance().addUserAddress(data, RequestAction.ADD_ADDRESS, this);
        }
        else {
            data.put("address_id", addressId);
            HTTPHelper.getInstance().updateUserAddress(data, RequestAction.ADDRESS_UPDATE,  this);
        }

    }

    @Override
    public void onStart(int action) {

    }

    @Override
    public void onCompleted(int action) {

    }

    @Override
    public void onError(int action) {
        // Any failed request, whatever its action, shows the same generic network error toast.
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel data, int action) {
        if (action == RequestAction.PROVICE_LIST) {
            ProviceCityModel model = (ProviceCityModel) data;
            if (handleHttpData(model)) {
                // New provinces are appended to the cache and also to the picker list shown in
                // province mode.
                this.proviceList.addAll(model.getData());
                this.dataList.addAll(proviceList);
                adapter.notifyDataSetChanged();
                // The selection defaults to the first province returned, unless an edited address
                // already holds its own.
                if (this.updateBean == null) {
                    this.proviceId = this.proviceList.get(0).getProvice_id();
                    this.proviceName = this.proviceList.get(0).getProvice_name();
                    tv_provice.setText(this.proviceName);
                }
            }
        }
        else if (action == RequestAction.CITY_LIST) {
            ProviceCityModel model = (ProviceCityModel) data;
            if (handleHttpData(model)) {
                // Each city response replaces the cached cities and the picker contents, then
                // switches to city mode.
                this.cityList.clear();
                this.cityList.addAll(model.getData());
                this.dataList.clear();
                this.dataList.addAll(cityList);
                adapter.notifyDataSetChanged();
                listType = TYPE_CITY;
                // The first city is selected by default. For example, if a province's response
                // lists cities A and B, A is selected and the summary reads "<province> A" even
                // before any city is tapped.
                this.cityName = cityList.get(0).getCity_name();
                this.cityId = cityList.get(0).getCity_id();
                tv_city.setText(this.cityName);
                // Moves the tab indicator from the province tab to the city tab.
                this.view1.setVisibility(View.INVISIBLE);
                this.view2.setVisibility(View.VISIBLE);
                this.tv_address1.setText(this.proviceName + " " + this.cityName);
            }
        }
        else if (action == RequestAction.ADD_ADDRESS) {
            if (handleHttpData((BEYModel) data)) {
                showShortToast("添加地址成功");
                finish();
            }
        }
        else if (action == RequestAction.ADDRESS_UPDATE) {
            if (handleHttpData((BEYModel) data)) {
                showShortToast("更新地址成功");
                finish();
            }
        }
        else if (action == RequestAction.ADDRESS_DEL) {
            if (handleHttpData((BEYModel) data)) {
                showShortToast("删除成功");
                // Only deletion posts ADDRESS_REFRESH; the add and update branches above finish
                // without an event.
                sendEvent(new EventMessage(EventAction.ADDRESS_REFRESH,null));
                finish();
            }
        }
    }

    /**
     * Asks for one province's cities; the result returns to onNext under CITY_LIST.
     */
    private void getCity(String proviceId) {
        HashMap<String, String> data = new HashMap<>();
        data.put("provice_id", proviceId);
        HTTPHelper.getInstance().getCityList(data, RequestAction.CITY_LIST, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A province tap requests that province's cities. The shared list is replaced, and city
        // mode starts, only when the 300013 response arrives.
        if (listType == TYPE_PROVICE) {
            this.proviceId = this.proviceList.get(position).getProvice_id();
            this.proviceName = this.proviceList.get(position).getProvice_name();
            tv_provice.setText(this.proviceName);
            getCity(this.proviceId);
        }
        else if (listType == TYPE_CITY) {
            // A city tap completes the selection: the summary shows both names and the picker
            // closes.
            this.cityName = this.cityList.get(position).getCity_name();
            this.cityId = this.cityList.get(position).getCity_id();
            tv_city.setText(this.cityName);
            tv_address1.setText(this.proviceName + " " + this.cityName);
            ll_provice_city.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus change on the street-address field, whether gaining or losing focus, hides the
        // picker panel.
        ll_provice_city.setVisibility(View.GONE);
    }

    private void hideKeyBoard(@NonNull View v) {
        // getSystemService may return null, in which case the keyboard is left as it is.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 手机号验证
     *
     * @return 验证通过返回true
     */
    public static boolean isChinaPhoneLegal(String str)
            throws PatternSyntaxException {
        // Accepts exactly 11 digits. It needs a listed three-digit prefix (13x, 145/147/149, 15x
        // except 154, 17 followed by 0, 1, 3, 5, 6, 7 or 8, or 18x) followed by eight more digits.
        // For example, "15912345678" matches, "15412345678" fails on the prefix, and "1591234567"
        // fails on length.
        String regExp = "^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])|(17[0135678]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        // matches() requires the whole string to match, so a number with surrounding spaces fails.
        return m.matches();
    }

}

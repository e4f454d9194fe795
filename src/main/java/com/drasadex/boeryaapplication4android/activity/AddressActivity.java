/*
 * Lists the user's saved addresses and lets them add, edit or delete one, or pick one when the
 * screen is started for a result. The list is reloaded on every onResume, on an ADDRESS_REFRESH
 * event and after a successful delete; replies come back through onNext and replace the contents
 * of addressList, which the adapter shares. Menu actions from the adapter arrive through the
 * OnMenuClickListener callbacks. Edit and add both open AddressAddActivity, and select returns the
 * chosen item to the caller.
 */
package com.drasadex.boeryaapplication4android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.adapter.AddressListAdapter;
import com.drasadex.boeryaapplication4android.base.BEYActivity;
import com.drasadex.boeryaapplication4android.network.BEYModel;
import com.drasadex.boeryaapplication4android.network.HTTPHelper;
import com.drasadex.boeryaapplication4android.network.model.AddressModel;
import com.drasadex.boeryaapplication4android.single.User;
import com.drasadex.boeryaapplication4android.tags.EventAction;
import com.drasadex.boeryaapplication4android.tags.RequestAction;
import com.drasadex.boeryaapplication4android.views.TYNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressActivity extends BEYActivity implements TYNavigationView.TYNavigationViewRightOnClickLister, ResultSubscriber.OnResultListener, AddressListAdapter.OnMenuClickListener {

    TYNavigationView ty_nav_view;
    RecyclerView recycler_view;

    private AddressListAdapter adapter;
    private List<AddressModel.DataBean> addressList;
    /**
     * True only when the starting intent carries ADDRESS_RESULT set to true; it is read in
     * initView.
     */
    boolean isSelectAddress;
    /**
     * The same key is used for the incoming select-mode flag and for the result extra that carries
     * the chosen address.
     */
    static String ADDRESS_RESULT = "ADDRESS_RESULT";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(0, true, true);
        setContentView(R.layout.activity_address);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        ty_nav_view = (TYNavigationView) $(R.id.ty_nav_view);
        recycler_view = (RecyclerView) $(R.id.recycler_view);
        isSelectAddress = getIntent().getBooleanExtra(ADDRESS_RESULT, false);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // addressList is created here, so onNext relies on initAdapter having run before any reply
        // arrives.
        addressList = new ArrayList<>();
        adapter = new AddressListAdapter(this, addressList);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnMenuListener(this);
        ty_nav_view.setTyNavigationViewRightOnClickLister(this);
    }

    @Override
    public void onClickRightBar() {
        // Opens the form without an UPDATE_DATA extra, unlike onEdit.
        startNewActivityNoraml(this, AddressAddActivity.class);
    }

    @Override
    public void initValidata() {
        // Nothing is loaded here; the first load comes from onResume.
        super.initValidata();
    }

    private void getAddressList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUserId());
        HTTPHelper.getInstance().getUserAddressList(map, RequestAction.ADDRESS_LIST, this);
    }

    @Override
    public void onCompleted(int requestId) {

    }

    @Override
    public void onError(int requestId) {
        showShortToast(getResources().getString(R.string.http_error));
    }

    @Override
    public void onNext(IModel model, int requestId) {

        if (requestId == RequestAction.ADDRESS_LIST) {
            AddressModel addressModel = (AddressModel) model;
            if (handleHttpData(addressModel)) {
                // Each reply holds the whole list, so it replaces the contents rather than
                // appending to them.
                addressList.clear();
                addressList.addAll(addressModel.getData());
                adapter.notifyDataSetChanged();
            }
        } else if (requestId == RequestAction.ADDRESS_DEL) {
            BEYModel modelResult = (BEYModel) model;
            if (handleHttpData(modelResult)) {
                showShortToast("删除成功");
                // After a delete the list is reloaded from the server instead of removing the row
                // locally.
                getAddressList();
            }
        }
    }

    @Override
    public void onStart(int requestId) {

    }

    @Override
    public void onEdit(AddressModel.DataBean dataBean) {
        Intent intent = new Intent(this, AddressAddActivity.class);
        intent.putExtra(AddressAddActivity.UPDATE_DATA, dataBean);
        startNewActivityNoramlWithIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, including after the add or edit form
        // closes.
        getAddressList();
    }

    @Override
    public void onDelete(String address_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("address_id", address_id);
        HTTPHelper.getInstance().deleteUserAddress(map, RequestAction.ADDRESS_DEL, this);
    }

    @Override
    public void onSelect(AddressModel.DataBean dataBean) {
        // Outside select mode, tapping an address does nothing.
        if (isSelectAddress) {
            Intent intent = new Intent();
            intent.putExtra(ADDRESS_RESULT, dataBean);
            // The chosen bean goes back under ADDRESS_RESULT with RESULT_OK, and finish closes the
            // picker.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onEventBus(EventMessage eventMessage) {
        // Only ADDRESS_REFRESH is handled, and super.onEventBus is not called here.
        if (eventMessage.getTag() == EventAction.ADDRESS_REFRESH) {
            getAddressList();
        }
    }
}

/*
 * Lets the user choose a working city from a grid supplied by the server. initView puts the stored
 * city name (or 请选择 when none is stored) in the title and the device's located city (or 未定位) in
 * the label. loadData then requests api/city under flag 114, and onSuccess turns a result of "1"
 * into CityData for the grid adapter. A pick arrives as an EventBus event tagged city_data. Its
 * name and code are saved on the shared user info, and the activity finishes with RESULT_OK and an
 * intent with no extras.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.model.CityData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.adapter.CityListAdapter;

import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class SelectCityActivity extends BaseActivity {


    @Bind(R.id.city_name_gv)
    GridView cityNameGv;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_selected_city_name)
    TextView cityName;
    private CityListAdapter mAdapter;


    @OnClick(R.id.back)
    void selectCity() {
        SelectCityActivity.this.finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showProgressBar("加载中...", true, false);
        if (AppContext.getUserInfo().getCityName()==null) {
            Intent intent = getIntent();
            title.setText("当前选择城市 — 请选择" );
        }else {
            title.setText("当前选择城市 — "+AppContext.getUserInfo().getCityName());
        }
        // The label shows where the device was located, which can differ from the stored choice
        // shown in the title.
        if (AppContext.getInstance().getLocationData() != null) {
            cityName.setText(AppContext.getInstance().getLocationData().getCity());
        } else {
            cityName.setText("未定位");
        }
        super.initView(savedInstanceState);
        loadData();
    }

    protected void loadData() {
        RequestParams cityParams = new RequestParams();
        // Flag 114 is the value onSuccess matches to handle this reply.
        RequestManager.getInstance().getObject("api/city", cityParams, this, 114);
    }

    @Override
    public void onSuccess(String result, Map<String, String> header, String url, int serviceFlag) {
        super.onSuccess(result, header, url, serviceFlag);
        switch (serviceFlag) {
            case 114:
                // 获取城市列表数据
                ResultData<List<CityData>> mCityData = JsonUtils.fromJsonGeneric(result, new TypeReference<ResultData<List<CityData>>>() {
                });
                if (mCityData != null) {
                    // Only a result of "1" builds the adapter and hides the progress bar; a null
                    // parse or any other result leaves the grid empty.
                    if ("1".equals(mCityData.getResult())) {
                        mAdapter = new CityListAdapter();
                        mAdapter.setData(mCityData.getData());
                        cityNameGv.setAdapter(mAdapter);
                        hideProgressBar();
                    }
                }
                break;
        }

    }

    @Subscriber(tag = "city_data")
    void setNoticeDetails(CityData cityData) {
        AppContext.getUserInfo().setCityName(cityData.getTitle());
        AppContext.getUserInfo().setCity(cityData.getCityCode());
        Intent intent = new Intent();
        SelectCityActivity.this.setResult(RESULT_OK, intent);
        SelectCityActivity.this.finish();
    }
}

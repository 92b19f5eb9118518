/*
 * Shows a grid of car models for the user's stored city and returns the one the user picks.
 * initView fills the title and the current-model label, then loadData requests api/models/ plus
 * the city code, tagged with service flag 115. onSuccess turns a result of "1" into CarData items
 * for the grid adapter. A pick arrives as an EventBus event tagged car_data. That handler saves
 * the model title on the shared user info and finishes with RESULT_OK and the chosen id under
 * carid.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.lordator.truck.driver.model.CarData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.adapter.CarTypeListAdapter;

import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class SelectCarTypeActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.demo_gv)
    GridView carTypeGv;
    @Bind(R.id.car_type_now_tv)
    TextView carType;
    private CarTypeListAdapter mAdapter;
    private List<String> mDataList;

    @OnClick(R.id.back)
    void selectCity() {
        SelectCarTypeActivity.this.finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_select_car_typek;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("驾驶车型");
        showProgressBar("加载中...", true, false);
        Intent intent = getIntent();
        String carTypeTv = intent.getStringExtra("car");
        // The stored model is shown only when one exists and the caller did not pass the
        // placeholder 请选择. Example: stored model set and extra is a model name, so the stored
        // model is shown; extra is 请选择, so 请选择 is shown even when a model is stored.
        if (AppContext.getUserInfo().getCarModels()!=null&&!carTypeTv.equals("请选择")){
            carType.setText(AppContext.getUserInfo().getCarModels());
        }else {
            carType.setText(carTypeTv);
        }
        super.initView(savedInstanceState);
        loadData();
        // A ColorDrawable of 0 is fully transparent, so the grid draws no highlight on a tapped
        // cell.
        carTypeGv.setSelector(new ColorDrawable(0));
    }

    protected void loadData() {
        RequestParams carParams = new RequestParams();
        // The city code is read from the shared user info when the request is made. 115 is the
        // flag that onSuccess switches on to recognise this reply.
        RequestManager.getInstance().getObject("api/models/" + AppContext.getUserInfo().getCity(), carParams, this, 115);
    }

    @Override
    public void onSuccess(String result, Map<String, String> header, String url, int serviceFlag) {
        super.onSuccess(result, header, url, serviceFlag);
        switch (serviceFlag) {
            // Replies for other flags pass through to the base class only.
            case 115:
                // 获取车型列表数据
                ResultData<List<CarData>> mCarData = JsonUtils.fromJsonGeneric(result, new TypeReference<ResultData<List<CarData>>>() {
                });
                if (mCarData != null) {
                    // The grid is filled and hideProgressBar is called only for a parsed reply
                    // whose result is "1". A null parse or any other result skips both.
                    if ("1".equals(mCarData.getResult())) {
                        mAdapter = new CarTypeListAdapter();
                        mAdapter.setData(mCarData.getData());
                        carTypeGv.setAdapter(mAdapter);
                        hideProgressBar();
                    }
                }
                break;
        }
    }

    @Subscriber(tag = "car_data")
    void setNoticeDetails(CarData carData) {
        AppContext.getUserInfo().setCarModels(carData.getTitle());
        Intent intent = new Intent();
        intent.putExtra("carid",carData.getID());
        SelectCarTypeActivity.this.setResult(RESULT_OK,intent);
        SelectCarTypeActivity.this.finish();
    }

}

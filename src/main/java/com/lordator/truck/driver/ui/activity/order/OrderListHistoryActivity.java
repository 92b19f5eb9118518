/*
 * Lists the orders the driver missed today. initView takes the OrderHistoryData passed as the
 * serializable "orderHistoryData" extra, gives its list to an OrderListHistoryAdapter and attaches
 * that adapter to the list view. The back view only finishes the activity.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.model.OrderHistoryData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.adapter.OrderListHistoryAdapter;

public class OrderListHistoryActivity extends BaseActivity {

    @Bind(R.id.title) TextView title;

    @Bind(R.id.order_history_listview)
    ListView hListview;


    private OrderListHistoryAdapter mOrderListAdapter;

    /**
     * This default instance is replaced in initView. If the extra is absent, the cast yields null
     * and getList() throws, so callers must supply it.
     */
    private OrderHistoryData orderHistoryData = new OrderHistoryData();

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_order_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("今日错过订单");
        orderHistoryData = (OrderHistoryData) getIntent().getSerializableExtra("orderHistoryData");
        mOrderListAdapter = new OrderListHistoryAdapter();
        mOrderListAdapter.setData(orderHistoryData.getList());

        // The adapter gets its data before it is attached, so the first layout pass already shows
        // the list.
        hListview.setAdapter(mOrderListAdapter);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

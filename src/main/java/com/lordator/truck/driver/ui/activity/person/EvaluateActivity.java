/*
 * Shows the customer reviews for the logged-in driver. initView starts one request to the reviews
 * endpoint, tagged with id 118. The result comes back through onSuccess, which matches that id,
 * parses the reply, and fills the photo, car, order count, rank, average score and review list. It
 * switches between the list and an empty-data panel depending on how many reviews arrive. The back
 * button finishes the activity.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.ImageManager;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.ListEvaluate;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.model.UserCenetrData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.adapter.EvaluateListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluateActivity extends BaseActivity {

    /**
     * 顶部返回
     */
    @Bind(R.id.back)
    Button tvBack;
    /**
     * 用户头像
     */
    @Bind(R.id.photo)
    ImageView photo;
    /**
     * 司机所用车信息
     */
    @Bind(R.id.car_info)
    TextView carInfo;
    /**司机共完成几笔*/
    @Bind(R.id.order_num)
    TextView orderNum;
    /**平均分*/
    @Bind(R.id.avgintegral)
    TextView avgintegral;
    /**
     * 顶部标题
     */
    @Bind(R.id.title)
    TextView tvTitle;
    /**评论展示*/
    @Bind(R.id.list)
    ListView mListview;
    /**数据为空文字*/
    @Bind(R.id.no_data)
    LinearLayout nodata;
    /**排名*/
    @Bind(R.id.rank)
    TextView rank;

    /**
     * Created afresh on each successful reply and attached to the list view, so a reload replaces
     * the previous adapter.
     */
    private EvaluateListAdapter mAdapter;
    private List<String> mDataList;
    public  int      mPage       = 1;

    @OnClick(R.id.back)
    void onBack() {
        this.finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        avgintegral.setCompoundDrawablePadding(9);

        // The request is asynchronous. Its reply comes back through onSuccess with the same id,
        // 118, passed as the last argument of getObject.
        loadData();
        mDataList = new ArrayList<>();

        bindDoubleClickExit();
        tvTitle.setText("顾客评价");
    }

    private void loadData() {
        RequestParams orderParams = new RequestParams();
        // The driver id is appended to the path; for example, id 42 requests "api/deva/42" with
        // empty parameters.
        RequestManager.getInstance().getObject("api/deva/" + PersistentUtil.loadDriverId(this), orderParams, this, 118);
    }
    @Override
    public void onSuccess(String t, Map<String, String> headers, String url, int id) {
        // The base class sees every reply first, before this screen handles its own request id.
        super.onSuccess(t, headers, url, id);
        switch (id) {
            // Must match the id passed in loadData; replies with other ids fall through the switch
            // untouched.
            case 118:
                // The TypeReference keeps the generic type, so data is parsed as UserCenetrData
                // rather than a plain map.
                ResultData<UserCenetrData> otherData = JsonUtils.fromJsonGeneric(t,new TypeReference<ResultData<UserCenetrData>>(){});
                // Only the result "1" fills the screen. Anything else shows the server message as
                // a short toast, or the server error when the reply cannot be read.
                if (otherData!= null&&"1".equals(otherData.getResult())) {
                    mAdapter = new EvaluateListAdapter();
                    List<ListEvaluate> mList = otherData.getData().getList();
                    mAdapter.setData(mList);
                    mListview.setAdapter(mAdapter);
                    ImageManager.loadImage(otherData.getData().getFaceUrl(), photo);
                    // Joins licence and model with two spaces; for example, a licence A12345 and a
                    // model Van show as "A12345  Van".
                    carInfo.setText(otherData.getData().getCarLicense() + "  " + otherData.getData().getCarModelsTitle());
                    // Adding "" turns the count into text, so setText receives a string rather
                    // than an int that it would treat as a resource id.
                    orderNum.setText(otherData.getData().getOrderNum()+"");
                    rank.setText(otherData.getData().getRank()+"");
                    // The unit character is appended to the score; for example, 4.5 is shown as
                    // 4.5 followed by that character.
                    avgintegral.setText(otherData.getData().getAvgIntegral() + "分");
                    // With zero reviews, the empty-data panel replaces the list. Otherwise the
                    // list is shown and the panel is hidden, so only one of the two is ever
                    // visible.
                    if (mList.size() != 0) {
                        nodata.setVisibility(View.GONE);
                        mListview.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                        mListview.setVisibility(View.GONE);
                    }
                } else if (otherData == null) {
                    ViewUtils.showShortToast(R.string.server_error);
                } else {
                    ViewUtils.showShortToast(otherData.getMsg());
                }
                break;
        }
    }
}

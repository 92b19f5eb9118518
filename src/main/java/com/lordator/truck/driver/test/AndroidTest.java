/*
 * Instrumentation tests that parse the asset account2.json into a ResultData of AccountData and
 * compute the AMap straight-line distance between two fixed coordinates; neither asserts anything,
 * so each passes unless a call throws.
 */
package com.lordator.truck.driver.test;

import android.test.AndroidTestCase;
import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.model.AccountData;
import com.lordator.truck.driver.model.ResultData;

public class AndroidTest extends AndroidTestCase {

    public void test1() {
        String account = CommUtils.readAssets(mContext, "account2.json");
        ResultData accountResult = JsonUtils.fromJsonGeneric(account, new TypeReference<ResultData<AccountData>>() {
        });
    }

    public void test2() {

        LatLng startLatlng = new LatLng(39.90403, 116.407525);
        LatLng endLatlng = new LatLng(39.983456, 116.315495);


        // This result is discarded; the next line computes the same distance again to log it.
        AMapUtils.calculateLineDistance(startLatlng, endLatlng);
        Log.v("liuym", "" + AMapUtils.calculateLineDistance(startLatlng, endLatlng));
    }


}

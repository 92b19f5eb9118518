/*
 * Screen that loads the driver's cash centre page in a WebView with JavaScript on, for the driver
 * id stored on the device, and closes when the back button is tapped.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContant;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.ui.BaseActivity;

/**
 * Shows the driver's cash centre as a web page for the stored driver id.
 */
public class CashCenterActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_cash_center;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText("提现中心");
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The id is appended as loaded; if no id is stored, the query ends with the text null.
        webView.loadUrl(AppContant.WEB_HOST + "apph5/d/cash.html?id=" + PersistentUtil.loadDriverId(this));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

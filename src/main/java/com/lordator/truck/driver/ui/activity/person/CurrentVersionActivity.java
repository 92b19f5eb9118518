/*
 * Shows the version page for the logged-in driver in a WebView. initView sets the title, turns on
 * JavaScript, and loads the page with the stored driver id as a query parameter. Links followed
 * from that page load in the same view, and the back view finishes the activity.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContant;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.ui.BaseActivity;

public class CurrentVersionActivity extends BaseActivity {

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.title)
    TextView title;

    @Override
    protected int initLayout() {
        return R.layout.activity_current_version;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        title.setText("当前版本");
        webView.getSettings().setJavaScriptEnabled(true);
        // For example, driver id 42 gives WEB_HOST + "apph5/d/version.html?id=42".
        String temp = AppContant.WEB_HOST + "apph5/d/version.html?id=" + PersistentUtil.loadDriverId(this);
        webView.loadUrl(temp);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps navigation in this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }
    @OnClick(R.id.back)
    void comeBack() {
        finish();
    }
}

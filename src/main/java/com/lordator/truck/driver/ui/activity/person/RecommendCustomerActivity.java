/*
 * Shows the customer-referral page for the logged-in driver in a WebView with JavaScript enabled.
 * The page URL carries the stored driver id as a query parameter. Followed links load in the same
 * view. The hardware back key walks back through visited pages before the activity handles it,
 * while the on-screen back view finishes at once.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class RecommendCustomerActivity extends BaseActivity {

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.title)
    TextView title;

    @Override
    protected int initLayout() {
        return R.layout.activity_recommend_customer;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        title.setText("推荐客户");
        webView.getSettings().setJavaScriptEnabled(true);
        // For example, driver id 42 gives WEB_HOST + "apph5/d/tj.html?id=42".
        String temp = AppContant.WEB_HOST + "apph5/d/tj.html?id=" + PersistentUtil.loadDriverId(this);
        webView.loadUrl(temp);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading here keeps the referral flow in this WebView rather
                // than opening another app.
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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history. Only when there is no
        // earlier page does the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

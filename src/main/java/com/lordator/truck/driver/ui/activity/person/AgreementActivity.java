/*
 * Shows the registration agreement page in a WebView with JavaScript turned on. It reuses the
 * current-version layout, which must therefore contain the webView, title and back ids. Followed
 * links stay in the same view. The hardware back key walks back through the visited pages before
 * the activity handles it, and the back view closes the screen at once.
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
import com.lordator.truck.driver.ui.BaseActivity;

public class AgreementActivity extends BaseActivity {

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
        title.setText("注册协议");
        webView.getSettings().setJavaScriptEnabled(true);
        // No driver id is added, so every driver gets the same page.
        String temp = AppContant.WEB_HOST + "apph5/d/zcxy.html";
        webView.loadUrl(temp);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading here keeps navigation inside this WebView.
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
        // The back key steps back through the WebView's history while there is any. Only on the
        // first page does the default handling run and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

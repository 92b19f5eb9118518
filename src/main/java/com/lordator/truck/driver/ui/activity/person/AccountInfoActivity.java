/*
 * Shows the driver's account page in a WebView. initView runs against the layout named by
 * initLayout and sets the title. It then turns on DOM storage, an app cache in the app's cache
 * directory and JavaScript, and loads the account page for the stored driver id. Followed links
 * open in the same WebView, and the back view closes the screen.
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

public class AccountInfoActivity extends BaseActivity {

    @Bind(R.id.webView_account)
    WebView webViewAccount;

    @Bind(R.id.title)
    TextView title;


    @Override
    protected int initLayout() {
        return R.layout.activity_accountinfo;
    }
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(Bundle savedInstanceState)
    {
        // The base class call comes first so the bound views exist before they are configured.
        super.initView(savedInstanceState);
        title.setText("账户信息");
        webViewAccount.getSettings().setDomStorageEnabled(true);
        // The cache limit is 1024*1024*8 = 8,388,608 bytes, or 8 MiB.
        webViewAccount.getSettings().setAppCacheMaxSize(1024*1024*8);

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();

        webViewAccount.getSettings().setAppCachePath(appCachePath);
        webViewAccount.getSettings().setAllowFileAccess(true);
        webViewAccount.getSettings().setAppCacheEnabled(true);
        webViewAccount.getSettings().setJavaScriptEnabled(true);
        // The stored driver id becomes the id query parameter. For example, id 42 gives WEB_HOST +
        // "apph5/d/account.html?id=42".
        String temp = AppContant.WEB_HOST + "apph5/d/account.html?id=" + PersistentUtil.loadDriverId(this);
        webViewAccount.loadUrl(temp);
        webViewAccount.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links inside this WebView
                // rather than handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webViewAccount.setWebChromeClient(new WebChromeClient(){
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

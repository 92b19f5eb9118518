/*
 * Shows one picture full screen, chosen by two intent extras. A "flage" of "0" reads a local file
 * through getLocalBitmap, and "1" loads the URL through ImageManager. Any other value, including a
 * missing one, shows a toast and closes the screen.
 */
package com.lordator.truck.driver.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.ImageManager;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.common.widget.photoview.EasePhotoView;
import com.lordator.truck.driver.ui.BaseActivity;

import java.io.FileInputStream;
import java.io.IOException;

public class ShowBigPicActivity extends BaseActivity {

    @Bind(R.id.imageView)
    EasePhotoView mImageView;

    @Override
    protected int initLayout() {
        return R.layout.activity_big_pic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("imgeUrl");
            String flag = intent.getStringExtra("flage");
            // Calling equals on the literal keeps a null flag from throwing and sends it to the
            // final branch.
            if ("0".equals(flag)) {
                Bitmap bm = getLocalBitmap(url);
                if (bm != null) {
                    mImageView.setImageBitmap(bm);
                } else {
                    ViewUtils.showShortToast("\u56fe\u7247\u4e0d\u5b58\u5728\uff01");
                }
            } else if ("1".equals(flag)) {
                // A null or empty URL shows a toast instead of starting a load.
                if (TextUtils.isEmpty(url)) {
                    ViewUtils.showShortToast("\u56fe\u7247\u4e0d\u5b58\u5728\uff01");
                } else {
                    ImageManager.loadImage(url, mImageView);
                }
            } else {
                ViewUtils.showShortToast("\u6570\u636e\u5f02\u5e38\uff01");
                finish();
            }
        }
    }

    /**
     * Returns null when the file cannot be opened or read, or when BitmapFactory cannot decode it;
     * initView turns that null into a toast.
     */
    public static Bitmap getLocalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}

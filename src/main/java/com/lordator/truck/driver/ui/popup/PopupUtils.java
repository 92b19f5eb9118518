/*
 * Builds two full-screen, semi-transparent popup windows and returns them unshown, so the caller
 * must display them. The first offers take-photo, gallery and cancel actions for a picture type,
 * showing a matching sample image and handing capture to ImageChooseUtils. Each of its actions,
 * and a tap on its linear container, closes the window. The second shows a bundled local HTML page
 * in a transparent WebView and tears that WebView down when the window closes. Both windows are
 * focusable, close on outside touches, and keep no state between calls except the two static
 * fields.
 */
package com.lordator.truck.driver.ui.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.picType;
import com.lordator.truck.driver.common.utils.ImageChooseUtils;

/**
 * 类说明：弹出框工具类
 */
public class PopupUtils {

	/**
	 * One instance shared by every picker window, used for the camera action.
	 */
	private static ImageChooseUtils mImageChooseUtils = new ImageChooseUtils();

	/**
	 * Static, so each call to getPicWindow overwrites the type recorded by the previous call.
	 */
	private static int clickId;

	/**
	 * 得到popupwindow拍照或者从图库获取插件
	 * 
	 * @param context
	 * @return
	 */
	public static PopupWindow getPicWindow(final Activity context, int picId) {
		clickId = picId;
		View view = LayoutInflater.from(context).inflate(
				R.layout.popup_get_pic, null, false);
		TextView take = (TextView) view.findViewById(R.id.take_photo_tv);
		ImageView img_type = (ImageView) view.findViewById(R.id.img_type);
		TextView gallery = (TextView) view.findViewById(R.id.gallery_photo_tv);
		TextView cancel = (TextView) view.findViewById(R.id.photo_cancle);
		LinearLayout popupwindowLinear = (LinearLayout) view
				.findViewById(R.id.popup_linear);

		// Alpha 99 out of 255 dims the backdrop without hiding the screen beneath.
		view.getBackground().setAlpha(99);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background lets outside touches and the back key dismiss the window on older
		// Android releases.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Only these three types swap the image; any other value keeps the image set by the
		// layout.
		if (clickId == picType.ID_CARD) {
			img_type.setImageResource(R.drawable.idcard);
		} else if (clickId == picType.LICENSECARD) {
			img_type.setImageResource(R.drawable.licensecard);
		} else if (clickId == picType.DRIVING) {
			img_type.setImageResource(R.drawable.drivingcard);
		} else if (clickId == picType.JOBQUALIFICATION || clickId == picType.CARGOHANDLING) {

		}

		take.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mImageChooseUtils.doTakePhoto(context);
				popupWindow.dismiss();
			}
		});
		gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageChooseUtils.doGalleryPhoto(context);
				popupWindow.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Taps on the container close the window like cancel; taps on the buttons are handled by
		// their own listeners first.
		popupwindowLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}

	/**
	 * 接单成功gif
	 * 
	 * @param context
	 * @return
	 */
	public static PopupWindow getGifWindow(final Activity context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popup_grab_succ, null, false);
		final WebView webView = (WebView) view.findViewById(R.id.succ_gif);
        WebSettings ws=webView.getSettings();
        //设置webview推荐使用的窗口
        ws.setUseWideViewPort(true);
        //设置webview加载的页面的模式
        ws.setLoadWithOverviewMode(true);
        //设置WebView是否支持使用屏幕控件或手势进行缩放
        ws.setSupportZoom(false);
        //设置是否启用内置缩放机制
        ws.setBuiltInZoomControls(false);
        // Colour 0 plus alpha 0 make the WebView clear, so only the page content shows over the
        // dimmed backdrop.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
		webView.loadUrl("file:///android_asset/1.html");
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.popup_linear);
		view.getBackground().setAlpha(99);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The WebView is destroyed on dismiss, so a window from this method cannot be shown again;
		// call it anew each time.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (webView != null) {
					webView.stopLoading();
					webView.setVisibility(View.GONE);
                    webView.destroy();
				}
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		return popupWindow;
	}

}

/*
 * Shared UI helpers, each built from platform toasts, dialogs and PopupWindows. Toasts go through
 * showToast, which keeps one shared mostRecentToast so that each new toast cancels the one before
 * it. The loading popup is used in order: initProgressDialog builds it,
 * showProgressDialog(Activity, …) posts its display and starts its animations, and hideDialog or
 * hideDialogNow dismisses it. The bottom and top-right menus each pair a PopupWindow with an
 * ArrayAdapter of title/icon items. FormatMiss turns a count of seconds into hh:mm:ss.
 */
package com.lordator.truck.driver.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;

import java.util.ArrayList;

public class ViewUtils {

	/**
	 * The last toast shown through showToast. It is cancelled when the next one is shown, so
	 * toasts replace each other instead of queueing.
	 */
	protected static Toast mostRecentToast = null;
	private static final String TAG = ViewUtils.class.getSimpleName();
	/**
	 * These two are loaded by the first LoadingPopupWindow that is built and then reused by every
	 * later instance.
	 */
	private static Animation loadingLogoAnimation = null;
	private static Animation loadingRoundAnimation = null;

	/**
	 * 弹出长吐司
	 * 
	 * @param resId
	 *            字符串资源ID从{@linkplain R.string#class}中取得
	 * @return Toast 返回最近一次调该函数时显示的吐司
	 */
	public static Toast showLongToast(int resId) {
		return showToast(resId, Toast.LENGTH_LONG, Gravity.BOTTOM);
	}

	/**
	 * 弹出短吐司
	 * 
	 * @param resId
	 *            字符串资源ID从{@linkplain R.string#class}中取得
	 * @return Toast 返回最近一次调该函数时显示的吐司
	 */
	public static Toast showShortToast(int resId) {
		return showToast(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM);
	}

	/**
	 * 弹出短吐司
	 * 
	 * @param text
	 *            文本
	 * @return Toast 返回最近一次调该函数时显示的吐司
	 */
	public static Toast showShortToast(CharSequence text) {
		return showToast(text, Toast.LENGTH_SHORT, Gravity.BOTTOM);
	}

	/**
	 * 弹出吐司
	 * 
	 * @param msg
	 *            文本或字符串资源ID从{@linkplain R.string#class}中取得
	 * @param duration
	 *            吐司显示时间 {@link Toast#LENGTH_LONG} or
	 *            {@link Toast#LENGTH_SHORT}
	 * @param gravity
	 *            吐司显示位置 {@link Gravity#CENTER_VERTICAL} {@link Gravity#TOP}
	 *            or {@link Gravity#BOTTOM}
	 * @return Toast 返回最近一次调该函数时显示的吐司
	 */
	public static Toast showToast(Object msg, int duration, int gravity) {
		Toast toast;
		// Any msg that is not a CharSequence is cast to Integer and used as a string resource ID,
		// so any other type throws ClassCastException.
		if (msg instanceof CharSequence) {
			toast = Toast.makeText(AppContext.getInstance().getContext(),
					(CharSequence) msg, duration);
		} else {
			toast = Toast.makeText(AppContext.getInstance().getContext(),
					(Integer) msg, duration);
		}
		// Each case centres the toast horizontally and keeps its default vertical offset. A
		// gravity outside these three cases leaves the toast's default placement.
		switch (gravity) {
		case Gravity.CENTER_VERTICAL:
			toast.setGravity(Gravity.CENTER,
					0, toast.getYOffset());
			break;
		case Gravity.TOP:
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP,
					0, toast.getYOffset());
			break;
		case Gravity.BOTTOM:
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
					0, toast.getYOffset());
			break;
		}
		// The previous toast is cancelled before the new one is shown, so two calls in quick
		// succession show only the second toast.
		if (mostRecentToast != null) {
			mostRecentToast.cancel();
		}
		mostRecentToast = toast;
		mostRecentToast.show();
		return mostRecentToast;
	}

	/**
	 * <pre>
	 * 显示进度框
	 * 
	 * @param context
	 *            上下文
	 * @param isCancel
	 *            对话框是否是可取消的
	 * @param isTransparent
	 *            对话框是否是透明的
	 * @param title
	 *            标题文字
	 * @return
	 */
	public static Dialog showProgressDialog(Context context, boolean isCancel,
			boolean isTransparent, String title) {
		// 创建自定义样式dialog
		Dialog dialog;
		// Only the dialog's style differs between the transparent and normal variants. The layout
		// and behaviour are the same.
		if (isTransparent) {
			dialog = new Dialog(context, R.style.waitingDialog);
		} else {
			dialog = new Dialog(context, R.style.dialog);
		}
		dialog.setContentView(R.layout.dialog_progress_layout);
		dialog.setCanceledOnTouchOutside(isCancel);
		dialog.setCancelable(isCancel);
		Window window = dialog.getWindow();
		// 设置窗口宽度为屏幕宽度的40%
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is 40% of the screen width, computed from CommUtils and truncated. For
		// example, a 1080 px screen gives 432 px.
		lp.width = (int) (0.4 * CommUtils.getScreenWidth(context));
		TextView titleTxtv = (TextView) dialog.findViewById(R.id.progress_tv);
		// A null or empty title falls back to the hint_loading string.
		if (title == null || title.length() == 0) {
			titleTxtv.setText(R.string.hint_loading);
		} else {
			titleTxtv.setText(title);
		}
		// The dialog is returned unshown, so the caller must call show().
		return dialog;
	}

	/**
	 * 初始化
	 * @param activity
	 * @param onDismissListener
	 * @return
	 */
	public static LoadingPopupWindow initProgressDialog(final Activity activity,
			PopupWindow.OnDismissListener onDismissListener) {
		// Stays null when the activity is null or finishing, so callers get null back.
		// showProgressDialog(Activity, …) checks for this and does nothing.
		LoadingPopupWindow popupWindow = null;
		if (activity != null && !activity.isFinishing()) {

			popupWindow = new LoadingPopupWindow(activity);
			ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
			popupWindow.setBackgroundDrawable(cd);
			popupWindow.setTouchable(true);
			popupWindow.setOnDismissListener(onDismissListener);
			popupWindow.setFocusable(true);
		}
		return popupWindow;
	}

	public static void showProgressDialog(Activity activity,
			LoadingPopupWindow popupWindow, String title) {
		// Does nothing if the activity is gone or finishing, or if no popup was built.
		if (activity != null && !activity.isFinishing() && popupWindow != null) {
			final LoadingPopupWindow tmpPopupWindow = popupWindow;
			View popupView = popupWindow.getContentView();
			if (popupView != null) {
				TextView tvTitlename = (TextView) popupView
						.findViewById(R.id.tv_titlename);
				// The title is replaced only when it is non-empty. Otherwise the text already in
				// the layout, including a title from an earlier call, stays.
				if (tvTitlename != null && title != null && !title.isEmpty()) {
					tvTitlename.setText(title);
				}
			}
			if (popupWindow != null && !popupWindow.isShowing()) {
				// The first child of the activity's content frame serves as the anchor. Showing is
				// posted to that view's queue, not done inline, and any exception from showing or
				// animating is logged instead of thrown.
				final View rootView1 = ((ViewGroup) activity
						.findViewById(android.R.id.content)).getChildAt(0);
				rootView1.post(new Runnable() {
					@Override
					public void run() {
						try {
							tmpPopupWindow.showAtLocation(rootView1,
									Gravity.CENTER_HORIZONTAL
											| Gravity.CENTER_VERTICAL, 0, 0);
							tmpPopupWindow.startAnimation();
						} catch (Exception e) {
							LogUtil.e(e);
						}
					}
				});
			}
		}
	}

	/**
	 * 隐藏加载进度条
	 * 
	 */
	public static void hideDialog(final PopupWindow popupWindow) {
		if (popupWindow != null) {
			// The dismiss runs later on the content view's queue. It is skipped if the popup is no
			// longer showing, and any exception it throws is swallowed.
			popupWindow.getContentView().post(new Runnable() {
				@Override
				public void run() {
					if (popupWindow != null && popupWindow.isShowing()) {
						try {
							popupWindow.dismiss();
						} catch (Exception e) {
						}
					}
				}
			});
		}
	}

	/**
	 * Dismisses at once on the calling thread, without hideDialog's isShowing check, posting or
	 * exception handling.
	 */
	public static void hideDialogNow(final PopupWindow popupWindow) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * A full-screen popup that inflates common_loading and animates its logo and ring images with
	 * the shared animations.
	 */
	public static class LoadingPopupWindow extends PopupWindow {
		/**
		 * Field initializers run after the super constructor, so getContentView() already returns
		 * the inflated layout here.
		 */
		ImageView loadingLogo = (ImageView) getContentView().findViewById(
				R.id.loading_logo);
		ImageView loadingRound = (ImageView) getContentView().findViewById(
				R.id.loading_round);

		public LoadingPopupWindow(Activity activity) {
			// Passes false as the focusable argument. initProgressDialog sets focusable to true
			// afterwards.
			super(activity.getLayoutInflater().inflate(R.layout.common_loading,
					null), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, false);
			if (loadingLogoAnimation == null) {
				loadingLogoAnimation = AnimationUtils.loadAnimation(activity,
						R.anim.loading_alpha);
			}
			if (loadingRoundAnimation == null) {
				loadingRoundAnimation = AnimationUtils.loadAnimation(activity,
						R.anim.loading_rotate);
			}
		}

		public void startAnimation() {
			loadingRoundAnimation.setStartTime(500);
			// The rotation is only attached with setAnimation, using the start time set above,
			// while the logo's fade is started at once with startAnimation.
			loadingRound.setAnimation(loadingRoundAnimation);
			loadingLogo.startAnimation(loadingLogoAnimation);
		}

	}

	/**
	 * <pre>
	 * 初始化PopupWindow(底部弹出(全屏))
	 * 
	 * @param mActivity activity对象
	 * @param title 标题
	 * @param bottomPopupItemArrayList 菜单栏集合，参数为BottomPopupItem Key
	 * @param onItemClickListener 点击列表事件
	 * 
	 * @return
	 */
	public static BottomPopupWindow initBottomPopupWindow(
			Activity mActivity,
			String title,
			ArrayList<BottomPopupItem> bottomPopupItemArrayList,
			AdapterView.OnItemClickListener onItemClickListener) {
		BottomPopupWindow mAttachmentPopupWindow = new BottomPopupWindow(
				mActivity);
		mAttachmentPopupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		// An outside-touchable, focusable popup, together with the transparent background set
		// above, lets touches outside the list reach the popup.
		mAttachmentPopupWindow.setOutsideTouchable(true);
		mAttachmentPopupWindow.setTouchable(true); // 留出Touch事件的监听
		mAttachmentPopupWindow.setFocusable(true);
		mAttachmentPopupWindow.tvTitle.setText(title);
		// Items appear in list order. The listener receives ListView positions, which match the
		// indexes of bottomPopupItemArrayList.
		mAttachmentPopupWindow.adapter.addAll(bottomPopupItemArrayList);
		mAttachmentPopupWindow.listView.setOnItemClickListener(onItemClickListener);
		return mAttachmentPopupWindow;
	}

	/**
	 * A full-screen menu built from popup_attachment. A click that lands on the root content view
	 * dismisses it, and list rows handle their own clicks.
	 */
	public static class BottomPopupWindow extends PopupWindow {
		public TextView tvTitle;
		public ListView listView;
		public BottomPopupAdapter adapter;

		public BottomPopupWindow(Activity activity) {
			super(activity.getLayoutInflater().inflate(
					R.layout.popup_attachment, null), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			getContentView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			});
			tvTitle = (TextView) getContentView().findViewById(R.id.title);
			listView = (ListView) getContentView().findViewById(R.id.listView);
			adapter = new BottomPopupAdapter(activity);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * <pre>
	 * 初始化PopupWindow(右上角弹出)
	 * 
	 * @param mActivity activity对象
	 * @param rightTopPopupItemArrayList 菜单栏集合，参数为RightTopPopupItem Key
	 * @param onItemClickListener 点击列表事件
	 * 
	 * @return
	 */
	public static RightTopPopupWindow initRightTopPopupWindow(
			Activity mActivity,
			ArrayList<RightTopPopupItem> rightTopPopupItemArrayList,
			AdapterView.OnItemClickListener onItemClickListener) {
		RightTopPopupWindow mRightTopPopupWindow = new RightTopPopupWindow(
				mActivity);
		mRightTopPopupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		mRightTopPopupWindow.setOutsideTouchable(true);
		mRightTopPopupWindow.setTouchable(true); // 留出Touch事件的监听
		mRightTopPopupWindow.setFocusable(true);
		mRightTopPopupWindow.adapter.addAll(rightTopPopupItemArrayList);
		mRightTopPopupWindow.listView
				.setOnItemClickListener(onItemClickListener);
		return mRightTopPopupWindow;
	}

	public static class RightTopPopupItem {
		public String title;
		public int iconRes;
		public boolean enabled = true;

		public RightTopPopupItem(String title, int iconRes) {
			this.title = title;
			this.iconRes = iconRes;
		}
	}

	public static class RightTopPopupAdapter extends
			ArrayAdapter<RightTopPopupItem> {
		public RightTopPopupAdapter(Context context) {
			// Resource 0 is passed because getView inflates its own row layout and never uses the
			// adapter's default one.
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view when one is given and inflates popup_top_right_item only
			// for new rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.popup_top_right_item, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(getItem(position).title);
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			icon.setImageResource(getItem(position).iconRes);
			// enabled changes only the enabled state of the title and icon views. It does not
			// change what the adapter reports to the ListView.
			title.setEnabled(getItem(position).enabled);
			icon.setEnabled(getItem(position).enabled);
			return convertView;
		}
	}

	public static class RightTopPopupWindow extends PopupWindow {
		/**
		 * The field initializer runs after the super constructor, so the inflated popup_top_right
		 * layout is already the content view.
		 */
		public ListView listView = (ListView) getContentView().findViewById(
				R.id.listView);
		public RightTopPopupAdapter adapter;

		public RightTopPopupWindow(Activity activity) {
			// Sized WRAP_CONTENT, unlike the full-screen bottom menu, so it takes the size of its
			// list.
			super(activity.getLayoutInflater().inflate(
					R.layout.popup_top_right, null), ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			adapter = new RightTopPopupAdapter(activity);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Has the same shape as RightTopPopupItem. Its rows use popup_item through BottomPopupAdapter.
	 */
	public static class BottomPopupItem {
		public String title;
		public int iconRes;
		public boolean enabled = true;

		public BottomPopupItem(String title, int iconRes) {
			this.title = title;
			this.iconRes = iconRes;
		}
	}

	public static class BottomPopupAdapter extends
			ArrayAdapter<BottomPopupItem> {
		public BottomPopupAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view when one is given and inflates popup_item only for new
			// rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.popup_item, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(getItem(position).title);
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			icon.setImageResource(getItem(position).iconRes);
			title.setEnabled(getItem(position).enabled);
			icon.setEnabled(getItem(position).enabled);
			return convertView;
		}
	}
	
	/**
	 * 求出剩余时间的格式化
	 * @return
	 */
	public static String FormatMiss(int miss){
		// Each part is zero-padded to two digits. For example, miss = 3725 gives hours 1 as "01",
		// minutes 125 / 60 = 2 as "02" and seconds 5 as "05", so "01:02:05". Hours do not wrap, so
		// 360000 gives "100:00:00".
		String hh= miss / 3600 > 9 ? miss / 3600 + "" : "0" + miss / 3600;
		String mm= (miss % 3600) / 60 > 9 ? (miss % 3600)  / 60 + "" : "0" +(miss % 3600) / 60;
		String ss= (miss % 3600) % 60 > 9 ? (miss % 3600) % 60 + "" : "0" + (miss % 3600) % 60;
		return hh+":"+mm+":"+ss;
	}
}

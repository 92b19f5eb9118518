/*
 * Screen for a driver at the order's start point. It loads the working data for the order from the
 * "data" extra (action 113), shows the way points, the contents text and the package photo, and
 * runs a stay timer seeded from the server. The driver can take a package photo, which is shown at
 * once and uploaded (action 128), or open the photo full size. The driver can also open
 * UpdateOneActivity, or confirm arrival at the first way point (action 106), which then opens
 * DepartActivity. isFirst limits the one-time setup to the first load, and onResume reloads the
 * data on later returns.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.ImageManager;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.GetPhotoUri;
import com.lordator.truck.driver.common.utils.ImageChooseUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.ArriveData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.model.WayPointData;
import com.lordator.truck.driver.model.WorkingData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.activity.HomeActivity;
import com.lordator.truck.driver.ui.activity.ShowBigPicActivity;
import com.lordator.truck.driver.ui.adapter.TerminiAdapter;

import java.io.File;
import java.util.Map;

/**
 * 到达界面
 */
public class ArriveStartActivity extends BaseActivity implements Chronometer.OnChronometerTickListener {
	private String orderID;
	private ResultData<WorkingData> workData;
	private TerminiAdapter mAdapter;
	/**
	 * picUrl and flag belong to this screen's order. flag "1" marks picUrl as the server URL and
	 * "0" as a local photo path. Both are handed to ShowBigPicActivity.
	 */
	private String picUrl;
	private String flag;
	@Bind(R.id.the_arrive_listview)
	ListView mListView;
	@Bind(R.id.chronometer)
	Chronometer mchronometer;
	@Bind(R.id.content)
	TextView content;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.back)
	Button back;
	@Bind(R.id.photo)
	ImageView mPhoto;
	private WayPointData wayPointData;
	/**
	 * True from initView until the first successful 113 reply; while it is true, onResume skips
	 * reloading, and that reply sets picUrl, flag and the timer.
	 */
	private boolean isFirst = false;

	@OnClick(R.id.show_big_pic)
	void showBigPic() {

		// picUrl stays empty until the first order reply or a photo sets it, so an early tap only
		// shows a toast.
		if (TextUtils.isEmpty(picUrl)) {
			ViewUtils.showShortToast("图片路径为空！");
		} else {
			Intent i = new Intent(ArriveStartActivity.this, ShowBigPicActivity.class);
			i.putExtra("imgeUrl", picUrl);
			i.putExtra("flage", flag);
			startActivity(i);
		}
	}

	@OnClick(R.id.photo)
	void photo() {
		//启动相机拍照
		ImageChooseUtils ic = new ImageChooseUtils();
		// The camera result comes back in onActivityResult with
		// ImageChooseUtils.REQUEST_TAKE_PHOTO.
		ic.doTakePhoto(this);
	}

	@OnClick(R.id.the_updete)
	void add() {
		Intent i = new Intent(ArriveStartActivity.this, UpdateOneActivity.class);

		// UpdateOneActivity needs the order id; a null or empty id shows a toast instead of
		// opening it.
		if (orderID != null && !"".equals(orderID)) {
			i.putExtra("data", orderID);
			startActivity(i);
		} else {
			ViewUtils.showShortToast("订单状态异常，请退出重试！");
		}
	}

	@OnClick(R.id.the_arrive)
	void addTo() {
		// State 2 means this point is already marked as arrived, so the screen goes straight to
		// DepartActivity without sending the update again. Before the order has loaded, the toast
		// below shows.
		if (wayPointData != null && wayPointData.getState() == 2) {
			Intent i = new Intent(mContext, DepartActivity.class);
			if (orderID != null && !"".equals(orderID)) {
				i.putExtra("data", orderID);
				startActivity(i);
			} else {
				ViewUtils.showShortToast("订单异常，请退出重试！");
			}
		} else {
			RequestParams orderParams = new RequestParams();
			if (wayPointData != null && wayPointData.getID() != null && !"".equals(wayPointData.getID())) {
				orderParams.put("ID", wayPointData.getID());
				orderParams.put("State", "2");
				// The reply arrives in onSuccess as action 106.
				RequestManager.getInstance().putObject("api/darrivedestination", orderParams, this, 106);
			} else {
				ViewUtils.showShortToast("订单异常，请退出重试！");
			}
		}
	}

	@OnClick(R.id.back)
	void back() {
		{
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtra("TabNum", "2");
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		{
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtra("TabNum", "2");
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_arrive_termini;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		title.setText("已到达始发地");
		getIntent();
		orderID = getIntent().getStringExtra("data");
		loadData();
		// Setting isFirst here lets the first 113 reply do the one-time setup and keeps onResume
		// from sending a second request for the same load.
		isFirst = true;
		mchronometer.setOnChronometerTickListener(this);
		onChronometerTick(mchronometer);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes, for example coming back from the camera or UpdateOneActivity, reload the
		// list and reload the photo view from the server URL, while picUrl, flag and the timer
		// keep their values.
		if (!isFirst) {
			loadData();
		}
	}

	protected void loadData() {
		RequestParams orderParams = new RequestParams();
		RequestManager.getInstance().getObject("api/dworking/" + orderID, orderParams, this, 113);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);

		switch (actionId) {
			case 113:
				workData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<WorkingData>>() {
				});

				if ("1".equals(workData.getResult())) {
					// Entry 0 of the way point list is the start point, and addTo() acts on this
					// entry.
					wayPointData = workData.getData().getWayPointList().get(0);
					ImageManager.loadImage(workData.getData().getPackageImageUrl(), mPhoto);
					mAdapter = new TerminiAdapter();
					mAdapter.setData(workData.getData().getWayPointList());
					mListView.setAdapter(mAdapter);
					if (isFirst) {
						picUrl = workData.getData().getPackageImageUrl();
						flag = "1";
						// miss counts seconds, so the stay time is multiplied by 60: 4 becomes
						// 240, shown as 00:04:00.
						miss = workData.getData().getTStayTime() * 60;
						mchronometer.start();
						isFirst = false;
					}
					content.setText("" + workData.getData().getContents());
				}
				break;
			case 106:
				ResultData<ArriveData> otherData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<ArriveData>>() {
				});
				if ("1".equals(otherData.getResult())) {

					Intent i = new Intent(mContext, DepartActivity.class);
					i.putExtra("data", orderID);
					startActivity(i);
				} else {
					// Unlike the 113 case, a failed arrival shows the server's message.
					ViewUtils.showShortToast(otherData.getMsg());
				}
				break;

			case 128:
				// The progress bar was shown before the upload in onActivityResult, so it is
				// hidden first, whatever the reply.
				hideProgressBar();
				ResultData<ArriveData> imageData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<ArriveData>>() {
				});
				if (imageData != null && "1".equals(imageData.getResult())) {
					ViewUtils.showShortToast("上传成功！");
				} else if (imageData == null) {
					ViewUtils.showShortToast(R.string.server_error);
				} else {
					// The toast shows the server message.
					ViewUtils.showShortToast(imageData.getMsg());
				}
				break;
		}
	}

	public int miss;

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// Each tick adds one second and redraws; the manual call in initView shows a first value
		// before the chronometer starts ticking.
		miss++;
		chronometer.setText(FormatMiss(miss));
	}

	/**
	 * Splits a count of seconds into zero-padded hours, minutes and seconds. For 3725, hours
	 * 3725/3600=1 gives "01", minutes 125/60=2 gives "02" and seconds 125%60=5 gives "05", so the
	 * result is "01:02:05". Counts of 100 hours or more just show more hour digits.
	 */
	public static String FormatMiss(int miss) {
		String hh = miss / 3600 > 9 ? String.valueOf(miss / 3600) : "0" + miss / 3600;
		String mm = miss % 3600 / 60 > 9 ? String.valueOf(miss % 3600 / 60) : "0" + miss % 3600 / 60;
		String ss = miss % 3600 % 60 > 9 ? String.valueOf(miss % 3600 % 60) : "0" + miss % 3600 % 60;

		return new StringBuilder().append(hh).append(":").append(mm).append(":").append(ss).toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed camera results are ignored, so picUrl stays as it was and nothing is
		// uploaded.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case ImageChooseUtils.REQUEST_TAKE_PHOTO:
					Handler handler = new Handler();
					// The work runs 100 ms later on the main thread, after this callback has
					// returned.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							GetPhotoUri mGetPhotoUri = new GetPhotoUri();
							// The photo's local path replaces picUrl, and flag becomes "0" below,
							// so showBigPic then opens the local file.
							picUrl = mGetPhotoUri.getPath(ArriveStartActivity.this, ImageChooseUtils.getTakeUri());
							BitmapFactory.Options options = new BitmapFactory.Options();
							mPhoto.setImageBitmap(BitmapFactory.decodeFile(picUrl, options));

							flag = "0";
							showProgressBar("上传图片中...", false, false);
							//上传货物照片
							RequestParams carParams = new RequestParams();
							// The same file is uploaded with the order id; the reply arrives as
							// action 128.
							carParams.put("DriverPackageImage", new File(picUrl));
							carParams.put("OrderID", orderID);
							RequestManager.getInstance().postObject("api/DUploadPackageImage", carParams, ArriveStartActivity.this, 128);
						}
					}, 100);
					break;
			}
		}

	}
}

/*
 * Lists places to pick from and passes the chosen one on to UpdateThreeActivity. initView fills
 * the list with the current location and the locally saved history. Each change in the search
 * field starts a keyword place search, and its results are shown after those fixed entries. A pick
 * arrives through the event bus as a PoiItem tagged "addressData"; chooseAddress forwards its
 * position, title and snippet with the mode, order id and place id, then closes this screen.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.db.AddressDao;
import com.lordator.truck.driver.model.WayPointData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.adapter.UpdateTwoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class UpdateTwoActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
	@Bind(R.id.update_lv)
	ListView updateLv;
	@Bind(R.id.back)
	Button back;
	@OnClick(R.id.back)
	void back() {
		finish();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}
	@Bind(R.id.title)
	TextView title;
	@Override
	protected int initLayout() {
		return R.layout.activity_update_tertwo;
	}
	/**
	 * POI查询条件类
	 */
	private PoiSearch.Query mPoiSearchQuery;
	@Bind(R.id.edit_uadate_ter01)
	EditText souEdit;
	private UpdateTwoAdapter mUpdateAdapter;
	private List<PoiItem> poiItems;
	int difference;
	int kilometers;
	String orderID;
	String placeID;
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		title.setText("修改地址信息（插入新目的地）");
		// Mode and ids are only passed through to UpdateThreeActivity; mode 1 also carries the
		// place being replaced, mode 0 only the order.
		difference = getIntent().getIntExtra("state", 0);
		if (difference == 1) {
			placeID = getIntent().getStringExtra("place");
			orderID = getIntent().getStringExtra("id");
		}
		if (difference == 0) {
			orderID = getIntent().getStringExtra("id");
		}
		mUpdateAdapter = new UpdateTwoAdapter();
		updateLv.setAdapter(mUpdateAdapter);
		// 添加poi列表
		poiItems = new ArrayList<>();
		// The current-location entry stays at index 0; its title carries a "[当前位置]" tag that
		// UpdateThreeActivity strips.
		PoiItem Localtion = new PoiItem("", new LatLonPoint(AppContext.getInstance().getLocationData().getLatitude(), AppContext.getInstance().getLocationData().getLongitude()), "[当前位置]" + AppContext.getInstance().getLocationData().getAddressName(),
				AppContext.getInstance().getLocationData().getShortAddress());
		poiItems.add(0, Localtion);
		AddressDao dao = new AddressDao(this);
		List<WayPointData> mlist = dao.getAddressList();
		if (mlist != null) {
			for (int i = 0; i < mlist.size(); i++) {
				PoiItem addressData = new PoiItem("", new LatLonPoint(mlist.get(i).getLat(), mlist.get(i).getLng()), "[历史]" + mlist.get(i).getTitle(), mlist.get(i).getTitleBackup());
				// Each history entry is inserted at index 1, right after the current location,
				// which reverses the saved order: [h1,h2,h3] ends as [current,h3,h2,h1].
				poiItems.add(1, addressData);
			}
		}
		mUpdateAdapter.setData(poiItems);
		souEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// A new query object is made for every edit and stored in mPoiSearchQuery, so
				// onPoiSearched can tell the latest search from older ones still running.
				mPoiSearchQuery = new PoiSearch.Query(s.toString(), "", "0411");
				// keyWord表示搜索字符串，
				// 第2个参数表示POI搜索类型，
				// cityCode表示POI搜索区域
				mPoiSearchQuery.setPageNum(0);// 设置查第一页
				mPoiSearchQuery.setPageSize(20);// 设置每页返回多少条数据
				PoiSearch poiSearch = new PoiSearch(UpdateTwoActivity.this, mPoiSearchQuery);

				poiSearch.setOnPoiSearchListener(UpdateTwoActivity.this);// 设置数据返回的监听器
				poiSearch.searchPOIAsyn();
			}
		});
	}
	@Subscriber(tag = "addressData")
	void chooseAddress(PoiItem object) {
		Intent i = new Intent(this, UpdateThreeActivity.class);
		i.putExtra("lat", object.getLatLonPoint().getLatitude());
		i.putExtra("lng", object.getLatLonPoint().getLongitude());
		i.putExtra("title", object.getTitle());
		i.putExtra("titledecs",object.getSnippet());
		i.putExtra("place",placeID);
		i.putExtra("id",orderID);
		i.putExtra("kilometers",kilometers);
		i.putExtra("state",difference);
		startActivity(i);
		finish();
	}
	@OnClick(R.id.back)
	void comeBack() {
		// Hides the soft keyboard opened by the search field before closing.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(souEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		finish();

	}
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Only a successful, non-empty answer to the latest query updates the list; any other
		// answer leaves it as it is.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {
				if (result.getPois() != null && result.getPois().size() > 0) {
					if (result.getQuery().equals(mPoiSearchQuery)) {// 是否是同一条
						// The list is rebuilt from the fixed entries each time, so earlier search
						// results are replaced rather than stacked.
						List<PoiItem> poiItemAll = new ArrayList<PoiItem>();
						poiItemAll.addAll(poiItems);
						poiItemAll.addAll(result.getPois());
						mUpdateAdapter.setData(poiItemAll);// 设置POI数据
					}
				}
			}
		}

	}
	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}
}

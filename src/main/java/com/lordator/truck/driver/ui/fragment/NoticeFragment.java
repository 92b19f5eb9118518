/*
 * Shows one of two lists, announcements or the driver's messages, in a single pull-to-refresh list
 * view, switched by two tab labels. The field difference records the active tab; loadData reads it
 * to request the matching endpoint under an action id, and onSuccess uses that id to parse the
 * reply, install a new adapter and toggle the no-data view. Tapping an item arrives as a tagged
 * event that opens a detail screen, and returning from either detail screen reloads the tab it
 * belongs to.
 */
package com.lordator.truck.driver.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.widget.xlistview.XListView;
import com.lordator.truck.driver.model.MsgData;
import com.lordator.truck.driver.model.NoticeData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseFragment;
import com.lordator.truck.driver.ui.activity.MassegeActivity;
import com.lordator.truck.driver.ui.activity.NoticeActivity;
import com.lordator.truck.driver.ui.adapter.MsgAdapter;
import com.lordator.truck.driver.ui.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class NoticeFragment extends BaseFragment implements XListView.IXListViewListener{
	@Bind(R.id.list) XListView mList;
	private NoticeAdapter mAdapter;
	private MsgAdapter nAdapter;
	@Bind(R.id.back) Button tvBack;
	@Bind(R.id.title) TextView tvTitle;
	@Bind(R.id.tv_notice) TextView tvNotice;
	@Bind(R.id.tv_msg) TextView tvMsg;
	@Bind(R.id.no_data) LinearLayout nodata;
	@Bind(R.id.v_1) View v1;
	@Bind(R.id.v_2) View v2;
	private List<NoticeData>mdata=new ArrayList<>();
	private List<MsgData>ndata=new ArrayList<>();
	private final int FIRST_REQUESTCODE=100;
	private final int SECOND_REQUESTCODE=101;
	/**
	 * 0 selects announcements and 1 selects messages; these are the only values assigned.
	 */
	private int difference;
	@OnClick(R.id.tv_notice) void getNotice(){
		difference=0;
		// initTab greys both labels and whitens both underline views first, so only the tab tapped
		// here ends up highlighted.
		initTab();
		tvNotice.setTextColor(getActivity().getResources().getColor(R.color.orange));
		v1.setBackground(getActivity().getResources().getDrawable(R.color.orange_bg));
		loadData();
	}
	@OnClick(R.id.tv_msg) void getMsg(){
		difference=1;
		initTab();
		tvMsg.setTextColor(getActivity().getResources().getColor(R.color.orange));;
		v2.setBackground(getActivity().getResources().getDrawable(R.color.orange_bg));
		loadData(); 
	}
	@Override
	protected int initLayout() {
		return R.layout.fragment_notice;
	}

	@Override
	protected void initView(View v) {
		bindDoubleClickExit();
		mList.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled, and onRefresh reloads whichever tab is active.
		mList.setPullLoadEnable(false);
		mList.setXListViewListener(this);
		tvTitle.setText("公告");
		tvBack.setVisibility(View.GONE);
		difference=0;
		loadData();
		
	}
	
	private void initTab(){
		tvMsg.setTextColor(getActivity().getResources().getColor(R.color.text_color_drakgrey));
		v1.setBackground(getActivity().getResources().getDrawable(R.color.white));
		tvNotice.setTextColor(getActivity().getResources().getColor(R.color.text_color_drakgrey));
		v2.setBackground(getActivity().getResources().getDrawable(R.color.white));
	}

	protected void loadData() {
		showProgressBar("", true, false);
		if(difference==0){
			RequestParams orderParams = new RequestParams();
			// Action id 103 tags the announcement request and 116 tags the message request;
			// onSuccess switches on these ids to choose the parser.
			RequestManager.getInstance().getObject("api/dannouncementv2", orderParams, this,103);
		}else if(difference==1){
			RequestParams orderParams = new RequestParams();
			// The message endpoint takes the stored driver id as its last path segment.
			RequestManager.getInstance().getObject("api/DMessages/"
	                +PersistentUtil.loadDriverId(getActivity()), orderParams, this,116);
		}
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId){
			case 103:
				mList.stopRefresh();
				ResultData<List<NoticeData>> mNoticeData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<List<NoticeData>>>() {});
				// A result of "1" marks success. Any other result, or a body that fails to parse,
				// leaves the current list in place, while the refresh indicator and progress bar
				// are still cleared.
				if (mNoticeData != null && "1".equals(mNoticeData.getResult())) {
					mAdapter = new NoticeAdapter();
					mAdapter.setData(mNoticeData.getData());
					mList.setAdapter(mAdapter);
					mdata=mNoticeData.getData();
					// An empty list hides the list view and shows the no-data layout; for example,
					// zero announcements leaves only the no-data view visible.
					if(mdata.size()!=0){
						nodata.setVisibility(View.GONE);
						mList.setVisibility(View.VISIBLE);
					}else{
						nodata.setVisibility(View.VISIBLE);
						mList.setVisibility(View.GONE);
					}
				}
				hideProgressBar();
				break;
			case 116:
				mList.stopRefresh();
				ResultData<List<MsgData>> messageData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<List<MsgData>>>() {});
				if (messageData != null && "1".equals(messageData.getResult())) {
					// Each reply replaces the adapter because both tabs share mList and each tab
					// needs a different adapter type.
					nAdapter = new MsgAdapter();
					List<MsgData> nList=messageData.getData();
					nAdapter.setData(nList);
					mList.setAdapter(nAdapter);
					ndata=messageData.getData();
					if(ndata.size()!=0){
						nodata.setVisibility(View.GONE);
						mList.setVisibility(View.VISIBLE);
					}else{
						nodata.setVisibility(View.VISIBLE);
						mList.setVisibility(View.GONE);
					}
				}
				hideProgressBar();
				break;
		}
	}
	
	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@Subscriber(tag ="details_noice")  
	void setNoticeDetails(NoticeData mNoticeData){
		// Only the item id, as a string under the key "id", is passed to the announcement detail
		// screen.
		Intent mIntent=new Intent(mContext, NoticeActivity.class);
		mIntent.putExtra("id", mNoticeData.getID()+"");
		startActivityForResult(mIntent, 100);
	}
	@Subscriber(tag ="details_massege")  
	void setMassege(MsgData messageData){
		Intent mIntent=new Intent(mContext, MassegeActivity.class);
		MsgData md=new MsgData();
		
		// A fresh MsgData holding only the title, time, content and id is sent. The first three
		// must be non-null, because toString is called on each.
		md.setTitle(messageData.getTitle().toString());
		md.setTime(messageData.getTime().toString());
		md.setContent(messageData.getContent().toString());
		md.setID(messageData.getID());
		mIntent.putExtra("data", md);
		startActivityForResult(mIntent, 101);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 returns from the announcement detail and 101 from the message detail;
		// the result code is ignored, and the matching tab reloads.
		if(requestCode==100){
			difference=0;
			loadData();
		}else if(requestCode==101){
			difference=1;
			loadData();
		}
		
	}
}

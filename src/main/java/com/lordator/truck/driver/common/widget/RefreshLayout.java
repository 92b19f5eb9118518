/*
 * Extends the swipe-to-refresh container with pull-up paging for a ListView child. After the first
 * layout it finds the list, registers itself as the list's scroll listener and adds a footer row.
 * Touch events record where a gesture began and last moved. Either a finger lift or a scroll at
 * the list's end then calls OnLoadMoreListener. isLoading blocks further requests until the caller
 * calls setLoading(false), and setState or setFooterViewText change the footer's message or hide
 * it.
 */
package com.lordator.truck.driver.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.utils.DeviceUtils;

public class RefreshLayout extends SwipeRefreshLayout implements
		AbsListView.OnScrollListener {

	/**
	 * Found lazily in onLayout and stays null until child index 1 is a ListView. While it is null,
	 * isBottom returns false, so no load can start.
	 */
	private ListView mListView;

	/**
	 * Minimum upward travel in pixels, taken from the platform, before a gesture counts as a
	 * pull-up.
	 */
	private int mTouchSlop;

	/**
	 * Guard against duplicate requests: set before the listener runs and cleared only by
	 * setLoading(false).
	 */
	private boolean isLoading = false;

	/**
	 * Raw screen Y of the last ACTION_DOWN. Together with mLastY it keeps its value after the
	 * finger lifts, until setLoading(false) zeroes both.
	 */
	private int mYDown;

	private int mLastY;

	private View mFooterView;

	private TextView mLoadTextView;

	private ProgressBar mProgressBar;

	/**
	 * Stored by setAdapter and applied in initFooterView, after the footer has been added to the
	 * list.
	 */
	private BaseAdapter mAdapter;

	/**
	 * Codes accepted by setState. Only 0, 1, 2 and 5 have their own branch; the rest hide the
	 * footer.
	 */
	public static final int STATE_LOAD_MORE = 1;
	public static final int STATE_EMPTY_ITEM = 0;
	public static final int STATE_NO_DATA = 3;
	public static final int STATE_NO_MORE = 2;
	public static final int STATE_LESS_ONE_PAGE = 4;
	public static final int STATE_NETWORK_ERROR = 5;
	public static final int STATE_OTHER = 6;

	private OnLoadMoreListener mOnLoadMoreListener;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mFooterView = LayoutInflater.from(context).inflate(R.layout.layout_list_footer, null, false);
		mLoadTextView = (TextView) mFooterView.findViewById(R.id.load_tv);
		mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.load_prgsbar);
	}

	public RefreshLayout(Context context) {
		this(context, null);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Searched on every layout until found, so a ListView added later is still picked up.
		if (mListView == null) {
			getListView();
		}
	}
	
	private void getListView() {
		int childs = getChildCount();
		if (childs > 0) {
			// SwipeRefreshLayout adds its own spinner view as its first child, so the first child
			// declared in XML sits at index 1.
			View childView = getChildAt(1);
			if (childView instanceof ListView) {
				mListView = (ListView) childView;
				// Lets onScroll start paging when a fling reaches the end without a new finger
				// lift.
				mListView.setOnScrollListener(this);
				
				initFooterView();
			}
		}
	}

	private void initFooterView() {
		// The footer is added before setAdapter, the order older ListView versions require for a
		// footer to appear.
		mListView.addFooterView(mFooterView);
		// If setAdapter was not called before the first layout, the footer is added but no adapter
		// is set here.
		if (mAdapter != null) {
			mListView.setAdapter(mAdapter);
			mFooterView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mYDown = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			mLastY = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_UP:
			// Checked before the event is passed to super, so the load starts even if a child
			// consumes the lift.
			if (canLoad()) {
				loadMoreData();
			}
			break;
		default:
			break;
		}
		
		return super.dispatchTouchEvent(event);
	}

	private boolean canLoad() {
		// Example: mYDown 800, mLastY 760 and slop 16 give a 40-pixel pull-up, so with the last
		// row showing and no load running, paging starts.
		return isBottom() && !isLoading && isPullUp();
	}

	private boolean isBottom() {
		// Once a footer exists the list's adapter wraps the caller's and counts the footer too:
		// ten items plus the footer give count 11, so the last visible position must be 10.
		if (mListView != null && mListView.getAdapter() != null
				&& mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1)) {
			return true;
		}
		return false;
	}

	private boolean isPullUp() {
		// Downward drags give a negative difference and never qualify. After setLoading(false)
		// both values are 0, which stays below a positive slop.
		return (mYDown - mLastY) >= mTouchSlop;
	}

	private void loadMoreData() {
		// Without a listener nothing happens and isLoading stays false.
		if (mOnLoadMoreListener != null) {
			// Set before the callback, so events fired during onLoadMore cannot start a second
			// load.
			setLoading(true);
			mOnLoadMoreListener.onLoadMore();
		}
	}
	
	public void setAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
	}
	
	public void setLoading(boolean loading) {
		isLoading = loading;
		
		if (isLoading) {
			mFooterView.setVisibility(View.VISIBLE);
			mFooterView.setPadding(0, 0, 0, 0);
		} else {
			mFooterView.setVisibility(View.GONE);
			// Negative top padding equal to the measured height collapses the row; the height is 0
			// if the footer has not been laid out.
			mFooterView.setPadding(0, -mFooterView.getHeight(), 0, 0);
			
			// Zeroing the gesture keeps a later onScroll from starting a new load until a fresh
			// pull-up is recorded.
			mYDown = 0;
			mLastY = 0;
		}
	}
	
	public void setHasMoreData(boolean more) {
	}

	/**
	 * Changes only the footer widgets and never isLoading, so callers still need setLoading(false)
	 * before the next load.
	 */
	public void setState(int state) {
		switch (state) {
		case STATE_EMPTY_ITEM:
			mProgressBar.setVisibility(View.GONE);
			mFooterView.setVisibility(View.VISIBLE);
			mLoadTextView.setVisibility(View.VISIBLE);
			mLoadTextView.setText(getResources().getString(R.string.loading_no_data));
			break;
		case STATE_LOAD_MORE:
			// setFooterViewText hides the progress bar too, so this shows only the loading text.
			setFooterViewText(getResources().getString(R.string.loading));
			break;
		case STATE_NO_MORE:
			mFooterView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mLoadTextView.setVisibility(View.VISIBLE);
			mLoadTextView.setText(getResources().getString(R.string.loading_no_more));
			break;
		case STATE_NETWORK_ERROR:
			mFooterView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mLoadTextView.setVisibility(View.VISIBLE);
			// Connectivity picks the message: with internet the failure is shown as a system
			// error, otherwise as a network error.
			if (DeviceUtils.hasInternet()) {
				mLoadTextView.setText(getResources().getString(R.string.loading_system_error));
			} else {
				mLoadTextView.setText(getResources().getString(R.string.network_error));
			}
			break;
		// Covers STATE_NO_DATA, STATE_LESS_ONE_PAGE, STATE_OTHER and any unknown code.
		default:
			mProgressBar.setVisibility(View.GONE);
			mFooterView.setVisibility(View.GONE);
			mLoadTextView.setVisibility(View.GONE);
			break;
		}
	}
	
	public void setFooterViewText(String text) {
		mFooterView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mLoadTextView.setVisibility(View.VISIBLE);
		mLoadTextView.setText(text);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.mOnLoadMoreListener = loadMoreListener;
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs on every scroll step; isLoading prevents repeated calls while a load is pending.
		if (canLoad()) {
			loadMoreData();
		}
	}

	/**
	 * Implemented by the code that fetches the next page. It must end with setLoading(false), or
	 * no further load can start.
	 */
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}
}

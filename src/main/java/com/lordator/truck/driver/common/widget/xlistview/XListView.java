package com.lordator.truck.driver.common.widget.xlistview;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * ListView with pull-to-refresh and load-more. Pulling the top down past the header's height and
 * letting go calls {@link IXListViewListener#onRefresh()}; the header stays open showing the
 * loading state until {@link #stopRefresh()}. When load-more is enabled,
 * {@link IXListViewListener#onLoadMore()} is called on pulling the end up past a threshold, on
 * tapping the footer, or when a scroll comes to rest at the end of a list longer than the screen;
 * no further load starts until {@link #stopLoadMore()}. Header and footer spring back with a
 * Scroller. The list sets itself as its own OnScrollListener, so callers must not replace it.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;

	private static final int SCROLL_DURATION = 400;

	/** How far (px) the footer must be pulled up before release loads more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/** Finger travel divided by this gives header/footer travel, for a feeling of resistance. */
	private static final float OFFSET_RADIO = 1.8f;

	private float mLastY = -1;

	private Scroller mScroller;

	private int mScrollBack;

	private IXListViewListener mListViewListener;

	private XListViewHeader mHeaderView;

	private boolean mEnablePullRefresh = true;

	private boolean mPullRefreshing = false;

	private XListViewFooter mFooterView;

	private boolean mIsFooterReady = false;

	private boolean mEnablePullLoad = false;

	private boolean mPullLoading = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);

		mHeaderView = new XListViewHeader(context);
		addHeaderView(mHeaderView, null, false);

		mFooterView = new XListViewFooter(context);
		mFooterView.hide();
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	/** The footer is added on the first adapter so it comes after any caller-added footers. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderView.setContentVisible(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		} else {
			mFooterView.hide();
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/** Ends a refresh: closes the header and records the current time as the last update. */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setRefreshTime(DateFormat.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			// A new touch catches a spring-back where it is.
			mScroller.abortAnimation();
			removeCallbacks(mScrollBackStep);
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && isAtEnd()
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// ACTION_UP or ACTION_CANCEL ends the gesture.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (isAtEnd()) {
				if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Steps the spring-back one frame at a time. It is driven by a posted runnable rather than
	 * computeScroll, so it does not depend on the list being drawn.
	 */
	private final Runnable mScrollBackStep = new Runnable() {
		@Override
		public void run() {
			if (!mScroller.computeScrollOffset()) {
				return;
			}
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisibleHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postNextFrame(this);
		}
	};

	private void startScrollBack(int which, int from, int to) {
		mScrollBack = which;
		mScroller.startScroll(0, from, 0, to - from, SCROLL_DURATION);
		removeCallbacks(mScrollBackStep);
		postNextFrame(mScrollBackStep);
	}

	private void postNextFrame(Runnable runnable) {
		if (Build.VERSION.SDK_INT >= 16) {
			postOnAnimation(runnable);
		} else {
			postDelayed(runnable, 16);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a list that was scrolled away from its top loads more on coming to rest at the end;
		// a short list would otherwise load on every touch.
		if (scrollState == SCROLL_STATE_IDLE && isAtEnd() && getFirstVisiblePosition() > 0
				&& !mPullRefreshing) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	private boolean isAtEnd() {
		return getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1;
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (!mPullRefreshing) {
			mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()
					? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
		}
		setSelection(0);
	}

	/** Springs the header back: fully closed, or to its content height while refreshing. */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		if (height == 0) {
			return;
		}
		int contentHeight = mHeaderView.getContentHeight();
		if (mPullRefreshing && height <= contentHeight) {
			return;
		}
		startScrollBack(SCROLLBACK_HEADER, height, mPullRefreshing ? contentHeight : 0);
	}

	private void updateFooterHeight(float delta) {
		int margin = mFooterView.getBottomMargin() + (int) delta;
		if (!mPullLoading) {
			mFooterView.setState(margin > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY
					: XListViewFooter.STATE_NORMAL);
		}
		mFooterView.setBottomMargin(margin);
	}

	private void resetFooterHeight() {
		int margin = mFooterView.getBottomMargin();
		if (margin > 0) {
			startScrollBack(SCROLLBACK_FOOTER, margin, 0);
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}

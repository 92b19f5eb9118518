/*
 * Draws the three refresh states and exposes the header's height to XListView. setState swaps the
 * arrow, spinner and hint text. The list grows and shrinks the header through setVisibleHeight and
 * compares the result with getContentHeight to decide when a release starts a refresh.
 */
package com.lordator.truck.driver.common.widget.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordator.truck.driver.R;

/**
 * The pull-to-refresh header of XListView. Its visible height is the height of an outer container
 * whose content (the fixed-height xlistview_header_content) is pinned to the bottom, so the
 * content slides into view as the list is pulled down.
 */
class XListViewHeader extends LinearLayout {

	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_REFRESHING = 2;

	private final LinearLayout mContainer;

	private final View mContent;

	private final ImageView mArrowImageView;

	private final ProgressBar mProgressBar;

	private final TextView mHintTextView;

	private final TextView mTimeTextView;

	/**
	 * -1 matches no state, so the constructor's first setState call is never skipped.
	 */
	private int mState = -1;

	XListViewHeader(Context context) {
		super(context);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header,
				null);
		// A height of 0 keeps the header closed until the list is pulled.
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setGravity(Gravity.BOTTOM);

		mContent = mContainer.findViewById(R.id.xlistview_header_content);
		mArrowImageView = (ImageView) mContainer.findViewById(R.id.xlistview_header_arrow);
		mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);
		mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
		mTimeTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
		setState(STATE_NORMAL);
	}

	void setState(int state) {
		// XListView sets the state on every move event, so repeated calls return early without
		// touching the views.
		if (state == mState) {
			return;
		}
		switch (state) {
		case STATE_READY:
			mArrowImageView.setVisibility(View.VISIBLE);
			mArrowImageView.setRotation(180);
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintTextView.setText(R.string.xlistview_header_hint_ready);
			break;
		case STATE_REFRESHING:
			mArrowImageView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			mArrowImageView.setVisibility(View.VISIBLE);
			mArrowImageView.setRotation(0);
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
			break;
		}
		mState = state;
	}

	void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		// The clamp keeps upward drags from producing a negative height, since -1 and -2 would be
		// read as MATCH_PARENT and WRAP_CONTENT.
		lp.height = Math.max(0, height);
		mContainer.setLayoutParams(lp);
	}

	int getVisibleHeight() {
		// This is the height from the layout params, not the measured height. It starts at 0 and
		// is never negative.
		return mContainer.getLayoutParams().height;
	}

	/** The height the header needs to show its content in full. */
	int getContentHeight() {
		// Before the first layout the content's height is still 0, so it is measured with no
		// limits instead.
		if (mContent.getHeight() > 0) {
			return mContent.getHeight();
		}
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mContent.measure(unspecified, unspecified);
		return mContent.getMeasuredHeight();
	}

	/** Hides the content (not the space) while pull-to-refresh is turned off. */
	void setContentVisible(boolean visible) {
		// INVISIBLE keeps the content's space, so getContentHeight still returns its full height.
		mContent.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	void setRefreshTime(CharSequence time) {
		mTimeTextView.setText(time);
	}
}

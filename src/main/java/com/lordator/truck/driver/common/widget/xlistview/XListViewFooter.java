package com.lordator.truck.driver.common.widget.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.truck.driver.R;

/**
 * The load-more footer of XListView. Pulling the list up past its end grows the bottom margin of
 * the content, which the list animates back to 0 on release.
 */
class XListViewFooter extends LinearLayout {

	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_LOADING = 2;

	private final View mContent;

	private final View mProgressBar;

	private final TextView mHintView;

	XListViewFooter(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
		mContent = findViewById(R.id.xlistview_footer_content);
		mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
		setState(STATE_NORMAL);
	}

	void setState(int state) {
		switch (state) {
		case STATE_READY:
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintView.setText(R.string.xlistview_footer_hint_ready);
			break;
		case STATE_LOADING:
			mProgressBar.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintView.setText(R.string.xlistview_footer_hint_normal);
			break;
		}
	}

	void setBottomMargin(int margin) {
		MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		mContent.setLayoutParams(lp);
	}

	int getBottomMargin() {
		return ((MarginLayoutParams) mContent.getLayoutParams()).bottomMargin;
	}

	void show() {
		mContent.setVisibility(View.VISIBLE);
	}

	/** Collapses the footer to zero height while load-more is turned off. */
	void hide() {
		setBottomMargin(0);
		mContent.setVisibility(View.GONE);
	}
}

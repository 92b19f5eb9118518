package com.lordator.truck.driver.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lordator.truck.driver.R;

/**
 * A row of dots, one per page, with the current page's dot in the selected colour. Each dot sits
 * in a square cell of point_size, cells are {@code space} apart, and the dot is a circle of
 * point_radius centred in its cell. When only one of size and radius is given, the other is
 * derived from it.
 */
public class FlowIndicator extends View {

	private int mCount;

	private int mSelection;

	private float mSpace;

	private float mPointSize;

	private float mRadius;

	private int mSelectedColor;

	private int mNormalColor;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context) {
		this(context, null);
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
		mCount = a.getInteger(R.styleable.FlowIndicator_count, 0);
		mSpace = a.getDimension(R.styleable.FlowIndicator_space, 6 * density);
		mPointSize = a.getDimension(R.styleable.FlowIndicator_point_size, 0);
		mRadius = a.getDimension(R.styleable.FlowIndicator_point_radius, 0);
		mSelectedColor = a.getColor(R.styleable.FlowIndicator_point_seleted_color, Color.WHITE);
		mNormalColor = a.getColor(R.styleable.FlowIndicator_point_normal_color, Color.GRAY);
		a.recycle();

		if (mPointSize <= 0 && mRadius <= 0) {
			mRadius = 4 * density;
		}
		if (mPointSize <= 0) {
			mPointSize = 2 * mRadius;
		} else if (mRadius <= 0) {
			mRadius = mPointSize / 2;
		}
	}

	/** Sets the number of dots. The selection is kept inside the new range. */
	public void setCount(int count) {
		mCount = Math.max(0, count);
		if (mSelection >= mCount) {
			mSelection = Math.max(0, mCount - 1);
		}
		requestLayout();
		invalidate();
	}

	/** Marks dot {@code index} as the current one. Out-of-range values select no dot. */
	public void setSelection(int index) {
		mSelection = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(dotsWidth());
		int height = getPaddingTop() + getPaddingBottom()
				+ (int) Math.ceil(Math.max(mPointSize, 2 * mRadius));
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	private float dotsWidth() {
		return mCount <= 0 ? 0 : mCount * mPointSize + (mCount - 1) * mSpace;
	}

	/** The dots are centred in the content area when the view is larger than they need. */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		float left = getPaddingLeft() + (contentWidth - dotsWidth()) / 2;
		float cy = getPaddingTop() + contentHeight / 2f;
		for (int i = 0; i < mCount; i++) {
			mPaint.setColor(i == mSelection ? mSelectedColor : mNormalColor);
			float cx = left + i * (mPointSize + mSpace) + mPointSize / 2;
			canvas.drawCircle(cx, cy, mRadius, mPaint);
		}
	}
}

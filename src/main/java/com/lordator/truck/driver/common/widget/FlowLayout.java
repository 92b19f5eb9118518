/*
 * Wraps children into rows in two passes that must agree: onMeasure measures each visible child
 * and adds up row widths and heights to size the view, then onLayout reruns the same fit test on
 * the measured sizes to split the children into rows and place them. GONE children are skipped in
 * both passes and take no spacing. The layout-params overrides give every child
 * MarginLayoutParams, which both passes cast to.
 */
package com.lordator.truck.driver.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lordator.truck.driver.R;

/**
 * Lays its children out left to right and starts a new row when the next child (with its
 * margins) would not fit the width. horizontal_spacing goes between children in a row,
 * vertical_spacing between rows. Each child is centred vertically in its row.
 * Children are measured with no height limit, so a MATCH_PARENT height behaves like
 * WRAP_CONTENT here.
 */
public class FlowLayout extends ViewGroup {

	private int mHorizontalSpacing;

	private int mVerticalSpacing;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontal_spacing, 0);
		mVerticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_vertical_spacing, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an UNSPECIFIED width there is no limit, so every child fits and all of them go in
		// one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int unboundedHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		int rowWidth = 0;
		int rowHeight = 0;
		int usedWidth = 0;
		int usedHeight = 0;
		boolean firstRow = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, unboundedHeight, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

			// A row breaks only once it holds something, so a child wider than maxWidth still gets
			// a row of its own. Example: maxWidth 100, spacing 10, children 60 and 40 wide: 60 +
			// 10 + 40 = 110 > 100, so the second child starts a new row.
			if (rowWidth > 0 && rowWidth + mHorizontalSpacing + childWidth > maxWidth) {
				usedWidth = Math.max(usedWidth, rowWidth);
				// Vertical spacing goes only between rows, never above the first one.
				usedHeight += (firstRow ? 0 : mVerticalSpacing) + rowHeight;
				firstRow = false;
				rowWidth = 0;
				rowHeight = 0;
			}
			rowWidth += (rowWidth > 0 ? mHorizontalSpacing : 0) + childWidth;
			rowHeight = Math.max(rowHeight, childHeight);
		}
		// Closes the last open row. With no visible children both totals stay 0 and only padding
		// and the suggested minimum count.
		if (rowWidth > 0) {
			usedWidth = Math.max(usedWidth, rowWidth);
			usedHeight += (firstRow ? 0 : mVerticalSpacing) + rowHeight;
		}

		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		int height = usedHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right edge of the content area in the view's own coordinates. The fit test below adds
		// the left padding back, so it compares the same content width as onMeasure does.
		int maxRight = r - l - getPaddingRight();
		int count = getChildCount();
		int rowTop = getPaddingTop();
		int rowStart = 0;
		// Each row takes at least one child, because the break needs rowWidth > 0. GONE children
		// also advance rowEnd, so this loop always moves forward.
		while (rowStart < count) {
			// First pass: find the children of this row and its height.
			int rowEnd = rowStart;
			int rowWidth = 0;
			int rowHeight = 0;
			for (; rowEnd < count; rowEnd++) {
				View child = getChildAt(rowEnd);
				if (child.getVisibility() == GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				if (rowWidth > 0
						&& getPaddingLeft() + rowWidth + mHorizontalSpacing + childWidth > maxRight) {
					break;
				}
				rowWidth += (rowWidth > 0 ? mHorizontalSpacing : 0) + childWidth;
				rowHeight = Math.max(rowHeight,
						child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			}
			// Second pass: place them.
			int x = getPaddingLeft();
			for (int i = rowStart; i < rowEnd; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int w = child.getMeasuredWidth();
				int h = child.getMeasuredHeight();
				int left = x + lp.leftMargin;
				// Centres the child's margin box in the row. Example: rowHeight 50, child 30 high
				// with margins 4 and 6: top = rowTop + 4 + (50 - 30 - 10) / 2 = rowTop + 9.
				int top = rowTop + lp.topMargin
						+ (rowHeight - h - lp.topMargin - lp.bottomMargin) / 2;
				child.layout(left, top, left + w, top + h);
				x += lp.leftMargin + w + lp.rightMargin + mHorizontalSpacing;
			}
			rowTop += rowHeight + mVerticalSpacing;
			rowStart = rowEnd;
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		// Margins are copied only when the given params already carry them; otherwise only width
		// and height carry over.
		return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
				: new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Returning false makes ViewGroup.addView convert the child's params through
		// generateLayoutParams(LayoutParams), so the casts in onMeasure and onLayout hold.
		return p instanceof MarginLayoutParams;
	}
}

package com.lordator.truck.driver.common.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted and centred, and lets the user zoom it with a pinch
 * (between 1x and 3x), toggle 2x zoom with a double tap, and drag it while it is larger than the
 * view. A single tap is passed on as a click. The zoom resets whenever a new image is set. The
 * scale type is forced to MATRIX; the fit is done here.
 */
public class EasePhotoView extends ImageView {

	private static final float MAX_SCALE = 3f;

	private static final float DOUBLE_TAP_SCALE = 2f;

	private static final int ZOOM_DURATION = 200;

	/** Fits the drawable into the view. */
	private final Matrix mBaseMatrix = new Matrix();

	/** The user's zoom and drag, applied on top of mBaseMatrix. */
	private final Matrix mSuppMatrix = new Matrix();

	private final Matrix mDrawMatrix = new Matrix();

	private final RectF mRect = new RectF();

	private final float[] mValues = new float[9];

	private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

	private final ScaleGestureDetector mScaleDetector;

	private final GestureDetector mGestureDetector;

	public EasePhotoView(Context context) {
		this(context, null);
	}

	public EasePhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		mGestureDetector = new GestureDetector(context, new GestureListener());
		resetMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			updateBaseMatrix();
			checkBounds();
			applyMatrix();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// While zoomed in, drags move the image rather than a scrolling parent.
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(getScale() > 1.01f);
			}
		}
		mScaleDetector.onTouchEvent(event);
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		return true;
	}

	private void resetMatrix() {
		// The ImageView constructor can set a drawable before this class's fields exist.
		if (mSuppMatrix == null) {
			return;
		}
		mSuppMatrix.reset();
		updateBaseMatrix();
		applyMatrix();
	}

	/** Coordinates are relative to the padded content area, as ImageView draws them. */
	private void updateBaseMatrix() {
		Drawable drawable = getDrawable();
		int viewWidth = contentWidth();
		int viewHeight = contentHeight();
		mBaseMatrix.reset();
		if (drawable == null || viewWidth <= 0 || viewHeight <= 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		RectF dst = new RectF(0, 0, viewWidth, viewHeight);
		mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
	}

	private void applyMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		setImageMatrix(mDrawMatrix);
	}

	private float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	/**
	 * Keeps the image on screen: a side smaller than the view is centred, a larger side may not
	 * leave a gap at either edge.
	 */
	private void checkBounds() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mDrawMatrix.mapRect(mRect);
		float dx = offset(mRect.left, mRect.right, contentWidth());
		float dy = offset(mRect.top, mRect.bottom, contentHeight());
		mSuppMatrix.postTranslate(dx, dy);
	}

	private static float offset(float start, float end, int size) {
		float length = end - start;
		if (length <= size) {
			return (size - length) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	private int contentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int contentHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private void postOnAnimationCompat(Runnable runnable) {
		if (Build.VERSION.SDK_INT >= 16) {
			SDK16.postOnAnimation(this, runnable);
		} else {
			postDelayed(runnable, 16);
		}
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			if (Float.isNaN(factor) || Float.isInfinite(factor)) {
				return false;
			}
			float scale = getScale();
			float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
			factor = target / scale;
			mSuppMatrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(),
					detector.getFocusY() - getPaddingTop());
			checkBounds();
			applyMatrix();
			return true;
		}
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			mSuppMatrix.postTranslate(-distanceX, -distanceY);
			checkBounds();
			applyMatrix();
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			float scale = getScale();
			float target = scale < DOUBLE_TAP_SCALE - 0.01f ? DOUBLE_TAP_SCALE : 1f;
			post(new ZoomRunnable(scale, target, e.getX() - getPaddingLeft(),
					e.getY() - getPaddingTop()));
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return performClick();
		}
	}

	/** Animates the zoom from one scale to another around a fixed point, one frame per run. */
	private class ZoomRunnable implements Runnable {
		private final float mFrom;
		private final float mTo;
		private final float mFocusX;
		private final float mFocusY;
		private final long mStartTime = SystemClock.uptimeMillis();

		ZoomRunnable(float from, float to, float focusX, float focusY) {
			mFrom = from;
			mTo = to;
			mFocusX = focusX;
			mFocusY = focusY;
		}

		@Override
		public void run() {
			float t = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) ZOOM_DURATION);
			float scale = mFrom + (mTo - mFrom) * mInterpolator.getInterpolation(t);
			float delta = scale / getScale();
			mSuppMatrix.postScale(delta, delta, mFocusX, mFocusY);
			checkBounds();
			applyMatrix();
			if (t < 1f) {
				postOnAnimationCompat(this);
			}
		}
	}
}

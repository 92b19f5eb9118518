package com.lordator.truck.driver.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lordator.truck.driver.R;

/**
 * ImageView that draws its image centre-cropped into a circle, with a ring of border_width in
 * border_color around it. The scale type is ignored. The shader is rebuilt whenever the drawable
 * or the view size has changed since the last draw, so every setImage* call is picked up.
 */
public class CircleImageView extends ImageView {

	private int mBorderWidth;

	private int mBorderColor;

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Matrix mShaderMatrix = new Matrix();

	private Drawable mShaderDrawable;

	private int mShaderWidth;

	private int mShaderHeight;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
		a.recycle();

		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
		mBorderPaint.setColor(mBorderColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		float outer = Math.min(width, height) / 2f;

		if (drawable != null) {
			if (drawable != mShaderDrawable || width != mShaderWidth || height != mShaderHeight) {
				setupShader(drawable, width, height);
			}
			if (mBitmapPaint.getShader() != null) {
				canvas.drawCircle(cx, cy, outer - mBorderWidth, mBitmapPaint);
			}
		}
		if (mBorderWidth > 0) {
			canvas.drawCircle(cx, cy, outer - mBorderWidth / 2f, mBorderPaint);
		}
	}

	/** Scales the bitmap so it covers the content area and centres it there. */
	private void setupShader(Drawable drawable, int width, int height) {
		mShaderDrawable = drawable;
		mShaderWidth = width;
		mShaderHeight = height;
		Bitmap bitmap = toBitmap(drawable, width, height);
		if (bitmap == null) {
			mBitmapPaint.setShader(null);
			return;
		}
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
		mShaderMatrix.setScale(scale, scale);
		mShaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2,
				getPaddingTop() + (height - bitmap.getHeight() * scale) / 2);
		shader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(shader);
	}

	/** Drawables other than bitmaps (colours, shapes) are rendered once at the view's size. */
	private static Bitmap toBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}

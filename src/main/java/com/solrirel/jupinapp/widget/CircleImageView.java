/*
 * Draws the bitmap of a BitmapDrawable through a shader into a centred circle. With any other
 * drawable, or none, it falls back to normal ImageView drawing. Layout reaches NetworkImageView
 * only once a URL is set, because its layout step loads from the URL and would replace an image
 * given some other way.
 */
package com.solrirel.jupinapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView that draws its image scaled into the largest circle that fits. It also serves
 * as a plain ImageView: an image set directly is not cleared on layout.
 */
public class CircleImageView extends NetworkImageView {
	/**
	 * Reused across draws; only the shader and its scale change on each draw.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix matrix = new Matrix();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (getImageURL() != null) {
			super.onLayout(changed, left, top, right, bottom);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
		if (bitmap == null) {
			super.onDraw(canvas);
			return;
		}
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// Width and height scale separately, so the bitmap fills the view's box; a 100x50 bitmap
		// in a 200x200 view is stretched 2x across and 4x down before the circle is cut.
		matrix.setScale(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// Radius is half the shorter side, so a 200x120 view gets a circle of radius 60 centred at
		// (100, 60).
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
	}
}

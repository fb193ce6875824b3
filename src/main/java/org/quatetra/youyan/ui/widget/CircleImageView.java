/*
 * Draws a black anti-aliased oval filling a bitmap of the given size, and supplies one sized to
 * the view's current bounds through the overridden getBitmap.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircleImageView extends BaseImageView {
	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Pixels outside the oval stay transparent in the new ARGB_8888 bitmap. A width or height of
	 * zero, as before layout, makes createBitmap throw.
	 */
	public static Bitmap getBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		canvas.drawOval(new RectF(0, 0, width, height), paint);
		return bitmap;
	}

	@Override
	public Bitmap getBitmap() {
		return getBitmap(getWidth(), getHeight());
	}

}

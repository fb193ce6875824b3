/*
 * Draws the image into an offscreen layer and then draws the subclass's mask over it with DST_IN,
 * which keeps image pixels only where the mask is opaque and scales their alpha by the mask's
 * alpha.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按子类给出的遮罩 (getBitmap 中不透明的部分) 裁出图片的 ImageView
 */
public abstract class BaseImageView extends ImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 与本控件同样大小的遮罩 */
    public abstract Bitmap getBitmap();

    @Override
    protected void onDraw(Canvas canvas) {
        // With no size or no drawable the plain ImageView drawing is used, and getBitmap is never
        // called.
        if (getWidth() == 0 || getHeight() == 0 || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        // The layer gives DST_IN only the image's own pixels to act on; without it the mask would
        // also cut away whatever was drawn behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(getBitmap(), 0, 0, paint);
        canvas.restoreToCount(layer);
    }
}

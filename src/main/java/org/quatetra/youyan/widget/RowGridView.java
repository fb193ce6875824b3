/*
 * Grid view that paints a shelf image under each child before drawing the children themselves, so
 * items appear to stand on shelves. The image is decoded once per instance and drawn unscaled at
 * the left edge.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import org.quatetra.youyan.R;

public class RowGridView extends GridView {


    /**
     * Field initialisers run after the GridView constructor, so getResources is already usable
     * here.
     */
    private Bitmap background=BitmapFactory.decodeResource(getResources(),R.drawable.bg_one_bookshelf);

    public RowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        int childCount = getChildCount();
        int top = childCount > 0 ? getChildAt(0).getTop() : 0;
        int bitmapWidth=background.getWidth();
        int bitmapHeight=background.getHeight();
        int gridWidth=getWidth();
        int gridHeight=getHeight();
        int childHeight = childCount > 0 ? getChildAt(0).getHeight() : 0;
        for(int i=0;i<childCount;i++){
            top =childCount>0? getChildAt(i).getTop():0;
            // Drawn at the child's top plus the first child's height, which is the row's bottom
            // edge. Children in the same row each draw the bitmap at the same spot.
            canvas.drawBitmap(background,0,top+childHeight,null);
        }
        // Called after the bitmaps so the children paint over the shelf.
        super.dispatchDraw(canvas);
    }
}

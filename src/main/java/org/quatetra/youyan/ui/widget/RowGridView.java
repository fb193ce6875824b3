/*
 * Grid view that paints a shelf bitmap below each visible row before drawing its children, so
 * items appear to stand on shelves.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import org.quatetra.youyan.R;

public class RowGridView extends GridView {
    private Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_one_bookshelf);

    public RowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int top = 0, bgH = 0, bgW = 0, viewH = 0, viewW = 0;
        /**
         * getChildCount
         * 获取当前屏幕上的子视图的数量
         *
         * getChildAt
         * 按照位置索引获取子视图
         *
         * 0表示第0行第一个，1 表示第0行第2个……
         *
         * getTop
         *top -> 子视图顶部相对父布局的Y坐标
         */
         //第一个item距离顶部的距离
        int childCount = this.getChildCount();//获取当前屏幕上的子视图的数量
        if(childCount > 0){
            top = this.getChildAt(0).getTop();
        }

        bgW = background.getWidth();
        bgH = background.getHeight();
        viewW = this.getWidth();
        viewH = this.getHeight();

        int height = 0;
        if(childCount>0)
            height = this.getChildAt(0).getHeight();
        // The bitmap goes at the child's top plus the first child's height, the bottom of its row
        // when all items share a height; children in one row share a top, so it is drawn there
        // once per child.
        for(int i=0;i<childCount;i++){
            int top2 = 0;
            if(childCount>0) {
                top2 = this.getChildAt(i).getTop();
            }
            canvas.drawBitmap(background,0,top2+height,null);
        }
        // Drawing the children after the bitmaps keeps them on top.
        super.dispatchDraw(canvas);

    }
}

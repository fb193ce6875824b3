/*
 * A grid view that tiles a shelf bitmap behind its items, aligned with the top of the first
 * visible child so the shelves move with scrolling.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import org.quatetra.youyan.R;

public class BookGridView extends GridView {  
    
    private Bitmap background = BitmapFactory.decodeResource(getResources(),   
  
            R.drawable.bookshelf_layer_center);  
      
    public BookGridView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    @Override   
    protected void dispatchDraw(Canvas canvas){  
         //绘制背景  
        int top = getChildCount() > 0 ? getChildAt(0).getTop() : 0;       //获取顶部位置 
        int width = background.getWidth();     //获取图片宽度  
        int height = background.getHeight() + 2;   //获取图片高度 
        int gridViewWidth = this.getWidth();    //GridView宽度  
        int gridViewHeight = this.getHeight();  //GridView高度  
         
        //使用for循环，不停绘制  
        for (int y = top; y < gridViewHeight; y += height) {  
            for (int x = 0; x < gridViewWidth; x += width) {  
                canvas.drawBitmap(background, x, y, null);  
            }  
        }  
        // Drawing the tiles before super.dispatchDraw puts the items on top of the background.
        super.dispatchDraw(canvas);  
    }  
}

/*
 * A Gallery under another name with only the context and attribute constructors, so it keeps
 * Gallery's horizontal scrolling and item selection.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向排列的列表 (AdapterView): 项目左右滑动, 点击项目回调 OnItemClickListener.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

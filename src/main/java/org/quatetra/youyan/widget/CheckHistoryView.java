/*
 * LinearLayout that meets CustomRecyclerView.ScaleControl without reacting to it: getNum always
 * reports 0, and scale and pivot updates are dropped, so its look never changes with them.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CheckHistoryView extends LinearLayout implements CustomRecyclerView.ScaleControl{

    public CheckHistoryView(Context context) {
        super(context);
    }

    public CheckHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getNum() {
        return 0;
    }

    @Override
    public void setCurScalePrcent(float curScalePrcent) {

    }

    @Override
    public void setPivotFlag(boolean mPivotFlag) {

    }
}

/*
 * A LinearLayout that inflates the tip layout into itself and lets callers set the tip text from
 * either a string or a string resource id.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.quatetra.youyan.R;

public class TrainTipView extends LinearLayout {
    private TextView tv_tip;

    public TrainTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_tip_train, this);
        // The tip TextView is looked up once after inflation, and both setters write to it.
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    public void setTipString(String tip) {
        tv_tip.setText(tip);
    }

    public void setTipString(int resId) {
        tv_tip.setText(resId);
    }
}

/*
 * A settings row that inflates view_setting into itself and sets its title text and icon from the
 * SettingView XML attributes.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.quatetra.youyan.R;

/**
 * 设置里模块的view
 */
public class SettingView extends LinearLayout {
    private ImageView iv_icon;
    private TextView tv_title;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting, this);

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SettingView);

            // Without attrs the layout's own defaults stay.
            CharSequence title = ta.getText(R.styleable.SettingView_settingViewTitle);
            tv_title.setText(title);

            Drawable drawable = ta.getDrawable(R.styleable.SettingView_settingViewIcon);
            iv_icon.setImageDrawable(drawable);
            // The TypedArray is recycled after the last read; it must not be used afterwards.
            ta.recycle();
        }
    }
}

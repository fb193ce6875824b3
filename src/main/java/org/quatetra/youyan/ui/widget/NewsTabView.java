/*
 * A single tab label: it inflates a layout holding one TextView and routes the text, colour, size
 * and background setters to that inner view.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class NewsTabView extends LinearLayout {

    private Context context;
    private View view;
    @Bind(R.id.main_view)
    public TextView main_view;

    public boolean isSelect = false;
    public String title = "";

    public NewsTabView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public NewsTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    /**
     * 初始化布局
     */
    public void initLayout() {
        view = LayoutInflater.from(context).inflate(R.layout.widget_news_tab, this, true);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes to the inner TextView rather than this LinearLayout, so the tab's
        // visible background is the label's own. main_view must already be bound when this is
        // called.
        main_view.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        main_view.setBackgroundResource(resid);
    }

    public void setTextColor(int color) {
        main_view.setTextColor(color);
    }

    public void setText(String text) {
        // Saves the text in title before displaying it, so the tab's label can be read back later.
        this.title = text;
        main_view.setText(this.title);
    }

    public void setTextSize(int unit, float size) {
        main_view.setTextSize(unit, size);
    }
}

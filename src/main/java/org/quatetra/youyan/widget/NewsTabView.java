/*
 * A tab label that forwards its colour, background, text and size calls to the inner TextView from
 * its layout, rather than applying them to the LinearLayout itself. initLayout must run before any
 * setter, and both constructors call it.
 */
package org.quatetra.youyan.widget;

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

    @Bind(R.id.main_view)
    public TextView main_view;

    private View view;
    private Context context;


    /**
     * Holds the last text passed to setText, so callers can read the title without asking the
     * TextView.
     */
    public String title = "";

    public NewsTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }
    public boolean isSelect = false;

    public NewsTabView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public void initLayout() {
        view = LayoutInflater.from(context).inflate(R.layout.view_news_tab, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * Overrides View.setBackgroundColor, so the colour is applied to main_view and not to this
     * layout.
     */
    public void setBackgroundColor(int color) {
        main_view.setBackgroundColor(color);
    }

    public void setBackgroundResource(int resid) {
        main_view.setBackgroundResource(resid);
    }


    public void setTextColor(int color) {
        main_view.setTextColor(color);
    }

    public void setText(String title) {
        this.title = title;
        main_view.setText(this.title);
    }

    public void setTextSize(int unit, float size) {
        main_view.setTextSize(unit, size);
    }


}

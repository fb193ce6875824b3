/*
 * A title bar that inflates view_title into itself. It takes its title from XML or setTitle and
 * its background colour from an attribute that defaults to R.color.global. Tapping back calls the
 * registered OnTitleViewClickListener when one is set, and otherwise finishes the hosting
 * Activity.
 */
package org.quatetra.youyan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.quatetra.youyan.R;

public class TitleView extends RelativeLayout {
    private TextView tv_title;
    private ImageView iv_back;

    private OnTitleViewClickListener onTitleViewClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.view_title, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after construction still takes
                // effect.
                if (onTitleViewClickListener != null) {
                    onTitleViewClickListener.onBack();
                } else if (getContext() instanceof Activity) {
                    Activity.class.cast(getContext()).finish();
                }
            }
        });

        // attrs is null when the one-argument constructor is used; the title is then empty and the
        // default colour applies.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TitleView, defStyleAttr, 0);
        tv_title.setText(ta.getText(R.styleable.TitleView_titleViewText));

        int color = ContextCompat.getColor(getContext(), R.color.global);
        // An XML colour overrides the global default.
        color = ta.getColor(R.styleable.TitleView_titleViewBackground, color);
        setBackgroundColor(color);

        ta.recycle();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public interface OnTitleViewClickListener {
        void onBack();
    }

    public void setOnTitleViewClickListener(OnTitleViewClickListener onTitleViewClickListener) {
        this.onTitleViewClickListener = onTitleViewClickListener;
    }
}

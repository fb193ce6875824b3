/*
 * RelativeLayout action bar that inflates view_custom_actionbar into itself, binds its child views
 * through ButterKnife, then configures them once from the CustomActionBar styled attributes: left
 * and right icons, three title texts with colours, and a background. Clicks on the left area and
 * on the right text are forwarded to a single OnItemViewClickListener, read at click time so it
 * can be set after construction. Without a listener, the left area finishes the hosting Activity.
 */
package org.quatetra.youyan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class CustomActionBar extends RelativeLayout implements View.OnClickListener {

    @Bind(R.id.rl_left)
    RelativeLayout rl_left;

    @Bind(R.id.tv_title_left)
    TextView tv_title_left;

    @Bind(R.id.tv_title_center)
    TextView tv_title_center;

    @Bind(R.id.tv_title_right)
    TextView tv_title_right;

    @Bind(R.id.iv_icon_right)
    ImageView iv_icon_right;

    @Bind(R.id.iv_icon_left)
    ImageView iv_icon_left;

    @Bind(R.id.rl_icon_left)
    RelativeLayout rl_icon_left;

    private OnItemViewClickListener listener;

    public CustomActionBar(Context context) {
        this(context, null);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before binding, since bind finds the children by id inside this
        // view.
        inflate(getContext(), R.layout.view_custom_actionbar, this);
        ButterKnife.bind(this);

        // With attrs null (the one-argument constructor), every lookup returns its default: both
        // sides shown, no texts so the left and right titles are hidden, and a transparent
        // background.
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.CustomActionBar, defStyleAttr, 0);

        // When barHideLeft is true, the left icon area is hidden and no back click is
        // wired.
        if (attr.getBoolean(R.styleable.CustomActionBar_barHideLeft, false)) {
            rl_icon_left.setVisibility(GONE);
        } else {
            Drawable drawable = attr.getDrawable(R.styleable.CustomActionBar_barLeftIcon);
            if (drawable != null) {
                iv_icon_left.setImageDrawable(drawable);
            }
            rl_left.setOnClickListener(this);
        }

        if (attr.getBoolean(R.styleable.CustomActionBar_barHideRight, false)) {
            iv_icon_right.setVisibility(GONE);
        } else {
            Drawable drawable = attr.getDrawable(R.styleable.CustomActionBar_barRightIcon);
            if (drawable != null) {
                iv_icon_right.setImageDrawable(drawable);
            }
        }

        CharSequence titleleft = attr.getText(R.styleable.CustomActionBar_barLeftText);
        // Text colours default to white when their colour attribute is absent.
        if (!TextUtils.isEmpty(titleleft)) {
            tv_title_left.setText(titleleft);
            int color = attr.getColor(R.styleable.CustomActionBar_barLeftTextColor,
                    ContextCompat.getColor(getContext(), android.R.color.white));
            tv_title_left.setTextColor(color);
        } else {
            tv_title_left.setVisibility(GONE);
        }

        CharSequence center = attr.getText(R.styleable.CustomActionBar_barCenterText);
        // An empty centre text leaves the layout's own text and colour untouched.
        if (!TextUtils.isEmpty(center)) {
            int color = attr.getColor(R.styleable.CustomActionBar_barCenterTextColor,
                    ContextCompat.getColor(getContext(), android.R.color.white));
            tv_title_center.setTextColor(color);
            tv_title_center.setText(center);
        }

        CharSequence right = attr.getText(R.styleable.CustomActionBar_barRightText);
        if (!TextUtils.isEmpty(right)) {
            tv_title_right.setText(right);
            int color = attr.getColor(R.styleable.CustomActionBar_barRightTextColor,
                    ContextCompat.getColor(getContext(), android.R.color.white));
            tv_title_right.setTextColor(color);

            tv_title_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRightEvent();
                    }
                }
            });
        } else {
            tv_title_right.setVisibility(GONE);
        }

        int background = attr.getColor(R.styleable.CustomActionBar_barBackground,
                ContextCompat.getColor(getContext(), R.color.transparent));

        setBackgroundColor(background);

        // The TypedArray must be recycled after its last read, and nothing reads attr after this.
        attr.recycle();

    }

    public void setTitle(String title) {
        tv_title_center.setText(title);
    }

    /**
     * Only changes the text: if no barRightText was given, the view stays GONE and has no click
     * handler.
     */
    public void setRightTitle(String title) {
        tv_title_right.setText(title);
    }

    /**
     * Replaces any earlier listener rather than adding to a list; passing null restores the
     * default back behaviour.
     */
    public void addOnItemViewClickListener(OnItemViewClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only rl_left is routed here; the right text uses its own anonymous listener.
        switch (v.getId()) {
            case R.id.rl_left:
                if (listener != null) {
                    listener.onBackEvent();
                } else {
                    // Class.cast throws ClassCastException if the context is not an Activity, so
                    // without a listener this bar needs an Activity context.
                    Activity.class.cast(getContext()).finish();
                }
                break;

        }
    }

    public interface OnItemViewClickListener {

        void onBackEvent();

        void onRightEvent();

    }

}

/*
 * Relative layout that carries a hidden prompt overlay, an icon above a line of text, centred
 * horizontally 300 px from the top. showPromptView fills it from a Prompt constant and brings it
 * above the other children; hidePromptView hides it again. Clicks on the icon or the text go to
 * one OnViewClickListener with no arguments.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.quatetra.youyan.R;

public class PromptRelativeLayout extends RelativeLayout implements View.OnClickListener {

    private OnViewClickListener listener;
    /**
     * These initialisers run after the RelativeLayout constructor returns, so getContext is
     * already set when the prompt is inflated.
     */
    RelativeLayout promptView = (RelativeLayout)View.inflate(getContext(), R.layout.view_custom_prompt,null);
    ImageView iv_icon_center = (ImageView) promptView.findViewById(R.id.iv_icon_center);
    TextView tv_title_below = (TextView) promptView.findViewById(R.id.tv_title_below);

    public PromptRelativeLayout(Context context) {
        this(context, null);
    }

    public PromptRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iv_icon_center.setOnClickListener(this);
        tv_title_below.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        // Margin is in raw pixels, not dp.
        layoutParams.topMargin = 300;
        promptView.setLayoutParams(layoutParams);
        this.addView(promptView);
        promptView.setVisibility(GONE);
    }

    public void setOnViewClickListener(OnViewClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onClick();
        }
    }

    /**
     * Brings the overlay above children added after it; an id of -1 clears the icon instead of
     * loading a drawable.
     */
    public void showPromptView(Prompt prompt){
        promptView.setVisibility(VISIBLE);
        promptView.bringToFront();
        //设置图标
        iv_icon_center.setImageDrawable(prompt.id == -1 ? null : ContextCompat.getDrawable(getContext(), prompt.id));
        //设置提示语
        tv_title_below.setText(prompt.name);
    }
    //隐藏提示图标
    public void hidePromptView(){
        // Only changes visibility when the overlay is not already gone.
        if(promptView.getVisibility() != GONE)
            promptView.setVisibility(GONE);
    }

    public interface OnViewClickListener{
        void onClick();
    }

    /**
     * Each constant pairs a message with a drawable resource id, -1 meaning no icon.
     */
    public enum Prompt{
        NET("网络连接失败,请点击重试",R.drawable.tips_net_error),
        SERVER("连接服务器异常,请点击重试", -1),
        ERROR("发现未知错误,请点击重试", -1);

        private String name;
        private int id;
        Prompt(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }
}

/*
 * Inflates a title and a ReadLetterView into this linear layout and forwards taps on the letter
 * view to the ReadingPageListener, if one is set; getLetterView hands that view to callers.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.quatetra.youyan.R;
import org.quatetra.youyan.model.ReadingPageListener;
import org.quatetra.youyan.ui.widget.readview.ReadLetterView;

public class ReadView extends LinearLayout {
    private TextView tv_title;
    private ReadLetterView tv_content;
    public View contentView;
    ReadingPageListener mListener;


    public ReadView(Context context) {
        super(context);

        initView();
    }

    public ReadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public void setmListener(ReadingPageListener mListener) {
        this.mListener = mListener;
    }

    public void initView() {

        // With this view as root, the layout's children are attached here and the call returns
        // this view itself, so contentView is the ReadView.
        contentView = inflate(getContext(), R.layout.layout_read_content, this);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_content = (ReadLetterView) contentView.findViewById(R.id.tv_content);

        //添加点击事件
        tv_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setmListener may be called after
                // construction.
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        /*
        标题
         */
        if (title != null) {
            // A null title leaves the current text unchanged.
            tv_title.setText(title.equals("") ? "" : title);
        }
    }

    public ReadLetterView getLetterView(){
        return tv_content;
    }
}

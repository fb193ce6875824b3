/*
 * Combines a title and a ReadLetterView inflated from a layout into this LinearLayout. Clicks on
 * the letter view are forwarded to an optional ReadingPageListener as onTrainViewClick. Callers
 * reach the letter view through getLetterView to set text and size.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.ReadingPageListener;

public class ReadView extends LinearLayout {
    private ReadingPageListener mListener;
    private ReadLetterView readLetterView;
    private TextView tv_title;
    public View contentView;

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
        // With this as root, the layout's children are attached here and the returned view is this
        // layout itself.
        contentView = View.inflate(getContext(), R.layout.view_read, this);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        readLetterView = (ReadLetterView) contentView.findViewById(R.id.readLetterView);
        // ReadLetterView consumes taps that come within 150 ms of the previous one, so those never
        // reach this listener.
        readLetterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTrainViewClick();
                }
            }
        });
    }

    public void setTitle(String titile) {
        // Null leaves the current title in place; any other string, including an empty one,
        // replaces it.
        if (titile != null) {
            tv_title.setText(titile.equals("") ? "" : titile);
        }
    }

    public ReadLetterView getLetterView() {
        return readLetterView;
    }
}

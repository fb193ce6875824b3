/*
 * A LinearLayout that inflates the training layout into itself, exposes its title and its
 * ReadLetterView, and forwards taps on the letter view to an optional ReadingPageListener. Both
 * constructors call initView, so the children exist once construction finishes.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.ReadingPageListener;

public class TrainView extends LinearLayout {

    public View contentView;
    private TextView tv_title;
    private ReadLetterView readLetterView;
    private ReadingPageListener mListener;

    public TrainView(Context context) {
        super(context);
        initView();
    }

    public TrainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setReadingPageListener(ReadingPageListener listener) {
        mListener = listener;
    }

    public void initView() {
        // Inflating with a root attaches the layout and returns that root, so contentView refers
        // to this view itself.
        contentView = inflate(getContext(), R.layout.view_train, this);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        readLetterView = (ReadLetterView) contentView.findViewById(R.id.readLetterView);
        readLetterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so it can be set at any time, and
                // with none set a tap does nothing.
                if (mListener != null) {
                    mListener.onTrainViewClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        // A null title leaves the current text unchanged.
        if (title != null) {
            tv_title.setText(title.equals("") ? "" : title);
        }
    }

    public ReadLetterView getLetterView() {
        return readLetterView;
    }


}

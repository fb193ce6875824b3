/*
 * An EditText subclass whose only constructor passes context and attributes straight to EditText.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 暂时未屏蔽键盘弹出
 */
public class NoInputTypeEditText extends EditText {

    public NoInputTypeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

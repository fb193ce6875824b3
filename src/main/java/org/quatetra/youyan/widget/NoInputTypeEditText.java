/*
 * An EditText that adds only the constructor used for XML inflation and otherwise behaves exactly
 * like EditText.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class NoInputTypeEditText extends EditText {
    public NoInputTypeEditText(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
}

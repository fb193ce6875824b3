/*
 * Inflates layout_dropdown_button as children of this LinearLayout and runs ButterKnife binding on
 * the result. It adds no behaviour of its own.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class DropdownButton extends LinearLayout {
    private Context context;
    private View view;
    public DropdownButton(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public void initLayout() {
        // With attachToRoot true, inflate returns this layout itself, so binding runs against
        // this. Each further call adds another copy of the layout's children.
        view = LayoutInflater.from(context).inflate(R.layout.layout_dropdown_button, this, true);
        ButterKnife.bind(this, view);
    }

}

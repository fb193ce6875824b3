/*
 * Handles a tap on a colour button in the popup. It stores the button's tag as colorId, marks only
 * that button selected, and closes the popup.
 */
package org.quatetra.youyan.activity;

import android.view.View;

/**
 * 颜色按钮: 记下所选颜色 (按钮 tag 中的 p_cid), 只让它处于选中状态, 然后关闭弹窗
 */
class ColorSelectClickListener implements View.OnClickListener {

    private final ProductDetailActivity activity;

    ColorSelectClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.colorId = (String) v.getTag();
        // Visits every child of colorContainer so the previous choice is cleared. Each button's
        // selected state is whether it is the tapped view.
        for (int i = 0; i < activity.colorContainer.getChildCount(); i++) {
            View button = activity.colorContainer.getChildAt(i);
            button.setSelected(button == v);
        }
        activity.colorPopup.dismiss();
    }
}

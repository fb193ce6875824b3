/*
 * One listener serves the detail row (id rl) and the cart and buy buttons, and it tells them apart
 * by view id.
 */
package org.quatetra.youyan.activity;

import android.view.Gravity;
import android.view.View;

import org.quatetra.youyan.R;

/**
 * 购物车按钮, 购买按钮和详情行共用: 详情行打开颜色弹窗, 两个按钮把商品加入购物车
 */
class CartBuyClickListener implements View.OnClickListener {

    private final ProductDetailActivity activity;

    CartBuyClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any id other than rl counts as a cart or buy button and calls addToCart.
        if (v.getId() == R.id.rl) {
            // The popup exists once the detail has arrived.
            if (activity.colorPopup != null) {
                // Shown at the bottom of the root view with no offset.
                activity.colorPopup.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
            }
        } else {
            activity.addToCart();
        }
    }
}

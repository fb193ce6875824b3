/*
 * Defines how the shop screen and its payment logic talk: the presenter pays an order number by
 * one of two methods, and the view shows progress, messages and success.
 */
package org.quatetra.youyan.main.shop;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

public interface ShopContract {

    interface Presenter extends ScanListener {
        void payByAlipay(String orderNum);

        void payByWeChat(String orderNum);
    }

    interface View2 extends ValueConsumer<Presenter> {
        void onPaySuccess();

        void showPayProgress();

        void showMessage(String message);

        void hidePayProgress();
    }
}

/*
 * Handles the add-to-cart reply for ProductDetailActivity by choosing one of three toasts.
 */
package org.quatetra.youyan.activity;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.imp.SimpleCallBackBlock;
import org.quatetra.youyan.model.CarResult;
import org.quatetra.youyan.widget.MyToast;

/**
 * 加入购物车的应答: 成功时服务器给出购物车条目 car_id, 否则显示服务器的说明
 */
class AddToCartCallback extends SimpleCallBackBlock<StatusA<CarResult>> {

    private final ProductDetailActivity activity;

    AddToCartCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(CommonResult result, StatusA<CarResult> content) {
        // Success needs a success result code plus a non-null body and data. A success code with
        // null data falls through to the message branches.
        if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && content != null && content.data != null) {
            MyToast.show(activity, activity.getString(R.string.product_cart_added));
        } else if (content != null && content.message != null) {
            MyToast.show(activity, content.message);
        } else {
            MyToast.show(activity, activity.getString(R.string.product_cart_failed));
        }
    }
}

/*
 * Handles the product detail response. On success it stores the data on the activity and then
 * binds it. On failure it shows a string-resource toast and leaves productDetail unchanged.
 */
package org.quatetra.youyan.activity;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.imp.SimpleCallBackBlock;
import org.quatetra.youyan.model.ProductDetail;
import org.quatetra.youyan.widget.MyToast;

/**
 * 商品详情的应答: 保存到页面的 productDetail 后再显示 (颜色弹窗读的是该字段)
 */
class ProductDetailCallback extends SimpleCallBackBlock<StatusA<ProductDetail>> {

    private final ProductDetailActivity activity;

    ProductDetailCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(CommonResult result, StatusA<ProductDetail> content) {
        if (result.getResultCode() == ResultCode.RESULT_CODE_SUCCESS && content != null && content.data != null) {
            // Assigned before binding, so anything triggered during bindProductDetail already
            // finds productDetail set.
            activity.productDetail = content.data;
            activity.bindProductDetail(content.data);
        } else {
            MyToast.show(activity, activity.getString(R.string.product_detail_failed));
        }
    }
}

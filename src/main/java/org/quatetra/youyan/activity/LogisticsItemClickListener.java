/*
 * Shows the full description of a tapped logistics entry in a toast. The entry is taken from the
 * list's adapter by position.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.AdapterView;

import org.quatetra.youyan.model.ProductLogistics;
import org.quatetra.youyan.widget.MyToast;

/**
 * 点击一条物流信息: 显示它的完整描述
 */
class LogisticsItemClickListener implements AdapterView.OnItemClickListener {

    private final ProductLogisticsActivity activity;

    LogisticsItemClickListener(ProductLogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter holds ProductLogistics items; any other item type throws
        // ClassCastException.
        ProductLogistics logistics = (ProductLogistics) parent.getItemAtPosition(position);
        MyToast.show(activity, logistics.getDescribe());
    }
}

/*
 * Renders logistics steps, each row an image and a description taken from a ProductLogistics. The
 * list is given once in the constructor and is never replaced here.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.model.ProductLogistics;

/**
 * 物流信息列表: 每行一张图片和一段描述
 */
public class LogisticsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getCount and getView read it directly, so the constructor must receive a
     * non-null list.
     */
    private List<ProductLogistics> logisticsList;

    public LogisticsAdapter(Context context, List<ProductLogistics> logisticsList) {
        this.context = context;
        this.logisticsList = logisticsList;
    }

    @Override
    public int getCount() {
        return logisticsList.size();
    }

    @Override
    public Object getItem(int position) {
        return logisticsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the model's own id as the item id instead of the position.
        return logisticsList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_logistics, null);
        }
        ProductLogistics logistics = logisticsList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_logistics)).setImageResource(logistics.getImg());
        ((TextView) convertView.findViewById(R.id.tv_logistics)).setText(logistics.getDescribe());
        return convertView;
    }
}

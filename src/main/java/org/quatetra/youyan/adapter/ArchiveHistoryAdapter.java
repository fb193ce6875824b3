/*
 * Backs a list of archive history records, where each row shows an order number, a signed amount,
 * a payment-type label and a date string. getView recycles rows through a view holder stored in
 * the row's tag, so the four TextViews are looked up only when a row is first inflated. The
 * adapter keeps the list reference it was given, so changes the caller makes to that list appear
 * on the next redraw.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.ArchiveHistory;
import org.quatetra.youyan.util.Logger;

/**
 * Describe:档案历史
 */
public class ArchiveHistoryAdapter extends BaseAdapter {
    private final static String TAG = "CountAdapter";
    private List<ArchiveHistory> histories;
    private Context context;
    public ArchiveHistoryAdapter(List<ArchiveHistory> histories,Context context) {
        this.histories = histories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistory(position);
    }

    public ArchiveHistory getHistory(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArchiveHistoryViewHolder holder;
        // A recycled row already carries its holder in its tag, set below when the row was first
        // inflated, so reusing it skips the findViewById calls.
        if (convertView != null) {
            holder = (ArchiveHistoryViewHolder)convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.adapter_archive_history, null);
            holder = new ArchiveHistoryViewHolder();
            holder.orderIdView = (TextView)convertView.findViewById(R.id.tv_order_id);
            holder.countView = (TextView)convertView.findViewById(R.id.tv_count);
            holder.payTypeView = (TextView)convertView.findViewById(R.id.tv_paytype);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        }
        ArchiveHistory history = getHistory(position);
        Logger.verbose(TAG,history.toString());
        // The order id is appended to a localized prefix string.
        holder.orderIdView.setText(context.getString(R.string.app_order_id)+history.getOrderId());
        // Positive amounts get an explicit plus sign: 5 shows "+5", while 0 shows "0" and -3 shows
        // "-3" through String.valueOf.
        holder.countView.setText(history.getAmount()>0?"+"+history.getAmount():String.valueOf(history.getAmount()));
        // Payment types 0 to 3 map to four labels, and any other value falls through to the
        // generic "other" string.
        if(history.getPayType()==0){
             holder.payTypeView.setText(context.getString(R.string.archive_self));
        }else if(history.getPayType()==1){
             holder.payTypeView.setText(context.getString(R.string.archive_buy));
        }else if(history.getPayType()==2){
            holder.payTypeView.setText(context.getString(R.string.archive_agent_pay));
        }else if(history.getPayType()==3){
            holder.payTypeView.setText(context.getString(R.string.archive_give));
        }
        else{
             holder.payTypeView.setText(context.getString(R.string.other));
        }

        holder.dateView.setText(history.getDate());
        return convertView;
    }

   /**
    * Holds the row's TextViews so a recycled view can be rebound without searching its hierarchy
    * again.
    */
   static class ArchiveHistoryViewHolder{
       //订单号
       TextView orderIdView;
       //档案数量
       TextView countView;
       //支付类型
       TextView payTypeView;
       //日期
       TextView dateView;

   }
}

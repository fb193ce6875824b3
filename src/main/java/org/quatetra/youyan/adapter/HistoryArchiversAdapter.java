/*
 * Lists archives by date, one text cell per Archiver showing its end_date, with the archive id as
 * the item id. setHistoryList swaps in a new list and redraws.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.Archiver;

/**
 * 历史档案日期列表 (横向), 每项显示档案的日期.
 */
public class HistoryArchiversAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Public and replaced by reference in setHistoryList; it starts empty so getCount works before
     * any data arrives.
     */
    public List<Archiver> list = new ArrayList<>();

    public HistoryArchiversAdapter(Context context) {
        this.context = context;
    }

    public void setHistoryList(List<Archiver> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the archive id rather than the position, so it stays tied to the archive
        // when the list changes.
        return list.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, since the whole view is cast to one.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_history_archivers, parent, false));
        view.setText(list.get(position).end_date);
        return view;
    }
}

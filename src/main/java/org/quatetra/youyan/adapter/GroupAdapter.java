/*
 * Backs a list of groups with one row per group showing its gn field. Rows reuse recycled views,
 * and the position doubles as the item id.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.model.Group;

/**
 * 社群列表: 每行一个群名
 */
public class GroupAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null after construction, because the constructor swaps a null argument for an empty
     * list; getCount and getView read it directly.
     */
    private List<Group> groups;

    public GroupAdapter(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups == null ? new ArrayList<Group>() : groups;
    }

    /**
     * Replaces the backing list by reference without copying it, then redraws the list.
     */
    public void setAdapter(List<Group> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_group, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(groups.get(position).gn);
        return view;
    }
}

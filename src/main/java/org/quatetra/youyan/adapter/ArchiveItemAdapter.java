/*
 * Horizontal adapter for archive dates, with an invisible spacer at each end. setItemWidth must be
 * called before layout, because onCreateViewHolder converts the dp width to pixels and records the
 * parent. When binding, each spacer is given half of the parent width left over after one item, so
 * the first or last real item can be centred.
 */
package org.quatetra.youyan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.model.HistoryArchivers;
import org.quatetra.youyan.util.DensityUtil;
import org.quatetra.youyan.widget.CircleArchiverView;

/**
 * 档案日期横向列表: 两端各一个不可见的占位项, 位置 = 档案下标 + 1 (CustomRecyclerView2 按此居中).
 */
public class ArchiveItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Archiver> list;
    private float itemWidthDp;
    private int itemWidthPx;
    private ViewGroup parent;

    public ArchiveItemAdapter(HistoryArchivers history) {
        this.list = history.getList();
    }

    public void setItemWidth(float dp) {
        this.itemWidthDp = dp;
    }

    /** 每项的宽度 (像素) */
    public int getItemWidth() {
        return itemWidthPx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        // Recomputed each time a view is created; getItemWidth returns 0 until the first holder
        // exists.
        itemWidthPx = DensityUtil.dip2px(parent.getContext(), itemWidthDp);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_archive, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleArchiverView view = (CircleArchiverView) holder.itemView.findViewById(R.id.ac_main_crv_item_ccan);
        boolean edge = position == 0 || position == list.size() + 1;
        // Example: a 1080 px parent and a 200 px item give 440 px spacers, so an item placed next
        // to a spacer sits in the centre.
        int width = edge ? (parent.getMeasuredWidth() - itemWidthPx) / 2 : itemWidthPx;
        view.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setEdgeFlag(edge);
        view.setVisibility(edge ? View.INVISIBLE : View.VISIBLE);
        view.setNum(position);
        view.setmTextSize(12);
        // Only the first ten characters of the date are shown; a shorter or null date is passed
        // through unchanged.
        String date = edge ? "" : list.get(position - 1).end_date;
        view.setTextA(date != null && date.length() >= 10 ? date.substring(0, 10) : date);
    }

    @Override
    public int getItemCount() {
        // Two more than the archive count, for the spacers. An empty archive still yields two
        // items.
        return list.size() + 2;
    }
}

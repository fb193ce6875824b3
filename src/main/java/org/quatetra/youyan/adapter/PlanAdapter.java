/*
 * Feeds a PlanRecyclerView a row of day cells, one per TrainPlan, padded by an extra edge cell at
 * each end, so the count is plans.size() + 2. Edge cells take half of the parent's width left over
 * after one cell, which lets the first and last real days sit in the centre. Each real cell shows
 * the day of month from its plan date and a colour chosen by comparing that date with today. The
 * cell size in pixels is worked out from the padding value during the first edge-cell bind and
 * exposed through getItem_width_px.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.TrainPlan;
import org.quatetra.youyan.util.DensityUtil;
import org.quatetra.youyan.widget.PlanRecyclerView;
import org.quatetra.youyan.widget.PlanView;

public class PlanAdapter extends PlanRecyclerView.RecyclerViewAdaptr {
    private List<TrainPlan> plans;
    /**
     * Kept from the latest onCreateViewHolder so binding can read its measured width.
     */
    private ViewGroup parent;
    /**
     * A size in dp, turned into pixels by DensityUtil.dpToPx; it sets the square cell size.
     */
    private float padding;
    private int itemWidthPx;

    public PlanAdapter(List<TrainPlan> plans) {
        this.plans = plans;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    @Override
    public int getItem_width_px() {
        return itemWidthPx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View planView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_plan, parent, false);
        PlanViewHolder holder = new PlanViewHolder(planView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanViewHolder viewHolder = PlanViewHolder.class.cast(holder);
        if (position == 0 || position == plans.size() + 1) {
            viewHolder.planView.setEdgeFlag(true);
            Context mContext = viewHolder.planView.getContext();
            // Computed only on the first edge-cell bind, so later setPadding calls leave the cell
            // size unchanged.
            if (itemWidthPx == 0) {
                itemWidthPx = DensityUtil.dpToPx(mContext, padding);
            }
            // Example: a parent measured at 1080px with 60px cells gives (1080 - 60) / 2 = 510px.
            // The next cell then spans 510 to 570, centred at 540.
            viewHolder.planView.setLayoutParams(new LinearLayout.LayoutParams((parent.getMeasuredWidth() - itemWidthPx) / 2, itemWidthPx));
        } else {
            viewHolder.planView.setEdgeFlag(false);
            Context mContext = viewHolder.planView.getContext();
            viewHolder.planView.setLayoutParams(new LinearLayout.LayoutParams(itemWidthPx, itemWidthPx));
        }

        // Cells are numbered by adapter position, so plan i is drawn in cell i + 1.
        viewHolder.planView.setNum(position);
        viewHolder.planView.setmTextSize(15);
        // Only positions 1 to plans.size() carry a plan; the two edge cells get no date or colour.
        if (position > 0 && position < plans.size() + 1) {
            String date = plans.get(position - 1).getDate();

            try {
                Calendar startCalendar = new GregorianCalendar();
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
                startCalendar.set(Calendar.SECOND, 0);
                Calendar endCalendar = new GregorianCalendar();
                endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                endCalendar.set(Calendar.MINUTE, 59);
                endCalendar.set(Calendar.SECOND, 59);
                // The date parses to local midnight of the plan day, and five minutes are added
                // before comparing it with today's 00:00:00 to 23:59:59 window. That puts a plan
                // for today after the start bound, even though the start calendar keeps the
                // current milliseconds. Today gets the main colour, an earlier day the translucent
                // variant, and a later day gray.
                long time = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() + 5 * 60 * 1000;

                if (time >= startCalendar.getTime().getTime() && time <= endCalendar.getTime().getTime()) {
                    viewHolder.planView.setCurrentColor(ResourceHelper.getColor(R.color.global));
                } else if (time < startCalendar.getTime().getTime()) {
                    viewHolder.planView.setCurrentColor(ResourceHelper.getColor(R.color.global_trans_20));
                } else if (time > endCalendar.getTime().getTime()) {
                    viewHolder.planView.setCurrentColor(ResourceHelper.getColor(R.color.plan_gray));
                }
                // For a yyyy-MM-dd value, characters 8 and 9 are the day of month, which is the
                // cell text.
                if (date != null && date.length() == 10)
                    viewHolder.planView.setText(date.substring(8, 10));
            } catch (Exception e) {
                // A parse failure is only logged, and the cell keeps whatever colour and text it
                // had before.
                e.printStackTrace();
            }

        }

    }

    @Override
    public int getItemCount() {
        // The two extra cells are the edge spacers at position 0 and at the end.
        return plans.size() + 2;
    }

    public void setPlans(List<TrainPlan> plans) {
        // A null list is ignored and the old plans stay. Otherwise the whole row is redrawn.
        if (plans != null) {
            this.plans = plans;
            notifyDataSetChanged();
        }
    }

    public List<TrainPlan> getPlans() {
        return plans;
    }

    private class PlanViewHolder extends RecyclerView.ViewHolder {
        PlanView planView;

        public PlanViewHolder(View itemView) {
            super(itemView);
            planView = (PlanView) itemView.findViewById(R.id.planView);
        }
    }

    public String formatDate(Date date, String format) {
        // Returns an empty string for a null date instead of throwing.
        return date != null ? new SimpleDateFormat(format).format(date) : "";
    }
}

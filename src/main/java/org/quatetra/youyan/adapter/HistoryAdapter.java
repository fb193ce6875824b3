/*
 * Feeds a strip of archive dates to a CustomRecyclerView, with one invisible spacer at each end
 * sized so the first and last real items can be centred. Item positions run from 0 to size+1:
 * positions 0 and size+1 are spacers, and each position p in between shows archivers.get(p-1).
 * Each real cell shows the record's time above its two-digit-year date, both at 14sp. The pixel
 * item width comes from setWidthDp, and the parent width comes from the view group kept in
 * onCreateViewHolder.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.bean.CenterArchiver;
import org.quatetra.youyan.util.DensityUtil;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.widget.CustomRecyclerView;
import org.quatetra.youyan.widget.HistoryItemView;

public class HistoryAdapter extends CustomRecyclerView.RecyclerViewAdaptr{
    private Context context;
    private List<Archiver> archivers;
    //item宽度
    private float widthDp;
    //item px宽度
    private int itemWidthPx;
    private ViewGroup parent;
    /**
     * A null list is replaced by an empty one, so getItemCount still returns 2, one for each
     * spacer.
     */
    public HistoryAdapter(List<Archiver> list, Context context){
        this.context = context;
        if(list != null){
            this.archivers = list;
        }else{
            archivers = new ArrayList<>();
        }
    }

    public List getArchivers(){
        return this.archivers;
    }
    public Archiver getArchiver(int pos){
        return this.archivers.get(pos);
    }
    /**
     * Must be called before the first spacer is bound, since that bind converts this value to
     * pixels once.
     */
    public void setWidthDp(float widthDp){
        this.widthDp = widthDp;
    }

    @Override
    public int getItem_width_px(){
        return this.itemWidthPx;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so onBindViewHolder can size the spacers from the parent's measured width.
        this.parent = parent;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_check_history, parent, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder historyViewHolder = HistoryViewHolder.class.cast(holder);
        // A spacer's width is half the space left beside one item: a 1080px parent and a 200px
        // item give spacers of (1080-200)/2 = 440px.
        if(position == 0||position==archivers.size()+1){
            Context context =  historyViewHolder.historyView.getContext();
            // itemWidthPx is computed on the first spacer bind and reused afterwards, including by
            // getItem_width_px.
            if (itemWidthPx == 0) itemWidthPx = DensityUtil.dip2px(context, widthDp);
            Logger.verbose("checkhis", "parent width: " + this.parent.getMeasuredWidth());
            historyViewHolder.historyView.setEdgeFlag(true);
            historyViewHolder.historyView.setVisibility(View.INVISIBLE);
            historyViewHolder.historyView.setLayoutParams(new LinearLayout.LayoutParams((this.parent.getMeasuredWidth() - itemWidthPx)/2, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else{
            historyViewHolder.historyView.setEdgeFlag(false);
            historyViewHolder.historyView.setVisibility(View.VISIBLE);
            historyViewHolder.historyView.setLayoutParams(new LinearLayout.LayoutParams(itemWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        historyViewHolder.historyView.setNum(position);
        // The text is cleared on every bind so a recycled cell does not keep an earlier date, and
        // spacers stay blank.
        historyViewHolder.historyView.setText("");
        if(position > 0&& position<archivers.size()+1){
            Archiver archiver = archivers.get(position-1);
            String endDate = archiver.end_date;
            // Only an object of exactly the CenterArchiver class uses recept_start_date instead of
            // end_date, because subclasses fail this class-name comparison.
            if(CenterArchiver.class.getName().equals(archiver.getClass().getName())){
                endDate = CenterArchiver.class.cast(archiver).recept_start_date;
            }
            try{
                SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = format.parse(endDate);
                Calendar calendar =  Calendar.getInstance();
                calendar.setTime(d);
                long year = calendar.get(Calendar.YEAR);
                long day = calendar.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, hence the +1.
                long month = calendar.get(Calendar.MONTH) + 1;
                long hour = calendar.get(Calendar.HOUR_OF_DAY);
                long minute = calendar.get(Calendar.MINUTE);
                // Minutes, month and day are padded to two digits but the hour is not, so 9 hours
                // and 5 minutes shows as "9:05".
                String minStr = minute < 10? "0" +minute: ""+minute;
                // Drops the first two characters of the year, giving a two-digit year for a
                // four-digit one.
                String yearStr =  String.valueOf(year).substring(2);
                String monthStr = month<10? "0"+month: ""+month;
                String dayStr = day<10?"0"+day:""+day;
                SpannableString spannableString1 = new SpannableString(hour + ":" + minStr);
                int textSize = DensityUtil.sp2px(context, 14.0f);
                spannableString1.setSpan(new AbsoluteSizeSpan(textSize), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString spannableString = new SpannableString(yearStr + "-" + monthStr + "-" + dayStr);
                spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                historyViewHolder.historyView.append(spannableString1);
                historyViewHolder.historyView.append("\n");
                historyViewHolder.historyView.append(spannableString);
                historyViewHolder.historyView.setCurrentColor(Color.parseColor("#4FC5DF"));
            }catch(Exception ex){
                // A null or unparseable date lands here, and the cell keeps its empty text.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two extra slots hold the leading and trailing spacers.
        return archivers.size()+2;
    }



    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        HistoryItemView historyView;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            historyView = (HistoryItemView)itemView.findViewById(R.id.historyView);
        }
    }
}

/*
 * A drop-down window of fixed height that shows training plans in a horizontal PlanRecyclerView.
 * For one plan it shows the date and a progress bar of trained time against scheduled time.
 * onCreateView builds the views and the selection listener. setPlanAdapter supplies the plans, and
 * item selection, the first showAsDropDown and refreshTodayProgress all read them through
 * mAdapter. The first time the window is shown it scrolls to today's plan. refreshTodayProgress
 * recomputes today's trained time from stored records and shows it.
 */
package org.quatetra.youyan.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.util.Date;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.adapter.PlanAdapter;
import org.quatetra.youyan.bean.TrainPlan;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.util.DateUtil;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.TimeFormatter;

public class TrainPlanWindow extends APopupWindow {

    private static final String TAG = "TrainPlanWindow";
    private ProgressBar progressBar;
    /**
     * The height is in dp and is converted to pixels by dp2px in the constructor.
     */
    private final int WINDOW_HEIGHT = 150;

    private PlanRecyclerView recylerView;
    private PlanAdapter mAdapter;

    private TextView tv_date;
    private TextView tv_left_time;
    private TextView tv_right_time;

    public TrainPlanWindow(Context context) {
        super(context);
        setHeight(dp2px(WINDOW_HEIGHT));
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the host activity window's alpha to 1, making it fully opaque.
        params.alpha = 1;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.window_train_plan, null);
        recylerView = (PlanRecyclerView) view.findViewById(R.id.recylerview);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_plan);
        // Starts with a maximum of 45 × 60 = 2700. setProgress replaces it with each plan's
        // scheduled time.
        progressBar.setMax(45 * 60);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_left_time = (TextView) view.findViewById(R.id.tv_left_time);
        tv_right_time = (TextView) view.findViewById(R.id.tv_right_time);

        recylerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recylerView.setOnItemSelectListener(new PlanRecyclerView.onItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                List<TrainPlan> plans = mAdapter.getPlans();
                Logger.verbose(TAG, "List size: " + plans.size() + " ,position: " + position);
                // Only positions that fall inside the plan list update the progress display.
                if (mAdapter != null && plans != null && plans.size() > position) {
                    setProgress(plans.get(position));
                }
            }
        });
        return view;
    }

    public void setProgress(TrainPlan plan) {
        Date date = DateUtil.parseDateWithPattern(plan.getDate(), DateUtil.DATE_PATTERN);
        tv_date.setText(DateUtil.formatDateWithPattern(date, DateUtil.DISPLAY_PATTERN));
        // Both values are narrowed to int for the bar. For example, 1200 trained against 2700
        // scheduled fills about 44% of it.
        long trained = Long.valueOf(plan.getTime());
        long totalSeconds = plan.getSchedule_time();
        progressBar.setMax((int) totalSeconds);
        progressBar.setProgress((int) trained);
        tv_left_time.setText(ResourceHelper.getString(R.string.prefix_trained) + TimeFormatter.formatDuration(trained));
        tv_right_time.setText(ResourceHelper.getString(R.string.prefix_target) + TimeFormatter.formatDuration(totalSeconds));
    }

    /**
     * The first call creates the adapter, sets its padding to 80 and attaches it. Later calls only
     * swap the plan list and redraw.
     */
    public void setPlanAdapter(List<TrainPlan> data) {
        if (mAdapter == null) {
            mAdapter = new PlanAdapter(data);
            mAdapter.setPadding(80.0F);
            recylerView.setAdapter(mAdapter);
        } else {
            mAdapter.setPlans(data);
            mAdapter.notifyDataSetChanged();
        }
    }


    public PlanAdapter getPlanAdapter() {
        return mAdapter;
    }

    /**
     * Stays true until the first showAsDropDown has scrolled to today's plan.
     */
    private boolean isFirst = true;

    public boolean isFirst() {
        return isFirst;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (isFirst) {
            moveToToday();
            isFirst = false;
        }
    }

    /**
     * Finds the first plan whose date is today and posts the scroll to the recycler's message
     * queue, so it runs after the current show call returns. Item positions here are one ahead of
     * plan indices: plan i is set as item i + 1, and the plan shown is read back as
     * currentPosition - 1. For example, today at index 3 becomes item 4, which maps back to plan
     * 3. When no plan matches, nothing scrolls.
     */
    private void moveToToday() {
        final List<TrainPlan> plans = mAdapter.getPlans();
        Date today = new Date();
        List<TrainPlan> list = plans;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TrainPlan plan = list.get(i);
                Date day = DateUtil.parseDateWithPattern(plan.getDate(), DateUtil.DATE_PATTERN);
                if (DateUtil.isSameDay(today, day)){
                    final int index = i;
                    recylerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recylerView.setCurrentItem(index + 1);
                            int currentPosition = recylerView.getCurrentPosition();
                            setProgress(plans.get(currentPosition - 1));
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * 刷新当日阅读计划
     */
    public void refreshTodayProgress() {
        // Sums training_duration over the current user's records whose CreateDate starts with
        // today's date string. Only the plan whose date string equals it exactly is updated. With
        // no records today, nothing changes.
        String today = DateUtil.formatDateWithPattern(new Date(), DateUtil.DATE_PATTERN);
        List<TrainRecord> todayRecords = new Select()
                .from(TrainRecord.class)
                .where("CreateDate LIKE '" + today + "%'")
                .and("userID=?", UserSession.userId)
                .orderBy("schedule_time desc")
                .execute();
        if (todayRecords!=null&&todayRecords.size()>0) {
            long total = 0;
            for (int i = 0; i < todayRecords.size(); i++) {
                TrainRecord v =  todayRecords.get(i);
                total += v.training_duration;
            }
            List<TrainPlan> plans = mAdapter.getPlans();
            if (plans != null) {
                for (TrainPlan p : plans) {
                    // Compares the stored date string with today's formatted string, so a plan
                    // stored in any other format is never updated.
                    if (p.getDate().equals(today)) {
                        p.setTime(total);
                        setProgress(p);
                        break;
                    }
                }
            }
        }
    }
}

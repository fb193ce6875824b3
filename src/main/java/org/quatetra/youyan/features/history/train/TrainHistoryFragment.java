/*
 * Shows the native train-history tab: a loading indicator until records arrive, then a chart with
 * one entry per record. Below the chart, three rows show left-eye, right-eye and both-eye figures
 * for the record picked on the chart. The presenter arrives through setPresenter while the
 * activity is injected. onActivityCreated then calls start(), and records later come back to
 * showRecords on the main thread.
 */
package org.quatetra.youyan.features.history.train;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.SportRecord;
import org.quatetra.youyan.util.CollectionUtils;
import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.widget.LoadingProgressBar;
import org.quatetra.youyan.widget.MyChart;
import org.quatetra.youyan.widget.interfaces.OnSelected;

public class TrainHistoryFragment extends Fragment implements TrainHistoryContract.View2 {

    /**
     * Replaced with a new chart on every showRecords call; the delayed scroll reads whichever
     * chart is current when it runs.
     */
    public MyChart<SportRecord> chart;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * 加载中视图
     */
    @Bind(R.id.pb_loading)
    LoadingProgressBar pb_loading;
    /**
     * 左眼上次时长
     */
    @Bind(R.id.txt_lefteye_lastperoid)
    TextView txt_lefteye_lastperoid;
    /**
     * 左眼次数
     */
    @Bind(R.id.txt_lefteye_count)
    TextView txt_lefteye_count;
    /**
     * 左眼分数
     */
    @Bind(R.id.txt_lefteye_score)
    TextView txt_lefteye_score;
    /**
     * 右眼上次时长
     */
    @Bind(R.id.txt_righteye_lastperoid)
    TextView txt_righteye_lastperoid;
    /**
     * 右眼次数
     */
    @Bind(R.id.txt_righteye_count)
    TextView txt_righteye_count;
    /**
     * 右眼分数
     */
    @Bind(R.id.txt_righteye_score)
    TextView txt_righteye_score;
    /**
     * 双眼上次时长
     */
    @Bind(R.id.txt_doubleeye_lastperoid)
    TextView txt_doubleeye_lastperoid;
    /**
     * 双眼次数
     */
    @Bind(R.id.txt_doubleeye_count)
    TextView txt_doubleeye_count;
    /**
     * 双眼分数
     */
    @Bind(R.id.txt_doubleeye_score)
    TextView txt_doubleeye_score;
    /**
     * 图表容器
     */
    @Bind(R.id.ll_Chart)
    public LinearLayout ll_Chart;
    /**
     * Null until the presenter's constructor assigns it; the only call on it here comes from
     * onActivityCreated.
     */
    TrainHistoryContract.Presenter presenter;

    @Override
    public void setPresenter(TrainHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_history, container, false);
        ButterKnife.bind(this, view);
        // create view.
        ll_content.setVisibility(View.GONE);
        // Content stays hidden and the loading indicator visible until showRecords gets a
        // non-empty list.
        pb_loading.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the presenter's upload, sync and load chain, whose result comes back through
        // showRecords.
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 显示加载到的训练记录
     *
     * @param records 训练记录列表
     */
    @Override
    public void showRecords(List<SportRecord> records) {
        // An empty or null list leaves the loading indicator up. A null pb_loading means
        // onDestroyView has already unbound the views, so results that arrive late are dropped.
        if (CollectionUtils.isEmpty(records) || pb_loading == null) {
            return;
        }
        pb_loading.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        // load chart data.
        chart = new MyChart<SportRecord>(getContext()) {

            @Override
            public String getShowLabel(SportRecord data) {
                return formatLabel(data);
            }

            @Override
            public float getValue(SportRecord data) {
                return extractValue(data);
            }

            /**
             * 设置横坐标显示标签
             *
             * @param data 数据对象
             */
            public String formatLabel(SportRecord data) {
                // Converts the record's showDate from year-month-day form into month/day without
                // leading zeros for the axis label.
                return TrainHelper.formatDateWithPattern(
                        TrainHelper.parseDateWithPattern(data.showDate, "yyyy-MM-dd"), "M/d");
            }

            /**
             * 抽取数据对应的值
             *
             * @param data 数据对象
             */
            public float extractValue(SportRecord data) {
                // The plotted value of each record is its allcount.
                return data.allcount;
            }
        };
        chart.setList(records);
        // Picking a record on the chart fills the three eye rows through showRecord.
        chart.setListener(new OnSelected<SportRecord>() {
            @Override
            public void onSelect(SportRecord data) {
                selectRecord(data);
            }

            /**
             * 切换到选中的记录
             *
             * @param data 选中的记录
             */
            public void selectRecord(SportRecord data) {
                showRecord(data);
            }
        });
        chart.refreshChart();
        // The old chart, if any, is removed first so repeated calls don't stack charts in the
        // container.
        ll_Chart.removeAllViews();
        ll_Chart.addView(chart);
        // 跳转到最后一页.
        Handler handler = new Handler();
        // The Handler posts to the looper of the calling thread, which is the main thread because
        // loads are observed there. moveToLast runs 30 ms after the chart has been added and is
        // skipped if the views were unbound in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pb_loading == null || chart == null) {
                    return;
                }
                chart.moveToLast();
            }
        }, 30);

    }

    /**
     * 更新展示的数据
     */
    public void showRecord(SportRecord data) {
        // A null selection leaves the rows unchanged.
        if (data == null) {
            return;
        }
        // 左眼-时间,次数,分数.
        txt_lefteye_lastperoid.setText(TrainHelper.formatElapsed(data.leftDuration, 1, 1));
        txt_lefteye_count.setText(String.valueOf(data.leftcount));
        txt_lefteye_score.setText(String.valueOf(data.leftScore) + "%");
        // 右眼-时间,次数,分数.
        txt_righteye_lastperoid.setText(TrainHelper.formatElapsed(data.rightDuration, 1, 1));
        txt_righteye_count.setText(String.valueOf(data.rightcount));
        txt_righteye_score.setText(String.valueOf(data.rightScore) + "%");
        // 双眼-时间,次数,分数.
        txt_doubleeye_lastperoid.setText(TrainHelper.formatElapsed(data.doubleDuration, 1, 1));
        txt_doubleeye_count.setText(String.valueOf(data.doublecount));
        txt_doubleeye_score.setText(String.valueOf(data.doubleScore) + "%");
    }

}

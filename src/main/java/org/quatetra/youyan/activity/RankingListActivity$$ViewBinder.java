/*
 * Binds RankingListActivity's list, message text and three period tabs, and sets a click listener
 * on each tab and on the share button; unbind nulls the six fields. The id ranking_lv fills the
 * field lv, and tv_msg fills tvMsg.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.CustomActionBar;

public class RankingListActivity$$ViewBinder<T extends RankingListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.title_layout = finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'"), R.id.title_layout, "field 'title_layout'");
        target.lv = finder.castView((View) finder.findRequiredView(source, R.id.ranking_lv, "field 'lv'"), R.id.ranking_lv, "field 'lv'");
        target.tvMsg = finder.castView((View) finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'"), R.id.tv_msg, "field 'tvMsg'");
        // Each tab is looked up once into view, cast into its field, and given a listener. Each of
        // the four views gets its own listener class, which receives this binder and the target.
        View view;
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onClick'");
        target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
        view.setOnClickListener(new DayClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onClick'");
        target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
        view.setOnClickListener(new WeekClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
        target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
        view.setOnClickListener(new MonthClickListener(this, target));
        // The share button has no field, so it is looked up only to attach a listener, and unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_share, "method 'onClick'");
        view.setOnClickListener(new ShareClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.title_layout = null;
        target.lv = null;
        target.tvMsg = null;
        target.tvDay = null;
        target.tvWeek = null;
        target.tvMonth = null;
    }

}

/*
 * Binds the screening fragment's tip text, loading bar and archive strip by layout id after the
 * base binder has bound its own views, and clears them again on unbind.
 */
package org.quatetra.youyan.features.history.check;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.CustomRecyclerView;
import org.quatetra.youyan.widget.LoadingProgressBar;

public class ScreeningFragment$$ViewBinder<T extends ScreeningFragment> extends CheckHistoryBaseFragment$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails when the layout lacks the id, so fragment_screening must contain
        // all three views with matching types.
        target.tv_tip = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_tip, "field 'tv_tip'"), R.id.tv_tip, "field 'tv_tip'");
        target.pb_loading = (LoadingProgressBar) finder.castView((View) finder.findRequiredView(
                source, R.id.pb_loading, "field 'pb_loading'"), R.id.pb_loading, "field 'pb_loading'");
        target.recylerview = (CustomRecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.recylerview, "field 'recylerview'"), R.id.recylerview, "field 'recylerview'");
    }

    @Override public void unbind(T target) {
        // Nulling pb_loading here is what makes the fragment's page callbacks skip their
        // visibility changes after unbind.
        super.unbind(target);
        target.tv_tip = null;
        target.pb_loading = null;
        target.recylerview = null;
    }
}

/*
 * Forwards a debounced click to RankingListActivity's onClick, which receives the clicked view.
 * The binder argument is not stored.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * RankingListActivity 的绑定类为此控件设的点击: 交给界面的 onClick
 */
class WeekClickListener extends DebouncingOnClickListener {

    private final RankingListActivity target;

    WeekClickListener(ButterKnife.ViewBinder<?> binder, RankingListActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}

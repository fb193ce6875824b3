/*
 * Connects a SocialFragment to its layout. bind finds the ranking list, the radio group and the
 * share button by id and stores them in lv, rg and btShare. It also gives the button a debouncing
 * click listener that forwards to target.onClick(View). unbind nulls all three fields.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class SocialFragment$$ViewBinder<T extends SocialFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The layout id ranking_lv fills the field lv, and btn_share fills btShare.
        view = finder.findRequiredView(source, R.id.ranking_lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.ranking_lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
        target.rg = finder.castView(view, R.id.rg, "field 'rg'");
        view = finder.findRequiredView(source, R.id.btn_share, "field 'btShare' and method 'onClick'");
        target.btShare = finder.castView(view, R.id.btn_share, "field 'btShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After this the fragment must not use the three fields until bind runs again.
        target.lv = null;
        target.rg = null;
        target.btShare = null;
    }
}

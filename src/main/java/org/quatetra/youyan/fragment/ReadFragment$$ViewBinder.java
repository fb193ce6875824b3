/*
 * Connects a ReadFragment to its layout: bind finds each required view by id, casts it into the
 * matching public field, and gives the font-size and book buttons a click listener that forwards
 * to target.onClick(View). unbind sets the same five fields back to null. The fragment may touch
 * those fields only between the two calls.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.ControlScrollViewPager;

public class ReadFragment$$ViewBinder<T extends ReadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_training_eye_type, "field 'tv_training_eye_type'");
        target.tv_training_eye_type = finder.castView(view, R.id.tv_training_eye_type, "field 'tv_training_eye_type'");
        view = finder.findRequiredView(source, R.id.tv_training_glass_type, "field 'tv_training_glass_type'");
        target.tv_training_glass_type = finder.castView(view, R.id.tv_training_glass_type, "field 'tv_training_glass_type'");
        // The description names both the field and the click method, so the error for a missing
        // view reports both bindings.
        view = finder.findRequiredView(source, R.id.iv_select_fontsize, "field 'iv_select_fontsize' and method 'onClick'");
        target.iv_select_fontsize = finder.castView(view, R.id.iv_select_fontsize, "field 'iv_select_fontsize'");
        // Butter Knife's debouncing listener drops extra clicks that arrive before the first one
        // has been handled, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_select_book, "field 'iv_select_book' and method 'onClick'");
        target.iv_select_book = finder.castView(view, R.id.iv_select_book, "field 'iv_select_book'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout id myViewPager fills the field viewPager; the id and the field name differ.
        view = finder.findRequiredView(source, R.id.myViewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.myViewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the fragment drop its references to the destroyed views.
        target.tv_training_eye_type = null;
        target.tv_training_glass_type = null;
        target.iv_select_fontsize = null;
        target.iv_select_book = null;
        target.viewPager = null;
    }
}

/*
 * Connects a Step1Fragment to the views inside its inflated layout, so bind can only run once that
 * layout exists. Each findRequiredView call fails when the id is absent, and its error message
 * carries the quoted description. castView converts the found view to the field's declared type.
 * The protocol text and the agree button get no field; they only forward clicks to onViewClick,
 * which tells them apart by view id.
 */
package org.quatetra.youyan.features.account.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class RegisterActivity$Step1Fragment$$ViewBinder<T extends RegisterActivity.Step1Fragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_first, "field 'et_first'");
        target.et_first = finder.castView(view, R.id.et_first, "field 'et_first'");
        view = finder.findRequiredView(source, R.id.et_second, "field 'et_second'");
        target.et_second = finder.castView(view, R.id.et_second, "field 'et_second'");
        view = finder.findRequiredView(source, R.id.iv_top, "field 'iv_top'");
        target.iv_top = finder.castView(view, R.id.iv_top, "field 'iv_top'");
        view = finder.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
        target.iv_down = finder.castView(view, R.id.iv_down, "field 'iv_down'");
        // Both click targets use DebouncingOnClickListener, which drops a second click arriving in
        // the same burst. One tap on the agree button therefore reaches onViewClick once.
        view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_agree, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Clearing the four fields lets the fragment outlive its layout without holding these views;
     * the click listeners set in bind are left attached.
     */
    @Override public void unbind(T target) {
        target.et_first = null;
        target.et_second = null;
        target.iv_top = null;
        target.iv_down = null;
    }
}

/*
 * Connects CheckVisionActivity's layout views to its fields through ButterKnife's Finder, and
 * sends clicks on both choice buttons to the activity's start method. bind looks up each view by
 * id, casts it to the field's type and stores it. unbind clears the same six fields. bind has to
 * run after the activity's layout is set, because findRequiredView fails for an id the current
 * layout does not contain.
 */
package org.quatetra.youyan.main.check;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class CheckVisionActivity$$ViewBinder<T extends org.quatetra.youyan.main.check.CheckVisionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup and cast pair uses the same description string, so a missing view or a wrong
        // type is reported under the field it was meant for.
        view = (View) finder.findRequiredView(source, R.id.iv_prompt, "field 'iv_prompt'");
        target.iv_prompt = finder.castView(view, R.id.iv_prompt, "field 'iv_prompt'");
        view = (View) finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
        view = (View) finder.findRequiredView(source, R.id.ll_vision, "field 'll_vision'");
        target.ll_vision = finder.castView(view, R.id.ll_vision, "field 'll_vision'");
        view = (View) finder.findRequiredView(source, R.id.ll_support_menu, "field 'll_support_menu'");
        target.ll_support_menu = finder.castView(view, R.id.ll_support_menu, "field 'll_support_menu'");
        // The description names both the field and the start method, so a failed lookup message
        // covers both uses of this view.
        view = (View) finder.findRequiredView(source, R.id.bt_unsupport, "field 'bt_unsupport' and method 'start'");
        target.bt_unsupport = finder.castView(view, R.id.bt_unsupport, "field 'bt_unsupport'");
        // DebouncingOnClickListener keeps rapid repeated taps from each reaching start, which
        // matters because start commits the user's choice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.start(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_support, "field 'bt_support' and method 'start'");
        target.bt_support = finder.castView(view, R.id.bt_support, "field 'bt_support'");
        // Both buttons share the start handler, and start tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.start(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay
        // attached to the views themselves.
        target.iv_prompt = null;
        target.titleView = null;
        target.ll_vision = null;
        target.ll_support_menu = null;
        target.bt_unsupport = null;
        target.bt_support = null;
    }
}

/*
 * Looks up the step-one fragment's input field, icon, confirm button and message text by id,
 * stores each in the matching fragment field, and routes confirm clicks to onViewClick. Every
 * lookup is required, so a layout without any one of the four ids fails binding.
 */
package org.quatetra.youyan.features.account.findname;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class FindLoginNameActivity$Step1Fragment$$ViewBinder<T extends FindLoginNameActivity.Step1Fragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
        target.editText = finder.castView(view, R.id.editText, "field 'editText'");
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onViewClick'");
        target.bt_confirm = finder.castView(view, R.id.bt_confirm, "field 'bt_confirm'");

        // view still refers to the confirm button here, so the listener must be attached before
        // view is reused for tv_message; the debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
        target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all four fields means the fragment keeps no references to its views after
        // unbinding.
        target.editText = null;
        target.imageView = null;
        target.bt_confirm = null;
        target.tv_message = null;
    }
}

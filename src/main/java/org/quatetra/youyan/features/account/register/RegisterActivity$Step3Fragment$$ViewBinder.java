/*
 * Wires a Step3Fragment to its nickname input, date text, two sex buttons and finish button. Each
 * view is fetched by id and cast to its field type. Every view except the nickname input also gets
 * a debounced listener that forwards the click to onClick, where the view id picks the action. The
 * finish button gets a listener but no field, so nothing in the fragment refers to it after
 * binding.
 */
package org.quatetra.youyan.features.account.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class RegisterActivity$Step3Fragment$$ViewBinder<T extends RegisterActivity.Step3Fragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        // The same lookup both fills the field and receives the click handler, so tv_date, ib_girl
        // and ib_boy are stored and listened to through one view reference each.
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
        target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_girl, "field 'ib_girl' and method 'onClick'");
        target.ib_girl = finder.castView(view, R.id.ib_girl, "field 'ib_girl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_boy, "field 'ib_boy' and method 'onClick'");
        target.ib_boy = finder.castView(view, R.id.ib_boy, "field 'ib_boy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_finish, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the four stored fields are cleared; the listeners attached in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.et_name = null;
        target.tv_date = null;
        target.ib_girl = null;
        target.ib_boy = null;
    }
}

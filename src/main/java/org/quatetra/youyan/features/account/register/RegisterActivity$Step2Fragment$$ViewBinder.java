/*
 * Wires a Step2Fragment to the code and password inputs, the description text and the two buttons
 * of its layout. Each required view is looked up by id and cast to its field's type; a missing id
 * makes binding fail with the quoted description. The resend button is both stored and given a
 * click listener, while the register button only forwards clicks. Both buttons land in
 * onViewClick, which switches on the view id.
 */
package org.quatetra.youyan.features.account.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class RegisterActivity$Step2Fragment$$ViewBinder<T extends RegisterActivity.Step2Fragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
        view = finder.findRequiredView(source, R.id.et_passwrod, "field 'et_passwrod'");
        target.et_passwrod = finder.castView(view, R.id.et_passwrod, "field 'et_passwrod'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
        target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
        // Setting a click listener also makes a view clickable, so the fragment has to disable
        // bt_resend after this bind has run, as onActivityCreated does.
        view = finder.findRequiredView(source, R.id.bt_resend, "field 'bt_resend' and method 'onViewClick'");
        target.bt_resend = finder.castView(view, R.id.bt_resend, "field 'bt_resend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_register, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View v
            ) {
                target.onViewClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.et_code = null;
        target.et_passwrod = null;
        target.tv_desc = null;
        target.bt_resend = null;
    }
}

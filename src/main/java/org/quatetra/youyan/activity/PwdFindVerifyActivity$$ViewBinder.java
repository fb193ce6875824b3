/*
 * Binds PwdFindVerifyActivity's six views by resource id into its fields and attaches the click
 * handler for the finish button; unbind nulls the same six fields. The id title_layout fills the
 * field titleBar.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class PwdFindVerifyActivity$$ViewBinder<T extends PwdFindVerifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'titleBar'"), R.id.title_layout, "field 'titleBar'");
        target.tv_desc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'"), R.id.tv_desc, "field 'tv_desc'");
        target.et_verify = finder.castView((View) finder.findRequiredView(source, R.id.et_verify, "field 'et_verify'"), R.id.et_verify, "field 'et_verify'");
        target.bt_resend = finder.castView((View) finder.findRequiredView(source, R.id.bt_resend, "field 'bt_resend'"), R.id.bt_resend, "field 'bt_resend'");
        target.et_passwrod = finder.castView((View) finder.findRequiredView(source, R.id.et_passwrod, "field 'et_passwrod'"), R.id.et_passwrod, "field 'et_passwrod'");
        // bt_finish needs both a field and a listener, so it is looked up once into view, cast
        // into the field, and the same view gets the listener. The listener receives this binder
        // and the target, and the description names method 'changePwd' for the missing-view error.
        View view;
        view = finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish' and method 'changePwd'");
        target.bt_finish = finder.castView(view, R.id.bt_finish, "field 'bt_finish'");
        view.setOnClickListener(new ChangePwdClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.tv_desc = null;
        target.et_verify = null;
        target.bt_resend = null;
        target.et_passwrod = null;
        // Only the fields are cleared; the listener set in bind stays attached to the button view.
        target.bt_finish = null;
    }


}

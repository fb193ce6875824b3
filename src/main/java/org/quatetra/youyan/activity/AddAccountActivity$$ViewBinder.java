/*
 * Binds an AddAccountActivity's view fields and click handlers to views found by id in the given
 * source, and clears those fields again on unbind. bind looks up each required view, casts it to
 * the field's type and stores it on the target. Four clickable views get debouncing listeners that
 * pass the clicked view to the target's login methods. unbind only nulls the three view fields.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class AddAccountActivity$$ViewBinder<T extends AddAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // missing any of these views stops binding here instead of leaving a null field behind.
        target.et_login_name = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_login_name,
                "field 'et_login_name'"), R.id.et_login_name, "field 'et_login_name'");
        target.et_passwrod = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_passwrod,
                "field 'et_passwrod'"), R.id.et_passwrod, "field 'et_passwrod'");
        target.ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll,
                "field 'll'");
        ((View) finder.findRequiredView(source, R.id.view_qq, "method 'QQLogin'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.QQLogin(p0);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.view_wechat, "method 'WeChatLogin'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.WeChatLogin(p0);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.view_weibo, "method 'SinaLogin'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.SinaLogin(p0);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.bt_Submit, "method 'login'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.login(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay set on the views and still capture
        // the target.
        target.et_login_name = null;
        target.et_passwrod = null;
        target.ll = null;
    }
}

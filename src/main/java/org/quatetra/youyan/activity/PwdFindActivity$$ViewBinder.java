/*
 * Wires the four annotated views of PwdFindActivity. bind looks up each required view by its
 * resource id in the given source and casts it into the matching field. unbind clears those same
 * fields so the activity stops holding the views. The description passed with each lookup names
 * the field, so the error ButterKnife raises for a missing or mistyped view points at it.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class PwdFindActivity$$ViewBinder<T extends PwdFindActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.et_input = finder.castView((View) finder.findRequiredView(source, R.id.et_input, "field 'et_input'"), R.id.et_input, "field 'et_input'");
        target.bt_finish = finder.castView((View) finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish'"), R.id.bt_finish, "field 'bt_finish'");
        target.tv_desc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'"), R.id.tv_desc, "field 'tv_desc'");
        target.title_layout = finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'"), R.id.title_layout, "field 'title_layout'");
    }

    @Override
    public void unbind(T target) {
        target.et_input = null;
        target.bt_finish = null;
        target.tv_desc = null;
        target.title_layout = null;
    }
}

/*
 * Binds seven views of CheckEyeStrengthActivity by resource id: for each field, bind finds the
 * required view in source and casts it to the field's type, and unbind sets every field back to
 * null. Both methods cover the same seven fields, so a field added to one must be added to the
 * other.
 */
package org.quatetra.youyan.main.check;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class CheckEyeStrengthActivity$$ViewBinder<T extends org.quatetra.youyan.main.check.CheckEyeStrengthActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each view is looked up and then cast under the same id and field description, so that a
     * missing view or a wrong type is reported against that field's name.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleView, "field \'titleView\'");
        target.titleView = finder.castView(view, R.id.titleView, "field \'titleView\'");
        view = finder.findRequiredView(source, R.id.iv_prompt, "field \'iv_prompt\'");
        target.iv_prompt = finder.castView(view, R.id.iv_prompt, "field \'iv_prompt\'");
        view = finder.findRequiredView(source, R.id.rl_prompt, "field \'rl_prompt\'");
        target.rl_prompt = finder.castView(view, R.id.rl_prompt, "field \'rl_prompt\'");
        view = finder.findRequiredView(source, R.id.rl_check, "field \'rl_check\'");
        target.rl_check = finder.castView(view, R.id.rl_check, "field \'rl_check\'");
        view = finder.findRequiredView(source, R.id.rl_translate, "field \'rl_translate\'");
        target.rl_translate = finder.castView(view, R.id.rl_translate, "field \'rl_translate\'");
        view = finder.findRequiredView(source, R.id.tv_check, "field \'tv_check\'");
        target.tv_check = finder.castView(view, R.id.tv_check, "field \'tv_check\'");
        view = finder.findRequiredView(source, R.id.iv_check, "field \'iv_check\'");
        target.iv_check = finder.castView(view, R.id.iv_check, "field \'iv_check\'");
    }

    /**
     * Clears each reference bound above, so the target no longer holds its views after unbinding.
     */
    @Override public void unbind(T target) {
        target.titleView = null;
        target.iv_prompt = null;
        target.rl_prompt = null;
        target.rl_check = null;
        target.rl_translate = null;
        target.tv_check = null;
        target.iv_check = null;
    }
}

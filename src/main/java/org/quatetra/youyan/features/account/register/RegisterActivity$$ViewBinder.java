/*
 * Binds RegisterActivity's title view: bind looks up the required view by id, casts it and stores
 * it in titleView, and unbind clears that field so the activity no longer holds the view.
 */
package org.quatetra.youyan.features.account.register;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.TitleView;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    }

    @Override public void unbind(T target) {
        target.titleView = null;
    }
}

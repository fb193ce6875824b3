/*
 * Binds the title bar of FindLoginNameActivity's layout into its titleView field; bind fails if
 * R.id.titleView is missing, and unbind clears the field so the activity stops holding the view.
 */
package org.quatetra.youyan.features.account.findname;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class FindLoginNameActivity$$ViewBinder<T extends FindLoginNameActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    }

    @Override
    public void unbind(T target) {
        target.titleView = null;
    }
}

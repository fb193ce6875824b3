/*
 * Connects SelectFrontActivity's layout views to its four fields through ButterKnife's Finder.
 * scrollView and titleView are cast to their field types, while masklayer and bt_finish are stored
 * as plain View. unbind clears all four. No listeners are attached here; the activity sets its own
 * in onCreate.
 */
package org.quatetra.youyan.main.check;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class SelectFrontActivity$$ViewBinder<T extends org.quatetra.youyan.main.check.SelectFrontActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = (View) finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
        // The masklayer field is bound to the layout id named view.
        view = (View) finder.findRequiredView(source, R.id.view, "field 'masklayer'");
        target.masklayer = view;
        view = (View) finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish'");
        target.bt_finish = view;
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields leaves masklayer null, which the activity's onSelect checks before
        // resizing it.
        target.scrollView = null;
        target.titleView = null;
        target.masklayer = null;
        target.bt_finish = null;
    }
}

/*
 * Binds FansFragment.listView to the view with id listView inside source, throwing through
 * findRequiredView when it is absent; unbind sets the field back to null.
 */
package org.quatetra.youyan.features.dynamic.fans;

import android.widget.ListView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class FansFragment$$ViewBinder<T extends FansFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.listView = (ListView) finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.listView = null;
    }
}

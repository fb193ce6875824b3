/*
 * Binds the single title bar view of MessageListActivity by id from source, failing if it is
 * absent, and unbind nulls the field again.
 */
package org.quatetra.youyan.features.message.msglist;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.TitleView;

public class MessageListActivity$$ViewBinder<T extends org.quatetra.youyan.features.message.msglist.MessageListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    }

    @Override
    public void unbind(T target) {
        target.titleView = null;
    }
}

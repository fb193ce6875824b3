/*
 * Binds the recycler view of MessageListFragment inside its inflated layout and clears it on
 * unbind, so bind must run after inflation and fails if the recyclerView id is missing.
 */
package org.quatetra.youyan.features.message.msglist;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.recycle.message.MessageRecyclerView;

public class MessageListFragment$$ViewBinder<T extends org.quatetra.youyan.features.message.msglist.MessageListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Errors name the field mRecyclerView, not the id.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}

/*
 * Binds the fragment's tv_desc field to the TextView with that id, and clears the field again on
 * unbind.
 */
package org.quatetra.youyan.features.custom.wifi;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

/**
 * 绑定器，可以绑定视图，方便对视图进行操作
 */
public class ReceiveBookFragment$$ViewBinder<T extends ReceiveBookFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * 绑定Fragment的视图
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the layout lacks R.id.tv_desc, and castView fails if that view
        // is not a TextView.
        target.tv_desc = finder.castView((View) finder.
                findRequiredView(source, R.id.tv_desc, "field 'tv_desc'"),
                R.id.tv_desc, "field 'tv_desc'");
    }

    /**
     * 清除
     */
    @Override
    public void unbind(T target) {
        target.tv_desc = null;
    }
}

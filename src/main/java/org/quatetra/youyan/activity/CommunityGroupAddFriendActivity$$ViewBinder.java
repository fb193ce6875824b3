/*
 * Connects a CommunityGroupAddFriendActivity to its layout. It stores the title bar, list, search
 * field and load-more view in the target's fields and attaches click listeners to the load-more,
 * add-friend and search views. unbind nulls those four fields again.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class CommunityGroupAddFriendActivity$$ViewBinder<T extends CommunityGroupAddFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
        target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.et_value, "field 'etValue'");
        target.etValue = finder.castView(view, R.id.et_value, "field 'etValue'");
        // tv_load_more is both stored in a field and given a listener, which is why its
        // description names a field and a method.
        view = finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore' and method 'onClick'");
        target.tvLoadMore = finder.castView(view, R.id.tv_load_more, "field 'tvLoadMore'");
        view.setOnClickListener(new LoadMoreClickListener(this, target));
        // The add-friend and search views are not stored; each gets its own listener object, and
        // all three descriptions name the single method onClick.
        view = finder.findRequiredView(source, R.id.bt_add_friend, "method 'onClick'");
        view.setOnClickListener(new AddFriendClickListener(this, target));
        view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
        view.setOnClickListener(new SearchClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.title_layout = null;
        target.lv = null;
        target.etValue = null;
        target.tvLoadMore = null;
    }
}

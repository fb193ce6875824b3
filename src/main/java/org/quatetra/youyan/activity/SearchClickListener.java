/*
 * Forwards a debounced click to the add-friend activity's onClick, which receives the clicked
 * view. The binder argument is accepted but not stored.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * CommunityGroupAddFriendActivity 的绑定类为此控件设的点击: 交给界面的 onClick
 */
class SearchClickListener extends DebouncingOnClickListener {

    private final CommunityGroupAddFriendActivity target;

    SearchClickListener(ButterKnife.ViewBinder<?> binder, CommunityGroupAddFriendActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}

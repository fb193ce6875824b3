/*
 * Shows the follow list. The presenter arrives through setPresenter, onActivityCreated asks it to
 * start, and each list it sends is shown in listView through a single FollowAdapter2.
 */
package org.quatetra.youyan.features.dynamic.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.FollowAdapter2;

public class FollowFragment extends Fragment implements FollowContract.View2 {
    @Bind(R.id.listView)
    ListView listView;

    private FollowAdapter2 adapter;
    private FollowContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        // Binds listView here, and ButterKnife.unbind in onDestroy sets it back to null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter stays null until the activity has built its component, so start must not run
        // before that point.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void showFollowList(List follows) {
        showFollows(follows);
    }

    /**
     * The first list creates the adapter and attaches it to listView. Each later list goes to
     * setItems on the same adapter, followed by a refresh.
     */
    public  void showFollows(List follows) {
        if (adapter == null) {
            adapter = new FollowAdapter2<>(follows,getContext());
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(follows);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(FollowContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public static FollowFragment newInstance() {
        FollowFragment fragment = new FollowFragment();
        return fragment;
    }
}

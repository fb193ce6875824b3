/*
 * Shows a list of fans and returns the chosen one to the calling activity. onCreateView inflates
 * the layout, binds listView and installs the click handler. onActivityCreated then calls
 * presenter.start, whose data arrives through showFans and displayList. A click puts "@" plus the
 * item into the result intent under "fans", with result code REQUEST_FANS, and finishes the
 * activity.
 */
package org.quatetra.youyan.features.dynamic.fans;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.FollowAdapter;

/**
 * Receives its presenter through setPresenter and must have it before onActivityCreated.
 */
public class FansFragment extends Fragment implements FansContract.View2 {
    private FansContract.Presenter presenter;

    @Bind(R.id.listView)
    ListView listView;

    private FollowAdapter<String> adapter;

    public FansFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fans, container, false);
        ButterKnife.bind(this, v);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are cast to String, so the adapter may hold only Strings; tapping an item
                // "abc" returns the extra "@abc".
                String item = (String) adapter.getItem(position);
                getActivity().setResult(FansActivity.REQUEST_FANS, new Intent().putExtra("fans", "@" + item));
                getActivity().finish();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws NullPointerException if setPresenter has not yet set presenter.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls listView, so displayList must not run after onDestroy.
        ButterKnife.unbind(this);
    }

    public void displayList(List list) {
        // The first list creates the adapter and attaches it. Later lists reuse that adapter, so
        // the ListView keeps it and is only told that the data changed.
        if(adapter == null) {
            adapter = new FollowAdapter<>(list, getContext());
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setPresenter(FansContract.Presenter result) {
        this.presenter = result;
    }

    public static FansFragment newInstance() {
        return new FansFragment();
    }

    @Override
    public void showFans(List allFans) {
        displayList(allFans);
    }


}

/*
 * Lists places near the device so the user can pick one. A location fix from the base class
 * triggers presenter.loadLocation for the current page. Results come back through
 * showNearbyLocations, which ends the refresh or load-more spinner and adds the rows.
 * Pull-to-refresh resets page to 0 and clears the rows, load-more increments page, and both wait
 * for a new fix before loading. Tapping a row returns the coordinate string and the chosen
 * Location to the calling activity.
 */
package org.quatetra.youyan.features.dynamic.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.LocationAdapter;
import org.quatetra.youyan.bean.Location;
import org.quatetra.youyan.widget.ProgressDialog;

public class LocationFragment extends LocationListenerFragment implements LocationContract.View2 {
    @Bind(R.id.freshFrameLayout)
    PtrClassicFrameLayout freshFrameLayout;
    @Bind(R.id.freshListViewContainer)
    LoadMoreListViewContainer freshListViewContainer;
    @Bind(R.id.listView)
    ListView listView;

    /**
     * Set by LocationPresenter's constructor, and it must be non-null before the first fix
     * arrives.
     */
    private LocationContract.Presenter presenter;
    /**
     * The last fix as longitude,latitude, sent back with the picked item.
     */
    private String coordinates;
    private LocationAdapter adapter;
    private boolean isLoadingMore;
    /**
     * Page index sent with the next load: 0 after a refresh, then 1, 2 and so on with each
     * load-more.
     */
    private int page = 0;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        ButterKnife.bind(this, view);
        freshFrameLayout.setLoadingMinTime(1000);
        freshListViewContainer.setAutoLoadMore(true);
        freshListViewContainer.useDefaultHeader();

        freshFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View view1) {
                // Pull-down is allowed only when listView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 0;
                // the list may not exist yet if no location result has arrived
                if (adapter != null) {
                    adapter.getLocations().clear();
                    adapter.notifyDataSetChanged();
                }
                // Loading waits for a fresh fix, which reaches onLocationFound and loads page 0.
                requestLocation();
                isLoadingMore = false;
            }
        });

        freshListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // page is incremented before the fix arrives, so onLocationFound reads the new
                // value; for example, 0 becomes 1 and page 1 is loaded.
                page++;
                requestLocation();
                isLoadingMore = true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Location location = (Location) adapter.getLocations().get(position);
                // Returns the last coordinate string and the tapped Location as extras, then
                // closes the activity.
                Intent intent = new Intent();
                intent.putExtra(LocationActivity.EXTRA_COORDINATE, coordinates);
                intent.putExtra(LocationActivity.EXTRA_LOCATION,location);
                getActivity().setResult(LocationActivity.REQUEST_CODE, intent);
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onLocationFound(double longitude, double latitude) {
        // Formats the fix as longitude,latitude; for example, 120.1 and 30.2 give "120.1,30.2".
        coordinates = longitude+","+latitude;
        presenter.loadLocation(longitude, latitude, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * The first page creates the adapter around the given list. Later pages are appended with
     * addLocations, so after a refresh has cleared the rows, the next page refills the emptied
     * list.
     */
    public void showLocations(List locations) {
        if (adapter == null) {
            adapter = new LocationAdapter(locations,getContext());
            listView.setAdapter(adapter);
        } else {
            adapter.addLocations(locations);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(LocationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public static LocationFragment newInstance() {
        LocationFragment fragment = new LocationFragment();
        return fragment;
    }

    @Override
    public void showNearbyLocations(List<Location> locations, double longitude, double latitude) {
        // The views are null once ButterKnife has unbound in onDestroy, so results that arrive
        // after that are ignored.
        if (freshFrameLayout == null) {
            return;
        }
        freshFrameLayout.refreshComplete();
        // Page size is 10, matching the presenter's request. Zero items marks the result empty,
        // exactly 10 signals that more may follow, and any other count, such as 7, ends loading.
        freshListViewContainer.loadMoreFinish(locations.size() == 0,locations.size() == 10);
        showLocations(locations);
    }

}

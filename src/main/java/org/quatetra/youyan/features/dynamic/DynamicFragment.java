/*
 * Shows the feed of dynamics in a list wrapped by pull-to-refresh and load-more containers, and
 * forwards user actions to the presenter. The presenter answers each request through showDynamics,
 * which creates the adapter on the first batch and then appends or replaces based on
 * isLoadingMore. A pull sets that flag to false and clears the list before calling
 * presenter.start(); reaching the end sets it to true and asks for items older than the last one.
 * Favorite and like toggles call the presenter and flip the item's flag locally at once.
 */
package org.quatetra.youyan.features.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.DynamicAdapter;
import org.quatetra.youyan.bean.Dynamic;
import org.quatetra.youyan.features.dynamic.publish.PublishActivity;
import org.quatetra.youyan.features.dynamic.usertweets.UserTweetsActivity;
import org.quatetra.youyan.features.photo.PhotoActivity;
import org.quatetra.youyan.widget.MyToast;

public class DynamicFragment extends Fragment implements DynamicContract.View2 {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.freshFrameLayout)
    PtrClassicFrameLayout freshFrameLayout;
    @Bind(R.id.freshListViewContainer)
    LoadMoreListViewContainer freshListViewContainer;

    /**
     * A batch of exactly this size signals that another page may exist; any smaller batch ends
     * loading more.
     */
    public final int pageSize = 20;

    // 是否正在加载更多
    private boolean isLoadingMore;

    /**
     * Set through setPresenter during the activity's injection; null before that.
     */
    private DynamicContract.Presenter presenter;
    /**
     * Null until the first batch arrives in showDynamics.
     */
    private DynamicAdapter adapter;

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        ButterKnife.bind(this, view);

        freshFrameLayout.setLastUpdateTimeRelateObject(this);
        // The refresh indicator stays up for at least 1000 ms. The list loads more automatically
        // when scrolled to its end and uses the library's default load-more indicator.
        freshFrameLayout.setLoadingMinTime(1000);
        freshListViewContainer.setAutoLoadMore(true);
        freshListViewContainer.useDefaultHeader();

        //下拉刷新回调
        freshFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when listView can no longer scroll up; the check uses
                // listView rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting isLoadingMore makes the next batch go through setDynamics instead of
                // being appended. A null adapter means nothing has been shown yet, so there is
                // nothing to clear.
                isLoadingMore = false;
                if (adapter != null) adapter.getDynamics().clear();
                presenter.start();
            }
        });

        //加载更多加载回调
        freshListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                isLoadingMore = true;
                // Find the oldest dynamic id
                List<Dynamic> items = adapter.getDynamics();
                // With no items there is no oldest id, so no request is sent. For example, if the
                // items end with id 57, loadTweetsBefore(57) asks for what comes before it.
                if (items != null && items.size() > 0) {
                    int lastDynamicId = items.get(items.size() - 1).id;
                    presenter.loadTweetsBefore(lastDynamicId);
                }
            }
        });


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. showDynamics checks those fields to drop batches that
        // arrive after the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.ib_newtweet)
    public void onClick(View view) {
        if (view.getId() == R.id.ib_newtweet) {
            startActivity(new Intent(getActivity(), PublishActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
        }
    }

    @Override
    public void showDynamics(final List<Dynamic> dynamics) {
        // Drops the batch when the views are not bound, which is the case before onCreateView and
        // after onDestroy.
        if (freshFrameLayout == null) {
            return;
        }
        freshFrameLayout.refreshComplete();
        // The first argument marks an empty result only when this batch is empty and nothing is
        // listed yet. The second reports more pages only for a full batch: 20 items give true,
        // while 7 give false and end automatic loading.
        freshListViewContainer.loadMoreFinish(dynamics.size() == 0 && (adapter == null || adapter.getDynamics().size() == 0), dynamics.size() == pageSize);
        if (adapter == null) {
            // The first batch creates the adapter whatever the value of isLoadingMore, and
            // setAdapter runs only here.
            adapter = new DynamicAdapter(getActivity(), dynamics);
            adapter.setListener(new DynamicAdapter.OnDynamicActionListener() {
                @Override
                public void onNameClick(Dynamic dynamic) {
                    Intent intent = new Intent(getActivity(), UserTweetsActivity.class);
                    intent.putExtra(UserTweetsActivity.EXTRA_NAME, dynamic.author.nick_name);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
                }

                @Override
                public void onDeleteClick() {
                    MyToast.show(getActivity(), "删除事件!");
                }

                /**
                 * Handle the favoring action at onFavoriteClick(Dynamic)
                 * 喜欢或取消喜欢一个事件
                 * @param dynamic 用户当前选中的事件
                 */
                @Override
                public void onFavoriteClick(Dynamic dynamic) {
                    // isFavorited uses 1 for favored. A value of 1 calls unfavorite and sets 0;
                    // any other value calls favorite and sets 1. The flag changes without waiting
                    // for the presenter's outcome.
                    if (dynamic.isFavorited == 1) {
                        presenter.unfavorite(dynamic.id);
                        dynamic.isFavorited = 0;
                    } else {
                        presenter.favorite(dynamic.id);
                        dynamic.isFavorited = 1;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onPhotoClick(String url) {
                    Intent intent = new Intent(getActivity(), PhotoActivity.class);
                    intent.putExtra("Photo_URL", url);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_openenter_top, 0);
                }

                @Override
                public void onLikeClick(Dynamic dynamic) {
                    // Same local toggle as favorites, but with a boolean flag: true calls unlike
                    // and clears the flag.
                    if (dynamic.isLiked == true) {
                        presenter.unlike(dynamic.id);
                        dynamic.isLiked = false;
                    } else {
                        presenter.like(dynamic.id);
                        dynamic.isLiked = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            listView.setAdapter(adapter);
        } else {
            if (isLoadingMore) {
                adapter.addDynamics(dynamics);
            } else {
                adapter.setDynamics(dynamics);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String message) {
        MyToast.show(getContext(), message);
    }
}

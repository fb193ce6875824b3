/*
 * Shows one user's tweets in a list with pull-to-refresh and automatic load-more. The presenter
 * arrives through setPresenter and is first asked for tweets from 0 in onActivityCreated. A pull
 * asks again from 0, and load-more asks from the id of the last item shown. Every result comes
 * back through showDynamics, which creates the adapter once and later replaces or appends its
 * items depending on loadingMore. Like and favorite taps call the presenter and flip the item's
 * local state at once.
 */
package org.quatetra.youyan.features.dynamic.usertweets;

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

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.DynamicAdapter;
import org.quatetra.youyan.bean.Dynamic;
import org.quatetra.youyan.features.dynamic.DynamicContract;
import org.quatetra.youyan.features.photo.PhotoActivity;
import org.quatetra.youyan.widget.MyToast;

public class UserTweetsFragment extends Fragment implements DynamicContract.View2 {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.freshFrameLayout)
    PtrClassicFrameLayout freshFrameLayout;
    @Bind(R.id.freshListViewContainer)
    LoadMoreListViewContainer freshListViewContainer;

    // 更多参数
    public final int pageSize = 20;
    private String userName;


    /**
     * True means the next result is appended, false means it replaces the list. Load-more sets it,
     * a pull clears it, and the first load leaves it at the default false.
     */
    private boolean loadingMore;
    private DynamicAdapter adapter;
    private DynamicContract.Presenter presenter;

    /**
     * The name goes into the argument bundle so it survives the fragment being recreated. A null
     * name is passed on to requestTweets unchanged.
     */
    public static UserTweetsFragment newInstance(String userName) {
        UserTweetsFragment fragment = new UserTweetsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(UserTweetsActivity.EXTRA_NAME, userName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userName stays null and null is sent to the presenter.
        if (getArguments() != null) {
            userName = getArguments().getString(UserTweetsActivity.EXTRA_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_user_tweets, container, false);
        ButterKnife.bind(this, contentView);

        // The header is added here, before showDynamics calls setAdapter, an order older ListView
        // versions require.
        View headView = View.inflate(getContext(), R.layout.adapter_home_page_head, null);
        listView.addHeaderView(headView);

        freshFrameLayout.setLastUpdateTimeRelateObject(this);
        // Keeps the refresh header visible for at least 1000 ms even when the result comes back
        // sooner.
        freshFrameLayout.setLoadingMinTime(1000);
        freshListViewContainer.setAutoLoadMore(true);
        freshListViewContainer.useDefaultHeader();
        freshFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing the flag makes the next showDynamics replace the list instead of
                // appending to it.
                loadingMore = false;
                // Before the first result arrives there is no adapter to clear.
                if (adapter != null) {
                    adapter.getDynamics().clear();
                    adapter.notifyDataSetChanged();
                }
                presenter.requestTweets(userName, 0);
            }
        });
        freshListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadingMore = true;
                // The last item's id serves as the cursor: if the last shown id is 5340, the call
                // is requestTweets(userName, 5340). An empty list sends no request.
                List<Dynamic> dynamics = adapter.getDynamics();
                if (dynamics != null && dynamics.size() > 0) {
                    presenter.requestTweets(userName, dynamics.get(dynamics.size() - 1).id);
                }
            }
        });
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on setPresenter having been called before this point, otherwise presenter is null
        // here.
        presenter.requestTweets(userName, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDynamics(List<Dynamic> dynamics) {
        // Results that arrive after onDestroy has unbound the views are dropped.
        if (freshFrameLayout == null) {
            return;
        }
        freshFrameLayout.refreshComplete();
        // 0 items gives (empty, no more), 20 gives (not empty, has more), and 7 gives (not empty,
        // no more).
        freshListViewContainer.loadMoreFinish(dynamics.size() == 0, dynamics.size() == pageSize);
        if (adapter == null) {
            // The first result becomes the adapter's list whatever loadingMore says.
            adapter = new DynamicAdapter(getActivity(), dynamics);
            adapter.setListener(new DynamicAdapter.OnDynamicActionListener() {
                @Override
                public void onLikeClick(Dynamic dynamic) {
                    // The flag is flipped right after the request is sent, without waiting for the
                    // presenter's answer.
                    if (dynamic.isLiked) {
                        presenter.unlike(dynamic.id);
                        dynamic.isLiked = false;
                    } else {
                        presenter.like(dynamic.id);
                        dynamic.isLiked = true;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFavoriteClick(Dynamic dynamic) {
                    // Favorite state is an int, where 1 means favorited and any other value means
                    // not.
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
                public void onNameClick(Dynamic dynamic) {
                    // 进入个人中心
                    Intent intent = new Intent(getActivity(), UserTweetsActivity.class);
                    // Opens a new instance of this same screen for the author's nick name.
                    intent.putExtra(UserTweetsActivity.EXTRA_NAME, dynamic.author.nick_name);
                    startActivity(intent);
                }

                @Override
                public void onDeleteClick() {
                    // Only shows a toast; nothing is deleted.
                    MyToast.show(getActivity(), "删除事件!");
                }
            });
            listView.setAdapter(adapter);
        } else {
            if (loadingMore) {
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

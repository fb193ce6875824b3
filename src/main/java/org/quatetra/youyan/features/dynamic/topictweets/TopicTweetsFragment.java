/*
 * Keeps one list of a topic's tweets in step with the presenter. The topic is read from the
 * arguments in onCreate, and the first load is started in onActivityCreated. Every load ends in
 * showTweets, which creates the adapter on the first result and afterwards either appends or
 * replaces depending on the loadingMore flag. That flag is set by whichever gesture started the
 * request. Like and favorite taps flip the item's state locally at once and send the matching
 * request to the presenter.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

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
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.DynamicAdapter;
import org.quatetra.youyan.bean.Dynamic;
import org.quatetra.youyan.features.dynamic.usertweets.UserTweetsActivity;
import org.quatetra.youyan.features.photo.PhotoActivity;
import org.quatetra.youyan.widget.MyToast;

/**
 * Shows tweets for one topic, with pull-to-refresh and automatic load-more. The presenter is not
 * injected here; it arrives through setPresenter from the presenter's constructor.
 */
public class TopicTweetsFragment extends Fragment implements TopicTweetsContract.View2 {

    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.freshFrameLayout)
    PtrClassicFrameLayout freshFrameLayout;

    @Bind(R.id.freshListViewContainer)
    LoadMoreListViewContainer freshListViewContainer;

    private String topic;

    /**
     * True while the last started request is a load-more, so its result is appended. A refresh
     * sets it back to false so its result replaces the list, and the first load in
     * onActivityCreated leaves it at its default of false.
     */
    private boolean loadingMore;

    private TopicTweetsContract.Presenter presenter;

    /**
     * Null until the first showTweets. It owns the list that load-more reads the last tweet id
     * from.
     */
    private DynamicAdapter adapter;

    /**
     * The topic travels in the arguments bundle, so it is still readable in onCreate when the
     * system recreates the fragment.
     */
    public static TopicTweetsFragment newInstance(String topic) {
        TopicTweetsFragment fragment = new TopicTweetsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TopicTweetsActivity.EXTRA_TOPIC, topic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, topic stays null and is passed to loadTweets as null.
        if (getArguments() != null) {
            topic = getArguments().getString(TopicTweetsActivity.EXTRA_TOPIC);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_tweets, container, false);
        ButterKnife.bind(this, view);

        freshFrameLayout.setLastUpdateTimeRelateObject(this);
        freshFrameLayout.setLoadingMinTime(1000);
        freshListViewContainer.setAutoLoadMore(true);
        freshListViewContainer.useDefaultHeader();

        freshFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start is judged on listView rather than on the content
                // argument.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The flag is reset before the request so the answer replaces the list instead of
                // extending it. The visible list is emptied first so old tweets do not show while
                // the reload runs.
                loadingMore = false;
                if (adapter != null) {
                    adapter.getDynamics().clear();
                    adapter.notifyDataSetChanged();
                }
                presenter.loadTweets(topic, 0, 0);
            }
        });

        freshListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadingMore = true;
                List<Dynamic> dynamics = adapter.getDynamics();
                // With a null or empty list no request is sent, and loadingMore stays true until
                // the next refresh resets it.
                if (dynamics != null && dynamics.size() > 0) {
                    // The last tweet's id goes out as maxId. For example, a list ending in id 57
                    // calls loadTweets(topic, 0, 57).
                    presenter.loadTweets(topic, 0, dynamics.get(dynamics.size() - 1).id);
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after the activity's onCreate has built the presenter and
        // passed it in through setPresenter.
        presenter.loadTweets(topic, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; showTweets checks freshFrameLayout for null afterwards.
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(TopicTweetsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTweets(List<Dynamic> dynamics) {
        // Drops results that arrive after the views were unbound.
        if (freshFrameLayout == null) {
            return;
        }
        freshFrameLayout.refreshComplete();
        // An empty batch is reported as an empty result, and more is always marked as available,
        // so automatic load-more stays enabled.
        freshListViewContainer.loadMoreFinish(dynamics.size() == 0, true);
        if (adapter == null) {
            // The first result becomes the adapter's starting list, whatever loadingMore says.
            adapter = new DynamicAdapter(getActivity(), dynamics);
            adapter.setListener(new DynamicAdapter.OnDynamicActionListener() {
                @Override
                public void onPhotoClick(String url) {
                    Intent intent = new Intent(getActivity(), PhotoActivity.class);
                    intent.putExtra("Photo_URL", url);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_openenter_top,0);
                }

                @Override
                public void onNameClick(Dynamic data) {
                    Intent intent = new Intent(getActivity(), UserTweetsActivity.class);
                    intent.putExtra(UserTweetsActivity.EXTRA_NAME, data.author.nick_name);
                    startActivity(intent);
                }

                @Override
                public void onLikeClick(Dynamic data) {
                    // The local flag is flipped right after the request is sent, without waiting
                    // for the server's answer, and the list is redrawn.
                    if (data.isLiked) {
                        presenter.unlike(data.id);
                        data.isLiked = false;
                    } else {
                        presenter.like(data.id);
                        data.isLiked = true;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFavoriteClick(Dynamic data) {
                    // isFavorited is an int where 1 means favorited. Any other value counts as not
                    // favorited and is set to 1.
                    if (data.isFavorited == 1) {
                        presenter.unfavorite(data.id);
                        data.isFavorited = 0;
                    } else {
                        presenter.favorite(data.id);
                        data.isFavorited = 1;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onDeleteClick() {
                    MyToast.show(getActivity(), "删除事件!");
                }

            });
            listView.setAdapter(adapter);
        } else {
            // Load-more results extend the list. Every other result replaces it, including the
            // empty list the presenter sends on error.
            if (loadingMore) {
                adapter.addDynamics(dynamics);
            } else {
                adapter.setDynamics(dynamics);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String message) {
        MyToast.show(getContext(), message);
    }

}

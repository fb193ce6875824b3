/*
 * Shows a paged news list and acts as the view for the news presenter. Each load is keyed by
 * category and a cutoff time in seconds: the first load and pull-to-refresh use the current time
 * and replace the list, while load-more uses the date of the last shown item and appends to it.
 * Tapping an item in select mode returns its id to the caller; otherwise it asks the presenter for
 * the content, and on success the fragment notifies the main screen and closes the activity. The
 * host activity's injection sets the presenter, which must happen before onActivityCreated calls
 * it.
 */
package org.quatetra.youyan.features.news;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.NewsAdapter;
import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.bean.TrainContentType;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.util.MainHandler;
import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.SwipeRefreshLayout;

/**
 * 新闻列表
 */
public class NewsFragment extends Fragment implements NewsContract.View2 {
    @Bind(R.id.swip_list_news)
    public SwipeRefreshLayout swip_list_news;
    @Bind(R.id.listview_news)
    public ListView listview_news;
    private List<News> newsList;
    private NewsAdapter adapter;
    private NewsContract.Presenter presenter;
    /**
     * Defaults apply only until onCreate reads the arguments.
     */
    public int categoryId = 1;
    /**
     * Cutoff in seconds since the epoch, sent with every list request.
     */
    public int lastDate = 0;
    //true:选择新闻 false:获取新闻
    public boolean selectMode = false;

    /**
     * Stores category and mode as arguments so they survive fragment recreation.
     */
    public static NewsFragment newInstance(int categoryId, boolean mode) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(NewsActivity.EXTRA_CATEGORY_ID, categoryId);
        args.putBoolean(NewsActivity.EXTRA_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Milliseconds divided by 1000 and cast to int; for example, 1,700,000,000,123 ms
            // becomes 1,700,000,000.
            lastDate = (int) (Calendar.getInstance().getTime().getTime() / 1000);
            categoryId = getArguments().getInt(NewsActivity.EXTRA_CATEGORY_ID);
            selectMode = getArguments().getBoolean(NewsActivity.EXTRA_MODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);

        // The adapter wraps this same list object, so showNewsList mutates it in place and then
        // notifies the adapter.
        newsList = new ArrayList<>();
        adapter = new NewsAdapter(getActivity(), newsList);
        listview_news.setAdapter(adapter);
        listview_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In select mode the chosen id and category go back in the result intent and the
                // activity closes without loading any content.
                if (selectMode) {
                    Intent intent = new Intent();
                    intent.putExtra(NewsActivity.EXTRA_NEWS_ID, newsList.get(position).id);
                    intent.putExtra(NewsActivity.EXTRA_CATEGORY_ID, categoryId);
                    getActivity().setResult(Activity.RESULT_CANCELED, intent);
                    getActivity().finish();
                } else
                    presenter.loadNewsContent(newsList.get(position).id);
            }
        });

        swip_list_news.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh marks the next result as a replacement and resets the cutoff to now.
                swip_list_news.setRefreshing(true);
                loadingMore = false;
                lastDate = (int) (Calendar.getInstance().getTime().getTime() / 1000);
                presenter.loadNewsList(categoryId, lastDate);
            }
        });

        swip_list_news.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                swip_list_news.setLoading(true);
                // Load-more appends: with items shown, the last item's news_date becomes lastDate
                // (for example, 1,690,000,000); with none, it falls back to the current time.
                loadingMore = true;
                if (newsList.size() > 0)
                    lastDate = newsList.get(newsList.size() - 1).news_date;
                else
                    lastDate = (int) (Calendar.getInstance().getTime().getTime() / 1000);
                presenter.loadNewsList(categoryId, lastDate);
            }
        });


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial fetch; onCreateView has already created newsList and the adapter that
        // showNewsList relies on.
        lastDate = (int) (Calendar.getInstance().getTime().getTime() / 1000);
        presenter.loadNewsList(categoryId, lastDate);
    }


    @Override
    public void setPresenter(NewsContract.Presenter presenter) {
        // Called from the presenter's constructor during the host activity's injection.
        this.presenter = presenter;
    }

    /**
     * Starts true, so the first result appends to the empty list; refresh sets it false so the
     * next result replaces the list.
     */
    private boolean loadingMore = true;

    @Override
    public void showNewsList(List<News> newss) {
        // Only a refresh clears old items; initial and load-more results are appended in order.
        if (!loadingMore)
            newsList.clear();
        for (int i = 0; i < newss.size(); i++) {
            newsList.add(newss.get(i));
        }
        adapter.notifyDataSetChanged();
        // Both indicators are stopped whichever one was started.
        swip_list_news.setRefreshing(false);
        swip_list_news.setLoading(false);
    }

    @Override
    public void showNewsContent(News news) {
        // Records news as the current content type and posts refresh, tab 0 and dismiss messages
        // to the main screen's handler, then closes with result code 1001.
        TrainHelper.saveContentType(getContext(), TrainContentType.NEWS);
        MainActivity.contentHelper.obtainMessage(MainHandler.MSG_REFRESH_MAIN).sendToTarget();
        MainActivity.contentHelper.obtainMessage(MainHandler.MSG_SET_TAB, 0).sendToTarget();
        MainActivity.contentHelper.obtainMessage(MainHandler.MSG_DISMISS_DESK).sendToTarget();

        getActivity().setResult(1001);
        getActivity().finish();
    }

    @Override
    public void showError(String message) {
        // Also stops both indicators so that a failed request does not leave a spinner running.
        MyToast.show(getContext(), message);
        swip_list_news.setRefreshing(false);
        swip_list_news.setLoading(false);
    }
}

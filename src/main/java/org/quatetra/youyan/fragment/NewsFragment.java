/*
 * Shows a paged news list that reloads from page 1 on refresh and appends the next page when the
 * layout's load callback fires. refresh resets the page and records the current time in seconds.
 * loadNewsList then sends the token, the page index and that time to INewsService. The callback
 * stops both indicators and either replaces the list on page 1 or appends on later pages. When a
 * later page fails it steps pageIndex back, so the next load asks for the same page again. Tapping
 * an item opens its link in DefaultWebActivity.
 */
package org.quatetra.youyan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.activity.DefaultWebActivity;
import org.quatetra.youyan.adapter.NewsListAdapter;
import org.quatetra.youyan.api.ServiceFactory;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.logic.service.DataCallback;
import org.quatetra.youyan.logic.service.INewsService;
import org.quatetra.youyan.model.BaseModel;
import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.ui.widget.SwipeRefreshLayout;

import retrofit.Response;

public class NewsFragment extends Fragment {

    @Bind(R.id.swip_list_news) public SwipeRefreshLayout swip_list_news;
    @Bind(R.id.listview_news) public ListView listview_news;

    /**
     * This is the same list instance the adapter was built with. It is changed in place and
     * followed by notifyDataSetChanged so the adapter shows the new rows.
     */
    List<News> newsList;
    NewsListAdapter newsAdapter;
    /**
     * A 1-based page number sent with each request. onLoad increments it before loading, and
     * failures on later pages undo that step.
     */
    public int pageIndex = 1;
    /**
     * Unix time in seconds of the last refresh. It stays 0 until refresh runs, so loads before any
     * refresh send 0.
     */
    public int lastRefreshTime = 0;

    private INewsService newsService;
    boolean firstLoad = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);

        // The service is obtained once per created view and reused by every load.
        newsService = ServiceFactory.getService(INewsService.class);
        newsList = new ArrayList<News>();
        newsAdapter = new NewsListAdapter(getActivity(), newsList);
        listview_news.setAdapter(newsAdapter);

        listview_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into newsList, the adapter's backing list.
                News news = newsList.get(position);
                Intent intent = new Intent(getActivity(), DefaultWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(DefaultWebActivity.linkKey, news.internet_address);
                bundle.putString(DefaultWebActivity.titleKey, news.title);
                // The article id travels under "id" in the same bundle as the link and title.
                bundle.putInt("id", news.id);
                intent.putExtra(Bundle.class.getSimpleName(), bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
            }
        });

        swip_list_news.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        swip_list_news.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is incremented before the request. If the response fails, the callback
                // decrements it again, so a failed page 3 leaves pageIndex at 2.
                pageIndex++;
                loadNewsList();
            }
        });
        return view;
    }



    public void refresh(){
        firstLoad = false;
        pageIndex = 1;
        // Dividing milliseconds by 1000 gives whole seconds, which fit in an int.
        lastRefreshTime = (int) (Calendar.getInstance().getTime().getTime() / 1000);

        loadNewsList();
    }

    public void loadContent(int id){
        INewsService newsService = ServiceFactory.getService(INewsService.class);
        newsService.getNewContent(AppConstants.token, id, new DataCallback<String>() {
            @Override
            public void onResponse(Response<BaseModel<String>> response, boolean success) {
                if(response != null && response.body() != null){

                }
            }
        });
    }

    public void loadNewsList(){
        newsService.getNesListBycategoryID(AppConstants.token, pageIndex,lastRefreshTime,  new DataCallback<List<News>>() {
            @Override
            public void onResponse(Response<BaseModel<List<News>>> response, boolean success) {
                // Both indicators are cleared first, whatever the outcome, so neither stays on
                // after a failed request.
                swip_list_news.setLoading(false);
                swip_list_news.setRefreshing(false);
                if(response != null && response.body() != null){
                    BaseModel<List<News>> model = response.body();
                    // Status 0 with rows updates the list; status 0 with an empty or null list
                    // changes nothing and shows no message.
                    if(model.status == 0){
                        if (model.data != null && model.data.size() > 0) {

                            // Page 1 replaces the list and later pages append to it. For example,
                            // a page 2 of 10 items on top of 10 existing rows gives 20 rows.
                            if (pageIndex > 1) {
                                newsList.addAll(model.data);
                            } else {
                                newsList.clear();
                                newsList.addAll(model.data);
                            }
                            newsAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // A nonzero status is treated as the end of the data: the page step is
                        // undone and a toast is shown, on page 1 as well.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }else if (pageIndex > 1) {
                    // A null response or body undoes the page step silently, with no toast.
                    pageIndex--;
                }
            }
        });
    }
}

/*
 * Shows a paged list of archive history records with pull-to-refresh and load-more. Each gesture,
 * guarded by the loading flag, asks the presenter for a page; the presenter answers with
 * showHistory, showEmpty or showLoadError, then hideLoading clears loading and loadingMore. The
 * page field tracks the last page merged into the list: a first-page result resets it to 0 and a
 * load-more result advances it by one. Results also set the host CountActivity's title, so the
 * fragment works only inside that activity.
 */
package org.quatetra.youyan.features.count;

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
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.adapter.ArchiveHistoryAdapter;
import org.quatetra.youyan.bean.ArchiveHistory;
import org.quatetra.youyan.bean.ArchiveHistoryResponse;
import org.quatetra.youyan.widget.MyToast;

/**
 * @desc: 统计Fragment
 */
public class CountFragment extends Fragment implements CountContract.View2 {

    /**
     * 数据类型
     */
    public final static String DATA_TYPE="data_type";

    // 下拉刷新布局
    @Bind(R.id.freshFrameLayout)
    PtrClassicFrameLayout freshFrameLayout;

    // 加载更多容器
    @Bind(R.id.freshListViewContainer)
    LoadMoreListViewContainer freshListViewContainer;

    // 历史记录列表
    @Bind(R.id.listView)
    ListView listView;


    // Presenter
    private org.quatetra.youyan.features.count.CountContract.Presenter presenter;

    // 数据适配器
    private ArchiveHistoryAdapter adapter;

    // 当前页码
    private int page = 0;

    // 页大小
    private final int pageSize = 10;

    // 历史数据结果
    private List<ArchiveHistory> histories;

    // 是否为加载更多
    boolean loadingMore;

    //是否正在加载中
    private boolean loading;

    // 数据类型
    private int dataType;

    /**
     * Android recreates fragments through this no-argument constructor, which is why the data type
     * travels in the arguments bundle.
     */
    public CountFragment() {
    }

    public static CountFragment newInstance(int dataType) {
        CountFragment fragment = new CountFragment();
        Bundle args = new Bundle();
        args.putInt(DATA_TYPE, dataType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments dataType keeps its default of 0.
        if (getArguments() != null) {
            dataType = getArguments().getInt(DATA_TYPE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the request so a pull or load-more gesture made while the first page loads
        // sends no second request.
        loading=true;
        presenter.loadHistory(page, pageSize,dataType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_count, container, false);
        // 联合注解
        ButterKnife.bind(this, view);
        // 下拉刷新
        freshFrameLayout.setLastUpdateTimeRelateObject(this);
        // 时间参数
        freshFrameLayout.setLoadingMinTime(1000);
        freshListViewContainer.setAutoLoadMore(true);
        freshListViewContainer.useDefaultHeader();
        freshFrameLayout.setPtrHandler(new PtrDefaultHandler(){
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list itself cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh during a running load is ignored; loadingMore is cleared so the result
                // replaces the list rather than being appended.
                if(!loading) {
                    loadingMore=false;
                    loading=true;
                    // 加载首页数据
                    presenter.loadHistory(0, pageSize,dataType);
                }
            }
        });
        freshListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests the page after the last one merged; page moves on only when showHistory
                // gets the result, so a failed load-more retries the same page. Example: after the
                // first page and one more, page is 1 and this asks for page 2.
                if(!loading) {
                    loadingMore=true;
                    loading=true;
                    // 加载次页数据
                    presenter.loadHistory(page+1, pageSize,dataType);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 刷新列表
     */
    public void refreshList(){
        // The adapter is created on a first-page result, and load-more results only notify it.
        if(adapter==null){
            adapter = new ArchiveHistoryAdapter(histories, getContext());
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from the CountPresenter constructor during the activity's injection;
     * onActivityCreated and both gesture handlers depend on it being set.
     */
    @Override
    public void setPresenter(CountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHistory(ArchiveHistoryResponse historyResponse) {
        // loadingMore still holds the value set when the request started, since the presenter
        // calls hideLoading only after this method.
        if(!loadingMore){
            page=0;
            histories = historyResponse.list;
            // The adapter holds the list it was made with, so a new first page needs a new adapter.
            adapter = null;
        }else{
            // Appends to the list the current adapter was built with, so refreshList only needs to
            // notify it; page then moves to the page just loaded.
            histories.addAll(historyResponse.list);
            page++;
        }
        refreshList();
        // The title reads prefix + amount_left + suffix. The cast throws ClassCastException if the
        // fragment is attached to any other activity.
        CountActivity.class.cast(getActivity()).showTitle(ResourceHelper.getString(R.string.prefix_surplus_count) + historyResponse.amount_left + ResourceHelper.getString(R.string.blank1_ci));
        freshFrameLayout.refreshComplete();
        freshListViewContainer.loadMoreFinish(false, true);
    }

    @Override
    public void showLoadError() {
        // A failed first page shows a toast and ends both indicators. A failed load-more shows its
        // own message and leaves the footer ready for another try.
        if(!loadingMore){
            MyToast.show(getContext(), ResourceHelper.getString(R.string.load_failed_pull_down));
            freshFrameLayout.refreshComplete();
            freshListViewContainer.loadMoreFinish(false, true);
        }else{
            // cube-sdk 1.0.44 has no footer error state: the message goes out as a toast and the
            // footer waits for the next load.
            MyToast.show(getContext(), ResourceHelper.getString(R.string.load_failed_click_it));
            freshListViewContainer.loadMoreFinish(false, true);
        }

    }

    @Override
    public void showEmpty() {
        // An empty first page toasts and resets the title but leaves the earlier rows in the list;
        // an empty load-more changes nothing but the indicators.
        if(!loadingMore){
            MyToast.show(getContext(), ResourceHelper.getString(R.string.no_data));
            CountActivity.class.cast(getActivity()).showTitle(ResourceHelper.getString(R.string.detailed_record));
        }
        freshFrameLayout.refreshComplete();
        freshListViewContainer.loadMoreFinish(false, true);
    }

    @Override
    public void hideLoading() {
        // Called by the presenter after every finished or failed request; clearing both flags lets
        // the next gesture start a request.
        loadingMore=false;
        loading = false;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before delivering a result, so nothing is shown once the
        // fragment is detached.
        return isAdded();
    }

}

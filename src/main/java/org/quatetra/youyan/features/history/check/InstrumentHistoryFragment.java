/*
 * Shows the instrument check history: a horizontal strip of archive records and a script-enabled
 * web page for the selected one. It follows the same flow as the eyesight fragment but has no text
 * report. The presenter, set through setPresenter, is asked for the center check history once the
 * activity exists. showArchives loads the last record and fills the strip, and selecting an item
 * loads that record's page. On the first reveal of the initially hidden fragment, it reloads the
 * stored URL and scrolls the strip again.
 */
package org.quatetra.youyan.features.history.check;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.HistoryAdapter;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.util.CollectionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.widget.CustomRecyclerView;
import org.quatetra.youyan.widget.LoadingProgressBar;

/**
 * 验光仪
 */
public class InstrumentHistoryFragment extends CheckHistoryBaseFragment implements CheckHistoryContract.ArchiveListView {

    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.recylerview)
    CustomRecyclerView recylerview;
    @Bind(R.id.pb_loading)
    LoadingProgressBar pb_loading;
    /**
     * Built on the first showArchives; url holds the last record page requested, and firstLoad
     * gates the one-time reload in onHiddenChanged.
     */
    private HistoryAdapter adapter;
    private String url;
    private boolean firstLoad = true;

    @Override
    public void setPresenter(CheckHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Clears the presenter before the base onDestroy, which releases the WebView, clears presenter
     * and unbinds.
     */
    @Override
    public void onDestroy() {
        presenter = null;
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_check_history, container, false);
        ButterKnife.bind(this, view);
        // Applied before any page loads. For repeated setters the last call wins, so zoom controls
        // end up displayed.
        WebSettings setting = webView.getSettings();
        setting.setSupportZoom(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true); //js中调用window.open并且window.open提供了支持
        setting.setUseWideViewPort(true); //将图片调整到适合webview的大小
        setting.setDisplayZoomControls(false);
        setting.setAllowFileAccess(true); //设置WebView是否支持访问文件数据
        setting.setSupportZoom(true); //支持自动缩放页面
        setting.setDisplayZoomControls(true);
        setting.setJavaScriptEnabled(true); // 支持js
        setting.setLoadWithOverviewMode(true); //页面的加载方式

        // The page is hidden and the progress bar shown until loading finishes; the null checks
        // cover pb_loading after unbind.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pb_loading != null) {
                    view.setVisibility(View.GONE);
                    pb_loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pb_loading != null) {
                    view.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                }
            }
        });
       /*
        *添加recyclerview
        */
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview.setLayoutManager(manager);
        recylerview.setOnItemSelectListener(new CustomRecyclerView.onItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                //防止碎片被移除，还在显示
                if (isAdded()) {
                    // Selection only swaps the page; unlike the eyesight fragment, it requests no
                    // report.
                    if (adapter.getArchivers().size() > 0) {
                        Archiver archiver = adapter.getArchiver(position);
                        loadRecord(String.valueOf(archiver.id));
                    }
                } else {
                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "Fragment is remove!");
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter must already have been set through setPresenter by this point.
        presenter.loadCenterCheckHistory();
    }

    @Override
    public void showArchives(List<Archiver> archivers) {
        // Takes the last archive, so four records load index 3. An empty list shows the tip and
        // leaves url null.
        if (archivers.size() > 0) {
            Archiver last = archivers.get(archivers.size() - 1);
            loadRecord(String.valueOf(last.id));
        } else {
            tv_tip.setVisibility(View.VISIBLE);
        }
        setupAdapter(archivers);
    }

    /**
     * 设置adapter
     *
     * @param dataList
     */
    private void setupAdapter(List<Archiver> dataList) {
        // Built once with a 65 dp item width; later lists are not applied to it.
        if (adapter == null) {
            adapter = new HistoryAdapter(dataList, getContext());
            adapter.setWidthDp(65.0F);
            recylerview.setAdapter(adapter);
        }
        // Posted so the scroll happens after layout. It targets an index equal to the archive
        // count.
        recylerview.post(new Runnable() {
            @Override
            public void run() {
                recylerview.setCurrentItem(adapter.getArchivers().size());
            }
        });
    }

    /**
     * 加载指定档案的记录页面
     */
    private void loadRecord(final String id) {
        // Requests one redraw 800 ms after loading starts, skipped if webView has been cleared. No
        // software layer is set here.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView != null)
                webView.postInvalidate();
            }
        }, 800);
        // The id is a path segment and the token a query parameter: id 42 gives the center record
        // base followed by 42?tk= and the token.
        url = GlobalURL.OPTOMETRY_CENTER_RECORDDETAILSPUSH + id + "?tk=" + UserSession.token;
        // The logged URL leaves out the token.
        Logger.verbose("historyURL", GlobalURL.OPTOMETRY_CENTER_RECORDDETAILSPUSH + id);
        webView.loadUrl(url);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs at most once, on the first reveal, since the activity creates this fragment hidden
        // and loads may have happened meanwhile.
        if (!hidden && firstLoad) {
            webView.loadUrl(url);
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getArchivers())) {
                recylerview.post(new Runnable() {
                    @Override
                    public void run() {
                        recylerview.setCurrentItem(adapter.getArchivers().size());
                    }
                });
            }
            firstLoad = false;
        }
    }
}

/*
 * Shows screening history as a horizontal strip of archives above a WebView that displays one
 * archive's screening page. Once the activity exists, the presenter is asked to load filter dates,
 * and the list comes back through showArchives. showArchives opens the last archive and fills the
 * strip, and picking a strip item loads that archive's page instead. The last built URL is kept so
 * that onHiddenChanged can load it again the first time the fragment is revealed.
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

public class ScreeningFragment extends CheckHistoryBaseFragment implements CheckHistoryContract.ScreeningView {
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.pb_loading)
    LoadingProgressBar pb_loading;
    @Bind(R.id.recylerview)
    CustomRecyclerView recylerview;
    private static final String logTag = "ScreeningFragment";
    /**
     * Created on the first showArchives call; later calls reuse it as it is.
     */
    private HistoryAdapter adapter;
    /**
     * Last page URL built by loadScreening; onHiddenChanged reloads it.
     */
    private String currentUrl;

    public ScreeningFragment() {
    }
    /**
     * True until the fragment is first revealed after being hidden; after that onHiddenChanged
     * does nothing.
     */
    private boolean pendingLoad = true;



    @Override
    public void setPresenter(CheckHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The presenter is dropped before teardown and the views are unbound last, which leaves
     * pb_loading null for any late page callback.
     */
    @Override
    public void onDestroy() {
        presenter = null;
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_screening, container, false);
        ButterKnife.bind(this, root);
        // Wide viewport with overview mode fits the page to the screen width, and JavaScript is
        // enabled for the page. Of the two setDisplayZoomControls calls, the later one, true,
        // takes effect.
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Returning false lets the WebView open every link itself. The two callbacks swap the
        // WebView and the progress bar while a page loads, and are skipped once pb_loading is
        // null.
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
        recylerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recylerview.setOnItemSelectListener(new CustomRecyclerView.onItemSelectListener() {
            @Override
            public void onItemSelect(int pos) {
                // Selections made after detaching are only logged; otherwise the archive at pos,
                // say one with id 42, loads its page with id=42.
                if (isAdded()) {
                    if (adapter.getArchivers().size() > 0) {
                        Archiver archiver = adapter.getArchiver(pos);
                        loadScreening(String.valueOf(archiver.id));
                    }
                } else {
                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "Fragment is remove!");
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter must already be set through setPresenter; the result arrives later in
        // showArchives.
        presenter.loadFilterDates();
    }

    private void initAdapter(List<Archiver> archives) {
        if (adapter == null) {
            adapter = new HistoryAdapter(archives, getContext());
            adapter.setWidthDp(100.0F);
            recylerview.setAdapter(adapter);
        }
        // Posted so it runs after the current call returns; with 3 archives it calls
        // setCurrentItem(3).
        recylerview.post(new Runnable() {
            @Override
            public void run() {
                recylerview.setCurrentItem(adapter.getArchivers().size());
            }
        });
    }

    private void loadScreening(final String archiveId) {
        // Forces a redraw one second after the load starts; the null check covers a view that was
        // unbound meanwhile.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(webView!=null){
                    webView.postInvalidate();
                }
            }
        }, 1000);
        // For archive 42 this appends id=42&tk= and the session token to H5_HISTORY_SCREENING.
        currentUrl = GlobalURL.H5_HISTORY_SCREENING
                + "id=" + archiveId
                + "&tk=" + UserSession.token;
        Logger.verbose(logTag, currentUrl);
        webView.loadUrl(currentUrl);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the first reveal reloads the page and moves the strip, and the strip only moves
        // when the adapter holds archives.
        if (!hidden && pendingLoad) {
            webView.loadUrl(currentUrl);
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getArchivers())) {
                recylerview.post(new Runnable() {
                    @Override
                    public void run() {
                        recylerview.setCurrentItem(adapter.getArchivers().size());
                    }
                });
            }
            pendingLoad = false;
        }
    }

    @Override
    public void showArchives(List<Archiver> archivers) {
        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "刷选: " + archivers);
        // The last element is loaded, for example index 2 of 3, and an empty list shows the tip
        // instead. The adapter is created in either case.
        if (archivers.size() > 0) {
            loadScreening(String.valueOf(archivers.get(archivers.size() - 1).id));
            recylerview.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.VISIBLE);
        }
        initAdapter(archivers);
    }
}

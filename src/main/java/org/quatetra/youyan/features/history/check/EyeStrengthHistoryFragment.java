/*
 * Shows the eyesight check history: a horizontal strip of archive records, a web page for the
 * selected record, and text fields for its diagnosis, advice and analysis. The presenter is set
 * through setPresenter and, once the activity exists, is asked for the history. It answers with
 * showArchives, which loads the last record's page and report and fills the strip. Selecting a
 * strip item loads that record's page and report, and the report comes back through showEyesight.
 * The first time this initially hidden fragment is shown, it reloads the stored URL.
 */
package org.quatetra.youyan.features.history.check;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.HistoryAdapter;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.bean.EyesightValue;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.util.CollectionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.widget.CustomRecyclerView;
import org.quatetra.youyan.widget.LoadingProgressBar;

/**
 * 视力检查列表
 */
public class EyeStrengthHistoryFragment extends CheckHistoryBaseFragment implements CheckHistoryContract.EyesightView {
    @Bind(R.id.recylerview)
    CustomRecyclerView recylerview;
    @Bind(R.id.tv_advice)
    TextView tv_advice;
    @Bind(R.id.tv_analysis)
    TextView tv_analysis;
    @Bind(R.id.tv_diagnose)
    TextView tv_diagnose;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.ll_result)
    LinearLayout ll_result;
    @Bind(R.id.pb_loading)
    LoadingProgressBar pb_loading;
    /**
     * Created on the first showArchives and kept afterwards; later lists passed to setupAdapter
     * are not applied to it.
     */
    private HistoryAdapter adapter;
    /**
     * The last requested record page, kept so onHiddenChanged can reload it; null until loadRecord
     * runs.
     */
    private String url;
    /**
     * Stays true until the fragment is first revealed after being hidden.
     */
    private boolean firstLoad = true;

    @Override
    public void setPresenter(CheckHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eye_check_history, container, false);
        ButterKnife.bind(this, view);
        // Returning false from shouldOverrideUrlLoading lets the WebView load every link itself.
        // While a page loads, the WebView is hidden and the progress bar shown; the null checks
        // cover callbacks that arrive after unbind.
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
                    // An empty list means there is no record to fetch for this position.
                    if (adapter.getArchivers().size() > 0) {
                        Archiver archiver = adapter.getArchiver(position);
                        loadRecord(String.valueOf(archiver.id));
                        ll_result.setVisibility(View.VISIBLE);
                        presenter.loadEyesightReport(archiver.id);
                    }
                } else {
                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "Fragment is remove!");
                }
            }
        });
        return view;
    }

    @Override
    public void showArchives(List<Archiver> archivers) {
        recylerview.setVisibility(View.VISIBLE);
        // Picks the last element; for three archives that is index 2. An empty list only shows the
        // tip and loads nothing, so url stays null.
        if (archivers.size() > 0) {
            ll_result.setVisibility(View.VISIBLE);
            Archiver last = archivers.get(archivers.size() - 1);
            loadRecord(String.valueOf(last.id));
            presenter.loadEyesightReport(last.id);
        } else {
            tv_tip.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so even an empty list gets an adapter.
        setupAdapter(archivers);
    }

    @Override
    public void showEyesight(EyesightValue eyesightValue) {
        // Each field starts as the "no" string and is overwritten only by a non-empty value, so
        // missing report parts show that placeholder.
        tv_diagnose.setText(getString(R.string.no));
        tv_advice.setText(getString(R.string.no));
        tv_analysis.setText(getString(R.string.no));
        if (!TextUtils.isEmpty(eyesightValue.getDiagnose())) {
            tv_diagnose.setText(eyesightValue.getDiagnose());
        }
        if (!TextUtils.isEmpty(eyesightValue.getAdvises())) {
            tv_advice.setText(eyesightValue.getAdvises());
        }
        if (!TextUtils.isEmpty(eyesightValue.getAnalyzes())) {
            tv_analysis.setText(eyesightValue.getAnalyzes());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter must already have been set through setPresenter, or this call throws.
        presenter.loadEyesightHistory();
    }

    /**
     * 设置adapter
     *
     * @param dataList
     */
    private void setupAdapter(List<Archiver> dataList) {
        // The width of 100 dp applies to each strip item; the adapter is built only once.
        if (adapter == null) {
            adapter = new HistoryAdapter(dataList, getContext());
            adapter.setWidthDp(100.0F);
            recylerview.setAdapter(adapter);
        }
        // Posted so the strip scrolls after it lays out the adapter. The target equals the archive
        // count; for example, five records give 5.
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
    private void loadRecord(String id) {
        // Switches the page to software rendering. The posted postInvalidate asks for a redraw 800
        // ms after loading starts, and is skipped if webView has been cleared by then.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView != null)
                webView.postInvalidate();
            }
        }, 800);
        // Appends the record id and the session token as query parameters: id 42 gives EYEARCHIVES
        // followed by id=42&tk= and the token.
        url = GlobalURL.EYEARCHIVES + "id=" + id + "&tk=" + UserSession.token;
        webView.loadUrl(url);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only once, on the first reveal: it reloads url and scrolls the strip to the end
        // again, since loadRecord and setupAdapter may have run while the fragment was hidden. If
        // no record has loaded yet, url is still null here.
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

/*
 * Shows vision check history as a horizontal strip of archives, a WebView with one archive's page
 * and text fields for that archive's report. After the activity is created the presenter loads the
 * history and returns it through showArchives. For the last archive, showArchives loads its page
 * and asks the presenter for its report, which arrives later through showVision. Selecting another
 * archive in the strip repeats those two requests and shows the result panel.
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
import org.quatetra.youyan.bean.VisionValue;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.widget.CustomRecyclerView;
import org.quatetra.youyan.widget.LoadingProgressBar;

public class VisionHistoryFragment extends CheckHistoryBaseFragment implements CheckHistoryContract.VisionView {
    @Bind(R.id.tv_advice)
    TextView tv_advice;
    @Bind(R.id.tv_analysis)
    TextView tv_analysis;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.tv_vision_left_value)
    TextView tv_vision_left_value;
    @Bind(R.id.tv_vision_right_value)
    TextView tv_vision_right_value;
    @Bind(R.id.tv_vision_double_value)
    TextView tv_vision_double_value;
    @Bind(R.id.tv_diagnose_left)
    TextView tv_diagnose_left;
    @Bind(R.id.tv_diagnose_right)
    TextView tv_diagnose_right;
    @Bind(R.id.ll_result)
    LinearLayout ll_result;
    @Bind(R.id.pb_loading)
    LoadingProgressBar pb_loading;
    @Bind(R.id.recylerview)
    CustomRecyclerView recylerview;

    /**
     * URL last loaded by loadArchive.
     */
    private String currentUrl;
    /**
     * Made on the first showArchives call and reused by later calls.
     */
    private HistoryAdapter adapter;
    public VisionHistoryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vision_check_history, container, false);
        ButterKnife.bind(this, root);

        // Returning false keeps every link inside the WebView. The start and finish callbacks swap
        // the page and the progress bar, and stop once unbind has cleared pb_loading.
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
                // Detached fragments only log. Otherwise the archive at pos drives both the report
                // request and the page load, and the result panel is shown.
                if (isAdded()) {
                    if (adapter.getArchivers().size() > 0) {
                        Archiver archiver = adapter.getArchiver(pos);
                        presenter.loadVisionReport(archiver.id);
                        loadArchive(String.valueOf(archiver.id));
                        ll_result.setVisibility(View.VISIBLE);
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
        // presenter must already be set; the list comes back through showArchives.
        presenter.loadVisionHistory();
    }

    @Override
    public void showArchives(List<Archiver> archivers) {
        // The strip is made visible even for an empty list, which then also shows the tip. With 4
        // archives, the one at index 3 has its page loaded and its report requested before the
        // adapter is set up.
        recylerview.setVisibility(View.VISIBLE);
        if (archivers.size() > 0) {
            ll_result.setVisibility(View.VISIBLE);
            Archiver last = archivers.get(archivers.size() - 1);
            loadArchive(String.valueOf(last.id));
            presenter.loadVisionReport(last.id);
        } else {
            tv_tip.setVisibility(View.VISIBLE);
        }
        initAdapter(archivers);

    }

    @Override
    public void showVision(VisionValue visionValue) {
        // Skips reports that arrive after the fragment is detached, since getString needs an
        // attached fragment.
        if (isAdded()) {
            // Placeholders for every field. The report values below overwrite them in the same
            // call; an empty diagnosis, advice or analysis keeps its placeholder.
            tv_advice.setText(getString(R.string.no));
            tv_analysis.setText(getString(R.string.no));
            tv_vision_left_value.setText("0.0");
            tv_vision_right_value.setText("0.0");
            tv_vision_double_value.setText("0.0");
            tv_diagnose_left.setText(getString(R.string.no));
            tv_diagnose_right.setText(getString(R.string.no));
            // The three vision numbers always overwrite their placeholders through String.valueOf,
            // whatever the report holds.
            tv_vision_left_value.setText(String.valueOf(visionValue.getLeftValue()));
            tv_vision_right_value.setText(String.valueOf(visionValue.getRightValue()));
            tv_vision_double_value.setText(String.valueOf(visionValue.getBothValue()));
            if (!TextUtils.isEmpty(visionValue.getLeftDiagnoseValue())) {
                tv_diagnose_left.setText(String.valueOf(visionValue.getLeftDiagnoseValue()));
            }
            if (!TextUtils.isEmpty(visionValue.getRightDiagnoseValue())) {
                tv_diagnose_right.setText(String.valueOf(visionValue.getRightDiagnoseValue()));
            }
            if (!TextUtils.isEmpty(visionValue.getAdvises())) {
                tv_advice.setText(visionValue.getAdvises());
            }
            if (!TextUtils.isEmpty(visionValue.getAnalyzes())) {
                tv_analysis.setText(visionValue.getAnalyzes());
            }
        }
    }

    @Override
    public void setPresenter(CheckHistoryPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Posted to run after the current call; with 4 archives it calls setCurrentItem(4). A second
     * call keeps the first adapter and its list.
     */
    private void initAdapter(List<Archiver> archives) {
        if (adapter == null) {
            adapter = new HistoryAdapter(archives, getContext());
            adapter.setWidthDp(100.0F);
            recylerview.setAdapter(adapter);
        }
        recylerview.post(new Runnable() {
            @Override
            public void run() {
                recylerview.setCurrentItem(adapter.getArchivers().size());
            }
        });
    }

    private void loadArchive(String archiverId) {
        // Software rendering is set on the WebView before every load, and a redraw is forced two
        // seconds later unless the view was unbound.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(webView!=null){
                    webView.postInvalidate();
                }
            }
        }, 2000);
        // For archive 7 the URL is VISION_ARCHIVES followed by id=7&tk= and the session token.
        currentUrl = GlobalURL.VISION_ARCHIVES + "id=" + archiverId + "&tk=" + UserSession.token;
        webView.loadUrl(currentUrl);
    }
}

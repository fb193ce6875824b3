/*
 * Shows the user's eyesight check history as a horizontal list of records and, for a chosen
 * record, its report and result chart. On view creation the list adapter is installed and the
 * history dates are fetched into it. Tapping a record takes the first Archiver in its result list,
 * fills the diagnosis, advice and analysis sections through ArchiversView, loads the chart into
 * the web view and reveals the data area. A failed report load hides that area again.
 */
package org.quatetra.youyan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.HistoryArchiversAdapter;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.logic.service.IArchiversService;
import org.quatetra.youyan.logic.service.impl.ArchivesServiceImpl;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.model.HistoryArchivers;
import org.quatetra.youyan.ui.widget.HorizontalListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 视力档案
 */
public class EyeArchivesFragment extends Fragment {

    private IArchiversService archiversService;

    HistoryArchiversAdapter archiveAdapter;


    @Bind(R.id.ll_diagnosis)
    LinearLayout llDiagnosis;

    @Bind(R.id.ll_advice)
    LinearLayout llAdvice;

    @Bind(R.id.ll_analysis)
    LinearLayout llAnalysis;

    @Bind(R.id.ll_data)
    LinearLayout llData;

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.horizon_listview)
    HorizontalListView hListView;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_eye_archives, container, false);
        ButterKnife.bind(this, rootView);
        archiversService = new ArchivesServiceImpl();
        // setupList has to run before loadHistoryDates, because the fetch callback writes into
        // archiveAdapter.
        setupList();
        loadHistoryDates();
        return rootView;
    }

    private void loadHistoryDates(){
        archiversService.getEyesightHistoryDates(AppConstants.token, new Callback<List<HistoryArchivers>>() {
            @Override
            public void success(List<HistoryArchivers> historyArchiverses, Response response) {
                // The response list is handed to the adapter as it is, whether null or empty.
                archiveAdapter.setAdapter(historyArchiverses);
            }

            @Override
            public void failure(RetrofitError error) {
                // The null check skips the toast when the fragment has been detached by the time
                // the reply arrives.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.get_fail_try_again, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 在WebView中显示视力检查结果图表
     */
    final void showChart(String id) {
        // The chart page URL carries the record id and the session token as query parameters, and
        // the page is loaded straight into the web view.
        String url = "http://203.0.113.10:9090/api/check/eyesight/showResultChart?id=" + id + "&tk="
                + AppConstants.token;
        webView.loadUrl(url);
    }

    final void loadReport(String id) {
        archiversService.getEyesightHistoryReport(id, AppConstants.token, new Callback<Archiver>() {
            @Override
            public void success(Archiver archivers, Response response) {
                // A null body is ignored and the sections keep their content. On success the chart
                // is loaded again for the id the server returned.
                if (archivers != null) {
                    ArchiversView.buildView(archivers, getActivity(), llDiagnosis, llAdvice, llAnalysis);
                    showChart("" + archivers.id);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The data area is hidden on failure, so the sections and chart are not left on
                // screen.
                llData.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.get_fail_try_again, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void setupList() {
        // getActivity is dereferenced here, so this has to run while the fragment is attached.
        archiveAdapter=new HistoryArchiversAdapter(this.getActivity().getApplicationContext());
        hListView.setAdapter(archiveAdapter);
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag has to be its HistoryArchivers. Only the first Archiver is shown,
                // and a record with a null or empty result list does nothing.
                HistoryArchivers historyArchivers=(HistoryArchivers)view.getTag();
                List<Archiver> archiverseses = historyArchivers.result;
                if (archiverseses != null && archiverseses.size() > 0) {
                    Archiver archivers = archiverseses.get(0);
                    loadReport("" + archivers.id);
                    // The chart is loaded at once from the clicked id, and again when the report
                    // reply arrives.
                    showChart("" + archivers.id);
                    llData.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}

/*
 * Shows a user's vision archive: a horizontal list of past checks, plus a report and a result
 * chart for one of them. onCreateView binds the views, sets up the list, and requests the history
 * dates through IArchiversService with a HistoryDatesCallback that holds this fragment.
 * loadArchiveDetails takes the first archive of a list, requests its report, loads its chart page
 * into webView and reveals llData.
 */
package org.quatetra.youyan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.ArchiveItemAdapter;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.logic.service.IArchiversService;
import org.quatetra.youyan.logic.service.impl.ArchivesServiceImpl;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.model.HistoryArchivers;
import org.quatetra.youyan.ui.widget.recycler.CustomRecyclerView2;

public class VisionArchivesFragment extends Fragment{
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.ll_diagnosis)
    LinearLayout llDiagnosis;
    @Bind(R.id.ll_advice)
    LinearLayout llAdvice;
    @Bind(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @Bind(R.id.ll_data)
    LinearLayout llData;

    private ArchiveItemAdapter adapter;
    private CustomRecyclerView2 recyclerView;
    private WebViewClient webClient = new VisionWebViewClient(this);
    private IArchiversService archiversService;

    HistoryArchivers historyArchivers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vision_archives, container, false);
        ButterKnife.bind(this, view);

        recyclerView = (CustomRecyclerView2) view.findViewById(R.id.recylerview);
        // Items run left to right in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        archiversService = new ArchivesServiceImpl();
        // The service must exist before this request is made.
        loadVisionHistory();


        return view;
    }

    private void loadArchiveDetails(List<Archiver> dates) {
        // A null or empty list leaves the screen unchanged.
        if(dates == null || dates.size() <= 0){
            return;
        }
        // Only the first archive is shown, and its numeric id is turned into a string for both
        // requests.
        Archiver archivers = dates.get(0);

        loadVisionReport(archivers.id + "");
        loadResultChart(archivers.id + "");

        llData.setVisibility(View.VISIBLE);
    }

    final void setupRecyclerView(){
        // The adapter is built once from historyArchivers; later calls reuse it even if
        // historyArchivers has changed since.
        if(adapter == null){
            adapter = new ArchiveItemAdapter(historyArchivers);
        }
        // Each call reapplies the item size of 80 and a new click listener that holds this
        // fragment.
        adapter.setItemSize(80.0f);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new ArchiveItemClickListener(this));
    }

    private void loadVisionHistory(){
        archiversService.getVisionHistoryDates(AppConstants.token, new HistoryDatesCallback(this));
    }

    private void loadResultChart(String id){
        // The chart page is addressed by archive id and carries the token as a query parameter.
        String targetUrl = "http://203.0.113.10:9090/api/check/vision/showResultChart?id="+id+"&tk="+AppConstants.token;
        webView.loadUrl(targetUrl);
    }

    final void loadVisionReport(String id){
        // The report result goes to a VisionReportCallback that holds this fragment.
        archiversService.getVisionHistoryReport(id, AppConstants.token, new VisionReportCallback(this));
    }
}

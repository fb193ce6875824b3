/*
 * A variant of the eyesight history screen that uses a horizontal recycler view. On view creation
 * the recycler gets a horizontal linear layout manager and the history dates are fetched. When at
 * least one entry arrives, only the first HistoryArchivers is kept and setupList builds the
 * adapter from it. Picking an item passes its id to loadReport, which fills the diagnosis, advice
 * and analysis sections, and to showChart, which loads the chart into the web view; the data area
 * is then shown.
 */
package org.quatetra.youyan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EyeArchivesFragment2 extends Fragment {

    private IArchiversService archiversService;

    private ArchiveItemAdapter adapter;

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

    private CustomRecyclerView2 recyclerView;

    /**
     * First entry of the fetched history; the adapter is built from this one entry only.
     */
    HistoryArchivers historyArchivers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_eye_archives2, container, false);
        ButterKnife.bind(this, rootView);
        // The recycler is looked up directly rather than bound, and it is assigned before anything
        // below uses it.
        recyclerView=(CustomRecyclerView2)rootView.findViewById(R.id.recylerview);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        archiversService = new ArchivesServiceImpl();

        // This is called after the recycler and the service exist, because the callback's
        // setupList uses both.
        loadHistoryDates();

        return rootView;
    }

    private void showArchives(List<Archiver> historyArchiverses){
        if (historyArchiverses != null && historyArchiverses.size() > 0) {
            final Archiver archivers = historyArchiverses.get(0);
            loadReport("" + archivers.id);
            showChart("" + archivers.id);
            llData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置记录列表
     */
    final void setupList() {
        // The adapter is created only once, so a second call keeps the adapter built from the
        // earlier historyArchivers even if the field has changed since.
        if(adapter==null)
            adapter = new ArchiveItemAdapter(historyArchivers);

        adapter.setItemWidth(80.0F);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setOnItemClickListener(new CustomRecyclerView2.OnTrainingItemClickListener() {
            @Override
            public void onTrainingItemClick(String id) {
                // The listener receives the item id as a string, and that string is used directly
                // for both the report and the chart.
                loadReport(id);
                showChart(id);
                llData.setVisibility(View.VISIBLE);
            }
        });
    }


    private void loadHistoryDates(){
        archiversService.getEyesightHistoryDates(AppConstants.token, new Callback<List<HistoryArchivers>>() {
            @Override
            public void success(List<HistoryArchivers> historyArchiverses, Response response) {
                // A null or empty reply leaves the recycler without an adapter and shows no
                // message.
                if (historyArchiverses != null && historyArchiverses.size() > 0) {
                    historyArchivers=historyArchiverses.get(0);
                    setupList();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.get_fail_try_again, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 在WebView中显示视力检查结果图表
     */
    private void showChart(String id) {
        // Same chart URL form as the first archive screen: the record id and the session token as
        // query parameters.
        String url = "http://203.0.113.10:9090/api/check/eyesight/showResultChart?id=" + id + "&tk="
                + AppConstants.token;
        webView.loadUrl(url);
    }

    /**
     * 设置报告内容
     */
    final void loadReport(String id) {
        archiversService.getEyesightHistoryReport(id, AppConstants.token, new Callback<Archiver>() {
            @Override
            public void success(Archiver archivers, Response response) {
                // Unlike the first archive screen, success here does not reload the chart and
                // failure does not hide the data area.
                if (archivers != null) {
                    ArchiversView.buildView(archivers, getActivity(), llDiagnosis, llAdvice, llAnalysis);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.get_fail_try_again, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

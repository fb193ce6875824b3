/*
 * Shows the same recipe history as PrescriptionArchivesFragment, but in a horizontal RecyclerView
 * instead of a list view. onCreateView binds the WebView, gives the recycler view a horizontal
 * layout manager and requests the history. When a non-empty list with code 0 arrives, it is
 * wrapped in a HistoryArchivers, the adapter is built from it and attached, and the first entry's
 * page is loaded. Taps reach setupAdapter's listener, which maps the position back into the
 * history list and loads that entry's page.
 */
package org.quatetra.youyan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.ArchiveItemAdapter;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.logic.service.IArchiversService;
import org.quatetra.youyan.logic.service.impl.ArchivesServiceImpl;
import org.quatetra.youyan.model.HistoryArchivers;
import org.quatetra.youyan.ui.widget.recycler.CustomRecyclerView2;

public class PrescriptionArchivesFragment2 extends Fragment {


    @Bind(R.id.webView) WebView webView;

    /**
     * Looked up with findViewById rather than a ButterKnife binding, so unbind leaves this field
     * set.
     */
    private CustomRecyclerView2 recyclerView;
    private ArchiveItemAdapter adapter;
    private IArchiversService archivesService;
    /**
     * Written only in the history callback before setupAdapter runs, so the tap listener always
     * finds it filled.
     */
    HistoryArchivers history;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prescription_archives2, container, false);
        ButterKnife.bind(this, view);

        recyclerView = (CustomRecyclerView2) view.findViewById(R.id.recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        archivesService = new ArchivesServiceImpl();
        // adapter starts null so that setupAdapter builds it from the first history it sees. A
        // later call reuses that adapter and the history it was built with.
        adapter = null;
        loadRecipeHistory();
        return view;
    }

    /**
     * Loads the first record's page and does nothing for null or empty data.
     */
    private void loadFirstRecipe(List<Archiver> data){
        if(data != null && data.size() > 0){
            Archiver first = data.get(0);
            loadRecipeWebPage(first.id+ "");
        }
    }

    final void setupAdapter(){
        if(adapter == null){
            adapter = new ArchiveItemAdapter(history);
        }
        // The item width is reapplied on every call, even when the adapter is reused.
        adapter.setItemWidth(80.0F);
        recyclerView.setAdapter(adapter);

        // Positions are shifted down by one before indexing history, so position 1 opens the first
        // record and position 3 opens the third.
        recyclerView.setOnItemClickListener(new CustomRecyclerView2.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The strip's item 0 is the adapter's leading spacer.
                Archiver archive = history.getList().get(position - 1);
                loadRecipeWebPage(archive.id + "");
            }
        });
    }
    private void loadRecipeWebPage(String id){
        String url = "http://203.0.113.10:9090/api/check/recipe/showRecipeHistoryData?tk=" + UserSession.token + "&id=" + id;
        webView.loadUrl(url);
    }

    private void loadRecipeHistory(){
        archivesService.getRecipeHistoryDates(UserSession.token,new CallBackBlock<StatusA<List<Archiver>>>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(CommonResult result, StatusA<List<Archiver>> model) {
                if (model != null) {
                    // Any other code, a null model or an empty list leaves the strip without an
                    // adapter and the WebView blank.
                    if (model.code == 0) {
                        if (model.data != null && model.data.size() > 0) {
                           history = new HistoryArchivers();
                           history.setList(model.data);
                            if(history.getList() != null){
                                // setupAdapter runs before loadFirstRecipe, so the strip and its
                                // tap handler are in place before the first page starts loading.
                                setupAdapter();
                                loadFirstRecipe(history.getList());
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled() {
            }
        });
    }
}

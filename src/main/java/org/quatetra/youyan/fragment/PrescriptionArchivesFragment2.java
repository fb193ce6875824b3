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
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.logic.service.DataCallback;
import org.quatetra.youyan.logic.service.IArchiversService;
import org.quatetra.youyan.logic.service.impl.ArchivesServiceImpl;
import org.quatetra.youyan.model.Archivers;
import org.quatetra.youyan.model.BaseModel;
import org.quatetra.youyan.model.HistoryArchivers;
import org.quatetra.youyan.ui.widget.recycler.CustomRecyclerView2;

import retrofit.Response;

public class PrescriptionArchivesFragment2 extends Fragment {


    @Bind(R.id.webView) WebView webView;

    private CustomRecyclerView2 recyclerView;
    private ArchiveItemAdapter adapter;
    private IArchiversService archivesService;
    HistoryArchivers history;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prescription_archives2, container, false);
        ButterKnife.bind(this, view);

        recyclerView = (CustomRecyclerView2) view.findViewById(R.id.recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        archivesService = new ArchivesServiceImpl();
        loadRecipeHistory();
        return view;
    }

    private void loadFirstRecipe(List<Archivers> data){
        if(data != null && data.size() > 0){
            Archivers first = data.get(0);
            loadRecipeWebPage(first.id+ "");
        }
    }

    final void setupAdapter(){
        if(adapter == null){
            adapter = new ArchiveItemAdapter(history);
        }
        adapter.setItemWidth(80.0F);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnItemClickListener(new CustomRecyclerView2.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object data) {
                Archivers archive = (Archivers) data;
                loadRecipeWebPage(archive.id + "");
            }
        });
    }
    private void loadRecipeWebPage(String id){
        String url = "http://203.0.113.10:9090/api/check/recipe/showRecipeHistoryData?tk=" + AppConstants.token + "&id=" + id;
        webView.loadUrl(url);
    }

    private void loadRecipeHistory(){
        archivesService.getRecipeHistoryDates(AppConstants.token,new DataCallback<List<HistoryArchivers>>() {
            @Override
            public void onResponse(Response<BaseModel<List<HistoryArchivers>>> response, boolean success) {
                if (response != null && response.body() != null) {
                    BaseModel<List<HistoryArchivers>> model = response.body();
                    if (model.status == 0) {
                        if (model.data != null && model.data.size() > 0) {
                           history = model.data.get(0);
                            if(history.data != null){
                                setupAdapter();
                                loadFirstRecipe(history.data);
                            }
                        }
                    }
                }
            }
        });
    }
}

/*
 * Shows a horizontal list of recipe history entries above a WebView that displays one entry's
 * page. onCreateView installs the web clients, creates the archives service and sets up the
 * adapter and click handler, then requests the history. When the history arrives, the adapter
 * receives it and the first entry's page is loaded. Tapping an entry loads its page, built from
 * the session token and that entry's id.
 */
package org.quatetra.youyan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.HistoryArchiversAdapter;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.logic.service.IArchiversService;
import org.quatetra.youyan.logic.service.impl.ArchivesServiceImpl;
import org.quatetra.youyan.ui.widget.HorizontalListView;

public class PrescriptionArchivesFragment extends Fragment {

    private IArchiversService archivesService;
    @Bind(R.id.webView) WebView webView;
    @Bind(R.id.horizon_listview) HorizontalListView hListView;
    HistoryArchiversAdapter historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prescription_archives, container, false);
        ButterKnife.bind(this, view);
        // With a WebViewClient installed, links the page follows load inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Created directly rather than through ServiceFactory, one instance per created view.
        archivesService = new ArchivesServiceImpl();
        setupHistoryList();
        loadRecipeHistory();
        return view;
    }

    /**
     * Builds the page address from the session token and the record id, so id 42 sends id=42 with
     * the current token.
     */
    final void loadRecipePage(String dataID){
        String url = "http://203.0.113.10:9090/api/check/recipe/showRecipeHistoryData?tk="+UserSession.token+"&id="+dataID;
        webView.loadUrl(url);
    }
    private void loadRecipeHistory(){
        archivesService.getRecipeHistoryDates(UserSession.token,new CallBackBlock<StatusA<List<Archiver>>>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(CommonResult result, StatusA<List<Archiver>> model) {
                // Only a non-null model with code 0 and a non-empty list updates the strip.
                // Otherwise the strip stays empty and the WebView stays blank, with nothing shown
                // to the user.
                if (model != null) {
                    if (model.code == 0) {
                        if (model.data != null && model.data.size() > 0) {
                            historyAdapter.setHistoryList(model.data);

                            // 读取第一条记录的详细
                            loadRecipePage(""+model.data.get(0).id);
                        }
                    }

                }

            }

            @Override
            public void onCancelled() {
            }
        });
    }
    /**
     * Must run before loadRecipeHistory, because the response handler calls
     * historyAdapter.setHistoryList. It uses the application context, so the adapter holds no
     * reference to the activity.
     */
    public void setupHistoryList() {
        historyAdapter = new HistoryArchiversAdapter(getActivity().getApplicationContext());
        hListView.setAdapter(historyAdapter);
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the id from the adapter's own list, so the position matches what the strip
                // shows.
                loadRecipePage(""+historyAdapter.list.get(position).id);
            }
        });
    }

    /**
     * Each override only calls the superclass, so behaviour stays the WebView default apart from
     * keeping navigation in this view.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // This overload takes WebResourceRequest and WebResourceError and is called only on API 23
        // and later.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };
    /**
     * The overrides only defer to the superclass, so alert, confirm and prompt dialogs use
     * WebView's default handling.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    };
}

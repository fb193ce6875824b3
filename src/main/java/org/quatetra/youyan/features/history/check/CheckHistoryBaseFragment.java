/*
 * Base for the check history fragments, holding the shared presenter and the bound WebView. On
 * destroy it clears the WebView's cache, destroys it, drops the presenter, and unbinds the views
 * last.
 */
package org.quatetra.youyan.features.history.check;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class CheckHistoryBaseFragment extends Fragment{
    protected CheckHistoryPresenter presenter;
    @Bind(R.id.webView)
    public WebView webView;

    @Override
    public void onDestroy() {
        webView.clearCache(true);
        webView.destroyDrawingCache();
        webView.destroy();
        presenter = null;
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}

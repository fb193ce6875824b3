package org.quatetra.youyan.features.about;

import android.os.Bundle;

import org.quatetra.youyan.R;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.features.webview.WebViewActivity;

/**
 * The "about" screen: the use-instruction page in the web view screen, titled "about".
 */
public class AboutActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, GlobalURL.ABOUT);
        bundle.putString(EXTRA_NAME, getString(R.string.about));
        getIntent().putExtra(Bundle.class.getName(), bundle);
        super.onCreate(savedInstanceState);
    }
}

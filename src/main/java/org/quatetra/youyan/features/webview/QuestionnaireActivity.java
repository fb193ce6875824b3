package org.quatetra.youyan.features.webview;

import android.os.Bundle;

import org.quatetra.youyan.R;
import org.quatetra.youyan.content.GlobalURL;

/**
 * The questionnaire screen: the quest home page in the web view screen.
 */
public class QuestionnaireActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        // The web screen appends "&tk=...", so the page address ends where a query can start.
        bundle.putString(EXTRA_URL, GlobalURL.QUEST + "?");
        bundle.putString(EXTRA_NAME, getString(R.string.title_activity_questionnaire));
        getIntent().putExtra(Bundle.class.getName(), bundle);
        super.onCreate(savedInstanceState);
    }
}

/*
 * Copies each title the WebView reports into the activity's title bar, so the bar follows
 * navigation inside the page.
 */
package org.quatetra.youyan.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 训练记录页的标题显示在标题栏
 */
class TrainingWebChromeClient extends WebChromeClient {

    private final CommunityTrainingInfo activity;

    TrainingWebChromeClient(CommunityTrainingInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.title_layout.setTitle(title);
    }
}

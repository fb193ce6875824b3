/*
 * Shows one Message in a WebView: its title goes in the title bar, and its body is either the
 * brief wrapped as inline HTML or the page at its link. Loading a link goes through loadContent,
 * which checks the network first and shows the network prompt in rl_content when offline. Tapping
 * that prompt calls loadContent again. The message arrives as a Parcelable extra keyed by the
 * Message class name and is kept in a field that loadContent reads and rewrites.
 */
package org.quatetra.youyan.features.message.msgdetail;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.util.NetworkUtils;
import org.quatetra.youyan.widget.PromptRelativeLayout;
import org.quatetra.youyan.widget.TitleView;

public class MessageWebViewActivity extends BaseActivity {

	@Bind(R.id.webView) WebView              webView;
	@Bind(R.id.titleView) TitleView            titleView;
	@Bind(R.id.rl_content) PromptRelativeLayout rl_content;

	private Message message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_webview);
		ButterKnife.bind(this);

		WebSettings settings = webView.getSettings();
		// 是否支持缩放
		settings.setSupportZoom(true);
		// 是否支持JavaScript脚本
		settings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load each navigated URL itself instead of
				// passing it to another app.
				return false;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
		});


		rl_content.setOnViewClickListener(new PromptRelativeLayout.OnViewClickListener() {
			@Override
			public void onClick() {
				loadContent();
			}
		});

		// The key is the class's full name, the same key the list screen uses when it puts the
		// message into the intent.
		message = getIntent().getParcelableExtra(Message.class.getName());

		titleView.setTitle(message.title);

        // A null or empty link means there is no page to fetch, so the brief is shown as local
        // HTML and no network check is made.
        if (TextUtils.isEmpty(message.link)) {
			String text = message.brief;
			String html = "<html><body>" + text + "</body></html>";
			// The brief's text sits between the body tags as it is, so any markup it contains is
			// rendered.
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		} else {
			loadContent();
		}
	}

	public void loadContent() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			rl_content.hidePromptView();
			String link = message.link;
			// The session token goes only to the app's own server.
			if (TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(GlobalURL.DOMAIN).getHost())) {
				// The token is joined with '&', so for example a link ending in ?id=7 becomes
				// ?id=7&tk= followed by the token.
				link = link + "&tk=" + UserSession.token;
			}
			message.link = link;
			webView.loadUrl(link);
		} else {
			rl_content.showPromptView(PromptRelativeLayout.Prompt.NET);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check guards against webView never having been bound before destroy releases it.
		if (webView != null) {
			webView.destroy();
		}
		message = null;
	}

}

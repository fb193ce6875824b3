/*
 * Binds the web view, title bar and prompt layout of MessageWebViewActivity to its fields when
 * bind runs, and clears them when unbind runs. Each lookup uses findRequiredView, so an id missing
 * from the layout fails at bind time instead of leaving a null field.
 */
package org.quatetra.youyan.features.message.msgdetail;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.PromptRelativeLayout;
import org.quatetra.youyan.widget.TitleView;

public class MessageWebViewActivity$$ViewBinder<T extends org.quatetra.youyan.features.message.msgdetail.MessageWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used in the error raised when the id is not found in source.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
        target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views, so unbind belongs after
        // bind.
        target.webView = null;
        target.titleView = null;
        target.rl_content = null;
    }
}

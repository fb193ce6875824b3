/*
 * Binds CentralArchivesActivity's title bar and web view fields to views found by id in the
 * source, and nulls both fields on unbind. A view missing from the layout makes findRequiredView
 * fail with the quoted field description.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class CentralArchivesActivity$$ViewBinder<T extends CentralArchivesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.title_layout = (HeadLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_layout,
                "field 'title_layout'"), R.id.title_layout, "field 'title_layout'");
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"),
                R.id.webView, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.title_layout = null;
        target.webView = null;
    }
}

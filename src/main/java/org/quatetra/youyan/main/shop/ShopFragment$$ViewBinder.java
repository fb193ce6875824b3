/*
 * Looks up the shop fragment's content container, web view and loading bar in the inflated layout
 * and stores them in its fields, and routes taps on the cart icon to toCart. unbind clears those
 * fields so the fragment stops holding the views.
 */
package org.quatetra.youyan.main.shop;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.LoadingProgressBar;
import org.quatetra.youyan.widget.PromptRelativeLayout;

public class ShopFragment$$ViewBinder<T extends org.quatetra.youyan.main.shop.ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the message names the field
    // it was meant for.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
    target.pb_loading = finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
    // The cart icon gets no field because only its click matters; the debouncing listener ignores
    // a second tap that follows right after the first.
    view = finder.findRequiredView(source, R.id.iv_cart, "method 'toCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.toCart();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rl_content = null;
    target.webView = null;
    target.pb_loading = null;
  }
}

/*
 * Wires the fragment's layout to its fields and its click handler. bind looks up each required
 * view in the source by id, casts it into the matching field where there is one, and attaches a
 * debouncing listener that forwards clicks to onViewClick; unbind clears the fields again. Two
 * views become fields and also get clicks, four are fields only, and five get clicks only. bind
 * must run before the fragment touches any bound field, and after unbind those fields are null.
 */
package org.quatetra.youyan.main.instrument;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.LoadingProgressBar;

public class InstrumentFragment$$ViewBinder<T extends InstrumentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the source, so every
    // id here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.bt_buycount, "field 'bt_buycount' and method 'onViewClick'");
    target.bt_buycount = finder.castView(view, R.id.bt_buycount, "field 'bt_buycount'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_havecount, "field 'bt_havecount' and method 'onViewClick'");
    target.bt_havecount = finder.castView(view, R.id.bt_havecount, "field 'bt_havecount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.tv_retry = finder.castView(finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry'"), R.id.tv_retry, "field 'tv_retry'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.pb_loading = finder.castView(finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'"), R.id.pb_loading, "field 'pb_loading'");
    // Click-only views are not stored on the target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_scanf, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_trainhistory, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_buy, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_map, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_push, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the six stored fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.bt_buycount = null;
    target.bt_havecount = null;
    target.webView = null;
    target.tv_retry = null;
    target.tv_title = null;
    target.pb_loading = null;
  }
}

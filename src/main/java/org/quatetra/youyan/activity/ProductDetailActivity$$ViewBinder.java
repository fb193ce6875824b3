/*
 * Looks up ProductDetailActivity's comment list and its cart and buy buttons, all required, and
 * casts each into its field. No listeners are attached here; the activity sets them itself in
 * initData. unbind nulls the same three fields.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.bt_cart, "field 'btShoppingCart'");
    target.btShoppingCart = finder.castView(view, R.id.bt_cart, "field 'btShoppingCart'");
    view = finder.findRequiredView(source, R.id.bt_2_buy, "field 'btGoBuy'");
    target.btGoBuy = finder.castView(view, R.id.bt_2_buy, "field 'btGoBuy'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.btShoppingCart = null;
    target.btGoBuy = null;
  }
}

/*
 * Wires TrainAuto2HandDialog to its inflated layout: bind looks up bt_auto and bt_hand by id,
 * stores them in the target's public fields and routes their clicks to onAuto and onHand.
 */
package org.quatetra.youyan.ui.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class TrainAuto2HandDialog$$ViewBinder<T extends TrainAuto2HandDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent. DebouncingOnClickListener
    // ignores rapid repeated clicks.
    view = finder.findRequiredView(source, R.id.bt_auto, "field 'bt_auto' and method 'onAuto'");
    target.bt_auto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAuto(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_hand, "field 'bt_hand' and method 'onHand'");
    target.bt_hand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onHand(v);
      }
    });
  }

  /**
   * Clears only the two view fields; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.bt_auto = null;
    target.bt_hand = null;
  }
}

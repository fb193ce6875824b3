/*
 * Connects MainActivity's view fields and click handlers to the inflated layout. bind looks up
 * each required view by id from source through the finder and stores it in the target's field,
 * cast where the field is a specific widget type. It also attaches click listeners built from this
 * binder and the target. unbind clears the same eight fields, so the target keeps no view
 * references afterward. The two tab views ll_train and ll_read get listeners but no field, so
 * unbind has nothing to clear for them.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.MyActionBar;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each id that needs both a field and a listener, so the listener lands on the same
    // instance that was stored in the field.
    View view;
    // findRequiredView fails when the id is absent from the layout; the description string only
    // names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.shade, "field 'shade' and method 'shadeEvent'");
    target.shade = view;
    view.setOnClickListener(new ShadeClickListener(this, target));
    target.myactionbar = finder.castView(finder.findRequiredView(source, R.id.myactionbar, "field 'myactionbar'"), R.id.myactionbar, "field 'myactionbar'");
    target.ll_tab_container = finder.castView(finder.findRequiredView(source, R.id.ll_tab_container, "field 'll_tab_container'"), R.id.ll_tab_container, "field 'll_tab_container'");
    target.ll_tab_content_container = finder.castView(finder.findRequiredView(source, R.id.ll_tab_content_container, "field 'll_tab_content_container'"), R.id.ll_tab_content_container, "field 'll_tab_content_container'");
    target.ll_training_mode_container = finder.castView(finder.findRequiredView(source, R.id.ll_training_mode_container, "field 'll_training_mode_container'"), R.id.ll_training_mode_container, "field 'll_training_mode_container'");
    view = finder.findRequiredView(source, R.id.container_all_training_mode, "field 'container_all_training_mode' and method 'onClickAllMode'");
    target.container_all_training_mode = finder.castView(view, R.id.container_all_training_mode, "field 'container_all_training_mode'");
    view.setOnClickListener(new AllModeClickListener(this, target));
    target.framelayout_fragment_training = finder.castView(finder.findRequiredView(source, R.id.framelayout_fragment_training, "field 'framelayout_fragment_training'"), R.id.framelayout_fragment_training, "field 'framelayout_fragment_training'");
    target.framelayout_fragment_reading = finder.castView(finder.findRequiredView(source, R.id.framelayout_fragment_reading, "field 'framelayout_fragment_reading'"), R.id.framelayout_fragment_reading, "field 'framelayout_fragment_reading'");
    // ll_train and ll_read both map to switchTrainType in their descriptions, but each gets its
    // own listener class.
    view = finder.findRequiredView(source, R.id.ll_train, "method 'switchTrainType'");
    view.setOnClickListener(new TrainTabClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_read, "method 'switchTrainType'");
    view.setOnClickListener(new ReadTabClickListener(this, target));
  }

  /**
   * Clears only the fields set in bind; listeners already attached to views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.shade = null;
    target.myactionbar = null;
    target.ll_tab_container = null;
    target.ll_tab_content_container = null;
    target.ll_training_mode_container = null;
    target.container_all_training_mode = null;
    target.framelayout_fragment_training = null;
    target.framelayout_fragment_reading = null;
  }
}

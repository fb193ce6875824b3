/*
 * Looks up each view the fragment needs by its id in the inflated layout and stores it in the
 * matching field of the target, then clears those fields again on unbind. bind must run before the
 * fragment touches any of its view fields.
 */
package org.quatetra.youyan.main.check;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class CheckVisionFragment$$ViewBinder<T extends org.quatetra.youyan.main.check.CheckVisionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails at bind time if the layout lacks that id.
   * castView converts the found view to the field's declared type, and the description string
   * names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_remind, "field 'check_remind'");
    target.check_remind = finder.castView(view, R.id.check_remind, "field 'check_remind'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.iv_word, "field 'iv_word'");
    target.iv_word = finder.castView(view, R.id.iv_word, "field 'iv_word'");
    view = finder.findRequiredView(source, R.id.tv_word, "field 'tv_word'");
    target.tv_word = finder.castView(view, R.id.tv_word, "field 'tv_word'");
    // fl_content is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_content = view;
    view = finder.findRequiredView(source, R.id.bt_event_1, "field 'bt_event_1'");
    target.bt_event_1 = finder.castView(view, R.id.bt_event_1, "field 'bt_event_1'");
    view = finder.findRequiredView(source, R.id.bt_event_2, "field 'bt_event_2'");
    target.bt_event_2 = finder.castView(view, R.id.bt_event_2, "field 'bt_event_2'");
    view = finder.findRequiredView(source, R.id.bt_event_3, "field 'bt_event_3'");
    target.bt_event_3 = finder.castView(view, R.id.bt_event_3, "field 'bt_event_3'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'll_input'");
    target.ll_input = finder.castView(view, R.id.ll_input, "field 'll_input'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView, "field 'listview'");
    view = finder.findRequiredView(source, R.id.iv_icon_top, "field 'iv_icon_top'");
    target.iv_icon_top = finder.castView(view, R.id.iv_icon_top, "field 'iv_icon_top'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
  }

  /**
   * Nulls every bound field so the fragment no longer holds the old views; after this, handlers
   * that read these fields would see null.
   */
  @Override public void unbind(T target) {
    target.check_remind = null;
    target.iv_icon = null;
    target.iv_word = null;
    target.tv_word = null;
    target.fl_content = null;
    target.bt_event_1 = null;
    target.bt_event_2 = null;
    target.bt_event_3 = null;
    target.ll_input = null;
    target.listview = null;
    target.iv_icon_top = null;
    target.tv_desc = null;
  }
}

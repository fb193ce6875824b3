/*
 * ButterKnife view binder for NewsAActivity. bind looks up each required view in the source and
 * stores it in the matching activity field: the root layout, five tab icons, five tab labels and
 * the title bar. It then attaches debouncing click listeners. The five category rows all forward
 * to onClick, while the desk row goes to onDesk and the training row to onGoTraining. unbind
 * clears the view fields only.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class NewsAActivity$$ViewBinder<T extends org.quatetra.youyan.activity.NewsAActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // in the layout, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.root, "field 'rlRoot'");
    // castView converts the view to the field's type, inferred from the assignment; a view of the
    // wrong type fails with the same description.
    target.rlRoot = finder.castView(view, R.id.root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.img_news, "field 'imgNews'");
    target.imgNews = finder.castView(view, R.id.img_news, "field 'imgNews'");
    view = finder.findRequiredView(source, R.id.img_keji, "field 'imgKeji'");
    target.imgKeji = finder.castView(view, R.id.img_keji, "field 'imgKeji'");
    view = finder.findRequiredView(source, R.id.img_caijing, "field 'imgCaijing'");
    target.imgCaijing = finder.castView(view, R.id.img_caijing, "field 'imgCaijing'");
    view = finder.findRequiredView(source, R.id.img_tiyu, "field 'imgTiyu'");
    target.imgTiyu = finder.castView(view, R.id.img_tiyu, "field 'imgTiyu'");
    view = finder.findRequiredView(source, R.id.img_yule, "field 'imgYule'");
    target.imgYule = finder.castView(view, R.id.img_yule, "field 'imgYule'");
    view = finder.findRequiredView(source, R.id.tv_news, "field 'tvNews'");
    target.tvNews = finder.castView(view, R.id.tv_news, "field 'tvNews'");
    view = finder.findRequiredView(source, R.id.tv_keji, "field 'tvKeji'");
    target.tvKeji = finder.castView(view, R.id.tv_keji, "field 'tvKeji'");
    view = finder.findRequiredView(source, R.id.tv_caijing, "field 'tvCaijing'");
    target.tvCaijing = finder.castView(view, R.id.tv_caijing, "field 'tvCaijing'");
    view = finder.findRequiredView(source, R.id.tv_tiyu, "field 'tvTiyu'");
    target.tvTiyu = finder.castView(view, R.id.tv_tiyu, "field 'tvTiyu'");
    view = finder.findRequiredView(source, R.id.tv_yule, "field 'tvYule'");
    target.tvYule = finder.castView(view, R.id.tv_yule, "field 'tvYule'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.ll_news, "method 'onClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // processed, so a fast double tap calls onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same listener pattern; onClick tells the rows apart by the clicked view's id, so all five
    // rows can share one method.
    view = finder.findRequiredView(source, R.id.ll_keji, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_caijing, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tiyu, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yule, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The desk and training rows get listeners but no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.ll_desk, "method 'onDesk'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDesk(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_go_training, "method 'onGoTraining'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onGoTraining(p0);
      }
    });
  }

  /**
   * Only the view references are cleared; the click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.rlRoot = null;
    target.imgNews = null;
    target.imgKeji = null;
    target.imgCaijing = null;
    target.imgTiyu = null;
    target.imgYule = null;
    target.tvNews = null;
    target.tvKeji = null;
    target.tvCaijing = null;
    target.tvTiyu = null;
    target.tvYule = null;
    target.title_layout = null;
  }
}

/*
 * Connects a ModifyUserActivity to the views of its layout. bind looks up ten required views in
 * source by id, casts each to its field's type and stores it on target. It also makes taps on the
 * portrait view call target.go2uploadPortrait. unbind nulls the same ten fields but leaves the
 * click listener on the portrait view.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class ModifyUserActivity$$ViewBinder<T extends org.quatetra.youyan.activity.ModifyUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.bt_edit, "field 'btEdit'");
    target.btEdit = finder.castView(view, R.id.bt_edit, "field 'btEdit'");
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'etNick'");
    target.etNick = finder.castView(view, R.id.et_nick_name, "field 'etNick'");
    view = finder.findRequiredView(source, R.id.iv_nick_del_icn, "field 'ivNickDelIcn'");
    target.ivNickDelIcn = finder.castView(view, R.id.iv_nick_del_icn, "field 'ivNickDelIcn'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.et_profession_name, "field 'etProfession'");
    target.etProfession = finder.castView(view, R.id.et_profession_name, "field 'etProfession'");
    view = finder.findRequiredView(source, R.id.iv_profession_del_icn, "field 'ivProfessionDelIcn'");
    target.ivProfessionDelIcn = finder.castView(view, R.id.iv_profession_del_icn, "field 'ivProfessionDelIcn'");
    // The description names both the field and the click method, so an error from a missing
    // portrait view mentions both.
    view = finder.findRequiredView(source, R.id.iv_circle_photo, "field 'ivCirclePhoto' and method 'go2uploadPortrait'");
    target.ivCirclePhoto = finder.castView(view, R.id.iv_circle_photo, "field 'ivCirclePhoto'");
    // DebouncingOnClickListener ignores taps that follow another too closely, so a quick double
    // tap opens only one photo dialog.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // The tapped view is passed through, though go2uploadPortrait does not use it.
        target.go2uploadPortrait(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
  }

  /**
   * Clears all ten bound fields; a field added to bind needs a matching null line here.
   */
  @Override public void unbind(T target) {
    target.ll = null;
    target.btEdit = null;
    target.etNick = null;
    target.ivNickDelIcn = null;
    target.tvSex = null;
    target.tvDate = null;
    target.etProfession = null;
    target.ivProfessionDelIcn = null;
    target.ivCirclePhoto = null;
    target.title_layout = null;
  }
}

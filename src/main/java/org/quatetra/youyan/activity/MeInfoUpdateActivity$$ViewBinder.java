/*
 * Connects a MeInfoUpdateActivity to the views of its layout. bind looks up each of nine required
 * views in source by resource id, casts it to the type of the matching field and stores it on
 * target. unbind sets the same nine fields back to null. bind must run before the activity reads
 * any of these fields.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class MeInfoUpdateActivity$$ViewBinder<T extends org.quatetra.youyan.activity.MeInfoUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field in that error, so a layout without R.id.ll fails at this line.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    // castView converts to the declared type of target.ll, so a view of the wrong class fails here
    // rather than later in the activity.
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
    view = finder.findRequiredView(source, R.id.iv_circle_photo, "field 'ivCirclePhoto'");
    target.ivCirclePhoto = finder.castView(view, R.id.iv_circle_photo, "field 'ivCirclePhoto'");
  }

  /**
   * Clears the same fields that bind sets, so a field added to bind also needs a matching null
   * line here.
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
  }
}

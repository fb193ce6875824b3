/*
 * Binds MainActivity's tab container and mode view by resource id through ButterKnife, failing
 * with the quoted field name if either is missing, and clears both fields on unbind.
 */
package org.quatetra.youyan.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class MainActivity$$ViewBinder<T extends MainActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    // castView also checks that the found view really is a LinearLayout before it is assigned.
    activity.ll_tab_container = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_tab_container, "field 'll_tab_container'"), R.id.ll_tab_container, "field 'll_tab_container'"));
    activity.mode = ((View)finder.findRequiredView(source, R.id.mode, "field 'mode'"));
  }

  @Override
  public void unbind(T activity)
  {
    activity.ll_tab_container = null;
    activity.mode = null;
  }
}

/*
 * Wires DIYFragment to its layout. bind fills the title field, the category spinner and the
 * content field from required views. It also attaches listeners to the save and clear buttons that
 * forward clicks to the fragment's onSave and emptyContent. unbind nulls the three view fields and
 * leaves the button listeners on their views.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class DIYFragment$$ViewBinder<T extends DIYFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtTxt_title, "field 'edtTxtTitle'");
    target.edtTxtTitle = finder.castView(view, R.id.edtTxt_title, "field 'edtTxtTitle'");
    view = finder.findRequiredView(source, R.id.spn_category, "field 'spnCategory'");
    target.spnCategory = finder.castView(view, R.id.spn_category, "field 'spnCategory'");
    view = finder.findRequiredView(source, R.id.edtTxt_content, "field 'edtTxtContent'");
    target.edtTxtContent = finder.castView(view, R.id.edtTxt_content, "field 'edtTxtContent'");
    // The button views are not stored on the fragment; each one gets a small listener object that
    // holds the fragment.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSave'");
    view.setOnClickListener(new SaveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_empty_content, "method 'emptyContent'");
    view.setOnClickListener(new EmptyClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.edtTxtTitle = null;
    target.spnCategory = null;
    target.edtTxtContent = null;
  }

  /**
   * Forwards a save-button click to target.onSave, passing the clicked view through.
   */
  private static final class SaveClickListener implements View.OnClickListener {

    private final DIYFragment$$ViewBinder viewBinder;
    private final DIYFragment target;

    SaveClickListener(DIYFragment$$ViewBinder viewBinder, DIYFragment target) {

      this.viewBinder = viewBinder;
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.onSave(v);
    }
  }

  /**
   * Same pattern as SaveClickListener, but forwards the click to target.emptyContent.
   */
  private static final class EmptyClickListener implements View.OnClickListener {

    private final DIYFragment$$ViewBinder viewBinder;
    private final DIYFragment target;

    EmptyClickListener(DIYFragment$$ViewBinder viewBinder, DIYFragment target) {

      this.viewBinder = viewBinder;
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.emptyContent(v);
    }
  }
}

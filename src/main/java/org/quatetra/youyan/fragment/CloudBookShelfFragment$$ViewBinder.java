/*
 * Wires CloudBookShelfFragment's annotated views into their fields. bind looks up each required
 * view in the source by resource id, casts it to the field's type and stores it in the target's
 * public field. It also attaches a click listener to the download button. unbind later nulls the
 * same ten fields, so the fragment does not keep views after its layout is gone.
 */
package org.quatetra.youyan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class CloudBookShelfFragment$$ViewBinder<T extends CloudBookShelfFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The target's fields are assigned directly here, so they must stay non-private in the
     * fragment.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error ButterKnife raises when a required
        // view is missing from the inflated layout.
        view = finder.findRequiredView(source, R.id.swip_category, "field 'swip_category'");
        target.swip_category = finder.castView(view, R.id.swip_category, "field 'swip_category'");
        view = finder.findRequiredView(source, R.id.swip_list_trainingContent, "field 'swip_list_trainingContent'");
        target.swip_list_trainingContent = finder.castView(view, R.id.swip_list_trainingContent, "field 'swip_list_trainingContent'");
        view = finder.findRequiredView(source, R.id.gridview_category, "field 'gridview_category'");
        target.gridview_category = finder.castView(view, R.id.gridview_category, "field 'gridview_category'");
        view = finder.findRequiredView(source, R.id.gridview_trainingContent, "field 'gridview_trainingContent'");
        target.gridview_trainingContent = finder.castView(view, R.id.gridview_trainingContent, "field 'gridview_trainingContent'");
        view = finder.findRequiredView(source, R.id.ll_one_view, "field 'll_one_view'");
        target.ll_one_view = finder.castView(view, R.id.ll_one_view, "field 'll_one_view'");
        view = finder.findRequiredView(source, R.id.imgView_cover, "field 'imgView_cover'");
        target.imgView_cover = finder.castView(view, R.id.imgView_cover, "field 'imgView_cover'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
        target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
        view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txt_user_name'");
        target.txt_user_name = finder.castView(view, R.id.txt_user_name, "field 'txt_user_name'");
        view = finder.findRequiredView(source, R.id.txt_download_amount, "field 'txt_download_amount'");
        target.txt_download_amount = finder.castView(view, R.id.txt_download_amount, "field 'txt_download_amount'");
        view = finder.findRequiredView(source, R.id.txt_breif, "field 'txt_breif'");
        target.txt_breif = finder.castView(view, R.id.txt_breif, "field 'txt_breif'");
        // The button is not kept in a field, so unbind has nothing to clear for it. The listener
        // receives both this binder and the target, which it needs in order to call download.
        view = finder.findRequiredView(source, R.id.btn_download, "method 'download'");
        view.setOnClickListener(
                new DownloadClickListener(this, target));
    }

    /**
     * This must clear exactly the fields set in bind; a field added to bind but left out here
     * would keep its view alive after unbinding.
     */
    @Override public void unbind(T target) {
        target.swip_category = null;
        target.swip_list_trainingContent = null;
        target.gridview_category = null;
        target.gridview_trainingContent = null;
        target.ll_one_view = null;
        target.imgView_cover = null;
        target.txt_title = null;
        target.txt_user_name = null;
        target.txt_download_amount = null;
        target.txt_breif = null;
    }
}

/*
 * Hosts a WebViewFragment under a title and connects it to a ShopPresenter. onCreate reads the
 * name and url from the extras Bundle. It reuses a fragment already in contentFrame, for example
 * after recreation, or otherwise adds a new one built with the url. It then builds the component
 * with a ShopModule wrapped around that fragment and injects the presenter. Activity results and
 * back presses go to the fragment, and back closes the activity only when the page has no history.
 */
package org.quatetra.youyan.features.webview;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.main.shop.ShopModule;
import org.quatetra.youyan.main.shop.ShopPresenter;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.widget.TitleView;

public class WebViewActivity extends BaseActivity {
    /**
     * This key holds the url both in the extras Bundle and in the fragment's arguments.
     */
    public static final String EXTRA_URL = "webview#url";
    public static final String EXTRA_NAME = "activity#name";


    @Inject
    ShopPresenter presenter;

    @Bind(R.id.titleView)
    TitleView titleView;

    WebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent == null) {
            throw new NullPointerException("Exception in activity \"WebViewActivity\" java.lang.NullPointerException,Check Intent!");
        } else {
            Bundle bundle = intent.getBundleExtra(Bundle.class.getName());

            // When no name is given, the title falls back to the R.string.title resource.
            String name = bundle.getString(EXTRA_NAME, ResourceHelper.getString(R.string.title));
            String url = bundle.getString(EXTRA_URL);

            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "name:" + name + " , url:" + url);

            titleView.setTitle(name);

            fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            // A restored fragment is found by id, so no second one is added and the restored one
            // keeps its own url argument.
            if (fragment == null) {
                fragment = WebViewFragment.newInstance(url);

                NavigationUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
            }
        }

        // This runs after fragment is assigned because the ShopModule is built around it, and the
        // component takes the presenter's View2 from that module.
        DaggerWebViewComponent.builder().appComponent(UApplication.getInstance().getAppComponent()).shopModule(new ShopModule(fragment)).build().inject(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the fragment, whatever the request code.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!fragment.goBack()) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }
}

package org.quatetra.youyan.features.custom.cloud;

import android.os.Bundle;

import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.features.custom.BaseCutomActivity;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.widget.TitleView;

/**
 * 云图书Activity
 */
public class CloudBookActivity extends BaseCutomActivity {
    private CloudBookFragment fragment;
    @Inject
    CloudBookPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_book);
        ButterKnife.bind(this);

        // The fragment is obtained before the component is built because the module hands this same
        // instance to the presenter as its view.
        fragment = (CloudBookFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = CloudBookFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // Injecting constructs the presenter, whose constructor calls setPresenter on the fragment;
        // onCreateView calls presenter.start(), so this must have run by then.
        DaggerCloudBookComponent.builder().appComponent(UApplication.getInstance().getAppComponent())
                .cloudBookModule(new CloudBookModule(fragment))
                .build()
                .inject(this);

        TitleView titleView = (TitleView) this.findViewById(R.id.titleView);
        titleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onBack() {
                // The title bar arrow follows the same rule as the back key: finish only when the
                // fragment has no level left to return to.
                if (fragment.handleBackPressed()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.bind(this);
        fragment = null;
    }
}

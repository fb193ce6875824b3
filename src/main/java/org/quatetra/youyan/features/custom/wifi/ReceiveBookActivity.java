/*
 * Hosts the receive-book screen. onCreate reuses or adds the fragment in contentFrame, then builds
 * the component with that fragment as the module's view and injects the presenter field.
 */
package org.quatetra.youyan.features.custom.wifi;

import android.os.Bundle;

import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.features.custom.BaseCutomActivity;
import org.quatetra.youyan.util.NavigationUtils;

/**
 * Activity for receive a book (wifi transfer)
 */
public class ReceiveBookActivity extends BaseCutomActivity {

    @Inject
    ReceiveBookPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_book);

        ButterKnife.bind(this);

        // After a recreation the fragment manager may already hold the fragment, so a new one is
        // added only when none is found. Whichever instance results becomes the presenter's view.
        ReceiveBookFragment fragment = (ReceiveBookFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = ReceiveBookFragment.newInstance();

            NavigationUtils.addFragment(
                    getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // Building the presenter passes it back to the fragment through setPresenter; this must
        // finish before the fragment's onCreateView, which calls presenter.start().
        DaggerReceiveBookComponent.builder()
                .setAppComponent(UApplication.getInstance().getAppComponent())
                .setModule(new ReceiveBookModule(fragment))
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the views bound in onCreate once the superclass teardown has run.
        ButterKnife.unbind(this);
    }
}

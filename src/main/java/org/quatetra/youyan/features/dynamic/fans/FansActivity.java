package org.quatetra.youyan.features.dynamic.fans;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;

/**
 * REQUEST_FANS is what FansFragment passes to setResult as the result code.
 */
public class FansActivity extends AppCompatActivity {

    @Inject
    FansPresenter presenter;
    public static final int REQUEST_FANS = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);

        // The fragment has to exist before the component is built: FansModule hands it to
        // FansPresenter, whose constructor gives itself to the fragment through setPresenter.
        // FansFragment.onActivityCreated calls that presenter.
        FansFragment fragment = (FansFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = FansFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        DaggerFansComponent.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .module(new FansModule(fragment))
                .build()
                .inject(this);
    }

}

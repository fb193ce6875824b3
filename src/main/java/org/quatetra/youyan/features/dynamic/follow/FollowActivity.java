package org.quatetra.youyan.features.dynamic.follow;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;

/**
 * 关注页面
 */

public class FollowActivity extends AppCompatActivity {
    @Inject
    FollowPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);

        // The fragment must exist before the module, which hands it out as the view. Building the
        // presenter calls setPresenter on it, and that must happen before the fragment's
        // onActivityCreated calls start().
        FollowFragment fragment = (FollowFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = FollowFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(),fragment,R.id.contentFrame);
        }

        DaggerFollowComponent.builder()
                .setAppComponent(UApplication.getInstance().getAppComponent())
                .setFollowModule(new FollowModule(fragment))
                .build()
                .injectMembers(this);
    }
}

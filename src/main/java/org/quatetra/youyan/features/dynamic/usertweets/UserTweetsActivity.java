/*
 * Hosts the screen that lists one user's tweets, with the user name taken from the launching
 * intent. It reuses the fragment the fragment manager already holds in the content frame, or
 * creates and adds one. It then builds the dynamic component with a module that wraps that
 * fragment, and injects the presenter field. Closing the screen plays a slide-to-the-right
 * animation.
 */
package org.quatetra.youyan.features.dynamic.usertweets;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.features.dynamic.DynamicComponent;
import org.quatetra.youyan.features.dynamic.DynamicComponent2;
import org.quatetra.youyan.features.dynamic.DynamicModule;
import org.quatetra.youyan.features.dynamic.DynamicPresenter;
import org.quatetra.youyan.util.NavigationUtils;

public class UserTweetsActivity extends AppCompatActivity {
    @Inject
    DynamicPresenter presenter;
    public static final String EXTRA_NAME = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tweets);
        // The fragment is obtained before the component because DynamicModule takes it as the view
        // the presenter works with.
        UserTweetsFragment usersTweetFragment = (UserTweetsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager has restored the fragment with its arguments, so a
        // new one is made only on first launch.
        if (usersTweetFragment == null) {
            usersTweetFragment = UserTweetsFragment.newInstance(getIntent().getStringExtra(EXTRA_NAME));
            NavigationUtils.addFragment(getSupportFragmentManager(), usersTweetFragment, R.id.contentFrame);
        }
        // Dagger
        UApplication app = UApplication.getInstance();
        DynamicComponent2 component = DynamicComponent.builder()
                .setAppComponent(app.getAppComponent())
                .setModule(new DynamicModule(usersTweetFragment))
                .build();
        // Fills the presenter field through the generated members injector; the activity itself
        // never calls the presenter.
        component.inject(this);
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so this slide replaces the default exit transition.
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }

}

/*
 * Hosts the publish screen. It reuses or adds the fragment in the content frame, then builds the
 * injection graph with that fragment as the view; injecting the presenter makes it attach itself
 * to the fragment. The title bar's back item closes the screen and its right item asks the
 * fragment to publish.
 */
package org.quatetra.youyan.features.dynamic.publish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.widget.CustomActionBar;

public class PublishActivity extends AppCompatActivity {
    @Inject
    PublishPresenterImpl presenter;

    PublishFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);

        // Looking up an existing fragment first keeps one restored by the fragment manager after
        // recreation from being added a second time.
        fragment = (PublishFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = PublishFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(),fragment,
                    R.id.contentFrame);
        }

        // Injection has to come after the fragment is chosen, because the module hands this exact
        // instance to the presenter, which registers itself on it.
        PublishComponentImpl.builder()
                .setApplicationComponent(UApplication.getInstance().getAppComponent())
                .setModule(new PublishModule(fragment))
                .build()
                .inject(this);

        // The title bar's right text is the screen's send control.
        ((CustomActionBar) findViewById(R.id.titleView)).addOnItemViewClickListener(new CustomActionBar.OnItemViewClickListener() {
            @Override
            public void onBackEvent() {
                finish();
            }

            @Override
            public void onRightEvent() {
                fragment.publish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }
}

/*
 * Hosts the topic picker screen. It shows TopicFragment in the content frame, then builds the
 * topic component so that the fragment receives its presenter. The fragment returns the chosen
 * topic as the activity result.
 */
package org.quatetra.youyan.features.dynamic.topic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.Topic;
import org.quatetra.youyan.util.NavigationUtils;

public class TopicActivity extends AppCompatActivity{

    @Inject
    TopicPresenterImpl presenter;
    public static final int RESULT_TOPIC = 1000;
    /**
     * Intent extra key for the chosen topic, sent with RESULT_TOPIC as the result code when a list
     * item is tapped.
     */
    public static final String EXTRA_TOPIC = Topic.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);

        // After the activity is recreated, the fragment manager may already hold the fragment, so
        // a new one is added only when none is found.
        TopicFragment fragment= (TopicFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment= TopicFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(),fragment,R.id.contentFrame);
        }


        // Injection runs after the fragment is created because TopicModule hands that fragment to
        // the presenter, and the presenter's constructor registers itself with the fragment
        // through setPresenter.
        DaggerTopicComponent.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .topicModule(new TopicModule(fragment))
                .build()
                .injectMembers(this);
    }
}

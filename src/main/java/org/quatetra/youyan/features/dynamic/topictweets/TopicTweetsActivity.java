/*
 * Hosts the topic-tweets fragment and wires its presenter. onCreate reuses a fragment already in
 * contentFrame, or adds a new one carrying the topic from the intent. It then builds the component
 * around that fragment and injects the presenter field.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;

public class TopicTweetsActivity extends AppCompatActivity {

    /**
     * Key under which both the starting intent and the fragment's arguments bundle carry the topic
     * string.
     */
    public static final String EXTRA_TOPIC = "topic";

    @Inject
    TopicTweetsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_tweets);
        // After a recreation the fragment manager can already hold the fragment, so no second one
        // is added. The component is still rebuilt, so the reused fragment receives a fresh
        // presenter.
        TopicTweetsFragment fragment = (TopicTweetsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = TopicTweetsFragment.newInstance(getIntent().getStringExtra(EXTRA_TOPIC));
            NavigationUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // Building the presenter hands it to the fragment through setPresenter. This must be done
        // before the fragment's onActivityCreated calls loadTweets.
        DaggerTopicTweetsComponent.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .module(new TopicTweetsModule(fragment))
                .build()
                .inject(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish makes every exit that goes through finish play the closing slide
        // transition.
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }

}

/*
 * Hosts the message list. It sets the title, places a MessageListFragment in contentFrame and then
 * injects a presenter tied to that fragment. The fragment must exist before injection, because the
 * module hands it to the presenter as its view and the presenter's constructor registers itself
 * with it. The sender id comes from the from_id long extra.
 */
package org.quatetra.youyan.features.message.msglist;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.widget.TitleView;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity {

    @Inject
    MessageListPresenter    presenter;

    @Bind(R.id.titleView)
    TitleView               titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);

        titleView.setTitle(getString(R.string.title_activity_message_list));

        // Reuses a fragment the manager already holds, for example after a configuration change,
        // so that a second one is not added.
        MessageListFragment messageListFragment = (MessageListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (messageListFragment == null) {
            messageListFragment = MessageListFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(), messageListFragment, R.id.contentFrame);
        }

        DaggerMessageListComponent.builder()
                .setAppComponent(UApplication.getInstance().getAppComponent())
                .setModule(new MessageListModule(
                        messageListFragment,
                        String.valueOf(getIntent().getLongExtra("from_id", 0))
                ))
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the closing slide animation whenever the screen finishes.
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }
}

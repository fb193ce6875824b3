/*
 * Hosts the message list screen. onCreate inflates the layout and reuses or adds the
 * MessageFragment in contentFrame. It then builds a DaggerMessageComponent with that fragment as
 * the view, and this injects a presenter that registers itself on the fragment. The fragment calls
 * presenter.start from onActivityCreated, so it depends on this injection having set its
 * presenter.
 */
package org.quatetra.youyan.features.message.msg;

import android.os.Bundle;

import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;

/**
 * 消息列表
 */

public class MessageActivity extends BaseActivity {

    @Inject
    MessagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        // Looking the fragment up first keeps the one the fragment manager restores after
        // recreation, so the container never gets a second copy.
        MessageFragment fragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = MessageFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(), fragment,
                    R.id.contentFrame);
        }

        // The module receives whichever fragment is current, so a restored fragment also gets a
        // newly built presenter.
        DaggerMessageComponent.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .messageModule(new MessageModule(fragment))
                .build().inject(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with the right-side closing slide animations.
        overridePendingTransition(R.anim.slide_closeenter_right,
                R.anim.slide_closeexit_right);
    }

}

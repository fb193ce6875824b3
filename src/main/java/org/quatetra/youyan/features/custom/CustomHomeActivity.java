/*
 * Hosts the custom home screen. onCreate binds views and finds or adds the CustomHomeFragment. It
 * then builds the Dagger component around that fragment, so injecting the presenter also hands it
 * to the fragment, and registers SyncReceiver so broadcasts can start a news or cloud-book sync.
 * The activity finishes itself when a child returns RESULT_CUSTOM_EXIT.
 */
package org.quatetra.youyan.features.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;

public class CustomHomeActivity extends BaseCutomActivity {

    /**
     * This is the result code that closes this screen as well; onActivityResult checks only this
     * code, not the request code.
     */
    public static final int RESULT_CUSTOM_EXIT = 1001;

    @Inject
    CustomHomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        ButterKnife.bind(this);

        // On recreation the fragment manager has already restored the fragment, so it is reused
        // and the component below injects into it instead of a second copy.
        CustomHomeFragment fragment =
                (CustomHomeFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = CustomHomeFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        DaggerCustomHomeComponent.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .homeModule(new CustomHomeModule(fragment))
                .build()
                .inject(this);

        // Each onCreate registers a new receiver, and onDestroy unregisters this same instance.
        syncReceiver = new SyncReceiver();
        IntentFilter filter = new IntentFilter(SyncReceiver.ACTION_SYNC_TRAIN_CONTENT);
        registerReceiver(syncReceiver, filter);

    }


    private  SyncReceiver syncReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册同步广播接收者
        unregisterReceiver(syncReceiver);
    }

    public class SyncReceiver extends BroadcastReceiver{

        /**定义广播的action*/
        public static final String  ACTION_SYNC_TRAIN_CONTENT = "SYNC_TRAIN_CONTENT";

        public static final String  EXTRA_WHAT_SYNC = "WHAT_SYNC";

        //同步云图书
        public static final int WHAT_SYNC_CLOUD = 0;
        //同步新闻
        public static final int WHAT_SYNC_NEWS = 1;

        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without the extra defaults to a cloud-book sync, and values other than 0
            // and 1 are ignored; for example, what = 1 runs syncNews and what = 7 does nothing.
            int what = intent.getIntExtra(EXTRA_WHAT_SYNC,WHAT_SYNC_CLOUD);

            if(what == WHAT_SYNC_CLOUD){

                presenter.syncCloudBooks();

            }else if(what == WHAT_SYNC_NEWS){

                presenter.syncNews();

            }


        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CUSTOM_EXIT) {
            finish();
        }
    }

}

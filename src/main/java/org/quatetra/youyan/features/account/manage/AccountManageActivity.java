/*
 * Hosts the account management screen. onCreate reuses the fragment in the content frame or adds a
 * new one, then builds the feature component with that fragment as the view so the presenter gets
 * injected. It also registers a receiver that lets other screens ask the presenter to reload
 * phone, email or everything. The receiver is registered in onCreate and unregistered in
 * onDestroy, and finish() plays a slide-out animation.
 */
package org.quatetra.youyan.features.account.manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;

public class AccountManageActivity extends BaseActivity {
    private AccountManageReceiver receiver;

    /**
     * Inner, non-static class because onReceive uses the activity's presenter field. ACTION is the
     * filter action, and EXTRA_WHAT picks phone, email or all.
     */
    public class AccountManageReceiver extends BroadcastReceiver {
        public static final String ACTION = "A-C-T-I-O-N";
        public static final String EXTRA_WHAT = "W-H-A-T";
        public static final int WHAT_PHONE = 0;
        public static final int WHAT_EMAIL = 1;
        public static final int WHAT_ALL = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to WHAT_ALL, so an intent without it reloads everything
            // through start().
            int what = intent.getIntExtra(EXTRA_WHAT, WHAT_ALL);
            // Values other than the three constants are ignored.
            if (what == WHAT_EMAIL) {
                presenter.loadEmail();
            } else if (what == WHAT_PHONE) {
                presenter.loadPhone();
            } else if (what == WHAT_ALL) {
                presenter.start();
            }
        }
    }

    @Inject
    AccountManagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountbind);
        AccountManageFragment manageFragment = (AccountManageFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After a configuration change the fragment manager restores the fragment, so a new one is
        // created and added only when none is found in the frame.
        if (manageFragment == null) {
            manageFragment = AccountManageFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(),manageFragment, R.id.contentFrame);
        }

        // Injection must come after the fragment lookup, because the module hands that fragment to
        // the presenter constructor, which calls setPresenter on it. The fragment's
        // onActivityCreated then calls start() on that presenter.
        DaggerAccountManageComponent.builder().setAppComponent(UApplication.getInstance().getAppComponent())
                .setModule(new AccountManageModule(manageFragment))
                .build()
                .inject(this);

        receiver = new AccountManageReceiver();
        IntentFilter filter = new IntentFilter(AccountManageReceiver.ACTION);
        // The receiver is registered for the lifetime of the activity; onDestroy unregisters this
        // same instance.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }
}

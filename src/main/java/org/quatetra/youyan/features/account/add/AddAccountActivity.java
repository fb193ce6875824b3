/*
 * Hosts the add-account form in R.id.contentFrame and connects it to the login flow. onCreate
 * reuses a fragment that the FragmentManager restored after recreation, and adds a new one only
 * when none is found. It then builds the login component from the app component and a LoginModule
 * that wraps that fragment, which fills loginPresenter. Activity results are passed down to the
 * fragment, which starts registration with startActivityForResult.
 */
package org.quatetra.youyan.features.account.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.features.account.login.LoginComponentImpl;
import org.quatetra.youyan.features.account.login.LoginModule;
import org.quatetra.youyan.features.account.login.LoginPresenter;
import org.quatetra.youyan.util.NavigationUtils;

/**
 * 添加账号Activity, 实际这里的操作与登录一样...
 */
public class AddAccountActivity extends BaseActivity {
    /**
     * Set in onCreate and never null afterwards; onActivityResult depends on that.
     */
    private AddAccountFragment fragment;

    /**
     * Filled by the inject call at the end of onCreate.
     */
    @Inject LoginPresenter loginPresenter;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountadd);

        // The fragment is obtained before the component is built because LoginModule is constructed
        // with it.
        fragment = (AddAccountFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = AddAccountFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        LoginComponentImpl.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .module(new LoginModule(fragment))
                .build()
                .inject(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the activity's own handling, so the fragment sees every result whatever
        // its request code.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}

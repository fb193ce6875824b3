/*
 * Runs the login screen. onCreate reuses or adds the LoginFragment in the content frame, then
 * builds the login component around that fragment and injects the presenter. The back key leaves
 * the whole app instead of going back one screen. Activity results go to the fragment and to
 * UMShareAPI.
 */
package org.quatetra.youyan.features.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;

import javax.inject.Inject;

import org.quatetra.youyan.ActivityStack;
import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;

public class LoginActivity extends BaseActivity {
    @Inject
    LoginPresenter presenter;

    private LoginFragment loginFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // After a configuration change the fragment manager restores the fragment, so a new one is
        // made and added only when none is found; otherwise two would stack in the frame.
        loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance(getIntent().getBundleExtra
                    (Bundle.class.getName()));
            NavigationUtils.addFragment(getSupportFragmentManager(), loginFragment, R.id.contentFrame);
        }

        // Must run after the lookup above, because LoginModule is built from the fragment
        // instance.
        LoginComponentImpl.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .module(new LoginModule(loginFragment))
                .build()
                .inject(this)
        ;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first press of a held key. Returning true
        // consumes it, so super does not just finish this activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ActivityStack.getInstance().exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support library puts a fragment's index in the upper 16 bits of requests that
        // fragment starts, and super routes those itself. A plain code such as 0 gives 0 &
        // 0xffff0000 == 0, so it is forwarded by hand.
        if ((requestCode & 0xffff0000) == 0) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Every result also goes to UMShareAPI, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}

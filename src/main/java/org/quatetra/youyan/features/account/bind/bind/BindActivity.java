/*
 * Screen for binding a phone number or email address to the account. onCreate reads the bind type
 * from the launching intent and titles the screen for phone or email. It then places a
 * BindFragment for that type in contentFrame and builds the bind component, whose BindPresenter
 * links itself to the fragment. Every finish plays a slide-out animation.
 */
package org.quatetra.youyan.features.account.bind.bind;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.features.account.bind.BindKeys;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.widget.TitleView;

/**
 * 绑定手机跟邮箱
 */
public class BindActivity extends BaseActivity {

    @Bind(R.id.titleView)
    TitleView titleView;

    @Inject BindPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
        // The intent must carry a Bundle under the key Bundle.class.getName(), or this line
        // throws. A bundle without KEY_BIND_FLAG yields 0, which is BIND_TYPE_PHONE.
        int bindType = getIntent().getBundleExtra(Bundle.class.getName()).getInt(BindKeys.KEY_BIND_FLAG);
        // Any value other than BIND_TYPE_PHONE gets the email title.
        titleView.setTitle(bindType == BindKeys.BIND_TYPE_PHONE ?
                ResourceHelper.getString(R.string.title_activity_phonebind) :
                ResourceHelper.getString(R.string.title_activity_emailbind));

        // The fragment must exist before the component is built: BindModule takes it, and the
        // presenter's constructor calls setPresenter on its view.
        BindFragment fragment = (BindFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // A restored fragment keeps the bind type in its own arguments, so only a new one needs
        // the type passed in.
        if (fragment == null) {
            fragment = BindFragment.newInstance(bindType);
            NavigationUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        DaggerBindComponent.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .bindModule(new BindModule(fragment))
                .build()
                .injectMembers(this);
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing slide replaces the default exit transition.
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}

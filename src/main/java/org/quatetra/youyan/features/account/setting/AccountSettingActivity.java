/*
 * Hosts the account-switching screen. It finds or adds the fragment in the content frame and
 * builds the component, which creates the presenter and attaches it to that fragment. It then
 * wires the back icon and the edit button. The edit button delegates to the fragment's edit-mode
 * toggle and relabels itself from the state that toggle returns.
 */
package org.quatetra.youyan.features.account.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;

/**
 * @description 切换用户组界面
 */
public class AccountSettingActivity extends BaseActivity
{
    /**
     * The activity never calls this field itself. The field is held so that injection creates the
     * presenter, and the fragment is the one that uses it after setPresenter().
     */
    @Inject
    AccountSettingPresenter presenter;

    private AccountSettingFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_account_setting);
        // After a configuration change the fragment manager has already restored the fragment.
        // Reusing it keeps a second copy out of the same container, so a new fragment is created
        // only on a fresh start.
        fragment = (AccountSettingFragment) this.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null)
        {
            fragment = AccountSettingFragment.newInstance();
            NavigationUtils.addFragment(this.getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // The component is built after the fragment exists because the module hands that fragment
        // to the presenter as its view. The presenter's constructor then attaches itself to the
        // fragment through setPresenter().
        DaggerAccountSettingComponent.builder()
                .appComponent(UApplication.getInstance()
                              .getAppComponent())
                .accountSettingModule(new AccountSettingModule(fragment))
                .build().inject(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_edit)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // toggleEditMode() returns the new state. True means delete mode is now on, so the
                // button offers "finish"; false puts "edit" back. The label is never read, only
                // derived from this return value.
                if(fragment.toggleEditMode())
                {
                    TextView.class.cast(v)
                            .setText(getString(R.string.finish));
                }else{
                    TextView.class.cast(v)
                            .setText(getString(R.string.edit));
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Applied right after super.finish() so the closing animation replaces the default exit
        // transition. This also covers the back icon, which calls finish().
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }
}

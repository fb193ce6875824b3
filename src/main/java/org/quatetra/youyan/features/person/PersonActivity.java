/*
 * Hosts the user-info screen. It finds or adds a PersonFragment in the content frame, then builds
 * a DaggerPersonComponent around that fragment so that a PersonPresenter is created and attached
 * to it. Its clicks either close the screen with a slide animation or ask the fragment to show the
 * QR code dialog.
 */
package org.quatetra.youyan.features.person;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;

public class PersonActivity extends BaseActivity {

    private PersonFragment fragment;

    @Inject
    PersonPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of a second one being added.
        fragment = (PersonFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = PersonFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame); //这行代码开启对fragment的创建过程
        }

        // Building the graph creates PersonPresenter, whose constructor hands itself to the
        // fragment through setPresenter; the fragment calls presenter.start() from
        // onActivityCreated, so this injection stays in onCreate.
        DaggerPersonComponent.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .presenterModule(new PersonModule(fragment))
                .build()
                .inject(this);
    }

    /**
     * fragment is always set in onCreate before any click can arrive, so the tv_card branch calls
     * it directly.
     */
    @OnClick({R.id.iv_back, R.id.tv_card})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
        else if (view.getId() == R.id.tv_card) {
            fragment.showQrDialog();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this closing transition replaces the default one.
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}

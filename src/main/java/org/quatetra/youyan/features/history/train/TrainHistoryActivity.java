/*
 * Hosts two tabs of train history: the native record fragment and a web page, both declared in the
 * layout and switched by hiding one and showing the other. onCreate loads the web page with the
 * session token and starts with the native tab visible. It then injects the presenter, whose
 * construction links the presenter to the native fragment. While the web tab is visible, back
 * presses step through the page's own history first.
 */
package org.quatetra.youyan.features.history.train;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import info.hoang8f.android.segmented.SegmentedGroup;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;

public class TrainHistoryActivity extends BaseActivity {
    @Inject
    TrainHistoryPresenter presenter;
    @Bind(R.id.segmented)
    SegmentedGroup segmented;
    private FragmentManager fragmentManager;
    /**
     * This name is fully qualified because a web-page fragment in another package has the same
     * simple name, and webFragment is cast to that other class.
     */
    private org.quatetra.youyan.features.history.train.TrainHistoryFragment trainFragment;
    private Fragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_history);
        ButterKnife.bind(this);
        // The first tab is checked before the listener is attached, so the listener does not run
        // while fragmentManager and the fragments are still unset.
        segmented.check(R.id.check_app);
        segmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.check_app) {
                    // Hide and show each use their own transaction. The state-loss commits let a
                    // tab switch made after state saving go through instead of throwing.
                    fragmentManager.beginTransaction().hide(webFragment).commitAllowingStateLoss();
                    fragmentManager.beginTransaction().show(trainFragment).commitAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction().hide(trainFragment).commitAllowingStateLoss();
                    fragmentManager.beginTransaction().show(webFragment).commitAllowingStateLoss();
                }
            }
        });
        fragmentManager = getSupportFragmentManager();
        trainFragment = (TrainHistoryFragment) fragmentManager.findFragmentById(R.id.fragment_train_history);
        webFragment =  fragmentManager.findFragmentById(R.id.fragment_webview);
        // The page is requested with the session token appended after tk=. The web fragment is
        // then hidden so the native tab shows first.
        org.quatetra.youyan.features.webview.TrainHistoryFragment.class.cast(webFragment)
                .loadPage(GlobalURL.OPTOMETRY_CENTER_RECORDTRAIN + "tk=" + UserSession.token);
        fragmentManager.beginTransaction().hide(webFragment).commitAllowingStateLoss();
        // Building the presenter calls setPresenter on trainFragment. That fragment calls
        // presenter.start() in onActivityCreated, so this injection has to stay in onCreate.
        DaggerTrainHistoryComponent.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .module(new TrainHistoryModule(trainFragment))
                .build()
                .inject(this);
    }
    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            handleBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish() so the closing slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void handleBack() {
        // With the web tab showing, the activity finishes only when goBack() returns false. With
        // the native tab showing, back finishes the activity at once.
        if (!webFragment.isHidden()) {
            if (!org.quatetra.youyan.features.webview.TrainHistoryFragment.class.cast(webFragment).goBack()) {
                finish();
            }
        } else {
            finish();
        }
    }
}

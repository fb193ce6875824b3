/*
 * Each tile opens one custom screen: Wi‑Fi book receiving, DIY, cloud books or news. Each screen
 * is started for a result, so a RESULT_CUSTOM_EXIT coming back reaches the host activity's
 * onActivityResult. Once its activity is created the fragment calls presenter.start, which runs
 * both background syncs.
 */
package org.quatetra.youyan.features.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.features.custom.cloud.CloudBookActivity;
import org.quatetra.youyan.features.custom.diy.DiyActivity;
import org.quatetra.youyan.features.custom.news.NewsClassifyActivity;
import org.quatetra.youyan.features.custom.wifi.ReceiveBookActivity;
import org.quatetra.youyan.util.NetworkUtils;
import org.quatetra.youyan.widget.MyToast;

/**
 * Shows the four entry tiles. The presenter is not created here; it arrives through setPresenter
 * while the host activity is being injected.
 */
public class CustomHomeFragment extends Fragment implements CustomHomeContract.View2 {

    /**
     * setPresenter fills this while the host activity injects; a later injection replaces it with
     * a new presenter.
     */
    private CustomHomeContract.Presenter presenter;

    public static CustomHomeFragment newInstance() {
        return new CustomHomeFragment();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    //////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_home, container, false);
        // Wires the tile listeners on the inflated view; each tile must exist in
        // fragment_custom_home or bind throws.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter is null until setPresenter has run, so this relies on the activity injecting in
        // onCreate. Each time the activity is created, including after recreation, both syncs
        // start again.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind runs the binder's unbind, which clears nothing here, so the tile listeners stay
        // on their views.
        ButterKnife.unbind(this);
    }

    ////////////////////////////////////////////////////////////////////////////
    //  View2
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setPresenter(@NonNull CustomHomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 事件处理
    //////////////////////////////////////////////////////////////////////////
    @OnClick({R.id.rl_cloud, R.id.rl_news, R.id.rl_diy, R.id.rl_bookshelf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bookshelf: //wifi
                // The Wi‑Fi receive screen opens only while Wi‑Fi is connected; otherwise a toast
                // with msg_unwifi is shown and nothing starts.
                if (NetworkUtils.isWifiConnected(AppConfig.appContext)) {
                    startTargetActivity(ReceiveBookActivity.class);
                }else{
                    MyToast.show(AppConfig.appContext,getString(R.string.msg_unwifi));
                }
                break;
            case R.id.rl_diy: //diy
                startTargetActivity(DiyActivity.class);
                break;
            case R.id.rl_cloud: //云图书
                startTargetActivity(CloudBookActivity.class);
                break;
            case R.id.rl_news: //新闻
                startTargetActivity(NewsClassifyActivity.class);
                break;
        }
    }

    /**
     * 页面跳转
     *
     * @param cls
     */
    public void startTargetActivity(Class cls) {
        // The screen is started from the fragment with request code 0; the result passes through
        // the host activity's onActivityResult, which closes the host on RESULT_CUSTOM_EXIT
        // whatever the request code.
        startActivityForResult(new Intent(getActivity(), cls), 0);
        // The animations are set on the activity right after the start so they replace the default
        // transition for this launch.
        getActivity().overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
    }

}

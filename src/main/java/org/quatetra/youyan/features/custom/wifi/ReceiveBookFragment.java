package org.quatetra.youyan.features.custom.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.engine.server.LocalHttpServer;
import org.quatetra.youyan.util.NetUtils;
import org.quatetra.youyan.widget.MyToast;

public class ReceiveBookFragment extends Fragment implements ReceiveBookContract.View2 {

    /**
     * Set only by setPresenter and null until the component builds the presenter; onCreateView
     * uses it only once it is set.
     */
    ScanListener presenter;

    @Bind(R.id.tv_desc)
    public   TextView tv_desc;
    public static ReceiveBookFragment newInstance() {
        return new ReceiveBookFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_book, container, false);
        ButterKnife.bind(this, view);

        tv_desc.setText("http://" + NetUtils.getIpAddress(getContext())+":8080");
        // Starts the local server and registers the upload listener; each new view creation calls
        // this again.
        if (presenter != null) {
            presenter.start();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The server that onCreateView started goes with the screen.
        LocalHttpServer.stop();
    }

    @Override
    public void showUploadSuccess() {
       // Other screens are notified through a broadcast with this action string before the toast
       // is shown.
       getActivity().sendBroadcast(new Intent("更新书桌"));
        MyToast.show(getActivity(), getString(R.string.upload_success));
    }

    @Override
    public void showUploadFail() {
        MyToast.show(getActivity(), getString(R.string.upload_fail));
    }

    /**
     * 设置Presenter对象
     * @param presenter Presenter对象
     */
    @Override
    public void setPresenter(ReceiveBookContract.Presenter presenter) {
        // Receives the presenter from its attachView; it is stored as ScanListener because only
        // start is called here.
        this.presenter = presenter;
    }

}

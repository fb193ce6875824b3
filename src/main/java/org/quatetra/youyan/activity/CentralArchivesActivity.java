/*
 * Shows an archive record page in a WebView under a custom title bar whose right action opens a
 * QR-code dialog. onCreate binds the views, hides the action bar and sets up the title bar. It
 * then creates the train service and loads the page once, with the current AppConstants.token as a
 * query value. The dialog requests the training scan code when it opens and again on each refresh
 * tap.
 */
package org.quatetra.youyan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.logic.service.ITrainService;
import org.quatetra.youyan.logic.service.impl.TrainServiceImpl;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.MyToast;
import org.quatetra.youyan.util.ActivityTracker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CentralArchivesActivity extends AppCompatActivity {
    @Bind(R.id.title_layout)
    public HeadLayout title_layout;
    @Bind(R.id.webView)
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_central_archives);
        // injects view fields into field defined in xml file.
        ButterKnife.bind(this);

        ActivityTracker.addActivity(this);

        // hide default action bar.
        getSupportActionBar().hide();
        // The title text is the activity's label.
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        title_layout.setRightTitle("扫码");
        title_layout.setRightTitleColor(getResources().getColor(android.R.color.white));
        title_layout.addOnClickListener(new HeadLayout.OnClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {
                // show qr code.
                showQrCodeDialog();
            }
        });

        // Must be assigned before the dialog can call fetchQrCode; it is built directly rather
        // than taken from the service factory.
        trainService = new TrainServiceImpl();

        loadWebPage();

    }

    private ITrainService trainService;
    /**
     * Points at the image view of the most recently opened dialog and is replaced each time
     * showQrCodeDialog runs.
     */
    ImageView qrCodeImage;

    final void fetchQrCode() {

        trainService.getTrainingScanQRCode(AppConstants.token, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Every failure shows the same toast; the error kind is only logged. HTTP means a
                // non-2xx status, and CONVERSION means an unparsable body.
                MyToast.show(GlobalParam.context, "fetching Qrcode failure");


                retrofitError.printStackTrace();

                if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {//如果网络连接有问题

                    Log.e("TAG", "请求失败");
                } else if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION) {   //如果转换过程中出错

                    Log.e("TAG", "解析错误");
                } else {
                    Log.e("TAG", "位置错误");
                }
            }
        });
    }

    /**
     * 二维码
     */
    final void showQrCodeDialog() {
        // The dialog is shown before its window content is set, because AlertDialog installs its
        // own layout when first shown and would replace content set earlier.
        final Dialog dialog = new AlertDialog.Builder(this).create();

        View itemView = getLayoutInflater().inflate(R.layout.layout_my_qrcode, null);

        qrCodeImage = (ImageView) itemView.findViewById(R.id.iv_qr_code);
        Button closeButton = (Button) itemView.findViewById(R.id.bt_close);
        Button refreshButton = (Button) itemView.findViewById(R.id.bt_refresh);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchQrCode();
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(itemView);
        window.setGravity(Gravity.CENTER);

        // fetch qr code.
        fetchQrCode();

    }

    private void loadWebPage() {
        // The token is read once, here, so a token that changes later is not used until the
        // activity is created again.
        webView.loadUrl("http://203.0.113.10:9090/api/h5/center/optometryCenterRecord?tk="
                + AppConstants.token);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so ActivityTracker no longer holds the destroyed
        // activity.
        ActivityTracker.removeActivity(this);
    }
}

/*
 * Shows the number that is currently bound and lets the user begin unbinding it. The number
 * arrives as the "phone" intent extra. The replace button opens a confirmation dialog whose two
 * buttons are handled by UnbindCancelListener and UnbindConfirmListener, each given this activity.
 */
package org.quatetra.youyan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class PhoneBindSucActivity extends AppCompatActivity {

    @Bind(R.id.title_layout)
    public HeadLayout title_layout;
    @Bind(R.id.tv_phone)
    public TextView tvPhone;
    /**
     * Holds the "phone" extra, which is null when the intent lacks it; package-visible, so other
     * classes in this package can read it.
     */
    String phone;
    IUserService userService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind_suc);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        userService = new UserServiceImpl();
        // When the extra is missing or empty, the text view keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        }

    }

    @OnClick(R.id.bt_repace_phone)
    public void onClick(View view) {
        // Nothing is unbound in this method; the dialog only asks, and whichever button is chosen,
        // its listener decides what follows.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("操作提示");
        builder.setMessage("确定要解除绑定吗?");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setNegativeButton("取消", new UnbindCancelListener(this));
        builder.setPositiveButton("确定", new UnbindConfirmListener(this));
        builder.create().show();
    }

}

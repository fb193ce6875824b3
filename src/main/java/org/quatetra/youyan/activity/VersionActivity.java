/*
 * Shows the installed version name of this app and lets the user ask for an update check. onCreate
 * pushes the activity onto ActivityStack and onDestroy removes it. The check button calls
 * checkVersion, which hands the result to VersionCheckListener with the automatic popup turned
 * off.
 */
package org.quatetra.youyan.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.update.UmengUpdateAgent;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ActivityStack;
import org.quatetra.youyan.widget.CustomActionBar;

/**
 * 版本信息界面
 */
public class VersionActivity extends AppCompatActivity {
    @Bind(R.id.title_layout)
    CustomActionBar title_layout;
    @Bind(R.id.txt_version)
    public TextView txt_version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);

        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));

        getSupportActionBar().hide();
        // Reads the version name from the package info of the app's own package.
        // NameNotFoundException is only logged, which leaves txt_version showing whatever the
        // layout gave it.
        try {
            String pkName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            txt_version.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_check_version)
    public void checkVersion(View view){
        // With the automatic popup off, any result of the check is left to VersionCheckListener to
        // present; forceUpdate then starts the check on demand.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new VersionCheckListener(this));
        UmengUpdateAgent.forceUpdate(this);
    }
}

/*
 * Lets the user type a title and body and save them as a DIY book. The body is written to a text
 * file in the books folder, and a TrainContent record that points at that file is saved through
 * the DAO. The bottom bar either opens a DeskWindow over itself or posts a tab change to
 * MainActivity's handler and closes this screen. Views are bound in onCreate after setContentView
 * and released in onDestroy.
 */
package org.quatetra.youyan.features.custom.diy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.Calendar;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.TrainContentDaoImpl;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.util.FileUtils2;
import org.quatetra.youyan.util.MainHandler;
import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.widget.DeskBottomBar;
import org.quatetra.youyan.widget.DeskWindow;
import org.quatetra.youyan.widget.MyToast;

/**
 * 用户自己录入 内容
 */
public class DiyActivity extends BaseActivity {

    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.desk_bottom_bar)
    DeskBottomBar deskBottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy);
        // bind must follow setContentView because the views it looks up exist only once the layout
        // is inflated, and deskBottomBar is used right after.
        ButterKnife.bind(this);
        deskBottomBar.addOnDeskBottomBarClickListener(new DeskBottomBar.OnDeskBottomBarClickListener() {
            @Override
            public void onStartDesk(View view2) {
                DeskWindow deskWindow = new DeskWindow(DiyActivity.this);
                deskWindow.showAtLocation(view2, Gravity.BOTTOM, 0, 0);
            }

            // Posts MSG_SET_TAB with 0 as the message object to MainActivity's static handler,
            // then sets result code 1001 before finish so that the result reaches the caller.
            @Override
            public void onGoTraing(View view2) {

                //回到训练
                MainActivity.contentHelper.obtainMessage(MainHandler.MSG_SET_TAB, 0).sendToTarget();
                //finish自己
                setResult(1001);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.bt_save, R.id.bt_clean})
    public void onViewClick(View view) {
        // Title is checked before content. The first empty one shows its own toast and returns
        // before any file or record is made. TextUtils.isEmpty only tests for zero length, so a
        // title of spaces passes.
        if (view.getId() == R.id.bt_save) {
            if (TextUtils.isEmpty(et_title.getText())) {
                MyToast.show(DiyActivity.this, getString(R.string.tip_no_diy_title));
                return;
            }
            if (TextUtils.isEmpty(et_content.getText())) {
                MyToast.show(DiyActivity.this, getString(R.string.tip_no_diy_content));
                return;
            }
            String title = et_title.getText().toString();
            // The file name is built from the title, with a number added when that name is already
            // taken in the books folder, AppConfig.bookDir, where the other books are written.
            String base = AppConfig.bookDir + File.separator + title;
            File target = new File(base + ".txt");
            // Tries title.txt, then title(1).txt, title(2).txt and so on. With title "A", if A.txt
            // and A(1).txt exist, the loop stops at A(2).txt.
            for (int i = 1; target.exists(); i++) {
                target = new File(base + "(" + i + ").txt");
            }
            String path = FileUtils2.writeStringToFile(et_content.getText().toString()
                    , target.getPath());
            //生成TrainContent
            TrainContent trainContent = new TrainContent();
            trainContent.CategoryID = TrainContent.CATEGORY_DIY_BOOK;
            trainContent.IsVisible = TrainContent.VISIBLE;
            trainContent.Title = title;
            // The record stores the path returned by writeStringToFile, not target's path.
            trainContent.path = path;
            trainContent.UserID = UserSession.userId;
            trainContent.Breif = "";
            //取当前日期生成字串
            trainContent.CreateDate = TrainHelper.formatDateTime(Calendar.getInstance().getTime());
            trainContent.DownloadUserID = UserSession.userId;

            TrainContentDaoImpl trainContentDao = new TrainContentDaoImpl();
            long result = trainContentDao.saveTrainContent(trainContent);
            // A result above zero counts as saved. Only then are both fields cleared, so after a
            // failure the typed text stays for another try.
            if (result > 0) {
                MyToast.show(DiyActivity.this, getString(R.string.tip_save_success));
                et_title.setText("");
                et_content.setText("");
            } else {
                MyToast.show(DiyActivity.this, getString(R.string.tip_save_fail));
            }

        } else if (view.getId() == R.id.bt_clean) {
            et_title.setText("");
            et_content.setText("");
        }
    }

    /**
     * Applies to every finish of this activity, including the one from the bottom bar.
     * overridePendingTransition must come right after super.finish to take effect.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }

}

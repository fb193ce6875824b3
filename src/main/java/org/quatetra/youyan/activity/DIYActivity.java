/*
 * Screen for writing a custom text entry with a title and content, then saving it. onCreate binds
 * the views through ButterKnife and styles the header. The save button runs validateInput and then
 * saveDiy, which writes the content to a uniquely named .txt file and records its path in the
 * database through DiyDao. The other buttons open a DeskWindow popup, clear the inputs, or ask
 * MainActivity to switch to training and close this screen.
 */
package org.quatetra.youyan.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.core.MessageWhat;
import org.quatetra.youyan.db.dao.DiyDao;
import org.quatetra.youyan.fragment.DeskFragment;
import org.quatetra.youyan.bean.Category;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.MyToast;
import org.quatetra.youyan.ui.window.DeskWindow;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.TextFileWriter;

public class DIYActivity extends BaseActivity {
    @Bind(R.id.root)
    public LinearLayout llRoot;
    @Bind(R.id.edtTxt_title)
    public EditText edtTxtTitle;
    @Bind(R.id.spn_category)
    public Spinner spnCategory;
    @Bind(R.id.edtTxt_content)
    public EditText edtTxtContent;

    @Bind(R.id.title_layout)
    public HeadLayout title_layout;
    ProgressDialog progressDialog;
    private Dialog dialog;
    private List<Category> categories = new ArrayList<Category>();
    private int counter = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    private DeskFragment deskFragment;
    private boolean saved = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diy);
        // Must come after setContentView, since binding looks up views in the layout just set; the
        // title_layout calls below rely on the bound field.
        ButterKnife.bind(this);
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
	}

    @OnClick(R.id.ll_desk)
    public void onDesk(View view){
        DeskWindow deskWindow = new DeskWindow(this);
        // The popup is anchored to the root layout and placed at the bottom of the screen with no
        // offset.
        deskWindow.showAtLocation(llRoot, Gravity.BOTTOM,0,0);
    }

    @OnClick(R.id.ll_go_training)
    public void onGoTraining(View view){
         // Posts GO_TRAINING with argument 0 through MainActivity's static appHelper, so the
         // message is handled there while this screen finishes.
         MainActivity.appHelper.obtainMessage(MessageWhat.GO_TRAINING, Integer.valueOf(0)).sendToTarget();
        setResult(1001);
			finish();
    }

    @OnClick(R.id.btn_save)
    public void onSave(View view){
        // Saves only when both fields are non-empty; otherwise validateInput has already shown the
        // error message.
        if (validateInput()) {
			saveDiy();
            if(deskFragment != null)
                deskFragment.reloadContents();
        }
    }

    @OnClick(R.id.btn_empty_content)
    public void emptyContent(View view) {
        clearInputs();
    }

    public void clearInputs() {
		edtTxtTitle.setText("");
		edtTxtContent.setText("");
	}
    public boolean validateInput() {
		boolean validate = true;
		// 标题和内容不能为空
		if (edtTxtTitle.getText().toString().equals("")
				|| edtTxtContent.getText().toString().equals("")) {
			AppUtils.showMessage("标题或者内容不能为空", this);
			validate = false;
		}
		return validate;
	}


    public  void saveDiy(){
        long userId = AppUtils.getUserId(this);
		String title = edtTxtTitle.getText().toString();
		// For example, the title "note" gives the path PATH_BOOK_DIY + "note.txt", with a number
		// added when that name is already taken: "note(1).txt".
		String base = GlobalParam.PATH_BOOK_DIY + title;
		File target = new File(base + ".txt");
		// Each pass tests the next numbered name until one is free, so an existing file is not
		// overwritten; the check runs once here, before the write.
		for (int i = 1; target.exists(); i++) {
			target = new File(base + "(" + i + ").txt");
		}
		// The row stores whatever path saveToFile returns, not target's path.
		String contentPath = TextFileWriter.saveToFile(edtTxtContent.getText()
				.toString(), target.getPath());
		DiyDao diyDao = new DiyDao();
		long t = diyDao
				.insert(userId, 2, title, contentPath);
        // A result above zero is treated as success. The inputs are cleared only then, so on
        // failure the user keeps the text and can retry.
        if(t>0) {
            MyToast.show(GlobalParam.context, "保存成功");
            if(deskFragment != null)
                deskFragment.reloadContents();
            clearInputs();
        }
        else
            MyToast.show(GlobalParam.context, "保存失败");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        // The home (up) button finishes the screen and reports the item as handled; every other
        // item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void hideDialog() {

        // Dismisses only a dialog that is currently showing, so calling this twice, or with no
        // dialog, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

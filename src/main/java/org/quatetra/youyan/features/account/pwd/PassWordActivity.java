/*
 * Hosts a two-step password change. Step1Fragment sends the account and password to the
 * presenter's requestCode, and when the presenter calls showNextStep the activity swaps in
 * Step2Fragment. finishWithSuccess returns the login name and new password to the caller. The step
 * field tracks which fragment is shown, and both the title's back button and the system back key
 * go through goBack. Fragments reach the presenter through getUserName().
 */
package org.quatetra.youyan.features.account.pwd;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ProgressDialog;
import org.quatetra.youyan.widget.TitleView;

public class PassWordActivity extends BaseActivity implements PassWordContract.PassWordView {
	public final static int RESULT_CODE_MODIFY = 123;
	public final static String EXTRA_LOGIN_NAME = "LoginName";
	public final static String EXTRA_PASSWORD = "PassWord";
	@Bind(R.id.titleView)
	TitleView titleView;
	@Inject
	public PassWordPresenter presenter;
	/**
	 * 1 while Step1Fragment is shown, 2 after showNextStep; goBack lowers it again.
	 */
	private int step = 1;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		ButterKnife.bind(this);
		titleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
			@Override
			public void onBack() {
				goBack();
			}
		});
		Step1Fragment step1Fragment = new Step1Fragment();
		NavigationUtils.replaceFragment(getSupportFragmentManager(), step1Fragment, R.id.contentFrame);

		// Injection runs after the first fragment is placed, so presenter stays null until this
		// statement returns.
		DaggerPassWordComponent.builder().setAppComponent(((UApplication) getApplication()).getAppComponent())
				.setModule(new PassWordActivityModule(this)).build().inject(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the closing slide animation on every finish, including those reached from goBack
		// and finishWithSuccess.
		overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * From step 2 this shows a new Step1Fragment instead of leaving, and from step 1 it finishes.
	 * step is lowered in both cases. For example, 2 becomes 1 with the fragment swapped; the next
	 * back press takes 1 to 0 and calls finish().
	 */
	private void goBack() {
		if (step == 2) {
			Step1Fragment step1Fragment = new Step1Fragment();
			NavigationUtils.replaceFragment(getSupportFragmentManager(), step1Fragment, R.id.contentFrame);
		} else
			finish();
		step--;
	}

	@Override
	public void showProgress(String msg) {
		// The dialog is created on first use and then reused. The initial message set here is
		// immediately overwritten by msg.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.ProgressDialogStyle);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.logining));
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	@Override
	public void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void setPresenter(PassWordPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Returns the presenter; both fragments call this to reach it.
	 */
	public PassWordPresenter getUserName() {
		return presenter;
	}

	@Override
	public void showToast(String msg) {
		MyToast.show(this, msg);
	}

	@Override
	public void showNextStep() {
		// Raises step before swapping fragments, so a later back press returns to step 1 instead
		// of finishing.
		step++;
		Step2Fragment step2Fragment = new Step2Fragment();
		NavigationUtils.replaceFragment(getSupportFragmentManager(), step2Fragment, R.id.contentFrame);
	}

	@Override
	public void finishWithSuccess() {
		// The result carries the presenter's user name and new password under the two extra keys,
		// with result code RESULT_CODE_MODIFY (123). The toast is shown before finish().
		setResult(RESULT_CODE_MODIFY, new Intent().putExtra(EXTRA_LOGIN_NAME, presenter.getUserName()).putExtra(EXTRA_PASSWORD, presenter.getNewPassword()));
		showToast(ResourceHelper.getString(R.string.modify_success));
		finish();
	}
}

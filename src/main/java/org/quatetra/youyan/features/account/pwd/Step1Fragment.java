/*
 * Shows the first step of the password change. The text of its two fields goes to the presenter's
 * requestCode, either from the confirm button or from Enter in the second field. The keyboard
 * opens on the first field after 250 ms.
 */
package org.quatetra.youyan.features.account.pwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.util.KeyboardUtils;

public class Step1Fragment extends Fragment {
	@Bind(R.id.et_first)
	EditText et_first;
	@Bind(R.id.et_second)
	EditText et_second;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_password_step1, container, false);
		ButterKnife.bind(this, view);
		et_second.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter is consumed on both key down and key up, but the request runs only on
				// ACTION_DOWN, so one press sends one request.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						KeyboardUtils.hideKeyboard(et_second);
						getVerifyCode();
					}
					return true;
				}
				return false;
			}
		});
		et_first.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The delayed task can outlive the fragment, so isAdded() skips the keyboard once
				// the fragment is detached.
				if (isAdded())
					KeyboardUtils.showKeyboard(et_first);
			}
		}, 250);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	/**
	 * Passes the first field as the account and the second as the password. The host is cast to
	 * PassWordActivity, so this works only inside that activity.
	 */
	@OnClick(R.id.bt_confirm)
	public void getVerifyCode() {
		((PassWordActivity) getActivity()).getUserName().requestCode(et_first.getText().toString(), et_second.getText().toString());
	}

}

/*
 * Shows the second step. It names the account the code was sent to, takes the code and a new
 * password, and submits both through the presenter from the confirm button or Enter in the
 * password field. A Handler counts down in one-second messages, keeping the resend button
 * unclickable and labelled with the remaining seconds until the count reaches zero. The countdown
 * starts in onActivityCreated and restarts after each resend.
 */
package org.quatetra.youyan.features.account.pwd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.util.KeyboardUtils;
import org.quatetra.youyan.util.Logger;

public class Step2Fragment extends Fragment {
	@Bind(R.id.tv_desc)
	TextView tv_desc;
	@Bind(R.id.et_code)
	EditText et_code;
	@Bind(R.id.bt_resend)
	Button bt_resend;
	@Bind(R.id.et_passwrod)
	EditText et_passwrod;
	private static final int COUNTDOWN_MESSAGE = 1;
	/**
	 * Seconds left before resending is allowed, reset to 60 whenever it reaches zero.
	 */
	private int countdown = 60;
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "time: " + countdown + " ,isAdd: " + isAdded());
			if (msg.what == COUNTDOWN_MESSAGE) {
				// A message arriving after the fragment is detached returns without rescheduling,
				// which ends the tick chain.
				if (isAdded() && countdown < 60000)
					countdown--;
				else return;

				// For example, countdown 2 becomes 1 and posts another tick. The next tick makes
				// it 0, resets it to 60, restores the resend label and makes the button clickable
				// again.
				if (countdown < 1) {
					countdown = 60;
					bt_resend.setText(ResourceHelper.getString(R.string.re_send));
					bt_resend.setClickable(true);
				} else {
					bt_resend.setText("(" + countdown + ")" + ResourceHelper.getString(R.string.after_xxx_resend));
					countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000);
				}
			}
		}
	};

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first tick arrives one second later, and the button stays unclickable until the
		// countdown ends.
		countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000);
		bt_resend.setClickable(false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_password_step2, container, false);
		ButterKnife.bind(this, view);
		et_code.requestFocus();
		et_code.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isAdded())
					KeyboardUtils.showKeyboard(et_code);
			}
		}, 250);
		// Reads the account from the presenter, so the activity must already be injected when this
		// view is created.
		tv_desc.setText(ResourceHelper.getString(R.string.prefix_verify_code_send) + PassWordActivity.class.cast(getActivity()).getUserName().getAccount());
		et_passwrod.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Unlike Step1Fragment, the action runs on ACTION_UP; Enter is consumed on
					// both actions.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						KeyboardUtils.hideKeyboard(et_passwrod);
						verify();
					}
					return true;
				}
				return false;
			}
		});
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@OnClick(R.id.bt_resend)
	public void reSend() {
		PassWordPresenter presenter = ((PassWordActivity) getActivity()).getUserName();
		presenter.requestCode(presenter.getUserName(), presenter.getAccount());
		// Disables the button and restarts the one-second tick, with countdown back at 60 from its
		// last reset.
		bt_resend.setClickable(false);
		countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000);
	}

	/**
	 * Submits the code field and the password field. Like reSend, it requires a PassWordActivity
	 * host.
	 */
	@OnClick(R.id.bt_confirm)
	public void verify() {
		((PassWordActivity) getActivity()).getUserName().submitCode(et_code.getText().toString(), et_passwrod.getText().toString());
	}

}

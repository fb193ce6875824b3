/*
 * Defines both sides of the password change. The view shows progress, toasts, the second step and
 * the successful finish. The presenter requests a code for an account and password, then submits
 * that code with a password.
 */
package org.quatetra.youyan.features.account.pwd;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

public interface PassWordContract {
	interface PassWordView extends ValueConsumer<PassWordPresenter> {

		void showProgress(String requesting_verificaion_code);

		void hideProgress();

		void showToast(String s);

		void showNextStep();

		void finishWithSuccess();
	}

	interface Presenter extends ScanListener {
		void requestCode(String account, String password);

		void submitCode(String code, String password);
	}
}

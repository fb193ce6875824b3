/*
 * Hosts the find-login-name flow: the activity shows a title bar, places one Step1Fragment in its
 * content frame, and gets a presenter through the DI component. The fragment reads the typed email
 * or phone number and calls the presenter through the activity's presenter field. The presenter
 * reports back through the View2 methods here, which write into the fragment's views. The confirm
 * button's clickable flag is shared state: submit clears it when a request starts and showMessage
 * restores it, so only one request runs at a time.
 */
package org.quatetra.youyan.features.account.findname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.KeyboardUtils;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.util.PhoneUtils;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ProgressDialog;
import org.quatetra.youyan.widget.TitleView;

public class FindLoginNameActivity extends BaseActivity implements FindLoginNameContract.View2 {
    /**
     * Kept so that showMessage can reach the fragment's bound views.
     */
    Step1Fragment step1Fragment;
    @Inject
    FindLoginNamePresenter presenter;
    private ProgressDialog progressDialog;
    @Bind(R.id.titleView)
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);

        ButterKnife.bind(this);

        titleView.setTitle(getString(R.string.title_activity_find_loginname));

        titleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // The fragment reads presenter only when the user submits, so it can be attached before
        // the injection below sets that field.
        step1Fragment = Step1Fragment.newInstance();
        NavigationUtils.replaceFragment(getSupportFragmentManager(),
                step1Fragment, R.id.contentFrame);

        // A new component is built on each onCreate, so a recreated activity gets its own
        // presenter bound to the new instance.
        DaggerFindLoginNameComponent.builder()
                .appComponent(((UApplication) getApplication()).getAppComponent())
                .findLoginNameModule(new FindLoginNameModule(this))
                .build().inject(this);

    }


    /**
     * Also reached when the presenter succeeds and when the title's back action fires, so each of
     * these exits slides out to the right.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }

    @Override
    public void showLoading(String msg) {
        // The dialog is created on the first call only and the user cannot dismiss it; the default
        // loading text set here is replaced by msg straight away.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.ProgressDialogStyle);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loading));
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(FindLoginNamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        MyToast.show(this, msg);
    }

    /**
     * The presenter calls this for both server refusals and failed requests; besides showing the
     * text, it undoes submit's disabling of the button (alpha 0.8 back to 1, clickable again).
     */
    @Override
    public void showMessage(String msg) {
        step1Fragment.tv_message.setText(msg);
        step1Fragment.bt_confirm.setAlpha(1);
        step1Fragment.bt_confirm.setClickable(true);
    }

    /**
     * Step-one form with one text field that takes an email address or a phone number, a confirm
     * button, and a message line for validation or server errors.
     */
    public static class Step1Fragment extends Fragment {
        @Bind(R.id.editText)
        EditText editText;
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.bt_confirm)
        Button bt_confirm;
        @Bind(R.id.tv_message)
        TextView tv_message;

        public static Step1Fragment newInstance() {
            return new Step1Fragment();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_findname, container, false);
            ButterKnife.bind(this, view);
            // Enter is consumed on both press and release, so the field never receives it, but
            // submit runs only on the press, giving one request per keystroke.
            editText.setOnKeyListener(new android.view.View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (i == android.view.KeyEvent.KEYCODE_ENTER) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            KeyboardUtils.hideKeyboard(editText);
                            submit();
                        }
                        return true;
                    }
                    return false;
                }
            });
            // Shows the keyboard after 250 ms; the isAdded check skips this if the fragment was
            // removed in the meantime.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Step1Fragment.this.isAdded()) {
                        KeyboardUtils.showKeyboard(editText);
                    }
                }
            }, 250);
            return view;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Releases the views bound in onCreateView.
            ButterKnife.unbind(this);
        }

        @OnClick({R.id.bt_confirm})
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.bt_confirm:
                    submit();
                    break;
                default:
                    break;
            }
        }

        /**
         * 提交
         */
        private void submit() {
            // The Enter key path bypasses the button, so this flag check is what stops a second
            // request while one is pending.
            if (!bt_confirm.isClickable()) {
                return;
            }
            // Assumes the host is FindLoginNameActivity; any other host throws ClassCastException
            // here.
            FindLoginNamePresenter presenter = FindLoginNameActivity.class.cast(getActivity()).presenter;
            // Email is tested first, so input that passes both checks is sent as an email. On
            // either match, the button is dimmed to 0.8 and disabled until showMessage restores it
            // or the activity finishes.
            if (PhoneUtils.isEmail(editText.getText().toString())) {
                presenter.requestUsernameByMail(editText.getText().toString());
                bt_confirm.setClickable(false);
                bt_confirm.setAlpha(.8f);
            } else if (PhoneUtils.isPhoneNumber(editText.getText().toString())) {
                presenter.requestUsernameByPhone(editText.getText().toString());
                bt_confirm.setClickable(false);
                bt_confirm.setAlpha(.8f);
            } else {
                // Invalid input sends no request and leaves the button enabled, so the user can
                // correct it and retry.
                tv_message.setText(ResourceHelper.getString(R.string.please_input_correct_phone_or_email));
            }
        }
    }
}

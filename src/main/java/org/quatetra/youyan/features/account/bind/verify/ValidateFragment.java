/*
 * Drives the code entry screen used both to bind a phone or email and to confirm unbinding one.
 * newInstance stores the bind flag, the from flag and the address as arguments. onCreate files the
 * address as phone or email and may request a code at once. onCreateView shows a masked copy of
 * the address and makes next clickable only while a code is typed. Send and next call the
 * presenter supplied through setPresenter. onBindSuccess and onUnbindSuccess broadcast the change
 * to the account management screen and close the activity.
 */
package org.quatetra.youyan.features.account.bind.verify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.features.account.manage.AccountManageActivity;
import org.quatetra.youyan.features.account.bind.BindKeys;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.features.account.bind.unbind.UnBindActivity;
import org.quatetra.youyan.widget.MyToast;

public class ValidateFragment extends Fragment implements ValidateContract.View2 {

    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.bt_next)
    Button bt_next;
    @Bind(R.id.tv_desc)
    TextView tv_desc;
    @Bind(R.id.bt_send)
    TextView bt_send;

    private ValidateContract.Presenter presenter;
    /**
     * Stays 0 when no arguments are set; getInt also returns 0 for a missing key.
     */
    private int bindFlag = 0;
    private int fromFlag = 0;
    /**
     * Only the one of email and phone that matches bindFlag gets filled; the other stays null.
     */
    private String email;
    private String phone;

    /**
     * Keeps everything in the fragment arguments, which the fragment manager restores when it
     * recreates the fragment.
     */
    public static ValidateFragment newInstance(int bindFlag, int fromFlag, String mobileOrEmail) {

        ValidateFragment fragment = new ValidateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BindKeys.KEY_FROM_FLAG, fromFlag);
        bundle.putInt(BindKeys.KEY_BIND_FLAG, bindFlag);
        bundle.putString(String.class.getName(), mobileOrEmail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            bindFlag = bundle.getInt(BindKeys.KEY_BIND_FLAG);
            // Only flag 1 selects email; any other value reads the string as phone.
            if (bindFlag == BindKeys.BIND_TYPE_EMAIL) {
                email = bundle.getString(String.class.getName());
            } else {
                phone = bundle.getString(String.class.getName());
            }

            fromFlag = bundle.getInt(BindKeys.KEY_FROM_FLAG);
            // From flag 1 requests a code right away, without a tap on send. A restored fragment
            // is created before its activity hands it a presenter, and its code was already sent.
            if (fromFlag == BindKeys.FROM_VERIFY && savedInstanceState == null) {
                sendCode();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_validate, container, false);
        ButterKnife.bind(this, view);

        // Must follow ButterKnife.bind. The binder's setOnClickListener makes the button clickable
        // again, so disabling it before binding would be undone.
        bt_next.setClickable(false);
        StringBuilder stringBuilder = new StringBuilder();
        // Masks the middle of the number, for example 12345678901 becomes 123******901. The phone
        // must be non-null with at least three characters, or substring throws.
        if (bindFlag == BindKeys.BIND_TYPE_PHONE) {
            stringBuilder.append(getString(R.string.bind_sended));
            stringBuilder.append(phone.substring(0, 3));
            stringBuilder.append("******");
            stringBuilder.append(phone.substring(phone.length() - 3, phone.length()));
        } else {
            stringBuilder.append(getString(R.string.bind_sended));
            int separator = email.indexOf("@");
            stringBuilder.append(email.substring(0, 2));
            stringBuilder.append("******");
            stringBuilder.append(email.substring(separator - 2, separator));
            stringBuilder.append(email.substring(separator));
        }
        et_code.setHint(getString(R.string.bind_hint_code));
        tv_desc.setText(stringBuilder.toString());

        // Only afterTextChanged does work: next is clickable exactly while the field holds at
        // least one character.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    bt_next.setClickable(true);
                } else {
                    bt_next.setClickable(false);
                }
            }
        });
        return view;

    }


    @OnClick({R.id.bt_next, R.id.bt_send})
    public void onClick(View view) {
        // Both buttons share this handler, so the view id picks the action.
        if (view.getId() == R.id.bt_next) {
            submitCode();
        } else if (view.getId() == R.id.bt_send) {
            // Dims and disables send so further taps do nothing; nothing in this class turns it
            // back on.
            bt_send.setClickable(false);
            bt_send.setAlpha(0.6f);
            sendCode();
        }

    }

    /**
     * The only place presenter is set. sendCode and submitCode call it without a null check, so it
     * must arrive before either runs.
     */
    @Override
    public void setPresenter(ValidateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        MyToast.show(getContext(), message);
    }

    @Override
    public boolean isUnbindFlow() {
        // True for any from flag other than 0. A fragment built without one reads 0 through getInt
        // and reports false.
        return fromFlag != 0;
    }

    @Override
    public void onBindSuccess() {
        MyToast.show(getContext(), ResourceHelper.getString(R.string.bind_success));
        Intent intent = new Intent(AccountManageActivity.AccountManageReceiver.ACTION);
        // The extra names what changed: 0 phone, 1 email.
        intent.putExtra(AccountManageActivity.AccountManageReceiver.EXTRA_WHAT, bindFlag);
        getActivity().sendBroadcast(intent);

        // Passes the address under the keys UnBindActivity reads in onCreate: the bind flag and
        // the String class name, inside a bundle keyed by the Bundle class name.
        Intent intent1 = new Intent(getActivity(), UnBindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BindKeys.KEY_BIND_FLAG, bindFlag);
        // Uses this fragment's rule: flag 0 passes phone, any other value passes email.
        bundle.putString(String.class.getName(), bindFlag == BindKeys.BIND_TYPE_PHONE ? phone : email);
        intent1.putExtra(Bundle.class.getName(), bundle);
        startActivity(intent1);

        getActivity().overridePendingTransition(R.anim.activity_enter_anim,R.anim.activity_exit_anim);
        // Finishing removes the verification screen, so going back from UnBindActivity skips it.
        getActivity().finish();

    }

    @Override
    public void onUnbindSuccess() {
        MyToast.show(getActivity(), ResourceHelper.getString(R.string.bind_relieve_cussess));
        Intent intent = new Intent(AccountManageActivity.AccountManageReceiver.ACTION);
        // Sends the same bind flag as the bind path, then closes the activity without opening
        // another screen.
        intent.putExtra(AccountManageActivity.AccountManageReceiver.EXTRA_WHAT, bindFlag);
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }

    /**
     * 提交校验码
     */
    private void submitCode() {
        // Uses the same flag split as sendCode: 0 goes by phone, anything else by email.
        if (bindFlag == BindKeys.BIND_TYPE_PHONE) {
            // Sends the typed text untrimmed. next is only clickable while the text is non-empty.
            presenter.verifyPhoneCode(phone, et_code.getText().toString());
        } else {
            presenter.verifyEmailCode(email, et_code.getText().toString());
        }
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // Runs from onCreate when the from flag is FROM_VERIFY and from a tap on send. Either way
        // the presenter must already be set.
        if (bindFlag == BindKeys.BIND_TYPE_PHONE) {
            presenter.sendPhoneCode(phone);
        } else {
            presenter.sendEmailCode(email);
        }
    }
}

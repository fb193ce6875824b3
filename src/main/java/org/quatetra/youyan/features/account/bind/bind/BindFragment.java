/*
 * Input step of the bind flow, for a phone number or an email address as set by the bind type in
 * the fragment arguments. The header, description and hint follow that type. The next button sends
 * the trimmed input with UserSession.loginName to the presenter, which answers with toasts for
 * errors or with onVerifyCodeSent. That callback opens ValidateActivity with the bind type and the
 * entered value, then closes this screen.
 */
package org.quatetra.youyan.features.account.bind.bind;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.account.bind.BindKeys;
import org.quatetra.youyan.features.account.bind.verify.ValidateActivity;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.widget.MyToast;

public class BindFragment extends Fragment implements BindContract.View2 {
    /**
     * Same log tag as BindPresenter, so both sides of the flow share one filter.
     */
    private static final String TAG = "F4125A9F3D439C84A991F3A3CB35B1D6";

    @Bind(R.id.et_input)
    EditText et_input;

    @Bind(R.id.tv_head)
    TextView tv_head;

    @Bind(R.id.tv_desc)
    TextView tv_desc;

    /**
     * Read from the arguments in onCreate; stays 0, the phone type, when there are no arguments.
     */
    private int bindType;
    /**
     * Null until setPresenter runs; onClick dereferences it.
     */
    private BindContract.Presenter presenter;


    /**
     * The type travels in the fragment arguments, which the framework restores when it recreates
     * the fragment.
     */
    public static BindFragment newInstance(int bindType) {
        BindFragment bindFragment = new BindFragment();
        Bundle args = new Bundle();
        args.putInt(BindKeys.KEY_BIND_FLAG, bindType);
        bindFragment.setArguments(args);
        return bindFragment;
    }


    @Override
    public void setPresenter(BindContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_bind, container, false);
        ButterKnife.bind(this, view);

        // onCreate runs before onCreateView, so bindType is already set here. Value 0 selects the
        // phone texts and any other value selects the email texts.
        Logger.verbose(TAG, "绑定类型: " + bindType);
        tv_head.setText(bindType == BindKeys.BIND_TYPE_PHONE ? getString(R.string.bind_input_phonehead_title) :
                getString(R.string.bind_input_mailhead_title));
        tv_desc.setText(bindType == BindKeys.BIND_TYPE_PHONE ? getString(R.string.bind_input_phone) : getString(R.string.bind_input_mail));
        et_input.setHint(bindType == BindKeys.BIND_TYPE_PHONE ? getString(R.string.bind_hint_input_phone) :
                getString(R.string.bind_hint_input_mail));
        return view;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bindType = getArguments().getInt(BindKeys.KEY_BIND_FLAG);
        }
    }


    @OnClick(R.id.bt_next)
    public void onClick() {
        // Only BIND_TYPE_EMAIL takes the email path; every other value is sent as a phone number.
        if (bindType == BindKeys.BIND_TYPE_EMAIL) {
            presenter.sendEmailVerifyCode(et_input.getText().toString().trim(), UserSession.loginName);
        } else {
            presenter.sendPhoneVerifyCode(et_input.getText().toString().trim(), UserSession.loginName);
        }
    }


    @Override public void showInputError(String inputError) {
        MyToast.show(getActivity(), inputError);
    }


    @Override public void showBindError(String error) {
        MyToast.show(getActivity(), error);
    }


    @Override public void showVerifyCodeFailure(String error) {
        MyToast.show(getActivity(), error);
    }


    @Override public void onVerifyCodeSent(String msg) {
        // The answer arrives asynchronously; if the fragment has been detached by then, there is
        // no activity to start from and the result is dropped.
        if (getActivity() == null) {
            return;
        }
        MyToast.show(getActivity(), msg);
        Intent intent = new Intent(getActivity(), ValidateActivity.class);
        Bundle bundle = new Bundle();
        // Marks this launch as coming from the bind step. The entered value goes under
        // String.class.getName(), inside the Bundle.class.getName() extra that BindActivity also
        // reads.
        bundle.putInt(BindKeys.KEY_FROM_FLAG, BindKeys.FROM_BIND);
        bundle.putInt(BindKeys.KEY_BIND_FLAG, bindType);
        bundle.putString(String.class.getName(), et_input.getText().toString().trim());
        intent.putExtra(Bundle.class.getName(), bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
        // Finishing here removes the input step, so leaving the validate screen does not return to
        // it.
        getActivity().finish();
    }
}

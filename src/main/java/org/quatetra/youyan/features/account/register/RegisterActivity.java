/*
 * Runs a three-step sign-up flow in one activity by swapping fragments into the content frame.
 * Step 1 passes a login name and a phone number or e-mail to requestCode, and the showCodeSent
 * callback moves to step 2. Step 2 passes a code and password to registerAccount, and
 * onVerifySuccess keeps the returned token and shows step 3. Step 3's nickname, birthday and sex
 * go through submitUser together with the stored login name, number, password and token.
 * currentStep records the visible step for back navigation, and the fragments reach the activity
 * by casting getActivity, so they only work hosted here.
 */
package org.quatetra.youyan.features.account.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import com.pickerview.DatePickerView;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.util.KeyboardUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.util.TimeFormatter;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ProgressDialog;
import org.quatetra.youyan.widget.TitleView;

public class RegisterActivity extends BaseActivity implements RegisterContract.View2{
    /**
     * Intent extra holding TYPE_PHONE or TYPE_EMAIL. onCreate reads it with default 0, which
     * matches neither, so such a launch takes the e-mail branches of requestCode, registerAccount
     * and submitUser but the phone-style hint in Step1Fragment.
     */
    public static final String EXTRA_REGISTER_TYPE = "regiest_type";
    /**
     * Argument keys for Step2Fragment's bundle: the number the code went to, and whether the
     * resend countdown starts at once.
     */
    public static final String ARG_NUMBER = "number";
    public static final String ARG_ENABLE_TIMER = "enable_timer";

    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;

    /*Components -------------------------------------*/
    @Inject
    RegisterPresenter presenter;
    /**
     * Read from the launching intent; it picks the phone or e-mail presenter calls and the User
     * field that receives number.
     */
    private int registerType;
    /**
     * number is the phone number or e-mail typed in step 1. verifyToken is only set by
     * onVerifySuccess and goes out as user.tk in submitUser, so it is null until a code has been
     * verified.
     */
    private String number,verifyToken;
    /**
     * Stored by registerAccount before verification, so submitUser and onRegisterSuccess can still
     * use it after step 2's fragment is gone.
     */
    private String password;
    /**
     * Login name from step 1, reused for resends, verification, the User object and the result
     * intent.
     */
    private String loginName;
    /*UI Components -------------------------------------*/
    @Bind(R.id.titleView) TitleView titleView;
    /**
     * Created on the first showProgress call and reused afterwards; until then hideProgress has
     * nothing to dismiss.
     */
    private ProgressDialog progressDialog;
    //目前处于注册流程的第几步
    private int currentStep = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register);
        // Binds titleView before the listener below uses it.
        ButterKnife.bind(this);
        // The title bar's back action goes through goBack, the same as the system back key, so
        // both step back through the flow instead of closing the screen.
        titleView .setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onBack() {
                goBack();
            }
        });

        // Must be set before Step1Fragment builds its view, because its onCreateView asks
        // getRegisterType for the hint, icon and title.
        registerType = getIntent().getIntExtra(EXTRA_REGISTER_TYPE,0);
        Step1Fragment detailFragment = Step1Fragment.newInstance();
        NavigationUtils.replaceFragment(getSupportFragmentManager(), detailFragment, R.id.contentFrame);

        // Fills presenter after the first fragment has been handed to replaceFragment; presenter
        // is first needed by requestCode, which only runs from a click.
        DaggerRegisterComponent.builder()
            .appComponent(UApplication.getInstance().getAppComponent())
            .registerModule(new RegisterModule(this))
            .build()
            .injectMembers(this);
    }

    /**
     * Every close plays the right-hand slide-out animation, including the ones from
     * onRegisterSuccess and from goBack on step 1.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }

    @Override public void onBackPressed() {
        goBack();
    }
    /**
     * Shows the previous step's fragment, or finishes on step 1, then decrements currentStep. For
     * example, from step 3 a fresh Step2Fragment is built with the timer off, so its resend button
     * is usable at once, and currentStep becomes 2. From step 1, finish runs and currentStep drops
     * to 0.
     */
    private void goBack(){
        if(currentStep==3){
            Step2Fragment f2 = Step2Fragment.newInstance(number,false);
            NavigationUtils.replaceFragment(getSupportFragmentManager(), f2, R.id.contentFrame);
        }else if(currentStep==2){
            Step1Fragment f1 = Step1Fragment.newInstance();
            NavigationUtils.replaceFragment(getSupportFragmentManager(), f1, R.id.contentFrame);
        }else {
            finish();
        }
        currentStep--;
    }
    /**
     * Each step fragment calls this while building its view, so the title follows the visible
     * step.
     */
    public void setTitleText(String title){
        titleView.setTitle(title);
    }
    //获取邮箱或手机验证码
    public void requestCode(String loginName, String number){
        this.loginName = loginName;
        this.number = number;
        // Any type other than TYPE_PHONE requests an e-mail code.
        if(registerType==TYPE_PHONE)
            presenter.requestPhoneCode(loginName,number);
        else
            presenter.requestMailCode(loginName,number);
    }


    /**
     * 校验号码后，重新发送验证码
     */
    public void validateAndRequestCode(){
        // A resend relies on the number stored by an earlier requestCode. An empty or null number
        // throws here instead of sending a request.
        if(TextUtils.isEmpty(number)) {
            throw new NullPointerException("检查是否输入手机号码(邮箱号码)");
        }
        requestCode(loginName,number);
    }
    //验证码，注册账号
    public void registerAccount(String pwd, String code){
        this.password = pwd;
        if(registerType==TYPE_PHONE) {
            presenter.verifyPhoneCode(number, loginName, code);
        } else {
            presenter.verifyMailCode(number, loginName, code);
        }
    }

    /**
     * Builds the User from the step-3 arguments plus the login name, password and verify token
     * saved in earlier steps. number goes into phone_num for a phone sign-up and into email
     * otherwise. sex arrives as 1 when the boy button was selected and 0 otherwise, as
     * Step3Fragment passes it.
     */
    public void submitUser(String nick_name,String birth_day,int sex){
        User user = new User();
        user.login_name = loginName;
        user.nick_name = nick_name;
        user.birth_day = birth_day;
        user.sex = sex;
        user.password = password;
        user.tk = verifyToken;
        if(getRegisterType()==TYPE_PHONE) {
            user.phone_num = number;
        }else{
            user.email = number;
        }
        presenter.register(user);
    }

    public int getRegisterType(){
        return registerType;
    }

    @Override
    public void setPresenter(RegisterPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void showCodeSent() {
        String prefix = ResourceHelper.getString(R.string.prefix_verify_already_sent_your);
        MyToast.show(this,prefix+(getRegisterType()==TYPE_PHONE?ResourceHelper.getString(R.string.phone):ResourceHelper.getString(R.string.email)));
        //已发送验证码,进入2步
        if(currentStep==1) {
            Step2Fragment f2 = Step2Fragment.newInstance(number,true);
            NavigationUtils.replaceFragment(getSupportFragmentManager(), f2, R.id.contentFrame);
            currentStep++;
        }
    }

    @Override
    public void onVerifySuccess(String tk) {
        this.verifyToken = tk;
        Step3Fragment f3 = Step3Fragment.newInstance();
        NavigationUtils.replaceFragment(getSupportFragmentManager(), f3, R.id.contentFrame);
        currentStep++;
    }

    @Override
    public void onRegisterSuccess() {
        this.setResult(200, new Intent().putExtra("user_name",loginName).putExtra("pwd",password));
        finish();
    }

    @Override public void showError(String error) {
        MyToast.show(this,error);
    }

    /**
     * The dialog is built once and cannot be cancelled by back or by an outside touch. The message
     * passed here always replaces the default set at creation.
     */
    @Override public void showProgress(String msg) {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.ProgressDialogStyle);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.logining));
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }
    @Override public void hideProgress() {
        // Does nothing if showProgress has never run.
        if(progressDialog!=null)progressDialog.dismiss();
    }
    /*
    * 以下 为Fragment
    * */
    /*填写邮箱/手机号码
    * */
    public static class Step1Fragment extends Fragment {
        /**
         * Login name input and phone/e-mail input; their texts become requestCode's two arguments.
         */
        @Bind(R.id.et_first) EditText et_first;
        @Bind(R.id.et_second) EditText et_second;

        /**
         * iv_down's icon is switched in onCreateView to match the sign-up type.
         */
        @Bind(R.id.iv_top) ImageView iv_top;
        @Bind(R.id.iv_down) ImageView iv_down;
        public Step1Fragment() {
            super();
        }
        public static Step1Fragment newInstance(){
            return new Step1Fragment();
        }
        /**
         * Only TYPE_EMAIL gets the e-mail hint, icon and title; every other type gets the phone
         * variant. Afterwards the keyboard is opened on the login-name field.
         */
        @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_register_step1, container, false);
            ButterKnife.bind(this,view);
            if(RegisterActivity.class.cast(getActivity()).getRegisterType()==TYPE_EMAIL){
                et_second.setHint(getString(R.string.hint_email));
                iv_down.setImageResource(R.drawable.reg_input_email);
                RegisterActivity.class.cast(getActivity()).setTitleText(getString(R.string.regiest_use_email));
            }else {
                et_second.setHint(getString(R.string.hint_phone));
                iv_down.setImageResource(R.drawable.reg_input_phone);
                RegisterActivity.class.cast(getActivity()).setTitleText(getString(R.string.reg_phone));
            }

            // The keyboard is shown 250 ms later rather than at once; isAdded skips it if the
            // fragment has been detached by then.
            et_first.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isAdded())
                    KeyboardUtils.showKeyboard(et_first);
                }
            },250);
            return view;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Releases the bound views once the fragment is destroyed.
            ButterKnife.unbind(this);
        }

        /**
         * The agree button sends both inputs to requestCode with no local checks. The protocol
         * link opens WebViewActivity on GlobalURL.SERVER_URL, titled with the service-term string.
         */
        @OnClick({R.id.tv_protocol,R.id.bt_agree}) public void onViewClick(View view){
            switch (view.getId()) {
                case R.id.bt_agree:
                RegisterActivity.class.cast(getActivity()).requestCode(et_first.getText().toString(),et_second.getText().toString());
                break;
                case R.id.tv_protocol:
                    Bundle mBundle = new Bundle();
                    mBundle.putString(WebViewActivity.EXTRA_URL, GlobalURL.SERVER_URL);
                    mBundle.putString(WebViewActivity.EXTRA_NAME, getString(R.string.service_term));
                    NavigationUtils.startActivityWithBundle(mBundle,getActivity(), WebViewActivity.class);
                    break;
            }
        }
    }
    /*填写验证码
    * */
    public static class Step2Fragment extends Fragment {
        /**
         * Message code of the countdown ticks handled by timerHandler.
         */
        private static final int MSG_TICK = 1;
        @Bind(R.id.et_code) EditText et_code;
        @Bind(R.id.et_passwrod) EditText et_passwrod;
        @Bind(R.id.tv_desc) TextView tv_desc;
        @Bind(R.id.bt_resend) Button bt_resend;
        private String number;//邮箱或手机号码
        /**
         * True only for the instance shown by showCodeSent. goBack builds it with false, so no
         * countdown starts when returning from step 3.
         */
        private boolean enableTimer;
        /**
         * Seconds left before resend is allowed. It is decremented on each tick and reset to 60
         * when it runs out.
         */
        private int countdownSeconds = 60;

        /**
         * The number and the timer flag travel in the arguments bundle and are read back in
         * onCreate, so they survive re-creation of the fragment.
         */
        public static Step2Fragment newInstance(String number,boolean enable){
            Step2Fragment f = new Step2Fragment();
            Bundle bundle = new Bundle();
            bundle.putString(RegisterActivity.ARG_NUMBER,number);
            bundle.putBoolean(RegisterActivity.ARG_ENABLE_TIMER,enable);
            f.setArguments(bundle);
            return f;
        }
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // newInstance always sets these arguments, and onCreateView needs number to be
            // present.
            if(getArguments()!=null){
                number = getArguments().getString(RegisterActivity.ARG_NUMBER);
                enableTimer = getArguments().getBoolean(RegisterActivity.ARG_ENABLE_TIMER);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        /**
         * Runs after onCreateView, so the listener bound there, which made bt_resend clickable, is
         * already in place when the button is disabled here. The first tick follows one second
         * later.
         */
        @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if(enableTimer) {
                bt_resend.setClickable(false);
                timerHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
            }
        }

        @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_register_step2, container, false);
            ButterKnife.bind(this, view);
            RegisterActivity.class.cast(getActivity()).setTitleText(getString(R.string.verify_code_input));
            et_code.requestFocus();
            et_code.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded())
                        KeyboardUtils.showKeyboard(et_code);
                }
            }, 250);
            // A phone number is shown split up behind a country prefix; an e-mail address is
            // appended after a space.
            boolean needHighlight = RegisterActivity.class.cast(getContext()).getRegisterType() == TYPE_PHONE;
            String prefix = ResourceHelper.getString(R.string.prefix_verify_already_sent);
            StringBuilder sb = new StringBuilder(prefix);
            sb.append(needHighlight ? ResourceHelper.getString(R.string.prefix_phone) : ResourceHelper.getString(R.string.prefix_email));
            // number needs at least 11 characters here, and anything past the eleventh is dropped.
            // For example, 01234567890 is shown as "+ 86 012 345 67890".
            if (needHighlight) {
                sb.append("+ 86 ");
                sb.append(number.substring(0, 3));
                sb.append(" ");
                sb.append(number.substring(3, 6));
                sb.append(" ");
                sb.append(number.substring(6, 11));
            } else {
                sb.append(" ").append(number);
            }
            tv_desc.setText(sb.toString());
            et_code.requestFocus();
            return view;
        }

        /**
         * If validateAndRequestCode throws, the button stays enabled and no countdown starts.
         * Otherwise the countdown restarts from countdownSeconds, which the previous run has reset
         * to 60.
         */
        @OnClick({R.id.bt_resend, R.id.bt_register}) public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.bt_resend:
                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "重新发送按钮触发事件!");
                    RegisterActivity.class.cast(getActivity()).validateAndRequestCode();
                    bt_resend.setClickable(false);
                    timerHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    break;
                case R.id.bt_register:
                    // Only the password is checked for emptiness; the code is passed on as typed,
                    // even if empty.
                    if(TextUtils.isEmpty(et_passwrod.getText().toString())) {
                        MyToast.show(getContext(), ResourceHelper.getString(R.string.please_input_pwd_vcode));
                    } else {
                        RegisterActivity.class.cast(getActivity()).registerAccount(et_passwrod.getText().toString(), et_code.getText().toString());
                    }
                    break;
                default:
                    break;
            }

        }
        /**
         * Created with the fragment's thread looper; it drives the countdown by re-posting
         * MSG_TICK every second until the count runs out.
         */
        private Handler timerHandler = new Handler() {
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_TICK:
                        // Ends the chain once the fragment is detached, since no further tick gets
                        // posted.
                        if(!isAdded())return;
                        if(countdownSeconds<60000) {
                            --countdownSeconds;
                            // For example, a run starting at 60 shows "(59)" plus the suffix, then
                            // "(58)" down to "(01)", with %02d padding single digits. The tick
                            // that reaches 0 resets the counter to 60, restores the resend text
                            // and re-enables the button, about 60 seconds after the start.
                            if (countdownSeconds < 1) {
                                countdownSeconds = 60;
                                bt_resend.setText(ResourceHelper.getString(R.string.re_send));
                                bt_resend.setClickable(true);
                            } else {
                                String suffix = ResourceHelper.getString(R.string.after_xxx_resend);
                                bt_resend.setText("(" + String.format("%02d", countdownSeconds) + ")"+suffix);
                                timerHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
    /* Fragment 设置昵称，生日，性别
    * */
    public static class Step3Fragment extends Fragment {

        /**
         * Nickname input; its text becomes nick_name in submitUser.
         */
        @Bind(R.id.et_name) EditText et_name;
        /**
         * Holds the picked date text, sent as birth_day. Its tag is set true when the picker is
         * shown and false when it is dismissed.
         */
        @Bind(R.id.tv_date) TextView tv_date;
        /**
         * ib_girl and ib_boy carry Boolean selection flags in their tags; onClick toggles them,
         * and validateInputs and submitUser read them.
         */
        @Bind(R.id.ib_girl) ImageButton ib_girl;
        @Bind(R.id.ib_boy) ImageButton ib_boy;
        /**
         * Created on the first showDatePicker call and reused for later openings.
         */
        private DatePickerView datePicker;
        public Step3Fragment() {
            super();
        }
        public static Step3Fragment newInstance(){
            return new Step3Fragment();
        }
        @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_register_step3, container, false);
            ButterKnife.bind(this,view);
            // Starting tags: girl selected, boy not, picker closed. The later casts of these tags
            // to boolean rely on them being set here.
            tv_date.setTag(false);
            ib_girl.setTag(true);
            ib_boy.setTag(false);

            et_name.requestFocus();
            et_name.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isAdded())
                        KeyboardUtils.showKeyboard(et_name);
                }
            },250);

            RegisterActivity.class.cast(getActivity()).setTitleText(getString(R.string.reg_title_complete));
            et_name.requestFocus();
            // The keyboard is requested twice: once after 250 ms through KeyboardUtils and once
            // immediately with SHOW_FORCED on the name field.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_name, InputMethodManager.SHOW_FORCED);
            return view;
        }

        /**
         * tv_date opens or closes the picker, and bt_finish submits only when validateInputs
         * passes. The two sex buttons keep at most one of them selected.
         */
        @OnClick({R.id.tv_date, R.id.ib_boy, R.id.ib_girl, R.id.bt_finish}) public void onClick(View view){
            switch (view.getId()) {
                case R.id.tv_date:
                    if(datePicker!=null&&datePicker.isShowing()){
                        dismissDatePicker();
                    }else {
                        showDatePicker();
                    }
                    break;
                case R.id.bt_finish:
                    // sex is 1 only when ib_boy's tag is true; a girl selection sends 0.
                    if(validateInputs())
                        RegisterActivity.class.cast(getActivity()).submitUser(et_name.getText().toString(),tv_date.getText().toString(),((boolean)ib_boy.getTag())?1:0);
                        break;
                // For example, starting with girl selected, tapping boy sets boy true and clears
                // girl. Tapping boy again leaves both false, which validateInputs then rejects.
                case R.id.ib_boy:
                    boolean boy = (boolean)view.getTag();
                    ib_boy.setTag(!boy);
                    ib_boy.setImageResource(!boy?R.drawable.reg_boy_selected:R.drawable.reg_boy_unselect);
                    if((boolean)ib_girl.getTag()) {
                        ib_girl.setTag(false);
                        ib_girl.setImageResource(R.drawable.reg_girl_unselect);
                    }
                    break;
                // Selecting girl clears boy. Deselecting girl leaves boy as it is, and boy is
                // already false then, because the two are never true together.
                case R.id.ib_girl:
                    boolean girl = (boolean)view.getTag();
                    ib_girl.setTag(!girl);
                    ib_girl.setImageResource(!girl?R.drawable.reg_girl_selected:R.drawable.reg_girl_unselect);
                    if((boolean)ib_girl.getTag()) {
                        ib_boy.setTag(false);
                        ib_boy.setImageResource(R.drawable.reg_boy_unselect);
                    }
                    break;

            }
        }
        /**
         * Runs every check instead of stopping at the first failure, so each missing input shows
         * its own toast. For example, an empty name plus no sex gives two toasts and returns
         * false.
         */
        private boolean validateInputs(){
            boolean valid = true;
            if(TextUtils.isEmpty(et_name.getText().toString())) {
                MyToast.show(getContext(),ResourceHelper.getString(R.string.please_input_nickname));
                valid = false;
            }
            if(TextUtils.isEmpty(tv_date.getText().toString())){
                MyToast.show(getContext(),ResourceHelper.getString(R.string.select_date));
                valid = false;
            }
            if(!(boolean) ib_girl.getTag()&&!(boolean) ib_boy.getTag()){
                MyToast.show(getContext(),ResourceHelper.getString(R.string.select_sex));
                valid = false;
            }
            return valid;
        }
        /**
         * Hides the keyboard, then builds the picker only once, with listeners that write the
         * chosen date into tv_date and clear its tag on dismiss. It then shows the picker at the
         * bottom of the screen.
         */
        private void showDatePicker() {
            KeyboardUtils.hideKeyboard(et_name);
            if(datePicker == null) {
                datePicker = new DatePickerView(getActivity(), DatePickerView.PickerType.YEAR_MONTH_DAY);
                datePicker.setOutsideTouchable(false);
                datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override public void onDismiss() {
                        tv_date.setTag(false);
                    }
                });
                datePicker.setOnDateSelectListener(new DatePickerView.OnDateSelectListener() {
                    @Override public void onDateSelect(Date date) {
                        tv_date.setText(TimeFormatter.formatDate(date));
                    }
                });
            }
            // The fixed literal 1990-06-06 is passed as the date to show; if parsing failed, date
            // would stay null and be passed on as null.
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").parse("1990-06-06");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The range and the start date are applied on every opening, not only when the picker
            // is first created.
            datePicker.setRange(1950,2016);
            datePicker.showAtLocation(et_name,Gravity.BOTTOM, 0, 0, date);
            tv_date.setTag(true);
        }

        /**
         * Dismissing fires the listener set in showDatePicker, which sets tv_date's tag back to
         * false.
         */
        private void dismissDatePicker() {
            if(datePicker != null && datePicker.isShowing()){
                datePicker.dismiss();
            }
        }

    }
}

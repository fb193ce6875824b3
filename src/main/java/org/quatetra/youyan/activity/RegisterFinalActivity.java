/*
 * Last step of registration: the user enters a nickname, birth date and sex, and the activity
 * submits them with the login name, password, token, phone and email it received from the verify
 * screen. onCreate binds the views, wires the click handlers and reads the intent extras before
 * creating the user service. Two popups, a date picker and a sex picker, are created lazily and
 * kept for reuse. The fl_date and fl_sex tags record that a popup was shown, so opening one first
 * hides the other. Submitting validates the three fields, encodes the password and hands the
 * request to the user service with a callback.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.quatetra.youyan.R;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.factory.ServiceFactory;
import org.quatetra.youyan.security.encoder.PasswordEncoder;
import org.quatetra.youyan.security.encoder.impl.DefaultPasswordEncoder;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.KeyboardUtils;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.MyToast;
import org.quatetra.youyan.ui.window.DatePickerPopup;
import org.quatetra.youyan.ui.window.OptionPopupWindow;

public class RegisterFinalActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.title_layout)
    HeadLayout titleBar;
    @Bind(R.id.et_nick_name)
    EditText et_nick_name;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.fl_date)
    View fl_date;
    @Bind(R.id.fl_sex)
    View fl_sex;

    @Bind(R.id.bt_finish)
    Button bt_finish;

    private DatePickerPopup dateWindow;
    private OptionPopupWindow sexWindow;

    /**
     * Read from the intent; -1 when no "REGIEST_TYPE" extra is present.
     */
    private int registerType;
    private String loginName, phoneNum, password, email, token;

    IUserService userService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_final);
        ActivityTracker.addActivity(this);
        ButterKnife.bind(this);
        initViews();
        loadIntentData();

        userService = ServiceFactory.create(IUserService.class);
    }

    private void initViews(){
        getSupportActionBar().hide();

        bt_finish.setOnClickListener(this);
        fl_date.setOnClickListener(this);
        fl_sex.setOnClickListener(this);
        // The tags must start as Boolean false because onClick unboxes them with a cast, and a
        // null tag would throw there.
        fl_date.setTag(false);
        fl_sex.setTag(false);
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // Asks the input method to show the keyboard for the nickname field at once.
        imm.showSoftInput(et_nick_name, InputMethodManager.SHOW_FORCED);
    }

    /**
     * If the activity starts with no extras, every field below keeps its default: registerType
     * stays 0 and the strings stay null.
     */
    public void loadIntentData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            registerType = bundle.getInt("REGIEST_TYPE", -1);
            // Bundle.getString with a default also returns the default when the stored value is
            // null, so a null phone or email from the previous screen arrives here as "".
            phoneNum = bundle.getString("phone_num", "");
            email = bundle.getString("email", "");

            loginName = bundle.getString("login_name", "");
            password = bundle.getString("Password", "");
            // Unlike the other strings, the token has no default, so it is null when the extra is
            // missing.
            token = bundle.getString("tk");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
    }

    @Override
    public void onClick(View v) {

        // Clicking an open picker's row closes it. Otherwise the other picker is hidden if its tag
        // says it was shown, and this picker is opened, so only one popup is visible at a time.
        if(v.getId() == R.id.fl_date){

            if(dateWindow != null && dateWindow.isShowing()){
                hideDatePicker();
            }else{
                if((boolean) fl_sex.getTag()){
                    hideSexPicker();
                }
                showDatePicker();
            }

        }else if(v.getId() == R.id.fl_sex){

            if(sexWindow != null && sexWindow.isShowing()){
                hideSexPicker();
            }else{
                if((boolean) fl_date.getTag()){
                    hideDatePicker();
                }
                showSexPicker();
            }

        }else if(v.getId() == R.id.bt_finish){

            submitRegister();
        }
    }

    /**
     * 提交注册
     * */
    private void submitRegister(){

        // 验证
        if (TextUtils.isEmpty(et_nick_name.getText().toString())) {
            MyToast.show(this, "请填写昵称");
            return;
        } else if (TextUtils.isEmpty(tv_date.getText().toString())) {
            MyToast.show(this, "请选择出生年月");
            return;
        }else if (TextUtils.isEmpty(tv_sex.getText().toString())) {
            MyToast.show(this, "请选择性别");
            return;
        }

        // The password is encoded here, just before sending, and null is passed as the encoder's
        // second argument.
        PasswordEncoder passwordEncoder = new DefaultPasswordEncoder();

        // Sex is sent as a number: 1 when the text is exactly "男" (male), otherwise 0. For
        // example, choosing "女" sends 0, and so does any other text.
        userService.regiest(
                loginName,
                passwordEncoder.encode(password, null),
                token,
                et_nick_name.getText().toString(),
                tv_date.getText().toString(),
                tv_sex.getText().toString().equals("男")?1:0,
                phoneNum,
                email,
                new RegisterCallback(this));

    }

    /**
     * 显示日期选择器
     * */
    private void showDatePicker(){
        // Hides the keyboard so it does not cover the popup shown at the bottom of the screen.
        KeyboardUtils.hideSoftInput(et_nick_name, GlobalParam.context);

        // The popup and its listeners are built only on the first call and reused on later calls.
        if(dateWindow == null){
            dateWindow = new DatePickerPopup(this, DatePickerPopup.DatePickerMode.YEAR_MONTH_DAY);
            dateWindow.setOutsideTouchable(false);
            dateWindow.setOnDismissListener(new DateDismissListener(this));
            dateWindow.setOnDateSelectListener(new DateSelectListener(this));
        }

        // The picker opens at 1990-01-01 each time. If parsing failed, date would stay null and be
        // passed to show as it is.
        Date date = null;
        try {
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
            date = sdformat.parse("1990-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Limits the selectable years to 1950 through 2016.
        dateWindow.setYearRange(1950, 2016);
        dateWindow.show(et_nick_name, Gravity.BOTTOM, 0, 0, date);

        // Marks the date picker as shown, so a later click on the sex row hides it first.
        fl_date.setTag(true);
    }

    private void hideDatePicker(){
        if(dateWindow != null && dateWindow.isShowing()){
            dateWindow.dismiss();
        }
    }


    /**
     * 显示性别选择器
     * */
    private void showSexPicker(){
        KeyboardUtils.hideSoftInput(et_nick_name, GlobalParam.context);
        // The options list is built once, and the same list goes to both the popup and
        // SexSelectListener, so index i in the popup maps to list.get(i).
        if(sexWindow == null){
            sexWindow = new OptionPopupWindow(this);
            sexWindow.setOutsideTouchable(false);
            ArrayList<String> list = new ArrayList<>();
            list.add("男");
            list.add("女");
            sexWindow.setOptions(list);
            sexWindow.setOnDismissListener(new SexDismissListener(this));
            sexWindow.setOnOptionSelectListener(new SexSelectListener(this, list));
        }
        // Resets the highlighted option to the first entry, "男", on every show, whatever was
        // picked before.
        sexWindow.setSelectedIndex(0);
        sexWindow.showAtLocation(et_nick_name, Gravity.BOTTOM, 0, 0);

        // Marks the sex picker as shown, so a later click on the date row hides it first.
        fl_sex.setTag(true);
    }

    private void hideSexPicker(){
        if(sexWindow != null && sexWindow.isShowing()){
            sexWindow.dismiss();
        }
    }

    /**
     * Formats a date as year-month-day, e.g. 1990-01-01, the same pattern used to parse the
     * picker's default date. A new formatter is made on each call.
     */
    public static String formatDate(Date date){
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
        return sdformat.format(date);
    }

}

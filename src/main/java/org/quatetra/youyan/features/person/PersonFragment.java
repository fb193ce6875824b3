/*
 * Shows and edits the signed-in user's profile (name, sex, birthday and portrait), plus a QR code
 * dialog. The presenter arrives through setPresenter and starts loading from onActivityCreated;
 * showUserInfo fills the views, and in edit mode the edited text goes back through updateUserInfo.
 * The edit button switches between a read-only state and an editable state, and its own label
 * records which one is current. Pickers and the QR dialog are built on first use and kept in
 * fields, while the photo dialog is rebuilt on each tap.
 */
package org.quatetra.youyan.features.person;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.quatetra.youyan.BaseFragment2;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.util.ImageUtils;
import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.OptionsPopupWindow;
import org.quatetra.youyan.widget.PhotoDialog;
import org.quatetra.youyan.widget.QcDialog;

import com.pickerview.DatePickerView;

@SuppressWarnings("unchecked")
public class PersonFragment extends BaseFragment2 implements PersonContract.View2{
    /**
     * Set by the presenter's constructor during the activity's injection and null until then;
     * every presenter call here depends on that having run.
     */
    private PersonContract.Presenter presenter;
    private OptionsPopupWindow optionsPicker;
    private DatePickerView datePickerView;
    private DatePickerDialog birthdayDialog;
    @Bind(R.id.bt_edit)
    Button bt_edit;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.iv_name_clear)
    ImageView iv_name_clear;
    @Bind(R.id.tv_sex) TextView tv_sex;
    @Bind(R.id.tv_date) TextView tv_date;
    @Bind(R.id.iv_head) ImageView iv_head;
    private PhotoDialog photoDialog;
    /**
     * Built on the first showQrDialog and reused after that.
     */
    private QcDialog qrDialog ;

    @Override
    public void setPresenter(PersonContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public PersonFragment() {
        // Required empty public constructor
    }

    public static PersonFragment newInstance() {
        PersonFragment fragment = new PersonFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setPresenter must already have run; start loads the stored user and fills the views.
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.bt_edit, R.id.iv_name_clear, R.id.tv_sex, R.id.tv_date, R.id.iv_head})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_edit:
                // The button text serves as the mode flag. The edit label means read-only, so a
                // tap starts editing; any other label (the save label set by enableEditing) means
                // submit.
                if (bt_edit.getText().toString().equals(getString(R.string.edit_info))) {
                    enableEditing();
                }
                else { //更新用户资料
                    boolean isMan;
                    // Sex is read back from the shown label. The boy string gives 1 and anything
                    // else gives 0, which matches showUserInfo showing the girl string for 0.
                    if(tv_sex.getText().toString().equals(getString(R.string.boy))) {
                        isMan = true;
                    }
                    else {
                        isMan = false;
                    }
                    // The date is sent as the displayed text, which both pickers and showUserInfo
                    // write as yyyy-MM-dd for the presenter to parse.
                    presenter.updateUserInfo(et_name.getText().toString(), tv_date.getText().toString(), isMan ? 1 : 0);
                }
                break;
            case R.id.iv_name_clear: //清除文本框中的内容
                et_name.getText().clear();
                break;
            case R.id.tv_sex:
                showSexPicker();
                // Makes the sex label able to take focus and moves focus onto it while the picker
                // is open.
                tv_sex.setFocusable(true);
                tv_sex.setFocusableInTouchMode(true);
                tv_sex.requestFocus();
                tv_sex.requestFocusFromTouch();
                break;
            case R.id.tv_date:
                showDatePicker();
                tv_date.setFocusable(true);
                tv_date.setFocusableInTouchMode(true);
                tv_date.requestFocus();
                tv_date.requestFocusFromTouch();
                break;
            case R.id.iv_head:
                // A new dialog on each tap; either button dismisses it first, then calls takePhoto
                // or pickPhoto.
                photoDialog = new PhotoDialog(getContext(), R.style.PersionDialogStyle);
                photoDialog.setOnBtClickListener(new PhotoDialog.OnBtClickListner() { //相片来源对话框点击事件
                    @Override
                    public void onClick1() {
                        photoDialog.dismiss();
                        takePhoto();
                    }

                    @Override
                    public void onClick2() {
                        photoDialog.dismiss();
                        pickPhoto();
                    }

                });
                photoDialog.show();
                break;
        }
    }

    @Override
    public void onPhotoChosen(Bitmap photo, String path) {
        // The chosen bitmap becomes bytes for updatePortrait; the outcome returns through
        // onPortraitUpdated.
        byte[] imageData = ImageUtils.bitmapToBytes(photo);
        presenter.updatePortrait(imageData);
    }
    @Override
    public void showQrDialog() {
        // Created once, with a refresh button that asks for a new code. Each call shows the dialog
        // and then requests a code, which arrives later through showQrCode.
        if (qrDialog == null) {
            qrDialog = new QcDialog(getActivity(), R.style.QcDialogStyle);
            qrDialog.setOnRefreshButtonClickListener(new QcDialog.OnRefreshButtonClickListener() {
                @Override
                public void onRefresh() {
                    presenter.loadQrCode();
                }
            });
        }
        qrDialog.show();
        presenter.loadQrCode();
    }

    @Override
    public void showQrCode(Bitmap qrBitmap) {
        // A code that arrives after the dialog has been dismissed is dropped instead of shown.
        if (qrDialog.isShowing()) {
            qrDialog.showQRCode(qrBitmap);
        }
    }

    @Override
    public void showUserInfo(User user, Bitmap portrait) {
        //更新姓名
        et_name.setText(user.nick_name);

        //更新性别
        tv_sex.setText(user.sex==0? getString(R.string.girl):getString(R.string.boy));

        //设置日期控件默认显示的日期
        Date date = TrainHelper.parseDateWithPattern(user.birth_day, "yyyy-MM-dd");
        // The stored birthday is parsed as yyyy-MM-dd and split into fields, both to re-render it
        // and to seed the date dialog.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at zero, so month+1 is shown, and values below 10 get a leading
        // zero: for a stored 1990-03-07, cal gives month 2 and day 7, and the label reads
        // 1990-03-07.
        tv_date.setText(year + "-" +
                (month+1<10? "0"+(month+1) : (month+1)) +
                "-" + (dayOfMonth<10? "0"+dayOfMonth : dayOfMonth));

        //生日控件回调方法
        birthdayDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Same padding as above, because the dialog also reports a zero-based month.
                tv_date.setText(year + "-" +
                        (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) +
                        "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
            }
        }, year, month, dayOfMonth);

        //更新显示头像
        iv_head.setImageBitmap(portrait);
    }

    @Override
    public void onPortraitUpdated(Bitmap portrait) {
        iv_head.setImageBitmap(portrait);
        MyToast.show(getActivity(), getString(R.string.modify_success));
        ((UApplication) getActivity().getApplicationContext()).setUserChanged(true);
    }

    @Override
    public void onInfoUpdated(User user) {
        // The session copy of the user is replaced, and the main screen told, even when the screen
        // was left before the reply.
        UserSession.saveUser(user);
        UApplication.getInstance().setUserChanged(true);
        // The session and the flag are updated first; the toast and disableEditing need an
        // attached activity, so a detached fragment stops here.
        if (!isAdded()) {
            return;
        }
        MyToast.show(getActivity(), ResourceHelper.getString(R.string.modify_success));
        // Back to read-only after a successful save.
        disableEditing();
    }

    @Override
    public void showMessage(String message) {
        MyToast.show(getContext(), message);
    }

    private void showDatePicker() {
        // The popup is built once, and later taps reuse it with the same listener.
        if (datePickerView == null) {
            datePickerView = new DatePickerView(getContext(), DatePickerView.PickerType.YEAR_MONTH_DAY);
            datePickerView.setOutsideTouchable(false);
            datePickerView.setOnDismissListener(new PopupWindow.OnDismissListener() { //窗口关闭监听
                @Override
                public void onDismiss() {
                }
            });
            datePickerView.setOnDateSelectListener(new DatePickerView.OnDateSelectListener() {
                @Override
                public void onDateSelect(Date date) {
                    // Writes the picked date as yyyy-MM-dd, the format the presenter and
                    // showUserInfo parse.
                    tv_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                }
            });
        }

        // Every opening starts at 1990-01-01, not at the date currently shown.
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse("1990-01-01");
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // 设置年份控件的取值范围
        datePickerView.setRange(1950, 2016);

        // iv_head supplies the window for the popup; Gravity.BOTTOM with zero offsets puts it at
        // the bottom of that window.
        datePickerView.showAtLocation(iv_head,
                Gravity.BOTTOM, 0, 0, date);
    }

    private void showSexPicker() {
        // Built once. The list holds boy and then girl, so option 0 is boy and option 1 is girl.
        if (optionsPicker == null) {
            optionsPicker = new OptionsPopupWindow(getActivity());
            optionsPicker.setOutsideTouchable(false);
            final List<String> sexes = new ArrayList<>();
            sexes.add(getString(R.string.boy));
            sexes.add(getString(R.string.girl));
            optionsPicker.setPicker(sexes);
            optionsPicker.setOnDismissListener(new PopupWindow.OnDismissListener() { //窗口关闭监听
                @Override
                public void onDismiss() {
                }
            });
            optionsPicker.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3) {
                    tv_sex.setText(sexes.get(option1));
                }
            });
        }
        // Resets the selection to the first option (boy) on every opening, whatever the label
        // currently says.
        optionsPicker.setSelectOptions(0);
        optionsPicker.showAtLocation(iv_head,
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Enters edit mode: shows the clear icon, relabels the button as save (which viewClick reads
     * as the submit state), enables the three inputs and darkens their text.
     */
    private void enableEditing() {
        iv_name_clear.setVisibility(View.VISIBLE);
        bt_edit.setText(getString(R.string.save));

        et_name.setEnabled(true);
        et_name.setTextColor(ContextCompat.getColor(getContext(), R.color.product_black));
        // Puts the cursor after the trimmed text: for "Ann  " the length is 3, so the cursor lands
        // before the trailing spaces.
        et_name.setSelection(et_name.getText().toString().trim().length());
        tv_sex.setTextColor(ContextCompat.getColor(getContext(), R.color.product_black));
        tv_sex.setEnabled(true);
        tv_date.setTextColor(ContextCompat.getColor(getContext(), R.color.product_black));
        tv_date.setEnabled(true);
    }
    /**
     * The reverse of enableEditing; restoring the edit label makes the next tap enter edit mode
     * again.
     */
    private void disableEditing() {
        et_name.setEnabled(false);
        et_name.setTextColor(ContextCompat.getColor(getContext(), R.color.product_gray));
        tv_sex.setEnabled(false);
        tv_sex.setTextColor(ContextCompat.getColor(getContext(), R.color.product_gray));
        tv_date.setEnabled(false);
        tv_date.setTextColor(ContextCompat.getColor(getContext(), R.color.product_gray));

        iv_name_clear.setVisibility(View.GONE);
        bt_edit.setText(getString(R.string.edit_info));
    }

}

/*
 * Shows the user's phone, email, tool level and pregnancy state, and routes taps to bind, unbind,
 * settings, device scanning or a pregnancy picker. The presenter arrives through setPresenter, is
 * started in onActivityCreated, and calls back into the show methods. The phone and email
 * TextViews carry a Boolean tag holding bind state, which onClick reads to choose between the bind
 * and unbind screens. Screens started from here report back through onActivityResult with result
 * codes 100, 200 and 300.
 */
package org.quatetra.youyan.features.account.manage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.quatetra.youyan.features.account.bind.BindKeys;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.account.bind.bind.BindActivity;
import org.quatetra.youyan.features.account.bind.unbind.UnBindActivity;
import org.quatetra.youyan.features.account.setting.AccountSettingActivity;
import org.quatetra.youyan.features.qcode.ScanDeviceActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.util.MainHandler;
import org.quatetra.youyan.widget.MyToast;

public class AccountManageFragment extends Fragment implements AccountManageContract.View2 {
    private static final String KEY = "798375982374987234";

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set to null again by unbind
     * in onDestroy.
     */
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_email)
    TextView tv_email;
    @Bind(R.id.tv_tool_level)
    TextView tv_tool_level;
    @Bind(R.id.tv_pregnant)
    TextView tv_pregnant;
    private AccountManageContract.Presenter presenter;

    public static AccountManageFragment newInstance() {
        return new AccountManageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_manage, container, false);
        ButterKnife.bind(this, view);
        // Tags start as false so onClick's Boolean cast never sees null before the presenter
        // reports bind state. A tap before that report opens the bind screen.
        tv_phone.setTag(false);
        tv_email.setTag(false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is set during the activity's injection in onCreate, which has finished
        // before this callback runs.
        presenter.start();
    }

    @OnClick({R.id.rl_phone, R.id.rl_email, R.id.rl_account_management, R.id.rl_tool_level, R.id.rl_pregnant})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_phone:
                // A false tag means unbound, so the bind screen opens with the phone type.
                // Otherwise the unbind screen opens with the type and the shown number under the
                // String class name key.
                if (!((Boolean) tv_phone.getTag())) {
                    bundle = new Bundle();
                    bundle.putInt(BindKeys.KEY_BIND_FLAG, BindKeys.BIND_TYPE_PHONE);
                    openActivity(BindActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putInt(BindKeys.KEY_BIND_FLAG, BindKeys.BIND_TYPE_PHONE);
                    // The text is the bound number here, because showPhone sets the number as text
                    // only when isBind is true.
                    bundle.putString(String.class.getName(), tv_phone.getText().toString());
                    openActivity(UnBindActivity.class, bundle);
                }
                break;
            case R.id.rl_email:
                // Same choice as for the phone row, using the email type and the email tag and
                // text.
                if (!((Boolean) tv_email.getTag())) {
                    bundle = new Bundle();
                    bundle.putInt(BindKeys.KEY_BIND_FLAG, BindKeys.BIND_TYPE_EMAIL);
                    openActivity(BindActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putInt(BindKeys.KEY_BIND_FLAG, BindKeys.BIND_TYPE_EMAIL);
                    bundle.putString(String.class.getName(), tv_email.getText().toString());
                    openActivity(UnBindActivity.class, bundle);
                }
                break;
            // The settings and scan rows open their screens with no extras.
            case R.id.rl_account_management:
                openActivity(AccountSettingActivity.class, null);
                break;
            case R.id.rl_tool_level:
                openActivity(ScanDeviceActivity.class, null);
                break;
            case R.id.rl_pregnant:
                showPregnantDialog();
                break;
        }
    }

    /**
     * Extras are wrapped in one Bundle stored under the Bundle class name. Every screen opened
     * here uses request code 0, so onActivityResult tells results apart by result code alone.
     */
    private void openActivity(Class activityClass, @Nullable Bundle bundle) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (bundle != null) {
            intent.putExtra(Bundle.class.getName(), bundle);
        }
        startActivityForResult(intent, 0);
        getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
    }

    @Override
    public void showBindInfo(final BindInfo info) {
        // A null or empty tool_level shows the unbind text. Otherwise the level is followed by the
        // level suffix, so "2" becomes "2" plus that suffix.
        String toolLevel = TextUtils.isEmpty(info.tool_level) ?
                ResourceHelper.getString(R.string.unbind) : (info.tool_level + ResourceHelper.getString(R.string.level));
        tv_tool_level.setText(toolLevel);
        if (TextUtils.isEmpty(info.pregnant)) {
            tv_pregnant.setText(ResourceHelper.getString(R.string.unbind));
        } else {
            // Only "0" and "1" are handled; any other non-empty value leaves the previous text in
            // place. These match the dialog item index that is sent through updatePregnant.
            if (info.pregnant.equals("0")) {
                tv_pregnant.setText(ResourceHelper.getString(R.string.not_pregnant));
            } else if (info.pregnant.equals("1")) {
                tv_pregnant.setText(ResourceHelper.getString(R.string.already_pregnant));
            }
        }
    }

    @Override
    public void showPhone(boolean isBind, String phone) {
        // setTag boxes the boolean, and onClick later casts it back.
        tv_phone.setTag(isBind);
        tv_phone.setText(phone);
    }

    @Override
    public void showEmail(boolean isBind, String email) {
        tv_email.setTag(isBind);
        tv_email.setText(email);
    }

    @Override
    public void showErrorAndNotify(String msg) {
        MyToast.show(getActivity(), msg);
        // Besides the toast, posts MSG_INIT_TABS to the main activity's shared handler. The
        // presenter calls this method after a successful tool binding.
        MainActivity.contentHelper.obtainMessage(MainHandler.MSG_INIT_TABS).sendToTarget();
    }

    @Override
    public void showToast(String msg) {
        MyToast.show(getActivity(), msg);
    }

    @Override
    public void showModifySuccess() {
        MyToast.show(getActivity(), ResourceHelper.getString(R.string.modify_success));
    }

    @Override
    public void showModifyFailed() {
        MyToast.show(getActivity(), ResourceHelper.getString(R.string.modify_failed));
    }

    @Override
    public void setPresenter(AccountManageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    // Only offered when the user's sex is "0" and the age is between 20 and 40.
    private void showPregnantDialog() {
        if (!UserSession.sex.equals("0")) {
            return;
        } else {
            // year stays 0 when the birthday cannot be parsed, which fails the range check below
            // and skips the dialog.
            long year = 0;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Date.getYear() counts from 1900. The calendar-year difference is reduced by one
                // when this year's birthday has not yet been reached.
                Date birth = format.parse(UserSession.birthDay);
                year = birth.getYear();
                Long currentTime = System.currentTimeMillis();
                Date date = new Date(currentTime);
                year = date.getYear() - year;
                // For example, a user born in June who is checked in March of a year 30 later gets
                // 30 minus 1, which is 29.
                if (date.getMonth() < birth.getMonth()
                        || (date.getMonth() == birth.getMonth() && date.getDate() < birth.getDate())) {
                    year--;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The bounds are inclusive, so ages 20 and 40 still get the dialog.
            if (year < 20 || year > 40) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(
                new String[]{
                        ResourceHelper.getString(R.string.not_pregnant),
                        ResourceHelper.getString(R.string.already_pregnant)}
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item index, 0 for not pregnant and 1 for already pregnant,
                        // and it is sent unchanged as the new state.
                        presenter.updatePregnant(which);
                    }
                });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 carries a scanned string, which is matched against fixed values to get a level
        // from 1 to 4, with -123 meaning no match. Levels 2 and 3 also accept a second form
        // without a scheme, which sets toolType to 1; every other match uses 0.
        if (resultCode == 100) {
            int toolLevel = -123, toolType = 0;
            String stringExtra = data.getStringExtra(String.class.getName());
            // This one value is rejected with its own toast and never reaches the presenter.
            if (stringExtra.equals("http://vendor.example/product/v2/intro/television")) {
                showToast("抱歉，您正在使用的工具为<TV>版本,无法进行绑定");
            } else {
                if (stringExtra.equals("http://vendor.example/product/v2/intro/p1")) {
                    toolLevel = 1;
                } else if (stringExtra.equals("http://vendor.example/product/v2/intro/p2") ||
                        stringExtra.equals("vendor.example/product/v1/intro/p2")) {
                    toolLevel = 2;
                    if (stringExtra.equals("vendor.example/product/v1/intro/p2")) {
                        toolType = 1;
                    }
                } else if (stringExtra.equals("http://vendor.example/product/v2/intro/p3") ||
                        stringExtra.equals("vendor.example/product/v1/intro/p3")) {
                    toolLevel = 3;
                    if (stringExtra.equals("vendor.example/product/v1/intro/p3")) {
                        toolType = 1;
                    }
                } else if (stringExtra.equals("http://vendor.example/product/v2/intro/p4")) {
                    toolLevel = 4;
                }
                // Only recognised values reach the presenter; anything else shows the scan-again
                // hint.
                if (toolLevel != -123) {
                    presenter.updateToolLevel(toolLevel, toolType);
                } else {
                    showToast(ResourceHelper.getString(R.string.please_scan_uyu_qc));
                }
            }
        } else if (resultCode == 200) {
            // Code 200 closes the hosting activity.
            getActivity().finish();
        } else if (resultCode == 300) {
            // Code 300 offers to open the system settings screen. Confirm starts it, and cancel
            // only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(ResourceHelper.getString(R.string.hint));
            builder.setMessage(ResourceHelper.getString(R.string.open_permission_setting));
            builder.setNegativeButton(ResourceHelper.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(ResourceHelper.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            builder.show();
        }
    }
}

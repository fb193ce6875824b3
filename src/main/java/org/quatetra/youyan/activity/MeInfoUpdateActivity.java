/*
 * Shows the current user's nickname, sex, birth date and portrait, read from the local User table,
 * and lets the edit button unlock the fields. onCreate inflates the layout, binds the view fields,
 * attaches one shared click listener and one shared focus listener, then calls loadUserInfo to
 * fill the views. Sex and date are chosen from bottom popups that are built on first use and then
 * reused. Each popup writes its choice straight into its text view.
 */
package org.quatetra.youyan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.quatetra.youyan.R;
import org.quatetra.youyan.enums.EnumSex;
import org.quatetra.youyan.model.User;
import org.quatetra.youyan.ui.widget.CircleImageView;
import org.quatetra.youyan.ui.window.DatePickerPopup;
import org.quatetra.youyan.ui.window.OptionPopupWindow;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.BitmapUtils;

/**
 *个人信息修改 
 */
public class MeInfoUpdateActivity extends AppCompatActivity {

	/**
	 * Root layout that both popups use as their anchor at the bottom of the screen.
	 */
	@Bind(R.id.ll)
	LinearLayout ll;
	/**
	 * The button's label is the mode flag that enableEditing tests before unlocking the fields.
	 */
	@Bind(R.id.bt_edit)
	Button btEdit;

	@Bind(R.id.et_nick_name)
	EditText etNick;
	/**
	 * Visible only while the nickname field has focus, through focusListener.
	 */
	@Bind(R.id.iv_nick_del_icn)
	ImageView ivNickDelIcn;

	@Bind(R.id.tv_sex)
	TextView tvSex;
	@Bind(R.id.tv_date)
	TextView tvDate;

	@Bind(R.id.et_profession_name)
	EditText etProfession;
	@Bind(R.id.iv_profession_del_icn)
	ImageView ivProfessionDelIcn;

	@Bind(R.id.iv_circle_photo)
	CircleImageView ivCirclePhoto;


	/**
	 * Both popups stay null until their first tap, then are kept, so options and listeners are
	 * attached only once.
	 */
	private DatePickerPopup datePopup;
	private OptionPopupWindow sexPopup;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_info);
		// Must follow setContentView so the views exist to bind, and precede the listener calls
		// below, which dereference the bound fields.
		ButterKnife.bind(this);
		btEdit.setOnClickListener(clickListener);
		ivNickDelIcn.setOnClickListener(clickListener);
		tvSex.setOnClickListener(clickListener);
		tvDate.setOnClickListener(clickListener);
		etNick.setOnFocusChangeListener(focusListener);
		etProfession.setOnFocusChangeListener(focusListener);
		loadUserInfo();
	}


	/**
	 * One instance serves both edit fields; the view id picks which delete icon follows the focus
	 * state.
	 */
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
				case R.id.et_nick_name:
					ivNickDelIcn.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
					break;
				case R.id.et_profession_name:
					ivProfessionDelIcn.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
					break;
			}
		}
	};

	/**
	 * Shared by four views and dispatched on the id of the tapped view.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.bt_edit:

					enableEditing();

					break;
				case R.id.iv_nick_del_icn:

					break;
				case R.id.tv_sex:
					showSexPicker();
					break;
				case R.id.tv_date:
					showDatePicker();
					break;
			}
		}
	};

	final void enableEditing()
	{
		// Only the non-edit label switches to the save label and enables the four fields; once the
		// button reads the save label, further taps do nothing in this method.
		if(btEdit.getText().toString().trim().equals("编辑信息"))
		{
			btEdit.setText("保存");
			etNick.setEnabled(true);
			etNick.setTextColor(getResources().getColor(R.color.product_black));
			// Places the cursor at the trimmed length, which never exceeds the real length. For
			// "Tom  " (length 5) the cursor goes to 3, before the trailing spaces.
			etNick.setSelection(etNick.getText().toString().trim().length());
			tvSex.setTextColor(getResources().getColor(R.color.product_black));
			tvSex.setEnabled(true);
			tvDate.setTextColor(getResources().getColor(R.color.product_black));
			tvDate.setEnabled(true);
			etProfession.setEnabled(true);
			etProfession.setTextColor(getResources().getColor(R.color.product_black));
			etProfession.setSelection(etProfession.getText().toString().trim().length());

		}
	}


	final void showSexPicker() {

		if(sexPopup==null)
		{
			sexPopup = new OptionPopupWindow(MeInfoUpdateActivity.this);
			// Taps outside the popup do not close it.
			sexPopup.setOutsideTouchable(false);

			final ArrayList<String> options = new ArrayList<String>();
			options.add("男");
			options.add("女");

			sexPopup.setOptions(options);
			// Resets the window alpha to 1 whenever the popup closes.
			sexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			});
			sexPopup.setOnOptionSelectListener(new OptionPopupWindow.IOptionSelectListener() {
				@Override
				public void onSelect(int position) {
					// position indexes the options list captured when the popup was built, so 0
					// gives the first entry and 1 the second.
					tvSex.setText(options.get(position));

					sexPopup.dismiss();
				}
			});
		}
		// Every opening highlights the first option, whatever tvSex currently shows.
		sexPopup.setSelection(0);
		sexPopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);

	}

    final void showDatePicker() {

        if(datePopup==null)
        {
            datePopup = new DatePickerPopup(MeInfoUpdateActivity.this,DatePickerPopup.DatePickerMode.YEAR_MONTH_DAY);
            datePopup.setOutsideTouchable(false);
            datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            datePopup.setOnDateSelectListener(new DatePickerPopup.DateSelectListener() {
                @Override
                public void onSelect(Date date) {
                    tvDate.setText(formatDate(date));
                    datePopup.dismiss();
                }
            });
        }

        // The picker opens on the current date each time, not on the date already shown in tvDate.
        datePopup.setDate(new Date());
		datePopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0,new Date());

    }

	/**
	 * 时间格式化,,yyyy-MM-dd
	 */
	public static String formatDate(Date date) {
		// A new formatter on each call avoids sharing one SimpleDateFormat, which is not
		// thread-safe. Month and day come out zero-padded to two digits.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}


	public void loadUserInfo()
	{
		// Looks up the logged-in user's row by ID; if no row is found, every view keeps the
		// contents the layout gave it.
		long currentUserId = AppUtils.getCurrentUserId(this);
		try {
			User currentUser = new Select().from(User.class).where("ID=?", currentUserId).executeSingle();
			if (currentUser != null) {
				etNick.setText(currentUser.nick_name);

				// sex is used as an index into EnumSex.values(), so it must be between 0 and the
				// constant count minus one. Any other value throws, the catch below takes over,
				// and the later fields stay unset.
				tvSex.setText(EnumSex.values()[currentUser.sex].getName());

				// 出生年月
				Date d =  AppUtils.parseDate(currentUser.birth_day, "yyyy-MM-dd") ;

				Date birthDay = d;
				if (birthDay == null) {
					birthDay = AppUtils.parseDate(currentUser.birth_day, "yyyy-MM-dd") ;
				}

				Calendar today = Calendar.getInstance();
				Calendar birthDate = Calendar.getInstance();

				// A null birthDay leaves the date field as the layout gave it.
				if (birthDay != null) {
					// The shown text is birth_day parsed again with the same pattern and formatted
					// back, which zero-pads month and day.
					birthDate.setTime(birthDay);
					if (today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR) <= 1) {
					}
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date dt = sdf.parse(currentUser.birth_day);
					tvDate.setText(formatDate(dt));
				}


				Bitmap defaultPortrait = BitmapFactory.decodeResource(getResources(), R.drawable.portrait);
				Bitmap realPortraint = defaultPortrait;
				// Stored data of ten bytes or fewer counts as no portrait, and the bundled
				// drawable is shown instead.
				if(currentUser.portrait_data != null && currentUser.portrait_data.length>10) {
					realPortraint = BitmapUtils.bytesToBitmap(currentUser.portrait_data);
				}
				else{
					realPortraint = defaultPortrait;
				}
				ivCirclePhoto.setImageBitmap(realPortraint);
			}
		}catch(Exception exp)
		{
			// Catches the checked ParseException from sdf.parse as well as lookup or decode
			// failures. The error is only logged, and views filled before the failure keep their
			// values.
			exp.printStackTrace();
		}
	}

}

/*
 * Shows and edits the current user's profile and portrait, sending each change to the server
 * before writing it to the local User table. loadUserInfo fills the views from the local row and
 * keeps that row in currentUser. The edit button first unlocks the fields. A second press
 * validates them, copies them into currentUser and calls uploadUserInfo. A portrait goes from
 * PhotoDialog through the gallery or camera and a crop activity into applyPortrait, which uses the
 * same upload; portraitChanged tells the request and its reply which kind of change is being sent.
 * On a success code the reply saves the changed columns locally, and every reply returns the
 * screen to read-only.
 */
package org.quatetra.youyan.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.quatetra.youyan.R;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.core.App;
import org.quatetra.youyan.global.AppConstants;
import org.quatetra.youyan.logic.listener.LoadDataListener;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.model.RequestResult;
import org.quatetra.youyan.model.User;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.dialog.PhotoDialog;
import org.quatetra.youyan.ui.window.DatePickerPopup;
import org.quatetra.youyan.ui.window.OptionPopupWindow;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.BitmapUtils;
import org.quatetra.youyan.util.NetworkUtils2;

public class ModifyUserActivity extends AppCompatActivity {


  @Bind(R.id.ll) LinearLayout ll;
  @Bind(R.id.bt_edit) Button btEdit;

  @Bind(R.id.et_nick_name) EditText etNick;
  @Bind(R.id.iv_nick_del_icn) ImageView ivNickDelIcn;

  @Bind(R.id.tv_sex) TextView tvSex;
  @Bind(R.id.tv_date) TextView tvDate;

  @Bind(R.id.et_profession_name) EditText etProfession;
  @Bind(R.id.iv_profession_del_icn) ImageView ivProfessionDelIcn;

  @Bind(R.id.iv_circle_photo) ImageView ivCirclePhoto;


  /**
   * Title bar that stands in for the hidden action bar.
   */
  @Bind(R.id.title_layout) public HeadLayout title_layout;


  private DatePickerDialog datePickerDialog;
  private OptionPopupWindow sexPopup;
  private DatePickerPopup datePopup;

  /**
   * Set when edit mode starts and cleared by either upload callback; focusListener shows the
   * delete icons only while it is true.
   */
  private boolean editing = false;


  /**
   * The row loaded by loadUserInfo. validateInput and applyPortrait write pending values into it
   * before an upload, and the save methods read those values back.
   */
  private User currentUser = null;


  /**
   * Assigned at the end of onCreate; uploadUserInfo sends nothing while it is null.
   */
  private IUserService userService;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_me_info);

    ActivityTracker.addActivity(this);
    ButterKnife.bind(this);

    //title
    getSupportActionBar().hide();
    // The action bar is hidden on the line above; this head layout shows the activity title in
    // white in its place.
    title_layout.setTitle(getTitle().toString());
    title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
    title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
    // Runs before userService exists, so loading only reads local data.
    loadUserInfo();

    btEdit.setOnClickListener(clickListener);
    ivNickDelIcn.setOnClickListener(clickListener);
    tvSex.setOnClickListener(clickListener);
    tvDate.setOnClickListener(clickListener);
    etNick.setOnFocusChangeListener(focusListener);
    etProfession.setOnFocusChangeListener(focusListener);

    this.userService = new UserServiceImpl();
  }

  /**
   * Outside edit mode, focus changes leave the delete icons as they are.
   */
  private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

    @Override public void onFocusChange(View v, boolean hasFocus) {
      switch (v.getId()) {
        case R.id.et_nick_name:
          if (editing) {
            ivNickDelIcn.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
          }
          break;
        case R.id.et_profession_name:
          if (editing) {
            ivProfessionDelIcn.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
          }
          break;
      }
    }
  };

  /**
   * Shared by four views and dispatched on the id of the tapped view.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.bt_edit:
          onEditButtonClick();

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

  public void loadUserInfo() {
    long currentUserId = AppUtils.getCurrentUserId(this);
    // The row stays in currentUser, which validateInput, applyPortrait and both save methods use.
    currentUser = new Select().from(User.class).where("ID=?", currentUserId).executeSingle();

    etNick.setText(currentUser.nick_name);
    // Only sex codes 0 and 1 set a label below; any other code leaves tvSex as the layout had it.
    etProfession.setText(currentUser.occupation);

    //sex: 1:男  0:女
    if (currentUser.sex == 0) {
      tvSex.setText("女");
    } else if (currentUser.sex == 1) {
      tvSex.setText("男");
    }
    Date birthDay = AppUtils.parseDate(currentUser.birth_day, "yyyy-MM-dd");

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(birthDay);

    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    // Calendar months are zero-based, so one is added, and a month or day below ten gets a leading
    // zero. For example, month index 2 and day 7 give -03-07.
    tvDate.setText(new StringBuilder().append(year)
        .append("-")
        .append((month + 1) < 10 ? "0" + (month + 1) : (month + 1))
        .append("-")
        .append((day < 10) ? "0" + day : day));

    // The dialog is seeded with the stored year, month and day, and its callback formats a picked
    // date the same way as above.
    this.datePickerDialog =
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            tvDate.setText(new StringBuilder().append(year)
                .append("-")
                .append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1)
                    : (monthOfYear + 1))
                .append("-")
                .append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
          }
        }, year, month, day);

    Bitmap defaultPortrait = BitmapFactory.decodeResource(getResources(), R.drawable.portrait);
    Bitmap realPortraint = defaultPortrait;
    // Here ten bytes or fewer count as no portrait, while savePortrait accepts any non-empty
    // array.
    if (currentUser.portrait_data != null && currentUser.portrait_data.length > 10) {
      realPortraint = BitmapUtils.bytesToBitmap(currentUser.portrait_data);
    } else {
      realPortraint = defaultPortrait;
    }
    ivCirclePhoto.setImageBitmap(realPortraint);
  }

  /**
   * Also wired as the portrait's debounced click handler by the view binder.
   */
  @OnClick(R.id.iv_circle_photo) public void go2uploadPortrait(View v) {
    showPhotoDialog();
  }

  /**
   * Replaced by a new dialog each time showPhotoDialog runs.
   */
  PhotoDialog photoDialog = null;

  private void showPhotoDialog() {
    photoDialog = new PhotoDialog(this, R.style.dialog);
    photoDialog.setOnBtClickListener(new PhotoDialog.OnBtClickListener() {
      // Position 0 opens the gallery as request 1, and position 1 opens the camera as request 2;
      // any other position only closes the dialog.
      @Override public void onOkBtClick(int position) {
        photoDialog.dismiss();

        switch (position) {
          case 0:
            Intent toPictures = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            toPictures.setType("image/*");
            startActivityForResult(toPictures, 1);
            break;
          case 1:
            Intent toCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to one fixed file under PATH_YOUYAN, which request 2 reads back;
            // each capture overwrites the previous one.
            toCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(GlobalParam.PATH_YOUYAN + "/photo")));
            startActivityForResult(toCamera, 2);
            break;
        }
      }

      @Override public void onCancelBtClick() {
        photoDialog.dismiss();
      }
    });
    photoDialog.show();
  }

  /**
   * Requests chain together: 1 and 2 each start a crop as request 3, and only request 3 applies an
   * image.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        if (resultCode == RESULT_OK) {
          startCrop(data.getData());
        }
        break;
      case 2:
        if (resultCode == RESULT_OK) {
          File silceImage = new File(GlobalParam.PATH_YOUYAN + "/photo");
          Uri fromFile = Uri.fromFile(silceImage);

          startCrop(fromFile);
        }
        break;
      case 3:
        if (data != null) {
          Bundle extras = data.getExtras();
          if (extras != null) {
            // The cropped bitmap arrives in the extras under "data" because startCrop asks for
            // return-data.
            Bitmap cropBitmap = extras.getParcelable("data");
            applyPortrait(cropBitmap);
          }
        }
        break;
      default:
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 开始裁剪图片
   */
  public void startCrop(Uri uri) {
    // Requests a square crop with a 1:1 aspect and 150 by 150 output, returned inline as a bitmap
    // rather than as a file; the reply comes back as request 3.
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("outputX", 150);
    intent.putExtra("outputY", 150);
    intent.putExtra("return-data", true);

    startActivityForResult(intent, 3);
  }

  public boolean validateInput() {
    boolean result = true;
    String strNick = etNick.getText().toString();
    String strDate = tvDate.getText().toString();
    String strProfession = etProfession.getText().toString();
    String strSex = tvSex.getText().toString();

    // Each failed check overwrites errorMessage, so only the last failure is shown. An empty
    // nickname together with an empty sex shows only the sex message.
    String errorMessage = "";

    // Only an exactly empty nickname fails; a nickname of only spaces passes.
    if (strNick.equals("")) {
      errorMessage = "昵称不能为空";
      result = false;
    }

    Date birthDay = AppUtils.parseDate(strDate, "yyyy-MM-dd");
    Calendar today = Calendar.getInstance();
    // The parsed date is midnight and is compared with the present moment, so today's date passes
    // and tomorrow's fails.
    if (birthDay.getTime() > today.getTime().getTime()) {
      errorMessage = "出生日期不能大于今天";
      result = false;
    }
    if (strSex.equals("")) {
      errorMessage = "性别不能为空";
      result = false;
    }

    if (result) {
      currentUser.nick_name = strNick;
      // Only the first option's label maps to 1; any other text, including unexpected text, is
      // stored as 0.
      currentUser.sex = "男".equals(strSex) ? 1 : 0;
      currentUser.birth_day = strDate;
      currentUser.occupation = strProfession;
    } else {
      AppUtils.showToast(errorMessage, this);
    }

    return result;
  }

  public void saveBasicInfo() {
    // The values are copied into a fresh User and then onto the row read again by id. Only these
    // four columns change, and save writes the database's current copy of the row.
    User user = new User();

    user.nick_name = currentUser.nick_name;
    user.sex = currentUser.sex;
    user.birth_day = currentUser.birth_day;
    user.occupation = currentUser.occupation;

    User updateUser =
        new Select().from(User.class).where("ID=?", currentUser.id).executeSingle();
    updateUser.nick_name = user.nick_name;
    updateUser.sex = user.sex;
    updateUser.birth_day = user.birth_day;
    updateUser.occupation = user.occupation;

    updateUser.save();

    // Publishes the saved row as the app-wide current user and marks the user info as changed on
    // the App object.
    AppConstants.setCurrentUser(updateUser);

    ((App) getApplicationContext()).setUserInfoChanged(true);

    AppUtils.showToast("基本信息修改成功", this);

    btEdit.setText("编辑信息");
    etNick.setEnabled(false);
    etNick.setTextColor(getResources().getColor(R.color.product_gray));
    tvSex.setEnabled(false);
    tvSex.setTextColor(getResources().getColor(R.color.product_gray));
    tvDate.setEnabled(false);
    tvDate.setTextColor(getResources().getColor(R.color.product_gray));

    etProfession.setEnabled(false);
    etProfession.setTextColor(getResources().getColor(R.color.product_gray));
  }

  /**
   * Uses the same read-again-and-save steps as saveBasicInfo, limited to the two portrait columns,
   * then redraws the portrait from currentUser.
   */
  public void savePortrait() {
    User user = new User();
    user.portrait_data = currentUser.portrait_data;
    user.portrait_type = currentUser.portrait_type;

    User updateUser =
        new Select().from(User.class).where("ID=?", currentUser.id).executeSingle();
    updateUser.portrait_data = user.portrait_data;
    updateUser.portrait_type = user.portrait_type;

    updateUser.save();

    Bitmap defaultPortrait = BitmapFactory.decodeResource(getResources(), R.drawable.portrait);
    Bitmap realPortraint = defaultPortrait;
    if (currentUser.portrait_data != null && currentUser.portrait_data.length > 0) {
      realPortraint = BitmapUtils.bytesToBitmap(currentUser.portrait_data);
    } else {
      realPortraint = defaultPortrait;
    }
    ivCirclePhoto.setImageBitmap(realPortraint);

    AppUtils.showToast("头像修改成功", this);
  }

  /**
   * Set true by applyPortrait and false by a save from edit mode; uploadUserInfo reads it to pick
   * the request kind and the reply's save path.
   */
  boolean portraitChanged = false;

  public void applyPortrait(Bitmap bitmap) {
    // The new bytes go into currentUser before the network check, so they stay there even when no
    // upload is sent.
    currentUser.portrait_data = BitmapUtils.bitmapToBytes(bitmap);
    currentUser.portrait_type = "image/jpeg";

    if (NetworkUtils2.isNetworkAvailable(this)) {
      portraitChanged = true;
      uploadUserInfo();
    } else {
      AppUtils.showToast("连接网络失败，请检查您的网络", this);
    }
  }

  /**
   * The button label is the mode flag. A press on the edit label unlocks the fields and sets
   * editing. A press on the save label validates and uploads, but only while the network is
   * available.
   */
  final void onEditButtonClick() {
    if (btEdit.getText().toString().trim().equals("编辑信息")) {
      btEdit.setText("保存");
      editing = true;
      etNick.setEnabled(true);
      etNick.setTextColor(getResources().getColor(R.color.product_black));
      etNick.setSelection(etNick.getText().toString().trim().length());

      tvSex.setTextColor(getResources().getColor(R.color.product_black));
      tvSex.setEnabled(true);
      tvDate.setTextColor(getResources().getColor(R.color.product_black));
      tvDate.setEnabled(true);
      etProfession.setEnabled(true);
      etProfession.setTextColor(getResources().getColor(R.color.product_black));
      etProfession.setSelection(etProfession.getText().toString().trim().length());
    } else {
      if (NetworkUtils2.isNetworkAvailable(this)) {
        if (validateInput()) {
          // Clears any portrait flag left from earlier so this request is sent as a basic-info
          // change.
          portraitChanged = false;

          uploadUserInfo();
        }
      } else {
        AppUtils.showToast("连接网络失败，请检查您的网络", this);
      }
    }
  }

  private void uploadUserInfo() {

    if (userService != null) {
      // portraitChanged is read when the request is sent, not when the reply arrives.
      final boolean portraitRequest = portraitChanged;
      // Sends the token, the portrait flag and the whole currentUser; the listener below handles
      // the reply.
      userService.modifyUser(AppConstants.token, portraitChanged, currentUser,
          new LoadDataListener<RequestResult>() {
            @Override public void onSuccess(RequestResult obj) {
              // Only ErrorCode "0" leads to a local save. Any other code shows ErrorMsg and skips
              // the save, and the fields still lock afterwards.
              if (obj.ErrorCode.equals("0")) {
                if (!portraitRequest) {
                  saveBasicInfo();
                } else {
                  savePortrait();
                }
              } else {
                AppUtils.showToast(obj.ErrorMsg, ModifyUserActivity.this);
              }

              ModifyUserActivity.this.editing = false;
              btEdit.setText("编辑信息");
              etNick.setEnabled(false);
              etNick.setTextColor(getResources().getColor(R.color.product_gray));
              tvSex.setEnabled(false);
              tvSex.setTextColor(getResources().getColor(R.color.product_gray));
              tvDate.setEnabled(false);
              tvDate.setTextColor(getResources().getColor(R.color.product_gray));

              etProfession.setEnabled(false);
              etProfession.setTextColor(getResources().getColor(R.color.product_gray));
            }

            // The fields lock again but keep their edited text, and any validated values stay in
            // currentUser.
            @Override public void onError(String error) {
              AppUtils.showToast(error, ModifyUserActivity.this);
              ModifyUserActivity.this.editing = false;
              btEdit.setText("编辑信息");
              etNick.setEnabled(false);
              etNick.setTextColor(getResources().getColor(R.color.product_gray));
              tvSex.setEnabled(false);
              tvSex.setTextColor(getResources().getColor(R.color.product_gray));
              tvDate.setEnabled(false);
              tvDate.setTextColor(getResources().getColor(R.color.product_gray));
              etProfession.setEnabled(false);
              etProfession.setTextColor(getResources().getColor(R.color.product_gray));
            }
          });
    }
  }

  final void showSexPicker() {

    if (sexPopup == null) {
      sexPopup = new OptionPopupWindow(ModifyUserActivity.this);
      sexPopup.setOutsideTouchable(false);

      final ArrayList<String> options = new ArrayList<String>();
      options.add("男");
      options.add("女");

      sexPopup.setOptions(options);
      sexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
          WindowManager.LayoutParams params = getWindow().getAttributes();
          params.alpha = 1f;
          getWindow().setAttributes(params);
        }
      });
      sexPopup.setOnOptionSelectListener(new OptionPopupWindow.IOptionSelectListener() {
        @Override public void onSelect(int position) {
          tvSex.setText(options.get(position));

          sexPopup.dismiss();
        }
      });
    }

    // Each opening highlights the first option, whatever tvSex currently shows.
    sexPopup.setSelection(0);
    sexPopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);

  }

  final void showDatePicker() {

    if (datePopup == null) {
      datePopup = new DatePickerPopup(ModifyUserActivity.this,
          DatePickerPopup.DatePickerMode.YEAR_MONTH_DAY);
      datePopup.setOutsideTouchable(false);
      datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
        }
      });
      datePopup.setOnDateSelectListener(new DatePickerPopup.DateSelectListener() {
        @Override public void onSelect(Date date) {
          tvDate.setText(formatDate(date));
          datePopup.dismiss();
        }
      });
    }

    // The popup opens on a fixed default date parsed from a literal, not on the date in tvDate; if
    // parsing fails, d stays null and is passed on as null.
    Date d = null;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      d = sdf.parse("1990-01-01");
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // The selectable years are limited to this literal range.
    datePopup.setYearRange(1950, 2016);
    datePopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0, d);
  }

  /**
   * 时间格式化,,yyyy-MM-dd
   */
  public static String formatDate(Date date) {
    // A new formatter on each call keeps this static helper free of shared SimpleDateFormat state.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }
}

/*
 * Shows the signed-in user's name, account and portrait, and sends taps on its rows to other
 * screens. onCreateView binds the views and loads the user once. onResume reloads only when the
 * App object reports that user info changed, then resets that flag so later resumes skip the
 * query. updateUserInfo reads the User row whose ID equals AppConstants.userId from the local
 * ActiveAndroid database. Each tap arrives at onClick, which compares view ids and then opens an
 * activity, shares through MainActivity, or opens the about page in DefaultWebActivity.
 */
package org.quatetra.youyan.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import java.util.Calendar;
import java.util.Date;

import org.quatetra.youyan.R;
import org.quatetra.youyan.activity.AccountAndBindSettingActivity;
import org.quatetra.youyan.activity.CentralArchivesActivity;
import org.quatetra.youyan.activity.CustomHomeActivity;
import org.quatetra.youyan.activity.DefaultWebActivity;
import org.quatetra.youyan.activity.HistoricalArchivesActivity;
import org.quatetra.youyan.activity.MainActivity;
import org.quatetra.youyan.activity.ModifyUserActivity;
import org.quatetra.youyan.activity.MyOrderActivity;
import org.quatetra.youyan.activity.NormalQuestionActivity;
import org.quatetra.youyan.activity.SportRecordHistoryActivity;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.core.App;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.BitmapUtils;
import org.quatetra.youyan.model.User;
import org.quatetra.youyan.ui.widget.SettingView;

public class MeFragment extends Fragment implements View.OnClickListener{

    /**
     * Set by ButterKnife.bind from the same package and cleared again by unbind, so they are null
     * whenever no view is bound.
     */
    @Bind(R.id.tv_name) public TextView tv_name;
    @Bind(R.id.tv_acc) public TextView tv_acc;
    @Bind(R.id.iv_circle_photo) public ImageView iv_circle_photo;
    @Bind(R.id.sv_debug) SettingView sv_debug;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would give the view two parents.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);

        // Must run after bind, since it writes to tv_name, tv_acc and iv_circle_photo.
        updateUserInfo();
        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes the application object is App. The flag lives on that shared object, so it
        // survives across screens; clearing it after the refresh keeps later resumes from querying
        // again.
        App app = (App) getActivity().getApplicationContext();
        if(app.isUserInfoChanged()){
            updateUserInfo();
            app.setUserInfoChanged(false);
        }
    }

    @OnClick({R.id.rl_me, R.id.sv_statistics, R.id.sv_central, R.id.sv_bind, R.id.sv_history, R.id.sv_share, R.id.sv_feedback, R.id.sv_about,
              R.id.sv_custom,R.id.sv_my_order, R.id.sv_debug
    })
    public void onClick(View v) {
       // Views are told apart by resource id; an id with no matching branch falls through and does
       // nothing.
       int id= v.getId();

        if(id == R.id.rl_me){ //个人信息
            startActivityWithAnim(ModifyUserActivity.class);
        }else if(id == R.id.sv_share){ // 分享
            // The cast requires the host activity to be MainActivity; any other host throws
            // ClassCastException.
            MainActivity activity = (MainActivity) getActivity();
            activity.showShare();
        }else if(id == R.id.sv_feedback){ //常见问题
            startActivityWithAnim(NormalQuestionActivity.class);
        }else if(id == R.id.sv_about){ //关于
            Intent intent = new Intent(getActivity(), DefaultWebActivity.class);
            Bundle bundle = new Bundle();
            // The about page receives its link and title through a Bundle stored under the Bundle
            // class's simple name, the same key NewsFragment uses for article pages.
            bundle.putString(DefaultWebActivity.linkKey,"http://203.0.113.10:9090/Help/UseInstruction");
            bundle.putString(DefaultWebActivity.titleKey, getString(R.string.about));
            intent.putExtra(Bundle.class.getSimpleName(), bundle);
            startActivity(intent);
            // Uses the same transition as startActivityWithAnim. It is written out here because
            // this branch needs extras on the intent.
            getActivity().overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
        }else if(id == R.id.sv_custom){ //自定义主页
            startActivityWithAnim(CustomHomeActivity.class);
        }else if(id == R.id.sv_history){   //历史档案
            startActivityWithAnim(HistoricalArchivesActivity.class);
        }else if(id == R.id.sv_bind){   //账户和绑定设置
            startActivityWithAnim(AccountAndBindSettingActivity.class);
        }else if(id == R.id.sv_statistics){ //运动统计
             startActivityWithAnim(SportRecordHistoryActivity.class);
        }else if(id == R.id.sv_my_order){ //我的订单
            startActivityWithAnim(MyOrderActivity.class);
        }else if(id == R.id.sv_central){ //中心档案
            startActivityWithAnim(CentralArchivesActivity.class);
        }
    }

    /**
     * Starts the given activity with no extras and replaces the default transition.
     * overridePendingTransition must come right after startActivity to take effect.
     */
    private void startActivityWithAnim(Class c){
        Intent intent = new Intent(getActivity(), c);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
    }
    /**
     * Fills the header from the local User row. If no row matches, the views keep their previous
     * text and image.
     */
    public void updateUserInfo(){
        Context context = getActivity();
        try {
            // executeSingle returns null when no row has that ID, which the check below covers.
            // Any exception, including one from date parsing or bitmap decoding, is caught and
            // only printed.
            User user = new Select().from(User.class).where("ID=?", AppConstants.userId).executeSingle();
            if(user != null){
                tv_acc.setText("账号:" + user.login_name);
                tv_name.setText(user.nick_name);

                // Parses birth_day in year-month-day form. If the result stays null, birthDay
                // keeps the current time and the year difference below is 0.
                Date newDate = AppUtils.parseDate(user.birth_day, "yyyy-MM-dd");
                if(newDate ==null){
                    newDate = AppUtils.parseDate(user.birth_day, "yyyy-MM-dd");
                }
                Calendar now = Calendar.getInstance();
                Calendar birthDay = Calendar.getInstance();
                if(newDate != null){
                    birthDay.setTime(newDate);
                }
                // Compares calendar years only, so a birthday three calendar years back gives 3
                // whatever its month and day.
                int day = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
                if( day <=1){
                }
                // The bundled portrait drawable is the default image for users without a stored
                // portrait.
                Bitmap original = BitmapFactory.decodeResource(getResources(), R.drawable.portrait);
                Bitmap srcBitmap = original;
                // Stored bytes replace the default only when there are more than 10 of them; null
                // or shorter data keeps the default portrait.
                if(user.portrait_data != null && user.portrait_data.length>10){
                    srcBitmap = BitmapUtils.decodeBitmap(user.portrait_data);
                }
                iv_circle_photo.setImageBitmap(srcBitmap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Shows the current user's account screen and sends its entries to other screens. The fragment is
 * the view half of a presenter pair: setPresenter stores the presenter, onActivityCreated calls
 * its start, and the presenter calls back into showUser and showBindInfo with loaded data.
 * onResume separately redraws the user from the local database when the application reports the
 * user as changed. Each tap arrives at onClick, which opens an activity with a slide transition,
 * opens a share panel, or launches WebViewActivity with a URL and title.
 */
package org.quatetra.youyan.main.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.about.AboutActivity;
import org.quatetra.youyan.features.account.manage.AccountManageActivity;
import org.quatetra.youyan.features.custom.CustomHomeActivity;
import org.quatetra.youyan.features.feedback.FeedBackActivity;
import org.quatetra.youyan.features.history.check.CheckHistoryActivity;
import org.quatetra.youyan.features.history.train.TrainHistoryActivity;
import org.quatetra.youyan.features.message.msg.MessageActivity;
import org.quatetra.youyan.features.person.PersonActivity;
import org.quatetra.youyan.features.webview.QuestionnaireActivity;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.ImageUtils;
import org.quatetra.youyan.util.NavigationUtils;

public class MeFragment extends Fragment implements View.OnClickListener, MeContract.View2 {

    private static final String TAG = "devuser";
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_acc)
    TextView tv_acc;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.rl_me)
    RelativeLayout rl_me;
    @Bind(R.id.iv_head_bg)
    ImageView iv_head_bg;

    /**
     * The only reference the fragment keeps to its presenter. onActivityCreated reads it to start
     * loading.
     */
    private MeContract.Presenter presenter;

    @Override
    public void setPresenter(MeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding right after inflating fills the five view fields and the click listeners.
        // showUser relies on tv_acc, tv_name and iv_head being set.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setPresenter must have been called by now, or this throws NullPointerException. start
        // starts both presenter loads.
        presenter.start();
    }

    @Override
    public void showUser(User user) {
        try {
            tv_acc.setText(ResourceHelper.getString(R.string.prefix_account) + user.login_name);
            tv_name.setText(user.nick_name);
            Bitmap bitmapDefault = BitmapFactory.decodeResource(getResources(), R.drawable.photo2);
            // A missing portrait, or one of ten bytes or fewer, counts as absent and shows the
            // bundled default. For example, an 8-byte array shows photo2, while a 2000-byte array
            // is decoded by ImageUtils.bytesToBitmap.
            Bitmap bitmap = (user.portrait_data == null || user.portrait_data.length <= 10) ? bitmapDefault
                    : ImageUtils.bytesToBitmap(user.portrait_data);
            iv_head.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBindInfo(BindInfo info) {
        if (info.bonus_count > 0) {
        }
        if (info.cash_count > 0) {
        }
        if (info.order_count > 0) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the app's Application object to be a UApplication, otherwise it throws
        // ClassCastException.
        UApplication app = (UApplication) getActivity().getApplicationContext();
        // The stored user is shown and the user-changed flag cleared only when isUserChanged returns
        // true. The row is looked up by UserSession.userId.
        if (app.isUserChanged()) {
            showUser(
                    new Select().from(User.class).where("ID=?", UserSession.userId).executeSingle());
            // Clearing the flag after the redraw means the database is read once per change, not
            // on every resume.
            app.setUserChanged(false);
        }
    }

    @Override
    @OnClick({R.id.sv_custom, R.id.sv_statistics, R.id.sv_history, R.id.ib_account_management, R.id.ib_messages, R.id.sv_order, R.id.sv_redpacket, R.id.sv_voucher, R.id.sv_share, R.id.sv_feedback, R.id.sv_quest, R.id.sv_about, R.id.rl_me})
    public void onClick(View v) {
        // Branches are tested in order and the first matching id wins. An id that matches no
        // branch does nothing.
        if (v.getId() == R.id.sv_custom) {
            openActivity(CustomHomeActivity.class, null);
        } else if (v.getId() == R.id.sv_statistics) {
            openActivity(TrainHistoryActivity.class, null);
        } else if (v.getId() == R.id.sv_history) {
            openActivity(CheckHistoryActivity.class, null);
        } else if (v.getId() == R.id.ib_account_management) {
            openActivity(AccountManageActivity.class, null);
        } else if (v.getId() == R.id.ib_messages) {
            openActivity(MessageActivity.class, null);
        } else if (v.getId() == R.id.sv_feedback) {
            openActivity(FeedBackActivity.class, null);
        } else if (v.getId() == R.id.sv_share) {
            //友盟
            new ShareAction(getActivity())
                    .withMedia(new UMImage(getActivity(), R.mipmap.ic_launcher))
                    .withTitle(getString(R.string.app_name))
                    .withText(getString(R.string.share_content))
                    .withTargetUrl("http://www.share-page.example/app")
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT)
                    .setCallback(new UMShareListener() {
                        // On success a short toast names the platform the content went to, and the
                        // log records the same platform.
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            Log.d("umeng", "platform" + platform);
                            Toast.makeText(getContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable throwable) {
                            // Failures are only logged, and only when a throwable is supplied; the
                            // user sees no message.
                            if (throwable != null) {
                                Log.d("umeng", "onError:" + ExceptionUtils.getStackTraceString(throwable));
                            }
                        }

                        // Cancelling the share panel has no effect.
                        @Override
                        public void onCancel(SHARE_MEDIA platform) {

                        }
                    })
                    .open();
        } else if (v.getId() == R.id.sv_about) {
            openActivity(AboutActivity.class, null);
        } else if (v.getId() == R.id.rl_me) {
            openActivity(PersonActivity.class, null);
        } else if (v.getId() == R.id.sv_order) {
            // The web-backed entries pass the URL and title under WebViewActivity.EXTRA_URL and
            // WebViewActivity.EXTRA_NAME. Those keys must match what the receiving activity reads.
            Bundle bundle = new Bundle();
            bundle.putString(WebViewActivity.EXTRA_URL, GlobalURL.MY_ORDER);
            bundle.putString(WebViewActivity.EXTRA_NAME, getString(R.string.title_activity_order));
            openActivity(WebViewActivity.class, bundle);
        } else if (v.getId() == R.id.sv_redpacket) {
            // Same pattern as the order entry, with the cash list URL and the red packet title.
            Bundle bundle = new Bundle();
            bundle.putString(WebViewActivity.EXTRA_URL, GlobalURL.MY_CASHES);
            bundle.putString(WebViewActivity.EXTRA_NAME, getString(R.string.title_activity_redpackage));
            openActivity(WebViewActivity.class, bundle);
        } else if (v.getId() == R.id.sv_voucher) {
            Bundle bundle = new Bundle();
            bundle.putString(WebViewActivity.EXTRA_URL, GlobalURL.MY_BONUSES);
            bundle.putString(WebViewActivity.EXTRA_NAME, getString(R.string.title_activity_coupon));
            openActivity(WebViewActivity.class, bundle);
        } else if (v.getId() == R.id.sv_feedback) {
            NavigationUtils.startActivity(getActivity(), FeedBackActivity.class);
            getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
        } else if (v.getId() == R.id.sv_quest) {
            // The questionnaire opens through NavigationUtils instead of openActivity, so it
            // carries no extras, then gets the same slide transition on the host activity.
            NavigationUtils.startActivity(getActivity(), QuestionnaireActivity.class);
            getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
        }
    }

    /**
     * Starts the given activity from the host activity and plays the left slide transition. When
     * args is non-null it is nested as one Bundle extra under the key Bundle.class.getName(), so
     * the receiving screen must read that key to get the URL and title. A null args adds no extra.
     */
    private void openActivity(Class activity, @Nullable Bundle args) {
        Intent it = new Intent(getActivity(), activity);
        if (args != null) {
            it.putExtra(Bundle.class.getName(), args);
        }
        startActivity(it);
        // overridePendingTransition has to follow startActivity directly for it to replace the
        // default animation of this launch.
        getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
    }
}

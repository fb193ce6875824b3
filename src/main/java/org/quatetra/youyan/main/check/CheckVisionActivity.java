/*
 * Runs a vision check screen. The user picks one of two buttons. The unsupported path goes
 * straight to the in-progress layout. The supported path first needs a network connection, then
 * plays a spoken prompt before that layout appears. showResult inflates the result layout once,
 * loads a result page built from the user's token and the check id, and wires a popup that lists
 * up to four report sections. Back presses go to CheckVisionFragment when it occupies
 * fragment_vision; otherwise the activity finishes. The activity owns a CheckEngine and a
 * SpeechSynthesizer and releases both in onDestroy.
 */
package org.quatetra.youyan.main.check;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.CheckReport;
import org.quatetra.youyan.bean.CheckResult;
import org.quatetra.youyan.bean.CheckResultItem;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.engine.voice.CheckEngine;
import org.quatetra.youyan.engine.voice.tts.listener.SpeechCallback;
import org.quatetra.youyan.util.StringUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.NetworkUtils;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ResultPopupWindow;
import org.quatetra.youyan.widget.TitleView;

public class CheckVisionActivity extends BaseActivity {
    private static final String TAG = "CheckVisionActivity";
    @Bind(R.id.iv_prompt)
    ImageView iv_prompt;
    @Bind(R.id.titleView)
    TitleView titleView;
    private TextView hintText;
    private TextView tipText;
    private TextView countText;
    private TextView statusText;
    private WebView resultWebView;
    @Bind(R.id.ll_vision)
    LinearLayout ll_vision;
    @Bind(R.id.ll_support_menu)
    LinearLayout ll_support_menu;
    @Bind(R.id.bt_unsupport)
    Button bt_unsupport;
    @Bind(R.id.bt_support)
    Button bt_support;
    /**
     * Created in onCreate with this activity and released in onDestroy.
     */
    public CheckEngine engine;
    /**
     * Set to true only when bt_support was pressed while a network was available; the unsupported
     * path sets it to false.
     */
    public boolean isSupportChosen = false;


    /**
     * 语音合成TTS
     */
    private SpeechSynthesizer mTts;
    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        // A code of 0 means the synthesizer started up; any other value is only logged, and
        // nothing else here reacts to it.
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener regiestExceptionTracker() code = " + code);
            if (code != 0) {
                Log.e(TAG, "error code = " + code);
            } else {
                Log.i(TAG, "isSuccess code = " + code);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_vision);
        // Binding has to follow setContentView so the bound ids resolve against this layout before
        // the title listener uses titleView.
        ButterKnife.bind(this);
        engine = new CheckEngine(this);
        titleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onBack() {
                // The title bar's back action follows the same rule as onBackPressed, so both back
                // paths behave alike.
                Fragment fragment = getSupportFragmentManager().
                        findFragmentById(R.id.fragment_vision);
                if (fragment != null &&
                        fragment instanceof CheckVisionFragment) {
                    ((CheckVisionFragment) fragment).handleBack();
                } else {
                    finish();
                }
            }
        });

        //初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The engine is released before the synthesizer is stopped and destroyed;
        // ButterKnife.unbind runs last and clears the bound view fields.
        engine.release();
        mTts.stopSpeaking();
        // 退出时释放连接
        mTts.destroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The closing slide animation is applied after super.finish, so every path that finishes
        // this activity slides out to the right, including bt_finish and back.
        overridePendingTransition(R.anim.slide_closeenter_right,
                R.anim.slide_closeexit_right);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().
                findFragmentById(R.id.fragment_vision);
        if (fragment != null &&
                fragment instanceof CheckVisionFragment) {
            ((CheckVisionFragment) fragment).handleBack();
        } else {
            finish();
        }
    }

    @OnClick({R.id.bt_unsupport, R.id.bt_support})
    public void start(View view) {
        // Both buttons are made unclickable before the check starts, so a second tap on either one
        // cannot start it again.
        if (view.getId() == R.id.bt_unsupport) {
            bt_unsupport.setClickable(false);
            bt_support.setClickable(false);
            isSupportChosen = false;
            showVisionInProgress();
        } else if (view.getId() == R.id.bt_support) {
            // When there is no network, the buttons stay clickable and only a toast is shown, so
            // the user can retry or pick the unsupported path.
            if (NetworkUtils.isNetworkAvailable((Context) this)) {
                bt_unsupport.setClickable(false);
                bt_support.setClickable(false);
                isSupportChosen = true;
                // The in-progress layout is deferred until the spoken prompt finishes; see
                // speakStartPrompt.
                speakStartPrompt();
            } else {
                MyToast.show(this, ResourceHelper.getString(R.string.msg_unknownet));
            }
        }
    }

    private void speakStartPrompt() {
        // onCompleted calls showVisionInProgress whatever the speechError value is, so a failed
        // prompt still moves the screen forward.
        mTts.startSpeaking(getString(R.string.tts_find_coin_1m_start), new SpeechCallback() {
            @Override
            public void onCompleted(SpeechError speechError) {
                super.onCompleted(speechError);
                showVisionInProgress();
            }
        });
    }

    public void showVisionInProgress() {
        // The TTS callback may arrive off the main thread, so the view changes are posted through
        // runOnUiThread; on the main thread they run at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The synthesizer is stopped and destroyed here, so it should not be asked to
                // speak again after this point.
                mTts.stopSpeaking();
                mTts.destroy();
                ll_support_menu.setVisibility(View.GONE);
                // Both the vision layout and the choice menu are hidden before the in-progress
                // stub is inflated in their place.
                ll_vision.setVisibility(View.GONE);
                ((ViewStub) findViewById(R.id.stub_vision_ing)).inflate();
            }
        });

    }

    public void showResult(CheckResult result) {
        // The whole setup runs only while resultWebView is null, so only the first call inflates
        // and loads anything; later calls with other results change nothing.
        if (resultWebView == null) {
            ((ViewStub) findViewById(R.id.stub_checkresult)).inflate();
            // The webView id belongs to the layout inside the stub, so this lookup only works
            // after inflate.
            resultWebView = (WebView) findViewById(R.id.webView);
            resultWebView.setFocusable(true);
            resultWebView.getSettings().setJavaScriptEnabled(true);
            resultWebView.getSettings().setJavaScriptEnabled(true);
            resultWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ((Button) findViewById(R.id.bt_finish)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Reads the current user's row through ActiveAndroid by UserSession.userId; its tk
            // field goes into the result URL below.
            User user = new Select().from(User.class).where("ID=?", UserSession.userId).executeSingle();
            // Takes the first element of result's data as the report, so data must be non-empty
            // and hold a CheckReport at index 0.
            final CheckReport checkReport = (CheckReport) result.getData().get(0);
            findViewById(R.id.bt_result).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report detail is read when the button is clicked, not when the listener
                    // is set.
                    ArrayList<String[]> lines = checkReport.getReport_detail();
                    List<CheckResultItem> items = new ArrayList<CheckResultItem>();
                    // Items depend on how many detail lines there are. With 1 line you get
                    // diagnose. With 2 you get diagnose and suggest. With 3 you get diagnose,
                    // suggest and analyze. With 4 or more, vision is inserted first, giving
                    // vision, diagnose, suggest, analyze. Lines beyond the fourth are ignored.
                    // With 0 lines the popup opens with an empty list.
                    if (lines.size() > 0) {
                        items.add(new CheckResultItem(ResourceHelper.getString(R.string.prefix_diagnose),
                                StringUtils.joinLines(lines.get(0), true)));
                        if (lines.size() > 1) {
                            items.add(new CheckResultItem(ResourceHelper.getString(R.string.prefix_suggest),
                                    StringUtils.joinLines(lines.get(1), true)));
                            if (lines.size() > 2) {
                                items.add(new CheckResultItem(ResourceHelper.getString(R.string.prefix_analyze),
                                        StringUtils.joinLines(lines.get(2), true)));
                                if (lines.size() > 3) {
                                    // Inserting at index 0 puts the vision section above the three
                                    // added before it.
                                    items.add(0, new CheckResultItem(ResourceHelper.getString(R.string.prefix_vision),
                                            StringUtils.joinLines(lines.get(3), true)));
                                }
                            }
                        }

                    }
                    // A new popup is built on every click and anchored to the bottom of the
                    // clicked view's window.
                    ResultPopupWindow resultWindow = new ResultPopupWindow(CheckVisionActivity.this);
                    resultWindow.setAnimationStyle(R.style.Window_Bottom2Top_Animation);
                    resultWindow.setResultTitle(ResourceHelper.getString(R.string.vision_check_result));
                    resultWindow.setResultItems(items);
                    resultWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            });
            // The parameters are appended straight after SHOW_VISION_RESULT, so that constant must
            // already end with a query separator. For example, check id 42 gives
            // SHOW_VISION_RESULT + "tk=" + token + "&id=42".
            final String url = GlobalURL.SHOW_VISION_RESULT + "tk=" + user.tk
                    + "&id=" + checkReport.getCheck_id();
            // the token is left out of the log
            Logger.verbose(TAG, GlobalURL.SHOW_VISION_RESULT + "id=" + checkReport.getCheck_id());
            resultWebView.loadUrl(url);
        }
    }
}

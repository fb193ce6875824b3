/*
 * Shows the training-device screen and forwards user actions to a presenter, which answers through
 * the View methods implemented here. setPresenter must run before onActivityCreated, where start
 * triggers the buy-URL and buy-count requests that come back as setBuyUrl and showBuyCount. The
 * push flow is a click, showLoading, loadTrainingState, and then showDeskWindow. There a picked
 * item goes to pushContent directly, or for news categories it goes through NewsActivity and comes
 * back in onActivityResult. Book items then return as showPushModeDialog, whose buttons call
 * pushTraining with a mode. A web chart loads the first time the fragment is shown, and the other
 * buttons open the record, purchase and map screens.
 */
package org.quatetra.youyan.main.instrument;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.BuyCount;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.ContentConstants;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.count.CountActivity;
import org.quatetra.youyan.features.news.NewsActivity;
import org.quatetra.youyan.features.webview.WebMapActivity;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.permission.impl.BaseCameraPermissionFragment;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.widget.LoadingProgressBar;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ProgressDialog;
import org.quatetra.youyan.widget.PushDeskWindow;
import org.quatetra.youyan.widget.PushTrainDialog;

/**
 * 功能说明：  优眼仪界面
 */
public class InstrumentFragment extends BaseCameraPermissionFragment implements InstrumentContract.View {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and cleared on unbind, so they
     * are usable only between those two points.
     */
    @Bind(R.id.bt_buycount)
    TextView bt_buycount;
    @Bind(R.id.bt_havecount)
    TextView bt_havecount;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_retry)
    TextView tv_retry;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.pb_loading)
    LoadingProgressBar pb_loading;
    /**
     * Stops the chart from loading more than once; it is cleared the first time the fragment
     * becomes visible.
     */
    private boolean firstLoad = true;
    private InstrumentContract.Presenter presenter;
    /**
     * Created lazily by showLoading and dropped by hideLoading, so it is non-null only while a
     * loading dialog is up.
     */
    ProgressDialog progressDialog;

    /**
     * Stays null until the presenter's buy-URL request succeeds and setBuyUrl stores it; the buy
     * row passes whatever is held at click time.
     */
    private String buyUrl;

    @Override
    public void setPresenter(InstrumentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before the client below, because its callbacks use pb_loading and
        // webView.
        View root = inflater.inflate(R.layout.fragment_instrument, container, false);
        ButterKnife.bind(this, root);
        // The client shows the spinner while a page loads and makes the web view visible once the
        // page finishes.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pb_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_loading.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires setPresenter to have run already, which the presenter's constructor does; start
        // issues the buy-URL and buy-count requests.
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from NewsActivity opened in showDeskWindow. The request code is not
        // checked, so any result that is cancelled and carries data is treated as a picked news
        // item.
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            // Missing extras default to 0, and the category is set to the news constant before the
            // presenter sees the content.
            int contentID = data.getIntExtra("news id", 0);
            int categoryId = data.getIntExtra("categoryId", 0);
            TrainContent content = new TrainContent();
            content.setID(contentID);
            content.setNewsCategoryId(categoryId);
            content.setCategoryID(TrainContent.CATEGORY_NEWS);
            presenter.pushContent(content);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This callback fires only when the fragment is hidden or shown, so the chart waits for
        // the first show; the session token is appended directly after the URL constant as tk=.
        if (firstLoad && !hidden) {
            webView.loadUrl(GlobalURL.OPTOMETRY_CENTER_RECORDTRAIN_SINGLE_CHART + "tk=" + UserSession.token);
            firstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if onCreateView never ran, hence the check; destroying it releases the
        // page and its resources.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void showMessage(String msg) {
        MyToast.show(getContext(), msg);
    }

    @Override
    public void showBuyCount(BuyCount buyCount) {
        //设置购买次数
        String buyCountStr = ResourceHelper.getString(R.string.prefix_purchase) + buyCount.getTotal() + ResourceHelper.getString(R.string.ci);
        // The text is prefix + total + suffix, and the span colours just the number: it starts at
        // index_prefix_total and ends index_ci characters before the end. With a 4-character
        // prefix, total 12 and a 1-character suffix, the text is 7 long and the span covers [4,
        // 6), the two digits. Those integers must match the string lengths, or the colour lands on
        // the wrong characters.
        SpannableStringBuilder ssb = new SpannableStringBuilder(buyCountStr);
        ForegroundColorSpan fcs = new ForegroundColorSpan(ResourceHelper.getColor(R.color.global));
        ssb.setSpan(fcs, ResourceHelper.getInteger(R.integer.index_prefix_total), ssb.length() - ResourceHelper.getInteger(R.integer.index_ci),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bt_buycount.setText(ssb);

        //设置剩余次数
        String haveCountStr = ResourceHelper.getString(R.string.prefix_surplus) +
                buyCount.getLeft() + ResourceHelper.getString(R.string.ci);
        // The remaining count uses the same layout, with its span starting at
        // index_prefix_surplus.
        SpannableStringBuilder ss = new SpannableStringBuilder(haveCountStr);
        ForegroundColorSpan spain = new ForegroundColorSpan(ResourceHelper.getColor(R.color.global));
        ss.setSpan(spain, ResourceHelper.getInteger(R.integer.index_prefix_surplus), ss.length() - ResourceHelper.getInteger(R.integer.index_ci),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bt_havecount.setText(ss);
    }

    @Override
    public void setBuyUrl(String url) {
        buyUrl = url;
    }

    @Override
    public void showPushDialog(String msg) {
        // A single-button dialog that only closes itself; nothing is pushed from here.
        new PushTrainDialog(getActivity(), R.style.QcDialogStyle)
                .setMessage(msg).setCirculateButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void showDeskWindow() {
        //获取到title的位置
        int[] titlePosition = new int[2];
        // Sizes the push window to fill the space between the bottom of the title and the top of
        // the tab bar.
        tv_title.getLocationInWindow(titlePosition);
        //获取tab的高度
        int tabHeigth = MainActivity.class.cast(getActivity()).getTabContainer().getHeight();
        // For example, a 1920 px screen, a title whose top is at 60 with height 120, and a 150 px
        // tab bar give 1920 - 180 - 150 = 1590.
        int height = ContentConstants.screenHeight - (titlePosition[1] + tv_title.getHeight()) - tabHeigth;
        PushDeskWindow deskWindow = new PushDeskWindow(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, height);
        deskWindow.showAsDropDown(getActivity().findViewById(R.id.rl_title));
        deskWindow.setPushContentListener(new PushDeskWindow.PushContentListener() {
            @Override
            public void onPushContent(TrainContent item) {
                // News categories open NewsActivity in pick mode so the user can choose an
                // article, and the choice comes back in onActivityResult; every other item is
                // pushed at once.
                if (item.getCategoryID() == TrainContent.CATEGORY_NEWS_CLASSIFY) {//新闻
                    Intent intent = new Intent(getContext(), NewsActivity.class);
                    intent.putExtra("categoryId", (int) item.newsCategoryId);
                    intent.putExtra("mode", true);
                    intent.putExtra("title", item.getTitle());
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
                } else {
                    presenter.pushContent(item);
                }
            }
        });
    }

    @Override
    public void showPushModeDialog(TrainContent content) {
        String msg1 = ResourceHelper.getString(R.string.prefix_push_content);
        String title = content.getTitle();
        String msg2 = ResourceHelper.getString(R.string.suffix_push_select_mode);
        // Each button dismisses the dialog and then sends its mode; the content itself was already
        // stored by the presenter in pushContent.
        new PushTrainDialog(getActivity(), R.style.QcDialogStyle).setMessage(msg1 + "“" + title + "”" + msg2)
                .setRandomButton(getString(R.string.random), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.pushTraining(InstrumentPresenter.MODE_RANDOM);
                    }
                })
                .setCirculateButton(getString(R.string.circulate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.pushTraining(InstrumentPresenter.MODE_CIRCULATE);
                    }
                })
                .setOrderButton(getString(R.string.order), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.pushTraining(InstrumentPresenter.MODE_ORDER);
                    }
                })
                .show();
    }

    @OnClick({R.id.rl_scanf, R.id.bt_buycount, R.id.rl_trainhistory, R.id.bt_havecount, R.id.rl_buy, R.id.rl_map, R.id.rl_push})
    public void onViewClick(View v) {
        // Dispatches by id across the seven views the binder routes to this handler.
        int id = v.getId();
        if (id == R.id.rl_scanf) {
            //扫描二维码
            requestCameraPermission();
        } else if (id == R.id.bt_buycount) {
            // data_type 1 comes from the purchased-count label and 2 from the remaining-count
            // label; CountActivity receives it as the data_type extra.
            openCountActivity(1);
        } else if (id == R.id.rl_trainhistory) {
            //训练记录
            Bundle bundle = new Bundle();
            bundle.putString(WebViewActivity.EXTRA_URL, GlobalURL.OPTOMETRY_CENTER_RECORDTRAIN);
            bundle.putString(WebViewActivity.EXTRA_NAME, getString(R.string.title_activity_archives_center));
            NavigationUtils.startActivityWithBundle(bundle, getActivity(), WebViewActivity.class);
            getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
        } else if (id == R.id.bt_havecount) {
            openCountActivity(2);
        } else if (id == R.id.rl_buy) {
            //训练购买地址
            //打开购买次数界面
            Bundle bundle = new Bundle();
            bundle.putString(WebViewActivity.EXTRA_URL, buyUrl);
            bundle.putString(WebViewActivity.EXTRA_NAME, getString(R.string.title_activity_buy_train));
            NavigationUtils.startActivityWithBundle(bundle, getActivity(), WebViewActivity.class);
            getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);

        } else if (id == R.id.rl_map) {
            //打开设备商家地图
            Bundle bundle = new Bundle();
            // The map screen gets a bundle stored under Bundle's class name rather than as plain
            // extras, with the token appended as tk=.
            bundle.putString("link", GlobalURL.DEVICE_MAP + "tk=" + UserSession.token);
            bundle.putString("title", getString(R.string.title_activity_apparatus_map));//设备商家地图
            Intent intent = new Intent(getActivity(), WebMapActivity.class);
            intent.putExtra(Bundle.class.getName(), bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
        } else if (id == R.id.rl_push) {
            // The dialog is shown before the request, and the presenter hides it from both
            // onCompleted and onError, so it closes once the state request ends.
            showLoading();
            presenter.loadTrainingState();
        }
    }

    @Override
    public void showLoading() {
        // Reuses a dialog that is already up, so repeated calls do not stack dialogs. The user
        // cannot cancel it, which leaves hideLoading as the only way to close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext(), R.style.ProgressDialogStyle);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loading));
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Dropped after dismissing, so the next showLoading builds a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * 打开记录次数的界面
     */
    private void openCountActivity(int dataType) {
        Intent recordIntent = new Intent(getActivity(), CountActivity.class);
        recordIntent.putExtra("data_type", dataType);
        startActivity(recordIntent);
        getActivity().overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
    }

    @Override
    protected void onPermissionResult(boolean result) {
        // Only a granted permission opens the scanner; a denial does nothing here. The cast again
        // requires MainActivity.
        if (result) {
            ((MainActivity) getActivity()).openScan();
        }
    }
}

/*
 * Hosts the training screen: a title bar, a mode menu that switches between a training child
 * fragment and a reading child fragment, and a drop-down window of training plans. onCreateView
 * binds views, finds both children, links each as the other's progress listener, runs Dagger
 * injection and builds both popup windows. onActivityCreated then starts the presenter's upload,
 * sync and fetch chain, which fills the plan window. The plan window opens only for a user whose
 * local bind info has a tool level. Scan clicks pass through a camera permission request before
 * the host activity opens the scanner.
 */
package org.quatetra.youyan.main.train;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.TrainPlan;
import org.quatetra.youyan.bean.TrainStatus;
import org.quatetra.youyan.bean.TrainType;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.train.read.ReadFragment;
import org.quatetra.youyan.main.train.train.DaggerTrainComponent;
import org.quatetra.youyan.main.train.train.TrainFragment;
import org.quatetra.youyan.main.train.train.TrainModule;
import org.quatetra.youyan.main.train.train.TrainPresenter;
import org.quatetra.youyan.permission.impl.BaseCameraPermissionFragment;
import org.quatetra.youyan.util.NetworkUtils;
import org.quatetra.youyan.util.ShowContentListener;
import org.quatetra.youyan.widget.AnimationWindow;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.TrainPlanWindow;

public class SportFragment extends BaseCameraPermissionFragment implements SportContract.SportView {

    public static final java.lang.String TAG2 = "SportFragment";
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.tv_mode)
    TextView tv_mode;
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * Filled by the Dagger component built in onCreateView.
     */
    @Inject
    TrainPresenter trainPresenter;
    @Bind(R.id.framelayout_fragment_training)
    FrameLayout framelayout_fragment_training;
    @Bind(R.id.framelayout_fragment_reading)
    FrameLayout framelayout_fragment_reading;

    /**
     * 训练弹出窗口
     */
    private TrainPlanWindow planWindow;
    /**
     * Mode menu window, built once in setupMenuWindow; its dismiss callback is what clears
     * menuShowing.
     */
    private AnimationWindow menuWindow;

    /**
     * Stops the menu from being shown twice: set in showTrainMenu and reset only from the menu
     * window's onDismiss callback.
     */
    public boolean menuShowing = false;

    /**
     * Current mode; starts as training and changes only through switchTrainMode, which also swaps
     * the visible frame.
     */
    private TrainType trainType = TrainType.TRAINING;

    private TrainFragment trainingFragment;
    private ReadFragment readingFragment;


    @Override
    public void setPresenter(SportContract.SportPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Set through setPresenter; onActivityCreated and the plan window logic call it, so it must be
     * set before the activity is created.
     */
    private SportContract.SportPresenter presenter;

    @Override
    public void showPlanWindow() {
        planWindow.showAsDropDown(rl_title);
    }

    @Override
    public void showPlans(List<TrainPlan> plans) {
        // Installing the adapter is what showTrainPlanWindow later checks to skip the network
        // fetch.
        planWindow.setPlanAdapter(plans);
    }

    @Override
    public void showMessage(String msg) {
        MyToast.show(getContext(), msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_action, container, false);
        ButterKnife.bind(this, v);
        // The children are looked up in the layout just inflated and must be found before the
        // TrainModule below, which receives trainingFragment.
        trainingFragment = (TrainFragment) getChildFragmentManager().findFragmentById(R.id
                .fragment_training);
        readingFragment = (ReadFragment) getChildFragmentManager().findFragmentById(R.id
                .fragment_reading);

        DaggerTrainComponent.builder()
                .appComponent(((UApplication) getActivity().getApplication()).getAppComponent())
                .trainModule(new TrainModule(trainingFragment)).build()
                .inject(this);
        TrainFragment trainFragment = getTrainingFragment();
        ReadFragment readFragment = getReadingFragment();
        ShowContentListener trainListener = getTrainingFragment();
        ShowContentListener readListener = getReadingFragment();
        // Each child gets the other fragment as its progress listener.
        trainListener.setProgressListener(readFragment);
        readListener.setProgressListener(trainFragment);

        // Both windows must exist before any click or presenter callback reaches showPlanWindow,
        // showPlans or showTrainMenu.
        setupPlanWindow();
        setupMenuWindow();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts upload, then sync, then fetchPlans(false), which ends in showPlans filling the
        // plan window built in onCreateView.
        presenter.uploadHistory();
    }

    @OnClick(R.id.tv_scan)
    public void toScanfQc() {
        requestCameraPermission();
    }


    @OnClick(R.id.view_training_plan)
    public void toShowTrainPlan() {
        showTrainPlanWindow();
    }

    /**
     * 配置文案菜单
     */
    private void setupMenuWindow() {

        // Two-item menu: the first entry selects training mode and the second reading mode; each
        // switches only when the mode differs, then closes the menu.
        View view = View.inflate(getActivity(), R.layout.window_train_menu, null);
        TextView tvMode1 = (TextView) view.findViewById(R.id.tv_menu1);
        TextView tvMode2 = (TextView) view.findViewById(R.id.tv_menu2);
        // 训练
        tvMode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trainType != TrainType.TRAINING) {
                    switchTrainMode(TrainType.TRAINING);
                }
                dismissMenuWindow();
            }
        });
        // 背文案
        tvMode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trainType != TrainType.READING) {
                    switchTrainMode(TrainType.READING);
                }
                dismissMenuWindow();
            }
        });
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with zero (unspecified) specs gives the content its natural size before the
        // window is built around it.
        view.measure(0, 0);
        view.setLayoutParams(params);
        menuWindow = new AnimationWindow(view, getActivity());
        menuWindow.setWindowStateListener(new AnimationWindow.OnWindowStateChangeListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                menuShowing = false;
            }

            @Override
            public void onPreDismiss() {
            }
        });
    }


    @OnClick(R.id.ll_train_mode)
    public void showTrainMenu() {
        // A click while the menu is open is ignored; the menu's own dismiss resets the flag.
        if (!menuShowing) {
            menuWindow.showAsRightDown(rl_title);
            menuShowing = true;
        }
    }

    public void dismissMenuWindow() {
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
    }

    private void setupPlanWindow() {
        planWindow = new TrainPlanWindow(getActivity());
        planWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public void showTrainPlanWindow() {
        // Plans are shown only when the local BindInfo row for the current user id exists with a
        // non-empty tool_level; otherwise the training fragment's scan dialog is shown.
        Select s = new Select();
        BindInfo bindInfo = s.from(BindInfo.class)
                .where("ID=?", UserSession.userId).executeSingle();
        if (!(bindInfo != null && !TextUtils.isEmpty(bindInfo.tool_level))) {
            trainingFragment.showScanDialog();
            return;
        }
        // A click on an open window closes it, so the plan button works as a toggle.
        if (planWindow.isShowing()) {
            planWindow.dismiss();
            return;
        }
        // No adapter means no plans have arrived yet, so they are fetched with showWindow true
        // when the network is up; otherwise a no-network toast is shown.
        if (planWindow.getPlanAdapter() == null) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                presenter.fetchPlans(true);
            } else {
                MyToast.show(getContext(), getString(R.string.msg_unknownet));
            }
        } else {
            // Plans are already loaded, so the window shows at once and today's progress is
            // refreshed.
            planWindow.showAsDropDown(rl_title);
            planWindow.refreshTodayProgress();
        }
    }

    /**
     * 重新载入弹出窗口
     */
    public void reloadPlanWindow() {
        // The new window has no adapter, so showTrainPlanWindow fetches again unless the chain
        // started here delivers plans first.
        setupPlanWindow();
        presenter.uploadHistory();
    }


    /**
     * Callers pass a mode that differs from the current one, as the menu items do. Example:
     * training to reading while training is active pauses training, shows the reading frame and
     * sets the label to READING's name.
     */
    public void switchTrainMode(TrainType mode) {
        //正在训练时上一个模式才需要暂停
        if (trainType == TrainType.TRAINING && trainingFragment.status == TrainStatus.TRAINING) {
            trainingFragment.pauseTraining();
        }

        // Leaving reading stops its timer; training goes on from the time the record holds.
        if (trainType == TrainType.READING) {
            readingFragment.pauseReading();
            trainingFragment.reloadState();
        }
        trainType = mode;
        // Exactly one frame is visible after each switch, and tv_mode shows the new mode's name.
        if (trainType == TrainType.TRAINING) {
            framelayout_fragment_reading.setVisibility(View.GONE);
            framelayout_fragment_training.setVisibility(View.VISIBLE);
        } else {
            framelayout_fragment_training.setVisibility(View.GONE);
            framelayout_fragment_reading.setVisibility(View.VISIBLE);
        }
        tv_mode.setText(trainType.getName());
    }


    public TrainFragment getTrainingFragment() {
        return trainingFragment;
    }


    public ReadFragment getReadingFragment() {
        return readingFragment;
    }

    @Override
    protected void onPermissionResult(boolean isSucceed) {
        // Casts the host to MainActivity, so this fragment must sit inside it; a denied permission
        // does nothing.
        if (isSucceed) {
            ((MainActivity) (getActivity())).openScan();
        }
    }


    /**
     * Positions 1, 2 and 3 each pick a title; only position 1 shows the mode label, and any other
     * position leaves the title as it is.
     */
    public void updateTitle(int position) {
        if (position == 1) {
            tv_mode.setVisibility(View.VISIBLE);
            tv_title.setText(ResourceHelper.getString(R.string.train_plan));
        } else if (position == 2) {
            tv_mode.setVisibility(View.GONE);
            tv_title.setText(ResourceHelper.getString(R.string.choose_smallest));
        } else if (position == 3) {
            tv_mode.setVisibility(View.GONE);
            tv_title.setText(ResourceHelper.getString(R.string.desk));
        }
    }
}

/*
 * Hosts the check history screen, where four history fragments are looked up by id and only one is
 * visible at a time. Two controls switch among them: a segmented radio group, whose listener shows
 * one fragment and hides the other three, and four tab rows, whose clicks do the same and also
 * mark the chosen row as selected. onCreate binds the views, marks the first row, finds the
 * fragments and hides all but the vision one. It then builds the Dagger component, passing the
 * four fragments into the module, and injects the presenter last.
 */
package org.quatetra.youyan.features.history.check;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;

/**
 * 检查历史记录
 */
public class CheckHistoryActivity extends BaseActivity {
    /**
     * Filled by the Dagger component at the end of onCreate, not by ButterKnife.
     */
    @Inject
    CheckHistoryPresenter presenter;
    @Bind(R.id.segmented)
    SegmentedGroup segmented;
    /**
     * Holds the four rows in binder order, so setTabSelected can index it from 0 to 3; it must
     * hold exactly four views.
     */
    @Bind({R.id.ll_first, R.id.ll_middle, R.id.ll_last, R.id.ll_screening})
    List<LinearLayout> linearLayoutList;
    private FragmentManager fragmentManager;
    /**
     * The four fragment references are cached once in onCreate and reused by every show and hide
     * transaction below.
     */
    VisionHistoryFragment visionFragment;
    EyeStrengthHistoryFragment eyeStrengthFragment;
    InstrumentHistoryFragment instrumentFragment;
    ScreeningFragment screeningFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_check_history);
        ButterKnife.bind(this);

        // Safe to call before the fragments are found, because it only needs linearLayoutList,
        // which ButterKnife.bind has just filled.
        setTabSelected(true, false, false, false);
        fragmentManager = getSupportFragmentManager();
        // The casts assume these fragment types sit at these ids; a null result would make the
        // hide calls below fail.
        visionFragment = (VisionHistoryFragment)
                fragmentManager.findFragmentById(R.id.fragment_shili_history);
        eyeStrengthFragment = (EyeStrengthHistoryFragment)
                fragmentManager.findFragmentById(R.id.fragment_yanli_history);
        instrumentFragment = (InstrumentHistoryFragment)
                fragmentManager.findFragmentById(R.id.fragment_center_history);
        screeningFragment = (ScreeningFragment)
                fragmentManager.findFragmentById(R.id.fragment_screening);
        // commitAllowingStateLoss does not throw when state has already been saved, but the change
        // can then be lost on restore.
        fragmentManager.beginTransaction()
                .hide(eyeStrengthFragment)
                .hide(instrumentFragment)
                .hide(screeningFragment)
                .commitAllowingStateLoss();
        // The vision segment is checked before the listener is attached, so this initial check
        // starts no transaction; the vision fragment is already the only one visible.
        segmented.check(R.id.sg_vision);
        // The checked segment id picks which fragment to show. An unknown id leaves visibility as
        // it is, and this path does not change the tab rows' selected state.
        segmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.sg_vision) {
                    fragmentManager.beginTransaction()
                            .show(visionFragment)
                            .hide(eyeStrengthFragment)
                            .hide(instrumentFragment)
                            .hide(screeningFragment)
                            .commitAllowingStateLoss();
                } else if (i == R.id.sg_eyesight) {
                    fragmentManager.beginTransaction()
                            .hide(visionFragment)
                            .show(eyeStrengthFragment)
                            .hide(instrumentFragment)
                            .hide(screeningFragment)
                            .commitAllowingStateLoss();
                } else if (i == R.id.sg_center) {
                    fragmentManager.beginTransaction()
                            .hide(visionFragment)
                            .hide(eyeStrengthFragment)
                            .show(instrumentFragment)
                            .hide(screeningFragment)
                            .commitAllowingStateLoss();
                } else if (i == R.id.sg_screening) {
                    fragmentManager.beginTransaction()
                            .hide(visionFragment)
                            .hide(eyeStrengthFragment)
                            .hide(instrumentFragment)
                            .show(screeningFragment)
                            .commitAllowingStateLoss();
                }
            }
        });

        // Runs after the fragments are found because the module is built from them; presenter
        // stays null until inject returns.
        DaggerCheckHistoryComponent.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .module(new CheckHistoryModule(visionFragment, eyeStrengthFragment,
                        instrumentFragment, screeningFragment))
                .build().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the field references that bind set.
        ButterKnife.unbind(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so the slide-out-to-the-right animation pair applies
        // to this exit.
        overridePendingTransition(R.anim.slide_closeenter_right,
                R.anim.slide_closeexit_right);
    }

    /**
     * Each row marks itself selected and shows its fragment while hiding the other three. Row
     * order matches the segment order: ll_first and sg_vision both show the vision fragment.
     */
    @OnClick({R.id.ll_first, R.id.ll_middle, R.id.ll_last, R.id.ll_screening})
    public void onViewClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ll_first) {
            setTabSelected(true, false, false, false);
            fragmentManager.beginTransaction()
                    .show(visionFragment)
                    .hide(eyeStrengthFragment)
                    .hide(instrumentFragment)
                    .hide(screeningFragment)
                    .commitAllowingStateLoss();
        } else if (vId == R.id.ll_middle) {
            setTabSelected(false, true, false, false);
            fragmentManager.beginTransaction()
                    .hide(visionFragment)
                    .show(eyeStrengthFragment)
                    .hide(instrumentFragment)
                    .hide(screeningFragment)
                    .commitAllowingStateLoss();
        } else if (vId == R.id.ll_last) {
            setTabSelected(false, false, true, false);
            fragmentManager.beginTransaction()
                    .hide(visionFragment)
                    .hide(eyeStrengthFragment)
                    .show(instrumentFragment)
                    .hide(screeningFragment)
                    .commitAllowingStateLoss();
        } else if (vId == R.id.ll_screening) {
            setTabSelected(false, false, false, true);
            fragmentManager.beginTransaction()
                    .hide(visionFragment)
                    .hide(eyeStrengthFragment)
                    .hide(instrumentFragment)
                    .show(screeningFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Argument n sets row n-1 of linearLayoutList; for example (false, true, false, false)
     * highlights only ll_middle. Passing exactly one true gives the single-tab highlight.
     */
    public void setTabSelected(boolean one, boolean two, boolean three, boolean fourth) {
        linearLayoutList.get(0).setSelected(one);
        linearLayoutList.get(1).setSelected(two);
        linearLayoutList.get(2).setSelected(three);
        linearLayoutList.get(3).setSelected(fourth);
    }
}

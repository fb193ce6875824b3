/*
 * Inflates the first welcome layout and lets ButterKnife fill the four image fields. It then
 * starts a looping up-and-down motion on the first image and posts three more steps on that
 * image's queue, at 200, 600 and 800 ms. All delays count from the same moment, not from each
 * other.
 */
package org.quatetra.youyan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;

/**
 * 欢迎界面1
 */
public class Welcome1Fragment_bak extends Fragment{

    @Bind(R.id.iv_img1)
    ImageView img1;
    @Bind(R.id.iv_img2)
    ImageView img2;
    @Bind(R.id.iv_img3)
    ImageView img3;
    @Bind(R.id.iv_img4)
    ImageView img4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_welcome1, container, false);
        // Binding must come before startAnimations, which uses img1.
        ButterKnife.bind(this, rootView);

        startAnimations();

        return rootView;
    }

    /**
     * Builds a translation that plays forward and then back, repeating Integer.MAX_VALUE times,
     * which is effectively endless.
     */
    final Animation createTranslateAnimation(float fromX, float toX, float fromY, float toY, long duration) {
        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(Animation.REVERSE);

        return animation;
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void startAnimations() {
        // Moves img1 up 80 px over 1500 ms and back again, over and over.
        Animation cat_move = createTranslateAnimation(0, 0, 0, -80, 1500); // 动画
        img1.startAnimation(cat_move);

        // Posting through img1 runs each step on the UI thread.
        img1.postDelayed(new Welcome1Step1Runnable(this), 200);
        img1.postDelayed(new Welcome1Step2Runnable(this), 600);
        img1.postDelayed(new Welcome1Step3Runnable(this), 800);
    }

}

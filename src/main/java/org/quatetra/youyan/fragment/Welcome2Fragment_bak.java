/*
 * Inflates the second welcome layout and binds five images with ButterKnife. It then makes img2
 * bob 20 px down and back every 500 ms and posts four more steps through img2, at 500, 1000, 1500
 * and 2000 ms. Each step lands at the end of a half-cycle of the bob.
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

public class Welcome2Fragment_bak extends Fragment{

    @Bind(R.id.iv_w2_img1)
    ImageView img1;
    @Bind(R.id.iv_w2_img2)
    ImageView img2;
    @Bind(R.id.iv_w2_img3)
    ImageView img3;
    @Bind(R.id.iv_w2_img4)
    ImageView img4;
    @Bind(R.id.iv_w2_img5)
    ImageView img5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_welcome2, container, false);
        // startAnimations uses img2, so binding must happen first.
        ButterKnife.bind(this, rootView);
        startAnimations();

        return rootView;
    }

    /**
     * The translation runs forward and then reverses, repeating Integer.MAX_VALUE times.
     */
    final Animation createTranslateAnimation(float fromX, float toX, float fromY, float toY, long duration) {
        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(Animation.REVERSE);

        return animation;
    }

    /**
     * 开始所有种种将要发生的背景动画
     */
    public void startAnimations() {
        // Moves img2 from 0 to 20 px down over 500 ms.
        Animation cat_move = createTranslateAnimation(0, 0, 0, 20, 500); // 动画
        img2.startAnimation(cat_move);

        // All four delays are measured from this call, so the steps are 500 ms apart.
        img2.postDelayed(new Welcome2Step1Runnable(this), 500);
        img2.postDelayed(new Welcome2Step2Runnable(this), 1000);
        img2.postDelayed(new Welcome2Step3Runnable(this), 1500);
        img2.postDelayed(new Welcome2Step4Runnable(this), 2000);
    }

}

/*
 * Final welcome page. It inflates the layout, binds the start button, and lets the host call
 * animateStart, which slides that button up into place with a bounce. Clicking the button opens
 * LoginActivity and finishes the hosting activity.
 */
package org.quatetra.youyan.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.activity.LoginActivity;

public class Welcome5Fragment extends Fragment {

    @Bind(R.id.bt_start)
    Button bt_start;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welcome5, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    // 开始按钮的入场动画
    public void animateStart(){
        // animateStart is public and can be called before onCreateView has bound the button; in
        // that case it does nothing.
        if (bt_start != null) {
            // The button starts 1000 px below its place and rises to offset 0 over 800 ms.
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(bt_start, "translationY", 1000f, 0f);
            moveIn.setDuration(800);
            // The overshoot interpolator, with tension 2, carries the button past 0 before it
            // settles.
            moveIn.setInterpolator(new OvershootInterpolator(2)); // 带回弹
            moveIn.start();
        }
    }


    @OnClick(R.id.bt_start)
    public void toLoginActivity(View view){
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        // Finishing the host means pressing Back from login does not return to the welcome pages.
        getActivity().finish();
    }

}

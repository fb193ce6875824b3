/*
 * Final welcome page, whose enter button opens login and finishes the host activity.
 * WelcomeActivity calls animateEnterButton when this page is selected, which slides the button up
 * into place.
 */
package org.quatetra.youyan.launch.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import org.quatetra.youyan.R;
import org.quatetra.youyan.content.ContentConstants;
import org.quatetra.youyan.features.account.login.LoginActivity;

public class WelcomePage5Fragment extends Fragment {
    ImageView enterButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_welcome5,container,false);

        // enterButton is only assigned here, so animateEnterButton must not run before this
        // fragment's view has been created.
        enterButton = (ImageView) rootView.findViewById(R.id.iv_enter);

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(WelcomePage5Fragment.this.getActivity(), LoginActivity.class);
                WelcomePage5Fragment.this.startActivity(i);
                WelcomePage5Fragment.this.getActivity().finish();

            }
        });
        return rootView;
    }
    /**
     * Starts the button moved down by screenHeight minus its bottom edge, then slides it to 0 over
     * 1300 ms with an overshoot of tension 2. For example, a height of 1920 and a bottom of 1500
     * start it 420 px lower. The button is made visible only when the animation starts.
     */
    public void animateEnterButton() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(enterButton, View.TRANSLATION_Y,
                ContentConstants.screenHeight - enterButton.getBottom(), 0);
        objectAnimator.setDuration(1300);
        objectAnimator.setInterpolator(new OvershootInterpolator(2));
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                enterButton.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
    }

}
